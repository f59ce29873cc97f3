/*
 * Carries one public int count, stored without any range check.
 */
package com.valnetia.findproperty.entity.misc;

public class NotifyEvent {
    public int count;

    public NotifyEvent(int count) {
        this.count = count;
    }
}
