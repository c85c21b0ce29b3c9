package app.support;

import android.widget.ImageView;

import androidx.camera.core.impl.b0_2;

import com.bumptech.glide.k_2;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.Product;

import e2.m_2;

import io.rong.imkit.widget.adapter.ViewHolder;

/**
 * Request callback that puts a product picture into the row's top_bar_icon.
 */
public final class ProductViewProvider extends a6.a_2 {
    public final ViewHolder holder;
    public ProductViewProvider(b0_2 lifecycleOwner, ViewHolder holder) {
        super(lifecycleOwner);
        this.holder = holder;

    }

    @Override
    public final void e(Object result) {
        Product data = (Product) result;
        // Uses the images value when non-empty, otherwise the video value; both take the same
        // transform and drawable.
        if (data.getImages() != null && !data.getImages().isEmpty()) {
            n2.a_2 request = com.bumptech.glide.b_2.f(holder.getContext()).f(data.getImages());
            ((k_2) ((k_2) request.r(m_2.b, new e2.k_2())).f(R.drawable.rc_default_portrait)).z((ImageView) holder.getView(R.id.top_bar_icon));
        }else {
            n2.a_2 request = com.bumptech.glide.b_2.f(holder.getContext()).f(data.getVideo());
            ((k_2) ((k_2) request.r(m_2.b, new e2.k_2())).f(R.drawable.rc_default_portrait)).z((ImageView) holder.getView(R.id.top_bar_icon));
        }
    }

    @Override
    public final void k(Exception e) {
        // Errors go to the superclass only; the icon is not changed.
        super.k(e);
    }
}
