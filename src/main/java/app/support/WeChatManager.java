/*
 * Lazily builds one IWXAPI handle and registers the app id with it; every caller shares that
 * handle.
 */
package app.support;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat API handle, registered with the app id on first use.
 */
public final class WeChatManager {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static volatile WeChatManager instance;

    public final IWXAPI api;

    private WeChatManager(Context context) {
        // Only the application context is passed on, never the caller's own context.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static WeChatManager register(Context context) {
        // Double-checked locking on a volatile field. The context from the first call is the one
        // used, and later contexts are ignored.
        if (instance == null) {
            synchronized (WeChatManager.class) {
                if (instance == null) {
                    instance = new WeChatManager(context);
                }
            }
        }
        return instance;
    }
}
