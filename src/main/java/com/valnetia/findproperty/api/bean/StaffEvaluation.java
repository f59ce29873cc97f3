/*
 * Wraps the review list of a staff evaluation answer. getRe hands out the field itself, so it is
 * null unless the parsed payload filled it, and callers must check before iterating.
 * ApiService.getStaffEvaluation passes this object on inside its ApiResponse with no empty check.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

/** An agent's evaluations: the list of reviews ("re"). */
public class StaffEvaluation {
    private List<ReBean> re;

    public List<ReBean> getRe() {
        return re;
    }

    /**
     * One review: the three scores and the creation time stay strings exactly as received, so any
     * arithmetic or date handling needs parsing by the caller; StuList is likewise an unparsed
     * string.
     */
    public static class ReBean {
        private String StaffNo;
        private String UserMobile;
        private String ProfessionScore;
        private String AttitudeScore;
        private String ResponseScore;
        private String CreatedTimeString;
        private String StuList;

        public String getStaffNo() {
            return StaffNo;
        }

        public String getUserMobile() {
            return UserMobile;
        }

        public String getProfessionScore() {
            return ProfessionScore;
        }

        public String getAttitudeScore() {
            return AttitudeScore;
        }

        public String getResponseScore() {
            return ResponseScore;
        }

        public String getCreatedTimeString() {
            return CreatedTimeString;
        }

        public String getStuList() {
            return StuList;
        }
    }
}
