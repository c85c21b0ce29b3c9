package app.callbacks;

import android.media.MediaPlayer;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;

public final class HideOnCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ProductEditActivity activity;

    public HideOnCompletionListener(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // 8 is View.GONE, so the overlay leaves the layout once playback finishes.
        activity.videoContainer.setVisibility(8);
    }
}
