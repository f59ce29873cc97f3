/*
 * Shows a ranked list of estates and lets the user collect or uncollect each one. Filters live in
 * rankParams: init builds it from intent extras and applyRequest rebuilds it. loadRankings fetches
 * the ranking, joins the ranked estate codes into one estate-list request, and passes the estates
 * (plus the user's collections when logged in) to showEstateCollections. A collect tap stores the
 * view, id and code in fields, logs in if needed, then deletes or adds. The result callbacks
 * update the adapter, post a CollectionEvent, flip the view's selection and reset those fields.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.VillageRankListBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.contract.VillageCollectionContract;
import com.valnetia.findproperty.entity.misc.CollectionEvent;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.VillageRankPresenter;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.ui.activity.VillageDetail;
import com.valnetia.findproperty.ui.activity.VillageRankActivity;
import com.valnetia.findproperty.ui.adapter.EstateAdapter;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.CProgressDialog;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

@NBSInstrumented
public class XqrsRankingFragment extends JLRankingFragment implements VillageCollectionContract.View2 {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Current ranking filters. init and applyRequest each replace the whole map. downRefresh reads
     * this field at call time, so a pull-to-refresh always uses the latest filters.
     */
    private Map<String,String> rankParams;
    /**
     * Created in init and returned by getRequestBean, so it is null until init runs.
     */
    private HouseRequestBean requestBean;

    @BindView(R.id.xq_list)
    public MRecyclerView xq_list;
    private EstateAdapter adapter2;
    /**
     * Collection id of the tapped item, set by toggleCollect. A value of 0 or more means the
     * estate is already collected and the tap deletes it; a negative value means the tap adds it.
     * Reset to -1 after each successful add or delete.
     */
    private long collectId;
    private String estateCode;
    /**
     * The tapped collect view. Its selected state is flipped only once the request succeeds.
     */
    private View clickedView;
    private String pendingTitle;
    private String pendingSubtitle;
    /**
     * Each showLoadingDialog call replaces this with a new dialog.
     */
    protected CProgressDialog loadingDialog;
    /**
     * Held so that onDestroyView can unsubscribe.
     */
    private Subscription loginStateSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xqrs_ranking;
    }

    @Override
    protected VillageRankPresenter createRankingPresenter() {
        return new VillageRankPresenter();
    }

    @Override
    protected Presenter createPresenter() {
        return createRankingPresenter();
    }

    /**
     * Stores both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static XqrsRankingFragment newInstance(String param1, String param2) {
        XqrsRankingFragment fragment = new XqrsRankingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        requestBean=new HouseRequestBean();
        // Scope and region come from the hosting activity's intent. Missing or empty extras are
        // left out of the filters.
        String scopeCode=getActivity().getIntent().getStringExtra("gscope_code");
        String regionCode=getActivity().getIntent().getStringExtra("region_code");
        rankParams=new HashMap<>();
        if (!TextUtils.isEmpty(scopeCode)){
            rankParams.put("GScopeID", scopeCode);
        }
        if (!TextUtils.isEmpty(regionCode)){
            rankParams.put("RegionID",regionCode);
        }
        // Asks for the top 100 entries, the same number used as the page count of the estate-list
        // request in loadRankings.
        rankParams.put("TopCount","100");

        //获取当前年份
        int year = Calendar.getInstance().get(Calendar.YEAR);
        //获取当前月份
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so the value read is the previous month's number. In May
        // it is 4, which sends month 4 of the same year. In January it is 0, which is mapped to
        // month 12 of the previous year.
        if(month==0){
            rankParams.put("DataMonth","12");
            rankParams.put("DataYear",(year-1)+"");
        }else {
            rankParams.put("DataMonth",month+"");
            rankParams.put("DataYear",year+"");
        }
        xq_list.setDefaultText("该条件下暂无小区");
        xq_list.setDefaultLogo(R.drawable.ic_no_house);
        // An item click opens VillageDetail for the estate at that adapter position. Pull-down
        // reloads the rankings, and the remaining callbacks do nothing.
        xq_list.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getActivity(), VillageDetail.class);
                // The position indexes the adapter's data list, which showEstateCollections
                // refills on each load.
                intent.putExtra("ESTATE_CODE_KEY",adapter2.getDatas().get(position).getEstateCode());
                startActivity(intent);
            }

            @Override
            public void downRefresh() {
                loadRankings(rankParams);
            }

            @Override
            public void upRefresh() {

            }

            @Override
            public void onScroll() {

            }

            @Override
            public void loadDataAgain() {

            }
        });
        // The adapter starts empty and is filled through showEstateCollections. Its collection
        // listener routes every collect tap to toggleCollect.
        adapter2 = new EstateAdapter(getActivity(), R.layout.item_estate_small, new ArrayList<EstateBo>(), true);
        adapter2.setCollectionListener((view,collectionID,house)->{
            toggleCollect(view, collectionID, house);

        });
        xq_list.setAdapter(adapter2, "已显示全部小区");
        xq_list.startRefresh();


        // Subscribes to login changes on the RxBus so the collect marks follow the session: a
        // login reloads the collections and a logout clears them.
        loginStateSubscription = RxBus.getInstance().toObservable(LoginStateEvent.class)
                .subscribe(loginStateEvent -> onLoginStateChanged(loginStateEvent));
    }

    @Override
    public void onDestroyView() {
        // Skips a null subscription or one that has already ended. Unsubscribing before
        // super.onDestroyView keeps login events from reaching the adapter after the view is gone.
        if (loginStateSubscription != null && !loginStateSubscription.isUnsubscribed()) {
            loginStateSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Stores the tapped view, id and code in fields because the result arrives later in
     * showCollectCount or onCollectDeleted, which read them. The loading dialog is shown before
     * any login wait; a failed login cancels it.
     */
    private void toggleCollect(View view, long id, EstateBo house) {
        clickedView = view;
        collectId = id;
        estateCode = house.getEstateCode();
        showLoadingDialog();
        if (UserSession.getInstance().isLoggedIn()) {
            collectCurrentEstate();
        } else {
            ((VillageRankPresenter) mPresenter).requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginSuccess() {
                    collectCurrentEstate();
                }

                @Override
                public void onLoginFailed() {
                    Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                    cancelLoadingDialog();
                }
            }, 1026, true);

        }
    }

    private void onLoginStateChanged(LoginStateEvent loginStateEvent) {
        // On login, fetches up to 5000 collections from index 1 with source xiaoqu, the same query
        // loadRankings uses. On logout, clears all collection marks with null and redraws.
        if (loginStateEvent.loggedIn) {
            Map<String, String> params = new HashMap<>();
            params.put("Source", "xiaoqu");
            params.put("UserId", UserSession.getInstance().getUserId());
            params.put("FirstIndex", "1");
            params.put("Count", "5000");
            loadCollectedEstates(params);
        } else {
            adapter2.setCollections(null);
            adapter2.notifyDataSetChanged();
        }
    }

    private void collectCurrentEstate() {
        // A non-negative id means the estate is already collected, so the tap deletes it.
        // Otherwise an add is sent, but only when an estate code is present; with no code, nothing
        // is requested.
        if (collectId >= 0) {
            cancelCollect(collectId);
        } else {
            if (!TextUtils.isEmpty(estateCode)) {
                Map<String, String> params = new HashMap<>();
                params.put("CollectValue", estateCode);
                params.put("UserId", UserSession.getInstance().getUserId());
                params.put("CityCode", "021");
                params.put("Source", "xiaoqu");
                params.put("AppName", "APP_ANDROID_APUSH");
                params.put("CollectUrl", "");
                addCollect(params);
            }
        }
    }
    protected boolean loadingCancelable() {
        return true;
    }
    @Override
    protected void showLoadingDialog() {
        // The dialog is cancelable unless a subclass overrides loadingCancelable.
        loadingDialog = new CProgressDialog(getActivity(), loadingCancelable());
        loadingDialog.show();
    }
    @Override
    protected void cancelLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, so a call before any show or a
        // second call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void showEstateCollections(List<EstateBo> estates, List<CollectionBean> collections) {
        // Sets the collections first so the rows are drawn with current marks, then refills the
        // existing data list in place. Null estates leave the list empty. Every load path ends
        // here, which stops the refresh indicator.
        adapter2.setCollections(collections);
        adapter2.getDatas().clear();
        if (estates != null) {
            adapter2.getDatas().addAll(estates);
        }
        xq_list.stopRefresh(false);
        xq_list.toTopPosition(true);
    }

    @Override
    public void showCollectCount(int count) {
        // Runs after a successful delete and acts on the stored collectId. It removes that
        // collection from the adapter, posts event type 0 with the ranking activity's class name
        // as the source, deselects the tapped view and resets the pending fields.
        adapter2.removeCollection(collectId);
        RxBus.getInstance().post(new CollectionEvent(0,
                new CollectionBean(collectId,""), VillageRankActivity.class.getName()));
        clickedView.setSelected(false);
        collectId = -1L;
        estateCode = null;
    }

    /**
     * Runs after a successful add, with the new collection id from the server. It builds the
     * collection, posts event type 1, adds the collection to the adapter, selects the tapped view
     * and resets the pending fields.
     */
    @Override
    public void onCollectDeleted(long newCollectId) {
        CollectionBean collection = new CollectionBean();
        collection.setCollectID(newCollectId);
        RxBus.getInstance().post(new CollectionEvent(1,
                new CollectionBean(newCollectId,estateCode), VillageRankActivity.class.getName()));
        // estateCode is read here and in the event above; both reads must stay before it is set to
        // null below.
        collection.setCollectValue(estateCode);
        adapter2.addCollection(collection);
        clickedView.setSelected(true);
        collectId = -1L;
        estateCode = null;
    }

    @Override
    public void showHouseList(List<HouseBo> houses, int count, boolean loadMore) {

    }

    @Override
    public void showCollections(List<CollectionBean> collections) {
        // Used by the login handler. It only replaces the collection marks and leaves the estate
        // rows as they are.
        adapter2.setCollections(collections);
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showDeleteResult(String message) {

    }

    @Override
    public HouseRequestBean getRequestBean() {
        return requestBean;
    }

    @Override
    public void applyRequest(HouseRequestBean request, int request_id) {

        // Builds a fresh map, so the intent filters and earlier requests are dropped. Only
        // TopCount, the data month and this request's fields remain. The date rule is the same as
        // in init.
        rankParams=new HashMap<>();
        rankParams.put("TopCount","100");

        //获取当前年份
        int year = Calendar.getInstance().get(Calendar.YEAR);
        //获取当前月份
        int month = Calendar.getInstance().get(Calendar.MONTH);
        if(month==0){
            rankParams.put("DataMonth","12");
            rankParams.put("DataYear",(year-1)+"");
        }else {
            rankParams.put("DataMonth",month+"");
            rankParams.put("DataYear",year+"");
        }

        Log.d("TAG", "setRequestBean: "+new Gson().toJson(request));
        // request_id picks the filter group. 0 falls through to 1, which sets region and scope; 2
        // sets rail way and rail line. A value of -99 marks a field as unset and its key is left
        // out. Any other id keeps only TopCount and the date.
        switch (request_id) {
            case 0:
                //区域
            case 1:
                if (request.getRegionId() != -99) {
                    rankParams.put("RegionID", "" + request.getRegionId());
                } else {
                    rankParams.remove("RegionID");
                }
                if (request.getGScopeId() != -99) {
                    rankParams.put("GScopeID", request.getGScopeId()+"");
                } else {
                    rankParams.remove("GScopeID");
                }
                rankParams.remove("RailWayID");
                rankParams.remove("RailLineID");
                break;
            case 2:
               // 轨交
                if (request.getRailWayId() != -99) {
                    rankParams.put("RailWayID", request.getRailWayId()+"");
                } else {
                    rankParams.remove("RailWayID");
                }
                if (request.getRailLineId() != -99) {
                    rankParams.put("RailLineID", request.getRailLineId()+"");
                } else {
                    rankParams.remove("RailLineID");
                }
                rankParams.remove("RegionID");
                rankParams.remove("GScopeID");
                break;
        }
        Log.d("TAG", "loadData: "+"loadData(rankParams):"+new Gson().toJson(rankParams));
        // Reloads at once with the new filters.
        loadRankings(rankParams);
    }

    /**
     * When logged in, fetches the user's collections and then, chained through flatMap, the
     * ranking. When logged out, fetches only the ranking and passes null collections. Both paths
     * then request the estate details for the ranked codes.
     */
    public void loadRankings(Map<String, String> request) {
        Log.d("TAG", "loadData: "+"params:"+new Gson().toJson(request));
        if (UserSession.getInstance().isLoggedIn()) {
            Map<String, String> params = new HashMap<>();
            params.put("Source", "xiaoqu");
            params.put("UserId", UserSession.getInstance().getUserId());
            params.put("FirstIndex", "1");
            params.put("Count", "5000");
            // A one-element array, because the lambdas can only capture effectively final locals,
            // yet the later callbacks need the collections result.
            final BaseResult[] collectionResult = new BaseResult[1];
            ApiService.getCollections(params)
                    .flatMap(baseResult -> {
                        collectionResult[0] = baseResult;
                        Log.d("TAG", "loadData: "+"collectionBeanBaseResult:"+new Gson().toJson(baseResult));
                               return ApiService.getVillageRankList(request);})
                            .subscribe(responseRankingList -> {
                        Log.d("TAG", "loadData: "+"listApiResponse:"+new Gson().toJson(responseRankingList));
                                // A null or empty ranking skips the estate request and shows an
                                // empty list that still carries the collections.
                                if(responseRankingList.getResult()!=null&&responseRankingList.getResult().size()>0){
                                    HouseRequestBean houseRequestBean=new HouseRequestBean();
                                    houseRequestBean.setImageWidth(400);
                                    houseRequestBean.setImageHeight(300);
                                    houseRequestBean.setPageIndex(1);
                                    houseRequestBean.setPageCount(100);
                                    // Appends each code with a comma and then drops the last
                                    // character. For codes A1 and B2, this gives "A1,B2," and then
                                    // "A1,B2".
                                    String estateCodes="";
                                    for (VillageRankListBean bean:responseRankingList.getResult()) {
                                        estateCodes+=bean.getEstateCode()+",";
                                    }
                                    //如果拼接的estatecode最后为逗号，那么把最后一个逗号去掉
                                    houseRequestBean.setEstateCodeList(!TextUtils.isEmpty(estateCodes)?
                                            estateCodes.substring(0,estateCodes.length()-1):"");
                                    Log.d("TAG", "loadData: "+"houseRequestBean:"+new Gson().toJson(houseRequestBean));
                                    ApiService.getEstateList(houseRequestBean)
                                            .subscribe(new Action1<ApiResponse<List<EstateBo>>>() {
                                                @Override
                                                public void call(ApiResponse<List<EstateBo>> listApiResponse1) {
                                        Log.d("TAG", "loadData: "+"listApiResponse1:"+new Gson().toJson(listApiResponse1));
                                                    // collectionResult[0] is assigned in flatMap before
                                                    // the ranking request starts, so it is already
                                                    // filled when this runs.
                                                    showEstateCollections(listApiResponse1.getResult(), collectionResult[0].Result);
                                                }},
                                                    new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            throwable.printStackTrace();
                                                            showEstateCollections(null, collectionResult[0].Result);
                                                            showError("获取榜单数据失败，请重新刷新获取");
                                                        }});}
                                else {
                                    showEstateCollections(null, collectionResult[0].Result);
                                    showError("暂无小区上榜");
                                }},
                        new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // the collection request itself may have failed
                        showEstateCollections(null, collectionResult[0] != null ? collectionResult[0].Result : null);
                        showError("获取榜单数据失败，请重新刷新获取");
                    }});

        } else {

            // Same flow as the logged-in path without collections. Each outcome ends in
            // showEstateCollections.
            ApiService.getVillageRankList(request)
                    .subscribe(new Action1<ApiResponse<List<VillageRankListBean>>>() {
                        @Override
                        public void call(ApiResponse<List<VillageRankListBean>> listApiResponse) {
                            if(listApiResponse.getResult()!=null&&listApiResponse.getResult().size()>0){
                                HouseRequestBean houseRequestBean=new HouseRequestBean();
                                houseRequestBean.setImageWidth(400);
                                houseRequestBean.setImageHeight(300);
                                houseRequestBean.setPageIndex(1);
                                houseRequestBean.setPageCount(100);
                                String estateCodes="";
                                for (VillageRankListBean bean:listApiResponse.getResult()) {
                                    estateCodes+=bean.getEstateCode()+",";
                                }
                                houseRequestBean.setEstateCodeList(!TextUtils.isEmpty(estateCodes)?
                                        estateCodes.substring(0,estateCodes.length()-1):"");
                                ApiService.getEstateList(houseRequestBean)
                                        .subscribe(new Action1<ApiResponse<List<EstateBo>>>() {
                                            @Override
                                            public void call(ApiResponse<List<EstateBo>> listApiResponse1) {
                                                showEstateCollections(listApiResponse1.getResult(),null);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                                showEstateCollections((List<EstateBo>) null, (List<CollectionBean>) null);
                                                showError("获取榜单数据失败，请重新刷新获取");
                                            }
                                        });
                            }else {
                                showEstateCollections((List<EstateBo>) null, (List<CollectionBean>) null);
                                showError("暂无小区上榜");
                            }


                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            showEstateCollections((List<EstateBo>) null, (List<CollectionBean>) null);
                            showError("获取榜单数据失败，请重新刷新获取");
                        }
                    });
        }
    }
    /**
     * Passes the collections result to showCollections. Errors are only printed, and the existing
     * marks stay.
     */
    public void loadCollectedEstates(Map<String, String> request) {
        ApiService.getCollections(request)
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult response) {
                        showCollections(response.Result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
    /**
     * On success, casts the result to Integer and calls showCollectCount. On error, the pending
     * fields and the view's selection stay as they were.
     */
    public void cancelCollect(long collectId) {
        ApiService.deleteCollection(collectId)
                .subscribe(new ApiTransformers.LoginExpiryAction() {
                    @Override
                    public void handleResult(Object object) {
                        dismissLoading();
                        showCollectCount((Integer) object);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        throwable.printStackTrace();
                    }
                });
    }
    /**
     * On success, casts the result to Long as the new collection id and passes it to
     * onCollectDeleted. On error, the pending fields and the view stay unchanged.
     */
    public void addCollect(Map<String, String> request) {
        ApiService.addCollection(request)
                .subscribe(new ApiTransformers.LoginExpiryAction() {
                    @Override
                    public void handleResult(Object object) {
                        dismissLoading();
                        onCollectDeleted((Long) object);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        throwable.printStackTrace();
                    }
                });
    }
}
