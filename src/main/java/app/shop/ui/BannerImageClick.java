/*
 * Starts product video playback when a banner image is tapped: for a bean whose isVideo flag is 1
 * it calls playVideo on the banner adapter's listener, and a tap on any other bean does nothing.
 */
package app.shop.ui;

import android.view.View;

import com.welberix.buyfriends.http.entity.VideoImageBean;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;

// 播放图片 onClick
public final class BannerImageClick implements View.OnClickListener {

    public final VideoBannerAdapter adapter;
    public final VideoImageBean bean;

    public BannerImageClick(VideoBannerAdapter videoBannerAdapter, VideoImageBean videoImageBean, int i) {
        this.adapter = videoBannerAdapter;
        this.bean = videoImageBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        if (this.bean.getIsVideo() == 1) {
            // The adapter's listener must be a ProductDetailActivity; a listener of any other type
            // makes this cast throw ClassCastException.
            ProductDetailActivity productDetailActivity = (ProductDetailActivity) this.adapter.listener;
            productDetailActivity.playVideo();
        }
    }
}
