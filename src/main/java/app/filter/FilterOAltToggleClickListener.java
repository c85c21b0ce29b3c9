package app.filter;

import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * A second tap on the already checked option clears secondScreenGroup. Any other tap sets
 * secondScreenClicked and shows selectedView instead.
 */
public final class FilterOAltToggleClickListener implements View.OnClickListener {
    public final FilterGoodsDialog dialog;
    public FilterOAltToggleClickListener(FilterGoodsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        if ((view.getId() == dialog.secondScreenGroup.getCheckedRadioButtonId()) && dialog.secondScreenClicked) {
            dialog.secondScreenGroup.clearCheck();
        } else {
            dialog.secondScreenClicked = true;
            dialog.unselectedView.setVisibility(View.GONE);
            dialog.selectedView.setVisibility(View.VISIBLE);
        }
    }
}
