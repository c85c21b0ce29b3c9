/*
 * Image loader for the picture-selector library, built on Glide and reached through a lazily
 * created shared instance. Folder thumbnails go through BitmapDrawableTarget for rounded corners,
 * and grid cells load as fixed-size centre crops. Full previews load as bitmaps into a target that
 * chooses between a plain ImageView and a subsampling long-image view; the five-argument form also
 * reports loading state to a callback. The same ImageView is passed both as the Glide target view
 * and as the display view.
 */
package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.welberix.buyfriends.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public final class GlideImageEngine implements ImageEngine {
    public static GlideImageEngine instance;

    public static GlideImageEngine getInstance() {
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        RequestBuilder cropped = (RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(url).override(180, 180)).centerCrop();
        // sizeMultiplier 0.5 applies to the 180x180 override, so folder thumbnails are decoded and
        // centre-cropped at 90x90 before the corner rounding.
        RequestBuilder scaled = (RequestBuilder) cropped.sizeMultiplier(0.5f);
        BaseRequestOptions requestOptions = new RequestOptions().placeholder(R.color.image_placeholder);
        RequestBuilder request = scaled.apply(requestOptions);
        request.into(new BitmapDrawableTarget(imageView, context, imageView));
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are centre-cropped to a fixed 200x200 and show the placeholder colour until
        // the image arrives.
        BaseRequestOptions requestOptions = new RequestOptions().placeholder(R.color.image_placeholder);
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(url).override(200, 200)).centerCrop()).apply(requestOptions).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url);
        request.into(new CallbackImageTarget(imageView, callback, longImageView, imageView));
    }

    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url);
        // Same long-image handling as the callback form, without any loading notifications.
        request.into(new LongImageTarget(imageView, longImageView, imageView));
    }
}
