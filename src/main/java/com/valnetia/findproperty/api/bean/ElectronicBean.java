/*
 * Gson target with one string, SignUrl, read from the key of the same name.
 */
package com.valnetia.findproperty.api.bean;

public class ElectronicBean {
    private String SignUrl;

    public String getSignUrl() {
        return SignUrl;
    }
}
