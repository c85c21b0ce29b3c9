/*
 * Routes the clicks of a title bar back to the screen that owns it. Each instance is bound to one
 * activity.
 */
package titlebar;

import com.hjq.bar.TitleBar;
import com.welberix.buyfriends.base.BaseActivity;

/**
 * Title bar actions of every screen: the left (back) view asks the screen to close (closeActivity), the right view
 * asks it for its menu (setupTitleBar); title clicks do nothing.
 */
public final class TitleBarAction implements TitleBarListener {
    /**
     * Held for the listener's lifetime; every click goes to this same screen.
     */
    private final BaseActivity activity;

    public TitleBarAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        activity.closeActivity();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // The clicked bar itself is passed in, so the screen can change that bar.
        activity.setupTitleBar(titleBar);
    }
}
