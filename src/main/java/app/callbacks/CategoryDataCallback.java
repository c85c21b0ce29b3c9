/*
 * Stores the fetched category tree on the main screen for later reads; the start hook is
 * overridden to do nothing.
 */
package app.callbacks;

import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.ui.activity.MainActivity;

import callback.HttpCallback;
import okhttp3.Call;

/**
 * Keeps the category tree on the main screen, where the publish button's category dialog reads it.
 */
public final class CategoryDataCallback extends HttpCallback<CateDataBean> {

    public final MainActivity activity;

    public CategoryDataCallback(MainActivity activity, MainActivity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onStart(Call call) {
    }

    @Override
    public final void onSuccess(CateDataBean bean) {
        // Each success replaces the tree that was kept before.
        activity.categoryData = bean;
    }
}
