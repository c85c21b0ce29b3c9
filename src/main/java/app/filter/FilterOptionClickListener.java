/*
 * Handles taps in FilterGoodsDialog, with kind choosing the behavior. Kinds 0 to 2, 4, 5 and any
 * other value are repeat-tap toggles on generationGroup, storageGroup, screen1Group and
 * processorGroup, while kind 3 applies the filter. The toggles rely on the check listeners
 * resetting each group's flag on a selection change, so only a second tap on an already checked
 * option clears the group. Kind 3 reads every selected option into a new FilterBean and stores
 * each group's checked id with the selected category name through PreferenceHelper. It then closes
 * the dialog and hands the bean to the GoodsListActivity behind callback, starting its refresh.
 */
package app.filter;

import android.util.Log;
import android.view.View;

import app.support.PreferenceHelper;
import com.welberix.buyfriends.http.entity.FilterBean;
import com.welberix.buyfriends.ui.activity.GoodsListActivity;
import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;
import com.hjq.shape.view.ShapeRadioButton;

public final class FilterOptionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each instance always takes the same branch of onClick.
     */
    public final int kind;
    /**
     * All reads and writes go through this dialog's public fields, so the listener shares its
     * state with the dialog and with the other listeners bound to it.
     */
    public final FilterGoodsDialog dialog;

    public FilterOptionClickListener(FilterGoodsDialog dialog,int kind){
        this.kind = kind;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        switch (kind){
            // Kinds 0, 1 and 2 all act on generationGroup and generationChecked.
            case 0:
                // Worked case: a tap that newly checks option A has just made
                // FilterGroupCheckListener set generationChecked to false, so the else branch runs
                // and sets it true. A second tap on A finds both conditions true and clears the
                // group.
                if ((view.getId() == dialog.generationGroup.getCheckedRadioButtonId()) && dialog.generationChecked) {
                    // clearCheck fires the group's check listener with -1, which sets
                    // generationChecked back to false, so the next tap marks again.
                    dialog.generationGroup.clearCheck();
                } else {
                    // Any tap that does not clear the group sets the flag and swaps collapsePanel
                    // for expandPanel.
                    dialog.generationChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    // A clearing tap leaves both panels as they are; only a marking tap changes
                    // them.
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if ((view.getId() == dialog.generationGroup.getCheckedRadioButtonId()) && dialog.generationChecked) {
                    dialog.generationGroup.clearCheck();
                } else {
                    dialog.generationChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if ((view.getId() == dialog.generationGroup.getCheckedRadioButtonId()) && dialog.generationChecked) {
                    dialog.generationGroup.clearCheck();
                } else {
                    dialog.generationChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                    // A fresh bean on every apply, so a group left unchecked leaves its field
                    // unset rather than keeping an earlier filter.
                    FilterBean filterBean = new FilterBean();
                    // A selectedPosition of -1 means no color is chosen. Any other value indexes
                    // cateDataBean's color list, which must be at least that long.
                    if (dialog.adapter.selectedPosition != -1) {
                        int index = dialog.adapter.selectedPosition;
                        // The color id is appended to an empty string to turn it into text; the
                        // same idiom converts each button's tag below.
                        filterBean.setColorId(dialog.cateDataBean.getColors().get(index).getId()+"");
                        Log.d("hccccccccccc", "year: " + index);
                    }
                    //记住选中状态--历史记录color
                    int color = dialog.adapter.selectedPosition;
                    //获取父类名称
                    String colorName = dialog.selectedCate.getName();
                    // Written even when nothing is chosen, in which case the stored value is -1;
                    // every record uses the selected category's name as its last argument.
                    PreferenceHelper.putPref(dialog.context,"color",color , colorName);
                    if (dialog.yearGroup.getCheckedRadioButtonId() != -1) {
                        // findViewById on the dialog turns the checked id back into its button;
                        // year is the only field taken from the button's text, the others come
                        // from its tag.
                        ShapeRadioButton rb = dialog.findViewById(dialog.yearGroup.getCheckedRadioButtonId());
                        filterBean.setYear(rb.getText().toString());
                        Log.d("hccccccccccc", "year: " + dialog.yearGroup.getCheckedRadioButtonId());
                    }
                    //记住选中状态--历史记录year
                    int year = dialog.yearGroup.getCheckedRadioButtonId();
                    //获取父类名称
                    String yearName = dialog.selectedCate.getName();
                    // The preference keeps the checked view id, not the year text; the text goes
                    // only into the bean.
                    PreferenceHelper.putPref(dialog.context,"year",year , yearName);
                    if (dialog.brandGroup.getCheckedRadioButtonId() != -1) {
                        ShapeRadioButton rb2 = dialog.findViewById(dialog.brandGroup.getCheckedRadioButtonId());
                        filterBean.setBrandId(rb2.getTag()+"");
                        Log.d("hccccccccccc", "brand: " + dialog.brandGroup.getCheckedRadioButtonId());
                    }
                    //记住选中状态--历史记录brand
                    int brand = dialog.brandGroup.getCheckedRadioButtonId();
                    //获取父类名称
                    String brand1Name = dialog.selectedCate.getName();
                    PreferenceHelper.putPref(dialog.context,"brand",brand , brand1Name);

                    // A module is read only while a brand is checked, since
                    // FilterGroupCheckListener clears moduleGroup on each brand change; the module
                    // id is still stored below either way.
                    if (dialog.brandGroup.getCheckedRadioButtonId() != -1) {
                        if (dialog.moduleGroup.getCheckedRadioButtonId() != -1) {
                            ShapeRadioButton rb3 = dialog.findViewById(dialog.moduleGroup.getCheckedRadioButtonId());
                            filterBean.setModuleId(rb3.getTag()+"");
                            Log.d("hccccccccccc", "module: " + dialog.moduleGroup.getCheckedRadioButtonId());
                        }
                    }

                    //记住选中状态--历史记录Module
                    int module = dialog.moduleGroup.getCheckedRadioButtonId();
                    //获取父类名称
                    String module1Name = dialog.selectedCate.getName();
                    PreferenceHelper.putPref(dialog.context,"module",module , module1Name);
                    // Hardware groups are read and stored only while computerLayout is visible.
                    // When it is hidden, their stored values stay as they were.
                    if (dialog.computerLayout.getVisibility() == View.VISIBLE) {
                        if (dialog.processorGroup.getCheckedRadioButtonId() != -1) {
                            ShapeRadioButton rb4 = dialog.findViewById(dialog.processorGroup.getCheckedRadioButtonId());
                            filterBean.setProcessorId(rb4.getTag()+"");
                            Log.d("hccccccccccc", "processor: " + dialog.processorGroup.getCheckedRadioButtonId());
                        }
                        //记住选中状态--历史记录processor
                        int processor = dialog.processorGroup.getCheckedRadioButtonId();
                        //获取父类名称
                        String processor1Name = dialog.selectedCate.getName();
                        PreferenceHelper.putPref(dialog.context,"processor",processor , processor1Name);
                        if (dialog.generationGroup.getCheckedRadioButtonId() != -1) {
                            ShapeRadioButton rb5 = dialog.findViewById(dialog.generationGroup.getCheckedRadioButtonId());
                            filterBean.setGeneration(rb5.getTag()+"");
                            Log.d("hccccccccccc", "generation: " + dialog.generationGroup.getCheckedRadioButtonId());
                        }
                        //记住选中状态--历史记录Generation
                        int generation = dialog.generationGroup.getCheckedRadioButtonId();
                        //获取父类名称
                        String generation1Name = dialog.selectedCate.getName();
                        PreferenceHelper.putPref(dialog.context,"generation",generation , generation1Name);
                        if (dialog.ramGroup.getCheckedRadioButtonId() != -1) {
                            ShapeRadioButton rb6 = dialog.findViewById(dialog.ramGroup.getCheckedRadioButtonId());
                            filterBean.setRam(rb6.getTag()+"");
                            Log.d("hccccccccccc", "ram: " + dialog.ramGroup.getCheckedRadioButtonId());
                        }
                        //记住选中状态--历史记录ram
                        int ram = dialog.ramGroup.getCheckedRadioButtonId();
                        //获取父类名称
                        String ram1Name = dialog.selectedCate.getName();
                        PreferenceHelper.putPref(dialog.context,"ram",ram , ram1Name);
                        if (dialog.ssdGroup.getCheckedRadioButtonId() != -1) {
                            ShapeRadioButton rb7 = dialog.findViewById(dialog.ssdGroup.getCheckedRadioButtonId());
                            filterBean.setSsd(rb7.getTag()+"");
                            Log.d("hccccccccccc", "ssd: " + dialog.ssdGroup.getCheckedRadioButtonId());
                        }
                        //记住选中状态--历史记录ssd
                        int ssd = dialog.ssdGroup.getCheckedRadioButtonId();
                        //获取父类名称
                        String ssd1Name = dialog.selectedCate.getName();
                        PreferenceHelper.putPref(dialog.context,"ssd",ssd , ssd1Name);
                        if (dialog.hddGroup.getCheckedRadioButtonId() != -1) {
                            ShapeRadioButton rb8 = dialog.findViewById(dialog.hddGroup.getCheckedRadioButtonId());
                            filterBean.setHdd(rb8.getTag()+"");
                            Log.d("hccccccccccc", "hdd: " + dialog.hddGroup.getCheckedRadioButtonId());
                        }
                        //记住选中状态--历史记录hdd
                        int hdd = dialog.hddGroup.getCheckedRadioButtonId();
                        //获取父类名称
                        String hdd1Name = dialog.selectedCate.getName();
                        PreferenceHelper.putPref(dialog.context,"hdd",hdd , hdd1Name);
                        // Both screen2 here and screen1 below fill screenSize; when both layouts
                        // are visible, the screen1 value written later replaces this one.
                        if (dialog.screen2Group.getCheckedRadioButtonId() != -1) {
                            ShapeRadioButton rb9 = dialog.findViewById(dialog.screen2Group.getCheckedRadioButtonId());
                            filterBean.setScreenSize(rb9.getTag()+"");
                            Log.d("hccccccccccc", "screen2: " + dialog.screen2Group.getCheckedRadioButtonId());
                        }
                        //记住选中状态--历史记录screen2
                        int screen2 = dialog.screen2Group.getCheckedRadioButtonId();
                        //获取父类名称
                        String screen2Name = dialog.selectedCate.getName();
                        PreferenceHelper.putPref(dialog.context,"screen2",screen2 , screen2Name);

                    }
                    // Gated on mobileLayout like the block above is on computerLayout; the two
                    // checks are independent, so both blocks run if both layouts are visible and
                    // neither runs if both are hidden.
                    if (dialog.mobileLayout.getVisibility() == View.VISIBLE) {
                        if (dialog.screen1Group.getCheckedRadioButtonId() != -1) {
                            ShapeRadioButton rb5 = dialog.findViewById(dialog.screen1Group.getCheckedRadioButtonId());
                            filterBean.setScreenSize(rb5.getTag()+"");
                            Log.d("hccccccccccc", "screen1: " + dialog.screen1Group.getCheckedRadioButtonId());
                        }
                        //记住选中状态--历史记录screen1
                        int screen1 = dialog.screen1Group.getCheckedRadioButtonId();
                        //获取父类名称
                        String screen1Name = dialog.selectedCate.getName();
                        PreferenceHelper.putPref(dialog.context,"screen1",screen1 , screen1Name);
                        if (dialog.storageGroup.getCheckedRadioButtonId() != -1) {
                            ShapeRadioButton rb = dialog.findViewById(dialog.storageGroup.getCheckedRadioButtonId());
                            filterBean.setStorage(rb.getTag()+"");
                            Log.d("hccccccccccc", "storage: " + dialog.storageGroup.getCheckedRadioButtonId());
                        }
                        //记住选中状态--历史记录storage
                        int storage = dialog.storageGroup.getCheckedRadioButtonId();
                        //获取父类名称
                        String storage1Name = dialog.selectedCate.getName();
                        PreferenceHelper.putPref(dialog.context,"storage",storage , storage1Name);

                    }
                    // With no callback the choices are still saved to preferences above, but the
                    // dialog stays open and no filter is applied.
                    if (dialog.callback!= null) {
                        // The dialog closes before the host gets the bean; the host is cast to
                        // GoodsListActivity, so the callback must belong to that activity, and
                        // autoRefresh then triggers its refreshLayout.
                        dialog.closeDialog();
                        ((GoodsListActivity) (dialog.callback).host).filterBean = filterBean;
                        ((GoodsListActivity) (dialog.callback).host).refreshLayout.autoRefresh();
                    }
                // Kind 3 never touches the group flags or the panels.
                break;
            case 4:
                // Same repeat-tap toggle for storageGroup; storageChecked is reset by
                // FilterTypeCheckListener kind 0.
                if ((view.getId() == dialog.storageGroup.getCheckedRadioButtonId()) && dialog.storageChecked) {
                    dialog.storageGroup.clearCheck();
                } else {
                    dialog.storageChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                // Same toggle for screen1Group, whose flag is reset by FilterGroupCheckListener
                // kind 3.
                if ((view.getId() == dialog.screen1Group.getCheckedRadioButtonId()) && dialog.screen1Checked) {
                    dialog.screen1Group.clearCheck();
                } else {
                    dialog.screen1Checked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Any kind not matched above, including negative values, toggles processorGroup;
                // its flag is reset by FilterGroupCheckListener kind 2.
                if ((view.getId() == dialog.processorGroup.getCheckedRadioButtonId()) && dialog.processorChecked) {
                    dialog.processorGroup.clearCheck();
                } else {
                    dialog.processorChecked = true;
                    dialog.collapsePanel.setVisibility(View.GONE);
                    dialog.expandPanel.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
