/*
 * Shows the feedback screen: initView finds the title bar and submit button and sets the title,
 * initListener hands submit clicks to an ActionClickListener built with code 1 and this activity,
 * and initData and refreshViewState do nothing.
 */
package com.welberix.buyfriends.ui.activity;

import android.widget.RelativeLayout;

import app.callbacks.ActionClickListener;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

public class FeedBackActivity extends BaseActivity {
    public TitleBar titleBar;
    public ShapeTextView submitButton;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public final void initView() {
        RelativeLayout toolbar = findViewById(R.id.rl_toolbar);
        titleBar = findViewById(R.id.title_bar);
        ShapeEditText feedbackInput = findViewById(R.id.et_feedback_input);
        submitButton = findViewById(R.id.tv_feedback_submit);
        titleBar.setTitle("反馈");
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
        // submitButton is assigned in initView, so initView must have run first or this call
        // throws NullPointerException.
        submitButton.setOnClickListener(new ActionClickListener(1, this));
    }

    @Override
    public final void refreshViewState() {
    }

}
