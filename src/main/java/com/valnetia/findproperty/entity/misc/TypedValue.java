/*
 * Wraps one int code that is fixed at construction, since there is no setter.
 */
package com.valnetia.findproperty.entity.misc;

public class TypedValue {

    /**
     * 类型
     */
    private int type;

    public TypedValue(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
