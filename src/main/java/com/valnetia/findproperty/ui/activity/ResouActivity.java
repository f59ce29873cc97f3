/*
 * Shows two ranked new-house lists, a popularity list and a hot-sale list, as two pages of a
 * ViewPager kept in step with a two-tab bar, and opens on the second page. Each page is an
 * MRecyclerView whose pull-down refresh sends that list's parameter map through the presenter. The
 * presenter's callbacks on this view fill the matching item list, header texts and rank bean.
 * currentIndex holds the visible page and decides which map, item list, district chip and share
 * data each action uses. A district panel narrows either list by district code, and rows can
 * toggle a collect flag, asking for login first when needed.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHCollectRequest;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHScopeBean;
import com.valnetia.findproperty.api.bean.PromotionListbean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.NHWxShareContract;
import com.valnetia.findproperty.presenter2.PromotionPresenter;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.widgets.sharedialog.ShareDialog;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ResouActivity extends BaseActivity implements NHWxShareContract.View2 {

    @BindView(R.id.tab_bar)
    protected CommonTabLayout tabLayout;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.time)
    protected TextView time;
    @BindView(R.id.scope)
    protected TextView scope;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.scope_ly)
    LinearLayout scope_ly;
    @BindView(R.id.grid_layout)
    LinearLayout grid_layout;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.sub_title)
    TextView sub_title;

    /**
     * Backing list for page 0's adapter; showSharePromotion refills this same list object rather
     * than replacing it.
     */
    private ArrayList<NHListItemBean> popularityItems = new ArrayList<>();
    private ArrayList<NHListItemBean> hotSaleItems = new ArrayList<>();
    /**
     * Visible page: 0 for popularity, 1 for hot sale. Both the tab listener and the page listener
     * set it.
     */
    private int currentIndex;
    /**
     * Pages in the order instantiateItem created them; the code reads index 0 as the popularity
     * list and 1 as the hot-sale list.
     */
    private List<MRecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Request parameters per list, built in init; a district pick adds districtCode, which later
     * refreshes keep sending.
     */
    private HashMap<String, String> popularityParams;
    private HashMap<String, String> hotSaleParams;
    /**
     * The district chip last picked for each list, or null while that list is unfiltered; its text
     * is reused as the scope label.
     */
    private View popularScopeView;
    private View hotSaleScopeView;
    /**
     * Last loaded rank bean per list, null until its first successful load; page selection forces
     * a refresh while it is still null.
     */
    private PromotionListbean popularityRank;
    private PromotionListbean hotSaleRank;
    private ShareDialog shareDialog;

    /**
     * Overridable factory behind createPresenter; the casts of mPresenter below expect a
     * PromotionPresenter.
     */
    protected PromotionPresenter newPresenter() {
        return new PromotionPresenter();
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_resou;
    }

    @Override
    protected void initToolbar() {
        toolbar.setTitle("热销榜");
        toolbar.setNavigationOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Starts at page 0; the posted calls below then move both the tab bar and the pager to
        // page 1.
        currentIndex = 0;
        // Tab order must match the pager: position 0 is the popularity list and position 1 is the
        // hot-sale list.
        tabLayout.setTabData(new ArrayList() {{
            add(new TabEntity("人气榜"));
            add(new TabEntity("热销榜"));
        }});
        // The close icon only hides the district panel and brings the toolbar back; the chosen
        // district stays in effect.
        close.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setScopeBarVisible(false);
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager and updates the header for the chosen list. Title and date stay
                // as they were when that list has no rank bean yet. The scope label falls back to
                // the all-districts text when no chip is picked.
                view_pager.setCurrentItem(position);
                currentIndex = position;
                if (currentIndex == 0) {
                    toolbar.setTitle("人气榜");
                    logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_resou_logo_1));
                    if (popularityRank != null) {
                        title.setText(popularityRank.getRankName());
                        time.setText("更新日期" + popularityRank.getUpdateTime());
                    }
                    sub_title.setText("根据示例地产带看、浏览数据计算，");

                    if (popularScopeView != null) {
                        scope.setText(((TextView) popularScopeView).getText());
                    } else {
                        scope.setText("全部");
                    }
                } else {
                    toolbar.setTitle("热销榜");
                    logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_resou_logo));
                    if (hotSaleRank != null) {
                        title.setText(hotSaleRank.getRankName());
                        time.setText("更新日期" + hotSaleRank.getUpdateTime());
                    }
                    sub_title.setText("根据示例地产成交数据计算，");

                    if (hotSaleScopeView != null) {
                        scope.setText(((TextView) hotSaleScopeView).getText());
                    } else {
                        scope.setText("全部");
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Posted rather than called directly, so it runs after init has finished, including
        // setting the tab data above.
        tabLayout.post(() -> selectHotSaleTab());
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Unlike the tab listener, this also starts a refresh when the selected list has
                // no rank bean yet, so a page with no successful load tries again when shown.
                tabLayout.setCurrentTab(position);
                currentIndex = position;
                if (currentIndex == 0) {
                    toolbar.setTitle("人气榜");
                    logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_resou_logo_1));
                    if (popularScopeView != null) {
                        scope.setText(((TextView) popularScopeView).getText());
                    } else {
                        scope.setText("全部");
                    }

                    if (popularityRank != null) {
                        title.setText(popularityRank.getRankName());
                        sub_title.setText("根据示例地产带看、浏览数据计算，");
                        time.setText("更新日期" + popularityRank.getUpdateTime());
                    } else {
                        recyclerViews.get(0).startRefresh();
                    }
                } else {
                    toolbar.setTitle("热销榜");
                    logo.setImageDrawable(getResources().getDrawable(R.drawable.ic_resou_logo));
                    if (hotSaleScopeView != null) {
                        scope.setText(((TextView) hotSaleScopeView).getText());
                    } else {
                        scope.setText("全部");
                    }

                    if (hotSaleRank != null) {
                        title.setText(hotSaleRank.getRankName());
                        sub_title.setText("根据示例地产成交数据计算，");
                        time.setText("更新日期" + hotSaleRank.getUpdateTime());
                    } else {
                        recyclerViews.get(1).startRefresh();
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Posted so it runs after setAdapter further down in init; at this point the pager has no
        // adapter.
        view_pager.post(() -> showHotSalePage());

        // Both lists ask for page 1 with 10 rows. The type values are the same strings that
        // showSharePromotion and the scope click use to tell the two lists apart.
        popularityParams = new HashMap<>();
        hotSaleParams = new HashMap<>();
        popularityParams.put("pageIndex", "1");
        hotSaleParams.put("pageIndex", "1");
        popularityParams.put("pageSize", "10");
        hotSaleParams.put("pageSize", "10");
        popularityParams.put("type", "popularity");
        hotSaleParams.put("type", "hotsale");
        // userID is added only if the user is logged in when init runs; logging in later on this
        // screen does not add it to the maps.
        if (UserSession.getInstance().isLoggedIn()) {
            popularityParams.put("userID", UserSession.getInstance().getUserId());
            hotSaleParams.put("userID", UserSession.getInstance().getUserId());
        }

        // One Glide request builder is shared by the image loads of both pages.
        DrawableRequestBuilder<String> requestBuilder = GlideHelper.createRequestBuilder(this);
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Fixed at two pages to match the two tabs.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new MRecyclerView wired to its own listener and item list;
                // position 0 gets the popularity data and any other position gets the hot-sale
                // data.
                MRecyclerView view = new MRecyclerView(ResouActivity.this);
                if (position == 0) {
                    view.setIRecycleViewListener(popularityListener);
                } else {
                    view.setIRecycleViewListener(hotSaleListener);
                }
                view.setDefaultText("该条件下暂无房源");
                view.setDefaultLogo(R.drawable.ic_no_house);
                CommonAdapter adapter = new CommonAdapter<NHListItemBean>(ResouActivity.this, R.layout.item_promotion_house
                        , position == 0 ? popularityItems : hotSaleItems) {
                    @Override
                    protected void convert(ViewHolder holder, NHListItemBean item, final int itemPosition) {
                        // Binding is skipped for any holder whose layout has no tag view.
                        if (holder.getView(R.id.tag) != null) {
                            // The first three rows get the highlighted badge and later rows the
                            // gray one. The badge text is TOP plus position + 1, so position 0
                            // shows TOP1.
                            if (itemPosition < 3) {
                                holder.getView(R.id.tag).setBackground(getResources().getDrawable(R.drawable.top_bg));
                            } else {
                                holder.getView(R.id.tag).setBackground(getResources().getDrawable(R.drawable.top_gray_bg));
                            }

                            View collectLayout = holder.getView(R.id.item_collect_ly);
                            collectLayout.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(collectLayout, View.VISIBLE);
                            View line = holder.getView(R.id.line);
                            line.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                            holder.getView(R.id.parent).setBackground(getResources().getDrawable(R.color.white));
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.parent).getLayoutParams();
                            // Each row gets a 25dp top margin, converted to pixels for this
                            // screen.
                            layoutParams.setMargins(0, CommonUtils.dip2px(ResouActivity.this, 25), 0, 0);
                            holder.getView(R.id.parent).setLayoutParams(layoutParams);
                            ((TextView) holder.getView(R.id.tag)).setText("TOP" + (itemPosition + 1));

                            GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, "http://" + item.getProjectCover())
                                    .into((ImageView) holder.getView(R.id.img)));
                            ((TextView) holder.getView(R.id.title)).setText(item.getProjectName());
                            ((TextView) holder.getView(R.id.area)).setText("建筑面积:" + CommonUtils.formatNumber(Double.valueOf(item.getBuildArea().getMinArea()))
                                    + "-" + CommonUtils.formatNumber(Double.valueOf(item.getBuildArea().getMaxArea())) + "㎡");
                            ((TextView) holder.getView(R.id.content)).setText(item.getProductType() + (TextUtils.isEmpty(item.getDistrictName()) ? "" :
                                    " | " + item.getDistrictName() +
                                    (TextUtils.isEmpty(item.getScopeName()) ? "" : " | " + item.getScopeName())));
                            ((TextView) holder.getView(R.id.price)).setText(CommonUtils.formatNumber(Double.valueOf(item.getUnitAvgPrice())) + "元/平");
                            // Setting both states lets the collect icon follow the item's flag, so
                            // a reused row does not keep the previous item's state.
                            if (item.getCollect()) {
                                holder.getView(R.id.item_collect).setSelected(true);
                            } else {
                                holder.getView(R.id.item_collect).setSelected(false);
                            }
                            holder.getView(R.id.item_collect_ly).setOnClickListener(new MultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    // Saves the project, its old flag, the row and the list before
                                    // any login, because onActivityResult needs them to replay the
                                    // toggle. They also let showShareResult update the list that
                                    // was tapped.
                                    collectProjectId = item.getPkid();
                                    collectFlag = item.getCollect();
                                    currentPosition = itemPosition;
                                    collectListIndex = currentIndex;
                                    // A logged-in user's tap toggles at once, sending the opposite
                                    // of the current flag. Otherwise login is required first with
                                    // request code 1008, and a successful login callback sends the
                                    // same toggle.
                                    if (UserSession.getInstance().isLoggedIn()) {
                                        collectProject(item.getPkid(), !item.getCollect(), itemPosition);
                                    } else {
                                        ((PromotionPresenter) mPresenter).requireLogin(ResouActivity.this, null, new BasePresenter.LoginCallback2() {
                                            @Override
                                            public void onLoginStart() {

                                            }

                                            @Override
                                            public void onLoginSuccess() {
                                                collectProject(item.getPkid(), !item.getCollect(), itemPosition);
                                            }

                                            @Override
                                            public void onLoginFailed() {

                                            }
                                        }, 1008, true);
                                    }
                                }
                            });
                        }
                    }
                };
                // Footer row: the last adapter position uses item_resou_foot. showSharePromotion
                // appends a null item, so the footer has its own slot after the real rows.
                adapter.addItemViewDelegate(new ItemViewDelegate() {
                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.item_resou_foot;
                    }

                    @Override
                    public boolean isForViewType(Object item, int position) {
                        // Example: with 11 items (10 rows plus the null), only position 10
                        // matches.
                        return position == adapter.getItemCount() - 1;
                    }

                    @Override
                    public void convert(ViewHolder holder, Object o, int i) {
                    }
                });

                view.setAdapter(adapter, "");
                container.addView(view);
                // Saved so that other methods can reach this page by index.
                recyclerViews.add(view);
                // Each page starts loading as soon as it is created.
                view.startRefresh();
                return view;
            }
        });

        // Tapping the scope label asks the presenter for share info for the visible list, using
        // the same type strings as the request maps.
        scope.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ((PromotionPresenter) mPresenter).loadShareInfo(currentIndex == 0 ? "popularity" : "hotsale");
            }
        });
    }

    /**
     * Tab 1 is the hot-sale tab; this runs from a runnable posted in init.
     */
    private void selectHotSaleTab() {
        tabLayout.setCurrentTab(1);
    }

    private void showHotSalePage() {
        view_pager.setCurrentItem(1);
    }

    /**
     * State of the last collect tap, kept so the toggle can be replayed after login and so its
     * result updates the tapped list.
     */
    private int collectProjectId;
    private boolean collectFlag;
    private int currentPosition;
    private int collectListIndex;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1008 is handled here; any result code other than 1099 replays the
        // saved toggle, flipping the flag stored at tap time.
        if (requestCode == 1008 && resultCode != 1099) {
            collectProject(collectProjectId, !collectFlag, currentPosition);
        }
    }

    /**
     * Sends state 1 to collect and 0 to uncollect; position is passed on so showShareResult can
     * update that row.
     */
    private void collectProject(final int projectId, boolean state, final int position) {
        NHCollectRequest request = new NHCollectRequest();
        request.setProjectId(projectId);
        request.setUserId(UserSession.getInstance().getUserId());
        if (!state) {
            request.setState(0);
            ((PromotionPresenter) mPresenter).collectShare(request, position);
        } else {
            request.setState(1);
            ((PromotionPresenter) mPresenter).collectShare(request, position);
        }
    }

    /**
     * Pull-down on page 0 sends the popularity map, including any districtCode picked so far.
     */
    private ListEventListener popularityListener = new ListEventListener() {
        @Override
        public void downRefresh() {
            ((PromotionPresenter) mPresenter).submitShare(popularityParams);
        }

        @Override
        public void upRefresh() {

        }

        @Override
        public void loadDataAgain() {

        }

        @Override
        public void onScroll() {

        }

        @Override
        public void onItemClick(int position) {
            // The last position is the footer slot, so tapping it opens nothing. With 11 items,
            // positions 0 to 9 open the detail screen with the project id passed as a string
            // extra, and 10 is ignored.
            if ((currentIndex == 1 && position < recyclerViews.get(1).getAdapter().getItemCount() - 1) ||
                    (currentIndex == 0 && position < recyclerViews.get(0).getAdapter().getItemCount() - 1)) {
                Intent intent = new Intent(ResouActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("nh_id", popularityItems.get(position).getPkid() + "");
                startActivity(intent);
            }
        }
    };
    /**
     * Mirrors the popularity listener, but uses the hot-sale map and hot-sale items.
     */
    private ListEventListener hotSaleListener = new ListEventListener() {
        @Override
        public void downRefresh() {
            ((PromotionPresenter) mPresenter).submitShare(hotSaleParams);
        }

        @Override
        public void upRefresh() {

        }

        @Override
        public void loadDataAgain() {

        }

        @Override
        public void onScroll() {

        }

        @Override
        public void onItemClick(int position) {
            if ((currentIndex == 1 && position < recyclerViews.get(1).getAdapter().getItemCount() - 1) ||
                    (currentIndex == 0 && position < recyclerViews.get(0).getAdapter().getItemCount() - 1)) {
                Intent intent = new Intent(ResouActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("nh_id", hotSaleItems.get(position).getPkid() + "");
                startActivity(intent);
            }
        }
    };

    /**
     * Showing the district panel hides the toolbar, and hiding the panel shows the toolbar again;
     * each change is also reported to VdsAgent.
     */
    private void setScopeBarVisible(boolean visible) {
        if (visible) {
            scope_ly.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(scope_ly, View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(toolbar, View.GONE);
        } else {
            scope_ly.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(scope_ly, View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(toolbar, View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.resou_menu, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any menu item starts sharing by asking the presenter for share data with the user's
        // union id; the base handler still decides the return value.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        VdsAgent.onOptionsItemSelected(this, item);
        ((PromotionPresenter) mPresenter).loadShareUrl(UserSession.getInstance().getWxUnionid());
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    @Override
    public void showError(String message) {
        // An error is not tied to one list, so every page stops refreshing before the message is
        // shown.
        for (MRecyclerView view : recyclerViews) {
            view.stopRefresh(false);
        }
        toast(message);
    }

    @Override
    public void showSharePromotion(PromotionListbean listbean, String type) {
        if (listbean != null) {
            // Header texts change only when the response belongs to the visible list. With
            // currentIndex 1 and type hotsale, both sides are false, so they match.
            if ((currentIndex == 0) == type.equalsIgnoreCase("popularity")) {
                title.setText(listbean.getRankName());
                time.setText("更新日期" + listbean.getUpdateTime());
            }
            // Appends a null entry to the bean's own project list so the adapter's last position
            // becomes the footer slot; that list must be non-null and accept additions.
            listbean.getHotPushProjects().add(null);
            if (type.equalsIgnoreCase("popularity")) {
                // clear and addAll keep the list object the adapter was built with, so the new
                // rows show without a new adapter.
                popularityItems.clear();
                popularityItems.addAll(listbean.getHotPushProjects());
                recyclerViews.get(0).stopRefresh(false);
                // Storing the bean marks this list as loaded, so page selection no longer forces a
                // refresh.
                popularityRank = listbean;
            } else {
                hotSaleItems.clear();
                hotSaleItems.addAll(listbean.getHotPushProjects());
                recyclerViews.get(1).stopRefresh(false);
                hotSaleRank = listbean;
            }
        } else {
            // A failed list request arrives here with null content.
            recyclerViews.get(type.equalsIgnoreCase("popularity") ? 0 : 1).stopRefresh(false);
        }
    }

    @Override
    public void showDistricts(NHListResponse<NHScopeBean.DistrictsBean> districtsBeans) {
        // The panel is rebuilt and opened only when content is present; a null response leaves it
        // as it was.
        if (districtsBeans != null && districtsBeans.getContent() != null) {
            grid_layout.removeAllViews();
            int i = 0;
            LinearLayout linearLayout = null;
            for (NHScopeBean.DistrictsBean district : districtsBeans.getContent()) {
                // Chips go three to a row, so indexes 0, 3, 6 and so on start a new horizontal
                // row.
                if (i % 3 == 0) {
                    linearLayout = new LinearLayout(this);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setPadding(0, CommonUtils.dip2px(this, 13), 0, 0);
                    grid_layout.addView(linearLayout);
                }
                TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.item_resou_scope, null);
                view.setText(district.getDistrictName());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(this, 100),
                        CommonUtils.dip2px(this, 35));
                layoutParams.leftMargin = CommonUtils.dip2px(this, 20);
                linearLayout.addView(view, layoutParams);

                // The old chip views were removed above, so the chip whose name matches the
                // visible list's saved pick is selected again in a posted call.
                if (currentIndex == 0) {
                    if (popularScopeView != null && ((TextView) popularScopeView).getText().toString().equalsIgnoreCase(district.getDistrictName())) {
                        view.post(() -> selectPopularScope(view));
                    }
                } else {
                    if (hotSaleScopeView != null && ((TextView) hotSaleScopeView).getText().toString().equalsIgnoreCase(district.getDistrictName())) {
                        view.post(() -> selectHotSaleScope(view));
                    }
                }
                view.setClickable(true);
                view.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Picking a chip saves its code in the visible list's map and refreshes
                        // that list. It then moves the selection from the old chip, updates the
                        // scope label and closes the panel.
                        view.setSelected(true);
                        if (currentIndex == 0) {
                            popularityParams.put("districtCode", district.getDistrictCode());
                            recyclerViews.get(0).startRefresh();
                            if (popularScopeView != null) {
                                popularScopeView.setSelected(false);
                            }
                            popularScopeView = view;
                        } else {
                            hotSaleParams.put("districtCode", district.getDistrictCode());
                            recyclerViews.get(1).startRefresh();
                            if (hotSaleScopeView != null) {
                                hotSaleScopeView.setSelected(false);
                            }
                            hotSaleScopeView = view;
                        }
                        scope.setText(view.getText());
                        setScopeBarVisible(false);
                    }
                });
                i++;
            }
            // Pads the last row with weighted empty views. For example, 7 districts leave 1 chip
            // in the last row, so 2 spacers are added.
            int leftSize = i % 3;
            if (leftSize != 0) {
                for (int j = 0; j < 3 - leftSize; j++) {
                    View view = new View(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, CommonUtils.dip2px(this, 35));
                    layoutParams.weight = 1;
                    linearLayout.addView(view, layoutParams);
                }
            }

            // The panel opens only after it has been rebuilt.
            setScopeBarVisible(true);
        }
    }

    private static void selectPopularScope(View view) {
        view.setSelected(true);
    }

    private static void selectHotSaleScope(View view) {
        view.setSelected(true);
    }

    @Override
    public void showShareResult(NHObjectResponse response, boolean state, int position) {
        // A null response counts as failure. Otherwise the tapped item gets the new flag, and only
        // that row is redrawn.
        if (response != null) {
            if (state) {
                toast("收藏成功");
                // collectListIndex was set at tap time, so switching tabs during the request still
                // updates the list that was tapped.
                if (collectListIndex == 0) {
                    popularityItems.get(position).setCollect(true);
                } else {
                    hotSaleItems.get(position).setCollect(true);
                }

            } else {
                toast("取消收藏成功");
                if (collectListIndex == 0) {
                    popularityItems.get(position).setCollect(false);
                } else {
                    hotSaleItems.get(position).setCollect(false);
                }
            }
            recyclerViews.get(collectListIndex).getAdapter().notifyItemRangeChanged(position, 1);
        } else {
            toast("操作失败");
        }
    }

    @Override
    public void showWxUnion(WxUnionInfo wxUnionInfo) {
        // While a share dialog is showing, a new one is not built.
        if (shareDialog != null && shareDialog.isShowing()) {

        } else {
            Map<String, String> params = new HashMap<>();
            // With the all-districts scope text, the scope is left out of the title and summary;
            // otherwise the district name comes before the rank name.
            params.put("title", ("全部".equals(scope.getText().toString()) ? "" : scope.getText().toString()) + title.getText().toString());
            params.put("summary", "本月" + ("全部".equals(scope.getText().toString()) ? "" : scope.getText().toString()) + "最新楼盘" +
                    (currentIndex == 0 ? "人气榜" : "热销榜") + "，快看看有没有你中意的楼盘");
            if (currentIndex == 0) {
                params.put("imageResId", R.drawable.loupan_default_share + "");
            } else {
                params.put("imageResId", R.drawable.loupan_default_share1 + "");
            }
            // The share link carries the list type and a region. The region is 0 for the
            // all-districts scope, otherwise the visible list's districtCode. A staff number is
            // added only when union info is present.
            params.put("url", "https://m.house-listing.example/loupan/rank?source=1&type=" + (currentIndex == 0 ? "popularity" : "hotsale") +
                    "&region=" + (scope.getText().toString().equalsIgnoreCase("全部") ? "0" : (currentIndex == 0 ? popularityParams : hotSaleParams).get("districtCode")) +
                    (wxUnionInfo != null ? "&staffno=" + wxUnionInfo.getStaffNo() : ""));
            params.put("mini_app", "false");
            shareDialog = new ShareDialog(this, params);
            shareDialog.show();
        }
    }
}
