/*
 * Resetting on every change, including the change that clearCheck itself causes, means a tap that
 * just checked a new storage option reaches FilterOptionClickListener kind 4's marking branch.
 * Only a repeat tap clears storageGroup.
 */
package app.filter;

import android.widget.RadioGroup;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * Kind 0 resets storageChecked and any other kind resets yearChecked, each on any check change.
 */
public final class FilterTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final FilterGoodsDialog dialog;

    public FilterTypeCheckListener(FilterGoodsDialog dialog,int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (kind){
            case 0:
                dialog.storageChecked = false;
                break;
            default:
                dialog.yearChecked = false;
                break;
        }
    }
}
