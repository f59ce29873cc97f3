package com.valnetia.findproperty.widgets.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and the icons for the selected and unselected state
 * (0 = no icon).
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
