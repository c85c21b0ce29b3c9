/*
 * Glide bitmap target that wraps the loaded bitmap in a rounded-corner drawable and puts that
 * drawable on a separately given ImageView, instead of setting the bitmap directly.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class BitmapDrawableTarget extends BitmapImageViewTarget {
    public final Context context;
    public final ImageView imageView;

    /**
     * view goes to the base class; imageView receives the drawable.
     */
    public BitmapDrawableTarget(ImageView view, Context context, ImageView imageView) {
        super(view);
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // The context supplies the Resources that the factory uses to set the drawable's target
        // density.
        Resources resources = context.getResources();
        RoundedBitmapDrawable rnd = RoundedBitmapDrawableFactory.create(resources, bitmap);
        // The radius is in pixels, so every screen density gets the same 8 px rounding.
        rnd.setCornerRadius(8);
        imageView.setImageDrawable(rnd);
    }
}
