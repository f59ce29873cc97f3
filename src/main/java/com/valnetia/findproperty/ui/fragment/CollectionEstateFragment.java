/*
 * Lists the user's collected estates, with swipe-to-delete and a tap that opens VillageDetail for
 * the estate code. Loading runs two chained requests: collections for source "xiaoqu" are fetched,
 * their collect values are joined into a comma string for getEstatesByCodes, and the EstateBo rows
 * returned fill datas, which the adapter shares. collections keeps the raw records so a deletion
 * can map an estate code back to its collect ID. The first load starts only after every list
 * listener is registered, and onDestroy unsubscribes the shared CompositeSubscription.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.ui.activity.VillageDetail;
import com.valnetia.findproperty.ui.listadapter.EstateAdapter;
import com.valnetia.findproperty.utils.ApiTransformers.LoginExpiryAction;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * <p>小区收藏</p>
 * <p>功能:收藏的小区列表:点击跳转到小区详情</p>
 */

public class CollectionEstateFragment extends BaseFragment {

    /**
     * Page counter for the collections query, reset on refresh and increased after each page of
     * estates is added.
     */
    private int pageIndex = 1;
    /**
     * Set when the loaded count reaches the server total, so a non-refresh load returns early.
     */
    private boolean noMoreData = false;

    private EstateAdapter adapter;
    /**
     * Shared with the adapter; it is changed in place and followed by notifyDataSetChanged.
     */
    private List<EstateBo> datas;
    /**
     * Raw collection records from every loaded page, searched to find the collect ID for an estate
     * code.
     */
    private List<CollectionBean> collections;
    private CompositeSubscription mCompositeSubscription;
    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_collection;
    }

    @Override
    protected void init() {

        mCompositeSubscription = new CompositeSubscription();
        collections = new ArrayList<>();
        datas = new ArrayList<>();

        // The adapter holds the datas reference.
        adapter = new EstateAdapter(getActivity(), datas, R.layout.item_estate);
        data_list.setAdapter(adapter);

        //侧面菜单栏
        SwipeMenuCreator creator = menu -> {
            //创建一个菜单项
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            deleteItem.setBackground(R.color.appBaseColor);
            deleteItem.setWidth(CommonUtils.dip2px(getActivity(), 70));//设置菜单宽度
            deleteItem.setTitle(R.string.conversationlist_btn);
            deleteItem.setTitleColor(Color.WHITE);
            deleteItem.setTitleSize(16);
            //添加菜到列表中
            menu.addMenuItem(deleteItem);
        };

        //设置创建器
        data_list.setMenuCreator(creator);

        //菜单监听
        data_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Only one menu item exists, so index 0 is delete.
                switch (index) {
                    case 0:
                        final EstateBo row = datas.get(position);
                        String estateCode = row.getEstateCode();
                        // Stays -1 if no record matches.
                        long collectId = -1;
                        for (CollectionBean bean : collections) {
                            // The comparison ignores case, so a stored "AB12" matches estate code
                            // "ab12".
                            if (bean.getCollectValue().toLowerCase().equals(estateCode.toLowerCase())) {
                                collectId = bean.getCollectID();
                                break;
                            }
                        }

                        ApiService.deleteCollection(collectId)
                                .subscribe(new LoginExpiryAction<Integer>() {
                                    @Override
                                    public void handleResult(Integer integer) {

                                        onDeleteSuccess(integer);

                                    }

                                    private void onDeleteSuccess(Integer integer) {


                                        // Removes the row captured at click time, by reference.
                                        datas.remove(row);
                                        // Drops only the first matching record, using the same
                                        // case-insensitive comparison.
                                        for (int i = 0; i < collections.size(); i++) {
                                            if (collections.get(i).getCollectValue().toLowerCase().equals(estateCode.toLowerCase())) {
                                                collections.remove(i);
                                                break;
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        // Removing the last row shows the empty layout.
                                        if (datas.size() == 0) {
                                            setEmptyState(true);
                                        }

                                    }
                                }, e -> onDeleteError(e));


                        break;
                }
                // false lets the list close the open menu after the click.
                return false;
            }

            private void onDeleteError(Throwable e) {
                cancelLoadingDialog();
                e.printStackTrace();
                toast("取消关注失败，请稍后再试");
            }
        });

        data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instrumentation enter and exit calls bracket the handler body.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(getActivity(), VillageDetail.class);
                // The detail screen receives the estate code of the tapped row.
                intent.putExtra("ESTATE_CODE_KEY", datas.get(position).getEstateCode());
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // Runs after every listener is set, starting from page 1 with datas cleared.
        loadCollections(true);

    }

    private void loadCollections(boolean refresh) {
        // The dialog is shown even when the early return below is taken.
        showLoadingDialog();
        if (refresh) {
            pageIndex = 1;
            noMoreData = false;
            datas.clear();
        }
        if (noMoreData) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("Source", "xiaoqu");
        params.put("UserId", UserSession.getInstance().getUserId());
        // FirstIndex is the page counter as text, and Count asks for 50 records.
        params.put("FirstIndex", pageIndex + "");
        params.put("Count", "50");
        mCompositeSubscription.add(ApiService.getCollections(params)
                .subscribe(result -> handleCollections(result)
                        , throwable -> {
                            throwable.printStackTrace();
                            cancelLoadingDialog();
                            setEmptyState(true);
                        }));
    }

    /**
     * Collects every record and joins the collect values; for example "x" and "y" become "x,y,"
     * and then "x,y" once the last character is cut. A null Result closes the dialog and shows the
     * empty layout.
     */
    private void handleCollections(BaseResult<CollectionBean> result) {

        if (result.Result != null) {
            String ids = "";
            for (CollectionBean collect : result.Result) {
                ids += (collect.getCollectValue() + ",");
                collections.add(collect);
            }
            ids = ids.substring(0, ids.length() - 1);
            mCompositeSubscription.add(ApiService.getEstatesByCodes(ids)
                    .subscribe(response -> handleEstates(response)
                            , e -> handleEstateError(e)));
        } else {
            cancelLoadingDialog();
            setEmptyState(true);
        }

    }

    /**
     * The response is raw, so the result is cast to List both for the size check and for the copy
     * into datas.
     */
    private void handleEstates(ApiResponse response) {
        cancelLoadingDialog();
        if (response.getResult() == null || ((List) response.getResult()).size() == 0) {
            if (noMoreData == false) {
                setEmptyState(true);
                return;
            }
        }

        List<EstateBo> estates = (List<EstateBo>) response.getResult();
        datas.addAll(estates);
        adapter.notifyDataSetChanged();
        pageIndex++;
        setEmptyState(false);
        // For example, a total of 20 with 20 estates loaded ends paging.
        if (response.getTotal() <= datas.size()) {
            noMoreData = true;
        }

    }

    /**
     * Logs only the message through Logger, then shows the empty layout.
     */
    private void handleEstateError(Throwable e) {
        cancelLoadingDialog();
        Logger.i(e.getMessage());
        setEmptyState(true);
    }

    private void setEmptyState(boolean show) {
        // Shows one view and hides the other, reporting each change to VdsAgent.
        if (show) {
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
        // Cancels pending loads so their callbacks stop after the fragment is destroyed.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is used here.
        return null;
    }

}
