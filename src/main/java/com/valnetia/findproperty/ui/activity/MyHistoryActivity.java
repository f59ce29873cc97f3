/*
 * Lets the user pick browsed listings from one of five category tabs and return them to the
 * caller. Each tab index is shared by tab_bar, a view pager page holding a MyHistoryFragment for
 * that position, and an entry in histories. The public methods add, remove, count or clear
 * selections per index, and adding or removing refreshes the submit label. Tab clicks move the
 * pager and page swipes move the tab bar, each refreshing the label for that index. Submit returns
 * the current page's list with result code 104.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.NewFootBean;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.MyHistoryFragment;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

/**
 * 功能描述：我的浏览房源
 */
public class MyHistoryActivity extends BaseActivity {
    @BindView(R.id.tab_bar) CommonTabLayout tab_bar;
    @BindView(R.id.viewpager) ViewPager view_pager;
    @BindView(R.id.submit) TextView submit;

    // one selection list per tab
    private ArrayList<ArrayList<NewFootBean>> histories = new ArrayList<ArrayList<NewFootBean>>(){
        {
            add(new ArrayList<>());
            add(new ArrayList<>());
            add(new ArrayList<>());
            add(new ArrayList<>());
            add(new ArrayList<>());
        }
    };

    /**
     * Appends without an id check, so adding the same listing twice stores it twice, and then
     * shows the new count.
     */
    public void addHistory(int index,NewFootBean bean){
        histories.get(index).add(bean);
        updateSubmitText(histories.get(index).size());
    }

    /**
     * Scans for an entry with the same id. On a match it removes bean itself from the list by
     * equals, refreshes the label and clears the bean's selection flag, then returns at once,
     * which ends the loop right after the list changes. When no id matches, nothing changes and
     * the flag is left as it was.
     */
    public void removeHistory(int index,NewFootBean bean){
        for (NewFootBean newFootBean : histories.get(index)){
            if(newFootBean.getId() == bean.getId()){
                histories.get(index).remove(bean);
                updateSubmitText(histories.get(index).size());
                bean.setSelect(false);
                return;
            }
        }
    }

    public int getHistoryCount(int index){
        return histories.get(index).size();
    }

    public void clearHistories(int index){
        // This does not call updateSubmitText, so the label keeps its old count until the next
        // add, remove or tab change.
        histories.get(index).clear();
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_my_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>(){
            {
                add(new TabEntity("二手房"));
                add(new TabEntity("新房"));
                add(new TabEntity("租房"));
                add(new TabEntity("写字楼"));
                add(new TabEntity("商铺"));
            }
        };
        tab_bar.setTabData(tabs);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                view_pager.setCurrentItem(position);
                updateSubmitText(histories.get(position).size());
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
            public void onPageSelected(int state) {
                NBSActionInstrumentation.onPageSelectedEnter(state, this);
                tab_bar.setCurrentTab(state);
                updateSubmitText(histories.get(state).size());
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // FragmentPagerAdapter calls getItem only for a position it holds no fragment for; each
        // position gets a MyHistoryFragment built with its index, and the count follows the five
        // tabs.
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MyHistoryFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });

        submit.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // With nothing selected on the current page, a toast asks the user to choose listings
            // and the screen stays open. Otherwise the page index goes out as the string extra
            // "source" (page 2 gives "2"), that page's list goes out as "histories", the result is
            // 104 and the activity closes.
            if(histories.get(view_pager.getCurrentItem()).size() <= 0){
                toast("请选择需要发送的房源");
            }else{
                Intent intent = new Intent();
                int key = view_pager.getCurrentItem();
                intent.putExtra("source","" + key);
                intent.putParcelableArrayListExtra("histories",histories.get(key));
                setResult(104,intent);
                finish();
            }
        });
        showLoadingDialog();
    }

    private void updateSubmitText(int size){
        // Zero or less shows the plain label; two selections show "确认发送(2/3)". The 3 is fixed text
        // and is not checked here.
        if(size <= 0)
            submit.setText("确认发送");
        else
            submit.setText("确认发送(" + size + "/3)");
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
        center_title.setText("我的浏览房源");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
    }
}
