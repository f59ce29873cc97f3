/*
 * Request body filled through setters only: user, source, title, free search text, structured
 * search parameters and app name.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

/** Save a search intention of a user (the shape IntentionBo reads back). */
public class InsertIntentionsRequest {
    private String UserId;
    private String Source;
    private String Title;
    private String SearchText;
    /**
     * A list of SearchParam; IntentionBo reads the same type back under the same field name,
     * alongside a plain string form.
     */
    private List<SearchParam> SearchPara;
    private String AppName;

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    public void setSearchPara(List<SearchParam> searchPara) {
        SearchPara = searchPara;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
