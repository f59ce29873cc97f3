/*
 * Staff summary of staff number, name and trade label. The class and its nested Label are both
 * Serializable, so an instance can be written whole.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;

public class NHBestStaffBean implements Serializable {
    private String staffNo;
    private String name;
    private Label tradeLabel;

    public String getStaffNo() {
        return staffNo;
    }

    public String getName() {
        return name;
    }

    public Label getTradeLabel() {
        return tradeLabel;
    }

    /**
     * A staff badge (trade or take-look record); level 1..3 picks the badge image.
     */
    public static class Label implements Serializable {
        private int level;
        /**
         * The label's name has no getter in this class; only level can be read back.
         */
        private String name;

        public int getLevel() {
            return level;
        }
    }
}
