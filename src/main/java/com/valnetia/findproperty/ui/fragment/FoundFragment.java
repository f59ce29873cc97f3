/*
 * Hosts a discovery screen made of an ad banner, a search box and six tabbed pages of
 * FoundItemFragment, with the tabs kept in step with a ViewPager. It uses a HomeInfoPresenter:
 * init asks it for banner images, which showAdImages displays, and the publish button checks login
 * and the ad count before opening FabuPostActivity. A page can be chosen through the "direct" key
 * of a data map or through a sticky ChoosePageEvent, and both go through showPage, which holds the
 * page for init when the views are not ready. The lifecycle overrides wrap the base calls in
 * instrumentation hooks and register and unregister with EventBus.
 */
package com.valnetia.findproperty.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.FoundAdImageList;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.callback.DataLoadListener;
import com.valnetia.findproperty.entity.misc.ChoosePageEvent;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.AdImageContract;
import com.valnetia.findproperty.presenter2.HomeInfoPresenter;
import com.valnetia.findproperty.ui.activity.FabuPostActivity;
import com.valnetia.findproperty.ui.activity.FoundSearchActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.cp_annotation.Subscribe;
import com.growingio.eventcenter.bus.ThreadMode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

@NBSInstrumented
public class FoundFragment extends BaseFragment implements DataLoadListener, AdImageContract.View2 {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.home_search_ly)
    TextView home_search_ly;
    private ArrayList<CustomTabEntity> tabTitles;
    @BindView(R.id.image_banner)
    Banner image_banner;

    @BindView(R.id.tab_bar)
    CommonTabLayout tab_bar;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.top_view)
    View top_view;
    /**
     * A page asked for (tab_params "direct" or a sticky ChoosePageEvent) before the views exist;
     * init() opens it. -1 when none is waiting.
     */
    private int pendingPage = -1;

    /**
     * Returns the HomeInfoPresenter that the casts of mPresenter in this class depend on.
     */
    @Override
    protected Presenter createPresenter() {
        return createFoundPresenter();
    }

    /**
     * When logged in, shows the loading dialog and asks the presenter for ad data, and showAdIndex
     * cancels that dialog. When not logged in, starts login with request code 1005 and calls
     * itself again on login success.
     */
    @OnClick(R.id.publish)
    protected void publishPost() {
        if (UserSession.getInstance().isLoggedIn()) {
            showLoadingDialog();
            ((HomeInfoPresenter) mPresenter).loadAdImages();
        }else{
            toast("请先登录");
            ((HomeInfoPresenter) mPresenter).requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginSuccess() {
                    publishPost();
                }

                @Override
                public void onLoginFailed() {

                }
            }, 1005, true);
        }
    }

    /**
     * A result for request 1005 retries publishing unless resultCode is 1099; results for other
     * request codes only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1005 && resultCode!=1099) {
            publishPost();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void init() {
        home_search_ly.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            Intent intent = new Intent(getContext(), FoundSearchActivity.class);
            getContext().startActivity(intent);
        });
        // The appbar padding and the top_view height are both set to the status bar height, which
        // keeps the content below the status bar.
        appbar.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        ViewGroup.LayoutParams params = top_view.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight(getActivity());
        top_view.setLayoutParams(params);
        //加载广告图
        ((HomeInfoPresenter) mPresenter).refreshAdImages();


        // The tab order matches the pager positions, since FoundItemFragment.newInstance receives
        // the same index, 0 to 5.
        tabTitles = new ArrayList<>();
        tabTitles.add(new TabEntity("最新推荐"));
        tabTitles.add(new TabEntity("房产专题"));
        tabTitles.add(new TabEntity("新房资讯"));
        tabTitles.add(new TabEntity("房产百科"));
        tabTitles.add(new TabEntity("精选小区"));
        tabTitles.add(new TabEntity("新房活动"));

        tab_bar.setTabData(tabTitles);
        // Selecting a tab moves the pager and changing the page moves the tab bar, so the two
        // controls stay in step whichever one the user touches.
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                view_pager.setCurrentItem(position);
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
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                tab_bar.setCurrentTab(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // getCount reads tabTitles, so the tab list must be built before this adapter is set.
        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FoundItemFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }
        });
        // Keeps the views of up to two pages on each side of the current page.
        view_pager.setOffscreenPageLimit(2);
        // This runs last because showPage needs the adapter set above; it opens a page that was
        // requested before the views existed.
        if (pendingPage >= 0) {
            showPage(pendingPage);
        }
    }

    /**
     * Opens the page in pager and tab bar, or keeps it for init() while the views are not bound.
     */
    private void showPage(int page) {
        // Example: a sticky event for page 3 that arrives before init stores 3 here; init later
        // calls showPage(3), which moves both controls and resets pendingPage to -1.
        if (view_pager == null || view_pager.getAdapter() == null) {
            pendingPage = page;
            return;
        }
        pendingPage = -1;
        view_pager.setCurrentItem(page);
        tab_bar.setCurrentTab(page);
    }

    protected HomeInfoPresenter createFoundPresenter() {
        return new HomeInfoPresenter();
    }


    @Override
    public void onDataLoaded(Map<String, String> map) {
        // The "direct" value must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        if (map.containsKey("direct")) {
            showPage(Integer.parseInt(map.get("direct")));
        }
    }

    @Override
    public void showError(String error) {
        toast(error);
    }

    @Override
    public void showAdIndex(int count) {
        // Example: a count of 4 opens the publish screen, while 5 or more shows the single-button
        // limit dialog; both paths close the loading dialog first.
        if (count < 5) {
            cancelLoadingDialog();
            startActivity(new Intent(getActivity(), FabuPostActivity.class));
            return;
        }
        //超委托上限
        cancelLoadingDialog();
        CommonUtils.showCustomDialog(getActivity(), R.layout.dialog_alert_single, 250, -1, true,
        (view, dialog) -> setupQuotaDialog(view, dialog));
    }

    /**
     * Static, so it holds no reference to the fragment; it sets the alert's title text and makes
     * the submit button close the dialog.
     */
    private static void setupQuotaDialog(View view, final Dialog dialog) {
        String quotaTip = "您的委托数量已达上限";
        TextView tv_msg = (TextView) view.findViewById(R.id.title);
        TextView tv_submit = (TextView) view.findViewById(R.id.submit);
        tv_msg.setText(quotaTip);
        tv_submit.setOnClickListener(view1 -> {
            VdsAgent.lambdaOnClick(view1);
            dialog.dismiss();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.valnetia.findproperty.ui.fragment.FoundFragment");
        // The check is needed because unregistering happens only in onDestroy, so a recreated view
        // would otherwise register again; sticky registration also delivers the last posted
        // ChoosePageEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.valnetia.findproperty.ui.fragment.FoundFragment");
        return inflate;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.valnetia.findproperty.ui.fragment.FoundFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.valnetia.findproperty.ui.fragment.FoundFragment");
    }

    @Override
    public void onDestroy() {
        // Pairs with the sticky registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(ChoosePageEvent event) {
        Log.d("TAG", "FoundFragment -----onEvent: 接受到事件ChooesPageEvent：" + event.getPageNum());
        // The same page number moves both the pager and the tab bar. Registration happens before
        // the views are bound, so a sticky event can arrive first and waits for init().
        showPage(event.getPageNum());

    }

    @Override
    public void showAdImages(ArrayList<FoundAdImageList> newImageList) {
        // A new loader is set on each call; the image URLs become slides in list order.
        image_banner.setImageLoader(new GlideImageLoader());
        ArrayList<String> imgs = new ArrayList<>();
        for (FoundAdImageList imgUrl : newImageList) {
            imgs.add(imgUrl.getAdImageURL());
        }
        image_banner.setImages(imgs);
        // The tapped position indexes the same list the slides were built from, so each slide
        // opens its own link.
        image_banner.setOnBannerListener(position -> {
            openAdLink(newImageList, position);
        });
        image_banner.start();
    }

    private void openAdLink(ArrayList<FoundAdImageList> newImageList, int position) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("WEB_SHARE_KEY", false);
        // "https:" is put in front of the stored link before WebActivity opens it, and sharing is
        // turned off through WEB_SHARE_KEY.
        intent.putExtra("target_url", "https:" + newImageList.get(position).getAdLinkURL());
        getContext().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_found;
    }

    /**
     * Banner image loader that draws each image through Glide and then calls an optional finish
     * listener.
     */
    public static class GlideImageLoader extends ImageLoader {
        /**
         * Null unless set; onFinish runs only when a listener is present.
         */
        private LoaderFinishListener loaderfinishListener;

        /**
         * Loading into a SimpleTarget lets the callback set the drawable itself and then notify
         * the listener, once per image.
         */
        @Override
        public void displayImage(final Context context, Object path, final ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    imageView.setImageDrawable(resource);
                    if (loaderfinishListener != null) {
                        loaderfinishListener.onFinish();
                    }
                }
            });
        }

        //提供createImageView 方法，如果不用可以不重写这个方法，主要是方便自定义ImageView的创建
        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            // CENTER places the image unscaled in the middle of the view.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            return imageView;
        }

        public void setLoaderfinishListener(LoaderFinishListener loaderfinishListener) {
            this.loaderfinishListener = loaderfinishListener;
        }

        public interface LoaderFinishListener {
            void onFinish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super so that the base creation work falls inside the trace.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.valnetia.findproperty.ui.fragment.FoundFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.valnetia.findproperty.ui.fragment.FoundFragment");
    }
}
