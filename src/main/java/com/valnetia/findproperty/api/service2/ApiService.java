/*
 * Declares the app's HTTP endpoints as one Retrofit interface: Retrofit generates the
 * implementation, and each method builds one request from its annotations and arguments. Most
 * paths are relative and resolve against the Retrofit instance's base URL, while some methods
 * carry absolute URLs for other hosts. Arguments travel as query pairs, form fields, JSON bodies,
 * multipart parts, path segments or a whole URL. Responses are decoded into several envelope types
 * (ApiResponse, BaseResult, BaseSingleResult, CmBase results, BaseBusiwzResponse, BaseFoundBean)
 * or into bare beans. The interface holds no state and its calls are independent: each Observable
 * sends its request only when subscribed, and the one Call-based method sends only when executed
 * or enqueued.
 */
package com.valnetia.findproperty.api.service2;

import com.valnetia.findproperty.api.bean.ActiveImageItemBo;
import com.valnetia.findproperty.api.bean.AdvertBo;
import com.valnetia.findproperty.api.bean.ApartmentBo;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.AppAdBo;
import com.valnetia.findproperty.api.bean.AppUpdateBo;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.BaseFoundBean;
import com.valnetia.findproperty.api.bean.BatchCollectRequest;
import com.valnetia.findproperty.api.bean.BookingRequestBean;
import com.valnetia.findproperty.api.bean.BrowseHouseResultBean;
import com.valnetia.findproperty.api.bean.BuildingNumBean;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.CheckPhoneCanGetMessageBean;
import com.valnetia.findproperty.api.bean.CollectionRequestBean;
import com.valnetia.findproperty.api.bean.CompareEstateBo;
import com.valnetia.findproperty.api.bean.CompareHouseDetailBo;
import com.valnetia.findproperty.api.bean.CounterBHouseRequestBean;
import com.valnetia.findproperty.api.bean.DealVillageData;
import com.valnetia.findproperty.api.bean.DeputeBean;
import com.valnetia.findproperty.api.bean.DestroyRequestBean;
import com.valnetia.findproperty.api.bean.Discount;
import com.valnetia.findproperty.api.bean.ElcHomeBean;
import com.valnetia.findproperty.api.bean.ElectronicBean;
import com.valnetia.findproperty.api.bean.EntrustPostActiveBo;
import com.valnetia.findproperty.api.bean.EstateBindingBean;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.EstateDealPriceBo;
import com.valnetia.findproperty.api.bean.EstateMapRequest;
import com.valnetia.findproperty.api.bean.EvaluationPostBo;
import com.valnetia.findproperty.api.bean.ExerciseListBo;
import com.valnetia.findproperty.api.bean.FirstOpenBean;
import com.valnetia.findproperty.api.bean.FoundAdImageList;
import com.valnetia.findproperty.api.bean.FoundHotSearchBean;
import com.valnetia.findproperty.api.bean.FoundListBean;
import com.valnetia.findproperty.api.bean.GscopeDealPriceBo;
import com.valnetia.findproperty.api.bean.HistoryHouseRequestBean;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HomeDealDataBean;
import com.valnetia.findproperty.api.bean.HomePostRequestBean;
import com.valnetia.findproperty.api.bean.HomeStaffBean;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.bean.HouseImageBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.HouseTradInfoBean;
import com.valnetia.findproperty.api.bean.HousedetailShareNumBean;
import com.valnetia.findproperty.api.bean.ImageUploadBean;
import com.valnetia.findproperty.api.bean.InfoExchangeBean;
import com.valnetia.findproperty.api.bean.InsertCompareBean;
import com.valnetia.findproperty.api.bean.InsertIntentionsRequest;
import com.valnetia.findproperty.api.bean.InsertLookPlanNewPropRequest;
import com.valnetia.findproperty.api.bean.InsertUserLoginBean;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.LongWebUrlBean;
import com.valnetia.findproperty.api.bean.LookAboutBean;
import com.valnetia.findproperty.api.bean.LookAboutNumBo;
import com.valnetia.findproperty.api.bean.LookListDeleteRequest;
import com.valnetia.findproperty.api.bean.MessageRecordBean;
import com.valnetia.findproperty.api.bean.MultiMessageBean;
import com.valnetia.findproperty.api.bean.MyEntrustBo;
import com.valnetia.findproperty.api.bean.NearbyVillage;
import com.valnetia.findproperty.api.bean.NewAdvertBean;
import com.valnetia.findproperty.api.bean.NewHouseDetail;
import com.valnetia.findproperty.api.bean.NewHouseImageBo;
import com.valnetia.findproperty.api.bean.NewHouseListBo;
import com.valnetia.findproperty.api.bean.NewHouseMapDetail;
import com.valnetia.findproperty.api.bean.NewHouseStaffCar;
import com.valnetia.findproperty.api.bean.NewSearchHotBean;
import com.valnetia.findproperty.api.bean.NewStaffBo;
import com.valnetia.findproperty.api.bean.NewUserAdvBean;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.api.bean.NoPushPostBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.PriceExchangeBean;
import com.valnetia.findproperty.api.bean.PushPostBean;
import com.valnetia.findproperty.api.bean.QueryEvaluationBean;
import com.valnetia.findproperty.api.bean.RegionPostBo;
import com.valnetia.findproperty.api.bean.RemarkDetailBo;
import com.valnetia.findproperty.api.bean.SaveIntentionRequest;
import com.valnetia.findproperty.api.bean.SaveNewIntentionRequest;
import com.valnetia.findproperty.api.bean.SchoolBo;
import com.valnetia.findproperty.api.bean.SchoolInfoByEstate;
import com.valnetia.findproperty.api.bean.SearchData;
import com.valnetia.findproperty.api.bean.SendAppointmentRequest;
import com.valnetia.findproperty.api.bean.SeoHotModelResponse;
import com.valnetia.findproperty.api.bean.SessiongResponseBo;
import com.valnetia.findproperty.api.bean.ShareByDetailRequestBean;
import com.valnetia.findproperty.api.bean.ShareHousedetailNumRequestBean;
import com.valnetia.findproperty.api.bean.StaffComment;
import com.valnetia.findproperty.api.bean.StaffDetailBo;
import com.valnetia.findproperty.api.bean.StaffDetails;
import com.valnetia.findproperty.api.bean.StaffDynamics;
import com.valnetia.findproperty.api.bean.StaffEvaluation;
import com.valnetia.findproperty.api.bean.StaffLicense;
import com.valnetia.findproperty.api.bean.StoreBo;
import com.valnetia.findproperty.api.bean.SubscribeBean;
import com.valnetia.findproperty.api.bean.SystemMessageRequestBean;
import com.valnetia.findproperty.api.bean.TagModelResponse;
import com.valnetia.findproperty.api.bean.TalkWordsResponse;
import com.valnetia.findproperty.api.bean.TradeEventResponse;
import com.valnetia.findproperty.api.bean.UserEvaluationBean;
import com.valnetia.findproperty.api.bean.UserHouseHistoryBean;
import com.valnetia.findproperty.api.bean.UserVisitorBean;
import com.valnetia.findproperty.api.bean.VillageRank;
import com.valnetia.findproperty.api.bean.VillageRankListBean;
import com.valnetia.findproperty.api.bean.VrStaff;
import com.valnetia.findproperty.api.bean.WaitLookPlanBo;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.entity.bean.BookingBean;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.BusiwzForEst;
import com.valnetia.findproperty.entity.bean.BusiwzResponseBean;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.CmBaseSingleResult;
import com.valnetia.findproperty.entity.bean.CmListStaffBean;
import com.valnetia.findproperty.entity.bean.CollectInfoChangeBean;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.entity.bean.CommentListBean;
import com.valnetia.findproperty.entity.bean.Commercial;
import com.valnetia.findproperty.entity.bean.ComplainRequestBean;
import com.valnetia.findproperty.entity.bean.ConsultFormBean;
import com.valnetia.findproperty.entity.bean.GScopeBean;
import com.valnetia.findproperty.entity.bean.HomeCountBean;
import com.valnetia.findproperty.entity.bean.NewCollectionBean;
import com.valnetia.findproperty.entity.bean.NewFootBean;
import com.valnetia.findproperty.entity.bean.NewHouseGScope;
import com.valnetia.findproperty.entity.bean.NewPropInfosBean;
import com.valnetia.findproperty.entity.bean.QQUserBean;
import com.valnetia.findproperty.entity.bean.QuestRequestBean;
import com.valnetia.findproperty.entity.bean.QuestResponseBean;
import com.valnetia.findproperty.entity.bean.ShopsOffices;
import com.valnetia.findproperty.entity.bean.SinaUserInfoBean;
import com.valnetia.findproperty.entity.bean.StaffByBusiwzRequestBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.bean.SystemMessageBean;
import com.valnetia.findproperty.entity.bean.TokenRequestBean;
import com.valnetia.findproperty.entity.bean.UserImageBean;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.bean.UserIntentionDataBean;
import com.valnetia.findproperty.entity.bean.UserToken;
import com.valnetia.findproperty.entity.bean.WXTokenBean;
import com.valnetia.findproperty.entity.bean.WxUserBean;
import com.valnetia.findproperty.entity.result.BaseLoginResult;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.entity.result.CmBaseResult;
import com.valnetia.findproperty.entity.ui.DeputePushBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Callers obtain an instance from Retrofit.create. Several endpoints appear more than once with a
 * different argument style (query map, form fields or JSON body) or a different result type, so
 * pick the declaration whose shape matches the caller's data.
 */
