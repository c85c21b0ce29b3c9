/*
 * Sets up process-wide services when the app starts. onCreate initializes, in order, MMKV storage,
 * screen-size adaptation, activity tracking, the toast framework and the HTTP layer, then checks
 * and publishes the HTTP configuration. initRongCloud sets up RongCloud chat and WeChat login, and
 * reads the saved token from MMKV, so it only works after onCreate has run MMKV.initialize. The
 * instance and wxApi fields are static, so other code reaches the application and the WeChat API
 * through them.
 */
package com.welberix.buyfriends;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.camera.core.impl.NoOpAdaptListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.welberix.buyfriends.http.ApiClientConfig;
import com.welberix.buyfriends.http.DefaultResponseHandler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import defaults.DefaultStrategy;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit.userinfo.RongUserInfoManager;

import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import network.HttpConfig;

import okhttp3.OkHttpClient;

import parser.DefaultResponseParser;

import refresh.FooterCreator;
import refresh.HeaderCreator;

import startup.ConfigInitializer;

import style.ToastStyle;

import styleimpl.PlainToastStyle;

import app.support.ActivityTracker;
import app.support.ConversationItemProvider;

import toast.ToastActivityTracker;
import toast.ToastController;
import toast.ToastManager;

public class MyApplication extends Application implements LifecycleOwner {

    public static MyApplication instance;
    public static IWXAPI wxApi;
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    static {
        // Static initializer: the default refresh header and footer creators are set once, when
        // the class loads, before any SmartRefreshLayout is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new HeaderCreator() {});
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new FooterCreator() {});
    }

    public final void initRongCloud() {
        String token = MMKV.defaultMMKV().decodeString("token");
        // A null or empty saved token makes the method return before RongIM or WeChat is touched,
        // so nothing in this method runs for a user with no saved token.
        if (token == null || token.isEmpty()) {
            return;
        }
        RongIM.init(this, "YOUR_RONGCLOUD_APP_KEY", false);
        // 微信登录
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // When WeChat is missing, the method shows a toast and returns here. The kit image engine,
        // the three info providers and the conversation provider are then never registered.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您手机尚未安装微信，请安装后再登录", Toast.LENGTH_SHORT).show();
            return;
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        RongConfigCenter.featureConfig().setKitImageEngine(new GlideImageEngine());
        RongUserInfoManager.getInstance().setUserInfoProvider(new NullUserInfoProvider(), false);
        RongUserInfoManager.getInstance().setGroupUserInfoProvider(new NullGroupUserInfoProvider(), false);
        RongUserInfoManager.getInstance().setGroupInfoProvider(new NullGroupInfoProvider(), false);
        // The same ConversationItemProvider type is registered as a conversation template and also
        // replaces the stock private-conversation provider in the list config.
        RongIM.getInstance().registerConversationTemplate(new ConversationItemProvider());
        RongConfigCenter.conversationListConfig().getProviderManager()
                .replaceProvider(PrivateConversationProvider.class, new ConversationItemProvider());

        Log.i(MyApplication.class.getName(), "RongCloud initialized");
    }

    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public final void onCreate() {
        // instance is assigned before super.onCreate so that code reached during startup can
        // already read MyApplication.instance.
        instance = this;
        super.onCreate();

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        // MMKV must be initialized before any MMKV.defaultMMKV() call, including the one in
        // initRongCloud.
        MMKV.initialize(this);
        ConfigInitializer.init();
        AutoSize.initCompatMultiProcess(this);
        // 初始化屏幕适配的一些配置
        AutoSizeConfig.getInstance()
                // 是否让框架支持自定义 Fragment 的适配参数
                .setCustomFragment(false)
                // 是否屏蔽系统字体大小对 AndroidAutoSize 的影响，如果为 true，App 内的字体的大小将不会跟随系统设置中字体大小的改变
                // 如果为 false，则会跟随系统设置中字体大小的改变
                .setExcludeFontScale(true)
                // 屏幕适配监听器
                .setOnAdaptListener(new NoOpAdaptListener())
                // 控制日志的开关
                .setLog(false);

        // 注册页面监听
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());

        // 初始化 Toast 框架
        ToastStyle toastStyle = ToastManager.style;
        // ToastManager.style is read above before anything is assigned, so a style set earlier is
        // kept and PlainToastStyle is only the fallback. The manager and its controller end up
        // sharing one application and one style.
        ToastManager.application = this;
        ToastController controller = new ToastController();
        ToastManager.controller = controller;
        Application application = controller.application = ToastManager.application;
        ToastActivityTracker activityTracker = new ToastActivityTracker();
        // Besides ActivityTracker registered above, the application now also has the toast's own
        // activity tracker among its lifecycle callbacks.
        application.registerActivityLifecycleCallbacks(activityTracker);
        controller.activityTracker = activityTracker;
        if (toastStyle == null) {
            toastStyle = new PlainToastStyle();
        }
        ToastManager.style = toastStyle;
        ToastManager.controller.style = toastStyle;

        // 配置网络模块
        ApiClientConfig apiClientConfig = new ApiClientConfig();
        // 设置请求超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                // 禁用代理
                .proxy(Proxy.NO_PROXY);
        // Each timeout is 60 × 1000 ms, which is 60 seconds. Proxy.NO_PROXY makes the client
        // connect directly, ignoring any system proxy.
        OkHttpClient client = builder.build();
        HttpConfig httpConfig = new HttpConfig(client);
        httpConfig.logEnabled = true;
        httpConfig.server = apiClientConfig;
        httpConfig.responseHandler = new DefaultResponseHandler(this);
        httpConfig.responseParser = new DefaultResponseParser();
        httpConfig.retryCount = 0;
        httpConfig.retryTime = 1000L;
        // The client comes from HttpConfig's constructor, so this check guards against that
        // constructor leaving it unset.
        if (httpConfig.client == null) {
            throw new IllegalArgumentException("Please set up the OkHttpClient object");
        }
        try {
            // The host from ApiClientConfig must parse as a URL. A malformed host prints the cause
            // and then stops app startup with IllegalArgumentException.
            new URL(httpConfig.server.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("The configured host path url address is not correct");
        }
        // A default strategy is created only when none is set, so any strategy already on the
        // config is left in place.
        if (httpConfig.strategy == null) {
            httpConfig.strategy = new DefaultStrategy(6);
        }
        // The config is published as the shared HttpConfig.instance only after the client, host
        // and strategy checks have all passed.
        HttpConfig.instance = httpConfig;
    }
}
