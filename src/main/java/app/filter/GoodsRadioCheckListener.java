/*
 * Clears the goods filter dialog's ssdChecked flag on any selection change in the radio group it
 * watches, including a clearCheck, which reports -1 as the checked id.
 */
package app.filter;

import android.widget.RadioGroup;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

public final class GoodsRadioCheckListener implements RadioGroup.OnCheckedChangeListener
{
    public final FilterGoodsDialog dialog;

    public GoodsRadioCheckListener(FilterGoodsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        dialog.ssdChecked = false;
    }
}
