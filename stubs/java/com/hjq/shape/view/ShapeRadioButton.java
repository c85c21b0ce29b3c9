// Stand-in for ShapeView's ShapeRadioButton (com.hjq.shape): the platform RadioButton under this name.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class ShapeRadioButton extends RadioButton {

    public ShapeRadioButton(Context context) {
        super(context);
    }

    public ShapeRadioButton(Context context, AttributeSet attrs) {
        // Shape attributes in attrs are ignored here, unlike ShapeView, which draws a background
        // from them.
        super(context, attrs);
    }
}
