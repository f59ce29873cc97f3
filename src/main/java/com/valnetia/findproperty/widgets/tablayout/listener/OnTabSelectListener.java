package com.valnetia.findproperty.widgets.tablayout.listener;

/**
 * Tab callbacks of CommonTabLayout: onTabSelect when the user taps another tab (setCurrentTab
 * does not call it), onTabReselect when the current tab is tapped again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
