package com.valnetia.findproperty.entity.misc;

/**
 * Upload progress of one request body: tag names the upload, progress is in percent.
 */
public class ProgressEvent {
    private final String tag;
    private final int progress;

    public ProgressEvent(String tag, int progress) {
        this.tag = tag;
        this.progress = progress;
    }

    public String getTag() {
        return tag;
    }

    public int getProgress() {
        return progress;
    }
}
