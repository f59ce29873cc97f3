/*
 * Shows the user's browsing footprints for one category, given as the SHOW_TYPE argument. For
 * "xinfang" (in any letter case) it pages through new-house project footprints, 20 at a time, and
 * converts each project into a NewFootBean. Every other type pages through footprints filtered by
 * Source, 50 at a time, and appends the results as they come. Both paths append to the list that
 * FootprintAdapter shares and keep pageIndex and isLastPage up to date. A tap opens a detail
 * screen chosen by type. An RxBus event of type 116 redraws the list. onDestroy cancels the
 * requests and the bus subscription together.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHProjectFootBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.bean.NewFootBean;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.VillageDetail;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.listadapter.FootprintAdapter;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 二手房、租房、新房楼盘、写字楼、商铺等足迹，页面展示
 */

public class FootNewPostsFragment extends BaseFragment {

    /**
     * Argument key; its value becomes type, which picks the request path, the Source parameter and
     * the tap target.
     */
    public static final String SHOW_TYPE = "show_type";

    @BindView(R.id.data_list)
    SwipeMenuListView data_list;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;

    /**
     * Read from the arguments in init; never changed afterwards.
     */
    private String type;

    private List<NewFootBean> datas;
    private FootprintAdapter adapter;

    private int pageIndex = 1;
    private boolean isLastPage = false;

