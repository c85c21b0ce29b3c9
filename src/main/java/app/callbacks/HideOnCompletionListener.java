/*
 * Hides the product edit page's video container when a MediaPlayer reports that playback is
 * complete, acting only through that activity's videoContainer field.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.view.View;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;

public final class HideOnCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * The edit page whose container is hidden; kept for the listener's lifetime.
     */
    private final ProductEditActivity activity;

    public HideOnCompletionListener(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The overlay leaves the layout (GONE) once playback finishes.
        activity.videoContainer.setVisibility(View.GONE);
    }
}
