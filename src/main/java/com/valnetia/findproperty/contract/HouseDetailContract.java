/*
 * Declares the house-detail contract, in which one view and one presenter cover detail, images,
 * comments, licenses, price and rent trends, several kinds of lists, and favorite and report
 * actions. Most list loaders take a string parameter map. Single-item loaders take a house id, as
 * a String in most methods and as a long in loadHouseById. Most view callbacks take the typed bean
 * of one result, and the rest are state hooks for the loading indicator, refresh end, an empty
 * house and messages.
 */
package com.valnetia.findproperty.contract;

import android.widget.ImageView;

import com.valnetia.findproperty.api.bean.ApartmentBo;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.DealVillageData;
import com.valnetia.findproperty.api.bean.ExerciseListBo;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.bean.HouseImageBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.NHAreaRequestBean;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NewHouseDetail;
import com.valnetia.findproperty.api.bean.NewHouseImageBo;
import com.valnetia.findproperty.api.bean.PriceTrendBean;
import com.valnetia.findproperty.api.bean.StaffComment;
import com.valnetia.findproperty.api.bean.StaffLicense;
import com.valnetia.findproperty.api.bean.VrStaff;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.entity.bean.CommentListBean;
import com.valnetia.findproperty.entity.bean.NewPropInfosBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;

import java.util.List;
import java.util.Map;

public interface HouseDetailContract {
    interface View2 extends ErrorView {
        void showCommentList(List<CommentListBean> data);
        void showComments(List<StaffComment> data);
        void showComment(StaffComment data);
        void showHouseList(List<HouseBo> data);
        void showApartments(List<ApartmentBo> data);
        void showHouseImages(List<HouseImageBo> data);
        void setFavoriteState(boolean result);
        void showExercises(List<ExerciseListBo> data);
        void showNewImages(List<NewHouseImageBo> data);
        void showPropInfos(List<NewPropInfosBean> data);
        /**
         * Unlike showHouseList, which takes a plain list, this receives the whole ApiResponse that
         * wraps the list.
         */
        void showApiHouses(ApiResponse<List<HouseBo>> data);
        void showNhList(List<NHListItemBean> data);
        void showDealVillages(List<DealVillageData> data);
        /**
         * showImage and showPageIndex take an int position or index, while the presenter's
         * loadImage takes an image URL along with the ImageView to fill.
         */
        void showImage(int position,ImageView imageView);
        void showPageIndex(int i);
        void showNewHouseDetail(NewHouseDetail data);
        void showVrStaff(VrStaff data);
        void showHouseDetail(HouseDetailBo data);
        void showLicense(StaffLicense data);
        void showHouseNote(String data);
        void showHouseTip(String s);
        void onHouseEmpty();
        void finishRefresh();
        void setLoadingVisible(boolean isShow);
        void showPriceTrend(PriceTrendBean data);
        /**
         * Both hooks receive a long id, while the presenter's collectHouse and reportHouse take a
         * String customer id.
         */
        void onFavoriteChanged(long id);
        void onReportChanged(long id);
        void setStaffDetail(StaffListBean data);
        void showMsg(String msg);
    }

    interface Presenter extends com.valnetia.findproperty.presenter.Presenter<View2> {
        /**
         * The only loader with two parameter maps; the second is named moreParams.
         */
        void loadHouseDetailParams(Map<String,String> params,Map<String,String> moreParams);
        void loadHouseById(long houseId);
        void loadPriceTrend(Map<String,String> params);
        void loadRentTrend(Map<String,String> params);
        void loadPriceList(Map<String,String> params);
        void loadSaleList(Map<String,String> params);
        void loadRentList(Map<String,String> params);
        void loadDealList(Map<String,String> params);
        void loadNewList(Map<String,String> params);
        void loadAgentList(Map<String,String> params);
        void loadCommunityList(Map<String,String> params);
        void loadVrList(Map<String,String> params);
        void loadLicense(String houseId, String houseType);
        void loadHouseImages(String houseId);
        void loadImage(String imageUrl, ImageView iv);
        void loadHouseInfo(String houseId);
        void loadCommentList(String houseId,String commentType);
        void loadHouseFeatures(String houseId);
        void loadHouseVideo(String houseId);
        void loadHousePage(String houseId, int houseType, int position, String type);

        void loadHouseListByFlag(Map<String,String> params,boolean isUniqueHouse);

        void loadNhArea(NHAreaRequestBean request);

        void loadHouseBrief(String houseId);
        void loadStaffHouseList(Map<String,String> params);

        /**
         * Both actions take the customer id as a String; collectHouse adds an int type and
         * reportHouse the report text.
         */
        void collectHouse(String customerId, int type);
        void reportHouse(String customerId, String reportWords);

        /**
         * Takes no arguments, unlike the other loaders here, so anything it reloads must come from
         * state the implementation already holds.
         */
        void refreshHouseDetail();
        void loadHouseSnapshot(String houseId);

        /**
         * One of two presenter methods here that send a request bean rather than a map or an id;
         * loadNhArea is the other.
         */
        void submitHouseRequest(HouseRequestBean requestBean);
        void loadHouseStaff(String houseId);
        void loadHouseRemark(String houseId);
    }
}
