/*
 * Shows one ranking list of houses in a pull-to-refresh MRecyclerView that pages through at most
 * five pages. init reads the district and business-area codes from the host RankingListActivity's
 * intent, wires the list's events and starts a refresh. Each load asks that activity to build the
 * HouseRequestBean for pageNum, adds the order criteria and calls one of two ApiService ranking
 * endpoints, chosen by requestType. The response handlers dismiss the activity's loading
 * indicator. They then either replace or append rows through showHouseList, or show toasts and, on
 * connection failures, an offline empty state.
 */
package com.valnetia.findproperty.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.contract.VillageCollectionContract;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.VillageRankPresenter;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.RankingListActivity;
import com.valnetia.findproperty.ui.adapter.SmallPicListForRankingAdapter;
import com.valnetia.findproperty.widgets.CProgressDialog;
import com.valnetia.findproperty.widgets.MRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class JLRankingFragment extends BaseFragment implements VillageCollectionContract.View2 {
    /**
     * Bundle keys under which newInstance stores its three string arguments.
     */
    private static final String RANKING_TYPE_KEY = "mRankingType";
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";


    @BindView(R.id.xq_list)
    public MRecyclerView xq_list;

    private SmallPicListForRankingAdapter adapter;
    private HouseRequestBean requestBean;

    private CProgressDialog loadingDialog;

    /**
     * Current page, starting at 1. upRefresh stops requesting once it passes 5, and showHouseList
     * changes the footer when it reaches 5.
     */
    private int pageNum = 1;

    private RankingListActivity activity;
    private String orderCriteria;//排序标准
    private String regionCode;//按区县查看榜单时，对应的区县code
    private String gscopeCode;//按商圈查看榜单时，对应的商圈code
    /**
     * Chooses the endpoint in loadHouses: 0 or 1 calls getRankingHouses and 2 calls
     * getAlternateRankingHouses. init resets it to 0 and applyRequest sets it.
     */
    private int requestType;
    private String searchKeyword;

    @Override
    protected Presenter createPresenter() {
        return createRankingPresenter();
    }

    public JLRankingFragment() {}

    /**
     * Only activity and orderCriteria are kept, so init does not have to look up the host.
     */
    @SuppressLint("ValidFragment")
    public JLRankingFragment(RankingListActivity activity, String p1, String p2, String orderCriteria){
        this.activity = activity;
        this.orderCriteria = orderCriteria;
    }

    /**
     * Puts the strings into the arguments Bundle. activity and orderCriteria stay null, so init
     * takes the activity from getActivity.
     */
    public static JLRankingFragment newInstance(String param1, String param2,String type1) {
        JLRankingFragment fragment = new JLRankingFragment();
        Bundle args = new Bundle();
        args.putString(RANKING_TYPE_KEY, type1);
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_j_l_ranking;
    }

    @Override
    protected void init() {
        pageNum = 1;
        requestType = 0;
        requestBean = new HouseRequestBean();
        requestBean.setPageIndex(pageNum);


        // Falls back to the host when the four-argument constructor was not used; the cast
        // requires the host to be a RankingListActivity.
        if (activity == null) activity = (RankingListActivity) getActivity();
        gscopeCode = activity.getIntent().getStringExtra("gscope_code");
        regionCode = activity.getIntent().getStringExtra("region_code");


        xq_list.setDefaultText("该条件下暂无房源");
        xq_list.setDefaultLogo(R.drawable.ic_no_house);
        xq_list.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void downRefresh() {
                //下拉刷新
                pageNum = 1;
                requestBean.setPageIndex(pageNum);
                // Goes back to page 1 and lets the activity rebuild the request, so a pull-down
                // always reloads the first page and replaces the rows.
                requestBean = activity.buildRequest(pageNum);
                loadHouses(true);
            }

            @Override
            public void upRefresh() {
                //上拉刷新
                pageNum++;
                // Only pages 2 to 5 are fetched. For example, after page 5 a further pull makes
                // pageNum 6 and sends no request.
                if (pageNum <= 5) {
                    requestBean.setPageIndex(pageNum);
                    loadHouses(false);
                }
            }

            @Override
            public void onItemClick(int position) {
                //item点击
                Intent intent = new Intent(activity, HouseDetail.class);
                intent.putExtra("HOUSE_TYPE_KEY", 0);
                // position indexes the adapter's current data, so the rows must be HouseBo items
                // in display order.
                intent.putExtra("HOUSE_ID_KEY", ((HouseBo) adapter.getDatas().get(position)).getPostId());
                startActivity(intent);
            }

            @Override
            public void onScroll() {
            }

            @Override
            public void loadDataAgain() {
                loadHouses(true);
            }
        });

        adapter = new SmallPicListForRankingAdapter(activity, R.layout.item_house_small, new ArrayList<>(),0, true);
        xq_list.setAdapter(adapter, "下拉加载更多");
        xq_list.startRefresh();

    }


    /**
     * 请求类型 0、1 加载榜单列表，2 加载另一种榜单列表
     */
    public void loadHouses(boolean refresh) {
        if (requestBean == null) {
            requestBean = new HouseRequestBean();
        }
        // Whatever bean is held, the one sent is rebuilt by the activity for the current pageNum
        // and then given this fragment's order criteria.
        requestBean = activity.buildRequest(pageNum);
        requestBean.setOrderByCriteria(orderCriteria);

        // A requestType other than 0, 1 or 2 sends no request.
        if(requestType == 0 || requestType == 1) {
            Log.d("TAG", "downRefresh: " + refresh);
            fetchRankingList(requestBean, refresh);
        }
        if(requestType == 2){
            fetchAlternateRankingList(requestBean,refresh);
        }
    }

    public HouseRequestBean getRequestBean() {
        return requestBean;
    }

    @Override
    public void onCollectDeleted(long villageId) {

    }

    @Override
    public void showCollections(List<CollectionBean> collections) {

    }

    @Override
    public void showEstateCollections(List<EstateBo> collections, List<CollectionBean> oldList) {

    }


    /**
     * Switches the list type and restarts at page 1 with refresh set, so the response replaces the
     * rows; requestType stays set for later paging.
     */
    public void applyRequest(HouseRequestBean requestBean,int requestType) {
        this.requestBean = requestBean;
        this.requestType = requestType;
        this.pageNum = 1;
        loadHouses(true);
    }

    public void fetchRankingList(HouseRequestBean requestBean,boolean refresh){
        activity.showLoading();
        ApiService.getRankingHouses(requestBean)
                .subscribe(NVPs -> handleFetchResponse(refresh,NVPs),
                        e -> handleFetchError(e));
    }


    private void handleFetchResponse(boolean refresh,ApiResponse NVPs) {
        activity.dismissLoading();
        // Success needs both a resultNo other than -1 and isSuccess. Otherwise the server's
        // empty-data message clears the list before a toast, and any other failure only toasts and
        // stops the refresh indicator.
        if (NVPs.getResultNo() != -1 && NVPs.isSuccess()) {
            showHouseList((List<HouseBo>) NVPs.getResult(), NVPs.getTotal(), refresh);
        } else {
            if (NVPs.getMessage().equals("数据为空")) {
                showHouseList(null, 0, refresh);
                showError("暂无小区上榜");
            } else {
                showError("获取榜单数据失败，请重新刷新获取");
                xq_list.stopRefresh(false);
            }
        }
    }

    private void handleFetchError(Throwable throwable) {
        activity.dismissLoading();
        showError("获取榜单数据失败，请重新刷新获取");
        xq_list.stopRefresh(false);
        // Passes the exception message on, so timeouts and connection failures switch the empty
        // state to the offline look.
        showDeleteResult(throwable.getMessage());
    }


    public void fetchAlternateRankingList(HouseRequestBean requestBean,boolean refresh){
        activity.showLoading();
        ApiService.getAlternateRankingHouses(requestBean)
                .subscribe(NVPs -> handleAlternateFetchResponse(refresh,NVPs),
                        e -> handleAlternateFetchError(e));
    }


    /**
     * Same handling as handleFetchResponse, for responses from the alternate endpoint.
     */
    private void handleAlternateFetchResponse(boolean refresh,ApiResponse NVPs) {
        activity.dismissLoading();
        if (NVPs.getResultNo() != -1 && NVPs.isSuccess()) {
            showHouseList((List<HouseBo>) NVPs.getResult(), NVPs.getTotal(), refresh);
        } else {
            if (NVPs.getMessage().equals("数据为空")) {
                showHouseList(null, 0, refresh);
                showError("暂无小区上榜");
            } else {
                showError("获取榜单数据失败，请重新刷新获取");
                xq_list.stopRefresh(false);
            }
        }
    }

    private void handleAlternateFetchError(Throwable throwable) {
        activity.dismissLoading();
        showError("获取榜单数据失败，请重新刷新获取");
        xq_list.stopRefresh(false);
        showDeleteResult(throwable.getMessage());
    }


    /**
     * 创建Presenter
     */
    protected VillageRankPresenter createRankingPresenter() {
        VillageRankPresenter presenter = new VillageRankPresenter();
        return presenter;
    }


    @Override
    public void showError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showHouseList(List<HouseBo> housebos, int total, boolean clear) {
        // clear is true for first-page loads: the rows are replaced and the list scrolls to the
        // top. On later pages they are appended.
        if (clear) {
            adapter.replaceData(housebos);
            xq_list.toTopPosition(true);
        } else {
            adapter.appendData(housebos);
        }
        // The footer reads pageNum, which upRefresh has already advanced. For example, appending
        // page 5 shows the no-more text.
        if (pageNum >= 5) xq_list.setMoreText("没有更多了");
        else xq_list.setMoreText("下拉加载更多");

        adapter.notifyDataSetChanged();
        xq_list.stopRefresh(false);
    }


    @Override
    public void showCollectCount(int total) {

    }

    @Override
    public void showDeleteResult(String result) {
        // A null exception message leaves the empty state unchanged.
        if (result == null) return;
        // The exact message "timeout" and any message containing "Failed to connect" both show the
        // no-network logo and the reload button. Only the connection case also shows a toast.
        if (result.equals("timeout")) {
            xq_list.setDefaultText("哎呀...连接超时了");
            xq_list.setDefaultLogo(R.drawable.ic_no_network);
            xq_list.setLoadDataBtVisible(View.VISIBLE);
        }
        if (result.contains("Failed to connect")) {
            xq_list.setDefaultText("哎呀...断网了");
            xq_list.setDefaultLogo(R.drawable.ic_no_network);
            xq_list.setLoadDataBtVisible(View.VISIBLE);
            Toast.makeText(activity, "您的网络好像出了点问题,请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
