/*
 * Gson target of the update check; the JSON keys must match these field names exactly, since no
 * renaming annotations are used.
 */
package com.valnetia.findproperty.api.bean;

/** The newest app version the server offers. */
public class AppUpdateBo {
    private int VersionCode;
    private String VersionName;
    private String DownloadUrl;
    private String UpdateContent;
    private boolean IsForce;

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    /**
     * Named isIsForce because the field is IsForce; Gson reads the field, not this getter.
     */
    public boolean isIsForce() {
        return IsForce;
    }
}
