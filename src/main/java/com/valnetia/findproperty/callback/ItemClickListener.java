/*
 * Reports a clicked item's position and whether the click landed on a header.
 */
package com.valnetia.findproperty.callback;

/**
 * Item点击回调
 */
public interface ItemClickListener {
    void itemClick(int position, boolean isHeader);
}
