/*
 * Shows the series field's suggestion list when the field gains focus.
 */
package app.callbacks;

import android.view.View;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;

/**
 * Focus on the editor's series field opens its brand suggestions.
 */
public final class DropDownFocusListener implements View.OnFocusChangeListener {
    private final ProductEditActivity activity;

    public DropDownFocusListener(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The list is shown only when suggestions are set and the field is attached to a window,
        // since a popup cannot be shown without a window token.
        if (hasFocus && activity.seriesEdit.getAdapter() != null && activity.seriesEdit.getWindowToken() != null) {
            activity.seriesEdit.showDropDown();
        }
    }
}
