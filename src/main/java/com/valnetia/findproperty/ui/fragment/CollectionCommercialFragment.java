/*
 * Lists the user's collected commercial areas in a swipe list. Each row can be removed through a
 * swipe menu, and tapping a row opens a web detail page. Loading is two chained requests: the
 * collections query for source "commercial" returns CollectionBean records, whose collect values
 * are joined into a comma list and sent to getCommercials, and the Commercial rows that come back
 * fill datas, which the adapter shares. collections keeps the raw records so a deletion can find
 * the collect ID for a row. Load subscriptions are held in one CompositeSubscription that
 * onDestroy unsubscribes.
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
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.entity.bean.Commercial;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.listadapter.CommercialAdapter;
import com.valnetia.findproperty.utils.ApiTransformers.LoginExpiryAction;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>商圈收藏</p>
 * <p>功能:收藏的商圈列表:点击跳转到商圈详情</p>
 */

public class CollectionCommercialFragment extends BaseFragment {

    /**
     * Page counter for the collections query: reset to 1 on refresh and increased after each page
     * of commercials is added.
     */
    private int pageIndex = 1;
    /**
     * Set once the server total is reached, so a non-refresh load then returns before sending a
     * request.
     */
    private boolean noMoreData = false;
    private CommercialAdapter adapter;
    /**
     * The same list instance the adapter was built with; it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private List<Commercial> datas;
    /**
     * Raw collection records from every loaded page, used to map a commercial ID back to the
     * collect ID that the delete call needs.
     */
    private List<CollectionBean> collections;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Package-private so the generated ViewBinder can assign it.
     */
    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;

    public static CollectionCommercialFragment newInstance() {
        CollectionCommercialFragment fragment = new CollectionCommercialFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_collection;
    }

