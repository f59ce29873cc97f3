/*
 * Shows the browsing-history screen titled "我的足迹" as tabs of lists. init builds one
 * FootNewPostsFragment per listing type, telling each which type through a "show_type" bundle
 * argument, and showFragment swaps the chosen one into R.id.frame_layout. The starting index comes
 * from the intent extra keyed by TAG. Both the first display and later tab selections go through
 * showFragment, so a tab's position in the bar and the fragment index share one numbering.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.FootNewPostsFragment;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

public class FootActivity extends BaseActivity {
    /**
     * Intent extra key holding the zero-based tab index to open first. If the extra is absent the
     * index is 0, which shows the second-hand fragment.
     */
    public static final String TAG = "tag";

    @BindView(R.id.tab_bar) CommonTabLayout tab_bar;

    private FragmentManager fragmentManager;
    /**
     * Each fragment is created once in init and reused on every switch, so returning to a tab
     * replaces in the same instance. Cases 0 to 3 of showFragment use these four fragments in this
     * order.
     */
    private FootNewPostsFragment secondHandFragment;//二手房 ershoufang
    private FootNewPostsFragment newHouseFragment;//新房 xinfang
    private FootNewPostsFragment rentFragment;//租房 zufang
    private FootNewPostsFragment communityFragment;//小区 xiaoqu
    private FootNewPostsFragment fourthFragment;
    private FootNewPostsFragment fifthFragment;
    private FootNewPostsFragment sixthFragment;

    /**
     * Tab labels injected from string resources. Only tab_1 to tab_4 are added to the bar, in that
     * order, matching fragment indices 0 to 3.
     */
    @BindString(R.string.map_query_s) String tab_1;
    @BindString(R.string.map_query_1_3) String tab_2;
    @BindString(R.string.map_query_1_2) String tab_3;
    @BindString(R.string.map_query_1_4) String tab_4;
    @BindString(R.string.map_query_1_6) String tab_6;
    @BindString(R.string.map_query_1_7) String tab_7;
    @BindString(R.string.map_query_1_8) String tab_8;

    private ArrayList<CustomTabEntity> tabEntities;

    @Override
    protected int getContentViewId() {
        return R.layout.act_foot;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // fragmentManager must be set before showFragment is first called, because showFragment
        // begins its transaction on it.
        fragmentManager = getSupportFragmentManager();
        Bundle secondHandBundle = new Bundle();
        secondHandBundle.putString("show_type", "ershoufang");
        secondHandFragment = FootNewPostsFragment.newInstance(secondHandBundle);
        Bundle newHouseBundle = new Bundle();
        newHouseBundle.putString("show_type", "xinfang");
        newHouseFragment = FootNewPostsFragment.newInstance(newHouseBundle);
        Bundle rentBundle = new Bundle();
        rentBundle.putString("show_type", "zufang");
        rentFragment = FootNewPostsFragment.newInstance(rentBundle);

        Bundle communityBundle = new Bundle();
        communityBundle.putString("show_type", "xiaoqu");
        communityFragment = FootNewPostsFragment.newInstance(communityBundle);
        // The fragment is shown before the tab bar is set up, and setCurrentTab below keeps the
        // highlighted label in step with it. For example, an extra of 2 shows rentFragment and
        // selects the third label.
        int pageNum = getIntent().getIntExtra(TAG, 0);
        showFragment(pageNum);

        tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(tab_1));
        tabEntities.add(new TabEntity(tab_2));
        tabEntities.add(new TabEntity(tab_3));
        tabEntities.add(new TabEntity(tab_4));
        tab_bar.setTabData(tabEntities);
        tab_bar.setCurrentTab(pageNum);
        // Selecting a tab replaces the fragment, while reselecting the current tab does nothing.
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Replaces whatever is in R.id.frame_layout with the fragment for pageNum, then commits. An
     * index below 0 or above 6 falls to default, so an empty transaction is committed and the
     * current fragment stays.
     */
    private void showFragment(int pageNum) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (pageNum) {
                case 0://二手房
                    // transaction.replace runs first as an argument. VdsAgent is then told about
                    // that same replacement, so the replace happens once, not twice.
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.frame_layout, secondHandFragment,
                            transaction.replace(R.id.frame_layout, secondHandFragment));
                    break;
                case 1://新房
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.frame_layout, newHouseFragment,
                            transaction.replace(R.id.frame_layout, newHouseFragment));
                    break;
                case 2://租房
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.frame_layout, rentFragment,
                            transaction.replace(R.id.frame_layout, rentFragment));
                    break;
                case 3://小区
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.frame_layout, communityFragment,
                            transaction.replace(R.id.frame_layout, communityFragment));
                    break;
                case 4:
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.frame_layout, fourthFragment,
                            transaction.replace(R.id.frame_layout, fourthFragment));
                    break;
                case 5:
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.frame_layout, fifthFragment,
                            transaction.replace(R.id.frame_layout, fifthFragment));
                    break;
                case 6:
                    VdsAgent.onFragmentTransactionReplace(transaction, R.id.frame_layout, sixthFragment,
                            transaction.replace(R.id.frame_layout, sixthFragment));
                    break;
                default:
                    break;
            }
        // commit schedules the transaction on the main thread rather than applying it at once.
        transaction.commit();
    }

    @Override
    protected void initToolbar() {
        // The navigation arrow reports the click to VdsAgent, then behaves like the system back
        // action.
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        toolbar.setTitle("我的足迹");
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected String getTalkingDataPageName() {
        return "我的足迹";
    }
}
