/*
 * Declares the new-house endpoints as a Retrofit interface, covering project search and detail,
 * house models, staff, promotions, comments, user collections and footprints, rail and district
 * lookups, SMS codes and likes. Every path is relative, so Retrofit resolves it against the base
 * URL of the Retrofit instance that creates this interface. Single results arrive wrapped in
 * NHObjectResponse and lists in NHListResponse. POST methods send an object as the @Body, except
 * getProjectTips, which posts form fields. Paths with a fixed source=mobile keep it, and Retrofit
 * appends each @Query argument after it.
 */
package com.valnetia.findproperty.api.service2;

import com.valnetia.findproperty.api.bean.NHAreaRequestBean;
import com.valnetia.findproperty.api.bean.NHBarrageBean;
import com.valnetia.findproperty.api.bean.NHBestStaffBean;
import com.valnetia.findproperty.api.bean.NHCollectListBean;
import com.valnetia.findproperty.api.bean.NHCollectRequest;
import com.valnetia.findproperty.api.bean.NHCollectedBean;
import com.valnetia.findproperty.api.bean.NHDetailBean;
import com.valnetia.findproperty.api.bean.NHGoldStaffBean;
import com.valnetia.findproperty.api.bean.NHGoodStaffListBean;
import com.valnetia.findproperty.api.bean.NHHouseModelDetailBean;
import com.valnetia.findproperty.api.bean.NHHouseModelListItemBean;
import com.valnetia.findproperty.api.bean.NHImageListBean;
import com.valnetia.findproperty.api.bean.NHLikedBean;
import com.valnetia.findproperty.api.bean.NHLikedCommentRequest;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHMapScopeBean;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHPrintFootRequest;
import com.valnetia.findproperty.api.bean.NHProectStaffListBean;
import com.valnetia.findproperty.api.bean.NHProjectActiveBean;
import com.valnetia.findproperty.api.bean.NHProjectCommentBean;
import com.valnetia.findproperty.api.bean.NHProjectFootBean;
import com.valnetia.findproperty.api.bean.NHProjectMapBean;
import com.valnetia.findproperty.api.bean.NHProjectMsgBean;
import com.valnetia.findproperty.api.bean.NHRaillineBean;
import com.valnetia.findproperty.api.bean.NHRailwayBean;
import com.valnetia.findproperty.api.bean.NHRecommentProject;
import com.valnetia.findproperty.api.bean.NHSMSRequest;
import com.valnetia.findproperty.api.bean.NHScopeBean;
import com.valnetia.findproperty.api.bean.NHSearchConfigBean;
import com.valnetia.findproperty.api.bean.NHSubscribeRequest;
import com.valnetia.findproperty.api.bean.NHTipBean;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.bean.PromotionListbean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface NewHouseService {

    /**
     * The converter serializes the NHListRequest into the body, and results come back as
     * NHListItemBean entries inside NHlpListBean.
     */
    @POST("query/project/search?source=mobile")
    Observable<NHObjectResponse<NHlpListBean<NHListItemBean>>> searchProjects(@Body NHListRequest request);

    @GET("query/project/detail?source=mobile")
    Observable<NHObjectResponse<NHDetailBean>> getProjectDetail(@Query("projectId")String projectId);

    @GET("query/project/images?source=mobile")
    Observable<NHObjectResponse<NHImageListBean>> getProjectImages(@Query("projectId")String projectId);

    /**
     * Unlike the detail and images calls, this one adds no source=mobile.
     */
    @GET("query/project/staff")
    Observable<NHObjectResponse<NHBestStaffBean>> getProjectStaff(@Query("projectId")String projectId);

    /**
     * Returns a list of NHHouseModelListItemBean, while getHouseModelInfo below fetches one model
     * by houseModelId.
     */
    @GET("query/houseModel/list?source=mobile")
    Observable<NHListResponse<NHHouseModelListItemBean>> getHouseModelList(@Query("projectId")String projectId);

    @GET("query/activity/list")
    Observable<NHObjectResponse<NHProjectActiveBean>> getActivityList(@QueryMap Map<String,String> params);

    @GET("query/houseModel/info?source=mobile")
    Observable<NHObjectResponse<NHHouseModelDetailBean>> getHouseModelInfo(@Query("houseModelId")String houseModelId);

    @GET("query/project/followup")
    Observable<NHObjectResponse<NHProjectMsgBean>> getFollowUps(@QueryMap Map<String,String> params);

    /**
     * The payload is a plain String rather than a bean.
     */
    @GET("foundation/staff400/index")
    Observable<NHObjectResponse<String>> getStaffByNo(@Query("staffNo") String staffNo);

    @GET("query/project/promotion")
    Observable<NHObjectResponse<PromotionListbean>> getProjectPromotions(@QueryMap Map<String,String> params);

    /**
     * Items are NHScopeBean.DistrictsBean, the type nested in NHScopeBean.
     */
    @GET("query/district/promotion")
    Observable<NHListResponse<NHScopeBean.DistrictsBean>> getDistrictPromotions(@Query("type")String type);

    @GET("query/project/comment?source=mobile")
    Observable<NHObjectResponse<NHProjectCommentBean>> getProjectComments(@QueryMap Map<String,String> params);

    @GET("query/project/recommend?source=mobile")
    Observable<NHObjectResponse<NHRecommentProject>> getRecommendedProjects(@QueryMap Map<String,String> params);

    @GET("query/project/distric?source=mobile")
    Observable<NHListResponse<NHProjectMapBean>> getDistrictProjectMap(@Query("code")String code);

    @GET("query/staff/projectStaffList")
    Observable<NHObjectResponse<NHProectStaffListBean>> getProjectStaffList(@QueryMap Map<String,String> params);

    @GET("query/staff/goldStaffList")
    Observable<NHObjectResponse<NHGoldStaffBean>> getGoldStaffList(@QueryMap Map<String,String> params);

    /**
     * Same path as getGoldStaffList; only the type the response is converted into,
     * NHGoodStaffListBean, differs.
     */
    @GET("query/staff/goldStaffList")
    Observable<NHObjectResponse<NHGoodStaffListBean>> getGoodStaffList(@QueryMap Map<String,String> params);

    @GET("query/record/projectBarrage")
    Observable<NHObjectResponse<NHBarrageBean>> getProjectBarrages(@QueryMap Map<String,String> params);

    @GET("query/user/collect/list?source=mobile")
    Observable<NHObjectResponse<NHCollectListBean>> getCollectList(@QueryMap Map<String,String> params);

    @GET("query/user/footprint/list?source=mobile")
    Observable<NHObjectResponse<NHProjectFootBean>> getFootprintList(@QueryMap Map<String,String> params);

    /**
     * No parameters are sent beyond the path.
     */
    @GET("query/railline/get")
    Observable<NHListResponse<NHRaillineBean>> getRailLines();

    @GET("query/district/get")
    Observable<NHListResponse<NHScopeBean>> getDistricts();

    @GET("query/railline/railway/{raillineId}")
    Observable<NHListResponse<NHRailwayBean>> getRailwayByLine(@Path("raillineId") String raillineId);

    @GET("query/config/get")
    Observable<NHListResponse<NHSearchConfigBean>> getSearchConfig();

    /**
     * The payload is declared as Object, so no bean type is bound to it; the same holds for
     * collectProject, addFootprint and sendVerificationCode.
     */
    @POST("manage/user/subscribe/app")
    Observable<NHObjectResponse<Object>> subscribeProject(@Body NHSubscribeRequest request);

    @POST("manage/user/collect")
    Observable<NHObjectResponse<Object>> collectProject(@Body NHCollectRequest request);

    @GET("query/user/isCollect")
    Observable<NHObjectResponse<NHCollectedBean>> isCollected(@QueryMap Map<String,String> params);

    @POST("manage/user/footprint/add")
    Observable<NHObjectResponse<Object>> addFootprint(@Body NHPrintFootRequest request);

    @POST("foundation/sms/sendVCode")
    Observable<NHObjectResponse<Object>> sendVerificationCode(@Body NHSMSRequest request);

    @GET("query/project/map")
    Observable<NHListResponse<NHMapScopeBean>> getProjectMap();

    /**
     * Returns the same NHListItemBean entries as searchProjects, but as a bare List inside
     * NHObjectResponse instead of an NHlpListBean.
     */
    @POST("query/project/searchByArea")
    Observable<NHObjectResponse<List<NHListItemBean>>> searchProjectsByArea(@Body NHAreaRequestBean request);

    @FormUrlEncoded
    @POST("query/project/tips")
    Observable<NHListResponse<NHTipBean>> getProjectTips(@FieldMap Map<String,String> params);

    /**
     * NHObjectResponse is used without a type argument, so this declaration does not fix the
     * payload's type.
     */
    @GET("foundation/vr/info")
    Observable<NHObjectResponse> getVrInfo(@QueryMap Map<String,String> params);

    /**
     * Unlike the other manage/user POSTs, the reply is typed as NHLikedBean.
     */
    @POST("manage/user/liked")
    Observable<NHObjectResponse<NHLikedBean>> likeComment(@Body NHLikedCommentRequest request);

    /**
     * Sale status text of a project (added for the facade's getProjectStatus).
     */
    @GET("query/project/status")
    Observable<NHObjectResponse<String>> getProjectStatus(@Query("projectId") String projectId);
}
