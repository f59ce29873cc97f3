/*
 * Declares the presenter and view of a map screen that shows estate, new-house, school, railway
 * and price-zone data as markers or lists. EstateMapPresenter takes filter items, request maps and
 * request beans. Three builder methods return a SearchParam directly, and every other presenter
 * member returns void. EstateMapView extends ErrorView and receives lists, flags, and clear or
 * loading signals. The presenter is tied to this view through Presenter of EstateMapView, so the
 * two interfaces have to be changed together.
 */
package com.valnetia.findproperty.contract;

import android.content.Context;
import android.view.View;

import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.EstateMapRequest;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.InsertIntentionsRequest;
import com.valnetia.findproperty.api.bean.NHMapScopeBean;
import com.valnetia.findproperty.api.bean.NHProjectMapBean;
import com.valnetia.findproperty.api.bean.NewHouseListBo;
import com.valnetia.findproperty.api.bean.NewHouseMapDetail;
import com.valnetia.findproperty.api.bean.RegionPostBo;
import com.valnetia.findproperty.api.bean.SchoolBo;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.presenter.ErrorView;
import com.valnetia.findproperty.presenter.Presenter;

import java.util.List;
import java.util.Map;

public interface EstateMapContract {
    /**
     * Five loaders take a Context as well as their request: loadMapEstates, loadMapRailway,
     * loadMapCluster, loadMapPriceZones and loadMapSchools. The others take only request data.
     */
    interface EstateMapPresenter extends Presenter<EstateMapView> {

        void onFilterClick(View view);

        /**
         * This and buildSaleSearchParam and buildRentSearchParam are the only members that return
         * a value. Each turns one DropBo filter item into a SearchParam synchronously.
         */
        SearchParam buildSearchParam(DropBo filterItem);

        void insertIntention(InsertIntentionsRequest request);

        void loadEstateMarkers(Map<String, String> params);

        void loadNewHouseMarkers(Map<String, String> params);

        void loadProjectDetail(String caseNo);

        void loadNearbyEstates(String lngLat);

        void loadSchoolMarkers(Map<String, String> params);

        void loadRailMarkers(Map<String, String> params);

        SearchParam buildSaleSearchParam(DropBo filterItem);

        SearchParam buildRentSearchParam(DropBo filterItem);

        /**
         * The save flag travels with the request. Apart from showList in onToggleMapMode, it is
         * the only boolean input on the presenter.
         */
        void queryMapEstates(EstateMapRequest request, boolean save);

        void saveMapScope(Map<String, String> params, String cityCode);

        void loadMapEstates(Context context, EstateMapRequest request);

        void loadMapRailway(Context context, Map<String, String> params);

        void loadMapCluster(Context context, EstateMapRequest request);

        void loadMapPriceZones(Context context, Map<String, String> params);

        void loadMapSchools(Context context, Map<String, String> params);

        void onMapReady();

        void onToggleMapMode(View view, boolean showList);
    }

    interface EstateMapView extends ErrorView {
        void showSchoolEstates(List<EstateBo> estates, SchoolBo school);

        void showHouseMarkers(List<HouseBo> details);

        void showEstateMarkers(List<EstateBo> details);

        /**
         * The list, the empty flag and the Throwable arrive in one callback, so an implementation
         * tells success, an empty result and a failure apart by reading all three arguments.
         */
        void onEstateLoadResult(List<EstateBo> staffBos, boolean empty, Throwable error);

        void showEstateList(List<EstateBo> estateList);

        void setLoadMoreEnabled(boolean enabled);

        void setEmptyVisible(boolean visible);

        void showNewHouseDetails(List<NewHouseMapDetail> newHouseMapDetails);

        void showNewHouseScopes(List<NHMapScopeBean> newHouseMapScopeBeans);

        void onMapCleared();

        void setMapModeVisible(boolean visible);

        void showNewHouseList(List<NewHouseListBo> newHouseListBos);

        void showRegionPosts(List<RegionPostBo> regionPosts);

        void hideMapLoading();

        void showRegionPostList(List<RegionPostBo> regionPosts);

        /**
         * Like showEstateGroup, this passes a String named request back with the list.
         */
        void showProjectMarkers(List<NHProjectMapBean> nhProjectMapBeans, String request);

        void showEstateGroup(List<EstateBo> estateBos, String request);

        void showProgress();
    }
}
