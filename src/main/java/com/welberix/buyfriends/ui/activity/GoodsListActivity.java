/*
 * Shows the products of one category in a two-column grid with pull-to-refresh and paging.
 * initView reads the category from the "cateBean" extra, fills the header with its name and icon,
 * and sets up the ProductAdapter. initData triggers an automatic refresh, and the refresh listener
 * calls loadProducts. loadProducts resets or advances the page and copies any filterBean
 * selections into a ProductRequest, together with the category id and the stored distance and
 * location. It then passes the response to GoodsListCallback with the loadMore flag.
 */
package com.welberix.buyfriends.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionClickListener2;
import app.callbacks.DialogClickListener;
import app.callbacks.GoodsListCallback;
import app.request.ProductRequest;
import app.shop.ui.ProductAdapter;
import app.support.PopupUtils;

import request.GetRequest;
import request.HttpRequest;

import com.bumptech.glide.Glide;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.http.entity.FilterBean;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import refresh.RefreshListener;

import statusbar.StatusBarUtils;

import itemclick.GoodsItemClickListener;

public class GoodsListActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read from the "mCateDataBean" intent extra; cateBean, not this, supplies the title, the icon
     * and the category id for requests.
     */
    public CateDataBean cateDataBean;
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    public MMKV storage;
    public ImageView backButton;
    public RoundedImageView coverImage;
    public TextView titleText;
    public ImageView filterButton;
    public ProductAdapter productAdapter;
    /**
     * Current page number, starting at 1; a refresh resets it to 1 and each load-more adds 1
     * before the request is built.
     */
    public int page = 1;
    /**
     * Optional filter; when it is null, loadProducts sends only the category, location, distance
     * and page.
     */
    public FilterBean filterBean;
    public LinearLayout headerLayout;
    public CateDataBean.CateBean cateBean;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public final void initData() {
        // autoRefresh fires the onRefresh callback set in initListener, so the first page load
        // goes through loadProducts(this, false).
        refreshLayout.autoRefresh();
    }

    @Override
    public final void initListener() {
        backButton.setOnClickListener(new DialogClickListener(2, this));
        filterButton.setOnClickListener(new ActionClickListener2(2, this));
        // productAdapter is created in initView, so initView must have run before this.
        productAdapter.setOnItemClickListener(new GoodsItemClickListener(2, this));
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener() {
            @Override
            public final void onRefresh() {
                loadProducts(GoodsListActivity.this, false);
            }

            @Override
            public final void onLoadMore() {
                loadProducts(GoodsListActivity.this, true);
            }
        });
    }

    @Override
    public final void initView() {
        storage = MMKV.defaultMMKV();
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        // cateBean must be present; cateBean.getName() below throws NullPointerException when the
        // extra is missing.
        cateBean = getIntent().getParcelableExtra("cateBean");
        cateDataBean = getIntent().getParcelableExtra("mCateDataBean");
        backButton = findViewById(R.id.iv_back);
        coverImage = findViewById(R.id.iv_cate_detail_cover);
        titleText = findViewById(R.id.tv_cate_detail_title);
        filterButton = findViewById(R.id.iv_cate_detail_icon);
        RelativeLayout headerContent = findViewById(R.id.rl_goods_empty);
        headerLayout = findViewById(R.id.ll_empty2);
        ImageView headerIcon = findViewById(R.id.iv_empty);
        TextView headerText = findViewById(R.id.tv_empty);
        refreshLayout = findViewById(R.id.smart_refresh);
        recyclerView = findViewById(R.id.recycler_view);
        titleText.setText(cateBean.getName());
        // The Glide load is skipped whenever PopupUtils.isActivityInvalid returns true for this
        // activity.
        if (!PopupUtils.isActivityInvalid(this)) {
            Glide.with(this).load(cateBean.getIcon()).into(coverImage);
        }
        productAdapter = new ProductAdapter();
        recyclerView.setAdapter(productAdapter);
        recyclerView.setLayoutManager(
                new GridLayoutManager(this, 2));
        // Span count 2 matches the GridLayoutManager columns; spacing 16 applies between items,
        // and the outer edges are excluded.
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(2, 16, false));
    }

    /**
     * Static, so it takes the activity explicitly and works on that activity's fields. Example:
     * after a refresh page is 1, two load-mores make it 2 and then 3, and the next refresh sets it
     * back to 1.
     */
    public static void loadProducts(GoodsListActivity activity, boolean loadMore) {
        if (loadMore) {
            activity.page++;
        } else {
            activity.page = 1;
        }
        ProductRequest productRequest = new ProductRequest();
        // All eleven filter values are copied together whenever a filter has been set.
        if (activity.filterBean != null) {
            productRequest.setBrandId(activity.filterBean.getBrandId());
            productRequest.setModelId(activity.filterBean.getModuleId());
            productRequest.setYear(activity.filterBean.getYear());
            productRequest.setColorId(activity.filterBean.getColorId());
            productRequest.setGeneration(activity.filterBean.getGeneration());
            productRequest.setSsd(activity.filterBean.getSsd());
            productRequest.setHdd(activity.filterBean.getHdd());
            productRequest.setProcessorId(activity.filterBean.getProcessorId());
            productRequest.setScreenSize(activity.filterBean.getScreenSize());
            productRequest.setStorage(activity.filterBean.getStorage());
            productRequest.setRam(activity.filterBean.getRam());
        }
        HttpRequest<GetRequest> httpRequest = new GetRequest(activity);
        productRequest.setApi("products");
        productRequest.setCategoryId("" + activity.cateBean.getId());
        productRequest.setDistance(activity.storage.decodeString("location_distance"));
        // decodeDouble falls back to 0.0 when the key is absent, so an unsaved location is sent as
        // "0.0".
        productRequest.setLat("" + activity.storage.decodeDouble("location_lat"));
        productRequest.setLng("" + activity.storage.decodeDouble("location_lng"));
        // page is read after the increment or reset above, so the request carries the new value.
        productRequest.setPage(activity.page + "");
        productRequest.setDefaultPerPage();
        httpRequest.setParams(productRequest);
        httpRequest.request(new GoodsListCallback(activity, activity, loadMore));
    }

    @Override
    public final void refreshViewState() {
    }

}
