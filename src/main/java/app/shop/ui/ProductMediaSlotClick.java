/*
 * Forwards a tap on a media slot to the edit screen's handler, along with the slot position.
 */
package app.shop.ui;

import android.view.View;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;

/**
 * Tap on an empty media slot: the edit screen's handler opens the picker for that slot.
 */
public final class ProductMediaSlotClick implements View.OnClickListener {
    public final ProductMediaAdapter adapter;
    public final int position;
    public final int flag;

    public ProductMediaSlotClick(ProductMediaAdapter adapter, int position, int flag) {
        this.adapter = adapter;
        this.position = position;
        this.flag = flag;
    }

    /**
     * adapter.listener must be a MediaEditHandler, or the cast throws; the position is the one
     * fixed at construction.
     */
    @Override
    public void onClick(View view) {
        ((ProductEditActivity.MediaEditHandler) adapter.listener).onMediaClick(position);
    }
}
