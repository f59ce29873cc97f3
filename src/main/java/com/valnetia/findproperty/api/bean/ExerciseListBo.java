package com.valnetia.findproperty.api.bean;

public class ExerciseListBo {
    private String ActTitle;
    private String AdName;

    public String getActTitle() {
        return ActTitle;
    }

    public void setActTitle(String actTitle) {
        ActTitle = actTitle;
    }

    public String getAdName() {
        return AdName;
    }

    public void setAdName(String adName) {
        AdName = adName;
    }
}
