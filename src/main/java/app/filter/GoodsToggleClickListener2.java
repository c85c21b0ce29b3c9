/*
 * On click, clears ssdGroup if the clicked button is the checked one and ssdChecked is set;
 * otherwise sets ssdChecked, hides collapsePanel and shows expandPanel in the goods filter dialog.
 */
package app.filter;

import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

public final class GoodsToggleClickListener2 implements View.OnClickListener
{
    public final FilterGoodsDialog dialog;

    public GoodsToggleClickListener2(FilterGoodsDialog dialog)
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
