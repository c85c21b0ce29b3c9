/*
 * Shows a list of map search results (PoiInfo) in a partial-shadow popup backed by an
 * AddressAdapter. The list can be supplied before or after the popup is built. setDataList keeps
 * it in poiList, onCreate hands it to the new adapter, and later calls push it straight into the
 * adapter. onCreate also makes the location row a child-click target and attaches the item and
 * child click handlers.
 */
package com.welberix.buyfriends.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AddressAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welberix.buyfriends.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

import app.adapter.BaseAdapter;

import itemclick.GoodsItemClickListener;

import app.camera.CallbackAdapter;

/**
 * 地址列表弹窗
 */
public class AddressDialog extends PartShadowPopupView {
    public List<PoiInfo> poiList;
    public AddressAdapter adapter;
    public RecyclerView recyclerView;
    public static final int DEFAULT_INDEX = 0;

    protected AddressDialog(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_address;
    }

    /**
     * The list may arrive before onCreate() creates the adapter. It is stored so onCreate() can apply it later.
     */
    public void setDataList(List<PoiInfo> poiList) {
        this.poiList = poiList;
        // 弹窗尚未创建时，数据在 onCreate() 中设置
        if (this.adapter != null) {
            this.adapter.setNewData(poiList);
        }
    }

    @Override
    public final void onCreate() {
        recyclerView = findViewById(R.id.rv_address);
        adapter = new AddressAdapter(0);
        recyclerView.setAdapter(adapter);
        BaseAdapter baseAdapter = adapter;
        int[] viewIds = {R.id.ll_location};
        int viewId = viewIds[0];
        // The ll_location id is added to the adapter's childClickViewIds before the child-click
        // listener is attached on the next line.
        baseAdapter.childClickViewIds.add(viewId);
        adapter.setOnItemChildClickListener(new CallbackAdapter(1, this));
        // Applies a list stored by an earlier setDataList call. poiList is still null here if no
        // list has arrived yet.
        adapter.setNewData(poiList);

        adapter.setOnItemClickListener(new GoodsItemClickListener(1, this));
    }
}
