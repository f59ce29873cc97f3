/*
 * Pairs a presenter that takes a staff code or a house code with a view that receives a house code
 * plus an int type, and a staff code plus a name.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.presenter.ErrorView;

/**
 * Contract for house and staff bind screen.
 */
public interface HouseStaffBindContract {

    interface View2 extends ErrorView {
        void setHouse(String houseCode, int type);

        void setStaff(String code, String name);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void bindStaff(String staffCode);

        void bindHouse(String houseCode);
    }
}
