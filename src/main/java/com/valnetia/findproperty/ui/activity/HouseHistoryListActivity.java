/*
 * Shows the user's past recommended house lists and, when that history is null or fails to load,
 * switches to a ranked list of estates the user can follow or unfollow. init sets up both
 * MRecyclerViews: the downRefresh handler of list fetches history, and the handler of
 * report_house_list chains a rank request and an estate-detail request by the ranked codes,
 * alongside a request for the user's saved estates. A follow toggle stores the tapped view,
 * collectId and estateCode in fields, logs in first if needed, and then syncCollect sends a delete
 * or create request and resets those fields. Every request subscription goes into one
 * CompositeSubscription that onDestroy unsubscribes.
 */
package com.valnetia.findproperty.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.UserHouseHistoryBean;
import com.valnetia.findproperty.api.bean.VillageRankListBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.entity.misc.CollectionEvent;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.entity.result.RcTokenResult;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.adapter.EstateAdapter;
import com.valnetia.findproperty.ui.fragment.HouseListFragment;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.TokenHelper;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.ymlogin.YmLoginUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.imkit.RongContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class HouseHistoryListActivity extends BaseActivity {

    @BindView(R.id.list)
    protected MRecyclerView list;
    @BindView(R.id.report_house_list)
    protected MRecyclerView report_house_list;
    @BindView(R.id.nodata_layout)
    protected LinearLayout nodata_layout;

    /**
     * Collects every request subscription made in this activity so onDestroy can cancel them
     * together.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Drives report_house_list from estateList and also holds the user's saved estates, which it
     * uses to mark followed rows.
     */
    private EstateAdapter estateAdapter;
    //小区
    private List<EstateBo> estateList;
    private EstateBo estate;
    /**
     * These fields are set by toggleCollect and read by syncCollect, possibly after an
     * asynchronous login, so they always describe the last tapped row. A collectId of 0 or more
     * means the estate is already followed and will be deleted; otherwise estateCode is followed.
     */
    private View clickedView;
    private long collectId;
    private String estateCode;

    @OnClick(R.id.guanzhu)
    public void onVillageListOpen(){
        startActivity(new Intent(this, EstateList.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.house_history_menu, menu);
        return true;
    }

    /**
     * 关注列表按钮
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any selected menu item opens CollectionActivity on tab 0; the item itself is not
        // checked.
        Intent intent = new Intent(HouseHistoryListActivity.this, CollectionActivity.class);
        intent.putExtra("tab", 0);
        startActivity(intent);
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_history_house_list;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is used; every request here goes straight through ApiService.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mCompositeSubscription = new CompositeSubscription();
        list.setDefaultText("暂无房源推荐");
        report_house_list.setDefaultText("暂无房源推荐");
        list.setDefaultLogo(R.drawable.ic_no_house);
        report_house_list.setDefaultLogo(R.drawable.ic_no_house);
        report_house_list.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void onScroll() {
            }

            @Override
            public void upRefresh() {
            }

            @Override
            public void downRefresh() {
                // Asks for the top 20 ranked estates of the previous month.
                Map<String, String> map = new HashMap<>();
                map.put("TopCount", "20");
                // Calendar.MONTH is zero-based, so its raw value is already last month's one-based
                // number. In March, MONTH is 2, which gives DataMonth 2 and the current year. In
                // January, MONTH is 0, which maps to DataMonth 12 and the year before.
                map.put("DataYear", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)
                        - (Calendar.getInstance().get(Calendar.MONTH) == 0 ? 1 : 0)));
                int month = Calendar.getInstance().get(Calendar.MONTH);
                month = month == 0 ? 12 : month;
                map.put("DataMonth", month + "");
                mCompositeSubscription.add(ApiService.getVillageRankList(map)
                        .subscribe(this::handleVillageRanks, this::onVillageRanksError));

                // This request runs in parallel with the rank request and fetches up to 5000 saved
                // estates from index 1. Its result goes to the adapter so rows show their followed
                // state.
                Map<String, String> map1 = new HashMap<>();
                map1.put("Source", "xiaoqu");
                map1.put("UserId", UserSession.getInstance().getUserId());
                map1.put("FirstIndex", "1");
                map1.put("Count", "5000");
                mCompositeSubscription.add(ApiService.getUserEstateList(map1)
                        .subscribe(this::showEstates, this::logError));
            }

            // An empty or null rank result shows the no-data layout and ends the refresh without a
            // detail request. Otherwise the ranked codes are joined and sent as one estate-list
            // query.
            private void handleVillageRanks(ApiResponse<List<VillageRankListBean>> response) {
                if (response.getResult() != null && response.getResult().size() > 0) {
                    HouseRequestBean houseRequestBean = new HouseRequestBean();
                    houseRequestBean.setImageWidth(400);
                    houseRequestBean.setImageHeight(300);
                    houseRequestBean.setPageIndex(1);
                    houseRequestBean.setPageCount(20);
                    String ranks = "";
                    for (VillageRankListBean bean : response.getResult()) {
                        ranks += bean.getEstateCode() + ",";
                    }
                    // Drops the trailing comma: codes A and B build "A,B," and become "A,B".
                    ranks = !TextUtils.isEmpty(ranks) ? ranks.substring(0, ranks.length() - 1) : "";
                    houseRequestBean.setEstateCodeList(ranks);
                    // Asks for the first page of 20 estates with 400 by 300 images, in the order
                    // the server returns them.
                    mCompositeSubscription.add(ApiService.getEstateList(houseRequestBean)
                            .subscribe(this::handleVillageDetails, this::onVillageDetailsError));
                } else {
                    nodata_layout.setVisibility(View.VISIBLE);
                    report_house_list.stopRefresh(false);
                }
            }

            private void handleVillageDetails(ApiResponse<List<EstateBo>> response) {
                // Index 0 gets a blank EstateBo that stands for the header row drawn by the
                // delegate below, so real estates start at index 1.
                estateList.clear();
                estateList.add(new EstateBo());
                estateList.addAll(response.getResult());
                report_house_list.stopRefresh(false);
            }

            private void onVillageDetailsError(Throwable e) {
                e.printStackTrace();
                nodata_layout.setVisibility(View.VISIBLE);
                report_house_list.stopRefresh(false);
            }

            private void onVillageRanksError(Throwable e) {
                e.printStackTrace();
                nodata_layout.setVisibility(View.VISIBLE);
                report_house_list.stopRefresh(false);
            }

            private void showEstates(BaseResult result) {
                // Hands the saved estates to the adapter, which matches them against rows to show
                // follow state.
                estateAdapter.setCollections(result.Result);
            }

            private void logError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onItemClick(int position) {
                // Position 0 is the header placeholder and has no estate code, so it is skipped.
                if (position > 0) {
                    Intent intent = new Intent(HouseHistoryListActivity.this, VillageDetail.class);
                    intent.putExtra("ESTATE_CODE_KEY", estateList.get(position).getEstateCode());
                    startActivity(intent);
                }
            }

            @Override
            public void loadDataAgain() {
            }
        });

        estateList = new ArrayList<>();
        estateAdapter = new EstateAdapter(HouseHistoryListActivity.this, R.layout.item_estate_small, estateList, false,true);
        // the first row is a header
        estateAdapter.addItemViewDelegate(new ItemViewDelegate<EstateBo>() {
            @Override
            public void convert(ViewHolder holder, EstateBo item, int position) {
                Logger.i("");
            }

            @Override
            public boolean isForViewType(EstateBo item, int position) {
                return position == 0;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.post_list_head_item;
            }
        });
        // Follow-toggle taps from any row arrive here with the tapped view, that row's current
        // collect id and its estate.
        estateAdapter.setCollectionListener(this::toggleCollect);
        report_house_list.setAdapter(estateAdapter);

        // The history adapter starts empty; updateHistory refills its data list in place rather
        // than replacing the adapter.
        HouseHistoryAdapter historyAdapter = new HouseHistoryAdapter(this,
                R.layout.item_history_house, new ArrayList<UserHouseHistoryBean>());
        list.setAdapter(historyAdapter, "已显示全部推荐房源单");
        list.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void onScroll() {
            }

            @Override
            public void upRefresh() {
            }

            @Override
            public void downRefresh() {
                mCompositeSubscription.add(ApiService.getHouseHistory().subscribe(historyList -> updateHistory(historyAdapter, historyList),
                        this::onHistoryError));
            }

            private void updateHistory(HouseHistoryAdapter historyAdapter, List<UserHouseHistoryBean> historyList) {
                // A non-null list, even an empty one, replaces the shown history. Null counts as
                // no history and falls back to the ranked estate list, hiding list and starting
                // the refresh of report_house_list.
                if (historyList != null) {
                    historyAdapter.getDatas().clear();
                    historyAdapter.getDatas().addAll(historyList);
                } else {
                    list.setVisibility(View.GONE);
                    report_house_list.setVisibility(View.VISIBLE);
                    report_house_list.startRefresh();
                }
                list.stopRefresh(false);
            }

            // A failed history load takes the same fallback as a null result, after stopping the
            // refresh spinner on list.
            private void onHistoryError(Throwable e) {
                e.printStackTrace();
                list.stopRefresh(false);
                list.setVisibility(View.GONE);
                report_house_list.setVisibility(View.VISIBLE);
                report_house_list.startRefresh();
            }

            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void loadDataAgain() {
            }
        });

        // Starts the first history load; the estate list is only loaded if this falls back.
        list.startRefresh();
    }

    /**
     * The tapped row is saved in fields because syncCollect may run later from a login callback. A
     * loading dialog is shown first. Logged-in users go straight to syncCollect; otherwise login2
     * runs and each of its outcomes either continues to syncCollect or cancels the dialog.
     */
    private void toggleCollect(View clickedView, long collectId, EstateBo estate) {
        this.clickedView = clickedView;
        this.collectId = collectId;
        this.estateCode = estate.getEstateCode();
        this.estate = estate;
        showLoadingDialog();
        if (UserSession.getInstance().isLoggedIn()) {
            syncCollect();
        } else {
            YmLoginUtil.login2(this, new YmLoginUtil.LoginListener() {
                @Override
                public void onSuccess(String token) {
                    // After login, the token is refreshed, and only on success is the toggle
                    // carried out with the fields saved above.
                    TokenHelper.refreshToken(mCompositeSubscription, HouseHistoryListActivity.this, token, new TokenHelper.TokenCallback() {
                        @Override
                        public void onFailed() {
                            toast("登录失败");
                            cancelLoadingDialog();
                        }

                        @Override
                        public void onSuccess(RcTokenResult result) {
                            syncCollect();
                        }
                    });
                }

                @Override
                public void onOtherLogin() {
                    // Both this case and onFailed open the login screen and drop the dialog; the
                    // toggle is not retried on return here.
                    CommonUtils.startLoginActivity(HouseHistoryListActivity.this, null,
                            1026, true);
                    cancelLoadingDialog();
                }

                @Override
                public void onCancel() {
                    cancelLoadingDialog();
                }

                @Override
                public void onFailed(String cause) {
                    CommonUtils.startLoginActivity(HouseHistoryListActivity.this, null,
                            1026, true);
                    cancelLoadingDialog();
                }
            }, false);
        }
    }

    private void syncCollect() {
        // A non-negative collectId means the estate is followed, so the collection is deleted;
        // otherwise a non-empty estateCode is followed. Each success resets collectId to -1 and
        // estateCode to null.
        if (collectId >= 0) {
            mCompositeSubscription.add(ApiService.deleteCollection(collectId).subscribe(new ApiTransformers.LoginExpiryAction<Integer>() {
                @Override
                public void handleResult(Integer integer) {
                    cancelLoadingDialog();
                    estateAdapter.removeCollection(collectId);
                    clickedView.setSelected(false);
                    // Sends event kind 0 with the removed id to HouseListFragment listeners so
                    // other screens can update.
                    RxBus.getInstance().post(new CollectionEvent(0,
                            new CollectionBean(collectId, ""), HouseListFragment.class.getName()));
                    collectId = -1;
                    estateCode = null;
                }
            }, HouseHistoryListActivity.this::onUncollectError));
        } else if (!TextUtils.isEmpty(estateCode)) {
            Map<String, String> map = new HashMap<>();
            map.put("CollectValue", estateCode);
            map.put("UserId", UserSession.getInstance().getUserId());
            map.put("CityCode", "021");
            map.put("Source", "xiaoqu");
            map.put("AppName", "APP_ANDROID_APUSH");
            map.put("CollectUrl", "");
            // CityCode, Source and AppName are fixed values; only CollectValue and UserId vary per
            // call.
            mCompositeSubscription.add(ApiService.createCollection(map).subscribe(new ApiTransformers.LoginExpiryAction<Long>() {
                @Override
                public void handleResult(Long id) {
                    cancelLoadingDialog();
                    // The event and the new bean both need estateCode, so they are built before it
                    // is cleared below.
                    RxBus.getInstance().post(new CollectionEvent(1,
                            new CollectionBean(id, estateCode), HouseListFragment.class.getName()));
                    CollectionBean bean = new CollectionBean();
                    bean.setCollectID(id);
                    bean.setCollectValue(estateCode);
                    estateAdapter.addCollection(bean);
                    clickedView.setSelected(true);
                    collectId = -1;
                    estateCode = null;
                }
            }, HouseHistoryListActivity.this::onCollectError));
        }
    }

    /**
     * On failure, the dialog is closed and the error logged; the view's selected state and the
     * saved fields stay as they were.
     */
    private void onUncollectError(Throwable e) {
        cancelLoadingDialog();
        e.printStackTrace();
    }

    private void onCollectError(Throwable e) {
        cancelLoadingDialog();
        e.printStackTrace();
    }

    @Override
    protected void initToolbar() {
        toolbar.setTitle("房源推荐");
        // The toolbar's navigation icon closes the activity.
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing cancels every pending request, so no callback touches views after the
        // activity is gone. It is skipped when nothing was ever added.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Each row shows one history entry: the list date, a house summary, a tag, an image and a
     * short description of the list's types.
     */
    private static class HouseHistoryAdapter extends CommonAdapter<UserHouseHistoryBean> {
        public HouseHistoryAdapter(Context context, int layoutId, List<UserHouseHistoryBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, UserHouseHistoryBean bean, int position) {
            bindItem(holder, bean, position);
        }

        protected void bindItem(ViewHolder holder, UserHouseHistoryBean bean, int position) {
            // A non-empty systemDate must have at least three dash-separated parts; parts x, y and
            // z give the title "x年y月z日推荐房源单".
            String systemDate = bean.getSystemDate();
            if (!TextUtils.isEmpty(systemDate)) {
                String[] split = systemDate.split("-");
                holder.setText(R.id.title, split[0] + "年" + split[1] + "月" + split[2] + "日推荐房源单");
            }
            holder.setText(R.id.item_title, bean.getTitle());
            holder.setText(R.id.item_content, bean.getRoomCnt() + "室" + bean.getHallCnt() + "厅 | " +
                    CommonUtils.formatArea(bean.getGArea()) + "㎡ | " + bean.getDirection());
            // A post type of "S", in any case, shows the sale price in 万; any other type shows the
            // monthly rent.
            boolean isSale = "S".equalsIgnoreCase(bean.getPostType());
            holder.setText(R.id.item_price, (isSale ? bean.getSellPrice() + "万" : bean.getRentalPrice() + "元/月"));
            TextView tag = holder.getView(R.id.tag);
            // The tag comes from the first entry alone; an empty list shows no tag, as a null one.
            // Values other than Hot or DownPrice show as new.
            if (bean.getHouseType() != null && !bean.getHouseType().isEmpty()) {
                if ("Hot"
                        .equalsIgnoreCase(bean.getHouseType().get(0))) {
                    holder.setText(R.id.tag, "热门");
                    tag.setBackgroundResource(R.drawable.ic_vl_tag_bg);
                } else if ("DownPrice"
                        .equalsIgnoreCase(bean.getHouseType().get(0))) {
                    holder.setText(R.id.tag, "降价");
                    tag.setBackgroundResource(R.drawable.ic_vl_tag_yellow_bg);
                } else {
                    holder.setText(R.id.tag, "上新");
                    tag.setBackgroundResource(R.drawable.ic_vl_tag_blue_bg);
                }
            } else {
                holder.setText(R.id.tag, "");
                // Clears the background too, so a recycled row does not keep the previous tag
                // colour.
                tag.setBackgroundResource(0);
            }
            ImageView imageView = holder.getView(R.id.item_img);
            // Casting mContext requires the adapter to be built with an Activity, as this activity
            // does.
            GlideHelper.load(new GlideHelper.Builder(GlideHelper.with((Activity) mContext), bean.getLogopic())
                    .placeholder(R.drawable.ic_default_est_estate)
                    .error(R.drawable.ic_default_est_estate)
                    .target(imageView));
            holder.getView(R.id.parent).setOnClickListener(view -> onHouseClick(bean, view));
            // Builds "近7天" plus one label per type. For example, ["Hot", "X"] gives "近7天热门、新上、",
            // the trailing 、 is cut, and "的房源" is appended. With a null or empty list, the last 、
            // index is -1, so nothing is cut and the text is "近7天的房源".
            String desc = "近7天";
            if (bean.getHouseType() != null) {
                for (String k : bean.getHouseType()) {
                    if ("Hot".equalsIgnoreCase(k)) {
                        desc += "热门、";
                    } else if ("DownPrice".equalsIgnoreCase(k)) {
                        desc += "降价、";
                    } else {
                        desc += "新上、";
                    }
                }
            }
            if (desc.lastIndexOf("、") == desc.length() - 1) {
                desc = desc.substring(0, desc.length() - 1);
            }
            desc += "的房源";
            holder.setText(R.id.msg, desc);
            holder.getView(R.id.more).setOnClickListener(view -> onMoreClick(bean, view));
        }

        private void onHouseClick(UserHouseHistoryBean bean, View view) {
            Intent intent = new Intent(mContext, HouseDetail.class);
            // HouseDetail gets 0 for a sale post and 1 for anything else, along with the house
            // number.
            intent.putExtra("HOUSE_TYPE_KEY", "S".equalsIgnoreCase(bean.getPostType()) ? 0 : 1);
            intent.putExtra("HOUSE_ADSNO_KEY", bean.getHouseNo());
            mContext.startActivity(intent);
        }

        private void onMoreClick(UserHouseHistoryBean bean, View view) {
            // The intent is built against the context from RongContext.getInstance() but started
            // from mContext, carrying the entry's systemDate.
            Intent intent = new Intent(RongContext.getInstance(), PushPostActivity.class);
            intent.putExtra("system_data", bean.getSystemDate());
            mContext.startActivity(intent);
        }
    }
}
