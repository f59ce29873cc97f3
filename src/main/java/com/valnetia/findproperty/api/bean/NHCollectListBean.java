package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHCollectListBean {
    private List<DataBean> data;
    private int totalRow;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public static class DataBean {
        private int pkid;
        private String name;
        private String cover;
        private String provinceName;
        private String cityName;
        private String status;
        private NHListItemBean.BuildAreaBean area;
        private int unitAvgPrice;

        public int getPkid() {
            return pkid;
        }

        public void setPkid(int pkid) {
            this.pkid = pkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public NHListItemBean.BuildAreaBean getArea() {
            return area;
        }

        public void setArea(NHListItemBean.BuildAreaBean area) {
            this.area = area;
        }

        public int getUnitAvgPrice() {
            return unitAvgPrice;
        }

        public void setUnitAvgPrice(int unitAvgPrice) {
            this.unitAvgPrice = unitAvgPrice;
        }
    }
}
