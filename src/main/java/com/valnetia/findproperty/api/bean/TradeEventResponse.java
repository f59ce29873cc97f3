/*
 * Models a response with a status string, a message and a list of groups. Each group has a name, a
 * code and a list of parts, and each part carries times, codes, names, phones and an address, all
 * as raw strings. Data moves down the three levels only through getters, and nothing here parses
 * the time strings or checks the codes. Field names keep their mixed upper-case and snake-case
 * spelling, and the getters and setters mirror it.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class TradeEventResponse {

    /**
     * status : success
     * message :
     */

    private String status;
    private String message;
    /**
     * The list of groups stays null until setData is called, and getData returns the stored
     * reference without copying it.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    /**
     * Holds the status word as text. The sample shows success, and no other value is checked here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group of parts, labelled by group_name and group_code. In the samples the group's name
     * and code match the part_name and part_code of its part, but nothing here enforces that.
     */
    public static class DataBean {
        /**
         * group_name : 已送件
         * group_code : 010
         */

        private String group_name;
        private String group_code;
        /**
         * The parts inside this group stay null until setParts is called.
         */
        private List<PartsBean> parts;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_code() {
            return group_code;
        }

        public void setGroup_code(String group_code) {
            this.group_code = group_code;
        }

        public List<PartsBean> getParts() {
            return parts;
        }

        public void setParts(List<PartsBean> parts) {
            this.parts = parts;
        }

        /**
         * One step record. Every field is a String, including the times, so any ordering or date
         * comparison has to parse them first.
         */
        public static class PartsBean {
            /**
             * SEND_TIME : 2017/1/18 0:00:00
             * PLACE_OF_HANDLING_NAME : 刷卡领批文
             * SEND_PART_CODE : 06
             * BILL_OF_MATERIALS_NAME : 网上申报123
             * end_time : 2017/1/16 11:03:56
             * part_code : 010
             * part_name : 已送件
             * plan_time : 2017/1/24 0:00:00
             * part_end_time : 2017/1/15 0:00:00
             */

            private String SEND_TIME;
            /**
             * SEND_BY, SEND_PHONE, PROPERTY_ADDR, PALCE_OF_TIME, case_code, worker_name and
             * worker_phone do not appear in the sample above. Like every field here, they stay
             * null unless set.
             */
            private String SEND_BY;
            private String PLACE_OF_HANDLING_NAME;
            private String SEND_PART_CODE;
            private String SEND_PHONE;
            private String PROPERTY_ADDR;
            private String PALCE_OF_TIME;
            private String BILL_OF_MATERIALS_NAME;
            private String case_code;
            private String worker_name;
            /**
             * end_time, plan_time, part_end_time and SEND_TIME are separate strings, and nothing
             * here orders them or checks that one comes before another.
             */
            private String end_time;
            private String part_code;
            private String worker_phone;
            private String part_name;
            private String plan_time;
            private String part_end_time;

            public String getPart_end_time() {
                return part_end_time;
            }

            public void setPart_end_time(String part_end_time) {
                this.part_end_time = part_end_time;
            }

            public String getPlan_time() {
                return plan_time;
            }

            public void setPlan_time(String plan_time) {
                this.plan_time = plan_time;
            }

            public String getSEND_TIME() {
                return SEND_TIME;
            }

            public void setSEND_TIME(String SEND_TIME) {
                this.SEND_TIME = SEND_TIME;
            }

            public String getSEND_BY() {
                return SEND_BY;
            }

            public void setSEND_BY(String SEND_BY) {
                this.SEND_BY = SEND_BY;
            }

            public String getPLACE_OF_HANDLING_NAME() {
                return PLACE_OF_HANDLING_NAME;
            }

            public void setPLACE_OF_HANDLING_NAME(String PLACE_OF_HANDLING_NAME) {
                this.PLACE_OF_HANDLING_NAME = PLACE_OF_HANDLING_NAME;
            }

            public String getSEND_PART_CODE() {
                return SEND_PART_CODE;
            }

            public void setSEND_PART_CODE(String SEND_PART_CODE) {
                this.SEND_PART_CODE = SEND_PART_CODE;
            }

            public String getSEND_PHONE() {
                return SEND_PHONE;
            }

            public void setSEND_PHONE(String SEND_PHONE) {
                this.SEND_PHONE = SEND_PHONE;
            }

            public String getPROPERTY_ADDR() {
                return PROPERTY_ADDR;
            }

            public void setPROPERTY_ADDR(String PROPERTY_ADDR) {
                this.PROPERTY_ADDR = PROPERTY_ADDR;
            }

            public String getPALCE_OF_TIME() {
                return PALCE_OF_TIME;
            }

            public void setPALCE_OF_TIME(String PALCE_OF_TIME) {
                this.PALCE_OF_TIME = PALCE_OF_TIME;
            }

            public String getBILL_OF_MATERIALS_NAME() {
                return BILL_OF_MATERIALS_NAME;
            }

            public void setBILL_OF_MATERIALS_NAME(String BILL_OF_MATERIALS_NAME) {
                this.BILL_OF_MATERIALS_NAME = BILL_OF_MATERIALS_NAME;
            }

            public String getCase_code() {
                return case_code;
            }

            public void setCase_code(String case_code) {
                this.case_code = case_code;
            }

            public String getWorker_name() {
                return worker_name;
            }

            public void setWorker_name(String worker_name) {
                this.worker_name = worker_name;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getPart_code() {
                return part_code;
            }

            public void setPart_code(String part_code) {
                this.part_code = part_code;
            }

            public String getWorker_phone() {
                return worker_phone;
            }

            public void setWorker_phone(String worker_phone) {
                this.worker_phone = worker_phone;
            }

            public String getPart_name() {
                return part_name;
            }

            public void setPart_name(String part_name) {
                this.part_name = part_name;
            }
        }
    }
}
