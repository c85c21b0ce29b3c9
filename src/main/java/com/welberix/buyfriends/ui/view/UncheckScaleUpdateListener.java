/*
 * Copies each animated frame value into scaleFraction and requests a redraw; the click listener
 * runs it from 1 to 0.8 to 1 while unchecking.
 */
package com.welberix.buyfriends.ui.view;

import android.animation.ValueAnimator;

public final class UncheckScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public UncheckScaleUpdateListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        checkBox.scaleFraction = (float) animation.getAnimatedValue();
        checkBox.postInvalidate();
    }
}
