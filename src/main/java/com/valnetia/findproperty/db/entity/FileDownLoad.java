package com.valnetia.findproperty.db.entity;

/**
 * Progress of one thread of a multi-thread download (file_download, FileDownLoadDao): how many
 * bytes thread ThreadId has written for the file at DownPath, and the Last-Modified value the
 * download started from.
 */
public class FileDownLoad {
    private Long id;
    private String DownPath;
    private Integer ThreadId;
    private Integer DownloadLength;
    private String ModifiedSince;

    public FileDownLoad(Long id, String DownPath, Integer ThreadId, Integer DownloadLength,
            String ModifiedSince) {
        this.id = id;
        this.DownPath = DownPath;
        this.ThreadId = ThreadId;
        this.DownloadLength = DownloadLength;
        this.ModifiedSince = ModifiedSince;
    }

    public FileDownLoad() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownPath() {
        return this.DownPath;
    }

    public void setDownPath(String DownPath) {
        this.DownPath = DownPath;
    }

    public Integer getThreadId() {
        return this.ThreadId;
    }

    public void setThreadId(Integer ThreadId) {
        this.ThreadId = ThreadId;
    }

    public Integer getDownloadLength() {
        return this.DownloadLength;
    }

    public void setDownloadLength(Integer DownloadLength) {
        this.DownloadLength = DownloadLength;
    }

    public String getModifiedSince() {
        return this.ModifiedSince;
    }

    public void setModifiedSince(String ModifiedSince) {
        this.ModifiedSince = ModifiedSince;
    }
}
