/*
 * Turns the server's prepay JSON into a payment request, sends it through the application's shared
 * WeChat API and then toasts success. Failures toast the exception message.
 */
package app.callbacks;

import callback.HttpCallback;
import app.util.ToastUtils;

import com.welberix.buyfriends.MyApplication;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

public final class WechatPayCallback extends HttpCallback<String> {

    public WechatPayCallback(ProductEditActivity editActivity) {
        super(editActivity);
    }

    @Override
    public final void onSuccess(String json) {
        try {
            // All five keys are read with getString, so a missing key throws JSONException. That
            // exception is only printed, so no payment starts and no toast appears.
            JSONObject jso = new JSONObject(json);
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = jso.getString("partnerid");
            req.prepayId = jso.getString("prepayid");
            req.nonceStr = jso.getString("noncestr");
            req.timeStamp = jso.getString("timestamp");
            req.sign = jso.getString("sign");
            // The package value is a fixed string rather than a field from the reply.
            req.packageValue = "Sign=WXPay";
            MyApplication.wxApi.sendReq(req);
            ToastUtils.show("发布成功。预计审核时间1分钟，审核后可以显示商品。");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception ex) {
        super.onFailure(ex);
        ToastUtils.show(ex.getMessage());
    }
}
