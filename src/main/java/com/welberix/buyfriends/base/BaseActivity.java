/*
 * Base for the app's Activities. onCreate runs a fixed sequence that subclasses fill in: layout,
 * status bar, initView, title bar wiring, refreshViewState, initData, then initListener. It also
 * acts as the RequestCallback for network calls. It shows a loading popup from the start to the
 * end of each request and routes results to overridable onSuccess and onFailure. Helpers hide the
 * soft keyboard on taps outside the focused EditText and open other Activities, including
 * MainActivity at a chosen tab index.
 */
package com.welberix.buyfriends.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import callback.RequestCallback;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.hjq.bar.TitleBar;

import java.io.Serializable;

import okhttp3.Call;

import statusbar.StatusBarUtils;

import app.support.PopupUtils;

import titlebar.TitleBarAction;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends FragmentActivity implements RequestCallback {
    public static final int DEFAULT_FLAG = 0;
    public final String tag = getClass().getSimpleName();
    public View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that findViewById calls in subclasses can resolve
        // their views.
        setContentView(getLayoutId());
        // Inflated with a null parent, so this view is not attached to the Activity's window here.
        contentView = View.inflate(this, R.layout.activity_toast, null);
        // 状态栏字体颜色为暗色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarLightMode(this);
        initView();
        // 初始化标题栏
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            // TitleBar itself becomes the click listener of its title, left and right views, and
            // it forwards to the TitleBarAction stored in mListener.
            mTitleBar.mListener = new TitleBarAction(this);
            mTitleBar.mTitleView.setOnClickListener(mTitleBar);
            mTitleBar.mLeftView.setOnClickListener(mTitleBar);
            mTitleBar.mRightView.setOnClickListener(mTitleBar);
        }

        // refreshViewState runs here and again in onResume, so when a page first opens it runs
        // twice. It also runs before initData, so it must cope with no data being loaded yet.
        refreshViewState();
        initData();
        initListener();
    }

    /**
     * 刷新界面状态
     */
    public abstract void refreshViewState();

    /**
     * 设置标题栏的标题
     */
    public void setupTitleBar(TitleBar titleBar) {
    }

    @Override
    public void onDestroy() {
        // Any Exception thrown by super.onDestroy is discarded, so destroying the page never
        // throws from here.
        try {
            super.onDestroy();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听器
     */
    public abstract void initListener();

    @Override
    public void onResume() {
        super.onResume();
        refreshViewState();
    }

    /**
     * 获取布局文件id
     */
    public abstract int getLayoutId();

    public final void navigateToTab(int tabId) {
        Intent intent;
        intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // The tab id travels under the extra key "index".
        intent.putExtra("index", tabId);
        startActivity(intent);
    }

    @Override
    public final void onRequestStart(Call call) {
        // Shown at the start of every request and dismissed in onRequestEnd, whether the request succeeds or fails.
        PopupUtils.showLoading(this, "加载中");
    }

    @Override
    public final void onRequestEnd(Call call) {
        PopupUtils.dismissLoading();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        //点击空白处时，隐藏软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            View v = getCurrentFocus();
            Boolean isHideInput = false;
            //判断是否可以隐藏--任何View都是View的子类，重要的是我们的输入框也是一个View
            if (v != null && (v instanceof EditText)) {
                // Both touch coordinates and getLocationInWindow are window coordinates. For
                // example, an EditText at (100, 200) sized 300 × 80 spans x 100–400 and y 200–280.
                // A tap at (250, 240) keeps the keyboard and shows the cursor, while a tap at
                // (250, 300) hides both.
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                //点击的是输入框区域，保留点击的EditText的事件
                if (ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom) {
                    isHideInput = false;
                    ((EditText) v).setCursorVisible(true);//显示光标
                } else {
                    //隐藏光标
                    ((EditText) v).setCursorVisible(false);
                    isHideInput = true;
                }
            }

            // isHideInput can only become true in the EditText branch, so v is non-null whenever
            // it is used here.
            if (isHideInput) {
                // Skips hiding when the focused view is no longer attached to a window and has no
                // token.
                if (v.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is always passed on, so taps that hide the keyboard still reach the view under
        // them.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSuccess(Object result) {
        // 请求成功
    }

    @Override
    public final void onResult(Object result) {
        // Every result from the request layer is forwarded to onSuccess, so subclasses override
        // onSuccess rather than this final method.
        onSuccess(result);
    }

    public final void openActivity(Class<?> clz) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        startActivity(intent);
    }

    public final void openActivityWithObject(Class clz, String json) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // The cast selects the Serializable overload of putExtra, storing the JSON string under
        // the key "obj".
        intent.putExtra("obj", (Serializable) json);
        startActivity(intent);
    }

    @Override
    public void onFailure(Exception e) {
        // 请求失败
    }

    public void closeActivity() {
        this.finish();
    }
}
