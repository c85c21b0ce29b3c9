/*
 * One click callback shared by several list hosts. kind picks the branch, and host is cast to the
 * screen or dialog that branch expects, so a mismatched pair fails with ClassCastException on the
 * first tap. Most branches fetch the tapped row from the host's adapter by position and act on it.
 */
package itemclick;

import android.content.Intent;
import android.os.Bundle;

import app.adapter.ItemClickCallback;

import com.welberix.buyfriends.base.AddressDialog;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.ui.activity.GoodsListActivity;
import com.welberix.buyfriends.ui.activity.InfoActivity;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.welberix.buyfriends.ui.activity.SearchResultActivity;
import com.welberix.buyfriends.ui.dialog.BrandSelectDialog;
import com.welberix.buyfriends.ui.dialog.CategorySelectDialog;

/**
 * Row taps of several lists, one kind per host: 1 address list, 2 goods list, 3 colour chips of the product
 * editor, 4 user results of the search, 5 brand/model list, 6 category list.
 */
public final class GoodsItemClickListener implements ItemClickCallback {
    /**
     * Any value outside 1 to 5, such as 0 or 6, falls to the category branch.
     */
    public final int kind;
    public final Object host;

    public GoodsItemClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        switch (kind) {
            // The address list only closes its dialog, and position is not used.
            case 1: {
                ((AddressDialog) host).dismiss();
                return;
            }
            case 2: {
                GoodsListActivity activity = (GoodsListActivity) host;
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped product goes to the detail screen as a Parcelable under the key obj.
                bundle.putParcelable("obj", activity.productAdapter.getItem(position));
                intent.putExtras(bundle);
                activity.startActivity(intent);
                return;
            }
            // Only moves the colour adapter's selection; no new screen opens.
            case 3: {
                ((ProductEditActivity) host).colorAdapter.setSelectedPosition(position);
                return;
            }
            case 4: {
                SearchResultActivity activity = (SearchResultActivity) host;
                // getItem's result is cast, so this adapter must hold UserInfoBean rows.
                UserInfoBean user = (UserInfoBean) activity.userAdapter.getItem(position);
                // The id is passed on as text, so the info screen receives a String, not a number.
                activity.openActivityWithObject(InfoActivity.class, "" + user.getId());
                return;
            }
            case 5: {
                BrandSelectDialog dialog = (BrandSelectDialog) host;
                CateDataBean.CateBean bean = dialog.adapter.getItem(position);
                // The listener runs before dismiss, while the dialog is still showing.
                dialog.listener.onSelect(bean.getName());
                dialog.dismiss();
                return;
            }
            // Mirrors the brand branch for the category dialog: the chosen name goes to its
            // listener, then the dialog closes.
            default: {
                CategorySelectDialog dialog = (CategorySelectDialog) host;
                CateDataBean.CateBean bean = dialog.adapter.getItem(position);
                dialog.listener.onSelect(bean.getName());
                dialog.dismiss();
            }
        }
    }
}
