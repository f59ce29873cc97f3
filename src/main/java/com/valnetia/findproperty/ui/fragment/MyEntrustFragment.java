/*
 * Shows the owner's entrust posts in a paged list that reloads from page one on pull-down or retry
 * and appends the next page on load-more. Each request goes through ApiService.getOwnerPosts, and
 * its subscription is kept in a composite that is cancelled when the view is destroyed. The shared
 * state is the page number and the posts list the adapter renders: showPage clears the list on
 * refresh, and onPageError rolls back a failed load-more so the next attempt asks for the same
 * page.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.EntrustDetailActivity;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 我的委托 (older flow, EntrustActivity): the owner's entrusts, ten a page, pull to refresh and
 * load more. status 0 lists the current entrusts (IsOnline 1), any other value the cancelled
 * ones (IsOnline 0). A row opens EntrustDetailActivity with the "entrust_post" extra.
 */
public class MyEntrustFragment extends BaseFragment {

    public static final String STATUS_KEY = "entrust_status";
    /**
     * Sent as Count, and also the size a page must reach for more pages to be offered.
     */
    private static final int PAGE_SIZE = 10;

    private MRecyclerView list;
    private final List<OwnerPostBo> posts = new ArrayList<>();
    /**
     * Read once from the arguments in init; 0 maps to IsOnline "1", anything else to "0".
     */
    private int status;
    /**
     * 1-based, as in the owner centre: a refresh resets it to 1, load-more increments it.
     */
    private int page = 1;
    /**
     * Created in init and given every page request, so onDestroyView can cancel any still in
     * flight.
     */
    private CompositeSubscription mCompositeSubscription;

    public static MyEntrustFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(STATUS_KEY, status);
        MyEntrustFragment fragment = new MyEntrustFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sub_owner_creater;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        // Missing arguments fall back to status 0, the current entrusts.
        status = getArguments() != null ? getArguments().getInt(STATUS_KEY, 0) : 0;
        mCompositeSubscription = new CompositeSubscription();
        list = (MRecyclerView) rootView.findViewById(R.id.list);
        list.setDefaultText("当前暂无委托");
        list.setDefaultLogo(R.drawable.ic_no_house);
        // The adapter is handed the posts list itself, so showPage and onPageError change what it
        // renders by mutating that list.
        list.setAdapter(new CommonAdapter<OwnerPostBo>(getActivity(), R.layout.item_owner_post, posts) {
            @Override
            protected void convert(ViewHolder holder, OwnerPostBo post, int position) {
                bindPost(holder, post);
            }
        }, "已显示全部委托");
        list.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void upRefresh() {
                // The page is advanced before the request; onPageError steps it back if the load
                // fails.
                page += 1;
                loadPage(false);
            }

            @Override
            public void downRefresh() {
                page = 1;
                loadPage(true);
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), EntrustDetailActivity.class);
                // The position indexes straight into posts, so it matches the row order the
                // adapter shows.
                intent.putExtra(EntrustDetailActivity.EXTRA_ENTRUST_POST, (Serializable) posts.get(position));
                startActivity(intent);
            }

            @Override
            public void onScroll() {
            }

            @Override
            public void loadDataAgain() {
                page = 1;
                loadPage(true);
            }
        });
        loadPage(true);
    }

    private void loadPage(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        // For example, status 1 sends IsOnline "0" and lists cancelled entrusts.
        params.put("IsOnline", status == 0 ? "1" : "0");
        // FirstIndex carries the page number rather than an item offset: the third page sends "3".
        params.put("FirstIndex", page + "");
        params.put("Count", PAGE_SIZE + "");
        mCompositeSubscription.add(ApiService.getOwnerPosts(params)
                .subscribe(response -> showPage(response, refresh), e -> onPageError(e, refresh)));
    }

    private void showPage(ApiResponse<List<OwnerPostBo>> response, boolean refresh) {
        // Clearing before adding makes the first page replace the old rows instead of appending to
        // them.
        if (refresh) {
            posts.clear();
            list.toTopPosition(true);
        }
        List<OwnerPostBo> result = response != null ? response.getResult() : null;
        if (result != null) {
            posts.addAll(result);
        }
        int total = response != null ? response.getTotal() : 0;
        // More is offered only after a full page that has not reached the total: total 25 with 20
        // shown allows more, while 20 of 20 stops. A short page of 7 stops in every case. When
        // total is 0, the bound becomes posts.size() + 1, so any full page still allows more.
        boolean hasMore = result != null && result.size() >= PAGE_SIZE && posts.size() < Math.max(total, posts.size() + 1);
        list.stopRefresh(hasMore);
    }

    /**
     * An empty page comes back as an error carrying ApiService.EMPTY_DATA: the list just ends.
     */
    private void onPageError(Throwable e, boolean refresh) {
        // The empty marker only silences the log and toast; the list still ends.
        boolean empty = ApiService.EMPTY_DATA.equals(e.getMessage());
        // A failed refresh empties the list, and a failed load-more undoes its increment, never
        // going below page 1.
        if (refresh) {
            posts.clear();
        } else if (page > 1) {
            page -= 1;
        }
        list.stopRefresh(false);
        if (!empty) {
            e.printStackTrace();
            toast("连接服务器失败，请稍后再试");
        }
    }

    private static void bindPost(ViewHolder holder, OwnerPostBo post) {
        ((TextView) holder.getView(R.id.title)).setText(post.getEstateName());
        OwnerPostBo.EntrustBaseDataBean base = post.getEntrustBaseData();
        TextView status = holder.getView(R.id.status);
        TextView location = holder.getView(R.id.location);
        TextView price = holder.getView(R.id.price);
        // The upload image is hidden on every row.
        holder.getView(R.id.upload_img).setVisibility(View.GONE);
        // Without base data, the title stays and the other three fields are blanked so a recycled
        // row keeps no old text.
        if (base == null) {
            status.setText("");
            location.setText("");
            price.setText("");
            return;
        }
        status.setText(progressName(base.getLatestProgress()));
        // Building "A" with an empty door gives "A -"; door "1203" gives "A 1203室".
        String where = (TextUtils.isEmpty(base.getBuildingName()) ? "-" : base.getBuildingName()) + " "
                + (TextUtils.isEmpty(base.getDoorNo()) ? "-" : base.getDoorNo() + "室");
        location.setText(where);
        // PostType "R" is priced per month, e.g. 3500 becomes "3500元/月"; every other type is shown
        // in 万.
        price.setText(base.getPriceValue() + ("R".equals(base.getPostType()) ? "元/月" : "万"));
    }

    private static String progressName(int progress) {
        // Progress codes 1 to 6 map to labels; any other code shows an empty status.
        switch (progress) {
            case 1:
                return "审核中";
            case 2:
                return "委托成功";
            case 3:
                return "已签约";
            case 4:
                return "已成交";
            case 5:
                return "取消处理中";
            case 6:
                return "已取消";
            default:
                return "";
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes only when at least one request was added.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
