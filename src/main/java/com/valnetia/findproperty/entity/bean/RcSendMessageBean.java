/*
 * Pairs a sender with content typed Object, so any payload fits.
 */
package com.valnetia.findproperty.entity.bean;

public class RcSendMessageBean extends RcBaseBean{

    public RcSendUserBean user;
    public Object content;

}
