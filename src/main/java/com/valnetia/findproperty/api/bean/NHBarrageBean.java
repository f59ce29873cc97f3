package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHBarrageBean {
    private List<String> avatars;
    private int visitCount;

    public List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
