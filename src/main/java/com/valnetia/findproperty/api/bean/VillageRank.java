/*
 * Maps an estate's ranking from JSON through Gson's @SerializedName. It holds the estate code as
 * text, plus the region sort position, scope sort position and grade as nullable Integers.
 */
package com.valnetia.findproperty.api.bean;

import com.google.gson.annotations.SerializedName;

public class VillageRank {

    @SerializedName("EstateCode")
    private String EstateCode;//": "1016309",
    /**
     * Integer rather than int, so a key absent from the JSON leaves the value null, and unboxing
     * such a value throws NullPointerException.
     */
    @SerializedName("RegionSort")
    private Integer RegionSort;//": 5,
    @SerializedName("GscopeSort")
    private Integer GscopeSort;//": 19,
    @SerializedName("Grade")
    private Integer Grade;//": 70

    public String getEstateCode() {
        return EstateCode;
    }

    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    public Integer getRegionSort() {
        return RegionSort;
    }

    public void setRegionSort(Integer regionSort) {
        RegionSort = regionSort;
    }

    public Integer getGscopeSort() {
        return GscopeSort;
    }

    public void setGscopeSort(Integer gscopeSort) {
        GscopeSort = gscopeSort;
    }

    public Integer getGrade() {
        return Grade;
    }

    public void setGrade(Integer grade) {
        Grade = grade;
    }
}
