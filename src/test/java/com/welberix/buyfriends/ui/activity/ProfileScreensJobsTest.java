/*
 * Drives the profile screens end to end against the backend reached through AppTest's login, call,
 * await, listings and delist helpers. Each test logs in an existing user over HTTP, builds an
 * activity with Robolectric, works its views, and then checks both the screen and what the server
 * stored. Every test starts with no stored token or user id and no Authorization header, and
 * afterwards the third user's profile is written back so edits made here don't reach other tests.
 * Lists fill asynchronously, so rows are found by polling the RecyclerView's attached children for
 * a user name, and follow state is set through the API before a screen opens.
 */
package com.welberix.buyfriends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.AddressBean;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.ui.dialog.SelectPhotoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Edit my profile, followers and follow back, followings, reviews about me, about, feedback, the
 * other settings entries.
 */
public class ProfileScreensJobsTest extends AppTest {

    @Before
    public void clean() {
        // Both the stored session keys and the client's Authorization header are cleared, so every
        // test starts logged out and no header from an earlier login can still be sent.
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{"token", "user_id"});
        network.HttpClient.getInstance().headers.remove("Authorization");
    }

    @After
    public void restoreUser3() {
        // Puts back the exact name, address and coordinates that
        // editProfileSavesNameAndPickedPlace asserts before it changes them, so that test reads
        // the same values in any run order.
        String token = login("13800000003");
        call("PUT", "auth/me", token, "{\"firstName\":\"芳\",\"lastName\":\"王\",\"country\":\"中国\",\"province\":\"上海市\","
                + "\"city\":\"上海市\",\"street\":\"南京东路\",\"lat\":\"31.2304\",\"lng\":\"121.4737\"}");
        // The login above leaves session keys behind, so they are cleared again before the next
        // test.
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{"token", "user_id"});
    }

    private static <T extends android.app.Activity> T start(Class<T> type) {
        // setup() runs create, start and resume, so views and click listeners exist before a test
        // touches them.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String started(android.app.Activity a) {
        // Each call consumes the next intent from the shadow's started-activity queue, so
        // consecutive calls return consecutive launches; with nothing launched,
        // getNextStartedActivity returns null and getComponent throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The shown row of the list whose user name reads name. */
    private static View row(RecyclerView list, String name) {
        // The await lambda's result is not kept, so the row is looked up once more after it
        // appears.
        await(() -> find(list, name) != null);
        return find(list, name);
    }

    /**
     * Only children attached to the list are scanned, meaning rows laid out on screen rather than
     * every adapter item; returns null when no row's username text matches.
     */
    private static View find(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.username)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** The profile editor opened with my profile, as the profile tab's edit icon opens it. */
    private static ProfileEditActivity editScreen(String token) {
        // The profile is fetched fresh from the server, so the editor shows whatever restoreUser3
        // last wrote rather than a cached copy.
        UserInfoBean me = new Gson().fromJson(call("GET", "auth/me", token, null), UserInfoBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileEditActivity.class).putExtra("obj", me);
        return Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
    }

    private static void follow(String token, int id, boolean on) {
        // on=false sends an unfollow, which the tests use to put the follow state back; the target
        // id goes out as a JSON string.
        call("POST", "auth/me/follow", token, "{\"following\":" + on + ",\"followingId\":\"" + id + "\"}");
    }

    @Test
    public void editProfileSavesNameAndPickedPlace() {
        String token = login("13800000003");
        ProfileEditActivity a = editScreen(token);
        assertEquals("芳", a.nicknameEdit.getText().toString());
        assertEquals("南京东路", a.regionText.getText().toString());
        // Tapping the region launches MapActivity; Robolectric does not run it, so the map's
        // answer is faked below with result code 202 and an AddressBean in the "obj" extra.
        a.regionText.performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        AddressBean picked = new AddressBean();
        picked.setCountry("中国");
        picked.setProvince("浙江省");
        picked.setCity("杭州市");
        picked.setDistrict("西湖区");
        picked.setLat(30.25);
        picked.setLng(120.15);
        shadowOf(a).receiveResult(map, 202, new Intent().putExtra("obj", picked));
        // After the result arrives, the picked city is shown in birthdayText.
        assertEquals("杭州市", a.birthdayText.getText().toString());
        a.nicknameEdit.setText("小芳");
        a.saveButton.performClick();
        // Saving is asynchronous; the screen finishes only after the server answers, so the toast
        // and stored values are read after that.
        await(a::isFinishing);
        assertEquals("信息修改成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = call("GET", "auth/me", token, null);
        assertEquals("小芳", saved.get("firstName").getAsString());
        // The server stores the picked city in city and the picked district in street, replacing
        // the previous street value.
        assertEquals("杭州市", saved.get("city").getAsString());
        assertEquals("西湖区", saved.get("street").getAsString());
        assertEquals(30.25, saved.get("lat").getAsDouble(), 1e-9);
        // The chat library's user cache must hold first and last name joined by one space: the new
        // nickname plus the unchanged last name.
        assertEquals("小芳 王", io.rong.imkit.userinfo.RongUserInfoManager.getInstance()
                .getUserInfo(MMKV.defaultMMKV().decodeString("user_id")).getName());
    }

    @Test
    public void avatarChoiceOpensThePicker() {
        // The permissions are granted up front so the avatar click goes straight to the chooser
        // instead of a runtime permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String token = login("13800000003");
        ProfileEditActivity a = editScreen(token);
        a.avatarLayout.performClick();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // SelectPhotoDialog is added as the top child of the activity's decor view, not as a
        // separate window, so the last child is checked.
        await(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof SelectPhotoDialog);
        SelectPhotoDialog dialog = (SelectPhotoDialog) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(Arrays.asList("拍照", "相册"), dialog.items);
        await(() -> dialog.photoList.getChildCount() == 2);
        // The second item opens the album, which launches a picker activity from the
        // com.luck.picture.lib package.
        dialog.photoList.getChildAt(1).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib"));
    }

    @Test
    public void followerCanBeFollowedBack() {
        // The first user follows the second and the second is made not to follow back, so the fans
        // list shows that follower with the follow button off.
        follow(login("13800000001"), 2, true);
        String token = login("13800000002");
        follow(token, 1, false);
        FansActivity a = start(FansActivity.class);
        TextView button = row(a.recyclerView, "伟张").findViewById(R.id.follow);
        assertEquals("关注", button.getText().toString());
        button.performClick();
        // The label changes only after the server answers the follow request, hence the wait.
        await(() -> button.getText().toString().equals("已关注"));
        assertTrue(button.isSelected());
        assertTrue(call("GET", "auth/me/follow?userId=1", token, null).get("success").getAsBoolean());
        // Unfollows again so the follow-back state does not reach later tests.
        follow(token, 1, false);
    }

    @Test
    public void followWithoutLoginAsksToLogIn() {
        follow(login("13800000001"), 2, true);
        login("13800000002");
        FansActivity a = start(FansActivity.class);
        View button = row(a.recyclerView, "伟张").findViewById(R.id.follow);
        // The token is emptied only after the list has loaded, so only the click sees the
        // logged-out state; it must toast and send the user to MainActivity on the profile tab
        // through the "index" extra.
        MMKV.defaultMMKV().encode("token", "");
        button.performClick();
        assertEquals("请先登录", String.valueOf(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.id.tab_profile, next.getIntExtra("index", 0));
    }

    @Test
    public void followingsShowWhomIFollow() {
        // Logged in as the first user, whose follow of the second user is made sure of first, so
        // the followings list must show that user marked as followed.
        follow(login("13800000001"), 2, true);
        FollowActivity a = start(FollowActivity.class);
        TextView button = row(a.recyclerView, "娜李").findViewById(R.id.follow);
        assertEquals("已关注", button.getText().toString());
        assertTrue(button.isSelected());
    }

    @Test
    public void reviewsAboutMeShowTextAndTime() {
        login("13800000002");
        PingjiActivity a = start(PingjiActivity.class);
        assertEquals("评级", a.titleBar.getTitle().toString());
        View row = row(a.recyclerView, "伟张");
        assertEquals("东西不错", ((TextView) row.findViewById(R.id.des)).getText().toString());
        // The time must be four digits, two, two for the date, then hh:mm:ss written directly
        // after the day with no space.
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void aReviewsTextShowsOnARowThatShowedNone() {
        String seller = login("13800000037");
        // A fresh listing from its own seller and buyer keeps this test's reviews apart from the
        // seeded ones checked above.
        int product = listings(seller, "Reviewed", 1, 39.9087, 116.3975).get(0);
        String buyer = login("13800000038");
        for (int i = 0; i < 12; i++) {
            // The first six reviews carry only a rating and the last six also carry text, so rows
            // that bound a review without text are reused for reviews with text while scrolling.
            call("POST", "products/review", buyer, "{\"productId\":" + product + ",\"rating\":5"
                    + (i < 6 ? "}" : ",\"review\":\"好\"}"));
        }
        login("13800000037");
        PingjiActivity a = start(PingjiActivity.class);
        await(() -> a.reviewAdapter.getItemCount() == 12);
        // Without a fixed size the list has no height, so it would not bind only part of the items
        // and then reuse rows.
        lay(a.recyclerView);
        for (int i = 0; i < 12; i++) {
            // Twelve steps of 200 px scroll 2400 px, more than the 1500 px viewport, so rows that
            // first held text-less reviews are rebound; each visible description must then be
            // VISIBLE, and the assertion message shows the row's text.
            a.recyclerView.scrollBy(0, 200);
        }
        for (int i = 0; i < a.recyclerView.getChildCount(); i++) {
            View des = a.recyclerView.getChildAt(i).findViewById(R.id.des);
            assertEquals(((TextView) des).getText().toString(), View.VISIBLE, des.getVisibility());
        }
        // Removes the listing so its reviews do not show up in later runs.
        delist(seller, java.util.Collections.singletonList(product));
    }

    private static void lay(RecyclerView list) {
        // Exact specs force a 1080 by 1500 px size whatever the parent or content would ask for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
    }

    @Test
    public void settingsOpenAboutAndFeedback() {
        SettingActivity s = start(SettingActivity.class);
        s.accountText.performClick();
        // started() consumes the launch; Robolectric does not open the target, so About and
        // FeedBack are built on their own to check their titles.
        assertEquals(AboutActivity.class.getName(), started(s));
        assertEquals("关于我们", start(AboutActivity.class).titleBar.getTitle().toString());
        s.feedbackText.performClick();
        assertEquals(FeedBackActivity.class.getName(), started(s));
        FeedBackActivity f = start(FeedBackActivity.class);
        assertEquals("反馈", f.titleBar.getTitle().toString());
        ((TextView) f.findViewById(R.id.et_feedback_input)).setText("很好用");
        // Submitting with text entered closes the feedback screen at once, without waiting for a
        // reply.
        f.submitButton.performClick();
        assertTrue(f.isFinishing());
    }

    @Test
    public void otherSettingsEntries() throws IOException {
        SettingActivity s = start(SettingActivity.class);
        assertEquals("v1.0.0", s.versionText.getText().toString());
        s.privacyText.performClick();
        Intent web = shadowOf(s).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The privacy entry opens WebActivity with its title passed in the "title" extra.
        assertEquals("隐私政策", web.getStringExtra("title"));
        s.thirdPartyText.performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // The third-party notice is a plain AlertDialog whose message lists the SDKs in use, here
        // checked for the instant-messaging entry.
        assertTrue(shadowOf(notice).getMessage().toString().contains("即时通讯：RongCloud"));
        File cached = new File(new File(s.getCacheDir(), "img"), "a.png");
        cached.getParentFile().mkdirs();
        // createNewFile returns false when the file is already there from an earlier run, so
        // either outcome is accepted as long as the file exists.
        assertTrue(cached.createNewFile() || cached.exists());
        s.clearCacheText.performClick();
        // Clearing the cache must delete files in subfolders of the cache directory, not only
        // top-level files.
        assertFalse(cached.exists());
    }

    @Test
    public void cancelAccountEndsTheSession() {
        login("13800000002");
        SettingActivity s = start(SettingActivity.class);
        s.findViewById(R.id.rl_cancel).performClick();
        // Cancelling the account writes an empty token rather than removing the key, then reopens
        // MainActivity on the profile tab.
        assertEquals("", MMKV.defaultMMKV().decodeString("token"));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.id.tab_profile, next.getIntExtra("index", 0));
    }
}
