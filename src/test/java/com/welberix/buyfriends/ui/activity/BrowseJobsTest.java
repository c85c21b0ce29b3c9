/*
 * Drives the browsing screens against the stub server. It covers category lists opened with the
 * categories the server returns, and the filter drawer with its hardware buttons. It also covers
 * keyword search with its stored history and paging, user search, and the scan screen's result and
 * camera refusal. The @Before step resets the stored session and position, so each test starts
 * logged out at the same place.
 */
package com.welberix.buyfriends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Browse a category, filter it, search products and users, scan a QR code.
 */
public class BrowseJobsTest extends AppTest {

    @Before
    public void clean() {
        // Removing these keys logs the app out, drops any distance limit and clears the history.
        // The fixed position is the one the paging tests list their products at.
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{"token", "user_id", "location_distance", "history"});
        MMKV.defaultMMKV().encode("location_lat", 39.9087);
        MMKV.defaultMMKV().encode("location_lng", 116.3975);
    }

    /** The goods list of category index i, opened the way a Home category tile opens it. */
    private static GoodsListActivity goods(int i) {
        // The categories come straight from the server and go through Gson into the same bean the
        // screen gets from the Home tile, passed whole along with the chosen category.
        CateDataBean data = new Gson().fromJson(call("GET", "categories", null, null), CateDataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("cateBean", data.getCategories().get(i))
                .putExtra("mCateDataBean", data);
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    private static FilterGoodsDialog filter(Activity a) {
        a.findViewById(R.id.iv_cate_detail_icon).performClick();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // Searching from the last child finds the newest drawer, so a drawer added by a later
        // click is found before any left from an earlier one.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof FilterGoodsDialog) {
                return (FilterGoodsDialog) decor.getChildAt(i);
            }
        }
        throw new AssertionError("no filter drawer shown");
    }

    private static java.util.List<String> names(GoodsListActivity a) {
        // Reuses HomeJobsTest's helper for the names of the adapter's products.
        return app.home.HomeJobsTest.names(a.productAdapter.getData());
    }

    @Test
    public void aCategoryListsItsGoodsNearMe() {
        GoodsListActivity a = goods(0);
        settle(() -> names(a).contains("Apple MacBook Air 2020"));
        assertTrue(names(a).contains("Lenovo ThinkPad X1 2019"));
        assertFalse(names(a).contains("Huawei Mate 40"));
        assertEquals("电脑", a.titleText.getText().toString());
        assertEquals(View.GONE, a.headerLayout.getVisibility());
    }

    @Test
    public void aCategorysNextPageBringsTheRestOnce() {
        // Each paging test logs in its own phone, so its listings belong to a separate user; the
        // finally block removes them even when an assertion fails.
        String token = login("13800000033");
        java.util.List<Integer> mine = listings(token, "Paged laptop", 21, 39.9087, 116.3975);
        try {
            GoodsListActivity a = goods(0);
            // The first page stops at 20 of the at least 21 listings here. autoLoadMore must then
            // add the rest with no id twice, which ids checks.
            settle(() -> a.productAdapter.getData().size() == 20);
            a.refreshLayout.autoLoadMore();
            settle(() -> a.productAdapter.getData().size() > 20);
            assertTrue(ids(a.productAdapter.getData()).containsAll(mine));
        } finally {
            delist(token, mine);
        }
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyHeader() {
        // A distance limit of 10 and a different position leave category 1 with nothing, so the
        // header shows and the adapter holds zero items.
        MMKV.defaultMMKV().encode("location_distance", "10");
        MMKV.defaultMMKV().encode("location_lat", 23.1124);
        MMKV.defaultMMKV().encode("location_lng", 113.3311);
        GoodsListActivity a = goods(1);
        settle(() -> a.headerLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, a.productAdapter.getItemCount());
    }

    @Test
    public void aBrandFilterNarrowsTheListAndIsRememberedForTheCategory() {
        GoodsListActivity a = goods(0);
        settle(() -> names(a).contains("Apple MacBook Air 2020"));

        FilterGoodsDialog dialog = filter(a);
        assertEquals(View.VISIBLE, dialog.computerLayout.getVisibility());
        // 667 is the id of a brand radio button in the drawer. Confirming reloads the list with
        // that brand, which filterBean holds as brand id 12.
        dialog.findViewById(667).performClick();
        dialog.confirmButton.performClick();
        settle(() -> !names(a).contains("Apple MacBook Air 2020"));
        assertTrue(names(a).contains("Lenovo ThinkPad X1 2019"));
        assertEquals("12", a.filterBean.getBrandId());

        // A new drawer opened on the same screen must show the same brand still checked.
        assertTrue(((RadioButton) filter(a).findViewById(667)).isChecked());
    }

    /** A listed laptop near the user, with the memory code given. */
    private static void laptop(String token, String name, int ram) {
        // Posts a laptop in category 1 with the given ram code, then activates it for free so it
        // is listed.
        int id = call("POST", "products", token, "{\"name\":\"" + name + "\",\"price\":\"3000\",\"categoryId\":1,"
                + "\"computer\":{\"ram\":" + ram + "}}").get("id").getAsInt();
        call("POST", "products/active", token, "{\"productId\":" + id + ",\"method\":\"free\"}");
    }

    @Test
    public void aHardwareFilterSendsTheButtonsCodeOrRangeOfCodes() {
        String token = login("13800000016");
        // The user is placed close to the fixed position before listing the three laptops, so they
        // show in category 0.
        call("PUT", "auth/me", token, "{\"lat\":\"39.91\",\"lng\":\"116.40\"}");
        laptop(token, "Dell 4GB", 2);
        laptop(token, "Dell 16GB", 4);
        laptop(token, "Dell 32GB", 5);
        GoodsListActivity a = goods(0);
        settle(() -> names(a).contains("Dell 32GB"));

        FilterGoodsDialog dialog = filter(a);
        dialog.findViewById(R.id.btn_16gb).performClick();
        dialog.confirmButton.performClick();
        // The 16 GB button sends only code 4. Dell 32GB, with code 5, drops out and Dell 16GB
        // stays; the Apple laptop drops out too.
        settle(() -> !names(a).contains("Dell 32GB"));
        assertTrue(names(a).contains("Dell 16GB"));
        assertFalse(names(a).contains("Apple MacBook Air 2020"));

        dialog = filter(a);
        dialog.findViewById(R.id.btn8GB_above).performClick();
        dialog.confirmButton.performClick();
        // The 8 GB and above button sends a range of codes. It holds 4, 5 and the Apple laptop's
        // code but not 2, so only Dell 4GB is left out.
        settle(() -> names(a).contains("Dell 32GB"));
        assertTrue(names(a).containsAll(Arrays.asList("Dell 16GB", "Apple MacBook Air 2020")));
        assertFalse(names(a).contains("Dell 4GB"));

        dialog = filter(a);
        // The all button sits in the expanded panel, so the panel is opened first; with all
        // chosen, the list again holds every laptop, Dell 4GB included.
        dialog.expandPanel.performClick();
        dialog.findViewById(R.id.btn_all).performClick();
        dialog.confirmButton.performClick();
        settle(() -> names(a).contains("Dell 4GB"));
        assertTrue(names(a).containsAll(Arrays.asList("Dell 16GB", "Dell 32GB", "Lenovo ThinkPad X1 2019")));
    }

    @Test
    public void aSearchIsKeptInTheHistoryAndOpensTheResults() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        a.searchInput.setText("apple");
        a.findViewById(R.id.tv_search).performClick();

        // The history was cleared in clean, so after one search it holds just this keyword.
        assertEquals("apple", MMKV.defaultMMKV().decodeString("history"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        settle(() -> app.home.HomeJobsTest.names(r.productAdapter.getData()).contains("Apple iPhone 13"));
        assertFalse(app.home.HomeJobsTest.names(r.productAdapter.getData()).contains("Huawei Mate 40"));
        assertEquals(View.GONE, r.emptyLayout.getVisibility());
    }

    @Test
    public void aSearchsNextPageBringsTheRestOnce() {
        String token = login("13800000034");
        java.util.List<Integer> mine = listings(token, "Pagedsearch", 21, 39.9087, 116.3975);
        try {
            // The keyword is lower case while the listings are named Pagedsearch 1 to 21, so the
            // search must ignore case. Only these listings match, so the second page brings the
            // count to exactly 21.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("obj", "pagedsearch");
            SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
            settle(() -> r.productAdapter.getData().size() == 20);
            r.refreshLayout.autoLoadMore();
            settle(() -> r.productAdapter.getData().size() == 21);
            assertTrue(ids(r.productAdapter.getData()).containsAll(mine));
        } finally {
            delist(token, mine);
        }
    }

    @Test
    public void aSearchFindsUsersByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("obj", "娜");
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // A user matches the name while no product does, so the test waits for one user and the
        // empty layout shown together.
        settle(() -> r.userAdapter.getItemCount() == 1 && r.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("娜", ((UserInfoBean) r.userAdapter.getItem(0)).getFirstName());

        ((ViewGroup) r.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        // The tab layout's first child holds the tab views; the click above on index 1 picks the
        // second tab, which must show the product list.
        assertEquals(View.VISIBLE, r.productList.getVisibility());
    }

    @Test
    public void theHistoryListsEachKeywordOnceNewestFirst() {
        MMKV.defaultMMKV().encode("history", "apple,huawei");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList("apple", "huawei"), a.historyAdapter.items);

        a.searchInput.setText("huawei");
        a.findViewById(R.id.tv_search).performClick();
        a.searchInput.setText("lenovo");
        a.findViewById(R.id.tv_search).performClick();
        // A keyword already stored keeps its place and is not added again, while a new one goes in
        // front. apple,huawei stays as it is after searching huawei, then lenovo gives
        // lenovo,apple,huawei.
        assertEquals("lenovo,apple,huawei", MMKV.defaultMMKV().decodeString("history"));
    }

    @Test
    public void aScannedCodeIsReturnedToTheCaller() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("obj", "扫码");
        ScanActivity a = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();

        // The scan callback is called directly. The screen must finish with result code 503 and
        // carry the scanned text in the scan extra.
        a.onScanQRCodeSuccess("https://shop.example/p/1");
        assertTrue(a.isFinishing());
        assertEquals(503, shadowOf(a).getResultCode());
        assertEquals("https://shop.example/p/1", shadowOf(a).getResultIntent().getStringExtra("scan"));
    }

    @Test
    public void aCameraRefusedForGoodSendsTheUserToTheSettings() {
        ScanActivity a = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Idling lets the screen's camera permission request go out; its request code is then
        // echoed back with a denial.
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // Robolectric reports no rationale to show by default, so the denial counts as permanent.
        // The screen must then show a toast and start an activity for result with request code
        // 1025.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("被永久拒绝授权，请手动授予相机权限", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1025, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }
}
