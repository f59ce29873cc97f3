/*
 * Pairs one search keyword with its link, both stored as given, null included, through plain
 * accessors with no checks.
 */
package com.valnetia.findproperty.api.bean;

public class FoundHotSearchBean {

    private String fxSerKeyword;
    private String fxSerLink;

    public String getFxSerKeyword() {
        return fxSerKeyword;
    }

    public void setFxSerKeyword(String fxSerKeyword) {
        this.fxSerKeyword = fxSerKeyword;
    }

    public String getFxSerLink() {
        return fxSerLink;
    }

    public void setFxSerLink(String fxSerLink) {
        this.fxSerLink = fxSerLink;
    }
}
