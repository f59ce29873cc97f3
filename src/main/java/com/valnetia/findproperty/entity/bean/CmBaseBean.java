package com.valnetia.findproperty.entity.bean;

/**
 * 底层返回bean
 */
public class CmBaseBean extends BaseEntity {
}