    @Override
    protected void init() {

        collections = new ArrayList<>();
        mCompositeSubscription = new CompositeSubscription();
        datas = new ArrayList<>();
        // The adapter keeps the datas reference, so later edits to datas show after
        // notifyDataSetChanged.
        adapter = new CommercialAdapter(getActivity(), datas, R.layout.item_commercial);
        data_list.setAdapter(adapter);
        // A refresh load resets paging and starts from page 1.
        loadCollections(true);

        //侧面菜单栏
        SwipeMenuCreator creator = menu -> {
            //创建一个菜单项
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            deleteItem.setBackground(R.color.appBaseColor);
            // 70 dp converted to pixels for the menu width.
            deleteItem.setWidth(CommonUtils.dip2px(getActivity(), 70));//设置菜单宽度
            deleteItem.setTitle(R.string.conversationlist_btn);
            deleteItem.setTitleColor(Color.WHITE);
            deleteItem.setTitleSize(16);
            //添加菜到列表中
            menu.addMenuItem(deleteItem);
        };

        //设置创建器
        data_list.setMenuCreator(creator);

        //item部分
        data_list.setOnItemClickListener((parent, view, position, id) -> openDetail(parent, view, position, id));
        //菜单监听
        data_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The creator adds only one menu item, so index 0 is the delete action.
                switch (index) {
                    case 0:
                        final Commercial row = datas.get(position);
                        String commercialId = row.getCommercialId();
                        // Stays -1 when no collection record matches the row.
                        long collectId = -1;
                        for (CollectionBean bean : collections) {
                            // Hyphens are stripped from the stored value before comparing, so a
                            // stored "ab-12" matches commercial ID "ab12".
                            if (bean.getCollectValue().replace("-", "").equals(commercialId)) {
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

                                        // Removes the row captured when the menu was clicked, by
                                        // reference rather than by position.
                                        datas.remove(row);
                                        // Removes only the first record that matches, using the
                                        // same hyphen-stripped comparison as the lookup.
                                        for (int i = 0; i < collections.size(); i++) {
                                            if (collections.get(i).getCollectValue().replace("-", "").equals(commercialId)) {
                                                collections.remove(i);
                                                break;
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        // Deleting the last row switches to the empty layout.
                                        if (datas.size() == 0) {
                                            setEmptyState(true);
                                        }

                                    }
                                }, e -> onDeleteError(e));


                        break;
                }
                // Returning false lets SwipeMenuListView close the open menu after the click.
                return false;
            }

            // Closes the loading dialog, logs the error and shows a failure toast.
            private void onDeleteError(Throwable e) {
                cancelLoadingDialog();
                e.printStackTrace();
                toast("取消关注失败，请稍后再试");
            }
        });

    }

    private void openDetail(AdapterView<?> parent, View view, int position, long id) {
        // Passes the click to VdsAgent before handling it.
        VdsAgent.lambdaOnItemClick(parent, view, position, id);
        Commercial commercial = datas.get(position);
        // Only online listings open; any other listing shows a toast instead.
        if (commercial.isIsOnline()) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            // The page address is built from the commercial ID with an .html suffix.
            intent.putExtra("target_url", "http://m.listings.example/xiangmu/"
                    + commercial.getCommercialId() + ".html");
            // false here keeps the title bar of WebActivity visible.
            intent.putExtra("TITLE_HIDDEN_KEY", false);
            startActivity(intent);
        } else {
            toast("该房源已下架");
        }
    }

    private void loadCollections(boolean refresh) {
        // The dialog is shown before either branch runs.
        showLoadingDialog();
        if (refresh) {
            pageIndex = 1;
            noMoreData = false;
            datas.clear();
        }

        // When paging is finished a non-refresh call stops here without sending a request.
        if (noMoreData) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("Source", "commercial");
        params.put("UserId", UserSession.getInstance().getUserId());
        // FirstIndex carries the page counter as text, and Count requests 50 records per page.
        params.put("FirstIndex", pageIndex + "");
        params.put("Count", "50");
        mCompositeSubscription.add(ApiService.getCollections(params)
                .subscribe(result -> handleCollections(result)
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                cancelLoadingDialog();
                                throwable.printStackTrace();
                                setEmptyState(true);
                            }
                        }));

    }

    /**
     * Appends each record to collections and joins their collect values; for example "a" and "b"
     * give "a,b," and dropping the last character leaves "a,b". The second request then fetches
     * the matching commercials. A null Result closes the dialog and shows the empty layout.
     */
    private void handleCollections(BaseResult<CollectionBean> result) {

        if (result.Result != null) {
            String ids = "";
            for (CollectionBean collect : result.Result) {
                ids += (collect.getCollectValue() + ",");
                collections.add(collect);
            }
            ids = ids.substring(0, ids.length() - 1);
            Map<String, String> params = new HashMap<>();
            params.put("CommercialIdList", ids);

            // This result goes to handleCommercials, which closes the dialog; an error closes it
            // here.
            mCompositeSubscription.add(ApiService.getCommercials(params)
                    .subscribe(response -> handleCommercials(response)
                            , e -> {
                                cancelLoadingDialog();
                                e.printStackTrace();
                                setEmptyState(true);
                            }));
        } else {
            cancelLoadingDialog();
            setEmptyState(true);
        }

    }

    /**
     * Closes the dialog, then shows the empty layout and stops when the result is null or empty
     * while noMoreData is false. Otherwise it appends the rows, advances the page and shows the
     * list.
     */
    private void handleCommercials(ApiResponse<List<Commercial>> response) {
        cancelLoadingDialog();
        if (response.getResult() == null || response.getResult().size() == 0) {
            if (noMoreData == false) {
                setEmptyState(true);
                return;
            }
        }

        datas.addAll(response.getResult());
        adapter.notifyDataSetChanged();
        pageIndex++;
        setEmptyState(false);
        // Paging ends when the loaded count reaches the server total, for example total 30 with 30
        // rows in datas.
        if (response.getTotal() <= datas.size()) {
            noMoreData = true;
        }

    }

    /**
     * 接口返回没数据时，显示空布局
     */
    private void setEmptyState(boolean show) {
        // Shows exactly one of the two views, and reports each visibility change to VdsAgent.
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
        // Unsubscribing cancels pending loads so their callbacks do not reach the views after the
        // fragment is destroyed.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected Presenter createPresenter() {
        // This fragment uses no presenter.
        return null;
    }

}
