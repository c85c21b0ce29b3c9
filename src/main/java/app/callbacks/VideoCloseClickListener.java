/*
 * Closes the product editor's video preview when its close button is tapped, leaving the preview
 * stopped and hidden.
 */
package app.callbacks;

import android.view.View;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;

/**
 * Close button of the editor's video preview: stops playback and hides the preview.
 */
public final class VideoCloseClickListener implements View.OnClickListener {
    private final ProductEditActivity activity;

    public VideoCloseClickListener(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Playback stops before the container is hidden, so the video doesn't keep playing out of
        // sight.
        activity.videoView.stopPlayback();
        activity.videoView.clearFocus();
        activity.videoContainer.setVisibility(View.GONE);
        activity.mediaController.hide();
    }
}
