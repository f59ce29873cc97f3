/*
 * Shows the estates the current user has visited and opens an estate's detail screen when tapped.
 * loadVisitors fetches the user's visit records as a plain list, onVisitorListLoaded joins their
 * object IDs into one code string for getEstatesByCodes, and onEstatesLoaded appends the returned
 * EstateBo items to datas. The paging fields and datas are shared along this chain, each outcome
 * closes the loading dialog and toggles between list and empty layout, and onDestroy cancels the
 * CompositeSubscription holding every request.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.UserVisitorBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.VillageDetail;
import com.valnetia.findproperty.ui.listadapter.EstateListAdapter2;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FootEstateFragment extends BaseFragment {

    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;

    private List<UserVisitorBean> visitors;
    /**
     * The adapter is built on this list, so rows appear by appending here and calling
     * notifyDataSetChanged.
     */
    private List<EstateBo> datas;
    private EstateListAdapter2 estateAdapter;


    private CompositeSubscription mCompositeSubscription;

    /**
     * Sent as FirstIndex; back to 1 on reload and increased after each page that added rows.
     */
    private int pageIndex = 1;
    /**
     * True once the server total is at most datas.size(); then a loadVisitors call without reload
     * sends nothing.
     */
    private boolean allLoaded = false;

    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        visitors = new ArrayList<>();//获取到的浏览记录
        datas = new ArrayList<>();//小区数据

        estateAdapter = new EstateListAdapter2(getActivity(), datas, R.layout.item_estate);
        data_list.setAdapter(estateAdapter);
        data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enter and exit calls bracket the handler body and stay paired around it.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(getActivity(), VillageDetail.class);
                // The tapped row's estate code is passed to VillageDetail under ESTATE_CODE_KEY.
                intent.putExtra("ESTATE_CODE_KEY", datas.get(position).getEstateCode());
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // Loading starts only after the adapter and click listener are in place.
        loadVisitors(true);
    }

    /**
     * A reload resets datas and paging, so the first request uses FirstIndex 1 and a page size of
     * 50.
     */
    private void loadVisitors(boolean isReloaded) {
        showLoadingDialog();

        if (isReloaded) {
            pageIndex = 1;
            allLoaded = false;
            datas.clear();
        }
        if (allLoaded) return;

        Map<String, String> params = new HashMap<>();
        params.put("VisitorType", "xiaoqu");
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("FirstIndex", pageIndex + "");
        params.put("Count", "50");

        // This request yields the list itself rather than an ApiResponse, so its result goes
        // straight to onVisitorListLoaded.
        mCompositeSubscription.add(
                ApiService.getUserVisitorList(params).subscribe(this::onVisitorListLoaded,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                cancelLoadingDialog();
                                setEmptyViewVisible(true);
                            }
                        }));
    }

    /**
     * Each visit record contributes its object ID to the comma-separated code string.
     */
    private void onVisitorListLoaded(List<UserVisitorBean> data) {
        if (data != null && !data.isEmpty()) {
            String topXqbm = "";
            for (UserVisitorBean userVisitorBean : data) {
                topXqbm += userVisitorBean.getObjectID() + ",";
            }
            // The list is non-empty, so a trailing comma always exists to remove; codes A and B
            // give "A,B," and then "A,B".
            topXqbm = topXqbm.substring(0, topXqbm.length() - 1);
            // Failures of the estate lookup go to onVisitorListError, which also logs the message.
            mCompositeSubscription.add(ApiService.getEstatesByCodes(topXqbm).subscribe(this::onEstatesLoaded, this::onVisitorListError));
        } else {
            cancelLoadingDialog();
            setEmptyViewVisible(true);
        }
    }

    private void onVisitorListError(Throwable e) {
        cancelLoadingDialog();
        Logger.i(e.getMessage());
        setEmptyViewVisible(true);
    }

    /**
     * Final step of the chain; closes the dialog before deciding which view to show.
     */
    private void onEstatesLoaded(ApiResponse<List<EstateBo>> response) {
        cancelLoadingDialog();
        // allLoaded is false on a fresh reload, so an empty result shows the empty layout.
        if ((response.getResult() == null || response.getResult().size() == 0) && !allLoaded) {
            setEmptyViewVisible(true);
            return;
        }

        List<EstateBo> result = response.getResult();
        datas.addAll(result);
        estateAdapter.notifyDataSetChanged();

        // Advanced only after rows were appended.
        pageIndex++;
        setEmptyViewVisible(false);

        // Example: total 60 with 50 rows after one page keeps allLoaded false; at 60 rows it turns
        // true.
        if (response.getTotal() <= datas.size()) {
            allLoaded = true;
        }
    }

    /**
     * Leaves exactly one of the two views visible and reports each change to VdsAgent.
     */
    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            no_data_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(no_data_layout, View.VISIBLE);
            data_list.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(data_list, View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(no_data_layout, View.GONE);
            data_list.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(data_list, View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests so their callbacks no longer reach the views after destruction.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions())
            mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }


    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_foot;
    }
}
