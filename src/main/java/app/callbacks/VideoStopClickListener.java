/*
 * Stops video on the product detail page when its view is clicked, then clears focus, hides the
 * cover layout and hides the media controller.
 */
package app.callbacks;

import android.view.View;

import com.welberix.buyfriends.ui.activity.ProductDetailActivity;

public final class VideoStopClickListener implements View.OnClickListener {
    private final ProductDetailActivity activity;

    /**
     * 创建停止视频按钮的点击监听器并持有商品详情上下文。
     *
     * activity    承载视频播放的活动
     */
    public VideoStopClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 停止视频播放并清理相关视图与焦点。
     *
     * view          被点击的 View
     */
    @Override
    public void onClick(View view) {
        // Playback is stopped before the views are hidden; VideoView.stopPlayback also releases
        // the underlying player.
        activity.videoView.stopPlayback();
        activity.videoView.clearFocus();
        activity.videoCoverLayout.setVisibility(View.GONE);
        activity.mediaController.hide();
    }
}
