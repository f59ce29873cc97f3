/*
 * Hosts the property map screen: init adds a MapFragment built from the intent's location and
 * house type, and a right-hand drawer lets the user filter the map by rail line and station or by
 * region and school. Rail lines and region scopes are read from the database, which is seeded from
 * bundled JSON when empty; schools are seeded only when first requested. setMode fills the parent
 * list for the chosen mode and opens the drawer. A parent tap fills the station list or loads that
 * region's schools, and a station or school tap goes through applyFilter to the MapFragment, which
 * then closes the drawer. The activity also builds three kinds of shade overlay chosen by
 * shadeType, and it tracks most async work in one CompositeSubscription that onDestroy cancels.
 */
package com.valnetia.findproperty.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.camnter.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;
import com.camnter.easyrecyclerviewsidebar.sections.EasyImageSection;
import com.camnter.easyrecyclerviewsidebar.sections.EasySection;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.callback.DrawableListener;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.entity.bean.GScopeBean;
import com.valnetia.findproperty.api.bean.SchoolBo;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.db.entity.School;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.adapter.DropAdapter;
import com.valnetia.findproperty.ui.adapter.DropDownAdapter;
import com.valnetia.findproperty.ui.adapter.DropSectionAdapter;
import com.valnetia.findproperty.ui.fragment.MapFragment;
import com.valnetia.findproperty.utils.AssetJsonLoader;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.widgets.LoadingLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 地产地图
 */
public class MapActivity extends BaseActivity implements DrawableListener{
    /**
     * Intent extra keys read in init; a missing HOUSE_TYPE falls back to 0. FIRST_UP is the
     * UserPrefs flag that stays false until the tips overlay has been shown once.
     */
    public static final String LOCATION = "location";
    public static final String HOUSE_TYPE = "house_type";
    public static final String FIRST_UP = "IS_FIRST_UP";
    /**
     * Created in init and collects the asset seeding, school loading and hand animation work so
     * onDestroy can cancel it; it is null before init runs.
     */
    private CompositeSubscription subscriptions;
    private String location;

    @BindView(R.id.main_container)
    DrawerLayout main_container;
    @BindView(R.id.main_right_list)
    LinearLayout main_right_list;

    @BindView(R.id.fl_map_tips)
    FrameLayout fl_map_tips;
    @BindView(R.id.child_list_layout)
    FrameLayout child_list_layout;
    @BindView(R.id.loading_layout)
    LoadingLayout loading_layout;
    //左边下拉列表
    @BindView(R.id.main_lv_parent)
    ListView main_lv_parent;
    @BindView(R.id.main_lv_child)
    ListView main_lv_child;
    // 地铁或学校
    private TextView parentHeaderView;
    private TextView childHeaderView;

    private DropDownAdapter parentAdapter;
    private List<DropBo> parentItems;
    private DropAdapter childAdapter;
    /**
     * Index into parentItems with the list header already subtracted. It is -1 until the first
     * parent tap, and setMode does not reset it, so after a mode switch it still holds the old row
     * index.
     */
    private int selectedParentIndex = -1;
    private int selectedChildIndex;
    private int mode; // 1 school  0 rail line
    private String TAG = "MapActivity";
    /**
     * Chooses the initShade branch: 0 (the default) is the hand-drawing tutorial, 1 is the close
     * button with centred text, and any other value is the expanding drawable. onDrawableReady
     * sets 3.
     */
    private int shadeType = 0;
    @BindView(R.id.school_list_layout)
    RelativeLayout school_list_layout;
    @BindView(R.id.section_rv)
    EasyRecyclerView section_rv;
    @BindView(R.id.section_sidebar)
    EasyRecyclerViewSidebar section_sidebar;
    @BindView(R.id.section_floating_rl)
    RelativeLayout section_floating_rl;
    @BindView(R.id.section_floating_tv)
    TextView section_floating_tv;
    private DropSectionAdapter schoolListAdapter;

    /**
     * Both are set by onDrawableReady just before showShade, and only the expanding branch of
     * initShade reads them.
     */
    private HouseDetail.OperationCallback shadeCallback;
    private Drawable shadeDrawable;

    public void setShadeType(int shadeType){
        this.shadeType = shadeType;
    }

