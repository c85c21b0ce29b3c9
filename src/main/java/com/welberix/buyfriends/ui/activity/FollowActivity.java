/*
 * Lists the accounts the signed-in user follows. initView builds a UserFollowAdapter and attaches
 * it to the recycler view. initData then sends a GET to auth/me/followings and, on success,
 * replaces the adapter's whole list with the returned FollowingBean entries. The callback writes
 * to mUserFollowAdapter, so initView must run before initData.
 */
package com.welberix.buyfriends.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.UserFollowAdapter;

import callback.HttpCallback;
import request.GetRequest;
import request.HttpRequest;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

import com.welberix.buyfriends.http.entity.FollowingBean;

public class FollowActivity extends BaseActivity {
    /**
     * Created once in initView; each successful followings response overwrites its data rather
     * than appending to it.
     */
    public UserFollowAdapter mUserFollowAdapter;
    public TitleBar titleBar;
    public RecyclerView recyclerView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    public final void initData() {
        HttpRequest<GetRequest> mHttpRequest = new GetRequest(this);
        mHttpRequest.setUrl("auth/me/followings");
        mHttpRequest.request(new HttpCallback<List<FollowingBean>>(this) {
            @Override
            public final void onSuccess(List<FollowingBean> data) {
                // setNewData swaps in the full list, so running initData again shows only the
                // latest response.
                mUserFollowAdapter.setNewData(data);
            }

        });
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initView() {
        RelativeLayout toolbar = findViewById(R.id.rl_toolbar);
        titleBar = findViewById(R.id.title_bar);
        RelativeLayout emptyLayout = findViewById(R.id.ll_empty);
        LinearLayout llEmpty = findViewById(R.id.ll_empty2);
        ImageView ivEmpty = findViewById(R.id.iv_empty);
        TextView tvEmpty = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.follow_recyclerview);
        ShapeTextView tvGoLogin = findViewById(R.id.tv_go_login);
        titleBar.setTitle("关注");
        mUserFollowAdapter = new UserFollowAdapter();
        recyclerView.setAdapter(mUserFollowAdapter);
    }

    @Override
    public final void refreshViewState() {
    }

}
