/*
 * Lists category entries by name only, in plain text rows; the data starts empty until it is set.
 */
package adapters;

import app.adapter.BaseAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.CateDataBean;

/**
 * Names of the brands, models or categories offered by the select dialogs.
 */
public final class SelectAdapter extends BaseAdapter<CateDataBean.CateBean> {

    public SelectAdapter() {
        super(R.layout.item_text_row, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CateDataBean.CateBean item) {
        holder.setText(R.id.tv_row_title, item.getName());
    }
}
