/*
 * init builds the recycler and adapter over the shared houses list. Every load goes through
 * loadPage, which records the page number, adds paging to the filters and asks HousePresenter2.
 * Results return through the View2 callbacks. showHouseList replaces the list when the first page
 * was requested and appends otherwise, then tells the list whether more pages remain. The host
 * HouseList calls refresh, saveSearch and loadNoPush. The answer to loadNoPush comes back through
 * showNoPushPost, which fills the slot and tells the host what to show. Any call made before the
 * presenter exists returns without effect.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.InsertIntentionsRequest;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.bean.NoPushPostBean;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.contract.NewHouseListContract;
import com.valnetia.findproperty.presenter2.HousePresenter2;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.adapter.HouseListAdapter;
import com.valnetia.findproperty.widgets.MRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The paged house rows of HouseList (sale or rent): pull to refresh, scroll for the next page,
 * tap for HouseDetail. The filters come from the host's getQueryParams(); HousePresenter2 loads
 * the pages (getHouseListAll), the estate's units not on sale for a row slot, and saves the
 * search as an intention.
 */
public class HouseListFragment extends BaseFragment<HousePresenter2> implements NewHouseListContract.View2 {

    private static final String HOUSE_TYPE_ARG = "house_type";
    private static final String SHOW_HEADER_ARG = "show_header";
    /**
     * Sent as PageCount with every page request; showHouseList compares the accumulated count with
     * the server's total rather than with this size.
     */
    private static final int PAGE_COUNT = 10;

    private MRecyclerView house_list_view;
    private HouseListAdapter adapter;
    /**
     * Owned by the fragment and handed to the adapter, so clearing and appending here, then
     * calling notifyDataSetChanged, is how rows change.
     */
    private final List<HouseBo> houses = new ArrayList<>();
    private int houseType;
    /**
     * The page last requested. showHouseList reads it to decide between replacing and appending,
     * so loadPage sets it before the request goes out.
     */
    private int pageIndex = 1;

    public static HouseListFragment newInstance(int houseType, boolean showHeader) {
        HouseListFragment fragment = new HouseListFragment();
        Bundle args = new Bundle();
        args.putInt(HOUSE_TYPE_ARG, houseType);
        args.putBoolean(SHOW_HEADER_ARG, showHeader);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_list;
    }

    @Override
    protected HousePresenter2 createPresenter() {
        return new HousePresenter2();
    }

