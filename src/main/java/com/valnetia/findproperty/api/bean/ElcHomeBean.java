/*
 * Gson target holding a single string field, ById.
 */
package com.valnetia.findproperty.api.bean;

public class ElcHomeBean {
    private String ById;

    public String getById() {
        return ById;
    }
}
