/*
 * Maps one row of an estate ranking list from JSON through Gson: the code, the name and the grade.
 * The grade is a nullable Integer that stays null if its key is absent, so unboxing it needs a
 * null check first.
 */
package com.valnetia.findproperty.api.bean;

import com.google.gson.annotations.SerializedName;

public class VillageRankListBean {

    @SerializedName("EstateCode")
    private String EstateCode;//": "1016309",
    @SerializedName("EstateName")
    private String EstateName;
    @SerializedName("Grade")
    private Integer Grade;//": 70

    public String getEstateCode() {
        return EstateCode;
    }

    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public Integer getGrade() {
        return Grade;
    }

    public void setGrade(Integer grade) {
        Grade = grade;
    }
}
