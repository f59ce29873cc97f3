package com.valnetia.findproperty.entity.bean;

import java.io.Serializable;

/**
 * T is unbounded (it is also used with Integer and with the old API's user beans), so Result is
 * Serializable only when T is.
 */
public class CmBaseSingleResult<T> implements Serializable{
    public int RCode;
    public T Result;
    public int Total;
    public String RMessage;
}
