// Stand-in for RongCloud IM SDK: io.rong.callkit.util.RingingMode, which ring a call plays.
package io.rong.callkit.util;

public enum RingingMode {
    Incoming, Incoming_Custom, Outgoing
}
