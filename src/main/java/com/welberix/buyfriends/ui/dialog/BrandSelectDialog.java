/*
 * Attached pop-up listing the brands or product models of one category, filtered by a text set
 * from outside. setFilterStr stores the text, and applyFilter builds the matching list into the
 * adapter. The two flags record whether the last brand or model pass found anything. Item clicks
 * go to a GoodsItemClickListener set up in onCreate.
 */
package com.welberix.buyfriends.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;

import adapters.SelectAdapter;
import picker.ImagePickCallback;
import itemclick.GoodsItemClickListener;
import app.camera.DialogCallback;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;
import java.util.List;

public class BrandSelectDialog extends AttachPopupView {

    public enum SelectType {
        Category,
        Brand,
        Model,
    }

    public final ImagePickCallback listener;
    public String filterStr;
    /**
     * Set only by applyFilter with SelectType.Brand, and hasModelItems only with SelectType.Model.
     * Both start false.
     */
    public boolean hasBrandItems = false;
    public boolean hasModelItems = false;
    public final SelectAdapter adapter = new SelectAdapter();

    public BrandSelectDialog(ProductEditActivity context, DialogCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_select;
    }

    public boolean hasBrandItems() {
        return this.hasBrandItems;
    }

    public boolean hasModelItems() {
        return this.hasModelItems;
    }

    @Override
    public final void onCreate() {

        RecyclerView recyclerView = this.findViewById(R.id.rv_list);
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new GoodsItemClickListener(5, this));
    }

    /**
     * Matching is a case-sensitive substring test on each name. Example: with brands Alpha and
     * Beta, the filter "Al" keeps Alpha and sets hasBrandItems true, while "al" keeps none and
     * sets it false. A null or empty filter keeps every item, and a null rootCate does nothing.
     */
    public final void applyFilter(SelectType selectType, CateDataBean.CateBean rootCate) {
        SelectAdapter adapter = this.adapter;
        if (adapter != null && rootCate != null) {

            List<CateDataBean.CateBean> childList = new ArrayList<CateDataBean.CateBean>();

            if (selectType == SelectType.Brand) {
                if (filterStr != null && !filterStr.isEmpty()) {

                    for (CateDataBean.CateBean bean : rootCate.getBrands()) {
                        if (bean.getName().contains(filterStr)) {
                            childList.add(bean);
                        }
                    }
                } else {
                    childList.addAll(rootCate.getBrands());
                }

                if (childList.size() == 0) {
                    hasBrandItems = false;
                } else {
                    hasBrandItems = true;
                }

                // The list is rebuilt on each call, so earlier results never carry over.
                adapter.setNewData(childList);
            } else if (selectType == SelectType.Model) {
                if (filterStr != null && !filterStr.isEmpty()) {

                    for (CateDataBean.CateBean bean : rootCate.getProductModels()) {
                        if (bean.getName().contains(filterStr)) {
                            childList.add(bean);
                        }
                    }
                } else {
                    childList.addAll(rootCate.getProductModels());
                }

                if (childList.size() == 0) {
                    hasModelItems = false;
                } else {
                    hasModelItems = true;
                }
                adapter.setNewData(childList);
            }

            // For SelectType.Category neither branch runs, so the adapter keeps its data, both
            // flags stay as they were, and only this refresh happens.
            adapter.notifyDataSetChanged();
        }
    }

    public void setFilterStr(String filterStr) {
        this.filterStr = filterStr;
    }


}
