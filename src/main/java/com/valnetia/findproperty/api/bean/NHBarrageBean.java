/*
 * Read-only pair of a list of avatar strings and an integer visit count.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHBarrageBean {
    private List<String> avatars;
    private int visitCount;

    public List<String> getAvatars() {
        return avatars;
    }

    public int getVisitCount() {
        return visitCount;
    }
}
