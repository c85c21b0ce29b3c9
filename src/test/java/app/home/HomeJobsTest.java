/*
 * Robolectric tests of the home flows against the test server. They cover the nearby list on the
 * home tab and its location from the profile, a device fix and the map picker, the distance dialog
 * and its stored radius, and the "wanted" tab with paging and its empty view. State passes between
 * the UI and MMKV through the location_* and address_show keys. settle is given the condition the
 * asynchronous load must reach before the assertions run.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.AddressBean;
import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.welberix.buyfriends.ui.activity.MapActivity;
import com.welberix.buyfriends.ui.dialog.FilterDistanceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby products, my location from Home, the search radius, the "wanted" tab.
 */
public class HomeJobsTest extends AppTest {

    /**
     * Every test starts as a guest with no stored location, radius, address or denial flag. The
     * Authorization header on the shared HttpClient is removed, since a previous login would
     * otherwise carry over.
     */
    @Before
    public void clean() {
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{"token", "user_id", "location_lat", "location_lng",
                "location_distance", "address_show", "location-denied"});
        network.HttpClient.getInstance().headers.remove("Authorization");
    }

    @After
    public void noFix() {
        // Clears the device-fix property one test sets, so later tests do not receive a location
        // fix.
        System.clearProperty("buyfriends.location");
    }

    /**
     * Stores a location in the same MMKV keys the home screen persists. For example, at(39.9087,
     * 116.3975) puts the user in central Beijing.
     */
    private static void at(double lat, double lng) {
        MMKV.defaultMMKV().encode("location_lat", lat);
        MMKV.defaultMMKV().encode("location_lng", lng);
    }

    private static MainActivity main() {
        // setup drives the activity through create, start and resume, so the tab fragments exist.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static NearbyFragment home(MainActivity a) {
        // Tab fragments are tagged with their tab id as a string.
        return (NearbyFragment) a.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_home));
    }

    public static List<String> names(List<Product> products) {
        List<String> out = new ArrayList<>();
        for (Product p : products) {
            out.add(p.getName());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T popup(Activity a, Class<T> type) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // Walks the decor view's children from last to first, so the most recently added popup of
        // the type is found. No match raises AssertionError.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i))) {
                return (T) decor.getChildAt(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void homeListsProductsNearTheProfileAddressAndTheCategories() {
        login("13800000001");
        at(39.9087, 116.3975);
        NearbyFragment f = home(main());

        // Products and categories load separately, so the test waits for both before reading the
        // labels.
        settle(() -> names(f.productAdapter.getData()).contains("Huawei Mate 40") && f.categoryAdapter.getItemCount() >= 2);
        // The default radius label is 50km, and the list contains only products within that range
        // of Beijing.
        assertEquals("距离50km", f.distanceText.getText().toString());
        assertEquals("北京市 北京市 东长安街", f.addressText.getText().toString());
        assertTrue(names(f.productAdapter.getData()).contains("Apple MacBook Air 2020"));
        // The iPhone listing lies in Shanghai and falls outside 50 km of this Beijing location.
        assertFalse(names(f.productAdapter.getData()).contains("Apple iPhone 13"));
        assertEquals(View.GONE, f.emptyView.getVisibility());
    }

    @Test
    public void aDeviceFixSetsTheAddressAndTheListOfAGuest() {
        // Both location permissions are granted and the property supplies a fix in Shanghai. The
        // guest has no stored location, so the fix is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("buyfriends.location", "31.2304,121.4737");
        NearbyFragment f = home(main());

        settle(() -> names(f.productAdapter.getData()).contains("Apple iPhone 13"));
        assertFalse(names(f.productAdapter.getData()).contains("Apple MacBook Air 2020"));
        // The fix is written back to MMKV, so the location persists.
        assertEquals(31.2304, MMKV.defaultMMKV().decodeDouble("location_lat"), 1e-6);
        assertTrue(f.addressText.getText().toString().startsWith("上海市 上海市"));
    }

    @Test
    public void theAddressLabelOpensTheMapAndItsAnswerMovesTheList() {
        login("13800000001");
        at(39.9087, 116.3975);
        MainActivity a = main();
        NearbyFragment f = home(a);
        settle(() -> names(f.productAdapter.getData()).contains("Apple MacBook Air 2020"));

        // The address label starts MapActivity for a result.
        f.addressText.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), started.getComponent().getClassName());
        AddressBean address = new AddressBean();
        address.setProvince("上海市");
        address.setCity("上海市");
        address.setDistrict("黄浦区");
        address.setLat(31.2304);
        address.setLng(121.4737);
        // Result code 202 with the chosen AddressBean under "obj" moves the search to that
        // address.
        shadowOf(a).receiveResult(started, 202, new Intent().putExtra("obj", address));

        settle(() -> names(f.productAdapter.getData()).contains("Apple iPhone 13"));
        assertFalse(names(f.productAdapter.getData()).contains("Apple MacBook Air 2020"));
        // The label joins province, city and district with spaces, and the same text is saved as
        // address_show.
        assertEquals("上海市 上海市 黄浦区", f.addressText.getText().toString());
        assertEquals("上海市 上海市 黄浦区", MMKV.defaultMMKV().decodeString("address_show"));
    }

    @Test
    public void aSmallerRadiusNarrowsTheListAndIsKept() {
        login("13800000001");
        at(39.9087, 116.3975);
        MainActivity a = main();
        NearbyFragment f = home(a);
        settle(() -> names(f.productAdapter.getData()).contains("Lenovo ThinkPad X1 2019"));

        // The distance label opens FilterDistanceDialog as a view on the decor view.
        f.distanceText.performClick();
        FilterDistanceDialog dialog = popup(a, FilterDistanceDialog.class);
        // With no stored radius, rb_02, the 50 km band, starts checked.
        assertTrue(((CheckBox) dialog.findViewById(R.id.rb_02)).isChecked());
        ((CheckBox) dialog.findViewById(R.id.rb_01)).performClick();
        // The back key closes the dialog. After that the 10 km choice is applied and the list
        // reloads.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        settle(() -> !names(f.productAdapter.getData()).contains("Lenovo ThinkPad X1 2019"));
        assertEquals("距离10km", f.distanceText.getText().toString());
        // The radius is stored as a string, "10".
        assertEquals("10", MMKV.defaultMMKV().decodeString("location_distance"));
        assertTrue(names(f.productAdapter.getData()).contains("Apple MacBook Air 2020"));
    }

    /**
     * A stored radius decides which band is checked when the dialog opens: "120" checks rb_04 and
     * leaves rb_02 unchecked.
     */
    @Test
    public void theDistanceDialogOpensOnTheStoredBand() {
        MMKV.defaultMMKV().encode("location_distance", "120");
        at(39.9087, 116.3975);
        MainActivity a = main();
        home(a).distanceText.performClick();

        FilterDistanceDialog dialog = popup(a, FilterDistanceDialog.class);
        assertTrue(((CheckBox) dialog.findViewById(R.id.rb_04)).isChecked());
        assertTrue(!((CheckBox) dialog.findViewById(R.id.rb_02)).isChecked());
    }

    @Test
    public void theWantedTabListsProductsWithOffers() {
        at(39.9087, 116.3975);
        MainActivity a = main();
        a.findViewById(R.id.tab_category).performClick();
        // Idling the main looper commits the fragment transaction before the tag lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NearbyProductsFragment f = (NearbyProductsFragment) a.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_category));

        settle(() -> names(f.adapter.getData()).contains("Lenovo ThinkPad X1 2019"));
        // Only products that have offers appear on the wanted tab, so the MacBook, which has no
        // offer, is left out.
        assertFalse(names(f.adapter.getData()).contains("Apple MacBook Air 2020"));
        assertEquals(View.GONE, f.emptyView.getVisibility());
    }

    @Test
    public void theWantedTabsNextPageBringsTheRestOnce() {
        // A fresh seller lists 21 "Wanted" items at a location far from the other fixtures, and a
        // second user offers 90 on each. That is one item more than the 20 the first page holds.
        String seller = login("13800000031");
        List<Integer> mine = listings(seller, "Wanted", 21, 43.8256, 87.6168);
        String buyer = login("13800000032");
        for (int id : mine) {
            call("POST", "products/offer", buyer, "{\"productId\":" + id + ",\"price\":\"90\"}");
        }
        try {
            MainActivity a = main();
            a.findViewById(R.id.tab_category).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            NearbyProductsFragment f = (NearbyProductsFragment) a.getSupportFragmentManager()
                    .findFragmentByTag(String.valueOf(R.id.tab_category));
            // The first page stops at exactly 20, and loading more must bring in the 21st and
            // every other listing of the seller.
            settle(() -> f.adapter.getData().size() == 20);
            f.refreshLayout.autoLoadMore();
            settle(() -> f.adapter.getData().size() > 20);
            assertTrue(ids(f.adapter.getData()).containsAll(mine));
        } finally {
            // Delisting in finally removes the listings even when an assertion fails, so other
            // tests see the server unchanged.
            delist(seller, mine);
        }
    }

    @Test
    public void anEmptyWantedListShowsTheEmptyView() {
        // A 10 km radius around this location matches nothing, so the empty view shows and the
        // adapter stays empty.
        at(23.1124, 113.3311);
        MMKV.defaultMMKV().encode("location_distance", "10");
        MainActivity a = main();
        a.findViewById(R.id.tab_category).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NearbyProductsFragment f = (NearbyProductsFragment) a.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_category));

        settle(() -> f.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, f.adapter.getItemCount());
    }
}
