/*
 * Shows one agent's profile page. It first resolves the agent from the intent and finishes before
 * touching any view when no staff number can be found. init wires the views, builds the four tabs
 * and the two listing fragments, then fires the presenter requests, whose answers come back
 * through the StaffContract.View callbacks below. Those callbacks set the shared fields
 * dynamicsEmpty, evaluationEmpty, license and followId, and the list callbacks re-run showTab with
 * currentTab so the visible panel reflects whatever has arrived. Follow taps add or drop a follow
 * depending on followId, and every follow answer ends in showHouseCount.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.StaffDetails;
import com.valnetia.findproperty.api.bean.StaffDynamics;
import com.valnetia.findproperty.api.bean.StaffEvaluation;
import com.valnetia.findproperty.api.bean.StaffLicense;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.contract.StaffContract;
import com.valnetia.findproperty.db.entity.Staff;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter2.StaffPresenter;
import com.valnetia.findproperty.ui.adapter.StaffDynamicsAdapter;
import com.valnetia.findproperty.ui.adapter.StaffEvaluationAdapter;
import com.valnetia.findproperty.ui.fragment.StaffPostsFragment;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An agent's page: photo, name and store, follow, licence, the agent's sale and rent listings
 * (StaffPostsFragment), dynamics and evaluations, and chat / call buttons. Started with the extra
 * "adviser" (a StaffListBean holding at least StaffNo); "StaffNo" alone is accepted too.
 * <p>
 * StaffPresenter's calls and the view callbacks they answer: updateStaffField → showMessage (photo)
 * + showStaff (saved agent); updateStaffProperty → showHouseCount (id of the user's follow, 0 when
 * not followed); fetchStaffDynamics (add the follow) → showStaffCount (new follow id); loadStaffById
 * (drop the follow) → setEmptyState; fetchStaffEvaluation → showDynamics; fetchStaffLicense →
 * showEvaluation; loadStaffByCode → showLicense; loadStaffList = chat; loadStaffListByKey = call.
 */
public class AdviserDetailActivity extends BaseActivity<StaffPresenter> implements StaffContract.View {
    /**
     * Tab indexes match the order the TabEntity items are added in init, and TAB_SALE and TAB_RENT
     * also index into fragments.
     */
    private static final int TAB_SALE = 0;
    private static final int TAB_RENT = 1;
    private static final int TAB_DYNAMICS = 2;
    private static final int TAB_EVALUATION = 3;

    private CircleImageView adviser_img;
    private TextView adviser_name;
    private TextView adviser_store;
    private TextView adviser_follow;
    private TextView adviser_license;
    private CommonTabLayout adviser_tab;
    private View adviser_posts;
    private RecyclerView adviser_dynamics;
    private RecyclerView adviser_evaluation;
    private TextView adviser_empty;

    /**
     * After init passes its check this is non-null with a non-empty StaffNo; showStaff later
     * overwrites its name, store and phone.
     */
    private StaffListBean adviser;
    private StaffLicense license;
    /**
     * A value above 0 means the user follows this agent, so toggleFollow drops the follow by this
     * id; otherwise it adds one.
     */
    private long followId;
    /**
     * Empty until setFragments runs, which is why showTab checks position against the list size
     * before indexing.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private StaffDynamicsAdapter dynamicsAdapter;
    private StaffEvaluationAdapter evaluationAdapter;
    /**
     * Both flags start true, so the dynamics and evaluation tabs show the empty text until a
     * non-empty answer arrives.
     */
    private boolean dynamicsEmpty = true;
    private boolean evaluationEmpty = true;
    private int currentTab = TAB_SALE;

    @Override
    protected int getContentViewId() {
        return R.layout.act_adviser_detail;
    }

    @Override
    protected StaffPresenter createPresenter() {
        return new StaffPresenter();
    }

