/*
 * Shows the privacy notice as a modal dialog that back presses and outside taps cannot dismiss,
 * with two buttons that both dismiss it. Confirm records the agreement through MMKV and, when a
 * listener is set, starts ApkUpdater, SDKInitializer, RongCloud and MobSDK on the application
 * instance. Exit finishes the SplashActivity held by the listener. setOnClickListener must be
 * called before a tap for either button to do more than dismiss and, on confirm, record agreement.
 */
package app.filter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.welberix.buyfriends.MyApplication;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.ui.activity.SplashActivity;
import com.kelin.apkUpdater.ApkUpdater;
import com.mob.MobSDK;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.utils.TextViewUtils;

/**
 *    desc   : 隐私政策弹窗
 */
public final class PrivacyPolicyDialog extends Dialog {
    public static final int defaultFlag = 0;
    public DismissListener listener;

    public PrivacyPolicyDialog(Context context) {
        super(context);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);//按Esc按键和物理返回键不会取消弹窗
        setCanceledOnTouchOutside(false);//点击 Dialog 外部不会取消弹窗
        TextView textView = findViewById(R.id.privacy_text);
        // Android N and newer take the text from PrivacyNotice.getText(); older releases parse the
        // inline HTML, whose anchors become URLSpans.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(androidx.appcompat.app.PrivacyNotice.getText());
        } else {
            textView.setText(Html.fromHtml("我们依据个保法及最新监管要求对《隐私政策》进行了更新，且本次更新我们作出了诸多有利于保护用户个人信息的调整。如您希望了解我们详细的隐私政策及用户权利义务，请查阅完整的<a href=\"https://app.example/#/policy\">《隐私政策》</a>及<a href=\"https://app.example/#/terms\">《用户服务协议》</a>。<br/>" +
                    "在您同意<a href=\"https://app.example/#/policy\">《隐私政策》</a>后，我们将进行集成 SDK的初始化工作，会收集您的 OpenUDID、IDFA、 Mac 地址，以保障App 正常数据统计和安全风控。"));
        }
        // 设置该 View 可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(Color.parseColor("#7895d5"));
        textView.setTextColor(Color.parseColor("#000000"));
        // Copies the displayed text into a SpannableString so its URLSpans can be replaced.
        SpannableString spannableString = new SpannableString(textView.getText());
        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);
            spannableString.removeSpan(span);
            // Each span is swapped for URLSpanNoUnderline with the same URL over the same start
            // and end, so links keep their targets and range.
            span = new TextViewUtils.URLSpanNoUnderline(span.getURL());
            spannableString.setSpan(span, start, end, 0);
        }
        // Setting the text again puts the replaced spans on screen; the movement method set above
        // keeps them tappable.
        textView.setText(spannableString);
        Button btn_Confirm = findViewById(R.id.btn_Confirm);
        btn_Confirm.setOnClickListener(new View.OnClickListener() { // 同意
                @Override
                public void onClick(View v) {
                    PrivacyPolicyDialog.this.dismiss();
                    // The agreement is recorded before the null check, so it is kept even when no
                    // listener is attached.
                    MMKV.defaultMMKV().encodePrivacyAgree();
                    // SDK start-up happens only with a listener attached; without one, confirm
                    // just dismisses and records agreement.
                    if(PrivacyPolicyDialog.this.listener!=null){
                        MyApplication app = MyApplication.instance;
                        ApkUpdater.Companion.init(app, "com.welberix.buyfriends.provider");
                        //创建地图引擎，设置上下文为主调用应用的上下文
                        SDKInitializer.setAgreePrivacy(app, true);
                        SDKInitializer.initialize(app);
                        SDKInitializer.setCoordType(CoordType.BD09LL);
                        //初始化融云
                        app.initRongCloud();
                        MobSDK.submitPolicyGrantResult(true);
                    }
                }
            });
        Button btn_Exit = findViewById(R.id.btn_Exit);
        btn_Exit.setOnClickListener(new View.OnClickListener() { //不同意
                @Override
                public void onClick(View v) {
                    PrivacyPolicyDialog.this.dismiss();//调用dismiss()可关闭弹层
                    // The listener must be a SplashActivity.SplashAgreeListener, since it is cast
                    // to reach the activity to finish; exit with no listener only dismisses.
                    PrivacyPolicyDialog.DismissListener listener = PrivacyPolicyDialog.this.listener;
                    if (listener != null){
                        SplashActivity aty = ((SplashActivity.SplashAgreeListener) listener).activity;
                        aty.finish();
                    }
                }
            });
    }

    /**
     * Marker interface with no methods; the dialog only stores it and, on exit, casts it to reach
     * its activity.
     */
    public interface DismissListener {
    }

    /**
     * Only stores the listener that both buttons consult; no view listener is attached here.
     */
    public void setOnClickListener(PrivacyPolicyDialog.DismissListener listener) {
        this.listener = listener;
    }
}
