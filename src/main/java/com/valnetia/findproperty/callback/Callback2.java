/*
 * Lets a caller hand over an action that the holder later runs through callback().
 */
package com.valnetia.findproperty.callback;

/**
 * 无参无返回值回调接口<br />
 * 必须实现一个回调方法
 */
public interface Callback2 {
    void callback();
}
