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

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Double getService() {
        return service;
    }

    public void setService(Double service) {
        this.service = service;
    }

    public Double getProfessional() {
        return professional;
    }

    public void setProfessional(Double professional) {
        this.professional = professional;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
