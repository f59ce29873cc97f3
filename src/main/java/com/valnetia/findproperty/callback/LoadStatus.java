/*
 * Integer load-state constants; DONE is 0, so an int field that was never assigned reads as DONE.
 */
package com.valnetia.findproperty.callback;

/**
 * 加载状态
 */
public interface LoadStatus {
    int LOADING = 1;
    int DONE = 0;
    int FAILED = 2;
}
