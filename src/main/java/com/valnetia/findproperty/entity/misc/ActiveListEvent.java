package com.valnetia.findproperty.entity.misc;

import com.valnetia.findproperty.api.bean.EntrustPostActiveBo;

import java.util.List;

/**
 * Hands an entrust's activity records from the detail tab to the plan and staff tabs. type says
 * which records the list holds: 0 look plans, 1 staff activities.
 */
public class ActiveListEvent {
    private int type;
    private List<EntrustPostActiveBo> activeList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<EntrustPostActiveBo> getActiveList() {
        return activeList;
    }

    public void setList(List<EntrustPostActiveBo> activeList) {
        this.activeList = activeList;
    }
}
