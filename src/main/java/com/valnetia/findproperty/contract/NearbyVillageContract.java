/*
 * Declares the nearby-village contract. The presenter loads nearby, staff, collection, estate and
 * deal lists from string parameter maps and collects a single EstateBo, while the view shows each
 * list and paging data.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.NearbyVillage;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.CollectionBean;

import java.util.List;
import java.util.Map;

public interface NearbyVillageContract {
    interface View2 extends ErrorView{
        void showNearbyList(List<NearbyVillage> data);
        void showEstateList(List<EstateBo> data);
        void showCollections(List<CollectionBean> data);
        /**
         * Staff arrive together with an EstateBo and a first-page flag.
         */
        void showStaffs(List<NewVillageStaffBo> data,EstateBo estateBo,boolean isFirstPage);
        void showEstatePage(List<EstateBo> data,int total);
        void showNews(List<EstateBo> data);
        void onRefreshStart();
        void onRefreshEnd();
        void hideLoading();
        /**
         * The only view method here that returns a value; a caller can use it to ask whether the
         * list holds no items.
         */
        boolean isListEmpty();
    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{
        void loadNearbyList(Map<String,String> params);
        void loadStaffList(Map<String,String> params);
        void collectEstate(EstateBo estate);
        void loadCollectionList(Map<String,String> params);
        void loadEstateList(Map<String,String> params);
        void loadDealList(Map<String,String> params);
    }
}
