package com.welberix.buyfriends.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.UserFollowAdapter;

import callback.HttpCallback;

import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

import request.ActivityRequest;
import request.HttpRequest;

import java.util.List;

import com.welberix.buyfriends.http.entity.FollowingBean;

/**
 * desc   : 关注
 *
 */

public class FansActivity extends BaseActivity {

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public UserFollowAdapter followAdapter;


    @Override
    public final int getLayoutId() {
        return 2131492939;
    }

    @Override
    public final void initView() {
        RelativeLayout layout = findViewById(2131296807);
        TitleBar titleBar = findViewById(2131297480);
        // Only the title bar, the list and its adapter are kept in fields. The other views found
        // here are locals.
        this.titleBar = titleBar;
        RelativeLayout em = findViewById(2131296689);
        LinearLayout sh = findViewById(2131296686);
        ImageView image = findViewById(2131296685);
        TextView text = findViewById(2131296687);
        RecyclerView recyclerView = findViewById(2131296690);
        this.recyclerView = recyclerView;
        ShapeTextView btn = findViewById(2131296688);
        titleBar.a("\u5173\u6ce8");

        // The adapter is attached empty. Rows appear only when the request in initData returns.
        UserFollowAdapter adapter = new UserFollowAdapter();
        this.followAdapter = adapter;
        recyclerView.setAdapter(adapter);

    }

    @Override
    public final void initData() {
        HttpRequest<ActivityRequest> request = new ActivityRequest(this);
        request.setUrl("auth/me/followers");
        // No onError is overridden here, so failures get only HttpCallback's own handling and the
        // list stays empty.
        request.request(new HttpCallback<List<FollowingBean>>(this) {
            @Override
            public void onSuccess(List<FollowingBean> o) {
                // The result is taken as a raw List and replaces the adapter's data as a whole.
                List list = (List) o;
                FansActivity.this.followAdapter.setNewData(list);
            }
        });

    }

    @Override
    public final void refreshViewState() {

    }

    @Override
    public final void initListener() {

    }

}
