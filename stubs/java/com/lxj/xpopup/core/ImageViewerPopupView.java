// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup): the code only tests popups against this kind.
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {

    public ImageViewerPopupView(Context context) {
        super(context);
    }
}
