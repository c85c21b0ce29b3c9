/*
 * Returns false for every touch, so the view's own touch handling still receives and processes the
 * event.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class TouchIgnoreListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
