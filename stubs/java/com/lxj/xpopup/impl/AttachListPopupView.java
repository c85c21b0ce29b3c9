// Stand-in for XPopup's AttachListPopupView (com.lxj.xpopup): a list of strings under its anchor view; a tap reports the item and closes it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;

import picker.ImagePickCallback;

/**
 * The short field names are the ones the app writes: E the items, F their icon ids (or null), D
 * the items' gravity and G the listener told the picked item's text.
 */
public class AttachListPopupView extends AttachPopupView {

    public String[] E = new String[0];
    public int[] F;
    public int D;
    public ImagePickCallback G;

    public AttachListPopupView(Context context) {
        super(context);
    }

    @Override
    protected View createContent() {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < E.length; i++) {
            final String text = E[i];
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setGravity(D);
            item.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
            if (F != null && i < F.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(F[i], 0, 0, 0);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (G != null) {
                        G.onSelect(text);
                    }
                    dismiss();
                }
            });
            list.addView(item);
        }
        return list;
    }
}
