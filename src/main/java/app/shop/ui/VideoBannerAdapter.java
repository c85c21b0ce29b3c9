/*
 * Supplies banner pages to a com.youth.banner BannerAdapter from VideoImageBean items. Each page
 * loads the bean's image URL with Glide and shows a play icon only for video beans. The image and
 * the icon both get click listeners that ask the product detail screen to play the video, reaching
 * it through the listener given to the constructor.
 */
package app.shop.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.VideoImageBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

public final class VideoBannerAdapter extends BannerAdapter {

    public final Context context;
    /**
     * Kept for the click listeners, which cast it to ProductDetailActivity; a listener of any
     * other type makes those clicks throw ClassCastException.
     */
    public final BannerItemListener listener;


    public VideoBannerAdapter(Context context, ArrayList arrayList, BannerItemListener bannerItemListener) {
        super(arrayList);
        this.context = context;
        this.listener = bannerItemListener;
    }

    @Override // com.youth.banner.adapter.BannerAdapter
    public final void onBindView(Object holder, Object data, int position, int size) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        VideoImageBean videoImageBean = (VideoImageBean) data;
        // Glide.with on the item view ties the load to that view's lifecycle.
        RequestBuilder<Drawable> request = Glide.with(viewHolder.itemView).load(videoImageBean.getImgUrl());
        request.into(viewHolder.image);
        // isVideo == 1 marks a video; any other value hides the icon with GONE, and a recycled
        // page is reset in both cases.
        if (videoImageBean.getIsVideo() == 1) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playIcon.setVisibility(View.GONE);
        }
        // New listeners are set on every bind, so a recycled page always refers to the bean it now
        // shows.
        BannerImageClick bannerImageClick = new BannerImageClick(this, videoImageBean, position);
        viewHolder.image.setOnClickListener(bannerImageClick);
        BannerPlayClick bannerPlayClick = new BannerPlayClick(this, videoImageBean, position);
        viewHolder.playIcon.setOnClickListener(bannerPlayClick);
    }

    @Override // com.youth.banner.adapter.BannerAdapter
    public final Object onCreateHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the banner's RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_banner, viewGroup, false);
        BannerViewHolder bannerViewHolder = new BannerViewHolder(inflate);
        return bannerViewHolder;
    }

    /**
     * Holds the page image and the play icon, looked up once when the page view is created.
     */
    public final class BannerViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final ImageView playIcon;

        public BannerViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
            this.playIcon = view.findViewById(R.id.video_icon);
        }
    }

    /**
     * Declares no methods and serves only as the listener's type, which the click listeners cast
     * to ProductDetailActivity.
     */
    public interface BannerItemListener {
    }
}
