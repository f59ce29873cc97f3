// Stand-in for the Baidu map SDK: the old-style engine manager; the app only keeps a field of this type.
package com.baidu.mapapi;

public class BMapManager {
}
