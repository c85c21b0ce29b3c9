/*
 * Checks how MainActivity switches its bottom tabs and which fragment each tab shows to a guest or
 * a logged-in user. It also covers how the index extra picks a tab at start and on a new intent,
 * the double-back exit, the unread badge fed by the IM client, and the publish button's category
 * dialog. Helpers start the activity, idle the main looper before looking a tab's fragment up by
 * tag, and build intents that name a tab. Login state lives in MMKV, so tests set or clear it
 * before starting the activity.
 */
package com.welberix.buyfriends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.MyApplication;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.ui.dialog.CateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.LoginFragment;
import app.home.MarketTabsFragment;
import app.home.NearbyFragment;
import app.home.NearbyProductsFragment;
import app.home.ProfileFragment;
import app.support.PopupUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** Tabs, the "index" extra, double-back exit, unread badge, start publishing. */
public class MainJobsTest extends AppTest {

    private static ActivityController<MainActivity> start(Intent intent) {
        // setup runs create, start and resume, so the tab views exist once it returns; with a null
        // intent there is no index extra.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static Fragment tab(MainActivity main, int id) {
        // Idles first so that fragment transactions queued by a click are committed before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
    }

    private static Intent onTab(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", id);
    }

    @Test
    public void eachTabShowsItsScreen() {
        MainActivity main = start(null).get();
        // With no index extra, the home tab is the one shown at start.
        assertTrue(tab(main, R.id.tab_home) instanceof NearbyFragment);

        main.tabCategory.performClick();

        assertTrue(tab(main, R.id.tab_category) instanceof NearbyProductsFragment);
        assertTrue(tab(main, R.id.tab_category).isVisible());
        assertFalse(tab(main, R.id.tab_home).isVisible());
        assertFalse(main.tabHome.isChecked());
    }

    @Test
    public void messagesNeedALoginThenShowTheMarket() {
        MainActivity guest = start(null).get();
        guest.tabMessage.performClick();
        assertTrue(tab(guest, R.id.tab_message) instanceof LoginFragment);

        login("13800000001");
        MainActivity member = start(null).get();
        member.tabMessage.performClick();
        assertTrue(tab(member, R.id.tab_message) instanceof MarketTabsFragment);
    }

    @Test
    public void aTabChosenAgainShowsOneScreenForTheCurrentLogin() {
        // Removing the token makes the activity start as a guest, whatever login an earlier test
        // left behind.
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{"token"});
        MainActivity main = start(null).get();
        main.tabMessage.performClick();
        main.tabProfile.performClick();
        assertTrue(tab(main, R.id.tab_message) instanceof LoginFragment);

