/*
 * Shows a password change form for the signed-in user. The phone number comes from the default
 * MMKV store and is shown read-only, and the visibility toggle and the submit control each get a
 * listener built with 0 and this activity.
 */
package com.welberix.buyfriends.ui.activity;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;

import app.callbacks.ActionClickListener2;
import app.callbacks.DialogClickListener;

import statusbar.StatusBarUtils;

public class ChangePassActivity extends BaseActivity {

    public TextView phoneText;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public ImageView togglePasswordView;
    public TextView submitText;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    public final void initView() {
        // Sets a white status bar before the views are looked up.
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        TitleBar titleBar = findViewById(R.id.title_bar);
        phoneText = findViewById(R.id.change_pass_phone);
        oldPasswordInput = findViewById(R.id.change_pass_old);
        newPasswordInput = findViewById(R.id.change_pass_new);
        togglePasswordView = findViewById(R.id.change_pass_toggle);
        submitText = findViewById(R.id.change_pass_submit);

        // Load and display current user's phone number
        MMKV mmkv = MMKV.defaultMMKV();
        // Reads the value stored under the user_phone key; the field is then disabled so it only
        // displays that value.
        this.phoneText.setText(mmkv.decodeString("user_phone"));
        this.phoneText.setEnabled(false);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void refreshViewState() {
    }

    @Override
    public final void initListener() {
        togglePasswordView.setOnClickListener(new DialogClickListener(0, this));

        submitText.setOnClickListener(new ActionClickListener2(0, this));
    }

    /**
     * This is public so the listeners given this activity can read and flip it; it starts as true.
     */
    public boolean passwordVisible = true;

}
