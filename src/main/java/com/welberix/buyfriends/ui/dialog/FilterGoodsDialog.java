/*
 * Side-drawer filter panel for a goods list: it shows one category's cover and name, then radio
 * groups for brand, model, year, colour, processor, storage, screen size, generation, RAM, SSD and
 * HDD. onCreate finds the views and attaches listener objects that receive this dialog, often with
 * an integer argument. It then calls refreshOptions, which builds the processor, year, brand and
 * model buttons from the category data and re-checks each group's saved selection, read from
 * PreferenceHelper under the category's name. The public *Checked flags record which groups were
 * found selected, and the year buttons' own handler reads and sets yearChecked. refreshOptions
 * needs every view lookup and the colour adapter in place before it runs.
 */
package com.welberix.buyfriends.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.FlowLayoutManager;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.ui.activity.GoodsListActivity;
import com.welberix.buyfriends.ui.view.MyRadioGroup;
import com.hjq.shape.view.ShapeRadioButton;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import adapters.ColorAdapter;

import filter.FilterBrandItemClickListener;
import app.filter.FilterGroupCheckListener;
import app.filter.FilterTypeCheckListener;
import app.filter.FilterOptionClickListener;
import app.filter.GoodsFilterClickListener;
import app.filter.GoodsFilterResetListener;
import app.filter.HddResetListener;
import app.filter.HddToggleClickListener;
import app.filter.ModuleResetListener;
import app.filter.RamToggleClickListener;
import app.filter.Screen2ResetListener;
import app.filter.FilterOToggleClickListener;
import app.filter.GoodsRadioCheckListener;
import app.filter.GoodsToggleClickListener;

import app.camera.CallbackAdapter;
import app.camera.DialogCallback;

import app.support.PopupUtils;
import app.support.PreferenceHelper;

