/*
 * Binds category rows in the item_nav layout: each CateDataBean.CateBean sets the title text and
 * loads its icon URL into the rounded icon view with Glide.
 */
package app.shop.ui;

import android.app.Activity;
import android.content.Context;

import app.adapter.BaseAdapter;
import app.support.PopupUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CategoryAdapter extends BaseAdapter {

    public CategoryAdapter() {
        super(R.layout.item_nav, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        CateDataBean.CateBean cateBean = (CateDataBean.CateBean) obj;
        baseViewHolder.setText(R.id.title, cateBean.getName());
        RoundedImageView roundedImageView = (RoundedImageView) baseViewHolder.findView(R.id.icon);

        // The context is cast to Activity, so the adapter must be attached from an activity; when
        // PopupUtils reports it invalid, no load starts and a recycled icon keeps its old image.
        if (!PopupUtils.isActivityInvalid((Activity) getContext())) {
            Context context = getContext();
            Glide.with(context).load(cateBean.getIcon()).into(roundedImageView);
        }
    }
}
