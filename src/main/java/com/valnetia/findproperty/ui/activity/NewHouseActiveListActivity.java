/*
 * Shows a paged list driven by the list widget's callbacks. A pull resets pageIndex to 1 and a
 * load-more keeps it; both go through loadPage. onPage merges each result into actives, the list
 * the adapter reads in place, and tells the widget whether more pages exist. pageIndex is the
 * state these steps share, and it advances only when a page brings rows. Every request and the
 * event-bus listener go into one CompositeSubscription, which onDestroy ends so that no callback
 * runs after the screen is gone.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHProjectActiveBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 楼盘活动: the current activities of all new-house projects (festival, discounts, visiting and
 * deal gifts, charity), 20 a page, newest first as the server sends them. Pull down reloads,
 * scrolling to the end loads the next page, a row opens NewHouseActiveDetailActivity with the
 * activity as "bean" and its project's gold agent as "staff"; as the project page does, this
 * screen answers the detail's consult request (event 126) so that it opens the chat (event 127).
 */
public class NewHouseActiveListActivity extends BaseActivity {

    /**
     * Used both as the requested page size and as the threshold in onPage: a page shorter than
     * this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.frame_bar)
    protected FrameLayout frame_bar;
    @BindView(R.id.list)
    protected MRecyclerView list;

    /**
     * The adapter holds this same list, so onPage changes it in place and then only calls
     * notifyDataSetChanged. Row clicks index into it as well.
     */
    private final List<NHProjectActiveBean.DataBean> actives = new ArrayList<>();
    private CommonAdapter<NHProjectActiveBean.DataBean> adapter;
    /**
     * The page the next load asks for; a refresh sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Holds the page loads, the staff lookups and the bus listener, so that one unsubscribe in
     * onDestroy ends them all.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected Presenter createPresenter() {
        // This screen uses no presenter and calls ApiService directly.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhouseactivelist;
    }

    @Override
    protected void initToolbar() {
        // The shared toolbar is hidden; frame_bar in the layout serves as the bar instead.
        showToolbar(false);
        setTitle("");
    }

    /**
     * The binder attaches this to the black_back view through a debouncing listener.
     */
    @OnClick(R.id.black_back)
    protected void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The top padding equals the status bar height, so the bar's content sits below the status
        // bar.
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        int padding = CommonUtils.dip2px(this, 10.0F);
        frame_bar.setPadding(padding, statusHeight, padding, 0);

