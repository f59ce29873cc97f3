package com.valnetia.findproperty.api.bean;

/**
 * Estate record of the main API. The fields are those of CompareEstateBo; this adds the
 * favourite mark the lists set on the client and the two names some callers use.
 */
public class EstateBo extends CompareEstateBo {
    /** Whether the user follows this estate; the lists set it from the user's favourites. */
    private boolean Collect;

    public boolean isCollect() {
        return Collect;
    }

    public void setCollect(boolean collect) {
        Collect = collect;
    }

    public void setEstateID(String estateID) {
        setEstateId(estateID);
    }

    public String getEstateAddress() {
        return getAddress();
    }
}
