/*
 * Animator callback for checking: each frame stores the value as colorFraction, recomputes
 * currentColor from it and requests a redraw.
 */
package com.welberix.buyfriends.ui.view;

import android.animation.ValueAnimator;

public final class CheckColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public CheckColorUpdateListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        checkBox.colorFraction = (float) animation.getAnimatedValue();
        // The weight is one minus the fraction, so the 1-to-0 animation moves it from 0 to 1.
        checkBox.currentColor = SmoothCheckBox.blendColor(1.0F - checkBox.colorFraction, checkBox.checkedColor, checkBox.uncheckedColor);
        checkBox.postInvalidate();
    }
}