public class FilterGoodsDialog extends DrawerPopupView{
    public static final int ZERO_FLAG = 0;
    public final Context context;
    public final DialogCallback callback;
    public ImageView closeButton;
    public ShapeTextView confirmButton;
    /**
     * Category being filtered. Its name scopes every saved preference read in this class, and its
     * type chooses which field section is shown.
     */
    public final CateDataBean.CateBean selectedCate;
    public MyRadioGroup brandGroup, moduleGroup, yearGroup, storageGroup, ssdGroup, screen1Group, hddGroup, screen2Group, processorGroup, generationGroup, ramGroup;
    public RecyclerView tagList;
    /**
     * Category-wide data: refreshOptions takes the processor list from it, and the colour list
     * when it is non-null.
     */
    public final CateDataBean cateDataBean;
    public ColorAdapter adapter;
    public LinearLayout mobileLayout, computerLayout, collapsePanel, expandPanel;
    /**
     * A flag becomes true when its group's saved selection is restored, or, for yearChecked, when
     * a year is clicked. Nothing in this class sets any of them back to false.
     */
    public boolean brandChecked = false, moduleChecked = false,yearChecked = false,processorChecked = false,generationChecked = false,ramChecked =false,ssdChecked = false,hddChecked=false,
            screen2Checked=false,screen1Checked=false,storageChecked=false;
    public RoundedImageView coverImage;
    public TextView titleView;
    /**
     * The activity is stored as a plain Context, but onCreate casts getContext() to Activity, so
     * the context handed to super has to remain an Activity.
     */
    public FilterGoodsDialog(GoodsListActivity context, DialogCallback callback,CateDataBean cateDataBean, CateDataBean.CateBean selectedCate) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.cateDataBean = cateDataBean;
        this.selectedCate = selectedCate;

    }
    @Override
    public final void onCreate() {
        coverImage = findViewById(R.id.cover_img);
        titleView = findViewById(R.id.title_txt);
        closeButton =findViewById(R.id.close_btn);
        confirmButton = findViewById(R.id.confirm_btn);
        closeButton.setOnClickListener(new GoodsFilterClickListener(this, 0));
        brandGroup = findViewById(R.id.brand_radio_group);
        moduleGroup = findViewById(R.id.module_radio_group);
        yearGroup = findViewById(R.id.year_radio_group);
        mobileLayout = findViewById(R.id.mobile_fields);
        storageGroup = findViewById(R.id.storage_radio_group);
        // The storage group's listener, like those of screen1, generation, RAM, SSD, HDD and
        // screen2 below, is attached before refreshOptions restores the saved checks.
        storageGroup.setOnCheckedChangeListener(new FilterTypeCheckListener(this, 0));
        ShapeRadioButton btnAll5 = findViewById(R.id.btn_all5);
        btnAll5.setOnClickListener(new GoodsFilterClickListener(this, 4));
        ShapeRadioButton btn5016gb = findViewById(R.id.btn_5016gb);
        // Listener objects take this dialog and, for several classes, an integer. The same class
        // is reused with different integers on different buttons: GoodsFilterResetListener alone
        // gets every value from 0 to 9 in this dialog. Changing an integer changes which handler a
        // button gets.
        btn5016gb.setOnClickListener(new GoodsFilterResetListener(this, 6));
        ShapeRadioButton btn512up = findViewById(R.id.btn_512up);
        btn512up.setOnClickListener(new FilterOptionClickListener(this, 4));
        screen1Group = findViewById(R.id.screen1_radio_group);
        screen1Group.setOnCheckedChangeListener(new FilterGroupCheckListener(this, 3));
        ShapeRadioButton btnAll2 = findViewById(R.id.btn_all2);
        btnAll2.setOnClickListener(new GoodsFilterResetListener(this, 7));
        ShapeRadioButton btnScreen1More = findViewById(R.id.btn_screen1_more);
        btnScreen1More.setOnClickListener(new FilterOptionClickListener(this, 5));
        computerLayout = findViewById(R.id.computer_fields);
        processorGroup = findViewById(R.id.processor_radio_group);
        generationGroup = findViewById(R.id.generation_radio_group);
        generationGroup.setOnCheckedChangeListener(new FilterGroupCheckListener(this, 4));
        ShapeRadioButton btnAll = findViewById(R.id.btn_all);
        btnAll.setOnClickListener(new GoodsFilterResetListener(this, 8));
        ShapeRadioButton btnGenx4 = findViewById(R.id.btn_genx4);
        btnGenx4.setOnClickListener(new GoodsFilterResetListener(this, 0));
        ShapeRadioButton btnGenx3 = findViewById(R.id.btn_genx3);
        btnGenx3.setOnClickListener(new FilterOptionClickListener(this, 0));
        ShapeRadioButton btnGenx2 = findViewById(R.id.btn_genx2);
        btnGenx2.setOnClickListener(new GoodsFilterClickListener(this, 1));
        ShapeRadioButton btnGen3 = findViewById(R.id.btn_gen3);
        btnGen3.setOnClickListener(new GoodsFilterResetListener(this, 1));
        ShapeRadioButton btnGen4 = findViewById(R.id.btn_gen4);
        btnGen4.setOnClickListener(new FilterOptionClickListener(this, 1));
        ShapeRadioButton btnGen5 = findViewById(R.id.btn_gen5);
        btnGen5.setOnClickListener(new GoodsFilterClickListener(this, 2));
        ShapeRadioButton btnGen6 = findViewById(R.id.btn_gen6);
        btnGen6.setOnClickListener(new GoodsFilterResetListener(this, 2));
        ShapeRadioButton btnGen7 = findViewById(R.id.btn_gen7);
        btnGen7.setOnClickListener(new FilterOptionClickListener(this, 2));
        ramGroup = findViewById(R.id.ram_radio_group);
        ramGroup.setOnCheckedChangeListener(new FilterGroupCheckListener(this, 0));
        ShapeRadioButton btn2GB = findViewById(R.id.btn2GB);
        btn2GB.setOnClickListener(new GoodsFilterResetListener(this, 3));
        ShapeRadioButton btn4GB = findViewById(R.id.btn4GB);
        btn4GB.setOnClickListener(new GoodsFilterClickListener(this, 3));
        ShapeRadioButton btn4GBabove = findViewById(R.id.btn4GB_above);
        btn4GBabove.setOnClickListener(new GoodsFilterResetListener(this, 4));
        ShapeRadioButton btn8Gb = findViewById(R.id.btn8GB);
        // From here on, each RAM, SSD, HDD and screen2 button gets its own listener built from
        // this dialog alone (RamToggleClickListener, GoodsToggleClickListener,
        // HddToggleClickListener, FilterOToggleClickListener). No argument tells the buttons of
        // one group apart.
        btn8Gb.setOnClickListener(new RamToggleClickListener(this));
        ShapeRadioButton btn8GBabove = findViewById(R.id.btn8GB_above);
        btn8GBabove.setOnClickListener(new RamToggleClickListener(this));
        ShapeRadioButton btn16gb = findViewById(R.id.btn_16gb);
        btn16gb.setOnClickListener(new RamToggleClickListener(this));
        ShapeRadioButton btnType1 = findViewById(R.id.btnt1);
        btnType1.setOnClickListener(new RamToggleClickListener(this));
        ssdGroup = findViewById(R.id.ssd_radio_group);
        ssdGroup.setOnCheckedChangeListener(new GoodsRadioCheckListener(this));
        ShapeRadioButton btn1T = findViewById(R.id.btn_1t);
        btn1T.setOnClickListener(new GoodsToggleClickListener(this));
        ShapeRadioButton btn1TUpper = findViewById(R.id.btn_1t_upper);
        btn1TUpper.setOnClickListener(new GoodsToggleClickListener(this));
        ShapeRadioButton btn500G = findViewById(R.id.btn_500g);
        btn500G.setOnClickListener(new GoodsToggleClickListener(this));
        ShapeRadioButton btn256GB = findViewById(R.id.btn_256gb);
        btn256GB.setOnClickListener(new GoodsToggleClickListener(this));
        hddGroup = findViewById(R.id.hdd_radio_group);
        hddGroup.setOnCheckedChangeListener(new HddResetListener(this));
        ShapeRadioButton btn1TB = findViewById(R.id.btn_1tb);
        btn1TB.setOnClickListener(new HddToggleClickListener(this));
        ShapeRadioButton btn1TBUpper = findViewById(R.id.btn_1tb_upper);
        btn1TBUpper.setOnClickListener(new HddToggleClickListener(this));
        ShapeRadioButton btn2TBUpper = findViewById(R.id.btn_2tb_upper);
        btn2TBUpper.setOnClickListener(new HddToggleClickListener(this));
        screen2Group = findViewById(R.id.screen2_radio_group);
        screen2Group.setOnCheckedChangeListener(new Screen2ResetListener(this));
        ShapeRadioButton btn13InchBelow = findViewById(R.id.btn_13inch_below);
        btn13InchBelow.setOnClickListener(new FilterOToggleClickListener(this));
        ShapeRadioButton btn14InchBelow = findViewById(R.id.btn_14inch_below);
        btn14InchBelow.setOnClickListener(new FilterOToggleClickListener(this));
        ShapeRadioButton btn14InchAbove = findViewById(R.id.btn_14inch_above);
        btn14InchAbove.setOnClickListener(new FilterOToggleClickListener(this));
        ShapeRadioButton btn18InchBelow = findViewById(R.id.btn_18inch_below);
        btn18InchBelow.setOnClickListener(new FilterOToggleClickListener(this));
        ShapeRadioButton btn18InchAbove = findViewById(R.id.btn_18inch_above);
        btn18InchAbove.setOnClickListener(new FilterOToggleClickListener(this));
        ShapeRadioButton btnScreen2Sixth = findViewById(R.id.btn_screen2_6);
        btnScreen2Sixth.setOnClickListener(new FilterOToggleClickListener(this));
        ShapeRadioButton btnScreen2Seventh = findViewById(R.id.btn_screen2_7);
        btnScreen2Seventh.setOnClickListener(new FilterOToggleClickListener(this));
        ShapeRadioButton btnScreen2Eighth = findViewById(R.id.btn_screen2_8);
        btnScreen2Eighth.setOnClickListener(new FilterOToggleClickListener(this));
        ShapeRadioButton btnScreen2Ninth = findViewById(R.id.btn_screen2_9);
        btnScreen2Ninth.setOnClickListener(new FilterOToggleClickListener(this));
        tagList = findViewById(R.id.tags_recycler);
        confirmButton = findViewById(R.id.confirm_btn);
        titleView.setText(selectedCate.getName());
        // The cast relies on the popup's context being an Activity. The icon load is skipped when
        // PopupUtils judges that activity invalid, because Glide.with refuses to start loads for a
        // destroyed activity.
        if (!PopupUtils.isActivityInvalid((Activity) getContext())) {
            Glide.with(this).load(selectedCate.getIcon()).into(coverImage);
        }

        // The adapter is created before refreshOptions, which fills it with the category colours
        // and attaches it to tagList. Creating it after that call would make setNewData throw
        // whenever cateDataBean is set.
        adapter = new ColorAdapter();

        refreshOptions();

        adapter.setOnItemClickListener(new CallbackAdapter(6, this));

        // Saved colour selection for this category, or -1 when none is stored. The cast assumes
        // PreferenceHelper returns an Integer for this key; any other type throws
        // ClassCastException.
        int colorId = ((Integer) PreferenceHelper.getPref(context, "color",-1, selectedCate.getName()));
        adapter.setSelectedId(colorId);
        // This replaces the GoodsFilterClickListener(this, 5) that refreshOptions put on each
        // brand button, since a view keeps only one click listener. Brand buttons rebuilt by a
        // later refreshOptions call keep the code-5 listener instead.
        for (int i =0;i< brandGroup.getChildCount();i++){
            brandGroup.getChildAt(i).setOnClickListener(new FilterBrandItemClickListener(this));
        }
        // The brand, module, year and processor group listeners are attached only after the first
        // refreshOptions call, so they are not yet in place while its saved checks are restored.
        // On later refreshOptions calls they are.
        brandGroup.setOnCheckedChangeListener(new FilterGroupCheckListener(this, 1));
        moduleGroup.setOnCheckedChangeListener(new ModuleResetListener(this));
        yearGroup.setOnCheckedChangeListener(new FilterTypeCheckListener(this, 1));
        processorGroup.setOnCheckedChangeListener(new FilterGroupCheckListener(this, 2));
        // These panels are looked up only after refreshOptions. The year buttons' handler touches
        // them only on click, which happens after onCreate has finished.
        collapsePanel = findViewById(R.id.collapse_panel);
        expandPanel = findViewById(R.id.expand_panel);
        expandPanel.setOnClickListener(new GoodsFilterResetListener(this, 5));
        confirmButton.setOnClickListener(new FilterOptionClickListener(this, 3));
        collapsePanel = findViewById(R.id.collapse_panel);
        expandPanel = findViewById(R.id.expand_panel);
    }
    /**
     * Rebuilds the processor, year, brand and model buttons and re-checks every group from saved
     * preferences. The generated groups are emptied first, so the method can run again, but it
     * only ever sets the *Checked flags to true.
     */
    public final void refreshOptions() {
        processorGroup.removeAllViews();
        // The type string picks the section: "computer" shows the computer fields, "mobile" the
        // mobile ones, and null or any other value hides both. Only the computer branch builds
        // processor buttons.
        if (selectedCate.getType() != null && selectedCate.getType().equals("computer")) {
            computerLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.GONE);
            List<CateDataBean.ProcessorsBean> processors = cateDataBean.getProcessors();
            for (CateDataBean.ProcessorsBean processor : processors) {
                // Each button is inflated from view_radio_btn with no parent, so that layout's
                // root has to be a ShapeRadioButton for the cast. Layout parameters are set
                // explicitly below because no parent supplied them.
                ShapeRadioButton radioButton = (ShapeRadioButton) View.inflate(getContext(), R.layout.view_radio_btn, null);
                radioButton.setText(processor.getName());
                // Processor button ids are the processor id plus 999
                radioButton.setId(processor.getId()+999);
                // Example: processor id 5 gives button id 1004 and tag "5". The saved "processor"
                // value is compared with the button id, so it has to be stored in that offset form
                // (1004) to re-check the button.
                radioButton.setTag("" + processor.getId());
                // LayoutParams take pixels, so each button is 60 px tall with 20 px right and
                // bottom gaps regardless of screen density. The same sizing repeats for the year,
                // brand and model buttons.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        60
                );
                params.bottomMargin = 20;
                params.rightMargin = 20;
                radioButton.setLayoutParams(params);
                radioButton.setOnClickListener(new FilterOptionClickListener(this,6));
                // The same saved value is fetched again for every processor, since the read sits
                // inside the loop.
                int processorId = ((Integer) PreferenceHelper.getPref(context, "processor", -1, selectedCate.getName()));
                if (radioButton.getId() == processorId) {
                    radioButton.setChecked(true);
                    processorChecked = true;
                } else {
                    radioButton.setChecked(false);
                }
                processorGroup.addView(radioButton);
            }
        } else if (selectedCate.getType() != null && selectedCate.getType().equals("mobile")) {
            computerLayout.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.VISIBLE);
        } else {
            computerLayout.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.GONE);
        }
        Log.d("hccccccccccc", "1111: ");
        yearGroup.removeAllViews();
        // Years 2015 through 2022 inclusive give eight buttons, each with id and tag equal to the
        // year. A saved "year" of 2018 therefore checks the 2018 button directly.
        for (int i = 2015 ; i<=2022;i++){
            ShapeRadioButton radioButton = (ShapeRadioButton) View.inflate(getContext(), R.layout.view_radio_btn, null);
            radioButton.setText(""+i);
            radioButton.setId(i);
            radioButton.setTag("" + i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    60
            );
            params.bottomMargin = 20;
            params.rightMargin = 20;
            radioButton.setLayoutParams(params);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the group's currently checked year while yearChecked is true
                    // clears the whole group. Any other click sets yearChecked and swaps the
                    // collapse panel for the expand panel. Clearing leaves yearChecked true.
                    if (v.getId() == yearGroup.getCheckedRadioButtonId() && yearChecked) {
                        yearGroup.clearCheck();
                    }else {
                        yearChecked = true;
                        collapsePanel.setVisibility(View.GONE);
                        expandPanel.setVisibility(View.VISIBLE);
                    }
                }
            });
            int yearId = ((Integer) PreferenceHelper.getPref(context, "year",-1, selectedCate.getName()));
            if (radioButton.getId() == yearId){
                radioButton.setChecked(true);
                yearChecked = true;
            }else {
                radioButton.setChecked(false);
            }
            yearGroup.addView(radioButton);
        }
        // Colours are replaced only when cateDataBean is non-null; otherwise the adapter keeps
        // whatever data it already had.
        if (cateDataBean != null) {
            adapter.setNewData(cateDataBean.getColors());
        }
        brandGroup.removeAllViews();
        // Brand button ids come from list position, not from the brand's id. The third brand (i =
        // 2) gets id 668 and keeps its real id as tag, so the saved "brand" value becomes a list
        // index again after subtracting 666.
        int i = 0;
        for (CateDataBean.CateBean brand : selectedCate.getBrands()) {
            ShapeRadioButton radioButton = (ShapeRadioButton) View.inflate(getContext(), R.layout.view_radio_btn, null);
            radioButton.setText(""+brand.getName());
            // Brand button ids are the brand's index plus 666
            radioButton.setId(i+666);
            radioButton.setTag("" + brand.getId());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    60
            );
            params.bottomMargin = 20;
            params.rightMargin = 20;
            radioButton.setLayoutParams(params);
            radioButton.setOnClickListener(new GoodsFilterClickListener(this,5));
            int brandId = ((Integer) PreferenceHelper.getPref(context, "brand",-1, selectedCate.getName()));
            if (radioButton.getId() == brandId){
                radioButton.setChecked(true);
                brandChecked = true;
            }else {
                radioButton.setChecked(false);
            }
            brandGroup.addView(radioButton);
            i++;
        }
        moduleGroup.removeAllViews();
        // Models are built only for the saved brand. With a saved brand of 668 the index is 2, and
        // the list is read only when there are at least 3 brands (size - 1 >= 2). No saved brand
        // (-1) leaves the model group empty.
        if (!selectedCate.getBrands().isEmpty()) {
            int brandId = (Integer) PreferenceHelper.getPref(context, "brand", -1,selectedCate.getName());
            if (brandId != -1) {
                if (selectedCate.getBrands().size() - 1 >= brandId - 666) {
                    List<CateDataBean.CateBean> productModels = selectedCate.getBrands().get(brandId - 666).getProductModels();
                    for (CateDataBean.CateBean productModel : productModels) {
                        ShapeRadioButton radioButton = (ShapeRadioButton) View.inflate(getContext(), R.layout.view_radio_btn, null);
                        radioButton.setText("" + productModel.getName());
                        // Model id 12 gives button id 6678 and tag "12". The saved "module" value
                        // has to use this offset form to be re-checked.
                        radioButton.setId(productModel.getId()+ 6666);
                        radioButton.setTag("" + productModel.getId());
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.WRAP_CONTENT,
                                60
                        );
                        params.bottomMargin = 20;
                        params.rightMargin = 20;
                        radioButton.setLayoutParams(params);
                        radioButton.setOnClickListener(new GoodsFilterResetListener(this,9));
                        int moduleId = ((Integer) PreferenceHelper.getPref(context, "module",-1, selectedCate.getName()));
                        if (radioButton.getId() == moduleId){
                            radioButton.setChecked(true);
                            moduleChecked = true;
                        }else {
                            radioButton.setChecked(false);
                        }
                        moduleGroup.addView(radioButton);
                    }
                }
            }
        }
        // A fresh FlowLayoutManager is set on every call, and the same adapter instance is
        // attached to tagList again.
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        tagList.setLayoutManager(layoutManager);
        tagList.setAdapter(adapter);

        // The remaining groups hold fixed buttons from the layout. Each loop checks the child
        // whose view id equals the saved value and unchecks the rest. Every child is cast to
        // RadioButton, so these groups may hold only radio buttons.
        int screen2 = ((Integer) PreferenceHelper.getPref(context, "screen2",-1, selectedCate.getName()));
        for(int n=0;n<screen2Group.getChildCount();n++){
            if (screen2Group.getChildAt(n).getId() == screen2) {
                ((RadioButton)screen2Group.getChildAt(n)).setChecked(true);
                screen2Checked = true;
            }else {
                ((RadioButton)screen2Group.getChildAt(n)).setChecked(false);
            }
        }
        // Each of these keys (screen2, hdd, storage, screen1, generation, ram, ssd) is read with
        // the category name, so every category keeps its own saved choices.
        int hdd = ((Integer) PreferenceHelper.getPref(context, "hdd",-1, selectedCate.getName()));
        for(int n=0;n<hddGroup.getChildCount();n++){
            if (hddGroup.getChildAt(n).getId() == hdd) {
                ((RadioButton)hddGroup.getChildAt(n)).setChecked(true);
                hddChecked = true;
            }else {
                ((RadioButton)hddGroup.getChildAt(n)).setChecked(false);
            }
        }
        int storage = ((Integer) PreferenceHelper.getPref(context, "storage",-1, selectedCate.getName()));
        for(int n=0;n<storageGroup.getChildCount();n++){
            if (storageGroup.getChildAt(n).getId() == storage) {
                ((RadioButton)storageGroup.getChildAt(n)).setChecked(true);
                storageChecked = true;
            }else {
                ((RadioButton)storageGroup.getChildAt(n)).setChecked(false);
            }
        }
        int screen1 = ((Integer) PreferenceHelper.getPref(context, "screen1",-1, selectedCate.getName()));
        for(int n=0;n<screen1Group.getChildCount();n++){
            if (screen1Group.getChildAt(n).getId() == screen1) {
                ((RadioButton)screen1Group.getChildAt(n)).setChecked(true);
                screen1Checked = true;
            }else {
                ((RadioButton)screen1Group.getChildAt(n)).setChecked(false);
            }
        }
        int generation = ((Integer) PreferenceHelper.getPref(context, "generation",-1, selectedCate.getName()));
        for(int n=0;n<generationGroup.getChildCount();n++){
            if (generationGroup.getChildAt(n).getId() == generation) {
                ((RadioButton)generationGroup.getChildAt(n)).setChecked(true);
                generationChecked = true;
            }else {
                ((RadioButton)generationGroup.getChildAt(n)).setChecked(false);
            }
        }
        int ram = ((Integer) PreferenceHelper.getPref(context, "ram",-1, selectedCate.getName()));
        for(int n=0;n<ramGroup.getChildCount();n++){
            if (ramGroup.getChildAt(n).getId() == ram) {
                ((RadioButton)ramGroup.getChildAt(n)).setChecked(true);
                ramChecked = true;
            }else {
                ((RadioButton)ramGroup.getChildAt(n)).setChecked(false);
            }
        }
        // This is the last restore loop: ssdChecked becomes true only if some child id equals the
        // saved value.
        int ssd = ((Integer) PreferenceHelper.getPref(context, "ssd",-1, selectedCate.getName()));
        for(int n=0;n<ssdGroup.getChildCount();n++){
            if (ssdGroup.getChildAt(n).getId() == ssd) {
                ((RadioButton)ssdGroup.getChildAt(n)).setChecked(true);
                ssdChecked = true;
            }else {
                ((RadioButton)ssdGroup.getChildAt(n)).setChecked(false);
            }
        }
    }

    /**
     * The layout must contain every id looked up in onCreate(), or those lookups return null.
     */
    @Override
    public int getImplLayoutId() {
        return R.layout.view_filter_dialog;
    }
}
