/*
 * Clears the dialog's moduleChecked whenever the module group's selection changes, so a later tap
 * on the checked module option starts over as an arming tap.
 */
package app.filter;

import android.widget.RadioGroup;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * Any check change in the group resets moduleChecked, so the next tap only arms it.
 */
public final class ModuleResetListener implements RadioGroup.OnCheckedChangeListener {
    public final FilterGoodsDialog dialog;
    public ModuleResetListener(FilterGoodsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // This also fires when the group is cleared, so the flag is off after unchecking.
        dialog.moduleChecked = false;
    }
}
