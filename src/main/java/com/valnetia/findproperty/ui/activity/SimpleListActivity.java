/*
 * Shows one small list in house_list_small, chosen by the SIMPLE_TYPE_KEY extra that init stores
 * in listType. init and the pull listener turn listType and pageIndex into a HousePresenter
 * request, and the View2 callbacks build an adapter for a first page or append to it for later
 * pages, so pageIndex is shared between the request side and the display side. For the
 * no_push_post_bean type the rows come from a parcelable extra with no request, and a one-item
 * menu toggles a collection state kept in collectId. A login callback and an activity result both
 * open a chat with a staff member taken from a parcelable pair.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.DealVillageData;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NewHouseDetail;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.api.bean.NoPushPostBean;
import com.valnetia.findproperty.api.bean.SchoolInfoByEstate;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.BusiwzForEst;
import com.valnetia.findproperty.entity.bean.CommentListBean;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.HouseCommentContract;
import com.valnetia.findproperty.presenter2.HousePresenter;
import com.valnetia.findproperty.ui.adapter.CommentAdapter;
import com.valnetia.findproperty.ui.adapter.DealVillageAdapter;
import com.valnetia.findproperty.ui.adapter.EstateAdapter;
import com.valnetia.findproperty.ui.adapter.NewHouseListAdapter;
import com.valnetia.findproperty.ui.adapter.SchoolAdapter;
import com.valnetia.findproperty.ui.adapter.UnitMatchAdapter;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 通用的小型List界面
 */
@NBSInstrumented
public class SimpleListActivity extends BaseActivity implements HouseCommentContract.View2{
    @BindView(R.id.house_list_small)
    MRecyclerView house_list_small;

    /**
     * Parcelable extra whose unit-match rows feed the no_push_post_bean list; its estate name
     * becomes the title.
     */
    private NoPushPostBean noPushPost;
    /**
     * Handed to CommentAdapter for the xinfang type; only ever read from the intent.
     */
    private NewHouseDetail newHouseDetail;
    private String columnName;
    private String estateName;
    private String estateCode;
    /**
     * busiwzForEst and newVillageStaff are the two staff sources for sendRecommendMessage;
     * busiwzForEst wins when both are set, and only it triggers the counter report.
     */
    private BusiwzForEst busiwzForEst;
    private NewVillageStaffBo newVillageStaff;
    /**
     * Supplies the address, average price, code, name and image of the chat card in
     * sendRecommendMessage.
     */
    private EstateBo estateBo;

    private String estExtId;
    /**
     * First item of the collection menu; set only in onCreateOptionsMenu for the no_push_post_bean
     * type and recolored by the collection callbacks.
     */
    private MenuItem menuItem;
    /**
     * Positive while the estate is collected, -1 otherwise; toggleCollect picks its branch on this
     * value.
     */
    private long collectId = -1;
    private String lat, lng;
    /**
     * Rows shown by dealAdapter; replaced on page 1 and appended to on later pages.
     */
    private List<DealVillageData> datas;
    //ALL_SCHOOL, xinfang, near_xiaoqu, new_house_list, no_push_post_bean, otherwise deals of the estate
    private String listType;
    /**
     * Shared by the school, estate and unit-match lists; whichever callback ran last sets it.
     */
    private CommonAdapter adapter;
    private DealVillageAdapter dealAdapter;
    /**
     * 1-based page counter: downRefresh resets it to 1, upRefresh advances it as it sends a
     * request, and showDeals and showComments treat 1 as a first page.
     */
    private int pageIndex = 1;
    /**
     * Rows behind the near_xiaoqu list, indexed by position in onItemClick.
     */
    private List<EstateBo> estates;
    /**
     * Holds the counter-report subscriptions so onDestroy can cancel them.
     */
    private CompositeSubscription mCompositeSubscription;
    private NewHouseListAdapter newHouseAdapter;
    private CommentAdapter commentAdapter;
    private List<CommentListBean> comments;
    /**
     * Rows behind the new_house_list list; indexed by onItemClick and appended to by showNearby.
     */
    private List<NHListItemBean> newHouses;

