/*
 * Full-screen pop-up that shows categories in a two-column grid with a close button. It uses the
 * category data it was built with. When that is null it fetches the data from the categories API
 * and keeps the reply in cateData. The RequestCallback methods are empty; the dialog implements
 * them so it can be passed as this to GetRequest and HttpCallback, and the real handling is in the
 * anonymous callback in getCate.
 */
package com.welberix.buyfriends.ui.dialog;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.CateAdapter;
import okhttp3.Call;
import app.camera.CallbackAdapter;
import app.callbacks.DialogClickListener;
import callback.HttpCallback;
import callback.RequestCallback;
import request.GetRequest;
import app.support.PopupUtils;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lxj.xpopup.impl.FullScreenPopupView;

public class CateDialog extends FullScreenPopupView implements RequestCallback {
    public static final int DEFAULT_VALUE = 0;
    public RecyclerView recyclerView;
    public CateAdapter adapter;
    public CateDataBean cateData;

    public CateDialog(MainActivity context, CateDataBean cateData) {
        super(context);
        this.cateData = cateData;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_cate;
    }

    @Override
    public final void onStart(Call call) {

    }

    @Override
    public final void onFinish(Call call) {
    }

    @Override
    public final void onSuccess(Object data) {

    }

    @Override
    public final void onCacheHit(Object data) {

    }

    @Override
    public final void onFailure(Exception e) {

    }



    @Override
    public final void onCreate() {
        recyclerView = this.findViewById(R.id.recyclerView);
        ImageView cancelView = findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(new DialogClickListener(8, this));

        adapter = new CateAdapter();
        recyclerView.setAdapter(adapter);
        //设置间距
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 25, false));

        adapter.setOnItemClickListener(new CallbackAdapter(5, this));

        // Data given to the constructor is shown at once, without a request.
        if (cateData == null) {
            getCate();
        } else {
            adapter.setNewData(cateData.getCategories());
        }
    }

    /**
     * Starts a GET on the categories API; the results arrive through the anonymous HttpCallback
     * below.
     */
    private void getCate() {

        GetRequest httpRequest = new GetRequest(this);
        httpRequest.api("categories");
        httpRequest.request(new HttpCallback<CateDataBean>(this) {
            @Override
            public final void onStart(Call call) {
                PopupUtils.showLoading(CateDialog.this.getContext(), "加载中");
            }

            @Override
            public final void onSuccess(CateDataBean data) {
                // Stored so the dialog keeps the fetched data.
                cateData = data;

                adapter.setNewData(cateData.getCategories());
            }

            @Override
            public final void onFailure(Exception e) {
                super.onFailure(e);
            }

            // The loading indicator shown in onStart is dismissed here, after the base class's
            // finish handling.
            @Override
            public final void onFinish(Call call) {
                super.onFinish(call);
                PopupUtils.dismissLoading();
            }
        });
    }
}
