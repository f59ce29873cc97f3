/*
 * Shows, as a list, the listings recorded as visited by the current user for one listing type,
 * which the show_type argument selects, with an empty-state layout when nothing comes back. Each
 * load makes two requests: the first fetches visitor records for the user and page, and the second
 * fetches listing details for the object ids in those records. Results are appended to the datas
 * list handed to the adapter, while pageIndex and noMoreData track paging. Every request is added
 * to one CompositeSubscription, which onDestroy unsubscribes. Tapping an online item opens
 * HouseDetail.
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
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.UserVisitorBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.listadapter.HouseCompareAdapter2;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * @description 足迹的房源详情
 */

public class FootPostsFragment extends BaseFragment {
    /**
     * The value under this key is sent as VisitorType and compared with "ershoufang" and "zufang"
     * when an item is tapped.
     */
    public static final String SHOW_TYPE_KEY = "show_type";
    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;

    private List<HouseBo> datas;
    private HouseCompareAdapter2 postAdapter;
    private String type;
    /**
     * Page number sent as FirstIndex, starting at 1; a refresh resets it and each non-empty
     * details result advances it.
     */
    private int pageIndex = 1;
    /**
     * Set once the reported total is no larger than the loaded count; loadPosts then sends nothing
     * until the next refresh.
     */
    private boolean noMoreData = false;

    private CompositeSubscription mCompositeSubscription;

    public static FootPostsFragment newInstance(Bundle args) {
        FootPostsFragment footPostsFragment = new FootPostsFragment();
        footPostsFragment.setArguments(args);
        return footPostsFragment;
    }

    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        // The bundle comes from newInstance; the type string read here goes to the adapter and to
        // every request.
        type = getArguments().getString(SHOW_TYPE_KEY);
        datas = new ArrayList<>();
        postAdapter = new HouseCompareAdapter2(getActivity(), type, datas, R.layout.item_post);
        // Only online listings open; "ershoufang" sets HOUSE_TYPE_KEY to 0 and "zufang" sets it to
        // 1, and any other type does nothing on tap.
        data_list.setOnItemClickListener((parent, view, position, id) -> {
            VdsAgent.lambdaOnItemClick(parent, view, position, id);
            HouseBo houseBo = datas.get(position);
            if (houseBo.isIsOnline()) {
                if ("ershoufang".equals(type)) {
                    Intent intent = new Intent(getActivity(), HouseDetail.class);
                    intent.putExtra("HOUSE_TYPE_KEY", 0);
                    intent.putExtra("HOUSE_ID_KEY", houseBo.getPostId());
                    startActivity(intent);
                } else if ("zufang".equals(type)) {
                    Intent intent = new Intent(getActivity(), HouseDetail.class);
                    intent.putExtra("HOUSE_TYPE_KEY", 1);
                    intent.putExtra("HOUSE_ID_KEY", houseBo.getPostId());
                    startActivity(intent);
                }
            } else {
                toast("该房源已下架");
            }
        });
        data_list.setAdapter(postAdapter);

        // The first load runs as a refresh, which resets paging and empties the list.
        loadPosts(true);
    }

    private void loadPosts(boolean isRefresh) {
        showLoadingDialog();
        // The refresh reset runs before the noMoreData check, so a refresh always sends a request,
        // even after the last page.
        if (isRefresh) {
            pageIndex = 1;
            noMoreData = false;
            datas.clear();
        }

        if (noMoreData) {
            return;
        }

        // Example: the second page for type zufang sends VisitorType zufang, FirstIndex 2 and
        // Count 50 with the session's user id.
        Map<String, String> params = new HashMap<>();
        params.put("VisitorType", type);
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("FirstIndex", "" + pageIndex);
        params.put("Count", "50");

        mCompositeSubscription.add(ApiService.getUserVisitors(params)
                .subscribe(this::onVisitorsLoaded, this::onLoadError));
    }

    /**
     * A null or empty visitor result skips the details request and shows the empty layout.
     */
    private void onVisitorsLoaded(ApiResponse<List<UserVisitorBean>> response) {
        if (response.getResult() != null && !response.getResult().isEmpty()) {
            // Joins the object ids and then trims the trailing comma: ids 12 and 34 build "12,34,"
            // and then become "12,34". The non-empty check above ensures the string has at least
            // one character to cut.
            String postIds = "";
            for (UserVisitorBean bean : response.getResult()) {
                postIds += bean.getObjectID() + ",";
            }

            postIds = postIds.substring(0, postIds.length() - 1);
            Map<String, String> params = new HashMap<>();
            params.put("PostIds", postIds);
            params.put("ImageWidth", "200");
            params.put("ImageHeight", "200");
            // The details request is started from inside the first callback, so it only runs once
            // the id list is known.
            mCompositeSubscription.add(ApiService.getPostsByIds(params)
                    .subscribe(new Action1<ApiResponse>() {
                        @Override
                        public void call(ApiResponse apiResponse) {
                            handleVisitorHouses(apiResponse);
                        }

                        public void handleVisitorHouses(ApiResponse<List<HouseBo>> apiResponse) {
                            cancelLoadingDialog();
                            // While noMoreData is false, an empty details result stops here with
                            // the empty layout shown.
                            if (apiResponse.getResult() == null || apiResponse.getResult().size() == 0) {
                                if (!noMoreData) {
                                    setEmptyViewVisible(true);
                                    return;
                                }
                            }
                            datas.addAll(apiResponse.getResult());
                            postAdapter.notifyDataSetChanged();
                            // The page advances only after items have been added.
                            pageIndex++;
                            setEmptyViewVisible(false);
                            // Example: a total of 120 with 100 loaded keeps paging open; at 150
                            // loaded, noMoreData becomes true.
                            if (apiResponse.getTotal() <= datas.size()) {
                                noMoreData = true;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            cancelLoadingDialog();
                            throwable.printStackTrace();
                            setEmptyViewVisible(true);
                        }
                    }));
        } else {
            cancelLoadingDialog();
            setEmptyViewVisible(true);
        }
    }

    /**
     * Reached when the visitor request fails; the details request has its own error action above.
     */
    private void onLoadError(Throwable throwable) {
        cancelLoadingDialog();
        setEmptyViewVisible(true);
    }

    /**
     * Shows exactly one of the list and the empty layout, and reports each visibility change to
     * VdsAgent.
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
    protected Presenter createPresenter() {
        // No presenter: this fragment calls ApiService directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_foot;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops pending request callbacks, so none of them run against this fragment
        // after it is destroyed.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
