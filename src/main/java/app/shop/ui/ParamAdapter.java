/*
 * Binds each CateBean's name and value into the title and value text views of a shared row layout;
 * the list starts with no data.
 */
package app.shop.ui;

import app.adapter.BaseAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.CateDataBean;

/**
 * Parameter rows (name and value) of the product detail.
 */
public final class ParamAdapter extends BaseAdapter<CateDataBean.CateBean> {

    public ParamAdapter() {
        super(R.layout.item_text_row, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CateDataBean.CateBean item) {
        holder.setText(R.id.tv_row_title, item.getName());
        holder.setText(R.id.tv_row_value, item.getValue());
    }
}
