/*
 * Shows search results for the keyword passed under obj, in a product tab and a user tab inside a
 * pull-to-refresh layout. initData starts a refresh. Each refresh resets paging and sends two GET
 * requests: products, with the keyword plus the stored distance and coordinates, and auth/search,
 * with the keyword alone. Load-more advances the page and repeats only the products request. The
 * tab listener swaps which of the two lists is visible and allows paging only on the first tab.
 * Listeners and callbacks receive this activity and read its public fields.
 */
package com.welberix.buyfriends.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogClickListener;
import app.callbacks.SearchResultLoadCallback;
import app.callbacks.SearchResultPageCallback;
import app.camera.CallbackAdapter;
import app.request.ProductRequest;
import app.shop.ui.ProductAdapter;
import app.shop.ui.UserInfoAdapter;

import refresh.RefreshListener;

import request.GetRequest;
import request.HttpRequest;

import com.flyco.tablayout.CommonTabLayout;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.entity.TabItem;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import tab.TabItemSource;
import app.tab.TabSelectListener;

import java.util.ArrayList;

import itemclick.GoodsItemClickListener;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public MMKV mmkv;
    public String keyword;
    public final String[] tabTitles = {"产品", "用户"};
    public final ArrayList<TabItemSource> tabEntities = new ArrayList<>();
    /**
     * The page number of the products request: 1 after a refresh, plus one for each load-more.
     */
    public int page = 1;

    public ImageView backButton;
    public CommonTabLayout tabLayout;
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView userList, productList;
    public UserInfoAdapter userAdapter;
    public ProductAdapter productAdapter;

    @Override
    public final int getLayoutId() {

        return R.layout.activity_search_result;
    }

    @Override
    public final void initView() {

        this.mmkv = MMKV.defaultMMKV();
        this.keyword = this.getIntent().getStringExtra("obj");

        this.backButton = findViewById(R.id.im_result_back);
        this.tabLayout = findViewById(R.id.tab_layout);
        RelativeLayout headerLayout = findViewById(R.id.rl_result_header);
        this.emptyLayout = findViewById(R.id.layout_empty);
        ImageView emptyImage = findViewById(R.id.iv_empty);
        TextView emptyText = findViewById(R.id.tv_empty);
        this.refreshLayout = findViewById(R.id.refresh_layout);
        this.userList = findViewById(R.id.rv_user);
        this.productList = findViewById(R.id.rv_recycler);

        // productList holds the UserInfoAdapter and userList holds the ProductAdapter; only
        // userList gets the two-column grid and spacing.
        this.userAdapter = new UserInfoAdapter();
        this.productList.setAdapter(this.userAdapter);

        this.productAdapter = new ProductAdapter();
        this.userList.setAdapter(this.productAdapter);
        this.userList.setLayoutManager(new GridLayoutManager(this, 2));

        // The grid puts a spacing of 16 between the two columns and none at the outer edges.
        int spanCount = 2;
        int spacing = 16;
        boolean includeEdge = false;
        this.userList.addItemDecoration(
                new GridSpacingItemDecoration(spanCount, spacing, includeEdge)
        );

        for (String s : this.tabTitles)
            this.tabEntities.add(new TabItem(s));

        // The tabs follow the order of tabTitles, and the first one is selected.
        this.tabLayout.setTabData(new ArrayList<>(this.tabEntities));
        this.tabLayout.setCurrentTab(0);
    }

    @Override
    public final void initData() {

        // autoRefresh triggers the refresh listener, which makes the first requests.
        this.refreshLayout.autoRefresh();
    }

    @Override
    public final void initListener() {

        this.backButton.setOnClickListener(
                new DialogClickListener(6, this)
        );
        this.productAdapter.setOnItemClickListener(
                new CallbackAdapter(4, this)
        );
        this.userAdapter.setOnItemClickListener(
                new GoodsItemClickListener(4, this)
        );

        this.tabLayout.setOnTabSelectListener(new TabSelectListener() {

            @Override
            public void onTabReselect() {

            }

            @Override
            public void onTabSelect(int position) {

                // Tab 1 shows productList and turns off load-more. Tab 0 shows userList with
                // load-more on. userList is hidden with INVISIBLE, which keeps its space, while
                // productList uses GONE, which removes it.
                if (position == 1) {
                    SearchResultActivity.this.userList.setVisibility(View.INVISIBLE);
                    SearchResultActivity.this.productList.setVisibility(View.VISIBLE);
                    SearchResultActivity.this.refreshLayout.setEnableLoadMore(false);
                } else {
                    SearchResultActivity.this.userList.setVisibility(View.VISIBLE);
                    SearchResultActivity.this.productList.setVisibility(View.GONE);
                    SearchResultActivity.this.refreshLayout.setEnableLoadMore(true);
                }
            }
        });

        this.refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener() {

            @Override
            public void onLoadMore() {

                // Load-more continues the products request from the next page.
                SearchResultActivity.loadData(SearchResultActivity.this, true);
            }

            @Override
            public void onRefresh() {

                // Each refresh resets page to 1 and reloads products, then fetches the second list
                // from auth/search with only the keyword, so two requests go out.
                SearchResultActivity.loadData(SearchResultActivity.this, false);
                HttpRequest<GetRequest> postRequest = new GetRequest(SearchResultActivity.this);

                ProductRequest request = new ProductRequest();
                request.setApi("auth/search");
                request.setKeyword(SearchResultActivity.this.keyword);
                postRequest.api(request);
                postRequest.request(new SearchResultLoadCallback(SearchResultActivity.this, SearchResultActivity.this));
            }
        });
    }

    @Override
    public final void refreshViewState() {

    }

    /**
     * The loadMore flag true advances the page and false resets it. Example: page 3 becomes 4 on
     * true and 1 on false. The callback receives the same flag.
     */
    public static void loadData(SearchResultActivity activity, boolean loadMore) {

        if (loadMore)
            activity.page++;
        else
            activity.page = 1;

        HttpRequest<GetRequest> postRequest = new GetRequest(activity);

        ProductRequest request = new ProductRequest();
        request.setApi("products");
        request.setKeyword(activity.keyword);
        // Distance and coordinates come from MMKV. A coordinate that was never stored reads as 0.0
        // and is sent as the string "0.0".
        request.setDistance(activity.mmkv.decodeString("location_distance"));
        request.setLat("" + activity.mmkv.decodeDouble("location_lat"));
        request.setLng("" + activity.mmkv.decodeDouble("location_lng"));
        // The page goes as text; for example "4" after three load-mores starting from 1.
        request.setPage(activity.page + "");
        request.setDefaultPerPage();

        postRequest.api(request);
        postRequest.request(new SearchResultPageCallback(activity, activity, loadMore));
    }
}
