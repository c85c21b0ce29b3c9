package com.google.android.material.internal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

import viewcompat.InsetsApplyListener;
import viewcompat.ViewInsets;
import viewcompat.ViewRecord;
import viewcompat.ViewSupport;

/**
 * Helpers for insets, dp conversion, content root lookup, layout direction and blend mode mapping.
 */
public final class n_2 {
    public static final class c_2 {
        public int a;
        public int d;
        public int c;
        public final int b;

        public c_2(int start, int top, int end, int bottom) {
            this.a = start;
            this.b = top;
            this.c = end;
            this.d = bottom;
        }

        public c_2(c_2 initialPadding) {
            this.a = initialPadding.a;
            this.b = initialPadding.b;
            this.c = initialPadding.c;
            this.d = initialPadding.d;
        }
    }

    public interface b_2 {
        ViewInsets a(View view, ViewInsets insets, c_2 initialPadding);
    }

    public static void a(View view, final b_2 onApplyInsetsListener) {
        WeakHashMap<View, ViewRecord> weakHashMap = ViewSupport.viewRecords;
        int paddingStart = ViewSupport.DirectionSupport.getPaddingStart(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = ViewSupport.DirectionSupport.getPaddingEnd(view);
        int paddingBottom = view.getPaddingBottom();
        // Padding is captured once, at registration, so every insets pass starts from the view's
        // own padding rather than from padding changed by an earlier pass.
        final c_2 initialPadding = new c_2(paddingStart, paddingTop, paddingEnd, paddingBottom);
        ViewSupport.InsetsSupport.setOnApplyWindowInsetsListener(view, new InsetsApplyListener() {
            @Override
            public final ViewInsets onApplyInsets(View view2, ViewInsets insets) {
                // The listener gets a fresh copy on each call, so changing a, c or d never alters
                // the captured original.
                c_2 initialPadding2 = new c_2(initialPadding);
                return onApplyInsetsListener.a(view2, insets, initialPadding2);
            }
        });
        // A view that is not attached yet gets its insets request from o_2 once it attaches.
        if (ViewSupport.AttachSupport.isAttachedToWindow(view)) {
            ViewSupport.InsetsRequestSupport.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new o_2());
        }
    }

    public static float b(Context context, int value) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP: dp to px, e.g. 8 at density 2.0 gives 16.0.
        return TypedValue.applyDimension(1, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Null for a null view, or when there is no content frame and the root is the view itself or
     * not a ViewGroup.
     */
    public static ViewGroup c(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (viewGroup != null) {
            return viewGroup;
        }
        if (rootView == view || !(rootView instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) rootView;
    }

    public static boolean d(View view) {
        WeakHashMap<View, ViewRecord> weakHashMap = ViewSupport.viewRecords;
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return ViewSupport.DirectionSupport.getLayoutDirection(view) == 1;
    }

    /**
     * Only 3, 5, 9, 14, 15 and 16 are mapped; every other value returns the given mode unchanged.
     */
    public static PorterDuff.Mode e(int value, PorterDuff.Mode mode) {
        if (value != 3) {
            if (value != 5) {
                if (value != 9) {
                    switch (value) {
                        case 14:
                            return PorterDuff.Mode.MULTIPLY;
                        case 15:
                            return PorterDuff.Mode.SCREEN;
                        case 16:
                            return PorterDuff.Mode.ADD;
                        default:
                            return mode;
                    }
                }
                return PorterDuff.Mode.SRC_ATOP;
            }
            return PorterDuff.Mode.SRC_IN;
        }
        return PorterDuff.Mode.SRC_OVER;
    }
}
