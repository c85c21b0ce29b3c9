/*
 * Static helpers that change an activity's window. The alias methods only forward, so the actual
 * work is in setStatusBarColor, setTransparent, setLightMode and setPaddingView. setTransparent
 * builds on setStatusBarColor, so it shares that method's flag changes.
 */
package statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

/**
 * Status bar helpers: colour, transparency, dark icons, and room for the bar above a view. Some
 * screens call the same helper by another name; those names are here too.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Paints the status bar in the given colour. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag has to be off and the draw-backgrounds flag on, or the window does
        // not apply the colour set next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // With decor fitting turned off, content starts at the top of the screen behind the bar.
        // setPaddingView exists to move a view back out from under it.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    /** Dark status bar icons, for a light background. */
    public static void setLightMode(Activity activity) {
        Window window = activity.getWindow();
        // A light appearance means dark icons; the bar's colour itself stays unchanged.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }

    public static void setLightStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarLightMode(Activity activity) {
        setLightMode(activity);
    }

    /** Adds the status bar's height to the view's top padding, for a view under a transparent bar. */
    public static void setPaddingView(Activity activity, View view) {
        int height = getStatusBarHeight(activity);
        // The height is added to the existing top padding, so each call adds it again. E.g. a 24
        // px bar and 8 px of padding give 32 px, and a second call gives 56 px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /** Transparent status bar with the view moved down below it. */
    public static void setStatusBar(Activity activity, View view) {
        setTransparent(activity);
        setPaddingView(activity, view);
    }

    /** Transparent status bar with dark icons. */
    public static void apply(Activity activity) {
        setTransparent(activity);
        setLightMode(activity);
    }

    private static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Reads the platform's own status_bar_height dimension; if that id is not found (0), the
        // height is 0 and no padding is added.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
