/*
 * Drives the password reset screen. initView reads an optional phone from the "obj" intent extra
 * and pre-fills the phone field, locking it when that value is non-empty. initListener wires the
 * visibility toggle, submit and send-code buttons to shared click listeners. startCountdown runs
 * the resend timer that SendCodeCallback starts after a successful code request.
 */
package com.welberix.buyfriends.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ActionClickListener;
import app.callbacks.ActionClickListener2;
import app.callbacks.DialogClickListener;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.ui.view.ClearEditText;

import statusbar.StatusBarUtils;

public class ForgetActivity extends BaseActivity {
    public ClearEditText phoneEditText;
    public EditText codeEditText;
    public ImageView toggleIcon;
    public EditText passwordEditText;
    public TextView submitButton;
    public boolean passwordVisible = true;
    public TextView sendCodeButton;
    public String phone;
    /**
     * Seconds left before another code may be requested; 0 means the button is available.
     * SendCodeCallback sets it to 60 before calling startCountdown.
     */
    public int countdownSeconds = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public final void initView() {
        phone = getIntent().getStringExtra("obj");
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);
        phoneEditText = findViewById(R.id.et_forget_phone);
        codeEditText = findViewById(R.id.edit_verify_code);
        toggleIcon = findViewById(R.id.toggle_password_visibility);
        passwordEditText = findViewById(R.id.et_login_password);
        submitButton = findViewById(R.id.tv_forget_confirm);
        sendCodeButton = findViewById(R.id.tv_forget_send_code);
        phoneEditText.setText(phone);
        if (phone != null && !phone.isEmpty()) {
            phoneEditText.setEnabled(false);
        } else {
            phoneEditText.setEnabled(true);
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
        toggleIcon.setOnClickListener(new DialogClickListener(1, this));
        submitButton.setOnClickListener(new ActionClickListener2(1, this));
        sendCodeButton.setOnClickListener(new ActionClickListener(2, this));
    }

    @Override
    public final void refreshViewState() {
    }

    /**
     * Redraws the send-code button from countdownSeconds and, while that is above zero, reposts
     * itself one second later after decrementing it. From 60 the label steps 60s, 59s and so on
     * down to 1s with the button and phone field disabled; at 0 the default label returns, both
     * views are enabled and no further post is made.
     */
    public final void startCountdown() {
        if (countdownSeconds > 0) {
            sendCodeButton.setText(countdownSeconds + "s后获取");
            sendCodeButton.setEnabled(false);
            phoneEditText.setEnabled(false);
        } else {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setEnabled(true);
            // The phone field is enabled here at the end of every countdown, whichever way
            // initView set it.
            phoneEditText.setEnabled(true);
        }
        if (countdownSeconds > 0) {
            sendCodeButton.postDelayed(() -> {
                countdownSeconds--;
                startCountdown();
            }, 1000L);
        }

    }
}
