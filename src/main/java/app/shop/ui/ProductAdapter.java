/*
 * Fills each goods card from a Product. The distance is blank outside variant 2, and the cover
 * image is loaded with Glide.
 */
package app.shop.ui;

import android.widget.ImageView;

import app.adapter.BaseAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.Product;

/**
 * Product cards of the goods lists: cover (first image), name, price and, in the nearby grid (variant 2), the
 * distance.
 */
public final class ProductAdapter extends BaseAdapter<Product> {
    private final int variant;

    public ProductAdapter() {
        this(0);
    }

    public ProductAdapter(int variant) {
        super(R.layout.item_goods, null);
        this.variant = variant;
    }

    @Override
    protected void convert(BaseViewHolder holder, Product item) {
        holder.setText(R.id.tv_goods_name, item.getName());
        holder.setText(R.id.tv_goods_price, "¥" + item.getPrice());
        // Any variant other than 2, including the default 0, gets empty text here.
        holder.setText(R.id.tv_goods_distance, variant == 2 ? item.getDistance() + "km" : "");
        String images = item.getImages();
        // Example: "a.jpg,b.jpg" gives a.jpg. A null or empty string gives a null cover, which is
        // still passed to Glide so that it replaces the view's earlier request.
        String cover = images == null || images.isEmpty() ? null : images.split(",")[0];
        ImageView coverView = holder.getView(R.id.iv_goods_cover);
        Glide.with(getContext()).load(cover).into(coverView);
    }
}
