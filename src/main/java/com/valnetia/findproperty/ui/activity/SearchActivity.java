package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.NHTipBean;
import com.valnetia.findproperty.api.bean.NewSearchHotBean;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.bean.TagModelResponse;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.contract.NewSearchContract;
import com.valnetia.findproperty.presenter2.SearchPresenter;
import com.valnetia.findproperty.ui.adapter.SearchSuggestionAdapter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.FlowTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 * <p>
 * Search by type: second-hand, new houses, rent, estates ({@link #SEARCH_TYPE_KEY}). Typing shows
 * matching estates (new houses: matching projects); a suggestion or a search opens the result
 * list of the type. With {@link #IS_GET_DATA} the screen picks an estate instead and returns it
 * to the caller (EstateId, EstateCode, EstateName, EstateAddress, EstateLng, EstateLat, result
 * {@link #RESULT_ESTATE_SELECTED}); with {@link #IS_PUBLISH_SOURCE} too, a name that matches no
 * estate can be used as it is ({@link #RESULT_CUSTOM_ESTATE}: name, address, lng, lat).
 * From the home page the ticker's keyword comes as default_search_string (the hint, searched on
 * an empty submit) with its link default_search_link.
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements NewSearchContract.View2 {
    public static final String SEARCH_TYPE_KEY = "SEARCH_TYPE_KEY";
    public static final String IS_GET_DATA = "IS_GET_DATA";
    public static final String IS_PUBLISH_SOURCE = "IS_PUBLISH_SOURCE";
    public static final String DEFAULT_SEARCH_STRING = "default_search_string";
    public static final String DEFAULT_SEARCH_LINK = "default_search_link";

    public static final int TYPE_SECOND = 0;
    public static final int TYPE_NEW = 1;
    public static final int TYPE_RENT = 2;
    public static final int TYPE_ESTATE = 3;

    /** Result of a picked estate (the code FabuPostActivity reads as RESULT_VILLAGE_SELECTED). */
    public static final int RESULT_ESTATE_SELECTED = 20;
    /** Result of a typed estate name (the code FabuPostActivity reads as RESULT_CUSTOM_VILLAGE). */
    public static final int RESULT_CUSTOM_ESTATE = 50;

    /** City of the main API requests; new-house requests use the new-house city code. */
    private static final String DEFAULT_CITY_ID = "021";
    private static final String DEFAULT_NH_CITY_ID = "310000";
    private static final String HOUSE_LIST_PAGE = "com.valnetia.findproperty.ui.activity.HouseList";
    private static final String ESTATE_PAGE = "com.valnetia.findproperty.ui.activity.VillageDetail";
    private static final String NEW_HOUSE_LIST_PAGE = "com.valnetia.findproperty.ui.activity.NewHouseListActivity";
    private static final String NEW_HOUSE_DETAIL_PAGE = "com.valnetia.findproperty.ui.activity.NewHouseDetailActivity";

    @BindView(R.id.top_bar) LinearLayout top_bar;
    @BindView(R.id.search_edit) EditText search_edit;
    @BindView(R.id.search_btn) TextView search_btn;
    @BindView(R.id.search_type_ly) LinearLayout search_type_ly;
    @BindView(R.id.search_type_second) TextView search_type_second;
    @BindView(R.id.search_type_new) TextView search_type_new;
    @BindView(R.id.search_type_rent) TextView search_type_rent;
    @BindView(R.id.search_type_estate) TextView search_type_estate;
    @BindView(R.id.hot_ly) LinearLayout hot_ly;
    @BindView(R.id.hot_tags) FlowTag hot_tags;
    @BindView(R.id.result_ly) LinearLayout result_ly;
    @BindView(R.id.suggest_list) ListView suggest_list;
    @BindView(R.id.search_empty) TextView search_empty;
    @BindView(R.id.search_custom) TextView search_custom;

    private int searchType;
    private boolean getData;
    private boolean publishSource;
    private String defaultString;
    private String defaultLink;
    private TextView[] typeViews;

    /** The rows of the list: EstateBo or NHTipBean, in the order shown. */
    private final List<Object> rows = new ArrayList<>();
    /** Every new-house project tip of the city, filtered locally while typing. */
    private List<NHTipBean> tips;
    /** The text the shown (or awaited) rows belong to. */
    private String currentKeyword = "";

    @Override
    protected int getContentViewId() {
        return R.layout.act_search;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        top_bar.setPadding(top_bar.getPaddingLeft(), StatusBarUtils.getStatusBarHeight(this), 0, 0);
        Intent intent = getIntent();
        searchType = intent.getIntExtra(SEARCH_TYPE_KEY, TYPE_SECOND);
        if (searchType < TYPE_SECOND || searchType > TYPE_ESTATE) {
            searchType = TYPE_SECOND;
        }
        getData = intent.getBooleanExtra(IS_GET_DATA, false);
        publishSource = intent.getBooleanExtra(IS_PUBLISH_SOURCE, false);
        defaultString = intent.getStringExtra(DEFAULT_SEARCH_STRING);
        defaultLink = intent.getStringExtra(DEFAULT_SEARCH_LINK);
        if (getData) {
            // picking an estate: the type is fixed
            searchType = TYPE_ESTATE;
            search_type_ly.setVisibility(View.GONE);
        }

        typeViews = new TextView[]{search_type_second, search_type_new, search_type_rent, search_type_estate};
        for (int i = 0; i < typeViews.length; i++) {
            int type = i;
            typeViews[i].setOnClickListener(v -> selectType(type));
        }
        showType();

        search_btn.setOnClickListener(v -> finish());
        search_edit.setOnEditorActionListener(this::onEditorAction);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onKeywordChanged(s.toString().trim());
            }
        });
        suggest_list.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        search_custom.setOnClickListener(v -> returnCustomEstate());

        mPresenter.loadTags(cityId());
        if (searchType == TYPE_NEW) {
            mPresenter.loadTips(nhCityId());
        }
    }

    private static String cityId() {
        return DEFAULT_CITY_ID;
    }

    private static String nhCityId() {
        String code = UserSession.getInstance().getCityCode();
        return TextUtils.isEmpty(code) ? DEFAULT_NH_CITY_ID : code;
    }

    private void selectType(int type) {
        if (type == searchType) {
            return;
        }
        searchType = type;
        showType();
        if (type == TYPE_NEW && tips == null) {
            mPresenter.loadTips(nhCityId());
        }
        onKeywordChanged(search_edit.getText().toString().trim());
    }

    private void showType() {
        for (int i = 0; i < typeViews.length; i++) {
            typeViews[i].setSelected(i == searchType);
        }
        if (!TextUtils.isEmpty(defaultString)) {
            search_edit.setHint(defaultString);
        } else if (searchType == TYPE_NEW) {
            search_edit.setHint("请输入楼盘名称");
        } else {
            search_edit.setHint("请输入小区、商圈或地址");
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            submit(search_edit.getText().toString().trim());
            return true;
        }
        return false;
    }

    /**
     * An empty text shows the hot tags again. New houses are matched against the project tips
     * here; the other types ask for matching estates.
     */
    private void onKeywordChanged(String keyword) {
        currentKeyword = keyword;
        search_btn.setText(keyword.isEmpty() ? "取消" : "搜索");
        search_btn.setOnClickListener(keyword.isEmpty() ? v -> finish() : v -> submit(currentKeyword));
        if (keyword.isEmpty()) {
            rows.clear();
            result_ly.setVisibility(View.GONE);
            hot_ly.setVisibility(View.VISIBLE);
            return;
        }
        if (searchType == TYPE_NEW) {
            showTipsFor(keyword);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("KeyWord", keyword);
            mPresenter.loadSearchSuggest(params);
        }
    }

    /**
     * Searches the keyword as the type wants it. An empty keyword falls back to the home
     * ticker's keyword (its link first, when it has one).
     */
    private void submit(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            if (!getData && !TextUtils.isEmpty(defaultLink)) {
                openLink(defaultLink);
                return;
            }
            keyword = defaultString;
        }
        if (TextUtils.isEmpty(keyword)) {
            toast("请输入搜索内容");
            return;
        }
        mPresenter.loadHotSearch(cityId(), keyword);
        switch (searchType) {
            case TYPE_NEW:
                // NewHouseListActivity's searchWordsKey and showAppBarKey
                Intent intent = new Intent();
                intent.setClassName(this, NEW_HOUSE_LIST_PAGE);
                intent.putExtra("search_words", keyword);
                intent.putExtra("show_app_bar", true);
                startActivity(intent);
                finish();
                break;
            case TYPE_ESTATE:
                // estates are listed here; picking one returns it or opens its page
                currentKeyword = keyword;
                mPresenter.loadEstates(keyword);
                break;
            default:
                openHouseList(keywordParam(keyword));
                break;
        }
    }

    private void openLink(String link) {
        if (!CommonUtils.tryOpenUrl(this, link, false)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("target_url", link);
            intent.putExtra("TITLE_HIDDEN_KEY", false);
            startActivity(intent);
        }
        finish();
    }

    private static SearchParam keywordParam(String keyword) {
        SearchParam param = new SearchParam();
        param.setPara("");
        param.setTitle("关键字");
        param.setText(keyword);
        param.setValue(keyword);
        param.setName("key");
        param.setKey("Keywords");
        return param;
    }

    private static SearchParam estateParam(EstateBo estate) {
        SearchParam param = new SearchParam();
        param.setPara("");
        param.setTitle(estate.getEstateName());
        param.setText(estate.getEstateName());
        param.setValue(estate.getEstateCode());
        param.setName("cestcode");
        param.setKey("EstateCode");
        return param;
    }

    /** Second-hand (0) or rent (1) listings filtered by the one parameter. */
    private void openHouseList(SearchParam param) {
        HashMap<String, SearchParam> params = new HashMap<>();
        params.put(param.getKey(), param);
        Intent intent = new Intent();
        intent.setClassName(this, HOUSE_LIST_PAGE);
        intent.putExtra("HOUSE_TYPE_KEY", searchType == TYPE_RENT ? 1 : 0);
        intent.putExtra("SEARCH_PARAM_KEY", (Serializable) params);
        intent.putExtra("hide_header", true);
        startActivity(intent);
        finish();
    }

    private void onRowClick(int position) {
        if (position < 0 || position >= rows.size()) {
            return;
        }
        Object row = rows.get(position);
        if (row instanceof NHTipBean) {
            mPresenter.loadHotSearch(cityId(), ((NHTipBean) row).getProjectName());
            Intent intent = new Intent();
            intent.setClassName(this, NEW_HOUSE_DETAIL_PAGE);
            intent.putExtra("nh_id", String.valueOf(((NHTipBean) row).getPkid()));
            startActivity(intent);
            finish();
        } else if (row instanceof EstateBo) {
            EstateBo estate = (EstateBo) row;
            mPresenter.loadHotSearch(cityId(), estate.getEstateName());
            if (getData) {
                returnEstate(estate);
            } else if (searchType == TYPE_ESTATE) {
                Intent intent = new Intent();
                intent.setClassName(this, ESTATE_PAGE);
                intent.putExtra("ESTATE_CODE_KEY", estate.getEstateCode());
                startActivity(intent);
                finish();
            } else {
                openHouseList(estateParam(estate));
            }
        }
    }

    private void returnEstate(EstateBo estate) {
        Intent data = new Intent();
        data.putExtra("EstateId", estate.getEstateId());
        data.putExtra("EstateCode", estate.getEstateCode());
        data.putExtra("EstateName", estate.getEstateName());
        data.putExtra("EstateAddress", estate.getEstateAddress());
        data.putExtra("EstateLng", estate.getLng());
        data.putExtra("EstateLat", estate.getLat());
        setResult(RESULT_ESTATE_SELECTED, data);
        finish();
    }

    /** The typed name as a new estate, placed at the user's position; the address is filled later. */
    private void returnCustomEstate() {
        if (TextUtils.isEmpty(currentKeyword)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("name", currentKeyword);
        data.putExtra("address", "");
        data.putExtra("lng", UserSession.getInstance().getLongitude());
        data.putExtra("lat", UserSession.getInstance().getLatitude());
        setResult(RESULT_CUSTOM_ESTATE, data);
        finish();
    }

    private void showTipsFor(String keyword) {
        List<Object> found = new ArrayList<>();
        if (tips != null) {
            for (NHTipBean tip : tips) {
                if (tip != null && tip.getProjectName() != null && tip.getProjectName().contains(keyword)) {
                    found.add(tip);
                }
            }
        }
        showRows(found, keyword);
    }

    /** Fills the list with the rows (the keyword highlighted), or shows the empty note. */
    private void showRows(List<?> found, String keyword) {
        rows.clear();
        List<String> names = new ArrayList<>();
        if (found != null) {
            for (Object row : found) {
                String name = rowName(row);
                if (name != null) {
                    rows.add(row);
                    names.add(name);
                }
            }
        }
        hot_ly.setVisibility(View.GONE);
        result_ly.setVisibility(View.VISIBLE);
        suggest_list.setAdapter(new SearchSuggestionAdapter(this, names, keyword));
        search_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        if (getData && publishSource && !keyword.isEmpty()) {
            search_custom.setText("没有找到？使用“" + keyword + "”作为小区名称");
            search_custom.setVisibility(View.VISIBLE);
        } else {
            search_custom.setVisibility(View.GONE);
        }
    }

    private static String rowName(Object row) {
        if (row instanceof EstateBo) {
            EstateBo estate = (EstateBo) row;
            if (TextUtils.isEmpty(estate.getEstateName())) {
                return null;
            }
            String region = TextUtils.isEmpty(estate.getGscopeName()) ? estate.getRegionName() : estate.getGscopeName();
            return TextUtils.isEmpty(region) ? estate.getEstateName() : estate.getEstateName() + "  " + region;
        }
        if (row instanceof NHTipBean) {
            NHTipBean tip = (NHTipBean) row;
            return TextUtils.isEmpty(tip.getDistrictName()) ? tip.getProjectName()
                    : tip.getProjectName() + "  " + tip.getDistrictName();
        }
        return null;
    }

    // ---- NewSearchContract.View2: the presenter's names do not say what arrives ----

    /**
     * The hot tags (loadTags answers here; the items are the city's search tags, or hot keywords
     * with an app link). A tag searches its text.
     */
    @Override
    public void showHotSearch(List result) {
        hot_tags.removeAllViews();
        if (result == null) {
            return;
        }
        for (Object item : result) {
            String text = null;
            String link = null;
            if (item instanceof TagModelResponse) {
                text = ((TagModelResponse) item).getTagName();
            } else if (item instanceof NewSearchHotBean) {
                text = ((NewSearchHotBean) item).getKeyWord();
                link = ((NewSearchHotBean) item).getApplinkUrl();
            }
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            hot_tags.addView(hotTagView(text, link));
        }
    }

    private TextView hotTagView(String text, String link) {
        TextView tag = new TextView(this);
        int padH = CommonUtils.dip2px(this, 12);
        int padV = CommonUtils.dip2px(this, 5);
        tag.setPadding(padH, padV, padH, padV);
        tag.setBackgroundResource(R.drawable.home_search_box_bg);
        tag.setTextColor(0xFF666666);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setText(text);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, CommonUtils.dip2px(this, 10), CommonUtils.dip2px(this, 10));
        tag.setLayoutParams(lp);
        tag.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(link)) {
                openLink(link);
            } else {
                search_edit.setText(text);
                search_edit.setSelection(text.length());
                submit(text);
            }
        });
        return tag;
    }

    /**
     * The estates matching the typed text (loadSearchSuggest answers here), shown with the text
     * now in the box highlighted; ignored once the box is empty or the type is new houses.
     */
    @Override
    public void showTags(List result) {
        if (currentKeyword.isEmpty() || searchType == TYPE_NEW) {
            return;
        }
        showRows(result, currentKeyword);
    }

    /** The estates found for a submitted keyword (estate search and estate picking). */
    @Override
    public void showEstates(List<EstateBo> result) {
        if (currentKeyword.isEmpty()) {
            return;
        }
        showRows(result, currentKeyword);
    }

    /** The city's new-house project tips: kept, and matched against the text already typed. */
    @Override
    public void showTips(List<NHTipBean> result) {
        tips = result == null ? new ArrayList<>() : new ArrayList<>(result);
        if (searchType == TYPE_NEW && !currentKeyword.isEmpty()) {
            showTipsFor(currentKeyword);
        }
    }
}
