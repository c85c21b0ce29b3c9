package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.k_2;
import com.welberix.buyfriends.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public final class GlideImageEngine implements ImageEngine {
    public static GlideImageEngine instance;

    /**
     * Created lazily, once, under the class lock.
     */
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

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        com.bumptech.glide.b_2.c(context).f(context).c().C(url).z(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder thumbnail at 180x180, shown through BitmapDrawableTarget, which wraps the bitmap
        // in a drawable.
        k_2 t = (k_2) ((k_2) com.bumptech.glide.b_2.c(context).f(context).a().C(url).j(180, 180)).b();
        k_2 p = (k_2) t.p();
        n2.a_2 requestOptions = new n2.g_2().k(R.color.image_placeholder);
        k_2 object = p.w(requestOptions);
        object.A(new BitmapDrawableTarget(imageView, context, imageView), null, object, q2.e_2.a);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid images use 200x200, folder thumbnails 180x180.
        n2.a_2 requestOptions = new n2.g_2().k(R.color.image_placeholder);
        ((k_2) ((k_2) com.bumptech.glide.b_2.c(context).f(context).f(url).j(200, 200)).b()).w(requestOptions).z(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        com.bumptech.glide.b_2.c(context).f(context).f(url).z(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        k_2<Bitmap> object = com.bumptech.glide.b_2.c(context).f(context).a().C(url);
        // The same ImageView is passed twice: to the target base class and as the view it shows
        // the bitmap in.
        object.A(new CallbackImageTarget(imageView, callback, longImageView, imageView), null, object, q2.e_2.a);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        k_2<Bitmap> object = com.bumptech.glide.b_2.c(context).f(context).a().C(url);
        object.A(new LongImageTarget(imageView, longImageView, imageView), null, object, q2.e_2.a);
    }
}
