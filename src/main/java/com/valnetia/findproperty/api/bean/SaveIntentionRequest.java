/*
 * Collects a user's saved search preference as a mutable request object, filled through setters
 * and then passed on as a whole. Two fields start with preset values, so a caller only needs to
 * set them when the presets do not fit; every other field starts null or 0. Extra key and value
 * pairs ride along in a list of the nested bean.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

/**
 * 记录用户偏好设置信息
 */

public class SaveIntentionRequest {

    private String SearchModel;
    private String SearchModelName;
    private String UserId;
    /**
     * Preset at construction; setCityCode replaces it, and passing null clears it rather than
     * restoring the preset.
     */
    private String CityCode = "021";
    private String Source;
    private String SourceURL;
    /**
     * Preset in the same way as CityCode and overwritten by setAppName.
     */
    private String AppName =  "APP_ANDROID_APUSH";
    private String RegionOrGscopeFullPY;
    private String PlaceHolderValue;
    /**
     * Count kept as an int, whereas ItemCount is a string, so the two are set and read in
     * different types.
     */
    private int PostTotalNum;
    private String ItemCount;
    private List<UserDefinedValueBean> UserDefinedValue;

    public String getSearchModel() {
        return SearchModel;
    }

    /**
     * Parameters share their fields' names, so the this prefix is what makes each setter write the
     * field instead of the parameter.
     */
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

    public String getSourceURL() {
        return SourceURL;
    }

    public void setSourceURL(String SourceURL) {
        this.SourceURL = SourceURL;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getRegionOrGscopeFullPY() {
        return RegionOrGscopeFullPY;
    }

    public void setRegionOrGscopeFullPY(String RegionOrGscopeFullPY) {
        this.RegionOrGscopeFullPY = RegionOrGscopeFullPY;
    }

    public String getPlaceHolderValue() {
        return PlaceHolderValue;
    }

    public void setPlaceHolderValue(String PlaceHolderValue) {
        this.PlaceHolderValue = PlaceHolderValue;
    }

    public int getPostTotalNum() {
        return PostTotalNum;
    }

    public void setPostTotalNum(int PostTotalNum) {
        this.PostTotalNum = PostTotalNum;
    }

    public String getItemCount() {
        return ItemCount;
    }

    public void setItemCount(String ItemCount) {
        this.ItemCount = ItemCount;
    }

    public List<UserDefinedValueBean> getUserDefinedValue() {
        return UserDefinedValue;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * in this request and in what getUserDefinedValue returns.
     */
    public void setUserDefinedValue(List<UserDefinedValueBean> UserDefinedValue) {
        this.UserDefinedValue = UserDefinedValue;
    }

    /**
     * One free-form entry: Values is a single string, so several values for one key have to be
     * combined into that string by the caller.
     */
    public static class UserDefinedValueBean {

        private String Key;
        private String Values;

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public String getValues() {
            return Values;
        }

        public void setValues(String Values) {
            this.Values = Values;
        }
    }
}
