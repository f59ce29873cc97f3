/*
 * Shows the conversation list for the RongIM client and adds up to three synthetic SYSTEM rows,
 * keyed shpj_message, shzf_message_<source> and shzy_message, built from the app's evaluation,
 * intention and system-message requests. A ConnectEvent clears the adapter and runs
 * loadConversations, fetchConversationList, makeUiConversationList and addConversations in turn.
 * The onEventMainThread handlers then patch single rows and re-sort them through getPosition. The
 * hide and read state of the synthetic rows persists as Gson-encoded ConversationMark values in
 * UserPrefs; swipes and taps write it and the build methods read it. Every Rx request goes into
 * one CompositeSubscription, which onDestroy releases.
 */
package com.valnetia.findproperty.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.BaseBusiwzResponse;
import com.valnetia.findproperty.api.bean.IntentionBo;
import com.valnetia.findproperty.api.bean.MultiMessageBean;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.bean.SystemMessageRequestBean;
import com.valnetia.findproperty.api.bean.UserEvaluationBean;
import com.valnetia.findproperty.api.bean.UserHouseHistoryBean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.callback.DataLoadListener;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;
import com.valnetia.findproperty.entity.misc.RefreshEvent;
import com.valnetia.findproperty.entity.bean.BusiwzCounterRequestBean;
import com.valnetia.findproperty.entity.bean.BusiwzStaff;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.bean.SystemMessageBean;
import com.valnetia.findproperty.entity.result.RcTokenResult;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.ui.activity.AdviserDetailActivity;
import com.valnetia.findproperty.ui.activity.AdviserListActivity;
import com.valnetia.findproperty.ui.activity.CommentActivity;
import com.valnetia.findproperty.ui.activity.ConsultFormActivity;
import com.valnetia.findproperty.ui.activity.EvaluationActivity;
import com.valnetia.findproperty.ui.activity.HouseHistoryListActivity;
import com.valnetia.findproperty.ui.activity.IntentSettingActivity;
import com.valnetia.findproperty.ui.activity.MySubscribeActivity;
import com.valnetia.findproperty.ui.activity.NewsActivity;
import com.valnetia.findproperty.ui.activity.StoreSearchActivity;
import com.valnetia.findproperty.ui.listadapter.ConversationListAdapter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.TokenHelper;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.CustomMenuItem;
import com.valnetia.findproperty.widgets.MenuPopWindow;
import com.valnetia.findproperty.widgets.myswipelistview.MySwipeMenuListView;
import com.valnetia.findproperty.ymlogin.YmLoginUtil;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class ConversationListFragment extends UriFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        DataLoadListener,
        ConversationListAdapter.ConversationPortraitListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Reassigned in onCreate from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = ConversationListFragment.class.getSimpleName();
    /**
     * Set when loading is deferred because the client is disconnected, or when the stored list
     * comes back null or empty; a ConnectEvent with a true status resets it.
     */
    private boolean isShowWithoutConnected = false;
    /**
     * Holds every Rx request this fragment starts, including the header items, the consult chain
     * and login token loading. onDestroy unsubscribes it, and getCompositeSubscription hands out
     * this same instance.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Read in onCreateView and onResume, so setTitleBarVisible must run before the view is created
     * to affect the bar. onResume adds 50 dip of bottom padding to the content only while this is
     * true.
     */
    private boolean titleBarVisible = true;
    /**
     * Registers this fragment on the library EventBus so the onEventMainThread handlers below
     * start receiving events; onDestroy unregisters it. The config list is created empty here and
     * filled by initFragment, and every isConfigured and getGatherState check depends on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Kept as the registration target so onDestroy unregisters the same object that was
        // registered.
        selfFragment = this;
        TAG = this.getClass().getSimpleName();
        mCompositeSubscription = new CompositeSubscription();
        mConversationsConfig = new ArrayList<>();

        EventBus.getDefault().register(selfFragment);
        InternalModuleManager.getInstance().onLoaded();
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * Builds the type configuration from the fragment's URI. Each of the eight listed types that
     * has a query parameter named after it becomes configured. It is gathered only when the value
     * is exactly the string true, case-sensitive, so TRUE means not gathered. Example: a URI
     * carrying only the GROUP parameter set to true yields one entry, GROUP gathered, and the
     * handlers that check isConfigured then ignore every other type.
     */
    @Override
    protected void initFragment(Uri uri) {
        RLog.d(TAG, "initFragment " + uri);
        Conversation.ConversationType[] conversationTypes =
                {
                        Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                        Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.SYSTEM,
                        Conversation.ConversationType.CUSTOMER_SERVICE, Conversation.ConversationType.CHATROOM,
                        Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE
                };

        for (Conversation.ConversationType type : conversationTypes) {
            if (uri.getQueryParameter(type.getName()) != null) {
                ConversationConfig config = new ConversationConfig();
                config.conversationType = type;
                config.isGathered = uri.getQueryParameter(type.getName()).equals("true");
                mConversationsConfig.add(config);
            }
        }
        // With no matching parameter at all, PRIVATE and SYSTEM are configured ungathered, which
        // lets incoming SYSTEM messages pass the isConfigured check in the receive handler.
        if (mConversationsConfig.size() == 0) {
            ConversationConfig privateConfig = new ConversationConfig();
            privateConfig.conversationType = Conversation.ConversationType.PRIVATE;
            privateConfig.isGathered = false;
            mConversationsConfig.add(privateConfig);

            ConversationConfig systemConfig = new ConversationConfig();
            systemConfig.conversationType = Conversation.ConversationType.SYSTEM;
            systemConfig.isGathered = false;
            mConversationsConfig.add(systemConfig);
        }
        // Needs the adapter created in onCreateView. Rows left from an earlier load are dropped
        // before the connection check decides when to reload.
        conversationAdapter.clear();

        // Loading is deferred while disconnected. The ConnectEvent handler clears and reloads once
        // the connection is up; a list opened after the connection runs the same handler at once.
        if (RongIMClient.getInstance().getCurrentConnectionStatus()
                .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
            RLog.d(TAG, "RongCloud haven't been connected yet, so the conversation list display blank !!!");
            isShowWithoutConnected = true;
        } else {
            onEventMainThread(new Event.ConnectEvent(true));
        }
    }

    /**
     * 下面的conversation均指代UIConversation（会话列表中每个item）
     */

    private ConversationListAdapter conversationAdapter;//用于绑定会话列表的adapter
    private MySwipeMenuListView conversationListView;//会话列表view


    private LinearLayout statusBar;//网络状态显示栏主view
    private ImageView statusBarImage;//网络状态显示图标
    private TextView statusBarText;//网络状态显示文字
    private TextView statusBarClose;//关闭网络状态显示栏的按钮
    private RelativeLayout contentLayout;

    /**
     * One entry per configured type, in the URI scan order; getConfigConversationTypes passes the
     * same order to the list query.
     */
    private List<ConversationConfig> mConversationsConfig;//会话类型配置
    private ConversationListFragment selfFragment;//当前fragmentview自身
    /**
     * Encodes and decodes the ConversationMark values stored in UserPrefs under the keys
     * shzy_message, shpj_message and shzf_message.
     */
    private Gson mGson = new Gson();

    /**
     * Inflates the list layout and wires the adapter. Then setupListView adds the header and
     * subscriptions before the footer is added, so the header sits at list index 0. The network
     * status bar starts hidden; setNotificationBarVisibility may show it from onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.valnetia.findproperty.ui.fragment.ConversationListFragment");
        View view = inflater.inflate(R.layout.frg_conversationlist, container, false);

        statusBar = (LinearLayout) findViewById(view, R.id.rc_status_bar);
        statusBar.setVisibility(View.GONE);
        statusBarImage = (ImageView) findViewById(view, R.id.rc_status_bar_image);
        statusBarText = (TextView) findViewById(view, R.id.rc_status_bar_text);
        statusBarClose = (TextView) findViewById(view, R.id.rc_status_bar_close);
        contentLayout = (RelativeLayout) findViewById(view, R.id.rc_content);

        conversationListView = (MySwipeMenuListView) findViewById(view, R.id.rc_list);
        // Replaced a few steps later in setupListView by onListItemClick, since a ListView keeps
        // one item-click listener; the long-click listener set here stays.
        conversationListView.setOnItemClickListener(this);
        conversationListView.setOnItemLongClickListener(this);

        // An adapter supplied earlier through setAdapter is kept. Otherwise one is made on the
        // library context with this fragment passed in.
        if (conversationAdapter == null) {
            conversationAdapter = new ConversationListAdapter(RongContext.getInstance(), this);
        }
        conversationAdapter.setPortraitListener(this);
        conversationListView.setAdapter(conversationAdapter);

        setupListView();

        // The footer is added after the header, and its click goes to onFooterClick. It is forced
        // visible here only for a signed-out user; the intention handlers later show or hide it.
        footerView = inflater.inflate(R.layout.conversation_foot_view, null);
        footerView.setOnClickListener(this::onFooterClick);
        conversationListView.addFooterView(footerView);

        if (!UserSession.getInstance().isLoggedIn())
            footerView.setVisibility(View.VISIBLE);

        if (titleBarVisible) {
            findViewById(view, R.id.title_bar).setVisibility(View.VISIBLE);
        } else {
            findViewById(view, R.id.title_bar).setVisibility(View.GONE);
        }
        menuButton = (ImageView) view.findViewById(R.id.menu_btn);
        menuButton.setOnClickListener(this::onMenuButtonClick);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), container, "com.valnetia.findproperty.ui.fragment.ConversationListFragment");
        return view;
    }

    private ImageView menuButton;

    /**
     * A signed-in user goes to intent settings with the justClose and openHouseList flags.
     * Otherwise login starts with request code 100, so a result under that code lets
     * onActivityResult open the same screen afterwards.
     */
    private void onFooterClick(View v) {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent goIntent = new Intent(getActivity(), IntentSettingActivity.class);
            goIntent.putExtra("justClose", true);
            goIntent.putExtra("openHouseList", true);
            getActivity().startActivity(goIntent);
        }
        else {
            requestLogin(100);
        }
    }

    /**
     * Anchors the popup to the menu button, offset by 25 and 30 dip converted through
     * CommonUtils.dip2px. MenuPopWindow then calls bindPopupMenu with the popup's view to wire its
     * six entries.
     */
    private void onMenuButtonClick(View v) {
        MenuPopWindow window = new MenuPopWindow(getActivity(),
                R.layout.menu_popup_dialog,
                this::bindPopupMenu);
        window.showPopupWindow(menuButton,
                CommonUtils.dip2px(getActivity(), 25f),
                CommonUtils.dip2px(getActivity(), 30f));
    }

    /**
     * Each entry forwards the window, so its handler can dismiss the popup after acting.
     */
    private void bindPopupMenu(View view, MenuPopWindow window) {
        TextView menu1 = (TextView) view.findViewById(R.id.menu1);
        TextView menu2 = (TextView) view.findViewById(R.id.menu2);
        TextView menu3 = (TextView) view.findViewById(R.id.menu3);
        TextView menu4 = (TextView) view.findViewById(R.id.menu4);
        TextView menu5 = (TextView) view.findViewById(R.id.menu5);
        TextView menu6 = (TextView) view.findViewById(R.id.menu6);

        menu1.setOnClickListener(v -> openAdviserList(window, v));
        menu2.setOnClickListener(v1 -> openAdviserListByRange(window, v1));
        menu3.setOnClickListener(v2 -> openStoreSearch(window, v2));
        menu4.setOnClickListener(v3 -> openConsultFormForClient(window, v3));
        menu5.setOnClickListener(v4 -> openConsultForm(window, v4));
        menu6.setOnClickListener(v5 -> openCommentPage(window, v5));
    }

    private void openAdviserList(MenuPopWindow window, View v) {
        Intent intent = new Intent(getActivity(), AdviserListActivity.class);
        getActivity().startActivity(intent);
        window.dismiss();
    }

    /**
     * Same screen as openAdviserList, but the bundle carries a range extra holding the string
     * 3000.
     */
    private void openAdviserListByRange(MenuPopWindow window, View v) {
        Intent intent = new Intent(getActivity(), AdviserListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("range", "3000");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        window.dismiss();
    }

    private void openStoreSearch(MenuPopWindow window, View v) {
        Intent intent = new Intent(getActivity(), StoreSearchActivity.class);
        getActivity().startActivity(intent);
        window.dismiss();
    }

    /**
     * The signed-in path opens the consult form flagged as coming from the list. A signed-out user
     * gets login with request code -1, which onActivityResult never matches, plus a toast. The
     * popup is dismissed on both paths.
     */
    private void openConsultFormForClient(MenuPopWindow window, View v) {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), ConsultFormActivity.class);
            intent.putExtra(ConsultFormActivity.EXTRA_FROM_LIST, true);

            getActivity().startActivity(intent);
        }
        else {
            requestLogin(-1);
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        }
        window.dismiss();
    }

    /**
     * Same gating as openConsultFormForClient, without the from-list extra.
     */
    private void openConsultForm(MenuPopWindow window, View v) {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), ConsultFormActivity.class);
            getActivity().startActivity(intent);
        }
        else {
            requestLogin(-1);
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        }
        window.dismiss();
    }

    /**
     * Opens the comment screen with show_type set to chat_type; signed-out users get the login
     * flow and a toast instead.
     */
    private void openCommentPage(MenuPopWindow window, View v) {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), CommentActivity.class);
            intent.putExtra("show_type", "chat_type");
            getActivity().startActivity(intent);
        }
        else {
            requestLogin(-1);
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        }
        window.dismiss();
    }

    /**
     * Hands out the fragment's own CompositeSubscription, so anything a caller adds to it is also
     * released by onDestroy.
     */
    public CompositeSubscription getCompositeSubscription() {
        return mCompositeSubscription;
    }

    /**
     * headerView is the list header built in setupListView, and footerView is the footer from
     * onCreateView whose visibility the intention handlers switch.
     */
    private View headerView;
    private View footerView;
    /**
     * Header shortcuts: shortcut2 is bound to system-message responses and shortcut1 to
     * house-history responses, from onResume and from the connect handler.
     */
    private CustomMenuItem systemMessageItem;
    private CustomMenuItem houseHistoryItem;

    /**
     * Builds the header, binds its invite and quick-staff shortcuts, and subscribes to RxBus
     * events for the header and for login state. It also installs the swipe menu and the
     * item-click listener. It runs before the footer is added, which keeps the header at list
     * index 0; onListItemClick relies on that when it subtracts one.
     */
    private void setupListView() {
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.conversation_list_header, null);
        systemMessageItem = (CustomMenuItem) headerView.findViewById(R.id.shortcut2);
        houseHistoryItem = (CustomMenuItem) headerView.findViewById(R.id.shortcut1);

        refreshInviteCodeItem();
        conversationListView.addHeaderView(headerView);
        bindFastStaffItem(headerView);

        // EventMessage is observed with no scheduler step, so onRefreshEvent runs on whichever
        // thread posts it. The login-state stream is composed with RxSchedulers.ioToMainThread
        // before it touches the adapter.
        mCompositeSubscription.add(RxBus.getInstance().toObservable(EventMessage.class)
                .subscribe(this::onRefreshEvent));
        mCompositeSubscription.add(RxBus.getInstance().toObservable(LoginStateEvent.class)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(this::onConnectionStateEvent));

        conversationListView.setMenuCreator(this::createSwipeMenu);
        // Starting a swipe opens that row's menu at once with a smooth animation; the end of a
        // swipe does nothing.
        conversationListView.setOnSwipeListener(new MySwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                conversationListView.smoothOpenMenu(position);
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
        conversationListView.setOnMenuItemClickListener(this::onSwipeMenuItemClick);
        conversationListView.setOnItemClickListener(this::onListItemClick);
    }

    /**
     * Rebinds the quick-staff shortcut when an RxBus EventMessage of type 128 arrives; other types
     * are ignored.
     */
    private void onRefreshEvent(EventMessage event) {
        if (event.type == 128)
            bindFastStaffItem(headerView);
    }

    /**
     * A logged-out state empties the list at once. A logged-in state adds nothing here; rows come
     * back through the connect handler's reload.
     */
    private void onConnectionStateEvent(LoginStateEvent event) {
        if (!event.loggedIn) {
            conversationAdapter.clear();
            conversationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every row gets the delete button first, 70 dip wide, at menu index 0. Rows of adapter view
     * type 0 also get a 70 dip button and view type 1 a 100 dip one; that button is at index 1 and
     * acts as the pin toggle in onSwipeMenuItemClick. Other view types get only the delete button.
     */
    private void createSwipeMenu(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(getActivity());
        item.setBackground(R.color.appBaseColor);// set item background
        item.setWidth(CommonUtils.dip2px(getActivity(), 70));// set item width
        item.setTitle(R.string.conversationlist_btn);// set item title
        item.setTitleColor(Color.WHITE);
        item.setTitleSize(16);
        menu.addMenuItem(item);

        switch (menu.getViewType()) {
            case 0:
                item = new SwipeMenuItem(getActivity());
                item.setBackground(R.color.grayBg);// set item background
                item.setWidth(CommonUtils.dip2px(getActivity(), 70));// set item width
                item.setTitle(R.string.conversationlist_zd_btn);// set item title
                item.setTitleColor(Color.WHITE);
                item.setTitleSize(16);
                menu.addMenuItem(item);
                break;
            case 1:
                item = new SwipeMenuItem(getActivity());
                item.setBackground(R.color.grayBg);// set item background
                item.setWidth(CommonUtils.dip2px(getActivity(), 100));// set item width
                item.setTitle(R.string.conversationlist_czd_btn);// set item title
                item.setTitleColor(Color.WHITE);
                item.setTitleSize(16);
                menu.addMenuItem(item);
                break;
        }
    }

    /**
     * Closes the open menu, then acts on menu index 0 (remove) or 1 (toggle pin). The position
     * goes to the adapter as is. It returns true, except when the library's behaviour listener
     * consumes the delete through its long-click hook; then it returns false and nothing is
     * removed.
     */
    private boolean onSwipeMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
        conversationListView.smoothCloseMenu();
        final UIConversation uiConversation = conversationAdapter.getConversation(position);
        // For a synthetic system row, the stored mark of its key is flagged deleted so that the
        // build methods hide the same item on reload. The mark takes the row's time, and is
        // created when none is stored. System targets other than the two fixed ids use the
        // "shzf_message" key.
        if (uiConversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
            if ("shzy_message".equalsIgnoreCase(uiConversation.getConversationTargetId())) {
                ConversationMark mark = mGson.fromJson(UserPrefs.getString("shzy_message"), ConversationMark.class);
                if (mark == null)
                    mark = new ConversationMark(0, false);
                if (mark != null) {
                    mark.setTime(uiConversation.getUIConversationTime());
                    mark.setDelete(true);
                    UserPrefs.putString("shzy_message", mGson.toJson(mark));
                }
            }
            else if ("shpj_message".equalsIgnoreCase(uiConversation.getConversationTargetId())) {
                ConversationMark mark = mGson.fromJson(UserPrefs.getString("shpj_message"), ConversationMark.class);
                if (mark == null)
                    mark = new ConversationMark(0, false);
                if (mark != null) {
                    mark.setTime(uiConversation.getUIConversationTime());
                    mark.setDelete(true);
                    UserPrefs.putString("shpj_message", mGson.toJson(mark));
                }
            }
            else {
                ConversationMark mark = mGson.fromJson(UserPrefs.getString("shzf_message"), ConversationMark.class);
                if (mark == null)
                    mark = new ConversationMark(0, false);
                if (mark != null) {
                    mark.setTime(uiConversation.getUIConversationTime());
                    mark.setDelete(true);
                    UserPrefs.putString("shzf_message", mGson.toJson(mark));
                }
            }
        }

        // The SYSTEM-row mark above has already been written by this point, for either button and
        // also when the behaviour listener then consumes the delete.
        switch (index) {
            case 0:
                // 删除对话
                if (RongContext.getInstance().getConversationListBehaviorListener() != null &&
                        RongContext.getInstance().getConversationListBehaviorListener().onConversationLongClick(
                                getActivity(), conversationListView.getChildAt(position), uiConversation)
                        ) {
                    return false;
                }

                // Removal and message deletion are issued together and finish independently. On
                // removal success, the row's unread count is taken off the session total and a
                // RefreshEvent is posted. If the client's list is then null or empty, an
                // EventMessage of type 101 follows.
                RongIM.getInstance().removeConversation(
                        uiConversation.getConversationType(),
                        uiConversation.getConversationTargetId(),
                        new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean bool) {
                                // 移除本地未读数
                                UserSession.getInstance().setRcUnreadCount(UserSession.getInstance().getRcUnreadCount() - uiConversation.getUnReadMessageCount());
                                EventBus.getDefault().post(new RefreshEvent());
                                List<Conversation> list = RongIMClient.getInstance().getConversationList();
                                if (list == null || list.size() == 0){
                                    EventBus.getDefault().post(new EventMessage(101));
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                RongIMClient.getInstance().deleteMessages(uiConversation.getConversationType(),
                        uiConversation.getConversationTargetId(),
                        new RongIMClient.ResultCallback<Boolean>(){
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                            }
                        });
                break;
            case 1:
                // 置顶对话
                RongIM.getInstance().setConversationToTop(uiConversation.getConversationType(),
                        uiConversation.getConversationTargetId(), !uiConversation.isTop(),
                        new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                Boolean bool = (Boolean) o;
                                if (uiConversation.isTop()) {
                                    Toast.makeText(RongContext.getInstance(),
                                            getString(R.string.rc_conversation_list_popup_cancel_top),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(RongContext.getInstance(),
                                            getString(R.string.rc_conversation_list_dialog_set_top),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                break;
        }
        return true;
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Index 0 is the header view added in setupListView, not a conversation. Tapping it starts
        // the login flow for a signed-out user.
        if (position == 0) {
            if (!UserSession.getInstance().isLoggedIn())
                requestLogin(-1);
            return;
        }
        // Converts the list index to the adapter index. This holds only while exactly one header
        // is added, as setupListView does.
        position -= 1;
        UIConversation conversation = conversationAdapter.getConversation(position);
        final Conversation.ConversationType conversationType = conversation.getConversationType();

        // Synthetic SYSTEM rows open app screens by target id. shzy_message opens NewsActivity
        // with newType 2 in a new task, and shpj_message opens EvaluationActivity. Any id
        // containing shzf_message opens MySubscribeActivity with subscribeType 0 when the id
        // contains ershoufang, 2 when it contains zufang, and 1 otherwise. Example:
        // shzf_message_ffang gives 1.
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            if ("shzy_message".equalsIgnoreCase(conversation.getConversationTargetId())) {
                Intent intent = new Intent(getActivity(), NewsActivity.class);
                intent.putExtra("newType", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else if ("shpj_message".equalsIgnoreCase(conversation.getConversationTargetId())) {
                startActivity(new Intent(getActivity(), EvaluationActivity.class));
            }
            else if (conversation.getConversationTargetId().contains("shzf_message")){
                Intent intent = new Intent(getActivity(), MySubscribeActivity.class);
                if (conversation.getConversationTargetId().contains("ershoufang")) {
                    intent.putExtra("subscribeType", 0);
                } else if (conversation.getConversationTargetId().contains("zufang")) {
                    intent.putExtra("subscribeType", 2);
                } else {
                    intent.putExtra("subscribeType", 1);
                }
                startActivity(intent);
            }
            // Clearing the extra drops the row's show marker. Writing an undeleted mark with the
            // row's time means the build methods flag it again only for a newer item.
            conversation.setExtra(null);

            if (conversation.getConversationTargetId().contains("shzf_message")) {
                UserPrefs.putString("shzf_message",
                        mGson.toJson(new ConversationMark(conversation.getUIConversationTime(), false)));
            }
            else if (conversation.getConversationTargetId().contains("shzy_message")) {
                UserPrefs.putString("shzy_message",
                        mGson.toJson(new ConversationMark(conversation.getUIConversationTime(), false)));
            }
            else if (conversation.getConversationTargetId().contains("shpj_message")) {
                UserPrefs.putString("shpj_message",
                        mGson.toJson(new ConversationMark(conversation.getUIConversationTime(), false)));
            }

            conversationAdapter.notifyDataSetChanged();
        }
        else if (getGatherState(conversationType)) {
            RongIM.getInstance().startSubConversationList(getActivity(), conversationType);
        } else {
            // The library's behaviour listener can consume the click; then no conversation opens
            // and the unread counts stay as they are.
            if (RongContext.getInstance().getConversationListBehaviorListener() != null &&
                    RongContext.getInstance().getConversationListBehaviorListener()
                            .onConversationClick(getActivity(), view, conversation)) {
                return;
            }

            RongIM.getInstance().startConversation(getActivity(),
                    conversationType,
                    conversation.getConversationTargetId(),
                    conversation.getUIConversationTitle());

            // The session total drops by this row's unread count before the row is zeroed, and
            // RefreshEvent prompts listeners to re-read it. The order matters: zeroing first would
            // subtract nothing.
            UserSession.getInstance().setRcUnreadCount(
                    UserSession.getInstance().getRcUnreadCount() - conversation.getUnReadMessageCount());
            EventBus.getDefault().post(new RefreshEvent());

            conversation.setUnReadMessageCount(0);
            conversationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the return from the login screen started by requestLogin(100) from the footer. Any
     * result code other than 1099 opens intent settings, the same as a signed-in footer tap.
     * Request code -1, used by every other login prompt, is not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode != 1099) {
            Intent goIntent = new Intent(getActivity(), IntentSettingActivity.class);
            goIntent.putExtra("justClose", true);
            goIntent.putExtra("openHouseList", true);
            getActivity().startActivity(goIntent);
        }
    }

    /**
     * Shows the invite shortcut (shortcut3) only while a non-empty yao_qing_ma code is stored and
     * the yao_qing_ma_msg flag is false, and then looks up the staff for that code. The item
     * becomes visible before the lookup returns. Otherwise the item is hidden. This also runs
     * again on the EventBus EventMessage of type 130.
     */
    private void refreshInviteCodeItem() {
        String inviteCode = UserPrefs.getString("yao_qing_ma");
        boolean shown = UserPrefs.getBoolean("yao_qing_ma_msg");

        if (!TextUtils.isEmpty(inviteCode) && !shown) {
            final CustomMenuItem inviteItem = (CustomMenuItem) headerView.findViewById(R.id.shortcut3);
            mCompositeSubscription.add(
                    ApiService.getStaffByInviteCode(inviteCode)
                            .subscribe(
                                    bestStaff -> bindInviteStaffItem(inviteItem, bestStaff),
                                    ConversationListFragment::logInviteError
                            )
            );

            inviteItem.setVisibility(View.VISIBLE);
        } else {
            CustomMenuItem inviteItem = (CustomMenuItem) headerView.findViewById(R.id.shortcut3);
            inviteItem.setVisibility(View.GONE);
        }
    }

    /**
     * A null staff leaves the item as refreshInviteCodeItem set it. A tap by a signed-in user
     * opens a chat with that staff, sets the yao_qing_ma_msg flag and hides the item, so later
     * refreshes keep it hidden. A signed-out user gets login and a toast.
     */
    private void bindInviteStaffItem(final CustomMenuItem inviteItem, StaffListBean bean) {
        if (bean != null) {
            inviteItem.setVisibility(View.VISIBLE);
            inviteItem.setTitle(bean.getCnName());

            inviteItem.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        CommonUtils.openStaffChat(
                                getActivity(),
                                bean.getStaffNo(),
                                bean.CnName,
                                "0",
                                "",
                                "jingjiren",
                                "",
                                "",
                                "");
                        UserPrefs.putBoolean("yao_qing_ma_msg", true);
                        inviteItem.setVisibility(View.GONE);
                    }
                    else {
                        requestLogin(-1);
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * A lookup failure is only printed; the invite item stays visible without a staff title or
     * click handler from this class.
     */
    private static void logInviteError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Shows shortcut4 only when UserPrefs holds a staff. Its click is wired to onFastStaffClick
     * with that staff, and Glide loads the staff photo from a URL built from the staff number.
     * With no staff the shortcut is hidden. Runs from setupListView and on the RxBus EventMessage
     * of type 128.
     */
    private void bindFastStaffItem(View headerView) {
        final BusiwzStaff staff = UserPrefs.loadBusiwzStaff();
        if (staff != null) {
            View faseStaffView = headerView.findViewById(R.id.shortcut4);
            faseStaffView.setVisibility(View.VISIBLE);
            // The listener captures the staff loaded now; a later change in UserPrefs reaches the
            // click only after the next rebind.
            headerView.findViewById(R.id.shortcut4).setOnClickListener(v -> onFastStaffClick(staff,v));

            Glide.with(this)
                    .load("https://img.agency.example/shanghai/staticfile/agent/agentphoto/" + staff.getStaffNo() + ".jpg")
                    .into((ImageView) headerView.findViewById(R.id.fast_staff_img));
        }
        else {
            View faseStaffView = headerView.findViewById(R.id.shortcut4);
            faseStaffView.setVisibility(View.GONE);
        }
    }

    /**
     * A signed-in user with an empty getWxUnionid value goes straight to the consult dialog. With
     * a value, the union info is fetched: non-null info opens adviser detail, while null info or a
     * failed request opens the dialog. A signed-out user opens adviser detail. Every call with a
     * non-null staff posts EventMessage 129 on RxBus before any async step finishes.
     */
    private void onFastStaffClick(BusiwzStaff staff, View v) {
        if (staff != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                // The loading indicator shown here is dismissed by onWxUnionLoaded, by
                // onWxUnionError or by the consult dialog's cancel or submit button.
                final Activity a = requireActivity();
                if (a instanceof BaseActivity)
                    ((BaseActivity) a).showLoading();

                String wx = UserSession.getInstance().getWxUnionid();
                if (!TextUtils.isEmpty(wx)) {
                    mCompositeSubscription.add(
                            ApiService.getWxUnionInfo(wx)
                                    .compose(RxSchedulers.ioToMainThread())
                                    .subscribe(
                                            wxUnionInfo -> onWxUnionLoaded(a, staff, wxUnionInfo),
                                            e -> onWxUnionError(a, staff, e)
                                    )
                    );
                }
                else {
                    showConsultDialog(staff);
                }
            } else {
                openAdviserDetail(staff);
            }

            RxBus.getInstance().post(new EventMessage(129));
        }
    }

    /**
     * Dismisses the loading indicator shown by onFastStaffClick, then picks the next screen by
     * whether the info came back non-null.
     */
    private void onWxUnionLoaded(Activity a, BusiwzStaff staff, WxUnionInfo info) {
        ((BaseActivity)a).dismissLoading();
        if (info != null) {
            openAdviserDetail(staff);
        }
        else {
            showConsultDialog(staff);
        }
    }

    /**
     * A failed lookup is handled like missing info: the stack trace is printed, loading is
     * dismissed and the consult dialog is offered.
     */
    private void onWxUnionError(Activity a, BusiwzStaff staff, Throwable e) {
        e.printStackTrace();
        ((BaseActivity)a).dismissLoading();
        showConsultDialog(staff);
    }

    /**
     * Clears the library's pending push notifications, refreshes the status bar for the current
     * connection state, and re-requests the header and synthetic-row data on every resume.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.valnetia.findproperty.ui.fragment.ConversationListFragment");
        super.onResume();

        RLog.d(TAG, "onResume " + RongIM.getInstance().getCurrentConnectionStatus());

        RongPushClient.clearAllPushNotifications(getActivity());
        setNotificationBarVisibility(RongIM.getInstance().getCurrentConnectionStatus());
        if (titleBarVisible) contentLayout.setPadding(0, 0, 0, CommonUtils.dip2px(contentLayout.getContext(), 50));
        requestSystemMessages();    //获取系统消息
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.valnetia.findproperty.ui.fragment.ConversationListFragment");
    }

    /**
     * Does nothing until a ConnectEvent with a true status has set isConnected. After that, four
     * independent requests run. The latest system message and house history update the header. The
     * latest evaluation and intention update the synthetic SYSTEM rows directly in the adapter,
     * because no list is passed.
     */
    public void requestSystemMessages() {
        if (isConnected) {
            SystemMessageRequestBean requestBean = new SystemMessageRequestBean();
            requestBean.setUserId(UserSession.getInstance().getUserId());
            requestBean.setCount(1);
            requestBean.setFirstIndex(0);
            // Asks for one message (count 1, first index 0) across four associated types; the
            // connect handler builds the same request.
            requestBean.setAssociatedTypeList(new ArrayList<String>() {{
                add("Post");
                add("Staff");
                add("Intention");
                add("FFangIntention");
            }});

            mCompositeSubscription.add(ApiService.getSystemMessages(requestBean)
                    .subscribe(
                            this::bindSystemMessageItem,
                            ConversationListFragment::logSystemMessageError
                    ));
            mCompositeSubscription.add(
                    ApiService.getUserHouseHistory()
                            .subscribe(
                                    this::bindHouseHistoryItem,
                                    ConversationListFragment::logHouseHistoryError
                            )
            );
            Map<String, String> map = new HashMap<>();
            map.put("UserId", UserSession.getInstance().getUserId());
            map.put("FirstIndex", "1");
            map.put("Count", "1");
            mCompositeSubscription.add(ApiService.getUserEvaluation(map)
                    .subscribe(
                            this::bindEvaluationResponse,
                            ConversationListFragment::logEvaluationError
                    ));
            // The intention query carries the current time in milliseconds under the key timstamp,
            // so its value changes between calls made in different milliseconds; the evaluation
            // query has no such key.
            Map<String, String> map1 = new HashMap<>();
            map1.put("FirstIndex", "1");
            map1.put("Count", "1");
            map1.put("timstamp", System.currentTimeMillis() + "");
            mCompositeSubscription.add(ApiService.getUserIntention(map1)
                    .subscribe(
                            this::bindIntentionResponse,
                            ConversationListFragment::logIntentionError
                    ));
        }
    }

    /**
     * Characters 6 to 18 of the update time, 13 characters, are parsed as a millisecond time, so
     * the string must be at least 19 characters long. The dot shows when that value differs from
     * the one stored under intention_history_push_dot. The new value is stored right away, so a
     * second call with the same message hides the dot again.
     */
    private void bindSystemMessageItem(List<SystemMessageBean> response) {
        if (response != null && response.size() > 0 && systemMessageItem != null) {
            systemMessageItem.setSubTitle(response.get(0).getContent());
            String time = response.get(0).getUpdateTime().substring(6, 19);
            if (!time.equalsIgnoreCase(UserPrefs.getString("intention_history_push_dot")))
                systemMessageItem.showDot(true);
            else
                systemMessageItem.showDot(false);
            systemMessageItem.setTime(DateUtils.format(Long.parseLong(time), "yyyy-MM-dd"));
            UserPrefs.putString("intention_history_push_dot", time);
        }
    }

    private static void logSystemMessageError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Uses the first entry's system date both as the compare key and as the displayed time,
     * unformatted. It shares house_history_push_dot with bindHouseHistoryConversation, so a value
     * stored by one is what the other compares against.
     */
    private void bindHouseHistoryItem(List<UserHouseHistoryBean> response) {
        if (response != null && response.size() > 0 && houseHistoryItem != null) {
            String pushTime = response.get(0).getSystemDate();
            if (!pushTime.equalsIgnoreCase(UserPrefs.getString("house_history_push_dot"))) {
                houseHistoryItem.showDot(true);
            }
            else
                houseHistoryItem.showDot(false);
            houseHistoryItem.setSubTitle("为您推荐关注小区的房源，赶紧去看看吧~");
            houseHistoryItem.setTime(pushTime);
            UserPrefs.putString("house_history_push_dot", pushTime);
        }
    }

    private static void logHouseHistoryError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Only a null response or null result is guarded before the first item is used. Passing null
     * as the list sends buildEvaluationConversation down its adapter path.
     */
    private void bindEvaluationResponse(ApiResponse<List<UserEvaluationBean>> response) {
        if (response != null && response.getResult() != null){
            buildEvaluationConversation(response.getResult().get(0), null);
        }
    }

    private static void logEvaluationError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * A null response or null result shows the footer. Otherwise buildIntentionConversation works
     * on the adapter directly and may hide the footer.
     */
    private void bindIntentionResponse(ApiResponse<List<IntentionBo>> response) {
        if (response != null && response.getResult() != null){
            buildIntentionConversation(response.getResult().get(0), null);
        }
        else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    private static void logIntentionError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Wraps the staff number and name into a StaffListBean passed as the adviser extra, and lets
     * CommonUtils.putStaffExtra add extras for the same staff number.
     */
    private void openAdviserDetail(BusiwzStaff staff) {
        Intent intent = new Intent(getActivity(), AdviserDetailActivity.class);
        StaffListBean staffScoreBo = new StaffListBean();
        staffScoreBo.StaffNo = staff.getStaffNo();
        staffScoreBo.CnName = staff.getStaffName();
        intent.putExtra("adviser", staffScoreBo);
        CommonUtils.putStaffExtra(intent, staffScoreBo.getStaffNo());
        startActivity(intent);
    }

    /**
     * Opens the shared alert layout through CommonUtils.showCustomDialog with the values 286 and
     * -1 and two flags. bindConsultDialog fills its texts and buttons.
     */
    private void showConsultDialog(BusiwzStaff staff) {
        CommonUtils.showCustomDialog(getActivity(),
                R.layout.dialog_alert,
                286,
                -1,
                false,
                true,
                (view, dialog) -> bindConsultDialog(staff, view, dialog));
    }

    /**
     * Both buttons close the dialog and dismiss the loading indicator that onFastStaffClick
     * showed; only submit starts the consult request chain.
     */
    private void bindConsultDialog(BusiwzStaff staff, View view, Dialog dialog) {
        TextView message = (TextView) view.findViewById(R.id.title);
        message.setText("是否向顾问发起在线咨询？");

        TextView submit = (TextView) view.findViewById(R.id.submit);
        submit.setText("立即咨询");
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setText("暂不考虑");
        cancel.setOnClickListener(v -> onConsultCancelClick(dialog, v));
        submit.setOnClickListener(v -> onConsultSubmitClick(staff, dialog, v));
    }

    private void onConsultCancelClick(Dialog dialog, View v) {
        dialog.dismiss();
        ((BaseActivity)requireActivity()).dismissLoading();
    }

    /**
     * Starts the chain requestConsultStaff, sendStaffMessage, reportStaffCounter, with objectid
     * set to the staff number and Type set to staff. The dialog closes at once, without waiting
     * for any of these requests.
     */
    private void onConsultSubmitClick(BusiwzStaff staff, Dialog dialog, View v) {
        Map<String, String> map = new HashMap<>();
        map.put("objectid", staff.getStaffNo());
        map.put("Type", "staff");
        requestConsultStaff(map, staff);

        dialog.dismiss();
        ((BaseActivity)requireActivity()).dismissLoading();
    }

    /**
     * Each step starts only after the previous request succeeds; a phone lookup error ends the
     * chain with a log line.
     */
    private void requestConsultStaff(Map<String, String> map, BusiwzStaff consultStaff) {
        mCompositeSubscription.add(
            ApiService.getStaffPhone(map)
                    .subscribe(
                            phone -> sendStaffMessage(consultStaff, phone),
                            ConversationListFragment::logStaffPhoneError
                    )
        );
    }

    /**
     * Builds a one-staff multi-message carrying the phone returned by the previous step. Sender
     * and receiver ids are lower-cased: user id AB12 gives sender u_ab12, and staff number XY9
     * gives receiver s_021_xy9. On success, reportStaffCounter opens the chat; a send error is
     * only printed.
     */
    private void sendStaffMessage(BusiwzStaff consultStaff, String phone) {
        final MultiMessageBean bean = new MultiMessageBean();
        bean.setDefaultImageURL("https://static.agency.example/resource-wap/images/kdblogo.png");
        bean.setCityCode("021");
        bean.setAppName("APP_ANDROID_APUSH");
        bean.setRcSender("u_" + UserSession.getInstance().getUserId().toLowerCase());

        bean.setConsultContent("你好，我最近正在找房，想请你帮我找一下合适的房源（来自示例网推荐）");
        bean.setMsgDescription("开单宝推荐特权获客");
        bean.setMsgTitle("你有一通来自示例网推荐的客户咨询");
        bean.setDefaultImageURL("https://static.agency.example/resource-wap/images/kdblogo.png");

        List<MultiMessageBean.ChartStaffBean> staffList = new ArrayList<>();
        MultiMessageBean.ChartStaffBean staffBean = new MultiMessageBean.ChartStaffBean();
        staffBean.setTarget("multi-jingjiren");
        staffBean.setTargetValue(consultStaff.getStaffNo());
        staffBean.setMsgType("RC:ImgTextMsg");
        staffBean.setRcReceiver("s_021_" + consultStaff.getStaffNo().toLowerCase());
        staffBean.setStaffCnName(consultStaff.getStaffName());
        staffBean.setStaff400Tell(phone);
        staffBean.setMsgLinkURL("https://m.agency.example/jingjiren/esf-" + consultStaff.getStaffNo());

        staffList.add(staffBean);
        bean.setChartStaff(staffList);
        bean.setRcMsgExtra("source=and_findproperty");

        mCompositeSubscription.add(
                ApiService.sendMultiMessage(bean)
                        .compose(RxSchedulers.ioToMainThread())
                        .subscribe(
                                result -> reportStaffCounter(consultStaff, result),
                                ConversationListFragment::logSendError
                        )
        );
    }

    /**
     * Opens the staff chat, calls UserPrefs.lockBusiwzStaff, then reports the contact. Sign, nonce
     * and time span all carry the same millisecond timestamp string, and the staff number is
     * lower-cased.
     */
    private void reportStaffCounter(BusiwzStaff staff, String result) {
        CommonUtils.openStaffChat(
                getActivity(),
                staff.getStaffNo(),
                staff.getStaffName(),
                "1",
                "",
                "",
                "",
                "",
                ""
        );
        UserPrefs.lockBusiwzStaff();

        BusiwzCounterRequestBean counterRequestBean = new BusiwzCounterRequestBean();
        counterRequestBean.setStaffno(staff.getStaffNo().toLowerCase());
        counterRequestBean.setUserid(UserSession.getInstance().getUserId());
        counterRequestBean.setRemark("直聊");
        counterRequestBean.setSource(1);
        String timestamp = System.currentTimeMillis() + "";
        counterRequestBean.setSign(timestamp);
        counterRequestBean.setNonce_str(timestamp);
        counterRequestBean.setTimespan(timestamp);

        mCompositeSubscription.add(
                ApiService.reportCounter(counterRequestBean)
                        .subscribe(
                                ConversationListFragment::logReportResult,
                                ConversationListFragment::logCounterError
                        )
        );
    }

    /**
     * A response code of 200 logs success and any other code logs failure; nothing else depends on
     * the outcome.
     */
    private static void logReportResult(BaseBusiwzResponse response) {
        if (response.getCode() == 200) {
            Logger.i("上报成功");
        }
        else {
            Logger.i("上报失败");
        }
    }

    private static void logCounterError(Throwable e) {
        e.printStackTrace();
    }

    private static void logSendError(Throwable e) {
        e.printStackTrace();
    }

    private static void logStaffPhoneError(Throwable e) {
        e.printStackTrace();
        Logger.i("获取400电话异常");
    }

    /**
     * Requests the stored conversations of the configured types. A null or empty result is logged,
     * sets isShowWithoutConnected and still runs makeUiConversationList with an empty list, so a
     * signed-in user can get the synthetic rows alone. A query error leaves the list empty.
     */
    private void loadConversations(Conversation.ConversationType[] conversationTypes) {
        fetchConversationList(conversationTypes, new IHistoryDataResultCallback<List<Conversation>>() {
            public void onResult(List<Conversation> list) {
                if (list != null && list.size() > 0) {
                        makeUiConversationList(list);
                } else {
                    RLog.w(TAG, "getConversationList return null " + RongIMClient.getInstance().getCurrentConnectionStatus());
                    isShowWithoutConnected = true;
                    makeUiConversationList(new ArrayList<>());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Delivers the client's asynchronous query result to dataResult, or calls its onError on
     * failure; with a null dataResult both outcomes are dropped.
     */
    public void fetchConversationList(Conversation.ConversationType[] conversationTypes, IHistoryDataResultCallback<List<Conversation>> dataResult) {
        RongIMClient.getInstance().getConversationList();

        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> conversations1 = conversations;
                if(dataResult != null) {
                    dataResult.onResult(conversations1);
                }

            }

            public void onError(RongIMClient.ErrorCode errorCode) {
                if(dataResult != null) {
                    dataResult.onError();
                }

            }
        }, conversationTypes);
    }

    /**
     * Scrolls to the next row with unread messages, and does nothing when every row already fits
     * on screen. The search starts just below the first visible row, or from the top when the last
     * row is already visible, and wraps to the top if nothing is found. Worked example: with count
     * 20 (one header, 18 rows, one footer), first 5 and last 12, rows 6..18 are scanned first,
     * then 1..18.
     */
    public void focusUnreadItem() {
        int first = conversationListView.getFirstVisiblePosition();
        int last = conversationListView.getLastVisiblePosition();
        int count = conversationListView.getCount();
        int header = conversationListView.getHeaderViewsCount();
        // end is the header count plus every adapter row, so the search stops before the footer:
        // one header and 18 rows give 19.
        int end = header + conversationAdapter.getCount();

        if ((last - first + 1) < count) {
            int startPosition = last < (count - 1) ? first + 1 : 0;
            // Math.max keeps the first pass off the header; on a miss, the scan repeats from the
            // first row.
            if (!selectNextUnReadItem(Math.max(startPosition, header), end)) {
                selectNextUnReadItem(header, end);
            }
        }
    }

    /**
     * Scans list indexes from start up to but not including end. Each index maps to an adapter
     * index by subtracting the header count, and the first row with unread messages is selected.
     * Example: start 6, end 19, one header and unread only in adapter row 9 select list index 10.
     * If nothing is found, or start is not below end so the loop never runs, it returns false
     * without moving the list.
     */
    private boolean selectNextUnReadItem(int startPosition, int endPosition) {
        for (int i = startPosition; i < endPosition; i++) {
            if (conversationAdapter.getConversation(i - conversationListView.getHeaderViewsCount()).getUnReadMessageCount() > 0) {
                startPosition = i;
                break;
            }
            if (i == (endPosition - 1)) {
                startPosition = -1;
            }
        }

        if (startPosition >= 0 && startPosition < endPosition) {
            conversationListView.setSelection(startPosition);
            return true;
        }

        return false;
    }

    /**
     * Starts YmLoginUtil.login2; on success a token is loaded through TokenHelper with callbacks
     * that do nothing here. When login reports another method or fails, CommonUtils.openForResult
     * is called with this fragment and the given request code; this is how code 100 can reach
     * onActivityResult. Cancelling does nothing.
     */
    private void requestLogin(int requestCode) {
        YmLoginUtil.login2(getActivity(), new YmLoginUtil.LoginListener() {
            @Override
            public void onSuccess(String result) {
                TokenHelper.loadRcToken(mCompositeSubscription, getActivity(), result, new TokenHelper.TokenCallback() {
                    @Override
                    public void onSuccess(RcTokenResult r) {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }

            @Override
            public void onOtherLogin() {
                CommonUtils.openForResult(ConversationListFragment.this,
                        null,
                        requestCode,
                        true);
            }

            @Override
            public void onFailed(String msg) {
                CommonUtils.openForResult(ConversationListFragment.this,
                        null,
                        requestCode,
                        true);
            }

            @Override
            public void onCancel() {

            }
        }, false);
    }

    /**
     * Picks a status-bar title and click action from the connection state; with the
     * rc_is_show_warning_notification resource false, it only logs. KICKED_OFFLINE_BY_OTHER_CLIENT
     * and a signed-out DISCONNECTED make the bar start login on tap. CONNECTED hides the bar; it
     * and any unlisted state leave the title null, which leads to the notification prompt below.
     */
    private void setNotificationBarVisibility(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (!getResources().getBoolean(R.bool.rc_is_show_warning_notification)) {
            RLog.e(TAG, "rc_is_show_warning_notification is disabled.");
        } else {
            String title = null;

            if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE)) {
                title = getResources().getString(R.string.rc_notice_network_unavailable);
                statusBar.setOnClickListener(null);
            } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                title = getResources().getString(R.string.rc_notice_tick);
                statusBar.setOnClickListener(this::onReconnectClick);
            } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                statusBar.setVisibility(View.GONE);
                statusBar.setOnClickListener(null);
            } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                if (UserSession.getInstance().isLoggedIn()) {
                    title = getResources().getString(R.string.rc_notice_disconnect);
                    statusBar.setOnClickListener(null);
                }
                else {
                    title = "登录后才可以和业务顾问直聊喔";
                    statusBar.setOnClickListener(this::onLoginNoticeClick);
                }
            } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING)) {
                title = getResources().getString(R.string.rc_notice_connecting);
                statusBar.setOnClickListener(null);
            }

            final String message = title;

            // A hidden bar is shown only after 4000 ms, through showDelayedNotice, which checks
            // the state again. An already visible bar is updated at once, with the animated icon
            // only while connecting.
            if (message != null) {
                if (statusBar.getVisibility() == View.GONE) {
                    getHandler().postDelayed(() -> showDelayedNotice(message), 4000L);
                } else {
                    statusBarText.setText(title);
                    if (RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING))
                        statusBarImage.setImageResource(R.drawable.rc_notification_connecting_animated);
                    else
                        statusBarImage.setImageResource(R.drawable.rc_notification_network_available);
                }
            } else {
                // Any exception while asking whether notifications are enabled counts as disabled,
                // so the prompt is shown. With notifications enabled, the bar is left as it was.
                boolean isNotificationEnable = false;
                try {
                    isNotificationEnable = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!isNotificationEnable) {
                    statusBar.setOnClickListener(null);
                    statusBar.setVisibility(View.VISIBLE);
                    statusBarImage.setImageResource(R.drawable.rc_notification_network_available);

                    // Characters 2 to 7 get the colour, underline and click action, because the
                    // span end 8 is exclusive. The literal 17 is the same flag value as
                    // Spanned.SPAN_INCLUSIVE_EXCLUSIVE. LinkMovementMethod is what lets the
                    // TextView pass taps to the ClickableSpan.
                    SpannableString text = new SpannableString("点击开启消息通知，不再错过重要消息");
                    int rp1 = 2;
                    int rp2 = 8;
                    text.setSpan(new ForegroundColorSpan(Color.parseColor("#fb4959")), rp1, rp2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    text.setSpan(new UnderlineSpan(), rp1, rp2, 17);
                    text.setSpan(new ClickableSpan() {
                        @Override
                        @Instrumented
                        public void onClick(@NonNull View widget) {
                            NBSActionInstrumentation.onClickEventEnter(widget, this);
                            VdsAgent.onClick(this, widget);
                            CommonUtils.openNotificationSettings(getActivity());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, rp1, rp2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    statusBarText.setMovementMethod(LinkMovementMethod.getInstance());
                    statusBarText.setText(text);
                    // The close button is made visible only in this prompt, and it hides the whole
                    // bar; the other branches leave the button's visibility unchanged.
                    statusBarClose.setVisibility(View.VISIBLE);
                    statusBarClose.setOnClickListener(this::onNoticeCloseClick);
                }
            }
        }
    }

    private void onReconnectClick(View v) {
        requestLogin(-1);
    }

    private void onLoginNoticeClick(View v) {
        requestLogin(-1);
    }

    /**
     * Runs 4000 ms after being posted; if the client has reached CONNECTED by then, the notice is
     * dropped.
     */
    private void showDelayedNotice(String message) {
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            statusBar.setVisibility(View.VISIBLE);
            statusBarText.setText(message);
            if (RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING))
                statusBarImage.setImageResource(R.drawable.rc_notification_connecting_animated);
            else
                statusBarImage.setImageResource(R.drawable.rc_notification_network_available);
        }
    }

    private void onNoticeCloseClick(View v) {
        statusBar.setVisibility(View.GONE);
    }

    /**
     * Replaces the adapter. Before onCreateView, view creation keeps this one instead of making a
     * new adapter; after it, the list is switched at once. The portrait listener is attached only
     * in onCreateView.
     */
    @Deprecated
    public void setAdapter(ConversationListAdapter adapter) {
        conversationAdapter = adapter;
        if (conversationListView != null)
            conversationListView.setAdapter(adapter);
    }

    /**
     * Clears unread for the event's type and target on the matching row, or on the gathered row
     * for that type. The row is redrawn if its list index, adapter index plus header count, lies
     * in the visible range.
     */
    public void onEventMainThread(Event.SyncReadStatusEvent event) {
        Conversation.ConversationType mConversationType = event.getConversationType();
        String mTargetId = event.getTargetId();
        RLog.d(TAG, "SyncReadStatusEvent " + mConversationType + " " + mTargetId);


        // 获得当前可视范围内第一个和最后一个会话条目的位置
        int first = conversationListView.getFirstVisiblePosition();
        int last = conversationListView.getLastVisiblePosition();

        int position;
        position = getGatherState(mConversationType) ?

                conversationAdapter.findGatheredItem(mConversationType) :
                conversationAdapter.findPosition(mConversationType, mTargetId);

        if (position >= 0) {
            UIConversation uiConversation = conversationAdapter.getConversation(position);
            uiConversation.clearUnRead(mConversationType, mTargetId);
            int listPosition = position + conversationListView.getHeaderViewsCount();
            if (listPosition >= first && listPosition <= last) {
                View child = conversationListView.getChildAt(listPosition - conversationListView.getFirstVisiblePosition());
                conversationAdapter.getView(position, child, conversationListView);
            }
        }
    }

    /**
     * Only for ungathered types, marks the row's last message READ when the receipt's last send
     * time is at or after the row's time and the row's sender is the current user. Example: a
     * receipt at 1000 qualifies a row at 900 but not one at 1100.
     */
    public void onEventMainThread(Event.ReadReceiptEvent event) {
        Conversation.ConversationType conversationType = event.getMessage().getConversationType();
        String targetId = event.getMessage().getTargetId();
        int position;
        position = conversationAdapter.findPosition(conversationType, targetId);

        if (!getGatherState(conversationType)) {

            if (position >= 0) {
                UIConversation uiConversation = conversationAdapter.getConversation(position);
                if (((ReadReceiptMessage) event.getMessage().getContent()).getLastMessageSendTime() >= uiConversation.getUIConversationTime() &&
                        uiConversation.getConversationSenderId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                    uiConversation.setSentStatus(Message.SentStatus.READ);
                    conversationAdapter.getView(position, conversationListView.getChildAt(position - conversationListView.getFirstVisiblePosition()), conversationListView);
                }
            }
        }

    }

    /**
     * Updates a row only when the listened message is the row's latest one. Text content first
     * goes through CommonUtils.filterText, as addConversations does for loaded rows.
     */
    public void onEventMainThread(Event.AudioListenedEvent audio) {
        Message message = audio.getMessage();
        Conversation.ConversationType conversationType = message.getConversationType();
        String targetId = message.getTargetId();
        RLog.d(TAG, "Message: " + message.getObjectName() + " " + conversationType + " " + message.getSentStatus());

        if (!isConfigured(conversationType)) {
            return;
        }

        boolean isGather = getGatherState(conversationType);
        int position;
        position = isGather ?
                conversationAdapter.findGatheredItem(conversationType) :
                conversationAdapter.findPosition(conversationType, targetId);

        if (position >= 0) {
            UIConversation uiConversation = conversationAdapter.getConversation(position);

            if (message.getMessageId() == uiConversation.getLatestMessageId()) {
                if (message.getObjectName().equals("RC:TxtMsg")) {
                    TextMessage textMessage = (TextMessage) message.getContent();
                    textMessage.setContent(CommonUtils.filterText(textMessage.getContent()));
                }
                uiConversation.updateConversation(message, isGather);
                conversationAdapter.getView(position, conversationListView.getChildAt(position - conversationListView.getFirstVisiblePosition()), conversationListView);
            }
        }
    }

    /**
     * Ignores unconfigured types, messages rejected by shouldUpdateConversation and ids of 0 or
     * less. Every SYSTEM message goes to the single shzy_message row, whatever its own target id.
     * An existing row changes only for a message sent after its current time: it is removed,
     * re-placed by getPosition and re-added. A missing row is inserted at its sorted place.
     */
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        String targetId = message.getTargetId();
        Conversation.ConversationType conversationType = message.getConversationType();

        // 获得当前可视范围内第一个和最后一个会话条目的位置
        int first = conversationListView.getFirstVisiblePosition();
        int last = conversationListView.getLastVisiblePosition();

        if (!isConfigured(message.getConversationType())) {
            return;
        }

        if (!shouldUpdateConversation(event.getMessage(), event.getLeft())) {
            return;
        }

        if (message.getMessageId() > 0) {
            int position;
            boolean isGather = getGatherState(conversationType);
            position = isGather ?
                    conversationAdapter.findGatheredItem(conversationType) :
                    conversationType == Conversation.ConversationType.SYSTEM ? conversationAdapter.findPosition(conversationType, "shzy_message")
                            : conversationAdapter.findPosition(conversationType, targetId);

            UIConversation uiConversation;
            if (position < 0) {
                // For SYSTEM the new row's target is forced to shzy_message, so later SYSTEM
                // messages find this same row.
                uiConversation = UIConversation.obtain(message, isGather);
                if (conversationType == Conversation.ConversationType.SYSTEM) {
                    uiConversation.setUIConversationTitle("系统消息");
                    uiConversation.setConversationTargetId("shzy_message");
                }

                int newPosition = getPosition(uiConversation);
                conversationAdapter.add(uiConversation, newPosition);
                conversationAdapter.notifyDataSetChanged();
            } else {
                uiConversation = conversationAdapter.getConversation(position);

                if (event.getMessage().getSentTime() > uiConversation.getUIConversationTime()) {
                    uiConversation.updateConversation(message, isGather);

                    conversationAdapter.remove(position);
                    // getPosition runs after the removal, so the row is not compared with itself.
                    // A newPosition equal to position means the order did not change, and only
                    // that row is redrawn.
                    int newPosition = getPosition(uiConversation);
                    if (conversationType == Conversation.ConversationType.SYSTEM) {
                        uiConversation.setUIConversationTitle("系统消息");
                        uiConversation.setConversationTargetId("shzy_message");
                    }
                    int listPosition = position + conversationListView.getHeaderViewsCount();
                    if (newPosition == position) {
                        conversationAdapter.add(uiConversation, newPosition);
                        if (listPosition >= first && listPosition <= last) {
                            View child = conversationListView.getChildAt(listPosition - conversationListView.getFirstVisiblePosition());
                            conversationAdapter.getView(newPosition, child, conversationListView);
                            conversationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        conversationAdapter.add(uiConversation, newPosition);
                        if (listPosition >= first && listPosition <= last) {
                            conversationAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    RLog.i(TAG, "ignore update message " + event.getMessage().getObjectName());
                }
            }
            RLog.i(TAG, "conversation unread count : " + uiConversation.getUnReadMessageCount() + " " + conversationType + " " + targetId);
        }

        // Unread counts are synced from the client when the event reports zero messages left.
        if (event.getLeft() == 0)
            syncUnreadCount();

        RLog.d(TAG, "OnReceiveMessageEvent: " + message.getObjectName() + " " + event.getLeft() + " " + conversationType + " " + targetId);
    }

    /**
     * Returns true for every message; a subclass can override it to stop certain messages from
     * changing the list.
     */
    public boolean shouldUpdateConversation(Message message, int left) {
        return true;
    }

    /**
     * Empty hook called after a notification-status event finds its row; a subclass can override
     * it.
     */
    public void onUnreadCountChanged() {}

    /**
     * Rebuilds the invite shortcut on the EventBus EventMessage of type 130. This is separate from
     * the RxBus stream handled by onRefreshEvent.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.type == 130) {
            refreshInviteCodeItem();
        }
    }

    public void onEventMainThread(Event.MessageLeftEvent event) {
        if (event.left == 0)
            syncUnreadCount();
    }

    /**
     * Asks the client for each row's unread count: per type for gathered rows, per type and target
     * otherwise. The count is set when the answer arrives. The visible range is captured before
     * the requests, and a row is redrawn only if its adapter index falls in that range.
     */
    private void syncUnreadCount() {
        if (conversationAdapter.getCount() > 0) {
            int firstVisiblePos = conversationListView.getFirstVisiblePosition();
            int lastVisiblePos = conversationListView.getLastVisiblePosition();
            for (int i = 0; i < conversationAdapter.getCount(); i++) {
                final UIConversation conver = conversationAdapter.getConversation(i);
                Conversation.ConversationType type = conver.getConversationType();
                String id = conver.getConversationTargetId();
                if (getGatherState(type)) {
                    final int position = conversationAdapter.findGatheredItem(type);
                    RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback <Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            conver.setUnReadMessageCount(integer);
                            if (position >= firstVisiblePos && position <= lastVisiblePos) {
                                View view = conversationListView.getChildAt(position - conversationListView.getFirstVisiblePosition());
                                conversationAdapter.getView(position, view, conversationListView);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                }
                    }, type);

                } else {
                    final int position = conversationAdapter.findPosition(type, id);
                    RongIMClient.getInstance().getUnreadCount(type, id, new RongIMClient.ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            conver.setUnReadMessageCount(integer);
                            if (position >= firstVisiblePos && position <= lastVisiblePos) {
                                View view = conversationListView.getChildAt(position - conversationListView.getFirstVisiblePosition());
                                conversationAdapter.getView(position, view, conversationListView);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Finds the first row whose latest message was recalled and rebuilds it from the client.
     * Gathered rows are recomputed with makeUIConversation from all conversations of the type;
     * other rows are re-fetched. The old row is removed and the new one re-inserted through
     * getPosition, and the loop stops at the first match.
     */
    public void onEventMainThread(Event.MessageRecallEvent event) {
        RLog.d(TAG, "MessageRecallEvent");

        int count = conversationAdapter.getCount();

        for (int i = 0; i < count; i++) {
            UIConversation con = conversationAdapter.getConversation(i);

            if (event.getMessageId() == con.getLatestMessageId()) {
                boolean gatherState = conversationAdapter.getConversation(i).getConversationGatherState();
                final String targetId;
                targetId = conversationAdapter.getConversation(i).getConversationTargetId();

                if (gatherState) {
                    RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback <List <Conversation>>() {
                        @Override
                        public void onSuccess(List <Conversation> conversations) {
                            if (conversations != null && conversations.size() > 0) {
                                UIConversation conver = makeUIConversation(conversations);
                                int oldPosition = conversationAdapter.findPosition(conver.getConversationType(), targetId);

                                // If the old row is not found, the rebuilt row is still added.
                                if (oldPosition >= 0) {
                                    conversationAdapter.remove(oldPosition);
                                }

                                int newPosition = getPosition(conver);
                                conversationAdapter.add(conver, newPosition);
                                conversationAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    }, con.getConversationType());
                } else {
                    RongIM.getInstance().getConversation(con.getConversationType(), con.getConversationTargetId(), new RongIMClient.ResultCallback <Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            if(conversation != null) {
                                UIConversation uiConversation = UIConversation.obtain(conversation, false);
                                int oldPosition = conversationAdapter.findPosition(conversation.getConversationType(), conversation.getTargetId());

                                if (oldPosition >= 0) {
                                    conversationAdapter.remove(oldPosition);
                                }

                                int newPosition = getPosition(uiConversation);
                                conversationAdapter.add(uiConversation, newPosition);
                                conversationAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Same rebuild as the MessageRecallEvent handler, triggered by RemoteMessageRecallEvent.
     */
    public void onEventMainThread(Event.RemoteMessageRecallEvent event) {
        RLog.d(TAG, "RemoteMessageRecallEvent");

        int count = conversationAdapter.getCount();

        for (int i = 0; i < count; i++) {
            UIConversation con = conversationAdapter.getConversation(i);

            if (event.getMessageId() == con.getLatestMessageId()) {
                boolean gatherState = con.getConversationGatherState();
                final String targetId;
                targetId = conversationAdapter.getConversation(i).getConversationTargetId();

                if (gatherState) {
                    RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback <List <Conversation>>() {
                        @Override
                        public void onSuccess(List <Conversation> conversations) {
                            if (conversations != null && conversations.size() > 0) {
                                UIConversation conver = makeUIConversation(conversations);
                                int oldPosition = conversationAdapter.findPosition(conver.getConversationType(), targetId);

                                if (oldPosition >= 0) {
                                    conversationAdapter.remove(oldPosition);
                                }

                                int newPosition = getPosition(conver);
                                conversationAdapter.add(conver, newPosition);
                                conversationAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    }, conversationAdapter.getConversation(i).getConversationType());
                } else {
                    RongIM.getInstance().getConversation(con.getConversationType(), con.getConversationTargetId(), new RongIMClient.ResultCallback <Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            if(conversation != null) {
                                UIConversation uiConversation = UIConversation.obtain(conversation, false);
                                int oldPosition = conversationAdapter.findPosition(conversation.getConversationType(), conversation.getTargetId());
                                if (oldPosition >= 0) {
                                    conversationAdapter.remove(oldPosition);
                                }

                                int newPosition = getPosition(uiConversation);
                                conversationAdapter.add(uiConversation, newPosition);
                                conversationAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Handles a plain Message event, for configured types and positive ids only. A missing row is
     * created at its sorted place. An existing row is removed, updated and re-added, and only that
     * row is redrawn when its place did not change.
     */
    public void onEventMainThread(Message message) {
        Conversation.ConversationType conversationType = message.getConversationType();
        String targetId = message.getTargetId();
        RLog.d(TAG, "Message: " + message.getObjectName() + " " + message.getMessageId() + " " + conversationType + " " + message.getSentStatus());
        boolean gatherState = getGatherState(conversationType);

        if (!isConfigured(conversationType)) {
            return;
        }

        if (!(message.getMessageId() > 0)) {
            return;
        }

        int position;
        position = gatherState ?
                conversationAdapter.findGatheredItem(conversationType) :
                conversationAdapter.findPosition(conversationType, targetId);

        UIConversation uiConversation;

        if(position < 0) {
            uiConversation = UIConversation.obtain(message, gatherState);
            int newPosition = getPosition(uiConversation);

            conversationAdapter.add(uiConversation, newPosition);
            conversationAdapter.notifyDataSetChanged();
        } else {
            uiConversation = conversationAdapter.getConversation(position);
            // remove old message.
            conversationAdapter.remove(position);
            uiConversation.updateConversation(message, gatherState);
            // add new message
            int newPosition = getPosition(uiConversation);
            conversationAdapter.add(uiConversation, newPosition);
            if (position == newPosition) {
                // just modify ui if the position far time is not changed.
                View view = conversationListView.getChildAt(newPosition - conversationListView.getFirstVisiblePosition());
                conversationAdapter.getView(newPosition, view, conversationListView);
            } else {
                conversationAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Every connection state change refreshes the status bar.
     */
    public void onEventMainThread(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        RLog.d(TAG, "ConnectionStatus, " + status.toString());
        setNotificationBarVisibility(status);
    }

    /**
     * Set by the first ConnectEvent with a true status and read by requestSystemMessages; no code
     * in this class sets it back to false.
     */
    private boolean isConnected = false;
    /**
     * A true status clears the adapter and reloads all configured types, then refreshes the two
     * header shortcuts and wires their clicks. Those click listeners are set only here, so the
     * shortcuts have no click handler from this class before the first connection.
     */
    public void onEventMainThread(Event.ConnectEvent event) {
        if (event.getConnectStatus()) {
            isConnected = true;
            /**
             * 重新连接后会重新做拉去最新会话列表的操作，这里要做一个清除和重新填充
             */
            conversationAdapter.clear();
            conversationAdapter.notifyDataSetChanged();
            loadConversations(getConfigConversationTypes());
            isShowWithoutConnected = false;

            // The answer to this system-message request updates only subtitle and time and leaves
            // the dot alone, unlike bindSystemMessageItem.
            SystemMessageRequestBean requestBean = new SystemMessageRequestBean();
            requestBean.setUserId(UserSession.getInstance().getUserId());
            requestBean.setCount(1);
            requestBean.setFirstIndex(0);
            requestBean.setAssociatedTypeList(new ArrayList<String>() {{
                add("Post");
                add("Staff");
                add("Intention");
                add("FFangIntention");
            }});

            mCompositeSubscription.add(ApiService.getSystemMessages(requestBean)
                    .subscribe(
                            this::bindStaffSubtitle,
                            ConversationListFragment::logSystemBindError
                    ));
            systemMessageItem.setOnClickListener(this::onSystemMessageClick);
            mCompositeSubscription.add(
                    ApiService.getUserHouseHistory()
                            .subscribe(
                                    this::bindHouseHistoryConversation,
                                    ConversationListFragment::logHouseHistoryBindError
                            )
            );
            houseHistoryItem.setOnClickListener(this::onHouseHistoryClick);
        }
    }

    /**
     * Takes the same 13 characters of the update time as bindSystemMessageItem, but formats them
     * with DateUtils.formatTime.
     */
    private void bindStaffSubtitle(List<SystemMessageBean> response) {
        if (response != null && response.size() > 0) {
            systemMessageItem.setSubTitle(response.get(0).getContent());
            String time = response.get(0).getUpdateTime().substring(6, 19);
            systemMessageItem.setTime(DateUtils.formatTime(Long.parseLong(time)));
        }
    }

    private static void logSystemBindError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Signed-in users open the news screen and the dot is cleared; others are sent to login with
     * request code -1.
     */
    private void onSystemMessageClick(View v) {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(RongContext.getInstance(), NewsActivity.class);
            startActivity(intent);
            systemMessageItem.showDot(false);
        }
        else {
            requestLogin(-1);
        }
    }

    /**
     * Parses the date as yyyy-MM-dd before formatting it, and stores the raw string under
     * house_history_push_dot, which bindHouseHistoryItem also compares against.
     */
    private void bindHouseHistoryConversation(List<UserHouseHistoryBean> response) {
        if (response != null && response.size() > 0) {
            String time = response.get(0).getSystemDate();
            if (!time.equalsIgnoreCase(UserPrefs.getString("house_history_push_dot"))) {
                houseHistoryItem.showDot(true);
            }
            else
                houseHistoryItem.showDot(false);
            houseHistoryItem.setTime(DateUtils.formatTime(DateUtils.parseDate(time, "yyyy-MM-dd")));
            UserPrefs.putString("house_history_push_dot", time);
        }
    }

    private static void logHouseHistoryBindError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Same gating as onSystemMessageClick, for the house history list.
     */
    private void onHouseHistoryClick(View v) {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), HouseHistoryListActivity.class);
            startActivity(intent);
            houseHistoryItem.showDot(false);
        }
        else {
            requestLogin(-1);
        }
    }

    /**
     * Fetches the new discussion from the client and applies the event's name before building or
     * updating its row. Nothing happens when DISCUSSION is not configured or the fetch returns
     * null.
     */
    public void onEventMainThread(Event.CreateDiscussionEvent createDiscussionEvent) {
        RLog.d(TAG, "createDiscussionEvent");

        final String targetId = createDiscussionEvent.getDiscussionId();
        if (!isConfigured(Conversation.ConversationType.DISCUSSION)) {
            return;
        }

        RongIMClient.getInstance().getConversation(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback <Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    int position = getGatherState(Conversation.ConversationType.DISCUSSION) ?
                                    conversationAdapter.findGatheredItem(Conversation.ConversationType.DISCUSSION) :
                                    conversationAdapter.findPosition(Conversation.ConversationType.DISCUSSION, targetId);

                    conversation.setConversationTitle(createDiscussionEvent.getDiscussionName());
                    UIConversation uiConversation;
                    if (position < 0) {
                        uiConversation = UIConversation.obtain(conversation, getGatherState(Conversation.ConversationType.DISCUSSION));

                        int newPosition = getPosition(uiConversation);
                        conversationAdapter.add(uiConversation, newPosition);
                        conversationAdapter.notifyDataSetChanged();
                    } else {
                        uiConversation = conversationAdapter.getConversation(position);
                        uiConversation.updateConversation(conversation, getGatherState(Conversation.ConversationType.DISCUSSION));
                        View child = conversationListView.getChildAt(position - conversationListView.getFirstVisiblePosition());
                        conversationAdapter.getView(position, child, conversationListView);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * The row position is looked up before the asynchronous fetch and captured. With no row, one
     * is added only for a non-empty draft. An existing row is updated only when its draft was
     * cleared, newly set or changed. Example: row draft ab with event abc updates it; event ab
     * leaves it unchanged.
     */
    public void onEventMainThread(Event.DraftEvent event) {
        Conversation.ConversationType conversationType = event.getConversationType();
        final String targetId = event.getTargetId();
        RLog.i(TAG, "Draft : " + conversationType);
        if (!isConfigured(conversationType))
            return;
        final boolean gatherState = getGatherState(conversationType);
        final int position = gatherState ?
                conversationAdapter.findGatheredItem(conversationType) :
                conversationAdapter.findPosition(conversationType, targetId);

        RongIMClient.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback <Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if(conversation != null) {
                    if (position < 0) {
                        if (!TextUtils.isEmpty(event.getContent())) {
                            UIConversation uiConversation = UIConversation.obtain(conversation, gatherState);
                            int newPosition = getPosition(uiConversation);
                            conversationAdapter.add(uiConversation, newPosition);
                            conversationAdapter.notifyDataSetChanged();
                        }

                    } else {
                        UIConversation uiConversation = conversationAdapter.getConversation(position);
                        if ((TextUtils.isEmpty(event.getContent()) && !TextUtils.isEmpty(uiConversation.getDraft()))
                                || (!TextUtils.isEmpty(event.getContent()) && TextUtils.isEmpty(uiConversation.getDraft()))
                                || (!TextUtils.isEmpty(event.getContent()) && !TextUtils.isEmpty(uiConversation.getDraft())
                                && !event.getContent().equals(uiConversation.getDraft()))) {

                            uiConversation.updateConversation(conversation, gatherState);
                            // The visible child is found from the adapter index plus the header
                            // count, minus the first visible index.
                            View child = conversationListView.getChildAt(position + conversationListView.getHeaderViewsCount() - conversationListView.getFirstVisiblePosition());
                            conversationAdapter.getView(position, child, conversationListView);
                            conversationAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * When the group has a name, every row is passed to updateConversation(group), and rows whose
     * adapter index falls in the visible range are redrawn.
     */
    public void onEventMainThread(Group group) {
        RLog.d(TAG, "Group: " + group.getName() + " " + group.getId());

        int count = conversationAdapter.getCount();

        if (group.getName() != null) {
            UIConversation uiConversation;
            int last = conversationListView.getLastVisiblePosition();
            int first = conversationListView.getFirstVisiblePosition();
            for (int i = 0; i < count; i++) {
                uiConversation = conversationAdapter.getConversation(i);
                uiConversation.updateConversation(group);
                if (i >= first && i <= last) {
                    View child = conversationListView.getChildAt(i - first);
                    conversationAdapter.getView(i, child, conversationListView);
                }
            }
        }
    }

    public void onEventMainThread(Discussion discussion) {
        RLog.d(TAG, "Discussion: " + discussion.getName() + " " + discussion.getId());

        if (!isConfigured(Conversation.ConversationType.DISCUSSION)) {
            return;
        }

        UIConversation uiConversation;
        int last = conversationListView.getLastVisiblePosition();
        int first = conversationListView.getFirstVisiblePosition();
        int position = getGatherState(Conversation.ConversationType.DISCUSSION) ?
                conversationAdapter.findGatheredItem(Conversation.ConversationType.DISCUSSION) :
                conversationAdapter.findPosition(Conversation.ConversationType.DISCUSSION, discussion.getId());

        if (position >= 0) {
            // The loop body runs exactly once, for the one matching row.
            for (int i = position; i == position; i++) {
                uiConversation = conversationAdapter.getConversation(i);
                uiConversation.updateConversation(discussion);
                if (i >= first && i <= last) {
                    View child = conversationListView.getChildAt(i - conversationListView.getFirstVisiblePosition());
                    conversationAdapter.getView(i, child, conversationListView);
                }
            }
        }

    }

    /**
     * Needs both a nickname and a group id. Only while GROUP is not gathered do rows whose target
     * is that group and whose sender id is that user take the new info.
     */
    public void onEventMainThread(GroupUserInfo groupUserInfo) {

        RLog.d(TAG, "GroupUserInfo " + groupUserInfo.getGroupId() + " " + groupUserInfo.getUserId() + " " + groupUserInfo.getNickname());

        if (groupUserInfo.getNickname() == null || groupUserInfo.getGroupId() == null) {
            return;
        }

        int count = conversationAdapter.getCount();
        UIConversation uiConversation;

        int last = conversationListView.getLastVisiblePosition();
        int first = conversationListView.getFirstVisiblePosition();

        for (int i = 0; i < count; i++) {
            uiConversation = conversationAdapter.getConversation(i);
            if (!getGatherState(Conversation.ConversationType.GROUP) &&
                    uiConversation.getConversationTargetId().equals(groupUserInfo.getGroupId()) &&
                    uiConversation.getConversationSenderId().equals(groupUserInfo.getUserId())) {

                uiConversation.updateConversation(groupUserInfo);
                if (i >= first && i <= last) {
                    View child = conversationListView.getChildAt(i - conversationListView.getFirstVisiblePosition());
                    conversationAdapter.getView(i, child, conversationListView);
                }
            }
        }
    }

    /**
     * A null name ends the handler before any row changes. Rows that already have a nickname for
     * this user keep it; the others are updated and redrawn when visible.
     */
    public void onEventMainThread(UserInfo userInfo) {
        RLog.i(TAG, "UserInfo " + userInfo.getUserId() + " " + userInfo.getName());

        int count = conversationAdapter.getCount();
        UIConversation uiConversation;

        int last = conversationListView.getLastVisiblePosition();
        int first = conversationListView.getFirstVisiblePosition();

        for (int i = 0; i < count; i++) {
            if (userInfo.getName() == null) {
                return;
            }
            uiConversation = conversationAdapter.getConversation(i);
            // 判断是不是已经更改了名称
            if (uiConversation.hasNickname(userInfo.getUserId())) {
                RLog.i(TAG, "has nick name");
                continue;
            }
            uiConversation.updateConversation(userInfo);
            if (i >= first && i <= last) {
                View child = conversationListView.getChildAt(i - conversationListView.getFirstVisiblePosition());
                conversationAdapter.getView(i, child, conversationListView);
            }
        }
    }

    /**
     * Renames and re-icons the first row matching the profile's type and target, only for
     * ungathered types, then stops.
     */
    public void onEventMainThread(PublicServiceProfile publicServiceProfile) {
        RLog.d(TAG, "PublicServiceProfile");

        int count = conversationAdapter.getCount();
        UIConversation uiConversation = null;
        boolean isGather = getGatherState(publicServiceProfile.getConversationType());

        for (int i = 0; i < count; i++) {
            uiConversation = conversationAdapter.getConversation(i);
            if (uiConversation.getConversationType().equals(publicServiceProfile.getConversationType()) &&
                    uiConversation.getConversationTargetId().equals(publicServiceProfile.getTargetId()) && !isGather) {

                uiConversation.setUIConversationTitle(publicServiceProfile.getName());
                uiConversation.setIconUrl(publicServiceProfile.getPortraitUri());
                View child = conversationListView.getChildAt(i - conversationListView.getFirstVisiblePosition());
                conversationAdapter.getView(i, child, conversationListView);
                break;
            }
        }
    }

    /**
     * Unfollowing removes the matching row; following adds nothing here.
     */
    public void onEventMainThread(Event.PublicServiceFollowableEvent event) {
        RLog.d(TAG, "PublicServiceFollowableEvent");
        if (!event.isFollow()) {
            int position = conversationAdapter.findPosition(event.getConversationType(), event.getTargetId());
            if (position >= 0) {
                conversationAdapter.remove(position);
                conversationAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears unread on the matching or gathered row and redraws it when its list index, adapter
     * index plus header count, is visible.
     */
    public void onEventMainThread(Event.ConversationUnreadEvent event) {
        RLog.d(TAG, "ConversationUnreadEvent");

        Conversation.ConversationType type = event.getType();
        String id = event.getTargetId();
        int position = getGatherState(type) ?
                        conversationAdapter.findGatheredItem(type) :
                        conversationAdapter.findPosition(type, id);

        if (position >= 0) {
            int first = conversationListView.getFirstVisiblePosition();
            int last = conversationListView.getLastVisiblePosition();

            UIConversation uiConversation = conversationAdapter.getConversation(position);
            uiConversation.clearUnRead(type, id);
            int listPosition = position + conversationListView.getHeaderViewsCount();
            if (listPosition >= first && listPosition <= last) {
                View child = conversationListView.getChildAt(listPosition - conversationListView.getFirstVisiblePosition());
                conversationAdapter.getView(position, child, conversationListView);
            }
        }
    }

    /**
     * Acts only on ungathered rows whose top flag differs from the event's. The flag is flipped
     * and the row moves to where getPosition places it: among pinned rows by time, or among
     * unpinned rows below them.
     */
    public void onEventMainThread(Event.ConversationTopEvent event) {
        RLog.d(TAG, "ConversationTopEvent");
        Conversation.ConversationType mConversationType = event.getConversationType();
        String targetId = event.getTargetId();
        int position;

        position = conversationAdapter.findPosition(mConversationType, targetId);
        if (position >= 0 && !getGatherState(mConversationType)) {
            UIConversation conversation = conversationAdapter.getConversation(position);
            if (conversation.isTop() != event.isTop()) {
                conversation.setTop(!conversation.isTop());
                conversationAdapter.remove(position);

                int newPosition = getPosition(conversation);
                conversationAdapter.add(conversation, newPosition);

                conversationAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        RLog.d(TAG, "ConversationRemoveEvent");
        removeConversation(event.getType(), event.getTargetId());
    }

    /**
     * Walks backwards so a removal never shifts a row not yet checked. With five rows and matches
     * at 3 and 1, row 3 goes first and row 1 keeps its index.
     */
    public void onEventMainThread(Event.ClearConversationEvent event) {
        RLog.d(TAG, "ClearConversationEvent");

        List<Conversation.ConversationType> types = event.getTypes();

        for (int i = conversationAdapter.getCount() - 1; i >= 0; i--) {
            if (types.indexOf(conversationAdapter.getConversation(i).getConversationType()) >= 0) {
                conversationAdapter.remove(i);
            }
        }
        conversationAdapter.notifyDataSetChanged();
    }

    /**
     * Like the recall handlers, but matches the row whose latest message id is in the deleted set;
     * a null re-fetch leaves the row as it was.
     */
    public void onEventMainThread(Event.MessageDeleteEvent event) {
        RLog.d(TAG, "MessageDeleteEvent");

        int count = conversationAdapter.getCount();

        for (int i = 0; i < count; i++) {
            if (event.getMessageIds().contains(conversationAdapter.getConversation(i).getLatestMessageId())) {
                boolean gatherState = conversationAdapter.getConversation(i).getConversationGatherState();
                final String targetId;
                targetId = conversationAdapter.getConversation(i).getConversationTargetId();

                if (gatherState) {
                    RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback <List <Conversation>>() {
                        @Override
                        public void onSuccess(List <Conversation> conversations) {
                            if (conversations != null && conversations.size() != 0) {
                                UIConversation uiConversation = makeUIConversation(conversations);
                                int position = conversationAdapter.findPosition(uiConversation.getConversationType(), targetId);
                                if (position >= 0) {
                                    conversationAdapter.remove(position);
                                }
                                int newPosition = getPosition(uiConversation);
                                conversationAdapter.add(uiConversation, newPosition);
                                conversationAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    }, conversationAdapter.getConversation(i).getConversationType());
                } else {
                    RongIM.getInstance().getConversation(conversationAdapter.getConversation(i).getConversationType(), conversationAdapter.getConversation(i).getConversationTargetId(), new RongIMClient.ResultCallback <Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            if(conversation == null) {
                                RLog.d(TAG, "onEventMainThread getConversation : onSuccess, conversation = null");
                                return;
                            }

                            UIConversation uiConversation = UIConversation.obtain(conversation, false);
                            final int oldPosition = conversationAdapter.findPosition(conversation.getConversationType(), conversation.getTargetId());

                            if (oldPosition >= 0) {
                                conversationAdapter.remove(oldPosition);
                            }

                            int newPosition = getPosition(uiConversation);
                            conversationAdapter.add(uiConversation, newPosition);
                            conversationAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Updates and redraws a row only when its notification status actually changed;
     * onUnreadCountChanged runs for any found row.
     */
    public void onEventMainThread(Event.ConversationNotificationEvent event) {
        int position = conversationAdapter.findPosition(event.getConversationType(),
                event.getTargetId());

        if(position >= 0) {
            UIConversation uiConversation = conversationAdapter.getConversation(position);
            if (!uiConversation.getNotificationStatus().equals(event.getStatus())) {
                uiConversation.setNotificationStatus(event.getStatus());
                int first = conversationListView.getFirstVisiblePosition();
                int count = conversationListView.getHeaderViewsCount();
                View v = conversationListView.getChildAt(((position - first) + count));
                conversationAdapter.getView(position, v, conversationListView);
            }
            onUnreadCountChanged();
        }
    }

    /**
     * Clears the last message shown on the row without removing the row.
     */
    public void onEventMainThread(Event.MessagesClearEvent event) {
        RLog.d(TAG, "MessagesClearEvent");
        Conversation.ConversationType conversationType = event.getType();
        final String targetId = event.getTargetId();

        int position;

        position = getGatherState(conversationType) ?
                conversationAdapter.findGatheredItem(conversationType) :
                conversationAdapter.findPosition(conversationType, targetId);

        if (position >= 0) {
            conversationAdapter.getConversation(position).clearLastMessage();
            View view = conversationListView.getChildAt(position - conversationListView.getFirstVisiblePosition());
            conversationAdapter.getView(position, view, conversationListView);
        }
    }

    /**
     * Marks the message FAILED before feeding it to the row, so the row shows the failed state.
     * Rows outside the visible range are updated but not redrawn.
     */
    public void onEventMainThread(Event.OnMessageSendErrorEvent event) {
        Message message = event.getMessage();
        Conversation.ConversationType conversationType = message.getConversationType();
        String targetId = message.getTargetId();

        if (!isConfigured(conversationType)) {
            return;
        }

        int first = conversationListView.getFirstVisiblePosition();
        int last = conversationListView.getLastVisiblePosition();

        UIConversation uiConversation;
        boolean gatherState = getGatherState(conversationType);
        int position = gatherState ?
                conversationAdapter.findGatheredItem(conversationType) : conversationAdapter.findPosition(conversationType, targetId);

        if (position >= 0) {
            uiConversation = conversationAdapter.getConversation(position);
            message.setSentStatus(Message.SentStatus.FAILED);
            uiConversation.updateConversation(message, gatherState);
            if (position >= first && position <= last) {
                View view = conversationListView.getChildAt(position - conversationListView.getFirstVisiblePosition());
                conversationAdapter.getView(position, view, conversationListView);
            }
        }
    }

    /**
     * Leaving a discussion removes its row the same way a ConversationRemoveEvent does.
     */
    public void onEventMainThread(Event.QuitDiscussionEvent event) {
        RLog.d(TAG, "QuitDiscussionEvent");
        removeConversation(Conversation.ConversationType.DISCUSSION, event.getDiscussionId());
    }

    public void onEventMainThread(Event.QuitGroupEvent event) {
        RLog.d(TAG, "QuitGroupEvent");
        removeConversation(Conversation.ConversationType.GROUP, event.getGroupId());
    }

    /**
     * For gathered types, the type's conversations are re-fetched and the gathered row is looked
     * up again at callback time, since the list may have changed meanwhile. The row is removed
     * and, if any conversation of the type remains, replaced through makeUIConversation.
     * Ungathered rows are removed directly.
     */
    private void removeConversation(Conversation.ConversationType conversationType, final String targetId) {
        if (getGatherState(conversationType)) {
            final int position = conversationAdapter.findGatheredItem(conversationType);
            if (position >= 0) {
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback <List <Conversation>>() {
                    @Override
                    public void onSuccess(List <Conversation> conversations) {
                        int currentPosition = conversationAdapter.findGatheredItem(conversationType);

                        if (currentPosition >= 0) {
                            conversationAdapter.remove(currentPosition);
                            if (conversations != null && conversations.size() > 0) {
                                UIConversation uiConversation = makeUIConversation(conversations);
                                int newPosition = getPosition(uiConversation);
                                conversationAdapter.add(uiConversation, newPosition);
                            }
                            conversationAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                }, conversationType);
            }
        } else {
            int position = conversationAdapter.findPosition(conversationType, targetId);
            if (position >= 0) {
                conversationAdapter.remove(position);
                conversationAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The behaviour listener can consume the long press. Otherwise ungathered rows get the
     * pin-and-remove dialog and gathered rows the remove-all dialog; the press is always reported
     * as handled.
     */
    @Override
    public boolean onPortraitItemLongClick(View view, UIConversation uiConversation) {
        Conversation.ConversationType conversationType = uiConversation.getConversationType();
        if (RongContext.getInstance().getConversationListBehaviorListener() != null &&
                RongContext.getInstance().getConversationListBehaviorListener().onConversationPortraitLongClick(
                        getActivity(), conversationType, uiConversation.getConversationTargetId()
                )) {
            return true;
        }

        if (!getGatherState(conversationType)) {
            buildMultiDialog(uiConversation);
            return true;
        }
        buildSingleDialog(uiConversation);
        return true;
    }

    /**
     * Mirrors onListItemClick for SYSTEM and gathered rows. For other rows it zeroes the row's
     * unread count and opens the chat, but unlike onListItemClick it neither lowers the session
     * total nor posts RefreshEvent.
     */
    @Override
    public void onPortraitItemClick(View view, UIConversation uiConversation) {
        Conversation.ConversationType conversationType = uiConversation.getConversationType();
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            if ("shzy_message".equalsIgnoreCase(uiConversation.getConversationTargetId())) {
                Intent intent = new Intent(getActivity(), NewsActivity.class);
                intent.putExtra("newType", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else if ("shpj_message".equalsIgnoreCase(uiConversation.getConversationTargetId())) {
                startActivity(new Intent(getActivity(), EvaluationActivity.class));
            }
            else if (uiConversation.getConversationTargetId().contains("shzf_message")){
                Intent intent = new Intent(getActivity(), MySubscribeActivity.class);
                if (uiConversation.getConversationTargetId().contains("ershoufang")){
                    intent.putExtra("subscribeType", 0);
                }
                else if (uiConversation.getConversationTargetId().contains("zufang")) {
                    intent.putExtra("subscribeType", 2);
                }
                else {
                    intent.putExtra("subscribeType", 1);
                }
                startActivity(intent);
            }
            uiConversation.setExtra(null);

            if (uiConversation.getConversationTargetId().contains("shzf_message")) {
                UserPrefs.putString("shzf_message",
                        mGson.toJson(new ConversationMark(uiConversation.getUIConversationTime(), false)));
            }
            else if (uiConversation.getConversationTargetId().contains("shzy_message")) {
                UserPrefs.putString("shzy_message",
                        mGson.toJson(new ConversationMark(uiConversation.getUIConversationTime(), false)));
            }
            else if (uiConversation.getConversationTargetId().contains("shpj_message")) {
                UserPrefs.putString("shpj_message",
                        mGson.toJson(new ConversationMark(uiConversation.getUIConversationTime(), false)));
            }

            conversationAdapter.notifyDataSetChanged();
        }
        else if (getGatherState(conversationType)) {
            RongIM.getInstance().startSubConversationList(getActivity(), conversationType);
        } else {
            if (RongContext.getInstance().getConversationListBehaviorListener() != null &&
                    RongContext.getInstance().getConversationListBehaviorListener()
                            .onConversationPortraitClick(getActivity(), conversationType, uiConversation.getConversationTargetId())) {
                return;
            }
            uiConversation.setUnReadMessageCount(0);
            RongIM.getInstance().startConversation(getActivity(), conversationType, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle());
        }
    }

    /**
     * The AdapterView callback from the interface; after setupListView the list routes taps to
     * onListItemClick instead. Here the position goes to the adapter as is. The tracing exit call
     * is made on both return paths, so every enter is closed.
     */
    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        UIConversation uiConversation = conversationAdapter.getConversation(position);
        Conversation.ConversationType conversationType = uiConversation.getConversationType();

        if (getGatherState(conversationType)) {
            RongIM.getInstance().startSubConversationList(getActivity(), conversationType);
        } else {
            if (RongContext.getInstance().getConversationListBehaviorListener() != null && RongContext.getInstance().getConversationListBehaviorListener().onConversationClick(getActivity(), view, uiConversation)) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            uiConversation.setUnReadMessageCount(0);
            RongIM.getInstance().startConversation(getActivity(), conversationType, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle());
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Returning false leaves row long presses unhandled here; portrait long presses come through
     * onPortraitItemLongClick instead.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Option 0 is the pin toggle, labelled from the row's top flag when the dialog is built;
     * option 1 removes the conversation with no callback.
     */
    private void buildMultiDialog(final UIConversation uiConversation) {
        ArrayList<String> items = new ArrayList<>();

        if (uiConversation.isTop()) {
            items.add(RongContext.getInstance().getString(R.string.rc_conversation_list_dialog_cancel_top));
        } else {
            items.add(RongContext.getInstance().getString(R.string.rc_conversation_list_dialog_set_top));
        }

        items.add(RongContext.getInstance().getString(R.string.rc_conversation_list_dialog_remove));

        OptionsPopupDialog.newInstance(getActivity(), items.toArray(new String[items.size()])).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    RongIM.getInstance().setConversationToTop(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), !uiConversation.isTop(), new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            Boolean bool = (Boolean) o;
                            if (uiConversation.isTop()) {
                                Toast.makeText(RongContext.getInstance(), getString(R.string.rc_conversation_list_popup_cancel_top), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RongContext.getInstance(), getString(R.string.rc_conversation_list_dialog_set_top), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                } else if (which == 1) {
                    RongIM.getInstance().removeConversation(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), null);
                }
            }
        }).show();
    }

    /**
     * Its only option removes every conversation of the gathered type from the client. The
     * gathered row leaves the adapter right away, before the removal callbacks run.
     */
    private void buildSingleDialog(final UIConversation uiConversation) {
        ArrayList<String> items = new ArrayList<>();
        items.add(RongContext.getInstance().getString(R.string.rc_conversation_list_dialog_remove));
        OptionsPopupDialog.newInstance(getActivity(), items.toArray(new String[items.size()])).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback <List <Conversation>>() {
                    @Override
                    public void onSuccess(List <Conversation> conversations) {
                        if (conversations != null && conversations.size() > 0) {
                            for (Conversation conver : conversations) {
                                RongIMClient.getInstance().removeConversation(conver.getConversationType(), conver.getTargetId(), null);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                }, uiConversation.getConversationType());

                int position = conversationAdapter.findGatheredItem(uiConversation.getConversationType());
                conversationAdapter.remove(position);
                conversationAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * Picks one representative for a gathered row: a pinned conversation wins over unpinned ones,
     * and within the same kind the latest sent wins. Example: A pinned at 5, B unpinned at 9 and C
     * pinned at 7 give C. Unread counts are summed, any mention sets the mention flag, and the
     * result is stored unpinned, so getPosition sorts it among unpinned rows. The list must not be
     * empty.
     */
    private UIConversation makeUIConversation(List <Conversation> conversationList) {
        Conversation conver = conversationList.get(0);
        UIConversation uiConversation;
        int count = 0;
        boolean isTop = false;
        boolean mentionedFlag = false;

        for (Conversation con : conversationList) {
            //优先取置顶会话，其次取最新的会话
            if (conver.isTop()) {
                if (con.isTop()) {
                    if (con.getSentTime() > conver.getSentTime()) {
                        conver = con;
                    }
                }
            } else {
                if (con.isTop()) {
                    conver = con;
                } else {
                    if (con.getSentTime() > conver.getSentTime()) {
                        conver = con;
                    }
                }
            }
            if (con.isTop()) {
                isTop = true;
            }
            if (con.getMentionedCount() > 0) {
                mentionedFlag = true;
            }

            count += con.getUnreadMessageCount();
        }

        boolean isGather = getGatherState(conver.getConversationType());

        uiConversation = UIConversation.obtain(conver, isGather);

        uiConversation.setUnReadMessageCount(count);
        uiConversation.setTop(false);
        uiConversation.setMentionedFlag(mentionedFlag);
        return uiConversation;
    }

    /**
     * For a signed-in user, waits for the latest evaluation, intention and system message
     * together. Each build method inserts its synthetic row into conversationList by time, then
     * the list goes to the adapter. A missing or empty intention result shows the footer. Errors
     * take the same add path, so stored conversations still appear, with any rows inserted before
     * the failure. Signed-out users get the stored list alone.
     */
    private void makeUiConversationList(List <Conversation> conversationList) {
        if (UserSession.getInstance().isLoggedIn()) {
            SystemMessageRequestBean messageRequestBean = new SystemMessageRequestBean();
            messageRequestBean.setUserId(UserSession.getInstance().getUserId());
            messageRequestBean.setCount(1);
            messageRequestBean.setFirstIndex(0);
            Map<String, String> map = new HashMap<String, String>() {{
                put("UserId", UserSession.getInstance().getUserId());
                put("FirstIndex", "1");
                put("Count", "1");
            }};
            Map<String, String> map1 = new HashMap<String, String>() {{
                put("FirstIndex", "1");
                put("Count", "1");
                put("timstamp", System.currentTimeMillis() + "");
            }};
            // combineLatest calls the combiner once each of the three sources has emitted; it
            // returns the same list object, now holding the synthetic rows.
            mCompositeSubscription.add(Observable.combineLatest(
                    ApiService.getUserEvaluation(map),
                    ApiService.getUserIntention(map1),
                    ApiService.getSystemMessages(messageRequestBean),
                    (ApiResponse<List<UserEvaluationBean>> res1, ApiResponse<List<IntentionBo>> res2, List<SystemMessageBean> res3) -> {
                        if (res1 != null && res1.getResult() != null && res1.getResult().size() > 0) {
                            buildEvaluationConversation(res1.getResult().get(0), conversationList);
                        }
                        if (res2 != null && res2.getResult() != null && res2.getResult().size() > 0) {
                            buildIntentionConversation(res2.getResult().get(0), conversationList);
                        }
                        else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        if (res3 != null && res3.get(0) != null) {
                            buildSystemConversation(res3.get(0), conversationList);
                        }
                        return conversationList;
                    }
                    ).subscribe(
                            this::onCombinedSuccess,
                            (e) -> onCombinedError(conversationList, e)
            ));
        }
        else {
            addConversations(conversationList);
        }
    }

    private void onCombinedSuccess(List<Conversation> conversationList) {
        addConversations(conversationList);
    }

    private void onCombinedError(List<Conversation> conversationList, Throwable e) {
        addConversations(conversationList);
    }

    /**
     * Chooses the text from the news segment when one is set, otherwise from the comment type;
     * unmatched values fall back to the default text. The row is built unless the shpj_message
     * mark records a delete at exactly this time. With a list it is inserted by time; with null it
     * goes straight into the adapter.
     */
    private void buildEvaluationConversation(UserEvaluationBean data, List<Conversation> mConversationList) {
        long timeStamp = DateUtils.parseDate(data.getCreatedTime(), "yyyy-MM-dd HH:mm:ss");
        String content;
        ConversationMark mark = mGson.fromJson(UserPrefs.getString("shpj_message"), ConversationMark.class);
        if (!TextUtils.isEmpty(data.getNewsSegment())) {
            String newsType = data.getNewsSegment();
            switch (newsType) {
                default:
                    content = "顾问" + data.getStaffName() + "为您提供了服务 请为TA的服务进行评分";
                    break;
                case "Acceptance":
                case "Entrust":
                    content = "顾问" + data.getStaffName() + "受理了您的委托 请为TA的服务进行评分";
                    break;
                case "ExplAdd":
                case "ExplChange":
                    content = "顾问" + data.getStaffName() + "更新了您的房源图片 请为TA的服务进行评分";
                    break;
                case "SoleSign":
                    content = "顾问" + data.getStaffName() + "为您提供了独家签约服务 请为TA的服务进行评分";
                    break;
                case "NormalSign":
                    content = "顾问" + data.getStaffName() + "为您提供了签约服务 请为TA的服务进行评分";
                    break;
                case "Look":
                    content = "顾问" + data.getStaffName() + "已带客户上门看房 请为TA的服务进行评分";
                    break;
                case "LookPlan":
                    content = "顾问" + data.getStaffName() + "为您预约了客户上门看房 请为TA的服务进行评分";
                    break;
            }
        }
        else {
            switch (data.getCommentType()) {
                default:
                    content = "顾问" + data.getStaffName() + "为您提供了服务 请为TA的服务进行评分";
                    break;
                case "LookPlan":
                    content = "顾问" + data.getStaffName() + "为您提供了约看服务 请为TA的服务进行评分";
                    break;
                case "400":
                    content = "顾问" + data.getStaffName() + "为您提供了电话咨询服务 请为TA的服务进行评分";
                    break;
                case "Biz":
                    content = "顾问" + data.getStaffName() + "为您提供了在线咨询服务 请为TA的服务进行评分";
                    break;
            }
        }

        if (mark == null || (mark != null && !mark.isDelete) || (mark != null && mark.isDelete && mark.getTime() != timeStamp)) {
            Conversation conversation = new Conversation();
            conversation.setConversationTitle("服务评价");
            conversation.setSenderUserId("u_" + UserSession.getInstance().getUserId().toLowerCase());
            conversation.setSenderUserName(UserSession.getInstance().getUserInfo().NickName);
            conversation.setTargetId("shpj_message");
            conversation.setConversationType(Conversation.ConversationType.SYSTEM);
            conversation.setLatestMessage(TextMessage.obtain(content));
            conversation.setReceivedTime(timeStamp);
            conversation.setSentTime(timeStamp);

            if (mConversationList != null) {
                insertConversationByTime(mConversationList, conversation);
            }
            else {
                int position = conversationAdapter.findPosition(Conversation.ConversationType.SYSTEM, "shpj_message");
                UIConversation uiConversation = null;
                if (position < 0) {
                    // A new adapter row also needs any deleted mark to be older than this item.
                    // Example: a mark deleted at 500 blocks an item at 500 above; an item at 400
                    // passes that check but is not added here.
                    if (mark == null || (mark != null && !mark.isDelete) || (mark != null && mark.isDelete && mark.getTime() < conversation.getSentTime())) {
                        uiConversation = UIConversation.obtain(conversation, false);
                        conversationAdapter.add(uiConversation);
                    }
                }
                else {
                    // An existing row takes the new content only when its own time is not newer,
                    // and its unread count is reset either way.
                    if (conversationAdapter.getConversation(position).getUIConversationTime() <= conversation.getSentTime())
                        conversationAdapter.getConversation(position).updateConversation(conversation, false);
                    uiConversation = conversationAdapter.getConversation(position);
                    uiConversation.setUnReadMessageCount(0);
                }
                // The show extra is set when no mark is stored or the mark's time is older than
                // this item, so the row stays flagged until a tap stores its time.
                if ((mark == null || (mark != null && mark.getTime() < conversation.getSentTime())) && uiConversation != null)
                    uiConversation.setExtra("show");
                conversationAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only sources ershoufang, zufang and ffang, in any case, produce a row, and its target id is
     * shzf_message_ plus the source as given. Visibility follows the shzf_message mark as in
     * buildEvaluationConversation, with times parsed as yyyy/MM/dd HH:mm:ss. The footer is hidden
     * whenever a row is built or the mark has deleted this exact item.
     */
    private void buildIntentionConversation (IntentionBo data, List<Conversation> mConversationList) {
        if (!"ershoufang".equalsIgnoreCase(data.getSource()) && !"zufang".equalsIgnoreCase(data.getSource()) && !"ffang".equalsIgnoreCase(data.getSource()))
            return;
        long timeStamp = DateUtils.parseDate(data.getCreateTime(), "yyyy/MM/dd HH:mm:ss");
        String content;
        ConversationMark mark = mGson.fromJson(UserPrefs.getString("shzf_message"), ConversationMark.class);
        if (mark == null || (mark != null && !mark.isDelete) || (mark != null && mark.isDelete && mark.getTime() != timeStamp)) {
            Conversation conversation = new Conversation();
            conversation.setConversationTitle("找房助手");
            conversation.setTargetId("shzf_message_" + data.getSource());
            conversation.setSenderUserId("u_" + UserSession.getInstance().getUserId().toLowerCase());
            conversation.setSenderUserName(UserSession.getInstance().getUserInfo().NickName);
            conversation.setConversationType(Conversation.ConversationType.SYSTEM);
            String rpStr = "";
            // For sources other than ffang, the search parameters are joined with commas and the
            // trailing comma is removed. gscopeid, a and l values are looked up through DbUtil by
            // id, and other parameters use their text. Example: a gscopeid named N and a parameter
            // with text T give N,T. For ffang, the search text is used with each | replaced by a
            // comma.
            if (!"ffang".equalsIgnoreCase(data.getSource())) {
                if (data.getSearchPara() != null) {
                    for (SearchParam param : data.getSearchPara()) {
                        if ("gscopeid".equalsIgnoreCase(param.getName())) {
                            rpStr += DbUtil.findGScopeById(Integer.parseInt(param.getValue())).getGScopeName() + ",";
                        }
                        else if ("a".equalsIgnoreCase(param.getName())) {
                            rpStr += DbUtil.findRailWayById(param.getValue()).getRailWayName() + ",";
                        }
                        else if ("l".equalsIgnoreCase(param.getName())) {
                            rpStr += DbUtil.findRailLineById(param.getValue()).getRailLineName() + ",";
                        }
                        else {
                            rpStr += param.getText() + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(rpStr))
                        rpStr = rpStr.substring(0, rpStr.length() - 1);
                }
            }
            else {
                if (!TextUtils.isEmpty(data.getSearchText())) {
                    rpStr = data.getSearchText().replace("|", ",");
                }
            }
            content = "您订阅了 " + rpStr + " 的找房动态~";
            conversation.setLatestMessage(TextMessage.obtain(content));
            conversation.setReceivedTime(timeStamp);
            conversation.setSentTime(timeStamp);

            if (mConversationList != null) {
                insertConversationByTime(mConversationList, conversation);
            }
            else {
                // The existing row is looked up under each possible target id in the order
                // ershoufang, ffang, zufang, so whichever source row is present gets updated.
                int position = conversationAdapter.findPosition(Conversation.ConversationType.SYSTEM, "shzf_message_ershoufang");
                if (position < 0)
                    position = conversationAdapter.findPosition(Conversation.ConversationType.SYSTEM, "shzf_message_ffang");
                if (position < 0)
                    position = conversationAdapter.findPosition(Conversation.ConversationType.SYSTEM, "shzf_message_zufang");

                UIConversation uiConversation = null;
                if (position < 0) {
                    if (mark == null || (mark != null && !mark.isDelete) || (mark != null && mark.isDelete && mark.getTime() < conversation.getSentTime())) {
                        uiConversation = UIConversation.obtain(conversation, false);
                        conversationAdapter.add(uiConversation);
                    }
                }
                else {
                    if (conversationAdapter.getConversation(position).getUIConversationTime() <= conversation.getSentTime())
                        conversationAdapter.getConversation(position).updateConversation(conversation, false);
                    uiConversation = conversationAdapter.getConversation(position);
                    uiConversation.setUnReadMessageCount(0);
                }
                if ((mark == null || (mark != null && mark.getTime() < conversation.getSentTime())) && uiConversation != null)
                    uiConversation.setExtra("show");
                conversationAdapter.notifyDataSetChanged();
            }
            footerView.setVisibility(View.GONE);
        }
        else if (mark != null && mark.isDelete && mark.getTime() == timeStamp) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the shzy_message row from the latest system message, taking the time from characters
     * 6 to 18 of the update time. It follows the same mark, insert and update rules as
     * buildEvaluationConversation.
     */
    private void buildSystemConversation(SystemMessageBean data, List<Conversation> mConversationList) {
        long timeStamp =  Long.parseLong(data.getUpdateTime().substring(6, 19));
        ConversationMark mark = mGson.fromJson(UserPrefs.getString("shzy_message"), ConversationMark.class);
        if (mark == null || (mark != null && !mark.isDelete) || (mark != null && mark.isDelete && mark.getTime() != timeStamp)) {
            Conversation conversation = new Conversation();
            conversation.setConversationTitle("系统消息");
            conversation.setTargetId("shzy_message");
            conversation.setSenderUserId("u_" + UserSession.getInstance().getUserId().toLowerCase());
            conversation.setSenderUserName(UserSession.getInstance().getUserInfo().NickName);
            conversation.setConversationType(Conversation.ConversationType.SYSTEM);
            conversation.setLatestMessage(TextMessage.obtain(data.getContent()));
            conversation.setReceivedTime(timeStamp);
            conversation.setSentTime(timeStamp);

            if (mConversationList != null) {
                insertConversationByTime(mConversationList, conversation);
            }
            else {
                int position = conversationAdapter.findPosition(Conversation.ConversationType.SYSTEM, "shzy_message");
                UIConversation uiConversation = null;
                if (position < 0) {
                    if (mark == null || (mark != null && !mark.isDelete) || (mark != null && mark.isDelete && mark.getTime() < conversation.getSentTime())) {
                        uiConversation = UIConversation.obtain(conversation, false);
                        conversationAdapter.add(uiConversation);
                    }
                }
                else {
                    if (conversationAdapter.getConversation(position).getUIConversationTime() <= conversation.getSentTime())
                        conversationAdapter.getConversation(position).updateConversation(conversation, false);
                    uiConversation = conversationAdapter.getConversation(position);
                    uiConversation.setUnReadMessageCount(0);
                }
                if ((mark == null || (mark != null && mark.getTime() < conversation.getSentTime())) && uiConversation != null)
                    uiConversation.setExtra("show");
                conversationAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps the list in descending received time: the new conversation goes before the first entry
     * received earlier, or at the end. Example: times 50, 40, 20 with a new 30 give 50, 40, 30,
     * 20, and an equal time goes after the existing entries. Returns the same list it changed.
     */
    private List<Conversation>  insertConversationByTime(List<Conversation> conversationList, Conversation con) {
        //按时间插入相应位置进行列表显示
        for (int i = 0; i < conversationList.size(); i++) {
            if (conversationList.get(i).getReceivedTime() < con.getReceivedTime()) {
                conversationList.add(i, con);
                return conversationList;
            }
        }
        conversationList.add(con);

        return conversationList;
    }


    /**
     * Only PRIVATE conversations and synthetic rows reach the adapter: targets containing
     * shzf_message or shzy_message, or equal to shpj_message. Other conversations are skipped, and
     * text previews are filtered first. The mark read is shzy_message's by default, or
     * shpj_message's or shzf_message's for those targets. The show extra needs no mark, or an
     * older mark on a SYSTEM row, so PRIVATE rows get it only while no shzy_message mark is
     * stored.
     */
    private void addConversations(List<Conversation> conversationList) {
        for (Conversation conversation : conversationList) {
            if (conversation == null)
                continue;
            Conversation.ConversationType conversationType = conversation.getConversationType();
            if (conversation.getLatestMessage() != null && conversation.getLatestMessage() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) conversation.getLatestMessage();
                textMessage.setContent(CommonUtils.filterText(textMessage.getContent()));
            }

            if (conversationType == Conversation.ConversationType.PRIVATE
                    || conversation.getTargetId().contains("shzf_message")
                    || "shpj_message".equalsIgnoreCase(conversation.getTargetId())
                    || conversation.getTargetId().contains("shzy_message")) {
                ConversationMark mark = mGson.fromJson(UserPrefs.getString("shzy_message"), ConversationMark.class);
                if ("shpj_message".equalsIgnoreCase(conversation.getTargetId()))
                    mark = mGson.fromJson(UserPrefs.getString("shpj_message"), ConversationMark.class);
                else if (conversation.getTargetId().contains("shzf_message"))
                    mark = mGson.fromJson(UserPrefs.getString("shzf_message"), ConversationMark.class);

                final String targetId = conversation.getTargetId();
                // A gathered type folds into one row, and an existing gathered row is updated with
                // each conversation in list order.
                if (getGatherState(conversationType)) {
                    int position = conversationAdapter.findGatheredItem(conversationType);
                    if (position >= 0) {
                        UIConversation uiConversation = conversationAdapter.getConversation(position);
                        if (mark == null || (mark != null && mark.getTime() < conversation.getSentTime() && conversationType == Conversation.ConversationType.SYSTEM))
                            uiConversation.setExtra("show");
                        uiConversation.updateConversation(conversation, true);
                    } else {
                        UIConversation uiConversation = UIConversation.obtain(conversation, true);
                        if (mark == null || (mark != null && mark.getTime() < conversation.getSentTime() && conversationType == Conversation.ConversationType.SYSTEM))
                            uiConversation.setExtra("show");
                        conversationAdapter.add(uiConversation);
                    }
                } else {
                    // An existing ungathered row keeps its content and only takes the stored
                    // unread count.
                    int position = conversationAdapter.findPosition(conversationType, targetId);
                    if (position < 0) {
                        UIConversation uiConversation = UIConversation.obtain(conversation, false);
                        if (mark == null || (mark != null && mark.getTime() < conversation.getSentTime() && conversationType == Conversation.ConversationType.SYSTEM))
                            uiConversation.setExtra("show");
                        conversationAdapter.add(uiConversation);
                    } else {
                        UIConversation uiConversation = conversationAdapter.getConversation(position);
                        uiConversation.setUnReadMessageCount(conversation.getUnreadMessageCount());
                    }
                }
            }

        }
        // A single refresh covers the whole batch of additions and updates.
        conversationAdapter.notifyDataSetChanged();
    }

    public void setTitleBarVisible(boolean visible) {
        titleBarVisible = visible;
    }

    /**
     * Returns the sorted index for a row not currently in the adapter. Pinned rows come first,
     * each group ordered newest first, and a new row goes before rows with an equal time. Example:
     * pinned 9, 7 and unpinned 8, 5, 3; a new unpinned 6 skips both pinned rows and the 8 and
     * lands at index 3, while a new pinned 8 lands at index 1.
     */
    private int getPosition(UIConversation newConversation) {
        int i = 0;
        int count = conversationAdapter.getCount();
        while (true) {
            if (i < count) {
                if (newConversation.isTop()) {
                    if (conversationAdapter.getConversation(i).isTop()) {
                        if (conversationAdapter.getConversation(i).getUIConversationTime() > newConversation.getUIConversationTime()) {
                            i++;
                            continue;
                        }
                    }
                } else {
                    if (!conversationAdapter.getConversation(i).isTop()) {
                        if (conversationAdapter.getConversation(i).getUIConversationTime() > newConversation.getUIConversationTime()) {
                            i++;
                            continue;
                        }
                    } else {
                        i++;
                        continue;
                    }
                }
            }
            return i;
        }
    }

    /**
     * A type missing from the config makes the event handlers that call this ignore it.
     */
    private boolean isConfigured(Conversation.ConversationType conversationType){
        for (int i = 0; i < mConversationsConfig.size(); i++) {
            if (conversationType.equals(mConversationsConfig.get(i).conversationType))
                return true;
        }
        return false;
    }

    /**
     * Unconfigured types count as not gathered, so their rows are handled one per target.
     */
    public boolean getGatherState(Conversation.ConversationType conversationType) {
        for (ConversationConfig conversationConfig : mConversationsConfig) {
            if (conversationConfig.conversationType.equals(conversationType)) {
                return conversationConfig.isGathered;
            }
        }
        return false;
    }

    /**
     * 获取用户设定的显示的会话的类型。
     *
     * @return 会话的类型
     */
    private Conversation.ConversationType[] getConfigConversationTypes() {
        Conversation.ConversationType[] conversationType = new Conversation.ConversationType[mConversationsConfig.size()];
        for (int i = 0; i < mConversationsConfig.size(); i++) {
            conversationType[i] = mConversationsConfig.get(i).conversationType;
        }
        return conversationType;
    }

    /**
     * One configured type, and whether its conversations are folded into a single row.
     */
    private class ConversationConfig {
        Conversation.ConversationType conversationType;
        boolean isGathered;
    }

    /**
     * Persisted state of a synthetic SYSTEM row, stored by Gson as JSON under the row's key. time
     * is the item time last opened or swiped, and isDelete says the item with that exact time was
     * swiped away. The build methods compare both against each new item's time.
     */
    public static class ConversationMark {
        private long time;
        private boolean isDelete;

        public ConversationMark(long time, boolean isDelete) {
            this.time = time;
            this.isDelete = isDelete;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }
    }

    @Override
    public void onDataLoaded(Map <String, String> args) {

    }

    /**
     * Unregisters the EventBus target, and unsubscribes the Rx work when any is held. Once
     * unsubscribed, the CompositeSubscription unsubscribes anything added to it later as soon as
     * it is added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(selfFragment);
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions())
            mCompositeSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.valnetia.findproperty.ui.fragment.ConversationListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.valnetia.findproperty.ui.fragment.ConversationListFragment");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
