/*
 * Lets the user pick an address on a Baidu map, starting from an optional incoming AddressBean. A
 * tapped point is marked and reverse-geocoded into the shared addressBean. Keyword searches run in
 * the selected city and fill the input's dropdown with POI suggestions, whose clicks go to
 * PoiOrCategoryItemClickListener. The confirm button stays dimmed and unclickable until a
 * reverse-geocode result with at least one POI arrives; its click goes to ActionClickListener with
 * code 5. Location fixes arrive every second through MapLocationListener, and the map view and
 * search services follow the activity lifecycle.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import app.callbacks.ActionClickListener;
import app.callbacks.ActionClickListener2;
import app.callbacks.MapLocationListener;
import app.callbacks.PoiOrCategoryItemClickListener;
import app.shop.ui.PoiSuggestionAdapter;

import androidx.activity.result.contract.ActivityResultContracts;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.entity.AddressBean;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

import app.util.ToastUtils;

import city.CityDataSource;

import java.util.List;

public class MapActivity extends BaseActivity {
    public MapView mapView;
    public BaiduMap baiduMap;
    public LocationClient locationClient;
    public Marker marker;
    public MarkerOptions markerOptions;
    public PoiSearch poiSearch;

    public GeoCoder geoCoder;
    public TextView searchButton;
    public ShapeTextView confirmButton;
    public TitleBar titleBar;

    public double initLatitude = 0;
    /**
     * latitude and longitude start at 0, and the locate button treats a latitude of 0 as no fix
     * yet, falling back to the initial coordinates.
     */
    public double latitude = 0;
    public double longitude = 0;
    public double initLongitude = 0;

    /**
     * Set to the first POI of each usable reverse-geocode result; callers clear it before marking
     * a new point, so markLocation dims confirm until that point's result arrives.
     */
    public PoiInfo selectedPoi;
    public boolean userPicked = false;
    public AutoCompleteTextView searchInput;

    public ImageView locateButton;

    /**
     * Starts as the incoming bean or a new one; the reverse-geocode listener overwrites its
     * address and coordinates, and AddressSubmitCallback returns it to the caller.
     */
    public AddressBean addressBean;
    /**
     * When true, the title bar's back arrow and the locate button are hidden; onBackPressed reads
     * the intent extra again instead of this field.
     */
    public boolean disableBack = false;
    /**
     * A value of 1 shows the map read-only, with confirm, locate and search input hidden.
     */
    public int goodsDetailMode;

    /**
     * City used by keyword searches, resolved in initView from the bean, then
     * CityDataSource.lastCity, then a fixed fallback; a city pick replaces it.
     */
    public String city;

    private static final int DEFAULT_VALUE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public final void initView() {
        if (getIntent() != null) {
            disableBack = getIntent().getBooleanExtra("disableBack", false);
        }
        addressBean = getIntent().getParcelableExtra("obj");
        // Without an incoming bean the initial coordinates stay 0, so the start-up marking further
        // down is skipped.
        if (addressBean == null) {
            addressBean = new AddressBean();
        } else {
            initLatitude = addressBean.getLat();
            initLongitude = addressBean.getLng();
            city = addressBean.getCity();
        }

        CityDataSource dataSource = CityDataSource.getInstance(this);

// 如果传入的 city 为空，使用 lastCity 或默认
        if (city == null || city.isEmpty()) {
            if (!dataSource.lastCity.isEmpty()) {
                city = dataSource.lastCity;  // 用上次选的
            } else {
                city = "北京";  // 兜底默认
            }
        }

// 初始化城市按钮
        TextView cityBtn = findViewById(R.id.city_picker_button);
        if (city != null && !city.isEmpty()) {
            cityBtn.setText(city);
        } else if (!dataSource.lastCity.isEmpty()) {
            cityBtn.setText(dataSource.lastCity);
        } else {
            cityBtn.setText("选择城市");
        }

// 注册回调
        ActivityResultLauncher<Intent> citySelectLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The city screen reports a pick with result code 2023; the city is read from
                    // CityDataSource.lastCity, not from the result intent, and the search reruns
                    // with the current input text.
                    if (result.getResultCode() == 2023) {
                        String selectedCity = dataSource.lastCity;
                        city = selectedCity;
                        cityBtn.setText(selectedCity);
                        searchPoi(MapActivity.this, searchInput.getText() == null ? null : searchInput.getText().toString());
                    }
                });

