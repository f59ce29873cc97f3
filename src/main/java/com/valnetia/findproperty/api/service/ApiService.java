/*
 * Gives presenters static methods over three Retrofit interfaces, most of them passed through io()
 * so RxSchedulers.applySchedulers() is applied in one place. Each method picks a helper: io hands
 * the response on untouched, checked keeps the envelope but rejects an empty collection result,
 * and result unwraps the payload after checking success, starting the login-expired flow when
 * needed. The service proxies are created lazily and then shared as static state. Request maps
 * come from map(), which drops null values, and the user id is read from UserSession whenever a
 * request is built. The face methods fetch and cache an access token before calling FaceApi.
 */
package com.valnetia.findproperty.api.service;

import android.text.TextUtils;

import com.valnetia.findproperty.api.ApiClients;
import com.valnetia.findproperty.api.ServerException;
import com.valnetia.findproperty.api.bean.ActiveImageItemBo;
import com.valnetia.findproperty.api.bean.AdvertBo;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.AppAdBo;
import com.valnetia.findproperty.api.bean.AppUpdateBo;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.BaseFoundBean;
import com.valnetia.findproperty.api.bean.BatchCollectRequest;
import com.valnetia.findproperty.api.bean.BookingRequestBean;
import com.valnetia.findproperty.api.bean.BuildingNumBean;
import com.valnetia.findproperty.api.bean.CompareEstateBo;
import com.valnetia.findproperty.api.bean.CompareHouseDetailBo;
import com.valnetia.findproperty.api.bean.DealVillageData;
import com.valnetia.findproperty.api.bean.ElcHomeBean;
import com.valnetia.findproperty.api.bean.ElectronicBean;
import com.valnetia.findproperty.api.bean.EntrustPostActiveBo;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.EstateDealPriceBo;
import com.valnetia.findproperty.api.bean.EvaluationPostBo;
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
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.HouseTradInfoBean;
import com.valnetia.findproperty.api.bean.HousedetailShareNumBean;
import com.valnetia.findproperty.api.bean.IdentifyResultBean;
import com.valnetia.findproperty.api.bean.ImageUploadBean;
import com.valnetia.findproperty.api.bean.InfoExchangeBean;
import com.valnetia.findproperty.api.bean.InsertCompareBean;
import com.valnetia.findproperty.api.bean.InsertIntentionsRequest;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.LookAboutBean;
import com.valnetia.findproperty.api.bean.LookAboutNumBo;
import com.valnetia.findproperty.api.bean.LookListDeleteRequest;
import com.valnetia.findproperty.api.bean.MessageRecordBean;
import com.valnetia.findproperty.api.bean.MineRecommendBean;
import com.valnetia.findproperty.api.bean.MultiMessageBean;
import com.valnetia.findproperty.api.bean.NHAreaRequestBean;
import com.valnetia.findproperty.api.bean.NHBarrageBean;
import com.valnetia.findproperty.api.bean.NHBestStaffBean;
import com.valnetia.findproperty.api.bean.NHCollectListBean;
import com.valnetia.findproperty.api.bean.NHCollectRequest;
import com.valnetia.findproperty.api.bean.NHCollectedBean;
import com.valnetia.findproperty.api.bean.NHDetailBean;
import com.valnetia.findproperty.api.bean.NHGoldStaffBean;
import com.valnetia.findproperty.api.bean.NHHouseModelDetailBean;
import com.valnetia.findproperty.api.bean.NHHouseModelListItemBean;
import com.valnetia.findproperty.api.bean.NHImageListBean;
import com.valnetia.findproperty.api.bean.NHLikedBean;
import com.valnetia.findproperty.api.bean.NHLikedCommentRequest;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHListResponse;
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
import com.valnetia.findproperty.api.bean.NearbyVillage;
import com.valnetia.findproperty.api.bean.NewAdvertBean;
import com.valnetia.findproperty.api.bean.NewApiResponse;
import com.valnetia.findproperty.api.bean.NewHouseDetail;
import com.valnetia.findproperty.api.bean.NewHouseImageBo;
import com.valnetia.findproperty.api.bean.NewHouseListBo;
import com.valnetia.findproperty.api.bean.NewHouseStaffCar;
import com.valnetia.findproperty.api.bean.NewSearchHotBean;
import com.valnetia.findproperty.api.bean.NewUserAdvBean;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.api.bean.NoPushPostBean;
import com.valnetia.findproperty.api.bean.NumberResultBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.PriceExchangeBean;
import com.valnetia.findproperty.api.bean.PromotionListbean;
import com.valnetia.findproperty.api.bean.PushPostBean;
import com.valnetia.findproperty.api.bean.QueryEvaluationBean;
import com.valnetia.findproperty.api.bean.RegisterBean;
import com.valnetia.findproperty.api.bean.RemarkDetailBo;
import com.valnetia.findproperty.api.bean.SaveIntentionRequest;
import com.valnetia.findproperty.api.bean.SaveNewIntentionRequest;
import com.valnetia.findproperty.api.bean.SchoolInfoByEstate;
import com.valnetia.findproperty.api.bean.SendAppointmentRequest;
import com.valnetia.findproperty.api.bean.ShareByDetailRequestBean;
import com.valnetia.findproperty.api.bean.ShareHousedetailNumRequestBean;
import com.valnetia.findproperty.api.bean.StaffComment;
import com.valnetia.findproperty.api.bean.StaffDetailBo;
import com.valnetia.findproperty.api.bean.StaffDetails;
import com.valnetia.findproperty.api.bean.StaffDynamics;
import com.valnetia.findproperty.api.bean.StaffEvaluation;
import com.valnetia.findproperty.api.bean.StaffLicense;
import com.valnetia.findproperty.api.bean.SystemMessageRequestBean;
import com.valnetia.findproperty.api.bean.TagModelResponse;
import com.valnetia.findproperty.api.bean.TalkWordsResponse;
import com.valnetia.findproperty.api.bean.TradeEventResponse;
import com.valnetia.findproperty.api.bean.UserEvaluationBean;
import com.valnetia.findproperty.api.bean.UserHouseHistoryBean;
import com.valnetia.findproperty.api.bean.UserVisitorBean;
import com.valnetia.findproperty.api.bean.VillageRank;
import com.valnetia.findproperty.api.bean.VillageRankListBean;
import com.valnetia.findproperty.api.bean.WaitLookPlanBo;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.db.entity.Staff;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.BusiwzForEst;
import com.valnetia.findproperty.entity.bean.BusiwzResponseBean;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.entity.bean.CommentListBean;
import com.valnetia.findproperty.entity.bean.Commercial;
import com.valnetia.findproperty.entity.bean.GScopeBean;
import com.valnetia.findproperty.entity.bean.HomeCountBean;
import com.valnetia.findproperty.entity.bean.NewCollectionBean;
import com.valnetia.findproperty.entity.bean.NewFootBean;
import com.valnetia.findproperty.entity.bean.NewPropInfosBean;
import com.valnetia.findproperty.entity.bean.QuestRequestBean;
import com.valnetia.findproperty.entity.bean.QuestResponseBean;
import com.valnetia.findproperty.entity.bean.ShopsOffices;
import com.valnetia.findproperty.entity.bean.StaffByBusiwzRequestBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.bean.SystemMessageBean;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.result.BaseLoginResult;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.entity.ui.DeputePushBean;
import com.valnetia.findproperty.api.service2.NewHouseService;
import com.valnetia.findproperty.api.service2.UserCountService;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Static facade over the Retrofit interfaces service2.ApiService, service2.NewHouseService and
 * service2.UserCountService. Every call comes back with RxSchedulers.applySchedulers() applied.
 * <p>
 * Three shapes of result:
 * <ul>
 * <li>envelopes handed on as they are (ApiResponse, NHObjectResponse, NHListResponse, BaseResult,
 * BaseSingleResult, BaseBusiwzResponse...); an ApiResponse whose result is an empty list fails with
 * ServerException("数据为空"), the text the callers test for;</li>
 * <li>payloads unwrapped from ApiResponse: an unsuccessful response fails with ServerException
 * carrying the server's message, a null or empty result with ServerException("数据为空");</li>
 * <li>plain responses of absolute-URL endpoints.</li>
 * </ul>
 */
public class ApiService {

    /** Text of the error an empty result turns into (ApiErrors shows it as is). */
    public static final String EMPTY_DATA = "数据为空";

    /**
     * Each proxy stays null until its getter first runs and is then reused by every later call;
     * nothing in this class resets it.
     */
    private static com.valnetia.findproperty.api.service2.ApiService apiService;
    private static NewHouseService newHouseService;
    private static UserCountService userCountService;

    /**
     * No instances are made; every entry point is static.
     */
    private ApiService() {
    }

