/*
 * Shows category entries in item_nav cells, with the name as text and the icon loaded by Glide
 * from the entry's icon value.
 */
package adapters;

import android.widget.ImageView;

import app.adapter.BaseAdapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.CateDataBean;

/**
 * Category grid of the publish dialog: icon and name.
 */
public final class CateAdapter extends BaseAdapter<CateDataBean.CateBean> {

    public CateAdapter() {
        super(R.layout.item_nav, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CateDataBean.CateBean item) {
        holder.setText(R.id.title, item.getName());
        ImageView icon = holder.getView(R.id.icon);
        // getContext() returns the context stored when the list attached or created this row, so
        // it is already set when binding runs.
        Glide.with(getContext()).load(item.getIcon()).into(icon);
    }
}
