/*
 * Drives the map picker and the city picker under Robolectric against the test server. Each map
 * test builds MapActivity from an AddressBean carried in the "obj" extra, acts on its views, then
 * checks the activity's result and what reached the server or MMKV. The @Before step wipes the
 * login, the cached location and the remembered city, so every test starts as a guest with no
 * chosen city. Tests that need an account log in themselves, and asynchronous work is waited on
 * through settle or by idling the main looper.
 */
package com.welberix.buyfriends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.AddressBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import city.CityDataSource;

/**
 * Pick an address on the map (and save it to the profile), choose a city.
 */
public class MapJobsTest extends AppTest {

    @Before
    public void clean() {
        // Removing token and user id leaves the app as a guest. Removing the cached coordinates
        // keeps a place saved by one test from being read back by the guest test, which checks
        // location_lat.
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{"token", "user_id", "location_lat", "location_lng"});
        // The HTTP client is a singleton whose headers outlive a test, so an Authorization header
        // from an earlier login would otherwise still be sent.
        network.HttpClient.getInstance().headers.remove("Authorization");
        // The city source is a singleton too. Clearing lastCity makes a map opened without a city
        // show the default name on its city button, not a city picked by an earlier test.
        CityDataSource.getInstance(RuntimeEnvironment.getApplication()).lastCity = "";
    }

    /**
     * Builds a MapActivity starting at the given coordinates and city, passed as the Parcelable
     * "obj" extra. setup() takes it through create, start and resume, so its views exist when it
     * is returned.
     */
    private static MapActivity map(double lat, double lng, String city) {
        AddressBean start = new AddressBean();
        start.setLat(lat);
        start.setLng(lng);
        start.setCity(city);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("obj", start);
        return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    }

    /** A finger lifted at the middle of the map view: a tap on the map's centre. */
    private static void tapCentre(MapActivity a) {
        View v = a.mapView;
        // Only an ACTION_UP is sent, with down time and event time 0 and no meta state. Its
        // coordinates are half the view's size, so the view must already have been laid out for
        // the tap to land in its middle.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    @Test
    public void aTappedPlaceIsSavedToTheProfileAndReturned() {
        String token = login("13800000077");
        MapActivity a = map(39.915119, 116.403963, "北京市");
        tapCentre(a);
        // The confirm button's alpha reaches 1 once the tapped point resolves to an address; the
        // test waits for that before clicking.
        settle(() -> a.confirmButton.getAlpha() == 1f);

        a.confirmButton.performClick();
        settle(a::isFinishing);
        ShadowActivity shadow = shadowOf(a);
        // Confirming finishes the activity with result code 202 and the picked AddressBean under
        // "obj". The profile fetched with the same token must then hold the street and latitude of
        // that place, compared to 1e-6.
        assertEquals(202, shadow.getResultCode());
        AddressBean back = shadow.getResultIntent().getParcelableExtra("obj");
        assertEquals("东城区", back.getDistrict());
        JsonObject me = call("GET", "auth/me", token, null);
        assertEquals("东长安街", me.get("street").getAsString());
        assertEquals(39.915119, me.get("lat").getAsDouble(), 1e-6);
    }

    @Test
    public void aPlaceFarFromAnyAddressKeepsConfirmDisabled() {
        MapActivity a = map(10.0, 10.0, "北京市");
        shadowOf(Looper.getMainLooper()).idle();
        // Coordinates with no address nearby leave confirm unclickable, with alpha exactly 0.5;
        // the delta of 0f allows no difference.
        assertFalse(a.confirmButton.isClickable());
        assertEquals(0.5f, a.confirmButton.getAlpha(), 0f);
    }

    @Test
    public void aSearchedPlaceOfAGuestIsKeptOnTheDevice() {
        MapActivity a = map(0, 0, null);
        // Zero coordinates and a null city make the map fall back to the default city shown on its
        // button.
        assertEquals("北京", ((TextView) a.findViewById(R.id.city_picker_button)).getText().toString());
        a.searchInput.setText("故宫");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.searchInput.getAdapter().getCount());
        // The item listener is called directly with position 0 and null parent and view, choosing
        // the single suggestion without showing a drop-down.
        a.searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        settle(() -> a.confirmButton.getAlpha() == 1f);

        a.confirmButton.performClick();
        assertEquals(202, shadowOf(a).getResultCode());
        // As a guest, the result is checked right after the click, and the chosen place's latitude
        // is read back from MMKV under location_lat.
        assertEquals(39.924091, MMKV.defaultMMKV().decodeDouble("location_lat"), 1e-6);
    }

    @Test
    public void theChosenCityIsWhereTheMapSearches() {
        MapActivity a = map(0, 0, null);
        a.findViewById(R.id.city_picker_button).performClick();
        // The city button starts the picker for a result. Robolectric does not launch it, so the
        // test builds CitySelectionActivity itself from the captured intent.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CitySelectionActivity.class.getName(), picker.getComponent().getClassName());

        CitySelectionActivity c = Robolectric.buildActivity(CitySelectionActivity.class, picker).setup().get();
        c.searchInput.setText("上");
        RecyclerView list = c.findViewById(R.id.city_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is measured and laid out at 1080×1920 so that findViewHolderForAdapterPosition
        // can return row 1 of the two rows left by the filter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(c.isFinishing());
        assertEquals(2023, shadowOf(c).getResultCode());

        // The picker's result code 2023 is handed back to the map with a null data intent. The map
        // must then show the new city on its button and find one suggestion for a query in that
        // city.
        shadowOf(a).receiveResult(picker, 2023, null);
        assertEquals("上海", ((TextView) a.findViewById(R.id.city_picker_button)).getText().toString());
        a.searchInput.setText("外滩");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.searchInput.getAdapter().getCount());
    }

    @Test
    public void clearingTheCitySearchShowsEveryCityAgain() {
        CitySelectionActivity c = Robolectric.buildActivity(CitySelectionActivity.class).setup().get();
        RecyclerView list = c.findViewById(R.id.city_list);
        // The unfiltered count is kept so the cleared list can be compared with it without fixing
        // the size of the city list.
        int all = list.getAdapter().getItemCount();
        c.searchInput.setText("州");
        assertEquals(View.VISIBLE, c.clearButton.getVisibility());
        assertEquals(7, list.getAdapter().getItemCount());

        // Clearing restores every row and hides the clear button again; typing had shown the
        // button and cut the list to seven rows.
        c.clearButton.performClick();
        assertEquals(all, list.getAdapter().getItemCount());
        assertEquals(View.GONE, c.clearButton.getVisibility());
    }
}
