/*
 * Hides the product detail page's video cover layout once the MediaPlayer reports that playback
 * has finished.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.view.View;

import com.welberix.buyfriends.ui.activity.ProductDetailActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ProductDetailActivity activity;

    /**
     * 创建视频播放结束监听器并持有商品详情活动引用。
     *
     * activity    承载视频播放的容器
     */
    public VideoCompletionListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 播放结束后隐藏视频覆盖层。
     *
     * mediaPlayer    播放结束的播放器
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // GONE also removes the layout from measurement, so the surrounding views take back its
        // space.
        activity.videoCoverLayout.setVisibility(View.GONE);
    }
}
