/*
 * Receives the user list of a search request and replaces what the result screen's user adapter
 * shows. The owner is handed on unchanged to the base class.
 */
package app.callbacks;

import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.ui.activity.SearchResultActivity;

import java.util.List;

import callback.HttpCallback;
import callback.RequestCallback;

/**
 * Fills the user results of a search.
 */
public final class SearchResultLoadCallback extends HttpCallback<List<UserInfoBean>> {

    public final SearchResultActivity activity;

    public SearchResultLoadCallback(SearchResultActivity activity, RequestCallback owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(List<UserInfoBean> users) {
        // setNewData replaces the adapter's list rather than appending to it, so each response
        // shows only its own users.
        activity.userAdapter.setNewData(users);
    }
}