        // Each tab is chosen again after the login so its fragment is rebuilt for the new state.
        // Exactly one profile fragment must remain, not a stale one beside the new.
        login("13800000001");
        main.tabMessage.performClick();
        main.tabProfile.performClick();
        assertTrue(tab(main, R.id.tab_message) instanceof MarketTabsFragment);
        assertTrue(tab(main, R.id.tab_profile) instanceof ProfileFragment);
        int profiles = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            profiles += String.valueOf(R.id.tab_profile).equals(f.getTag()) ? 1 : 0;
        }
        assertEquals(1, profiles);
    }

    @Test
    public void theIndexExtraOpensThatTab() {
        MainActivity main = start(onTab(R.id.tab_message)).get();
        assertTrue(main.tabMessage.isChecked());
        // No login is made here, so the tab chosen by the extra shows the login screen.
        assertTrue(tab(main, R.id.tab_message) instanceof LoginFragment);
    }

    @Test
    public void aNewIntentSwitchesOnlyToATabButton() {
        ActivityController<MainActivity> controller = start(null);
        MainActivity main = controller.get();

        // R.id.content is not a tab button, so this intent leaves home checked; a real tab id
        // switches to that tab.
        controller.newIntent(onTab(R.id.content));
        assertTrue(main.tabHome.isChecked());

        controller.newIntent(onTab(R.id.tab_profile));
        assertTrue(main.tabProfile.isChecked());
        assertTrue(tab(main, R.id.tab_profile) instanceof LoginFragment);
    }

    @Test
    public void backTwiceQuicklyLeavesTheApp() {
        MainActivity main = start(null).get();
        // The press times are kept statically; the clock of each test starts near zero.
        Arrays.fill(PopupUtils.lastClickTimes, 0);
        // Moving the clock 2 seconds past the zeroed press times keeps the first press from being
        // taken as a quick repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        main.onBackPressed();
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The second press comes at once; the 300 ms of idling lets any delayed finish run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreadConversationsShowOnTheMessageTabWithTheSenderName() {
        // User 2's chat token is fetched under user 2's login, and user 1's login follows, so MMKV
        // ends up holding user 1's session.
        String chat2 = call("POST", "user/getToken.json", login("13800000002"), "{\"userId\":\"2\"}").get("token").getAsString();
        String token = login("13800000001");
        MyApplication.instance.initRongCloud();
        String chat1 = call("POST", "user/getToken.json", token, "{\"userId\":\"1\"}").get("token").getAsString();
        // The client connects as user 2 to send into 1-2-9. Storing user 1's chat token afterwards
        // makes the message unread for user 1 when MainActivity starts.
        RongIMClient.getInstance().connect(chat2, new ImConnectCallback());
        RongIMClient.getInstance().sendMessage(
                Message.obtain("1-2-9", Conversation.ConversationType.GROUP, TextMessage.obtain("还在吗")), null);
        MMKV.defaultMMKV().encode("chatToken", chat1);

        MainActivity main = start(null).get();

        // conversations of other tests live in the same in-process IM client
        List<Conversation> unread = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                for (Conversation c : list) {
                    if (c.getUnreadMessageCount() > 0) {
                        unread.add(c);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        assertTrue(unread.contains(RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "1-2-9")));
        // The badge counts conversations with unread messages, not messages, and must match every
        // such conversation, including those left by other tests.
        assertEquals(unread.size(), main.unreadBadge.mBadgeNumber);
        assertEquals(String.valueOf(unread.size()), main.unreadBadge.mBadgeText);
        Conversation chat = RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "1-2-9");
        // The title is filled in after start, so it is awaited rather than read at once.
        await(() -> "娜 李".equals(chat.getConversationTitle()));
    }

    @Test
    public void aConversationWhoseLastMessageIsMineIsTitledWithThePartner() {
        String token = login("13800000001");
        MyApplication.instance.initRongCloud();
        String chat1 = call("POST", "user/getToken.json", token, "{\"userId\":\"1\"}").get("token").getAsString();
        // Here user 1 sends the last message in 1-3-10, so the expected title belongs to the other
        // party, user 3, not to the sender.
        RongIMClient.getInstance().connect(chat1, new ImConnectCallback());
        RongIMClient.getInstance().sendMessage(
                Message.obtain("1-3-10", Conversation.ConversationType.GROUP, TextMessage.obtain("你好")), null);
        MMKV.defaultMMKV().encode("chatToken", chat1);

        start(null).get();
        Conversation chat = RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "1-3-10");
        await(() -> "芳 王".equals(chat.getConversationTitle()));
    }

    @Test
    public void publishingWithoutALoginOpensTheProfileLogin() {
        MainActivity main = start(null).get();
        // A guest pressing publish is sent to the profile tab's login screen instead of the
        // category dialog.
        main.avatarView.performClick();

        assertTrue(main.tabProfile.isChecked());
        assertTrue(tab(main, R.id.tab_profile) instanceof LoginFragment);
    }

    @Test
    public void publishingStartsWithACategoryFromTheServer() {
        login("13800000001");
        MainActivity main = start(null).get();
        // Categories load after start; publish is pressed only once they are present so the dialog
        // can use them.
        await(() -> main.categoryData != null);

        main.avatarView.performClick();
        CateDialog dialog = find((ViewGroup) main.getWindow().getDecorView());
        assertNotNull(dialog);
        // Measuring and laying out gives the RecyclerView child rows, so getChildAt(0) is the
        // first category's row.
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(main.categoryData.getCategories().size(), dialog.adapter.getItemCount());
        dialog.recyclerView.getChildAt(0).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(main.categoryData.getCategories().get(0).getId()), next.getStringExtra("cateId"));
        // After a category is picked the dialog must be gone from the decor view.
        assertNull(find((ViewGroup) main.getWindow().getDecorView()));
    }

    @Test
    public void theProfileTabFollowsALoginMadeMeanwhile() {
        MainActivity main = start(onTab(R.id.tab_profile)).get();
        assertTrue(tab(main, R.id.tab_profile) instanceof LoginFragment);

        // The login happens while the profile tab already shows its login screen; leaving and
        // choosing the tab again must show the profile instead.
        login("13800000003");
        main.tabHome.performClick();
        main.tabProfile.performClick();

        assertTrue(tab(main, R.id.tab_profile) instanceof ProfileFragment);
        assertTrue(tab(main, R.id.tab_profile).isVisible());
    }

    @Test
    public void theCategoryDialogFetchesTheCategoriesMainHasNot() {
        login("13800000001");
        MainActivity main = start(null).get();
        await(() -> main.categoryData != null);
        int count = main.categoryData.getCategories().size();
        // With main's categories cleared, the dialog must fetch them itself; the count from main's
        // earlier load is the expected size.
        main.categoryData = null;

        main.avatarView.performClick();
        CateDialog dialog = find((ViewGroup) main.getWindow().getDecorView());
        await(() -> dialog.adapter.getItemCount() == count);
        assertEquals(count, dialog.cateData.getCategories().size());
    }

    /**
     * Checks only direct children of the decor view, where the dialog is expected to be attached,
     * and returns null when none is a CateDialog.
     */
    private static CateDialog find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CateDialog) {
                return (CateDialog) child;
            }
        }
        return null;
    }
}
