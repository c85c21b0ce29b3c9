/*
 * Adapts OnTabSelectListener so subclasses implement a reselect hook with no argument; onTabSelect
 * is still theirs to implement.
 */
package app.tab;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Tab selection of a CommonTabLayout; a reselect is reported without the position.
 */
public abstract class TabSelectListener implements OnTabSelectListener {

    public abstract void onTabReselect();

    @Override
    public void onTabReselect(int position) {
        onTabReselect();
    }
}
