/*
 * Handles clicks in the goods filter dialog, either closing it or toggling one of its radio
 * groups, depending on a kind set at construction. A toggle reads and writes the dialog's public
 * group, flag and panel fields directly, so those must be set up before any click arrives.
 */
package app.filter;

import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * The kind, fixed when built, selects the action.
 */
public final class GoodsFilterClickListener implements View.OnClickListener
{
    /**
     * 0 dismisses the dialog; 1 and 2 both act on generationGroup with generationChecked, 3 on
     * ramGroup, 4 on storageGroup, and any other value, negative included, on brandGroup.
     */
    public final int kind;
    public final FilterGoodsDialog dialog;

    public GoodsFilterClickListener(FilterGoodsDialog dialog, int kind)
    {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind)
        {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                // A radio button is checked before its click listener runs, so for a button of
                // this group the id test matches whenever it is clicked; the flag tells a repeat
                // click, which clears the group, from the click that records the pick.
                if (v.getId() == dialog.generationGroup.getCheckedRadioButtonId() && dialog.generationChecked)
                {
                    dialog.generationGroup.clearCheck();
                }
                else
                {
                    // Recording a pick also hides collapsePanel and shows expandPanel, while
                    // clearing leaves both panels as they are.
                    dialog.generationChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (v.getId() == dialog.generationGroup.getCheckedRadioButtonId() && dialog.generationChecked)
                {
                    dialog.generationGroup.clearCheck();
                }
                else
                {
                    dialog.generationChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (v.getId() == dialog.ramGroup.getCheckedRadioButtonId() && dialog.ramChecked)
                {
                    dialog.ramGroup.clearCheck();
                }
                else
                {
                    dialog.ramChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (v.getId() == dialog.storageGroup.getCheckedRadioButtonId() && dialog.storageChecked)
                {
                    dialog.storageGroup.clearCheck();
                }
                else
                {
                    dialog.storageChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (v.getId() == dialog.brandGroup.getCheckedRadioButtonId() && dialog.brandChecked)
                {
                    // Clearing a brand also clears moduleGroup, which no other kind in this
                    // listener touches.
                    dialog.brandGroup.clearCheck();
                    dialog.moduleGroup.clearCheck();
                }
                else
                {
                    dialog.brandChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
        }
    }
}
