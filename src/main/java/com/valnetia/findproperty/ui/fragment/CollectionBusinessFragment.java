/*
 * Lists the user's saved listings of one type, given in the arguments under SHOW_TYPE, and lets
 * the user open or remove them. loadCollections chains two requests: it fetches up to 50
 * collection records, joins their values into a comma list of post ids, then fetches the matching
 * listings and appends them to datas, which the adapter shows. The collections list keeps the
 * records so that a swipe delete can map a listing back to its collect id. pageIndex and
 * noMoreData track paging, and showEmptyState switches between the list and the empty layout. All
 * requests go into one CompositeSubscription that is cancelled in onDestroy.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.entity.bean.ShopsOffices;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.listadapter.ShopsOfficesAdapter;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CollectionBusinessFragment extends BaseFragment {

    /**
     * Argument key for the listing type; its value is sent as the Source filter and picks which
     * page path item clicks use.
     */
    public static final String SHOW_TYPE = "show_type";

    /**
     * The bundle must contain SHOW_TYPE, because init reads it and later code calls equals on it.
     */
    public static CollectionBusinessFragment newInstance(Bundle bundle){
        CollectionBusinessFragment collectionFragment = new CollectionBusinessFragment();
        collectionFragment.setArguments(bundle);
        return collectionFragment;
    }

    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;


    private CompositeSubscription mCompositeSubscription;

    private ShopsOfficesAdapter adapter;
    /**
     * The adapter is given this same list, so changes made here need notifyDataSetChanged before
     * they show.
     */
    private List<ShopsOffices> datas;
    /**
     * Collection records from every page loaded so far, searched to find the collect id of a
     * listing being deleted.
     */
    private List<CollectionBean> collections;
    /**
     * Next page to request; starts at 1 and is raised after each page of listings arrives.
     */
    private int pageIndex = 1;
    /**
     * Set once the listing total is reached; later loads return early.
     */
    private boolean noMoreData = false;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_collection;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        collections = new ArrayList<>();
        mCompositeSubscription = new CompositeSubscription();
        // Read before the adapter is built because the adapter also takes the type.
        type = getArguments().getString(SHOW_TYPE);
        datas = new ArrayList<>();
        adapter = new ShopsOfficesAdapter(getActivity(), datas, R.layout.item_shopsoffices, type);
        data_list.setAdapter(adapter);

        // The first load resets paging and clears datas before it sends any request.
        loadCollections(true);
        // Each row gets one swipe button, so index 0 in the click listener below is always that
        // button.
        data_list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                openItem.setBackground(R.color.appBaseColor);
                openItem.setWidth(CommonUtils.dip2px(getActivity(), 70));
                openItem.setTitle(R.string.conversationlist_btn);
                openItem.setTitleColor(Color.WHITE);
                openItem.setTitleSize(16);
                menu.addMenuItem(openItem);
            }
        });
        data_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        final ShopsOffices row = datas.get(position);
                        String postId = row.getPostId();
                        // collection values hold the post id with dashes
                        long collectId = -1;
                        // Dashes are stripped before comparing, so a value like A-B-C matches post
                        // id ABC; the first matching record wins.
                        for (CollectionBean collectionBean : collections) {
                            if (collectionBean.getCollectValue().replace("-", "").equals(postId)) {
                                collectId = collectionBean.getCollectID();
                                break;
                            }
                        }
                        // A successful delete updates datas and collections locally rather than
                        // reloading the list.
                        mCompositeSubscription.add(ApiService.deleteCollection(collectId)
                                .subscribe(new ApiTransformers.LoginExpiryAction<Integer>() {

                                    @Override
                                    public void handleResult(Integer value) {
                                        onDeleteSuccess(value);
                                    }

                                    public void onDeleteSuccess(Integer result) {
                                        // The row captured at swipe time is removed as an object
                                        // rather than by position.
                                        datas.remove(row);
                                        for (int i = 0; i < collections.size(); i++) {
                                            if (collections.get(i).getCollectValue().replace("-", "").equals(postId)) {
                                                collections.remove(i);
                                                break;
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                        // Deleting the last row swaps in the empty layout.
                                        if (datas.size() == 0) {
                                            showEmptyState(true);
                                        }
                                    }

                                }, throwable -> onDeleteError(throwable)));
                        break;
                }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
            private void onDeleteError(Throwable ex) {
                Log.d("wh", "onMenuItemClick: "+ex.getMessage());
                cancelLoadingDialog();
                ex.printStackTrace();
                toast("取消关注失败，请稍后再试");
            }
        });

        // Only the office and shop types open a page. The last letter of the post type, S or R,
        // picks the sale or rental path. Office pages are started for a result with request code
        // 1001, while shop pages are started plainly.
        data_list.setOnItemClickListener((adapterView, view, i, l) -> {
            ShopsOffices item = datas.get(i);
            if (!item.isIsOnline()) {
                toast("该房源已下架");
            }
            if (type.equals("xiezilou")) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                if (item.getPostType().endsWith("S")) {
                    intent.putExtra("target_url", "http://m.sh.listings.example/xiezilou/chushou/" + item.getPostId() + ".html");
                } else
                if (item.getPostType().endsWith("R")) {
                    intent.putExtra("target_url", "http://m.sh.listings.example/xiezilou/chuzu/" + item.getPostId() + ".html");
                }
                intent.putExtra("TITLE_HIDDEN_KEY", false);
                startActivityForResult(intent, 1001);
                return;
            }
            if (type.equals("shangpu")) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                if (item.getPostType().endsWith("S")) {
                    intent.putExtra("target_url", "http://m.sh.listings.example/shangpu/chushou/" + item.getPostId() + ".html");
                } else
                if (item.getPostType().endsWith("R")) {
                    intent.putExtra("target_url", "http://m.sh.listings.example/shangpu/chuzu/" + item.getPostId() + ".html");
                }
                intent.putExtra("TITLE_HIDDEN_KEY", false);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests page pageIndex of the records for this type and user, 50 at a time; with firstLoad
     * true it starts again from page 1.
     */
    private void loadCollections(boolean firstLoad) {
        showLoadingDialog();
        if (firstLoad) {
            pageIndex = 1;
            noMoreData = false;
            datas.clear();
        }
        if (noMoreData) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Source", type);
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("FirstIndex", "" + pageIndex);
        params.put("Count", "50");
        mCompositeSubscription.add(ApiService.getCollections(params)
                .subscribe(new Action1<BaseResult<CollectionBean>>() {
                    @Override
                    public void call(BaseResult<CollectionBean> result) {
                        onCollectionsLoaded(result);
                    }

                    public void onCollectionsLoaded(BaseResult<CollectionBean> result) {
                        if (result.Result != null) {
                            // Values are joined with trailing commas and the last comma is
                            // trimmed, so records X and Y give "X,Y"; the values keep their dashes
                            // here.
                            String ids = "";
                            for (CollectionBean bean : result.Result) {
                                ids += bean.getCollectValue() + ",";
                                collections.add(bean);
                            }
                            // ids is empty only when Result held no records; the empty state is
                            // then shown without a second request.
                            if (ids.isEmpty()) {
                                cancelLoadingDialog();
                                showEmptyState(true);
                                return;
                            }
                            ids = ids.substring(0, ids.length() - 1);
                            Map<String, String> params = new HashMap<>();
                            params.put("PostIds", ids);
                            mCompositeSubscription.add(ApiService.getShopsOfficesByPostIds(params)
                                    .subscribe(new Action1<ApiResponse<List<ShopsOffices>>>() {
                                        @Override
                                        public void call(ApiResponse<List<ShopsOffices>> listApiResponse) {
                                            onShopsOfficesLoaded(listApiResponse);
                                        }

                                        public void onShopsOfficesLoaded(ApiResponse<List<ShopsOffices>> result) {
                                            cancelLoadingDialog();
                                            // An empty or missing listing result shows the empty
                                            // layout unless noMoreData is already set.
                                            if ((result.getResult() == null || result.getResult().size() == 0)
                                                    && !noMoreData) {
                                                showEmptyState(true);
                                                return;
                                            }
                                            datas.addAll(result.getResult());
                                            adapter.notifyDataSetChanged();
                                            // Paging advances only after listings arrive; with a
                                            // total of 120, datas grows to 50, 100 and then 120,
                                            // and noMoreData is set on the third page.
                                            pageIndex++;
                                            showEmptyState(false);
                                            if (result.getTotal() <= datas.size()) {
                                                noMoreData = true;
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // A failure in either request shows the empty layout
                                            // rather than a message.
                                            cancelLoadingDialog();
                                            throwable.printStackTrace();
                                            showEmptyState(true);
                                        }
                                    }));
                        } else {
                            cancelLoadingDialog();
                            showEmptyState(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        cancelLoadingDialog();
                        throwable.printStackTrace();
                        showEmptyState(true);
                    }
                }));
    }

    /**
     * Each call leaves exactly one of the two views visible.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            no_data_layout.setVisibility(View.VISIBLE);
            data_list.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            data_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before the base class tears down, so a request still in flight never
        // reaches its callbacks.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions())
            mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
