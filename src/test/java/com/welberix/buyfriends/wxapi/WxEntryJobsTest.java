/*
 * Checks how WXEntryActivity and WXPayEntryActivity react when onResp is handed a response object
 * directly, without any call through the WeChat SDK. A successful share shows a toast, while a
 * login response with the same code shows none, so the share handler goes by response type and not
 * only by code. A cancelled payment both shows a toast and sends a "WeChatPay" broadcast carrying
 * the error code. Every response closes the entry activity.
 */
package com.welberix.buyfriends.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welberix.buyfriends.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The WeChat share result, and the WeChat pay result that the same package reports. */
public class WxEntryJobsTest extends AppTest {

    @Test
    public void aFinishedShareIsReported() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // 0 is the SDK's success code for any response.
        resp.errCode = 0;

        activity.onResp(resp);

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoginAnswerIsIgnored() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;

        activity.onResp(resp);

        // A SendAuth response gets no toast even with the success code, but the activity still
        // closes.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledPaymentIsToldAndBroadcast() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // -2 is the SDK's user-cancel code.
        resp.errCode = -2;

        activity.onResp(resp);

        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is last in the list; its "code" extra must carry the response's
        // errCode, and the default of 0 rules out a missing extra.
        assertEquals("WeChatPay", sent.get(sent.size() - 1).getAction());
        assertEquals(-2, sent.get(sent.size() - 1).getIntExtra("code", 0));
        assertTrue(activity.isFinishing());
    }
}
