/*
 * Acts as an ssd toggle for the goods filter dialog: a second click on the checked button with
 * ssdChecked set clears ssdGroup, and any other click sets the flag and shows expandPanel instead
 * of collapsePanel.
 */
package app.filter;

import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

public final class GoodsToggleClickListener3 implements View.OnClickListener
{
    public final FilterGoodsDialog dialog;

    public GoodsToggleClickListener3(FilterGoodsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        if (v.getId() == dialog.ssdGroup.getCheckedRadioButtonId() && dialog.ssdChecked)
        {
            dialog.ssdGroup.clearCheck();
        }
        else
        {
            dialog.ssdChecked = true;
            dialog.collapsePanel.setVisibility(View.GONE);
            dialog.expandPanel.setVisibility(View.VISIBLE);
        }
    }
}
