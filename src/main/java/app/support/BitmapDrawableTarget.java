package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Wraps the loaded bitmap in a drawable built with the context's resources.
 */
public final class BitmapDrawableTarget extends com.bumptech.glide.request.target.b_2 {
    public final Context context;
    public final ImageView imageView;

    /**
     * imageView goes to the base class; imageView1 receives the drawable.
     */
    public BitmapDrawableTarget(ImageView imageView, Context context, ImageView imageView1) {
        super(imageView);
        this.context = context;
        this.imageView = imageView1;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        Resources resources = context.getResources();
        l0.c_2 rnd = new l0.b_2(resources, bitmap);
        rnd.b();
        imageView.setImageDrawable(rnd);
    }
}
