package com.valnetia.findproperty.api.bean;

import java.util.List;

/** An agent's evaluations: the list of reviews ("re"). */
public class StaffEvaluation {
    private List<ReBean> re;

    public List<ReBean> getRe() {
        return re;
    }

    public void setRe(List<ReBean> re) {
        this.re = re;
    }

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

        public void setStaffNo(String staffNo) {
            StaffNo = staffNo;
        }

        public String getUserMobile() {
            return UserMobile;
        }

        public void setUserMobile(String userMobile) {
            UserMobile = userMobile;
        }

        public String getProfessionScore() {
            return ProfessionScore;
        }

        public void setProfessionScore(String professionScore) {
            ProfessionScore = professionScore;
        }

        public String getAttitudeScore() {
            return AttitudeScore;
        }

        public void setAttitudeScore(String attitudeScore) {
            AttitudeScore = attitudeScore;
        }

        public String getResponseScore() {
            return ResponseScore;
        }

        public void setResponseScore(String responseScore) {
            ResponseScore = responseScore;
        }

        public String getCreatedTimeString() {
            return CreatedTimeString;
        }

        public void setCreatedTimeString(String createdTimeString) {
            CreatedTimeString = createdTimeString;
        }

        public String getStuList() {
            return StuList;
        }

        public void setStuList(String stuList) {
            StuList = stuList;
        }
    }
}
