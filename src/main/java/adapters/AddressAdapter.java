/*
 * Binds each place result to an item_address row, with its name as the title and its address as
 * the value; the list starts empty until data is set.
 */
package adapters;

import app.adapter.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;

/**
 * Places of the address dialog: name, and the address under it.
 */
public final class AddressAdapter extends BaseAdapter<PoiInfo> {

    public AddressAdapter(int selected) {
        super(R.layout.item_address, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiInfo item) {
        holder.setText(R.id.tv_row_title, item.getName());
        holder.setText(R.id.tv_row_value, item.getAddress());
    }
}
