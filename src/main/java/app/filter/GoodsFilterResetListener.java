/*
 * Handles clicks in the goods filter dialog, where the kind set at construction picks either a
 * toggle of one radio group or a full reset of the filter. A toggle clears its group when the
 * clicked button is already checked and its flag is set; otherwise it sets the flag and shows the
 * expanded panel. The reset clears eleven selection flags, the category's stored preferences and
 * eleven groups, then restores the collapsed panel and asks the dialog to refresh its options.
 */
package app.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;

/**
 * The kind picks which group a click toggles. 5 resets every filter, and 9 or above falls to
 * moduleGroup.
 */
public final class GoodsFilterResetListener implements View.OnClickListener
{
    /**
     * Kinds 0, 1, 2 and 8 act on generationGroup, 3 and 4 on ramGroup, 6 on storageGroup, 7 on
     * screen1Group, and 5 resets; the default branch, which also takes negative values, uses
     * moduleGroup with moduleChecked.
     */
    public final int kind;
    public final FilterGoodsDialog dialog;

    public GoodsFilterResetListener(FilterGoodsDialog dialog, int kind)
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
            {
                // The checked id is read when the click is handled, so a click on the button that
                // is already checked while generationChecked is set clears the group instead of
                // selecting again.
                if (v.getId() == dialog.generationGroup.getCheckedRadioButtonId() && dialog.generationChecked)
                {
                    dialog.generationGroup.clearCheck();
                }
                else
                {
                    // Each branch that records a pick swaps collapsePanel for expandPanel, the
                    // reverse of what kind 5 does.
                    dialog.generationChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1:
            {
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
            }
            case 2:
            {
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
            }
            case 3:
            {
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
            }
            case 4:
            {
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
            }
            case 5:
            {
                // The flags are cleared first, so after a reset the toggle branches treat the next
                // click in any group as a new pick.
                dialog.brandChecked = false;
                dialog.moduleChecked = false;
                dialog.yearChecked = false;
                dialog.processorChecked = false;
                dialog.generationChecked = false;
                dialog.ramChecked = false;
                dialog.ssdChecked = false;
                dialog.hddChecked = false;
                dialog.screen2Checked = false;
                dialog.screen1Checked = false;
                dialog.storageChecked = false;

                // The preferences file is named after the selected category, so only that
                // category's stored filter values are erased; selectedCate must be non-null here.
                // commit writes synchronously, so the file is already empty before the groups and
                // options below are reset.
                String name = dialog.selectedCate.getName();
                SharedPreferences sp = dialog.context.getSharedPreferences(name, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.clear();
                editor.commit();

                // clearCheck reports -1 to any check-change listener on a group, so those
                // listeners run during the reset.
                dialog.brandGroup.clearCheck();
                dialog.moduleGroup.clearCheck();
                dialog.yearGroup.clearCheck();
                dialog.generationGroup.clearCheck();
                dialog.processorGroup.clearCheck();
                dialog.hddGroup.clearCheck();
                dialog.ramGroup.clearCheck();
                dialog.screen1Group.clearCheck();
                dialog.screen2Group.clearCheck();
                dialog.storageGroup.clearCheck();
                dialog.ssdGroup.clearCheck();

                // Sets the adapter's selected position to -1, which is below any valid list index.
                dialog.adapter.setSelectedPosition(-1);
                // The panels end up the reverse of a toggle: collapsePanel shown and expandPanel
                // gone.
                dialog.collapsePanel.setVisibility(View.VISIBLE);
                dialog.expandPanel.setVisibility(View.GONE);

                // refreshOptions runs last so it sees the cleared flags, preferences and groups.
                dialog.refreshOptions();
                break;
            }
            case 6:
            {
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
            }
            case 7:
            {
                if (v.getId() == dialog.screen1Group.getCheckedRadioButtonId() && dialog.screen1Checked)
                {
                    dialog.screen1Group.clearCheck();
                }
                else
                {
                    dialog.screen1Checked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 8:
            {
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
            }
            default:
            {
                // moduleGroup is toggled here under moduleChecked; kind 5 is the only branch that
                // changes more than one group.
                if (v.getId() == dialog.moduleGroup.getCheckedRadioButtonId() && dialog.moduleChecked)
                {
                    dialog.moduleGroup.clearCheck();
                }
                else
                {
                    dialog.moduleChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
