package com.google.android.material.internal;

import android.view.View;

import java.util.WeakHashMap;

import viewcompat.ViewRecord;
import viewcompat.ViewSupport;

public final class o_2 implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        // Removed first so insets are requested on the first attach only, not on every reattach.
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap<View, ViewRecord> weakHashMap = ViewSupport.viewRecords;
        ViewSupport.InsetsRequestSupport.requestApplyInsets(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
