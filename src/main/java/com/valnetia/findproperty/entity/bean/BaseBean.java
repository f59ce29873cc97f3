/*
 * Adds nothing to BaseEntity; subclasses get Serializable through this chain.
 */
package com.valnetia.findproperty.entity.bean;

public class BaseBean extends BaseEntity {
}
