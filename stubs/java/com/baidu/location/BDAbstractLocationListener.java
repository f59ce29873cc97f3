// Stand-in for the Baidu map SDK (location): receives positions from a LocationClient; the
// diagnostic callback is optional (this stand-in sends no diagnostics).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
