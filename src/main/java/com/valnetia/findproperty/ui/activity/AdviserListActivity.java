package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.listadapter.AdviserListAdapter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * The agent list ("找顾问"). Extras, all optional: "GScopeId" (agents of one area, from a push),
 * "staff_name" (agents found by name, from the face identification staff tool) and "range" (agents
 * within that many metres of the user's location, from the conversation list menu). Rows are paged
 * in as the list is scrolled to its end; a row's chat and call buttons go through the adapter,
 * which calls back goLogin, getSubscriptions, toast and requestPermissions here.
 */
public class AdviserListActivity extends BaseActivity {
    private static final int PAGE_COUNT = 20;

    private RecyclerView adviser_list;
    private TextView no_data_layout;
    private AdviserListAdapter adapter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private String gScopeId;
    private String staffName;
    private String range;
    private int pageIndex = 1;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected int getContentViewId() {
        return R.layout.act_adviser_list;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        toolbar.setTitle("");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        gScopeId = getIntent().getStringExtra("GScopeId");
        staffName = getIntent().getStringExtra("staff_name");
        range = getIntent().getStringExtra("range");

        center_title.setVisibility(View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText(getListTitle());

        adviser_list = (RecyclerView) findViewById(R.id.adviser_list);
        no_data_layout = (TextView) findViewById(R.id.no_data_layout);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adviser_list.setLayoutManager(layoutManager);
        adapter = new AdviserListAdapter(R.layout.item_adviser_list, this);
        adviser_list.setAdapter(adapter);
        adviser_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadAdvisers();
                }
            }
        });
        loadAdvisers();
    }

    /**
     * Requests the next page of agents for the extras this screen was opened with.
     */
    private void loadAdvisers() {
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("PageIndex", pageIndex);
        params.put("PageCount", PAGE_COUNT);
        if (!TextUtils.isEmpty(gScopeId)) {
            params.put("GScopeId", gScopeId);
        }
        if (!TextUtils.isEmpty(staffName)) {
            params.put("CnName", encode(staffName));
        }
        if (!TextUtils.isEmpty(range)) {
            params.put("Lat", UserSession.getInstance().getLatitude());
            params.put("Lng", UserSession.getInstance().getLongitude());
            params.put("Round", range);
        }
        putSearchParams(params);
        if (pageIndex == 1) {
            showLoadingDialog();
        }
        subscriptions.add(ApiService.getService().searchStaff(params)
                .compose(RxSchedulers.<BaseResult<StaffListBean>>applySchedulers())
                .subscribe(this::showAdvisers, this::onLoadError));
    }

    /**
     * Title of the list; StoreStaffListActivity names the store instead.
     */
    protected CharSequence getListTitle() {
        return getString(TextUtils.isEmpty(range) ? R.string.agent_list_title : R.string.agent_list_nearby_title);
    }

    /**
     * Adds a subclass's own filters to the search (StoreStaffListActivity: the store).
     */
    protected void putSearchParams(Map<String, Object> params) {
    }

    /**
     * The query map goes out unencoded (encoded = true), so text values are encoded here.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private void showAdvisers(BaseResult<StaffListBean> result) {
        cancelLoadingDialog();
        loading = false;
        if (result == null || result.RCode != 0) {
            hasMore = false;
            if (result != null && !TextUtils.isEmpty(result.RMessage)) {
                toast(result.RMessage);
            }
        } else {
            adapter.addAdvisers(result.Result);
            int loaded = adapter.getItemCount();
            hasMore = result.Result != null && result.Result.size() >= PAGE_COUNT && loaded < result.Total;
            pageIndex++;
        }
        showEmptyState();
    }

    private void onLoadError(Throwable e) {
        cancelLoadingDialog();
        loading = false;
        hasMore = false;
        String message = ApiErrors.getErrorMessage(e);
        if (!ApiService.EMPTY_DATA.equals(message)) {
            toast(message);
        }
        showEmptyState();
    }

    private void showEmptyState() {
        boolean empty = adapter.getItemCount() == 0;
        no_data_layout.setVisibility(empty ? View.VISIBLE : View.GONE);
        adviser_list.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Chat and call buttons are hidden when the list answers the staff tool's search by name
     * (face identification): it is used to look colleagues up, not to contact them.
     */
    public boolean isContactHidden() {
        return !TextUtils.isEmpty(staffName);
    }

    /**
     * Opens the login screen (chat needs a logged-in user).
     */
    public void goLogin() {
        CommonUtils.toLogin(this, null, -1, false);
        overridePendingTransition(R.anim.login_open, 0);
    }

    /**
     * Subscriptions of the rows' requests; cancelled when the screen closes.
     */
    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
