/*
 * Resets one selection flag in FilterGoodsDialog on every selection change of a radio group. The
 * group is picked by kind: 0 ram, 1 brand, 2 processor, 3 screen1, any other value generation.
 * This way FilterOptionClickListener clears a group only on a repeat tap of its checked option.
 */
package app.filter;

import android.widget.RadioGroup;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

public final class FilterGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final FilterGoodsDialog dialog;

    public FilterGroupCheckListener(FilterGoodsDialog dialog,int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (kind){
            case 0:
                dialog.ramChecked = false;
                break;
            case 1:
                dialog.brandChecked = false;
                // Any brand change also drops the module choice, since a module is only applied
                // while a brand is checked.
                dialog.moduleGroup.clearCheck();
                break;
            case 2:
                dialog.processorChecked = false;
                break;
            case 3:
                dialog.screen1Checked = false;
                break;
            default:
                dialog.generationChecked = false;
                break;
        }
    }
}
