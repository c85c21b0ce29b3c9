/*
 * Shows a fixed list of choice strings, one per text row; the list passed in becomes the adapter's
 * data.
 */
package adapters;

import app.adapter.BaseAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;

import java.util.List;

/**
 * The choices of the photo dialog, one text row each.
 */
public final class PhotoListAdapter extends BaseAdapter<String> {

    public PhotoListAdapter(List<String> items) {
        super(R.layout.item_text_row, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_row_title, item);
    }
}
