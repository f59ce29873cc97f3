/*
 * Request body holding one user id, sent under the JSON key "UserId".
 */
package com.valnetia.findproperty.api.bean;

import com.valnetia.findproperty.utils.UserSession;
import com.google.gson.annotations.SerializedName;

public class HistoryHouseRequestBean {
    @SerializedName("UserId")
    private String userId;

    /**
     * Copies the session's id once, when the object is built; a later session change is only
     * picked up through setUserId.
     */
    public HistoryHouseRequestBean() {
        userId = UserSession.getInstance().getUserId();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
