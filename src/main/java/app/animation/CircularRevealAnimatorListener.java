package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.c_2;

/**
 * Relays animator start and end to the callback; no other animator events are forwarded.
 */
public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter
{
    public final c_2 callback;

    public CircularRevealAnimatorListener(c_2 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        callback.b();
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        callback.a();
    }
}
