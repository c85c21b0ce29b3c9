/*
 * Click handler for hdd options in the goods filter dialog that lets the checked option be
 * unchecked by a repeated tap. It pairs with HddResetListener, which disarms hddChecked on
 * selection changes.
 */
package app.filter;

import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * A second tap on the already checked hdd option clears hddGroup. Any other tap sets hddChecked
 * and shows expandPanel.
 */
public final class HddToggleClickListener implements View.OnClickListener {
    public final FilterGoodsDialog dialog;
    public HddToggleClickListener(FilterGoodsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        // The group is cleared only when the tapped option is already checked and hddChecked
        // survived since the previous tap. Otherwise the tap arms the flag and shows the expanded
        // panel.
        if ((view.getId() == dialog.hddGroup.getCheckedRadioButtonId()) && dialog.hddChecked) {
            dialog.hddGroup.clearCheck();

        } else {
            dialog.hddChecked = true;
            dialog.collapsePanel.setVisibility(View.GONE);
            dialog.expandPanel.setVisibility(View.VISIBLE);
        }
    }
}
