/*
 * Carries a user id and a block end time, both as strings.
 */
package com.valnetia.findproperty.entity.bean;

public class RcBlockUserBean extends RcBaseBean {

    public String userId;
    public String blockEndTime;
}
