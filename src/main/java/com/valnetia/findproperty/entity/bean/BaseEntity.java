/*
 * Empty base with no fields; subclasses inherit its Serializable marker.
 */
package com.valnetia.findproperty.entity.bean;

import java.io.Serializable;

public class BaseEntity implements Serializable{
}
