/*
 * Callbacks for a title bar's three click targets; the side clicks receive the bar itself.
 */
package titlebar;

import com.hjq.bar.TitleBar;

/**
 * Told which part of a title bar was clicked.
 */
public interface TitleBarListener {
    void onTitleClick();

    void onLeftClick(TitleBar titleBar);

    void onRightClick(TitleBar titleBar);
}
