/*
 * One evaluation: a list of tag strings, three scores and a remark. The scores are Double, not
 * double, so a missing score is null, and unboxing it without a check throws.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class QueryEvaluationBean {
    private List<String> tags;
    private Double service;
    private Double professional;
    private Double speed;
    private String remark;

    public List<String> getTags() {
        return tags;
    }

    public Double getService() {
        return service;
    }

    public Double getProfessional() {
        return professional;
    }

    public Double getSpeed() {
        return speed;
    }

    public String getRemark() {
        return remark;
    }
}
