package com.valnetia.findproperty.entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An area node (district or business circle) from the area assets and API, with its children in
 * GScopeList. DbUtil copies the public fields into GScope / NearByScope rows.
 */
public class GScopeBean implements Serializable {
    public int GScopeId;
    public String GScopeName;
    public String GScopeCnName;
    public String GScopeCode;
    public String GScopeAlias;
    public int GScopeLevel;
    public int ParentId;
    public String FirstPY;
    public String FullPY;
    public double Lat;
    public double Lng;
    public int OrderBy;
    public int PostCount;
    public List<GScopeBean> GScopeList;

    public int getGScopeId() {
        return GScopeId;
    }

    public String getGScopeName() {
        return GScopeName;
    }

    public String getGScopeCnName() {
        return GScopeCnName;
    }

    public int getGScopeLevel() {
        return GScopeLevel;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getFirstPY() {
        return FirstPY;
    }

    public String getFullPY() {
        return FullPY;
    }

    public double getlat() {
        return Lat;
    }

    public double getlng() {
        return Lng;
    }
}
