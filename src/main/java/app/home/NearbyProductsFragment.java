/*
 * Paged list of nearby buying products. A refresh or load-more from the refresh layout calls
 * loadProducts. That method reads the distance and coordinates from MMKV and sends a GET to
 * "products/buying". NearbyProductsCallback then ends the refresh or load-more, fills the adapter
 * and shows or hides the empty view.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityLauncher;
import app.camera.CallbackAdapter;
import app.request.ProductRequest;
import app.shop.ui.ProductAdapter;

import com.welberix.buyfriends.R;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

/**
 * 附近商品列表 Fragment
 * 显示用户周边的求购商品
 */
public class NearbyProductsFragment extends ActivityLauncher {

    /** Page of the last request: 1 on refresh, one more on each load-more. */
    public int page = 1;

    /** 下拉刷新组件 */
    public SmartRefreshLayout refreshLayout;

    /** 商品列表 */
    public RecyclerView recyclerView;

    /** 空数据提示 */
    public View emptyView;

    /** 商品列表适配器 */
    public ProductAdapter adapter;

    /** 本地存储 */
    public MMKV storage;

    /**
     * 加载商品数据
     *
     * @param isLoadMore 是否为加载更多（上拉加载）
     */
    public static void loadProducts(NearbyProductsFragment fragment, boolean isLoadMore) {
        // After a refresh page is 1, and two load-mores take it to 3. The page rises before the
        // request is sent.
        fragment.page = isLoadMore ? fragment.page + 1 : 1;
        request.HttpRequest<request.GetRequest> httpRequest = new request.GetRequest(fragment);
        ProductRequest goodsRequest = new ProductRequest();
        goodsRequest.setApi("products/buying");
        goodsRequest.setDistance(fragment.storage.decodeString("location_distance"));
        // Doubles become text by string concatenation, so 31.2 is sent as "31.2".
        goodsRequest.setLat(fragment.storage.decodeDouble("location_lat") + "");
        goodsRequest.setLng(fragment.storage.decodeDouble("location_lng") + "");
        goodsRequest.setPage(fragment.page + "");
        goodsRequest.setDefaultPerPage();
        httpRequest.api(goodsRequest);
        // The fragment is passed twice, once as the owner whose views the callback updates and
        // once as the base request callback. isLoadMore tells the callback whether to append
        // results or replace them.
        httpRequest.request(new NearbyProductsCallback(fragment, fragment, isLoadMore));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_products;
    }

    @Override
    public void initData() {
        // Relies on initViews having set refreshLayout already. autoRefresh leads to onRefresh, so
        // the first page load goes through loadProducts(false).
        refreshLayout.autoRefresh();
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new refresh.RefreshListener() {
            // 上拉加载更多
            @Override
            public void onLoadMore() {
                loadProducts(NearbyProductsFragment.this, true);
            }

            @Override
            public void onRefresh() {
                loadProducts(NearbyProductsFragment.this, false);
            }
        });

        // Item clicks go to a CallbackAdapter built with this fragment.
        adapter.setOnItemClickListener(new CallbackAdapter(7, this));
    }

    @Override
    public void initViews(View root) {
        storage = MMKV.defaultMMKV();
        refreshLayout = root.findViewById(R.id.swipeLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.empty_view);

        adapter = new ProductAdapter(2);
        recyclerView.setAdapter(adapter);
        // The layout manager and the spacing decoration both use two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 18, false));
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
