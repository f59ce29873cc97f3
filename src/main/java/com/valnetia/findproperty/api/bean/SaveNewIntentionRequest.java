/*
 * Carries a user's saved search preference, with the search criteria held in one string field
 * instead of separate ones. Each field is pinned to an explicit JSON key through Gson annotations,
 * and no field has a preset value, so the caller sets everything it needs.
 */
package com.valnetia.findproperty.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 记录用户偏好设置信息
 */

public class SaveNewIntentionRequest {
    /**
     * The annotation fixes the key, so renaming a field in Java does not change the name used in
     * JSON.
     */
    @SerializedName("SearchModel")
    private String SearchModel;
    @SerializedName("SearchModelName")
    private String SearchModelName;
    @SerializedName("UserId")
    private String UserId;
    @SerializedName("CityCode")
    private String CityCode;
    @SerializedName("Source")
    private String Source;
    @SerializedName("AppName")
    private String AppName;
    /**
     * Boxed Integer, so the count can stay null when unset instead of defaulting to 0 as the int
     * in SaveIntentionRequest does.
     */
    @SerializedName("PostTotalNum")
    private Integer PostTotalNum;
    /**
     * All search criteria go in this one string; nothing here builds or checks its format.
     */
    @SerializedName("SearchPara")
    private String SearchPara;

    public String getSearchModel() {
        return SearchModel;
    }

    public void setSearchModel(String SearchModel) {
        this.SearchModel = SearchModel;
    }

    public String getSearchModelName() {
        return SearchModelName;
    }

    public void setSearchModelName(String SearchModelName) {
        this.SearchModelName = SearchModelName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public Integer getPostTotalNum() {
        return PostTotalNum;
    }

    public void setPostTotalNum(Integer PostTotalNum) {
        this.PostTotalNum = PostTotalNum;
    }

    public String getSearchPara() {
        return SearchPara;
    }

    public void setSearchPara(String SearchPara) {
        this.SearchPara = SearchPara;
    }
}
