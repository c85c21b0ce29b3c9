package app.filter;

import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * A second tap on the already checked ssd option clears ssdGroup. Any other tap sets ssdClicked
 * and shows selectedView.
 */
public final class FilterGroupToggleClickListener implements View.OnClickListener {
    public final FilterGoodsDialog dialog;
    public FilterGroupToggleClickListener(FilterGoodsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        if ((view.getId() == dialog.ssdGroup.getCheckedRadioButtonId()) && dialog.ssdClicked) {
            dialog.ssdGroup.clearCheck();
        } else {
            dialog.ssdClicked = true;
            dialog.unselectedView.setVisibility(View.GONE);
            dialog.selectedView.setVisibility(View.VISIBLE);
        }
    }
}