    @Override
    protected int getContentViewId() {
        return R.layout.frag_simplelist_small;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Only the no_push_post_bean type gets the collection menu; for every other type menuItem
        // stays null.
        if("no_push_post_bean".equalsIgnoreCase(getIntent().getStringExtra("SIMPLE_TYPE_KEY"))){
            getMenuInflater().inflate(R.menu.collection_menu_ly, menu);
            menuItem = menu.getItem(0);
            // menuItem is assigned before this call, so a callback that recolors the icon finds it
            // set.
            if(UserSession.getInstance().isLoggedIn()){
                ((HousePresenter)mPresenter).updateHouseField(UserSession.getInstance().getUserId(),getIntent().getStringExtra("estateCode"));
            }
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Any selected item toggles the collection, because only the one-item collection menu is
     * inflated. A guest first goes through requireLogin with request code 1006 and the toggle runs
     * from onLoginSuccess; the instrumentation enter and exit calls bracket the whole handler.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        VdsAgent.onOptionsItemSelected(this, item);
        if(!UserSession.getInstance().isLoggedIn()){
            // 先去登录界面
            HousePresenter housePresenter = (HousePresenter) mPresenter;
            housePresenter.requireLogin(this,null, new BasePresenter.LoginCallback2(){

                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginSuccess() {
                    SimpleListActivity.this.toggleCollect();
                }

                @Override
                public void onLoginFailed() {

                }
            }, 1006, true);
        }else {
            SimpleListActivity.this.toggleCollect();
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    /**
     * A positive collectId sends that id to loadHouseById; otherwise a map keyed by the estate
     * code and user id goes to loadHouseComments. showCommentCount and showDealCount set collectId
     * from a positive value and showLikeResult resets it to -1, which flips the branch the next
     * tap takes.
     */
    private void toggleCollect() {
        if(collectId > 0){
            ((HousePresenter)mPresenter).loadHouseById(collectId);
        }else {
            Map<String, String> map = new HashMap<>();
            map.put("CollectValue",getIntent().getStringExtra("estateCode"));
            map.put("UserId",UserSession.getInstance().getUserId());
            map.put("CityCode", "021");
            map.put("Source","xiaoqu");
            map.put("AppName", "APP_ANDROID_APUSH");
            map.put("CollectUrl","");
            ((HousePresenter)mPresenter).loadHouseComments(map);
        }
    }

    /**
     * Reads every extra once, sets the title and sends the first request for listType, which must
     * be present because equals is called on it. The default title serves the last branch; the
     * other branches overwrite it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // The back arrow finishes here directly, so it never reaches onOptionsItemSelected, which
        // would toggle the collection.
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            SimpleListActivity.this.finish();
        });
        // Created before the branches so sendRecommendMessage always has a container to add to.
        mCompositeSubscription = new CompositeSubscription();
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        listType = getIntent().getStringExtra("SIMPLE_TYPE_KEY");
        noPushPost = getIntent().getParcelableExtra("nopushpost");
        estateCode = getIntent().getStringExtra("estateCode");
        columnName = getIntent().getStringExtra("columnName");
        estateName = getIntent().getStringExtra("estateName");
        busiwzForEst = getIntent().getParcelableExtra("busiwzForEst");
        newVillageStaff = getIntent().getParcelableExtra("newVillageStaffBo");
        estateBo = getIntent().getParcelableExtra("estateBos");
        center_title.setText("同小区成交");
        // lat and lng are kept in fields because downRefresh repeats this request.
        if(listType.equals("ALL_SCHOOL")){
            lat = getIntent().getStringExtra("lat");
            lng = getIntent().getStringExtra("lng");
            center_title.setText("周边学校");
            Map<String, String> map = new HashMap<>();
            map.put("EstateCode",estateCode);
            map.put("Lat",lat);
            map.put("lng",lng);
            // PageCount is fixed at 3 and upRefresh never pages this type.
            map.put("PageCount","3");
            ((HousePresenter)mPresenter).loadDealData(map);
        } else if(listType.equals("xinfang")){
            center_title.setText("全部点评");
            // EstExtId is kept for the paging requests in the listener.
            estExtId = getIntent().getStringExtra("EstExtId");
            newHouseDetail = getIntent().getParcelableExtra("newHouseDetail");
            Map<String, String> map = new HashMap<>();
            // First page is 10 rows from index 0; upRefresh continues at pageIndex * 10.
            map.put("startIndex","0");
            map.put("length","10");
            map.put("EstExtId",estExtId);
            ((HousePresenter)mPresenter).loadSchoolInfo(map);
        } else if(listType.equalsIgnoreCase("near_xiaoqu")){
            center_title.setText("推荐小区");
            HouseRequestBean request = new HouseRequestBean();
            // Joins the ltEstateCode codes with commas and drops the trailing one, e.g. [A, B]
            // builds "A,B," and sends "A,B". Page count equals the number of codes so one page
            // holds them all; an empty list sends no request.
            StringBuilder estateCodeList = new StringBuilder();
            ArrayList<String> response = getIntent().getStringArrayListExtra
                    ("ltEstateCode");
            for(String item : response){
                estateCodeList.append(item).append(",");
            }
            if(!TextUtils.isEmpty(estateCodeList.toString())) {
                request.setEstateCodeList(estateCodeList.substring(0, estateCodeList
                    .length() - 1));
                request.setImageHeight(400);
                request.setImageWidth(600);
                request.setIsHasPaNo(false);
                request.setPageCount(response.size());
                request.setPageIndex(1);
                ((HousePresenter)mPresenter).submitHouse(request);
            }
        } else if(listType.equalsIgnoreCase("new_house_list")){
            // setCommentLike gets the region id and true; downRefresh repeats this call and
            // upRefresh passes false.
            center_title.setText("全部推荐新房");
            ((HousePresenter)mPresenter).setCommentLike(
                    getIntent().getStringExtra("regionId"), true);
        } else if(listType.equalsIgnoreCase("no_push_post_bean")){
                if(noPushPost != null) {
                    center_title.setText(noPushPost.getEstateName());
                }
                // Rows come straight from the parcelable with no request, so load-more is switched
                // off. setCallHidden is true exactly when neither staff source was passed.
                if(noPushPost != null && noPushPost.getUnitMatchList() != null && noPushPost.getUnitMatchList().size() > 0) {
                    adapter = new UnitMatchAdapter(SimpleListActivity.this, R.layout.item_nopush_list, noPushPost.getUnitMatchList());
                    ((UnitMatchAdapter)adapter).setCallListener(dto -> onUnitMatchClick(dto));
                    ((UnitMatchAdapter)adapter).setCallHidden(busiwzForEst == null && newVillageStaff == null);
                    house_list_small.setAdapter(adapter);
                    house_list_small.setIRecycleViewListener(iRecycleViewListener);
                    house_list_small.stopRefresh(false);
                }
        } else{
            // Default type: one request for pageindex 1 and pagecount 100 in lowercase keys, while
            // the listener uses PageIndex and PageCount 20.
            Map<String, String> map = new HashMap<>();
            map.put("EstateCode", estateCode);
            map.put("pageindex", "1");
            map.put("pagecount", "100");
            ((HousePresenter)mPresenter).loadNearbyList(map);
        }
    }

    /**
     * Sends the tapped row's room count as a chat request for a logged-in user; a guest is routed
     * to requireLogin with request code 1006 instead.
     */
    private void onUnitMatchClick(NoPushPostBean.UnitMatchListDTO unitMatchListDTO){
        if (!UserSession.getInstance().isLoggedIn()) {
            HousePresenter HousePresenter = (HousePresenter) mPresenter;
            HousePresenter.requireLogin(this, null, new BasePresenter.LoginCallback2() {

                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onLoginFailed() {

                }
            }, 1006, true);
        } else {
            sendRecommendMessage(unitMatchListDTO.getRoomCnt());
        }
    }

    /**
     * Opens a chat with the staff from busiwzForEst, or from newVillageStaff when it is absent,
     * carrying an estate card and a prefilled request. Example: estate name X, roomCnt 2 and
     * columnName 租房 give 你好，我在找"X"的2居室租房，请你帮忙推荐一下, with a source suffix added only for
     * busiwzForEst; any other column gives 房源 in place of 租房.
     */
    private void sendRecommendMessage(String roomCnt){
        showLoadingDialog();
        String cnName = null;
        if (busiwzForEst != null) {
            cnName = busiwzForEst.getStaffName();
        } else {
            cnName = newVillageStaff.getCnName();
        }

        String staffNo = null;
        if (busiwzForEst != null) {
            staffNo = busiwzForEst.getStaffNo();
        } else {
            staffNo = newVillageStaff.getStaffNo();
        }

        // Default image, replaced by the estate image whenever it has a path.
        String imageUrl = "http://img.sample-cdn.example/shanghai/staticfile/web/post/defaultForAndroid.png";
        if (!TextUtils.isEmpty(estateBo.getImageFullPath())) {
            imageUrl = estateBo.getImageFullPath();
        }
        // The chat opens for every column, as do the staff lock and the counter report below.
            CommonUtils.startChatWithMessage(
                    this,
                    staffNo,
                    cnName,
                    "1",
                    estateBo.getAddress() + " "
                            + CommonUtils.formatPrice(Double.valueOf(estateBo.getSaleAvgPrice())) +
                            "元/㎡",
                    "xiaoqu",
                    estateBo.getEstateCode(),
                    imageUrl,
                    estateBo.getEstateName(),
                    "",
                    "你好，我在找\"" + estateBo.getEstateName() + "\"的"
                            + roomCnt + "居室"
                            + ("租房".equals(columnName) ? columnName : "房源")
                            + "，请你帮忙推荐一下"
                            + (busiwzForEst != null ? "（来自示例网推荐）" : "")
            );
        cancelLoadingDialog();
        // The staff lock runs on every send, whichever source supplied the staff.
        UserPrefs.lockBusiwzStaff();
        // Reports only for a busiwzForEst staff member; staffNo is lowercased, and sign, nonce and
        // timespan all carry the same millisecond string.
        if (busiwzForEst != null) {
            BusiwzCounterRequestBean request = new BusiwzCounterRequestBean();
            request.setType(2);
            request.setStaffno(staffNo.toLowerCase());
            request.setUserid(UserSession.getInstance().getUserId());
            request.setRemark("直聊");
            request.setSource(1);
            String timeSpan = System.currentTimeMillis() + "";
            request.setSign(timeSpan);
            request.setNonce_str(timeSpan);
            request.setTimespan(timeSpan);

            // Kept in mCompositeSubscription so onDestroy can unsubscribe it if the activity
            // closes before the reply.
            mCompositeSubscription.add(ApiService.reportBusiwzCounter(request)
                    .subscribe(SimpleListActivity::logBusiwzResponse,
                            SimpleListActivity::logError));
        }
    }

    /**
     * Code 200 is logged as success; any other code is logged as a failure and nothing else
     * changes.
     */
    private static void logBusiwzResponse(BaseBusiwzResponse response) {
        if (response.getCode() == 200) {
            Logger.i("上报成功");
        } else {
            Logger.i("上报失败");
        }
    }

    /**
     * Report errors are only printed; the user sees nothing.
     */
    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Pull listener given to every adapter this activity installs; it reads listType on each
     * event, so one instance serves all types.
     */
    private ListEventListener iRecycleViewListener = new ListEventListener() {
        @Override
        public void loadDataAgain() {

        }

        // Pull-down restarts from page 1 and repeats the request init sent for the type. The last
        // branch serves every other type, no_push_post_bean included, and asks for 20 rows of
        // PageIndex 1 rather than the 100 rows init requested.
        @Override
        public void downRefresh() {
            pageIndex = 1;
            if(listType.equals("ALL_SCHOOL")){
                Map<String, String> map = new HashMap<>();
                map.put("EstateCode",estateCode);
                map.put("Lat",lat);
                map.put("lng",lng);
                map.put("PageCount","3");
                ((HousePresenter)mPresenter).loadDealData(map);
            } else if(listType.equals("xinfang")) {
                Map<String, String> map = new HashMap<>();
                map.put("startIndex","0");
                map.put("length","10");
                map.put("EstExtId",estExtId);
                ((HousePresenter)mPresenter).loadSchoolInfo(map);
            } else if(listType.equalsIgnoreCase("near_xiaoqu")){
                HouseRequestBean request = new HouseRequestBean();
                StringBuilder estateCodeList = new StringBuilder();
                ArrayList<String> response = getIntent().getStringArrayListExtra
                        ("ltEstateCode");
                for(String item : response){
                    estateCodeList.append(item).append(",");
                }
                if(!TextUtils.isEmpty(estateCodeList.toString())) {
                    request.setEstateCodeList(estateCodeList.substring(0, estateCodeList
                            .length() - 1));
                    request.setImageHeight(400);
                    request.setImageWidth(600);
                    request.setIsHasPaNo(false);
                    request.setPageCount(response.size());
                    request.setPageIndex(1);
                    ((HousePresenter)mPresenter).submitHouse(request);
                }
            } else if(listType.equalsIgnoreCase("new_house_list")){
                ((HousePresenter)mPresenter).setCommentLike(
                        getIntent().getStringExtra("regionId"), true);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("EstateCode", estateCode);
                map.put("PageCount","20");
                map.put("PageIndex", pageIndex + "");
                ((HousePresenter)mPresenter).loadNearbyList(map);
            }
        }

        // ALL_SCHOOL and near_xiaoqu never load more, and new_house_list repeats setCommentLike
        // with false. pageIndex advances when the request is sent, not when rows arrive: for
        // xinfang with pageIndex 1, startIndex is 10 and pageIndex becomes 2, so showComments
        // appends the reply; the last branch asks for PageIndex 2 and also leaves pageIndex at 2.
        @Override
        public void upRefresh() {
            if( !listType.equals("ALL_SCHOOL") && !listType.equalsIgnoreCase("near_xiaoqu")) {
                if (listType.equals("xinfang")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("startIndex", pageIndex * 10 + "");
                    map.put("length", "10");
                    map.put("EstExtId", estExtId);
                    ((HousePresenter) mPresenter).loadSchoolInfo(map);

                    pageIndex++;
                } else if (listType.equalsIgnoreCase("new_house_list")){
                    ((HousePresenter)mPresenter).setCommentLike(
                            getIntent().getStringExtra("regionId"), false);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("EstateCode", estateCode);
                    map.put("PageCount", "20");
                    map.put("PageIndex", (pageIndex + 1) + "");
                    ((HousePresenter) mPresenter).loadNearbyList(map);
                    pageIndex++;
                }
            }

        }

        // Only near_xiaoqu and new_house_list open a detail screen, taking the row at the tapped
        // position from estates or newHouses; other types ignore taps.
        @Override
        public void onItemClick(int position) {
            if(listType.equalsIgnoreCase("near_xiaoqu")){
                Intent intent = new Intent(SimpleListActivity.this, VillageDetail.class);
                intent.putExtra("ESTATE_CODE_KEY", estates.get(position).getEstateCode());
                startActivity(intent);
            } else if(listType.equalsIgnoreCase("new_house_list")){
                Intent itent = new Intent(SimpleListActivity.this, NewHouseDetailActivity.class);
                itent.putExtra("nh_id",""+ newHouses.get(position).getPkid());
                startActivity(itent);
            }
        }
        @Override
        public void onScroll() {
        }
    };

    /**
     * Factory used by createPresenter; its HousePresenter return type keeps the casts on
     * mPresenter valid for any override.
     */
    protected HousePresenter newPresenter() {
        return new HousePresenter();
    }

    @Override
    public void showSchools(List<SchoolInfoByEstate> schoolInfoByEstates) {
        // A null or empty result leaves the list as it was. Each call builds a fresh SchoolAdapter
        // with load-more off, so this list has no paging.
        if (schoolInfoByEstates == null || schoolInfoByEstates.size() == 0) {
            return;
        }
        adapter = new SchoolAdapter(this, R.layout
                .item_school_small, schoolInfoByEstates);
        house_list_small.setAdapter(adapter);
        house_list_small.setIRecycleViewListener(iRecycleViewListener);
        house_list_small.stopRefresh(false);
    }

    @Override
    public void showDeals(List<DealVillageData> dealVillageDatas) {
        // pageIndex 1 replaces the rows and adapter and scrolls to the top; later pages append. A
        // page of fewer than 20 rows, the size the listener requests, turns load-more off.
        if (dealVillageDatas != null && dealVillageDatas.size() != 0) {
            if( pageIndex == 1){
                datas = dealVillageDatas;
                dealAdapter = new DealVillageAdapter(this, R
                        .layout.item_village_deal, datas,estateName,true);
                house_list_small.setAdapter(dealAdapter);
                house_list_small.setIRecycleViewListener(iRecycleViewListener);
                stopRefreshAndScroll(true, true);
            } else{
                datas.addAll(dealVillageDatas);
                dealAdapter.addDatas(dealVillageDatas);
                if(dealVillageDatas.size() < 20){
                    stopRefreshAndScroll(false, false);
                } else {
                    stopRefreshAndScroll(true, false);
                }
            }
        }

        // refreshStatus and the dialog cancel run even for a null or empty page.
        house_list_small.refreshStatus();
        cancelLoadingDialog();
    }

    @Override
    public void showComments(List<CommentListBean> list) {
        // Same page logic as showDeals with 10-row pages, but a null or empty list returns before
        // refreshStatus and cancelLoadingDialog run.
        if (list == null || list.size() == 0) {
            return;
        }
        if( pageIndex == 1){
            comments = list;
            commentAdapter = new CommentAdapter(com.valnetia.findproperty.R.layout
                    .layout_staff_list,comments , this, newHouseDetail);
            house_list_small.setIRecycleViewListener(iRecycleViewListener);
            // The second argument is the footer text the list shows once every comment is loaded.
            house_list_small.setAdapter(commentAdapter,"已显示全部点评");
            stopRefreshAndScroll(true, true);
        } else{
            comments.addAll(list);
            commentAdapter.addComments(list);
            // The page size is 10. A page of fewer than 10 rows turns load-more off.
            if(list.size() < 10 ){
                stopRefreshAndScroll(false, false);
            } else {
                stopRefreshAndScroll(true, false);
            }
        }
        house_list_small.refreshStatus();
        cancelLoadingDialog();
    }

    @Override
    public void showEstates(List<EstateBo> estateBos) {
        if (estateBos == null || estateBos.size() == 0) {
            return;
        }
        // Rows are kept in estates so onItemClick can map a position to an estate code; the
        // collect button is hidden and load-more is off.
        estates = estateBos;
        adapter = new EstateAdapter(this, R.layout
                .item_estate_small, estateBos);
        ((EstateAdapter)adapter).setCollectHidden(true);
        house_list_small.setAdapter(adapter);
        house_list_small.setIRecycleViewListener(iRecycleViewListener);
        house_list_small.stopRefresh(false);
    }

    @Override
    public void showNearby(List<NHListItemBean> nearbyList, boolean ifInit) {
        // ifInit replaces the rows and adapter; otherwise the page is appended to newHouses, and
        // an empty page or a null list turns load-more off. A null list on the first load changes
        // nothing.
        if(nearbyList != null) {
            if (ifInit) {
                newHouses = nearbyList;
                newHouseAdapter = new NewHouseListAdapter(this, R.layout
                        .item_nh_house, newHouses);
                house_list_small.setAdapter(newHouseAdapter);
                house_list_small.setIRecycleViewListener(iRecycleViewListener);
                stopRefreshAndScroll(true, true);
            } else {
                newHouses.addAll(nearbyList);
                if (nearbyList.size() == 0) {
                    stopRefreshAndScroll(false, false);
                } else {
                    stopRefreshAndScroll(true, false);
                }
            }
        } else if(!ifInit){
            stopRefreshAndScroll(false, false);
        }
    }



    @Override
    public void showCommentCount(long pageNum) {
        // A positive value becomes collectId, the icon turns red and a success toast shows; zero
        // or less is ignored. menuItem must already exist, which holds only for the
        // no_push_post_bean type.
        if(pageNum > 0){
            collectId = pageNum;
            menuItem.setIcon(R.drawable.ic_like_red);
            toast("收藏成功 ");
        }
    }

    @Override
    public void showDealCount(long total) {
        // Same as showCommentCount but without the toast.
        if(total > 0){
            collectId = total;
            menuItem.setIcon(R.drawable.ic_like_red);
        }
    }

    @Override
    public void showLikeResult(boolean isCanceled, long likeId) {
        // Only a cancel clears collectId to -1 and greys the icon, so the next tap takes the add
        // branch of toggleCollect; likeId is not used.
        if(isCanceled){
            collectId = -1;
            menuItem.setIcon(R.drawable.ic_like_menu_gray);
            toast("已取消收藏");
        }
    }

    @Override
    public void showError(String msg) {
        toast(msg);
    }

    /**
     * ifLoadMore goes to stopRefresh to enable or disable load-more; ifInit scrolls back to the
     * top, which only first pages ask for.
     */
    private void stopRefreshAndScroll(boolean ifLoadMore, boolean ifInit) {
        house_list_small.stopRefresh(ifLoadMore);
        house_list_small.toTopPosition(ifInit);
    }

    /**
     * Requires login, then on success reads the after_login_action_bean list from loginBundle,
     * expecting a CommentListBean at index 0 and a NewHouseDetail at index 1. It sends two
     * analytics events and opens a chat with that staff member about the house.
     */
    public void checkLoginThenShare(final Bundle loginBundle, int requestCode, boolean isRedirect){
        ((HousePresenter)mPresenter).requireLogin(this, loginBundle, new BasePresenter.LoginCallback2(){

            @Override
            public void onLoginStart() {

            }

            @Override
            public void onLoginSuccess() {
                final ArrayList<Parcelable> afterLoginActionBean = loginBundle.getParcelableArrayList("after_login_action_bean");
                if(afterLoginActionBean != null && afterLoginActionBean.size() > 0){
                    CommentListBean staffData = (CommentListBean) afterLoginActionBean.get(0);
                    NewHouseDetail houseDetail = (NewHouseDetail) afterLoginActionBean.get(1);
                    String iconUrl = houseDetail.getIconUrl();
                    String imageUrl = "http://img.sample-cdn.example/shanghai/staticfile/web/post/defaultForAndroid.png";
                    // The icon name loses its last four characters and gains the 120x120 suffix,
                    // e.g. a.jpg gives a_120x120_f.png; an empty icon keeps the default image.
                    if(!TextUtils.isEmpty(iconUrl)){
                        imageUrl = "http://img.sample-cdn.example/ctpostimage/xinfang/"+ iconUrl.substring(0, iconUrl.length() - 4) +"_120x120_f.png";
                    }
                    Analytics.trackEvent("zhiliaoshu", new HashMap(){
                        {
                            put("shu_page", "顾问页");
                            put("shu_source","Android");
                            // The user id is added only when present, while the chatrequest event
                            // below adds it unconditionally.
                            if(UserSession.getInstance().getUserId() != null){
                                put("shu_userid",UserSession.getInstance().getUserId());
                            }
                        }
                    });
                    Analytics.trackEvent("chatrequest", new HashMap(){
                        {
                            put("act_type", "单人直聊");
                            put("act_source", "Android");
                            put("act_column", "顾问");
                            put("act_userid",UserSession.getInstance().getUserId());
                        }
                    });
                    CommonUtils.startChat(
                                    SimpleListActivity.this,
                                    staffData.getStaffNo(),
                                    staffData.getCnName(),
                                    "1",
                                    houseDetail.getBaseNewProp().getEstType()+ " " + houseDetail.getBaseNewProp().getStatus(),
                                    "xinfang_lp", houseDetail.getEstExtId(), imageUrl,
                                    houseDetail.getAdName()
                            );
                }
            }

            @Override
            public void onLoginFailed() {

            }
        }, requestCode, isRedirect);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and cancels any pending counter reports before the base
        // teardown.
        EventBus.getDefault().unregister(this);
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initToolbar() {
        // The toolbar's own title is cleared because center_title carries the text set in init.
        toolbar.setTitle("");
    }

    @Override
    protected String getTalkingDataPageName() {
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1001 when data came back and resultCode is not 1099; the data extra
        // holds the same staff and house pair as in checkLoginThenShare, and the same image rule,
        // analytics events and chat follow.
        if(requestCode==1001
                && data != null
                && resultCode != 1099){
            ArrayList<Parcelable> response = data.getParcelableArrayListExtra("data");
            if(response != null && response.size() > 0) {
                CommentListBean staffData = (CommentListBean) response.get(0);
                NewHouseDetail houseDetail = (NewHouseDetail) response.get(1);
                String iconUrl = houseDetail.getIconUrl();
                String imageUrl = "http://img.sample-cdn.example/shanghai/staticfile/web/post/defaultForAndroid.png";
                if (!TextUtils.isEmpty(iconUrl)) {
                    imageUrl = "http://img.sample-cdn.example/ctpostimage/xinfang/" + iconUrl.substring(0, iconUrl.length() - 4) + "_120x120_f.png";
                }
                Analytics.trackEvent("zhiliaoshu", new HashMap(){
                    {
                        put("shu_page", "顾问页");
                        put("shu_source","Android");
                        if(UserSession.getInstance().getUserId() != null){
                            put("shu_userid",UserSession.getInstance().getUserId());
                        }
                    }
                });
                Analytics.trackEvent("chatrequest", new HashMap(){
                    {
                        put("act_type", "单人直聊");
                        put("act_source", "Android");
                        put("act_column", "顾问");
                        put("act_userid",UserSession.getInstance().getUserId());
                    }
                });

                CommonUtils.startChat(
                        SimpleListActivity.this,
                        staffData.getStaffNo(),
                        staffData.getCnName(),
                        "1",
                        houseDetail.getBaseNewProp().getEstType() + " " + houseDetail.getBaseNewProp().getStatus(),
                        "xinfang_lp", houseDetail.getEstExtId(), imageUrl,
                        houseDetail.getAdName());
            }
        }
    }
}
