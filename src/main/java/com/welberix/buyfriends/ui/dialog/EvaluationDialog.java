/*
 * Bottom pop-up for writing an evaluation, with a text field and confirm and cancel buttons whose
 * clicks are handled by listeners created in onCreate. Its height is set to nine tenths of the
 * real screen height.
 */
package com.welberix.buyfriends.ui.dialog;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;
import android.widget.TextView;

import callbacks.ResultCallback;
import app.camera.DialogCallback;
import app.callbacks.ActionClickListener2;
import app.callbacks.DialogClickListener;

import com.blankj.utilcode.util.Utils;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;
import com.hjq.shape.view.ShapeEditText;
import com.lxj.xpopup.core.BottomPopupView;

public class EvaluationDialog extends BottomPopupView {

    public final ResultCallback listener;
    public TextView confirmButton;
    public TextView cancelButton;
    public ShapeEditText inputEditText;

    public EvaluationDialog(ProductDetailActivity context, DialogCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_evaluation;
    }

    @Override
    public final void onCreate() {
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        TextView titleView = findViewById(R.id.tv_title);
        inputEditText = findViewById(R.id.et_eval);
        confirmButton.setOnClickListener(new DialogClickListener(9, this));
        cancelButton.setOnClickListener(new ActionClickListener2(8, this));
    }

    @Override
    public int getPopupHeight() {
        // getRealSize gives the full display size, system bars included.
        WindowManager wm = (WindowManager)Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        int realScreenHeight;
        // Without a window manager the height becomes -1, and -1 times 0.9 is -0.9, which the int
        // cast truncates to 0.
        if (wm == null) {
            realScreenHeight = -1;
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            realScreenHeight = point.y;
        }

        // Example: a real height of 2400 px gives 2160.
        return (int)((double)realScreenHeight * 0.9D);
    }
}
