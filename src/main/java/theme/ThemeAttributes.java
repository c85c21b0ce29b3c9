/*
 * Looks up one theme attribute of a context. It returns the resolved TypedValue, or null when the
 * theme does not define the attribute.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads attributes of the context's theme.
 */
public final class ThemeAttributes {

    private ThemeAttributes() {
    }

    /** The attribute's value in the theme, or null when the theme does not set it. */
    public static TypedValue resolve(Context context, int attr) {
        // A new TypedValue for each call, so callers never share or overwrite each other's result.
        TypedValue value = new TypedValue();
        // Passing true for resolveRefs follows attribute references down to a final value.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }
}
