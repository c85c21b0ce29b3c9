/*
 * Checks MaterialViewUtils helpers at xhdpi: dp-to-pixel conversion, the mapping of tint mode
 * codes with a fallback, and the search for a content root view.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.PorterDuff;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class MaterialViewUtilsTest {

    @Test
    public void convertsDpAndMapsTintModes() {
        // xhdpi has a density of 2, so 8 dp becomes 16 px.
        assertEquals(16f, MaterialViewUtils.dpToPx(RuntimeEnvironment.getApplication(), 8), 0f);
        assertSame(PorterDuff.Mode.MULTIPLY, MaterialViewUtils.parseTintMode(14, PorterDuff.Mode.SRC_IN));
        assertSame(PorterDuff.Mode.SRC_ATOP, MaterialViewUtils.parseTintMode(9, null));
        // 7 is not one of the tint mode codes the method maps, so the given default, DST, comes
        // back.
        assertSame(PorterDuff.Mode.DST, MaterialViewUtils.parseTintMode(7, PorterDuff.Mode.DST));
    }

    @Test
    public void contentRootFallsBackToTheRootViewGroup() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout child = new FrameLayout(RuntimeEnvironment.getApplication());
        root.addView(child);

        assertSame(root, MaterialViewUtils.getContentView(child));
        // A view with no parent has no group above it to fall back to, which gives null.
        assertEquals(null, MaterialViewUtils.getContentView(root));
    }
}
