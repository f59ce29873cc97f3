/*
 * Loads the article list for the entrusting identity once, when the view is set up. It sorts the
 * list and builds one row per article into the content container. An empty or failed response
 * shows the no-data layout instead. Each row, and the "more" link, goes through openPage, which
 * starts WebActivity with that item's link. The single request lives in a CompositeSubscription
 * that init creates before loading and onDestroyView unsubscribes, so results stop reaching the
 * views once they are destroyed.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HomeBuyHouseBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Entrust detail, page 百科: the encyclopedia articles for owners who entrust (identity type
 * "Entrust", the same list the home page shows that identity). A row, or "更多", opens the
 * article in WebActivity.
 */
public class EntrustWebFragment extends BaseFragment {

    /**
     * Sent as the IdentityType request parameter; it selects which identity's article list the
     * server returns.
     */
    private static final String IDENTITY_TYPE = "Entrust";

    private LinearLayout content;
    private View no_data_layout;
    private TextView title;
    private TextView more;
    /**
     * Created in init before loadArticles adds the request to it. onDestroyView unsubscribes it,
     * and the next view creation makes a new one.
     */
    private CompositeSubscription mCompositeSubscription;

    public static EntrustWebFragment newInstance() {
        return new EntrustWebFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_entrust_web;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        // Top padding equal to the status bar height keeps the page's header below the status bar.
        rootView.findViewById(R.id.parent).setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        rootView.findViewById(R.id.back).setOnClickListener(v -> {
            // The click is passed to the VdsAgent tracker before the activity closes.
            VdsAgent.lambdaOnClick(v);
            getActivity().finish();
        });
        content = (LinearLayout) rootView.findViewById(R.id.content);
        no_data_layout = rootView.findViewById(R.id.no_data_layout);
        title = (TextView) rootView.findViewById(R.id.title);
        more = (TextView) rootView.findViewById(R.id.more);
        // Must exist before loadArticles runs on the next line, because the request subscription
        // is added to it.
        mCompositeSubscription = new CompositeSubscription();
        loadArticles();
    }

    private void loadArticles() {
        Map<String, String> params = new HashMap<>();
        params.put("IdentityType", IDENTITY_TYPE);
        // Success goes to showArticles and any error to onLoadError; both replace whatever rows
        // the container holds.
        mCompositeSubscription.add(ApiService.getBuyHouseBaike(params)
                .subscribe(this::showArticles, this::onLoadError));
    }

    private void showArticles(HomeBuyHouseBean bean) {
        content.removeAllViews();
        // The list is copied, so the sort below never reorders the bean's own list. A null bean or
        // a null list becomes an empty list and takes the empty branch.
        List<HomeBuyHouseBean.IdentityValueBean> items = bean != null && bean.getIdentityValue() != null
                ? new ArrayList<>(bean.getIdentityValue()) : new ArrayList<>();
        if (items.isEmpty()) {
            showEmpty();
            return;
        }
        // The no-data layout is hidden only once there is at least one article to show. VdsAgent
        // is told about each visibility change made here.
        no_data_layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(no_data_layout, View.GONE);
        // An empty identity title keeps whatever text the layout already gives the title view.
        if (!TextUtils.isEmpty(bean.getIdentityTitle())) {
            title.setText(bean.getIdentityTitle());
        }
        // The "more" link keeps its layout visibility unless the bean carries a link URL; with
        // one, it opens that page.
        if (!TextUtils.isEmpty(bean.getIdentityLinkURL())) {
            more.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(more, View.VISIBLE);
            more.setOnClickListener(v -> openPage(bean.getIdentityLinkURL(), v));
        }
        // Higher positionIndex first, as on the home page.
        Collections.sort(items, (a, b) -> b.getPositionIndex() - a.getPositionIndex());
        // Rows are added in sorted order. For example, positionIndex values 1, 3, 2 come out as
        // rows 3, 2, 1.
        for (HomeBuyHouseBean.IdentityValueBean item : items) {
            // Inflated with attachToRoot false, so the row is attached exactly once, by addView
            // below.
            View row = inflater.inflate(R.layout.item_entrust_web, content, false);
            ImageView img = (ImageView) row.findViewById(R.id.item_img);
            GlideHelper.loadImage(item.getImageURL(), img);
            ((TextView) row.findViewById(R.id.title)).setText(item.getTitles());
            ((TextView) row.findViewById(R.id.tag)).setText(item.getTag());
            ((TextView) row.findViewById(R.id.time)).setText(item.getSubTitle());
            // Each listener captures its own item, so a tap opens that article's link; an empty
            // link makes the tap do nothing.
            row.setOnClickListener(v -> openPage(item.getLinkURL(), v));
            content.addView(row);
        }
    }

    private void onLoadError(Throwable throwable) {
        // On failure, the stack trace is printed, any rows are cleared and the no-data layout is
        // shown, the same as for an empty list.
        throwable.printStackTrace();
        content.removeAllViews();
        showEmpty();
    }

    private void showEmpty() {
        no_data_layout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(no_data_layout, View.VISIBLE);
    }

    /**
     * The click is reported first, so even a tap on an item without a link is tracked before the
     * early return.
     */
    private void openPage(String url, View v) {
        VdsAgent.lambdaOnClick(v);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // WebActivity reads these extras: the page URL, a web type of 1 and a flag that enables
        // sharing.
        intent.putExtra("target_url", url);
        intent.putExtra("WEB_TYPE_KEY", 1);
        intent.putExtra("WEB_SHARE_KEY", true);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Only unsubscribes when something was added; a fragment whose view never ran init leaves
        // the field null and is skipped.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
