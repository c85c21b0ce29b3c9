// Stand-in for XPopup's DrawerPopupView (com.lxj.xpopup): a full-height popup on the left, or on the right when the options say Right.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.enums.PopupPosition;

/**
 * Only places and sizes the panel, with no drag-to-close, unlike the drawer in XPopup.
 */
public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = options().position == PopupPosition.Right ? Gravity.RIGHT : Gravity.LEFT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
