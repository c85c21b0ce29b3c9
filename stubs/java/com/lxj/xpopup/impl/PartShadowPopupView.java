// Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup): a full-width popup under its anchor view, the rest dimmed.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.AttachPopupView;

public class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected boolean dimsBehind() {
        return true;
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        super.placeContent(lp);
        lp.leftMargin = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
