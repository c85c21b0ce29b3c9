/*
 * Wraps a circular-reveal animation so the widget builds its reveal cache when the animation
 * starts and destroys it when the animation ends; the cache exists only while the reveal runs.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter
{
    public final CircularRevealWidget callback;

    public CircularRevealAnimatorListener(CircularRevealWidget callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        callback.destroyCircularRevealCache();
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        callback.buildCircularRevealCache();
    }
}
