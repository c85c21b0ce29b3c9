/*
 * Builds the settings screen: it sets the title, shows the installed app version and wires each
 * row to a listener class that receives this activity. logout ends the chat session, finishes the
 * other tracked activities, clears the saved token and opens MainActivity on the profile tab. The
 * logout, privacy and cancel rows share SettingClickListener with 0, 1 and 2. The cache and
 * feedback rows share SettingLinkClickListener with 0 and 1. The third-party row shows fixed HTML
 * text through LinkClickListener.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.ActionClickListener;
import app.callbacks.SettingClickListener;
import app.callbacks.SettingLinkClickListener;
import app.support.ActivityTracker;
import app.support.PopupUtils;
import app.links.LinkClickListener;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public TitleBar titleBar;
    public TextView accountText, privacyText, feedbackText, thirdPartyText, clearCacheText,
            versionText, logoutText;

    @Override
    public final int getLayoutId() {

        return R.layout.activity_setting;
    }

    @Override
    public final void initView() {

        RelativeLayout headerLayout = findViewById(R.id.rl_header);
        this.titleBar = findViewById(R.id.tb_title);
        this.accountText = findViewById(R.id.tv_top);
        this.privacyText = findViewById(R.id.tv_privacy);
        this.feedbackText = findViewById(R.id.tv_feedback);
        this.thirdPartyText = findViewById(R.id.tv_amap);
        this.clearCacheText = findViewById(R.id.tv_clear_cache);
        this.versionText = findViewById(R.id.tv_version);
        this.logoutText = findViewById(R.id.tv_logout);

        this.titleBar.setTitle("设置");
    }

    @Override
    public final void initData() {

        long[] timestamps = PopupUtils.lastClickTimes;
        String versionName;
        try {
            // The version comes from the package manager, and the label always gets a leading v,
            // so a versionName of 2.3 shows as v2.3.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "v1.0.0";
        }
        this.versionText.setText("v" + versionName);
    }

    @Override
    public final void initListener() {

        this.logoutText.setOnClickListener(new SettingClickListener(this, 0));
        this.clearCacheText.setOnClickListener(new SettingLinkClickListener(this, 0));
        this.accountText.setOnClickListener(
                new ActionClickListener(6, this)
        );
        this.privacyText.setOnClickListener(new SettingClickListener(this, 1));
        this.feedbackText.setOnClickListener(new SettingLinkClickListener(this, 1));
        // The HTML text lists the messaging and SMS libraries the app uses.
        this.thirdPartyText.setOnClickListener(
                new LinkClickListener(
                        this,
                        "第三方资源库<br/><br/>即时通讯：RongCloud: https://www.rongcloud.cn " +
                                "<br/>短信验证：MobTech: https://www.mob.com",
                        1
                )
        );
        RelativeLayout cancelLayout = findViewById(R.id.rl_cancel);
        // The cancel row is not kept in a field; it is looked up only to attach
        // SettingClickListener with 2.
        cancelLayout.setOnClickListener(new SettingClickListener(this, 2));
    }

    @Override
    public final void refreshViewState() {

    }

    /**
     * 注销用户
     */
    public final void logout() {

        // The steps run in this order: chat logout, finish the other tracked screens, clear the
        // token, then open MainActivity. The token is set to an empty string rather than removed,
        // so later reads of token get "".
        RongIM.getInstance().logout();
        ActivityTracker.getInstance().finishOthers();
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("token", "");
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // The index extra carries the view id of the profile tab.
        intent.putExtra("index", R.id.tab_profile);
        this.startActivity(intent);
    }
}
