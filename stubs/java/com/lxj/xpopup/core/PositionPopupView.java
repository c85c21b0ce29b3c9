// Stand-in for XPopup's PositionPopupView (com.lxj.xpopup): a popup at a set place, centred here.
package com.lxj.xpopup.core;

import android.content.Context;

public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }
}
