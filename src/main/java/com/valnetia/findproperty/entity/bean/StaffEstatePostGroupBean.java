/*
 * Public-field group entry with a name, a code, and counts of posts on rent and on sale; isBigest
 * starts false.
 */
package com.valnetia.findproperty.entity.bean;

public class StaffEstatePostGroupBean extends CmBaseBean {
    public boolean isBigest=false;

    public String Cestcod;

    public String Name;

    public int OnRentCount;

    public int OnSaleCount;


}