    @Override
    protected void initToolbar() {
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        center_title.setVisibility(View.VISIBLE);
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText(R.string.agent_detail_title);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The StaffNo extra is used only when the passed bean lacks one; with neither, the screen
        // toasts and closes, so no request is made without a staff number.
        adviser = (StaffListBean) getIntent().getSerializableExtra("adviser");
        if (adviser == null) {
            adviser = new StaffListBean();
        }
        if (TextUtils.isEmpty(adviser.StaffNo)) {
            adviser.StaffNo = getIntent().getStringExtra("StaffNo");
        }
        if (TextUtils.isEmpty(adviser.StaffNo)) {
            toast(getString(R.string.agent_not_found));
            finish();
            return;
        }
        adviser_img = (CircleImageView) findViewById(R.id.adviser_img);
        adviser_name = (TextView) findViewById(R.id.adviser_name);
        adviser_store = (TextView) findViewById(R.id.adviser_store);
        adviser_follow = (TextView) findViewById(R.id.adviser_follow);
        adviser_license = (TextView) findViewById(R.id.adviser_license);
        adviser_tab = (CommonTabLayout) findViewById(R.id.adviser_tab);
        adviser_posts = findViewById(R.id.adviser_posts);
        adviser_dynamics = (RecyclerView) findViewById(R.id.adviser_dynamics);
        adviser_evaluation = (RecyclerView) findViewById(R.id.adviser_evaluation);
        adviser_empty = (TextView) findViewById(R.id.adviser_empty);

        // Name and store from the passed bean show at once; showStaff replaces them only with
        // non-empty values from the saved agent.
        adviser_name.setText(adviser.CnName);
        adviser_store.setText(adviser.StoreName);
        adviser_follow.setOnClickListener(v -> toggleFollow());
        adviser_license.setOnClickListener(v -> openLicense());
        findViewById(R.id.adviser_chat).setOnClickListener(v -> chat());
        findViewById(R.id.adviser_call).setOnClickListener(v -> call());

        dynamicsAdapter = new StaffDynamicsAdapter(new ArrayList<>(), R.layout.item_staff_dynamics, this);
        adviser_dynamics.setLayoutManager(new LinearLayoutManager(this));
        adviser_dynamics.setAdapter(dynamicsAdapter);
        evaluationAdapter = new StaffEvaluationAdapter(new ArrayList<>(), R.layout.item_staff_evaluation, this);
        adviser_evaluation.setLayoutManager(new LinearLayoutManager(this));
        adviser_evaluation.setAdapter(evaluationAdapter);

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(getString(R.string.agent_tab_sale)));
        tabs.add(new TabEntity(getString(R.string.agent_tab_rent)));
        tabs.add(new TabEntity(getString(R.string.agent_tab_dynamics)));
        tabs.add(new TabEntity(getString(R.string.agent_tab_evaluation)));
        adviser_tab.setTabData(tabs);
        adviser_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        List<Fragment> posts = new ArrayList<>();
        // Sale ("s") and rent ("r") listings of this agent; setFragments stores them and re-runs
        // showTab, which adds the fragment for the current tab.
        posts.add(StaffPostsFragment.newInstance(adviser, "s"));
        posts.add(StaffPostsFragment.newInstance(adviser, "r"));
        setFragments(posts);

