/*
 * Lists recommended property posts on two pages, sale and rental, with a tab bar and a ViewPager
 * kept in step both ways. Each page is a refreshable list created when needed. A pull-down refresh
 * asks BusiwzPresenter for that page's post type, using the user id and the date from the launch
 * intent, and the results arrive through showPushPosts. Each page adapter can ask the presenter
 * for a staff card through loadStaff. showVillageStaff fills such a card and wires its call and
 * chat buttons. A call may first request the phone permission and then finish in
 * onRequestPermissionsResult, using the staff kept in fields.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.api.bean.PushPostBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.NewVillageStaffContract;
import com.valnetia.findproperty.presenter2.BusiwzPresenter;
import com.valnetia.findproperty.ui.adapter.PushPostAdapter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐房源单
 */

public class PushPostActivity extends BaseActivity implements NewVillageStaffContract.View2 {
    /**
     * Key of the intent extra sent as SystemDate in each refresh request. A missing extra puts
     * null into the map.
     */
    public final static String SYSTEM_DATA_KEY = "system_data";
    @BindView(R.id.tab_bar)
    CommonTabLayout tab_bar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected int getContentViewId() {
        return R.layout.act_push_post;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The tab order must match the page positions: position 0 is sale ("S") and 1 is rent
        // ("R").
        ArrayList tabEntities = new ArrayList() {
            {
                add(new TabEntity("二手房"));
                add(new TabEntity("租房"));
            }
        };
        tab_bar.setTabData(tabEntities);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to page here, and onPageSelected below maps page to tab, so tapping and
                // swiping both keep the two aligned.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The NBSActionInstrumentation enter and exit calls bracket the tab update.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                tab_bar.setCurrentTab(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Fixed at two to match the two tabs.
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the page discards its list and adapter. A page built again later gets
                // new ones and refreshes again.
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets its own list view and adapter. The adapter starts empty and is
                // filled only through showPushPosts.
                MRecyclerView recyclerView = new MRecyclerView(PushPostActivity.this);
                // this::loadStaff refers to the private method of this anonymous PagerAdapter,
                // which forwards to the presenter.
                PushPostAdapter adapter = new PushPostAdapter(PushPostActivity.this, R.layout.item_push_post,
                        new ArrayList<>(), this::loadStaff);
                recyclerView.setIRecycleViewListener(new ListEventListener() {
                    @Override
                    public void upRefresh() {

                    }

                    @Override
                    public void downRefresh() {
                        Map<String, String> map = new HashMap<>();
                        map.put("UserId", UserSession.getInstance().getUserId());
                        map.put("SystemDate", getIntent().getStringExtra(SYSTEM_DATA_KEY));
                        // PostType follows the position captured when the page was built, so 0
                        // gives S and 1 gives R. The cast relies on mPresenter being the
                        // BusiwzPresenter that createPresenter returns.
                        map.put("PostType", position == 0 ? "S" : "R");
                        ((BusiwzPresenter) mPresenter).bindAdapter(map, recyclerView, adapter);
                    }

                    @Override
                    public void loadDataAgain() {

                    }

                    @Override
                    public void onItemClick(int i) {

                    }

                    @Override
                    public void onScroll() {

                    }
                });
                // Sets the empty-list text and logo and the text shown once all posts are
                // displayed.
                recyclerView.setDefaultText("暂无推荐房源");
                recyclerView.setDefaultLogo(R.drawable.ic_no_house);
                recyclerView.setAdapter(adapter, "已显示全部推荐房源");
                // Posting the refresh makes it run after instantiateItem returns and the view is
                // in the container.
                recyclerView.post(() -> refreshView(recyclerView));
                // The page fills the whole ViewPager.
                recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(recyclerView);
                return recyclerView;
            }

            // busiId names the post whose staff card view should be filled.
            private void loadStaff(ViewGroup view, String busiId) {
                ((BusiwzPresenter) mPresenter).loadStaffCard(busiId, view);
            }

