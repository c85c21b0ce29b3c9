/*
 * Single-choice list of colour entries whose chosen row is selectedPosition; every change rebinds
 * all rows so that only that row is highlighted.
 */
package adapters;

import android.widget.TextView;

import app.adapter.BaseAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.CateDataBean;

/**
 * Single-choice colour chips; {@link #selectedPosition} is -1 when none is chosen.
 */
public final class ColorAdapter extends BaseAdapter<CateDataBean.ColorsBean> {
    public int selectedPosition = -1;

    public ColorAdapter() {
        super(R.layout.item_text_row, null);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is needed because both the newly chosen row and the previously chosen one
        // change their look.
        notifyDataSetChanged();
    }

    /**
     * The stored choice of the filter, which is the chip's position.
     */
    public void setSelectedId(int storedPosition) {
        setSelectedPosition(storedPosition);
    }

    /**
     * A tap on the chosen chip clears the choice, a tap on another chip chooses it.
     */
    public void select(int position) {
        // Example: with row 2 chosen, select(2) sets -1 and clears the choice, while select(4)
        // moves the choice to row 4.
        setSelectedPosition(position == selectedPosition ? -1 : position);
    }

    @Override
    protected void convert(BaseViewHolder holder, CateDataBean.ColorsBean item) {
        TextView title = holder.getView(R.id.tv_row_title);
        title.setText(item.getName());
        title.setSelected(holder.getAdapterPosition() == selectedPosition);
        // The chosen row gets a fixed opaque background and the others get 0, which is
        // transparent.
        holder.itemView.setBackgroundColor(holder.getAdapterPosition() == selectedPosition ? 0xFFFFE0B2 : 0);
    }
}
