/*
 * Returns false for every error, so Android treats it as unhandled and calls the completion
 * listener.
 */
package app.callbacks;

import android.media.MediaPlayer;

public final class PlayerErrorIgnoreListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
