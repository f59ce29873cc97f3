/*
 * Wraps a list of ResultBean entries, each pairing a uid string with a list of Double scores; all
 * access is through getters.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class IdentifyResultBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String uid;
        private List<Double> scores;

        public String getUid() {
            return uid;
        }

        public List<Double> getScores() {
            return scores;
        }
    }
}
