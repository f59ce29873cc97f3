/*
 * Shows one category of the user's favourites in a swipeable list, with the category chosen by the
 * SHOW_TYPE argument. "loupan" goes through a separate new-house API, and every other type goes
 * through a common collection API. init builds the adapter over collectionList, installs a
 * one-button swipe menu and the tap handler, then calls loadData, which fetches 50-row pages and
 * appends them to that same list. Swipe deletes call the server and drop the row in the callback,
 * while taps open a detail screen that depends on the type. Every request is kept in
 * mCompositeSubscription, which onDestroy unsubscribes.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHCollectListBean;
import com.valnetia.findproperty.api.bean.NHCollectRequest;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.entity.bean.NewCollectionBean;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.VillageDetail;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.listadapter.CollectionListAdapter;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CollectionNewPostsFragment extends BaseFragment {
    /**
     * Argument key for the favourite category; its value selects both the API used and the screen
     * opened on tap.
     */
    public static final String SHOW_TYPE = "show_type";
    private CollectionListAdapter adapter;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;
    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    /**
     * Backing list shared by reference with the adapter, so every add or remove here is followed
     * by notifyDataSetChanged.
     */
    private List<NewCollectionBean> collectionList;

    private String type;

    //分页
    private int pageIndex = 1;
    /**
     * Set once the server's total is covered; non-reset loads then stop until a reset clears it.
     */
    private boolean isLastPage = false;

    /**
     * Holds every request subscription so onDestroy can cancel all pending callbacks together.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * The Bundle must carry SHOW_TYPE, because init calls getArguments directly and reads the type
     * from it.
     */
    public static CollectionNewPostsFragment newInstance(Bundle args) {
        CollectionNewPostsFragment fragment = new CollectionNewPostsFragment();
        fragment.setArguments(args);
        return fragment;
    }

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
        collectionList = new ArrayList<>();
        mCompositeSubscription = new CompositeSubscription();
        type = getArguments().getString(SHOW_TYPE);

        adapter = new CollectionListAdapter(getActivity(), collectionList, R.layout.item_post, type);
        // Every row gets exactly one button, which arrives as index 0 in handleMenuItemClick; its
        // 70dp width is converted to pixels for the screen density.
        SwipeMenuCreator creator = menu -> {
            // create delete item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getActivity());
            // set background
            deleteItem.setBackground(R.color.appBaseColor);
            // set width
            deleteItem.setWidth(CommonUtils.dip2px(getActivity(), 70.0F));
            // set a title
            deleteItem.setTitle(R.string.conversationlist_btn);
            // set color of title
            deleteItem.setTitleColor(Color.WHITE);
            // set font size
            deleteItem.setTitleSize(16);
            // add to menu
            menu.addMenuItem(deleteItem);
        };

        // data_list is used here, so the bound views must already be set when init runs.
        data_list.setMenuCreator(creator);
        data_list.setOnMenuItemClickListener(this::handleMenuItemClick);

        data_list.setOnItemClickListener(this::openItemDetail);
        data_list.setAdapter(adapter);


        // The first load resets to page 1 and starts from an empty list.
        loadData(true);
    }

    /**
     * Deletes the swiped favourite on the server and removes it locally only in the success
     * callback. The swiped item itself is removed, so a pending request drops the right row.
     */
    private boolean handleMenuItemClick(int position, SwipeMenu menu, int index) {
        // Index 0 is the only button the creator adds. "loupan" unfollows through the new-house
        // API by sending state 0 with the project id and user id, and other types delete by the
        // favourite's id.
        if (index == 0) {
            final NewCollectionBean item = collectionList.get(position);
            if ("loupan".equalsIgnoreCase(type)) {
                // 删除收藏
                NHCollectRequest nhCollectRequest = new NHCollectRequest();
                nhCollectRequest.setProjectId(collectionList.get(position).getId());
                nhCollectRequest.setState(0);
                nhCollectRequest.setUserId(UserSession.getInstance().getUserId());
                mCompositeSubscription.add(ApiService.updateNewHouseCollect(nhCollectRequest).subscribe(
                        (NHObjectResponse response) -> this.removeLoupanItem(item, response),
                        throwable -> this.onLoupanCancelError(throwable)
                ));
            } else {
                // The Integer result is not inspected: any successful emission removes the row,
                // and errors go to onCancelError.
                mCompositeSubscription.add(ApiService.deleteCollection(collectionList.get(position).getId()).subscribe(new ApiTransformers.LoginExpiryAction<Integer>() {
                    @Override
                    public void handleResult(Integer aBoolean) {
                        handleDeleteSuccess(aBoolean);
                    }

                    public void handleDeleteSuccess(Integer aBoolean) {
                        collectionList.remove(item);
                        adapter.notifyDataSetChanged();
                        if (collectionList.size() == 0) {
                            showEmptyState(true);
                        }
                    }
                }, this::onCancelError));
            }
        }
        // Returning false lets the swipe menu close after the button is pressed.
        return false;
    }

    /**
     * Removes the swiped favourite and switches to the no-data layout once the last favourite is
     * gone.
     */
    private void removeLoupanItem(NewCollectionBean item, NHObjectResponse response) {
        // A response reporting failure keeps the row in the list and only shows a toast.
        if (!response.isSuccess()) {
            toast("取消关注失败，请稍后再试");
            return;
        }
        collectionList.remove(item);
        adapter.notifyDataSetChanged();
        if (collectionList.size() == 0) {
            showEmptyState(true);
        }
    }

    /**
     * Errors from the unfollow request leave the list unchanged and are reported by toast after
     * any loading dialog is closed.
     */
    private void onLoupanCancelError(Throwable e) {
        cancelLoadingDialog();
        e.printStackTrace();
        toast("取消关注失败，请稍后再试");
    }

    private void onCancelError(Throwable e) {
        cancelLoadingDialog();
        e.printStackTrace();
        toast("取消关注失败，请稍后再试");
    }

    /**
     * The tracking hook is told of the tap first, then the tapped bean and the type decide which
     * screen opens.
     */
    private void openItemDetail(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.lambdaOnItemClick(parent, view, position, id);
        NewCollectionBean bean = collectionList.get(position);
        // "loupan" is matched case-insensitively and opens the new-house detail with the id as a
        // string extra, whether or not the item is online.
        if ("loupan".equalsIgnoreCase(type)) {
            // 跳转到详情页
            Intent nhIntent = new Intent(getActivity(), NewHouseDetailActivity.class);
            nhIntent.putExtra("nh_id", "" + bean.getId());
            startActivity(nhIntent);
        } else if (bean.isIsOnline() || type.equals("xiaoqu")) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Intent houseintent = new Intent(getActivity(), HouseDetail.class);
            Intent communityintent = new Intent(getActivity(), VillageDetail.class);
            // "ershoufang" sends HOUSE_TYPE_KEY 0 and "zufang" sends 1; request code 1001 is what
            // onActivityResult checks before reloading.
            if (type.equals("ershoufang") || type.equals("zufang")) {
                if ("ershoufang".equals(type)) {
                    houseintent.putExtra("HOUSE_TYPE_KEY", 0);
                } else {
                    houseintent.putExtra("HOUSE_TYPE_KEY", 1);
                }

                if (bean.isIsOnline()) {
                    houseintent.putExtra("HOUSE_ID_KEY", bean.getObjectId());
                } else {
                    houseintent.putExtra("HOUSE_ADSNO_KEY", bean.getObjectId());
                }
                startActivityForResult(houseintent, 1001);
            } else if (type.equals("xiaoqu")) {
                //小区
                communityintent.putExtra("ESTATE_CODE_KEY", bean.getObjectId());
                startActivity(communityintent);
            } else if (type.equals("loupan")) {
                houseintent.putExtra("ESTEXT_ID_KEY", bean.getObjectId());
                houseintent.putExtra("HOUSE_TYPE_KEY", 2);
                startActivity(houseintent);
            } else if (type.equals("xiezilou")) {
                // 写字楼
                if (bean.getPostType().endsWith("S")) {
                    intent.putExtra("target_url", "http://m.housing-portal.example/xiezilou/chushou/" + bean.getObjectId() + ".html");
                } else if (bean.getPostType().endsWith("R")) {
                    intent.putExtra("target_url", "http://m.housing-portal.example/xiezilou/chuzu/" + bean.getObjectId() + ".html");
                }
                // A post type ending in neither "S" nor "R" reaches this point with no target_url
                // extra set.
                intent.putExtra("TITLE_HIDDEN_KEY", false);
                startActivity(intent);
            } else if (type.equals("shangpu")) {
                // 商铺
                if (bean.getPostType().endsWith("S")) {
                    intent.putExtra("target_url", "http://m.housing-portal.example/shangpu/chushou/" + bean.getObjectId() + ".html");
                } else if (bean.getPostType().endsWith("R")) {
                    intent.putExtra("target_url", "http://m.housing-portal.example/shangpu/chuzu/" + bean.getObjectId() + ".html");
                }
                intent.putExtra("TITLE_HIDDEN_KEY", false);
                startActivity(intent);
            } else if (type.equals("commercial")) {
                // 商铺项目
                intent.putExtra("target_url", "http://m.housing-portal.example/xiangmu/" + bean.getObjectId() + ".html");
                intent.putExtra("TITLE_HIDDEN_KEY", false);
                startActivity(intent);
            }
        } else {
            toast("该房源已下架");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the house detail started with code 1001 triggers this, and result code 1 reloads
        // from page 1 so changes made there show in the list.
        if (requestCode == 1001) {
            if (resultCode == 1) {
                loadData(true);
            }
        }
    }

    /**
     * Fetches page pageIndex of 50 favourites and appends it to collectionList, and resetPage
     * first returns to page 1 with an empty list. Each non-empty success advances pageIndex and
     * sets isLastPage once the server total is covered. For example, with a total of 120 the pages
     * add 50, 50 and 20, and the third page sets isLastPage.
     */
    private void loadData(boolean resetPage) {
        showLoadingDialog();

        if (resetPage) {
            pageIndex = 1;
            isLastPage = false;
            collectionList.clear();
        }
        // After the last page, a non-reset call sends no request.
        if (isLastPage) {
            return;
        }

        // The two APIs take different parameter names for the same paging values.
        if ("loupan".equalsIgnoreCase(type)) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("pageIndex", "" + pageIndex);
            paramsMap.put("pageSize", "50");
            paramsMap.put("userId", UserSession.getInstance().getUserId());
            mCompositeSubscription.add(ApiService.getNewHouseCollectList(paramsMap).subscribe(
                    (NHObjectResponse<NHCollectListBean> response) -> {
                        cancelLoadingDialog();
                        if (response.isSuccess()) {
                            if ((response.getContent() != null && response.getContent().getData() != null && response.getContent().getData().size() > 0) || isLastPage) {
                                List<NewCollectionBean> tmp = new ArrayList<>();
                                for (NHCollectListBean.DataBean apiBean : response.getContent().getData()) {
                                    NewCollectionBean bean = new NewCollectionBean();
                                    bean.setDefaultImage("http://" + apiBean.getCover());
                                    bean.setDirection("");
                                    bean.setStatus(apiBean.getStatus());
                                    bean.setSaleAvgPrice(apiBean.getUnitAvgPrice());
                                    bean.setEstateName(apiBean.getName());
                                    bean.setEstType("");
                                    bean.setFloorDisplay("");
                                    // The area range is shown as min-max with the square-metre
                                    // sign, so 80 and 120 give "80-120㎡"; getArea() must be
                                    // non-null here.
                                    bean.setGrade(apiBean.getArea().getMinArea() + "-" + apiBean.getArea().getMaxArea() + "㎡");
                                    bean.setId(apiBean.getPkid());
                                    // Location text is the city, a hyphen, then the province.
                                    bean.setGscopeName(apiBean.getCityName() + "-" + apiBean.getProvinceName());
                                    tmp.add(bean);
                                }
                                collectionList.addAll(tmp);
                                adapter.notifyDataSetChanged();
                                pageIndex++;
                                showEmptyState(false);
                            } else {
                                // A missing or empty data page shows the no-data layout without
                                // advancing pageIndex.
                                showEmptyState(true);
                            }
                            if (response.getContent() != null) {
                                int all = response.getContent().getTotalRow();
                                // totalRow is compared with the accumulated list size rather than
                                // this page's size, so it counts every page loaded so far.
                                if (all <= collectionList.size()) {
                                    isLastPage = true;
                                }
                            }
                        } else {
                            showEmptyState(true);
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any request error switches to the no-data layout, even when earlier
                            // pages are already in the list.
                            cancelLoadingDialog();
                            throwable.printStackTrace();
                            showEmptyState(true);
                        }
                    }

            ));
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("Source", type);
            paramsMap.put("UserId", UserSession.getInstance().getUserId());
            paramsMap.put("PageIndex", pageIndex + "");
            paramsMap.put("PageCount", "50");
            mCompositeSubscription.add(ApiService.getCollectionList(paramsMap).subscribe(
                    (BaseResult<NewCollectionBean> result) -> {
                        cancelLoadingDialog();
                        // An empty result before the last page counts as no data and returns
                        // before pageIndex or isLastPage change.
                        if ((result.Result == null || result.Result.size() == 0) && !isLastPage) {
                            showEmptyState(true);
                            return;
                        }
                        collectionList.addAll(result.Result);
                        adapter.notifyDataSetChanged();
                        pageIndex++;
                        showEmptyState(false);
                        // For example, a Total of 30 is covered by the first page (30 <= 30), so
                        // isLastPage stops any further request.
                        if (result.Total <= collectionList.size()) {
                            isLastPage = true;
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            cancelLoadingDialog();
                            throwable.printStackTrace();
                            showEmptyState(true);
                        }
                    }

            ));
        }

    }

    /**
     * The list and the no-data layout are always opposite, one VISIBLE and the other GONE, and
     * each change is also reported to VdsAgent.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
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
        // Unsubscribing stops delivery of any pending list or delete callbacks once the fragment
        // is destroyed.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
