/*
 * Shows the user's evaluations under two tabs, each backed by its own FindHouseEvaluationFragment
 * configured through a different "show_type" argument. init sets the title, builds both fragments,
 * shows the first and then wires the CommonTabLayout. Each tab selection calls switchFragment,
 * which replaces the content of evaluation_layout. The tab labels and tab_bar are injected by the
 * binder, and init reads them, so they must be set before init runs.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.FindHouseEvaluationFragment;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

/**
 * 我的评价页面，通过两个标签切换评价列表
 */
public class EvaluationActivity extends BaseActivity {

    @BindString(R.string.evaluation_find_house)
    String tab_1;
    @BindString(R.string.evaluation_owner)
    String tab_2;
    @BindView(R.id.tab_bar)
    CommonTabLayout tab_bar;

    /**
     * Shown for tab 1; its arguments carry show_type "Proprietor".
     */
    private FindHouseEvaluationFragment ownerFragment;
    /**
     * Shown for tab 0; its arguments carry show_type "ProprietorOther".
     */
    private FindHouseEvaluationFragment othersFragment;
    private FragmentManager fragmentManager;

    private ArrayList<CustomTabEntity> tabEntities;


    @Override
    protected int getContentViewId() {
        return R.layout.act_evaluation;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        center_title.setVisibility(View.VISIBLE);
        // The analytics agent is told of the same visibility change made on the line above.
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText("我的评价");
        fragmentManager = getSupportFragmentManager();
        // ownerBundle configures othersFragment and othersBundle configures ownerFragment; the
        // show_type value, not the variable name, decides what each fragment lists.
        Bundle ownerBundle = new Bundle();
        othersFragment = new FindHouseEvaluationFragment();
        ownerBundle.putString("show_type", "ProprietorOther");
        othersFragment.setArguments(ownerBundle);
        Bundle othersBundle = new Bundle();
        ownerFragment = new FindHouseEvaluationFragment();
        othersBundle.putString("show_type", "Proprietor");
        ownerFragment.setArguments(othersBundle);
        // Tab 0's fragment is placed before the tab bar is wired, so the first screen does not
        // depend on a selection callback.
        switchFragment(0);
        // The order here must match the cases in switchFragment: index 0 is tab_1 and index 1 is
        // tab_2.
        tabEntities = new ArrayList<CustomTabEntity>(){{

            add(new TabEntity(tab_1,R.drawable.benefit_sel,R.drawable.benefit));
            add(new TabEntity(tab_2,R.drawable.pan_sel,R.drawable.pan));
        }};
        tab_bar.setTabData(tabEntities);
        // Selecting tab 0 matches the fragment already shown by switchFragment(0).
        tab_bar.setCurrentTab(0);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * 切换fragment
     */
    private void switchFragment(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                // replace runs as an argument to the agent call, so the swap happens whatever the
                // agent does with the result.
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.evaluation_layout, othersFragment,
                        fragmentTransaction.replace(R.id.evaluation_layout, othersFragment));
                break;
            case 1:
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.evaluation_layout, ownerFragment,
                        fragmentTransaction.replace(R.id.evaluation_layout, ownerFragment));
                break;
            // Any other position leaves the transaction empty, and the commit then changes
            // nothing.
            default:
                break;
        }
        // commit schedules the transaction, so the new fragment appears only once the main thread
        // processes it, not right away.
        fragmentTransaction.commit();
    }


    @Override
    protected void initToolbar() {
        // The toolbar's navigation arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        toolbar.setTitle("");
    }

    private void onBackClick(View view) {
        // The click is reported to the analytics agent before the activity handles back.
        VdsAgent.lambdaOnClick(view);
        onBackPressed();
    }

    @Override
    protected String getTalkingDataPageName() {
        return "我的评价";
    }

}
