/*
 * Starts product video playback when the play icon on a banner page is tapped, going through the
 * same isVideo check and playVideo call as the image click.
 */
package app.shop.ui;

import android.view.View;

import com.welberix.buyfriends.http.entity.VideoImageBean;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;

// 播放icon onClick
public final class BannerPlayClick implements View.OnClickListener {

    public final VideoBannerAdapter adapter;
    public final VideoImageBean bean;

    public BannerPlayClick(VideoBannerAdapter videoBannerAdapter, VideoImageBean videoImageBean, int i) {
        this.adapter = videoBannerAdapter;
        this.bean = videoImageBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        // The adapter shows this icon only for video beans, but the flag is checked again before
        // playing.
        if (this.bean.getIsVideo() == 1) {
            ProductDetailActivity productDetailActivity = (ProductDetailActivity) this.adapter.listener;
            // The listener must be a ProductDetailActivity, or the cast above throws
            // ClassCastException.
            productDetailActivity.playVideo();
        }
    }
}
