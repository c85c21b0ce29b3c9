/*
 * Handles the search screen's back and search buttons, and keeps a comma-joined keyword history,
 * newest first, in the activity's store before opening the results screen.
 */
package app.callbacks;

import android.view.View;

import com.welberix.buyfriends.ui.activity.SearchActivity;
import com.welberix.buyfriends.ui.activity.SearchResultActivity;

import java.util.Arrays;

/**
 * Search screen buttons: 0 back, 1 search the typed keyword.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final int kind;

    public SearchClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.finish();
        } else {
            search(activity, activity.searchInput.getText().toString().trim());
        }
    }

    /**
     * Adds a non-empty keyword to the front of the stored history (once) and opens its results.
     */
    public static void search(SearchActivity activity, String keyword) {
        // Empty keywords do nothing; the button trims the text before calling, so blank input
        // counts as empty.
        if (keyword.isEmpty()) {
            return;
        }
        String history = activity.mmkv.decodeString("history", "");
        // Example: history "a,b" with keyword "c" becomes "c,a,b", while keyword "a" leaves the
        // history unchanged and the results still open; an empty history is stored as just the
        // keyword.
        if (!Arrays.asList(history.split(",")).contains(keyword)) {
            activity.mmkv.encode("history", history.isEmpty() ? keyword : keyword + "," + history);
        }
        activity.openActivityWithObject(SearchResultActivity.class, keyword);
    }
}
