/*
 * Glide target that shows a loaded bitmap either in a zoomable subsampling view, when
 * MediaUtils.isLongImg judges its size long, or in a plain ImageView, and hides whichever view is
 * not used.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public final class LongImageTarget extends com.bumptech.glide.request.target.ImageViewTarget {
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    public LongImageTarget(ImageView view, SubsamplingScaleImageView longImageView, ImageView imageView) {
        super(view);
        this.longImageView = longImageView;
        this.imageView = imageView;
    }

    @Override
    public void setResource(Object obj) {
        // The request must deliver a Bitmap, as the asBitmap load in GlideImageEngine does; a null
        // resource leaves both views as they were.
        Bitmap resource = (Bitmap) obj;
        if (resource != null) {
            boolean isLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
            longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
            imageView.setVisibility(!isLongImage ? View.VISIBLE : View.GONE);
            if (isLongImage) {
                // Long images get quick-scale and zoom, a 100 ms double-tap zoom, a centre-crop
                // minimum scale and a view state that starts at scale 0 centred on (0, 0).
                longImageView.setQuickScaleEnabled(true);
                longImageView.setZoomEnabled(true);
                longImageView.setDoubleTapZoomDuration(100);
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
            } else {
                imageView.setImageBitmap(resource);
            }
        }
    }
}
