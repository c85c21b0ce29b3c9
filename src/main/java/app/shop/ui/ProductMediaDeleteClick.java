/*
 * Clears one slot of the product media adapter by position. The list keeps its size, so the other
 * slots stay where they are.
 */
package app.shop.ui;

import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;

/**
 * Delete button of a filled media slot: the slot becomes empty again (slot 0 also drops the editor's video).
 */
public final class ProductMediaDeleteClick implements View.OnClickListener {
    public final ProductMediaAdapter adapter;
    public final ProductMediaAdapter.MediaViewHolder holder;
    public final int position;

    public ProductMediaDeleteClick(ProductMediaAdapter adapter, ProductMediaAdapter.MediaViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // position was fixed when the listener was made; a slot past the end of the list is
        // ignored.
        if (position >= adapter.media.size()) {
            return;
        }
        adapter.media.set(position, new LocalMedia());
        // adapter.listener must be a ProductEditActivity.MediaEditHandler, or the cast throws.
        if (position == 0) {
            ((ProductEditActivity.MediaEditHandler) adapter.listener).activity.productVideoPath = null;
        }
        adapter.notifyItemChanged(position);
    }
}
