/*
 * Implements AutoSize's adapt listener with empty before and after hooks, so adaptation runs with
 * no extra work around it.
 */
package androidx.camera.core.impl;

import android.app.Activity;

import me.jessyan.autosize.onAdaptListener;

/**
 * The screen-adaptation listener that MyApplication gives AutoSize; the app does nothing around
 * an adaptation.
 */
public final class NoOpAdaptListener implements onAdaptListener {

    @Override
    public void onAdaptBefore(Object target, Activity activity) {
    }

    @Override
    public void onAdaptAfter(Object target, Activity activity) {
    }
}
