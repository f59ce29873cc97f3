/*
 * Declares the Wx binding contract. The presenter logs in with a wxCode, loads union info and bind
 * status by union id, binds by status and unbinds by adviser id. The view receives a WxUnionInfo,
 * a house type with an index, and a staff name with an image URL.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.presenter.ErrorView;

public interface WxBindContract {
    interface View2 extends ErrorView {
        void setKdbStaffResult(WxUnionInfo unionInfo);
        void setHouse(String type, int index);
        void setStaff(String name, String imgUrl);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void appLogin(String wxCode);
        void loadWxUnionInfo(String unionId);
        void loadBindStatus(String unionId);
        void bindWxAccount(String status);
        void unbindWxAccount(String adviserId);
    }
}