        // The adapter takes actives itself rather than a copy, which is why the list must never be
        // replaced, only cleared and refilled.
        adapter = new CommonAdapter<NHProjectActiveBean.DataBean>(this, R.layout.nh_active_list_item, actives) {
            @Override
            protected void convert(ViewHolder holder, NHProjectActiveBean.DataBean item, int position) {
                bindItem(holder, item);
            }
        };
        list.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter, "已显示全部活动");
        list.setDefaultText("暂无楼盘活动");
        list.setDefaultLogo(R.drawable.ic_no_house);
        // Both refresh callbacks end in loadPage. Only the pull resets pageIndex, so a load-more
        // asks for whatever page the last non-empty result set.
        list.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void upRefresh() {
                // pageIndex is left as it is: after page 1 returned rows it is 2, so this asks for
                // page 2.
                loadPage();
            }

            @Override
            public void downRefresh() {
                pageIndex = 1;
                loadPage();
            }

            @Override
            public void onItemClick(int n) {
                // Positions outside actives are ignored, for example a tap that lands after a
                // refresh has cleared the rows.
                if (n >= 0 && n < actives.size()) {
                    openActive(actives.get(n));
                }
            }

            @Override
            public void onScroll() {
            }

            @Override
            public void loadDataAgain() {
                // Retries through the widget's own refresh start rather than calling loadPage
                // directly, as the first load does.
                list.startRefresh();
            }
        });
        // Starts the first load when the screen opens.
        list.startRefresh();
        // For as long as this screen lives, every type-126 event on the bus is answered with a new
        // type-127 event. The subscription ends with the others in onDestroy.
        subscriptions.add(RxBus.getInstance().toObservable(EventMessage.class)
                .filter(event -> event.type == 126)
                .subscribe(event -> RxBus.getInstance().post(new EventMessage(127))));
    }

    private void bindItem(ViewHolder holder, NHProjectActiveBean.DataBean item) {
        holder.setText(R.id.title, item.getTitle());
        // A null or empty project name is shown as an empty text.
        holder.setText(R.id.project_name, TextUtils.isEmpty(item.getProjectName()) ? "" : item.getProjectName());
        String begin = item.getBeginDate() == null ? "" : item.getBeginDate();
        String end = item.getEndDate() == null ? "" : item.getEndDate();
        // Begin "A" and end "B" show "A - B". A missing end shows just "A", and if both are
        // missing the text is empty.
        holder.setText(R.id.date, TextUtils.isEmpty(end) ? begin : begin + " - " + end);
        holder.setText(R.id.content, item.getContent());
        ((ImageView) holder.getView(R.id.tag)).setImageResource(typeIcon(item.getType()));
        ImageView img = holder.getView(R.id.img);
        // The same type image serves as both placeholder and error image, so a failed download
        // still shows a picture for the type.
        int placeholder = typeImage(item.getType());
        if (!TextUtils.isEmpty(item.getImgPath())) {
            Glide.with(this)
                    .load(item.getImgPath().startsWith("http") ? item.getImgPath() : "http://" + item.getImgPath())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .centerCrop()
                    .into(img);
        } else {
            // With no image path the type image is set directly, replacing whatever a recycled row
            // last showed.
            img.setImageResource(placeholder);
        }
    }

    /**
     * Small type icon, the same mapping as the project detail's activity banner; an unknown type
     * counts as a special discount.
     */
    private static int typeIcon(String type) {
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (type == null) {
            return R.drawable.ic_specialdiscount_small;
        }
        switch (type) {
            case "festival":
                return R.drawable.ic_festival_small;
            case "visitingGifts":
                return R.drawable.ic_visitinggifts_small;
            case "dealGifts":
                return R.drawable.ic_dealgifts_small;
            case "publicWelfare":
                return R.drawable.ic_publicwelfare_small;
            default:
                return R.drawable.ic_specialdiscount_small;
        }
    }

    /**
     * Large type image shown while the activity's picture loads or when it has none.
     */
    private static int typeImage(String type) {
        // The null check is needed for the same reason as in typeIcon: a switch on a null String
        // throws.
        if (type == null) {
            return R.drawable.ic_specialdiscount;
        }
        switch (type) {
            case "festival":
                return R.drawable.ic_festival;
            case "visitingGifts":
                return R.drawable.ic_visitinggifts;
            case "dealGifts":
                return R.drawable.ic_dealgifts;
            case "publicWelfare":
                return R.drawable.ic_publicwelfare;
            default:
                return R.drawable.ic_specialdiscount;
        }
    }

    private void openActive(NHProjectActiveBean.DataBean item) {
        // The detail opens only after the staff lookup answers, and it opens in every case. On a
        // failed response the staff extra is null; on an error it is never added.
        Intent intent = new Intent(this, NewHouseActiveDetailActivity.class);
        intent.putExtra("bean", item);
        subscriptions.add(ApiService.getBestStaff(item.getProjectId()).subscribe(response -> {
            // A failed response still opens the detail, with the "staff" extra set to null.
            intent.putExtra("staff", response.isSuccess() ? response.getContent() : null);
            startActivity(intent);
        }, throwable -> startActivity(intent)));
    }

    private void loadPage() {
        // Captures the page at request time, so the response is applied to the page it asked for
        // even if a pull resets pageIndex while the request is out.
        final int page = pageIndex;
        Map<String, String> params = new HashMap<>();
        // The request takes every parameter as a string, so both numbers are concatenated onto an
        // empty string.
        params.put("pageIndex", "" + page);
        params.put("pageSize", "" + PAGE_SIZE);
        Subscription s = ApiService.getProjectActives(params)
                .subscribe(response -> onPage(page, response), this::onPageError);
        subscriptions.add(s);
    }

    /**
     * Page 1 replaces the rows, later pages append. More pages are offered while fewer rows are
     * shown than the server's total and the page was full.
     */
    private void onPage(int page, NHObjectResponse<NHProjectActiveBean> response) {
        // A null response, a failed response and a missing content all leave bean null and are
        // treated alike from here on.
        NHProjectActiveBean bean = response == null || !response.isSuccess() ? null : response.getContent();
        // Page 1 clears the rows even when the response failed, so a failed pull leaves the list
        // empty.
        if (page == 1) {
            actives.clear();
        }
        List<NHProjectActiveBean.DataBean> data = bean == null ? null : bean.getData();
        if (data != null) {
            actives.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // If data is not null, bean is not null either, so getTotalRow is safe here. With a total
        // of 45: page 1 brings 20 and 20 < 45, so there are more; page 3 brings 5 (fewer than 20),
        // so paging ends.
        boolean hasMore = data != null && data.size() >= PAGE_SIZE && actives.size() < bean.getTotalRow();
        // An empty or failed page leaves pageIndex unchanged, so the next load asks for the same
        // page again.
        if (data != null && !data.isEmpty()) {
            pageIndex = page + 1;
        }
        list.stopRefresh(hasMore);
        // A failed response on page 1 shows the reload button. A null response does not reach this
        // branch.
        if (response != null && !response.isSuccess() && page == 1) {
            list.setLoadDataBtVisible(android.view.View.VISIBLE);
        }
    }

    private void onPageError(Throwable throwable) {
        // On an error pageIndex stays as it was, so a retry requests the same page.
        throwable.printStackTrace();
        list.stopRefresh(false);
        // The reload button appears only when nothing is on screen; rows that are already shown
        // stay as they are.
        if (actives.isEmpty()) {
            list.setLoadDataBtVisible(android.view.View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // In RxJava 1, a subscription added to a CompositeSubscription that is already
        // unsubscribed is ended at once, so a late staff or page request cannot outlive the
        // screen.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
