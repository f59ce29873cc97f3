/*
 * Holds only the suggestion's pkid, project name and district name, each read through its getter;
 * pkid reads 0 when unset.
 */
package com.valnetia.findproperty.api.bean;

/** A new-house search suggestion. */
public class NHTipBean {
    private int pkid;
    private String projectName;
    private String districtName;

    public int getPkid() {
        return pkid;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getDistrictName() {
        return districtName;
    }
}
