/*
 * Hosts two ToLookAboutFragment pages, built with types 1 and 2, under a two-tab bar, and swaps
 * them into look_layout. init sets the title, creates both fragments and the manager, shows the
 * page picked by the FRAGMENT_TYPE extra, and then sets up the tabs, whose selections call
 * showTab. showTab uses fragmentManager and both fragments, so it must not run before init assigns
 * them.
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
import com.valnetia.findproperty.ui.fragment.ToLookAboutFragment;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

/**
 * 功能描述：我的约看
 */
public class LookAboutAcitivity extends BaseActivity {
    /**
     * tab_bar, tab_1 and tab_2 are filled by the view binder, and the two strings become the tab
     * titles.
     */
    @BindView(R.id.tab_bar) CommonTabLayout tab_bar;

    /**
     * Built in init, with entry 0 for tab_1 and entry 1 for tab_2, matching indices 0 and 1 in
     * showTab.
     */
    private ArrayList<CustomTabEntity> tabEntities;

    /**
     * The same two instances are reused each time a tab is shown, so switching back puts an
     * existing fragment into the container rather than a new one.
     */
    private ToLookAboutFragment firstFragment;
    private ToLookAboutFragment secondFragment;
    private FragmentManager fragmentManager;

    @BindString(R.string.mine_menu_15) String tab_1;
    @BindString(R.string.look_history) String tab_2;

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_look_about;
    }

    @Override
    protected String getTalkingDataPageName() {
        return "";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText("我的约看");
        firstFragment = ToLookAboutFragment.newInstance(1);
        secondFragment = ToLookAboutFragment.newInstance(2);
        fragmentManager = getSupportFragmentManager();
        // FRAGMENT_TYPE 2 (viewing history) opens the second page, anything else the first. The
        // page is shown before the tab bar is set up; setCurrentTab below keeps the highlighted
        // tab in line with it.
        int startTab = getIntent().getIntExtra("FRAGMENT_TYPE", 1) == 2 ? 1 : 0;
        showTab(startTab);
        tabEntities = new ArrayList<CustomTabEntity>(){
            {
                add(new TabEntity(tab_1,R.drawable.benefit_sel, R.drawable.benefit));
                add(new TabEntity(tab_2,R.drawable.pan_sel, R.drawable.pan));
            }
        };
        tab_bar.setTabData(tabEntities);
        tab_bar.setCurrentTab(startTab);
        // Only a change of tab calls showTab; reselecting the current tab does nothing.
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Index 0 puts firstFragment and index 1 puts secondFragment into look_layout, and replace
     * removes whatever was there before. Any other index commits an empty transaction.
     */
    private void showTab(int index){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (index){
            case 0:
                // The replace call is the last argument of the VdsAgent call, so the replace runs
                // while that argument is evaluated.
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.look_layout, firstFragment,
                        fragmentTransaction.replace(R.id.look_layout,firstFragment));
                break;
            case 1:
                VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.look_layout, secondFragment,
                        fragmentTransaction.replace(R.id.look_layout,secondFragment));
                break;
        }
        // commit schedules the change rather than applying it at once.
        fragmentTransaction.commit();
    }

    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // The toolbar arrow acts like the system back button.
        onBackPressed();
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(this::onBackClick);
        toolbar.setTitle("");
    }
}
