/*
 * Drives the home screen's view: each load method starts one Rx request or event-bus listener,
 * registers it with addSubscription and routes the result to mView, mostly turning failures into
 * an empty state (a null argument or a hidden section). Two chains span several calls. The banner
 * chain goes intention → house list → staff lookup by business area, then saves the found staff in
 * UserPrefs and toggles the banner. The recommend chain goes 400 number → chat message to the
 * staff → consult counter report. Requests carry the current user through UserSession's user id.
 */
package com.valnetia.findproperty.presenter2;

import android.app.Activity;
import android.text.TextUtils;

import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.bean.HomeDealDataBean;
import com.valnetia.findproperty.api.bean.HomeMenuBean;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.MultiMessageBean;
import com.valnetia.findproperty.api.bean.NewUserAdvBean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.service.HomeApi;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.BusiwzResponseBean;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.StaffByBusiwzRequestBean;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.LocationEvent;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.HomeContract;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.TtsHelper;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.GifView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 业务圈经纪人信息Presenter
 */

@NBSInstrumented
public class BusiwzStaffPresenter extends BasePresenter<HomeContract.View2> implements HomeContract.Presenter {

    /**
     * Listens on RxBus for LocationEvent while the subscription lives; onStatusEvent ignores
     * events meant for other classes.
     */
    @Override
    public void loadAppAd() {
        addSubscription(RxBus.getInstance().toObservable(LocationEvent.class).compose(RxSchedulers.applySchedulers())
                .subscribe(this::onStatusEvent,BusiwzStaffPresenter::logStatusError)
        );
    }

    private void onStatusEvent(LocationEvent event){
        // Only events whose target name equals this instance's runtime class name are handled, so
        // a poster must use that class's getName(); a subclass instance would compare its own
        // name.
        if (!event.getTargetName().equals(this.getClass().getName())){
            return;
        }
        // Status 1 is the only value acted on; other statuses are dropped.
        if (event.getStatus() == 1){
            mView.showNoStaff();
        }
    }

    private static void logStatusError(Throwable throwable){
        throwable.printStackTrace();
    }

    /**
     * The argument is used as a delay: the timer fires once after userId milliseconds and
     * onDelayedAction hides the staff view, e.g. 1500 hides it 1.5 s later.
     */
    @Override
    public void loadStaffDetailById(final long userId) {
        addSubscription(Observable.timer(userId, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onDelayedAction,BusiwzStaffPresenter::logDelayError)
        );
    }

    private static void logDelayError(Throwable throwable){
        throwable.printStackTrace();
    }

    private void onDelayedAction(Long t){
        mView.hideStaff();
    }

    /**
     * Adds neither RxSchedulers nor an error callback, unlike loadAppAd.
     */
    @Override
    public void loadCmsActivity() {
        addSubscription(RxBus.getInstance()
                .toObservable(EventMessage.class)
                .subscribe(this::onTypeEvent)
        );
    }

    private void onTypeEvent(EventMessage eventMessage){
        // Two independent checks: type 121 hides the banner, 122 hides the deal section, and any
        // other type does nothing.
        if (eventMessage.type == 121){
            mView.hideBanner();
        }

        if (eventMessage.type == 122){
            mView.hideDeal();
        }
    }

    /**
     * Looks up the union info for staffId; a non-null result shows the staff view, while a null
     * result or any error falls back to the staff detail view.
     */
    @Override
    public void loadStaffById(String staffId, final BusiwzStaff staff) {
        addSubscription(ApiService.getWxUnionInfo(staffId)
                .compose(RxSchedulers.applySchedulers())
                        .subscribe((WxUnionInfo wx)->{
                            onWxBindingChecked(staff,wx);
                        },(Throwable t)->{
                            onWxBindingError(staff,t);
                        })
        );
    }

    private void onWxBindingChecked(BusiwzStaff staff,WxUnionInfo wxUnionInfo){
        if (wxUnionInfo != null){
            mView.showStaff(staff);
        }else {
            mView.showStaffDetail(staff);
        }
    }

    private void onWxBindingError(BusiwzStaff staff,Throwable t){
        t.printStackTrace();
        mView.showStaffDetail(staff);
    }

