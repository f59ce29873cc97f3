/*
 * Describes a message sender by id, name and portrait, all strings.
 */
package com.valnetia.findproperty.entity.bean;

public class RcSendUserBean extends RcBaseBean {
    public String id;
    public String name;
    public String portrait;
}
