/*
 * Detail screen for one entrusted property, built as four fragment pages behind a bottom tab bar.
 * init creates the pages from the OwnerPostBo extra, keeps the tab bar and pager in step through a
 * listener on each, and opens the tab given by the "bottom_tab" extra. A bus subscription turns
 * type 114 events into a number badge on the third tab, and onDestroy cancels it.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.StubPresenter2;
import com.valnetia.findproperty.ui.adapter.ViewPagerSimpleAdapter;
import com.valnetia.findproperty.ui.fragment.EntrustDetailInfoFragment;
import com.valnetia.findproperty.ui.fragment.EntrustPlanFragment;
import com.valnetia.findproperty.ui.fragment.EntrustStaffListFragment;
import com.valnetia.findproperty.ui.fragment.EntrustWebFragment;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

import rx.Subscription;

public class EntrustDetailActivity extends BaseActivity {

    public static final String EXTRA_ENTRUST_POST = "entrust_post";
    public static final String EXTRA_BOTTOM_TAB = "bottom_tab";

    @BindView(R.id.tab_bar) CommonTabLayout tab_bar;
    @BindView(R.id.view_pager) ViewPager view_pager;

    private OwnerPostBo entrustPost;
    /**
     * Index of the current page, 0 to 3, updated from both the pager and the tab bar.
     */
    private int selectedTab;

    /**
     * Page order here must match the order of the tab entries below, since both are addressed by
     * the same index.
     */
    private ArrayList<Fragment> fragments;

    private Subscription eventSubscription;

    @Override
    protected int getContentViewId() {
        return R.layout.act_entrust_detail;
    }

    @Override
    protected Presenter createPresenter() {
        return createEntrustPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        entrustPost = (OwnerPostBo) getIntent().getSerializableExtra(EXTRA_ENTRUST_POST);
        selectedTab = 0;
        // Only a positive extra is used: a missing extra reads as -1 and 0 is already the default.
        // For example, 2 opens the third page, while -1 opens the first.
        if (getIntent().getIntExtra(EXTRA_BOTTOM_TAB, -1) > 0)
            selectedTab = getIntent().getIntExtra(EXTRA_BOTTOM_TAB, -1);
        fragments.add(EntrustDetailInfoFragment.newInstance(entrustPost));
        fragments.add(EntrustStaffListFragment.newInstance(entrustPost));
        fragments.add(EntrustPlanFragment.newInstance(entrustPost));
        fragments.add(EntrustWebFragment.newInstance());
        // Four entries, each with a title and selected and unselected icons, in the same order as
        // the fragments.
        ArrayList tabEntities = new ArrayList() {
            {
                add(new TabEntity("动态", R.drawable.ic_ring_sel, R.drawable.ic_ring));
                add(new TabEntity("顾问", R.drawable.ic_center_staff_sel, R.drawable.ic_center_staff));
                add(new TabEntity("日历", R.drawable.ic_center_msg_sel, R.drawable.ic_center_msg));
                add(new TabEntity("百科", R.drawable.ic_center_web_sel, R.drawable.ic_center_web));
            }
        };
        tab_bar.setTabData(tabEntities);

        // A limit of 4 with four pages keeps every page alive, since no page is more than three
        // away from the current one.
        view_pager.setOffscreenPageLimit(4);
        view_pager.setAdapter(new ViewPagerSimpleAdapter(this, getSupportFragmentManager(), fragments, true));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Swiping moves the tab highlight, and the tab listener below moves the pager, so
                // either control drives the other.
                selectedTab = position;
                tab_bar.setCurrentTab(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both controls are set to the start tab before the tab listener is attached.
        tab_bar.setCurrentTab(selectedTab);
        view_pager.setCurrentItem(selectedTab);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                view_pager.setCurrentItem(position);
                selectedTab = position;

                // Tapping the third tab clears its badge; swiping to it changes only the
                // highlight.
                if(position == 2)
                {
                    tab_bar.hideMsg(2);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        eventSubscription = RxBus.getInstance().toObservable(EventMessage.class).compose(RxSchedulers.applySchedulers())
                .subscribe(this::onEventMessage);
    }

    @Override
    protected void onDestroy() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void onEventMessage(EventMessage o)
    {
        // Events of type 114 carry the badge count as text, and data that is not a number is
        // logged and ignored. For example, "3" shows 3 on the third tab.
        if(o.type==114 && o.data!=null)
        {
            try {
                int count = Integer.parseInt(o.data);
                tab_bar.showMsg(2,count);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    protected StubPresenter2 createEntrustPresenter() {
        return new StubPresenter2();
    }

    @Override
    protected void initToolbar() {
        toolbar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(toolbar, View.GONE);
    }
}
