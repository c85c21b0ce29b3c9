/*
 * Runs the launch screen. Until privacy consent is stored, it only shows the consent dialog. Once
 * consent is stored, it initializes the updater, the map, chat and SMS SDKs, then decides where to
 * go. A stored show_sp flag or cached non-zero coordinates lead straight to MainActivity. A stored
 * location-denied flag opens MainActivity with openMap set. Otherwise location permissions are
 * requested and LocationPermissionCallback takes over. A countdown labels the skip button and
 * calls navigateToMain when it ends.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import app.callbacks.ActionClickListener2;
import app.callbacks.DialogClickListener;
import app.callbacks.LocationPermissionCallback;
import app.filter.PrivacyPolicyDialog;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.welberix.buyfriends.MyApplication;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.shape.view.ShapeTextView;
import com.kelin.apkUpdater.ApkUpdater;
import com.mob.MobSDK;
import com.tencent.mmkv.MMKV;

import app.permission.PermissionRequest;

import statusbar.StatusBarUtils;

import app.system.SystemUtils;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public ShapeTextView skipButton, enterButton;
    public double latitude = 0, longitude = 0;
    public LocationClient locationClient;
    public MMKV mmkv;
    /**
     * Counts down 3200 ms with a tick every 1000 ms. onTick shows whole seconds left by integer
     * division, so 3199 ms shows 3s and 2199 ms shows 2s.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(3200, 1000) {

        @Override
        public void onFinish() {

            // onFinish sets the final 0s label itself, then leaves for MainActivity.
            SplashActivity.this.skipButton.setText("0s跳过");
            SplashActivity.this.navigateToMain();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            SplashActivity.this.skipButton.setText(millisUntilFinished / 1000 + "s跳过");
        }
    };

    @Override
    public final int getLayoutId() {

        return R.layout.activity_splash;
    }

    @Override
    public final void initView() {

        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightStatusBar(this);
        this.skipButton = findViewById(R.id.btn_skip);
        this.enterButton = findViewById(R.id.btn_start);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {

        this.skipButton.setOnClickListener(
                new DialogClickListener(7, this)
        );
        this.enterButton.setOnClickListener(
                new ActionClickListener2(7, this)
        );
    }

    @Override
    public final void refreshViewState() {

    }

    /**
     * 跳转首页
     */
    public final void navigateToMain() {

        // finish removes the splash screen, so going back from MainActivity does not return here.
        this.openActivity(MainActivity.class);
        this.finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        this.mmkv = MMKV.defaultMMKV();

        // Any stored value other than 1 means consent is not given yet; the dialog is shown and no
        // SDK is started.
        boolean isShow = this.mmkv.decodePrivacyAgree() != 1;
        if (isShow) {
            final PrivacyPolicyDialog mPrivacyPolicyDialog = new PrivacyPolicyDialog(this);
            mPrivacyPolicyDialog.setOnClickListener(new SplashAgreeListener(this));
            mPrivacyPolicyDialog.show();
        } else {

            MyApplication application = MyApplication.instance;
            // The SDKs are set up only after consent. The map SDK gets its privacy flag before
            // initialize and uses BD09LL coordinates.
            ApkUpdater.Companion.init(application, "com.welberix.buyfriends.provider");
            SDKInitializer.setAgreePrivacy(application, true);
            SDKInitializer.initialize(application);
            SDKInitializer.setCoordType(CoordType.BD09LL);
            application.initRongCloud();
            MobSDK.submitPolicyGrantResult(true);

            // show_sp is checked first, so it wins over any location state. When show_sp is false
            // and shouldSkipLocation returns true, this method starts no activity.
            if (this.mmkv.decodeBool("show_sp")) {
                /* 跳过引导页 */
                this.navigateToMain();
            } else if (!SystemUtils.shouldSkipLocation()) {

                double lat = this.mmkv.decodeDouble("location_lat");
                double lng = this.mmkv.decodeDouble("location_lng");

                // Both coordinates must be non-zero; for example, lat 0 with lng 116 counts as no
                // stored location.
                if (lat != 0 && lng != 0) {
                    /* 跳过引导页 */
                    this.navigateToMain();
                } else if (this.mmkv.decodeBool("location-denied")) {
                    // Unlike navigateToMain, this path does not finish the splash screen.
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("openMap", true);
                    this.startActivity(intent);
                } else {

                    // Fine and coarse location are asked for together, and
                    // LocationPermissionCallback gets this activity to act on the result.
                    PermissionRequest request = new PermissionRequest(this);
                    request.addPermission("android.permission.ACCESS_FINE_LOCATION");
                    request.addPermission("android.permission.ACCESS_COARSE_LOCATION");
                    request.request(new LocationPermissionCallback(this));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {

        if (this.countDownTimer != null) {

            // Cancelling stops any pending tick, so navigateToMain is not called after destroy.
            this.countDownTimer.cancel();
        }
        // stop is wrapped so that any exception, including one from a null client, is ignored.
        try {
            this.locationClient.stop();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press returns false without calling super, so the default back handling
        // does not start; held-key repeats go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            return false;

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The privacy dialog's listener; declining finishes this splash screen.
     */
    public static final class SplashAgreeListener implements PrivacyPolicyDialog.DismissListener {
        /**
         * The splash activity the dialog acts on.
         */
        public final SplashActivity activity;

        public SplashAgreeListener(SplashActivity activity) {
            this.activity = activity;
        }
    }
}