        // Each answer callback re-runs showTab on its own, so the screen does not depend on which
        // of these requests is answered first.
        Map<String, String> params = staffParams();
        mPresenter.updateStaffField(UserSession.getInstance().getCityCode(), adviser.StaffNo);
        mPresenter.fetchStaffEvaluation(params);
        mPresenter.fetchStaffLicense(staffParams());
        mPresenter.loadStaffByCode(adviser.StaffNo);
        checkFollow();
    }

    /**
     * A new map on each call, holding page 1 of 20 for this staff number, so no two requests share
     * one params object.
     */
    private Map<String, String> staffParams() {
        Map<String, String> params = new HashMap<>();
        params.put("StaffNo", adviser.StaffNo);
        params.put("PageIndex", "1");
        params.put("PageCount", "20");
        return params;
    }

    /**
     * Every panel's visibility comes from the tab and the empty flags, so the method can be called
     * again whenever a flag changes. For example, position 2 with dynamicsEmpty true hides the
     * list and shows adviser_empty; after showDynamics receives rows, the same call shows the list
     * instead.
     */
    private void showTab(int position) {
        currentTab = position;
        boolean posts = position == TAB_SALE || position == TAB_RENT;
        adviser_posts.setVisibility(posts ? View.VISIBLE : View.GONE);
        adviser_dynamics.setVisibility(position == TAB_DYNAMICS && !dynamicsEmpty ? View.VISIBLE : View.GONE);
        adviser_evaluation.setVisibility(position == TAB_EVALUATION && !evaluationEmpty ? View.VISIBLE : View.GONE);
        boolean empty = position == TAB_DYNAMICS && dynamicsEmpty || position == TAB_EVALUATION && evaluationEmpty;
        adviser_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Only the sale and rent tabs touch fragments, and the size check covers calls made before
        // setFragments has run.
        if (posts && position < fragments.size()) {
            // each listing is added once, then shown or hidden: it keeps its houses and its page
            Fragment shown = fragments.get(position);
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            for (Fragment f : fragments) {
                if (f != shown && f.isAdded()) {
                    t.hide(f);
                }
            }
            (shown.isAdded() ? t.show(shown) : t.add(R.id.adviser_posts, shown)).commitNowAllowingStateLoss();
        }
    }

    // ---- follow ----

    private void checkFollow() {
        // A logged-out user counts as not following: showHouseCount(0) sets the button to "follow"
        // without sending a request.
        if (UserSession.getInstance().isLoggedIn()) {
            mPresenter.updateStaffProperty(UserSession.getInstance().getUserId(), adviser.StaffNo);
        } else {
            showHouseCount(0);
        }
    }

    private void toggleFollow() {
        // A logged-out tap goes to the login screen and sends nothing.
        if (!UserSession.getInstance().isLoggedIn()) {
            CommonUtils.toLogin(this, null, -1, false);
            return;
        }
        if (followId > 0) {
            mPresenter.loadStaffById(followId);
        } else {
            // CollectValue carries the staff number being followed; the answer's new follow id
            // reaches showHouseCount through showStaffCount.
            Map<String, String> params = new HashMap<>();
            params.put("UserId", UserSession.getInstance().getUserId());
            params.put("CityCode", "021");
            params.put("Source", "jingjiren");
            params.put("CollectValue", adviser.StaffNo);
            params.put("AppName", "APP_ANDROID_APUSH");
            params.put("CollectUrl", "");
            mPresenter.fetchStaffDynamics(params);
        }
    }

    // ---- chat, call, licence ----

    private void chat() {
        // Chat needs a logged-in user, while call below has no login check.
        if (UserSession.getInstance().isLoggedIn()) {
            mPresenter.loadStaffList(this, adviser);
        } else {
            CommonUtils.toLogin(this, null, -1, false);
        }
    }

    private void call() {
        // The presenter gets the bean as well as the number, so it can see the MobileBy400 that
        // showStaff may have filled in.
        mPresenter.loadStaffListByKey(this, adviser.StaffNo, adviser);
    }

    /**
     * The licence record carries the licence image; the number shown with it is the staff number
     * the licence is registered to.
     */
    private void openLicense() {
        // Taps do nothing until a licence record has been stored.
        if (license == null) {
            return;
        }
        Intent intent = new Intent(this, LicenseShowActivity.class);
        intent.putExtra("img_url", license.getContent());
        intent.putExtra("license_code", adviser.StaffNo);
        startActivity(intent);
    }

    // ---- counters (StaffPostsFragment reports listing clicks) ----

    /**
     * Listing clicks are counted for logged-in users only (the counter carries the user id).
     */
    public boolean isCounterEnabled() {
        return UserSession.getInstance().isLoggedIn();
    }

    public void sendCounter(BusiwzCounterRequestBean bean) {
        mPresenter.submitCounter(bean);
    }

    // ---- StaffContract.View ----

    @Override
    public void showDetails(List<StaffDetails> t) {
    }

    @Override
    public void showDynamics(List<StaffDynamics> collection) {
        // A null or empty list keeps the adapter's old rows, but the flag hides the list so the
        // tab shows the empty text.
        dynamicsEmpty = collection == null || collection.isEmpty();
        if (!dynamicsEmpty) {
            dynamicsAdapter.setDynamics(collection);
        }
        showTab(currentTab);
    }

    @Override
    public void showEvaluation(StaffEvaluation t) {
        // Empty when the record, its list or the list's contents are missing; the same rule as for
        // dynamics then applies.
        evaluationEmpty = t == null || t.getRe() == null || t.getRe().isEmpty();
        if (!evaluationEmpty) {
            evaluationAdapter.setEvaluations(t.getRe());
        }
        showTab(currentTab);
    }

    @Override
    public void showLicense(StaffLicense t) {
        // The button is shown even when t is null, in which case openLicense ignores the tap.
        license = t;
        adviser_license.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStaff(Staff staff) {
        // Each field is copied only when non-empty, so a partial record keeps what the intent bean
        // already had.
        if (staff == null) {
            return;
        }
        if (!TextUtils.isEmpty(staff.getName())) {
            adviser.CnName = staff.getName();
            adviser_name.setText(staff.getName());
        }
        if (!TextUtils.isEmpty(staff.getDepartmentName())) {
            adviser.StoreName = staff.getDepartmentName();
            adviser_store.setText(staff.getDepartmentName());
        }
        // The 400 number wins; the mobile is used only when the bean had no MobileBy400 yet. For
        // example, with no 400 number and a bean already holding one, the bean's number stays.
        if (!TextUtils.isEmpty(staff.getStaff400Tel())) {
            adviser.MobileBy400 = staff.getStaff400Tel();
        } else if (TextUtils.isEmpty(adviser.MobileBy400)) {
            adviser.MobileBy400 = staff.getMobile();
        }
    }

    @Override
    public void setFragments(List<Fragment> fragments) {
        // Re-running showTab lets the current listing tab get its fragment added now that the list
        // exists.
        this.fragments = fragments;
        showTab(currentTab);
    }

    @Override
    public void setRefreshing(boolean b) {
    }

    /**
     * Answer to dropping the follow: the follow state is asked again.
     */
    @Override
    public void setEmptyState(boolean show) {
        // Instead of setting followId to 0 directly, the follow state is asked again, which for a
        // logged-in user repeats updateStaffProperty.
        checkFollow();
    }

    /**
     * Answer to adding the follow: the new follow id.
     */
    @Override
    public void showStaffCount(long count) {
        showHouseCount(count);
    }

    /**
     * Answer to the follow check: the id of the user's follow of this agent, 0 when not followed.
     */
    @Override
    public void showHouseCount(long count) {
        followId = count;
        // Button state and text use the same count > 0 test that toggleFollow uses to choose
        // between adding and dropping.
        adviser_follow.setSelected(count > 0);
        adviser_follow.setText(count > 0 ? R.string.agent_followed : R.string.agent_follow);
    }

    @Override
    public void showFailure(String result) {
        toast(result);
    }

    @Override
    public void showMessage(String s) {
        // The URL comes from the answer to updateStaffField; if the load fails, the default
        // portrait is shown.
        GlideHelper.with(this).load(s)
                .placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait)
                .into(adviser_img);
    }

    @Override
    public void showEmptyView() {
        // Only the evaluation tab is marked empty here; dynamicsEmpty keeps its value.
        evaluationEmpty = true;
        showTab(currentTab);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }
}