            private void refreshView(MRecyclerView recyclerView) {
                recyclerView.startRefresh();
            }
        });
    }

    //region mvp
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    protected BusiwzPresenter newPresenter() {
        // Returns a new presenter on each call. The BusiwzPresenter casts elsewhere depend on this
        // type.
        return new BusiwzPresenter();
    }
    //endregion

    //region 基本事件点击事件
    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            onBackClick(v);
        });
        center_title.setText("推荐房源单");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        toolbar.setTitle("");
    }

    private void onBackClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // Goes through onBackPressed, so the normal back handling runs instead of a plain finish.
        onBackPressed();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showPushPosts(List<PushPostBean> list, MRecyclerView rv, PushPostAdapter adapter) {
        // A null list keeps the current items. A non-null list replaces all items in place, and in
        // both cases the refresh is stopped and the list moves to the top.
        if (list != null){
            adapter.getDatas().clear();
            adapter.getDatas().addAll(list);
        }
        rv.stopRefresh(false);
        rv.toTopPosition(true);
    }

    /**
     * Staff of the card whose call button was tapped last. It is read once the permission dialog
     * returns.
     */
    private NewVillageStaffBo staffBo;

    /**
     * Estate of the card last tapped for a call, or for chat while logged out.
     */
    private EstateBo estate;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1222 is the request code the call button uses; other codes only reach super.
        if (requestCode == 1222) {
            // Only the first result is checked because the request asks for CALL_PHONE alone. An
            // empty array, as when the request is interrupted, counts as denied.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // staffBo is set before the request, so null here means no call button was tapped.
                if (staffBo == null) {
                    return;
                }
                CommonUtils.callPhone(this, staffBo.getPhone400(), staffBo.getCnName());
                if (shouldLogCall) {
                    ((BusiwzPresenter) mPresenter).loadVillageInfo(staffBo.getStaffNo().toLowerCase(), "小区推荐顾问-电话");
                }
            } else {
                showError("权限被拒绝，不能拨打电话!");
            }
        }
    }

    /**
     * Holds the flag of the card whose call button was tapped last. The permission-result path reads
     * this field, while the click handlers use the flag captured for their own card.
     */
    private boolean shouldLogCall;

    @Override
    public void showVillageStaff(NewVillageStaffBo staffBo, ViewGroup view, EstateBo estateBo, boolean shouldLogCall) {
        if (staffBo != null) {
            // This field is also set whenever a card is filled, not only on a call tap.
            this.shouldLogCall = shouldLogCall;
            // The staff photo URL is built from the staff number, and the default portrait is used
            // both while loading and on error.
            GlideHelper.load(new GlideHelper.GlideRequest(GlideHelper.glideContext(PushPostActivity.this),
                    "https://images.example/shanghai/staticfile/agent/agentphoto/" + staffBo.getStaffNo() + ".jpg")
                    .placeholder(R.drawable.rc_default_portrait)
                    .error(R.drawable.rc_default_portrait)
                    .into((ImageView) view.findViewById(R.id.staff_img)));
            TextView staffName = view.findViewById(R.id.staff_name);
            staffName.setText(staffBo.getCnName());
            if (shouldLogCall) {
                // The staff number is stored as the name view's tag only for cards with logging
                // on.
                staffName.setTag(staffBo.getStaffNo());
            }
            if (estateBo != null) {
                ((TextView) view.findViewById(R.id.txt)).setText("为您推荐" + estateBo.getEstateName() + "的房源");
            }
            // Each handler captures this card's staffBo, estateBo and flag. The call handler also
            // copies them into fields, because the permission result arrives in a separate
            // callback without them.
            view.findViewById(R.id.staff_call).setOnClickListener(view1 -> {
                VdsAgent.lambdaOnClick(view1);
                this.staffBo = staffBo;
                this.shouldLogCall = shouldLogCall;
                estate = estateBo;
                // Before Android M permissions are granted at install, so only M and later check
                // and request at run time.
                if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                        (ContextCompat.checkSelfPermission(PushPostActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1222);
                } else {
                    CommonUtils.callPhone(PushPostActivity.this, staffBo.getPhone400(), staffBo.getCnName());
                    if (shouldLogCall) {
                        ((BusiwzPresenter) mPresenter).loadVillageInfo(staffBo.getStaffNo().toLowerCase(), "小区推荐顾问-电话");
                    }
                }
            });
            view.findViewById(R.id.staff_talk).setOnClickListener(view1 -> {
                VdsAgent.lambdaOnClick(view1);
                // Chat needs a signed-in user. When logged out, the same chat start runs from
                // onLoginSuccess; when logged in, it runs at once.
                if (!UserSession.getInstance().isLoggedIn()) {
                    //跳转到登陆界面
                    estate= estateBo;
                    ((BusiwzPresenter) mPresenter).requireLogin(PushPostActivity.this, null, new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            // Without an estate the chat opens with type 0 and empty context. With
                            // one it uses type 1 and carries the address, average sale price per
                            // square metre, estate code, image or a default image when empty, name
                            // and a preset greeting.
                            if (estateBo == null) {
                                CommonUtils.startChat(PushPostActivity.this, staffBo.getStaffNo(), staffBo.getCnName(), "0", "", "",
                                        "", "", "");
                            } else {
                                CommonUtils.startChat(PushPostActivity.this, staffBo.getStaffNo(), staffBo.getCnName(), "1",
                                        estateBo.getAddress() + " " + CommonUtils.formatPrice(estateBo.getSaleAvgPrice()) + "元/㎡",
                                        "xiaoqu", estateBo.getEstateCode(),
                                        !TextUtils.isEmpty(estateBo.getImageFullPath()) ? estateBo.getImageFullPath() :
                                                "http://images.example/shanghai/staticfile/web/post/defaultForAndroid.png",
                                        estateBo.getEstateName(), "", "您好，我想咨询更多关于该小区的信息");
                            }
                            // Chat logging uses this card's captured flag, not the field.
                            if (shouldLogCall) {
                                ((BusiwzPresenter) mPresenter).loadVillageInfo(staffBo.getStaffNo().toLowerCase(), "小区推荐顾问-直聊");
                            }
                        }

                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    }, 1013, true);
                } else {
                    // Same two branches as in onLoginSuccess above.
                    if (estateBo == null) {
                        CommonUtils.startChat(PushPostActivity.this, staffBo.getStaffNo(), staffBo.getCnName(), "0", "", "",
                                "", "", "");
                    } else {
                        CommonUtils.startChat(PushPostActivity.this, staffBo.getStaffNo(), staffBo.getCnName(), "1",
                                estateBo.getAddress() + " " + CommonUtils.formatPrice(estateBo.getSaleAvgPrice()) + "元/㎡",
                                "xiaoqu", estateBo.getEstateCode(),
                                !TextUtils.isEmpty(estateBo.getImageFullPath()) ? estateBo.getImageFullPath() :
                                        "http://images.example/shanghai/staticfile/web/post/defaultForAndroid.png",
                                estateBo.getEstateName(), "", "您好，我想咨询更多关于该小区的信息");
                    }
                    if (shouldLogCall) {
                        ((BusiwzPresenter) mPresenter).loadVillageInfo(staffBo.getStaffNo().toLowerCase(), "小区推荐顾问-直聊");
                    }
                }
            });
            // The card is shown only when staff data exists; a null staffBo hides the whole card
            // view.
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }
    }
    //endregion
}
