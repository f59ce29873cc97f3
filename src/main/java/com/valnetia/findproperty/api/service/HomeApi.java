/*
 * Wraps HomeService in static calls: the service is created from the home Retrofit client on the
 * first getService call, kept in a static field, and reused after that. Each call forwards its
 * arguments unchanged and passes the resulting Observable through RxSchedulers.applySchedulers(),
 * so callers subscribe to the composed stream rather than the raw Retrofit one.
 */
package com.valnetia.findproperty.api.service;

import com.valnetia.findproperty.api.ApiClients;
import com.valnetia.findproperty.api.bean.BannerAndUpButtonBean;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.HomePageImgsAdBean;
import com.valnetia.findproperty.api.bean.NewHouseBannerBean;
import com.valnetia.findproperty.api.service2.HomeService;
import com.valnetia.findproperty.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class HomeApi {

    private static HomeService service;

    /**
     * Private so the class is used only through its static methods.
     */
    private HomeApi() {
    }

    public static HomeService getService() {
        if (service == null) {
            service = ApiClients.getHomeRetrofit().create(HomeService.class);
        }
        return service;
    }

    public static Observable<HomeMenuBean> getHomeMenu() {
        return getService().getHomeMenu().compose(RxSchedulers.applySchedulers());
    }

    public static Observable<NewHouseBannerBean> getNewHouseBanner() {
        return getService().getNewHouseBanner().compose(RxSchedulers.applySchedulers());
    }

    /**
     * The string is sent as the value of the field_app_idxpbq_value[] query parameter.
     */
    public static Observable<List<HomePageImgsAdBean>> getHomePageImages(String idxpbqValue) {
        return getService().getHomePageImages(idxpbqValue).compose(RxSchedulers.applySchedulers());
    }

    public static Observable<ArrayList<BannerAndUpButtonBean>> getBannerAndUpButtons(HashMap<String, String> params) {
        return getService().getBannerAndUpButtons(params).compose(RxSchedulers.applySchedulers());
    }

}
