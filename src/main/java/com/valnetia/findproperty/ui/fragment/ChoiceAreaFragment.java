/*
 * Lets the user pick a city and district, or a metro line and station, and saves that choice as a
 * search intention. init reads the page type from the arguments and fills the two list views from
 * one of three sources: the local database (seeded from asset JSON on first use), a network scope
 * list, or rail line data. A tap on the parent list refills the child list and hides the find
 * button. A child tap shows the button and records the choice in RegionOrGscopeFullPY or
 * selectedParams. tosubmit reads those fields together with the hosting IntentSettingActivity's
 * searchParams to build and send one of two save requests.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHListResponse;
import com.valnetia.findproperty.api.bean.NHScopeBean;
import com.valnetia.findproperty.api.bean.SaveIntentionRequest;
import com.valnetia.findproperty.api.bean.SaveNewIntentionRequest;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.db.entity.GScope;
import com.valnetia.findproperty.entity.bean.GScopeBean;
import com.valnetia.findproperty.db.entity.RailLine;
import com.valnetia.findproperty.db.entity.RailWay;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.StatusEvent;
import com.valnetia.findproperty.ui.activity.IntentSettingActivity;
import com.valnetia.findproperty.ui.adapter.IntentTextAdapter;
import com.valnetia.findproperty.widgets.dropdown.DropTextAdapter;
import com.valnetia.findproperty.utils.AssetJsonLoader;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.dropdown.SingleAreaAdapter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class ChoiceAreaFragment extends BaseFragment {

    @BindView(R.id.choice_big_title)
    TextView choice_big_title;
    @BindView(R.id.choice_small_stitle)
    TextView choice_small_stitle;
    @BindView(R.id.choice_small_gtitle)
    TextView choice_small_gtitle;
    @BindView(R.id.btn_find)
    TextView btn_find;
    @BindView(R.id.scope_parent)
    ListView parentListView;
    @BindView(R.id.scope_child)
    ListView childListView;
    private SingleAreaAdapter parentAdapter;
    private SingleAreaAdapter childAdapter;
    /**
     * Set whenever a parent row is chosen or preselected. The child-click listeners index into it
     * by the tapped position.
     */
    List<GScope> currentDistricts;
    private DropTextAdapter lineAdapter;
    private IntentTextAdapter lineChildAdapter;

    /**
     * Parent rows. In district mode these are database cities with a leading no-requirement entry;
     * in the two network modes they are cities built from the response. Stays null in rail mode,
     * and tosubmit relies on that to skip city and district codes.
     */
    private List<GScope> cityScopes;

    private List<RailLine> railLines;
    /**
     * One DropBo per rail line, with the line id as text in its value. onLineClick reads that
     * value to look up stations.
     */
    private List<DropBo> railLineItems = new ArrayList<>();
    /**
     * Position of the last tapped line, or -1 until one is tapped.
     */
    private int selectedLinePos = -1;


    public static final int TYPE_DISTRICT = 0;
    public static final int TYPE_SUBWAY = 1;
    public static final int TYPE_SELL_AREA = 2;
    public static final int TYPE_RENT_AREA = 3;
    public static final String PAGE_TYPE_KEY = "PAGE_TYPE";

    /**
     * Private and never reassigned after its initial 0, so onLineClick always takes the branch
     * that loads stations.
     */
    private int showSites = 0;
    /**
     * Every load and save subscription is added here so that onDestroy can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Sent as the region value of the older save request. It holds a pinyin in district mode but a
     * city or district code in the network modes.
     */
    private String RegionOrGscopeFullPY;
    private TextView tvSubtitle;
    private int pageType;
    private TextView tvHint;
    private Resources resources;
    /**
     * The rail choice for tosubmit. "line" holds "l" plus the line id, and "site" holds "a" plus
     * the station id.
     */
    private HashMap<String, String> selectedParams = new HashMap<>();

    /**
     * init reads the page type from these arguments, so the fragment is expected to be created
     * here.
     */
    public static ChoiceAreaFragment newInstance(int pageType) {
        ChoiceAreaFragment fragment = new ChoiceAreaFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPE_KEY, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_choice_area;
    }

    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        resources = getResources();
        pageType = getArguments().getInt(PAGE_TYPE_KEY);
        // The page type chooses the data source: the local database for TYPE_DISTRICT, the network
        // for the sell and rent types, and rail data for TYPE_SUBWAY or any other value.
        if (pageType == TYPE_DISTRICT) {
            choice_big_title.setText("选择目标区域");
            initCityArea();
        } else if (pageType == TYPE_SELL_AREA) {
            choice_big_title.setText("选择目标区域");
            initNetworkArea();
        } else if (pageType == TYPE_RENT_AREA) {
            choice_big_title.setText("选择目标区域");
            initNetworkArea();
        } else {
            choice_big_title.setText("选择地铁站点");
            initRailArea();
        }
    }

    /**
     * When the database already holds scopes, the cities under parent 21 are read on the calling
     * thread. Otherwise the asset JSON is stored on a background scheduler, and onCityScopesLoaded
     * runs this again once it is stored.
     */
    private void initCityArea() {
        // 地区
        if (DbUtil.countGScopes() > 0) {
            cityScopes = DbUtil.findGScopesByParent(21);
            addNoRequirementOptions(cityScopes);
        } else {
            mCompositeSubscription.add(Observable.just(null)
                    .map(this::loadCityScopes)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onCityScopesLoaded));
            return;
        }

        // 过滤掉"不限"
        final List<GScope> scopes = cityScopes.subList(1, cityScopes.size());

        // scopes is a view that starts at index 1 of cityScopes, so adapter position p is
        // cityScopes index p+1. For example, position 0 is the first real city.
        parentAdapter = new SingleAreaAdapter(getActivity(), scopes, R.layout.item_intentarea_single);
        parentListView.setAdapter(parentAdapter);

        // The child list starts empty and is filled by the parent-click listener.
        childAdapter = new SingleAreaAdapter(getActivity(), new ArrayList<>(), R.layout.item_intentarea_single);
        childAdapter.setRight(true);
        childListView.setAdapter(childAdapter);

        // Picking a city clears the district selection and hides the find button until a district
        // is tapped. The city's pinyin is stored first; its "no requirement" row carries the same
        // pinyin, so picking that row keeps the city value.
        parentListView.setOnItemClickListener((parent, view, position, id) -> {
            parentAdapter.select(position);
            currentDistricts = scopes.get(position).getgScopeList();
            childAdapter.setData(currentDistricts, -1);
            choice_small_gtitle.setText(scopes.get(position).getGScopeName());
            choice_small_stitle.setText("");
            btn_find.setVisibility(View.GONE);
            RegionOrGscopeFullPY = scopes.get(position).getFullPY();

        });

        // The find button appears only after a district tap. A district without pinyin leaves the
        // value from the parent tap in place.
        childListView.setOnItemClickListener((parent, view, position, id) -> {
            choice_small_stitle.setText(currentDistricts.get(position).getGScopeName());
            childAdapter.select(position);
            btn_find.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(currentDistricts.get(position).getFullPY())) {
                RegionOrGscopeFullPY = currentDistricts.get(position).getFullPY();
            }

        });
    }

    /**
     * Reads the scope beans from assets and saves them, so that the rerun of initCityArea can read
     * them from the database. It returns null because only completion matters to the subscriber.
     */
    private Object loadCityScopes(Object o) {
        List<GScopeBean> gScopes = AssetJsonLoader.loadGScopes(getActivity());
        DbUtil.saveGScopes(gScopes);
        return null;
    }

    private void onCityScopesLoaded(Object temp) {
        initCityArea();
    }

    /**
     * Sets up empty adapters and their listeners at once, then fills cityScopes when getNHScopes
     * answers. Parent and child taps store codes here rather than pinyin.
     */
    private void initNetworkArea() {
        cityScopes = new ArrayList<>();

        parentAdapter = new SingleAreaAdapter(getActivity(), cityScopes, R.layout.item_intentarea_single);
        parentListView.setAdapter(parentAdapter);

        childAdapter = new SingleAreaAdapter(getActivity(), new ArrayList<>(), R.layout.item_intentarea_single);
        childAdapter.setRight(true);
        childListView.setAdapter(childAdapter);

        parentListView.setOnItemClickListener((parent, view, position, id) -> {
            parentAdapter.select(position);
            // Stores the city's code. The find button stays hidden until a district is tapped.
            currentDistricts = cityScopes.get(position).getgScopeList();
            childAdapter.setData(currentDistricts, -1);
            choice_small_gtitle.setText(cityScopes.get(position).getGScopeName());
            choice_small_stitle.setText("");
            btn_find.setVisibility(View.GONE);
            RegionOrGscopeFullPY = cityScopes.get(position).getGScopeCode();

        });

        childListView.setOnItemClickListener((parent, view, position, id) -> {
            choice_small_stitle.setText(currentDistricts.get(position).getGScopeName());
            childAdapter.select(position);
            btn_find.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(currentDistricts.get(position).getGScopeCode())) {
                RegionOrGscopeFullPY = currentDistricts.get(position).getGScopeCode();
            }

        });

        // Failures are only printed, which leaves both lists empty.
        mCompositeSubscription.add(ApiService.getNHScopes()
                .subscribe(
                        this::onCityListLoaded,
                        ChoiceAreaFragment::logError));
    }

    /**
     * Builds city and district GScope rows from the response. Nothing changes when isSuccess is
     * false.
     */
    private void onCityListLoaded(NHListResponse response) {
        if (response.isSuccess()) {

            for (NHScopeBean nhUrlBean : (List<NHScopeBean>) response.getContent()) {
                // Cities whose code is "0" are skipped.
                if (!"0".equalsIgnoreCase(nhUrlBean.getCityCode())) {
                    GScope gScope1 = new GScope();
                    gScope1.setGScopeName(nhUrlBean.getCity());
                    gScope1.setGScopeCode(nhUrlBean.getCityCode());
                    cityScopes.add(gScope1);
                    if (nhUrlBean.getDistricts() != null) {
                        for (NHScopeBean.DistrictsBean districtsBean : nhUrlBean.getDistricts()) {
                            // The district list is created on the first district if getgScopeList
                            // is still null.
                            if (gScope1.getgScopeList() == null) {
                                gScope1.setgScopeList(new ArrayList<>());
                            }
                            GScope gScope2 = new GScope();
                            gScope2.setGScopeName(districtsBean.getName());
                            gScope2.setGScopeCode(districtsBean.getDistrictCode());
                            gScope1.getgScopeList().add(gScope2);
                        }
                    }
                }
            }

            // For rent, the first city is dropped and nothing is preselected. Otherwise the second
            // city is dropped, and the first city and its first district are preselected. For
            // example, cities [A, B, C] become [B, C] for rent and [A, C] otherwise. A single city
            // is kept in both cases.
            if (pageType == TYPE_RENT_AREA) {
                if (cityScopes.size() > 0) {
                    cityScopes.remove(0);
                }
                parentAdapter.setData(cityScopes, -1);
            } else {
                if (cityScopes.size() > 1) {
                    cityScopes.remove(1);
                }

                parentAdapter.setData(cityScopes, 0);
                // currentDistricts must follow the preselected city, so that a district tap made
                // before any city tap indexes the right list.
                currentDistricts = cityScopes.get(0).getgScopeList();
                childAdapter.setData(currentDistricts, 0);
            }
        }
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Follows the same pattern as initCityArea. It reads rail lines from the database when there
     * are any; otherwise it saves the asset data through a scheduler and reruns via
     * onRailLinesLoaded.
     */
    private void initRailArea() {
        // 地铁
        if (DbUtil.countRailLines() > 0) {
            railLines = DbUtil.loadAllRailLines();
        } else {
            mCompositeSubscription.add(Observable.just(null)
                    .map(this::loadRailLines)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onRailLinesLoaded));
            return;
        }

        // This loop is reached only on a run that found lines in the database. The returning
        // branch skips it.
        for (RailLine line : railLines) {
            DropBo bo = new DropBo(line.getRailLineName(), line.getRailLineID() + "", 0);
            railLineItems.add(bo);
        }

        lineAdapter = new DropTextAdapter(getActivity(), railLineItems, R.layout.item_text);
        lineChildAdapter = new IntentTextAdapter(getActivity(), new ArrayList<>(), R.layout.item_intent_text);
        parentListView.setAdapter(lineAdapter);
        parentListView.setOnItemClickListener((parent, view, position, id) -> onLineClick(parent, view, position, id));
        childListView.setAdapter(lineChildAdapter);
        childListView.setOnItemClickListener((parent, view, position, id) -> onRailWayClick(parent, view, position, id));
    }

    /**
     * Stores both the stations and the lines read from the asset file, then passes o through
     * unchanged.
     */
    private Object loadRailLines(Object o) {
        List<RailLine> railLines = AssetJsonLoader.loadRailLines(getActivity());
        DbUtil.saveRailWays(railLines);
        DbUtil.saveRailLines(railLines);
        return o;
    }

    private void onRailLinesLoaded(Object temp) {
        initRailArea();
    }

    /**
     * Refills the station list for the tapped line, resets the titles and hides the find button
     * until a station is chosen.
     */
    private void onLineClick(AdapterView parent, View view, int position, long id) {
        selectedLinePos = position;
        lineAdapter.select(selectedLinePos);
        childListView.setVisibility(View.VISIBLE);
        if (showSites == 0) {
            List<RailWay> railWays = DbUtil.findRailWaysByLine(railLineItems.get(position).getValue());
            List<DropBo> dropBos = new ArrayList<>();
            for (RailWay way : railWays) {
                DropBo bo = new DropBo(way.getRailWayName(), way.getRailWayID() + "", 0);
                dropBos.add(bo);
            }
            // The "不限" row goes first, with value "-1" and type -1. onRailWayClick tells it apart
            // by that type.
            DropBo dropBo = new DropBo("不限", "-1", -1);
            dropBos.add(0, dropBo);
            // Clears the old station highlight before the new list is shown, so that no position
            // from the previous line stays selected.
            lineChildAdapter.deselect();
            lineChildAdapter.setData(dropBos);
            childListView.setVisibility(View.VISIBLE);
        } else {
            childListView.setVisibility(View.GONE);
        }
        // The title and the "line" parameter come from the adapter's item at the tapped position.
        DropBo bo = lineAdapter.getItem(selectedLinePos);
        choice_small_gtitle.setText(bo.getText());
        choice_small_stitle.setText("");
        btn_find.setVisibility(View.GONE);
        // Stored with an "l" prefix, which tosubmit strips again. For example, id 3 becomes "l3"
        // and parses back to 3. A new line drops the earlier station.
        putParam("line", "l" + bo.getValue());
        selectedParams.remove("site");
    }

    /**
     * Stations are stored with an "a" prefix, which tosubmit strips again. For example, value "12"
     * becomes "a12" and parses back to 12.
     */
    private void onRailWayClick(AdapterView parent, View view, int position, long id) {
        DropBo dropBo = lineChildAdapter.getItem(position);
        lineChildAdapter.select(position);
        choice_small_stitle.setText(dropBo.getText());
        btn_find.setVisibility(View.VISIBLE);
        // Choosing the "不限" row drops any earlier "site" entry from selectedParams.
        if (dropBo.getType() != -1) {
            putParam("site", "a" + dropBo.getValue());
        } else {
            selectedParams.remove("site");
        }
    }

    /**
     * Leaves one value per key, the latest one.
     */
    private void putParam(String key, String value) {
        if (selectedParams.get(key) != null) {
            selectedParams.remove(key);
        }
        selectedParams.put(key, value);
    }

    /**
     * For every city, puts a level-2 "no requirement" entry at the front of its towns. That entry
     * carries the city's id and pinyin and uses the city name as its alias. Then a top-level entry with id -1
     * and an empty child list goes in at index 0. The list passed in must be mutable.
     */
    private void addNoRequirementOptions(List<GScope> cities) {
        for (GScope city : cities) {
            // Each city's towns come from a separate database query by the city's id. towns is
            // then changed in place, so it must be mutable.
            List<GScope> towns = DbUtil.findGScopesByParent(city.getGScopeId());

            GScope noReq = new GScope();
            noReq.setGScopeName(resources.getString(R.string.map_query_no_requirement));
            noReq.setGScopeAlias(city.getGScopeName());
            noReq.setGScopeId(city.getGScopeId());
            noReq.setFullPY(city.getFullPY());
            noReq.setGScopeLevel(2);
            noReq.setParentId(0);
            towns.add(0, noReq);

            city.setgScopeList(towns);
        }

        GScope noReq = new GScope();
        noReq.setGScopeName(resources.getString(R.string.map_query_no_requirement));
        noReq.setGScopeId(-1);
        noReq.setParentId(-1);
        noReq.setGScopeLevel(-1);
        noReq.setgScopeList(new ArrayList<>());
        cities.add(0, noReq);
    }

    /**
     * Holds the text pieces that tosubmit joins into the placeholder value. The list is a field,
     * and tosubmit clears it before collecting the pieces.
     */
    private List<String> placeholderParts = new ArrayList<>();

    /**
     * Runs when the find button is clicked. If the host activity's searchParams contains
     * "IntentionNewSell", it sends a SaveNewIntentionRequest that carries a JSON search filter.
     * Otherwise it sends a SaveIntentionRequest built from every search parameter plus the area or
     * rail choice. Both paths report through the success and error handlers below.
     */
    @OnClick(R.id.btn_find)
    public void tosubmit() {
        // The cast assumes the host is IntentSettingActivity and throws ClassCastException for any
        // other activity.
        HashMap<String, SearchParam> params = ((IntentSettingActivity) getActivity()).searchParams;
        if (params.containsKey("IntentionNewSell")) {
            SaveNewIntentionRequest body = new SaveNewIntentionRequest();
            body.setAppName("APP_ANDROID_APUSH");
            body.setPostTotalNum(0);
            body.setCityCode("021");
            body.setSearchModel("xinfang_search");
            body.setSource("xinfang");
            body.setSearchModelName("大搜索新房_模糊");
            body.setUserId(UserSession.getInstance().getUserId());

            NHListRequest requestBody = new NHListRequest();
            if (params.get("IntentionSell") != null) {
                SearchParam price = params.get("IntentionSell");
                if (!TextUtils.isEmpty(price.getValue())) {

                    // The price is "min,max" text. For example, "300,500" gives min 300 and max
                    // 500, while "300" alone gives min 300 and max 0.0.
                    String[] pargs = price.getValue().split(",");
                    NHListRequest.TotalPriceBean totalPriceBean = new NHListRequest.TotalPriceBean();
                    totalPriceBean.setMinPrice(Float.parseFloat(pargs[0]));
                    totalPriceBean.setMaxPrice(pargs.length > 1 ? Float.parseFloat(pargs[1]) : 0.0);
                    requestBody.setTotalPrice(totalPriceBean);
                }
            }

            if (params.get("IntentionRoom") != null) {
                SearchParam housetype = params.get("IntentionRoom");
                // Room ids 1 to 3 are sent as themselves, and 4 or more become the list [4, 5, 6].
                // An id of 0 or less leaves the home type unset.
                if (housetype.getId() > 0 && housetype.getId() < 4) {
                    requestBody.setHomeType(new ArrayList<Integer>() {{
                        this.add(housetype.getId());
                    }});
                }
                if (housetype.getId() >= 4) {
                    requestBody.setHomeType(new ArrayList<Integer>() {{
                        this.add(4);
                        this.add(5);
                        this.add(6);
                    }});
                }
            }

            // Runs only in the area modes, because rail mode leaves cityScopes null. The selected
            // parent and child positions index cityScopes and that city's district list.
            if (cityScopes != null) {
                requestBody.setCityCode(cityScopes.get(parentAdapter.getSelectedPos()).getGScopeCode());
                requestBody.setDistrictCode(new ArrayList<String>() {{
                    this.add(cityScopes.get(parentAdapter.getSelectedPos()).getgScopeList().get(childAdapter.getSelectedPos()).getGScopeCode());
                }});
            }

            // Line and station ids are read back from the prefixed strings. For example, "l3" and
            // "a12" give railline 3 and railway 12. A station is sent only together with a line.
            if (this.selectedParams.get("line") != null) {

                requestBody.setRailline(Integer.parseInt(this.selectedParams.get("line").replace("l", "")));
                if (this.selectedParams.get("site") != null) {
                    requestBody.setRailway(Integer.parseInt(this.selectedParams.get("site").replace("a", "")));
                }
            }

            Gson gson = new Gson();
            // The freshly made Gson always passes the instanceof check, so
            // NBSGsonInstrumentation.toJson serializes the request.
            String json = !(gson instanceof Gson) ? gson.toJson(requestBody) : NBSGsonInstrumentation.toJson((Gson) gson, requestBody);
            body.setSearchPara(json);
            mCompositeSubscription.add(ApiService.saveNewIntention(body)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(s -> onNewIntentionSaved(body, s), this::onNewIntentionError));

        } else {
            // Cleared first because this field list is reused on every tap.
            placeholderParts.clear();
            Iterator<SearchParam> vs = params.values().iterator();
            SaveIntentionRequest body = new SaveIntentionRequest();

            while (vs.hasNext()) {
                SearchParam value = vs.next();
                // A sale or rent price with a comma becomes pmin and pmax entries; a price without
                // one is added to the placeholder text instead. The parameter's name also sets the
                // source, model and URL.
                if (value.getName().equals("IntentionSell") || value.getName().equals("IntentionRent")) {
                    List<SaveIntentionRequest.UserDefinedValueBean> userDefinedValue = new ArrayList<>();
                    SaveIntentionRequest.UserDefinedValueBean minPrice = new SaveIntentionRequest.UserDefinedValueBean();
                    SaveIntentionRequest.UserDefinedValueBean maxPrice = new SaveIntentionRequest.UserDefinedValueBean();
                    String[] pargs = value.getValue().split(",");
                    if (pargs.length > 1) {
                        minPrice.setKey("pmin");
                        minPrice.setValues(pargs[0]);
                        maxPrice.setKey("pmax");
                        maxPrice.setValues(pargs[1]);
                        userDefinedValue.add(minPrice);
                        userDefinedValue.add(maxPrice);
                        body.setUserDefinedValue(userDefinedValue);
                    } else {
                        if (value.getValue() != null && !value.getValue().equals("")) {
                            placeholderParts.add(value.getValue());
                        }
                    }
                    if (value.getName().equals("IntentionSell")) {
                        body.setSource("ershoufang");
                        body.setSearchModelName("大搜索二手房_模糊");
                        body.setSearchModel("ershoufang_search");
                        body.setSourceURL("/ershoufang/");
                    } else {
                        body.setSearchModel("zufang_search");
                        body.setSearchModelName("大搜索租房_模糊");
                        body.setSource("zufang");
                        body.setSourceURL("/zufang/");
                    }

                } else {
                    if (value.getValue() != null && !value.getValue().equals("")) {
                        placeholderParts.add(value.getValue());
                    }
                }

            }

            // Rail choices are appended as stored, prefixes included, after the search values,
            // which follow the HashMap's iteration order.
            for (String s : this.selectedParams.values()) {
                placeholderParts.add(s);
            }

            // total starts as null, so the first += yields "null" followed by the first part. For
            // example, parts ["A", "B"] give "nullAB", which is cut to "AB" below. With no parts,
            // total stays null and no placeholder is set.
            String total = null;
            for (int i = 0; i < placeholderParts.size(); i++) {
                total += placeholderParts.get(i);
            }
            if (total != null) {
                // strips the leading "null" left by concatenating onto a null string
                body.setPlaceHolderValue(total.substring(4, total.length()));
            }
            // The region value is whatever the last list tap stored, or null if no area was
            // tapped.
            body.setRegionOrGscopeFullPY(RegionOrGscopeFullPY);
            body.setPostTotalNum(0);
            body.setUserId(UserSession.getInstance().getUserId());

            mCompositeSubscription.add(ApiService.saveIntention(body)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(s -> onIntentionSaved(body, s), this::onIntentionError));
        }
    }

    /**
     * Shows a success toast, marks the session visible, closes the host activity and posts two bus
     * events. The first event carries the request's source, which is "xinfang" on this path.
     */
    private void onNewIntentionSaved(SaveNewIntentionRequest request, Long aLong) {
        toast("意向保存成功");
        UserSession.getInstance().setVisible(true);
        ((IntentSettingActivity) getActivity()).close();
        RxBus.getInstance().post(new EventMessage(107, request.getSource()));
        RxBus.getInstance().post(new StatusEvent(121, "1"));
    }

    /**
     * Hides the loading dialog, prints the error and shows a failure toast. The activity is not
     * closed here.
     */
    private void onNewIntentionError(Throwable throwable) {
        cancelLoadingDialog();
        throwable.printStackTrace();
        toast("连接服务器失败，请稍后再试");
    }

    /**
     * Behaves the same as onNewIntentionSaved. The posted source is "ershoufang" or "zufang" when
     * a price parameter set it.
     */
    private void onIntentionSaved(SaveIntentionRequest request, Long aLong) {
        toast("意向保存成功");
        UserSession.getInstance().setVisible(true);
        ((IntentSettingActivity) getActivity()).close();
        RxBus.getInstance().post(new EventMessage(107, request.getSource()));
        RxBus.getInstance().post(new StatusEvent(121, "1"));
    }

    private void onIntentionError(Throwable throwable) {
        cancelLoadingDialog();
        throwable.printStackTrace();
        toast("连接服务器失败，请稍后再试");
    }

    /**
     * Cancels pending loads and saves, so that none of their callbacks reaches the views or the
     * activity after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }

    }
}
