/*
 * Drives ProductEditActivity under Robolectric against the test server, both for a new listing
 * opened with a category and for editing an existing product, and checks the saved product at the
 * server. Helpers build the form's intents, fill fields, lay out RecyclerViews to reach item
 * views, and find XPopup dialogs on the decor view. Picked files are fed back through
 * PictureSelector's result listener, and WeChat pay results are replayed through
 * WXPayEntryActivity. PictureSelector's click guard is reset before every test and before each
 * photo pick, so the picker always opens.
 */
package com.welberix.buyfriends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.MyApplication;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.ui.dialog.BrandSelectDialog;
import com.welberix.buyfriends.ui.dialog.CategorySelectDialog;
import com.welberix.buyfriends.ui.dialog.SelectPhotoDialog;
import com.welberix.buyfriends.wxapi.WXPayEntryActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

/**
 * The product form (create and edit), its media slots, its category/brand/model/colour
 * pickers, and the free and paid publishing that follow a create.
 */
public class ProductEditJobsTest extends AppTest {

    private static final Gson GSON = new Gson();

    private static CateDataBean cateData() {
        // The category tree is fetched without a token; the form uses it as its source of
        // categories, brands and models.
        return GSON.fromJson(call("GET", "categories", null, null), CateDataBean.class);
    }

    /** Opens the form the way the category dialog does for a new listing of category index i. */
    private static ProductEditActivity create(int i) {
        CateDataBean data = cateData();
        // The category id goes as a string under cateId, next to the chosen category and the whole
        // tree.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductEditActivity.class)
                .putExtra("cateId", "" + data.getCategories().get(i).getId())
                .putExtra("cateBean", data.getCategories().get(i))
                .putExtra("mCateDataBean", data);
        return Robolectric.buildActivity(ProductEditActivity.class, intent).setup().get();
    }

    /** A listing of the logged-in user, made at the server: an Apple MacBook Air (category 1). */
    private static int ownProduct(String token) {
        // Posts a complete listing with brand, model, colour, year and two images and returns its
        // id, so the edit form has every field to show.
        return call("POST", "products", token, "{\"name\":\"Apple MacBook Air\",\"price\":\"4500\",\"description\":\"M1\","
                + "\"categoryId\":1,\"brandId\":11,\"modelId\":101,\"colorId\":3,\"year\":\"2020\",\"condition\":1,"
                + "\"delivery\":1,\"images\":\"files/a.png,files/b.png\"}").get("id").getAsInt();
    }

    /** Types the prefix into the brand field and taps the first suggestion shown. */
    private static void suggestBrand(ProductEditActivity a, String prefix) {
        a.seriesEdit.requestFocus();
        a.seriesEdit.setText(prefix);
        // Focus comes first, then the suggestions are awaited until exactly one matches.
        // showDropDown, setListSelection(0) and performCompletion then choose that row the way a
        // tap would.
        await(() -> a.seriesEdit.getAdapter().getCount() == 1);
        a.seriesEdit.showDropDown();
        a.seriesEdit.setListSelection(0);
        a.seriesEdit.performCompletion();
    }

    /** Picks the file for the photo slot from the album, the way the picker hands it back, and waits for its upload. */
    private void photo(ProductEditActivity a, int slot, File file) throws ReflectiveOperationException {
        // Reset again here because one test may pick photos twice within the picker's 800 ms
        // guard.
        forgetTheLastPickerOpen();
        item(a.mediaRecyclerView, slot).findViewById(R.id.media).performClick();
        // The slot's media view opens SelectPhotoDialog; its second item, the album entry, starts
        // the picker.
        item(popup(a, SelectPhotoDialog.class).photoList, 1).performClick();
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        // The file comes back through the picker's static result listener as one LocalMedia
        // holding its path. The slot's cut path is awaited until it turns into a URL under the
        // server's files/ path, meaning the upload finished.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(media)));
        await(() -> a.mediaAdapter.media.get(slot).getCutPath().startsWith(server.baseUrl() + "files/"));
    }

