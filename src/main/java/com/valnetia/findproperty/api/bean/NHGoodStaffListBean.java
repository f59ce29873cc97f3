/*
 * Holds a GoldStaff list and totalRow, with no accessors declared.
 */
package com.valnetia.findproperty.api.bean;

import java.util.List;

public class NHGoodStaffListBean {
    private List<NHGoldStaffBean.GoldStaff> data;
    private int totalRow;
}
