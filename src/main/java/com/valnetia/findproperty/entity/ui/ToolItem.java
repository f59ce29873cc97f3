package com.valnetia.findproperty.entity.ui;

/** One entry picked in a loan calculator (for example a rate or a term) with its value. */
public class ToolItem {
    private String name;
    private double value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
