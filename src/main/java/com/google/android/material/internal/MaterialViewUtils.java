/*
 * The insets helper records a view's padding once and installs an insets listener. That listener
 * hands each pass a copy of the recorded padding, passing it to the caller's
 * OnApplyInsetsListener. The helper then requests insets at once, or through
 * ApplyInsetsOnAttachListener on first attach. The remaining helpers are independent, stateless
 * conversions and lookups on a single view.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Helpers for insets, dp conversion, content root lookup, layout direction and blend mode mapping.
 */
public final class MaterialViewUtils {
    /**
     * Padding is kept in start/end terms so the caller can apply it without checking layout
     * direction. Top is final, while start, end and bottom can be changed by the listener it is
     * handed to.
     */
    public static final class RelativePadding {
        public int start;
        public int bottom;
        public int end;
        public final int top;

        public RelativePadding(int start, int top, int end, int bottom) {
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }

        /**
         * Copies all four sides; doOnApplyWindowInsets uses it to give each insets pass its own
         * copy.
         */
        public RelativePadding(RelativePadding initialPadding) {
            this.start = initialPadding.start;
            this.top = initialPadding.top;
            this.end = initialPadding.end;
            this.bottom = initialPadding.bottom;
        }
    }

    /**
     * Receives the insets together with the padding the view had when the listener was installed,
     * and returns the insets that become the result of the pass.
     */
    public interface OnApplyInsetsListener {
        WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, RelativePadding initialPadding);
    }

    public static void doOnApplyWindowInsets(View view, final OnApplyInsetsListener onApplyInsetsListener) {
        // Start and end are read through ViewCompat, so they follow layout direction; in RTL,
        // start is the right padding.
        int paddingStart = ViewCompat.getPaddingStart(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(view);
        int paddingBottom = view.getPaddingBottom();
        // Padding is captured once, at registration, so every insets pass starts from the view's
        // own padding rather than from padding changed by an earlier pass.
        final RelativePadding initialPadding = new RelativePadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        // Setting this listener replaces any insets listener already set on the view through
        // ViewCompat.
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View view2, WindowInsetsCompat insets) {
                // The listener gets a fresh copy on each call, so changing start, end or bottom never alters
                // the captured original.
                RelativePadding initialPadding2 = new RelativePadding(initialPadding);
                return onApplyInsetsListener.onApplyWindowInsets(view2, insets, initialPadding2);
            }
        });
        // A view that is not attached yet gets its insets request from ApplyInsetsOnAttachListener once it attaches.
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new ApplyInsetsOnAttachListener());
        }
    }

    public static float dpToPx(Context context, int value) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP: dp to px, e.g. 8 at density 2.0 gives 16.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Null for a null view, or when there is no content frame and the root is the view itself or
     * not a ViewGroup.
     */
    public static ViewGroup getContentView(View view) {
        if (view == null) {
            return null;
        }
        // The content frame is looked up from the root, so any view in the same window finds the
        // same container. Without one, the root itself is used when it is a ViewGroup other than
        // the given view.
        View rootView = view.getRootView();
        ViewGroup viewGroup = rootView.findViewById(android.R.id.content);
        if (viewGroup != null) {
            return viewGroup;
        }
        if (rootView == view || !(rootView instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) rootView;
    }

    public static boolean isLayoutRtl(View view) {
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Only 3, 5, 9, 14, 15 and 16 are mapped; every other value returns the given mode unchanged.
     */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode mode) {
        // Values 3, 5 and 9 are checked before the switch: 3 gives SRC_OVER, 5 SRC_IN and 9
        // SRC_ATOP. Values 14, 15 and 16 give MULTIPLY, SCREEN and ADD, while a value such as 7
        // falls to the default and returns mode as passed.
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