public interface ApiService {

    /**
     * 查找经纪人
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("SearchStaffRequest")
    Observable<BaseResult<StaffListBean>> searchStaff(@QueryMap(encoded = true) Map<String, Object> params);

    /**
     * The Content-Type header is added to this GET even though it has no body. encoded = true
     * means the map's keys and values go into the URL exactly as given, so the caller must
     * percent-encode them first; Retrofit rejects a map that holds a null key or value.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("GetSessionRecordRequest")
    Observable<ApiResponse<SessiongResponseBo>> getSessionRecord(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 发现列表
     */
    @GET("https://www.estate-portal.example/baike/api/app_fx")
    Observable<BaseFoundBean<FoundListBean>> getFoundList(@Query("page") int pageIndex);

    /**
     * 地铁沿线
     */
    @GET("GetRailWayEstatesRequest")
    Observable<ApiResponse<List<EstateBo>>> getRailWayEstates(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 新房地图
     */
    @GET("NewPropExtInfoMapSearchRequest?startIndex=0&length=1000")
    Observable<ApiResponse<List<NewHouseMapDetail>>> getNewHouseMapDetails(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 新房列表
     */
    @GET("NewPropExtInfoSearchRequest")
    Observable<ApiResponse<List<NewHouseListBo>>> searchNewHouses(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 房源详情
     */
    @GET("GetPostRequest")
    Observable<ApiResponse<HouseDetailBo>> getHouseDetail(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 楼盘详情
     */
    @GET("GetEstateRequest")
    Observable<ApiResponse<EstateBo>> getEstate(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The query-map form of GetSchoolInfoUpdateRequest. getSchoolInfoUpdate posts to the same path
     * with a JSON HouseRequestBean, and both decode into SchoolBo.
     */
    @GET("GetSchoolInfoUpdateRequest")
    Observable<ApiResponse<SchoolBo>> getSchoolInfo(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 活动列表
     */
    @GET("BookingActivitySearchRequest")
    Observable<ApiResponse<List<ExerciseListBo>>> searchExercises(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The caller supplies all query pairs as pre-encoded strings; the result is a list, which may
     * be empty when the server finds no images.
     */
    @GET("NewPropImgRequest")
    Observable<ApiResponse<List<NewHouseImageBo>>> getNewHouseImages(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 所在商圈楼盘成交均价历史
     */
    @GET("GetGScopeDealAvgPriceHistoryRequest")
    Observable<ApiResponse<List<GscopeDealPriceBo>>> getGScopeDealPriceHistory(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 成交均价历史
     */
    @GET("GetEstateDealAvgPriceHistoryRequest")
    Observable<ApiResponse<List<EstateDealPriceBo>>> getEstateDealPriceHistory(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * 附近小区
     */
    @GET("GetNearbyEstatesRequest")
    Observable<ApiResponse<List<NearbyVillage>>> getNearbyEstates(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * This GET sends a single WinningRecordID query pair; Retrofit leaves the pair out when the
     * argument is null, so the server would receive no id at all.
     */
    @GET("UpdateShareStateRequest")
    Observable<ApiResponse<Boolean>> updateShareState(@Query("WinningRecordID") String WinningRecordID);

    /**
     * The relative path Staff is shared with getStaffDetailList, which sends a free query map and
     * decodes into CmBaseResult. This variant sends only staffNo and expects the single-item
     * CmBaseSingleResult envelope.
     */
    @GET("Staff")
    Observable<CmBaseSingleResult<CmListStaffBean>> getStaffByNo(@Query("staffNo") String staffNo);

    /**
     * 获取优惠入口
     */
    @GET("GetPreferentialMenuRequest")
    Observable<ApiResponse<String>> getPreferentialMenu(@Query("groupType") String groupType);

    /**
     * Role=1 is fixed in the path's query string, and the argument, though named Role, is sent as
     * the EstExtId pair, so a request looks like NewPropStaffRequest?Role=1&EstExtId=value.
     */
    @GET("NewPropStaffRequest?Role=1")
    Observable<ApiResponse<List<NewStaffBo>>> getNewHouseStaff(@Query("EstExtId") String Role);

    /**
     * 预约看房
     */
    @FormUrlEncoded
    @POST("InsertLookListPlanRequest")
    Observable<ApiResponse<Integer>> insertLookListPlan(@FieldMap Map<String, String> map);

    /**
     * Takes one EstateCode and returns a list of NewVillageStaffBo, which may be empty.
     * getSeniorStaffByEstate takes the same key but returns a single StaffDetailBo.
     */
    @GET("GetMessageStaffToEstateRequest")
    Observable<ApiResponse<List<NewVillageStaffBo>>> getMessageStaffToEstate(@Query("EstateCode") String EstateCode);

    /**
     * 获取委托信息列表
     */
    @GET("EntrustInfoListV3Request?CityCode=021&IsDel=false")
    Observable<ApiResponse<List<MyEntrustBo>>> getEntrustList(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 根据小区Id,获得小区信息
     */
    @GET("NewPropInfosRequest?startIndex=0&length=1")
    Observable<ApiResponse<List<NewPropInfosBean>>> getNewPropInfos(@Query("EstExtId") String EstateCode);

    /**
     * 委托列表更新
     */
    @FormUrlEncoded
    @POST("UpdateEntrustStutasV3Request")
    Observable<ApiResponse<Integer>> updateEntrustStatus(@FieldMap() Map<String, String> params);

    /**
     * Looks up by StaffNo through StaffRequest and wraps the same StaffListBean in ApiResponse,
     * whereas searchStaff reaches SearchStaffRequest with a query map and wraps it in BaseResult.
     */
    @GET("StaffRequest")
    Observable<ApiResponse<StaffListBean>> getStaff(@Query("StaffNo") String StaffNo);

    /**
     * 发看房建议接口
     */
    @FormUrlEncoded
    @POST("OrderLookForCommentRequest")
    Observable<ApiResponse<Integer>> submitLookForComment(@FieldMap() Map<String, String> map);

    /**
     * 新学校列表
     */
    @GET("GetSchoolInfosRequest?PageIndex=1&PageCount=10000&IsLoadData=false")
    Observable<ApiResponse<List<SchoolBo>>> getSchoolInfosByRegion(@Query("regionId") String regionId);

    @FormUrlEncoded
    @POST("InsertUserBookingRequest")
    Observable<ApiResponse<Integer>> insertUserBooking(@FieldMap() Map<String, String> map);

    /**
     * Keyed by EstExtId, the same query name that getNewPropInfos and getApartmentTypes use, so
     * one id from a new-house list can feed all three calls.
     */
    @GET("NewPropExtInfoRequest")
    Observable<ApiResponse<NewHouseDetail>> getNewHouseDetail(@Query("EstExtId") String EstExtId);

    /**
     * 更改意向标题
     */
    @GET("UpdateIntentionTitleRequest")
    Observable<ApiResponse<Boolean>> updateIntentionTitle(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * Returns the layout list for the new-house project whose EstExtId is given; the list may be
     * empty.
     */
    @GET("HouseTypesRequest")
    Observable<ApiResponse<List<ApartmentBo>>> getApartmentTypes(@Query("EstExtId") String EstExtId);

    /**
     * CityCode is fixed in the path. Retrofit appends map entries after it and does not replace
     * it, so a CityCode key in the map would send a second CityCode pair.
     */
    @GET("GetIntentionForHomeRequest?CityCode=021")
    Observable<ApiResponse<List<IntentionBo>>> getHomeIntentions(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * StartIndex, Length and UsedActIds are fixed in the path, so the caller controls only ActIds
     * and passes all ids as one string value.
     */
    @GET("BookingActivitySearchRequest?StartIndex=0&Length=1000&UsedActIds=1")
    Observable<ApiResponse<List<ExerciseListBo>>> searchExercisesByIds(@Query("ActIds") String ActIds);

    /**
     * Unlike most query maps here, this one is not marked encoded, so Retrofit percent-encodes
     * each key and value before sending.
     */
    @GET("GetIsPostToStaffRequest")
    Observable<ApiResponse<String>> getIsPostToStaff(@QueryMap Map<String, String> map);

    /**
     * 首席专家
     */
    @GET("GetSeniorStaffToEstateRequest")
    Observable<ApiResponse<StaffDetailBo>> getSeniorStaffByEstate(@Query("EstateCode") String EstateCode);


    /**
     * 收藏变更信息列表
     */
    @GET("CollectInfoChangeListRequest")
    Observable<BaseResult<CollectInfoChangeBean>> getCollectInfoChanges (@QueryMap(encoded = true) Map<String, String> map);

    /**
     * Same endpoint as getHomeIntentions, but with PageCount=1 fixed beside CityCode, so only the
     * user id varies and the server is asked for a single page.
     */
    @GET("GetIntentionForHomeRequest?CityCode=021&PageCount=1")
    Observable<ApiResponse<List<IntentionBo>>> getUserIntentions(@Query("userId") String userId);

    /**
     * GetMultiplePostRequest is also declared as getCompareHouseDetails. The server answer is the
     * same; only the bean the list is decoded into differs (HouseBo here, CompareHouseDetailBo
     * there).
     */
    @GET("GetMultiplePostRequest")
    Observable<ApiResponse<List<HouseBo>>> getMultiplePosts(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 添加收藏
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("InsertCollectInfoRequestBatch")
    Observable<ApiResponse<Integer>> batchInsertCollect(@Body BatchCollectRequest request);

    /**
     * No Content-Type header is declared, so the JSON body carries whatever media type the
     * configured converter assigns. updateHouseOwnerBooking sends the same bean to the update
     * endpoint.
     */
    @POST("HouseOwnerExplBookingRequest")
    Observable<ApiResponse<String>> submitHouseOwnerBooking(@Body BookingRequestBean bean);

    /**
     * 插入关注
     */
    @POST("InsertCollectInfoRequest")
    Observable<ApiResponse<Long>> insertCollect(@Body CollectionRequestBean bean);

    /**
     * 用户看房历史房源请求
     */
    @POST("https://gateway.estate-portal.example/fpi/MapFindCustomer/BrowseHouse")
    Observable<BrowseHouseResultBean> browseHouse(@Body CounterBHouseRequestBean counterBHouseRequest);

    /**
     * 注销账号 -- 提交注销申请请求
     */
    @POST("UserDestoryByPhoneApplyRequest")
    Observable<ApiResponse<String>> applyAccountDestroy(@Body DestroyRequestBean request);

    /**
     * 长委托信息绑定
     */
    @POST("OffLineEntrustBindRequest")
    Observable<ApiResponse<Boolean>> bindOffLineEntrust(@Body EstateBindingBean request);

    /**
     * The map request goes as a JSON body, and the declared Content-Type header sets that body's
     * media type. The result is a flat list of EstateBo.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("GetEstatePostAggRequest")
    Observable<ApiResponse<List<EstateBo>>> getEstatePostAgg(@Body EstateMapRequest request);

    /**
     * 用户评价房源
     */
    @POST("AddUserEvaluationRequest")
    Observable<ApiResponse> addUserEvaluation(@Body EvaluationPostBo requestBean);

    /**
     * 保存用户首次打开数据
     */
    @POST("FirstOpenRecordRequest")
    Observable<ApiResponse<Boolean>> recordFirstOpen(@Body FirstOpenBean requestBean);

    /**
     * 用户看房历史房源请求
     */
    @POST("UserHouseHistoryRequest")
    Observable<ApiResponse<List<UserHouseHistoryBean>>> getUserHouseHistory(@Body HistoryHouseRequestBean request);

    /**
     * Posts a HomePostRequestBean as JSON. getGeoPostsByLocation reaches the same path by GET with
     * only a latitude and longitude and a fixed Round=3000.
     */
    @POST("GetGeoPostsRequest")
    Observable<ApiResponse<List<HouseBo>>> getGeoPosts(@Body HomePostRequestBean homePostRequestBean);

    /**
     * 顾问优质业主推荐通道
     */
    @POST("HouseOwnerRecommendRequest")
    Observable<ApiResponse<String>> submitHouseOwnerRecommend(@Body InfoExchangeBean request);

    /**
     * 房源对比历史存储接口
     */
    @POST("InsertComparePostHistoryRequest")
    Observable<ApiResponse<Integer>> insertComparePostHistory(@Body InsertCompareBean request);

    /**
     * 保存自己的意向
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("SaveClientIntentionRequest")
    Observable<ApiResponse<Long>> saveClientIntention(@Body InsertIntentionsRequest request);

    /**
     * 新房预约的post提交
     */
    @POST("InsertLookPlanNewPropRequest")
    Observable<ApiResponse<Long>> insertLookPlanNewProp(@Body InsertLookPlanNewPropRequest request);

    /**
     * app端用户登录保存登陆信息
     */
    @POST("InsertUserLoginHistoryRequest")
    Observable<ApiResponse<Integer>> insertUserLoginHistory(@Body InsertUserLoginBean request);

    /**
     * 批量删除预约
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("DeleteLookListRequest")
    Observable<ApiResponse<Integer>> deleteLookList(@Body LookListDeleteRequest request);

    /**
     * 更新消息状态记录
     */
    @POST("MessageRecordUpdateRequest")
    Observable<ApiResponse<Integer>> updateMessageRecord(@Body MessageRecordBean request);

    /**
     * 更新多条消息状态记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("MultiMessageRecordUpdateRequest")
    Observable<ApiResponse<String>> updateMultiMessageRecord(@Body MultiMessageBean request);

    /**
     * 新增价格变更记录
     */
    @POST("HouseOwnerPriceUpdateRequest")
    Observable<ApiResponse<String>> updateHouseOwnerPrice(@Body PriceExchangeBean request);

    /**
     * 保存自己的意向
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("SaveClientIntentionRequest")
    Observable<ApiResponse<Long>> saveIntention(@Body SaveIntentionRequest request);

    /**
     * 保存自己的意向
     */
    @POST("SaveFFangClientIntentionRequest")
    Observable<ApiResponse<Long>> saveNewIntention(@Body SaveNewIntentionRequest request);

    /**
     * The appointment request is serialized to JSON under the declared Content-Type, and the
     * Integer result is returned inside the usual ApiResponse envelope.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("SendAppointmentNewRequest")
    Observable<ApiResponse<Integer>> sendAppointment(@Body SendAppointmentRequest request);

    /**
     * Posts a ShareByDetailRequestBean as JSON; only a Boolean comes back inside ApiResponse.
     */
    @POST("KdbSetShareByDetailRequest")
    Observable<ApiResponse<Boolean>> setShareByDetail(@Body ShareByDetailRequestBean request);


    /**
     * 房源详情顾问名片数据获取
     */
    @POST("KdbGetCardRequest")
    Observable<ApiResponse<HousedetailShareNumBean>> getHouseDetailShareCard(@Body ShareHousedetailNumRequestBean request);

    /**
     * 获取系统消息
     */
    @POST("SystemMessageRequestV3")
    Observable<ApiResponse<List<SystemMessageBean>>> getSystemMessages(@Body SystemMessageRequestBean request);

    /**
     * The absolute URL overrides the base URL. BaseBusiwzResponse<Object> leaves the payload
     * untyped, so callers can read the envelope but get no typed data.
     */
    @POST("https://gateway.estate-portal.example/bpi/adviser/add")
    Observable<BaseBusiwzResponse<Object>> addBusiwzAdviser(@Body BusiwzCounterRequestBean request);

    /**
     * Posts a ComplainRequestBean as JSON and receives a String inside ApiResponse.
     */
    @POST("ComplainStaffRequest")
    Observable<ApiResponse<String>> complainStaff(@Body ComplainRequestBean request);

    /**
     * 提交反馈信息接口
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("FeedBackConsultMessageUpdateRequest")
    Observable<ApiResponse<Integer>> updateConsultMessageFeedback(@Body ConsultFormBean request);

    /**
     * post Quest
     */
    @POST("https://gateway.estate-portal.example/bpi/quest")
    Observable<BaseBusiwzResponse<QuestResponseBean>> submitQuest(@Body QuestRequestBean request);

    /**
     * 获取担当顾问信息
     */
    @POST("https://gateway.estate-portal.example/bpi/adviser/get")
    Observable<BaseBusiwzResponse<BusiwzStaff>> getBusiwzAdviser(@Body StaffByBusiwzRequestBean request);

    /**
     * 账号续期
     */
    @POST("UserTokenRenewalRequest")
    Observable<ApiResponse<UserToken>> renewUserToken(@Body TokenRequestBean request);

    /**
     * 推送委托信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("EntrustRequest")
    Observable<ApiResponse<Integer>> pushEntrust(@Body DeputePushBean request);

    @Multipart
    @POST("FilesRequest")
    Observable<ApiResponse<ImageUploadBean>> uploadImage(@Part MultipartBody.Part file);

    /**
     * 获取业务战区信息
     */
    @GET("GetAgencyAreaInfoByAdsNoRequest")
    Observable<ApiResponse<BusiwzResponseBean>> getAgencyAreaInfoByAdsNo(@Query("AdsNo") String AdsNo);

    /**
     * Same endpoint as getSaleCmsActivity, which fixes IdentityType=Sale. This one takes a free
     * map of query parameters; both parse the answer into HomeBuyHouseBean.
     */
    @GET("GetCMSActivityForAppRequest")
    Observable<ApiResponse<HomeBuyHouseBean>> getCmsActivity(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 获取Vr看房引导服务
     */
    @GET("StaffSortByCuntCodeRequest")
    Observable<ApiResponse<VrStaff>> getVrStaffByCunt(@Query("cuntcode") String cuntcode);

    /**
     * 获取百科帖子列表
     */
    @GET("GetCMSEncyclopediaForAppRequest")
    Observable<ApiResponse<HomeBuyHouseBean>> getCmsEncyclopedia(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * Sends a single Token query pair and gets a phone value back as a String; a null token drops
     * the pair from the URL.
     */
    @GET("TokenToPhoneRequest")
    Observable<ApiResponse<String>> getPhoneByToken(@Query("Token") String Token);

    /**
     * 区域成交量数据
     */
    @GET("GetGScopeNetDealAvgByCTMRequest")
    Observable<ApiResponse<HomeDealDataBean>> getGScopeNetDealData(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 热点模块接口
     */
    @GET("CMSSeoHotModelRequest")
    Observable<ApiResponse<List<NewSearchHotBean>>> getSeoHotModels(@Query("Type") String Type);

    /**
     * 区域挂牌量数据
     */
    @GET("GetListedDataRequest")
    Observable<ApiResponse<HomeDealDataBean>> getListedData(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 获取业主房源
     */
    @GET("GetHouseOnwerProprietorPropertyRequest")
    Observable<ApiResponse<List<OwnerPostBo>>> getOwnerProperties(@QueryMap(encoded = true) Map<String, String> AgencyKey);

    /**
     * 获取长链接地址
     */
    @GET("GetLongLinkRequest")
    Observable<ApiResponse<LongWebUrlBean>> getLongLinkUrl(@Query("Code") String code);

    /**
     * 获取房源详情
     */
    @GET("GetHouseOnwerEstateDetailRequest")
    Observable<ApiResponse<OwnerPostBo>> getOwnerEstateDetail(@QueryMap(encoded = true) Map<String, String> AgencyKey);

    /**
     * An absolute URL that overrides the base URL. The adsno argument replaces {adsno} in the path
     * and is percent-encoded by default, while guestType=seller stays fixed. A null adsno makes
     * Retrofit throw.
     */
    @GET("http://trade.estate-portal.example/trade-api/api/v1/guest/cases/{adsno}/workflows?guestType=seller")
    Observable<TradeEventResponse> getTradeWorkflows(@Path("adsno") String adsno);

    /**
     * 获取出售数据动态信息
     */
    @GET("GetSimpleEntrustDynamicsDataRequest")
    Observable<ApiResponse<List<EntrustPostActiveBo>>> getSimpleEntrustDynamics(@QueryMap(encoded = true) Map<String, String> AgencyKey);

    /**
     * 获取委托数据动态信息
     */
    @GET("GetAgencyDynamicsDataRequest")
    Observable<ApiResponse<List<EntrustPostActiveBo>>> getAgencyDynamics(@QueryMap(encoded = true) Map<String, String> AgencyKey);

    /**
     * 检测业主认领已认领记录
     */
    @GET("HouseOwnerCheckSubmitStatueRequest")
    Observable<ApiResponse<String>> checkHouseOwnerSubmitStatus(@QueryMap(encoded = true) Map<String, String> AgencyKey);

    /**
     * Takes no arguments, so every call sends the identical request and gets one AdvertBo back.
     */
    @GET("GetAppXuanFuAdvertRequest")
    Observable<ApiResponse<AdvertBo>> getXuanFuAdvert();

    /**
     * 获取房源备注
     */
    @GET("GetProprietorPropertyDetailMessageRequest")
    Observable<ApiResponse<RemarkDetailBo>> getProprietorPropertyDetailMessage(@QueryMap(encoded = true) Map<String, String> AgencyKey);

    /**
     * The map parameter is named AgencyKey, but every entry in it is sent as a pre-encoded query
     * pair, and a String comes back.
     */
    @GET("GetAgent400Request")
    Observable<ApiResponse<String>> getAgent400(@QueryMap(encoded = true) Map<String, String> AgencyKey);

    /**
     * Takes no arguments and returns the whole configuration list, which callers can use to build
     * intention choices.
     */
    @GET("UserIntentionConfigRequest")
    Observable<ApiResponse<List<UserIntentionDataBean>>> getUserIntentionConfig();

    /**
     * 获取所有商圈
     */
    @GET("GetAllGScopeRequest")
    Observable<ApiResponse<List<GScopeBean>>> getAllGScopes();

    /**
     * 查询排行分数
     */
    @GET("GetEstateRankRequest")
    Observable<ApiResponse<VillageRank>> getEstateRank(@Query("EstateCode") String EstateCode);

    /**
     * 返回当前城市的所有有楼盘的商圈信息
     */
    @GET("DistrictEstRequest")
    Observable<ApiResponse<List<NewHouseGScope>>> getDistrictEstates();

    /**
     * The absolute URL overrides the base URL, and the response is decoded straight into
     * NewHouseStaffCar with no ApiResponse envelope, so there is no shared status field to check.
     */
    @GET("https://gateway.estate-portal.example/api/house/staff_house_car")
    Observable<NewHouseStaffCar> getStaffHouseCar(@Query("house_no") String houseNo);

    /**
     * Takes no arguments; the result is the full SearchData list in one response, with no paging.
     */
    @GET("SearchDataRequest")
    Observable<ApiResponse<List<SearchData>>> getSearchData();

    /**
     * 新首页运营位
     */
    @GET("https://cms.estate-portal.example/api/mod_usercnt_adv")
    Observable<List<NewAdvertBean>> getUserCountAdverts(@Query("field_usercnt_advtype_value") String sType);

    /**
     * 获取地铁线路
     */
    @GET("GetRailLinesRequest")
    Observable<ApiResponse<List<RailLine>>> getRailLines();

    /**
     * 获取证书信息
     */
    @GET("https://api.estate-portal.example/gateway/support/employee/license")
    Observable<StaffLicense> getStaffLicense(@Query("staffno") String StaffNo);

    /**
     * 获取最新版本信息
     */
    @GET("GetAppVersionRequest")
    Observable<ApiResponse<AppUpdateBo>> getAppVersion();

    /**
     * Parameterless like getAppVersion and getXuanFuAdvert; the single AppAdBo comes back inside
     * ApiResponse.
     */
    @GET("GetAppAdvertRequest")
    Observable<ApiResponse<AppAdBo>> getAppAdvert();

    /**
     * 手机号是否可以获取验证码
     */
    @POST("VerifyQualifications")
    Observable<CheckPhoneCanGetMessageBean> verifyQualifications(@Body Map<String, Object> map);

    /**
     * 获取评价数据
     */
    @GET("UserEvaluationInfoRequest")
    Observable<ApiResponse<QueryEvaluationBean>> getUserEvaluationInfo(@Query("CommentId") String CommentId);


    /**
     * 获取房源交易详情
     */
    @GET("GetDealDataRequest")
    Observable<ApiResponse<List<HouseTradInfoBean>>> getDealData(@QueryMap() Map<String,String> mMap);


    /**
     * 获取当前楼盘排名
     */
    @GET("GetEstateHotScoreRequest")
    Observable<ApiResponse<List<VillageRankListBean>>> getEstateHotScores(@QueryMap() Map<String,String> map);

    /**
     * Returns a bare Long inside ApiResponse and takes no arguments. Callers compare this value
     * with one they have stored to decide whether cached data is stale.
     */
    @GET("GetVersion")
    Observable<ApiResponse<Long>> getVersion();

    /**
     * 获取用户推送房源列表
     */
    @FormUrlEncoded
    @POST("UserHouseRequest")
    Observable<ApiResponse<List<PushPostBean>>> getUserHouses(@FieldMap Map<String, String> map);

    /**
     * Returns the same HouseDetailBo as getHouseDetail, but is keyed by a single AdsNo instead of
     * a free query map.
     */
    @GET("GetPostByAdsNoRequest")
    Observable<ApiResponse<HouseDetailBo>> getHouseDetailByAdsNo(@Query("AdsNo") String adsNo);

    /**
     * All query pairs come from the pre-encoded map, and the result is a list of Commercial.
     */
    @GET("GetMultipleCommercialRequest")
    Observable<ApiResponse<List<Commercial>>> getMultipleCommercials(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 商铺写字楼列表
     */
    @GET("GetMultipleGspPostRequest")
    Observable<ApiResponse<List<ShopsOffices>>> getMultipleShopsOffices(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 删除系统消息
     */
    @FormUrlEncoded
    @POST("DeleteSystemMessageRequestV3")
    Observable<ApiResponse<Integer>> deleteSystemMessage(@Field("SystemMessageID") String id);


    /**
     * 获取收藏列表
     */
    @GET("CollectInfoListRequest")
    Observable<BaseResult<CollectionBean>> getCollectList(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 收藏新接口
     */
    @GET("NewCollectInfoRequest")
    Observable<BaseResult<NewCollectionBean>> getNewCollectList(@QueryMap(encoded = true) Map<String, String> map);


    /**
     * 获取用户访问历史----列表
     */
    @GET("UserVisitorHistoryRequest")
    Observable<ApiResponse<List<UserVisitorBean>>> getUserVisitorHistory(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 新的用户访问历史记录
     */
    @GET("NewUserVisitorHistoryRequest")
    Observable<ApiResponse<List<NewFootBean>>> getNewUserVisitorHistory(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 删除收藏变更信息
     */
    @FormUrlEncoded
    @POST("DelCollectInfoChangeRequest ")
    Observable<ApiResponse<Integer>> deleteCollectInfoChange(@Field("ID") String id);


    /**
     * 获取用户评价
     */
    @GET("GetUserEvaluationRequest")
    Observable<ApiResponse<List<UserEvaluationBean>>> getUserEvaluations(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 删除预约
     */
    @FormUrlEncoded
    @POST("DelUserBookingRequest")
    Observable<ApiResponse<Integer>> deleteUserBooking(@Field("BookingId") String id);

    /**
     * Uses the BaseResult envelope rather than ApiResponse. deleteUserBooking removes entries by
     * the BookingId these results carry.
     */
    @GET("UserBookingListRequest")
    Observable<BaseResult<BookingBean>> getUserBookings(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("UpdateUserInfo2Request")
    Observable<BaseSingleResult<UserInfoBean>> updateUserInfo(@FieldMap Map<String, String> map);

    /**
     * 根据UserId获取头像
     */
    @GET("UserImgRequest")
    Observable<BaseSingleResult<UserImageBean>> getUserImage(@Query("UserId") String UserId);

    /**
     * Fetches subscribed intentions with a pre-encoded query map and decodes them into
     * SubscribeBean.
     */
    @GET("IntentionRequest")
    Observable<ApiResponse<List<SubscribeBean>>> getSubscribeIntentions(@QueryMap(encoded = true) Map<String, String> map);


    /**
     * 获取我的收藏，我的足迹，优惠入口的Count
     */
    @GET("AppPassportHomeCountRequest")
    Observable<BaseSingleResult<HomeCountBean>> getHomeCount(@Query("UserId") String UserId);

    /**
     * 获取聚焦门店列表
     */
    @GET("SearchStoreRequest")
    Observable<ApiResponse<List<StoreBo>>> searchStores(@QueryMap(encoded = true) Map<String, String> map);


    /**
     * 获取聚焦门店列表(新)
     */
    @GET("SearchStoreSingleRequest")
    Observable<ApiResponse<List<StoreBo>>> searchStoreSingle(@QueryMap(encoded = true) Map<String, String> map);


    /**
     * 获取小区覆盖门店列表
     */
    @GET("GetStoreToEstatesForApp")
    Observable<ApiResponse<List<StoreBo>>> getStoreToEstates(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 获取小区覆盖门店列表(新)
     */
    @GET("GetStoreToEstatesForAppSingle")
    Observable<ApiResponse<List<StoreBo>>> getStoreToEstatesSingle(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 根据小区id获取小区楼栋信息
     */
    @GET("GetBulidNUMRequest")
    Observable<ApiResponse<List<BuildingNumBean>>> getBuildingNumbers(@Query("estid") String estid);

    /**
     * Form-encoded POST whose fields all come from the map; the bind check comes back as a String.
     */
    @FormUrlEncoded
    @POST("CheckPhoneIsBindRequest")
    Observable<ApiResponse<String>> checkPhoneIsBind(@FieldMap Map<String, String> map);

    /**
     * 根据buildId获取楼栋信息
     */
    @GET("GetBulidRoomNUMRequest")
    Observable<ApiResponse<List<BuildingNumBean>>> getBuildingRoomNumbers(@Query("bulidid") String bulidid);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("UserLogin2Request")
    Observable<BaseSingleResult<UserInfoBean>> loginUser(@FieldMap Map<String, String> map);

    /**
     * The argument, though named Hybrid, is sent as the HybridKey query pair.
     */
    @GET("GetEntrustEstateRequest")
    Observable<ApiResponse<List<EstateBo>>> getEntrustEstates(@Query("HybridKey") String Hybrid);


    /**
     * 获取QQ用户信息
     */
    @GET("https://graph.qq.com/user/get_simple_userinfo")
    Observable<QQUserBean> getQqUserInfo(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 获取委托数
     */
    @GET("EntrustCountRequest")
    Observable<ApiResponse<Integer>> getEntrustCount(@Query("UserID") String UserID);

    /**
     * 获取标签
     */
    @GET("TagModelForAppRequest")
    Observable<ApiResponse<List<TagModelResponse>>> getTagModels(@QueryMap(encoded = true) Map<String, String> map);


    /**
     * 获取优惠（卖房）
     */
    @GET("GetCMSActivityForAppRequest?IdentityType=Sale")
    Observable<ApiResponse<HomeBuyHouseBean>> getSaleCmsActivity(@Query("Param") String IdentityType);


    /**
     * 获取商圈小区列表
     */
    @GET("GetRegionEstatesRequest")
    Observable<ApiResponse<List<EstateBo>>> getRegionEstates(@QueryMap(encoded = true) Map<String, String> map);


    /**
     * 根据AgencyKey获取图片
     */
    @GET("GetHouseOnwerExplImageRequest")
    Observable<ApiResponse<List<ActiveImageItemBo>>> getOwnerExplImages(@Query("AgencyKey") String AgencyKey);


    /**
     * 发送短信
     */
    @FormUrlEncoded
    @POST("SingleMessageRequest")
    Observable<ApiResponse<Integer>> sendSingleMessage(@FieldMap Map<String, String> map);

    /**
     * 返回委托员工的服务状态
     */
    @GET("HouseOnwerStaffServiceStatusRequest")
    Observable<ApiResponse<String>> getStaffServiceStatus(@Query("StaffNo") String StaffNo);



    /**
     * 服务评分
     */
    @GET("EvaluateRequest")
    Observable<ApiResponse<Double>> getEvaluateScore(@QueryMap(encoded = true) Map<String, String> map);


    /**
     * 获取用户待预约
     */
    @GET("GetAwaitLookPlanListRequest")
    Observable<ApiResponse<List<WaitLookPlanBo>>> getAwaitLookPlans(@Query("UserID") String UserID);


    /**
     * 获取委托信息通过id
     */
    @GET("GetEnstrustByIDRequest")
    Observable<ApiResponse<DeputeBean>> getEntrustById(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 通过unionid获取员工信息
     */
    @GET("KdbGetStaffInfoRequest")
    Observable<ApiResponse<WxUnionInfo>> getStaffInfoByUnionId(@Query("WeChatUnionid") String WeChatUnionid);

    /**
     * 向客户推荐员工
     */
    @GET("HomeIntentionStaffRequest")
    Observable<ApiResponse<List<HomeStaffBean>>> getHomeIntentionStaff(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 根据经纬度获取房源列表
     */
    @GET("GetGeoPostsRequest?Round=3000")
    Observable<ApiResponse<List<HouseBo>>> getGeoPostsByLocation(@Query("Lat") double Lat, @Query("lng") double lng);

    /**
     * The update counterpart of submitHouseOwnerBooking: both post a BookingRequestBean as JSON
     * and return a String, and only the path differs.
     */
    @POST("HouseOwnerUpdateExplBookingRequest")
    Observable<ApiResponse<String>> updateHouseOwnerBooking(@Body BookingRequestBean request);

    /**
     * GetRegionPostsRequest is also declared as getRegionPostsByForm, which sends form fields;
     * this variant sends a JSON HouseRequestBean.
     */
    @POST("GetRegionPostsRequest")
    Observable<ApiResponse<List<HouseBo>>> getRegionPosts(@Body HouseRequestBean request);

    /**
     * 提交业主信息端口
     */
    @POST("HouseOwnerInfoCorrectionRequest")
    Observable<ApiResponse<String>> submitHouseOwnerInfoCorrection(@Body InfoExchangeBean request);

    /**
     * Primitive int arguments are always sent, so Status, firstindex and count each appear even
     * when zero; for example, firstindex=0 with count=10 asks for the first ten entries.
     * getLookPlanCount takes the same UserId and Status, so a total can match this list's filter.
     */
    @GET("OrderLookPlanListRequest")
    Observable<ApiResponse<List<LookAboutBean>>> getLookPlanList(@Query("UserId") String UserId, @Query("Status") int Status, @Query("firstindex") int firstindex, @Query("count") int count);


    /**
     * 获取房源图片
     */
    @GET("GetPostImagesRequest")
    Observable<ApiResponse<List<HouseImageBo>>> getPostImages(@Query("PostId") String PostId, @Query("ImageWidth") int ImageWidth,
                                                              @Query("ImageHeight") int ImageHeight, @Query("FullImagePath") String FullImagePath);

    /**
     * 获取微信用户信息
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WxUserBean> getWxUserInfo(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * A form POST to SeoHotModelRequest, a different path from the CMSSeoHotModelRequest GET used
     * by getSeoHotModels, and it decodes into SeoHotModelResponse.
     */
    @FormUrlEncoded
    @POST("SeoHotModelRequest")
    Observable<ApiResponse<List<SeoHotModelResponse>>> getSeoHotModelsByForm(@FieldMap Map<String, String> map);

    /**
     * Every query pair is fixed in the path, so the method takes no arguments and always sends the
     * same request.
     */
    @GET("GetCMSEncyclopediaForAppRequest?IdentityType=Sale&Param=field_app_bbv_value=4")
    Observable<ApiResponse<HomeBuyHouseBean>> getSaleEncyclopedia();

    /**
     * A non-encoded query map, so Retrofit percent-encodes each entry; the result is a single
     * NoPushPostBean rather than a list.
     */
    @GET("GetEstateOffLineUnitsRequest")
    Observable<ApiResponse<NoPushPostBean>> getEstateOffLineUnits(@QueryMap Map<String, String> map);


    /**
     * 热门商圈请求
     */
    @GET("GetHotGScopeRequest")
    Observable<ApiResponse<List<GScopeBean>>> getHotGScopes();

    /**
     * 老带新策划优惠接口
     */
    @GET("GetNewUserGiftRequest")
    Observable<ApiResponse<NewUserAdvBean>> getNewUserGift();

    /**
     * The absolute URL overrides the base URL, and the answer uses the same BaseFoundBean envelope
     * as getFoundList and getFoundHotSearch.
     */
    @GET("https://www.estate-portal.example/baike/api/app_fx_advpic")
    Observable<BaseFoundBean<FoundAdImageList>> getFoundAdImages();

    /**
     * 获取最热词
     */
    @GET("https://www.estate-portal.example/baike/api/app_fx_serhot")
    Observable<BaseFoundBean<FoundHotSearchBean>> getFoundHotSearch();

    /**
     * 下载文件
     */
    @Streaming // 大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 获取聊天框的常用语
     */
    @GET("GetMessagePhrases?Owner=system&IsSystem=0&Platform=apphomepage")
    Observable<TalkWordsResponse> getTalkWords();

    /**
     * The GET form of GetGScopeStatisticsRequest with a non-encoded map; getGScopeStatisticsByBody
     * posts a HouseRequestBean to the same path.
     */
    @GET("GetGScopeStatisticsRequest")
    Observable<ApiResponse<List<RegionPostBo>>> getGScopeStatistics(@QueryMap Map<String,String> map);

    /**
     * 获取新的弹窗
     */
    @GET("https://cms.estate-portal.example/api/app_idx_new_popadv")
    Observable<NewAdvertBean> getNewPopAdvert();

    /**
     * 学校沿线房
     */
    @GET("GetSchoolPostsRequest")
    Observable<ApiResponse<List<HouseBo>>> getSchoolPosts(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 地铁沿线房
     */
    @GET("GetRailWayPostsRequest")
    Observable<ApiResponse<List<HouseBo>>> getRailWayPosts(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * poi频次收集
     */
    @FormUrlEncoded
    @POST("WordFrequencyRequest")
    Observable<ApiResponse<Integer>> postWordFrequency(@FieldMap(encoded = true)  Map<String, String> map);

    /**
     * 学校详情
     */
    @GET("GetSchoolInfoByEstateRequest")
    Observable<ApiResponse<List<SchoolInfoByEstate>>> getSchoolInfoByEstate(@QueryMap(encoded = true) Map<String, String> map);


    /**
     * Decodes into BaseSingleResult<Integer>, not ApiResponse, so callers must read the result
     * fields of that envelope.
     */
    @FormUrlEncoded
    @POST("UpdateCollectInfoChangeIsReadByCollectIDRequest")
    Observable<BaseSingleResult<Integer>> updateCollectInfoChangeRead(@FieldMap Map<String, String> map);

    /**
     * 房源对比详情
     */
    @GET("GetMultiplePostRequest")
    Observable<ApiResponse<List<CompareHouseDetailBo>>> getCompareHouseDetails(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 新房列表搜索
     */
    @GET("NewPropExtInfoSearchRequest")
    Observable<ApiResponse<List<NewHouseListBo>>> searchNewHousesList(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 根据EstateCodeList获取所有数据
     */
    @GET("GetEstatesByCodeListRequest")
    Observable<ApiResponse<List<EstateBo>>> getEstatesByCodes(@QueryMap(encoded = true) Map<String, String> map);
    /**
     * 根据EstateCodeList获取所有数据
     */
    @GET("GetEstatesByCodeListRequest")
    Observable<ApiResponse<List<CompareEstateBo>>> getCompareEstatesByCodes(@QueryMap(encoded = true) Map<String, String> map);


    /**
     * 更新用户头像
     */
    @FormUrlEncoded
    @POST("UpdateUserImgRequest")
    Observable<ApiResponse<UserInfoBean>> updateUserImage(@FieldMap Map<String, String> map);

    /**
     * 发送手机短信, 登录拿取验证码
     */
    @FormUrlEncoded
    @POST("SmsRequest")
    Observable<BaseLoginResult> sendSmsLogin(@FieldMap Map<String, String> map);

    /**
     * 发送手机短信
     */
    @FormUrlEncoded
    @POST("SmsRequest")
    Observable<ApiResponse<Integer>> sendSms(@FieldMap Map<String, String> map);

    /**
     * 查询活动
     */
    @GET("BookingActivityRequest?actId=14")
    Observable<ApiResponse<ExerciseListBo>> getBookingActivity();

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("VerificationCodeRequest")
    Observable<ApiResponse<Integer>> sendVerificationCode(@FieldMap Map<String, String> map);

    /**
     * 获取用户信息
     */
    @GET("UserInfoRequest")
    Observable<ApiResponse<UserInfoBean>> getUserInfo(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 获取新浪微博用户信息
     */
    @GET("https://api.weibo.com/2/users/show.json")
    Observable<SinaUserInfoBean> getSinaUserInfo(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 获取微信access_token
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXTokenBean> getWxToken(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 获取文章列表
     */
    @GET("https://www.estate-portal.example/baike/api/app_fx")
    Observable<BaseFoundBean<FoundListBean>> getFoundListByKind(@Query("page") int page, @Query("type[]") String type, @Query("kind") int kind);

    /**
     * 获取文章列表
     */
    @GET("https://www.estate-portal.example/baike/api/app_fx")
    Observable<BaseFoundBean<FoundListBean>> getFoundListByType(@Query("page") int page, @Query("type[]") String type, @Query("type1[]") String type1);

    /**
     * 更新收藏状态
     */
    @FormUrlEncoded
    @POST("UpdateCollectInfoStatusRequest")
    Observable<ApiResponse<Integer>> updateCollectStatus(@Field("CollectID") long collectID,@Field("IsDel") boolean isCollect);

    /**
     * Posts the same InfoExchangeBean type that submitHouseOwnerRecommend and
     * submitHouseOwnerInfoCorrection use, each to its own path.
     */
    @POST("HouseOwnerPropertyApproveRequest")
    Observable<ApiResponse<String>> submitHouseOwnerPropertyApprove(@Body InfoExchangeBean request);

    /**
     * Returns the counts for the same UserId and Status pair that getLookPlanList filters by;
     * Status is an int, so it is always sent, including when it is zero.
     */
    @GET("OrderLookPlanCountRequest")
    Observable<ApiResponse<LookAboutNumBo>> getLookPlanCount(@Query("UserId") String UserId, @Query("Status") int Status);

    /**
     * 获取文章列表
     */
    @GET("https://www.estate-portal.example/baike/api/app_fx")
    Observable<BaseFoundBean<FoundListBean>> getFoundListByCategory(@Query("page") int page, @Query("type[]") String type);

    /**
     * 获取文章列表
     */
    @GET("https://www.estate-portal.example/baike/api/app_fx?field_radio_newtype_value_op=or&field_radio_newtype_value[]=1&field_radio_newtype_value[]=2")
    Observable<BaseFoundBean<FoundListBean>> getFoundListByCategories(@Query("page") int page, @Query("type[]") String type, @Query("type1[]") String type1);


    /**
     * 活动预约
     */
    @FormUrlEncoded
    @POST("UserBookingRequest")
    Observable<ApiResponse<Integer>> submitUserBooking(@Field("ActId") String ActId, @Field("BookingUsersCount") int BookingUsersCount);

    /**
     * 搜索文章
     */
    @GET("https://www.estate-portal.example/baike/api/app_fx_ser")
    Observable<BaseFoundBean<FoundListBean>> searchFound(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * 该楼盘附近的置业顾问
     */
    @GET("ReserveStaffRequest")
    Observable<ApiResponse<List<StaffComment>>> getReserveStaff(@Query("EstateCodes") String estateCodes, @Query("PostIds") String address
            , @Query("TopCount") String topCount, @Query("SearchReserveStaffModel") String searchReserveStaffModel);

    /**
     * 删除意向
     */
    @FormUrlEncoded
    @POST("DeleteIntentionRequest")
    Observable<ApiResponse<Boolean>> deleteIntention(@Field("IntentionID") long intentionID);

    /**
     * 系统消息已读
     */
    @FormUrlEncoded
    @POST("UpdatestemMessageIsReadRequestV3")
    Observable<ApiResponse<Integer>> updateSystemMessageRead(@Field("SystemMessageID") String SystemMessageID, @Field("AssociatedType") String AssociatedType,
                                                             @Field("source") String source, @Field("channel") String channel);

    /**
     * 根据AdsNo获取推荐给业主员工信息
     */
    @GET("GetRecommendStaffRequest")
    Observable<ApiResponse<List<StaffComment>>> getRecommendStaff(@Query("AdsNo") String AdsNo, @Query("StaffNo") String StaffNo);

    @FormUrlEncoded
    @POST("GetRegionPostsRequest")
    Observable<ApiResponse<List<HouseBo>>> getRegionPostsByForm(@FieldMap Map<String, String> map);

    /**
     * 删除意向
     */
    @FormUrlEncoded
    @POST("DeleteIntentionRequest")
    Observable<ApiResponse<Boolean>> removeIntention(@Field("IntentionID") long ids);

    /**
     * The JSON-body variant of GetRegionEstatesRequest; getRegionEstates reaches the same path by
     * GET with a pre-encoded query map.
     */
    @POST("GetRegionEstatesRequest")
    Observable<ApiResponse<List<EstateBo>>> getRegionEstatesByBody(@Body HouseRequestBean request);

    /**
     * 获取电子签章
     */
    @GET("GetHouseOnwerElectronicSignRequest")
    Observable<ApiResponse<ElectronicBean>> getElectronicSign(@QueryMap HashMap<String, String> map);

    /**
     * The JSON-body variant of GetRailWayEstatesRequest; getRailWayEstates reaches the same path
     * by GET with a pre-encoded query map.
     */
    @POST("GetRailWayEstatesRequest")
    Observable<ApiResponse<List<EstateBo>>> getRailWayEstatesByBody(@Body HouseRequestBean request);

    /**
     * Only CityCode is fixed here, unlike getEntrustList, which also fixes IsDel=false. UserId and
     * EntrustID are sent as separate pairs, and a null value drops its pair.
     */
    @GET("EntrustInfoListV3Request?CityCode=021")
    Observable<ApiResponse<List<MyEntrustBo>>> getEntrustListByUser(@Query("UserId") String UserId,
                                                                    @Query("EntrustID") String EntrustID);

    /**
     * Declared with HashMap rather than Map, so callers must pass that type; the map is not
     * encoded, so Retrofit percent-encodes each entry.
     */
    @GET("GetHouseOnwerPromptMessageRequest")
    Observable<ApiResponse<List<ElcHomeBean>>> getPromptMessages(@QueryMap HashMap<String, String> map);

    /**
     * 获取学校周围的小区
     */
    @POST("GetSchoolEstatesRequest")
    Observable<ApiResponse<List<EstateBo>>> getSchoolEstates(@Body HouseRequestBean request);

    /**
     * Two form fields make the body. Retrofit omits a field whose value is null, so the server may
     * receive only one of UserId and PostId.
     */
    @FormUrlEncoded
    @POST("CheckPostIsCollectRequest")
    Observable<ApiResponse<Long>> checkPostCollected(@Field("UserId") String UserId,
                                                        @Field("PostId") String PostId);

    /**
     * The absolute URL overrides the base URL. estCode fills the path segment and is
     * percent-encoded, while sources and userid become query pairs; a null estCode makes Retrofit
     * throw.
     */
    @GET("https://gateway.estate-portal.example/bpi/adviser/{estCode}/zoneadviser")
    Observable<BaseBusiwzResponse<BusiwzForEst>> getZoneAdviser(@Path("estCode") String estCode,
                                                                @Query("sources") String sources,
                                                                @Query("userid") String userid);

    /**
     * Posts a HouseRequestBean as JSON to GetGeologyPostsRequest, the same body type used by the
     * region, school and railway post searches.
     */
    @POST("GetGeologyPostsRequest")
    Observable<ApiResponse<List<HouseBo>>> getGeologyPosts(@Body HouseRequestBean request);

    /**
     * The query-map form for a staff member's house list; the result is a list of HouseBo, as in
     * the other post searches.
     */
    @GET("GetStaffPostsRequest")
    Observable<ApiResponse<List<HouseBo>>> getStaffPosts(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 获取学校详情
     */
    @POST("GetSchoolInfoUpdateRequest")
    Observable<ApiResponse<SchoolBo>> getSchoolInfoUpdate(@Body HouseRequestBean request);


    /**
     * 获取员工动态
     */
    @GET("GetStaffDynamicsV3Request")
    Observable<ApiResponse<List<StaffDynamics>>> getStaffDynamics(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 商圈列表
     */
    @POST("GetGScopeStatisticsRequest")
    Observable<ApiResponse<List<RegionPostBo>>> getGScopeStatisticsByBody(@Body HouseRequestBean request);

    /**
     * Two query pairs select the address for one app name and version, and the server returns it
     * as a String.
     */
    @GET("GetAppServiceAddressRequest")
    Observable<ApiResponse<String>> getAppServiceAddress(@Query("AppName") String appName,
                                                         @Query("VersionCode") String versionCode);

    /**
     * 员工点评列表
     */
    @GET("StaffCommentListRequest")
    Observable<ApiResponse<StaffEvaluation>> getStaffComments(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * The Ext variant of the region post search: it takes the same HouseRequestBean body as
     * getRegionPosts but uses its own path.
     */
    @POST("GetRegionPostsExtRequest")
    Observable<ApiResponse<List<HouseBo>>> getRegionPostsExt(@Body HouseRequestBean request);

    /**
     * 通知已读
     */
    @FormUrlEncoded
    @POST("UpdatestemMessageIsReadRequestV3")
    Observable<ApiResponse<Integer>> markSystemMessageRead(@Field("SystemMessageID") String SystemMessageID,
                                                           @Field("channel") String channel);

    /**
     * The path differs from searchStaff's only in the case of its first letter, and Retrofit sends
     * it exactly as written. The result is a list of StaffDetails inside ApiResponse.
     */
    @GET("searchStaffRequest")
    Observable<ApiResponse<List<StaffDetails>>> searchStaffDetails(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 获取学校 沿线房
     */
    @POST("GetSchoolPostsRequest")
    Observable<ApiResponse<List<HouseBo>>> getSchoolPostsByBody(@Body HouseRequestBean request);

    /**
     * 获取员工 详情
     */
    @GET("Staff")
    Observable<CmBaseResult<CmListStaffBean>> getStaffDetailList(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * The Ext variant of the school post search, taking the same HouseRequestBean body as
     * getSchoolPostsByBody.
     */
    @POST("GetSchoolPostsExtRequest")
    Observable<ApiResponse<List<HouseBo>>> getSchoolPostsExt(@Body HouseRequestBean request);

    /**
     * The raw ApiResponse gives the payload no declared type, so callers must treat its data as
     * untyped.
     */
    @FormUrlEncoded
    @POST("MessageRecordRequest")
    Observable<ApiResponse> getMessageRecords(@FieldMap Map<String, String> map);

    /**
     * 获取地铁 沿线房
     */
    @POST("GetRailWayPostsRequest")
    Observable<ApiResponse<List<HouseBo>>> getRailWayPostsByBody(@Body HouseRequestBean request);

    /**
     * A form POST whose fields come from the map; the result is the same EstateBo list shape as
     * the other estate searches.
     */
    @FormUrlEncoded
    @POST("GetGeoEstatesRequest")
    Observable<ApiResponse<List<EstateBo>>> getGeoEstates (@FieldMap Map<String, String> map);

    /**
     * The Ext variant of the railway post search, taking the same HouseRequestBean body as
     * getRailWayPostsByBody.
     */
    @POST("GetRailWayPostsExtRequest")
    Observable<ApiResponse<List<HouseBo>>> getRailWayPostsExt(@Body HouseRequestBean request);

    /**
     * A non-encoded query map, so Retrofit encodes each entry; the result is a list of Discount.
     */
    @GET("PreferentialRequest")
    Observable<ApiResponse<List<Discount>>> getPreferentialDiscounts(@QueryMap Map<String, String> map);

    /**
     * Pre-encoded query pairs; the result is a list of DealVillageData inside ApiResponse.
     */
    @GET("GetNetDealDataRequest")
    Observable<ApiResponse<List<DealVillageData>>> getNetDealData(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * Pre-encoded query pairs select the guide, and its text comes back as a String inside
     * ApiResponse.
     */
    @GET("StraightTalkGuideRequest")
    Observable<ApiResponse<String>> getStraightTalkGuide(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * 获取评论列表
     */
    @GET("CommentRequest")
    Observable<ApiResponse<List<CommentListBean>>> getComments(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * Despite the GET verb, the pre-encoded map is the whole request, and an Integer comes back
     * inside ApiResponse.
     */
    @GET("PushMQRequest")
    Observable<ApiResponse<Integer>> getPushMqCount(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * FieldMap with encoded = true puts keys and values into the form body as given, so the caller
     * must form-encode them first.
     */
    @FormUrlEncoded
    @POST("InsertUserFeedBackRequest")
    Observable<ApiResponse<Integer>> insertUserFeedback(@FieldMap(encoded = true) Map<String, String> map);

    // Endpoints the facade api.service.ApiService needs that had no declaration here.

    /**
     * 添加收藏：the same request as insertCollect, with the fields given as a map (sent as JSON).
     */
    @POST("InsertCollectInfoRequest")
    Observable<ApiResponse<Long>> insertCollectByMap(@Body Map<String, String> map);

    /**
     * 用户等级
     */
    @GET("GetUserLevelRequest")
    Observable<ApiResponse<Integer>> getUserLevel(@Query("UserId") String userId);

    /**
     * 邀请码查经纪人
     */
    @GET("GetStaffByInviteCodeRequest")
    Observable<ApiResponse<StaffListBean>> getStaffByInviteCode(@Query("InviteCode") String inviteCode);

    /**
     * 经纪人详情
     */
    @GET("GetStaffDetailRequest")
    Observable<ApiResponse<StaffDetailBo>> getStaffDetail(@Query("StaffNo") String staffNo);

    /**
     * 楼盘在售房源
     */
    @GET("GetEstatePostsRequest")
    Observable<ApiResponse<ArrayList<HouseBo>>> getEstatePosts(@QueryMap Map<String, Object> map);

    /**
     * 电子签约地址
     */
    @GET("GetHouseOnwerSignInfoRequest")
    Observable<ApiResponse<String>> getSignInfo(@QueryMap Map<String, Object> map);

    /**
     * 用户标记（筛选条件、页面标记）
     */
    @GET("GetUserFlagRequest")
    Observable<ApiResponse<Integer>> getUserFlag(@Query("UserId") String userId, @Query("Type") String type);

    /**
     * The write counterpart of getUserFlag. Its fields come from a form map, so the map must carry
     * the same UserId and Type names that getUserFlag sends as query pairs.
     */
    @FormUrlEncoded
    @POST("SetUserFlagRequest")
    Observable<ApiResponse<Integer>> setUserFlag(@FieldMap Map<String, String> map);

    /**
     * 视频播放记录
     */
    @FormUrlEncoded
    @POST("VideoPlayRecordRequest")
    Observable<ApiResponse<Integer>> postPlayRecord(@FieldMap Map<String, String> map);

    /**
     * VR 看房统计
     */
    @FormUrlEncoded
    @POST("VrStatisticsRequest")
    Observable<ApiResponse<Integer>> postVrStatistics(@FieldMap Map<String, String> map);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("InsertReportRequest")
    Observable<ApiResponse<Long>> submitReport(@FieldMap Map<String, String> map);
}
