package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.SystemMessageRequestBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.SystemMessageBean;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.listadapter.SystemMessageAdapter;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 消息中心：the user's system messages in three categories (extra {@code newType}): 0 house
 * hunting (intentions, followed houses, agents and estates), 1 owner (viewing plans, property
 * news, entrusts, e-signing), 2 notices (complaints and the pages the service points to). Each
 * category is paged from the server by its message types; the list puts a date row before each
 * day's messages, and the tab shows how many loaded messages are unread. SystemMessageAdapter
 * marks a message read when its button is used and calls refreshUnreadCount.
 */
public class NewsActivity extends BaseActivity {

    public static final String NEW_TYPE_KEY = "newType";

    private static final int PAGE_SIZE = 20;
    private static final String[] TAB_TITLES = {"找房动态", "业主动态", "系统通知"};
    /** SystemMessageBean.getType() values of each category. */
    private static final String[][] TAB_TYPES = {
            {"5", "6"},
            {"1", "2", "4", "7"},
            {"0", "3", "8", "10", "11", "12", "13", "14", "15", "16", "17", "18"}
    };

    private CommonTabLayout tab_bar;
    private ListView news_list;
    private TextView news_empty;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private SystemMessageAdapter adapter;
    /** Messages loaded per category, in server order (newest first). */
    private final List<List<SystemMessageBean>> messages = new ArrayList<>();
    private final boolean[] hasMore = new boolean[TAB_TITLES.length];
    private final boolean[] loading = new boolean[TAB_TITLES.length];
    private final boolean[] loadedOnce = new boolean[TAB_TITLES.length];
    private int currentType;

    @Override
    protected int getContentViewId() {
        return R.layout.act_news;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        if (center_title != null) {
            center_title.setText("消息中心");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tab_bar = (CommonTabLayout) findViewById(R.id.tab_bar);
        news_list = (ListView) findViewById(R.id.news_list);
        news_empty = (TextView) findViewById(R.id.news_empty);

        for (int i = 0; i < TAB_TITLES.length; i++) {
            messages.add(new ArrayList<>());
            hasMore[i] = true;
        }
        currentType = getIntent().getIntExtra(NEW_TYPE_KEY, 0);
        if (currentType < 0 || currentType >= TAB_TITLES.length) {
            currentType = 0;
        }

        adapter = new SystemMessageAdapter(this, new ArrayList<>(), R.layout.item_system_message);
        news_list.setAdapter(adapter);
        news_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // the last row in sight asks for the next page of the shown category
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage(currentType, false);
                }
            }
        });

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : TAB_TITLES) {
            tabs.add(new TabEntity(title));
        }
        tab_bar.setTabData(tabs);
        tab_bar.setCurrentTab(currentType);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentType = position;
                showMessages();
                if (!loadedOnce[position]) {
                    loadPage(position, true);
                }
            }

            @Override
            public void onTabReselect(int position) {
                loadPage(position, true);
            }
        });

        if (!UserSession.getInstance().isLoggedIn()) {
            toast("请先登录");
            finish();
            return;
        }
        showMessages();
        // every category is loaded once so that each tab shows its unread count
        loadPage(currentType, true);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            if (i != currentType) {
                loadPage(i, true);
            }
        }
    }

    /**
     * Loads the first page of a category again (reload) or its next page; nothing happens while
     * that category is loading or when it has no more pages.
     */
    private void loadPage(final int type, final boolean reload) {
        if (loading[type] || (!reload && !hasMore[type])) {
            return;
        }
        loading[type] = true;
        final int firstIndex = reload ? 0 : messages.get(type).size();
        SystemMessageRequestBean request = new SystemMessageRequestBean();
        request.setUserId(UserSession.getInstance().getUserId());
        request.setFirstIndex(firstIndex);
        request.setCount(PAGE_SIZE);
        request.setTypeList(new ArrayList<>(Arrays.asList(TAB_TYPES[type])));
        if (type == currentType && reload) {
            showLoading();
        }
        mSubscriptions.add(ApiService.getSystemMessages(request).subscribe(list -> {
            loading[type] = false;
            loadedOnce[type] = true;
            if (reload) {
                messages.get(type).clear();
            }
            messages.get(type).addAll(list);
            hasMore[type] = list.size() >= PAGE_SIZE;
            onPageLoaded(type);
        }, throwable -> {
            loading[type] = false;
            loadedOnce[type] = true;
            // an empty page is the end of the category, not a failure
            boolean empty = ApiService.EMPTY_DATA.equals(throwable.getMessage());
            hasMore[type] = false;
            if (reload && empty) {
                messages.get(type).clear();
            }
            onPageLoaded(type);
            if (!empty && type == currentType) {
                toast(ApiErrors.getErrorMessage(throwable));
            }
        }));
    }

    private void onPageLoaded(int type) {
        // the message a tapped push names (extra notificationId) opens as its row's button would
        for (SystemMessageBean message : messages.get(type)) {
            if (String.valueOf(message.getNotificationId()).equals(getIntent().getStringExtra("notificationId"))) {
                getIntent().removeExtra("notificationId");
                new SystemMessageAdapter(this, Arrays.asList(message), R.layout.item_system_message)
                        .getView(0, null, news_list).findViewById(R.id.look).performClick();
            }
        }
        if (type == currentType) {
            dismissLoading();
            showMessages();
        }
        refreshUnreadCount(type);
    }

    /**
     * Shows the shown category's messages with a date row before each day.
     */
    private void showMessages() {
        List<SystemMessageBean> rows = new ArrayList<>();
        String lastDay = null;
        for (SystemMessageBean message : messages.get(currentType)) {
            long time = timeOf(message);
            String day = time > 0 ? DateUtils.format(time, "yyyy-MM-dd") : "";
            if (!day.equals(lastDay)) {
                SystemMessageBean header = new SystemMessageBean();
                header.setAssociatedType("");
                header.setUpdateTime(day);
                rows.add(header);
                lastDay = day;
            }
            rows.add(message);
        }
        adapter.setData(rows);
        adapter.notifyDataSetChanged();
        boolean empty = rows.isEmpty() && loadedOnce[currentType];
        news_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Time of a message: the server writes "/Date(1700000000000+0800)/" or a plain
     * "yyyy-MM-dd HH:mm:ss"; 0 when neither.
     */
    private static long timeOf(SystemMessageBean message) {
        String value = TextUtils.isEmpty(message.getUpdateTime()) ? message.getCreateTime() : message.getUpdateTime();
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        if (value.startsWith("/Date(")) {
            int end = 6;
            while (end < value.length() && (Character.isDigit(value.charAt(end)) || (end == 6 && value.charAt(end) == '-'))) {
                end++;
            }
            try {
                return Long.parseLong(value.substring(6, end));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return DateUtils.parseDate(value, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Shows on the category's tab how many of its loaded messages are unread.
     */
    public void refreshUnreadCount(int type) {
        if (type < 0 || type >= messages.size()) {
            return;
        }
        int unread = 0;
        for (SystemMessageBean message : messages.get(type)) {
            if (!message.isIsRead()) {
                unread++;
            }
        }
        if (unread > 0) {
            tab_bar.showMsg(type, unread);
        } else {
            tab_bar.hideMsg(type);
        }
    }

    /** The category shown. */
    public int getCurrentType() {
        return currentType;
    }

    /** Requests of this screen; they end with it. */
    public CompositeSubscription getSubscriptions() {
        return mSubscriptions;
    }

    @Override
    protected void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
