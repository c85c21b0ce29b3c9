// Stand-in for ShapeView's ShapeRelativeLayout (com.hjq.shape): the platform RelativeLayout under this name.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShapeRelativeLayout extends RelativeLayout {

    public ShapeRelativeLayout(Context context) {
        super(context);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        // Shape attributes in attrs are ignored here, unlike ShapeView, which draws a background
        // from them.
        super(context, attrs);
    }
}
