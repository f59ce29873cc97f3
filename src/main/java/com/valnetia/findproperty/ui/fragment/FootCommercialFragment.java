/*
 * Shows the commercial projects the current user has visited and opens a project page when one is
 * tapped. loadVisitors requests the user's visit records with a fixed visitor type,
 * onVisitorsLoaded turns their object IDs into a CommercialIdList and fetches the matching
 * Commercial items, and the inner success callback appends them to datas. datas, pageIndex and
 * allLoaded are shared across these steps, and every path ends by closing the loading dialog and
 * choosing between list and empty layout. onDestroy cancels the CompositeSubscription holding all
 * requests.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.UserVisitorBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.entity.bean.Commercial;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.listadapter.CommercialAdapter;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FootCommercialFragment extends BaseFragment {

    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;

    /**
     * The adapter wraps this very list, so appending here and notifying the adapter is how rows
     * are shown.
     */
    private List<Commercial> datas;
    private CommercialAdapter commercialAdapter;

    private CompositeSubscription mCompositeSubscription;

    /**
     * Sent as FirstIndex; reset to 1 on reload and raised by one after each page that added rows.
     */
    private int pageIndex = 1;
    /**
     * Becomes true once the server total is at most datas.size(), after which a loadVisitors call
     * without reload stops early.
     */
    private boolean allLoaded = false;

    /**
     * Takes no arguments, since the visitor type is fixed in loadVisitors.
     */
    public static FootCommercialFragment newInstance() {
        return new FootCommercialFragment();
    }

    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        datas = new ArrayList<>();

        commercialAdapter = new CommercialAdapter(getActivity(), datas, R.layout.item_commercial);
        data_list.setAdapter(commercialAdapter);
        loadVisitors(true);

        data_list.setOnItemClickListener((parent, view, position, id) -> {
            VdsAgent.lambdaOnItemClick(parent, view, position, id);
            // position maps straight into datas because the adapter shows that list.
            Commercial commercial = datas.get(position);
            // Only online items open a page, built from getCommercialId(); others get a toast.
            if (commercial.isIsOnline()) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("target_url", "http://m.property.example/xiangmu/" + commercial.getCommercialId() + ".html");
                intent.putExtra("TITLE_HIDDEN_KEY",false);
                startActivity(intent);
            } else {
                toast("该房源已下架");
            }
        });

    }

    /**
     * Reloading clears datas and paging first, so the request starts at FirstIndex 1 with a page
     * size of 50.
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
        params.put("VisitorType", "commercial");
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("FirstIndex", pageIndex + "");
        params.put("Count", "50");

        mCompositeSubscription.add(ApiService.getUserVisitors(params).subscribe(this::onVisitorsLoaded, this::onVisitorsError));
    }

    /**
     * The object ID of each visit record becomes one entry in the comma-separated
     * CommercialIdList.
     */
    private void onVisitorsLoaded(ApiResponse<List<UserVisitorBean>> response) {
        if (response.getResult() != null && !response.getResult().isEmpty()) {
            String cmlCodes = "";
            for (UserVisitorBean userVisitorBean : response.getResult()) {
                cmlCodes += userVisitorBean.getObjectID() + ",";
            }
            // The list was non-empty, so the string always ends with a comma to cut; IDs 3 and 5
            // give "3,5," and then "3,5".
            cmlCodes = cmlCodes.substring(0, cmlCodes.length() - 1);
            Map<String,String> params = new HashMap<>();
            params.put("CommercialIdList",cmlCodes);

            mCompositeSubscription.add(ApiService.getCommercials(params).subscribe(new Action1<ApiResponse<List<Commercial>>>() {
                @Override
                public void call(ApiResponse<List<Commercial>> listApiResponse) {
                    onCommercialsLoaded(listApiResponse);
                }

                public void onCommercialsLoaded(ApiResponse<List<Commercial>> response) {
                    cancelLoadingDialog();
                    // On a fresh reload allLoaded is false, so an empty result shows the empty
                    // layout.
                    if ((response.getResult() == null || response.getResult().size() == 0) && !allLoaded) {
                        setEmptyViewVisible(true);
                        return;
                    }
                    List<Commercial> result = response.getResult();
                    datas.addAll(result);
                    commercialAdapter.notifyDataSetChanged();

                    // Advanced only after rows were appended.
                    pageIndex++;
                    setEmptyViewVisible(false);
                    // Example: total 80 and 50 rows after one page keeps allLoaded false; at 80
                    // rows it turns true.
                    if (response.getTotal() <= datas.size()) {
                        allLoaded = true;
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed project lookup is treated like having nothing to show.
                    cancelLoadingDialog();
                    throwable.printStackTrace();
                    setEmptyViewVisible(true);
                }
            }));
        } else {
            // No visit records means no second request; the empty layout is shown directly.
            cancelLoadingDialog();
            setEmptyViewVisible(true);
        }
    }

    /**
     * A failure fetching visit records ends in the same empty state.
     */
    private void onVisitorsError(Throwable e) {
        cancelLoadingDialog();
        setEmptyViewVisible(true);
    }

    /**
     * Exactly one of the two views is visible after each call, and VdsAgent is told of every
     * change.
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
        // Cancels outstanding requests so no callback updates the views after destruction.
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