    /**
     * Passes the raw response to the view; on error the view gets null with the same staff, so
     * showStaffResponse must accept a null response.
     */
    @Override
    public void loadStaffRequest(StaffByBusiwzRequestBean request, final BusiwzStaff staff) {
        addSubscription(ApiService.getStaffByBusiwz(request)
                .subscribe((BaseBusiwzResponse response)->{
                    onBusiwzResponse(staff,response);
                },(Throwable t)->{
                    onBusiwzError(staff,t);
                })
        );
    }

    private void onBusiwzResponse(BusiwzStaff staff, BaseBusiwzResponse response){
        mView.showStaffResponse(response,staff);
    }

    private void onBusiwzError(BusiwzStaff staff, Throwable t){
        t.printStackTrace();
        mView.showStaffResponse(null,staff);
    }

    /**
     * First step of the recommend chain: the service returns the staff's 400 number as a string,
     * which sendRecommendMessage embeds in the chat message; a failure here only dismisses loading
     * and logs.
     */
    @Override
    public void loadStaffByParams(Map<String, String> options, final BusiwzStaff staff) {
        addSubscription(ApiService.getStaff400Tel(options)
                .subscribe((String number)->{
                    sendRecommendMessage(staff,number);
                },this::on400CallError)
        );
    }

    /**
     * Builds a one-recipient message whose receiver is "s_021_" plus the lower-cased staff number,
     * matching the 021 city code, e.g. staff number AB12 gives s_021_ab12 while targetValue and
     * the link URL keep AB12 as is.
     */
    private void sendRecommendMessage(final BusiwzStaff staff, final String number){
        MultiMessageBean messageBean = new MultiMessageBean();
        messageBean.setDefaultImageURL("https://static.example/resource-wap/images/kdblogo.png");
        messageBean.setCityCode("021");
        messageBean.setAppName("APP_ANDROID_APUSH");
        // If getUserId returns null, toLowerCase throws here and no message is sent.
        messageBean.setRcSender("u_"+ UserSession.getInstance().getUserId().toLowerCase());
        messageBean.setConsultContent("你好，我近期在看房，请推荐几套笋盘或最近降价的房子。");
        messageBean.setMsgDescription("开单宝推荐特权获客");
        messageBean.setMsgTitle("你有一通来自示例网推荐的客户咨询");
        messageBean.setDefaultImageURL("https://static.example/resource-wap/images/kdblogo.png");
        List<MultiMessageBean.ChartStaffBean> staffBeanList = new ArrayList<>();

        MultiMessageBean.ChartStaffBean staffBean = new MultiMessageBean.ChartStaffBean();
        staffBean.setTarget("multi-jingjiren");
        staffBean.setTargetValue(staff.getStaffNo());
        staffBean.setMsgType("RC:ImgTextMsg");
        staffBean.setRcReceiver("s_021_"+ staff.getStaffNo().toLowerCase());
        staffBean.setStaffCnName(staff.getStaffName());
        staffBean.setStaff400Tell(number);
        staffBean.setMsgLinkURL("https://m.example/jingjiren/esf-" + staff.getStaffNo());
        staffBeanList.add(staffBean);

        messageBean.setChartStaff(staffBeanList);
        messageBean.setRcMsgExtra("source=and_findproperty");

        // On success the returned string goes to reportConsultRecord; on failure loading is
        // dismissed and the counter report is skipped.
        addSubscription(ApiService.sendMultiMessage(messageBean)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(s -> {
                    reportConsultRecord(staff,s);
                },t->{
                    mView.dismissLoading();
                    t.printStackTrace();
                }));
    }

