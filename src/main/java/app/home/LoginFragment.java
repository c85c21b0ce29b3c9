/*
 * Drives the phone-and-code login screen. Setting up the view clears any stored session keys.
 * refreshData registers an SMS SDK event handler, which starts a 60-second countdown on the
 * send-code button after a successful event. Clicks on the send-code and login buttons go to
 * shared listener classes, and all SMS handlers are unregistered when the fragment is destroyed.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.wrapper.TokenVerifyResult;

import com.blankj.utilcode.util.ThreadUtils;
import com.welberix.buyfriends.R;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.mob.MobSDK;
import com.tencent.mmkv.MMKV;

import app.base.ActivityLauncher;
import app.callbacks.ActionClickListener;
import app.callbacks.DialogClickListener;
import app.support.PopupUtils;
import app.util.ToastUtils;

public class LoginFragment extends ActivityLauncher {
    public ShapeEditText codeInput;

    public ShapeTextView sendCodeButton;

    public ShapeEditText phoneInput;

    public ShapeTextView loginButton;
    public String phoneNumber;

    /**
     * Seconds left before another code can be requested; zero means the button is enabled.
     */
    public int countdown = 0;
    public MMKV storage;

    @Override
    public final void initView(View view) {
        storage = MMKV.defaultMMKV();
        // Reports policy consent to MobSDK before the SMS SDK is used.
        MobSDK.submitPolicyGrantResult(true);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        this.phoneInput = view.findViewById(R.id.et_phone_number1);
        ShapeRelativeLayout srl_code = view.findViewById(R.id.srl_code);
        this.codeInput = view.findViewById(R.id.et_verify_code);
        this.sendCodeButton = view.findViewById(R.id.tv_get_code_time);
        this.loginButton = view.findViewById(R.id.tv_login);
        // Removing the stored phone, user id, token and chat token means the login screen always
        // starts without a previous session; LoginCallback and MainNavCallback write token and
        // chatToken back.
        MMKV.defaultMMKV().removeValuesForKeys(new String[]{"user_phone", "user_id", "token", "chatToken"});
    }

    @Override
    public final void refreshData() {
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public final void afterEvent(final int event, final int result, final Object data) {
                // SMS events may arrive off the main thread, so the handling is posted to the UI
                // thread before it touches any views.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        PopupUtils.dismissLoading();
                        // -1 marks a completed request, 0 a failed one
                        if (result == -1) {
                            // Any successful event, whatever its type, restarts the countdown at
                            // 60 seconds.
                            countdown = 60;
                            updateCountdown();
                            if (event == 3) {
                            } else if (event == 2) {
                            } else if (event == 1) {
                            } else if (event == 8) {
                            } else if (event == 9) {
                                TokenVerifyResult verifyResult = (TokenVerifyResult) data;
                            }
                        } else if (result == 0) {
                            ToastUtils.show("验证码发送失败" + result);
                        } else {
                            ToastUtils.show("验证码发送失败" + result);
                            Throwable throwable = (Throwable) data;
                            throwable.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public final void bindListeners() {
        this.sendCodeButton.setOnClickListener(new ActionClickListener(8, this));
        this.loginButton.setOnClickListener(new DialogClickListener(11, this));
    }

    @Override
    public final int layoutId() {
        return R.layout.base_login;
    }

    /**
     * Redraws the button from countdown and, while countdown is positive, schedules itself one
     * second later after decrementing. For example, 60 shows "60s后获取" with the button disabled,
     * then 59 down to 1; at 0 the label returns to "验证码", the button is enabled again and the
     * chain stops.
     */
    public final void updateCountdown() {
        if (this.countdown > 0) {
            sendCodeButton.setText(countdown + "s后获取");
            sendCodeButton.setEnabled(false);
        } else {
            sendCodeButton.setText("验证码");
            sendCodeButton.setEnabled(true);
        }

        if (countdown > 0) {
            sendCodeButton.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    countdown--;
                    updateCountdown();
                }
            }, 1000);
        }
    }

    @Override
    public final void onLazyLoad() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes every SMS SDK handler, not just the one registered here.
        SMSSDK.unregisterAllEventHandler();
    }
}
