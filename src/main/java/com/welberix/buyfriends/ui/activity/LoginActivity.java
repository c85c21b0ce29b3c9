/*
 * Handles SMS-code sign-in. Opening the screen clears the stored phone, user id and tokens from
 * MMKV. initData registers an SMSSDK event handler that starts a 60-second resend countdown on a
 * result of -1 and shows a send-failure toast for any other result. The send and login buttons are
 * wired to shared click listeners, and onDestroy unregisters every SMSSDK handler.
 */
package com.welberix.buyfriends.ui.activity;

import android.widget.TextView;

import app.callbacks.ActionClickListener;
import app.callbacks.DialogClickListener;
import app.support.PopupUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.wrapper.TokenVerifyResult;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.mob.MobSDK;
import com.tencent.mmkv.MMKV;

import app.util.ToastUtils;

import statusbar.StatusBarUtils;

public class LoginActivity extends BaseActivity {
    public ShapeEditText phoneEditText;
    public ShapeEditText codeEditText;
    public ShapeTextView sendCodeButton;
    public ShapeTextView loginButton;
    public int countdownSeconds = 0;
    public MMKV storage;
    public String pendingPhone;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public final void initView() {
        storage = MMKV.defaultMMKV();
        MobSDK.submitPolicyGrantResult(true);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);
        TextView forgetButton = findViewById(R.id.tv_forgot_password);
        phoneEditText = findViewById(R.id.et_login_phone);
        ShapeRelativeLayout shapeRelativeLayout = findViewById(R.id.shapeRelativeLayout);
        codeEditText = findViewById(R.id.et_sms_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        loginButton = findViewById(R.id.shapeButton);
        // These keys are removed every time the screen opens, so reaching login drops any saved
        // session values; this is the same default instance held in storage.
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{"user_phone", "user_id", "token", "chatToken"});
    }

    @Override
    public final void initData() {
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public final void afterEvent(final int event, final int result, final Object data) {
                // Wrapped in a Runnable and posted with runOnUiThread, so the popup, toast and
                // button changes run on the main thread whatever thread afterEvent is called on.
                Runnable task = new Runnable() {
                    @Override
                    public final void run() {
                        // The loading popup is dismissed for every outcome, success or failure.
                        PopupUtils.dismissLoading();
                        if (result == -1) {
                            // A -1 result starts the same 60-second countdown for every event
                            // type.
                            countdownSeconds = 60;
                            startCountdown();
                            if (event == 9) {
                                TokenVerifyResult tokenResult = (TokenVerifyResult) data;
                            }
                            return;
                        }
                        // Both branches show the same toast text with the result value appended;
                        // only the non-zero branch also treats data as a Throwable and prints its
                        // stack trace.
                        if (result == 0) {
                            ToastUtils.show("验证码发送失败" + result);
                        } else {
                            ToastUtils.show("验证码发送失败" + result);
                            ((Throwable) data).printStackTrace();
                        }
                    }
                };

                LoginActivity.this.runOnUiThread(task);
            }
        });
    }

    @Override
    public final void initListener() {
        sendCodeButton.setOnClickListener(new ActionClickListener(3, this));
        loginButton.setOnClickListener(new DialogClickListener(3, this));
    }

    @Override
    public final void refreshViewState() {
    }

    /**
     * Same one-second self-reposting countdown as the reset screen, but only the send-code button
     * is toggled. From 60 it shows 60s down to 1s, then the default label returns and the button
     * is enabled again.
     */
    public final void startCountdown() {
        if (countdownSeconds > 0) {
            sendCodeButton.setText(countdownSeconds + "s后获取");
            sendCodeButton.setEnabled(false);
        } else {
            sendCodeButton.setText("验证码");
            sendCodeButton.setEnabled(true);
        }
        if (countdownSeconds > 0) {
            sendCodeButton.postDelayed(() -> {
                countdownSeconds--;
                startCountdown();
            }, 1000L);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters every SMSSDK handler, including the one from initData, so none calls into
        // this activity after it is destroyed.
        SMSSDK.unregisterAllEventHandler();
    }
}
