/*
 * Supplies a tab's title and its selected and unselected icon ids to the tab layout through the
 * three CustomTabEntity methods.
 */
package com.valnetia.findproperty.entity.ui;

import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * Title-only tab: both icon ids stay 0.
     */
    public TabEntity(String title) {
        this.title = title;
    }

    /**
     * The icons are int ids, returned unchanged by getTabSelectedIcon and getTabUnselectedIcon.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