    @Override
    protected void init() {
        Bundle args = getArguments();
        // houseType 1 is treated as rent by queryParams, and any other value as sale; missing
        // arguments give 0.
        houseType = args != null ? args.getInt(HOUSE_TYPE_ARG, 0) : 0;
        boolean showHeader = args != null && args.getBoolean(SHOW_HEADER_ARG, false);

        house_list_view = $(R.id.house_list_view);
        house_list_view.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HouseListAdapter(getActivity(), R.layout.item_house_list, houses, houseType, showHeader);
        house_list_view.setAdapter(adapter, getString(R.string.house_list_end));
        house_list_view.setDefaultText(getString(R.string.house_list_empty));
        house_list_view.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void upRefresh() {
                // Scrolling to the end asks for the page after the last one requested; for
                // example, after page 2 this loads page 3.
                loadPage(pageIndex + 1);
            }

            @Override
            public void downRefresh() {
                // Pulling down reloads page 1, which makes showHouseList clear the old rows.
                loadPage(1);
            }

            @Override
            public void onItemClick(int n) {
                // The position indexes houses directly; openDetail ignores positions outside the
                // list.
                openDetail(n);
            }

            @Override
            public void onScroll() {
            }

            @Override
            public void loadDataAgain() {
                loadPage(1);
            }
        });
        loadPage(1);
    }

    /** Reloads the first page with the host's current filters. */
    public void refresh() {
        // Before init has run, or without a presenter, refresh does nothing.
        if (mPresenter == null || house_list_view == null) {
            return;
        }
        // The list is scrolled to the top before page 1 reloads, so the new results are seen from
        // the start.
        house_list_view.toTopPosition(true);
        loadPage(1);
    }

    private Map<String, String> queryParams() {
        // With a HouseList host, the host's filters are used as they are. Otherwise, a new map
        // holds only the post type.
        if (getActivity() instanceof HouseList) {
            return ((HouseList) getActivity()).getQueryParams();
        }
        Map<String, String> params = new HashMap<>();
        // For example, houseType 1 sends "r", and 0 or any other value sends "s".
        params.put("PostType", houseType == 1 ? "r" : "s");
        return params;
    }

    private void loadPage(int page) {
        if (mPresenter == null) {
            return;
        }
        // Set before the request, so the response handled in showHouseList knows which page it
        // answers.
        pageIndex = page;
        Map<String, String> params = queryParams();
        params.put("PageIndex", String.valueOf(page));
        params.put("PageCount", String.valueOf(PAGE_COUNT));
        mPresenter.loadNhHot(params);
    }

    private void openDetail(int position) {
        // Guards against a stale position once the list has been cleared by a refresh.
        if (position < 0 || position >= houses.size()) {
            return;
        }
        Intent intent = new Intent(getActivity(), HouseDetail.class);
        // HouseDetail reads the house type and the post id of the tapped row from these extras.
        intent.putExtra("HOUSE_TYPE_KEY", houseType);
        intent.putExtra("HOUSE_ID_KEY", houses.get(position).getPostId());
        startActivity(intent);
    }

    /** Saves the host's search as an intention. */
    public void saveSearch(InsertIntentionsRequest request) {
        if (mPresenter != null) {
            mPresenter.submitIntention(request);
        }
    }

    /** Loads the estate's units that are not on sale into a row slot (the host's estate filter). */
    public void loadNoPush(FrameLayout slot) {
        if (mPresenter == null) {
            return;
        }
        Map<String, String> params = queryParams();
        Map<String, String> request = new HashMap<>();
        // Only the estate code and post type are forwarded. Without an estate filter, the request
        // carries the post type alone.
        if (params.containsKey("EstateCode")) {
            request.put("EstateCode", params.get("EstateCode"));
        }
        request.put("PostType", params.get("PostType"));
        mPresenter.loadNhFilter(request, slot);
    }

    // ------------------------------------------------------------------ NewHouseListContract.View2

    @Override
    public void showHouseList(List<HouseBo> data, int totalCount) {
        if (house_list_view == null) {
            return;
        }
        // Page 1 replaces the rows, and later pages append. For example, two pages of 10 leave 20
        // rows.
        if (pageIndex <= 1) {
            houses.clear();
        }
        if (data != null) {
            houses.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // Loading more stays on only when this page brought rows and fewer than totalCount are
        // held. With a total of 23: after page 2 there are 20 rows, so it stays on; page 3 adds 3
        // to reach 23, which turns it off. An empty page turns it off whatever the total.
        house_list_view.stopRefresh(data != null && !data.isEmpty() && houses.size() < totalCount);
        house_list_view.refreshStatus();
        // The host switches to its no-result view when nothing is held after this page.
        if (getActivity() instanceof HouseList) {
            ((HouseList) getActivity()).showNoResult(houses.isEmpty());
        }
    }

    /** The one-click price comparison list: same rows as the house list. */
    @Override
    public void showNewHouseList(List<HouseBo> data, int total) {
        showHouseList(data, total);
    }

    /**
     * New-house filter pages are not requested by this list (it never calls loadNhList); a page
     * that arrives anyway ends the refresh.
     */
    @Override
    public void showNhPage(NHlpListBean<NHListItemBean> page, boolean isRefresh) {
        // Ends the refresh with loading more turned off; the page itself is not added to the rows.
        if (house_list_view != null) {
            house_list_view.stopRefresh(false);
        }
    }

    @Override
    public void showNoPushPost(NoPushPostBean noPushPostBo, ViewGroup viewGroup) {
        // Needs both a HouseList host and a FrameLayout slot; otherwise the answer is dropped.
        if (!(getActivity() instanceof HouseList) || !(viewGroup instanceof FrameLayout)) {
            return;
        }
        HouseList host = (HouseList) getActivity();
        FrameLayout slot = (FrameLayout) viewGroup;
        // A missing answer, a null count or a count of zero all make the host show its tip instead
        // of the units view.
        if (noPushPostBo == null || noPushPostBo.getCount() == null || noPushPostBo.getCount() <= 0) {
            host.showNoPushTip(slot);
            return;
        }
        TextView title = slot.findViewById(R.id.no_push_title);
        if (title != null) {
            // An empty estate name is passed as "", together with the unit count, into the
            // house_no_push_title format.
            title.setText(getString(R.string.house_no_push_title,
                    TextUtils.isEmpty(noPushPostBo.getEstateName()) ? "" : noPushPostBo.getEstateName(),
                    noPushPostBo.getCount()));
        }
        TextView tags = slot.findViewById(R.id.no_push_tags);
        if (tags != null && noPushPostBo.getTagList() != null) {
            // The tags are joined with " · " between them; with no tag list, the layout's text
            // stays.
            tags.setText(TextUtils.join(" · ", noPushPostBo.getTagList()));
        }
        host.showNoPushView(slot);
    }

    @Override
    public void setLoadMoreEnabled(boolean isLoadMoreEnable) {
        if (house_list_view != null) {
            house_list_view.stopRefresh(isLoadMoreEnable);
        }
    }

    /** A response arrived: the loading dialog goes. */
    @Override
    public void onRefreshStart() {
        // Called when a response arrives, so the only work here is removing the loading dialog.
        cancelLoadingDialog();
    }

    /** The request failed: the list stops refreshing and shows what it has. */
    @Override
    public void onRefreshEnd() {
        // Stops refreshing with loading more off. refreshStatus lets the list show its empty text
        // when no rows are held.
        if (house_list_view != null) {
            house_list_view.stopRefresh(false);
            house_list_view.refreshStatus();
        }
    }

    @Override
    public void showError(String msg) {
        // After the base class shows the message, the refresh is ended, so the list does not stay
        // in its loading state after a failure.
        super.showError(msg);
        onRefreshEnd();
    }

    @Override
    public boolean isListEmpty() {
        return houses.isEmpty();
    }

    @Override
    public void onIntentionSaved(long id) {
        // Only a toast confirms the save; the returned id is not kept.
        toast(getString(R.string.house_search_saved));
    }
}
