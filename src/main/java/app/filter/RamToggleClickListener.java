/*
 * Click handler for ram options in the goods filter dialog that lets the checked option be
 * unchecked by tapping it again. It does this by tracking the ramChecked flag on the dialog.
 */
package app.filter;

import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * A second tap on the already checked ram option clears ramGroup. Any other tap sets ramChecked
 * and shows expandPanel.
 */
public final class RamToggleClickListener implements View.OnClickListener {
    public final FilterGoodsDialog dialog;
    public RamToggleClickListener(FilterGoodsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        // The group is cleared only for a tap on the option already checked while ramChecked is
        // still set. Any other tap sets the flag and switches to the expanded panel.
        if ((view.getId() == dialog.ramGroup.getCheckedRadioButtonId()) && dialog.ramChecked) {
            dialog.ramGroup.clearCheck();
        } else {
            dialog.ramChecked = true;
            dialog.collapsePanel.setVisibility(View.GONE);
            dialog.expandPanel.setVisibility(View.VISIBLE);
        }
    }
}
