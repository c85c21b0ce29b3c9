/*
 * Clears the dialog's hddChecked whenever the hdd group's selection changes, so the hdd toggle
 * listeners treat the next tap as arming, not unchecking.
 */
package app.filter;

import android.widget.RadioGroup;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * Any check change in the group resets hddChecked, so the next tap only arms it.
 */
public final class HddResetListener implements RadioGroup.OnCheckedChangeListener {
    public final FilterGoodsDialog dialog;
    public HddResetListener(FilterGoodsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // This runs for every change, including the clearCheck the toggle listeners make.
        dialog.hddChecked = false;
    }
}