    private CompositeSubscription mCompositeSubscription;

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_foot;
    }

    /**
     * Callers should put a SHOW_TYPE string in the bundle, since init reads it from the arguments.
     */
    public static FootNewPostsFragment newInstance(Bundle arguments) {
        FootNewPostsFragment fragment = new FootNewPostsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        // Needs arguments to have been set, as newInstance does; getArguments() is null otherwise.
        type = getArguments().getString(SHOW_TYPE);
        datas = new ArrayList<>();
        // The adapter gets type and the same datas list, so changes in place show after
        // notifyDataSetChanged.
        adapter = new FootprintAdapter(getActivity(), type, datas, R.layout.item_post);
        data_list.setOnItemClickListener(this::onPostClick);
        data_list.setAdapter(adapter);

        loadPosts(true);

        // Listens for EventMessage on RxBus until onDestroy unsubscribes the composite; bus errors
        // are only printed.
        mCompositeSubscription.add(RxBus.getInstance().toObservable(EventMessage.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onEvent, FootNewPostsFragment::logError));
    }

    private void onPostClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.lambdaOnItemClick(parent, view, position, id);
        NewFootBean item = datas.get(position);
        // "xiaoqu" items open the estate page whatever their online state. The check below is not
        // an else, but none of its branches matches "xiaoqu".
        if("xiaoqu".equals(type)) {
            //进入楼盘页 ESTATE_CODE_KEY
            Intent intent = new Intent(getActivity(), VillageDetail.class);
            intent.putExtra("ESTATE_CODE_KEY", item.getObjectId());
            startActivity(intent);
        }
        // Offline items of other types do nothing on tap.
        if(item.isIsOnline()) {
            if("ershoufang".equals(type)) {
                Intent intent = new Intent(getActivity(), HouseDetail.class);
                // HOUSE_TYPE_KEY is 0 here and 1 for zufang below; both open the same HouseDetail
                // screen with HOUSE_ID_KEY.
                intent.putExtra("HOUSE_TYPE_KEY", 0);
                intent.putExtra("HOUSE_ID_KEY", item.getObjectId());
                startActivity(intent);
            } else if("xinfang".equals(type)) {
                Intent intent = new Intent(getActivity(), NewHouseDetailActivity.class);
                intent.putExtra("nh_id", item.getObjectId());
                startActivity(intent);
            } else if("zufang".equals(type)) {
                Intent intent = new Intent(getActivity(), HouseDetail.class);
                intent.putExtra("HOUSE_TYPE_KEY", 1);
                intent.putExtra("HOUSE_ID_KEY", item.getObjectId());
                startActivity(intent);
            } else if("xiezilou".equals(type)) {
                //跳转至web，写字楼详情（不传Ext中间ID），用传入的SL、RL来判断，SL转至出售详情页，RL转至出租详情页
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    // A postType ending in "S" picks the sale page and one ending in "R" picks the
                    // rent page; any other ending starts WebActivity without target_url.
                    if(item.getPostType().endsWith("S")) {
                        intent.putExtra("target_url", "http://m.sh.property.example/xiezilou/chushou/"+item.getObjectId()+".html");
                    } else if(item.getPostType().endsWith("R")) {
                        intent.putExtra("target_url", "http://m.sh.property.example/xiezilou/chuzu/"+item.getObjectId()+".html");
                    }
                    intent.putExtra("TITLE_HIDDEN_KEY", false);
                    startActivity(intent);
            } else if("shangpu".equals(type)) {
                //跳转至web，商铺详情（不传Ext中间ID），用传入的SL、RL来判断，SL转至出售详情页，RL转至出租详情页
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    // Same S/R choice as for xiezilou, but with the shangpu paths.
                    if(item.getPostType().endsWith("S")) {
                        intent.putExtra("target_url", "http://m.sh.property.example/shangpu/chushou/"+item.getObjectId()+".html");
                    } else if(item.getPostType().endsWith("R")) {
                        intent.putExtra("target_url", "http://m.sh.property.example/shangpu/chuzu/"+item.getObjectId()+".html");
                    }
                    intent.putExtra("TITLE_HIDDEN_KEY", false);
                    startActivity(intent);
            } else if("commercial".equals(type)) {
                //跳转至web，项目详情
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    // commercial items open one project page built from objectId, with no
                    // sale/rent split.
                    intent.putExtra("target_url", "http://m.sh.property.example/xiangmu/"+String.valueOf(item.getObjectId())+".html");
                    intent.putExtra("TITLE_HIDDEN_KEY", false);
                    startActivity(intent);
            }
        }
    }

    private void onEvent(EventMessage eventMessage) {
        // Only type 116 is handled; it redraws the current rows and does not reload.
        switch (eventMessage.type) {
            case 116: {
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void loadPosts(boolean isRefresh) {
        // The loading dialog is shown before the refresh reset and the last-page check.
        showLoadingDialog();

        if(isRefresh) {
            pageIndex = 1;
            isLastPage = false;
            datas.clear();
        }
        // A non-refresh call after the last page sends no request.
        if(isLastPage) return;
        // Matched case-insensitively here, while the tap handler compares type exactly.
        if("xinfang".equalsIgnoreCase(type)) {
            Map<String,String> map = new HashMap<>();
            map.put("pageIndex",pageIndex+"");
            // This path uses lowercase keys and 20 rows per page; the other path uses capitalised
            // keys and 50.
            map.put("pageSize", 20+"");
            map.put("userId", UserSession.getInstance().getUserId());
            mCompositeSubscription.add(ApiService.getNewHouseFootprints(map)
                    .subscribe(response -> this.onProjectsLoaded(response),
                            throwable -> FootNewPostsFragment.this.onProjectsError(throwable)));
        } else {
            Map<String,String> map = new HashMap<>();
            map.put("Source",type);
            map.put("UserId", UserSession.getInstance().getUserId());
            map.put("PageIndex",pageIndex+"");
            map.put("PageCount", 50+"");

            // Source carries the raw type string, so the server filters footprints by category.
            mCompositeSubscription.add(ApiService.getProjectFootprints(map)
                    .subscribe(
                            response -> FootNewPostsFragment.this.onPostsLoaded(response),
                            throwable -> FootNewPostsFragment.this.onPostsError(throwable)));
        }
    }

    //新房项目足迹，转换为 NewFootBean 列表
    private void onProjectsLoaded(NHObjectResponse response){
        cancelLoadingDialog();
        // Converts only when the call succeeded and both the content and its data list are
        // non-null; content is cast to NHProjectFootBean.
        if(response.isSuccess() && response.getContent()!=null && ((NHProjectFootBean)response.getContent()).getData()!=null){
            List<NewFootBean> footBeans = new ArrayList<>();
            for (NHProjectFootBean.DataBean item :
                    ((NHProjectFootBean)response.getContent()).getData()) {
                NewFootBean bean = new NewFootBean();
                bean.setSelect(false);
                bean.setDefaultImage("https://"+item.getCover());
                bean.setDirection("");
                bean.setEstateName(item.getName());

                StringBuilder sb = new StringBuilder();
                if(item.getProductType()!=null){
                    for (String productType : item.getProductType()) {
                        // Product types are joined with a trailing space, e.g. ["A","B"] gives "A
                        // B ".
                        sb.append(productType+" ");
                    }
                }
                bean.setEstType(sb.toString());
                bean.setFloorDisplay("");
                if(item.getArea()!=null) {
                    // Area range text, e.g. min 80 and max 120 gives "80-120㎡"; grade is left
                    // unset when area is null.
                    bean.setGrade(item.getArea().getMinArea() + "-" + item.getArea().getMaxArea() + "㎡");
                }
                bean.setGscopeName(item.getCityName());
                bean.setId(item.getPkid());
                // Every converted project is marked online, so a tap reaches the xinfang branch of
                // onPostClick.
                bean.setIsOnline(true);
                bean.setIsVideo(false);
                // pkid as a string; onPostClick sends it as nh_id.
                bean.setObjectId(""+item.getPkid());
                bean.setSaleAvgPrice(item.getUnitAvgPrice());
                bean.setRegionName(item.getCityName());
                bean.setStatus(item.getStatus());
                bean.setVisitorDate(item.getFootprintFullTime());
                footBeans.add(bean);
            }
            datas.addAll(footBeans);
            adapter.notifyDataSetChanged();
            pageIndex += 1;
            updateEmptyView(false);
            // Compares TotalRow with all rows loaded so far, not only this page.
            if(((NHProjectFootBean)response.getContent()).getTotalRow() <= datas.size()) {
                isLastPage = true;
            }
        }else{
            // Any failed or empty response shows the empty layout in place of the list, even if
            // earlier pages were loaded.
            cancelLoadingDialog();
            updateEmptyView(true);
        }
    }

    private void onProjectsError(Throwable throwable) {
        cancelLoadingDialog();
        updateEmptyView(true);
        throwable.printStackTrace();
    }

    private void onPostsLoaded(ApiResponse response) {
        cancelLoadingDialog();
        // Only a null result counts as empty; an empty non-null list still advances pageIndex and
        // shows the list.
        if(response.getResult() != null) {
            // Unchecked cast; the result is taken to hold NewFootBean items.
            datas.addAll((Collection<? extends NewFootBean>) response.getResult());
            adapter.notifyDataSetChanged();
            pageIndex += 1;
            updateEmptyView(false);
            // Compares the server total with all rows loaded so far; once it is reached, later
            // non-refresh loads stop early.
            if(response.getTotal() <= datas.size()) {
                isLastPage = true;
            }
        } else {
            cancelLoadingDialog();
            updateEmptyView(true);
        }

    }

    /**
     * Unlike onProjectsError, this handler does not print the error.
     */
    private void onPostsError(Throwable throwable) {
        cancelLoadingDialog();
        updateEmptyView(true);
    }

    /**
     * Switches between the empty layout and the list. Each VdsAgent call reports one visibility
     * change to the analytics agent.
     */
    private void updateEmptyView(boolean toShow) {
        if (toShow) {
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
        // Ends pending requests and the RxBus subscription, so no callback touches the views after
        // destroy.
        if(mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
