/*
 * Builds the account screen: a header with avatar, name and member id, counter badges, a grid of
 * menu entries, an advert banner, and a two-column recommendation grid shown in pages of 20. init
 * reads the login state from UserSession and asks the HomePresenter2 presenter for each data set.
 * The HomeViewContract callbacks (onHomeCountLoaded, showAdverts, onRecommendLoaded,
 * showOwnerPosts and the show*Count methods) write the results into the bound views. Login changes
 * arrive over both RxBus and EventBus, location results arrive over RxBus, and provider changes
 * arrive through a broadcast receiver; init registers all of them and onDestroyView releases them.
 * Taps that need a login go through startActivityIfLogin, and startActivityByRequest turns its
 * request code back into a screen after login or in onActivityResult.
 */
package com.valnetia.findproperty.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.MineRecommendBean;
import com.valnetia.findproperty.api.bean.NewAdvertBean;
import com.valnetia.findproperty.api.bean.NewApiResponse;
import com.valnetia.findproperty.api.bean.NumberResultBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.callback.DataLoadListener;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.contract.MineContract;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter2.HomePresenter2;
import com.valnetia.findproperty.entity.misc.LocationEvent;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.NotifyEvent;
import com.valnetia.findproperty.entity.misc.StatusEvent;
import com.valnetia.findproperty.entity.misc.UserInfoEvent;
import com.valnetia.findproperty.entity.bean.HomeCountBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.ui.activity.AdviserDetailActivity;
import com.valnetia.findproperty.ui.activity.BookListActivity;
import com.valnetia.findproperty.ui.activity.CollectionActivity;
import com.valnetia.findproperty.ui.activity.CommentActivity;
import com.valnetia.findproperty.ui.activity.EvaluationActivity;
import com.valnetia.findproperty.ui.activity.ExchangePhoneActivity;
import com.valnetia.findproperty.ui.activity.FabuPostActivity;
import com.valnetia.findproperty.ui.activity.FootActivity;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.IntentSettingActivity;
import com.valnetia.findproperty.ui.activity.LookAboutAcitivity;
import com.valnetia.findproperty.ui.activity.MySubscribeActivity;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.NewsActivity;
import com.valnetia.findproperty.ui.activity.OwnerCenterActivity;
import com.valnetia.findproperty.ui.activity.QueryEstateActivity;
import com.valnetia.findproperty.ui.activity.SettingActivity;
import com.valnetia.findproperty.ui.activity.StoreSearchActivity;
import com.valnetia.findproperty.ui.activity.UserInfoSettingActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.ui.broadcastreceiver.GPSStatusReceiver;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.LocationHelper;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.widgets.CustomNestedScrollView;
import com.valnetia.findproperty.widgets.sharedialog.ShareDialog;
import com.valnetia.findproperty.ymlogin.YmLoginUtil;
import com.youth.banner.Banner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MineFragment extends BaseFragment implements DataLoadListener, MineContract.HomeViewContract {
    /**
     * Request codes. startActivityIfLogin passes them to the login flow, and
     * startActivityByRequest maps each code with a case back to a screen. A code with no case
     * there, such as REQUEST_LOCATION, opens nothing. The values must stay distinct, because they
     * are switch labels in startActivityByRequest and duplicates do not compile.
     */
    public static final int REQUEST_LOCATION = 1;
    public static final int REQUEST_NEWS = 3;
    public static final int REQUEST_FOOT = 4;
    public static final int REQUEST_BOOK_LIST = 6;
    public static final int REQUEST_COMMENT = 7;
    public static final int REQUEST_FABU_POST = 8;
    public static final int REQUEST_OWNER_CENTER = 9;
    public static final int REQUEST_SETTING = 11;
    public static final int REQUEST_USER_INFO_SETTING = 12;
    public static final int REQUEST_MY_SUBSCRIBE = 14;
    public static final int REQUEST_LOOK_ABOUT_ACTIVITY = 15;
    public static final int REQUEST_LOOK_ABOUT = 16;
    public static final int REQUEST_EVALUATION = 18;
    public static final int REQUEST_COLLECTION_TAB0 = 19;
    public static final int REQUEST_COLLECTION_TAB1 = 20;
    public static final int REQUEST_COLLECTION_TAB3 = 21;
    public static final int REQUEST_COLLECTION_TAB4 = 22;
    public static final int REQUEST_COLLECTION_TAB5 = 23;
    public static final int REQUEST_COLLECTION_TAB2 = 24;
    public static final int REQUEST_MINE_AVATAR = 25;
    public static final int REQUEST_BIND_PHONE = 26;
    public static final int REQUEST_QUERY_ESTATE = 27;
    /**
     * Created and registered in init, and unregistered in onDestroyView. A new receiver replaces
     * this reference each time a view is created.
     */
    private GPSStatusReceiver gpsStatusReceiver;
    /** The RxBus subscriptions of the current view: made in init, ended in onDestroyView. */
    private final CompositeSubscription busSubscriptions = new CompositeSubscription();
    /**
     * Replaced by a new dialog on every setKdbStaffResult call; only the latest one is referenced.
     */
    private ShareDialog shareDialog;
    /**
     * Set in init from GlideHelper.with and shared by every image load in the recommendation grid.
     * The grid must therefore be built only after init has run.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    /**
     * The bound fields are package-visible so the view binder can assign them. They are null after
     * unbind.
     */
    @BindView(R.id.mine_img)
    ImageView mine_img;
    @BindView(R.id.mine_name)
    TextView mine_name;
    @BindView(R.id.mine_edit_logo)
    ImageView mine_edit_logo;
    @BindView(R.id.mine_userid)
    TextView mine_userid;
    @BindView(R.id.msg_dot)
    View msg_dot;
    @BindView(R.id.tv_wait_2)
    TextView tv_wait_2;
    @BindView(R.id.menu_my_foot_num)
    TextView menu_my_foot_num;
    @BindView(R.id.tv_my_subscribe_num)
    TextView tv_my_subscribe_num;
    @BindView(R.id.tv_wait_2_num)
    TextView tv_wait_2_num;
    @BindView(R.id.tv_wait_4_num)
    TextView tv_wait_4_num;
    @BindView(R.id.comment_num_ly)
    LinearLayout comment_num_ly;
    @BindView(R.id.comment_num)
    TextView comment_num;
    @BindView(R.id.alert_bar)
    FrameLayout alert_bar;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.image_banner)
    Banner image_banner;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.top_view)
    View top_view;
    @BindView(R.id.scroll_view)
    CustomNestedScrollView scroll_view;
    @BindView(R.id.load_more_ly)
    LinearLayout load_more_ly;

    /**
     * The rest of the class casts mPresenter to HomePresenter2, so whatever newPresenter returns
     * must be that type.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Picks the layout from the fine-location permission as it stands when the view is inflated.
     * Denied gives frg_mine_no_dingweiquanxian; granted gives frg_mine and also schedules a
     * requestWxBind. The view binder requires every bound id, so both layouts must define all of
     * them.
     */
    @Override
    protected int getLayoutId() {
        // requireNonNull throws if the fragment has no context here, so this must run while the
        // fragment is attached.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return R.layout.frg_mine_no_dingweiquanxian;
        } else {
            // A Handler built without a Looper uses the calling thread's Looper. The coordinates
            // are read from UserSession when the message fires, 500 ms later, not when it is
            // posted. Returning false only lets Handler's own no-op handleMessage see the message
            // as well.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {

                    ((HomePresenter2) mPresenter).requestWxBind("" + UserSession.getInstance().getLongitude(), "" + UserSession.getInstance().getLatitude());

                    return false;
                }
            });
            handler.sendEmptyMessageDelayed(0, 500);//延时500毫秒
            return R.layout.frg_mine;
        }

    }

    /**
     * Pushes the header content below the status bar by setting its top padding to the status bar
     * height. Other padding is reset to 0.
     */
    private void applyStatusBarPadding() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        top_layout.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void init() {
        // Posted to the view's queue, so the padding is applied after init returns rather than
        // during it.
        top_layout.post(() -> applyStatusBarPadding());
        // Paired with the unregister in onDestroyView; the onEventMainThread methods below are only
        // called while registered.
        EventBus.getDefault().register(this);
        // Must be set before any recommendation cell binds, because every GlideRequest in the grid
        // is built from it.
        requestBuilder = GlideHelper.with(getActivity());
        ViewGroup.LayoutParams params = top_view.getLayoutParams();
        //取控件当前的布局参数
        params.height = StatusBarUtils.getStatusBarHeight(getActivity());
        top_view.setLayoutParams(params);//使设置好的布局参数应用到控件
        // Sets the logged-out texts first, then fills the real user data. Each refresh* method
        // below checks the login state itself, so a logged-out user triggers no data requests.
        updateLoginViews();
        refreshUserInfo();
        refreshUserProfile();
        refreshPhoneInfo();
        refreshCounts();
        refreshOrderCounts();
        refreshEntrustCounts();
        ((HomePresenter2) mPresenter).requestKdbStaff("0");
        // A StatusEvent reruns the same data loads as init, except refreshUserInfo and
        // requestKdbStaff. The event's content is not read.
        busSubscriptions.add(RxBus.getInstance().toObservable(StatusEvent.class).compose(RxSchedulers.applySchedulers()).subscribe((event) -> refreshAllData(event)));
        // A raw Action1 receives every EventMessage as an Object and casts it. Only type 131
        // reloads the recommendation grid.
        busSubscriptions.add(RxBus.getInstance().toObservable(EventMessage.class).compose(RxSchedulers.applySchedulers()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleEventMessage((EventMessage) o);
            }

            public void handleEventMessage(EventMessage event) {
                if (event.type == 131) {
                    ((HomePresenter2) mPresenter).loadMineRecommend();
                }
            }
        }));
        // Over RxBus, a LoginStateEvent handles logout resets; reloads after login come through
        // the EventBus onEventMainThread(LoginStateEvent).
        busSubscriptions.add(RxBus.getInstance().toObservable(LoginStateEvent.class).compose(RxSchedulers.applySchedulers()).subscribe((event) -> onLoginStateChanged(event)));
        // A second EventMessage subscription. Every EventMessage reaches both this one and the one
        // above, and each acts only on its own type. In RxJava an onError ends the subscription,
        // so after logRxError runs, later events are not seen here.
        busSubscriptions.add(RxBus.getInstance().toObservable(EventMessage.class).compose(RxSchedulers.applySchedulers()).subscribe((event) -> onEntrustEvent(event), MineFragment::logRxError));
        // A platform broadcast fired when a location provider is switched on or off. Each switch
        // that leaves location on restarts a location request.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
        gpsStatusReceiver = new GPSStatusReceiver(() -> requestLocationUpdate());
        getActivity().registerReceiver(gpsStatusReceiver, intentFilter);
        // LocationEvents for every requester arrive here; onLocationResult keeps only those
        // addressed to this class.
        busSubscriptions.add(RxBus.getInstance().toObservable(LocationEvent.class).compose(RxSchedulers.applySchedulers()).subscribe((event) -> onLocationResult(event), MineFragment::logEventError));
    }

    private void refreshAllData(StatusEvent event) {
        refreshUserProfile();
        refreshPhoneInfo();
        refreshCounts();
        refreshOrderCounts();
        refreshEntrustCounts();
    }

    /**
     * The avatar and name are refreshed first on every state change. When the event reports a
     * logout, the header and counters are then set back to their logged-out values.
     */
    private void onLoginStateChanged(LoginStateEvent event) {
        refreshUserInfo();
        if (!event.loggedIn) {
            mine_name.setText("登录/注册");
            mine_userid.setVisibility(View.GONE);
            mine_edit_logo.setVisibility(View.GONE);
            alert_bar.setVisibility(View.GONE);
            msg_dot.setVisibility(View.GONE);
            // The counters show the text "0" rather than being hidden, matching their state before
            // any data arrives.
            menu_my_foot_num.setText("0");
            tv_my_subscribe_num.setText("0");
            tv_wait_2_num.setText("0");
            tv_wait_4_num.setText("0");
        }
    }

    /**
     * Only type 132 starts the location check. Other EventMessage types pass through here unused.
     */
    private void onEntrustEvent(EventMessage event) {
        if (event.type == 132) {
            checkLocationPermission();
        }
    }

    /**
     * Prints the stack trace and nothing else. The subscription that hit the error ends.
     */
    private static void logRxError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Tags the request with this class's name, which onLocationResult compares against the target
     * name of each LocationEvent.
     */
    private void requestLocationUpdate() {
        LocationHelper.startLocation(1, true, this.getClass().getName());
    }

    /**
     * Both sides use getClass().getName(), so a subclass tags and filters with its own name
     * consistently.
     */
    private void onLocationResult(LocationEvent event) {
        if (!event.getTargetName().equals(this.getClass().getName())) {
            return;
        }
        // Result code 1 sends requestWxBind with the coordinates now held in UserSession. Any
        // other code shows the missing-permission toast.
        if (event.getResultCode() == 1) {
            ((HomePresenter2) mPresenter).requestWxBind("" + UserSession.getInstance().getLongitude(), "" + UserSession.getInstance().getLatitude());
        } else {
            toast("未获得定位权限，请设置“允许”后尝试");
        }
    }

    private static void logEventError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Takes one of three paths. Without the permission it asks for it. With the permission and
     * location on, it starts a location request. With the permission but location off, it offers a
     * dialog that leads to the system settings.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Runtime requests exist only from Android M. Below M this branch asks nothing, and
            // the tap has no visible effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 100 must match the check in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
        } else if (CommonUtils.isLocationEnabled(getActivity())) {
            LocationHelper.startLocation(1, true, this.getClass().getName());
        } else {
            // The dialog is built from dialog_alert, and setupLocationDialog fills in its text and
            // buttons.
            CommonUtils.showCenterDialog(getActivity(), R.layout.dialog_alert, 320, -1, true, (view, dialog) -> setupLocationDialog(view, dialog));
        }
    }

    /**
     * Reuses the generic alert layout: it sets the title and the submit label, and wires cancel to
     * dismiss. Submit opens the location settings and then dismisses. Each button uses
     * MultiClickListener.
     */
    private void setupLocationDialog(View view, Dialog dialog) {
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText("蓝屋需要使用您的位置信息，是否打开设置？");
        TextView tvSubmit = (TextView) view.findViewById(R.id.submit);
        tvSubmit.setText("打开");
        view.findViewById(R.id.cancel).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.submit).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                CommonUtils.openLocationSettings(getActivity());
                dialog.dismiss();
            }
        });
    }

    /**
     * Acts only on request code 100. An empty grantResults array, as delivered when the request is
     * cancelled, is treated as a denial and shows the toast. The superclass is always called
     * afterwards.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.startLocation(1, true, this.getClass().getName());
            } else {
                toast("未获得定位权限，请设置“允许”后尝试");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets only the parts of the header that depend on the login flag. When logged in, the name,
     * avatar and id text are filled later by refreshUserInfo.
     */
    private void updateLoginViews() {
        if (!UserSession.getInstance().isLoggedIn()) {
            mine_name.setText("登录/注册");
            mine_userid.setVisibility(View.GONE);
            mine_edit_logo.setVisibility(View.GONE);
            alert_bar.setVisibility(View.GONE);
        } else {
            mine_userid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so this
     * must stay matched one-to-one with the registration in init. The buses are left before
     * super, so no callback arrives during teardown; init registers again for a new view.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        busSubscriptions.clear();
        super.onDestroyView();
        getActivity().unregisterReceiver(gpsStatusReceiver);
    }

    /**
     * The id list here must match the ids the view binder wires to this method, since the binder
     * is what actually installs the listeners.
     */
    @OnClick({R.id.mine_setting, R.id.tv_my_subscribe, R.id.meu_owner_1, R.id.meu_owner_2, R.id.tv_wait_4, R.id.menu_my_foot, R.id.tv_see, R.id.mine_img, R.id.mine_msg_ly, R.id.meu_zy_1, R.id.meu_zy_2, R.id.meu_zy_3, R.id.meu_zy_4, R.id.meu_zy_5, R.id.meu_zy_6, R.id.meu_zy_7, R.id.meu_zy_8, R.id.meu_zy_9, R.id.meu_zy_10, R.id.meu_owner_3, R.id.meu_owner_4, R.id.alert_btn})
    public void menuClick(View v) {
        Intent intent = new Intent();
        // Every case returns. Ids with no case, such as meu_zy_4 and meu_zy_7, reach default and
        // do nothing.
        switch (v.getId()) {
            // alert_btn and meu_owner_3 open the same screen with the same request code.
            case R.id.alert_btn: {
                intent.setClass(getActivity(), OwnerCenterActivity.class);
                startActivityIfLogin(intent, REQUEST_OWNER_CENTER);
                return;
            }
            // REQUEST_MINE_AVATAR maps to UserInfoSettingActivity in startActivityByRequest, the
            // same screen as REQUEST_USER_INFO_SETTING.
            case R.id.mine_img:
                Intent userIntent = new Intent(getActivity(), UserInfoSettingActivity.class);
                startActivityIfLogin(userIntent, REQUEST_MINE_AVATAR);
                return;
            case R.id.mine_msg_ly:
                intent.setClass(getActivity(), NewsActivity.class);
                startActivityIfLogin(intent, REQUEST_NEWS);
                return;
            // Settings needs no login and is started straight from the fragment.
            case R.id.mine_setting:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                return;
            case R.id.tv_my_subscribe:
                intent.setClass(getActivity(), MySubscribeActivity.class);
                startActivityIfLogin(intent, REQUEST_MY_SUBSCRIBE);
                return;
            case R.id.menu_my_foot:
                intent.setClass(getActivity(), FootActivity.class);
                startActivityIfLogin(intent, REQUEST_FOOT);
                return;
            // The tab extra is used only when already logged in. After a login,
            // startActivityByRequest rebuilds the intent and takes the tab from the request code:
            // 0 for REQUEST_COLLECTION_TAB0 and 4 for REQUEST_COLLECTION_TAB4.
            case R.id.tv_see:
                intent.setClass(getActivity(), CollectionActivity.class);
                intent.putExtra("tab", 0);
                startActivityIfLogin(intent, REQUEST_COLLECTION_TAB0);
                return;
            case R.id.meu_zy_1: {
                intent.setClass(getActivity(), CollectionActivity.class);
                intent.putExtra("tab", 4);
                startActivityIfLogin(intent, REQUEST_COLLECTION_TAB4);
                return;
            }
            case R.id.meu_zy_2: {
                intent.setClass(getActivity(), EvaluationActivity.class);
                startActivityIfLogin(intent, REQUEST_EVALUATION);
                return;
            }
            case R.id.meu_zy_3: {
                intent.setClass(getActivity(), LookAboutAcitivity.class);
                startActivityIfLogin(intent, REQUEST_LOOK_ABOUT_ACTIVITY);
                return;
            }
            // Web pages open with no login check, through the activity rather than the fragment,
            // so no result comes back.
            case R.id.meu_zy_5: {
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("target_url", "https://m.bluehouse.example/loupan/calculator.html?ewm=1");
                getActivity().startActivity(intent);
                return;
            }
            case R.id.meu_zy_6: {
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("target_url", "http://m.bluehouse.example/tool/entrust?utm=app");
                intent.putExtra("TITLE_HIDDEN_KEY", false);
                getActivity().startActivity(intent);
                return;
            }
            case R.id.meu_zy_8:
                intent.setClass(getActivity(), CommentActivity.class);
                startActivityIfLogin(intent, REQUEST_COMMENT);
                return;
            // When there is no login or no union id, the share dialog opens at once with null,
            // which selects the user-id-less link in setKdbStaffResult. Otherwise a loading dialog
            // is shown while the union info is requested.
            case R.id.meu_zy_9:
                String unionid = UserSession.getInstance().getWxUnionid();
                if (!UserSession.getInstance().isLoggedIn() || TextUtils.isEmpty(unionid)) {//没有登录没unionid
                    setKdbStaffResult(null);
                } else {
                    showLoadingDialog();
                    ((HomePresenter2) mPresenter).requestUnionInfo(UserSession.getInstance().getWxUnionid());
                }
                return;
            case R.id.meu_zy_10: {
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("target_url", "https://m.bluehouse.example/msgset/tool/calculator/index.html?Source=Android");
                intent.putExtra("WEB_SHARE_KEY", false);
                getActivity().startActivity(intent);
                return;
            }
            // meu_owner_1 opens no screen; it only asks the presenter to refresh its data.
            case R.id.meu_owner_1:
                ((HomePresenter2) mPresenter).refreshData();
                return;
            case R.id.meu_owner_2:
                startActivityIfLogin(intent.setClass(getActivity(), QueryEstateActivity.class), REQUEST_QUERY_ESTATE);
                return;
            case R.id.meu_owner_3:
                intent.setClass(getActivity(), OwnerCenterActivity.class);
                startActivityIfLogin(intent, REQUEST_OWNER_CENTER);
                return;
            case R.id.meu_owner_4:
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("target_url", "https://cms.bluehouse.example/resource/dingyue/");
                intent.putExtra("TITLE_HIDDEN_KEY", false);
                intent.putExtra("WEB_SHARE_KEY", false);
                getActivity().startActivity(intent);
                return;
            // Logged in opens the gift list at once. Otherwise the login flow runs first and opens
            // it on success, with request code -1, which has no case in startActivityByRequest.
            case R.id.tv_wait_4:
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("WEB_SHARE_KEY", false);
                if (UserSession.getInstance().isLoggedIn()) {
                    openGiftList();
                } else {
                    ((HomePresenter2) mPresenter).requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginSuccess() {
                            openGiftList();
                        }

                        @Override
                        public void onLoginStart() {
                        }

                        @Override
                        public void onLoginFailed() {
                        }
                    }, -1, true);
                }
                return;
            default:
                return;
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for the matching event
     * type. This one reloads everything after a login, and ignores logouts, which the RxBus
     * handler covers.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (event.loggedIn) {
            refreshUserInfo();
            refreshUserProfile();
            refreshPhoneInfo();
            refreshCounts();
            refreshOrderCounts();
            refreshEntrustCounts();
        }
    }

    /**
     * Without a chat user id it shows the default avatar and stops. With an id but no cached user
     * info it changes nothing. Otherwise it updates the chat identity, the avatar, the name and
     * the member id, and reloads recommendations.
     */
    private void refreshUserInfo() {
        if (TextUtils.isEmpty(UserSession.getInstance().getRcUserId())) {
            mine_img.setImageDrawable(getResources().getDrawable(R.drawable.mine_default));
            return;
        }
        if (UserSession.getInstance().getUserInfo() != null) {
            // The current user's name and photo are passed to RongIM, so the chat screens show the
            // same identity as this header.
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserSession.getInstance().getRcUserId(), UserSession.getInstance().getUserInfo().NickName,
                    Uri.parse(UserSession.getInstance().getUserInfo().UserPhotoUrl)));
            // The default drawable serves as both placeholder and error image, so a missing or
            // broken photo URL still shows an avatar.
            Glide.with(getContext())
                    .load(UserSession.getInstance().getUserInfo().UserPhotoUrl)
                    .asBitmap()
                    .centerCrop()
                    .error(R.drawable.mine_default)
                    .placeholder(R.drawable.mine_default)
                    .into(new BitmapImageViewTarget(mine_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Draws a copy of the photo and then a white ring on it. For a 200 by
                            // 200 bitmap, the circle is centred at (100, 100) with radius 100 and
                            // a 2 dp stroke. The circular drawable then crops to that same circle.
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawBitmap(resource, 0, 0, null);
                            Paint paint = new Paint();
                            paint.setColor(Color.WHITE);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(CommonUtils.dip2px(getContext(), 2));
                            canvas.drawCircle(width / 2, height / 2, width / 2, paint);
                            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getContext()
                                    .getResources(), bitmap);
                            bitmapDrawable.setCircular(true);
                            mine_img.setImageDrawable(bitmapDrawable);
                        }
                    });
            String nickname = UserSession.getInstance().getUserInfo().NickName;
            // A 25-character nickname shows its first 20 characters plus "...". An empty or null
            // nickname falls back to the masked phone number, then to a greeting.
            if (nickname != null && nickname.length() > 20) {
                mine_name.setText(nickname.substring(0, 20) + "...");
            } else if (TextUtils.isEmpty(nickname)) {
                String phoneNo = UserSession.getInstance().getUserPhone();
                if (!TextUtils.isEmpty(phoneNo)) {
                    // The phone number keeps its first three and last four characters around four
                    // asterisks, so an 11-digit number shows 3 + 4 + 4 characters. A number
                    // shorter than four characters would throw StringIndexOutOfBoundsException.
                    mine_name.setText(phoneNo.substring(0, 3) + "****" + phoneNo.substring(phoneNo.length() - 4));
                } else {
                    mine_name.setText("尊敬的用户，你好！");
                }
            } else {
                mine_name.setText(nickname);
            }
            mine_edit_logo.setVisibility(View.VISIBLE);
            // getUserId must be non-null here, since toUpperCase is called on it directly.
            mine_userid.setText("会员ID：" + UserSession.getInstance().getUserId().toUpperCase());
            mine_userid.setVisibility(View.VISIBLE);
            ((HomePresenter2) mPresenter).loadMineRecommend();
        }
    }

    /**
     * The gift list needs the session's phone value in its URL. Without it, a bind-phone dialog is
     * shown instead of the page.
     */
    private void openGiftList() {
        if (!TextUtils.isEmpty(UserSession.getInstance().getEnPhone())) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("target_url", "https://m.bluehouse.example/msgset/kdbgift/list.html?iphone=" + UserSession.getInstance().getEnPhone());
            intent.putExtra("WEB_SHARE_KEY", false);
            startActivity(intent);
        } else {
            CommonUtils.showCenterDialog(getActivity(), R.layout.dialog_bindphone_alert, 320, -1, false, true, (view, dialog) -> setupYmLoginDialog(view, dialog));
        }
    }

    /**
     * Submit starts the phone-binding flow. Its outcomes lead either to the exchange-phone screen
     * or, after the user info is fetched with the returned token, to the gift list. The close
     * button only dismisses.
     */
    private void setupYmLoginDialog(View view, Dialog dialog) {
        view.findViewById(R.id.submit).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showLoading();
                YmLoginUtil.bindPhone(getActivity(), new YmLoginUtil.LoginListener() {
                    @Override
                    public void onOtherLogin() {
                        Intent intent = new Intent(getActivity(), ExchangePhoneActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onSuccess(String token) {
                        // The token is sent as the single entry of a double-brace HashMap, an
                        // anonymous subclass filled in its initializer.
                        ApiService.getUserInfoByToken(new HashMap() {
                            {
                                put("Token", token);
                            }
                        }).subscribe(new ApiTransformers.LoginExpiryAction() {
                            @Override
                            public void handleResult(Object o) {
                                // The fetched result is not read. The page URL uses whatever phone
                                // value UserSession holds when the result arrives.
                                handleUserInfo((BaseSingleResult<UserInfoBean>) o);
                            }

                            private void handleUserInfo(BaseSingleResult<UserInfoBean> result) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("WEB_SHARE_KEY", false);
                                intent.putExtra("target_url", "https://m.bluehouse.example/msgset/kdbgift/list.html?iphone=" + UserSession.getInstance().getEnPhone());
                                startActivity(intent);
                            }
                        }, throwable -> handleError(throwable));

                    }

                    // Errors from the user-info request end in a printed trace and a phone-binding
                    // failure toast through showError.
                    private void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        showError("手机绑定失败");
                    }

                    @Override
                    public void onFailed(String message) {
                        Intent intent = new Intent(getActivity(), ExchangePhoneActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, false);
                // Dismissed right after the bind flow starts, without waiting for its outcome.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.advert_iv_close).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * When logged in, it starts the given intent through the activity, so request is not used and
     * no result returns. When logged out, the intent is dropped: login success rebuilds the screen
     * from request alone, so extras on the intent must also be set in startActivityByRequest.
     */
    private void startActivityIfLogin(Intent intent, int request) {
        if (!UserSession.getInstance().isLoggedIn()) {
            ((HomePresenter2) mPresenter).requireLoginFromFragment(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginSuccess() {
                    startActivityByRequest(request);
                }

                @Override
                public void onLoginStart() {
                }

                @Override
                public void onLoginFailed() {
                }
            }, request, true);
        } else {
            getActivity().startActivity(intent);
        }
    }

    /**
     * A null user id ends the method before the login check; loadMineData is requested only when
     * both pass.
     */
    private void refreshUserProfile() {
        if (UserSession.getInstance().getUserId() == null) {
            return;
        }
        if (UserSession.getInstance().isLoggedIn()) {
            ((HomePresenter2) mPresenter).loadMineData();
        }
    }

    /**
     * Sends the session phone number with the count request. The reply lands in onHomeCountLoaded.
     */
    private void refreshPhoneInfo() {
        if (UserSession.getInstance().isLoggedIn()) {
            ((HomePresenter2) mPresenter).requestHomeCount(UserSession.getInstance().getUserPhone());
        }
    }

    @Override
    public void onDataLoaded(Map<String, String> map) {
    }

    /**
     * Like the other refresh* methods, this sends no request while logged out.
     */
    private void refreshCounts() {
        if (UserSession.getInstance().isLoggedIn()) {
            ((HomePresenter2) mPresenter).loadNumberStats();
        }
    }

    private void refreshOrderCounts() {
        if (UserSession.getInstance().isLoggedIn()) {
            ((HomePresenter2) mPresenter).loadMineAdverts();
        }
    }

    private void refreshEntrustCounts() {
        if (UserSession.getInstance().isLoggedIn()) {
            ((HomePresenter2) mPresenter).loadOwnerPosts();
        }
    }

    /**
     * Overridable factory behind createPresenter. It must keep returning a HomePresenter2 for the
     * casts in this class.
     */
    protected HomePresenter2 newPresenter() {
        return new HomePresenter2();
    }

    public void onEventMainThread(NotifyEvent event) {
    }

    /**
     * Any user info change redraws the avatar and name and reloads recommendations through
     * refreshUserInfo.
     */
    public void onEventMainThread(UserInfoEvent event) {
        refreshUserInfo();
    }

    /**
     * resultCode and data are ignored. Any returning request code reopens its mapped screen if the
     * user is logged in; for example, REQUEST_NEWS coming back opens NewsActivity again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        startActivityByRequest(requestCode);
    }

    /**
     * Rebuilds a screen from a request code alone, and only while logged in. A code with no case
     * opens nothing.
     */
    private void startActivityByRequest(int request) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        Intent intent = new Intent();
        switch (request) {
            case REQUEST_NEWS:
                intent.setClass(getActivity(), NewsActivity.class);
                getActivity().startActivity(intent);
                break;
            case REQUEST_FOOT:
                intent.setClass(getActivity(), FootActivity.class);
                getActivity().startActivity(intent);
                break;
            case REQUEST_BOOK_LIST:
                intent.setClass(getActivity(), BookListActivity.class);
                getActivity().startActivity(intent);
                break;
            case REQUEST_COMMENT:
                intent.setClass(getActivity(), CommentActivity.class);
                getActivity().startActivity(intent);
                break;
            case REQUEST_FABU_POST:
                intent.setClass(getActivity(), FabuPostActivity.class);
                getActivity().startActivity(intent);
                break;
            case REQUEST_OWNER_CENTER:
                intent.setClass(getActivity(), OwnerCenterActivity.class);
                getActivity().startActivity(intent);
                break;
            case REQUEST_SETTING:
                intent.setClass(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent);
                break;
            // Two codes lead to the same user info screen.
            case REQUEST_USER_INFO_SETTING:
            case REQUEST_MINE_AVATAR:
                intent.setClass(getActivity(), UserInfoSettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case REQUEST_MY_SUBSCRIBE:
                intent.setClass(getActivity(), MySubscribeActivity.class);
                getActivity().startActivity(intent);
                break;
            case REQUEST_LOOK_ABOUT_ACTIVITY:
                intent.setClass(getActivity(), LookAboutAcitivity.class);
                getActivity().startActivity(intent);
                break;
            // The same activity as REQUEST_LOOK_ABOUT_ACTIVITY, plus a FRAGMENT_TYPE extra of 2.
            case REQUEST_LOOK_ABOUT:
                intent.setClass(getActivity(), LookAboutAcitivity.class);
                intent.putExtra("FRAGMENT_TYPE", 2);
                getActivity().startActivity(intent);
                break;
            case REQUEST_EVALUATION:
                intent.setClass(getActivity(), EvaluationActivity.class);
                getActivity().startActivity(intent);
                break;
            // The tab number comes from each case, not from the code's value.
            // REQUEST_COLLECTION_TAB2 is 24 while TAB3 is 21.
            case REQUEST_COLLECTION_TAB0:
                intent.setClass(getActivity(), CollectionActivity.class);
                intent.putExtra("tab", 0);
                getActivity().startActivity(intent);
                break;
            case REQUEST_COLLECTION_TAB1:
                intent.setClass(getActivity(), CollectionActivity.class);
                intent.putExtra("tab", 1);
                getActivity().startActivity(intent);
                break;
            case REQUEST_COLLECTION_TAB3:
                intent.setClass(getActivity(), CollectionActivity.class);
                intent.putExtra("tab", 3);
                getActivity().startActivity(intent);
                break;
            case REQUEST_COLLECTION_TAB4:
                intent.setClass(getActivity(), CollectionActivity.class);
                intent.putExtra("tab", 4);
                getActivity().startActivity(intent);
                break;
            case REQUEST_COLLECTION_TAB5:
                intent.setClass(getActivity(), CollectionActivity.class);
                intent.putExtra("tab", 5);
                getActivity().startActivity(intent);
                break;
            case REQUEST_COLLECTION_TAB2:
                intent.setClass(getActivity(), CollectionActivity.class);
                intent.putExtra("tab", 2);
                getActivity().startActivity(intent);
                break;
            // Without the session phone value, the bind-phone dialog is shown instead. Its submit
            // leads to the exchange-phone screen.
            case REQUEST_BIND_PHONE: {
                if (TextUtils.isEmpty(UserSession.getInstance().getEnPhone())) {
                    CommonUtils.showCenterDialog(getActivity(), R.layout.dialog_bindphone_alert, 320, -1, false, true, (view, dialog) -> setupExchangePhoneDialog(view, dialog));
                } else {
                    intent.setClass(getActivity(), WebActivity.class);
                    intent.putExtra("WEB_SHARE_KEY", false);
                    intent.putExtra("target_url", "https://m.bluehouse.example/msgset/kdbgift/list.html?iphone=" + UserSession.getInstance().getEnPhone());
                    getActivity().startActivity(intent);
                }
                break;
            }
            case REQUEST_QUERY_ESTATE: {
                intent.setClass(getActivity(), QueryEstateActivity.class);
                getActivity().startActivity(intent);
                break;
            }
            default:
        }
    }

    /**
     * Submit opens the exchange-phone screen and dismisses; close only dismisses.
     */
    private void setupExchangePhoneDialog(View view, Dialog dialog) {
        view.findViewById(R.id.submit).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(getActivity(), ExchangePhoneActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.advert_iv_close).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Presenter errors appear only as a toast with the given message.
     */
    @Override
    public void showError(String msg) {
        toast(msg);
    }

    /**
     * A count of 4 opens the posting screen, after a login if needed. A count of 5 or more shows
     * the limit dialog instead.
     */
    @Override
    public void showBadgeCount(int count) {
        if (count < 5) {//未超过限制
            Log.d("TAG", "setEntrustCountResult: 去委托?");
            Intent intent = new Intent(getActivity(), FabuPostActivity.class);
            startActivityIfLogin(intent, REQUEST_FABU_POST);
        } else {//超过限制
            CommonUtils.showCenterDialog(getActivity(), R.layout.dialog_alert_single, 250, -1, true, (view, dialog) -> setupEntrustLimitDialog(view, dialog));
        }
    }

    /**
     * Static because it only fills the given dialog view: it sets the title, and submit dismisses.
     */
    private static void setupEntrustLimitDialog(View view, Dialog dialog) {
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText("您的委托数量已达上限");
        TextView tvSubmit = (TextView) view.findViewById(R.id.submit);
        tvSubmit.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Any positive system notification count shows the message dot; zero hides it. The subscribe
     * badge shows the intention count as text.
     */
    @Override
    public void onHomeCountLoaded(HomeCountBean info) {
        if (info.getSystemNotification() > 0) {
            msg_dot.setVisibility(View.VISIBLE);
        } else {
            msg_dot.setVisibility(View.GONE);
        }
        tv_my_subscribe_num.setText(info.getIntention() + "");
    }

    /**
     * Sets the share link's invitation value by case. A logged-in user with staff info uses the
     * staff number and a summary naming the staff member. A logged-in user without it uses their
     * own user id. A logged-out user uses "default".
     */
    @Override
    public void setKdbStaffResult(WxUnionInfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("title", "我找到了一款找房神器，邀请你下载 ");
        map.put("summary", "蓝屋-二手房租房新房信息平台 ");
        if (UserSession.getInstance().isLoggedIn()) {
            if (info != null) {
                map.put("url", "http://wapsh.bluehouse.example/?YaoQingMa=" + info.getStaffNo() + "&Source=bluehouse_Android");
                map.put("summary", "蓝屋顾问" + info.getCnName() + "邀请您下载 ");
            } else {
                map.put("url", "http://wapsh.bluehouse.example/?YaoQingMa=" + UserSession.getInstance().getUserId() + "&Source=bluehouse_Android");
            }
        } else {
            map.put("url", "http://wapsh.bluehouse.example/?YaoQingMa=" + "default" + "&Source=bluehouse_Android");
        }
        map.put("SHARE_TYPE_KEY", "SHARE_TYPE_MINE");
        shareDialog = new ShareDialog(getActivity(), map);
        shareDialog.show();
        // Along with the dialog, a fixed promotional text is handed to copyShareText. The escaped
        // sequences are turned into characters by decodeUnicode.
        CommonUtils.copyShareText(getActivity(),
                CommonUtils.decodeUnicode("\\uD83D\\uDCE3")
                        + "海量真实房源，VR线上看房，安全中介找蓝屋"
                        + "\n" + "42年专注地产服务"
                        + CommonUtils.decodeUnicode("\\uD83D\\uDC68\\uD83D\\uDCBC\\uD83D\\uDCBC")
                        + "\n真房、真价、真安心"
                        + "\n点击下方链接下载蓝屋APP哦"
                        + CommonUtils.decodeUnicode("\\uD83C\\uDF81"));
    }

    /**
     * The first post with getHasAuthentication 0 and getLatestProgress 2 shows the alert bar and
     * stops the scan. A null list, an empty list or no match hides it.
     */
    @Override
    public void showOwnerPosts(List<OwnerPostBo> info) {
        if (info != null) {
            for (OwnerPostBo post : info) {
                if (post.getEntrustBaseData().getHasAuthentication() == 0 && post.getEntrustBaseData().getLatestProgress() == 2) {
                    alert_bar.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        alert_bar.setVisibility(View.GONE);
    }

    /**
     * A non-empty list feeds one image URL per advert into the banner, which advances every 5000
     * ms. An empty or null list hides the banner.
     */
    @Override
    public void showAdverts(List<NewAdvertBean> data) {
        if (data != null && data.size() != 0) {
            image_banner.setImageLoader(new FoundFragment.GlideImageLoader());
            List<String> list = new ArrayList<>();
            for (NewAdvertBean bean : data) {
                list.add(bean.getAdImageURL());
            }
            image_banner.setImages(list);
            // The banner position indexes the same data list the images came from, so image and
            // link stay paired.
            image_banner.setOnBannerListener(position -> openAdvertLink(data, position));
            image_banner.setDelayTime(5000);
            image_banner.setIndicatorGravity(6);
            image_banner.start();
        } else {
            image_banner.setVisibility(View.GONE);
        }
    }

    /**
     * The link is formed by putting "https:" in front of the stored advert link value.
     */
    private void openAdvertLink(List<NewAdvertBean> data, int position) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("WEB_SHARE_KEY", false);
        intent.putExtra("target_url", "https:" + data.get(position).getAdLinkURL());
        getContext().startActivity(intent);
    }

    /**
     * Items added to the recommendation grid per page; the first page and each bottom scroll add
     * at most this many.
     */
    private static final int PER_PAGE_SIZE = 20;

    /**
     * The grid list holds the houses, plus a null at index 3 (after the last house when there
     * are fewer) for the staff cell when staffs are present, plus a trailing null for the footer.
     * Example: 30 houses with staff make 32 items. The first page shows 20, and one bottom scroll
     * adds the other 12 and hides the load-more row.
     */
    @Override
    public void onRecommendLoaded(NewApiResponse<MineRecommendBean> response) {
        if (response == null) {
            return;
        }
        // Works on the response's own list: the staff and footer placeholders are added to it in
        // place. getContent must be non-null.
        List<MineRecommendBean.HousesDTO> data = response.getContent().getHouses();
        if (response.getContent().getStaffs() != null && response.getContent().getStaffs().size() > 0) {
            // With 2 houses and at least one staff member, the staff null goes to index 2 and the
            // footer to index 3. The staff cell never lands past index 3.
            data.add(Math.min(3, data.size()), null);
        }
        data.add(null);
        // A one-element array so the delayed lambda below can write the new size.
        final int[] currentListSize = new int[1];
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                .VERTICAL);
        list.setLayoutManager(layoutManager);
        List<MineRecommendBean.HousesDTO> tempData = new ArrayList<>();
        // For 15 items, everything is shown at once and load_more_ly stays as it is. For 45 items,
        // 20 are shown first.
        int toIndex = data.size() <= PER_PAGE_SIZE ? data.size() : PER_PAGE_SIZE;
        // The adapter shows tempData, a growing copy of the head of data; data itself is never
        // shown directly.
        tempData.addAll(data.subList(0, toIndex));
        CommonAdapter homeRecommendAdapter = new CommonAdapter(getActivity(), R.layout.item_mine_recommend, tempData) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                MineRecommendBean.HousesDTO houseInfo = (MineRecommendBean.HousesDTO) item;
                if (position == data.size() - 1) {//footer-ly
                    StaggeredGridLayoutManager.LayoutParams parent_lp = (StaggeredGridLayoutManager.LayoutParams)
                            holder.getView(R.id.parent).getLayoutParams();
                    // The footer spans both columns of the staggered grid.
                    parent_lp.setFullSpan(true);
                    holder.getView(R.id.content_ly).setVisibility(View.GONE);
                    holder.getView(R.id.footer_ly).setVisibility(View.VISIBLE);
                    holder.getView(R.id.go_intent).setOnClickListener(new MultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (UserSession.getInstance().isLoggedIn()) {
                                Intent intent = new Intent(getActivity(), IntentSettingActivity.class);

                                intent.putExtra("HOUSE_TYPE_KEY", 0);
                                intent.putExtra("justClose", true);
                                getActivity().startActivity(intent);

                            } else {
                                ((HomePresenter2) mPresenter).requireLoginFromFragment(MineFragment.this, null,
                                        new BasePresenter.LoginCallback2() {
                                            @Override
                                            public void onLoginSuccess() {
                                                Intent intent = new Intent(getActivity(), IntentSettingActivity.class);
                                                intent.putExtra("HOUSE_TYPE_KEY", 0);
                                                intent.putExtra("justClose", true);
                                                getActivity().startActivity(intent);
                                            }

                                            @Override
                                            public void onLoginStart() {
                                            }

                                            @Override
                                            public void onLoginFailed() {
                                            }
                                        }, -1, true);
                            }
                        }
                    });
                } else {
                    StaggeredGridLayoutManager.LayoutParams parent_lp = (StaggeredGridLayoutManager.LayoutParams)
                            holder.getView(R.id.parent).getLayoutParams();
                    parent_lp.setFullSpan(false);
                    holder.getView(R.id.content_ly).setVisibility(View.VISIBLE);
                    holder.getView(R.id.footer_ly).setVisibility(View.GONE);
                    // The footer null is caught by the position check above, so the only null that
                    // reaches this branch is the staff placeholder.
                    if (houseInfo != null) {
                        holder.getView(R.id.house_ly).setVisibility(View.VISIBLE);
                        holder.getView(R.id.staff_ly).setVisibility(View.GONE);
                        // House type "1" uses the property cover, total price and unit price. Any
                        // other type uses the project cover, the area range and the unit price in
                        // the price slot.
                        if ("1".equalsIgnoreCase(houseInfo.getHouseType())) {
                            GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, "https://" + houseInfo.getPropertyCover()).into((ImageView) holder.getView(R.id.img)));
                            holder.getView(R.id.jianmian).setVisibility(View.GONE);
                            holder.setText(R.id.price, houseInfo.getTotalPrice() + "万");
                            holder.setText(R.id.unitprice, CommonUtils.formatPrice(houseInfo.getUnitPrice()) + "元/平");
                            holder.getView(R.id.unitprice).setVisibility(View.VISIBLE);
                            holder.setText(R.id.content, houseInfo.getHouseModel() + " | " + CommonUtils.formatArea(houseInfo.getBuildMaxArea()) + "㎡ | " + houseInfo.getDirection());
                            holder.getView(R.id.content_ly).setOnClickListener(new MultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    Intent intent = new Intent(getActivity(), HouseDetail.class);
                                    intent.putExtra("HOUSE_TYPE_KEY", 0);
                                    intent.putExtra("HOUSE_ADSNO_KEY", houseInfo.getCuntcode());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, "https://" + houseInfo.getFfangCover()).into((ImageView) holder.getView(R.id.img)));
                            holder.setText(R.id.content, houseInfo.getProductType() + " | " + houseInfo.getDistrictName());
                            holder.getView(R.id.jianmian).setVisibility(View.VISIBLE);
                            holder.setText(R.id.jianmian, "建面" + CommonUtils.formatArea
                                    (houseInfo.getBuildMinArea()) + "-" + CommonUtils.formatArea(houseInfo.getBuildMaxArea()));
                            holder.setText(R.id.price, CommonUtils.formatPrice(houseInfo.getUnitPrice()) + "元/平");
                            holder.getView(R.id.unitprice).setVisibility(View.GONE);
                            holder.getView(R.id.content_ly).setOnClickListener(new MultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    Intent i = new Intent(getActivity(), NewHouseDetailActivity.class);
                                    i.putExtra("nh_id", "" + houseInfo.getProjectPKID());
                                    startActivity(i);
                                }
                            });
                        }
                        holder.setText(R.id.title, houseInfo.getHouseTitle());
                        // Distance is rounded to whole metres with Math.round.
                        holder.setText(R.id.distance, "距离你" + Math.round(houseInfo.getDistance()) + "米");
                    } else {//显示经纪人
                        holder.getView(R.id.house_ly).setVisibility(View.GONE);
                        holder.getView(R.id.staff_ly).setVisibility(View.VISIBLE);
                        // The staff cell binds the first two entries of the staff list; with one, the second is hidden.
                        List<MineRecommendBean.StaffsDTO> kdbHouse = response.getContent().getStaffs();
                        // At least one staff entry exists here, because the staff placeholder is
                        // inserted only when the staff list is non-empty.
                        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, kdbHouse.get(0).getAvatar()).into((ImageView) holder.getView(R.id.staff_img_1)));
                        holder.setText(R.id.staff_name_1, kdbHouse.get(0).getStaffName());
                        holder.setText(R.id.staff_store_1, kdbHouse.get(0).getStoreName());
                        holder.setText(R.id.staff_distance_1, "距离你" + CommonUtils.formatPrice(kdbHouse.get(0).getDistance()) + "米");

                        // With one staff entry, the second slot is hidden, and its click handler
                        // below is never reached.
                        holder.getView(R.id.staff_ly_2).setVisibility(kdbHouse.size() > 1 ? View.VISIBLE : View.GONE);
                        if (kdbHouse.size() > 1) {
                            GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, kdbHouse.get(1).getAvatar()).into((ImageView) holder.getView(R.id.staff_img_2)));
                            holder.setText(R.id.staff_name_2, kdbHouse.get(1).getStaffName());
                            holder.setText(R.id.staff_store_2, kdbHouse.get(1).getStoreName());
                            holder.setText(R.id.staff_distance_2, "距离你" + CommonUtils.formatPrice(kdbHouse.get(1).getDistance()) + "米");
                        }

                        holder.getView(R.id.go_store).setOnClickListener(new MultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                Intent i = new Intent(getActivity(), StoreSearchActivity.class);
                                getActivity().startActivity(i);
                            }
                        });

                        // Each staff slot opens the adviser screen with a StaffListBean carrying
                        // that entry's staff number and name.
                        holder.getView(R.id.staff_ly_1).setOnClickListener(new MultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                Intent i = new Intent(getActivity(), AdviserDetailActivity.class);
                                StaffListBean item = new StaffListBean();
                                item.StaffNo = kdbHouse.get(0).getStaffNO();
                                item.CnName = kdbHouse.get(0).getStaffName();
                                i.putExtra("adviser", item);
                                startActivity(i);
                            }
                        });
                        holder.getView(R.id.staff_ly_2).setOnClickListener(new MultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                Intent i = new Intent(getActivity(), AdviserDetailActivity.class);
                                StaffListBean item = new StaffListBean();
                                item.StaffNo = kdbHouse.get(1).getStaffNO();
                                item.CnName = kdbHouse.get(1).getStaffName();
                                i.putExtra("adviser", item);
                                startActivity(i);
                            }
                        });
                    }
                }
            }
        };
        list.setAdapter(homeRecommendAdapter);
        // Shown only when more items remain than the first page holds.
        if (tempData.size() < data.size()) {
            load_more_ly.setVisibility(View.VISIBLE);
        }
        // Each onRecommendLoaded call replaces the listener, so only the latest data and tempData
        // are paged.
        scroll_view.setScrollListener((scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 滑动到底部
            if ((scrollY - CommonUtils.dip2px(getActivity(), 40)) == (((ViewGroup) scrollView.getChildAt(0)).getChildAt
                    (0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                if (tempData.size() < data.size()) {
                    // The guard is checked when the scroll happens. Each delayed run recomputes
                    // from the current tempData size, so a run after the list is complete adds an
                    // empty range.
                    new Handler().postDelayed(() -> {
                        // For 45 items, successive runs grow the shown list from 20 to 40, then
                        // cap it at 45, and the last run hides load_more_ly.
                        currentListSize[0] = tempData.size() + PER_PAGE_SIZE;
                        if (currentListSize[0] > data.size()) {
                            currentListSize[0] = data.size();
                        }

                        tempData.addAll(data.subList(tempData.size(), currentListSize[0]));

                        homeRecommendAdapter.notifyDataSetChanged();

                        if (tempData.size() >= data.size()) {
                            load_more_ly.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * A null result or content shows "0" here, unlike showStaffCount and showCollectCount, which
     * leave the old text.
     */
    @Override
    public void showFollowCount(NumberResultBean info) {
        if (info != null && info.getContent() != null) {
            tv_wait_4_num.setText(info.getContent() + "");
        } else {
            tv_wait_4_num.setText("0");
        }
    }

    /**
     * For 1–9 it shows "N条待评", for 10–99 "N条", and above 99 "99+". Zero, a negative count or a
     * null result or count hides the badge.
     */
    @Override
    public void showHouseCount(NumberResultBean info) {
        if (info != null && info.getContent() != null) {
            if (info.getContent() > 0) {
                comment_num_ly.setVisibility(View.VISIBLE);
                if (info.getContent() < 10) {
                    comment_num.setText(info.getContent() + "条待评");
                } else if (info.getContent() > 99) {
                    comment_num.setText("99+");
                } else {
                    comment_num.setText(info.getContent() + "条");
                }

            } else {
                comment_num_ly.setVisibility(View.GONE);
            }
        } else {
            comment_num_ly.setVisibility(View.GONE);
        }
    }

    /**
     * Writes into the footprint counter. A null result leaves the previous text in place.
     */
    @Override
    public void showStaffCount(NumberResultBean info) {
        if (info != null && info.getContent() != null) {
            menu_my_foot_num.setText(info.getContent() + "");
        }
    }

    /**
     * Writes into tv_wait_2_num. A null result leaves the previous text in place.
     */
    @Override
    public void showCollectCount(NumberResultBean info) {
        if (info != null && info.getContent() != null) {
            tv_wait_2_num.setText(info.getContent() + "");
        }
    }
}
