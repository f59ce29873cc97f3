package com.valnetia.findproperty.widgets.dropdown;

import com.valnetia.findproperty.db.entity.DropBo;

/**
 * Callback for drop-down filters; data may hold several items when multi-selecting.
 */
public interface DropListener {
    /**
     * @param isMultiSelect 是否是多选
     * @param type 过滤类型
     * @param data 对应过滤里面选中的item
     */
    void dropComplete(boolean isMultiSelect, int type, DropBo... data);

    void dropDismiss(boolean selected);
}
