package com.valnetia.findproperty.api.bean;

import java.util.List;

public class IntentionBo {
    private long IntentionID;
    private String Source;
    private String Title;
    private String SearchText;
    private String SearchParaStr;
    private List<SearchParam> SearchPara;
    private String CreateTime;

    public long getIntentionID() {
        return IntentionID;
    }

    public void setIntentionID(long intentionID) {
        IntentionID = intentionID;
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

    public String getSearchParaStr() {
        return SearchParaStr;
    }

    public void setSearchParaStr(String searchParaStr) {
        SearchParaStr = searchParaStr;
    }

    public List<SearchParam> getSearchPara() {
        return SearchPara;
    }

    public void setSearchPara(List<SearchParam> searchPara) {
        SearchPara = searchPara;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
