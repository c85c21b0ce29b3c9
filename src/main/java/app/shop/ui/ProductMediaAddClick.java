/*
 * Forwards a tap on an add placeholder to the adapter's MediaEditHandler as onMediaClick, using
 * the slot position fixed when the slot was bound.
 */
package app.shop.ui;

import android.view.View;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;

// 添加(相册)点击事件
public final class ProductMediaAddClick implements View.OnClickListener {

    public final ProductMediaAdapter adapter;
    public final int position;


    public ProductMediaAddClick(ProductMediaAdapter mediaAdapter, int i) {
        adapter = mediaAdapter;
        position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((ProductEditActivity.MediaEditHandler) adapter.listener).onMediaClick(position);
    }
}
