/*
 * Holds one weighted keyword entry with an id, a text value, a link and a colour, as plain fields
 * with getters and setters.
 */
package com.valnetia.findproperty.api.bean;

/**
 * 获取权重词
 */

public class SeoHotModelResponse {

    private int Id;
    private String Val;
    private String Url;
    private String Color;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getVal() {
        return Val;
    }

    public void setVal(String Val) {
        this.Val = Val;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    @Override
    public String toString() {
        return "SeoHotModelResponse{" +
                "Id=" + Id +
                ", Val='" + Val + '\'' +
                ", Url='" + Url + '\'' +
                ", Color='" + Color + '\'' +
                '}';
    }
}
