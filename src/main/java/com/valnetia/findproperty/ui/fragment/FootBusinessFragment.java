/*
 * Lists the shops or offices the current user has visited and opens a web page for a tapped one.
 * init reads the listing type from the arguments, attaches the adapter and calls loadVisitors,
 * which asks ApiService for the user's visit records. onVisitorsLoaded joins their object IDs and
 * fetches the matching ShopsOffices, which are appended to datas. The callbacks share datas,
 * pageIndex and allLoaded, and each outcome closes the loading dialog and switches between the
 * list and the empty layout. All requests sit in one CompositeSubscription that onDestroy cancels.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.UserVisitorBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.entity.bean.ShopsOffices;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.listadapter.ShopsOfficesAdapter;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FootBusinessFragment extends BaseFragment {

    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;

    public static final String SHOW_TYPE_KEY = "show_type";//展示页的类型（商铺or写字楼）

    /**
     * The adapter is built over this same list, so new rows appear by appending here and calling
     * notifyDataSetChanged.
     */
    private List<ShopsOffices> datas;
    private ShopsOfficesAdapter businessAdapter;

    /**
     * Also handed to the adapter and sent as VisitorType, so this value decides which visit
     * records the server returns.
     */
    private String type;// shangpu or xiezilou

    private CompositeSubscription mCompositeSubscription;

    /**
     * Sent as FirstIndex; reset to 1 on reload and advanced by one after each non-empty page.
     */
    private int pageIndex = 1;
    /**
     * Set once the server's total is no larger than datas.size(); while true, a loadVisitors call
     * without reload sends no request.
     */
    private boolean allLoaded = false;

    /**
     * init reads SHOW_TYPE_KEY from these arguments, so args should carry it; without it type is
     * null.
     */
    public static FootBusinessFragment newInstance(Bundle args) {
        FootBusinessFragment fragment = new FootBusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        type = this.getArguments().getString(SHOW_TYPE_KEY);
        datas = new ArrayList<>();

        businessAdapter = new ShopsOfficesAdapter(getActivity(), datas, R.layout.item_shopsoffices,type);
        data_list.setAdapter(businessAdapter);
        loadVisitors(true);

        data_list.setOnItemClickListener((parent, view, position, id) -> {
            VdsAgent.lambdaOnItemClick(parent, view, position, id);
            // position indexes datas directly, matching the adapter built over the same list.
            ShopsOffices shopsOffices = datas.get(position);
            if (shopsOffices.isIsOnline()) {
                if(type.equals("xiezilou")){
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    // The post type's last letter picks the page path: "S" gives the chushou path
                    // and "R" the chuzu path, both keyed by getPostId(); e.g. a post type ending
                    // in "R" with id 42 opens the chuzu page for 42.
                    if(shopsOffices.getPostType().endsWith("S")){
                        intent.putExtra("target_url", "http://m.property.example/xiezilou/chushou/" + shopsOffices.getPostId() + ".html");
                    }else if(shopsOffices.getPostType().endsWith("R")){
                        intent.putExtra("target_url", "http://m.property.example/xiezilou/chuzu/" + shopsOffices.getPostId() + ".html");
                    }
                    intent.putExtra("TITLE_HIDDEN_KEY",false);
                    startActivity(intent);
                }else if(type.equals("shangpu")){
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    if(shopsOffices.getPostType().endsWith("S")){
                        intent.putExtra("target_url", "http://m.property.example/shangpu/chushou/" + shopsOffices.getPostId() + ".html");
                    }else if(shopsOffices.getPostType().endsWith("R")){
                        intent.putExtra("target_url", "http://m.property.example/shangpu/chuzu/" + shopsOffices.getPostId() + ".html");
                    }
                    intent.putExtra("TITLE_HIDDEN_KEY",false);
                    startActivity(intent);
                }
            } else {
                toast("该房源已下架");
            }
        });

    }

    /**
     * With isReloaded true, paging and datas are reset first, so the request asks for FirstIndex 1
     * with Count 50.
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
        params.put("VisitorType", type);
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("FirstIndex", pageIndex + "");
        params.put("Count", "50");

        // Added to the composite so onDestroy can cancel the request while it is in flight.
        mCompositeSubscription.add(ApiService.getUserVisitors(params)
                .subscribe(this::onVisitorsLoaded, this::onVisitorsError));
    }

    /**
     * Each visit record's object ID becomes one entry of the comma-separated PostIds value for the
     * second request.
     */
    private void onVisitorsLoaded(ApiResponse<List<UserVisitorBean>> response) {
        if (response.getResult() != null && !response.getResult().isEmpty()) {
            String postIds = "";
            for (UserVisitorBean userVisitorBean : response.getResult()) {
                postIds += userVisitorBean.getObjectID() + ",";
            }
            // The list was checked non-empty, so there is always a trailing comma to drop, e.g.
            // IDs 7 and 9 give "7,9," and then "7,9".
            postIds = postIds.substring(0, postIds.length() - 1);
            Map<String, String> params = new HashMap<>();
            params.put("PostIds", postIds);

            mCompositeSubscription.add(ApiService.getShopsOffices(params).subscribe(new Action1<ApiResponse<List<ShopsOffices>>>() {
                @Override
                public void call(ApiResponse<List<ShopsOffices>> listApiResponse) {
                    onShopsLoaded(listApiResponse);
                }

                public void onShopsLoaded(ApiResponse<List<ShopsOffices>> response) {
                    cancelLoadingDialog();
                    // On a fresh reload allLoaded is false, so an empty listing result shows the
                    // empty layout instead of a blank list.
                    if ((response.getResult() == null || response.getResult().size() == 0) && !allLoaded) {
                        setEmptyViewVisible(true);
                        return;
                    }
                    List<ShopsOffices> result = response.getResult();
                    datas.addAll(result);
                    businessAdapter.notifyDataSetChanged();

                    // The page counter moves only after rows were added.
                    pageIndex++;
                    setEmptyViewVisible(false);
                    // Example: getTotal() of 120 with 50 rows after the first page leaves
                    // allLoaded false; once datas holds 120 it becomes true.
                    if (response.getTotal() <= datas.size()) {
                        allLoaded = true;
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed listing lookup ends in the same empty state as having no data.
                    cancelLoadingDialog();
                    throwable.printStackTrace();
                    setEmptyViewVisible(true);
                }
            }));

        } else {
            // No visit records: close the dialog and show the empty layout without a second
            // request.
            cancelLoadingDialog();
            setEmptyViewVisible(true);
        }
    }

    private void onVisitorsError(Throwable e) {
        cancelLoadingDialog();
        setEmptyViewVisible(true);
    }

    /**
     * Keeps exactly one of the two views visible and reports each change to VdsAgent next to the
     * real setVisibility call.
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
        // Cancels pending requests so their callbacks stop touching the views once the fragment is
        // destroyed.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions())
            mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 triggers a full reload from the first page.
        if (requestCode == 1001)
            loadVisitors(true);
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
