/*
 * Holds one row's title, description and configured flag. All three are set together by the only
 * constructor and can then be changed one at a time through setters.
 */
package com.valnetia.findproperty.entity.bean;

public class PrivacySettingItemBean {
    private String title;
    private String desc;
    private boolean isAlreadyConfig;

    public PrivacySettingItemBean(String title, String desc, boolean isAlreadyConfig) {
        this.title = title;
        this.desc = desc;
        this.isAlreadyConfig = isAlreadyConfig;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isAlreadyConfig() {
        return isAlreadyConfig;
    }

    public void setAlreadyConfig(boolean alreadyConfig) {
        isAlreadyConfig = alreadyConfig;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes. For example, title "A", desc null and flag true
        // give PrivacySettingItemBean{title='A', desc='null', isAlreadyConfig=true}.
        return "PrivacySettingItemBean{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", isAlreadyConfig=" + isAlreadyConfig +
                '}';
    }
}
