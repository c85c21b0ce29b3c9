/*
 * Drives the chat screens end to end against the test server from AppTest and the in-process IM
 * client. Helpers log a phone number in, fetch a chat token and connect, then send or read group
 * messages by conversation id. Tests build MainActivity, MyConversationActivity, BuyActivity or
 * ChatActivity with Robolectric, then use await until list rows, product data and group names
 * arrive through their callbacks. Each chatLogin switches the connected user, so the order of
 * logins decides who sends each message and whose view is checked at the end.
 */
package com.welberix.buyfriends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.MyApplication;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.Product;

import app.chat.conversation.ConversationListFragment;
import app.chat.conversation.SellingListFragment;
import app.home.MarketTabsFragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Buying/selling conversation lists, chat about a product, confirm a sale or purchase in the chat,
 * rate the seller after buying, plain chat screen. Conversation ids are "buyer-seller-product".
 */
public class ChatJobsTest extends AppTest {

    /** Logs in, sets up the chat client as a login does, and connects with a chat token from the server. */
    private static String chatLogin(String phone) {
        // login must come first: its token authorises the server call for the chat token, and the
        // user_id read from MMKV two lines down comes from that login.
        String token = login(phone);
        // initRongCloud runs before connect so the client is set up the same way a real login
        // leaves it; calling chatLogin again reconnects as the new user.
        MyApplication.instance.initRongCloud();
        String userId = MMKV.defaultMMKV().decodeString("user_id");
        // The body is built by concatenation, so user id 1 gives {"userId":"1"}; the token field
        // of the reply is the chat credential, not the app session token.
        String chat = call("POST", "user/getToken.json", token, "{\"userId\":\"" + userId + "\"}").get("token").getAsString();
        // Stored under chatToken so that app code reading the chat token from MMKV uses the same
        // user as this connection.
        MMKV.defaultMMKV().encode("chatToken", chat);
        RongIM.connect(chat, 0, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String id) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // A refused connection is raised as an AssertionError carrying the error code
                // rather than being ignored.
                throw new AssertionError(errorCode);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {
            }
        });
        return token;
    }

    /**
     * Sends a text as a GROUP message from whichever user chatLogin last connected; the three
     * nulls leave out the optional arguments, including the send callback.
     */
    private static void say(String targetId, String text) {
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.GROUP,
                TextMessage.obtain(text)), null, null, null);
    }

    /**
     * Lists the conversation history as senderId:text, so user 1 sending "hi" gives "1:hi". The
     * cast assumes every stored message is a TextMessage, which holds while these tests send only
     * text.
     */
    private static List<String> texts(String targetId) {
        List<String> out = new ArrayList<>();
        for (Message m : RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, targetId)) {
            out.add(m.getSenderUserId() + ":" + ((TextMessage) m.getContent()).getContent());
        }
        return out;
    }

    /**
     * Maps the adapter rows to their target ids so a test can check which conversations a list
     * shows.
     */
    private static List<String> rows(ConversationListFragment list) {
        List<String> out = new ArrayList<>();
        for (BaseUiConversation row : list.conversationAdapter.getData()) {
            out.add(row.mCore.getTargetId());
        }
        return out;
    }

    /**
     * online is a string, "1" or "0". order is 0 for a chat opened from the conversation list and
     * 1 for one opened from an order, as the tests use it.
     */
    private static Intent chatIntent(String targetId, String online, int order) {
        return new Intent(RuntimeEnvironment.getApplication(), MyConversationActivity.class)
                .putExtra("targetId", targetId).putExtra("ConversationType", "group")
                .putExtra("userName", "娜 李").putExtra("online", online).putExtra("order", order);
    }

    /**
     * Waits for product because the activity loads it after start; assertions on the product strip
     * would otherwise read empty views.
     */
    private static MyConversationActivity chat(String targetId) {
        MyConversationActivity a = Robolectric.buildActivity(MyConversationActivity.class,
                chatIntent(targetId, "1", 0)).setup().get();
        await(() -> a.product != null);
        return a;
    }

    /**
     * Both the product id and the price travel as strings in the extras obj and price.
     */
    private static BuyActivity buy(String productId, String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class)
                .putExtra("obj", productId).putExtra("price", price);
        return Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that checks the root before its children, in child order, and returns the
     * first view of the type, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the reviews of the user behind the token straight from the server over HTTP; the \A
     * delimiter makes next() return the whole response body at once.
     */
    private static JsonArray myReviews(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "auth/me/reviews").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonArray();
        }
    }

    /**
     * Tab fragments are tagged with the tab button's id turned into a string.
     */
    private static MarketTabsFragment messagesTab(MainActivity main) {
        return (MarketTabsFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_message));
    }

    /**
     * Ids are buyer-seller-product. User 3 writes to user 1 about product 1 and user 1 writes to
     * user 2 about product 2. For user 1, 3-1-1 is therefore a sale and 1-2-2 a purchase, so each
     * list must hold only its own kind.
     */
    @Test
    public void messagesTabSplitsBuyingFromSellingConversations() {
        chatLogin("13800000003");
        say("3-1-1", "MacBook 还在吗");
        chatLogin("13800000001");
        say("1-2-2", "ThinkPad 能便宜点吗");
        chatLogin("13800000002");
        say("1-2-2", "最低 3700");
        chatLogin("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", R.id.tab_message)).setup().get();
        // The tab fragment and its view exist only after the fragment transaction has run, hence
        // the wait.
        await(() -> messagesTab(main) != null && messagesTab(main).getView() != null);
        MarketTabsFragment tabs = messagesTab(main);
        ConversationListFragment buying = (ConversationListFragment) tabs.getChildFragmentManager()
                .findFragmentById(R.id.fl_container);

        // user 2's screens, still open, named the group after user 1 (their partner) in the shared cache
        await(() -> rows(buying).contains("1-2-2") && tabs.productsById.containsKey("1-2-2")
                && RongUserInfoManager.getInstance().getGroupInfo("1-2-2") != null
                && "娜 李".equals(RongUserInfoManager.getInstance().getGroupInfo("1-2-2").getName()));
        assertFalse(rows(buying).contains("3-1-1"));
        assertEquals("Lenovo ThinkPad X1 2019", tabs.productsById.get("1-2-2").getName());
        assertEquals("娜 李", RongUserInfoManager.getInstance().getGroupInfo("1-2-2").getName());

        // getTitleView gives an inner view of the second tab; walking up to the first ancestor
        // whose tag is an Integer reaches the view the click is performed on.
        View tab = tabs.tabLayout.getTitleView(1);
        while (!(tab.getTag() instanceof Integer)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // Idling the main looper lets the fragment swap started by the click finish before the
        // container is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Object selling = tabs.getChildFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(selling instanceof SellingListFragment);
        assertTrue(rows((SellingListFragment) selling).contains("3-1-1"));
        assertFalse(rows((SellingListFragment) selling).contains("1-2-2"));
    }

    @Test
    public void aConversationRowOpensTheChatWithTheProductAndTheOtherPartysOnlineState() {
        // User 2 is connected once before user 1 writes, so both sides of 1-2-4 have chat sessions
        // when the row is opened.
        chatLogin("13800000002");
        chatLogin("13800000001");
        say("1-2-4", "Mate 40 还在吗");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", R.id.tab_message)).setup().get();
        await(() -> messagesTab(main) != null && messagesTab(main).getView() != null);
        MarketTabsFragment tabs = messagesTab(main);
        ConversationListFragment buying = (ConversationListFragment) tabs.getChildFragmentManager()
                .findFragmentById(R.id.fl_container);
        await(() -> rows(buying).contains("1-2-4") && tabs.productsById.containsKey("1-2-4"));

        RecyclerView list = buying.getView().findViewById(R.id.conversation_list);
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(rows(buying).indexOf("1-2-4")).itemView.performClick();
        // One-element array so the lambda can keep the intent; getNextStartedActivity removes it
        // from the queue, so it is captured in the same call that checks it.
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);

        assertEquals(MyConversationActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("1-2-4", opened[0].getStringExtra("targetId"));
        assertEquals("1", opened[0].getStringExtra("online"));
        assertEquals("Huawei Mate 40", ((Product) opened[0].getParcelableExtra("obj")).getName());
    }

    @Test
    public void chatShowsTheProductStripReadsTheConversationAndSendsMessages() {
        chatLogin("13800000002");
        // User 2's reply gives user 1 exactly one unread message in 1-2-3, and opening the chat
        // must bring the count down to zero.
        say("1-2-3", "在的");
        chatLogin("13800000001");
        assertEquals(1, RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "1-2-3")
                .getUnreadMessageCount());
        MyConversationActivity a = chat("1-2-3");
        assertEquals(0, RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "1-2-3")
                .getUnreadMessageCount());

        assertEquals("在线", a.onlineStatus.getText().toString());
        assertEquals("Apple iPhone 13", a.titleText.getText().toString());
        assertEquals("实价　¥3200　要价　¥3200", a.priceLine.getText().toString());
        assertEquals("购买", a.buyButton.getText().toString());

        View screen = a.conversationFragment.getView();
        // The test relies on the first EditText and Button found depth-first being the input field
        // and the send control.
        find(screen, EditText.class).setText("iPhone 还在吗");
        find(screen, Button.class).performClick();
        // Idling lets the send and the list refresh run before the history and the shown list are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts("1-2-3").contains("1:iPhone 还在吗"));
        ListView shown = find(screen, ListView.class);
        // The last adapter item is the newest message; its string form ends with the text just
        // sent.
        assertTrue(String.valueOf(shown.getAdapter().getItem(shown.getCount() - 1)).endsWith("iPhone 还在吗"));
    }

    @Test
    public void leavingAChatOpenedFromAnOrderReturnsToTheMessagesTab() {
        chatLogin("13800000001");
        // order 1 marks a chat opened from an order and online "0" shows the partner offline. Back
        // must open MainActivity on the message tab and finish this screen.
        MyConversationActivity a = Robolectric.buildActivity(MyConversationActivity.class,
                chatIntent("1-2-3", "0", 1)).setup().get();
        assertEquals("离线", a.onlineStatus.getText().toString());

        a.backContainer.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.id.tab_message, next.getIntExtra("index", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theBuyerConfirmsAPurchaseAndIsSentToRateTheSeller() {
        chatLogin("13800000001");
        // In 1-3-3 the logged-in user 1 is the buyer. Confirming the dialog must start BuyActivity
        // with product id 3 and its price.
        MyConversationActivity a = chat("1-3-3");

        a.buyButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请确认是否购买", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("obj"));
        assertEquals("3200", next.getStringExtra("price"));
    }

    @Test
    public void theOwnerConfirmsTheSaleWithAMessageInTheChat() {
        chatLogin("13800000002");
        // In 3-2-2 the logged-in user 2 is the seller, so the button reads as sell. Confirming
        // posts a sale message from user 2 into the chat and starts no other screen.
        MyConversationActivity a = chat("3-2-2");
        assertEquals("出售", a.buyButton.getText().toString());

        a.buyButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请确认是否销售", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(texts("3-2-2").contains("2:已出售"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theBuyerRatesTheSellerAndTheSellerSeesTheReview() throws Exception {
        chatLogin("13800000001");
        // User 1 rates the seller of product 2, then the test logs in as user 2 and looks for the
        // review through the server. The padded input is expected back trimmed.
        BuyActivity a = buy("2", "3800");
        // The seller name is the last detail the test waits for; price, product and address are
        // asserted once it has appeared.
        await(() -> a.userNameText.getText().toString().equals("娜李"));
        assertEquals("¥3800", a.priceText.getText().toString());
        assertEquals("Lenovo ThinkPad X1 2019", a.productNameText.getText().toString());
        assertEquals("北京市 中关村大街", a.addressText.getText().toString());

        a.ratingBar.setRating(5f);
        a.contentInput.setText("  成色很好，卖家爽快  ");
        a.submitButton.performClick();
        // The test treats the screen finishing as the end of a completed submit.
        await(a::isFinishing);

        // login replaces the stored session with user 2's, whose token the review endpoint needs.
        JsonArray reviews = myReviews(login("13800000002"));
        boolean found = false;
        for (JsonElement r : reviews) {
            // |= keeps found true once any review matches both the trimmed text and product id 2.
            found |= r.getAsJsonObject().get("review").getAsString().equals("成色很好，卖家爽快")
                    && r.getAsJsonObject().get("productId").getAsInt() == 2;
        }
        assertTrue(found);
    }

    @Test
    public void aReviewWithoutStarsIsRefusedAndTheScreenStaysOpen() {
        chatLogin("13800000001");
        BuyActivity a = buy("2", "3800");
        await(() -> a.userNameText.getText().toString().equals("娜李"));

        // With no stars set, the submit gets a 400 reply shown in a toast, and the screen must
        // stay open.
        a.submitButton.performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("responseCode: 400"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void theReviewTextIsCountedAndCappedAt2000Characters() {
        chatLogin("13800000001");
        BuyActivity a = buy("2", "3800");
        a.contentInput.setText("好");
        // The counter shows the current length over the 2000 limit, so one character gives 1/2000.
        assertEquals("1/2000", a.countText.getText().toString());

        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            full.append('a');
        }
        a.contentInput.setText(full);
        // The cursor goes to the end of the 2000 characters so the appended 'b' lands after them;
        // the field must refuse it and keep length 2000.
        a.contentInput.setSelection(2000);
        a.contentInput.getText().append('b');
        assertEquals(2000, a.contentInput.getText().length());
    }

    @Test
    public void anUnknownProductClosesTheRatingScreen() {
        chatLogin("13800000001");
        // Product 999 does not exist, so loading fails, a toast is shown and the screen closes.
        BuyActivity a = buy("999", "1");
        await(a::isFinishing);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("buyActivity initdata"));
    }

    @Test
    public void plainChatScreenShowsTheConversationAndItsBackReturnsToMessages() {
        chatLogin("13800000001");
        say("1-2-1", "你好");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("ConversationType", "group").putExtra("targetId", "1-2-1");
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The chat fragment sits in fragment_container; the last ListView item must be the message
        // sent just before.
        ListView shown = find(a.findViewById(R.id.fragment_container), ListView.class);
        assertTrue(String.valueOf(shown.getAdapter().getItem(shown.getCount() - 1)).endsWith("你好"));

        ((com.hjq.bar.TitleBar) a.findViewById(R.id.title_bar)).getLeftView().performClick();
        // The title bar's left view acts as back: it opens MainActivity on the message tab and
        // finishes this screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.id.tab_message, next.getIntExtra("index", 0));
        assertTrue(a.isFinishing());
    }
}
