/*
 * One city of the new-house scope data, with its code and its list of districts. Each
 * DistrictsBean has a code and two separate name fields, name and districtName, returned as they
 * are with no fallback from one to the other.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHScopeBean {
    private String city;
    private String cityCode;
    private List<DistrictsBean> districts;

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<DistrictsBean> getDistricts() {
        return districts;
    }

    public static class DistrictsBean {
        private String districtCode;
        private String name;
        private String districtName;

        public String getDistrictCode() {
            return districtCode;
        }

        public String getName() {
            return name;
        }

        public String getDistrictName() {
            return districtName;
        }
    }
}