    /**
     * The empty handler still matters: attaching a click listener makes the tips frame clickable,
     * so taps on the overlay are consumed and do not reach the map underneath.
     */
    @OnClick(R.id.fl_map_tips)
    public void tipFragmentClick(){

    }
    /**
     * Dismisses the tips overlay; the FIRST_UP flag was already stored when the overlay was shown.
     */
    @OnClick(R.id.ic_info_know)
    public void tipClick() {
        fl_map_tips.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(fl_map_tips, View.GONE);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.act_map;
    }

    @Override
    protected boolean hasShade() {
        return true;
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideShade();
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Shows the tips only while FIRST_UP is false; the 200 ms timer defers the overlay briefly and
     * then hands over to showTipsView.
     */
    public void showFirstUpTips() {
        boolean first = UserPrefs.getBoolean(FIRST_UP);
        if (!first) {
            Observable.timer(200, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers()).subscribe(this::showTipsView);
        }
    }

    /**
     * The flag is stored when the overlay appears, not when it is dismissed, so leaving the screen
     * with the tips still open counts as shown.
     */
    private void showTipsView(Long aLong) {
        fl_map_tips.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(fl_map_tips, View.VISIBLE);
        UserPrefs.putBoolean(FIRST_UP, true);
    }


    @Override
    protected Presenter createPresenter() {
        return null;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The enter transition is set before super.onCreate; finish sets the matching exit pair.
        overridePendingTransition(R.anim.login_open, R.anim.activity_stay);
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Log.d(TAG, "init: 开始");
        // This local shadows the location field, so the field is not set here; getLocation returns
        // only what setLocation stored.
        String location = getIntent().getStringExtra(LOCATION);
        int houseType = getIntent().getIntExtra(HOUSE_TYPE, 0);
        subscriptions = new CompositeSubscription();
        // The fragment receives the extras and is added into R.id.content; later filter choices
        // reach it through mapFragment.
        mapFragment = MapFragment.newInstance(location, houseType);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        VdsAgent.onFragmentTransactionAdd(ft, R.id.content, mapFragment, ft.add(R.id.content, mapFragment));
        ft.commit();

        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) main_right_list.getLayoutParams();
        // The drawer width is AutoUtils' scaled size for 600, not a raw pixel count.
        lp.width = AutoUtils.getPercentWidthSize(600);
        main_right_list.setLayoutParams(lp);
        // Locked closed so the user cannot swipe the drawer open. setMode can still open it in
        // code, because the lock mode affects only user gestures.
        main_container.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // When scopes already exist in the database they are read at once. Otherwise the bundled
        // JSON is saved in the background, and gScopes stays null until refreshScopes runs.
        if (DbUtil.countGScopes() > 0) {
            gScopes = DbUtil.findGScopesByParent(21);
        } else {
            subscriptions.add(Observable.just(null)
                    .map(this::loadScopeData)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::refreshScopes));
        }

