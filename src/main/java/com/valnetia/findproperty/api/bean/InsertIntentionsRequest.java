package com.valnetia.findproperty.api.bean;

import java.util.List;

/** Save a search intention of a user (the shape IntentionBo reads back). */
public class InsertIntentionsRequest {
    private String UserId;
    private String Source;
    private String Title;
    private String SearchText;
    private List<SearchParam> SearchPara;
    private String AppName;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    public List<SearchParam> getSearchPara() {
        return SearchPara;
    }

    public void setSearchPara(List<SearchParam> searchPara) {
        SearchPara = searchPara;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
