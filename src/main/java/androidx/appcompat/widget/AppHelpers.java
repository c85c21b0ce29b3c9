/*
 * Static helpers: one builds the intent for the app's details page in system settings, one builds
 * a rounded and optionally stroked rectangle drawable, and one always throws.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

/**
 * Small helpers of the app that were filed under this name: the settings page for denied
 * permissions, and a rounded background.
 */
public final class AppHelpers {

    private AppHelpers() {
    }

    /**
     * The app's details page in the system settings, where permissions that were denied for good
     * can be granted; callers open it with request code 1025.
     */
    public static Intent getAppSettingsIntent(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with the app's own package name selects this app's page rather than
        // another app's.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /**
     * A rectangle filled with fillColor, corners rounded by cornerRadius px, with a stroke when
     * strokeWidth is positive (dashed when dashWidth is positive). -1 leaves a property unset.
     */
    public static Drawable createRoundedDrawable(int strokeWidth, int cornerRadius, int strokeColor, int dashWidth, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        // A radius of 0 or less leaves the corners square.
        if (cornerRadius > 0) {
            drawable.setCornerRadius(cornerRadius);
        }
        if (strokeWidth > 0) {
            // A dash width of 0 draws a solid stroke; otherwise dashes and gaps share one length.
            // For example, dashWidth 6 gives 6 px dashes with 6 px gaps, and a negative value is
            // clamped to 0.
            float dash = Math.max(dashWidth, 0);
            drawable.setStroke(strokeWidth, strokeColor, dash, dash);
        }
        return drawable;
    }

    /** Reached only where the camera path has no implementation; always throws. */
    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }
}
