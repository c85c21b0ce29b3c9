/*
 * Shows one image from a URL under a title bar, both taken from intent extras, and sizes the image
 * view to the picture's aspect ratio. The Glide request starts only while the activity is still
 * valid. Its listener stretches the drawable to the view's content width and sets a matching
 * height before Glide draws it.
 */
package com.welberix.buyfriends.ui.activity;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import statusbar.StatusBarUtils;
import app.support.PopupUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;

public class WebImageActivity extends BaseActivity{
    private Point point = new Point();

    public RelativeLayout rootLayout;
    public TitleBar titleBar;
    public ImageView imageView;

    @Override
    public final int getLayoutId() {
        return R.layout.web_image_activity;
    }

    @Override
    public final void initView() {
        StatusBarUtils.setPaddingView(this, contentView);
        StatusBarUtils.setTransparent(this);

        String title = getIntent().getStringExtra("obj");
        String link = getIntent().getStringExtra("obj_other1");

        rootLayout = findViewById(R.id.rootLayout);
        titleBar = findViewById(R.id.title_bar);
        imageView = findViewById(R.id.imageView);

        titleBar.setTitle(title);
        rootLayout.setBackgroundResource(R.color.color_background);

        if (!PopupUtils.isActivityInvalid(this)) {

            // Skipping the memory cache means each opening loads the image again, through Glide's
            // other caches or the network.
            RequestBuilder glide = (RequestBuilder) Glide.with(this).load(link).skipMemoryCache(true);
            ((RequestBuilder) ((RequestBuilder) glide.listener(new RequestListener() {
                @Override
                public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Returning false lets Glide go on to show the error drawable, which is the
                    // same color as the placeholder.
                    return false;
                }

                @Override
                public final boolean onResourceReady(Object data, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                    Drawable resource = (Drawable)data;
                    if (imageView != null) {
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                        // Scale factor from the image's width to the view's content width.
                        // Example: a 1080 px wide view with no padding and a 540 x 300 image gives
                        // 2.0, so h is 600 and the height becomes 600 plus the vertical padding. A
                        // view that has not been laid out has width 0, which leaves only the
                        // padding.
                        float ratio = (float)(imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight()) / (float)resource.getIntrinsicWidth();
                        int h = Math.round((float)resource.getIntrinsicHeight() * ratio);
                        imageParams.height = h + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        imageView.setLayoutParams(imageParams);
                    }
                    // False, so Glide still sets the drawable into imageView after the resize.
                    return false;
                }
            }).error(R.color.color_placeholder)).placeholder(R.color.color_placeholder)).into(imageView);

        }
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void refreshViewState() {

    }


}
