/*
 * Lists follow records for the signed-in account. initView sets the title and attaches a
 * UserFollowAdapter to the RecyclerView. initData then requests auth/me/followers as a list of
 * FollowingBean and hands the result to that adapter.
 */
package com.welberix.buyfriends.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.UserFollowAdapter;

import callback.HttpCallback;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

import request.GetRequest;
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
        return R.layout.default_recycle_with_head;
    }

    @Override
    public final void initView() {
        RelativeLayout layout = findViewById(R.id.root_layout);
        titleBar = findViewById(R.id.title_bar);
        RelativeLayout emptyLayout = findViewById(R.id.fans_empty);
        LinearLayout listHolder = findViewById(R.id.fans_list_holder);
        ImageView image = findViewById(R.id.fans_empty_image);
        TextView text = findViewById(R.id.fans_empty_text);
        recyclerView = findViewById(R.id.fans_recycler);
        ShapeTextView btn = findViewById(R.id.fans_empty_button);
        // The title is fixed text set in code.
        titleBar.setTitle("\u5173\u6ce8");

        followAdapter = new UserFollowAdapter();
        recyclerView.setAdapter(followAdapter);

    }

    @Override
    public final void initData() {
        // The request is tied to this activity; there is no onError override, so failures get only
        // the base callback's handling.
        HttpRequest<GetRequest> request = new GetRequest(this);
        request.setUrl("auth/me/followers");
        request.request(new HttpCallback<List<FollowingBean>>(this) {
            @Override
            public void onSuccess(List<FollowingBean> data) {
                // The result replaces the adapter's data as a whole.
                FansActivity.this.followAdapter.setNewData(data);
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
