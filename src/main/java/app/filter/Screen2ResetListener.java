/*
 * Clears the dialog's screen2Checked whenever the watched group's selection changes, so a tap on
 * the checked option afterwards only arms the flag.
 */
package app.filter;

import android.widget.RadioGroup;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * Any check change in the group resets screen2Checked, so the next tap only arms it.
 */
public final class Screen2ResetListener implements RadioGroup.OnCheckedChangeListener {
    public final FilterGoodsDialog dialog;

    public Screen2ResetListener(FilterGoodsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // This fires for any new selection and for a clear, leaving the flag off in both cases.
        dialog.screen2Checked = false;
    }
}
