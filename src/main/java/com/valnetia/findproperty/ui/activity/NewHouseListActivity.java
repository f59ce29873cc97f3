/*
 * Shows a filterable, paged list of new-house projects, with banners, a promotion or advert
 * pop-up, quick filter toggles, four drop-down filter menus and removable filter tags. All
 * filtering goes through one shared NHListRequest, searchRequest, which is built from intent
 * extras in init. It is then changed by drop-down selections (onDropSelected), the six quick
 * toggles (onLsFstMenuClick) and tag removal (removeSearchCondition), and each of these calls
 * loadHouses to ask NewHousePresenter for a page. The presenter answers through the View2
 * callbacks, chiefly showList. showList fills either the main list or, when a fresh search returns
 * nothing, a recommended-projects list driven by a separate recommendRequest. The tag row, the tab
 * titles and the quick-toggle selection are views of searchRequest, so each path that edits the
 * request also rebuilds them.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHRaillineBean;
import com.valnetia.findproperty.api.bean.NHRailwayBean;
import com.valnetia.findproperty.api.bean.NHScopeBean;
import com.valnetia.findproperty.api.bean.NHSearchConfigBean;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.bean.NewAdvertBean;
import com.valnetia.findproperty.api.bean.NewHouseBannerBean;
import com.valnetia.findproperty.api.bean.PromotionListbean;
import com.valnetia.findproperty.api.bean.SaveNewIntentionRequest;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.RefreshEvent;
import com.valnetia.findproperty.entity.misc.StatusEvent;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.NHListContract;
import com.valnetia.findproperty.presenter2.NewHousePresenter;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.ui.adapter.DropAdapter;
import com.valnetia.findproperty.ui.adapter.NewHouseListAdapter;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.DownloadHelper;
import com.valnetia.findproperty.utils.FileDirUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.AdvertWindow;
import com.valnetia.findproperty.widgets.ClearableTextView;
import com.valnetia.findproperty.widgets.FlowTag;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.widgets.dropdown.DropCompleteListener;
import com.valnetia.findproperty.widgets.dropdown.DropDownSortView;
import com.valnetia.findproperty.widgets.dropdown.MultiSelectDrop;
import com.valnetia.findproperty.widgets.dropdown.PriceDrop;
import com.valnetia.findproperty.widgets.dropdown.SingleDrop;
import com.valnetia.findproperty.widgets.dropdown.ThreeColumnDrop;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Activity backing the new-house list screen. Its presenter is created by newPresenter, and every
 * presenter call casts mPresenter to NewHousePresenter, so whatever newPresenter returns must be
 * of that type.
 */
@NBSInstrumented
public class NewHouseListActivity extends BaseActivity implements NHListContract.View2 {

    /**
     * Extra read in init: when true, the collapsing toolbar is hidden. The quick-menu clicks in
     * this class set it when they open another instance of this screen.
     */
    public static String showAppBarKey = "show_app_bar";
    /**
     * Extra holding an ArrayList of DropBo presets. init maps each one onto searchRequest, either
     * by clicking the matching quick toggle or by appending the value to the request list named by
     * its key.
     */
    public static String searchDropsKey = "search_drops";
    public static String searchWordsKey = "search_words";
    /**
     * Extra holding a serialized NHListRequest. When present, init resets it to page 1, page size
     * 20 and sort 0 before using it as searchRequest.
     */
    public static String searchRequestKey = "search_request_bean";
    /**
     * Location extras. The latitude is applied only when it is above zero. The distance is
     * multiplied by 1000 before being stored, so an extra of 3 becomes a request distance of 3000.
     */
    public static String locLatKey = "loc_lat", locLngKey = "loc_lng", locDistanceKey = "loc_dis";
    /**
     * Extra that makes initDropMenus open a preset target in the area drop menu by calling
     * onClickTargetMenu(0, 2, 0).
     */
    public static String showSurroundKey = "show_surround";
    /**
     * Names HouseListAdapter uses: the preset drops go under searchDropsKey; the flag only says
     * that drops were passed.
     */
    public static String FILTER_LIST_KEY = searchDropsKey, HAS_FILTER_KEY = "has_filter";

