/*
 * Glide target for a preview bitmap. It reports load start and end to an optional callback. It
 * then shows the bitmap either in a zoomable subsampling view, when MediaUtils.isLongImg judges
 * its size long, or in a plain ImageView, and hides the other view.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public final class CallbackImageTarget extends com.bumptech.glide.request.target.ImageViewTarget {
    public final OnImageCompleteCallback callback;
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    /**
     * view goes to the base class; imageView is the view shown for short images.
     */
    public CallbackImageTarget(ImageView view, OnImageCompleteCallback callback, SubsamplingScaleImageView longImageView, ImageView imageView) {
        super(view);
        this.callback = callback;
        this.longImageView = longImageView;
        this.imageView = imageView;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // callback may be null; the loading callbacks are then skipped, while the base class still
        // shows the placeholder and error drawables.
        if (callback != null) {
            callback.onShowLoading();
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void setResource(Object obj) {
        // The request must deliver a Bitmap, as the asBitmap loads in GlideImageEngine do; any
        // other type fails this cast.
        Bitmap resource = (Bitmap) obj;

        if (callback != null) {
            // Loading is hidden before the null check, so a null resource still ends the loading
            // state but changes neither view.
            callback.onHideLoading();
        }
        if (resource != null) {
            boolean isLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
            // Exactly one of the two views is made visible for each non-null bitmap.
            longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
            imageView.setVisibility(!isLongImage ? View.VISIBLE : View.GONE);
            if (isLongImage) {
                longImageView.setQuickScaleEnabled(true);
                longImageView.setZoomEnabled(true);
                longImageView.setDoubleTapZoomDuration(100);
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                // The view state starts at scale 0, centred on (0, 0), with orientation 0.
                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
            } else {
                imageView.setImageBitmap(resource);
            }
        }
    }
}
