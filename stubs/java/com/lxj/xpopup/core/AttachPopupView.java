// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup): a popup placed just under its anchor view.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected boolean dimsBehind() {
        return false;
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        View anchor = options().anchorView;
        if (anchor == null) {
            super.placeContent(lp);
            return;
        }
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        // The popup always sits under the anchor's left edge, unlike XPopup, which moves it above
        // when there is no room below.
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.leftMargin = at[0];
        lp.topMargin = at[1] + anchor.getHeight();
    }
}