    /**
     * Shows the staff brief first, then reports the consult to the counter service; the report's
     * outcome is only logged, so a failed report never reaches the view.
     */
    private void reportConsultRecord(final BusiwzStaff staff, String token){
        mView.showStaffBrief(staff);
        BusiwzCounterRequestBean request = new BusiwzCounterRequestBean();
        request.setStaffno(staff.getStaffNo().toLowerCase());
        request.setUserid(UserSession.getInstance().getUserId());
        request.setRemark("直聊");
        request.setSource(1);
        // One millisecond timestamp string fills timespan, nonce_str and sign alike.
        String timespan = System.currentTimeMillis()+ "";
        request.setSign(timespan);
        request.setNonce_str(timespan);
        request.setTimespan(timespan);
        addSubscription(ApiService.reportBusiwzCounter(request)
                .subscribe((BaseBusiwzResponse response)->{
                    // Only code 200 counts as success.
                    if (response.getCode() == 200){
                        Logger.i("上报成功");
                    }else {
                        Logger.i("上报失败");
                    }
                },BusiwzStaffPresenter::logReportError)
        );
    }

    private static void logReportError(Throwable t){
        t.printStackTrace();
    }

    private void on400CallError(Throwable t){
        mView.dismissLoading();
        t.printStackTrace();
        Logger.i("获取400电话异常");
    }

    /**
     * Starts the banner chain. An unsuccessful or empty intention result hides the deal section,
     * while a request error at any step hides the banner.
     */
    @Override
    public void loadHomeBanner(Map<String, String> options) {
        addSubscription(ApiService.getIntention(options)
                .subscribe((ApiResponse response)->{
                    onIntentionLoaded(response);
                },this::onIntentionError)
        );
    }

    private void onIntentionLoaded(ApiResponse response){
        // Requires resultNo 0 and a non-empty list; the result is cast unchecked to
        // List<IntentionBo> and only its first entry is used.
        if (response.getResultNo() != 0 || response.getResult() == null || ((List<IntentionBo>)response.getResult()).size() <= 0){
            mView.hideDeal();
            return;
        }

        IntentionBo intentionBo = ((List<IntentionBo>)response.getResult()).get(0);
        // The request starts empty and goes to showIntention before being read, so whatever the
        // view sets on it picks the endpoint: schoolId non-null → school list, else railWayId
        // non-null → railway list, else the plain house list; schoolId wins if both are set.
        HouseRequestBean request = new HouseRequestBean();
        mView.showIntention(intentionBo,request);
        Observable<ApiResponse> observable = ApiService.getHouseList(request);

        if (request.getSchoolId() != null){
            observable = ApiService.getSchoolHouseList(request);
        }else if (request.getRailWayId() != null){
            observable = ApiService.getRailWayHouseList(request);
        }

        addSubscription(observable.subscribe((ApiResponse response1)->{
            onHouseLoaded(response1);
        },(Throwable t)->{
            onHouseError(t);
        }));
    }

    private void onHouseLoaded(ApiResponse response){
        // An unsuccessful or empty house list ends the chain silently, leaving the banner as it
        // was.
        if (!response.isSuccess() || response.getResult() == null ||
                ((List<HouseBo>)response.getResult()).size() <= 0){
            return;
        }
        // The first house's business area id becomes baid for the staff lookup.
        final String houseId = ((List<HouseBo>)response.getResult()).get(0).getBusiswzId();
        // Fields match bindBusiwzStaff's request: id 0, platform 1, type 1, and one timestamp for
        // nonce, sign and timespan.
        StaffByBusiwzRequestBean staffByBusiwzRequestBean = new StaffByBusiwzRequestBean();
        staffByBusiwzRequestBean.setBaid(houseId);
        staffByBusiwzRequestBean.setId(0);
        staffByBusiwzRequestBean.setPlatform(1);
        staffByBusiwzRequestBean.setType(1);
        staffByBusiwzRequestBean.setUserid(UserSession.getInstance().getUserId());
        String time = System.currentTimeMillis()+ "";
        staffByBusiwzRequestBean.setNonce_str(time);
        staffByBusiwzRequestBean.setSign(time);
        staffByBusiwzRequestBean.setTimespan(time);

        addSubscription(ApiService.getStaffByBusiwz(staffByBusiwzRequestBean)
                .subscribe((BaseBusiwzResponse response1)->{
                    onStaffBound(response1);
                },(Throwable throwable)->{
                    onStaffBindError(throwable);
                })
        );
    }

