/*
 * Retrofit interface for per-user counters and a hot recommendation list. The four count endpoints
 * all return NumberResultBean and differ only in path and key: three take userId and one takes
 * phone.
 */
package com.valnetia.findproperty.api.service2;

import com.valnetia.findproperty.api.bean.MineRecommendBean;
import com.valnetia.findproperty.api.bean.NewApiResponse;
import com.valnetia.findproperty.api.bean.NumberResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UserCountService {

    @GET("crm/user/collectcount")
    Observable<NumberResultBean> getCollectCount(@Query("userId")String userId);

    @GET("crm/user/commentquantity")
    Observable<NumberResultBean> getCommentQuantity(@Query("userId")String userId);

    @GET("crm/user/visitorycount")
    Observable<NumberResultBean> getVisitoryCount(@Query("userId")String userId);

    @GET("crm/user/exchangequantity")
    Observable<NumberResultBean> getExchangeQuantity(@Query("phone")String phone);

    /**
     * Longitude and latitude go out as strings in the lon and lat query parameters, and the reply
     * is wrapped in NewApiResponse.
     */
    @GET("recommend/recommend/hot/list")
    Observable<NewApiResponse<MineRecommendBean>> getRecommendHotList(@Query("lon") String lon, @Query("lat") String lat);
}
