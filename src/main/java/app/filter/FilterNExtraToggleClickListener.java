package app.filter;

import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * A second tap on the already checked hdd option clears hddGroup. Any other tap sets hddClicked
 * and shows selectedView instead.
 */
public final class FilterNExtraToggleClickListener implements View.OnClickListener {
    public final FilterGoodsDialog dialog;
    public FilterNExtraToggleClickListener(FilterGoodsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        if ((view.getId() == dialog.hddGroup.getCheckedRadioButtonId()) && dialog.hddClicked) {
            dialog.hddGroup.clearCheck();

        } else {
            dialog.hddClicked = true;
            dialog.unselectedView.setVisibility(View.GONE);
            dialog.selectedView.setVisibility(View.VISIBLE);
        }
    }
}
