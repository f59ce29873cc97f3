package com.valnetia.findproperty.utils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * File downloads through FileDownloader (set up in BaseApplication).
 */
public class DownloadHelper {

    private DownloadHelper() {
    }

    /**
     * A download task of {@code url} into the file {@code path}, reporting to the listener; the
     * caller starts it with {@link BaseDownloadTask#start()}.
     */
    public static BaseDownloadTask download(String url, String path, FileDownloadListener listener) {
        return FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setForceReDownload(false)
                .setListener(listener);
    }
}