    private void onStaffBound(BaseBusiwzResponse response){
        // On code 200 the data is cast to BusiwzStaff and its id, number and name are saved before
        // the banner is shown; any other code hides it.
        if (response.getCode() == 200){
            UserPrefs.saveBusiwzStaff(((BusiwzStaff)response.getData()).getId(),
                    ((BusiwzStaff)response.getData()).getStaffNo(),
                    ((BusiwzStaff)response.getData()).getStaffName());
            mView.setBannerVisible(true);
        }else {
            mView.setBannerVisible(false);
        }
    }

    private void onStaffBindError(Throwable t){
        mView.setBannerVisible(false);
        t.printStackTrace();
    }

    private void onHouseError(Throwable t){
        mView.setBannerVisible(false);
        t.printStackTrace();
    }

    private void onIntentionError(Throwable t){
        mView.setBannerVisible(false);
        t.printStackTrace();
    }

    /**
     * Second entry to the staff lookup: the ad code resolves a business area whose id feeds the
     * same request and handlers as onHouseLoaded, so both paths end by saving the staff and
     * toggling the banner.
     */
    @Override
    public void loadAdByCode(String adCode) {
        addSubscription(ApiService.getBusiwz(adCode)
                .subscribe(this::bindBusiwzStaff,this::onBindRequestError)
        );
    }

    private void bindBusiwzStaff(BusiwzResponseBean response){
        StaffByBusiwzRequestBean request = new StaffByBusiwzRequestBean();
        request.setBaid(response.getBusiswzId());
        request.setId(0);
        request.setPlatform(1);
        request.setType(1);
        request.setUserid(UserSession.getInstance().getUserId());
        String timeStamp = System.currentTimeMillis()+ "";
        request.setNonce_str(timeStamp);
        request.setSign(timeStamp);
        request.setTimespan(timeStamp);

        addSubscription(ApiService.getStaffByBusiwz(request)
                .subscribe((BaseBusiwzResponse response1)->{
                        onBindResponse(response1);
                },(Throwable t)->{
                        onBindResponseError(t);
                }));
    }

    private void onBindResponse(BaseBusiwzResponse response){
        if (response.getCode() == 200){
            UserPrefs.saveBusiwzStaff(((BusiwzStaff)response.getData()).getId(),
                    ((BusiwzStaff)response.getData()).getStaffNo(),
                    ((BusiwzStaff)response.getData()).getStaffName());
            mView.setBannerVisible(true);
        }else {
            mView.setBannerVisible(false);
        }
    }

    private void onBindResponseError(Throwable t){
        t.printStackTrace();
        mView.setBannerVisible(false);
    }

    private void onBindRequestError(Throwable t){
        t.printStackTrace();
        mView.setBannerVisible(false);
    }

    /**
     * Fetches the home menu, stores it through DbUtil, then reads the show_ar_flag preference to
     * set refresh and broadcast EventMessage 125.
     */
    @Override
    public void loadUserAdv() {
        addSubscription(HomeApi.getHomeMenu()
                .subscribe(this::onHomeMenuLoaded,BusiwzStaffPresenter::logHomeMenuError)
        );
    }

    private void onHomeMenuLoaded(HomeMenuBean bean){
        DbUtil.saveHomeMenus(bean);
        // Flag true → refresh enabled and payload "2"; false → refresh disabled and payload "1";
        // listeners of type 125 receive that string.
        if (UserPrefs.getBoolean("show_ar_flag")){
            mView.setRefreshEnabled(true);
            RxBus.getInstance().post(new EventMessage(125,"2"));
        }else {
            mView.setRefreshEnabled(false);
            RxBus.getInstance().post(new EventMessage(125,"1"));
        }
    }

    private static void logHomeMenuError(Throwable throwable){
        throwable.printStackTrace();
    }

    @Override
    public void loadIntentionData() {
        addSubscription(ApiService.getNewUserAdv()
                .subscribe(this::onNewUserAdvLoaded,BusiwzStaffPresenter::logNewUserAdvError)
        );
    }

    /**
     * The ad is shown only when both image and link URLs are non-empty; otherwise nothing is
     * called and the view keeps its previous state.
     */
    private void onNewUserAdvLoaded(NewUserAdvBean bean){
        if (bean == null || TextUtils.isEmpty(bean.getAdImageURL())
        || TextUtils.isEmpty(bean.getAdLinkURL())){
            return;
        }
        mView.showUserAdv(bean);
    }

