package com.valnetia.findproperty.widgets.dropdown;

import com.valnetia.findproperty.db.entity.DropBo;

/**
 * What a drop-down tab bar reports to its screen when one of its drops completes.
 */
public interface DropCompleteListener {
    /**
     * @param tab       index of the tab whose drop completed
     * @param isRefresh the drop's first flag (multi-select in DropListener)
     * @param type      the drop's type, e.g. 0 = area, 1 = metro for the area drop
     * @param items     the chosen items; empty when the drop was cleared
     */
    void complete(int tab, boolean isRefresh, int type, DropBo... items);
}
