/*
 * Hosts the favourite lists behind a six-tab bar. Each tab's fragment is created on first use and
 * swapped into the content frame on every selection. init reads the starting tab from the intent,
 * clamps it into range, marks it on the tab bar and shows it directly; later selections go through
 * the listener to showFragment.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.CollectionCommercialFragment;
import com.valnetia.findproperty.ui.fragment.CollectionNewPostsFragment;
import com.valnetia.findproperty.ui.fragment.CollectionStaffFragment;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

/**
 * 我的关注: the user's favourites in six tabs, swapped into R.id.frame_layout. The "tab" extra
 * (0..5) picks the first tab: 0 二手房, 1 新房, 2 租房, 3 小区 (CollectionNewPostsFragment with
 * show_type ershoufang / loupan / zufang / xiaoqu), 4 经纪人 (CollectionStaffFragment),
 * 5 商业 (CollectionCommercialFragment). "tag" is read as well when "tab" is absent.
 */
public class CollectionActivity extends BaseActivity {
    public static final String TAB = "tab";
    public static final String TAG = "tag";

    /**
     * TITLES and SHOW_TYPES share indexes: positions 0 to 3 map to a show type, and 4 and 5 get
     * their own fragment classes in getFragment.
     */
    private static final String[] TITLES = {"二手房", "新房", "租房", "小区", "经纪人", "商业"};
    private static final String[] SHOW_TYPES = {"ershoufang", "loupan", "zufang", "xiaoqu"};

    private CommonTabLayout tab_bar;
    private FragmentManager fragmentManager;
    /**
     * Built on first show and reused, so a tab keeps its list when the user comes back to it.
     */
    private final Fragment[] fragments = new Fragment[TITLES.length];

    @Override
    protected int getContentViewId() {
        return R.layout.act_collection;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        toolbar.setTitle("");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText("我的关注");

        tab_bar = (CommonTabLayout) findViewById(R.id.tab_bar);
        fragmentManager = getSupportFragmentManager();

        // "tag" is only the default for "tab", so "tab" wins when both are present; with neither,
        // the start tab is 0.
        int tab = getIntent().getIntExtra(TAB, getIntent().getIntExtra(TAG, 0));
        // Out-of-range values such as 7 or -1 fall back to tab 0, which keeps the array lookups in
        // getFragment in bounds.
        if (tab < 0 || tab >= TITLES.length) {
            tab = 0;
        }

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : TITLES) {
            tabEntities.add(new TabEntity(title));
        }
        tab_bar.setTabData(tabEntities);
        tab_bar.setCurrentTab(tab);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showFragment(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The starting fragment is shown by this direct call, not through the tab listener.
        showFragment(tab);
    }

    private Fragment getFragment(int position) {
        if (fragments[position] == null) {
            // Positions 0 to 3 share one fragment class, told apart by the show type argument; for
            // example, position 2 gets "zufang".
            if (position < SHOW_TYPES.length) {
                Bundle args = new Bundle();
                args.putString(CollectionNewPostsFragment.SHOW_TYPE, SHOW_TYPES[position]);
                fragments[position] = CollectionNewPostsFragment.newInstance(args);
            } else if (position == 4) {
                // Any position past 4 falls to the else branch; the clamp in init keeps that to 5.
                fragments[position] = new CollectionStaffFragment();
            } else {
                fragments[position] = CollectionCommercialFragment.newInstance();
            }
        }
        return fragments[position];
    }

    private void showFragment(int position) {
        Fragment fragment = getFragment(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The wrapper is handed the result of transaction.replace, so the replace still happens
        // inside this call; the previously shown fragment is removed from the frame but stays
        // cached in fragments.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.frame_layout, fragment,
                transaction.replace(R.id.frame_layout, fragment));
        // commit is asynchronous, so the new fragment appears once the queued transaction runs,
        // not within this call.
        transaction.commit();
    }

    @Override
    protected String getTalkingDataPageName() {
        return "我的关注";
    }
}
