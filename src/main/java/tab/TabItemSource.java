/*
 * Adapts a simpler three-method shape to the tab library's entity interface. Implementers supply
 * title and icons once, and the default methods pass them through to CommonTabLayout.
 */
package tab;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Title and selected/unselected icons of one tab of a CommonTabLayout.
 */
public interface TabItemSource extends CustomTabEntity {
    String getTitle();

    int getSelectedIcon();

    int getUnSelectedIcon();

    /**
     * The default methods only forward, so overriding getTitle and the icon getters is enough.
     */
    @Override
    default String getTabTitle() {
        return getTitle();
    }

    @Override
    default int getTabSelectedIcon() {
        return getSelectedIcon();
    }

    @Override
    default int getTabUnselectedIcon() {
        return getUnSelectedIcon();
    }
}
