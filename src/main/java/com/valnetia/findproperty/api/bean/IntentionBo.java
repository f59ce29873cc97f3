/*
 * Read-only view of a saved search intention: numeric id, source, title, search text, parameters
 * both as a raw string and as a SearchParam list, and creation time.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class IntentionBo {
    /**
     * A long, so ids beyond the int range still fit.
     */
    private long IntentionID;
    private String Source;
    private String Title;
    private String SearchText;
    private String SearchParaStr;
    private List<SearchParam> SearchPara;
    /**
     * Kept as the raw string received, with no parsing in this class.
     */
    private String CreateTime;

    public long getIntentionID() {
        return IntentionID;
    }

    public String getSource() {
        return Source;
    }

    public String getTitle() {
        return Title;
    }

    public String getSearchText() {
        return SearchText;
    }

    public String getSearchParaStr() {
        return SearchParaStr;
    }

    public List<SearchParam> getSearchPara() {
        return SearchPara;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
