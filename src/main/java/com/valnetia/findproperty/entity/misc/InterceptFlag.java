/*
 * Holds one boolean chosen at construction and changeable later through setIntercept; there is no
 * no-argument constructor.
 */
package com.valnetia.findproperty.entity.misc;

/**
 * event拦截
 */

public class InterceptFlag {

    private boolean isIntercept;

    public InterceptFlag(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    public boolean isIntercept() {
        return isIntercept;
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }
}
