/*
 * Reports every playback error as unhandled by returning false; MediaPlayer then invokes its
 * OnCompletionListener, if one is set.
 */
package app.callbacks;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    /**
     * 忽略播放错误并返回默认结果的占位监听器。
     *
     * mediaPlayer 暂不使用的播放器实例
     * what       暂不使用的错误码
     * extra     暂不使用的扩展错误码
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
