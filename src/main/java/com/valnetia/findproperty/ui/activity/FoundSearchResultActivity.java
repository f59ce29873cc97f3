/*
 * Shows paged search results for the keywords passed under SEARCH_KEYWORDS in an EasyRecyclerView.
 * init builds the adapter, sends item clicks to WebActivity, sets up the load-more footer and an
 * empty view, then requests the first page. loadData reads and advances currentPage, and
 * onDataLoaded compares it with the server's total page count to decide when paging stops.
 * Requests are held in a CompositeSubscription that onDestroy clears.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.BaseFoundBean;
import com.valnetia.findproperty.api.bean.FoundListBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.fragment.FoundItemFragment;
import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import rx.subscriptions.CompositeSubscription;

public class FoundSearchResultActivity extends BaseActivity {
    public static final String SEARCH_KEYWORDS = "search_keywords";
    @BindView(R.id.base_list) EasyRecyclerView base_list;

    private String searchKeywords;
    /**
     * Next page number to request. It starts at 0 and advances when a request is made, not when a
     * response arrives.
     */
    private int currentPage;
    private RecyclerArrayAdapter<FoundListBean> adapter;
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected int getContentViewId() {
        return R.layout.act_found_search_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mCompositeSubscription = new CompositeSubscription();
        searchKeywords = getIntent().getStringExtra(SEARCH_KEYWORDS);
        base_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerArrayAdapter<FoundListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 1 gets the big item holder, and any other type gets the small one.
                if (viewType == 1) {
                    return new FoundItemFragment.FoundBigViewHolder(parent);
                } else {
                    return new FoundItemFragment.FoundSmallViewHolder(parent);
                }
            }

            @Override
            public int getViewType(int position) {
                // The type is the item's getFxPicLog string parsed as an int, so "1" selects the
                // big holder. A non-numeric value makes parseInt throw NumberFormatException.
                if (adapter.getAllData().size() > 0) {
                    return Integer.parseInt(adapter.getAllData().get(position).getFxPicLog());
                } else {
                    return 0;
                }
            }
        };
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(this, WebActivity.class);
            // "https:" is prepended to the item's link before it is passed to WebActivity.
            intent.putExtra("target_url", "https:" + adapter.getItem(position).getFxLink());
            intent.putExtra("WEB_SHARE_KEY", true);
            startActivity(intent);
        });
        // Each time the loading footer comes into view, the next page is requested. Clicking the
        // footer does nothing.
        adapter.setMore(R.layout.item_list_loading_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadData();
            }

            @Override
            public void onMoreClick() {

            }
        });
        // This footer replaces the loading one once stopMore has been called.
        adapter.setNoMore(R.layout.item_list_no_more);
        // empty view: centered "no result" icon above a hint text
        LinearLayout emptyLayout = new LinearLayout(this);
        emptyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout.setGravity(Gravity.CENTER);
        TextView emptyText = new TextView(this);
        emptyText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyLayout.addView(emptyText);
        Drawable emptyDrawable = getResources().getDrawable(R.drawable.ic_no_result);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
        // here they are its minimum size.
        emptyDrawable.setBounds(0, 0, emptyDrawable.getMinimumWidth(), emptyDrawable.getMinimumHeight());
        emptyText.setCompoundDrawables(null, emptyDrawable, null, null);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setCompoundDrawablePadding(CommonUtils.dip2px(this, 15));
        emptyText.setText("暂无相关资讯");
        emptyText.setTextColor(getResources().getColor(R.color.grayText));
        base_list.setEmptyView(emptyLayout);
        base_list.setAdapter(adapter);
        // The first request asks for page 0 and leaves currentPage at 1.
        loadData();
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void loadData() {
        // The post-increment sends the current value and then advances it, so successive calls ask
        // for pages 0, 1, 2 whether or not earlier ones succeeded.
        mCompositeSubscription.add(ApiService.searchFoundList(searchKeywords, currentPage++).subscribe(
                this::onDataLoaded, e -> onLoadError(e)));
    }

    private void onDataLoaded(BaseFoundBean foundBean) {
        if (foundBean.isSuccess()) {
            // currentPage already points past the page just received. With 3 total pages, page 2
            // arrives when currentPage is 3, and 3 <= 3 stops paging.
            if (foundBean.getTotalPage() <= currentPage) {
                adapter.stopMore();
            }
            adapter.addAll(foundBean.getData());
        }
        // The empty view shows only when no items have loaded at all, including after a first
        // response that was not successful.
        if (adapter.getAllData().size() <= 0) {
            base_list.showEmpty();
        }
    }

    /**
     * On failure paging stops for good, and the empty view shows if nothing loaded before.
     */
    private void onLoadError(Throwable e) {
        e.printStackTrace();
        adapter.stopMore();
        if (adapter.getAllData().size() <= 0) {
            base_list.showEmpty();
        }
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        toolbar.setTitle("");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setText("发现");
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
