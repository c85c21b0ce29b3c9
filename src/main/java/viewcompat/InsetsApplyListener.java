package viewcompat;

import android.view.View;

/**
 * Hears the window insets a view is given, and returns the insets left for its children.
 */
public interface InsetsApplyListener {

    ViewInsets onApplyInsets(View view, ViewInsets insets);
}
