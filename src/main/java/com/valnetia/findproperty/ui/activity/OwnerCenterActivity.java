/*
 * Shows the owner's entrusted listings in two swipeable pages, current ones and cancelled history,
 * each a paged pull-to-refresh list. init builds both page views into pages, makes the tab bar and
 * ViewPager follow each other, and asks the UserProfilePresenter for page 1 of each list. The
 * presenter answers through showOwnerPosts and showMoreOwnerPosts, which replace entrustPosts or
 * historyPosts on a pull refresh or append to them otherwise, and work out whether more pages
 * remain. Bus events of type 113, a successful estate query and an upload result feed back into
 * the same reloads or into a single row update.
 */
package com.valnetia.findproperty.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.OwnerPostContract;
import com.valnetia.findproperty.presenter2.UserProfilePresenter;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscription;

/**
 * 委托中心
 */

public class OwnerCenterActivity extends BaseActivity implements OwnerPostContract.View2{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.publish_source)
    TextView publish_source;
    @BindView(R.id.tab_bar)
    CommonTabLayout tab_bar;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.base_layout)
    RelativeLayout base_layout;

    /**
     * Index of the shown page. The tab listener and the page listener both update it, so it stays
     * in step with either way of switching.
     */
    private int currentTab;
    /**
     * 1-based page numbers for the two lists. Every pull refresh resets them to 1 and every
     * load-more adds 1.
     */
    private int entrustPage;
    private int historyPage;
    /**
     * When true, an empty pull-refresh result for the current list shows a wait-and-retry dialog
     * instead of the empty-state layout. It starts from UserSession and is switched on after a
     * successful estate query.
     */
    private boolean showPublishPrompt;
    /**
     * Backing lists handed to the two adapters. They are changed in place so the adapters always
     * see the same objects.
     */
    private List<OwnerPostBo> entrustPosts;
    private List<OwnerPostBo> historyPosts;
    /**
     * Built on first need and shown again on later calls.
     */
    private Dialog dialog;
    private Subscription busSubscription;
    /**
     * Kept in a field so an upload result can update one row without looking the list up again.
     */
    private MRecyclerView entrustList;
    /**
     * Lets the identity-change check run at most once per activity instance, on the first
     * non-empty batch.
     */
    private boolean firstIdentityCheck = true;

    /**
     * Used as both the request code and the expected result code for QueryEstateActivity.
     */
    public static int REQUEST_QUERY_ESTATE = 120;

    /**
     * Row whose image upload was launched; -1 means no upload is pending.
     */
    private int pendingPosition = -1;

    @Override
    protected Presenter createPresenter() {
        // mPresenter is cast to UserProfilePresenter throughout, so anything returned here must be
        // that type.
        return createEntrustPresenter();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // When the activity is brought back with a new intent, restarts loading of the list held
        // in pages index 1.
        if (pages !=null && pages.size() > 0 && pages.get(0) != null){
            MRecyclerView list = (MRecyclerView)pages.get(1).findViewById(R.id.list);
            list.startRefresh();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_owner_center;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read once here; onActivityResult can later switch it on.
        showPublishPrompt = UserSession.getInstance().isConfigLoaded();

        // Posted so it runs on a later main-thread turn, after the view hierarchy has been set up.
        base_layout.post(() -> applyStatusBarMargin());

        showToolbar(false);
        entrustPage = 1;
        historyPage = 1;
        entrustPosts = new ArrayList<>();
        historyPosts = new ArrayList<>();
        back.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            onBackPressed();
        });
        //绑定TabLayout
        tab_bar.setTabData(new ArrayList(){
            {
                add(new TabEntity("我的委托", R.drawable.benefit_sel, R.drawable.benefit));
                add(new TabEntity("历史取消", R.drawable.pan_sel, R.drawable.pan));
            }
        });
        // Both start at currentTab, which is 0 on a fresh instance.
        tab_bar.setCurrentTab(currentTab);
        view_pager.setCurrentItem(currentTab);

        //绑定ViewPager
        View entrust = getLayoutInflater().inflate(R.layout.sub_owner_creater, null);
        entrustList = (MRecyclerView)entrust.findViewById(R.id.list);
        entrustList.setDefaultText("当前暂无委托");
        entrustList.setDefaultLogo(R.drawable.ic_no_house);
        // Binds one current listing: title, a status label chosen by latest progress, an upload
        // button, the location and the price.
        entrustList.setAdapter(new CommonAdapter<OwnerPostBo>(this, R.layout.item_owner_post, entrustPosts) {

            @Override
            protected void convert(ViewHolder holder, OwnerPostBo entrustPost, int position) {
                TextView title = holder.getView(R.id.title);
                title.setText(entrustPost.getEstateName());
                TextView status = holder.getView(R.id.status);
                final TextView upload_img = holder.getView(R.id.upload_img);
                // Progress codes 1 to 6 each set a label, and the upload button shows only for
                // code 2 with getHasAuthentication 0. Any other code leaves the label and button
                // as the recycled row had them.
                switch(entrustPost.getEntrustBaseData().getLatestProgress()){
                    case 1:
                        status.setText("审核中");
                        upload_img.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(upload_img, View.GONE);
                        break;
                    case 2:
                        status.setText("委托成功");
                        if (entrustPost.getEntrustBaseData().getHasAuthentication() == 0) {
                            upload_img.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(upload_img, View.VISIBLE);
                        } else {
                            upload_img.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(upload_img, View.GONE);
                        }
                        break;
                    case 3:
                        status.setText("已签约");
                        upload_img.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(upload_img, View.GONE);
                        break;
                    case 4:
                        status.setText("已成交");
                        upload_img.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(upload_img, View.GONE);
                        break;
                    case 5:
                        status.setText("取消处理中");
                        upload_img.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(upload_img, View.GONE);
                        break;
                    case 6:
                        status.setText("已取消");
                        upload_img.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(upload_img, View.GONE);
                        break;
                }
                // A fresh listener is set on every bind, so position is this row's index when the
                // upload screen returns to onActivityResult.
                upload_img.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent(OwnerCenterActivity.this, FabuImageUploadActivity.class);
                        intent.putExtra("entrust_post", entrustPost);
                        pendingPosition = position;
                        startActivityForResult(intent, 100);
                    }
                });
                TextView locationTV = holder.getView(R.id.location);
                // Example: building "A" and door "12" give "A 12室 ", and with both empty the text
                // is "- - ".
                String location = "";
                //楼宇名
                if (!TextUtils.isEmpty(entrustPost.getEntrustBaseData().getBuildingName())) {
                    location += entrustPost.getEntrustBaseData().getBuildingName() + " ";
                } else {
                    location += "- ";
                }
                //门牌号
                if (!TextUtils.isEmpty(entrustPost.getEntrustBaseData().getDoorNo())) {
                    location += entrustPost.getEntrustBaseData().getDoorNo() + "室 ";
                } else {
                    location += "- ";
                }
                locationTV.setText(location);
                TextView priceTV = holder.getView(R.id.price);
                // Post type "R" gets a per-month suffix; any other type, including null, gets the
                // 万 suffix.
                if ("R".equals(entrustPost.getEntrustBaseData().getPostType())) {
                    priceTV.setText(entrustPost.getEntrustBaseData().getPriceValue() + "元/月");
                } else {
                    priceTV.setText(entrustPost.getEntrustBaseData().getPriceValue() + "万");
                }
            }
        }, "已显示全部委托");
        entrustList.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void onScroll() {

            }

            @Override
            public void loadDataAgain() {

            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(OwnerCenterActivity.this, EntrustDetailActivity.class);
                intent.putExtra("entrust_post", (Serializable) entrustPosts.get(position));
                // SINGLE_TOP reuses the detail screen if it is already on top instead of stacking
                // a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void downRefresh() {
                // A pull refresh restarts at page 1, and the first flag true makes showOwnerPosts
                // replace the list instead of appending.
                entrustPage = 1;
                ((UserProfilePresenter) mPresenter).loadOwnerPosts(true, true, entrustPage);
            }

            @Override
            public void upRefresh() {
                // Load-more requests the next page, and its rows are appended to entrustPosts.
                entrustPage += 1;
                ((UserProfilePresenter) mPresenter).loadOwnerPosts(false, true, entrustPage);
            }
        });
        // This view must sit at pages index 0, because showOwnerPosts finds its children by that
        // index.
        pages.add(entrust);

        View history = getLayoutInflater().inflate(R.layout.sub_owner_creater, null);
        MRecyclerView historyList = (MRecyclerView)history.findViewById(R.id.list);
        historyList.setDefaultText("当前暂无委托");
        historyList.setDefaultLogo(R.drawable.ic_no_house);
        // Uses the same row layout as the current list, but without the upload button or its
        // handler.
        historyList.setAdapter(new CommonAdapter<OwnerPostBo>(this, R.layout.item_owner_post, historyPosts) {
            @Override
            protected void convert(ViewHolder holder, OwnerPostBo entrustPost, int position) {
                TextView title = holder.getView(R.id.title);
                title.setText(entrustPost.getEstateName());
                TextView status = holder.getView(R.id.status);
                switch(entrustPost.getEntrustBaseData().getLatestProgress()){
                    case 1:
                        status.setText("审核中");
                        break;
                    case 2:
                        status.setText("委托成功");
                        break;
                    case 3:
                        status.setText("已签约");
                        break;
                    case 4:
                        status.setText("已成交");
                        break;
                    case 5:
                        status.setText("取消处理中");
                        break;
                    case 6:
                        status.setText("已取消");
                        break;
                }
                TextView locationTV = holder.getView(R.id.location);
                String location = "";
                //楼宇名
                if (!TextUtils.isEmpty(entrustPost.getEntrustBaseData().getBuildingName())) {
                    location += entrustPost.getEntrustBaseData().getBuildingName() + " ";
                } else {
                    location += "- ";
                }
                //门牌号
                if (!TextUtils.isEmpty(entrustPost.getEntrustBaseData().getDoorNo())) {
                    location += entrustPost.getEntrustBaseData().getDoorNo() + "室 ";
                } else {
                    location += "- ";
                }
                locationTV.setText(location);
                TextView priceTV = holder.getView(R.id.price);
                if ("R".equals(entrustPost.getEntrustBaseData().getPostType())) {
                    priceTV.setText(entrustPost.getEntrustBaseData().getPriceValue() + "元/月");
                } else {
                    priceTV.setText(entrustPost.getEntrustBaseData().getPriceValue() + "万");
                }
            }
        }, "已显示全部委托");
        historyList.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void onScroll() {

            }

            @Override
            public void loadDataAgain() {

            }

            @Override
            public void onItemClick(int position) {
                // Rows whose process status is 5, -1 or 0 do not open the detail screen.
                if (historyPosts.get(position).getProcessStatus() != 5 && historyPosts.get(position).getProcessStatus() != -1 && historyPosts.get(position).getProcessStatus() != 0) {
                    Intent intent = new Intent(OwnerCenterActivity.this, EntrustDetailActivity.class);
                    intent.putExtra("entrust_post", (Serializable) historyPosts.get(position));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void downRefresh() {
                // A pull refresh on the history restarts at page 1 and replaces historyPosts.
                historyPage = 1;
                ((UserProfilePresenter) mPresenter).loadMoreOwnerPosts(true, true, historyPage);
            }

            @Override
            public void upRefresh() {
                historyPage += 1;
                ((UserProfilePresenter) mPresenter).loadMoreOwnerPosts(false, true, historyPage);
            }
        });
        // Both pages must be in pages before the two initial loads that follow, because their
        // results look the views up by index.
        pages.add(history);
        //刷新委托列表
        ((UserProfilePresenter) mPresenter).loadOwnerPosts(true, true, entrustPage);
        ((UserProfilePresenter) mPresenter).loadMoreOwnerPosts(true, true, historyPage);
        // Tab taps move the pager and swipes move the tab bar, so either path also updates
        // currentTab.
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                view_pager.setCurrentItem(position);
                currentTab = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                tab_bar.setCurrentTab(position);
                currentTab = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Serves the prebuilt views from pages. instantiateItem adds the same view object it
        // returns, which is what isViewFromObject compares by identity.
        view_pager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                pages.get(position).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(pages.get(position),0);
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Every EventMessage on the bus is delivered on the schedulers chosen by applySchedulers
        // and then filtered in onRefreshEvent.
        busSubscription = RxBus.getInstance().toObservable(EventMessage.class).compose(RxSchedulers.applySchedulers()).subscribe(message -> onRefreshEvent(message));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops bus events from reaching this activity after it is destroyed.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * Page views in tab order, filled in init. The pager, both presenter callbacks, onNewIntent
     * and onActivityResult all index into it.
     */
    List<View> pages = new ArrayList<>();
    private void applyStatusBarMargin() {
        // The cast requires base_layout's parent to be a LinearLayout. The top margin equals the
        // status bar height, so the content sits below it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) base_layout.getLayoutParams();
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        base_layout.setLayoutParams(params);
    }

    private void onRefreshEvent(EventMessage message) {
        // Only type 113 reloads. Both lists restart at page 1, with the second flag false, unlike
        // the true used by the other loads here.
        if (message.type == 113) {
            entrustPage = 1;
            historyPage = 1;
            ((UserProfilePresenter) mPresenter).loadOwnerPosts(true, false, entrustPage);
            ((UserProfilePresenter) mPresenter).loadMoreOwnerPosts(true, false, historyPage);
        }
    }

    /**
     * Protected so a subclass can supply the presenter that createPresenter returns.
     */
    protected UserProfilePresenter createEntrustPresenter(){
        return new UserProfilePresenter();
    }

    @Override
    public void showError(String error) {
        toast(error);
    }

    @Override
    public void showProgress() {
        // Starts FabuPostActivity; nothing here shows or hides a progress indicator.
        Intent intent = new Intent(this, FabuPostActivity.class);
        startActivity(intent);
    }

    @Override
    public void hideProgress() {
        // Shows the single-button alert, whose title bindEntrustLimitDialog sets to a
        // limit-reached message.
        CommonUtils.showDialog(this, R.layout.dialog_alert_single, 250, -1, true, (view, dialog1) -> bindEntrustLimitDialog(view, dialog1));
    }
    /**
     * Sets the alert's title and makes its submit button close the dialog.
     */
    private static void bindEntrustLimitDialog(View view, Dialog dialog) {
        TextView titleTV = (TextView)view.findViewById(R.id.title);
        titleTV.setText("您的委托数量已达上限");
        TextView confirm = (TextView)view.findViewById(R.id.submit);
        confirm.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
        });
    }

    @Override
    public void showRetry() {
        ((UserProfilePresenter) mPresenter).requireLogin(this, null, null, -1, true);
    }

    /**
     * Three cases. With the prompt flag on, an empty pull-refresh result shows the sync dialog;
     * with the flag off, the same result shows the empty-state layout; anything else hides the
     * empty state and merges the posts into entrustPosts. In the first two cases publish_source
     * reads 发布房源 and asks the presenter to refresh, and in the third it reads 查询房源 and opens the
     * estate query.
     */
    @Override
    public void showOwnerPosts(List<OwnerPostBo> posts, boolean pullToRefresh, int totalCount) {
        //数据尚未同步时提示用户稍后再试
        if (showPublishPrompt && (posts == null || posts.size() <= 0) && pullToRefresh) {
            // bindSyncDialog runs only when the dialog is first built; later calls just show the
            // same dialog again.
            if (dialog == null) {
                dialog = CommonUtils.showDialog(this, R.layout.dialog_alert_single, 200, -1, false, (view, dialog1) -> bindSyncDialog(view, dialog1));
            }
            dialog.show();
            VdsAgent.showDialog(dialog);
            publish_source.setText("发布房源");
            publish_source.setOnClickListener(view -> onPublishSourceClick(view));
        } else if ((posts == null || posts.size() <= 0) && pullToRefresh) {
            //显示无数据样式
            View layout = pages.get(0).findViewById(R.id.no_data_layout);
            layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layout, View.VISIBLE);
            pages.get(0).findViewById(R.id.phone_search).setOnClickListener(view -> openQueryEstateFromEntrust(view));
            publish_source.setText("发布房源");
            publish_source.setOnClickListener(view -> onPublishSourceRetryClick(view));
        } else {
            //展示查询房源按钮
            View layout = pages.get(0).findViewById(R.id.no_data_layout);
            layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layout, View.GONE);
            publish_source.setText("查询房源");
            publish_source.setOnClickListener(view -> openQueryEstateFromHistory(view));
            if (pullToRefresh) {
                entrustPosts.clear();
                ((MRecyclerView)pages.get(0).findViewById(R.id.list)).toTopPosition(true);
            }
            // hasMore compares the rows kept plus this batch against totalCount, before addAll.
            // Example: 10 kept, 10 new and a total of 25 give 20 < 25, so more remain; with a
            // total of 20 it is false. On a pull refresh the kept count is 0 because the list was
            // just cleared.
            boolean hasMore = (entrustPosts.size() + (posts == null ? 0 : posts.size()) >= totalCount) ? false : true;
            if (posts == null || posts.size() == 0) {
                ((MRecyclerView)pages.get(0).findViewById(R.id.list)).stopRefresh(hasMore);
            } else {
                entrustPosts.addAll(posts);

                //如果委托列表大于0,并且为首次启动,检测身份状态并作相应提示
                if (entrustPosts.size() > 0 && firstIdentityCheck) {
                    // The dialog appears only when the identity is not 3 and the session's
                    // identity flag is unset. Either way firstIdentityCheck then drops to false,
                    // so the check never repeats for this instance.
                    if (UserSession.getInstance().getIdentity() != 3
                            && !UserSession.getInstance().isIdentityFlag()) {
                        CommonUtils.showDialog(this, R.layout.dialog_change_identity, 350, -1, true, (view, dialog1) -> bindIdentityDialog(view, dialog1));
                    }
                    firstIdentityCheck = false;
                }

                ((MRecyclerView)pages.get(0).findViewById(R.id.list)).stopRefresh(hasMore);
            }
        }
    }
    /**
     * Makes the submit button close the dialog and sets the sync-in-progress title.
     */
    private static void bindSyncDialog(View view, Dialog dialog) {
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
        });
        ((TextView)view.findViewById(R.id.title)).setText("数据同步中，请稍后再试");
    }
    /**
     * Bound to publish_source when the sync prompt is shown; asks the presenter to refresh the
     * owner's posts.
     */
    private void onPublishSourceClick(View view) {
        VdsAgent.lambdaOnClick(view);
        ((UserProfilePresenter) mPresenter).refreshOwnerPosts();
    }
    /**
     * Opens the estate query from the empty-state search button; the result is handled in
     * onActivityResult.
     */
    private void openQueryEstateFromEntrust(View view) {
        VdsAgent.lambdaOnClick(view);
        Intent intent = new Intent(this, QueryEstateActivity.class);
        startActivityForResult(intent, REQUEST_QUERY_ESTATE);
    }
    /**
     * Same action as onPublishSourceClick, bound in the empty-state case.
     */
    private void onPublishSourceRetryClick(View view) {
        VdsAgent.lambdaOnClick(view);
        ((UserProfilePresenter) mPresenter).refreshOwnerPosts();
    }

    /**
     * Bound to publish_source when the list has rows; the query result is handled in
     * onActivityResult.
     */
    private void openQueryEstateFromHistory(View view) {
        VdsAgent.lambdaOnClick(view);
        Intent intent = new Intent(this, QueryEstateActivity.class);
        startActivityForResult(intent, REQUEST_QUERY_ESTATE);
    }

    /**
     * Cancel sets the identity flag in UserSession, so the check in showOwnerPosts stays silent
     * afterwards. Submit sends UserIdentityId "3" through submitOwnerPost and closes the dialog.
     */
    private void bindIdentityDialog(View view, Dialog dialog) {
        TextView identityTV = (TextView)view.findViewById(R.id.content);
        identityTV.setText("是否更改当前身份为“出租/出售”？");
        TextView subTitle = (TextView)view.findViewById(R.id.sub_title);
        subTitle.setText("获取你的房源动态及内容推荐");
        TextView cancel = (TextView)view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            UserSession.getInstance().setIdentityFlag(true);
            dialog.dismiss();
        });
        TextView submit = (TextView)view.findViewById(R.id.submit);
        submit.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            //更改身份状态
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            String code = "3";
            params.put("UserIdentityId", code);
            ((UserProfilePresenter) mPresenter).submitOwnerPost(dialog, params);
            dialog.dismiss();
        });
    }

    /**
     * Does the same for the history page at pages index 1, but without the sync dialog, the
     * identity check or any change to publish_source.
     */
    @Override
    public void showMoreOwnerPosts(List<OwnerPostBo> posts, boolean pullToRefresh, int totalCount) {
        if ((posts == null || posts.size() <= 0) && pullToRefresh) {
            //显示无数据样式
            View layout = pages.get(1).findViewById(R.id.no_data_layout);
            layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layout, View.VISIBLE);
            pages.get(1).findViewById(R.id.phone_search).setOnClickListener(view -> openQueryEstateFromHistoryEmpty(view));
        } else {
            View layout = pages.get(1).findViewById(R.id.no_data_layout);
            layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layout, View.GONE);
            if (pullToRefresh) {
                historyPosts.clear();
                ((MRecyclerView)pages.get(1).findViewById(R.id.list)).toTopPosition(true);
            }
            // Same rule as in showOwnerPosts: kept rows plus new rows below totalCount means
            // another page exists.
            boolean hasMore = (historyPosts.size() + (posts == null ? 0 : posts.size()) < totalCount) ? true : false;
            if (posts == null || posts.size() == 0) {
                ((MRecyclerView)pages.get(1).findViewById(R.id.list)).stopRefresh(hasMore);
            } else {
                historyPosts.addAll(posts);
                ((MRecyclerView)pages.get(1).findViewById(R.id.list)).stopRefresh(hasMore);
            }
        }
    }

    private void openQueryEstateFromHistoryEmpty(View view) {
        VdsAgent.lambdaOnClick(view);
        Intent intent = new Intent(this, QueryEstateActivity.class);
        startActivityForResult(intent, REQUEST_QUERY_ESTATE);
    }

    /**
     * A null result or a null Result shows a failure toast. Otherwise the new identity is stored
     * and an EventMessage of type 111 carrying "3" is posted on the bus for other subscribers.
     */
    @Override
    public void showUserInfo(BaseSingleResult<UserInfoBean> userInfo) {
        //更新用户身份
        if (userInfo == null || userInfo.Result == null) {
            toast("切换身份失败，请稍后再试");
        } else {
            UserSession.getInstance().setIdentity(userInfo.Result.UserIdentityId);
            RxBus.getInstance().post(new EventMessage(111, "3"));
            toast("切换身份成功");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must equal REQUEST_QUERY_ESTATE, and the boolean extra "result" must be true,
        // before both lists are reset and reloaded.
        if(requestCode == REQUEST_QUERY_ESTATE && resultCode == REQUEST_QUERY_ESTATE){
            if (data != null){
                boolean yes = data.getBooleanExtra("result", false);
                if(yes){
                    entrustPage = 1;
                    historyPage = 1;
                    // With the prompt on, an empty first result now shows the sync dialog instead
                    // of the empty-state layout.
                    showPublishPrompt = true;
                    View layout = pages.get(0).findViewById(R.id.no_data_layout);
                    layout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(layout, View.GONE);
                    View layout1 = pages.get(1).findViewById(R.id.no_data_layout);
                    layout1.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(layout1, View.GONE);
                    ((UserProfilePresenter) mPresenter).loadOwnerPosts(true, true, entrustPage);
                    ((UserProfilePresenter) mPresenter).loadMoreOwnerPosts(true, true, historyPage);
                }
            }
        }
        // Upload result: marks the pending row as authenticated so convert hides its upload
        // button, and redraws only that row. It then clears pendingPosition so a repeated result
        // does nothing.
        if (requestCode == 100 && resultCode == 102) {
            if (pendingPosition >= 0) {
                OwnerPostBo bo = entrustPosts.get(pendingPosition);
                bo.getEntrustBaseData().setHasAuthentication(1);
                entrustList.getAdapter().notifyItemRangeChanged(pendingPosition, 1);
                pendingPosition = -1;
            }
        }
        // Runs for every result, after the checks above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
