/*
 * Animator callback for unchecking: each frame stores the 0-to-1 value as colorFraction, blends
 * uncheckedColor and tickColor with that fraction as weight, and requests a redraw.
 */
package com.welberix.buyfriends.ui.view;

import android.animation.ValueAnimator;

public final class UncheckColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public UncheckColorUpdateListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        checkBox.colorFraction = (float) animation.getAnimatedValue();
        checkBox.currentColor = SmoothCheckBox.blendColor(checkBox.colorFraction, checkBox.uncheckedColor, checkBox.tickColor);
        checkBox.postInvalidate();
    }
}
