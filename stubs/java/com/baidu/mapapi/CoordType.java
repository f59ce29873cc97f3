// Stand-in for the Baidu map SDK: the coordinate systems the map can be told to use.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
