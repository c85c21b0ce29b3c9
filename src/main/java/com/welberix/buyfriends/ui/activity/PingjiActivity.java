/*
 * Lists the current user's reviews: initView binds the title bar and a RecyclerView backed by an
 * EvaluateAdapter. initData requests auth/me/reviews and passes the returned FollowingBean list to
 * that adapter.
 */
package com.welberix.buyfriends.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.HttpCallback;

import request.GetRequest;
import request.HttpRequest;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

import app.shop.ui.EvaluateAdapter;

import java.util.List;

import com.welberix.buyfriends.http.entity.FollowingBean;

public class PingjiActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public TitleBar titleBar;
    /**
     * Created in initView; each successful response from initData's request replaces its data.
     */
    public EvaluateAdapter reviewAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pingji;
    }

    @Override
    public final void initData() {
        // The response becomes the adapter's whole data set.
        // reviewAdapter is created in initView, so this callback relies on that having run first.
        HttpRequest<GetRequest> request = new GetRequest(this);
        request.setUrl("auth/me/reviews");
        request.request(new HttpCallback<List<FollowingBean>>(this) {
            @Override
            public void onSuccess(List<FollowingBean> data) {
                reviewAdapter.setNewData(data);
            }
        });
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initView() {
        RelativeLayout bgLayout = findViewById(R.id.ll_bg);
        titleBar = findViewById(R.id.titlebar_view);
        RelativeLayout empty = findViewById(R.id.empty_layout);
        LinearLayout llEmpty = findViewById(R.id.ll_empty);
        ImageView ivEmpty = findViewById(R.id.iv_empty);
        TextView tvLabel = findViewById(R.id.result_label);
        recyclerView = findViewById(R.id.recyclerView);
        ShapeTextView tvTry = findViewById(R.id.tv_run);
        titleBar.setTitle("评级");

        reviewAdapter = new EvaluateAdapter();

        // The adapter is attached empty, so the list stays blank until the review request
        // succeeds.
        recyclerView.setAdapter(reviewAdapter);

    }

    @Override
    public final void refreshViewState() {

    }
}
