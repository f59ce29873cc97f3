/*
 * Sets up a ranking screen with a tab bar, a view pager and a share button, all bound from the
 * layout by id. init builds a single tab and hides the tab bar. It then fills the pager with one
 * child list page. The tab listener moves the pager and the page listener moves the tab, so the
 * two stay on the same position. A click on the share button builds a fresh string map and opens a
 * new share dialog with it.
 */
package com.valnetia.findproperty.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.FoundAdImageList;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.callback.DataLoadListener;
import com.valnetia.findproperty.contract.AdImageContract;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.adapter.ViewPagerSimpleAdapter;
import com.valnetia.findproperty.widgets.CustomViewPager;
import com.valnetia.findproperty.widgets.sharedialog.ShareDialog;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MustSeeGoodRoomFragment extends BaseFragment implements
        DataLoadListener, AdImageContract.View2{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String title;
    private String subtitle;
    private ArrayList<CustomTabEntity> tabEntities;

    @BindView(R.id.tab_bar)
    CommonTabLayout tab_bar;
    @BindView(R.id.rank_list_vp)
    CustomViewPager rank_list_vp;
    @BindView(R.id.ibtn_share)
    ImageButton ibtn_share;
    ShareDialog shareDialog;

    /**
     * Title and subtitle go into the arguments bundle rather than a constructor, so the platform
     * can hand them back when it recreates the fragment.
     */
    public static MustSeeGoodRoomFragment newInstance(String title, String subtitle) {
        MustSeeGoodRoomFragment fragment = new MustSeeGoodRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, subtitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_must_see_good_room;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    /**
     * Uses tab_bar, rank_list_vp and ibtn_share directly, so it must run only after the view
     * binder has assigned them.
     */
    @Override
    protected void init() {
        tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("二手房"));
        // The list holds one entry, matching the single page added to the pager below.
        tab_bar.setTabData(tabEntities);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.d("TAG", "onTabSelect: position:" + position);
                // Sends a tab choice to the pager. onPageSelected sends it back the other way, so
                // a change from either side ends with both on the same position.
                rank_list_vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The bar is hidden but keeps its listener, and onPageSelected still sets its current tab.
        tab_bar.setVisibility(View.GONE);
        // VdsAgent is handed the same view and visibility value right after the change itself.
        VdsAgent.onSetViewVisibility(tab_bar, View.GONE);
        ArrayList<Fragment> viewpagerFragments = new ArrayList<>();
        viewpagerFragments.add(HomeHouseListFragmentGoodHouse.
                newInstance("s", false, false,true));
        // Pages are added through this fragment's child manager, not the activity's fragment
        // manager.
        rank_list_vp.setAdapter(new ViewPagerSimpleAdapter(getContext(),
                getChildFragmentManager(), viewpagerFragments,true));
        // setScanScroll is a CustomViewPager method that is called once here with false.
        rank_list_vp.setScanScroll(false);
        rank_list_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keep the tab update between this enter call and the matching exit call so the
                // pair stays balanced.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                tab_bar.setCurrentTab(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ibtn_share.setOnClickListener(view->{
            VdsAgent.lambdaOnClick(view);
            // A new map and a new ShareDialog are built on every click, and shareDialog holds only
            // the latest dialog.
            Map<String, String> stringStringMap = new HashMap<>();
            Log.d("TAG", "share: 分享功能");
            stringStringMap.put("title", "必看好房");
            stringStringMap.put("summary", "一起来看吧");
            // Numeric values such as the image id and size are stored as strings because the map
            // is typed Map<String, String>.
            stringStringMap.put("imageResId", "2131558402");
            stringStringMap.put("imageWidth", "100");
            stringStringMap.put("imageHeight", "100");
            stringStringMap.put("url", "https://m.listings.example/mustsee");
            stringStringMap.put("appId", "<WECHAT_APP_ID>");
            shareDialog = new ShareDialog(getActivity(), stringStringMap);

            shareDialog.show();
        });
    }

    @Override
    public void onDataLoaded(Map<String, String> params) {
        // Only the presence of the direct key is tested; its value is never read, and a missing
        // key does nothing.
        if (params.containsKey("direct")) {

        }
    }

    @Override
    public void showAdImages(ArrayList<FoundAdImageList> foundAdImageLists) {

    }

    @Override
    public void showAdIndex(int index) {

    }

    @Override
    public void showError(String msg) {

    }
}
