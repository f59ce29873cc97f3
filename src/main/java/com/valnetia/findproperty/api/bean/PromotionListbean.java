/*
 * Pairs a rank name and update-time text with a list of NHListItemBean projects, and only stores
 * and returns them.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

/**
 * ================================================
 * Description:新房特价房列表的类
 * <p>
 * ================================================
 */

public class PromotionListbean {

    private String rankName;
    /**
     * Kept as a String, so no date parsing or time-zone handling happens here.
     */
    private String updateTime;
    /**
     * The setter stores the list reference it is given, so later changes to that list show through
     * getHotPushProjects.
     */
    private List<NHListItemBean> hotPushProjects;

    public List<NHListItemBean> getHotPushProjects() {
        return hotPushProjects;
    }

    public void setHotPushProjects(List<NHListItemBean> hotPushProjects) {
        this.hotPushProjects = hotPushProjects;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
