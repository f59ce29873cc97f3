package com.valnetia.findproperty.api.bean;

import java.util.List;

/** Delete several viewing-plan rows of a user. */
public class LookListDeleteRequest {
    private String UserId;
    private List<String> ListIDs;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setListIDs(List<String> listIDs) {
        ListIDs = listIDs;
    }
}
