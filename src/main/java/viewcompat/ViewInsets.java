package viewcompat;

import android.view.WindowInsets;

/**
 * The window insets handed to an InsetsApplyListener.
 */
public final class ViewInsets {

    private final WindowInsets insets;

    public ViewInsets(WindowInsets insets) {
        this.insets = insets;
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }
}
