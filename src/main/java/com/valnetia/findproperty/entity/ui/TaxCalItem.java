package com.valnetia.findproperty.entity.ui;

/** One result line of a tax calculator: what is charged and how much. */
public class TaxCalItem {
    private String name;
    private double amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
