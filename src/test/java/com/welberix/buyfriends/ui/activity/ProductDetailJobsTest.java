/*
 * Runs the product detail screen and the screens it opens under Robolectric against the test
 * server, checking the views it fills from a Product, the intents it starts and the server state
 * that results. Helpers fetch products, make listings for SELLER after setting that account's
 * profile, read raw JSON lists over HttpURLConnection, and find XPopup views by scanning the
 * window's decor view. Every test starts logged out and logs in as the account it needs. Changes
 * made at the server go through SELLER and BUYER or through listings that are delisted afterwards.
 */
package com.welberix.buyfriends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.AddressBean;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.ui.dialog.EvaluationDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The product detail screen and what starts from it (video, follow, the seller's page,
 * call, map, quote/chat, offer, edit, delete, rate, share). Changes to server state go through
 * users and products made here, so the seed stays as other tests expect it.
 */
public class ProductDetailJobsTest extends AppTest {

    /**
     * One shared Gson turns server JSON into Product objects, which are then passed to activities
     * as Parcelable extras.
     */
    private static final Gson GSON = new Gson();
    /**
     * SELLER owns the listings made by ownProduct; BUYER follows, offers on and rates them, so
     * seeded users are left alone.
     */
    private static final String SELLER = "13900002401";
    private static final String BUYER = "13900002402";

    @Before
    public void loggedOut() {
        // Only token and user id are removed, which logs the app out and keeps other stored
        // values.
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{"token", "user_id"});
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Product product(int id) {
        // Fetched without a token, so the product comes back as a guest would see it.
        return GSON.fromJson(call("GET", "products/" + id, null, null), Product.class);
    }

    /** A product of SELLER's (not listed, so no list elsewhere sees it), as the server returns it. */
    private static Product ownProduct(String name) {
        // Logging in as SELLER leaves the app logged in as SELLER; tests that want another viewer
        // log in again afterwards.
        String token = login(SELLER);
        // The profile is set first so the new product carries a seller name, city, street and
        // coordinates. Note that lat and lng are sent as JSON strings.
        call("PUT", "auth/me", token, "{\"firstName\":\"Kai\",\"lastName\":\"Zhou\",\"city\":\"杭州市\","
                + "\"street\":\"西湖路\",\"lat\":\"30.25\",\"lng\":\"120.16\"}");
        // Only name and price are posted; the returned id is fetched again so the caller gets the
        // full server view of the listing.
        JsonObject p = call("POST", "products", token, "{\"name\":\"" + name + "\",\"price\":\"900\"}");
        return product(p.get("id").getAsInt());
    }

