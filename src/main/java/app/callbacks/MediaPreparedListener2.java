/*
 * A MediaPlayer prepared listener that takes no action, so preparation neither starts playback nor
 * changes any view.
 */
package app.callbacks;

import android.media.MediaPlayer;

public final class MediaPreparedListener2 implements MediaPlayer.OnPreparedListener {
    /**
     * 占位的 MediaPlayer 准备回调，暂不做任何处理。
     *
     * mediaPlayer 播放器实例
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }
}
