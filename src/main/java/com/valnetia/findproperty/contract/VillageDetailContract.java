/*
 * Declares the village-detail contract. The presenter fetches an estate's detail, rank, staff,
 * schools, price trend, building numbers, sale, rent, deal and nearby lists and new-house data,
 * and it handles collecting and reporting. The view declares a display method for each kind of
 * data, plus empty, refresh and collect-state hooks. Estate ids are a String in most methods and a
 * long in loadEstateDetail.
 */
package com.valnetia.findproperty.contract;

import android.widget.ImageView;

import com.valnetia.findproperty.api.bean.DealVillageData;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.NHAreaRequestBean;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NearbyVillage;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.api.bean.NoPushPostBean;
import com.valnetia.findproperty.api.bean.PriceTrendBean;
import com.valnetia.findproperty.api.bean.SchoolInfoByEstate;
import com.valnetia.findproperty.api.bean.VillageRank;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.BusiwzForEst;

import java.util.List;
import java.util.Map;

public interface VillageDetailContract {
    interface View2 extends ErrorView{
        void showVillageRank(VillageRank vrData);
        void showEstateDetail(EstateBo data);
        void showImage(int position, ImageView imageView);
        void showNoPushPost(NoPushPostBean data);
        void showBusiwzEstate(BusiwzForEst data);
        void showVillageRentHouse(List<HouseBo> data);
        void showVillageHouse(List<HouseBo> data);
        /**
         * These two defaults forward the sale and rent lists to showVillageHouse and
         * showVillageRentHouse. An implementing view only has to write the latter pair, though it
         * may still override either default.
         */
        default void showHouseSale(List<HouseBo> data) { showVillageHouse(data); }
        default void showHouseRent(List<HouseBo> data) { showVillageRentHouse(data); }
        void showNhList(List<NHListItemBean> data);
        /**
         * Carries the collect state with a long id, while addCollection and removeCollection take
         * the estate id as a String.
         */
        void showCollectState(boolean collect,long id);
        void onCollectChanged(long id);
        void onReportChanged(long id);
        void showStaffName(String staffName);
        void showSchoolInfo(List<SchoolInfoByEstate> data);
        /**
         * The nearby and deal lists come with a total count, unlike the other list callbacks here.
         */
        void showNearbyVillages(List<NearbyVillage> data,int total);
        void showDealVillages(List<DealVillageData> data,int total);
        void showPriceTrend(PriceTrendBean data);
        void showEmpty();
        void finishRefresh();
        void showReportResult(String data);
        void showNewVillageStaffs(List<NewVillageStaffBo> data);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2>{

        void loadBuildingNum(String estateId);
        void addCollection(String estateId);
        void removeCollection(String estateId);
        void loadNewVillageStaff(Map<String,String> params);

        /**
         * The report text is a plain String; the view has both showReportResult, which takes a
         * String, and onReportChanged, which takes a long id.
         */
        void sendReport(String id, String reportWords);
        void loadVillageStaffList(Map<String,String> params);

        void loadHouseSale(Map<String,String> params);
        void loadHouseRent(Map<String,String> params);
        void loadDealVillages(Map<String,String> params);
        void loadNearbyVillages(Map<String,String> params);

        /**
         * Takes no arguments, so anything it reloads must come from state the implementation
         * already holds.
         */
        void refreshVillageDetail();
        void loadPriceTrend(Map<String,String> params);
        void loadHouseList(Map<String,String> params);

        void loadVillageDetailById(String estateId);

        /**
         * The only presenter method here that receives a view object: the ImageView comes along
         * with the staff number.
         */
        void loadStaffLevel(String staffNo,ImageView iv);
        void loadEstateDetail(long estateId);
        /**
         * Takes two string maps, and the second is named paramName.
         */
        void loadVillageWithParams(Map<String,String> params, Map<String,String> paramName);

        void loadNhArea(NHAreaRequestBean request);

        void loadVillageRank(String estateId);

        void loadNhList(Map<String,String> params);

        void loadSchoolList(Map<String,String> params);
    }
}
