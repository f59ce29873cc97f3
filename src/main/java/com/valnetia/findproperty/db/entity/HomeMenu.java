/*
 * Mutable holder for one menu entry's fifteen text settings: title, the four pic_ strings,
 * menuIndex, tabIndex, classPath, openType, needLogin, params, defaultimage, sflabel, showtype and
 * shownew. Every field is a String set either all at once through the full constructor or one by
 * one through setters, and each getter returns the stored value as is, with no parsing, defaulting
 * or checks.
 */
package com.valnetia.findproperty.db.entity;

/**
 * Menu实体类
 */
public class HomeMenu {
    private String title;
    private String pic_s;
    private String pic_m;
    private String pic_l;
    private String pic_xl;
    /**
     * menuIndex and tabIndex are kept as text, so ordering or comparing them by number needs a
     * parse by the caller; compared as strings, "10" sorts before "9".
     */
    private String menuIndex;
    private String tabIndex;
    private String classPath;
    private String openType;
    /**
     * needLogin is a String, not a boolean, so callers must compare its text, and a null value
     * stays null.
     */
    private String needLogin;
    private String params;
    private String defaultimage;
    private String sflabel;
    private String showtype;
    private String shownew;

    /**
     * Values are assigned in the order they are declared, as fifteen positional Strings, so
     * swapping two arguments still compiles and quietly stores values in the wrong fields.
     */
    public HomeMenu(String title, String pic_s, String pic_m, String pic_l,
            String pic_xl, String menuIndex, String tabIndex, String classPath,
            String openType, String needLogin, String params, String defaultimage,
            String sflabel, String showtype, String shownew) {
        this.title = title;
        this.pic_s = pic_s;
        this.pic_m = pic_m;
        this.pic_l = pic_l;
        this.pic_xl = pic_xl;
        this.menuIndex = menuIndex;
        this.tabIndex = tabIndex;
        this.classPath = classPath;
        this.openType = openType;
        this.needLogin = needLogin;
        this.params = params;
        this.defaultimage = defaultimage;
        this.sflabel = sflabel;
        this.showtype = showtype;
        this.shownew = shownew;
    }

    /**
     * Leaves every field null; the setters then fill the entry one field at a time.
     */
    public HomeMenu() {
    }

    /**
     * Each getter and setter pair below reads or overwrites a single field, with no effect on the
     * others.
     */
    public String getShowtype() {
        return this.showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getShownew() {
        return this.shownew;
    }

    public void setShownew(String shownew) {
        this.shownew = shownew;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_s() {
        return this.pic_s;
    }

    public void setPic_s(String pic_s) {
        this.pic_s = pic_s;
    }

    public String getPic_m() {
        return this.pic_m;
    }

    public void setPic_m(String pic_m) {
        this.pic_m = pic_m;
    }

    public String getPic_l() {
        return this.pic_l;
    }

    public void setPic_l(String pic_l) {
        this.pic_l = pic_l;
    }

    public String getPic_xl() {
        return this.pic_xl;
    }

    public void setPic_xl(String pic_xl) {
        this.pic_xl = pic_xl;
    }

    public String getMenuIndex() {
        return this.menuIndex;
    }

    public void setMenuIndex(String menuIndex) {
        this.menuIndex = menuIndex;
    }

    public String getTabIndex() {
        return this.tabIndex;
    }

    public void setTabIndex(String tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getClassPath() {
        return this.classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public String getOpenType() {
        return this.openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getNeedLogin() {
        return this.needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getParams() {
        return this.params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getDefaultimage() {
        return this.defaultimage;
    }

    public void setDefaultimage(String defaultimage) {
        this.defaultimage = defaultimage;
    }

    public String getSflabel() {
        return this.sflabel;
    }

    public void setSflabel(String sflabel) {
        this.sflabel = sflabel;
    }
}