    /** A GET at the server whose reply is a JSON list, as its text. */
    private static String list(String path, String token) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(server.baseUrl() + path).openConnection();
            // Without a token the request is sent unauthenticated.
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body in one token. An empty body yields an empty string.
            try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (java.io.IOException e) {
            // Any I/O failure fails the test, including an error status, for which getInputStream
            // throws.
            throw new AssertionError(e);
        }
    }

    private static ProductDetailActivity open(Product product) {
        // The product travels as the Parcelable "obj" extra; setup() takes the activity through
        // create, start and resume.
        Intent intent = new Intent(app(), ProductDetailActivity.class).putExtra("obj", product);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    private static Intent next() {
        // Takes the next intent started from the application off Robolectric's queue, or null when
        // none is pending, so each call sees a later start.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static Intent awaitNext() {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found while await polls until
        // an asynchronous step starts an activity.
        await(() -> (started[0] = next()) != null);
        return started[0];
    }

    private static AttachListPopupView menu(ProductDetailActivity a) {
        // The menu popup is added to the decor view. Searching from the last child finds the most
        // recently attached popup first.
        a.titleBar.mRightView.performClick();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof AttachListPopupView) {
                return (AttachListPopupView) decor.getChildAt(i);
            }
        }
        throw new AssertionError("no menu shown");
    }

    private static void pick(ProductDetailActivity a, String item) {
        // The popup's first child is used as the list of item views, each matched as a TextView by
        // its exact text. An unknown item fails the test instead of clicking nothing.
        ViewGroup list = (ViewGroup) menu(a).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(item)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void viewProductDetailShowsProductSellerAndFollowState() {
        String token = login("13800000001");
        // The follow is set again because other tests may have changed user 1's follow of user 2.
        call("POST", "auth/me/follow", token, "{\"following\":true,\"followingId\":\"2\"}");
        Product p = product(2);
        ProductDetailActivity a = open(p);
        assertEquals("¥3800", a.priceView.getText().toString());
        assertEquals("Lenovo ThinkPad X1 2019", a.titleView.getText().toString());
        // The expected text uses the product's own offer count, so offers added by other tests do
        // not break it.
        assertEquals("报价数量:" + p.getOfferCount(), a.quoteCountView.getText().toString());
        // Spaces are removed before comparing, since the address view joins city and street with a
        // space.
        assertEquals("北京市中关村大街", a.addressView.getText().toString().replace(" ", ""));
        assertEquals(View.VISIBLE, a.callLayout.getVisibility());
        assertEquals((int) p.getUser().getRating() + "", a.ratingText.getText().toString());
        assertEquals("品牌", a.paramAdapter.getItem(0).getName());
        assertEquals("Lenovo", a.paramAdapter.getItem(0).getValue());
        // Rows are flattened into "name value" strings so membership is checked without relying on
        // their order.
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (CateDataBean.CateBean row : a.paramAdapter.getData()) {
            rows.add(row.getName() + " " + row.getValue());
        }
        assertTrue(rows.containsAll(Arrays.asList("内存 16GB", "固态硬盘 512GB", "屏幕尺寸 13英寸")));
        // The processor row is awaited rather than asserted at once, as it may only appear after a
        // later load.
        await(() -> a.paramAdapter.getData().stream().anyMatch(r -> (r.getName() + " " + r.getValue()).equals("处理器 Intel i7")));
        // user 1 follows user 2 (as seeded, set again above)
        await(() -> a.followButton.getText().toString().equals("已关注") && a.userName != null);
        // When the viewer already follows the seller, the button reads as followed and is hidden.
        assertEquals(View.GONE, a.followButton.getVisibility());
        assertEquals("娜李", a.userName);
    }

    @Test
    public void productWithoutItsUserIsLoadedById() {
        // A Product holding only an id makes the screen load the rest by id, so the title is
        // awaited before the other fields are checked.
        ProductDetailActivity a = open(GSON.fromJson("{\"id\":3}", Product.class));
        await(() -> a.titleView.getText().toString().equals("Apple iPhone 13"));
        assertEquals("¥3200", a.priceView.getText().toString());
        assertEquals("上海市 南京东路", a.addressView.getText().toString());
    }

    @Test
    public void unknownProductShowsTheErrorAndCloses() {
        // An id with no product on the server ends in a toast and the screen finishing.
        ProductDetailActivity a = open(GSON.fromJson("{\"id\":987654}", Product.class));
        await(a::isFinishing);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playProductVideoFromTheBanner() {
        JsonObject p = call("GET", "products/1", null, null);
        // The video URL is added to the JSON before parsing, so the banner gets a video item that
        // points at a file on the test server.
        p.addProperty("video", server.baseUrl() + "files/v1.mp4");
        ProductDetailActivity a = open(GSON.fromJson(p, Product.class));
        View root = a.getWindow().getDecorView();
        // The decor view is measured and laid out at 1080×4000 before the search, so the banner
        // has a size and can show its items.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        await(() -> visiblePlayIcon(a.banner) != null);
        visiblePlayIcon(a.banner).performClick();
        assertEquals(View.VISIBLE, a.videoCoverLayout.getVisibility());
        assertEquals(server.baseUrl() + "files/v1.mp4", shadowOf(a.videoView).getVideoURIString());
        assertTrue(a.videoView.isPlaying());
    }

    private static View visiblePlayIcon(View v) {
        // Depth-first search for the first video_icon view that is VISIBLE and shown through all
        // its ancestors; null when there is none.
        if (v.getId() == R.id.video_icon && v.getVisibility() == View.VISIBLE && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = visiblePlayIcon(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void descriptionTabShowsTheVideoAreaInsteadOfTheParameters() {
        ProductDetailActivity a = open(product(2));
        ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, a.videoLayout.getVisibility());
        assertEquals(View.INVISIBLE, a.recyclerView.getVisibility());
    }

    @Test
    public void followSellerFromDetail() {
        Product p = ownProduct("Follow Me");
        String token = login(BUYER);
        // BUYER's follow of this seller is cleared first, so the button has to start in the
        // unfollowed state.
        call("POST", "auth/me/follow", token, "{\"following\":false,\"followingId\":\"" + p.getUserId() + "\"}");
        ProductDetailActivity a = open(p);
        await(() -> a.followButton.getText().toString().equals("关注"));
        a.followButton.performClick();
        await(() -> a.followButton.getText().toString().equals("已关注"));
        assertEquals(View.GONE, a.followButton.getVisibility());
        // The server's follow query reports success true while BUYER follows the seller, and false
        // after an unfollow.
        JsonObject state = call("GET", "auth/me/follow?userId=" + p.getUserId(), token, null);
        assertTrue(state.get("success").getAsBoolean());
    }

    @Test
    public void followWhenFollowingSendsUnfollow() {
        Product p = ownProduct("Unfollow Me");
        String token = login(BUYER);
        call("POST", "auth/me/follow", token, "{\"following\":true,\"followingId\":\"" + p.getUserId() + "\"}");
        ProductDetailActivity a = open(p);
        await(() -> a.followButton.getText().toString().equals("已关注"));
        a.followButton.performClick();
        await(() -> a.followButton.getText().toString().equals("关注"));
        assertFalse(call("GET", "auth/me/follow?userId=" + p.getUserId(), token, null).get("success").getAsBoolean());
    }

    @Test
    public void followWithoutLoginAsksToLogIn() {
        ProductDetailActivity a = open(product(2));
        a.followButton.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A guest tapping follow gets a login toast and is sent to MainActivity with the profile
        // tab's id in the "index" extra.
        assertEquals(R.id.tab_profile, main.getIntExtra("index", 0));
    }

    @Test
    public void viewTheSellersPageFromTheAvatar() {
        ProductDetailActivity a = open(product(2));
        a.containerLayout.performClick();
        Intent info = next();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        InfoActivity page = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        // the pull-to-refresh starts after its delay and header animation, on the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The expected size is the seller's public list as the server returns it now, not a fixed
        // number, because other tests add and remove listings.
        int listed = JsonParser.parseString(list("products/user/2", null)).getAsJsonArray().size();
        await(() -> page.productAdapter.getData().size() == listed && page.phoneView.getText().toString().equals("13800000002"));
        assertEquals(2, page.productAdapter.getItem(0).getUserId());
    }

    @Test
    public void theSellersPageLoadsItsNextPageOnce() {
        String token = login("13800000035");
        // Twenty-one listings force a second page: the first load must show 20 rows, and
        // autoLoadMore must bring the last one.
        java.util.List<Integer> mine = listings(token, "Seller page", 21, 39.9087, 116.3975);
        try {
            // The page is opened for the logged-in user, whose id is read from MMKV and passed as
            // "obj".
            Intent intent = new Intent(app(), InfoActivity.class).putExtra("obj", MMKV.defaultMMKV().decodeString("user_id"));
            InfoActivity page = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
            settle(() -> page.productAdapter.getData().size() == 20);
            page.refreshLayout.autoLoadMore();
            settle(() -> page.productAdapter.getData().size() > 20);
            // The count of the page's ids must match the 21 listings made, so a page loaded twice
            // or not at all fails.
            assertEquals(mine.size(), ids(page.productAdapter.getData()).size());
        } finally {
            // Delisting runs even when an assertion fails, so these listings never reach other
            // tests' seller lists.
            delist(token, mine);
        }
    }

    @Test
    public void callTheSeller() {
        // With CALL_PHONE granted, the call row starts ACTION_CALL; the back button then starts
        // ACTION_DIAL for the same number.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        ProductDetailActivity a = open(product(2));
        a.callLayout.performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        a.backButton.performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void seeTheSellerOnAViewOnlyMap() {
        ProductDetailActivity a = open(product(2));
        a.mapLayout.performClick();
        Intent map = next();
        // The map opens view-only: goodsDetail is 1, the AddressBean has the seller's coordinates,
        // and the map hides its confirm button and search box.
        assertEquals(1, map.getIntExtra("goodsDetail", 0));
        AddressBean at = map.getParcelableExtra("obj");
        assertEquals(39.9593, at.getLat(), 1e-6);
        MapActivity m = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        assertEquals(View.GONE, m.confirmButton.getVisibility());
        assertEquals(View.GONE, m.searchInput.getVisibility());
    }

    @Test
    public void askForAQuoteWithAnOfferOpensTheProductChat() {
        login("13800000001");
        ProductDetailActivity a = open(product(2));
        a.actionButton.performClick();
        Intent chat = awaitNext();
        assertEquals(MyConversationActivity.class.getName(), chat.getComponent().getClassName());
        // User 1 already has an offer on product 2, so the action opens the group chat. Its target
        // id is buyer, seller and product joined by hyphens: 1-2-2.
        assertEquals("1-2-2", chat.getStringExtra("targetId"));
        assertEquals("group", chat.getStringExtra("ConversationType"));
    }

    @Test
    public void askForAQuoteWithoutAnOfferOpensTheOfferScreen() {
        login("13800000001");
        // Product 3 has no offer from user 1, so the action opens the offer screen for that
        // product instead.
        ProductDetailActivity a = open(product(3));
        a.actionButton.performClick();
        Intent offer = awaitNext();
        assertEquals(MakOrderActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(3, ((Product) offer.getParcelableExtra("obj")).getId());
    }

    @Test
    public void askForAQuoteWithoutLoginGoesToLogin() {
        ProductDetailActivity a = open(product(3));
        a.actionButton.performClick();
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(R.id.tab_profile, main.getIntExtra("index", 0));
    }

    @Test
    public void makeAPriceOfferAndOpenItsChatGroup() {
        Product p = ownProduct("Offer Me");
        String token = login(BUYER);
        String me = MMKV.defaultMMKV().decodeString("user_id");
        Intent intent = new Intent(app(), MakOrderActivity.class).putExtra("obj", p).putExtra("userName", "KaiZhou");
        MakOrderActivity a = Robolectric.buildActivity(MakOrderActivity.class, intent).setup().get();
        // The offer screen starts with the product's price, 900 as posted by ownProduct.
        assertEquals("900", a.inputView.getText().toString());
        a.inputView.setText("850");
        a.submitButton.performClick();
        Intent chat = awaitNext();
        assertEquals(MyConversationActivity.class.getName(), chat.getComponent().getClassName());
        // Same target format as the quote chat: BUYER's id, the seller's id and the new product's
        // id.
        assertEquals(me + "-" + p.getUserId() + "-" + p.getId(), chat.getStringExtra("targetId"));
        assertTrue(a.isFinishing());
        JsonObject offers = call("GET", "products/offer?productId=" + p.getId(), token, null);
        assertEquals("850", offers.getAsJsonArray("data").get(0).getAsJsonObject().get("price").getAsString());
    }

    @Test
    public void offerWithoutAPriceIsRefused() {
        login(BUYER);
        Intent intent = new Intent(app(), MakOrderActivity.class).putExtra("obj", product(3));
        MakOrderActivity a = Robolectric.buildActivity(MakOrderActivity.class, intent).setup().get();
        // A price of only a space is refused with a toast, and the screen stays open.
        a.inputView.setText(" ");
        a.submitButton.performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void ownerEditsTheProductFromDetail() {
        login("13800000001");
        ProductDetailActivity a = open(product(1));
        // User 1 owns product 1, so the action button offers editing and the call row is hidden.
        assertEquals("编辑产品", a.actionButton.getText().toString());
        assertEquals(View.GONE, a.callLayout.getVisibility());
        a.actionButton.performClick();
        Intent edit = next();
        assertEquals(ProductEditActivity.class.getName(), edit.getComponent().getClassName());
        // The edit form receives the product under "goodsBean", not "obj".
        assertEquals(1, ((Product) edit.getParcelableExtra("goodsBean")).getId());
    }

    @Test
    public void ownerDeletesTheProductFromTheMenu() {
        Product p = ownProduct("Delete Me");
        ProductDetailActivity a = open(p);
        // ownProduct leaves SELLER logged in, so the owner's menu offers delete, and a new listing
        // shows the no-rating text.
        assertEquals("暂无评级", a.ratingText.getText().toString());
        pick(a, "删除");
        await(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete, the server answers a fetch of the product with code 404.
        assertEquals(404, call("GET", "products/" + p.getId(), null, null).get("code").getAsInt());
    }

    @Test
    public void rateTheProductFromTheMenu() {
        Product p = ownProduct("Rate Me");
        // SELLER's token is kept before switching to BUYER, so the seller's reviews can be read
        // after the rating.
        String seller = MMKV.defaultMMKV().decodeString("token");
        login(BUYER);
        ProductDetailActivity a = open(p);
        pick(a, "评价");
        EvaluationDialog dialog = null;
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof EvaluationDialog) {
                dialog = (EvaluationDialog) decor.getChildAt(i);
            }
        }
        assertNotNull(dialog);
        // With no text, cancelButton only toasts. Once text is entered, the same button closes the
        // dialog and the review appears in the seller's review list, which is polled.
        dialog.cancelButton.performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        dialog.inputEditText.setText("很好的卖家");
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShow());
        await(() -> list("auth/me/reviews", seller).contains("很好的卖家"));
    }

    @Test
    public void shareFromTheMenuShowsTheShareToast() {
        ProductDetailActivity a = open(product(2));
        pick(a, "分享");
        // Share only shows a toast carrying the item's own text.
        assertEquals("分享", ShadowToast.getTextOfLatestToast());
    }
}
