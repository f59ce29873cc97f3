/*
 * Defines int type codes and a message that carries a type, optional data and extra strings, an
 * arbitrary object and a pending flag. Fields are public and mutable, and the constructors set
 * only type and data.
 */
package com.valnetia.findproperty.entity.misc;

/**
 * 统一消息事件
 */

public class EventMessage {
    public static final int MessageType98 = 98;
    public static final int MessageType99 = 99;
    public static final int MessageType100 = 100;
    public static final int MessageType101 = 101;
    public static final int MessageType102 = 102;
    public static final int MessageType103 = 103;
    public static final int MessageType104 = 104;
    public static final int MessageType105 = 105;
    public static final int MessageType106 = 106;
    public static final int MessageType107 = 107;
    public static final int MessageType108 = 108;
    public static final int MessageType109 = 109;
    public static final int MessageType110 = 110;
    public static final int MessageType111 = 111;
    public static final int MessageType112 = 112;
    /**
     * 113A and 113B both equal 113, and 114A, 114B and 114C all equal 114, so comparing type
     * cannot tell these apart, and they cannot appear together as case labels in one switch.
     */
    public static final int MessageType113A = 113;
    public static final int MessageType114A = 114;
    public static final int MessageType113B = 113;
    public static final int MessageType114B = 114;
    public static final int MessageType115 = 115;

    public static final int MessageType116 = 116;
    public static final int MessageType117 = 117;
    public static final int MessageType118 = 118;
    public static final int MessageType114C = 114;
    /**
     * Declared out of numeric order; each value from 98 to 133 has exactly one name, except the
     * shared 113 and 114.
     */
    public static final int MessageType123 = 123;
    public static final int MessageType119 = 119;
    public static final int MessageType120 = 120;
    public static final int MessageType121 = 121;
    public static final int MessageType122 = 122;
    public static final int MessageType124 = 124;
    public static final int MessageType125 = 125;
    public static final int MessageType126 = 126;
    public static final int MessageType127 = 127;
    public static final int MessageType128 = 128;
    public static final int MessageType129 = 129;
    public static final int MessageType130 = 130;
    public static final int MessageType131 = 131;
    public static final int MessageType132 = 132;
    public static final int MessageType133 = 133;

    /**
     * Defaults to false, and no constructor sets it.
     */
    public boolean pending;
    public int type;
    public String data;
    public String extra;
    /**
     * Untyped payload; a reader must cast it to the type the sender stored.
     */
    public Object obj;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, String data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Leaves type at 0, which matches none of the constants above.
     */
    public EventMessage() {
    }
}
