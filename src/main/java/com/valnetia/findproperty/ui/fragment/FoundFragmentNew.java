/*
 * Shows a banner of ad images above a five-tab pager of FoundItemFragment pages, plus a search
 * entry and a publish button. init wires the tabs and the pager to follow each other and opens the
 * page from the "pageNum" argument. Events (onDataLoaded, onEvent) and setCurrentItem can also
 * move both the pager and the tabs. Publishing checks the login first, then asks the presenter for
 * ad images and shows a loading dialog that showAdIndex cancels. showAdIndex then opens either the
 * post screen or a limit dialog. The presenter calls back into showAdImages to fill the banner,
 * and each banner click opens its ad link in WebActivity.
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
import com.valnetia.findproperty.contract.AdImageContract;
import com.valnetia.findproperty.entity.misc.ChoosePageEvent;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.HomeInfoPresenter;
import com.valnetia.findproperty.ui.activity.FabuPostActivity;
import com.valnetia.findproperty.ui.activity.FoundSearchActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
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
public class FoundFragmentNew extends BaseFragment implements DataLoadListener, AdImageContract.View2 {
    public NBSTraceUnit _nbs_trace;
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
    @BindView(R.id.home_search_ly)
    TextView home_search_ly;

    /**
     * These are the tab titles. Their count, five, is also the adapter's page count, so adding a
     * title adds a FoundItemFragment page.
     */
    private ArrayList<CustomTabEntity> tabEntities;

    /**
     * This is the page opened first, read from the arguments in init.
     */
    private int mPageNum;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @OnClick(R.id.publish)
    protected void publishPost() {
        if (UserSession.getInstance().isLoggedIn()) {
            // showAdIndex cancels this dialog on both of its branches.
            showLoadingDialog();
            ((HomeInfoPresenter) mPresenter).loadAdImages();
        } else {
            toast("请先登录");
            ((HomeInfoPresenter) mPresenter).requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginSuccess() {
                    // The retry goes through the login check again, so it only continues to
                    // loadAdImages once the session reports a login.
                    publishPost();
                }

                @Override
                public void onLoginFailed() {

                }

                @Override
                public void onLoginStart() {

                }
            }, 1005, true);
        }
    }

    /**
     * Use this factory to create the fragment: init reads "pageNum" from the arguments, and
     * getArguments() returns null for an instance built without them.
     */
    public static FoundFragmentNew newInstance(int pageNum) {
        FoundFragmentNew ffn = new FoundFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("pageNum", pageNum);
        ffn.setArguments(bundle);
        return ffn;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the 1005 login request retry publishing. Any result code except 1099
        // counts as a retry.
        if (requestCode == 1005 && resultCode != 1099) {
            publishPost();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void init() {
        // A missing key defaults to page 0. A value outside 0..4 is clamped by the pager to the
        // nearest page.
        mPageNum = getArguments().getInt("pageNum", 0);
        Log.d("TAG", "init: pagenum" + mPageNum);
        // The search field only opens FoundSearchActivity. The tracking hook runs first.
        home_search_ly.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            Intent intent = new Intent(getContext(), FoundSearchActivity.class);
            getContext().startActivity(intent);
        });
        appbar.setPadding(0, 0, 0, 0);
        // The top view is sized to the status bar height but then hidden with GONE, so it takes no
        // space until something makes it visible.
        ViewGroup.LayoutParams layoutParams = top_view.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(getActivity());
        top_view.setLayoutParams(layoutParams);
        top_view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(top_view, View.GONE);

        ((HomeInfoPresenter) mPresenter).refreshAdImages();

        //初始化tab栏
        tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("最新推荐"));
        tabEntities.add(new TabEntity("房产专题"));
        tabEntities.add(new TabEntity("新房资讯"));
        tabEntities.add(new TabEntity("房产百科"));
        tabEntities.add(new TabEntity("新房活动"));

        // The tab data must be set before any setCurrentTab call in this method.
        tab_bar.setTabData(tabEntities);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Choosing a tab moves the pager. The pager listener below then sets the same tab
                // back, which keeps the two in step whichever one the user touches.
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
        // Child fragments use the child fragment manager, so the pages belong to this fragment.
        // Position 0..4 becomes FoundItemFragment.newInstance(position), and the offscreen limit
        // below keeps two pages on each side alive.
        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FoundItemFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return tabEntities.size();
            }
        });
        //预加载
        view_pager.setOffscreenPageLimit(2);
        // This must come after setAdapter: the pager ignores setCurrentItem while it has no
        // adapter.
        view_pager.setCurrentItem(mPageNum);
        tab_bar.setCurrentTab(mPageNum);


    }

    /**
     * This public entry moves the pager and the tab bar together, for example setCurrentItem(2)
     * opens the third tab. The views must already be bound.
     */
    public void setCurrentItem(int position) {
        view_pager.setCurrentItem(position);
        tab_bar.setCurrentTab(position);
    }

    protected HomeInfoPresenter newPresenter() {
        return new HomeInfoPresenter();
    }

    @Override
    public void onDataLoaded(Map<String, String> data) {
        // A "direct" entry picks the page. For example "3" selects the fourth tab. A non-numeric
        // value makes Integer.parseInt throw a NumberFormatException.
        if (data.containsKey("direct")) {
            view_pager.setCurrentItem(Integer.parseInt(data.get("direct")));
            tab_bar.setCurrentTab(Integer.parseInt(data.get("direct")));
        }
    }

    @Override
    public void showError(String errorMsg) {
        toast(errorMsg);
    }

    @Override
    public void showAdIndex(int adIndex) {
        // Both branches cancel the loading dialog from publishPost. An adIndex of 4 opens
        // FabuPostActivity, and 5 or more shows the single-button limit dialog instead.
        if(adIndex<5){
            cancelLoadingDialog();
            startActivity(new Intent(getActivity(), FabuPostActivity.class));
        } else {
            cancelLoadingDialog();
            CommonUtils.showCenterDialog(getActivity(), R.layout.dialog_alert_single, 250, -1, true, (view, dialog) -> setupLimitDialog(view, dialog));
        }
    }


    /**
     * Fills the single-button alert layout's title and makes its submit button dismiss the dialog.
     * It is static and uses only the view and dialog it is given.
     */
    private static void setupLimitDialog(View view, Dialog dialog) {
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("您的委托数量已达上限");
        TextView confirm = (TextView) view.findViewById(R.id.submit);
        confirm.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.valnetia.findproperty.ui.fragment.FoundFragmentNew");
        // This registers before super.onCreateView, so a stored sticky event is delivered before
        // the views are bound; onEvent checks for that. The guard keeps a recreated view from
        // registering twice, since unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.valnetia.findproperty.ui.fragment.FoundFragmentNew");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.valnetia.findproperty.ui.fragment.FoundFragmentNew");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.valnetia.findproperty.ui.fragment.FoundFragmentNew");
    }

    @Override
    public void onDestroy() {
        // The unregister is paired with the sticky registration in onCreateView, so events stop
        // reaching this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ChoosePageEvent event) {
        Log.d("TAG", "FoundFragment -----onEvent: 接受到事件ChooesPageEvent：" + event.getPageNum());
        // A sticky event delivered at registration comes before the views are bound; then the page
        // from the arguments (FoundActivity's showPageNum) is the one init() opens.
        if (view_pager == null) {
            return;
        }
        // The page number is not range-checked here. The pager clamps it, while the tab bar
        // receives the raw value.
        view_pager.setCurrentItem(event.getPageNum());
        tab_bar.setCurrentTab(event.getPageNum());
    }

    @Override
    public void showAdImages(ArrayList<FoundAdImageList> foundAdImageLists) {
        //设置图片加载器
        image_banner.setImageLoader(new GlideImageLoader());
        // URLs are added in list order, so banner position n matches element n of
        // foundAdImageLists, which openAdLink relies on.
        ArrayList<String> images = new ArrayList();
        for (FoundAdImageList foundAdImageList : foundAdImageLists) {
            images.add(foundAdImageList.getAdImageURL());
        }
        image_banner.setImages(images);
        // The listener captures the same list it was built from, so a later showAdImages call
        // replaces both the images and the links.
        image_banner.setOnBannerListener(position -> openAdLink(foundAdImageLists, position));
        image_banner.start();//开始轮播
    }

    private void openAdLink(ArrayList foundAdImageLists, int position) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("WEB_SHARE_KEY", false);
        intent.putExtra("target_url", "https://" + ((FoundAdImageList) foundAdImageLists.get(position)).getAdLinkURL());
        getContext().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_found_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call with fragment trace session calls, and the
        // order of the calls around super is kept.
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.valnetia.findproperty.ui.fragment.FoundFragmentNew");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.valnetia.findproperty.ui.fragment.FoundFragmentNew");
    }


    //自定义轮播图片加载
    public static class GlideImageLoader extends ImageLoader {
        /**
         * This optional listener is called after each image is set. While it is null, nothing is
         * notified.
         */
        private GlideImageLoader.LoaderFinishListener loaderfinishListener;

        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            // Glide loads into a SimpleTarget rather than directly into the view, so the drawable
            // is set here by hand and the finish listener can be called after it.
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

        @Override
        public ImageView createImageView(Context context) {
            Context context1 = context;

            ImageView imageView = new ImageView(context1);
            // CENTER shows each image at its own size, centred, without scaling it to the banner.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            return imageView;
        }

        public void setLoaderfinishListener(GlideImageLoader.LoaderFinishListener loaderfinishListener) {
            this.loaderfinishListener = loaderfinishListener;
        }

        public interface LoaderFinishListener {
            void onFinish();
        }
    }
}