    private static File file(String name, String content) throws IOException {
        // The temp file holds the given text, so an uploaded image can later be fetched and
        // compared with that text.
        File f = File.createTempFile(name, ".png");
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String fetch(String url) throws IOException {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            // Returns the whole body; an empty body makes next() throw.
            return in.next();
        }
    }

    /** Opens the form the way the detail screen's "编辑产品" does. */
    private static ProductEditActivity edit(int productId) {
        // The product is fetched as a guest and passed as goodsBean along with the category tree.
        Product product = GSON.fromJson(call("GET", "products/" + productId, null, null), Product.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductEditActivity.class)
                .putExtra("goodsBean", product)
                .putExtra("mCateDataBean", cateData());
        return Robolectric.buildActivity(ProductEditActivity.class, intent).setup().get();
    }

    /** Lays the list out and returns the view of the item at position. */
    private static View item(RecyclerView list, int position) {
        // RecyclerView binds items only during layout, so the list is measured and laid out at
        // 1080×1920 before the view holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the picker leaves in a slot once a photo is chosen. */
    private static void picked(ProductEditActivity a, int position, String path) {
        // Puts the path straight into the slot's cut path and file name with no upload, so a test
        // can fill slots without the picker.
        a.mediaAdapter.media.get(position).setCutPath(path);
        a.mediaAdapter.media.get(position).setFileName(path);
    }

    private static void fill(ProductEditActivity a, String brand, String model, String price) {
        // The fields are filled by what the code puts in them: seriesEdit takes the brand,
        // modelEdit the model, nameEdit the price, and priceEdit a condition text.
        a.seriesEdit.setText(brand);
        a.modelEdit.setText(model);
        a.nameEdit.setText(price);
        a.priceEdit.setText("九成新");
    }

    /** What WeChat hands back to the app's pay result screen. */
    private static void payResult(int code) {
        PayResp resp = new PayResp();
        // The response is delivered to a freshly built WXPayEntryActivity. Idling the main looper
        // lets the form react before the caller asserts.
        resp.errCode = code;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T popup(ProductEditActivity a, Class<T> type) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // Scanning from the last child returns the most recently attached popup of the type, or
        // null when none is attached.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }

    /** PictureSelector ignores an open within 800 ms (of real time) of the last one, even one of another test. */
    @Before
    public void forgetTheLastPickerOpen() throws ReflectiveOperationException {
        // lastClickTime is static, so setLong with a null receiver sets it for the whole class.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Test
    public void createListingWithUploadedPhotosForFreeThenEditItsPrice() throws Exception {
        String token = login("13800000002");
        // The free-post count is read first, so the button text and the decrement after publishing
        // can be checked against it.
        int free = call("GET", "auth/me", token, null).get("freePostCount").getAsInt();
        ProductEditActivity a = create(0);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        await(() -> a.submitView.getText().toString().equals(free + "免费发布"));
        suggestBrand(a, "Len");
        a.modelEdit.setText("Think");
        // Typing the model prefix opens the model dialog; its first row is chosen.
        item(popup(a, BrandSelectDialog.class).findViewById(R.id.rv_list), 0).performClick();
        a.nameEdit.setText("3200");
        a.findViewById(R.id.delivery_self).performClick();
        // The colour chips are walked in order until the one titled 白色 is found and clicked.
        for (int i = 0; ; i++) {
            View chip = item(a.colorRecyclerView, i);
            if (((TextView) chip.findViewById(R.id.tv_row_title)).getText().toString().equals("白色")) {
                chip.performClick();
                break;
            }
        }
        // Slots 1 and 2 take photos, since slot 0 offers only shooting and video.
        photo(a, 1, file("front", "front photo"));
        photo(a, 2, file("back", "back photo"));
        a.submitView.performClick();
        await(a::isFinishing);
        // After a free publish the form finishes and then tries to share through WeChat, which
        // ends in the toast awaited here.
        await(() -> "手机上微信版本不支持分享功能".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject p = call("GET", "products/" + a.productId, token, null);
        assertEquals("Lenovo ThinkPad X1", p.get("name").getAsString());
        assertEquals(12, p.get("brandId").getAsInt());
        assertEquals(103, p.get("modelId").getAsInt());
        assertEquals(2, p.get("colorId").getAsInt());
        assertEquals(2, p.get("delivery").getAsInt());
        // The saved name is brand plus model, and no year field exists because none was entered.
        assertFalse(p.has("year"));
        String[] images = p.get("images").getAsString().split(",");
        // Each saved image URL serves the text written into its temp file, in slot order.
        assertEquals(Arrays.asList("front photo", "back photo"), Arrays.asList(fetch(images[0]), fetch(images[1])));
        await(() -> call("GET", "auth/me", token, null).get("freePostCount").getAsInt() == free - 1);
        assertTrue(call("GET", "products/" + a.productId, token, null).get("active").getAsBoolean());

        ProductEditActivity e = edit(a.productId);
        assertEquals("编辑你的产品", e.titleBar.getTitle().toString());
        assertEquals("Lenovo", e.seriesEdit.getText().toString());
        assertEquals("3200", e.nameEdit.getText().toString());
        // Editing shows the plain submit text instead of a count or fee. Changing only the price
        // keeps name, brand and model.
        await(() -> e.submitView.getText().toString().equals("提交"));
        e.nameEdit.setText("3000");
        e.submitView.performClick();
        await(e::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject q = call("GET", "products/" + a.productId, token, null);
        assertEquals("3000", q.get("price").getAsString());
        assertEquals("Lenovo ThinkPad X1", q.get("name").getAsString());
        assertEquals(12, q.get("brandId").getAsInt());
        assertEquals(103, q.get("modelId").getAsInt());
    }

    @Test
    public void submitChecksBrandThenModelThenPriceThenPhotos() {
        login("13800000001");
        ProductEditActivity a = create(0);
        a.submitView.performClick();
        // Each submit stops at the first empty field, in the order brand, model, price, photos. A
        // path in slot 0 alone still counts as no photo.
        assertEquals("请填写品牌", ShadowToast.getTextOfLatestToast());
        a.seriesEdit.setText("Apple");
        a.submitView.performClick();
        assertEquals("请填写型号", ShadowToast.getTextOfLatestToast());
        a.modelEdit.setText("MacBook Pro");
        a.submitView.performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        a.nameEdit.setText("100");
        picked(a, 0, "files/cover.png");
        a.submitView.performClick();
        assertEquals("至少上传一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void editingWithoutTheCategoryListStillOpens() {
        Product product = GSON.fromJson(call("GET", "products/" + ownProduct(login("13800000001")), null, null), Product.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductEditActivity.class).putExtra("goodsBean", product);
        // No mCateDataBean extra is given, yet the form must still build and show the edit title.
        ProductEditActivity a = Robolectric.buildActivity(ProductEditActivity.class, intent).setup().get();
        assertEquals("编辑你的产品", a.titleBar.getTitle().toString());
    }

    @Test
    public void mediaSlotsOpenThePickerAndEmptyOnDelete() {
        login("13800000001");
        ProductEditActivity a = create(0);
        // Six media slots: slot 0 offers shooting and video, while the later slots offer camera
        // and album.
        assertEquals(6, a.mediaAdapter.getItemCount());
        item(a.mediaRecyclerView, 0).findViewById(R.id.media).performClick();
        SelectPhotoDialog video = popup(a, SelectPhotoDialog.class);
        assertEquals(Arrays.asList("拍摄", "视频"), video.items);
        video.dismiss();
        item(a.mediaRecyclerView, 2).findViewById(R.id.media).performClick();
        SelectPhotoDialog photo = popup(a, SelectPhotoDialog.class);
        assertEquals(Arrays.asList("拍照", "相册"), photo.items);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permissions granted, choosing the album closes the dialog and starts
        // PictureSelectorActivity.
        item(photo.photoList, 1).performClick();
        assertFalse(photo.isShow());
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        picked(a, 2, "files/p2.png");
        // The adapter is notified after picked, so the slot is rebound with its path before its
        // delete view is clicked.
        a.mediaAdapter.notifyDataSetChanged();
        item(a.mediaRecyclerView, 2).findViewById(R.id.delete).performClick();
        assertNull(a.mediaAdapter.media.get(2).getCutPath());
    }

    @Test
    public void pickCategoryBrandModelAndColour() {
        String token = login("13800000001");
        int id = ownProduct(token);
        ProductEditActivity a = edit(id);
        assertEquals("电脑", a.categoryEdit.getText().toString());
        assertEquals("Apple", a.seriesEdit.getText().toString());
        assertEquals("MacBook Air", a.modelEdit.getText().toString());
        // Focusing the category field opens the category dialog. Picking a row sets cateBean and
        // moves focus to the brand field.
        a.categoryEdit.requestFocus();
        CategorySelectDialog categories = popup(a, CategorySelectDialog.class);
        item(categories.findViewById(R.id.rv_list), 0).performClick();
        assertEquals(1, a.cateBean.getId());
        assertTrue(a.seriesEdit.hasFocus());
        suggestBrand(a, "Len");
        assertEquals("Lenovo", a.seriesEdit.getText().toString());
        a.modelEdit.setText("Think");
        BrandSelectDialog models = popup(a, BrandSelectDialog.class);
        View model = item(models.findViewById(R.id.rv_list), 0);
        // Only one model in the dialog matches the typed prefix.
        assertEquals(1, models.adapter.getItemCount());
        model.performClick();
        assertEquals("ThinkPad X1", a.modelEdit.getText().toString());
        // Colour row 0 is chosen, which the server then stores as colorId 1.
        item(a.colorRecyclerView, 0).performClick();
        a.submitView.performClick();
        await(a::isFinishing);
        JsonObject p = call("GET", "products/" + id, token, null);
        assertEquals("Lenovo ThinkPad X1", p.get("name").getAsString());
        assertEquals(12, p.get("brandId").getAsInt());
        assertEquals(103, p.get("modelId").getAsInt());
        assertEquals(1, p.get("colorId").getAsInt());
    }

    @Test
    public void paidPublishPollsUntilTheServerSaysPaid() {
        String token = login("13800000003");
        MyApplication.instance.initRongCloud();
        ProductEditActivity a = create(1);
        // This account sees the fee text on the button instead of a free count.
        await(() -> a.submitView.getText().toString().equals("发布费1￥"));
        fill(a, "Huawei", "Mate 40", "1999");
        picked(a, 0, "files/cover.png");
        picked(a, 1, "files/p1.png");
        a.submitView.performClick();
        // A paid publish first creates the product, sets productId and shows the pending-review
        // toast; payment comes after that.
        await(() -> a.productId != 0);
        await(() -> "发布成功。预计审核时间1分钟，审核后可以显示商品。".equals(ShadowToast.getTextOfLatestToast()));
        payResult(0);
        // A successful pay result starts polling the server, counted in selectedIndex. The product
        // stays inactive and the form open until the server is marked paid, after which another
        // second of looper time lets a poll see it and the form finishes.
        await(() -> a.selectedIndex > 0);
        assertFalse(a.isFinishing());
        assertFalse(call("GET", "products/" + a.productId, token, null).get("active").getAsBoolean());
        server.markPaid(a.productId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(a::isFinishing);
    }

    @Test
    public void failedPaymentIsNotCheckedAndUnpaidPollingGivesUp() {
        String token = login("13800000003");
        ProductEditActivity a = create(1);
        // A product id is set directly, so the pay results have a product to poll for without
        // going through submit.
        a.productId = ownProduct(token);
        // Error code -2 shows the failure toast and starts no polling, leaving selectedIndex at 0.
        payResult(-2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.selectedIndex);
        payResult(0);
        // Each poll raises selectedIndex by one, and the next comes after a second of looper time.
        // After 31 polls without payment the form shows the WeChat-pay failure toast and stays
        // open.
        for (int i = 1; i <= 31; i++) {
            final int polls = i;
            await(() -> a.selectedIndex == polls);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        await(() -> "微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
