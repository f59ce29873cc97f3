/*
 * Holds a district id, a count and a GScopeBean, plus a list of the same class in GscopeEsts, so
 * instances can nest to any depth. Until set, the list and District are null and the ints are 0.
 */
package com.valnetia.findproperty.entity.bean;

import java.util.List;

public class NewHouseGScope extends BaseBean {
    private int DistrictId;

    private int NewPropCount;

    private GScopeBean District;

    private List<NewHouseGScope> GscopeEsts;

    public int getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(int DistrictId) {
        this.DistrictId = DistrictId;
    }

    public int getNewPropCount() {
        return NewPropCount;
    }

    public void setNewPropCount(int NewPropCount) {
        this.NewPropCount = NewPropCount;
    }

    public GScopeBean getDistrict() {
        return District;
    }

    public void setDistrict(GScopeBean District) {
        this.District = District;
    }

    public List<NewHouseGScope> getGscopeEsts() {
        return GscopeEsts;
    }

    public void setGscopeEsts(List<NewHouseGScope> GscopeEsts) {
        this.GscopeEsts = GscopeEsts;
    }
}
