package com.valnetia.findproperty.api.service;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Body of a face registration: plain text params plus files, all sent under one multipart/form-data
 * body. Every file goes out under the form name {@link #getKey()}, with its map key as file name.
 * The face Retrofit client (ApiClients.getFaceRetrofit()) has the converter that writes it.
 */
public class MultipartFaceRequest {

    private String key;
    private HashMap<String, File> files = new HashMap<>();
    private Map<String, String> params = new HashMap<>();

    public MultipartFaceRequest() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public HashMap<String, File> getFiles() {
        return files;
    }

    public void setFiles(HashMap<String, File> files) {
        this.files = files;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
