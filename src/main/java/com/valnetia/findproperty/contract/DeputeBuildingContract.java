/*
 * Combines depute handling with building numbers. The presenter submits, loads and updates a
 * depute and loads building numbers, detail and favorites, while the view shows lists, a count, a
 * price, an int status and the depute itself.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.BuildingNumBean;
import com.valnetia.findproperty.api.bean.DeputeBean;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.ui.DeputePushBean;

import java.util.List;
import java.util.Map;

public interface DeputeBuildingContract {
    interface View2 extends ErrorView {
        void showBuildingNums(List<BuildingNumBean> data);
        void showBuildingCount(int count);
        void showPrice(double price);
        void showBuildingStatus(int status);
        void showDepute(DeputeBean depute);
        void showBuildingPage(List<BuildingNumBean> data,boolean isFirst);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void submitDepute(DeputePushBean deputePushBean);
        void loadBuildingNums(Map<String, String> params);
        void loadDeputeDetail(String deputeId);
        void loadBuildingDetail(String propertyId);
        void setBuildingFavorite(String propertyId, boolean isAddCollect);
        /**
         * Takes the depute id together with a building-number property id, whereas
         * DeputeContract's method of the same name takes a house id instead.
         */
        void updateDepute(String deputeId, String numPropertyId);

    }
}
