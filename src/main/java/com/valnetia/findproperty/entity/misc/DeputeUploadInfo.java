/*
 * Holds a list of file names alongside three fixed string constants.
 */
package com.valnetia.findproperty.entity.misc;

import java.util.List;

public class DeputeUploadInfo {
    public static final String DEPUTE_UPLOAD_FIRST = "DEPUTE_UPLOAD_1";
    public static final String DEPUTE_UPLOAD_SECOND = "DEPUTE_UPLOAD_2";
    public static final String DEPUTE_UPLOAD_THIRD = "DEPUTE_UPLOAD_3";
    private List<String> fileNames;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getFileNames.
     */
    public DeputeUploadInfo(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public List<String> getFileNames() {
        return fileNames;
    }
}