// 点击事件
        cityBtn.setOnClickListener(v -> {
            // The launcher was registered during initView because AndroidX requires registration
            // before the activity is started; this click only launches it.
            Intent intent = new Intent(MapActivity.this, CitySelectionActivity.class);
            citySelectLauncher.launch(intent);
        });
        goodsDetailMode = getIntent().getIntExtra("goodsDetail", DEFAULT_VALUE);
        // 初始化 UI 控件
        RelativeLayout sourceRel = findViewById(R.id.ll_bg);
        locateButton = findViewById(R.id.map_locate);
        // 点击回到当前位置
        locateButton.setOnClickListener(v -> {
            // Zooms to level 18 and centres on the latest fix, or on the initial coordinates while
            // latitude is still 0, then swaps in a fresh marker. Unlike markLocation it sends no
            // reverse-geocode request, so addressBean, selectedPoi and the confirm button keep
            // their state.
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
            if (latitude == 0) {
                latitude = initLatitude;
                longitude = initLongitude;
            }
            LatLng center = new LatLng(latitude, longitude);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(center);
            baiduMap.animateMapStatus(mapStatusUpdate);
            if (marker != null) {
                marker.remove();
            }
            baiduMap.clear();
            BitmapDescriptor icon = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_marker);
            markerOptions = new MarkerOptions().icon(icon).position(center);
            marker = (Marker) baiduMap.addOverlay(markerOptions);

        });
        titleBar = findViewById(R.id.titlebar_view);
        titleBar.setTitle("地址");

        if (disableBack) {
            titleBar.getLeftView().setVisibility(View.INVISIBLE);
        }
        searchInput = findViewById(R.id.map_search_addr_input);
        searchInput.setDropDownVerticalOffset(0);
        mapView = findViewById(R.id.baidu_map_frag);
        confirmButton = findViewById(R.id.map_confirm);
        confirmButton.setClickable(false);
        confirmButton.setAlpha(0.5f);
        searchButton = findViewById(R.id.map_search);
        // Mode 1 hides every editing control; otherwise the locate button is shown only when back
        // is allowed.
        if (goodsDetailMode == 1) {
            confirmButton.setVisibility(View.GONE);
            locateButton.setVisibility(View.GONE);
            searchInput.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            searchInput.setVisibility(View.VISIBLE);
            if (!disableBack) {
                locateButton.setVisibility(View.VISIBLE);
            } else {
                locateButton.setVisibility(View.GONE);
            }
        }
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
        mapView.showZoomControls(false);
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        poiSearch = PoiSearch.newInstance();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                Log.e("", "");
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null or failed result returns early, leaving the previous address, marker
                // title and confirm state as they were.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                try {
                    // A result without POIs also returns here, so a point with no nearby POI keeps
                    // the confirm button disabled.
                    if (reverseGeoCodeResult.getPoiList() == null ||
                            reverseGeoCodeResult.getPoiList().size() <= 0) {
                        return;
                    }

                    // The first POI becomes the selection; while it is non-null, markLocation
                    // leaves confirm enabled.
                    selectedPoi = reverseGeoCodeResult.getPoiList().get(0);
                    addressBean.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                    addressBean.setCity(reverseGeoCodeResult.getAddressDetail().city);
                    addressBean.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
                    addressBean.setStreet(reverseGeoCodeResult.getAddressDetail().street);
                    addressBean.setCountry(reverseGeoCodeResult.getAddressDetail().countryName);
                    addressBean.setLat(reverseGeoCodeResult.getLocation().latitude);
                    addressBean.setLng(reverseGeoCodeResult.getLocation().longitude);
                    // markLocation sets marker before sending the request; any exception in this
                    // block is shown as a toast.
                    marker.setTitle(reverseGeoCodeResult.getAddress());
                    confirmButton.setClickable(true);
                    confirmButton.setAlpha(1.0f);
                } catch (Exception e) {
                    ToastUtils.show(e.getLocalizedMessage());
                }
            }
        });
        // Both initial coordinates must be non-zero to mark at start; selectedPoi is cleared so
        // confirm stays dimmed until this point's result arrives.
        if (initLatitude != 0 && initLongitude != 0) {
            LatLng latLng = new LatLng(initLatitude, initLongitude);
            selectedPoi = null;
            markLocation(latLng);
        }
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        // Fixes are requested in bd09ll, the coordinate type of the Baidu map, every 1000 ms, and
        // delivered to MapLocationListener.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new MapLocationListener(this));
        locationClient.start();

    }

    // 根据关键词在当前城市搜索 POI
    public static void searchPoi(MapActivity activity, String keyword) {
        // Searches activity.city for the keyword, sending a null keyword as empty, and asks only
        // for page 0 with up to 100 results. Results arrive later at the PoiSearchListener set in
        // initListener.
        activity.poiSearch.searchInCity(new PoiCitySearchOption()
                .city(activity.city)
                .keyword(keyword == null ? "" : keyword)
                .pageNum(0)
                .pageCapacity(100)
        );
    }

    /**
     * Last trimmed keyword searched, or empty after the input was cleared; a repeat of it skips
     * the search.
     */
    public String lastKeyword = "";

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Null or empty results return before touching the input, so the previous adapter
                // and dropdown stay as they were.
                if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
                    return;
                }

                List<PoiInfo> suggestions = poiResult.getAllPoi();
                // Each result set gets a new adapter. In the click listener below, this is the
                // anonymous PoiSearchListener, whose activity field holds the screen; the listener
                // also gets the full result and index 0.
                PoiSuggestionAdapter adapter = new PoiSuggestionAdapter(MapActivity.this, suggestions);

                searchInput.setAdapter(adapter);

                // 点击下拉建议
                searchInput.setOnItemClickListener(new PoiOrCategoryItemClickListener(this, poiResult, 0));

                searchInput.showDropDown();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }
        });

        searchButton.setOnClickListener(new ActionClickListener2(3, MapActivity.this));
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // 用户点了地图
                userPicked = true;

                LatLng newCenter = new LatLng(latLng.latitude, latLng.longitude);

                // 清掉可能存在的 POI 旧结果（避免覆盖用户点选）
                selectedPoi = null;

                markLocation(newCenter); // markLocation 负责标记和逆地理编码
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
        confirmButton.setOnClickListener(new ActionClickListener(5, MapActivity.this));
        // setOnClickListener makes a view clickable, so confirm is made unclickable again until a
        // reverse-geocode result enables it.
        confirmButton.setClickable(false);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True while the text is being replaced by a chosen suggestion, so picking an item
                // closes the dropdown instead of starting a new search.
                if (searchInput.isPerformingCompletion()) {
                    searchInput.dismissDropDown();  // 立即关闭
                    return;
                }

                String keyword = searchInput.getText().toString().trim();

                // Compared after trimming, so changing "park" to "park " closes the dropdown
                // without searching again.
                if (lastKeyword.equals(keyword)) {
                    searchInput.dismissDropDown();
                    return;
                }

                lastKeyword = keyword;

                // A clear stores an empty lastKeyword first, so typing "park" again afterwards
                // does search, since "" differs from "park".
                if (keyword.isEmpty()) {
                    searchInput.dismissDropDown();
                    return;
                }

                searchPoi(MapActivity.this, lastKeyword);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public final void refreshViewState() {

    }

    @Override
    public final void onBackPressed() {
        // When the extra is true the back press is ignored completely and the screen stays open.
        if (getIntent() != null) {
            boolean disableBack = getIntent().getBooleanExtra("disableBack", false);
            if (disableBack) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Replaces any marker with one at location, pans the map there and asks for a reverse-geocode
     * result within radius 50. The answer arrives asynchronously at the listener from initView,
     * which fills addressBean and re-enables confirm. The marker must exist before that answer,
     * since the listener sets its title.
     */
    public final void markLocation(LatLng location) {
        if (marker != null) {
            marker.remove();
        }

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(location);
        baiduMap.animateMapStatus(update);

        baiduMap.clear();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker);
        markerOptions = new MarkerOptions().icon(icon).position(location);
        marker = (Marker) baiduMap.addOverlay(markerOptions);

        geoCoder.reverseGeoCode(
                new ReverseGeoCodeOption()
                        .location(location)
                        .newVersion(1)
                        .radius(50)
        );

        if (selectedPoi == null) {
            confirmButton.setClickable(false);
            confirmButton.setAlpha(0.5f);
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the map view, POI search, geocoder and location client; an exception during
        // release is caught so super.onDestroy still runs.
        try {
            baiduMap.setMyLocationEnabled(false);
            mapView.onDestroy();
            mapView = null;
            poiSearch.destroy();
            geoCoder.destroy();
            locationClient.stop();
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * POI search results of this screen; keeps the screen for the suggestion clicks.
     */
    public abstract class PoiSearchListener implements OnGetPoiSearchResultListener {
        public final MapActivity activity = MapActivity.this;
    }
}
