package com.valnetia.findproperty.entity.result;

import java.io.Serializable;

/**
 * Old-API answer of the SMS login request: {"RCode":0,"RMessage":"..."}; RCode 0 means the code
 * was sent.
 */
public class BaseLoginResult implements Serializable {
    public int RCode;
    public String RMessage;
}
