/*
 * Shows a user's profile and that user's products. The user id arrives in the "obj" intent extra,
 * and initData starts an automatic refresh. Each refresh requests auth/user/{id} for the profile,
 * handled by InfoUserCallback, and also reloads the first product page, while load-more fetches
 * the next page. Both product paths go through loadProducts, which keeps the page counter and ends
 * the refresh or load-more animation in onFinish.
 */
package com.welberix.buyfriends.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.InfoUserCallback;
import app.camera.CallbackAdapter;
import app.request.ProductRequest;
import app.shop.ui.ProductAdapter;

import callback.HttpCallback;
import okhttp3.Call;
import refresh.RefreshListener;
import request.GetRequest;
import request.HttpRequest;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.entity.Product;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class InfoActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public SmartRefreshLayout refreshLayout;
    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public RoundedImageView avatar;
    public TextView nameView;
    /**
     * Used directly in both request paths; if the extra is missing, Java string concatenation puts
     * the literal text "null" into those paths.
     */
    public String userId;
    public TextView idView;
    public ProductAdapter productAdapter;
    public TextView phoneView;
    public TextView emailView;
    public TextView addressView;
    public MMKV storage;
    public ShapeTextView followButton;
    /**
     * Page counter for loadProducts, starting at 1; a refresh resets it and a load-more advances
     * it before the request is built.
     */
    public int page = 1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public final void initData() {
        // Triggers the onRefresh set in initListener, which runs the profile request and the first
        // product load.
        refreshLayout.autoRefresh();
    }


    @Override
    public final void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener() {
            @Override
            public final void onRefresh() {
                HttpRequest<GetRequest> httpRequest = new GetRequest(InfoActivity.this);
                httpRequest.setUrl("auth/user/" + userId);
                // The profile result goes to InfoUserCallback; loadProducts(false) then resets
                // page to 1 and replaces the product list.
                httpRequest.request(new InfoUserCallback(InfoActivity.this, InfoActivity.this));
                loadProducts(false);
            }

            @Override
            public final void onLoadMore() {
                loadProducts(true);
            }
        });
        // Needs productAdapter from initView, so initView must have run before initListener.
        productAdapter.setOnItemClickListener(new CallbackAdapter(2, this));
    }

    @Override
    public final void initView() {
        storage = MMKV.defaultMMKV();
        userId = getIntent().getStringExtra("obj");
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        RelativeLayout toolbar = findViewById(R.id.rl_toolbar);
        titleBar = findViewById(R.id.title_bar);
        ImageView backButton = findViewById(R.id.iv_info_back);
        ImageView moreIcon = findViewById(R.id.iv_info_more);
        this.followButton = findViewById(R.id.shape_tv_follow);
        this.avatar = findViewById(R.id.civ_avatar);
        nameView = findViewById(R.id.tv_info_name);
        idView = findViewById(R.id.tv_user_id);
        RelativeLayout phoneLayout = findViewById(R.id.rl_phone);
        phoneView = findViewById(R.id.et_phone);
        RelativeLayout emailLayout = findViewById(R.id.rl_email);
        emailView = findViewById(R.id.et_email);
        RelativeLayout addressLayout = findViewById(R.id.rl_address);
        addressView = findViewById(R.id.et_address);
        recyclerView = findViewById(R.id.recycler_view_info);
        titleBar.setTitle("Information");
        productAdapter = new ProductAdapter();
        recyclerView.setAdapter(productAdapter);
        // Same two-column grid with spacing 16 as the category list.
        recyclerView.setLayoutManager(
                new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(2, 16, false));
    }

    /**
     * Requests products for userId with the stored distance and location. loadMore asks for the
     * next page and appends it to the adapter; otherwise page 1 replaces its data.
     */
    public final void loadProducts(boolean loadMore) {
        // Example: a refresh sets page to 1, and two load-mores then send pages 2 and 3.
        page = loadMore ? page + 1 : 1;
        HttpRequest<GetRequest> httpRequest = new GetRequest(this);
        ProductRequest productRequest = new ProductRequest();
        productRequest.setApi("products/user/" + userId);
        productRequest.setDistance(storage.decodeString("location_distance"));
        // decodeDouble defaults to 0.0, so without a saved location lat and lng are sent as "0.0".
        productRequest.setLat("" + storage.decodeDouble("location_lat"));
        productRequest.setLng("" + storage.decodeDouble("location_lng"));
        productRequest.setPage(page + "");
        productRequest.setDefaultPerPage();
        httpRequest.setParams(productRequest);
        httpRequest.request(new HttpCallback<List<Product>>(this) {
            @Override
            public final void onSuccess(List<Product> data) {
                int size = data.size();
                // A page with fewer than 20 items is treated as the last one. With 20 items
                // load-more stays enabled, and with 7 it is switched off; a later refresh that
                // returns 20 turns it back on.
                if (size < 20) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                if (loadMore) {
                    productAdapter.addData(data);
                } else {
                    productAdapter.setNewData(data);
                }
            }

            // No loading popup for a list load. The layout is still handled in onFinish.
            @Override
            public final void onStart(Call call) {
            }

            // onFinish also runs after a failed request. The refresh layout
            // call made depends on which kind of load this was.
            @Override
            public final void onFinish(Call call) {
                // super.onFinish runs first, so the base callback finishes its own work before the
                // layout call.
                super.onFinish(call);
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public final void refreshViewState() {
    }

}
