package com.welberix.buyfriends.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
        return 2131492909;
    }

    @Override
    public final void initView() {
        RelativeLayout layout = findViewById(2131296807);
        TitleBar titleBar = findViewById(2131297480);
        // Only the title bar is kept in a field. The other views found here live in locals and are
        // not reachable after initView.
        this.titleBar = titleBar;
        ImageView imageView = findViewById(2131296352);
        TextView versionText = findViewById(2131296351);
        titleBar.a("\u5173\u4e8e\u6211\u4eec");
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
