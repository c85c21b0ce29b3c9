/*
 * Attached pop-up listing the categories of a CateDataBean, narrowed by a filter text.
 * setFilterStr stores the text, and applyFilter rebuilds the adapter's list from it. hasBrandItems
 * reports whether that list came out non-empty. Item clicks go to a GoodsItemClickListener set in
 * onCreate.
 */
package com.welberix.buyfriends.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;

import adapters.SelectAdapter;
import picker.ImagePickCallback;
import itemclick.GoodsItemClickListener;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectDialog extends AttachPopupView {
    public final ImagePickCallback listener;
    public String filterStr;
    /**
     * Starts false, so it reads false until applyFilter has run with a non-null root.
     */
    public boolean hasBrandItems = false;
    public final SelectAdapter adapter = new SelectAdapter();

    public CategorySelectDialog(ProductEditActivity context, ImagePickCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_select;
    }

    /**
     * True when the last applyFilter call found at least one category.
     */
    public boolean hasBrandItems() {
        return this.hasBrandItems;
    }

    /**
     * Always false, since this dialog has no model list.
     */
    public boolean hasModelItems() {
        return false;
    }

    @Override
    public final void onCreate() {

        RecyclerView recyclerView = this.findViewById(R.id.rv_list);
        // The adapter is created with the dialog, so applyFilter can fill it before or after
        // onCreate attaches it to the list.
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new GoodsItemClickListener(6, this));
    }

    /**
     * Filters the category list. A null or empty filter shows all
     * categories. Otherwise names must contain the filter, case-sensitively. Nothing happens for a
     * null root.
     */
    public void applyFilter(CateDataBean rootCate) {
        SelectAdapter adapter = this.adapter;
        if (adapter != null && rootCate != null) {

            List<CateDataBean.CateBean> childList = new ArrayList<CateDataBean.CateBean>();

            // Example: with categories Phones and Tablets, the filter "Ph" keeps only Phones,
            // while "ph" keeps none and clears hasBrandItems.
            if (filterStr != null && !filterStr.isEmpty()) {

                for (CateDataBean.CateBean bean : rootCate.getCategories()) {
                    if (bean.getName().contains(filterStr)) {
                        childList.add(bean);
                    }
                }
            } else {
                // The list is rebuilt on each call, so no earlier result carries over.
                childList.addAll(rootCate.getCategories());
            }

            if (childList.size() == 0) {
                hasBrandItems = false;
            } else {
                hasBrandItems = true;
            }

            adapter.setNewData(childList);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applied only on the next applyFilter call.
     */
    public void setFilterStr(String filterStr) {
        this.filterStr = filterStr;
    }


}
