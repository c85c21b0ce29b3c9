package app.filter;

import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * A second tap on the already checked ssd option clears ssdGroup. Any other tap sets ssdChecked
 * and shows expandPanel.
 */
public final class FilterGroupToggleClickListener implements View.OnClickListener {
    public final FilterGoodsDialog dialog;
    public FilterGroupToggleClickListener(FilterGoodsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        if ((view.getId() == dialog.ssdGroup.getCheckedRadioButtonId()) && dialog.ssdChecked) {
            dialog.ssdGroup.clearCheck();
        } else {
            dialog.ssdChecked = true;
            dialog.collapsePanel.setVisibility(View.GONE);
            dialog.expandPanel.setVisibility(View.VISIBLE);
        }
    }
}
