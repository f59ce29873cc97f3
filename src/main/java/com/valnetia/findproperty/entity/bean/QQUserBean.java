package com.valnetia.findproperty.entity.bean;

/** QQ user info answer (ret 0 means success). */
public class QQUserBean {
    private int ret;
    private String msg;
    private String nickname;
    private String gender;
    private String figureurl_qq_2;
}
