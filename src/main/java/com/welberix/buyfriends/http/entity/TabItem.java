/*
 * Supplies a tab's title and its selected and unselected icon values through TabItemSource; the
 * icon fields are public, set after construction, and stay 0 until then.
 */
package com.welberix.buyfriends.http.entity;

import tab.TabItemSource;

public final class TabItem implements TabItemSource {

    public int selectedIcon;

    public int unSelectedIcon;

    public String title;


    public TabItem(String title) {
        this.title = title;
    }


    @Override
    public final int getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final int getUnSelectedIcon() {
        return unSelectedIcon;
    }

}
