/*
 * Retrofit interface for the home screen's menu, banners, image ads and banner/up-button lists,
 * each declared with an absolute URL.
 */
package com.valnetia.findproperty.api.service2;

import com.valnetia.findproperty.api.bean.BannerAndUpButtonBean;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.HomePageImgsAdBean;
import com.valnetia.findproperty.api.bean.NewHouseBannerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HomeService {

    /**
     * An absolute URL makes Retrofit ignore the client's base URL, and the fixed
     * field_app_bbv_value stays in every request.
     */
    @GET("https://cms.property.example/appview/nav_android_v3?field_app_bbv_value=5")
    Observable<HomeMenuBean> getHomeMenu();

    @GET("https://cms.property.example/api/xf_idxbanner?field_app_bbv_value=4")
    Observable<NewHouseBannerBean> getNewHouseBanner();

    /**
     * Retrofit appends the argument after the fixed parameter, as field_app_idxpbq_value[].
     */
    @GET("https://m.property.example/baike/api/app_idx_picadv?field_app_bbv_value=4")
    Observable<List<HomePageImgsAdBean>> getHomePageImages(@Query("field_app_idxpbq_value[]")String idxpbqValue);

    /**
     * Each map entry becomes a query parameter; a null key or value makes Retrofit throw
     * IllegalArgumentException.
     */
    @GET("https://cms.property.example/api/advertisingormenus")
    Observable<ArrayList<BannerAndUpButtonBean>> getBannerAndUpButtons(@QueryMap HashMap<String,String> params);
}
