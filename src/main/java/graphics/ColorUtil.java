/*
 * A static colour helper; withAlpha keeps the RGB bits and replaces only the top alpha byte.
 */
package graphics;

import androidx.core.graphics.ColorUtils;

/**
 * Colour helpers.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** The colour with its alpha replaced, e.g. withAlpha(0x80FF0000, 255) is 0xFFFF0000. */
    public static int withAlpha(int color, int alpha) {
        // alpha must lie in 0 to 255, or setAlphaComponent throws.
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
