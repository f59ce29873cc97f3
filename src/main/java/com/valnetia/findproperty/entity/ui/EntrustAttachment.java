/*
 * One attached file: its type, extension, file name, size, content and path. All six are strings
 * with a getter and a setter, and the class is serializable along with the DeputePushBean that
 * holds a list of them.
 */
package com.valnetia.findproperty.entity.ui;

import java.io.Serializable;

public class EntrustAttachment implements Serializable {
    private String Type;
    private String Ext;
    private String FileName;
    /**
     * Size is a string, so any number is kept as text and must be parsed by whoever needs it as a
     * number.
     */
    private String Size;
    private String Content;
    private String Path;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getExt() {
        return Ext;
    }

    public void setExt(String ext) {
        Ext = ext;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }
}
