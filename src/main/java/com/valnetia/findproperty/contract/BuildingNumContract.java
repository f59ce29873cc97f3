/*
 * Declares the building-number contract. The presenter loads numbers from a string map, one
 * building's detail or all buildings, and toggles a favorite. The view shows a price, lists, a
 * page with a first-page flag, or an empty state.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.BuildingNumBean;
import com.valnetia.findproperty.presenter.ErrorView;

import java.util.List;
import java.util.Map;

public interface BuildingNumContract {
    interface View2 extends ErrorView {
        void showPrice(double v);
        void showBuildingNums(List<BuildingNumBean> data);
        void showEmptyBuildings();
        void showBuildingPage(List<BuildingNumBean> data,boolean isFirstPage);
    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {

        void loadBuildingNums(Map<String,String> paramsMap);
        void loadBuildingDetail(String propertyId);
        void setBuildingFavorite(String userId,boolean isAddCollect);
        void loadAllBuildings();

    }


}
