/*
 * A click handler bound to one FilterGoodsDialog. It reads and changes that dialog's brand state,
 * panels and options directly.
 */
package filter;

import android.view.View;

import app.support.PreferenceHelper;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * Brand button of the goods filter: a second tap on the checked brand clears brand and model, any other tap
 * checks it; the brand is then stored for the category and the options are rebuilt, so the model buttons follow
 * the brand.
 */
public final class FilterBrandItemClickListener implements View.OnClickListener {
    public final FilterGoodsDialog dialog;

    public FilterBrandItemClickListener(FilterGoodsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The id alone matches on any tap of the checked button, so brandChecked must already be
        // true for the tap to count as a repeat.
        if (v.getId() == dialog.brandGroup.getCheckedRadioButtonId() && dialog.brandChecked) {
            dialog.brandGroup.clearCheck();
            dialog.moduleGroup.clearCheck();
        } else {
            dialog.brandChecked = true;
            dialog.collapsePanel.setVisibility(View.GONE);
            dialog.expandPanel.setVisibility(View.VISIBLE);
        }
        // After clearCheck, getCheckedRadioButtonId returns -1, so a cleared brand is stored as -1
        // under the category's name.
        PreferenceHelper.putPref(dialog.context, "brand", dialog.brandGroup.getCheckedRadioButtonId(),
                dialog.selectedCate.getName());
        // The rebuild runs last, so it sees both the stored brand and the new check state.
        dialog.refreshOptions();
    }
}
