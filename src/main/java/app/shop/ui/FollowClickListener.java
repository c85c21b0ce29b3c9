/*
 * Sends a follow request for the user of one row when its follow button is clicked. Without a
 * stored login token it shows a toast, closes the other tracked activities and opens MainActivity
 * with the profile tab id as the index extra. With a token it builds a ProductRequest for
 * auth/me/follow and passes the reply to FollowCallback, which updates the same row holder.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;

import app.adapter.BaseAdapter;
import app.net.ApiRequest;
import app.request.ProductRequest;
import app.support.ActivityTracker;
import app.util.ToastUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.FollowingBean;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.tencent.mmkv.MMKV;

// 关注按钮点击事件
public final class FollowClickListener implements View.OnClickListener {

    public final UserFollowAdapter adapter;
    public final BaseViewHolder holder;
    public final FollowingBean bean;


    public FollowClickListener(UserFollowAdapter userFollowAdapter, BaseViewHolder baseViewHolder, FollowingBean followingBean) {
        this.adapter = userFollowAdapter;
        this.holder = baseViewHolder;
        this.bean = followingBean;
    }

    @Override
    public final void onClick(View view) {
        BaseAdapter baseAdapter = this.adapter;
        // The token is read from the default MMKV store; a missing key yields the empty default
        // and counts as logged out.
        if (MMKV.defaultMMKV().decodeString("token", "").isEmpty()) {
            ToastUtils.show("请先登录");
            ActivityTracker.getInstance().finishOthers();
            Intent intent = new Intent();
            intent.setClass(baseAdapter.getContext(), MainActivity.class);
            intent.putExtra("index", R.id.tab_profile);
            baseAdapter.getContext().startActivity(intent);
            return;
        }
        // The adapter's context must be a LifecycleOwner, because ApiRequest takes it as its owner; any other
        // context throws ClassCastException.
        androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) baseAdapter.getContext();
        ApiRequest apiRequest = new ApiRequest(owner);
        ProductRequest productRequest = new ProductRequest();
        productRequest.setApi("auth/me/follow");
        productRequest.setFollowing(Boolean.TRUE);
        // The user id is sent as a string, made by concatenating it onto an empty string.
        productRequest.setFollowingId("" + this.bean.getUserId());
        apiRequest.setBody(productRequest);
        // EmptyRequestCallback is passed as the request callback, and FollowCallback does the row
        // update.
        apiRequest.request(new FollowCallback(new app.callbacks.EmptyRequestCallback(), this.holder));
    }
}
