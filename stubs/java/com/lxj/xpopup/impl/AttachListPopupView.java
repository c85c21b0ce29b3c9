// Stand-in for XPopup's AttachListPopupView (com.lxj.xpopup): a list of strings under its anchor view; a tap reports the item and closes it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;

import picker.ImagePickCallback;

/**
 * The app writes the fields itself: the items, their icon ids (or null), the items' gravity and
 * the listener told the picked item's text.
 */
public class AttachListPopupView extends AttachPopupView {

    public String[] data = new String[0];
    public int[] iconIds;
    public int contentGravity;
    public ImagePickCallback selectListener;

    public AttachListPopupView(Context context) {
        super(context);
    }

    @Override
    protected View createContent() {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < data.length; i++) {
            final String text = data[i];
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setGravity(contentGravity);
            item.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
            if (iconIds != null && i < iconIds.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        // Only the text is passed, while the OnSelectListener in XPopup also
                        // receives the item's position.
                        selectListener.onSelect(text);
                    }
                    dismiss();
                }
            });
            list.addView(item);
        }
        return list;
    }
}
