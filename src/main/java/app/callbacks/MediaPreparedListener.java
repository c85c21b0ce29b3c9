package app.callbacks;

import android.media.MediaPlayer;

/**
 * Ignores the prepared event, so preparing a player never starts playback by itself.
 */
public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer _mp) {
        // Nothing to do once the player is prepared
    }
}
