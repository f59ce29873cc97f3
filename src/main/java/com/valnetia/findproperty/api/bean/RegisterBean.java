/*
 * Holds one long, log_id, which reads 0 when unset.
 */
package com.valnetia.findproperty.api.bean;

public class RegisterBean {
    private long log_id;

    public long getLog_id() {
        return log_id;
    }
}
