/*
 * Touch listener that never consumes events.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the view and any other handlers still process each touch.
        return false;
    }
}
