/*
 * Shows the nearby screen: a category grid, a two-column product grid loaded page by page around a
 * latitude and longitude, and a header with the address and search distance. Coordinates and
 * address text are restored from MMKV. If none are saved and location was not marked denied, a
 * permission request leads either to live location through LocationPermissionCallback and
 * LocationReceiver, or to a manual pick in MapActivity. Every refresh reloads categories and the
 * first product page, load-more fetches the next page, and each product request finishes the
 * refresh layout in onFinish.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityLauncher;
import app.callbacks.DialogClickListener;
import app.camera.DialogCallback;
import app.request.ProductRequest;
import callback.HttpCallback;
import okhttp3.Call;
import request.GetRequest;
import app.permission.PermissionRequest;
import refresh.RefreshListener;
import app.shop.ui.CategoryAdapter;
import app.shop.ui.ProductAdapter;
import com.baidu.location.LocationClient;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.AddressBean;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.ui.activity.MapActivity;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class NearbyFragment extends ActivityLauncher {

    public TextView addressText;

    public ShapeTextView locateButton;

    public TextView distanceText;

    public RecyclerView productList;

    public RecyclerView nearbyList;

    public LinearLayout emptyView;

    public SmartRefreshLayout refreshLayout;
    /**
     * Current product page, counted from 1; a refresh resets it to 1 and each load-more adds one
     * before the request is built.
     */
    public int page = 1;

    /**
     * When non-null, LocationReceiver leaves the address, coordinates and stored location
     * untouched and only refreshes.
     */
    public UserInfoBean userInfo;
    public MMKV storage;
    public AddressBean address;

    /**
     * Latitude sent with product requests; it stays 0 until a stored, located or picked value
     * replaces it.
     */
    public double latitude = 0;

    public double longitude = 0;
    public ProductAdapter productAdapter;
    public CategoryAdapter categoryAdapter;
    public CateDataBean categoryData;
    public View rootView;
    /**
     * Created only after location permission is granted, so it can be null; requestLocation and
     * LocationReceiver both stop it.
     */
    public LocationClient locationClient;

    @Override
    public final void initView(View view) {
        storage = MMKV.defaultMMKV();
        rootView = view;
        refreshLayout = view.findViewById(R.id.refreshLayout);
        addressText = view.findViewById(R.id.address);

        locateButton = view.findViewById(R.id.btnChangeAddress);
        distanceText = view.findViewById(R.id.distance);
        productList = view.findViewById(R.id.productList);
        nearbyList = view.findViewById(R.id.nearbyList);
        emptyView = view.findViewById(R.id.empty_view);
        ImageView loadingImage = view.findViewById(R.id.empty_loading);
        TextView loadingText = view.findViewById(R.id.empty_loading_text);


        address = new AddressBean();

        categoryAdapter = new CategoryAdapter();
        productList.setAdapter(categoryAdapter);
        int spacing = 100;
        productList.addItemDecoration(new GridSpacingItemDecoration(spacing, 18, false));

        productAdapter = new ProductAdapter();
        nearbyList.setAdapter(productAdapter);
        nearbyList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        nearbyList.addItemDecoration(new GridSpacingItemDecoration(2,
                16, false));


        // MMKV's decodeDouble returns 0 for a missing key, so on a first run both coordinates stay
        // at 0.
        latitude = storage.decodeDouble("location_lat");
        longitude = storage.decodeDouble("location_lng");
        address.setLat(latitude);
        address.setLng(longitude);
        addressText.setText(storage.decodeString("address_show", "").replaceAll("null", ""));
        // The label is built as "距离" + number + "km", defaulting to 50; loadProducts strips those
        // parts again to get the distance parameter.
        distanceText.setText("距离" + storage.decodeString("location_distance", "50") + "km");


        // When opened with the openMap extra, the fragment sends the user straight to MapActivity
        // with the current address, and the pick comes back as request 101.
        if (getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("openMap", false)) {
            Intent intent = new Intent(getActivity(), MapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("obj", address);
            intent.putExtras(bundle);
            intent.putExtra("disableBack", true);
            startActivityForResult(intent, 101);
        }

        // The permission flow runs only when location was not marked denied and either stored
        // coordinate is 0, so a saved location skips it.
        if (!storage.decodeBool("location-denied")) {
            double lat = storage.decodeDouble("location_lat");
            double lng = storage.decodeDouble("location_lng");

            if (lat == 0 || lng == 0) {
                FragmentActivity mActivity = getActivity();

                PermissionRequest permissionRequest = new PermissionRequest(mActivity);
                permissionRequest.addPermission("android.permission.ACCESS_FINE_LOCATION");
                permissionRequest.addPermission("android.permission.ACCESS_COARSE_LOCATION");
                permissionRequest.request(new MapPermissionCallback(this));
            }

        }
    }

    @Override
    public final void refreshData() {
        // autoRefresh fires the onRefresh listener set in bindListeners, so this reloads
        // categories and product page 1.
        this.refreshLayout.autoRefresh();
    }

    @Override
    public final void bindListeners() {

        addressText.setOnClickListener(new HeaderClickListener(this, 0));

        distanceText.setOnClickListener(new DialogClickListener(10, this));

        // Pull-to-refresh reloads categories and restarts products at page 1, while load-more
        // appends the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener() {
            @Override
            public final void onRefresh() {
                NearbyFragment fragment = NearbyFragment.this;
                GetRequest activityRequest = new GetRequest(fragment);
                activityRequest.setApi("categories");
                activityRequest.request(new CategoryRequestCallback(fragment, fragment));
                fragment.loadProducts(false);
            }

            @Override
            public final void onLoadMore() {
                NearbyFragment.this.loadProducts(true);
            }
        });

        this.categoryAdapter.setOnItemClickListener(new NearbyListener(this));

        locateButton.setOnClickListener(new HeaderClickListener(this, 1));

        this.productAdapter.setOnItemClickListener(new DialogCallback(13, this));
    }

    @Override
    public final int layoutId() {
        return R.layout.home_nearby;
    }

    @Override
    public final void onLazyLoad() {
    }

    /**
     * Stops and drops any running client first, so a repeated request never leaves two clients
     * delivering fixes. It then asks for both location permissions again, with
     * LocationPermissionCallback handling the answer.
     */
    public static void requestLocation(NearbyFragment fragment) {
        LocationClient locationClient = fragment.locationClient;
        if (locationClient != null) {
            locationClient.stop();
            fragment.locationClient = null;
        }
        Context mContext = fragment.getContext();

        PermissionRequest permissionRequest = new PermissionRequest(mContext);
        permissionRequest.addPermission("android.permission.ACCESS_FINE_LOCATION");
        permissionRequest.addPermission("android.permission.ACCESS_COARSE_LOCATION");
        permissionRequest.request(new LocationPermissionCallback(fragment));
    }

    public final void loadProducts(final boolean loadMore) {
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }

        // The distance is read back from the label, e.g. "距离50km" becomes "50", so the value sent
        // is always the one shown.
        String distance = this.distanceText.getText().toString().replace("距离", "").replace("km", "");

        GetRequest activityRequest = new GetRequest(this);
        ProductRequest productRequest = new ProductRequest();
        productRequest.setApi("products");
        productRequest.setDistance(distance);
        // Coordinates are sent as text; with no location yet they go out as "0.0".
        productRequest.setLat(this.latitude + "");
        productRequest.setLng(this.longitude + "");
        productRequest.setPage(this.page + "");
        productRequest.setDefaultPerPage();
        activityRequest.setParams(productRequest);

        activityRequest.request(new HttpCallback<List<Product>>(this) {
                    @Override
                    public final void onStart(Call call) {
                    }

                    @Override
                    public final void onSuccess(List<Product> products) {

                        // Fewer than 20 items is taken as the last page and turns off load-more;
                        // e.g. page 3 returning 12 items stops further paging, while exactly 20
                        // keeps it on.
                        if (products.size() < 20) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }

                        // The empty view shows only when the first page is empty; an empty later
                        // page keeps the existing list visible.
                        if (products.size() == 0 && page == 1) {
                            NearbyFragment.this.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            NearbyFragment.this.emptyView.setVisibility(View.GONE);
                        }

                        if (loadMore) {
                            productAdapter.addData(products);
                        } else {
                            productAdapter.setNewData(products);
                        }
                    }

                    @Override
                    public final void onFinish(Call call) {
                        // Whichever of refresh or load-more started this request is the one whose
                        // animation is ended here.
                        super.onFinish(call);
                        if (loadMore) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }
                }
        );
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 202 for request 101 is applied. The returned address replaces the current
        // one, its text is saved and shown with "null" parts removed, and its coordinates become
        // the ones used by the refresh that follows.
        if (requestCode == 101 && resultCode == 202) {
            this.address = data.getParcelableExtra("obj");
            String address = this.address.getProvince() + " " + this.address.getCity() + " " + this.address.getDistrict();
            storage.encode("address_show", address);
            this.addressText.setText(address.replaceAll("null", ""));

            AddressBean selected = this.address;
            if (selected != null) {
                this.latitude = selected.getLat();
                this.longitude = this.address.getLng();
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // locationClient is still null when location never started; the exception from stop is
            // caught and ignored.
            locationClient.stop();
        } catch (Exception ex) {

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // User info is requested from auth/me on every resume and handled by UserInfoLoadCallback.
        GetRequest activityRequest = new GetRequest(this);
        activityRequest.setApi("auth/me");
        activityRequest.request(new UserInfoLoadCallback(this, this));
    }
}
