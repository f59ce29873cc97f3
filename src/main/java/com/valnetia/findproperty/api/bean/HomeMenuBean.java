/*
 * Describes a menu configuration: a version string plus a list of DataBean entries. Each entry has
 * a title, four image fields, menu and tab positions, label and display flags, a class path, an
 * open type, a login flag, a default image and a list of name-value-type ParamsBean entries. All
 * three classes implement Serializable so the whole tree can be written with Java serialization.
 * If any nested class were not serializable, writing the outer object would throw
 * NotSerializableException.
 */
package com.valnetia.findproperty.api.bean;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable {
    /**
     * Ver is only stored and returned as text, and any comparison with another version is done by
     * callers.
     */
    private String Ver;
    /**
     * The field is declared as List, which is not itself Serializable, so serialization only
     * succeeds when the runtime list is serializable, as ArrayList is.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getVer() {
        return Ver;
    }

    public void setVer(String ver) {
        this.Ver = ver;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String pic_s;
        private String pic_m;
        private String pic_l;
        private String pic_xl;
        /**
         * Positions, flags and types such as menuIndex, tabIndex, shownew, showtype, openType and
         * needLogin are all Strings, so callers compare text or parse numbers themselves.
         */
        private String menuIndex;
        private String tabIndex;
        private String sflabel;
        private String shownew;
        private String showtype;

        /**
         * classPath is kept as a plain string, and this class neither loads nor checks it.
         */
        private String classPath;

        private String openType;
        private String needLogin;
        private String defaultimage;

        /**
         * Each ParamsBean carries a name, a value and a type, all as text, and the list is null
         * until it is set.
         */
        private List<ParamsBean> params;

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public String getShownew() {
            return shownew;
        }

        public void setShownew(String shownew) {
            this.shownew = shownew;
        }

        public String getSflabel() {
            return sflabel;
        }

        public void setSflabel(String sflabel) {
            this.sflabel = sflabel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic_s() {
            return pic_s;
        }

        public void setPic_s(String pic_s) {
            this.pic_s = pic_s;
        }

        public String getPic_m() {
            return pic_m;
        }

        public void setPic_m(String pic_m) {
            this.pic_m = pic_m;
        }

        public String getPic_l() {
            return pic_l;
        }

        public void setPic_l(String pic_l) {
            this.pic_l = pic_l;
        }

        public String getPic_xl() {
            return pic_xl;
        }

        public void setPic_xl(String pic_xl) {
            this.pic_xl = pic_xl;
        }

        public String getMenuIndex() {
            return menuIndex;
        }

        public void setMenuIndex(String menuIndex) {
            this.menuIndex = menuIndex;
        }

        public String getTabIndex() {
            return tabIndex;
        }

        public void setTabIndex(String tabIndex) {
            this.tabIndex = tabIndex;
        }

        public String getClassPath() {
            return classPath;
        }

        public void setClassPath(String classPath) {
            this.classPath = classPath;
        }

        public String getOpenType() {
            return openType;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public String getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }

        public List<ParamsBean> getParams() {
            return params;
        }

        public void setParams(List<ParamsBean> params) {
            this.params = params;
        }

        public String getDefaultimage() {
            return defaultimage;
        }

        public void setDefaultimage(String defaultimage) {
            this.defaultimage = defaultimage;
        }

        /**
         * This class must stay Serializable because DataBean holds a list of these, and otherwise
         * serializing a HomeMenuBean would fail.
         */
        public static class ParamsBean implements Serializable {
            private String name;
            private String value;
            private String type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
