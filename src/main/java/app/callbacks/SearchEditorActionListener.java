/*
 * Runs a search when the soft keyboard's search key is pressed on the search field. The typed text
 * is trimmed of surrounding spaces and passed to SearchClickListener.search together with the
 * activity.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welberix.buyfriends.ui.activity.SearchActivity;

/**
 * The keyboard's search action on the search field searches the typed keyword.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed, by returning true. Any other action returns false,
        // so the framework's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchClickListener.search(activity, v.getText().toString().trim());
            return true;
        }
        return false;
    }
}
