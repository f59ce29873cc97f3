/*
 * Carries one boolean, liked, read through isLiked; it is false when never set.
 */
package com.valnetia.findproperty.api.bean;

public class NHLikedBean {
    private boolean liked;

    public boolean isLiked() {
        return liked;
    }
}
