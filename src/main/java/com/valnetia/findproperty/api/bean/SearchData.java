/*
 * One named group of search options whose items are DropBo entities. Both fields are read-only
 * here and read null when unset.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;
import com.valnetia.findproperty.db.entity.DropBo;

public class SearchData {
    private String Name;
    private List<DropBo> SearchDataItemList;

    public String getName() {
        return Name;
    }

    public List<DropBo> getSearchDataItemList() {
        return SearchDataItemList;
    }
}
