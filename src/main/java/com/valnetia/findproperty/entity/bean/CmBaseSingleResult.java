package com.valnetia.findproperty.entity.bean;

import java.io.Serializable;

/**
 * T must extend CmBaseBean, so Result is always Serializable as well.
 */
public class CmBaseSingleResult<T extends CmBaseBean> implements Serializable{
    public int RCode;
    public T Result;
    public int Total;
    public String RMessage;
}
