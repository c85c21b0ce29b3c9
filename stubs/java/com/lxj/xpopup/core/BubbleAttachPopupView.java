// Stand-in for XPopup's BubbleAttachPopupView (com.lxj.xpopup): an attached popup drawn inside a speech bubble.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.widget.BubbleLayout;

public class BubbleAttachPopupView extends AttachPopupView {

    public final BubbleLayout bubbleContainer;

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubbleContainer = new BubbleLayout(context);
    }

    @Override
    protected View createContent() {
        bubbleContainer.addView(super.createContent());
        return bubbleContainer;
    }
}