    @BindView(R.id.house_list)
    MRecyclerView house_list;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.home_search_ly)
    TextView home_search_ly;
    @BindView(R.id.houst_list_switch)
    ImageView houst_list_switch;
    @BindView(R.id.house_drop_menu)
    DropDownSortView house_drop_menu;
    @BindView(R.id.list_menu)
    LinearLayout list_menu;
    @BindView(R.id.msg_dot)
    View msg_dot;
    @BindView(R.id.image_banner)
    Banner image_banner;
    @BindView(R.id.report_house_list)
    MRecyclerView report_house_list;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.house_search_tag)
    FlowTag house_search_tag;
    @BindView(R.id.house_search_save)
    Button house_search_save;
    @BindView(R.id.top_bar)
    FrameLayout top_bar;
    @BindView(R.id.house_search_view)
    LinearLayout house_search_view;
    /**
     * The six quick filter toggles, in a fixed order that the rest of the class depends on. Index
     * 0 maps to the VR label, 1 to the discount label, 2 to opDate value 1, 3 to productType
     * "house", 4 to saleStatus "projectSaleOn" and 5 to the recommend label. filterSelectStatus in
     * onDropSelected uses the same indexes.
     */
    @BindViews({R.id.fst_ls_1, R.id.fst_ls_2, R.id.fst_ls_3, R.id.fst_ls_4, R.id.fst_ls_5, R.id.fst_ls_6})
    View[] lsFstMenus;

    /**
     * Backing list of houseAdapter. showList clears it on a reload and appends to it for later
     * pages, and the main list's item clicks index into it.
     */
    private List<NHListItemBean> datas;
    /**
     * searchRequest holds the user's filters. recommendRequest is built lazily in loadHouses with
     * only the recommend label, and showList sets it back to null so that it is rebuilt.
     */
    private NHListRequest searchRequest, recommendRequest;
    private NewHouseListAdapter houseAdapter, reportAdapter;
    /**
     * Set by the app bar offset listener. Drop menus and the sort popup check it so they can
     * collapse the app bar before they open.
     */
    private boolean appBarCollapsed;
    /**
     * Two-level city-to-district list, taken from the session cache or from showScopes.
     * refreshSearchTags uses it to turn district codes into display names.
     */
    private ArrayList<DropBo> cityScopes;
    private PriceDrop priceDrop;
    private SingleDrop houseTypeDrop;
    private MultiSelectDrop multiSelectDrop;
    private ThreeColumnDrop areaDrop;
    /**
     * When true, loadHouses queries recommendRequest and showList fills report_house_list instead
     * of house_list. showList turns it on after a fresh search returns no rows, and the
     * filter-change paths turn it off again.
     */
    private boolean recommendMode;
    /**
     * Backing list of reportAdapter. When it is not empty, it ends with one empty NHListItemBean
     * that showList adds after each page and removes before appending the next.
     */
    private List<NHListItemBean> recommendDatas;
    /**
     * Gson that leaves out pageIndex and pageSize. It is used for the saved-search JSON and for
     * the JSON that updateTabTitles scans.
     */
    private Gson mGson;
    private String searchWords;
    private ArrayList<DropBo> searchDrops;

    /**
     * Delegates to newPresenter, so a subclass can supply a different NewHousePresenter.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Adapts the drop-down callback to onDropSelected and drops the multiSelect argument, which
     * onDropSelected does not use.
     */
    private DropCompleteListener dropCompleteListener = (menuIndex, multiSelect, clickType, drops) -> onDropSelected(menuIndex, clickType, drops);

    @OnClick(R.id.back)
    protected void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.house_msg)
    protected void onMsgClick() {
        Intent sign = new Intent(this, ConversationListActivity.class);
        startActivity(sign);
    }

    /**
     * fst_mu_1 opens a new instance of this screen with the app bar hidden, and fst_mu_2 finishes
     * this screen after opening FoundActivity on page 2. fst_mu_5 opens IntentSettingActivity when
     * the user is logged in; otherwise it asks for login first and opens it from the success
     * callback. The two paths put different extras on the intent: the logged-in path adds
     * openHouseList, while the callback adds HOUSE_TYPE_KEY 2.
     */
    @OnClick({R.id.fst_mu_1, R.id.fst_mu_2, R.id.fst_mu_4, R.id.fst_mu_5})
    protected void onFstMenuClick(View view) {
        switch (view.getId()){
            case R.id.fst_mu_1:
                Intent house_list = new Intent(this, NewHouseListActivity.class);
                house_list.putExtra(showAppBarKey, true);
                startActivity(house_list);
                break;
            case R.id.fst_mu_2:
                Intent found = new Intent(this, FoundActivity.class);
                found.putExtra("showPageNum", 2);
                startActivity(found);
                finish();
                break;
            case R.id.fst_mu_4:
                Intent history = new Intent(this, NewHouseActiveListActivity.class);
                startActivity(history);
                break;
            case R.id.fst_mu_5:
                if(UserSession.getInstance().isLoggedIn()){
                    Intent sign = new Intent(this, IntentSettingActivity.class);
                    sign.putExtra("justClose", true);
                    sign.putExtra("openHouseList", true);
                    startActivity(sign);
                } else {
                    ((NewHousePresenter)mPresenter).requireLogin(this, null, new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginSuccess() {
                            Intent sign = new Intent(NewHouseListActivity.this, IntentSettingActivity.class);
                            sign.putExtra("HOUSE_TYPE_KEY", 2);
                            sign.putExtra("justClose", true);
                            startActivity(sign);
                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    }, 1012, true);
                }
                break;
        }
    }

    /**
     * Each case opens another instance of this screen with the app bar hidden, except the last
     * two, which go to a web page or to ResouActivity. The presets are picked up by init's
     * searchDropsKey loop. For for_sale, the DropBo text matches the opDate text that init checks,
     * so init clicks lsFstMenus[2]; the request then gets opDate 1 from the toggle, not the "5"
     * carried in the DropBo.
     */
    @OnClick({R.id.for_sale, R.id.on_sale, R.id.grand_opening, R.id.golden_advisor})
    protected void onImageFastMenuClick(View view) {
        Intent house_list = new Intent(this, NewHouseListActivity.class);
        house_list.putExtra(showAppBarKey, true);
        switch (view.getId()){
            case R.id.for_sale:
                house_list.putExtra(searchDropsKey, new ArrayList<DropBo>(){{
                    add(new DropBo("过去一个月", "5", "opDate", 0));
                }});
                startActivity(house_list);
                break;
            case R.id.on_sale:
                house_list.putExtra(searchDropsKey, new ArrayList<DropBo>(){{
                    add(new DropBo("在售", "projectSaleOn", "saleStatus", 0));
                }});
                startActivity(house_list);
                break;
            case R.id.grand_opening:
                // Opens a fixed calculator page in WebActivity.
                Intent web = new Intent(this, WebActivity.class);
                web.putExtra("target_url", "https://m.property.example/loupan/calculator.html?ewm=1");
                startActivity(web);
                break;
            case R.id.golden_advisor:
                Intent resou = new Intent(this, ResouActivity.class);
                startActivity(resou);
                break;
        }
    }

    /**
     * Toggles one quick filter. If the view is already in selectedMenus, the first branch
     * deselects it: it removes the matching value from the request list, removes its tag by text,
     * clears the matching drop-down selection, reloads page 1 and returns. Otherwise the view is
     * selected, the value is appended, the drop-down is marked and the tags are rebuilt. The
     * removal from selectedMenus inside the for-each loop is followed by return, so the loop's
     * iterator is not advanced after the list changes.
     */
    @OnClick({R.id.fst_ls_1, R.id.fst_ls_2, R.id.fst_ls_3, R.id.fst_ls_4, R.id.fst_ls_5, R.id.fst_ls_6})
    protected void onLsFstMenuClick(View view) {
        for(View v : selectedMenus){
            if(v.getId() == view.getId()){
                view.setSelected(false);
                selectedMenus.remove(v);
                switch (view.getId()) {
                    case R.id.fst_ls_1:
                        // The inner loop removes one element and breaks at once, which keeps the
                        // for-each iterator from being used after the change. If the list is
                        // already null or empty it is simply set to null.
                        if(searchRequest.getLabels() != null && searchRequest.getLabels().size() > 0){
                            for (String item : searchRequest.getLabels()) {
                                if(item.equalsIgnoreCase("projectHasVr")){
                                    searchRequest.getLabels().remove(item);
                                    removeSearchTagByText("VR看房");
                                    break;
                                }
                            }
                        } else {
                            searchRequest.setLabels(null);
                        }
                        // The text passed to resetSelectStatus must match the DropBo text used
                        // when the selection was put, which for this toggle is the VR label built
                        // below.
                        multiSelectDrop.resetSelectStatus("VR看房");
                        break;
                    case R.id.fst_ls_2:
                        if(searchRequest.getLabels() != null && searchRequest.getLabels().size() > 0){
                            for (String item : searchRequest.getLabels()) {
                                if(item.equalsIgnoreCase("projectDiscountProperty")){
                                    searchRequest.getLabels().remove(item);
                                    removeSearchTagByText("优惠楼盘");
                                    break;
                                }
                            }
                        } else {
                            searchRequest.setLabels(null);
                        }
                        multiSelectDrop.resetSelectStatus("优惠楼盘");
                        break;
                    case R.id.fst_ls_3:
                        if(searchRequest.getOpDate() != null && searchRequest.getOpDate().size() > 0){
                            for (Integer item : searchRequest.getOpDate()) {
                                // item is an Integer and the comparison is with an int literal, so
                                // Java unboxes it and compares values rather than references.
                                if(item == 1){
                                    searchRequest.getOpDate().remove(item);
                                    removeSearchTagByText("近期开盘");
                                    break;
                                }
                            }
                        } else {
                            searchRequest.setOpDate(null);
                        }
                        multiSelectDrop.resetSelectStatus("近期开盘");
                        break;
                    case R.id.fst_ls_4:
                        if(searchRequest.getProductType() != null && searchRequest.getProductType().size() > 0){
                            for (String item : searchRequest.getProductType()) {
                                if(item.equalsIgnoreCase("house")){
                                    searchRequest.getProductType().remove(item);
                                    removeSearchTagByText("住宅");
                                    break;
                                }
                            }
                        } else {
                            searchRequest.setProductType(null);
                        }
                        multiSelectDrop.resetSelectStatus("住宅");
                        break;
                    case R.id.fst_ls_5:
                        if(searchRequest.getSaleStatus() != null && searchRequest.getSaleStatus().size() > 0){
                            for (String item : searchRequest.getSaleStatus()) {
                                if(item.equalsIgnoreCase("projectSaleOn")){
                                    searchRequest.getSaleStatus().remove(item);
                                    removeSearchTagByText("在售");
                                    break;
                                }
                            }
                        } else {
                            searchRequest.setSaleStatus(null);
                        }
                        multiSelectDrop.resetSelectStatus("在售");
                        break;
                    case R.id.fst_ls_6:
                        if(searchRequest.getLabels() != null && searchRequest.getLabels().size() > 0){
                            for (String item : searchRequest.getLabels()) {
                                if(item.equalsIgnoreCase("projectRecommendProperty")){
                                    searchRequest.getLabels().remove(item);
                                    // This text differs from the label that refreshSearchTags
                                    // shows for projectRecommendProperty. The second condition in
                                    // removeSearchTagByText pairs the two, so the shown tag is
                                    // still found.
                                    removeSearchTagByText("中原精选");
                                    break;
                                }
                            }
                        } else {
                            searchRequest.setLabels(null);
                        }
                        multiSelectDrop.resetSelectStatus("推荐楼盘");
                        break;
                }
                // Leaves recommend mode so that the reload queries searchRequest, not
                // recommendRequest.
                recommendMode = false;
                loadHouses(true);
                return;
            }
        }
        // Select path: remember the view and mark it selected, then append the value to the
        // request list (creating the list if it is null). A DropBo keyed by the request field name
        // is put into multiSelectDrop, so the "more" menu shows the same choice when it next
        // opens.
        selectedMenus.add(view);
        view.setSelected(true);
        switch (view.getId()){
            case R.id.fst_ls_1:
                if(searchRequest.getLabels() != null){
                    searchRequest.getLabels().add("projectHasVr");
                } else {
                    searchRequest.setLabels(new ArrayList<String>(){{add("projectHasVr");}});
                }
                DropBo vr_filter = (new DropBo("VR看房", "projectHasVr", 1));
                vr_filter.setKey("labels");
                multiSelectDrop.putSelectStatu(vr_filter);
                break;
            case R.id.fst_ls_2:
                if(searchRequest.getLabels() != null){
                    searchRequest.getLabels().add("projectDiscountProperty");
                } else {
                    searchRequest.setLabels(new ArrayList<String>(){{add("projectDiscountProperty");}});
                }
                DropBo discount_filter = (new DropBo("优惠楼盘", "projectDiscountProperty", 1));
                discount_filter.setKey("labels");
                multiSelectDrop.putSelectStatu(discount_filter);
                break;
            case R.id.fst_ls_3:
                if(searchRequest.getOpDate() != null){
                    searchRequest.getOpDate().add(1);
                } else {
                    searchRequest.setOpDate(new ArrayList<Integer>(){{add(1);}});
                }
                DropBo date_filter = (new DropBo("近期开盘", "1", 1));
                date_filter.setKey("opDate");
                multiSelectDrop.putSelectStatu(date_filter);
                break;
            case R.id.fst_ls_4:
                if(searchRequest.getProductType() != null){
                    searchRequest.getProductType().add("house");
                } else {
                    searchRequest.setProductType(new ArrayList<String>(){{add("house");}});
                }
                DropBo house_filter = (new DropBo("住宅", "house", 1));
                house_filter.setKey("productType");
                multiSelectDrop.putSelectStatu(house_filter);
                break;
            case R.id.fst_ls_5:
                if(searchRequest.getSaleStatus() != null){
                    searchRequest.getSaleStatus().add("projectSaleOn");
                } else {
                    searchRequest.setSaleStatus(new ArrayList<String>(){{add("projectSaleOn");}});
                }
                DropBo sale_filter = (new DropBo("在售", "projectSaleOn", 1));
                sale_filter.setKey("saleStatus");
                multiSelectDrop.putSelectStatu(sale_filter);
                break;
            case R.id.fst_ls_6:
                if(searchRequest.getLabels() != null){
                    searchRequest.getLabels().add("projectRecommendProperty");
                } else {
                    searchRequest.setLabels(new ArrayList<String>(){{add("projectRecommendProperty");}});
                }
                DropBo recommend_filter = (new DropBo("推荐楼盘", "projectRecommendProperty", 1));
                recommend_filter.setKey("labels");
                multiSelectDrop.putSelectStatu(recommend_filter);
                break;
        }
        // Unlike the deselect path, which removes one tag by text, the select path rebuilds the
        // whole tag row from the request.
        loadHouses(true);
        refreshSearchTags();
    }

    /**
     * Opens the search screen for result with request code 103.
     */
    @OnClick(R.id.home_search_ly)
    protected void onSearchClick() {
        Intent intent = new Intent(this, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SEARCH_TYPE_KEY", 1);
        bundle.putBoolean("IS_GET_DATA", false);
        bundle.putBoolean("IS_PUBLISH_SOURCE", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 103);
    }

    /**
     * Saves the current filters as a search intention. searchPara is the request JSON without
     * paging fields, and the other fields are fixed values. When the user is not logged in, it
     * shows a toast, asks for login with request code 1004 and calls itself again on success.
     * onActivityResult also calls it again for request code 1004.
     */
    @OnClick(R.id.house_search_save)
    public void saveSubData(){
        if(UserSession.getInstance().isLoggedIn()){
            SaveNewIntentionRequest intent = new SaveNewIntentionRequest();
            intent.setAppName("APP_ANDROID_APUSH");
            intent.setPostTotalNum(0);
            intent.setCityCode("021");
            intent.setSearchModel("xinfang_search");
            intent.setSource("xinfang");
            intent.setSearchModelName("大搜索新房_模糊");
            intent.setUserId(UserSession.getInstance().getUserId());
            intent.setSearchPara(mGson.toJson(searchRequest));
            ((NewHousePresenter)mPresenter).saveIntention(intent);
        } else {
            toast("请先登录");
            ((NewHousePresenter)mPresenter).requireLogin(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginSuccess() {
                    saveSubData();
                }

                @Override
                public void onLoginFailed() {

                }
            }, 1004, true);
        }
    }

    /**
     * Any result code other than 1099 on request 1004 retries saveSubData. All other request codes
     * are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != 1099){
            switch (requestCode){
                case 1004:
                    saveSubData();
                    break;
            }
        }
    }

    /**
     * Setup runs in a fixed order. The request must exist before initDropMenus, and the drop menus
     * must exist before the preset-drops loop, because the quick-toggle clicks it triggers write
     * into multiSelectDrop. The list adapters are attached after the filters are applied.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        int padding = CommonUtils.dip2px(this, 20);
        cityScopes = UserSession.getInstance().getDropList();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.appBaseColor));
        // Padding in pixels, with the status bar height added to the top. For example, at a
        // density where 20dp is 60px and the status bar is 72px, the top padding is 60 / 4 + 72 =
        // 87 and the bottom is 15.
        top_bar.setPadding(padding, padding / 4 + statusBarHeight, padding, padding / 4);
        // The Gson is built once. Field names are matched without regard to case, so pageIndex and
        // pageSize are left out of both the saved search and the tab-title scan.
        if(mGson == null)
        {
            GsonBuilder gsonBuilder= new GsonBuilder();
            // paging fields are not part of a saved search
            gsonBuilder.setExclusionStrategies(new ExclusionStrategy()
            {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    return ("pageIndex".equalsIgnoreCase(field.getName())||("pageSize".equalsIgnoreCase(field.getName())));
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });
            mGson=gsonBuilder.create();
        }
        // A passed-in request starts again at page 1 with 20 rows and sort 0. The tab-title update
        // is posted to the drop menu's queue, so it runs after init returns, by which time
        // initDropMenus has built the tabs.
        searchRequest = (NHListRequest) getIntent().getSerializableExtra(searchRequestKey);
        if (searchRequest != null) {
            searchRequest.setPageIndex(1);
            searchRequest.setPageSize(20);
            searchRequest.setSort(0);
            house_drop_menu.post(() -> refreshTabsFromRequest());
        } else {
            searchRequest = new NHListRequest();
        }
        initDropMenus();
        // getDoubleExtra defaults to -1, so a missing latitude, or any latitude of zero or below,
        // leaves the request without location.
        if (getIntent().getDoubleExtra(locLatKey, -1) > 0) {
            searchRequest.setLat(getIntent().getDoubleExtra(locLatKey, 0));
            searchRequest.setLon(getIntent().getDoubleExtra(locLngKey, 0));
            searchRequest.setDistance(getIntent().getDoubleExtra(locDistanceKey, 0) * 1000);
        }
        if(getIntent().getBooleanExtra(showAppBarKey, false)){
            View toolbarLayout = this.findViewById(R.id.collapsingToolbarLayout);
            toolbarLayout.setVisibility(View.GONE);
        }
        // The keyword tag added here is discarded when refreshSearchTags clears the row below.
        // That rebuild adds the keyword again from the request, so the tag appears once.
        searchWords = getIntent().getStringExtra(searchWordsKey);
        if(!TextUtils.isEmpty(searchWords)){
            home_search_ly.setText(searchWords);
            addSearchTag(searchWords, "keyWord", -1);
            searchRequest.setKeyWord(searchWords);
        }
        // Known preset texts go through performClick, which runs onLsFstMenuClick. Each such click
        // updates the request and the drop-down state and starts its own page-1 load. Any other
        // preset value is appended straight to the request list named by the preset's key. Keys
        // are compared without case, and a preset whose key matches none of the four is ignored.
        searchDrops = (ArrayList<DropBo>) getIntent().getSerializableExtra(searchDropsKey);
        if(searchDrops != null){
            for (DropBo item : searchDrops) {
                if("labels".equalsIgnoreCase(item.getKey())){
                    if("优惠楼盘".equalsIgnoreCase(item.getText()) || "活动楼盘".equalsIgnoreCase(item.getText())){
                        lsFstMenus[1].performClick();
                    } else if("中原精选".equalsIgnoreCase(item.getText())){
                        lsFstMenus[5].performClick();
                    } else if("VR看房".equalsIgnoreCase(item.getText())){
                        lsFstMenus[0].performClick();
                    } else {
                        if (searchRequest.getLabels() == null){
                            searchRequest.setLabels(new ArrayList<String>());
                        }
                        searchRequest.getLabels().add(item.getValue());
                    }
                }
                if("productType".equalsIgnoreCase(item.getKey())){
                    if("住宅".equalsIgnoreCase(item.getText())){
                        lsFstMenus[3].performClick();
                    } else{
                        if(searchRequest.getProductType() == null){
                            searchRequest.setProductType(new ArrayList<String>());
                        }
                        searchRequest.getProductType().add(item.getValue());
                    }
                }
                if("saleStatus".equalsIgnoreCase(item.getKey())){
                    if("在售".equalsIgnoreCase(item.getText())){
                        lsFstMenus[4].performClick();
                    } else {
                        if(searchRequest.getSaleStatus() == null){
                            searchRequest.setSaleStatus(new ArrayList<String>());
                        }
                        searchRequest.getSaleStatus().add(item.getValue());
                    }
                }
                if("opDate".equalsIgnoreCase(item.getKey())){
                    if("过去一个月".equalsIgnoreCase(item.getText())){
                        lsFstMenus[2].performClick();
                    } else {
                        if(searchRequest.getOpDate() == null){
                            searchRequest.setOpDate(new ArrayList<Integer>());
                        }
                        // opDate presets must carry a numeric value; Integer.parseInt throws
                        // NumberFormatException otherwise.
                        searchRequest.getOpDate().add(Integer.parseInt(item.getValue()));
                    }
                }
            }
        }
        refreshSearchTags();
        // The app bar counts as collapsed once height plus offset reaches zero, for example a
        // height of 600 with an offset of -600. Swipe-to-refresh is enabled only at offset 0, so a
        // pull gesture scrolls the app bar until it is fully expanded.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (appBarLayout.getHeight() + verticalOffset <= 0) {
                appBarCollapsed = true;
            } else {
                appBarCollapsed = false;
            }
            if (verticalOffset == 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        });
        // The list's own pull-to-refresh is turned off; reloads come from refreshLayout, from the
        // failed-load click and from the list listeners.
        house_list.setIRecycleViewListener(iRecycleViewListener);
        house_list.setRefreshEnable(false);
        house_list.setDefaultText("该条件下暂无楼盘");
        house_list.setOnLoadFaildListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHouses(true);
            }
        });
        house_list.setDefaultLogo(R.drawable.ic_no_house);
        datas = new ArrayList<>();
        houseAdapter = new NewHouseListAdapter(this, R.layout.item_nh_house, datas);
        house_list.setAdapter(houseAdapter, "已显示全部楼盘");
        house_list.startRefresh();
        report_house_list.setIRecycleViewListener(reportListener);
        report_house_list.setDefaultText("该条件下暂无楼盘");
        report_house_list.setRefreshEnable(false);
        report_house_list.setDefaultLogo(R.drawable.ic_no_house);
        recommendDatas = new ArrayList<>();
        reportAdapter = new NewHouseListAdapter(this, R.layout.item_nh_house, recommendDatas);
        // Position 0 of the recommended list is drawn with the header layout, and convert only
        // logs. Together with the trailing placeholder that showList adds, this makes row p show
        // recommendDatas[p - 1].
        reportAdapter.addItemViewDelegate(new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.nh_list_head_item;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return matchesHead((NHListItemBean) item, position);
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                convertHead(holder, (NHListItemBean) item, position);
            }

            public boolean matchesHead(NHListItemBean item, int position) {
                return position == 0;
            }

            public void convertHead(ViewHolder holder, NHListItemBean item, int position) {
                Logger.i("");
            }
        });
        report_house_list.setAdapter(reportAdapter, "已显示所有推荐楼盘");
        // A swipe reloads banners and the unread badge and restarts the main list.
        refreshLayout.setOnRefreshListener(() -> reloadAll());
        ((NewHousePresenter) mPresenter).loadBanners();
        refreshUnreadDot();
    }

    /**
     * Serializes the whole request so that each contains check in updateTabTitles sees every field
     * that is set. Gson skips null fields unless serializeNulls is set, so a field name appears
     * only when that field has a value.
     */
    private void refreshTabsFromRequest(){
        updateTabTitles(mGson.toJson(searchRequest));
    }

    private void reloadAll(){
        ((NewHousePresenter) mPresenter).loadBanners();
        refreshUnreadDot();
        house_list.startRefresh();
    }

    /**
     * json is either the full request JSON or a single tag string such as "homeType,1". Each
     * contains check picks which tab to recompute, and the tab text is always read from the
     * current searchRequest. Tab 0 is written by several checks in order, so the later ones
     * decide: when both rail fields are present, the railline check runs last and sets the plain
     * area title.
     */
    private void updateTabTitles(String json){
        if(TextUtils.isEmpty(json)) return;
        //area
        if(json.contains("cityCode")){
            if("310000".equalsIgnoreCase(searchRequest.getCityCode())) {
                house_drop_menu.setTab(0, "上海", false);
            } else if ("999999".equalsIgnoreCase(searchRequest.getCityCode())) {
                house_drop_menu.setTab(0, "上海周边", false);
            } else {
                house_drop_menu.setTab(0, "区域", false);
            }
        }
        if(json.contains("districtCode")){
            if (searchRequest.getDistrictCode() != null && searchRequest.getDistrictCode().size() > 0) {
                house_drop_menu.setTab(0, "多选", false);
            } else {
                house_drop_menu.setTab(0, "区域", false);
            }
        }
        if(json.contains("railway")){
            house_drop_menu.setTab(0, "多选", false);
        }
        if(json.contains("railline")){
            house_drop_menu.setTab(0, "区域", false);
        }
        //price
        if(json.contains("totalPrice") || json.contains("unitPrice")){
            // Total price takes precedence over unit price. The title is the two formatted bounds
            // joined by a dash plus the matching unit suffix.
            if (searchRequest.getTotalPrice() != null) {
                house_drop_menu.setTab(1, CommonUtils.formatNumber(Double.valueOf(searchRequest.getTotalPrice().getMinPrice())) + "-" + CommonUtils.formatNumber(Double.valueOf(searchRequest.getTotalPrice().getMaxPrice())) + "万", false);
            } else if (searchRequest.getUnitPrice() != null) {
                house_drop_menu.setTab(1, CommonUtils.formatNumber(Double.valueOf(searchRequest.getUnitPrice().getMinPrice())) + "-" + CommonUtils.formatNumber(Double.valueOf(searchRequest.getUnitPrice().getMaxPrice())) + "元/㎡", false);
            } else {
                house_drop_menu.setTab(1, "价格", false);
            }
        }
        //type
        if(json.contains("homeType")){
            // A single house type shows its room label, for example [3] shows the three-room text.
            // Two or more show the multi-select title, and an empty list restores the default
            // title.
            if (searchRequest.getHomeType() != null && searchRequest.getHomeType().size() > 0) {
                if (searchRequest.getHomeType().size() > 1) {
                    house_drop_menu.setTab(2, "多选", false);
                } else {
                    house_drop_menu.setTab(2, roomCountLabel(searchRequest.getHomeType().get(0)), false);
                }
            } else {
                house_drop_menu.setTab(2, "户型", false);
            }
        }
        //more
        if(json.contains("labels") || json.contains("saleStatus")
                || json.contains("productType") || json.contains("buildArea")
                || json.contains("opDate") || json.contains("decorateType")){
            // Tab 3 covers six request fields; it shows the multi-select title if any of them is
            // non-empty, or decorateType is non-null.
            if ((searchRequest.getLabels() != null && searchRequest.getLabels().size() > 0)
                    || (searchRequest.getSaleStatus() != null && searchRequest.getSaleStatus().size() > 0)
                    || (searchRequest.getProductType() != null && searchRequest.getProductType().size() > 0)
                    || (searchRequest.getBuildArea() != null && searchRequest.getBuildArea().size() > 0)
                    || (searchRequest.getOpDate() != null && searchRequest.getOpDate().size() > 0)
                    || searchRequest.getDecorateType() != null) {
                house_drop_menu.setTab(3, "多选", false);
            } else {
                house_drop_menu.setTab(3, "更多", false);
            }
        }
    }

    /**
     * Runs before any drop menu opens. It clears all drop-down and quick-toggle selection state,
     * then rebuilds it from searchRequest. This keeps the menus in step with changes made by tags,
     * quick toggles and intent presets, which do not go through the drop-downs.
     */
    private void restoreFilterSelections() {
        if (searchRequest == null) {
            searchRequest = new NHListRequest();
        } else {
            multiSelectDrop.clearSelectStatu();
            houseTypeDrop.resetSelectStatus();
            areaDrop.resetSelectStatus();
            priceDrop.resetNewhousePriceSelect();
            selectedMenus.clear();
            // Only three label values also select a quick toggle. The other recognised labels are
            // restored into the "more" menu alone.
            if (searchRequest.getLabels() != null && searchRequest.getLabels().size() > 0) {
                DropBo drop = null;
                for (String item : searchRequest.getLabels()) {
                    if ("projectHasVr".equalsIgnoreCase(item)) {
                        lsFstMenus[0].setSelected(true);
                        selectedMenus.add(lsFstMenus[0]);
                        drop = new DropBo(1, null, item, "VR看房", null, null, "labels", 0);
                    }
                    if ("projectFlexibleSpace".equalsIgnoreCase(item)) {
                        drop = new DropBo(1, null, item, "灵活空间", null, null, "labels", 0);
                    }
                    if ("projectDiscountProperty".equalsIgnoreCase(item)) {
                        lsFstMenus[1].setSelected(true);
                        selectedMenus.add(lsFstMenus[1]);
                        drop = new DropBo(1, null, item, "优惠楼盘", null, null, "labels", 0);
                    }
                    if ("projectRecommendProperty".equalsIgnoreCase(item)) {
                        lsFstMenus[5].setSelected(true);
                        selectedMenus.add(lsFstMenus[5]);
                        drop = new DropBo(1, null, item, "推荐楼盘", null, null, "labels", 0);
                    }
                    if ("projectSmallHouse".equalsIgnoreCase(item)) {
                        drop = new DropBo(1, null, item, "小户型", null, null, "labels", 0);
                    }
                    if ("projectBrandProperty".equalsIgnoreCase(item)) {
                        drop = new DropBo(1, null, item, "品牌地产", null, null, "labels", 0);
                    }
                    if (drop != null) {
                        multiSelectDrop.putSelectStatu(drop);
                    }
                }
            }
            // opDate 1 is the only value tied to a quick toggle. Values 2 to 6 restore only their
            // "more" menu entries.
            if (searchRequest.getOpDate() != null && searchRequest.getOpDate().size() > 0) {
                DropBo drop = null;
                for (Integer item : searchRequest.getOpDate()) {
                    if (item == 1) {
                        lsFstMenus[2].setSelected(true);
                        selectedMenus.add(lsFstMenus[2]);
                        drop = new DropBo(0, null, "1", "近期开盘", null, null, "opDate", 0);
                    }
                    if (item == 2) {
                        drop = new DropBo(0, null, "2", "未来一个月", null, null, "opDate", 0);
                    }
                    if (item == 3) {
                        drop = new DropBo(0, null, "3", "未来三个月", null, null, "opDate", 0);
                    }
                    if (item == 4) {
                        drop = new DropBo(0, null, "4", "未来半年", null, null, "opDate", 0);
                    }
                    if (item == 5) {
                        drop = new DropBo(0, null, "5", "过去一个月", null, null, "opDate", 0);
                    }
                    if (item == 6) {
                        drop = new DropBo(0, null, "6", "过去三个月", null, null, "opDate", 0);
                    }
                    if (drop != null) {
                        multiSelectDrop.putSelectStatu(drop);
                    }
                }
            }
            if (searchRequest.getProductType() != null && searchRequest.getProductType().size() > 0) {
                DropBo drop = null;
                for (String item : searchRequest.getProductType()) {
                    if ("house".equalsIgnoreCase(item)) {
                        lsFstMenus[3].setSelected(true);
                        selectedMenus.add(lsFstMenus[3]);
                        drop = new DropBo(1, null, item, "住宅", null, null, "productType", 0);
                    }
                    if ("villa".equalsIgnoreCase(item)) {
                        drop = new DropBo(1, null, item, "别墅", null, null, "productType", 0);
                    }
                    if ("businessHouse".equalsIgnoreCase(item)) {
                        drop = new DropBo(1, null, item, "商业", null, null, "productType", 0);
                    }
                    if ("other".equalsIgnoreCase(item)) {
                        drop = new DropBo(1, null, item, "其他", null, null, "productType", 0);
                    }
                    if (drop != null) {
                        multiSelectDrop.putSelectStatu(drop);
                    }
                }
            }
            if (searchRequest.getSaleStatus() != null && searchRequest.getSaleStatus().size() > 0) {
                DropBo drop = null;
                for (String item : searchRequest.getSaleStatus()) {
                    if ("projectSaleOn".equalsIgnoreCase(item)) {
                        lsFstMenus[4].setSelected(true);
                        selectedMenus.add(lsFstMenus[4]);
                        drop = new DropBo(1, null, item, "在售", null, null, "saleStatus", 0);
                    }
                    if ("projectSalePre".equalsIgnoreCase(item)) {
                        drop = new DropBo(1, null, item, "待售", null, null, "saleStatus", 0);
                    }
                    if (drop != null) {
                        multiSelectDrop.putSelectStatu(drop);
                    }
                }
            }
            if (searchRequest.getBuildArea() != null && searchRequest.getBuildArea().size() > 0) {
                DropBo drop = null;
                for (NHListRequest.BuildAreaBean item : searchRequest.getBuildArea()) {
                    // Each DropBo value is "min,max" as the "more" menu builds it, and only the
                    // label depends on the bounds. Minimum at or below 0 gives an "up to max"
                    // label, minimum above 300 gives a "from min" label, and anything else gives a
                    // range; for example 90,120 gives a 90-120 label.
                    if (item.getMinArea() <= 0) {
                        drop = new DropBo(0, null, item.getMinArea() + "," + item.getMaxArea(), CommonUtils.formatNumber(Integer.valueOf(item.getMaxArea())) + "㎡以下", null, null, "buildArea", 0);
                    } else if (item.getMinArea() > 300) {
                        drop = new DropBo(0, null, item.getMinArea() + "," + item.getMaxArea(), CommonUtils.formatNumber(Integer.valueOf(item.getMinArea())) + "㎡以上", null, null, "buildArea", 0);
                    } else {
                        drop = new DropBo(0, null, item.getMinArea() + "," + item.getMaxArea(), CommonUtils.formatNumber(Integer.valueOf(item.getMinArea())) + "-" + CommonUtils.formatNumber(Integer.valueOf(item.getMaxArea())) + "㎡", null, null, "buildArea", 0);
                    }
                    multiSelectDrop.putSelectStatu(drop);
                }
            }
            if (searchRequest.getDecorateType() != null) {
                // A decorateType of 0 restores the first decoration text, and every other value
                // restores the second.
                String decorateText = searchRequest.getDecorateType() == 0 ? "毛坯" : "带装修";
                DropBo drop = new DropBo(0, null, searchRequest.getDecorateType() + "", decorateText, decorateText, null, "decorateType", 0);
                multiSelectDrop.putSelectStatu(drop);
            }
            // The house-type drop takes zero-based indexes, so request value 3 becomes index 2.
            // Values of zero or below are skipped.
            if (searchRequest.getHomeType() != null && searchRequest.getHomeType().size() > 0) {
                ArrayList<Integer> homeTypes = new ArrayList<>();
                for (Integer item : searchRequest.getHomeType()) {
                    if (item > 0) {
                        homeTypes.add(item - 1);
                    }
                }
                houseTypeDrop.putSelectItems(homeTypes);
            }
            if (searchRequest.getCityCode() != null) {
                areaDrop.setSelectMenu(0,
                        searchRequest.getCityCode(),
                        searchRequest.getDistrictCode());
            }
            if (searchRequest.getRailline() != null) {
                // The rail menu gets the line id and a one-item list holding the station id, both
                // as strings.
                areaDrop.setSelectMenu(1, searchRequest.getRailline() + "", new ArrayList<String>() {{
                    add(searchRequest.getRailway() + "");
                }});
            }
            // The cast binds to getMinPrice() before the multiplication. So 150.5 becomes 150 and
            // then 1500000, converting the request's total-price units to the value that priceDrop
            // expects.
            if (searchRequest.getTotalPrice() != null) {
                priceDrop.setNewHouseSelectPrice(0,
                        (int) searchRequest.getTotalPrice().getMinPrice() * 10000,
                        (int) searchRequest.getTotalPrice().getMaxPrice() * 10000);
            }
            if (searchRequest.getUnitPrice() != null) {
                priceDrop.setNewHouseSelectPrice(1,
                        (int) searchRequest.getUnitPrice().getMinPrice(),
                        (int) searchRequest.getUnitPrice().getMaxPrice());
            }
        }
    }

    /**
     * Only the first load shows the swipe spinner. Later loads rely on the list's own loading
     * state, and showList stops the spinner on each result.
     */
    private boolean firstLoad = true;
    /**
     * A fresh load resets the page index to 1; a non-fresh load sends the request with its current
     * page index. In recommend mode, recommendRequest is built on first use with only the
     * recommend label, and searchRequest is left untouched.
     */
    private void loadHouses(boolean freshData){
        if(firstLoad){
            refreshLayout.setRefreshing(true);
            firstLoad = false;
        }
        if(recommendMode){
            if(recommendRequest == null) {
                recommendRequest = new NHListRequest();
                recommendRequest.setLabels(new ArrayList<String>(){{add("projectRecommendProperty");}});
            }
            if (freshData) {
                recommendRequest.setPageIndex(1);
            }
            ((NewHousePresenter) mPresenter).loadList(recommendRequest, freshData);
            return;
        }
        if(searchRequest == null) searchRequest = new NHListRequest();
        if (freshData) {
            searchRequest.setPageIndex(1);
        }
        ((NewHousePresenter) mPresenter).loadList(searchRequest, freshData);
    }

    /**
     * Both event handlers only refresh the unread-message badge.
     */
    public void onEventMainThread(RefreshEvent event) {
        refreshUnreadDot();
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        refreshUnreadDot();
    }

    /**
     * Rebuilds the tag row from searchRequest. Each tag's view tag is the request field name,
     * followed by ",index" for list fields, and removeSearchCondition relies on that format.
     * District codes become tags only when the first code is not "0" and cityScopes is loaded.
     * Each code is matched against top-level values and then child values; otherwise the city code
     * alone may produce a tag.
     */
    private void refreshSearchTags(){
        house_search_tag.removeAllViews();
        if(searchRequest.getDistrictCode() != null
                && searchRequest.getDistrictCode().size() > 0
                && !"0".equalsIgnoreCase(searchRequest.getDistrictCode().get(0))
                && cityScopes != null){
            for (int i = 0; i < searchRequest.getDistrictCode().size(); i++) {
                for (DropBo dropBo : cityScopes) {
                    if (dropBo.getValue().equalsIgnoreCase(searchRequest.getDistrictCode().get(i))) {
                        addSearchTag(dropBo.getText(), "districtCode", i);
                    } else if (dropBo.getChildrenList() != null) {
                        for (DropBo sub : dropBo.getChildrenList()) {
                            if (sub.getValue().equalsIgnoreCase(searchRequest.getDistrictCode().get(i))) {
                                addSearchTag(sub.getText(), "districtCode", i);
                            }
                        }
                    }
                }
            }
        } else {
            // Only these two city codes produce a city tag; any other code shows no tag.
            if("310000".equalsIgnoreCase(searchRequest.getCityCode())){
                addSearchTag("上海", "cityCode", -1);
            }
            if("999999".equalsIgnoreCase(searchRequest.getCityCode())){
                addSearchTag("上海周边", "cityCode", -1);
            }
        }
        if(searchRequest.getDecorateType() != null){
            if(searchRequest.getDecorateType() == 1){
                addSearchTag("带装修", "decorateType", -1);
            }
            if(searchRequest.getDecorateType() == 0){
                addSearchTag("毛坯", "decorateType", -1);
            }
        }
        if(!TextUtils.isEmpty(searchRequest.getKeyWord())){
            addSearchTag(searchRequest.getKeyWord(), "keyWord", -1);
        }
        if(searchRequest.getRailline() != null){
            RailLine railline = DbUtil.findRailLineById(searchRequest.getRailline() + "");
            if(railline != null){
                addSearchTag(railline.getRailLineName(), "railline", -1);
            }
        }
        if(searchRequest.getRailway() != null){
            RailWay railway = DbUtil.findRailWayById(searchRequest.getRailway() + "");
            if(railway != null){
                addSearchTag(railway.getRailWayName(), "railway", -1);
            }
        }
        if(searchRequest.getTotalPrice() != null){
            addSearchTag(CommonUtils.formatDouble(searchRequest.getTotalPrice().getMinPrice()) + "-" + CommonUtils.formatDouble(searchRequest.getTotalPrice().getMaxPrice()) + "万", "totalPrice", -1);
        }
        if(searchRequest.getUnitPrice() != null){
            // Unit prices are shown in ten-thousands with one decimal, so 45000-60000 displays as
            // 4.5-6.0 with the ten-thousand suffix.
            addSearchTag(String.format("%.1f", searchRequest.getUnitPrice().getMinPrice() / 10000.0) + "-" + String.format("%.1f", searchRequest.getUnitPrice().getMaxPrice() / 10000.0) + "万/㎡", "unitPrice", -1);
        }
        if(searchRequest.getHomeType() != null && searchRequest.getHomeType().size() > 0){
            for (int i = 0; i < searchRequest.getHomeType().size(); i++) {
                // The index passed is the position in the request list, which lets
                // removeSearchCondition remove exactly that element.
                addSearchTag(roomCountLabel(searchRequest.getHomeType().get(i)), "homeType", i);
            }
        }
        if(searchRequest.getBuildArea() != null && searchRequest.getBuildArea().size() > 0){
            for (int i = 0; i < searchRequest.getBuildArea().size(); i++) {
                // Build-area tags use raw integers. A minimum of 0 or below shows "up to max", a
                // maximum above 300 shows "from min", and anything else shows a range.
                if (searchRequest.getBuildArea().get(i).getMinArea() <= 0) {
                    addSearchTag(searchRequest.getBuildArea().get(i).getMaxArea() + "㎡以下", "buildArea", i);
                } else if (searchRequest.getBuildArea().get(i).getMaxArea() > 300) {
                    addSearchTag(searchRequest.getBuildArea().get(i).getMinArea() + "㎡以上", "buildArea", i);
                } else {
                    addSearchTag(searchRequest.getBuildArea().get(i).getMinArea() + "-" + searchRequest.getBuildArea().get(i).getMaxArea() + "㎡", "buildArea", i);
                }
            }
        }
        if(searchRequest.getLabels() != null && searchRequest.getLabels().size() > 0){
            for (int i = 0; i < searchRequest.getLabels().size(); i++) {
                // Label values without a case here produce no tag but stay in the request.
                switch (searchRequest.getLabels().get(i)) {
                    case "projectDiscountProperty":
                        addSearchTag("优惠楼盘", "labels", i);
                        break;
                    case "projectRecommendProperty":
                        addSearchTag("推荐楼盘", "labels", i);
                        break;
                    case "projectHasVr":
                        addSearchTag("VR看房", "labels", i);
                        break;
                    case "projectFlexibleSpace":
                        addSearchTag("灵活空间", "labels", i);
                        break;
                    case "projectSmallHouse":
                        addSearchTag("小户型", "labels", i);
                        break;
                    case "projectBrandProperty":
                        addSearchTag("品牌地产", "labels", i);
                        break;
                }
            }
        }
        if(searchRequest.getOpDate() != null
                && searchRequest.getOpDate().size() > 0) {
            for (int i = 0; i < searchRequest.getOpDate().size(); i++) {
                switch (searchRequest.getOpDate().get(i)) {
                    case 1:
                        addSearchTag("近期开盘", "opDate", i);
                        break;
                    case 2:
                        addSearchTag("未来一个月", "opDate", i);
                        break;
                    case 3:
                        addSearchTag("未来三个月", "opDate", i);
                        break;
                    case 4:
                        addSearchTag("未来半年", "opDate", i);
                        break;
                    case 5:
                        addSearchTag("过去一个月", "opDate", i);
                        break;
                    case 6:
                        addSearchTag("过去三个月", "opDate", i);
                        break;
                }
            }
        }
        if(searchRequest.getProductType() != null
                && searchRequest.getProductType().size() > 0){
            for (int i = 0; i < searchRequest.getProductType().size(); i++) {
                switch (searchRequest.getProductType().get(i)) {
                    case "house":
                        addSearchTag("住宅", "productType", i);
                        break;
                    case "villa":
                        addSearchTag("别墅", "productType", i);
                        break;
                    case "businessHouse":
                        addSearchTag("商业", "productType", i);
                        break;
                    case "other":
                        addSearchTag("其他", "productType", i);
                        break;
                }
            }
        }
        if(searchRequest.getSaleStatus() != null
                && searchRequest.getSaleStatus().size() > 0){
            for (int i = 0; i < searchRequest.getSaleStatus().size(); i++) {
                switch (searchRequest.getSaleStatus().get(i)) {
                    case "projectSaleOn":
                        addSearchTag("在售", "saleStatus", i);
                        break;
                    case "projectSalePre":
                        addSearchTag("待售", "saleStatus", i);
                        break;
                }
            }
        }
        // Only hides the tag row; addSearchTag makes it visible again when the first tag is added.
        if(house_search_tag.getChildCount() < 1){
            house_search_view.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the filter behind a tag, then rebuilds the tags. The rebuild renumbers the remaining
     * indexed tags: removing "homeType,0" from [2,3] leaves [3], whose tag becomes "homeType,0".
     * Passing the tag string to updateTabTitles recomputes only the tab whose field name appears
     * in it; "homeType,1", for example, updates tab 2.
     */
    private ClearableTextView.ClearClickListener clearClickListener = new ClearableTextView.ClearClickListener() {
        @Override
        public void onClearClick(ClearableTextView view) {
            String tag = (String)view.getTag();
            removeSearchCondition(tag);
            refreshSearchTags();
            if("keyWord".equalsIgnoreCase(tag)){
                home_search_ly.setText("请输入楼盘名称或地址");
                recommendMode = false;
            }
            recommendMode = false;
            loadHouses(true);
            String selectTitle = (String)view.getTag();
            updateTabTitles(selectTitle);
        }
    };

    /**
     * Tag format is "field" or "field,index", with no index for -1. The child count is below 2
     * right after adding only when this is the first tag, which is when the row is made visible.
     */
    private void addSearchTag(String text, String type, int index){
        ClearableTextView row1 = (ClearableTextView)getLayoutInflater().inflate(R.layout.item_ding_tag, house_search_tag, false);
        row1.setText(text);
        row1.setTag(type + (index > -1 ? "," + index : ""));
        row1.setOnClearClickListener(clearClickListener);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) row1.getLayoutParams();
        lp.setMargins(0, 0, 10, 10);
        house_search_tag.addView(row1);
        if (house_search_tag.getChildCount() < 2){
            house_search_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes only the first tag whose text matches, ignoring case, and hides the row if none
     * remain.
     */
    private void removeSearchTagByText(String text){
        for (int i = 0; i < house_search_tag.getChildCount(); i++) {
            String tagText = ((ClearableTextView)house_search_tag.getChildAt(i)).getText().toString();
            if(text.equalsIgnoreCase(tagText)
                    || ("推荐楼盘".equalsIgnoreCase(tagText) && "中原精选".equalsIgnoreCase(text))){
                house_search_tag.removeViewAt(i);
                break;
            }
        }
        if(house_search_tag.getChildCount() < 1){
            house_search_view.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the tag view, then clears the matching request field through reflection.
     * getDeclaredField is case-sensitive, so the text before the comma must match an NHListRequest
     * field name exactly. A missing field or an access failure is only logged, and the tag view
     * has already been removed by then.
     */
    private void removeSearchCondition(String tag){
        if(TextUtils.isEmpty(tag)) return;
        for (int i = 0; i < house_search_tag.getChildCount(); i++) {
            if(tag.equalsIgnoreCase((String)house_search_tag.getChildAt(i).getTag())){
                house_search_tag.removeViewAt(i);
                break;
            }
        }
        if(searchRequest != null){
            // tag is "<request field>" or "<request field>,<list index>"; the field is cleared by reflection
            String[] items = tag.split(",");
            try {
                Field field = NHListRequest.class.getDeclaredField(items[0]);
                field.setAccessible(true);
                if(items.length > 1){
                    int index = Integer.parseInt(items[1]);
                    // Indexed removal applies only when the field's declared type is List itself,
                    // and only when the index is still in range.
                    if(field.getType() == List.class) {
                        List values = (List)field.get(searchRequest);
                        if(values.size() > index){
                            // Before the value is dropped, the quick toggle tied to it is
                            // deselected and removed from selectedMenus, so the toggles stay in
                            // step with the request.
                            if("labels".equalsIgnoreCase(items[0])) {
                                switch ((String)values.get(index)) {
                                    case "projectHasVr":
                                        lsFstMenus[0].setSelected(false);
                                        selectedMenus.remove(lsFstMenus[0]);
                                        break;
                                    case "projectDiscountProperty":
                                        lsFstMenus[1].setSelected(false);
                                        selectedMenus.remove(lsFstMenus[1]);
                                        break;
                                    case "projectRecommendProperty":
                                        lsFstMenus[5].setSelected(false);
                                        selectedMenus.remove(lsFstMenus[5]);
                                        break;
                                }
                            }
                            if("opDate".equalsIgnoreCase(items[0])){
                                if(1 == (Integer)values.get(index)) {
                                    lsFstMenus[2].setSelected(false);
                                    selectedMenus.remove(lsFstMenus[2]);
                                }
                            }
                            if("productType".equalsIgnoreCase(items[0])) {
                                if("house".equalsIgnoreCase((String)values.get(index))){
                                    lsFstMenus[3].setSelected(false);
                                    selectedMenus.remove(lsFstMenus[3]);
                                }
                            }
                            if("saleStatus".equalsIgnoreCase(items[0])) {
                                if("projectSaleOn".equalsIgnoreCase((String)values.get(index))){
                                    lsFstMenus[4].setSelected(false);
                                    selectedMenus.remove(lsFstMenus[4]);
                                }
                            }
                            // index is an int, so List.remove(int) removes by position, not by
                            // value; this matters for the Integer opDate list.
                            values.remove(index);
                            field.set(searchRequest, values);
                            // Removing the last district also clears the city code, so the request
                            // no longer narrows to that city.
                            if("districtCode".equalsIgnoreCase(items[0]) && values.size() <= 0){
                                searchRequest.setCityCode(null);
                            }
                        }
                    }
                } else {
                    field.set(searchRequest, null);
                    // A railway without its line is not kept. The "railway" tag carries no index,
                    // so the recursive call takes this same set-to-null path.
                    if("railline".equalsIgnoreCase(items[0])) removeSearchCondition("railway");
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if(house_search_tag.getChildCount() < 1) house_search_view.setVisibility(View.GONE);
    }

    /**
     * Main-list events: a pull loads page 1 and reaching the end loads the next page. A click
     * opens the detail screen with the tapped project's pkid as a string.
     */
    private ListEventListener iRecycleViewListener = new ListEventListener() {
        @Override
        public void downRefresh() {
            loadHouses(true);
        }

        @Override
        public void upRefresh() {
            loadHouses(false);
        }

        @Override
        public void onScroll() {

        }

        @Override
        public void onItemClick(int position) {
            Intent sign = new Intent(NewHouseListActivity.this, NewHouseDetailActivity.class);
            sign.putExtra("nh_id", datas.get(position).getPkid() + "");
            startActivity(sign);
        }

        @Override
        public void loadDataAgain() {

        }
    };

    /**
     * The recommended list uses the same loaders. Because it is only visible in recommend mode,
     * those loads go to recommendRequest.
     */
    private ListEventListener reportListener = new ListEventListener() {
        @Override
        public void downRefresh() {
            loadHouses(true);
        }

        @Override
        public void upRefresh() {
            loadHouses(false);
        }

        @Override
        public void onScroll() {

        }

        // With the header at position 0 and rows offset by one, position 3 opens
        // recommendDatas[2].
        @Override
        public void onItemClick(int position) {
            // position 0 is the header row
            int rPosition = position - 1;
            if(rPosition >= 0){
                Intent sign = new Intent(NewHouseListActivity.this, NewHouseDetailActivity.class);
                sign.putExtra("nh_id", recommendDatas.get(rPosition).getPkid() + "");
                startActivity(sign);
            }
        }

        @Override
        public void loadDataAgain() {

        }
    };

    /**
     * Uses the private-conversation unread count, stores it in the session and shows the dot only
     * when the count is above zero.
     */
    private void refreshUnreadDot() {
        int count = RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE);
        UserSession.getInstance().setRcUnreadCount(count);
        if(count > 0) {
            msg_dot.setVisibility(View.VISIBLE);
        } else {
            msg_dot.setVisibility(View.GONE);
        }
    }
    /**
     * Tab order is area, price, house type, more (indexes 0 to 3), which matches menuIndex in
     * onDropSelected and the setTab calls. The area data loaders are set before areaDrop.init so
     * its columns can fetch data on demand. When search configs are cached, the remaining drops
     * are built now; otherwise showSearchConfig builds them after loadSearchConfig answers.
     */
    private void initDropMenus(){
        house_drop_menu.setDropCompleteListener(dropCompleteListener);
        areaDrop = new ThreeColumnDrop(list_menu, this, true);
        priceDrop = new PriceDrop(list_menu, this, getResources().getDrawable(R.drawable.dialog_bg));
        houseTypeDrop = new SingleDrop(list_menu, this, null);
        multiSelectDrop = new MultiSelectDrop(list_menu, this, null);
        house_drop_menu.addDrops(areaDrop, priceDrop, houseTypeDrop, multiSelectDrop);
        // Runs before a drop menu opens. It returns onBeforeDropOpen's result, which is true only
        // when the app bar had to be collapsed first.
        house_drop_menu.setOnItemClickBeforeListener(() -> {
            return onBeforeDropOpen();
        });
        house_drop_menu.initTabs(R.array.listNew);
        List<DropBo> areaList = new ArrayList<>();
        // The two area columns: column 0 is districts and column 1 is metro. onDropSelected sees
        // this choice as clickType 0 or 1.
        DropBo centerDrop = new DropBo("区域", "", 0);
        DropBo subDrop = new DropBo("地铁", "", 1);
        areaList.add(centerDrop);
        areaList.add(subDrop);
        areaDrop.setLoadNewHouseScopeData(() -> {
            loadCityScopes();
        });
        areaDrop.setLoadNewHouseRaillineData(() -> {
            loadRailLines();
        });
        areaDrop.setLoadNewHouseRailwayData(name -> {
            loadRailways(name);
        });
        areaDrop.init(areaList);
        if(getIntent().getBooleanExtra(showSurroundKey, false)){
            areaDrop.onClickTargetMenu(0, 2, 0);
        }
        if (UserSession.getInstance().getSearchConfigs("totalPrice") != null){
            priceDrop.init(null, 2);
            houseTypeDrop.init(2);
            initFilterOptions();
            initSortPopup();
        } else {
            ((NewHousePresenter)mPresenter).loadSearchConfig();
        }
    }

    /**
     * Restores the filter selections, then starts collapsing the app bar with animation if it is
     * not already collapsed.
     */
    private boolean onBeforeDropOpen(){
        restoreFilterSelections();
        if(!appBarCollapsed) {
            appBarLayout.setExpanded(false, true);
            return true;
        }
        return false;
    }

    /**
     * Uses the cached city list when present; otherwise loadScopes answers through showScopes,
     * which fills both caches.
     */
    private void loadCityScopes(){
        if(cityScopes != null) {
            areaDrop.setCenterListData(cityScopes);
        } else {
            ((NewHousePresenter)mPresenter).loadScopes();
        }
    }

    /**
     * Rail lines come from the session drop cache when present, and otherwise from loadRaillines
     * through showRaillines, which fills that cache.
     */
    private void loadRailLines() {
        if(UserSession.getInstance().getDropCache() != null) {
            areaDrop.setRailLineDrops(UserSession.getInstance().getDropCache());
        } else {
            ((NewHousePresenter) mPresenter).loadRaillines();
        }
    }

    /**
     * Stations are fetched per line code each time, with no cache; results arrive in showRailways.
     */
    private void loadRailways(String code){
        ((NewHousePresenter)mPresenter).loadByCity(code);
    }

    /**
     * Builds the sort popup. The icon is swapped in the popup's own dismiss and showAsDropDown, so
     * it follows the popup whatever opens or closes it. The list position maps to sort position +
     * 1: the first entry sets sort 1 and the fifth sets 5, while init's sort 0 applies until one
     * is picked.
     */
    private void initSortPopup() {
        View popup_layout = getLayoutInflater().inflate(R.layout.newhouse_sort_ly, null);
        PopupWindow sortPopup = new PopupWindow(popup_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
            @Override
            public void dismiss() {
                super.dismiss();
                houst_list_switch.setImageResource(R.drawable.ic_px);
            }

            @Override
            public void showAsDropDown(View anchor, int xoff, int yoff) {
                super.showAsDropDown(anchor, xoff, yoff);
                houst_list_switch.setImageResource(R.drawable.ic_red_px);
            }
        };
        ListView sort_list = (ListView) popup_layout.findViewById(R.id.list);
        ArrayList<DropBo> sortList = new ArrayList<>();
        sortList.add(new DropBo("默认排序", "1", 0));
        sortList.add(new DropBo("均价由低到高", "2", 0));
        sortList.add(new DropBo("均价由高到低", "3", 0));
        sortList.add(new DropBo("开盘时间顺序", "4", 0));
        sortList.add(new DropBo("开盘时间倒序", "5", 0));
        DropAdapter dropAdapter = new DropAdapter(this, sortList, R.layout.item_text, false);
        sort_list.setAdapter(dropAdapter);
        sort_list.setOnItemClickListener((parent, view, position, id) -> {
            dropAdapter.setSelectedPosition(position);
            searchRequest.setSort(position + 1);
            loadHouses(true);
            sortPopup.dismiss();
        });
        houst_list_switch.setOnClickListener(v -> {
            if(sortPopup.isShowing()) sortPopup.dismiss();
            else {
                if(!appBarCollapsed) {
                    // collapse the app bar first, then show the popup below the switch
                    appBarLayout.setExpanded(false, true);
                    // The 500 ms delay lets the collapse animation move the anchor before the
                    // popup is placed under it. RxSchedulers.ioToMain brings the subscriber onto
                    // the main thread, as showing a popup requires.
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .compose(RxSchedulers.ioToMain())
                            .subscribe(aLong -> {
                                sortPopup.showAsDropDown(houst_list_switch, 0, CommonUtils.dip2px(this, 10));
                            });
                } else sortPopup.showAsDropDown(houst_list_switch, 0, CommonUtils.dip2px(this, 10));
            }
        });
    }

    /**
     * Views of the quick toggles that are currently on. onLsFstMenuClick, restoreFilterSelections,
     * removeSearchCondition and onDropSelected case 3 each update it.
     */
    private ArrayList<View> selectedMenus = new ArrayList<>();
    /**
     * Builds the six "more" groups from cached search configs. Each child DropBo's key is the
     * request field name, which is how onDropSelected case 3 routes it. Build-area children store
     * "left,right" as their value, which case 3 splits back into min and max.
     */
    private void initFilterOptions() {
        List<DropBo> filterList = new ArrayList<>();
        ArrayList<NHSearchConfigBean.ConfigsBean> configShSpecial = UserSession.getInstance().getSearchConfigs("labels");
        DropBo specialBo = new DropBo("特色", "0", 1);
        List<DropBo> specialBoChildren = new ArrayList<>();
        for (NHSearchConfigBean.ConfigsBean bean : configShSpecial) {
            DropBo boSub = new DropBo(bean.getName(), bean.getLeftValue(), 1);
            boSub.setKey("labels");
            specialBoChildren.add(boSub);
        }
        specialBo.setChildrenList(specialBoChildren);
        filterList.add(specialBo);
        ArrayList<NHSearchConfigBean.ConfigsBean> configShSaleStatus = UserSession.getInstance().getSearchConfigs("saleStatus");
        DropBo status = new DropBo("销售状态", "0", 1);
        List<DropBo> statusChildren = new ArrayList<>();
        for (NHSearchConfigBean.ConfigsBean bean : configShSaleStatus) {
            DropBo boSub = new DropBo(bean.getName(), bean.getLeftValue(), 0);
            boSub.setKey("saleStatus");
            statusChildren.add(boSub);
        }
        status.setChildrenList(statusChildren);
        filterList.add(status);
        ArrayList<NHSearchConfigBean.ConfigsBean> configShProductType = UserSession.getInstance().getSearchConfigs("productType");
        DropBo productType = new DropBo("物业类型", "0", 1);
        List<DropBo> productTypeChildren = new ArrayList<>();
        for (NHSearchConfigBean.ConfigsBean bean : configShProductType) {
            DropBo boSub = new DropBo(bean.getName(), bean.getLeftValue(), 0);
            boSub.setKey("productType");
            productTypeChildren.add(boSub);
        }
        productType.setChildrenList(productTypeChildren);
        filterList.add(productType);
        ArrayList<NHSearchConfigBean.ConfigsBean> configShBuildArea = UserSession.getInstance().getSearchConfigs("buildArea");
        DropBo buildArea = new DropBo("建筑面积", "0", 1);
        List<DropBo> buildAreaChildren = new ArrayList<>();
        for (NHSearchConfigBean.ConfigsBean bean : configShBuildArea) {
            DropBo boSub = new DropBo(bean.getName(), bean.getLeftValue() + "," + bean.getRightValue(), 0);
            boSub.setKey("buildArea");
            buildAreaChildren.add(boSub);
        }
        buildArea.setChildrenList(buildAreaChildren);
        filterList.add(buildArea);
        ArrayList<NHSearchConfigBean.ConfigsBean> configShOpDate = UserSession.getInstance().getSearchConfigs("opDate");
        DropBo openDate = new DropBo("开盘时间", "0", 1);
        List<DropBo> openDateChildren = new ArrayList<>();
        for (NHSearchConfigBean.ConfigsBean bean : configShOpDate) {
            DropBo boSub = new DropBo(bean.getName(), bean.getLeftValue(), 0);
            boSub.setKey("opDate");
            openDateChildren.add(boSub);
        }
        openDate.setChildrenList(openDateChildren);
        filterList.add(openDate);
        ArrayList<NHSearchConfigBean.ConfigsBean> configShDecorate = UserSession.getInstance().getSearchConfigs("decorateType");
        DropBo decorate = new DropBo("装修", "0", 0);
        List<DropBo> decorateChildren = new ArrayList<>();
        for (NHSearchConfigBean.ConfigsBean bean : configShDecorate) {
            DropBo boSub = new DropBo(bean.getName(), bean.getLeftValue(), 0);
            boSub.setKey("decorateType");
            decorateChildren.add(boSub);
        }
        decorate.setChildrenList(decorateChildren);
        filterList.add(decorate);
        multiSelectDrop.setHouseType(2);
        multiSelectDrop.init(filterList);
    }

    /**
     * Works out the tab title from the chosen drops, then rewrites the request fields for that
     * menu and reloads page 1. Metro with two drops shows the station's text, for example; with
     * three or more it shows the multi-select title. A district choice of two drops whose second
     * is the "unlimited" text shows the first drop's text. Null or empty drops fall back to the
     * menu's default title, with menuSelect false.
     */
    private void onDropSelected(int menuIndex, int clickType, DropBo... drops){
        String selectTitle = "";
        boolean menuSelect = false;
        if (drops != null) {
            if (drops.length == 1 && drops[0] != null) {
                selectTitle = drops[0].getText();
            } else if (drops.length > 1) {
                selectTitle = "多选";
                if (menuIndex == 0 && clickType == 1) {
                    selectTitle = drops.length > 2 ? "多选" : drops[drops.length - 1].getText();
                } else if (clickType == 0 && drops.length == 2 && "不限".equalsIgnoreCase(drops[1].getText())) {
                    selectTitle = drops[0].getText();
                }
            }
            menuSelect = true;
        }
        switch (menuIndex) {
            case 0:
                if (drops == null || drops.length <= 0) {
                    selectTitle = "区域";
                    menuSelect = false;
                }
                // All four location fields are cleared first, so district and metro choices
                // replace each other. Drop 0 is the city or line, and later non-null drops add
                // districts or set the station; when several stations are passed, the last one
                // wins.
                searchRequest.setCityCode(null);
                searchRequest.setDistrictCode(null);
                searchRequest.setRailline(null);
                searchRequest.setRailway(null);
                boolean subDropsEmpty = true;
                if (drops != null && drops.length > 0) {
                    for (int i = 0; i < drops.length; i++) {
                        if (clickType == 0) {
                            if (drops[i] != null) {
                                if (i == 0) {
                                    searchRequest.setCityCode(drops[i].getValue());
                                } else {
                                    if (searchRequest.getDistrictCode() == null) {
                                        searchRequest.setDistrictCode(new ArrayList<String>());
                                    }
                                    searchRequest.getDistrictCode().add(drops[i].getValue());
                                }
                            }
                        } else {
                            if (i == 0 && drops[i] != null) {
                                // Line and station values must be numeric id strings, as
                                // showRaillines and showRailways build them; Integer.parseInt
                                // throws otherwise.
                                searchRequest.setRailline(Integer.parseInt(drops[i].getValue()));
                            }
                            if (i > 0 && drops[i] != null) {
                                searchRequest.setRailway(Integer.parseInt(drops[i].getValue()));
                                subDropsEmpty = false;
                            }
                        }
                    }
                    // After filling, the fields of the other mode are cleared again, so the
                    // request never holds both district and metro filters.
                    if (clickType == 0) {
                        searchRequest.setRailline(null);
                        searchRequest.setRailway(null);
                    } else {
                        searchRequest.setDistrictCode(null);
                        searchRequest.setCityCode(null);
                    }
                } else {
                    if (clickType == 0) {
                        searchRequest.setDistrictCode(null);
                    } else {
                        searchRequest.setRailline(null);
                        searchRequest.setRailway(null);
                    }
                }
                if (clickType == 1 && subDropsEmpty) {
                    searchRequest.setRailway(null);
                }
                recommendMode = false;
                loadHouses(true);
                break;
            case 1:
                if (drops != null && drops.length > 0) {
                    if (drops[0] != null) {
                        // A drop keyed "total" sets the total price; any other key sets the unit
                        // price, and each clears the other. A value of "200,300" gives min 200.0
                        // and max 300.0.
                        if ("total".equalsIgnoreCase(drops[0].getKey())) {
                            NHListRequest.TotalPriceBean totalPrice = new NHListRequest.TotalPriceBean();
                            String[] items = drops[0].getValue().split(",");
                            totalPrice.setMinPrice(Double.parseDouble(items[0]));
                            totalPrice.setMaxPrice(Double.parseDouble(items[1]));
                            searchRequest.setTotalPrice(totalPrice);
                            searchRequest.setUnitPrice(null);
                        } else {
                            NHListRequest.UnitPriceBean unitPrice = new NHListRequest.UnitPriceBean();
                            String[] items = drops[0].getValue().split(",");
                            unitPrice.setMinPrice(Double.parseDouble(items[0]));
                            unitPrice.setMaxPrice(Double.parseDouble(items[1]));
                            searchRequest.setUnitPrice(unitPrice);
                            searchRequest.setTotalPrice(null);
                        }
                    }
                } else {
                    searchRequest.setTotalPrice(null);
                    searchRequest.setUnitPrice(null);
                    selectTitle = "价格";
                    menuSelect = false;
                }
                recommendMode = false;
                loadHouses(true);
                break;
            case 2:
                // House types are replaced as a whole; each drop value is parsed as an integer and
                // stored as it is.
                searchRequest.setHomeType(null);
                if (drops != null && drops.length > 0) {
                    ArrayList<Integer> homeTypes = new ArrayList<>();
                    for (DropBo item : drops) {
                        homeTypes.add(Integer.parseInt(item.getValue()));
                    }
                    searchRequest.setHomeType(homeTypes);
                } else {
                    selectTitle = "户型";
                    menuSelect = false;
                }
                recommendMode = false;
                loadHouses(true);
                break;
            case 3:
                // The six "more" fields are cleared and rebuilt from the drops by key.
                // filterSelectStatus follows lsFstMenus order, so the toggles and selectedMenus
                // end up matching exactly the values chosen here.
                searchRequest.setLabels(null);
                searchRequest.setSaleStatus(null);
                searchRequest.setProductType(null);
                searchRequest.setBuildArea(null);
                searchRequest.setOpDate(null);
                searchRequest.setDecorateType(null);
                Boolean[] filterSelectStatus = {false,false,false,false,false,false};
                if (drops != null && drops.length > 0) {
                    for (DropBo item : drops) {
                        if ("labels".equalsIgnoreCase(item.getKey())) {
                            if (searchRequest.getLabels() == null) {
                                searchRequest.setLabels(new ArrayList<String>());
                            }
                            searchRequest.getLabels().add(item.getValue());
                            if("projectHasVr".equalsIgnoreCase(item.getValue())){
                                filterSelectStatus[0] = true;
                            }
                            if("projectRecommendProperty".equalsIgnoreCase(item.getValue())){
                                filterSelectStatus[5] = true;
                            }
                            if("projectDiscountProperty".equalsIgnoreCase(item.getValue())){
                                filterSelectStatus[1] = true;
                            }
                        }
                        if ("saleStatus".equalsIgnoreCase(item.getKey())) {
                            if (searchRequest.getSaleStatus() == null) {
                                searchRequest.setSaleStatus(new ArrayList<String>());
                            }
                            searchRequest.getSaleStatus().add(item.getValue());
                            if("projectSaleOn".equalsIgnoreCase(item.getValue())){
                                filterSelectStatus[4] = true;
                            }
                        }
                        if ("productType".equalsIgnoreCase(item.getKey())) {
                            if (searchRequest.getProductType() == null) {
                                searchRequest.setProductType(new ArrayList<String>());
                            }
                            searchRequest.getProductType().add(item.getValue());
                            if("house".equalsIgnoreCase(item.getValue())){
                                filterSelectStatus[3] = true;
                            }
                        }
                        if ("buildArea".equalsIgnoreCase(item.getKey())) {
                            if (searchRequest.getBuildArea() == null) {
                                searchRequest.setBuildArea(new ArrayList<NHListRequest.BuildAreaBean>());
                            }
                            NHListRequest.BuildAreaBean bean = new NHListRequest.BuildAreaBean();
                            String[] items = item.getValue().split(",");
                            bean.setMinArea(Integer.parseInt(items[0]));
                            bean.setMaxArea(Integer.parseInt(items[1]));
                            searchRequest.getBuildArea().add(bean);
                        }
                        if ("opDate".equalsIgnoreCase(item.getKey())) {
                            if (searchRequest.getOpDate() == null) {
                                searchRequest.setOpDate(new ArrayList<Integer>());
                            }
                            searchRequest.getOpDate().add(Integer.parseInt(item.getValue()));
                            if("1".equalsIgnoreCase(item.getValue())){
                                filterSelectStatus[2] = true;
                            }
                        }
                        if ("decorateType".equalsIgnoreCase(item.getKey())) {
                            searchRequest.setDecorateType(Integer.parseInt(item.getValue()));
                        }
                    }
                } else {
                    selectTitle = "更多";
                    menuSelect = false;
                }
                selectedMenus.clear();
                for (int i = 0; i < filterSelectStatus.length; i++) {
                    lsFstMenus[i].setSelected(filterSelectStatus[i]);
                    if(filterSelectStatus[i]) selectedMenus.add(lsFstMenus[i]);
                }
                recommendMode = false;
                loadHouses(true);
                break;
        }
        // Runs for every menu after the request is updated, so the tab and the tag row reflect the
        // new filters.
        house_drop_menu.setTab(menuIndex, selectTitle, menuSelect);
        refreshSearchTags();
    }

    /**
     * Factory for the presenter; the class's casts need a NewHousePresenter.
     */
    protected NewHousePresenter newPresenter() {
        return new NewHousePresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhouselist;
    }

    /**
     * Turns on the immersive status bar and hides the base toolbar; init pads top_bar by the
     * status bar height to make room.
     */
    @Override
    protected void initToolbar() {
        ImmersionBar.with(this).init();
        showToolbar(false);
    }

    @Override
    public void showError(String msg) {
        toast(msg);
    }

    /**
     * Ignores empty banner data. Image and link lists are built in the same order. Before the
     * links go to Analytics.trackBanner, the last one is moved to the front, so [a,b,c] becomes
     * [c,a,b], while the click handler reads bean data by position. Links are stored without a
     * scheme, so "https:" is prepended.
     */
    @Override
    public void showBanner(NewHouseBannerBean bean) {
        if(bean == null || bean.getData() == null || bean.getData().size() <= 0){
            return;
        }
        image_banner.setImageLoader(new GlideImageLoader());
        List<String> imgList = new ArrayList<>();
        List<String> links = new ArrayList<>();
        for (NewHouseBannerBean.DataBean item : bean.getData()) {
            imgList.add(item.getAdImageURL());
            links.add(item.getAdLinkURL());
        }
        links.add(0, links.remove(links.size() - 1));
        Analytics.trackBanner(image_banner.findViewById(R.id.bannerViewPager), links);
        image_banner.setImages(imgList);
        image_banner.setOnBannerListener(position -> {
            Intent sign = new Intent(NewHouseListActivity.this, WebActivity.class);
            sign.putExtra("WEB_SHARE_KEY", true);
            sign.putExtra("target_url", "https:" + bean.getData().get(position).getAdLinkURL());
            startActivity(sign);
        });
        image_banner.setDelayTime(5000);
        image_banner.setIndicatorGravity(6);
        image_banner.start();
    }

    /**
     * Turns the scope response into a two-level city-to-district list and stores it both in
     * cityScopes and in the session, so later opens of the area menu skip the request.
     */
    @Override
    public void showScopes(NHListResponse<NHScopeBean> response) {
        if(response != null && areaDrop != null && response.getContent() != null){
            List<NHScopeBean> scopes = response.getContent();
            ArrayList<DropBo> list = new ArrayList<>();
            for (NHScopeBean item : scopes) {
                DropBo center = new DropBo(item.getCity(), item.getCityCode(), 0);
                list.add(center);
                if(item.getDistricts() != null){
                    List<DropBo> sub = new ArrayList<>();
                    center.setChildrenList(sub);
                    for (NHScopeBean.DistrictsBean districtsBean : item.getDistricts()) {
                        sub.add(new DropBo(districtsBean.getName(), districtsBean.getDistrictCode(), 0));
                    }
                }
            }
            cityScopes = list;
            UserSession.getInstance().setDropList(list);
            areaDrop.setCenterListData(cityScopes);
        }
    }

    /**
     * A leading "unlimited" entry is dropped. Each line's value is its id as a string, which
     * onDropSelected parses back into railline.
     */
    @Override
    public void showRaillines(NHListResponse<NHRaillineBean> response) {
        if(response != null && areaDrop != null && response.getContent() != null){
            List<NHRaillineBean> raillines = response.getContent();
            ArrayList<DropBo> list = new ArrayList<>();
            if(raillines.size() > 0 && "不限".equalsIgnoreCase(raillines.get(0).getRailLine())){
                raillines.remove(0);
            }
            for (NHRaillineBean item : raillines) {
                list.add(new DropBo(item.getRailLine(), item.getId() + "", 0));
            }
            UserSession.getInstance().setDropCache(list);
            areaDrop.setRailLineDrops(list);
        }
    }

    /**
     * Stations are passed on without caching; each value is the station id as a string.
     */
    @Override
    public void showRailways(NHListResponse<NHRailwayBean> response){
        if(response != null && areaDrop != null && response.getContent() != null){
            List<NHRailwayBean> raillines = response.getContent();
            ArrayList<DropBo> list = new ArrayList<>();
            for (NHRailwayBean item : raillines) {
                list.add(new DropBo(item.getRailWayName(), item.getId() + "", 0));
            }
            areaDrop.setRailwayDrops(list);
        }
    }

    /**
     * Caches the configs, then runs the same four initialisations as the cached path in
     * initDropMenus. initFilterOptions reads the configs back from the session, so the caching
     * must come first.
     */
    @Override
    public void showSearchConfig(NHListResponse<NHSearchConfigBean> response) {
        UserSession.getInstance().cacheSearchConfigs(response);
        priceDrop.init(null, 2);
        houseTypeDrop.init(2);
        initFilterOptions();
        initSortPopup();
    }

    /**
     * A reload clears the target list; a later page first removes the recommended list's trailing
     * placeholder. A fresh main search that returns no rows switches to recommend mode, discards
     * recommendRequest and starts loading recommended projects. stopRefresh is told more pages
     * exist while totalRow exceeds the rows held.
     */
    @Override
    public void showList(NHlpListBean<NHListItemBean> result, boolean isReload) {
        refreshLayout.setRefreshing(false);
        if(result != null){
            if(recommendMode){
                house_list.setVisibility(View.GONE);
                report_house_list.setVisibility(View.VISIBLE);
                if(isReload){
                    recommendDatas.clear();
                } else if(!recommendDatas.isEmpty()){
                    recommendDatas.remove(recommendDatas.size() - 1);
                }
                if(result.getData() != null && result.getData().size() > 0) {
                    recommendDatas.addAll(result.getData());
                }
                // Rows under the header read the item before their position, so a placeholder at
                // the end (taken off before the next page) keeps the last project on show.
                if(!recommendDatas.isEmpty()){
                    recommendDatas.add(new NHListItemBean());
                }
                report_house_list.stopRefresh(result.getTotalRow() > recommendDatas.size());
                report_house_list.toTopPosition(isReload);
            } else {
                house_list.setVisibility(View.VISIBLE);
                report_house_list.setVisibility(View.GONE);
                if(isReload){
                    datas.clear();
                    // The toast shows the total row count reported by the server, not the size of
                    // the page.
                    toast("共" + result.getTotalRow() + "个楼盘");
                }
                if(result.getData() != null && result.getData().size() > 0) {
                    datas.addAll(result.getData());
                } else if(!recommendMode && isReload){
                    // nothing matches the filters: show the recommended list instead
                    recommendMode = true;
                    recommendRequest = null;
                    loadHouses(true);
                }
                house_list.stopRefresh(result.getTotalRow() > datas.size());
                house_list.toTopPosition(isReload);
            }
        }
        // Runs after every list callback, including a null result. With no stored show time, or
        // one at least 604800000 ms (seven days) old, it loads promotions; otherwise it loads the
        // advert.
        String showTag = UserPrefs.getString("new_house_hot_list_show_tag");
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        params.put("type", "hotsale");
        if(UserSession.getInstance().isLoggedIn()) params.put("userID", UserSession.getInstance().getUserId());
        if(TextUtils.isEmpty(showTag)){
            ((NewHousePresenter)mPresenter).loadPromotions(params);
        } else {
            long preTime = DateUtils.parseDate(showTag, "yyyy-MM-dd HH:mm:ss");
            if(System.currentTimeMillis() - preTime >= 604800000L) {
                ((NewHousePresenter)mPresenter).loadPromotions(params);
            } else {
                ((NewHousePresenter)mPresenter).loadAdvert();
            }
        }
    }

    /**
     * After a saved search, the session is flagged and two bus events are posted for other screens
     * to react to.
     */
    @Override
    public void showSaveResult(Boolean respHome) {
        UserSession.getInstance().setVisible(true);
        RxBus.getInstance().post(new EventMessage(107, "ffang"));
        RxBus.getInstance().post(new StatusEvent(121, "1"));
    }

    /**
     * Acts only when the advert link differs from the stored one, compared without case, or when
     * none is stored. The link is stored before showing, so each new link triggers the window
     * once. The image is cached in the app directory under the last segment of its URL; if the
     * file exists the window opens at once, otherwise it opens after the download completes.
     */
    @Override
    public void showAdvert(final NewAdvertBean advert) {
        String preUrl = UserPrefs.getString("NEW_ADVERT_URL");
        if(advert != null && (!preUrl.equalsIgnoreCase(advert.getAdLinkURL()) || TextUtils.isEmpty(preUrl))) {
            UserPrefs.putString("NEW_ADVERT_URL", advert.getAdLinkURL());
            String fileName = advert.getAdImageURL().substring(advert.getAdImageURL().lastIndexOf("/") + 1);
            File file = new File(FileDirUtils.getDir(this), fileName);
            if(file.exists()){
                AdvertWindow.getInstance(advert.getAdImageURL(), advert.getAdLinkURL())
                        .show(getSupportFragmentManager(), "AdvertWindow");
            } else {
                BaseDownloadTask task;
                task = DownloadHelper.download(advert.getAdImageURL(), FileDirUtils.getDir(this) + File.separator + fileName,
                        new FileDownloadSampleListener() {
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                // Uses commitAllowingStateLoss because the download callback can
                                // arrive after the activity has saved its state, where a plain
                                // commit would throw.
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                AdvertWindow advert_dialog = AdvertWindow.getInstance(advert.getAdImageURL(), advert.getAdLinkURL());
                                ft.add(advert_dialog, "AdvertWindow");
                                ft.commitAllowingStateLoss();
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                e.printStackTrace();
                            }
                        });
                task.start();
            }
        }
    }

    /**
     * With no hot projects it falls back to the advert; otherwise it shows the promotion dialog
     * and records the show time that showList checks.
     */
    @Override
    public void showPromotions(PromotionListbean bean) {
        if(bean == null || bean.getHotPushProjects() == null || bean.getHotPushProjects().size() == 0){
            ((NewHousePresenter)mPresenter).loadAdvert();
            return;
        }
        CommonUtils.showDialog(this, R.layout.dialog_promotion, 292, -1, false, true, (view, dialog) -> {
            view.findViewById(R.id.close).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.submit).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent resou = new Intent(NewHouseListActivity.this, ResouActivity.class);
                    startActivity(resou);
                    dialog.dismiss();
                }
            });
            ((TextView)view.findViewById(R.id.title)).setText(bean.getRankName());
            LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
            DrawableRequestBuilder requestBuilder = GlideHelper.with(this);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // At most three rows are shown, so five hot projects give TOP1 to TOP3.
            for (int i = 0; i < 3 && i < bean.getHotPushProjects().size(); i++) {
                View rowLayout = getLayoutInflater().inflate(R.layout.item_promotion_house_small, null);
                TextView tag = (TextView)rowLayout.findViewById(R.id.tag);
                tag.setText("TOP" + (i + 1));
                GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, "http://" + bean.getHotPushProjects().get(i).getProjectCover())
                        .into((ImageView)rowLayout.findViewById(R.id.img)));
                ((TextView)rowLayout.findViewById(R.id.title)).setText(bean.getHotPushProjects().get(i).getProjectName());
                ((TextView)rowLayout.findViewById(R.id.area)).setText("建筑面积:" + CommonUtils.formatNumber(Double.valueOf(bean.getHotPushProjects().get(i).getBuildArea().getMinArea())) + "-" + CommonUtils.formatNumber(Double.valueOf(bean.getHotPushProjects().get(i).getBuildArea().getMaxArea())) + "㎡");
                ((TextView)rowLayout.findViewById(R.id.content)).setText(bean.getHotPushProjects().get(i).getProductType()
                        + (TextUtils.isEmpty(bean.getHotPushProjects().get(i).getDistrictName()) ? "" : " | " + bean.getHotPushProjects().get(i).getDistrictName()
                            + (TextUtils.isEmpty(bean.getHotPushProjects().get(i).getScopeName()) ? "" : " | " + bean.getHotPushProjects().get(i).getScopeName())));
                ((TextView)rowLayout.findViewById(R.id.price)).setText(CommonUtils.formatNumber(Double.valueOf(bean.getHotPushProjects().get(i).getUnitAvgPrice())) + "元/平");
                // Each row copies the content params; every row after the first gets a 20dp top
                // margin.
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(contentParams);
                if(i != 0)
                    rowParams.setMargins(0, CommonUtils.dip2px(this, 20), 0, 0);
                rowLayout.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent resou = new Intent(NewHouseListActivity.this, ResouActivity.class);
                        startActivity(resou);
                        dialog.dismiss();
                    }
                });
                content.addView(rowLayout, rowParams);
            }
        });
        // The time is stored as the current time, matching the pattern
        // showList parses, so the dialog appears at most once a week.
        UserPrefs.putString("new_house_hot_list_show_tag", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Maps room counts 1 to 6 to their labels, with 6 meaning more than five rooms. Any other
     * value, such as 0, gives an empty string.
     */
    private String roomCountLabel(int count){
        switch (count) {
            case 1:
                return "一室";
            case 2:
                return "两室";
            case 3:
                return "三室";
            case 4:
                return "四室";
            case 5:
                return "五室";
            case 6:
                return "五室以上";
        }
        return "";
    }

    /**
     * Banner image loader that loads through AsyncImageView.setResource with a parsed Uri, not
     * through a Glide request. The path must be a String, as showBanner supplies; each view has
     * 6dp rounded corners and CENTER scaling.
     */
    public static class GlideImageLoader implements ImageLoaderInterface<AsyncImageView> {
        @Override
        public void displayImage(Context context, Object path, AsyncImageView imageView) {
            imageView.setResource(Uri.parse((String) path));
        }

        @Override
        public AsyncImageView createImageView(Context context) {
            AsyncImageView aiv = new AsyncImageView(context);
            aiv.setCornerRadius(CommonUtils.dip2px(context, 6));
            aiv.setScaleType(ImageView.ScaleType.CENTER);
            return aiv;
        }
    }
}
