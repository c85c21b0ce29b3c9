/*
 * Entry activity for WeChat payment results. The SDK turns the launch or new intent into a
 * response, and the activity shows a toast for known error codes. It then broadcasts the code to
 * this app's own package and closes.
 */
package com.welberix.buyfriends.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#000000"));
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        // Unlike the login entry activity, this one stays open until onResp calls finish.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        int code = resp.errCode;
        // 0 is success, -1 a general error and -2 a user cancellation; any other code shows no
        // toast but is still broadcast.
        switch (code) {
            case 0:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                break;
            case -1:
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
                break;
        }
        // setPackage limits delivery of the WeChatPay broadcast to this app's receivers, which
        // read the result from the code extra.
        sendBroadcast(new Intent("WeChatPay").setPackage(getPackageName()).putExtra("code", code));
        finish();
    }
}
