// Stand-in for the Baidu map SDK (location): receives positions from a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
