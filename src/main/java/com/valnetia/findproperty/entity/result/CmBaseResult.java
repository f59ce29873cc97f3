package com.valnetia.findproperty.entity.result;

import java.io.Serializable;
import java.util.List;

/**
 * Old-API list envelope of the CmBaseBean payloads, the list sibling of CmBaseSingleResult:
 * {"RCode":0,"RMessage":"...","Total":n,"Result":[...]}.
 */
public class CmBaseResult<T> implements Serializable {
    public int RCode;
    public List<T> Result;
    public int Total;
    public String RMessage;
}
