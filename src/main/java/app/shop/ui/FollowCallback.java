/*
 * Handles the reply to a follow request for one list row: a JSON reply whose success flag is true
 * turns the row's follow button into the selected 已关注 state, and an error shows the exception
 * message as a toast.
 */
package app.shop.ui;

import callback.HttpCallback;
import app.util.ToastUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.buyfriends.R;
import com.hjq.shape.view.ShapeTextView;

import org.json.JSONObject;

// 关注请求回调
public final class FollowCallback extends HttpCallback<Object> {

    public final BaseViewHolder holder;


    public FollowCallback(callback.RequestCallback listener, BaseViewHolder baseViewHolder) {
        super(listener);
        this.holder = baseViewHolder;
    }

    @Override // HttpCallback
    public final void onSuccess(Object obj) {
        BaseViewHolder baseViewHolder = this.holder;
        super.onSuccess(obj);
        try {
            // optBoolean gives false when the key is missing, and a body that does not parse as
            // JSON is caught, so both leave the button unchanged.
            if (new JSONObject(obj.toString()).optBoolean("success")) {
                baseViewHolder.setText(R.id.follow, "已关注");
                ((ShapeTextView) baseViewHolder.findView(R.id.follow)).setSelected(true);
            }
        } catch (Exception unused) {
        }
    }

    @Override // HttpCallback
    public final void onError(Exception exc) {
        super.onError(exc);
        ToastUtils.show(exc.getMessage());
    }
}
