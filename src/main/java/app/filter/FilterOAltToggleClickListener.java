package app.filter;

import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * A second tap on the already checked option clears screen2Group. Any other tap sets
 * screen2Checked and shows expandPanel instead.
 */
public final class FilterOAltToggleClickListener implements View.OnClickListener {
    public final FilterGoodsDialog dialog;
    public FilterOAltToggleClickListener(FilterGoodsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        if ((view.getId() == dialog.screen2Group.getCheckedRadioButtonId()) && dialog.screen2Checked) {
            dialog.screen2Group.clearCheck();
        } else {
            dialog.screen2Checked = true;
            dialog.collapsePanel.setVisibility(View.GONE);
            dialog.expandPanel.setVisibility(View.VISIBLE);
        }
    }
}
