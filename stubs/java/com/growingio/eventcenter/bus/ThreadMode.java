// Stand-in for GrowingIO analytics (event-center thread modes, named by the Subscribe annotation).
package com.growingio.eventcenter.bus;

public enum ThreadMode {
    POSTING, MAIN
}
