/*
 * Shows the current user's new-house browsing footprints as a paged list. A load first fetches the
 * user's "xinfang" visitor records and joins their object IDs into one comma-separated string. It
 * then fetches house details for that string and appends them to the list that the adapter shares.
 * pageIndex and isLastPage carry the paging state between loads, and a refresh resets both.
 * Tapping an item opens HouseDetail for a result, and result code 1 brings a full reload. Every
 * request goes into one CompositeSubscription, which onDestroy cancels.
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
import com.valnetia.findproperty.api.bean.NewHouseListBo;
import com.valnetia.findproperty.api.bean.UserVisitorBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.listadapter.NewHouseListAdapter2;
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

public class FootNewHouseFragment extends BaseFragment {

    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;

    /**
     * Collects every request subscription so onDestroy can cancel them all at once.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private List<NewHouseListBo> datas;
    /**
     * Collects each visitor record received; this field is only ever appended to.
     */
    private List<UserVisitorBean> visitorList;
    private NewHouseListAdapter2 adapter;

    /**
     * Sent as FirstIndex (1, 2, 3, ...) and moved up by one after each non-empty detail page.
     */
    private int pageIndex = 1;
    private boolean isLastPage = false;

    @Override
    protected Presenter createPresenter() {
        // No presenter; requests go straight to ApiService from this fragment.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_foot;
    }

    @Override
    protected void init() {
        // Must exist before loadFootprints, which adds its subscriptions to it.
        mCompositeSubscription = new CompositeSubscription();

        visitorList = new ArrayList<>();
        datas = new ArrayList<>();
        adapter = new NewHouseListAdapter2(getActivity(),R.layout.item_post,datas);
        data_list.setAdapter(adapter);
        data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(getActivity(),HouseDetail.class);
                // position indexes datas directly because the adapter is backed by that list;
                // request code 1001 is the one onActivityResult checks.
                intent.putExtra("ESTEXT_ID_KEY",datas.get(position).getEstExtId());
                intent.putExtra("HOUSE_TYPE_KEY",2);
                startActivityForResult(intent,1001);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        loadFootprints(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 on request 1001 reloads from page 1; any other result leaves the list
        // as it is.
        if(requestCode==1001&&resultCode==1){
            loadFootprints(true);
        }
    }

    private void loadFootprints(boolean isRefresh) {
        showLoadingDialog();

        // A refresh resets paging and empties the list before the request, so the old rows never
        // mix with the new ones.
        if(isRefresh) {
            pageIndex = 1;
            isLastPage = false;
            datas.clear();
        }
        // A non-refresh call after the last page sends no request.
        if(isLastPage) return;
        Map<String,String> map = new HashMap<>();
        map.put("VisitorType","xinfang");
        map.put("UserId", UserSession.getInstance().getUserId());
        map.put("FirstIndex",pageIndex+"");
        // Asks for up to 50 visitor records per page.
        map.put("Count","50");

        // On success the records go to requestHouseDetails; on error the empty view is shown.
        mCompositeSubscription.add(ApiService.getVisitorList(map)
                .subscribe(this::requestHouseDetails,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                cancelLoadingDialog();
                                updateEmptyView(true);
                            }
                        }));
    }

    private void requestHouseDetails(List<UserVisitorBean> visitorList) {
        if(visitorList != null && !visitorList.isEmpty()) {
            // Builds the ID list. For IDs 7 and 9 the loop gives "7,9,", and the substring below
            // removes the trailing comma to give "7,9". The list is non-empty here, so the
            // substring is always in range.
            String ids = "";
            for(UserVisitorBean userVisitorBean : visitorList) {
                ids += userVisitorBean.getObjectID() + ",";
                FootNewHouseFragment.this.visitorList.add(userVisitorBean);
            }
            mCompositeSubscription.add(ApiService.getNewHouseDetails(ids.substring(0, ids.length() - 1))
                    .subscribe(response -> FootNewHouseFragment.this.onDetailsLoaded(response),
                            throwable -> FootNewHouseFragment.this.onLoadError(throwable)));
        } else {
            // A null or empty visitor list ends the load with the empty view.
            cancelLoadingDialog();
            updateEmptyView(true);
        }
    }

    private void onDetailsLoaded(ApiResponse response) {
        cancelLoadingDialog();
        // An empty detail result does not advance pageIndex.
        if(response.getResult() == null || ((List) response.getResult()).size() == 0) {
            if(!isLastPage) updateEmptyView(true);
            return;
        }

        // Unchecked cast; the result is taken to be a list of NewHouseListBo.
        List<NewHouseListBo> tempList = (List<NewHouseListBo>) response.getResult();

        datas.addAll(tempList);
        adapter.notifyDataSetChanged();

        pageIndex += 1;
        updateEmptyView(false);

        // Example: with a total of 120, pages of 50, 50 and 20 bring datas to 120, so the third
        // page sets isLastPage.
        if(response.getTotal() <= datas.size()) {
            isLastPage = true;
        }
    }

    private void onLoadError(Throwable throwable) {
        cancelLoadingDialog();
        updateEmptyView(true);
        // The error message is logged at info level.
        Logger.i(throwable.getMessage());
    }

    /**
     * Switches between the empty layout and the list. Each VdsAgent call reports one visibility
     * change to the analytics agent.
     */
    private void updateEmptyView(boolean toShow) {
        if(toShow) {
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
        // Cancels pending requests so their callbacks never touch this fragment's views after it
        // is destroyed.
        if(mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
