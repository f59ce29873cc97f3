package com.valnetia.findproperty.entity.result;

import java.io.Serializable;
import java.util.List;

/**
 * Old-API list envelope: {"RCode":0,"RMessage":"...","Total":n,"Result":[...]}. RCode 0 means
 * success; Total is the full row count of a paged list.
 */
public class BaseResult<T> implements Serializable {
    public int RCode;
    public List<T> Result;
    public int Total;
    public String RMessage;
}
