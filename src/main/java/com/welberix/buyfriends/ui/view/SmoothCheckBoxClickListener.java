/*
 * Click handler that flips the check box and animates the change. Two ValueAnimators with this
 * package's listeners drive colour and scale, and the tick is hidden at once. The tick is shown
 * again after a delay only when the box has become checked.
 */
package com.welberix.buyfriends.ui.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class SmoothCheckBoxClickListener implements View.OnClickListener {
    public final SmoothCheckBox checkBox;

    public SmoothCheckBoxClickListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }
    
    @Override
    public void onClick(View v) {
        // toggle runs first, so isChecked below reports the new state.
        checkBox.toggle();
        checkBox.showTick = false;
        checkBox.tickProgress = 0.0F;
        if (checkBox.isChecked()) {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
            // Colour runs over two thirds of animDuration using integer division, so 300 gives 200
            // and 100 gives 66.
            animator.setDuration(checkBox.animDuration / 3 * 2);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new CheckColorUpdateListener(checkBox));
            animator.start();
            animator = ValueAnimator.ofFloat(1.0F, 0.8F, 1.0F);
            animator.setDuration(checkBox.animDuration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new CheckScaleUpdateListener(checkBox));
            animator.start();
            // The tick returns after animDuration, once the full scale bounce has run.
            checkBox.postDelayed(new CheckedDelayRunnable(checkBox), checkBox.animDuration);
        } else {
            // Unchecking runs colour from 0 to 1 over the full duration and never reschedules the
            // tick.
            ValueAnimator colorAnim = ValueAnimator.ofFloat(0.0F, 1.0F);
            colorAnim.setDuration(checkBox.animDuration);
            colorAnim.setInterpolator(new LinearInterpolator());
            colorAnim.addUpdateListener(new UncheckColorUpdateListener(checkBox));
            colorAnim.start();
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0F, 0.8F, 1.0F);
            scaleAnim.setDuration(checkBox.animDuration);
            scaleAnim.setInterpolator(new LinearInterpolator());
            scaleAnim.addUpdateListener(new UncheckScaleUpdateListener(checkBox));
            scaleAnim.start();
        }
    }
}
