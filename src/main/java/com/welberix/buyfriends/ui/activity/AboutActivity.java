/*
 * Shows a static screen whose layout comes from activity_about. The only change at runtime is the
 * title bar text; the data, state refresh and listener hooks are left empty.
 */
package com.welberix.buyfriends.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;

/**
 * desc   : 关于我们
 *
 */
public class AboutActivity extends BaseActivity {

    public TitleBar titleBar;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public final void initView() {
        RelativeLayout layout = findViewById(R.id.root_layout);
        titleBar = findViewById(R.id.title_bar);
        ImageView imageView = findViewById(R.id.about_logo);
        TextView versionText = findViewById(R.id.about_version);
        // The title is set in code here, so it replaces any title text the bar was given in the
        // layout.
        titleBar.setTitle("\u5173\u4e8e\u6211\u4eec");
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void refreshViewState() {
    }

    @Override
    public final void initListener() {
    }

}
