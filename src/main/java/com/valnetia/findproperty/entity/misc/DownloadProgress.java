/*
 * Immutable pair of progress and total; nothing links the two, so total may be zero.
 */
package com.valnetia.findproperty.entity.misc;

public class DownloadProgress {
    private int progress;
    private int total;

    public DownloadProgress(int progress, int total) {
        this.progress = progress;
        this.total = total;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }
}
