/*
 * Robolectric tests of the profile tab for a logged-in user, checked against the live server. They
 * cover the counts, name, rating and listings, the chat token and stored phone, the screens each
 * entry opens, and the edit button before data has loaded. Expected values come from auth/me where
 * the server can change them.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.ui.activity.FansActivity;
import com.welberix.buyfriends.ui.activity.FollowActivity;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.welberix.buyfriends.ui.activity.PingjiActivity;
import com.welberix.buyfriends.ui.activity.ProfileEditActivity;
import com.welberix.buyfriends.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * My profile: counts, name, rating and my listings on the profile tab, and the screens it leads to.
 */
public class ProfileJobsTest extends AppTest {

    @Before
    public void clean() {
        // Removes the session keys and the Authorization header, so each test's login starts
        // fresh.
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{"token", "user_id", "chatToken", "head_url"});
        network.HttpClient.getInstance().headers.remove("Authorization");
    }

    /** Main opened on the profile tab, as after a login; waits until the profile has loaded. */
    private static ProfileFragment profile(MainActivity main) {
        ProfileFragment f = (ProfileFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_profile));
        // Both the user info and the product list arrive asynchronously; the test waits for both.
        await(() -> f.userInfo != null && f.products != null);
        return f;
    }

    private static MainActivity main() {
        // The "index" extra opens MainActivity on the profile tab.
        Intent intent = new Intent().putExtra("index", R.id.tab_profile);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void profileTabShowsMyCountsRatingAndListings() {
        String token = login("13800000002");
        JsonObject me = call("GET", "auth/me", token, null);
        ProfileFragment f = profile(main());
        // The counts are compared with the server's live followers and followings, not with fixed
        // numbers.
        await(() -> f.followerCountView.getText().toString().equals(me.get("followers").getAsString())
                && f.followingCountView.getText().toString().equals(me.get("followings").getAsString()));
        // The first name comes first: "娜" is the first name, as the edit test shows.
        assertEquals("娜 李", f.nicknameView.getText().toString());
        // genderAgeView shows the street followed by the city.
        assertEquals("中关村大街 北京市", f.genderAgeView.getText().toString());
        // The rating is shown as the float's default string form.
        assertEquals(me.get("rating").getAsFloat() + "", f.ratingView.getText().toString());
        assertFalse(f.productAdapter.getData().isEmpty());
        for (Object p : f.productAdapter.getData()) {
            // Every listing shown must belong to user 2.
            assertEquals(2, ((Product) p).getUserId());
        }
        assertEquals("13800000002", MMKV.defaultMMKV().decodeString("user_phone"));
        // The chat token starts with "chat:2:", which ties it to user 2.
        await(() -> MMKV.defaultMMKV().decodeString("chatToken", "").startsWith("chat:2:"));
    }

    @Test
    public void noReviewsShowsNoRating() {
        login("13800000003");
        ProfileFragment f = profile(main());
        // A user with no reviews gets the "暂无评级" text in place of a number.
        assertEquals("暂无评级", f.ratingView.getText().toString());
    }

    @Test
    public void profileEntriesOpenTheirScreens() {
        login("13800000002");
        MainActivity main = main();
        ProfileFragment f = profile(main);
        // Edit passes the loaded UserInfoBean as the "obj" extra.
        f.editButton.performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("娜", ((UserInfoBean) edit.getParcelableExtra("obj")).getFirstName());
        // Each entry is mapped to its screen as the code stands: rating to FollowActivity,
        // following to FansActivity, rl_collect to PingjiActivity and share to SettingActivity.
        f.ratingLayout.performClick();
        assertEquals(FollowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        f.followingLayout.performClick();
        assertEquals(FansActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        f.getView().findViewById(R.id.rl_collect).performClick();
        assertEquals(PingjiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        f.shareButton.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editBeforeTheProfileLoadedDoesNothing() {
        login("13800000002");
        MainActivity main = main();
        ProfileFragment f = (ProfileFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_profile));
        // Setting userInfo to null makes edit run as if the profile had not loaded, and then no
        // screen may start.
        f.userInfo = null;
        f.editButton.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
