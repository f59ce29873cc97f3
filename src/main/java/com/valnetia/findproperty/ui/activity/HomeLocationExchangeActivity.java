/*
 * Lets the user pick a location scope and hands it back to the caller as the activity result. The
 * choices are the device's located scope, a fixed city entry, hot scopes from the API, expandable
 * menus built from the local database under parent 21, and up to three recent picks. Each pick
 * writes location_name, location_r_id and location_g_id to UserPrefs, puts name, scope id and
 * region id extras on the launching intent, sets result 100 and finishes. Location runs are tagged
 * with this class name, come back as RxBus LocationEvents, and are resolved to a scope by
 * requestLocation. recentScopes is loaded in init and saved in onDestroy.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HomeDealDataBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.entity.misc.LocationEvent;
import com.valnetia.findproperty.entity.bean.GScopeBean;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.LocationHelper;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.SearchMenuView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class HomeLocationExchangeActivity extends BaseActivity {

    @BindView(R.id.def_location)
    TextView defLocation;
    @BindView(R.id.shanghai_location)
    TextView shanghaiLocation;
    @BindView(R.id.hot_scope)
    SearchMenuView hotScope;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.scopes_ly)
    LinearLayout scopesLayout;
    @BindView(R.id.recent_title_ly)
    LinearLayout recent_title_ly;
    @BindView(R.id.recent_content_ly)
    LinearLayout recent_content_ly;
    @BindViews({R.id.recent_1, R.id.recent_2, R.id.recent_3})
    TextView[] recents;
    @BindView(R.id.parent)
    LinearLayout parent;

    /**
     * Scope id returned by the located-position entry. It starts as the saved location_g_id and
     * each successful location lookup replaces it. Whether it is empty also decides if the city
     * entry returns or starts location.
     */
    private String gScopeId;
    private String rScopeId;

    /**
     * Extra keys on the result intent, under which callers read the picked name, scope id and
     * region id.
     */
    public static final String SCOPE_NAME_KEY = "scope_name";
    public static final String SCOPE_ID_KEY = "scope_id";
    public static final String REGION_ID_KEY = "region_id";

    /**
     * Collects every Rx subscription started here so onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Recent picks, newest first and matched by name, capped at three by rememberRecent.
     */
    private ArrayList<DropBo> recentScopes;
    private Gson mGson;

    @Override
    protected int getContentViewId() {
        return R.layout.act_home_location;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
    @Override
    protected void initToolbar() {
        showToolbar(false);
    }
    @Override
    protected void init(Bundle savedInstanceStateaa) {
        // Top padding equal to the status bar height keeps the content below it while the toolbar
        // is hidden.
        parent.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        mGson = new Gson();
        // An empty preference means no history; otherwise the saved JSON array is parsed back into
        // DropBo items.
        String recentStr = UserPrefs.getString("home_location_recent_scope");
        if (!TextUtils.isEmpty(recentStr)) {
            Type type = new TypeToken<ArrayList<DropBo>>() {}.getType();
            recentScopes = !(mGson instanceof Gson) ? mGson.fromJson(recentStr, type)
                    : NBSGsonInstrumentation.fromJson(mGson, recentStr, type);
        } else {
            recentScopes = new ArrayList<>();
        }
        // With no history the recent section keeps its layout state. Otherwise unused slots are
        // blanked, made transparent and disabled so they cannot be clicked. For example, two saved
        // picks fill recents[0] and recents[1] and disable recents[2].
        if (recentScopes.size() > 0) {
            recent_title_ly.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recent_title_ly, View.VISIBLE);
            recent_content_ly.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recent_content_ly, View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                if (i < recentScopes.size()) {
                    recents[i].setText(recentScopes.get(i).getName());
                    // A copy is taken per iteration so each slot's listener selects its own
                    // position in recentScopes.
                    final int index = i;
                    recents[i].setOnClickListener(v -> selectRecentScope(index, v));
                } else {
                    recents[i].setText("");
                    recents[i].setBackgroundColor(Color.TRANSPARENT);
                    recents[i].setEnabled(false);
                }
            }
        }
        mCompositeSubscription = new CompositeSubscription();
        defLocation.setEnabled(false);
        close.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            finish();
        });
        // Every menu listener shares this list, which addScopeViews fills. Each selection clears
        // the other menus in it so only one menu shows a choice.
        List<SearchMenuView> scopeMenuViews = new ArrayList<>();
        hotScope.setOnItemClickListener(view -> confirmHotScope(scopeMenuViews, view));

        defLocation.setText("正在定位...");
        defLocation.setEnabled(true);
        gScopeId = UserPrefs.getString("location_g_id");
        rScopeId = UserPrefs.getString("location_r_id");

        // Without fine-location permission, the request is made on API 23 and up, and location
        // then starts from onRequestPermissionsResult; below 23 nothing starts here. The
        // class-name tag is what onLocationEvent filters on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
        } else {
            LocationHelper.startLocation(1, true, getClass().getName());
        }

        defLocation.setOnClickListener(v -> onDefLocationClick(scopeMenuViews, v));
        shanghaiLocation.setOnClickListener(v -> onShanghaiClick(scopeMenuViews, v));
        // Location events are observed on the schedulers from applySchedulers and end in
        // onLocationEvent or onLocationError.
        mCompositeSubscription.add(RxBus.getInstance().toObservable(LocationEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(locationEvent -> onLocationEvent(locationEvent), throwable -> onLocationError(throwable)));

        //城市区域名称
        mCompositeSubscription.add(ApiService.getHotScopes().map(gScopeBeans -> toDropBoList(gScopeBeans))
                .subscribe(regions -> showHotScopes(regions), throwable -> logRegionError(throwable)));
        // Observable.just runs the database query at once on this thread. No scheduler is applied,
        // so addScopeViews also runs synchronously during init.
        mCompositeSubscription.add(Observable.just(DbUtil.findGScopesByParent(21))
                .subscribe(gScopeBeans -> addScopeViews(scopeMenuViews, gScopeBeans),
                        throwable -> logSubScopeError(throwable)));

    }

    /**
     * Stores the recent pick as a scope with the region pref emptied. The region extra takes the
     * item's key, whatever that held when the item was remembered. The pick also moves to the
     * front of the history.
     */
    private void selectRecentScope(int i, View v) {
        VdsAgent.lambdaOnClick(v);
        DropBo scope = recentScopes.get(i);
        UserPrefs.putString("location_name", scope.getName());
        UserPrefs.putString("location_r_id", "");
        UserPrefs.putString("location_g_id", scope.getID() + "");
        rememberRecent(scope);
        Intent data = getIntent();
        data.putExtra(SCOPE_NAME_KEY, scope.getName());
        data.putExtra(SCOPE_ID_KEY, scope.getID() + "");
        data.putExtra(REGION_ID_KEY, scope.getKey());
        setResult(100, data);
        finish();
    }

    /**
     * Clears the other menus, records the hot pick as a scope with the region pref emptied, and
     * returns it. Items from toDropBoList have the same name in getText and getName, and their key
     * also holds that name, which becomes the region extra.
     */
    private void confirmHotScope(List<SearchMenuView> menuViewList, TextView v) {
        for (SearchMenuView searchMenuView : menuViewList) {
            if (searchMenuView != hotScope) {
                searchMenuView.clearSelected();
            }
        }
        DropBo selectedEntity = hotScope.getSelectedEntity();

        rememberRecent(selectedEntity);

        UserPrefs.putString("location_name", selectedEntity.getText());
        UserPrefs.putString("location_r_id", "");
        UserPrefs.putString("location_g_id", selectedEntity.getID() + "");

        Intent data = getIntent();
        data.putExtra(SCOPE_NAME_KEY, selectedEntity.getText());
        data.putExtra(SCOPE_ID_KEY, selectedEntity.getID() + "");
        data.putExtra(REGION_ID_KEY, selectedEntity.getKey());
        setResult(100, data);
        finish();
    }

    /**
     * The saved selection is wiped before anything else, so it stays wiped even when location has
     * to be retried. The result is returned only when a scope id is known and the label shows
     * neither failure nor location in progress. gScopeId then fills both the scope and the region
     * extras.
     */
    private void onDefLocationClick(List<SearchMenuView> menuViewList, View v) {
        VdsAgent.lambdaOnClick(v);
        // Stays disabled until a location result, failure or error re-enables it, so repeated taps
        // cannot stack location runs.
        defLocation.setEnabled(false);
        //去除已选择的数据
        UserPrefs.putString("location_name", "");
        UserPrefs.putString("location_r_id", "");
        UserPrefs.putString("location_g_id", "");
        for (SearchMenuView searchMenuView : menuViewList) {
            searchMenuView.clearSelected();
        }

        // Example: with gScopeId "8" and a label showing a scope name, that text and "8" are
        // returned. If the label still contains 正在定位, the tap restarts location instead.
        if (!TextUtils.isEmpty(gScopeId) && !defLocation.getText().toString().contains("定位失败")
                && !defLocation.getText().toString().contains("正在定位")) {
            Intent data = getIntent();
            data.putExtra(SCOPE_NAME_KEY, defLocation.getText());
            data.putExtra(SCOPE_ID_KEY, gScopeId);
            data.putExtra(REGION_ID_KEY, gScopeId);
            setResult(100, data);
            finish();
        } else {
            defLocation.setText("正在定位...");
            LocationHelper.startLocation(1, true, getClass().getName());
        }
    }

    /**
     * Writes the city entry as region "21" with no scope before deciding anything. It returns only
     * when gScopeId is non-empty; otherwise it starts a location run and the screen stays open
     * with those prefs already written.
     */
    private void onShanghaiClick(List<SearchMenuView> menuViewList, View v) {
        VdsAgent.lambdaOnClick(v);
        //去除已选择的数据
        UserPrefs.putString("location_name", "上海");
        UserPrefs.putString("location_r_id", "21");
        UserPrefs.putString("location_g_id", "");
        for (SearchMenuView searchMenuView : menuViewList) {
            searchMenuView.clearSelected();
        }

        if (!TextUtils.isEmpty(gScopeId)) {
            Intent data = getIntent();
            data.putExtra(SCOPE_NAME_KEY, "上海");
            data.putExtra(SCOPE_ID_KEY, "");
            data.putExtra(REGION_ID_KEY, "21");
            setResult(100, data);
            finish();
        } else {
            LocationHelper.startLocation(1, true, getClass().getName());
        }
    }

    /**
     * Events from other requesters are dropped by comparing tags. State 1 means a position is
     * ready and requestLocation turns it into a scope. Any other state shows the failure text and
     * re-enables the label for a retry.
     */
    private void onLocationEvent(LocationEvent locationEvent) {
        if (!locationEvent.getTag().equals(getClass().getName())) {
            return;
        }
        if (locationEvent.getState() == 1) {
            requestLocation();
        } else {
            defLocation.setEnabled(true);
            defLocation.setText("定位失败，请点击重试");
            toast("未获得定位权限，请设置“允许”后尝试");
        }
    }

    /**
     * Re-enabling the label allows a retry; its text is left unchanged.
     */
    private void onLocationError(Throwable throwable) {
        throwable.printStackTrace();
        defLocation.setEnabled(true);
    }

    /**
     * Maps API hot scopes to menu items: name and text get the scope name, ID and value get the
     * scope id, and key gets the name. An empty input gives an empty list.
     */
    private static List<DropBo> toDropBoList(List<GScopeBean> gScopeBeans) {
        List<DropBo> dropBos = new ArrayList<>();
        for (GScopeBean gScopeBean : gScopeBeans) {
            DropBo bo = new DropBo();
            bo.setName(gScopeBean.getGScopeName());
            bo.setText(gScopeBean.getGScopeName());
            bo.setID(gScopeBean.getGScopeId());
            bo.setKey(gScopeBean.getGScopeName());
            bo.setValue(gScopeBean.getGScopeId() + "");
            dropBos.add(bo);
        }
        return dropBos;
    }

    private void showHotScopes(List<DropBo> dropBos) {
        hotScope.setDataList(dropBos);
    }

    private static void logRegionError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Adds hotScope to the shared list first, then inflates one expandable row per database scope.
     * Each row's menu starts with a 不限 item for the scope itself, followed by its children.
     * Example: scope 7 with child 12 gives (text 不限, ID 7, key "7") and (child name, ID 12, key
     * "7").
     */
    private void addScopeViews(List<SearchMenuView> menuViewList, List<GScope> gScopeList) {
        menuViewList.add(hotScope);
        for (GScope gScope : gScopeList) {
            View scopeView = getLayoutInflater().inflate(R.layout.item_home_scope, null);
            TextView scopeName = (TextView) scopeView.findViewById(R.id.gscope_name);
            SearchMenuView scopes = (SearchMenuView) scopeView.findViewById(R.id.scopes);
            menuViewList.add(scopes);
            scopes.setOnItemClickListener(view -> onScopeItemSelected(menuViewList, scopes, view));
            ImageView mark = (ImageView) scopeView.findViewById(R.id.mark);
            ImageView mark1 = (ImageView) scopeView.findViewById(R.id.mark1);
            // Tapping the row header collapses or expands this row's menu and swaps its two marks.
            scopeView.findViewById(R.id.scope_ly).setOnClickListener(v -> toggleScopeVisibility(scopes, mark, mark1, v));

            scopeName.setText(gScope.getGScopeName());
            List<DropBo> menuDatas = new ArrayList<>();
            DropBo bo = new DropBo();
            bo.setName(gScope.getGScopeName());
            bo.setText("不限");
            bo.setID(gScope.getGScopeId());
            bo.setKey(gScope.getGScopeId() + "");
            bo.setValue(gScope.getGScopeId() + "");
            menuDatas.add(bo);
            // Runs one more database query per scope, on this thread.
            for (GScope sub : DbUtil.findGScopesByParent(gScope.getGScopeId())) {
                DropBo item = new DropBo();
                item.setName(sub.getGScopeName());
                item.setText(sub.getGScopeName());
                item.setID(sub.getGScopeId());
                item.setKey(gScope.getGScopeId() + "");
                item.setValue(sub.getGScopeId() + "");
                menuDatas.add(item);
            }
            scopes.setDataList(menuDatas);
            scopesLayout.addView(scopeView);
        }
    }

    /**
     * A 不限 item returns its id as the region with an empty scope id. A child returns its own id as
     * the scope with an empty region. Continuing the example, 不限 under 7 gives region "7", and
     * child 12 gives scope "12". The name is the parent's for 不限 and the child's otherwise.
     */
    private void onScopeItemSelected(List<SearchMenuView> menuViewList, SearchMenuView scopes, TextView v) {
        for (SearchMenuView searchMenuView : menuViewList) {
            if (searchMenuView != scopes) {
                searchMenuView.clearSelected();
            }
        }
        DropBo selectedEntity = scopes.getSelectedEntity();

        UserPrefs.putString("location_name", selectedEntity.getName());
        Intent data = getIntent();
        data.putExtra(SCOPE_NAME_KEY, selectedEntity.getName());

        if ("不限".equals(selectedEntity.getText())) {
            data.putExtra(REGION_ID_KEY, selectedEntity.getID() + "");
            data.putExtra(SCOPE_ID_KEY, "");

            UserPrefs.putString("location_r_id", selectedEntity.getID() + "");
            UserPrefs.putString("location_g_id", "");
        } else {
            data.putExtra(SCOPE_ID_KEY, selectedEntity.getID() + "");
            data.putExtra(REGION_ID_KEY, "");
            UserPrefs.putString("location_g_id", selectedEntity.getID() + "");
            UserPrefs.putString("location_r_id", "");
        }
        rememberRecent(selectedEntity);
        setResult(100, data);
        finish();
    }

    /**
     * A visible menu collapses and shows mark; a hidden one expands and shows mark1. Only
     * visibility changes, so any selection is kept.
     */
    private static void toggleScopeVisibility(SearchMenuView scopes, ImageView mark, ImageView mark1, View v) {
        VdsAgent.lambdaOnClick(v);
        if (scopes.getVisibility() == View.VISIBLE) {
            scopes.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(scopes, View.GONE);
            mark.setVisibility(View.VISIBLE);
            mark1.setVisibility(View.GONE);
        } else {
            scopes.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(scopes, View.VISIBLE);
            mark.setVisibility(View.GONE);
            mark1.setVisibility(View.VISIBLE);
        }
    }

    private static void logSubScopeError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Keeps up to three names, newest first, compared case-insensitively. Example: picking C in
     * [A,B,C] gives [C,A,B]. Picking a new D inserts it at the front as [D,A,B,C], and index 3 is
     * dropped, leaving [D,A,B]. A null list is left alone.
     */
    private void rememberRecent(DropBo selectedEntity) {
        if (null != recentScopes) {
            for (int i = 0; i < recentScopes.size(); i++) {
                if (recentScopes.get(i).getName().equalsIgnoreCase(selectedEntity.getName())) {
                    //当前选中的项已在记录中，则需要移动到第一位
                    if (i > 0) {
                        DropBo tmp = recentScopes.get(i);
                        // Shifts each earlier entry down one place until slot 0 is free for the
                        // matched item.
                        while (i > 0) {
                            recentScopes.set(i, recentScopes.get(i - 1));
                            i--;
                        }
                        recentScopes.set(0, tmp);
                    }
                    return;
                }
            }

            for (DropBo bo : recentScopes) {
                if (bo.getName().equalsIgnoreCase(selectedEntity.getName())) {
                    return;
                }
            }

            //没有找到该位置，则需要将该位置加入第一项
            recentScopes.add(0, selectedEntity);
            //如果当前共有4个记录，需要删除最后一个
            if (recentScopes.size() > 3) {
                recentScopes.remove(3);
            }
        }
    }

    /**
     * Sends the session's longitude as LptX and latitude as LptY. The lookup's subscription joins
     * the composite so onDestroy cancels it.
     */
    private void requestLocation() {
        Map<String, String> map = new HashMap<>();
        map.put("LptX", UserSession.getInstance().getLongitude() + "");
        map.put("LptY", UserSession.getInstance().getLatitude() + "");
        mCompositeSubscription.add(ApiService.getLocationScope(map)
                .subscribe(homeDealDataBean -> onLocationResult(homeDealDataBean),
                        throwable -> onLocationFailure(throwable)));
    }

    /**
     * Shows the located scope name and stores its id in gScopeId, which onDefLocationClick later
     * returns.
     */
    private void onLocationResult(HomeDealDataBean bean) {
        defLocation.setText(bean.getGscopeName());
        defLocation.setEnabled(true);
        gScopeId = bean.getGscopeID() + "";
    }

    private void onLocationFailure(Throwable throwable) {
        defLocation.setEnabled(true);
        defLocation.setText("定位失败，请点击重试");
        throwable.printStackTrace();
    }

    /**
     * Request code 100 matches the request made in init. An empty or denied result shows the
     * failure text so a tap can retry; a grant starts location with the same tag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                defLocation.setEnabled(true);
                defLocation.setText("定位失败，请点击重试");
                toast("未获得定位权限，请设置“允许”后尝试");
            } else {
                LocationHelper.startLocation(1, true, getClass().getName());
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Saves the recent list as JSON under the key init reads, then cancels any outstanding
     * subscriptions before the base teardown.
     */
    @Override
    protected void onDestroy() {
        //保存历史
        if (null != recentScopes) {
            UserPrefs.putString("home_location_recent_scope",
                    !(mGson instanceof Gson) ? mGson.toJson(recentScopes)
                            : NBSGsonInstrumentation.toJson(mGson, recentScopes));
        }
        if (null != mCompositeSubscription && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