    /**
     * Builds the proxy from ApiClients.getRetrofit() on the first call and returns that same
     * instance afterwards.
     */
    public static com.valnetia.findproperty.api.service2.ApiService getService() {
        if (apiService == null) {
            apiService = ApiClients.getRetrofit().create(com.valnetia.findproperty.api.service2.ApiService.class);
        }
        return apiService;
    }

    /**
     * Same lazy pattern, but built from getNewHouseRetrofit(), so new-house requests use that
     * client's configuration rather than the main one.
     */
    public static NewHouseService getNewHouseService() {
        if (newHouseService == null) {
            newHouseService = ApiClients.getNewHouseRetrofit().create(NewHouseService.class);
        }
        return newHouseService;
    }

    /**
     * Built from getUserCountRetrofit(), the client behind the counters of the mine page and the
     * recommendation list.
     */
    public static UserCountService getUserCountService() {
        if (userCountService == null) {
            userCountService = ApiClients.getUserCountRetrofit().create(UserCountService.class);
        }
        return userCountService;
    }

    /**
     * The short names api(), nh() and uc() used by the request methods below all go through the
     * lazy getters, so the first request of each kind creates its proxy.
     */
    private static com.valnetia.findproperty.api.service2.ApiService api() {
        return getService();
    }

    private static NewHouseService nh() {
        return getNewHouseService();
    }

    private static UserCountService uc() {
        return getUserCountService();
    }

    // ---- helpers ----

    /**
     * Applies the schedulers. The element type is taken from the caller's declared result, so an
     * envelope typed more precisely by the interface (e.g. NHlpListBean&lt;NHListItemBean&gt;) can be
     * handed out under the looser type the callers declare.
     */
    @SuppressWarnings("unchecked")
    private static <T> Observable<T> io(Observable<?> observable) {
        // The cast is unchecked, so T must match what the interface really emits; a mismatch only
        // shows up where a subscriber uses the value, not here.
        return ((Observable<T>) observable).compose(RxSchedulers.<T>applySchedulers());
    }

    /** ApiResponse handed on; an empty list result becomes ServerException("数据为空"). */
    @SuppressWarnings("unchecked")
    private static <T> Observable<T> checked(Observable<? extends ApiResponse> observable) {
        // A null response fails with EMPTY_DATA instead of reaching the subscriber.
        return io(observable.map(response -> {
            if (response == null) {
                throw new ServerException(EMPTY_DATA);
            }
            Object result = response.getResult();
            // Only a Collection result is tested: a result of [] fails, [x] passes the whole
            // response on, and a null or non-collection result passes too. isSuccess is not read
            // here, so callers of checked methods must look at it themselves.
            if (result instanceof Collection && ((Collection) result).isEmpty()) {
                throw new ServerException(EMPTY_DATA);
            }
            return response;
        }));
    }

    /** The result of a successful ApiResponse; failures and empty results become errors (an expired login also goes to the login screen). */
    @SuppressWarnings("unchecked")
    private static <T> Observable<T> result(Observable<? extends ApiResponse> observable) {
        // The checks run in order: null response, then success flag, then empty result; only after
        // all three does the subscriber get the bare payload.
        return io(observable.map(response -> {
            if (response == null) {
                throw new ServerException(EMPTY_DATA);
            }
            if (!response.isSuccess()) {
                // The login-expired handler runs first and the error is still thrown afterwards,
                // so the subscriber also gets onError.
                if (ApiTransformers.isLoginExpired(response)) {
                    ApiTransformers.onLoginExpired();
                }
                // A failure with an empty or null message falls back to EMPTY_DATA, so the
                // subscriber always sees non-empty error text.
                throw new ServerException(TextUtils.isEmpty(response.getMessage()) ? EMPTY_DATA : response.getMessage());
            }
            Object result = response.getResult();
            // Only null and empty collections are rejected: a result of 0, false or an empty
            // string is delivered as a value, which checkVerifyCode relies on when 0 means the
            // code is right.
            if (result == null || result instanceof Collection && ((Collection) result).isEmpty()) {
                throw new ServerException(EMPTY_DATA);
            }
            return result;
        }));
    }

