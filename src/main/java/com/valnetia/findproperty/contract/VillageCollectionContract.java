/*
 * Declares the village-collection contract. The presenter loads village, house and estate
 * collections from string maps and deletes one collection by its long id, while the view shows
 * lists, a count and delete results.
 */
package com.valnetia.findproperty.contract;

import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.CollectionBean;

import java.util.List;
import java.util.Map;

public interface VillageCollectionContract {
    interface View2 extends ErrorView {
        void showCollections(List<CollectionBean> data);
        void showCollectCount(int count);
        /**
         * Gets the page's houses with a total count and a first-page flag.
         */
        void showHouseList(List<HouseBo> houses,int total,boolean isShowFirstPage);
        void showDeleteResult(String s);
        /**
         * Takes the estates and the collection beans as two separate lists rather than one
         * combined list.
         */
        void showEstateCollections(List<EstateBo> estates,List<CollectionBean> collectionBeans);
        void onCollectDeleted(long id);
    }
    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        void loadVillageList(Map<String,String> paramsMap);
        void deleteCollection(long collectId);
        void loadHouseCollection(Map<String,String> params);
        void loadEstateCollection(Map<String,String> params);
    }
}
