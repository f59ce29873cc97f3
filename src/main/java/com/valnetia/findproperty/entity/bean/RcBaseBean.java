package com.valnetia.findproperty.entity.bean;

/**
 * 融云通讯基类实体类
 * <p>
 * 用户信息同步及发送消息用
 */

public class RcBaseBean extends BaseEntity {
}