        // Same pattern for rail lines: until refreshRailLines runs, railLines is null and
        // setMode(0) sets the headers but lists no lines.
        if (DbUtil.countRailLines() > 0) {
            railLines = DbUtil.loadAllRailLines();
        } else {
            subscriptions.add(Observable.just(null)
                    .map(this::loadRailData)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::refreshRailLines));
        }

        // parentItems is handed to the adapter here. Later, setMode clears and refills it and
        // passes the same list to setData.
        parentItems = new ArrayList<>();
        parentAdapter = new DropDownAdapter(this,
                parentItems,
                R.layout.item_text);

        childAdapter = new DropAdapter(this,
                new ArrayList<>(),
                R.layout.item_text);

        // Each list gets a 30 dp centred header whose text setMode changes per mode; both headers
        // share one LayoutParams object.
        parentHeaderView = new TextView(this);
        parentHeaderView.setGravity(Gravity.CENTER);
        childHeaderView = new TextView(this);
        childHeaderView.setGravity(Gravity.CENTER);
        int headerHeight = CommonUtils.dip2px(this, 30);
        AbsListView.LayoutParams headerHeightParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
        parentHeaderView.setLayoutParams(headerHeightParam);
        childHeaderView.setLayoutParams(headerHeightParam);

        // Adding a header shifts adapter rows by one, so both click handlers treat position 0 as
        // the header and subtract 1 to get a data index.
        main_lv_parent.addHeaderView(parentHeaderView);
        main_lv_child.addHeaderView(childHeaderView);
        main_lv_parent.setAdapter(parentAdapter);
        main_lv_parent.setOnItemClickListener(this::onParentItemClick);

        main_lv_child.setAdapter(childAdapter);
        main_lv_child.setOnItemClickListener(this::onChildItemClick);

        schoolListAdapter = new DropSectionAdapter(this, new ArrayList<>(), R.layout.item_school);
        // The school list fills the screen minus a 30 dp band and the status bar. For example, a
        // 1920 px display with 90 px for 30 dp and a 72 px status bar gives 1758 px.
        int screenHeight = ((WindowManager) getSystemService(WINDOW_SERVICE)).
                getDefaultDisplay().getHeight();
        section_rv.getLayoutParams().height = screenHeight - CommonUtils.dip2px(this, 30) - (StatusBarUtils.getStatusBarHeight(this));
        section_rv.setAdapter(schoolListAdapter);
        // The sidebar shows section_floating_rl while a letter is touched; the listener below
        // fills in the letter and scrolls the list.
        section_sidebar.setFloatView(section_floating_rl);
        section_sidebar.setOnTouchSectionListener(new EasyRecyclerViewSidebar.OnTouchSectionListener() {
            // Maps the touched sidebar letter to the adapter position of that section's first row
            // and scrolls there smoothly; image sections are ignored.
            @Override
            public void onTouchLetterSection(int position, EasySection currentSection) {
                section_floating_tv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(section_floating_tv, View.VISIBLE);
                section_floating_tv.setText(currentSection.letter);
                section_rv.smoothScrollToPosition(schoolListAdapter.getPositionForSection(position));
            }

            @Override
            public void onTouchImageSection(int position, EasyImageSection currentSection) {

            }
        });
        // School rows report their own index with no header offset, unlike the two ListViews.
        schoolListAdapter.setOnItemClickListener(this::onSchoolSelected);
        Log.d(TAG, "init: 完成");
    }

    private List<GScope> gScopes;

    /**
     * Runs inside the Rx chain; its input and result are unused and only the database write
     * matters, before refreshScopes reads back the scopes under parent 21.
     */
    private Object loadScopeData(Object o) {
        List<GScopeBean> scopeList = AssetJsonLoader.loadGScopes(this);
        DbUtil.saveGScopes(scopeList);
        return null;
    }

    private void refreshScopes(Object obj) {
        gScopes = DbUtil.findGScopesByParent(21);
    }

    private List<RailLine> railLines;

    /**
     * Saves rail ways before rail lines from the same parsed list, then passes the input through
     * unchanged.
     */
    private Object loadRailData(Object o) {
        List<RailLine> railLineList = AssetJsonLoader.loadRailLines(this);
        DbUtil.saveRailWays(railLineList);
        DbUtil.saveRailLines(railLineList);
        return o;
    }

    private void refreshRailLines(Object obj) {
        railLines = DbUtil.loadAllRailLines();
    }

    /**
     * Turns a line or region tap into the second panel. Mode 0 builds the station list at once
     * from the database; mode 1 hides it and loads schools for the tapped region in the
     * background. Example: the second row under the header is position 2, which gives
     * selectedParentIndex 1.
     */
    private void onParentItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.lambdaOnItemClick(parent, view, position, id);
        if (position == 0)
            return;
        selectedParentIndex = position - 1;
        parentAdapter.setSelectedPosition(selectedParentIndex);
        child_list_layout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(child_list_layout, View.VISIBLE);
        if (mode == 0) {
            List<DropBo> children = new ArrayList<>();
            // The parent's value holds the line id as text, built in setMode from getRailLineID().
            String lineId = parentItems.get(selectedParentIndex).getValue();
            List<RailWay> railWays = DbUtil.findRailWaysByLine(lineId);
            for (RailWay way : railWays) {
                children.add(new DropBo(way.getRailWayName(), way.getRailWayID() + "", 0));
            }
            // It is prepended after the loop so it is always row 0 of the stations; its type -1
            // tells onChildItemClick to pick the whole line.
            children.add(0, new DropBo("不限", "-1", -1));
            childAdapter.setData(children);
            main_lv_child.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(main_lv_child, View.VISIBLE);
            school_list_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(school_list_layout, View.GONE);
        } else {
            main_lv_child.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(main_lv_child, View.GONE);
            school_list_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(school_list_layout, View.VISIBLE);
            DropBo parentItem = parentItems.get(selectedParentIndex);
            // The region id string comes from setMode's getGScopeId() conversion and is parsed
            // back to an int in loadSchools.
            loadSchools(parentItem.getValue(), this);
        }
    }

    /**
     * Example: tapping the first station row (position 1) gives selectedChildIndex 0, the '不限'
     * entry, so the filter is applied with no station and the whole line is selected.
     */
    private void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.lambdaOnItemClick(parent, view, position, id);
        if (position == 0)
            return;
        selectedChildIndex = position - 1;
        DropBo parentItem = parentAdapter.getItem(selectedParentIndex);
        DropBo childItem = childAdapter.getItem(selectedChildIndex);
        if (childItem.getType() == -1) {
            applyFilter(parentItem, null);
        } else {
            applyFilter(parentItem, childItem);
        }
    }

    /**
     * Pairs the current selectedParentIndex with the tapped school; in mode 1, applyFilter reads
     * only the school.
     */
    private void onSchoolSelected(int schoolIndex) {
        selectedChildIndex = schoolIndex;
        DropBo parentItem = parentAdapter.getItem(selectedParentIndex);
        DropBo childItem = schoolListAdapter.getItem(schoolIndex);
        applyFilter(parentItem, childItem);
    }

    /**
     * In mode 0 a null child selects the whole line and a child selects one station. In mode 1
     * childItem must be non-null, because its text, id and coordinates are read directly. The
     * drawer is closed afterwards in both modes.
     */
    private void applyFilter(DropBo parentItem, DropBo childItem) {
        if (mode == 0) {
            if (childItem == null)
                mapFragment.selectRailLine(parentItem.getValue(), parentItem.getText());
            else
                mapFragment.selectRailWay(parentItem.getValue(), parentItem.getText(), childItem.getValue(), childItem.getText());
        } else {
            mapFragment.locateSchool(childItem.getText(), childItem.getValue(),
                    childItem.getLat(), childItem.getLng());
        }

        if (main_container.isDrawerOpen(Gravity.RIGHT)) {
            main_container.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Shows the loading overlay, then fetches and converts the schools through the RxSchedulers
     * transformer. showSchools and both paths of handleSchoolError hide the overlay again.
     */
    public void loadSchools(String region, Context context) {
        showLoading(true);
        // parseInt runs before the Observable is built, so a non-numeric region throws to the
        // caller instead of reaching handleSchoolError.
        Subscription subscription = Observable.just(Integer.parseInt(region))
                .map(regionId -> fetchSchools(context, regionId))
                .map(schools -> toDropBos(schools))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showSchools, this::handleSchoolError);
        subscriptions.add(subscription);
    }

    /**
     * Seeds the school table from bundled JSON only when it is empty, then queries by region. It
     * runs inside the Rx map step, so the seeding cost is paid on first use.
     */
    private static List fetchSchools(Context context, Integer integer) {
        long count = DbUtil.countSchools();
        if (count <= 0) {
            List<SchoolBo> schools = AssetJsonLoader.loadSchools(context);
            DbUtil.saveSchools(schools);
        }
        return DbUtil.findSchoolsByRegion(integer);
    }

    /**
     * Converts School rows to DropBo items, and a null list yields an empty list. The coordinates
     * are copied so applyFilter can pass them to locateSchool.
     */
    private static ArrayList toDropBos(List schools) {
        ArrayList<DropBo> boList = new ArrayList<>();
        if (schools != null) {
            for (School school : (List<School>) schools) {
                DropBo bo = new DropBo(school.getSchoolShortName(), school.getSchoolId() + "", 0);
                bo.setLat(school.getLat());
                bo.setLng(school.getLng());
                bo.setHeaderStr(school.getPinYin());
                boList.add(bo);
            }
        }
        return boList;
    }

    private void showSchools(ArrayList<DropBo> items) {
        updateSchoolList(items);
    }

    /**
     * A '数据为空' message is treated as an empty region: the current rows stay, the overlay is hidden
     * and a no-schools toast appears. Any other error shows its message and hides the overlay.
     */
    private void handleSchoolError(Throwable throwable) {
        String msg = ApiErrors.getErrorMessage(throwable);
        if (msg.equals("数据为空")) {
            updateSchoolList(null);
            toast("该区域暂无学校");
        } else {
            toast(msg);
            showLoading(false);
        }

    }

    public void showLoading(boolean show) {
        if (show) {
            loading_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(loading_layout, View.VISIBLE);
        } else {
            loading_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(loading_layout, View.GONE);
        }
    }

    /**
     * A null list only hides the overlay and keeps the current rows. An empty list shows the
     * no-schools toast and still replaces the rows. Either non-null list rebuilds the sidebar
     * sections from the adapter.
     */
    public void updateSchoolList(ArrayList<DropBo> schools) {
        showLoading(false);
        if (schools != null) {
            if (schools.size() == 0) {
                toast("该区域暂无学校");
            }
            schoolListAdapter.setData(schools);
            section_sidebar.setSections(schoolListAdapter.getSections());
        }
    }

    private MapFragment mapFragment;

    /**
     * Back first closes the map fragment's menu when it is showing, and leaves the activity only
     * when it is not.
     */
    @Override
    public void onBackPressed() {
        if (getMapFragment().isMenuShowing()) {
            getMapFragment().showMenu(false, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // The exit transition is set after finish so the platform applies it to this exit.
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.login_close);
    }

    /**
     * Left empty so callers of showLoadingDialog here get no dialog; showLoadingThenDismiss
     * reaches the base version through super.
     */
    @Override
    protected void showLoadingDialog() {
    }

    /**
     * Rebuilds the parent list for mode 0 (rail lines) or 1 (regions), hides the child panel and
     * opens the drawer. Any other mask leaves the list empty but still opens the drawer.
     */
    public void setMode(int mask) {
        this.mode = mask;
        child_list_layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(child_list_layout, View.GONE);
        parentItems.clear();
        if (mask == 0) {
            parentHeaderView.setText("选择地铁");
            childHeaderView.setText("选择站点");
            // If the data has not loaded yet, the method returns here after clearing the list,
            // without refreshing the adapter or opening the drawer.
            if (railLines == null)
                return;
            for (RailLine line : railLines) {
                DropBo bo = new DropBo(line.getRailLineName(), line.getRailLineID() + "", 0);
                parentItems.add(bo);
            }
        } else if (mask == 1) {
            parentHeaderView.setText("选择区域");
            childHeaderView.setText("选择学校");
            if (gScopes == null)
                return;
            for (GScope scope : gScopes) {
                DropBo bo = new DropBo(scope.getGScopeName(), scope.getGScopeId() + "", 0);
                parentItems.add(bo);
            }
        }
        parentAdapter.setData(parentItems);
        if (!main_container.isDrawerOpen(Gravity.RIGHT)) {
            main_container.openDrawer(Gravity.RIGHT);
        }
        // selectedParentIndex is not reset, so the previously selected row index is highlighted
        // again, or -1 before any tap.
        parentAdapter.setSelectedPosition(selectedParentIndex);
    }

    /**
     * 以给定图片显示展开动画的蒙版
     */
    @Override
    public void onDrawableReady(Drawable drawable, View view, HouseDetail.OperationCallback callback) {
        // Forces initShade into its expanding branch; shadeType stays 3 until setShadeType changes
        // it. The drawable and callback are stored before showShade so that branch can read them.
        shadeType = 3;
        this.shadeDrawable = drawable;
        this.shadeCallback = callback;
        showShade(view);
    }

    @Override
    public boolean clickShadeHide() {
        return false;
    }

    /**
     * Builds the shade content into shade_layout and always returns true. Branch 0 and the
     * expanding branch read view[0], so they need at least one view passed in.
     */
    @Override
    protected boolean initShade(View... view) {
        if (shadeType == 0) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image height is a fixed fraction of the screen width, and the image is centred
            // in the shade.
            int h = (int) (CommonUtils.getScreenWidth(this) * 0.87559055f);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, h);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            shade_layout.addView(imageView, params);

            // The hand-drawing GIF is cached at source and played once by the target; the listener
            // then schedules the pointing-hand animation.
            Glide.with(this).load(R.drawable.hand_draw).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<Integer, GlideDrawable>() {

                // Places a pointing hand 100 dp right of and 8 dp below the top-left of the view's
                // visible area, with the hint text 160 dp to the right. It then nudges the hand 20
                // dp left and back over 600 ms, after a 100 ms delay.
                private void animateHand(View[] view, Long duration) {
                    ImageView handView = new ImageView(MapActivity.this);
                    handView.setImageDrawable(getResources().getDrawable(R.drawable.point_hand));
                    Rect viewRect = new Rect();
                    view[0].getGlobalVisibleRect(viewRect);
                    RelativeLayout.LayoutParams handParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    handParams.setMargins(viewRect.left + CommonUtils.dip2px(MapActivity.this, 100),
                            viewRect.top + CommonUtils.dip2px(MapActivity.this, 8), 0, 0);
                    shade_layout.addView(handView, handParams);
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textParams.setMargins(viewRect.left + CommonUtils.dip2px(MapActivity.this, 160),
                            viewRect.top + CommonUtils.dip2px(MapActivity.this, 8), 0, 0);
                    TextView textView = new TextView(MapActivity.this);
                    textView.setText("点击退出圈画");
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    shade_layout.addView(textView, textParams);
                    ValueAnimator animator =
                            ObjectAnimator.ofFloat(handView, "translationX", handView.getTranslationX(), CommonUtils.dip2px(MapActivity.this, -20), handView.getTranslationX());
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.setStartDelay(100);
                    animator.setDuration(600);
                    animator.start();
                }

                @Override
                public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                // Reads frame delays from the GIF's decoder; after the loop, delay holds the last
                // frame's value. The hand appears delay × 70 ms later, for example 700 ms for a
                // delay of 10. Returning false lets Glide still set the drawable on the target.
                @Override
                public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    int delay = 0;
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    GifDecoder decoder = gifDrawable.getDecoder();
                    for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                        delay = decoder.getDelay(i);
                    }
                    subscriptions.add(Observable.timer(delay * 70, TimeUnit.MILLISECONDS)
                            .compose(RxSchedulers.applySchedulers()).subscribe(l -> animateHand(view, l)));
                    return false;
                }

            }).into(new GlideDrawableImageViewTarget(imageView, 1));
        } else if (shadeType == 1) {
            // Branch 1 adds a close button 64 dp from the top and 20 dp from the right that hides
            // the shade, plus a centred text image 100 dp high.
            AppCompatImageView ivClose = new AppCompatImageView(this);
            ivClose.setImageResource(R.drawable.ic_close_white_24dp);
            RelativeLayout.LayoutParams cBtnParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cBtnParams.setMargins(0, CommonUtils.dip2px(this, 64), CommonUtils.dip2px(this, 20), 0);
            shade_layout.addView(ivClose, cBtnParams);
            ivClose.setOnClickListener(this::onShadeClick);

            AppCompatImageView ivText = new AppCompatImageView(this);
            ivText.setImageResource(R.drawable.ic_center_text);
            RelativeLayout.LayoutParams cTextParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtils.dip2px(this, 100));
            cTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            shade_layout.addView(ivText, cTextParams);
        } else {
            // Expanding branch: on a transparent shade, an image showing shadeDrawable is placed
            // exactly over view[0]'s visible rectangle.
            Rect rect = new Rect();
            shade_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
            view[0].getGlobalVisibleRect(rect);
            int[] location = new int[2];
            view[0].getLocationInWindow(location);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageDrawable(shadeDrawable);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width(), rect.height());
            params.setMargins(rect.left, rect.top, 0, 0);
            shade_layout.addView(imageView, params);
            // The height grows from the view's height to the window height plus 10 px over 500 ms
            // while the top stays fixed, so the image expands downward; for example, from 300 to
            // 1930 px in a 1920 px window.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(rect.height(), getWindow().getDecorView().getHeight() + 10);
            valueAnimator.addUpdateListener(valueAnimator1 -> updateShadeHeight(imageView, valueAnimator1));
            valueAnimator.setDuration(500);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animat) {

                }

                // shadeCallback runs only after the expansion finishes; the cancel and repeat
                // callbacks do nothing.
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (shadeCallback != null) {
                        shadeCallback.operation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.start();
        }
        return true;
    }

    /**
     * Applies the animated height to the image's layout params on each frame; the int cast matches
     * the ofInt animator that drives it.
     */
    private static void updateShadeHeight(ImageView mShadeBg, ValueAnimator valueAnimator1) {
        int height = (int) valueAnimator1.getAnimatedValue();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mShadeBg.getLayoutParams();
        params1.height = height;
        mShadeBg.setLayoutParams(params1);
    }

    /**
     * Click handler for the close button added in branch 1 of initShade.
     */
    private void onShadeClick(View view) {
        VdsAgent.lambdaOnClick(view);
        hideShade();
    }


    @Override
    protected void onDestroy() {
        // Cancels the pending Rx work that was added to subscriptions before the base teardown
        // runs.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 显示加载框，2秒后关闭
     */
    public void showLoadingThenDismiss() {
        super.showLoadingDialog();
        Observable.timer(2000, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers()).subscribe(this::dismissLoadingDelayed);
    }

    private void dismissLoadingDelayed(Long aLong) {
        // Skips the dismissal when the activity is already finishing by the time the timer fires.
        if (!isFinishing()) {
            dismissLoading();
        }
    }

    /**
     * Null until init has run, and onBackPressed calls it without a null check.
     */
    public MapFragment getMapFragment() {
        return mapFragment;
    }
}
