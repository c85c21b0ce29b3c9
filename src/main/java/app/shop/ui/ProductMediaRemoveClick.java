/*
 * Forwards a tap on a filled media slot to the adapter's MediaEditHandler as onMediaClick with the
 * slot position; it makes the same call as ProductMediaAddClick, so the listener decides what the
 * tap does.
 */
package app.shop.ui;

import android.view.View;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;

// 已选媒体点击事件
public final class ProductMediaRemoveClick implements View.OnClickListener {

    public final ProductMediaAdapter adapter;
    public final int position;

    public ProductMediaRemoveClick(ProductMediaAdapter mediaAdapter, int i) {
        this.adapter = mediaAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((ProductEditActivity.MediaEditHandler) this.adapter.listener).onMediaClick(this.position);
    }
}
