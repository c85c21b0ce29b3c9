/*
 * After a product is activated, shares a web page link with the app logo as its thumbnail through
 * the WeChat SDK. If the installed app reports a supported API level below the required one, only
 * a toast is shown. Failures toast the exception message.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Toast;

import callback.HttpCallback;
import app.support.WeChatManager;
import app.util.ToastUtils;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welberix.buyfriends.R;

import java.io.ByteArrayOutputStream;

public final class ShareProductCallback extends HttpCallback<Object> {

    public final ProductEditActivity editActivity;

    public ShareProductCallback(ProductEditActivity editActivity, ProductEditActivity owner) {
        super(owner);
        this.editActivity = editActivity;
    }

    @Override
    public final void onSuccess(Object _data) {
        super.onSuccess(_data);

        // Both the check and the later send go through WeChatManager.register, whose api field
        // supplies getWXAppSupportAPI and sendReq.
        boolean supported = WeChatManager.register(editActivity).api.getWXAppSupportAPI() >= 654314752;
        if (supported) {
            Bitmap bitmap = BitmapFactory.decodeResource(editActivity.getResources(), R.mipmap.logo);
            WeChatManager weChatManager = WeChatManager.register(editActivity);

            String webUrl = "https://app.example/";
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = webUrl;

            // The logo is first scaled to 150 by 150 and the original is recycled, which keeps the
            // thumbnail small.
            final Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();

            WXMediaMessage wxMsg = new WXMediaMessage(wxWebpageObject);
            wxMsg.title = "本地好物";
            wxMsg.description = "买本地货，买最划算的。可以找到合适卖家和商品。搜索与强大的过滤器，以找到完全正确的产品";

            if (thumbBitmap != null) {
                // The crop side is the shorter edge, used for both width and height. With the 150
                // by 150 bitmap this is 150, so the whole image is copied.
                int width = thumbBitmap.getHeight() > thumbBitmap.getWidth() ? thumbBitmap.getWidth() : thumbBitmap.getHeight();
                int height = thumbBitmap.getHeight() > thumbBitmap.getWidth() ? thumbBitmap.getWidth() : thumbBitmap.getHeight();

                // Drawing into an RGB_565 bitmap drops alpha. The result is JPEG-encoded at
                // quality 100 and becomes thumbData.
                Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(scaledBitmap);

                canvas.drawBitmap(thumbBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
                thumbBitmap.recycle();

                ByteArrayOutputStream output = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                scaledBitmap.recycle();

                byte[] byteArray = output.toByteArray();
                try {
                    // Closing has no effect on a ByteArrayOutputStream and the bytes are already
                    // copied, so any exception is ignored.
                    output.close();
                } catch (Exception ignored) {}

                wxMsg.thumbData = byteArray;
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMsg;
            req.scene = 0;

            IWXAPI wxApi = weChatManager.api;
            wxApi.sendReq(req);
        } else {
            Toast.makeText(editActivity, "手机上微信版本不支持分享功能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Exception ex) {
        super.onFailure(ex);
        ToastUtils.show(ex.getMessage());
    }
}