    private static void logNewUserAdvError(Throwable throwable){
        throwable.printStackTrace();
        Logger.e(ApiErrors.getErrorMessage(throwable));
    }

    @Override
    public void loadHomeDeal(Map<String, String> options) {
        addSubscription(ApiService.getHomeDealData(options)
                    .subscribe(this::onHomeDealDataLoaded,this::onHomeDealDataError)
        );
    }

    /**
     * A non-null result is cached as JSON under home_deal_data_temp before display; null or error
     * both call showHomeDeal(null), the cast choosing the HomeDealDataBean overload, and neither
     * clears the cached copy.
     */
    private void onHomeDealDataLoaded(HomeDealDataBean dataBean){
        if (dataBean != null){
            //暂存首页成交数据
            UserPrefs.putString("home_deal_data_temp",new Gson().toJson(dataBean));
            mView.showHomeDeal(dataBean);
        }else {
            mView.showHomeDeal((HomeDealDataBean)null);
        }
    }

    private void onHomeDealDataError(Throwable throwable){
        throwable.printStackTrace();
        mView.showHomeDeal((HomeDealDataBean)null);
        Logger.e(ApiErrors.getErrorMessage(throwable));
    }

    /**
     * Waits duration milliseconds, then pauses the GIF once.
     */
    private void playGifAfterDelay(GifView gifView,long duration){
        addSubscription(Observable.timer(duration,TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((Long l)->{pauseGif(gifView,l);},BusiwzStaffPresenter::logGifError)
        );
    }

    /**
     * TtsHelper.speak hands a duration to the callback, and the GIF is paused that many
     * milliseconds later, e.g. 3000 pauses it after 3 s.
     */
    @Override
    public void playGifAd(String ttsMsg,Activity activity,GifView gifView) {
        TtsHelper.speak(ttsMsg,activity,(Long duration)->{playGifAfterDelay(gifView,duration);});
    }

    private static void pauseGif(GifView gifView,Long l){
        gifView.pause();
    }

    private static void logGifError(Throwable throwable){
        throwable.printStackTrace();
    }

    @Override
    public void loadHomeBuy(Map<String, String> options) {
        addSubscription(ApiService.getHomeBuyHouse(options)
                .subscribe(this::onHomeBuyHouseLoaded,this::onHomeBuyHouseError)
        );
    }

    /**
     * A null bean, a null identityValue list or an empty one all show the empty state.
     */
    private void onHomeBuyHouseLoaded(HomeBuyHouseBean buyHouseBean){
        if (buyHouseBean == null || buyHouseBean.getIdentityValue() == null ||
                buyHouseBean.getIdentityValue().size() <= 0){
            mView.showHomeBuy( (HomeBuyHouseBean)null);
            return;
        }

        mView.showHomeBuy(buyHouseBean);
    }

    private void onHomeBuyHouseError(Throwable throwable){
        throwable.printStackTrace();
        mView.showHomeBuy((HomeBuyHouseBean)null);
        Logger.e(ApiErrors.getErrorMessage(throwable));
    }

    @Override
    public void loadHomeNews(Map<String, String> options) {
        addSubscription(ApiService.getCmsActivity(options)
                .subscribe(this::onCmsActivityLoaded,this::onCmsActivityError)
        );
    }

    /**
     * Unlike onHomeBuyHouseLoaded, an empty identityValue list is passed through; only a null bean
     * or null list shows the empty state.
     */
    private void onCmsActivityLoaded(HomeBuyHouseBean cmsActivityBean){
        if (cmsActivityBean == null  || cmsActivityBean.getIdentityValue() == null){
            mView.showCmsActivity((HomeBuyHouseBean) null);
        }else {
            mView.showCmsActivity(cmsActivityBean);
        }
    }

    private void onCmsActivityError(Throwable throwable){
        throwable.printStackTrace();
        mView.showCmsActivity((HomeBuyHouseBean) null);
        Logger.e(ApiErrors.getErrorMessage(throwable));
    }
}
