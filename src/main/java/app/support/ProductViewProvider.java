/*
 * HTTP callback for the product request made while binding a conversation row. On success it loads
 * a circle-cropped product picture into that row's top_bar_icon, falling back to the default
 * portrait on error.
 */
package app.support;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.Product;


import io.rong.imkit.widget.adapter.ViewHolder;

public final class ProductViewProvider extends callback.HttpCallback<Product> {
    public final ViewHolder holder;
    public ProductViewProvider(callback.RequestCallback lifecycleOwner, ViewHolder holder) {
        super(lifecycleOwner);
        this.holder = holder;

    }

    @Override
    public final void onHttpSuccess(Product data) {
        // A non-empty image value is loaded as is; otherwise the product's video value is handed
        // to Glide instead.
        if (data.getImages() != null && !data.getImages().isEmpty()) {
            RequestBuilder request = Glide.with(holder.getContext()).load(data.getImages());
            ((RequestBuilder) ((RequestBuilder) request.circleCrop()).error(R.drawable.rc_default_portrait)).into((ImageView) holder.getView(R.id.top_bar_icon));
        }else {
            RequestBuilder request = Glide.with(holder.getContext()).load(data.getVideo());
            ((RequestBuilder) ((RequestBuilder) request.circleCrop()).error(R.drawable.rc_default_portrait)).into((ImageView) holder.getView(R.id.top_bar_icon));
        }
    }

    @Override
    public final void onHttpFail(Exception e) {
        // Failures are left entirely to the base callback.
        super.onHttpFail(e);
    }
}
