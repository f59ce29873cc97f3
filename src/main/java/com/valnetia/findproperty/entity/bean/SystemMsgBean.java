/*
 * Carries a message text and a link string as public fields.
 */
package com.valnetia.findproperty.entity.bean;

public class SystemMsgBean extends BaseBean {
    public String MsgText;
    public String LinkUrl;
}