    /**
     * Read each time a request is built, so logging in or out changes the id of later requests; a
     * null id is dropped by map() where it goes through that helper.
     */
    private static String userId() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * Takes keys and values in alternating order, e.g. map("Phone", "a", "Code", null) gives
     * {Phone=a}; a trailing key without a value is ignored, and a repeated key keeps its last
     * non-null value.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * The content type depends only on the extension, compared in lower case: a.PNG goes as
     * image/png, anything else (a.gif included) as image/jpeg. OkHttp reads the file when the body
     * is written, so a missing file fails during the request, not here.
     */
    private static MultipartBody.Part filePart(String name, String path) {
        File file = new File(path);
        String type = path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse(type), file));
    }

    // ---- collections (second-hand houses, estates, staff, commercial) ----

    /** Adds a collection described by the map; the new collection id comes back. */
    public static Observable<Long> addCollect(HashMap<String, String> params) {
        // Unwraps the new collection id; a failed response becomes a ServerException carrying the
        // server's message.
        return result(api().insertCollectByMap(params));
    }

    public static Observable<Long> addCollection(Map<String, String> params) {
        return result(api().insertCollectByMap(params));
    }

    public static Observable<Long> createCollection(Map<String, String> params) {
        return result(api().insertCollectByMap(params));
    }

    public static Observable<Integer> batchCollect(BatchCollectRequest request) {
        // Sends the whole batch in one request body and unwraps the Integer the server returns for
        // it.
        return result(api().batchInsertCollect(request));
    }

    /** Removes the collection with this id (sets its status to not collected). */
    public static Observable<Integer> deleteCollection(long collectId) {
        // Sends false as the new status for this collection id and unwraps the Integer the server
        // returns.
        return result(api().updateCollectStatus(collectId, false));
    }

    public static Observable<Integer> cancelCollection(long collectId) {
        // Same request as deleteCollection.
        return deleteCollection(collectId);
    }

    public static Observable<Integer> getCollectCount(long collectId) {
        return deleteCollection(collectId);
    }

    public static Observable<Integer> getCollectState(long collectId) {
        return deleteCollection(collectId);
    }

    public static Observable<Integer> getFollowState(long collectId) {
        return deleteCollection(collectId);
    }

    public static Observable<Integer> getHouseLikeState(long collectId) {
        return deleteCollection(collectId);
    }

    public static Observable<Long> getCollectTotal(Map<String, String> params) {
        return result(api().insertCollectByMap(params));
    }

    public static Observable<Long> getStaffCount(Map<String, String> params) {
        return result(api().insertCollectByMap(params));
    }

    public static Observable<Long> getDealCount(Map<String, String> params) {
        return result(api().insertCollectByMap(params));
    }

    public static Observable<Long> getHouseCommentCount(Map<String, String> params) {
        return result(api().insertCollectByMap(params));
    }

    /** Id of the user's collection of that post (0 when not collected). */
    public static Observable<Long> getDealCount(String userId, String postId) {
        // Because result rejects only null, a collection id of 0 reaches the subscriber as a value
        // instead of an error.
        return result(api().checkPostCollected(userId, postId));
    }

    public static Observable<Long> getHouseCount(String userId, String postId) {
        return result(api().checkPostCollected(userId, postId));
    }

    public static Observable<BaseResult<CollectionBean>> getCollections(Map<String, String> params) {
        // The old-API BaseResult envelope is handed on untouched, so an empty list or a failure
        // flag must be handled by the caller.
        return io(api().getCollectList(params));
    }

    public static Observable<BaseResult<CollectionBean>> getCollectList(Map<String, String> params) {
        return io(api().getCollectList(params));
    }

    public static Observable<BaseResult<CollectionBean>> getUserEstateList(Map<String, String> params) {
        return io(api().getCollectList(params));
    }

    public static Observable<BaseResult<NewCollectionBean>> getCollectionList(Map<String, String> params) {
        // Same shape as getCollections but from the getNewCollectList endpoint, with
        // NewCollectionBean rows.
        return io(api().getNewCollectList(params));
    }

    public static Observable<ApiResponse<List<Commercial>>> getCommercials(Map<String, String> params) {
        // Goes through checked, so a page with no commercial rows arrives as onError with 数据为空
        // rather than as an empty list.
        return checked(api().getMultipleCommercials(params));
    }

    public static Observable<ApiResponse<List<ShopsOffices>>> getShopsOffices(Map<String, String> params) {
        // Both shops-and-offices methods send the caller's map unchanged to the same endpoint.
        return checked(api().getMultipleShopsOffices(params));
    }

    public static Observable<ApiResponse<List<ShopsOffices>>> getShopsOfficesByPostIds(Map<String, String> params) {
        return checked(api().getMultipleShopsOffices(params));
    }

    // ---- new-house (NewHouseService) ----

    public static Observable<NHObjectResponse<Object>> collect(NHCollectRequest request) {
        // New-house envelopes go through io only: their status is not inspected here, so a
        // rejected collect still arrives in onNext.
        return io(nh().collectProject(request));
    }

    public static Observable<NHObjectResponse<Object>> collectProject(NHCollectRequest request) {
        return io(nh().collectProject(request));
    }

    public static Observable<NHObjectResponse<Object>> updateNewHouseCollect(NHCollectRequest request) {
        return io(nh().collectProject(request));
    }

    public static Observable<NHObjectResponse<NHlpListBean>> fetchNewHouseList(NHListRequest request) {
        // The project search shares one endpoint behind four names; each passes the request body
        // on unchanged.
        return io(nh().searchProjects(request));
    }

    public static Observable<NHObjectResponse<NHlpListBean>> getNewHouseList(NHListRequest request) {
        return io(nh().searchProjects(request));
    }

    public static Observable<NHObjectResponse<NHlpListBean>> getNHList(NHListRequest request) {
        return io(nh().searchProjects(request));
    }

    public static Observable<NHObjectResponse<NHlpListBean>> getNhList(NHListRequest request) {
        return io(nh().searchProjects(request));
    }

    public static Observable<NHObjectResponse<List<NHListItemBean>>> getAreaHouses(NHAreaRequestBean request) {
        // Searches projects by the area request and hands back its list envelope as is, empty
        // lists included.
        return io(nh().searchProjectsByArea(request));
    }

    public static Observable<NHObjectResponse<List<NHListItemBean>>> getNhArea(NHAreaRequestBean request) {
        return io(nh().searchProjectsByArea(request));
    }

    public static Observable<NHObjectResponse<NHBarrageBean>> getBarrages(Map<String, String> params) {
        return io(nh().getProjectBarrages(params));
    }

    public static Observable<NHObjectResponse<NHBestStaffBean>> getBestStaff(String projectId) {
        return io(nh().getProjectStaff(projectId));
    }

    public static Observable<NHObjectResponse<NHCollectedBean>> getCollectedState(String projectId) {
        // Sends the project id with the current session user; when either is null, map() leaves
        // that key out of the query.
        return io(nh().isCollected(map("projectId", projectId, "userId", userId())));
    }

    public static Observable<NHListResponse<NHScopeBean.DistrictsBean>> getDistricts(String type) {
        return io(nh().getDistrictPromotions(type));
    }

    public static Observable<NHObjectResponse<NHGoldStaffBean>> getGoldStaff(Map<String, String> params) {
        return io(nh().getGoldStaffList(params));
    }

    public static Observable<NHObjectResponse<NHHouseModelDetailBean>> getHouseModelDetail(String houseModelId) {
        return io(nh().getHouseModelInfo(houseModelId));
    }

    public static Observable<NHListResponse<NHHouseModelListItemBean>> getHouseModelList(Map<String, String> params) {
        // Only the projectId entry of the map is used; other entries are ignored and a missing key
        // sends null.
        return io(nh().getHouseModelList(params.get("projectId")));
    }

    public static Observable<NHListResponse<NHSearchConfigBean>> getHotList() {
        return io(nh().getSearchConfig());
    }

    public static Observable<NHListResponse<NHScopeBean>> getNewHouses() {
        return io(nh().getDistricts());
    }

    public static Observable<NHListResponse<NHScopeBean>> getNHScopes() {
        return io(nh().getDistricts());
    }

    public static Observable<NHListResponse<NHScopeBean>> getNewHouseScopes() {
        return io(nh().getDistricts());
    }

    public static Observable<NHListResponse<NHRaillineBean>> getRecommended() {
        // Fetches the rail lines of the new-house service; searchNewHouses then takes one line id
        // to load that line's railway entries.
        return io(nh().getRailLines());
    }

    public static Observable<NHListResponse<NHRailwayBean>> searchNewHouses(String raillineId) {
        return io(nh().getRailwayByLine(raillineId));
    }

    public static Observable<NHObjectResponse<NHCollectListBean>> getNewHouseCollectList(Map<String, String> params) {
        return io(nh().getCollectList(params));
    }

    public static Observable<NHObjectResponse<NHProjectFootBean>> getNewHouseFootprints(Map<String, String> params) {
        return io(nh().getFootprintList(params));
    }

    /** Footprints of the main API (second-hand posts); an empty page is handed on as it is. */
    public static Observable<ApiResponse<List<NewFootBean>>> getProjectFootprints(Map<String, String> params) {
        // getFootList calls this same endpoint but turns an empty page into an error; this one
        // only applies schedulers.
        return io(api().getNewUserVisitorHistory(params));
    }

    public static Observable<NHObjectResponse<String>> getProject400Phone(String staffNo) {
        // Looks up the staff by number on the new-house service and hands back its string envelope
        // unchanged.
        return io(nh().getStaffByNo(staffNo));
    }

    public static Observable<NHObjectResponse<String>> getNewHouseStaff400Tel(String staffNo) {
        return io(nh().getStaffByNo(staffNo));
    }

    public static Observable<NHObjectResponse<NHProjectActiveBean>> getProjectActives(Map<String, String> params) {
        return io(nh().getActivityList(params));
    }

    public static Observable<NHObjectResponse<NHProjectCommentBean>> getProjectComments(Map<String, String> params) {
        return io(nh().getProjectComments(params));
    }

    public static Observable<NHObjectResponse<NHDetailBean>> getProjectDetail(String projectId) {
        return io(nh().getProjectDetail(projectId));
    }

    public static Observable<NHObjectResponse<NHDetailBean>> getNewHouseObject(String projectId) {
        return io(nh().getProjectDetail(projectId));
    }

    public static Observable<NHObjectResponse<NHImageListBean>> getProjectImages(String projectId) {
        return io(nh().getProjectImages(projectId));
    }

    /** The house models of a project (its only caller shows them on the project's page). */
    public static Observable<NHListResponse<NHHouseModelListItemBean>> getProjectList(String projectId) {
        // Same endpoint as getHouseModelList, but with the project id passed directly instead of
        // read from a map.
        return io(nh().getHouseModelList(projectId));
    }

    public static Observable<NHObjectResponse<NHProjectMsgBean>> getProjectMessages(Map<String, String> params) {
        return io(nh().getFollowUps(params));
    }

    public static Observable<NHObjectResponse<NHProjectMsgBean>> getProjectMsg(Map<String, String> params) {
        return io(nh().getFollowUps(params));
    }

    public static Observable<NHObjectResponse<NHProectStaffListBean>> getProjectStaffList(Map<String, String> params) {
        return io(nh().getProjectStaffList(params));
    }

    public static Observable<NHObjectResponse<String>> getProjectStatus(String projectId) {
        return io(nh().getProjectStatus(projectId));
    }

    public static Observable<NHObjectResponse<PromotionListbean>> getPromotion(Map<String, String> params) {
        return io(nh().getProjectPromotions(params));
    }

    public static Observable<NHObjectResponse<PromotionListbean>> getPromotions(Map<String, String> params) {
        return io(nh().getProjectPromotions(params));
    }

    public static Observable<NHObjectResponse<NHRecommentProject>> getRecommendProjects(Map<String, String> params) {
        return io(nh().getRecommendedProjects(params));
    }

    public static Observable<NHListResponse<NHTipBean>> getTips(String cityId) {
        // A null city id leaves the query empty, since map() drops it.
        return io(nh().getProjectTips(map("cityId", cityId)));
    }

    public static Observable<NHObjectResponse<NHLikedBean>> likeComment(NHLikedCommentRequest request) {
        // The like request goes to the new-house service and its NHLikedBean envelope comes back
        // unchecked.
        return io(nh().likeComment(request));
    }

    public static Observable<NHObjectResponse<Object>> printFoot(NHPrintFootRequest request) {
        // Footprints of new-house projects are recorded through the new-house service, not the
        // main API.
        return io(nh().addFootprint(request));
    }

    public static Observable<NHObjectResponse<Object>> sendSms(NHSMSRequest request) {
        return io(nh().sendVerificationCode(request));
    }

    public static Observable<NHObjectResponse<Object>> sendSmsCode(NHSMSRequest request) {
        return io(nh().sendVerificationCode(request));
    }

    public static Observable<NHObjectResponse<Object>> subscribeProject(NHSubscribeRequest request) {
        return io(nh().subscribeProject(request));
    }


    // ---- account, verification, user ----

    /** True when the server knows the phone as a bound account. */
    public static Observable<Boolean> checkMobile(String mobile) {
        // Maps the envelope to a Boolean instead of failing: true only when the response is
        // successful and its result is non-null and, as text, not empty, not 0 and not false in
        // any case. A result of 1 gives true, False gives false, and a null response gives false
        // with no error.
        return io(api().checkPhoneIsBind(map("Phone", mobile)).map(response -> {
            Object bound = response == null ? null : response.getResult();
            return response != null && response.isSuccess() && bound != null
                    && !"0".equals(bound.toString()) && !"false".equalsIgnoreCase(bound.toString())
                    && !bound.toString().isEmpty();
        }));
    }

    /** Checks an SMS code; 0 means the code is right. */
    public static Observable<Integer> checkVerifyCode(String mobile, String code) {
        // The result helper delivers 0 as a value, so a correct code reaches onNext; any other
        // Integer also arrives there and must be compared by the caller.
        return result(api().sendVerificationCode(map("Phone", mobile, "Code", code)));
    }

    public static Observable<BaseLoginResult> sendVerifyCode(String mobile) {
        // The old-API login envelope is handed on untouched for the caller to inspect.
        return io(api().sendSmsLogin(map("Phone", mobile)));
    }

    /** Logs in by phone and SMS code; the old-API envelope carries the user. */
    public static Observable<BaseSingleResult<UserInfoBean>> loginUser(String phone, String code) {
        return io(api().loginUser(map("Phone", phone, "Code", code)));
    }

    public static Observable<Integer> getUserLevel(String userId) {
        // Unwraps the level Integer; a level of 0 is a value, not an error.
        return result(api().getUserLevel(userId));
    }

    public static Observable<BaseSingleResult<HomeCountBean>> getHomeCount(String userId) {
        // Counts of the home page come back in their old-API envelope, unchecked.
        return io(api().getHomeCount(userId));
    }

    public static Observable<BaseSingleResult<UserInfoBean>> updateUserInfo(Map<String, String> params) {
        // All five user-info methods send the caller's map to the same updateUserInfo endpoint and
        // return its envelope as is.
        return io(api().updateUserInfo(params));
    }

    public static Observable<BaseSingleResult<UserInfoBean>> saveUserIdentity(Map<String, String> params) {
        return io(api().updateUserInfo(params));
    }

    public static Observable<BaseSingleResult<UserInfoBean>> submitUserInfo(Map<String, String> params) {
        return io(api().updateUserInfo(params));
    }

    public static Observable<BaseSingleResult<UserInfoBean>> updateAddress(HashMap<String, String> params) {
        return io(api().updateUserInfo(params));
    }

    public static Observable<BaseSingleResult<UserInfoBean>> updateUserIdentity(Map<String, String> params) {
        return io(api().updateUserInfo(params));
    }

    @SuppressWarnings("unchecked")
    public static Observable<ApiResponse<UserInfoBean>> getUserInfoByToken(Map params) {
        // The raw map is cast without any check of its entries, so callers must put only String
        // keys and values in it.
        return io(api().getUserInfo((Map<String, String>) params));
    }

    public static Observable<WxUnionInfo> getWxUnionInfo(String unionId) {
        return result(api().getStaffInfoByUnionId(unionId));
    }

    /** The Mine page's 为你推荐 near a place: HomePresenter2.requestWxBind hands lon and lat. */
    public static Observable<NewApiResponse<MineRecommendBean>> wxBind(String lon, String lat) {
        // Sends lon and lat unchanged to the UserCountService recommendation list; the
        // NewApiResponse envelope is not inspected here.
        return io(uc().getRecommendHotList(lon, lat));
    }

    // ---- counters of the "mine" page (UserCountService) ----

    public static Observable<NumberResultBean> getCollectCount() {
        // The counters read the session user id when called and return the bare NumberResultBean
        // with no success check.
        return io(uc().getCollectCount(userId()));
    }

    public static Observable<NumberResultBean> getHouseCount() {
        return io(uc().getCommentQuantity(userId()));
    }

    public static Observable<NumberResultBean> getStaffCount() {
        return io(uc().getVisitoryCount(userId()));
    }

    public static Observable<NumberResultBean> getFollowCount(String phone) {
        // Unlike the other counters this one is keyed by a phone number the caller passes, not by
        // the session user.
        return io(uc().getExchangeQuantity(phone));
    }

    /** Version number of the server's base data. */
    public static Observable<Long> getUnreadCount() {
        // A version of 0 is delivered as a value; only a null result or a failed response becomes
        // an error.
        return result(api().getVersion());
    }

    public static Observable<Integer> getUnreadCount(String userId) {
        // Uses the user id passed in rather than the session one; a null id sends the request
        // without a UserId key.
        return result(api().getPushMqCount(map("UserId", userId)));
    }

    public static Observable<Integer> getUserCount(String userId) {
        return result(api().getPushMqCount(map("UserId", userId)));
    }

    public static Observable<Integer> getEntrustCount(String userId) {
        // Unwraps the Integer count for the user id given; a count of 0 arrives as a value.
        return result(api().getEntrustCount(userId));
    }

    // ---- adverts, CMS, app ----

    public static Observable<AdvertBo> getActiveAdvert() {
        // Unwraps the advert; a failed response or a null result reaches the subscriber as
        // ServerException.
        return result(api().getXuanFuAdvert());
    }

    public static Observable<NewAdvertBean> getAdvert() {
        // The bare advert object is handed on, so a null or empty advert must be handled by the
        // caller.
        return io(api().getNewPopAdvert());
    }

    public static Observable<List<NewAdvertBean>> getAdverts(String type) {
        // The list comes back as the interface emits it; an empty list is not turned into an error
        // here.
        return io(api().getUserCountAdverts(type));
    }

    public static Observable<NewUserAdvBean> getNewUserAdv() {
        // Unwrapped through result, so a missing gift comes out as the 数据为空 error.
        return result(api().getNewUserGift());
    }

    public static Observable<AppAdBo> getAppAd() {
        return result(api().getAppAdvert());
    }

    public static Observable<AppUpdateBo> getAppUpdate() {
        return result(api().getAppVersion());
    }

    public static Observable<HomeBuyHouseBean> getBuyHouseBaike(Map<String, String> params) {
        // Encyclopedia and activity content both unwrap to HomeBuyHouseBean; the caller's map
        // picks what the server returns.
        return result(api().getCmsEncyclopedia(params));
    }

    public static Observable<HomeBuyHouseBean> getCmsActivity(Map<String, String> params) {
        return result(api().getCmsActivity(params));
    }

    public static Observable<HomeBuyHouseBean> getIdentityActivities(Map<String, String> params) {
        return result(api().getCmsActivity(params));
    }

    public static Observable<HomeBuyHouseBean> getHomeBuyHouse() {
        return result(api().getSaleEncyclopedia());
    }

    public static Observable<HomeBuyHouseBean> getHomeBuyHouse(Map<String, String> params) {
        return result(api().getCmsEncyclopedia(params));
    }

    public static Observable<HomeBuyHouseBean> queryHomeBuyHouse(String param) {
        // IdentityType is fixed to Sale and Param is percent-encoded with Uri.encode before it
        // enters the map, so a space in param is sent as %20.
        return result(api().getCmsEncyclopedia(map("IdentityType", "Sale", "Param", android.net.Uri.encode(param))));
    }

    public static Observable<HomeDealDataBean> getHomeDealData(Map<String, String> params) {
        // Net deal data of a scope and listed data share the HomeDealDataBean shape but come from
        // different endpoints.
        return result(api().getGScopeNetDealData(params));
    }

    public static Observable<HomeDealDataBean> getLocationScope(Map<String, String> params) {
        return result(api().getListedData(params));
    }

    public static Observable<TalkWordsResponse> getTalkWords() {
        return io(api().getTalkWords());
    }

    public static Observable<ApiResponse<List<NewSearchHotBean>>> getHotSearch(String type) {
        // An empty hot-search list becomes the 数据为空 error.
        return checked(api().getSeoHotModels(type));
    }

    public static Observable<List<GScopeBean>> getHotScopes() {
        return result(api().getHotGScopes());
    }

    public static Observable<ApiResponse<List<TagModelResponse>>> getTags(String cityId) {
        // The tag list is keyed only by CityId; a null city id sends an empty query.
        return checked(api().getTagModels(map("CityId", cityId)));
    }

    public static Observable<Integer> saveSearchHistory(String cityId, String word) {
        // Records one searched word for the city; a null word or city id is left out of the map.
        return result(api().postWordFrequency(map("CityId", cityId, "Word", word)));
    }

    // ---- discover ----

    public static Observable<BaseFoundBean<FoundListBean>> getFoundList(int page, String type, String type1, int kind) {
        // A kind above 0 selects the by-kind endpoint and ignores type1: kind 3 calls
        // getFoundListByKind(page, type, 3), while kind 0 or below uses type and type1 instead.
        if (kind > 0) {
            return io(api().getFoundListByKind(page, type, kind));
        }
        return io(api().getFoundListByType(page, type, type1));
    }

    public static Observable<BaseFoundBean<FoundListBean>> searchFoundList(String keyword, int page) {
        return io(api().searchFound(keyword, page));
    }

    public static Observable<ArrayList<FoundHotSearchBean>> getHotSearchList() {
        // A null bean or null data becomes an empty list rather than an error, and the data is
        // copied into a new ArrayList to fit the declared type.
        return io(api().getFoundHotSearch().map(bean -> bean == null || bean.getData() == null
                ? new ArrayList<FoundHotSearchBean>() : new ArrayList<FoundHotSearchBean>(bean.getData())));
    }

    public static Observable<ArrayList<FoundAdImageList>> getRecentList() {
        // Same null handling as getHotSearchList, for the discover page's ad images.
        return io(api().getFoundAdImages().map(bean -> bean == null || bean.getData() == null
                ? new ArrayList<FoundAdImageList>() : new ArrayList<FoundAdImageList>(bean.getData())));
    }

    // ---- second-hand houses ----

    public static Observable<ApiResponse> getHouseList(HouseRequestBean request) {
        // The untyped variants hand on the raw ApiResponse; with checked, a page past the last one
        // arrives as onError with 数据为空, not as an empty list.
        return checked(api().getRegionPosts(request));
    }

    public static Observable<ApiResponse> getHouseListWithStaff(HouseRequestBean request) {
        // The WithStaff variants call the Ext endpoints with the same request body.
        return checked(api().getRegionPostsExt(request));
    }

    public static Observable<ApiResponse> getSchoolHouseList(HouseRequestBean request) {
        return checked(api().getSchoolPostsByBody(request));
    }

    public static Observable<ApiResponse> getSchoolHouseListWithStaff(HouseRequestBean request) {
        return checked(api().getSchoolPostsExt(request));
    }

    public static Observable<ApiResponse> getRailHouseList(HouseRequestBean request) {
        return checked(api().getRailWayPostsByBody(request));
    }

    public static Observable<ApiResponse> getRailWayHouseList(HouseRequestBean request) {
        return checked(api().getRailWayPostsByBody(request));
    }

    public static Observable<ApiResponse> getRailHouseListWithStaff(HouseRequestBean request) {
        return checked(api().getRailWayPostsExt(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> searchHouses(HouseRequestBean request) {
        // The typed variants share endpoints with the untyped ones above and differ only in the
        // declared element type.
        return checked(api().getRegionPosts(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> searchSchoolHouses(HouseRequestBean request) {
        return checked(api().getSchoolPostsByBody(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> searchRailHouses(HouseRequestBean request) {
        return checked(api().getRailWayPostsByBody(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> searchHousesByRail(HouseRequestBean request) {
        return checked(api().getRailWayPostsByBody(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> getHouseListByMetro(HouseRequestBean request) {
        return checked(api().getRailWayPostsByBody(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> getHouseListAll(HouseRequestBean request) {
        return checked(api().getRegionPosts(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> getRecommendHouseList(HouseRequestBean request) {
        return checked(api().getRegionPostsExt(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> getSimilarHouseList(HouseRequestBean request) {
        // Similar houses come from the geology endpoint, not the region one.
        return checked(api().getGeologyPosts(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> getSoldHouseList(HouseRequestBean request) {
        return checked(api().getRegionPosts(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> getRankingHouses(HouseRequestBean request) {
        return checked(api().getRegionPosts(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> getAlternateRankingHouses(HouseRequestBean request) {
        return checked(api().getRegionPostsExt(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> getPriceCompareList(Map<String, String> params) {
        // This variant sends the caller's map as a form instead of a request body.
        return checked(api().getRegionPostsByForm(params));
    }

    public static Observable<ApiResponse<List<DealVillageData>>> getHouseSales(Map<String, String> params) {
        // Net deal data as a checked envelope; an empty list is an error.
        return checked(api().getNetDealData(params));
    }

    public static Observable<List<HouseBo>> getNearbyPosts(HomePostRequestBean request) {
        // Unwraps the nearby list; an empty list becomes the 数据为空 error.
        return result(api().getGeoPosts(request));
    }

    public static Observable<ApiResponse<List<HouseBo>>> getStaffPosts(HashMap<String, String> params) {
        return checked(api().getStaffPosts(params));
    }

    public static Observable<ApiResponse<List<HouseBo>>> getPostsByIds(Map<String, String> params) {
        // getHousesByPostIds calls the same endpoint but unwraps the list.
        return checked(api().getMultiplePosts(params));
    }

    public static Observable<List<HouseBo>> getHousesByPostIds(Map<String, String> params) {
        return result(api().getMultiplePosts(params));
    }

    @SuppressWarnings("unchecked")
    public static Observable<ApiResponse<ArrayList<HouseBo>>> getEstatePosts(Map<String, ?> params) {
        // The wildcard map is cast unchecked to Map<String, Object>, so its values go to the
        // interface as they are.
        return checked(api().getEstatePosts((Map<String, Object>) params));
    }

    public static Observable<HouseDetailBo> getHouseDetail(String postId) {
        // A null post id leaves PostId out of the request.
        return result(api().getHouseDetail(map("PostId", postId)));
    }

    public static Observable<List<CompareHouseDetailBo>> getHouseDetails(String postIds) {
        // The post ids go in one PostIds value, exactly as the caller formats them.
        return result(api().getCompareHouseDetails(map("PostIds", postIds)));
    }

    public static Observable<List<UserHouseHistoryBean>> getHouseHistory() {
        return getUserHouseHistory();
    }

    public static Observable<List<UserHouseHistoryBean>> getUserHouseHistory() {
        // Builds the request body with the current session user id before sending.
        HistoryHouseRequestBean request = new HistoryHouseRequestBean();
        request.setUserId(userId());
        return result(api().getUserHouseHistory(request));
    }

    public static Observable<ApiResponse<List<CommentListBean>>> getHouseComments(Map<String, String> params) {
        return checked(api().getComments(params));
    }

    public static Observable<Boolean> queryNhById(long id) {
        // Maps to a Boolean without result: a collection id above 0 gives true, 0, a null result
        // or a null response give false; the success flag is not read.
        return io(api().checkPostCollected(userId(), String.valueOf(id)).map(response ->
                response != null && response.getResult() != null && response.getResult() > 0));
    }

    public static Observable<NoPushPostBean> getNoPush(Map<String, String> params) {
        // Unwraps the estate's offline units; the two names send the same map to the same
        // endpoint.
        return result(api().getEstateOffLineUnits(params));
    }

    public static Observable<NoPushPostBean> getNoPushPost(Map<String, String> params) {
        return result(api().getEstateOffLineUnits(params));
    }

    public static Observable<ApiResponse<List<PushPostBean>>> getPushPosts(Map<String, String> params) {
        // The user's own posted houses, empty list treated as an error.
        return checked(api().getUserHouses(params));
    }

    // ---- deals and prices ----

    public static Observable<ApiResponse<ArrayList<DealVillageData>>> getDealList(Map<String, String> params) {
        // Same endpoint as getHouseSales, declared as an ArrayList.
        return checked(api().getNetDealData(params));
    }

    public static Observable<ApiResponse<List<HouseTradInfoBean>>> getDealVillages(Map<String, String> params) {
        // Trade info comes from getDealData, a different endpoint from the net deal data above.
        return checked(api().getDealData(params));
    }

    public static Observable<List<EstateDealPriceBo>> getEstateDealPrices(Map<String, String> params) {
        // Unwraps the price history; an empty history becomes the 数据为空 error.
        return result(api().getEstateDealPriceHistory(params));
    }

    public static Observable<List<GscopeDealPriceBo>> getGscopeDealPrices(Map<String, String> params) {
        return result(api().getGScopeDealPriceHistory(params));
    }

    public static Observable<Double> getAveragePrice(Map<String, String> params) {
        // An average of 0.0 is delivered as a value; only null or a failure becomes an error.
        return result(api().getEvaluateScore(params));
    }

    public static Observable<List<BuildingNumBean>> getBuildingPage(String estateId) {
        // Takes an estate id and returns its building numbers; getBuildingNums then takes one
        // building id for that building's room numbers.
        return result(api().getBuildingNumbers(estateId));
    }

    public static Observable<List<BuildingNumBean>> getBuildingNums(String buildingId) {
        return result(api().getBuildingRoomNumbers(buildingId));
    }

    // ---- estates ----

    public static Observable<EstateBo> getEstate(Map<String, String> params) {
        // Unwraps one estate for the caller's query map.
        return result(api().getEstate(params));
    }

    public static Observable<ApiResponse<List<EstateBo>>> getEstateList(HouseRequestBean request) {
        // The three estate lists send the same request body to the region, railway and school
        // endpoints.
        return checked(api().getRegionEstatesByBody(request));
    }

    public static Observable<ApiResponse<List<EstateBo>>> getNearbyEstateList(HouseRequestBean request) {
        return checked(api().getRailWayEstatesByBody(request));
    }

    public static Observable<ApiResponse<List<EstateBo>>> getStaffEstateList(HouseRequestBean request) {
        return checked(api().getSchoolEstates(request));
    }

    public static Observable<ApiResponse<List<CompareEstateBo>>> getEstates(String estateCodes) {
        // The estate codes go in one EstateCodes value as the caller formats them.
        return checked(api().getCompareEstatesByCodes(map("EstateCodes", estateCodes)));
    }

    /** Estates matching a keyword. */
    public static Observable<List<EstateBo>> searchEstates(String keyword) {
        // A null keyword sends an empty query map.
        return result(api().getRegionEstates(map("KeyWord", keyword)));
    }

    public static Observable<ApiResponse<List<EstateBo>>> getEstatesByCodes(String estateCodes) {
        return checked(api().getEstatesByCodes(map("EstateCodes", estateCodes)));
    }

    public static Observable<List<EstateBo>> getSearchSuggest(Map<String, String> params) {
        return result(api().getRegionEstates(params));
    }

    public static Observable<ApiResponse<List<EstateBo>>> getNearbyEstates(HouseRequestBean request) {
        return checked(api().getRegionEstatesByBody(request));
    }

    public static Observable<ApiResponse<List<NearbyVillage>>> getNearbyVillages(Map<String, String> params) {
        // Nearby estates as a checked envelope; an empty list is an error.
        return checked(api().getNearbyEstates(params));
    }

    public static Observable<ApiResponse<VillageRank>> getVillageRank(String estateCode) {
        // One rank object via io: no success or null check here.
        return io(api().getEstateRank(estateCode));
    }

    public static Observable<ApiResponse<List<VillageRankListBean>>> getVillageRankList(Map<String, String> params) {
        // getRankList calls this same endpoint without the empty check.
        return checked(api().getEstateHotScores(params));
    }

    /** The ranking as answered: VillageRankPresenter tells an empty area (暂无小区上榜) from a failure. */
    public static Observable<ApiResponse<List<VillageRankListBean>>> getRankList(Map<String, String> params) {
        return io(api().getEstateHotScores(params));
    }

    public static Observable<List<NewPropInfosBean>> getTopItems(String estateCode) {
        // Unwraps the property infos of one estate code.
        return result(api().getNewPropInfos(estateCode));
    }

    public static Observable<List<SchoolInfoByEstate>> getItems(Map<String, String> params) {
        return result(api().getSchoolInfoByEstate(params));
    }

    public static Observable<ApiResponse<List<SchoolInfoByEstate>>> queryVillageInfo(Map<String, String> params) {
        // Same school endpoint as getItems and getSchoolList, but the envelope is kept and only an
        // empty list is rejected.
        return checked(api().getSchoolInfoByEstate(params));
    }

    /** The schools of an estate (EstateCode, Lat, lng), as the estate's school list shows them. */
    public static Observable<List<SchoolInfoByEstate>> getSchoolList(Map<String, String> params) {
        return result(api().getSchoolInfoByEstate(params));
    }

    public static Observable<ApiResponse<String>> getNewVillageStaff(Map<String, String> params) {
        // The straight-talk guide string comes back in its envelope, not inspected.
        return io(api().getStraightTalkGuide(params));
    }

    public static Observable<List<NewHouseImageBo>> getHouseTypeImgs(Map<String, String> params) {
        // Image lists of new houses are unwrapped; an empty list becomes an error.
        return result(api().getNewHouseImages(params));
    }

    public static Observable<NewHouseDetail> getNewHouseDetail(String estExtId) {
        return result(api().getNewHouseDetail(estExtId));
    }

    public static Observable<ApiResponse<List<NewHouseListBo>>> getNewHouseDetails(String estExtIds) {
        // Several new houses by their ext ids in one EstExtIds value.
        return checked(api().searchNewHousesList(map("EstExtIds", estExtIds)));
    }

    // ---- commercial / visitors / footprints ----

    public static Observable<ApiResponse<List<NewFootBean>>> getFootList(Map<String, String> params) {
        // Checked, so an empty footprint page arrives as onError with 数据为空.
        return checked(api().getNewUserVisitorHistory(params));
    }

    public static Observable<List<UserVisitorBean>> getUserVisitorList(Map<String, String> params) {
        // Visitor history unwrapped; getUserVisitors keeps the envelope but still rejects an empty
        // list.
        return result(api().getUserVisitorHistory(params));
    }

    public static Observable<List<UserVisitorBean>> getVisitorList(Map<String, String> params) {
        return result(api().getUserVisitorHistory(params));
    }

    public static Observable<ApiResponse<List<UserVisitorBean>>> getUserVisitors(Map<String, String> params) {
        return checked(api().getUserVisitorHistory(params));
    }

    // ---- staff ----

    public static Observable<StaffListBean> getStaff(String staffNo) {
        // The three staff lookups by number call the same endpoint and unwrap StaffListBean.
        return result(api().getStaff(staffNo));
    }

    public static Observable<StaffListBean> getStaffInfo(String staffNo) {
        return result(api().getStaff(staffNo));
    }

    public static Observable<StaffListBean> getStaffList(String staffNo) {
        return result(api().getStaff(staffNo));
    }

    /** The staff a face identification returned (its user id is the staff number). */
    public static Observable<StaffListBean> getStaffByUid(String uid) {
        // The uid is sent as is in the staff number slot of getStaff.
        return result(api().getStaff(uid));
    }

    public static Observable<StaffListBean> getStaffByInviteCode(String inviteCode) {
        // Looks the staff up by an invite code instead of a number.
        return result(api().getStaffByInviteCode(inviteCode));
    }

    public static Observable<StaffDetailBo> getStaffDetail(String staffNo) {
        // Unwraps the detail; a failed lookup comes out as ServerException with the server's text.
        return result(api().getStaffDetail(staffNo));
    }

    public static Observable<List<StaffDetails>> getStaffDetails(Map<String, String> params) {
        // An empty search result becomes the 数据为空 error.
        return result(api().searchStaffDetails(params));
    }

    public static Observable<List<StaffDynamics>> getStaffDynamics(Map<String, String> params) {
        // Unwraps the staff dynamics list; an empty list becomes the 数据为空 error.
        return result(api().getStaffDynamics(params));
    }

    public static Observable<ApiResponse<StaffEvaluation>> getStaffEvaluation(Map<String, String> params) {
        // Kept in its envelope via io, so the caller checks success and a null review list itself.
        return io(api().getStaffComments(params));
    }

    public static Observable<List<CommentListBean>> getStaffComments(Map<String, String> params) {
        // Same comments endpoint as getHouseComments, but unwrapped.
        return result(api().getComments(params));
    }

    /** Staff recommended for a post (adsNo), optionally around one staff member. */
    public static Observable<List<StaffComment>> getStaffComments(String adsNo, String staffNo) {
        return result(api().getRecommendStaff(adsNo, staffNo));
    }

    public static Observable<ApiResponse> getStaffRecords(Map<String, String> params) {
        // The raw message-records envelope is handed on unchecked.
        return io(api().getMessageRecords(params));
    }

    public static Observable<StaffLicense> getStaffLicense(String staffNo) {
        // The bare licence object is handed on, so a null content must be tested by the caller.
        return io(api().getStaffLicense(staffNo));
    }

    public static Observable<NewHouseStaffCar> getStaffCar(String houseNo) {
        // The staff card for a house number, handed on bare.
        return io(api().getStaffHouseCar(houseNo));
    }

    public static Observable<ApiResponse<String>> getStaffStatus(String staffNo) {
        // The staff service status string comes back in its envelope, unchecked.
        return io(api().getStaffServiceStatus(staffNo));
    }

    public static Observable<List<NewVillageStaffBo>> getEstateStaff(String estateCode) {
        // Both estate-staff lists by code unwrap the same endpoint; the overload below with three
        // strings goes to the zone adviser endpoint instead.
        return result(api().getMessageStaffToEstate(estateCode));
    }

    public static Observable<List<NewVillageStaffBo>> getEstateStaffList(String estateCode) {
        return result(api().getMessageStaffToEstate(estateCode));
    }

    public static Observable<List<HomeStaffBean>> getRecommendStaff(Map<String, String> params) {
        // Recommended staff come from the home intention endpoint.
        return result(api().getHomeIntentionStaff(params));
    }

    // 400 numbers

    public static Observable<String> get400Phone(Map<String, String> params) {
        // Every 400-number method sends its map to getAgent400 and unwraps a String; an empty
        // string is delivered as a value, while a null result is an error.
        return result(api().getAgent400(params));
    }

    @SuppressWarnings("unchecked")
    public static Observable<String> getCallNumber(Map params) {
        // The raw map is cast unchecked before it goes to the interface.
        return result(api().getAgent400((Map<String, String>) params));
    }

    public static Observable<String> getPhoneNumber(Map<String, String> params) {
        return result(api().getAgent400(params));
    }

    public static Observable<String> getStaff400Phone(Map<String, String> params) {
        return result(api().getAgent400(params));
    }

    public static Observable<String> getStaff400Tel(Map<String, String> params) {
        return result(api().getAgent400(params));
    }

    public static Observable<String> getStaffPhone(Map<String, String> params) {
        return result(api().getAgent400(params));
    }

    public static Observable<String> getPhone400(Map<String, String> params) {
        return result(api().getAgent400(params));
    }

    // business-area advisers

    public static Observable<BusiwzResponseBean> getBusiwz(String adsNo) {
        // Unwraps the business-area info of one post number.
        return result(api().getAgencyAreaInfoByAdsNo(adsNo));
    }

    public static Observable<BaseBusiwzResponse<BusiwzForEst>> getBusiwzEstate(String estCode, String sources, String userId) {
        // The business-area envelopes go through io only, so their own status fields are left to
        // the caller.
        return io(api().getZoneAdviser(estCode, sources, userId));
    }

    public static Observable<BaseBusiwzResponse<BusiwzForEst>> getBusiwzForEstate(String estCode, String sources, String userId) {
        return io(api().getZoneAdviser(estCode, sources, userId));
    }

    public static Observable<BaseBusiwzResponse<BusiwzForEst>> getEstateStaff(String estCode, String sources, String userId) {
        // An overload by argument count: three strings pick the zone adviser endpoint, one estate
        // code picks getMessageStaffToEstate.
        return io(api().getZoneAdviser(estCode, sources, userId));
    }

    public static Observable<BaseBusiwzResponse<BusiwzStaff>> getStaffByBusiwz(StaffByBusiwzRequestBean request) {
        // Advisers for the request body, BaseBusiwzResponse returned as is.
        return io(api().getBusiwzAdviser(request));
    }

    public static Observable<BaseBusiwzResponse<Object>> reportBusiwzCounter(BusiwzCounterRequestBean request) {
        // The counter report shares one endpoint under three names.
        return io(api().addBusiwzAdviser(request));
    }

    public static Observable<BaseBusiwzResponse<Object>> reportCounter(BusiwzCounterRequestBean request) {
        return io(api().addBusiwzAdviser(request));
    }

    public static Observable<BaseBusiwzResponse<String>> submitCounter(BusiwzCounterRequestBean request) {
        // Declared with a String payload where the other two declare Object; io's unchecked cast
        // lets the same envelope pass under either type.
        return io(api().addBusiwzAdviser(request));
    }

    public static Observable<BaseBusiwzResponse<QuestResponseBean>> submitQuest(QuestRequestBean request) {
        // Both quest methods send the request to the same endpoint.
        return io(api().submitQuest(request));
    }

    public static Observable<BaseBusiwzResponse<QuestResponseBean>> requestQuest(QuestRequestBean request) {
        return io(api().submitQuest(request));
    }

    // ---- messages, evaluations ----

    public static Observable<String> sendMultiMessage(MultiMessageBean bean) {
        // Unwraps the String the server returns for the multi-message record.
        return result(api().updateMultiMessageRecord(bean));
    }

    public static Observable<String> postMultiMessage(MultiMessageBean bean) {
        return result(api().updateMultiMessageRecord(bean));
    }

    public static Observable<Integer> saveMessageRecord(MessageRecordBean bean) {
        // Unwraps an Integer for the saved message record.
        return result(api().updateMessageRecord(bean));
    }

    public static Observable<List<SystemMessageBean>> getSystemMessages(SystemMessageRequestBean request) {
        // An empty message list becomes the 数据为空 error.
        return result(api().getSystemMessages(request));
    }

    public static Observable<Integer> readNotification(String systemMessageId) {
        // The platform value sent with the read mark is fixed to Android.
        return result(api().markSystemMessageRead(systemMessageId, "Android"));
    }

    public static Observable<ApiResponse<List<UserEvaluationBean>>> getUserEvaluation(Map<String, String> params) {
        // getUserEvaluations calls the same endpoint but rejects an empty list; this one hands it
        // on.
        return io(api().getUserEvaluations(params));
    }

    public static Observable<ApiResponse<List<UserEvaluationBean>>> getUserEvaluations(Map<String, String> params) {
        return checked(api().getUserEvaluations(params));
    }

    public static Observable<ApiResponse> postEvaluation(EvaluationPostBo bean) {
        // The raw envelope is returned so the caller reads success itself.
        return io(api().addUserEvaluation(bean));
    }

    public static Observable<QueryEvaluationBean> queryEvaluation(String commentId) {
        // Unwraps one evaluation by comment id.
        return result(api().getUserEvaluationInfo(commentId));
    }

    // ---- intentions ----

    public static Observable<ApiResponse<List<IntentionBo>>> getIntentions(Map<String, String> params) {
        // The four checked intention methods send the map to the same endpoint; getUserIntention
        // below skips the empty check.
        return checked(api().getHomeIntentions(params));
    }

    public static Observable<ApiResponse<List<IntentionBo>>> getIntention(Map<String, String> params) {
        return checked(api().getHomeIntentions(params));
    }

    public static Observable<ApiResponse<List<IntentionBo>>> getIntentionList(Map<String, String> params) {
        return checked(api().getHomeIntentions(params));
    }

    public static Observable<ApiResponse<List<IntentionBo>>> getSearchIntentions(Map<String, String> params) {
        return checked(api().getHomeIntentions(params));
    }

    public static Observable<ApiResponse<List<IntentionBo>>> getUserIntention(Map<String, String> params) {
        return io(api().getHomeIntentions(params));
    }

    public static Observable<Long> insertIntentions(InsertIntentionsRequest request) {
        // Unwraps the Long the server returns for the saved client intention.
        return result(api().saveClientIntention(request));
    }

    public static Observable<Long> saveIntention(SaveIntentionRequest request) {
        // Overloaded by request type: SaveIntentionRequest goes to saveIntention,
        // SaveNewIntentionRequest to saveNewIntention.
        return result(api().saveIntention(request));
    }

    public static Observable<Long> saveIntention(SaveNewIntentionRequest request) {
        return result(api().saveNewIntention(request));
    }

    public static Observable<Long> saveNewIntention(SaveNewIntentionRequest request) {
        return result(api().saveNewIntention(request));
    }

    // ---- look-about plans, appointments ----

    public static Observable<LookAboutNumBo> getLookAboutNum(String userId, int status) {
        // Counts of look plans for the user and status given.
        return result(api().getLookPlanCount(userId, status));
    }

    public static Observable<List<LookAboutBean>> getLookList(String userId, int status, int firstIndex, int count) {
        // firstIndex and count page through the plans; a page with no rows becomes the 数据为空 error,
        // while getLookAbouts hands an empty page on.
        return result(api().getLookPlanList(userId, status, firstIndex, count));
    }

    public static Observable<ApiResponse<List<LookAboutBean>>> getLookAbouts(String userId, int status, int firstIndex, int count) {
        return io(api().getLookPlanList(userId, status, firstIndex, count));
    }

    public static Observable<List<WaitLookPlanBo>> getWaitLookPlans(String userId) {
        // Unwraps the awaiting look plans; an empty list is an error.
        return result(api().getAwaitLookPlans(userId));
    }

    public static Observable<Integer> deleteLookList(LookListDeleteRequest request) {
        // Unwraps the Integer the server returns after deleting.
        return result(api().deleteLookList(request));
    }

    public static Observable<Integer> sendAppointment(SendAppointmentRequest request) {
        // Sends the appointment body and unwraps the Integer reply.
        return result(api().sendAppointment(request));
    }

    public static Observable<Integer> insertCompare(InsertCompareBean bean) {
        // Records a comparison in the post history; Integer reply unwrapped.
        return result(api().insertComparePostHistory(bean));
    }

    // ---- owner entrusts ----

    public static Observable<Integer> submitDepute(DeputePushBean bean) {
        // Sends the entrust body and unwraps the Integer the server returns.
        return result(api().pushEntrust(bean));
    }

    public static Observable<String> submitBooking(BookingRequestBean bean) {
        // The booking reply is a String; an empty one is still delivered.
        return result(api().submitHouseOwnerBooking(bean));
    }

    public static Observable<ApiResponse<String>> submitInfoExchange(InfoExchangeBean bean) {
        // Owner recommendation and price updates return their envelopes unchecked.
        return io(api().submitHouseOwnerRecommend(bean));
    }

    public static Observable<ApiResponse<String>> submitPriceExchange(PriceExchangeBean bean) {
        return io(api().updateHouseOwnerPrice(bean));
    }

    public static Observable<ApiResponse<List<OwnerPostBo>>> getOwnerPosts(Map<String, String> params) {
        // Owner properties with empty list treated as an error.
        return checked(api().getOwnerProperties(params));
    }

    public static Observable<ApiResponse<OwnerPostBo>> getEntrustPost(Map<String, String> params) {
        // Both detail methods send the map to the owner estate detail endpoint and return the
        // envelope as is.
        return io(api().getOwnerEstateDetail(params));
    }

    public static Observable<ApiResponse<OwnerPostBo>> getEntrustDetail(Map<String, String> params) {
        return io(api().getOwnerEstateDetail(params));
    }

    public static Observable<ApiResponse<List<EntrustPostActiveBo>>> getEntrustActives(Map<String, String> params) {
        // These dynamics methods alternate between two endpoints: agency dynamics and simple
        // entrust dynamics, all via io.
        return io(api().getAgencyDynamics(params));
    }

    public static Observable<ApiResponse<List<EntrustPostActiveBo>>> getEntrustNews(Map<String, String> params) {
        return io(api().getSimpleEntrustDynamics(params));
    }

    public static Observable<ApiResponse<List<EntrustPostActiveBo>>> getFollowNews(Map<String, String> params) {
        return io(api().getSimpleEntrustDynamics(params));
    }

    public static Observable<ApiResponse<List<EntrustPostActiveBo>>> getPropertyNews(Map<String, String> params) {
        return io(api().getAgencyDynamics(params));
    }

    public static Observable<ApiResponse<List<EntrustPostActiveBo>>> getOwnerPostNews(Map<String, String> params) {
        return io(api().getSimpleEntrustDynamics(params));
    }

    public static Observable<ApiResponse<List<EntrustPostActiveBo>>> getOwnerPostStaff(Map<String, String> params) {
        return io(api().getAgencyDynamics(params));
    }

    public static Observable<List<EntrustPostActiveBo>> getNewsByType(Map<String, String> params) {
        // Same simple dynamics endpoint, but unwrapped, so an empty list is an error.
        return result(api().getSimpleEntrustDynamics(params));
    }

    public static Observable<List<ActiveImageItemBo>> getAgentList(String agencyKey) {
        // Unwraps the owner explanation images for the agency key.
        return result(api().getOwnerExplImages(agencyKey));
    }

    public static Observable<RemarkDetailBo> getRemarkDetail(Map<String, String> params) {
        // Unwraps the remark detail for the caller's map.
        return result(api().getProprietorPropertyDetailMessage(params));
    }

    public static Observable<TradeEventResponse> getTradeEvent(String adsNo) {
        // Trade workflow of a post number, handed on bare.
        return io(api().getTradeWorkflows(adsNo));
    }

    public static Observable<Integer> postFollow(Map<String, String> params) {
        // Sends the map to updateEntrustStatus and unwraps the Integer reply.
        return result(api().updateEntrustStatus(params));
    }

    public static Observable<ApiResponse<Integer>> submitActive(Map<String, String> params) {
        // Sends the map to insertUserBooking and keeps its Integer envelope.
        return io(api().insertUserBooking(params));
    }

    public static Observable<ApiResponse<String>> requestService(Map<String, String> params) {
        // Sends the map to checkHouseOwnerSubmitStatus and keeps its String envelope.
        return io(api().checkHouseOwnerSubmitStatus(params));
    }

    public static Observable<ApiResponse<String>> getSignInfo(HashMap<String, Object> params) {
        // The map carries Object values, passed on as they are.
        return io(api().getSignInfo(params));
    }

    public static Observable<List<ElcHomeBean>> getElcHome(HashMap<String, String> params) {
        // Prompt messages for the electronic home page, unwrapped.
        return result(api().getPromptMessages(params));
    }

    public static Observable<ElectronicBean> getElectronic(HashMap<String, String> params) {
        // The interface wants a HashMap, which this method takes directly.
        return result(api().getElectronicSign(params));
    }

    public static Observable<ElectronicBean> getElectronicSign(Map<String, String> params) {
        // Copies any Map into a new HashMap, so later changes to the caller's map do not reach the
        // request.
        return result(api().getElectronicSign(new HashMap<>(params)));
    }

    // ---- sharing ----

    public static Observable<Boolean> setShareByDetail(ShareByDetailRequestBean bean) {
        // A Boolean result of false is delivered as a value, not an error.
        return result(api().setShareByDetail(bean));
    }

    public static Observable<Boolean> shareByDetail(ShareByDetailRequestBean bean) {
        return result(api().setShareByDetail(bean));
    }

    public static Observable<HousedetailShareNumBean> getShareHouseDetailNum(ShareHousedetailNumRequestBean bean) {
        // Both spellings send the request to the share card endpoint and unwrap its counts.
        return result(api().getHouseDetailShareCard(bean));
    }

    public static Observable<HousedetailShareNumBean> getShareHousedetailNum(ShareHousedetailNumRequestBean bean) {
        return result(api().getHouseDetailShareCard(bean));
    }

    // ---- user flags (filters, pages) ----

    public static Observable<Integer> queryFlag(String type) {
        // Reads the flag for the session user and the given type.
        return result(api().getUserFlag(userId(), type));
    }

    public static Observable<Integer> setFlag(String type, String data) {
        // A null data value is left out of the map.
        return result(api().setUserFlag(map("UserId", userId(), "Type", type, "Data", data)));
    }

    public static Observable<Integer> setPageFlag(String page, int type) {
        // The int type is sent as text, e.g. 2 becomes "2".
        return result(api().setUserFlag(map("UserId", userId(), "Page", page, "Type", String.valueOf(type))));
    }

    public static Observable<Integer> setFlags(Map<String, String> params) {
        // Takes a map the caller built; no UserId is added here.
        return result(api().setUserFlag(params));
    }

    // ---- statistics, records, uploads ----

    public static Observable<Integer> update(Map<String, String> params) {
        // Sends the map to insertUserFeedback.
        return result(api().insertUserFeedback(params));
    }

    public static Observable<ApiResponse<Integer>> submitParams(Map<String, String> params) {
        // Same endpoint as saveSearchHistory, but the caller supplies the whole map and gets the
        // envelope.
        return io(api().postWordFrequency(params));
    }

    public static Observable<ApiResponse<Integer>> postPlayRecord(Map<String, String> params) {
        // Play and VR statistics send the caller's map and keep the envelope.
        return io(api().postPlayRecord(params));
    }

    public static Observable<ApiResponse<Integer>> postVrStatistics(Map<String, String> params) {
        return io(api().postVrStatistics(params));
    }

    public static Observable<Long> submitReport(String reportType, String content) {
        // The report is tied to the session user; null fields are dropped from the map.
        return result(api().submitReport(map("UserId", userId(), "ReportType", reportType, "Content", content)));
    }

    public static Observable<ImageUploadBean> uploadImage(String path, String name) {
        // A null or empty name falls back to file as the form field name of the part.
        return result(api().uploadImage(filePart(TextUtils.isEmpty(name) ? "file" : name, path)));
    }

    public static Observable<ImageUploadBean> uploadFile(String path, String name) {
        // Same upload as uploadImage.
        return uploadImage(path, name);
    }

    // ---- face (callers of the former request.ApiService / request.ApiClient) ----

    /** Identifies the face in the image part (sent as base64, as FaceApi.identifyFace expects). */
    public static Observable<IdentifyResultBean> uploadFace(MultipartBody.Part image) {
        // The part's body is written into an in-memory buffer right away, on the calling thread,
        // before any subscription; part headers are not included.
        okio.Buffer buffer = new okio.Buffer();
        try {
            image.body().writeTo(buffer);
        } catch (java.io.IOException e) {
            // A read failure comes back as an error Observable rather than a thrown exception.
            return Observable.error(e);
        }
        // NO_WRAP keeps the base64 text on one line with no line breaks.
        String face = android.util.Base64.encodeToString(buffer.readByteArray(), android.util.Base64.NO_WRAP);
        // Unlike the methods above, no io() is applied here, so schedulers are not set in this
        // class.
        return withFaceToken(() -> FaceApi.identifyFace(face));
    }

    public static Observable<RegisterBean> register(HashMap<String, String> params) {
        // The map is handed to FaceApi.registerFace once a token is available.
        return withFaceToken(() -> FaceApi.registerFace(params));
    }

    /** A face call with the face service's access token: fetched once (FaceApi.getAccessToken), then kept. */
    private static <T> Observable<T> withFaceToken(rx.functions.Func0<Observable<T>> call) {
        // Once a token is stored it is reused for every later call; nothing here clears it.
        if (!TextUtils.isEmpty(com.valnetia.findproperty.AppConstants.faceAccessToken)) {
            return call.call();
        }
        // On the first call the token request runs first and the face call waits in flatMap; if
        // the token request fails, the face call never runs and the error passes on.
        return FaceApi.getAccessToken().flatMap(token -> {
            // Stored before the face call runs, so later calls take the cached path.
            com.valnetia.findproperty.AppConstants.faceAccessToken = token.getAccess_token();
            return call.call();
        });
    }
}
