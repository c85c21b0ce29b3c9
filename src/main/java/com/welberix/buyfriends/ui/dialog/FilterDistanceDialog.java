/*
 * Bubble pop-up with four check boxes for picking a distance band. onCreate collects the boxes,
 * gives each a DistanceCheckListener, and checks the box matching the distance saved in MMKV.
 * updateSelection records a distance and recolors the boxes. On dismiss, the recorded distance is
 * sent to the callback as text.
 */
package com.welberix.buyfriends.ui.dialog;

import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import callbacks.ResultCallback;
import app.filter.DistanceCheckListener;
import app.home.NearbyListener;

import com.blankj.utilcode.util.ScreenUtils;
import com.welberix.buyfriends.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public class FilterDistanceDialog extends BubbleAttachPopupView {

    public final int minValue = 1;
    public final int maxValue = 99;

    /**
     * Replaced with a fresh list in onCreate, so a second creation does not add the boxes twice.
     * Before that the list is empty, and updateSelection only records the distance.
     */
    public ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    public int selectedDistance = 50;

    public final ResultCallback callback;

    public FilterDistanceDialog(FragmentActivity context, NearbyListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_filter_distance;
    }

    /**
     * 初始化控件 findViewById
     */
    @Override
    public final void onCreate() {

        checkBoxes = new ArrayList<>();

        checkBoxes.add(findViewById(R.id.rb_01));
        checkBoxes.add(findViewById(R.id.rb_02));
        checkBoxes.add(findViewById(R.id.rb_03));
        checkBoxes.add(findViewById(R.id.rb_04));

        for (CheckBox checkBox : checkBoxes) {
            checkBox.setOnCheckedChangeListener(new DistanceCheckListener(this));
        }

        // A saved value that is not a whole number makes parseInt throw NumberFormatException.
        String defaultDistance = MMKV.defaultMMKV().decodeString("location_distance", "50");
        int distance = Integer.parseInt(defaultDistance);
        updateSelection(distance);

        int screenWidth = ScreenUtils.getScreenWidth();
        int min = minValue;
        int max = maxValue;

        if (min < 0 && max < 0) { // 最大最小值都小于0的情况
            int from = Math.abs(min);
            int to = Math.abs(max);
        } else if (min < 0 && max > -1) { // 一个正数一个负数的情况
            int from = Math.abs(min);
        }
    }

    /**
     * Bands: up to 10 checks rb_01, up to 50 rb_02, up to 100 rb_03, and anything larger rb_04.
     * The raw distance is kept, not the band, so 30 checks rb_02 and is later reported as "30".
     */
    public final void updateSelection(int distance) {
        this.selectedDistance = distance;

        int checkedResId;

        if (distance <= 10)
            checkedResId = R.id.rb_01;
        else if (distance <= 50)
            checkedResId = R.id.rb_02;
        else if (distance <= 100)
            checkedResId = R.id.rb_03;
        else
            checkedResId = R.id.rb_04;

        // setChecked fires a box's OnCheckedChangeListener whenever its state changes.
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.getId() == checkedResId) {
                checkBox.setChecked(true);
                checkBox.setButtonTintList(getContext().getColorStateList(R.color.colorTheme));
                checkBox.setTextColor(getContext().getColor(R.color.colorTheme));
            } else {
                checkBox.setChecked(false);
                checkBox.setButtonTintList(getContext().getColorStateList(R.color.color_c1c1c1));
                checkBox.setTextColor(getContext().getColor(R.color.color_545454));
            }
        }
    }


    @Override
    public int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getPopupWidth() {

        // Matches the width of the root view, and getMaxWidth caps it at the screen width.
        return this.getRootView().getWidth();

    }

    @Override
    public final void onDismiss() {
        String result = "" + this.selectedDistance;
        this.callback.onResult(result);
    }
}
