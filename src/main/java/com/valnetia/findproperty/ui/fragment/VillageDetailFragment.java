/*
 * Builds an estate's detail page from one estate code. init reads the arguments, prepares the
 * lists, adds the sale and rent child pages and asks the presenter for the estate.
 * showEstateDetail stores the estate and starts the further presenter requests keyed by the estate
 * code, the business-circle id and the coordinates, and it loads the staff itself. Answers come
 * back through the VillageDetailContract.View2 callbacks, which fill each section or hide it when
 * the data is empty. estate, staff, schools and collectId are set by these callbacks and read by
 * the click handlers, several of which return early while estate is still null. Direct ApiService
 * calls are collected in one CompositeSubscription that onDestroyView unsubscribes.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.entity.bean.BusiwzForEst;
import com.valnetia.findproperty.api.bean.DealVillageData;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.EstateDealPriceBo;
import com.valnetia.findproperty.api.bean.GscopeDealPriceBo;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.NearbyVillage;
import com.valnetia.findproperty.api.bean.NewVillageStaffBo;
import com.valnetia.findproperty.api.bean.NoPushPostBean;
import com.valnetia.findproperty.api.bean.SchoolInfoByEstate;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.bean.VillageRank;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.contract.VillageDetailContract;
import com.valnetia.findproperty.entity.bean.CollectionBean;
import com.valnetia.findproperty.api.bean.PriceTrendBean;
import com.valnetia.findproperty.entity.result.BaseResult;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.presenter2.MainDataPresenter;
import com.valnetia.findproperty.ui.activity.CollectionActivity;
import com.valnetia.findproperty.ui.activity.EntrustActivity;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.LoginActivity;
import com.valnetia.findproperty.ui.activity.NearbyActivity;
import com.valnetia.findproperty.ui.activity.PostCompareList;
import com.valnetia.findproperty.ui.activity.VillageDetail;
import com.valnetia.findproperty.ui.activity.VillageRankActivity;
import com.valnetia.findproperty.ui.adapter.DealVillageAdapter;
import com.valnetia.findproperty.ui.adapter.NearbyVillageAdapter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.DetailImgLayout;
import com.valnetia.findproperty.widgets.TurmanLineChart;
import com.valnetia.findproperty.widgets.sharedialog.ShareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 小区详情 page inside VillageDetail: photos, price and month change, the base information, the
 * deal-price trend of the estate against its business circle, the houses for sale and for rent
 * (VillageDetailHouseTypeFragment pages), the schools of the estate, the nearby estates, the
 * estate's rank, the estate's staff, collect, share and compare.
 */
public class VillageDetailFragment extends BaseFragment<MainDataPresenter> implements VillageDetailContract.View2 {

    /**
     * Bundle keys read by init; a missing estate code stays null and a missing house type counts
     * as 0.
     */
    private static final String ARG_ESTATE_CODE = "estate_code";
    private static final String ARG_HOUSE_TYPE = "house_type";

    /**
     * These view fields are never assigned in this class, so init needs them set before it runs.
     * Several callbacks return early when a field such as village_title is null.
     */
    View compare_show;
    TextView compare_show_num;
    View menu_like;
    View menu_share;
    Toolbar toolbar;
    TextView est_detail_title;
    TextView est_detail_content;
    LinearLayout est_ll_type;
    TextView est_tv_type;
    TextView village_detail_desc;
    LinearLayout est_ll_ratio;
    TextView est_tv_ratio;
    LinearLayout est_ll_green;
    TextView est_tv_green;
    LinearLayout est_ll_place;
    TextView est_car_place;
    LinearLayout est_ll_year;
    TextView est_build_year;
    LinearLayout est_ll_proprice;
    TextView est_property_price;
    LinearLayout est_ll_company;
    TextView est_property_company;
    LinearLayout est_ll_developer;
    TextView est_tv_developer;
    DetailImgLayout detail_dl_imgs;
    AppBarLayout home_detail_bar;
    TextView village_title;
    TextView est_price;
    TextView est_post_num;
    TextView est_rent_num;
    TextView est_month_price_change_txt;
    TextView est_month_price_change;
    ImageView est_price_change_status;
    RecyclerView detail_nearby_house;
    LinearLayout detail_ll_nearby;
    LinearLayout detail_bottom;
    View detail_open_list;
    RecyclerView detail_deal_histoy;
    View deal_histoy_line;
    LinearLayout deal_histoy_ly;
    LinearLayout school_list_ly;
    RecyclerView detail_nearby_school;
    CircleImageView animation_img;
    RecyclerView est_post_list;
    LinearLayout est_post_list_ly;
    RecyclerView est_rent_list;
    LinearLayout house_lists_ly;
    LinearLayout est_rent_list_ly;
    View est_rent_more;
    View est_post_more;
    View post_list_line;
    CircleImageView default_staff_img;
    ImageView bottom_grade;
    TextView bottom_name;
    TextView est_hot_title;
    TextView est_post_down_num;
    TextView est_rent_down_num;
    View est_hot_list;
    FrameLayout collection_finish_ly;
    NestedScrollView scroll_view;
    LinearLayout detail_ll_trend;
    View trad_line;
    TurmanLineChart turmanLineChart;
    LinearLayout chart_detail_dig;
    TextView txt1;
    TextView txt2;
    LinearLayout sale_rent_ly;
    FrameLayout will_push_ly;
    AppCompatTextView push_num;
    FrameLayout top_will_push_ly;
    AppCompatTextView top_push_num;
    View est_go_rent_list;
    View blankView;
    View est_go_post_list;
    View blankView1;
    TextView extend_info;
    LinearLayout detail_ll_new;
    RecyclerView detail_nearby_new;
    TextView more_near_new_btn;

    private String estateCode;
    private int houseType;
    private EstateBo estate;
    private VillageRank villageRank;
    /**
     * -1 means the estate is not collected. Any value of 0 or more is the collection id that
     * collectClick deletes.
     */
    private long collectId = -1;
    /**
     * Flipped by morecomplete through showMoreInfo.
     */
    private boolean infoExpanded;
    /**
     * First entry of the estate's staff list, or null when the list was empty or failed. Calling
     * and chatting toast village_no_staff while it is null.
     */
    private NewVillageStaffBo staff;
    /**
     * Never null: showSchoolInfo turns a null answer into an empty list, so allschool can use it
     * directly.
     */
    private List<SchoolInfoByEstate> schools = new ArrayList<>();
    /**
     * Created in init and unsubscribed in onDestroyView.
     */
    private CompositeSubscription subscriptions;

    public static VillageDetailFragment newInstance(String estateCode, int houseType) {
        VillageDetailFragment fragment = new VillageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ESTATE_CODE, estateCode);
        args.putInt(ARG_HOUSE_TYPE, houseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_village_detail;
    }

    @Override
    protected MainDataPresenter createPresenter() {
        return new MainDataPresenter();
    }

    @Override
    protected void init() {
        // A new container for each view, because an unsubscribed CompositeSubscription also
        // unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();
        estateCode = getArguments() == null ? null : getArguments().getString(ARG_ESTATE_CODE);
        houseType = getArguments() == null ? 0 : getArguments().getInt(ARG_HOUSE_TYPE, 0);
        toolbar.setNavigationIcon(R.drawable.ic_village_back);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        detail_nearby_house.setLayoutManager(new LinearLayoutManager(getActivity()));
        detail_nearby_school.setLayoutManager(new LinearLayoutManager(getActivity()));
        detail_deal_histoy.setLayoutManager(new LinearLayoutManager(getActivity()));
        detail_nearby_new.setLayoutManager(new LinearLayoutManager(getActivity()));
        est_post_list.setVisibility(View.GONE);
        est_rent_list.setVisibility(View.GONE);
        detail_ll_new.setVisibility(View.GONE);
        collection_finish_ly.setVisibility(View.GONE);
        will_push_ly.setVisibility(View.GONE);
        top_will_push_ly.setVisibility(View.GONE);
        chart_detail_dig.setVisibility(View.GONE);
        // Starts collapsed, so the company, developer, property fee and extended info rows are
        // hidden until morecomplete.
        showMoreInfo(false);
        refreshCompareCount();

        // The children are added only when the sale container is empty, so a fragment that is
        // recreated with restored children does not get a second pair.
        if (getChildFragmentManager().findFragmentById(R.id.village_sale_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.village_sale_container, VillageDetailHouseTypeFragment.newInstance(
                            VillageDetailHouseTypeFragment.POST, estateCode, 0))
                    .add(R.id.village_rent_container, VillageDetailHouseTypeFragment.newInstance(
                            VillageDetailHouseTypeFragment.RESULT_KEY, estateCode, 1))
                    .commitAllowingStateLoss();
        }
        // House type 1 opens at the rent section. post defers the scroll until layout has run, so
        // getTop holds a measured value.
        if (houseType == 1) {
            est_rent_list_ly.post(() -> {
                if (scroll_view != null) {
                    scroll_view.scrollTo(0, est_rent_list_ly.getTop());
                }
            });
        }

        Map<String, String> params = new HashMap<>();
        params.put("EstateCode", estateCode);
        // The estate image is asked for at 750 by 500.
        params.put("ImageWidth", "750");
        params.put("ImageHeight", "500");
        // MainDataPresenter.loadHouseRent loads the estate itself (GetEstateRequest).
        mPresenter.loadHouseRent(params);
        // Returns at once for a guest; otherwise sets collectId from the user's collections.
        loadCollectState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The compare list can change on other screens, so the count is read again on every
        // resume, but only once the view fields are set.
        if (compare_show_num != null) {
            refreshCompareCount();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending ApiService calls so their callbacks do not reach this view after it is
        // gone.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    // ---- view of the presenter ----

    @Override
    public void showEstateDetail(EstateBo data) {
        // Without data or views the trend section is hidden and estate keeps its old value, so the
        // click handlers still see the previous estate or null.
        if (data == null || village_title == null) {
            showEmpty();
            return;
        }
        estate = data;
        village_title.setText(data.getEstateName());
        est_detail_title.setText(data.getEstateName());
        // join skips empty parts: region "A", an empty business circle and address "B" give "A |
        // B".
        est_detail_content.setText(join(" | ", data.getRegionName(), data.getGscopeName(), data.getAddress()));
        est_price.setText(data.getSaleAvgPrice() > 0
                ? getString(R.string.village_price, CommonUtils.formatPrice(data.getSaleAvgPrice()))
                : getString(R.string.village_no_price));
        est_post_num.setText(getString(R.string.village_sale_num, data.getSaleNumber()));
        est_rent_num.setText(getString(R.string.village_rent_num, data.getRentNumber()));
        est_post_down_num.setText(String.valueOf(data.getSaleNumber()));
        est_rent_down_num.setText(String.valueOf(data.getRentNumber()));
        // rise is read as a fraction below 1 in size and as a percent otherwise: 0.035 shows 3.50
        // %, 2.5 shows 2.50 %, and -0.012 shows 1.20 % with the down icon. Zero shows the flat
        // text with the icon hidden.
        double rise = data.getSaleAvgPriceRise();
        est_month_price_change_txt.setText(R.string.village_month_change);
        est_month_price_change.setText(rise == 0 ? getString(R.string.village_flat)
                : String.format("%.2f%%", Math.abs(rise * (Math.abs(rise) < 1 ? 100 : 1))));
        est_price_change_status.setImageResource(rise > 0 ? R.drawable.ic_village_price_up
                : rise < 0 ? R.drawable.ic_village_price_down : R.drawable.ic_village_price_flat);
        est_price_change_status.setVisibility(rise == 0 ? View.GONE : View.VISIBLE);

        setInfoRow(est_ll_type, est_tv_type, data.getPropertyType());
        setInfoRow(est_ll_ratio, est_tv_ratio, data.getFloorRatio() > 0 ? String.valueOf(data.getFloorRatio()) : null);
        // The same rule as the month change: 0.35 and 35 both show 35 %, and 0 or less leaves the
        // row at 暂无.
        setInfoRow(est_ll_green, est_tv_green, data.getGreenRatio() > 0
                ? String.format("%.0f%%", data.getGreenRatio() * (data.getGreenRatio() < 1 ? 100 : 1)) : null);
        setInfoRow(est_ll_place, est_car_place, data.getPark());
        setInfoRow(est_ll_year, est_build_year, data.getOpDate() > 0
                ? getString(R.string.village_build_year, yearOf(data.getOpDate())) : null);
        setInfoRow(est_ll_proprice, est_property_price, data.getPropertyCharges());
        setInfoRow(est_ll_company, est_property_company, data.getPropertyCompany());
        setInfoRow(est_ll_developer, est_tv_developer, data.getDevelopers());
        village_detail_desc.setText(TextUtils.isEmpty(data.getDescription()) ? getString(R.string.village_no_desc) : data.getDescription());
        extend_info.setText(join("\n", data.getFeature(), data.getBus(), data.getShop(), data.getHospital()));

        // The gallery gets at most one image, the estate's full-path image, or an empty list when
        // it has none.
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getImageFullPath())) {
            images.add(data.getImageFullPath());
        }
        detail_dl_imgs.setImgList(images, -1);

        // The rest of the page depends on the estate's own data.
        Map<String, String> gscope = new HashMap<>();
        // The business-circle id goes out as a string, for instance "0" when the estate has none
        // set.
        gscope.put("GScopeId", String.valueOf(data.getGscopeId()));
        Map<String, String> own = new HashMap<>();
        own.put("EstateCode", estateCode);
        mPresenter.loadVillageWithParams(gscope, own);

        Map<String, String> nearby = new HashMap<>();
        nearby.put("EstateCode", estateCode);
        nearby.put("Lat", String.valueOf(data.getLat()));
        nearby.put("Lng", String.valueOf(data.getLng()));
        // Asks for the first page of five estates with Round 2000 around the estate's Lat and Lng;
        // showNearbyVillages later removes the estate itself.
        nearby.put("Round", "2000");
        nearby.put("PageIndex", "1");
        nearby.put("PageCount", "5");
        mPresenter.loadNearbyVillages(nearby);

        Map<String, String> school = new HashMap<>();
        school.put("EstateCode", estateCode);
        mPresenter.loadHouseList(school);

        // MainDataPresenter.loadHouseSale loads the estate's latest deals (GetNetDealDataRequest), three at most.
        Map<String, String> deals = new HashMap<>();
        deals.put("EstateCode", estateCode);
        mPresenter.loadHouseSale(deals);

        // MainDataPresenter.addCollection loads the estate's rank (GetEstateRankRequest).
        mPresenter.addCollection(estateCode);
        // Staff are loaded here, after the estate, and not in init.
        loadStaff();
    }

    @Override
    public void showVillageRank(VillageRank vrData) {
        // The rank is kept even when the view is gone, before the null check.
        villageRank = vrData;
        if (est_hot_title == null) {
            return;
        }
        // The rank row is hidden when there is no answer or neither the business-circle nor the
        // region rank is given.
        if (vrData == null || (vrData.getGscopeSort() == null && vrData.getRegionSort() == null)) {
            est_hot_list.setVisibility(View.GONE);
            return;
        }
        est_hot_list.setVisibility(View.VISIBLE);
        // The business-circle rank wins; the region rank is shown only without it, and nothing is
        // written while estate is null.
        if (vrData.getGscopeSort() != null && estate != null) {
            est_hot_title.setText(getString(R.string.village_rank_gscope, estate.getGscopeName(), vrData.getGscopeSort()));
        } else if (estate != null) {
            est_hot_title.setText(getString(R.string.village_rank_region, estate.getRegionName(), vrData.getRegionSort()));
        }
    }

    @Override
    public void showImage(int position, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // 1 and 2 pick their own icons; any other position gets the grade 3 icon.
        imageView.setImageResource(position == 1 ? R.drawable.ic_village_grade_1
                : position == 2 ? R.drawable.ic_village_grade_2 : R.drawable.ic_village_grade_3);
    }

    @Override
    public void showNoPushPost(NoPushPostBean data) {
    }

    @Override
    public void showBusiwzEstate(BusiwzForEst data) {
    }

    @Override
    public void showVillageRentHouse(List<HouseBo> data) {
        // Only shows or hides the rent section, by whether the list has rows.
        est_rent_list_ly.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showVillageHouse(List<HouseBo> data) {
        est_post_list_ly.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showNhList(List<NHListItemBean> data) {
        // The new-house section stays hidden whatever the data.
        detail_ll_new.setVisibility(View.GONE);
    }

    @Override
    public void showCollectState(boolean collect, long id) {
        // Anything not collected is stored as -1, whatever id was passed.
        collectId = collect ? id : -1;
        if (menu_like != null) {
            menu_like.setSelected(collect);
        }
    }

    @Override
    public void onCollectChanged(long id) {
        // A negative id means the estate is no longer collected.
        showCollectState(id >= 0, id);
    }

    @Override
    public void onReportChanged(long id) {
    }

    @Override
    public void showStaffName(String staffName) {
        // MainDataPresenter.loadVillageRank answers the staff's phone number.
        if (!TextUtils.isEmpty(staffName)) {
            // The number is dialled with the staff's name, or an empty name when staff is null.
            CommonUtils.callPhone(getActivity(), staffName, staff == null ? "" : staff.getCnName());
        }
    }

    @Override
    public void showSchoolInfo(List<SchoolInfoByEstate> data) {
        // Kept before the view check so allschool can use it later.
        schools = data == null ? new ArrayList<SchoolInfoByEstate>() : data;
        if (school_list_ly == null) {
            return;
        }
        school_list_ly.setVisibility(schools.isEmpty() ? View.GONE : View.VISIBLE);
        detail_nearby_school.setAdapter(new TextRowAdapter(rowsOfSchools(schools)));
    }

    @Override
    public void showNearbyVillages(List<NearbyVillage> data, int total) {
        if (detail_ll_nearby == null) {
            return;
        }
        if (data == null || data.isEmpty()) {
            detail_ll_nearby.setVisibility(View.GONE);
            return;
        }
        detail_ll_nearby.setVisibility(View.VISIBLE);
        final List<NearbyVillage> villages = new ArrayList<>();
        for (NearbyVillage v : data) {
            // The estate itself is taken out. The click listener captures this filtered list, so a
            // tapped position indexes into it.
            if (!TextUtils.equals(v.getEstateCode(), estateCode)) {
                villages.add(v);
            }
        }
        NearbyVillageAdapter adapter = new NearbyVillageAdapter(getActivity(), R.layout.item_nearby_village, villages);
        detail_nearby_house.setAdapter(adapter);
        detail_nearby_house.addOnItemTouchListener(new RecyclerItemClick(detail_nearby_house, position -> {
            // getChildAdapterPosition can return -1 (NO_POSITION) for a row being removed, so
            // out-of-range positions are ignored.
            if (position >= 0 && position < villages.size()) {
                Intent intent = new Intent(getActivity(), VillageDetail.class);
                intent.putExtra(VillageDetail.ESTATE_CODE_KEY, villages.get(position).getEstateCode());
                startActivity(intent);
            }
        }));
    }

    @Override
    public void showDealVillages(List<DealVillageData> data, int total) {
        // Both the deal section and its divider follow the server's total, not the size of the
        // list.
        deal_histoy_ly.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        deal_histoy_line.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        if (data != null) {
            detail_deal_histoy.setAdapter(new DealVillageAdapter(getActivity(), R.layout.item_village_deal, data, estate.getEstateName(), false));
        }
    }

    @Override
    public void showPriceTrend(PriceTrendBean data) {
        if (turmanLineChart == null) {
            return;
        }
        List<String> months = new ArrayList<>();
        List<Float> own = new ArrayList<>();
        List<Float> gscope = new ArrayList<>();
        // Month labels come from the estate series first. Business-circle months are added only
        // until the label count reaches the size of the business-circle list, so with no estate
        // prices every label is a business-circle month.
        if (data.getEstatePrices() != null) {
            for (EstateDealPriceBo p : data.getEstatePrices()) {
                months.add(p.getMonth());
                own.add((float) p.getAvgPrice());
            }
        }
        if (data.getGscopePrices() != null) {
            for (GscopeDealPriceBo p : data.getGscopePrices()) {
                if (months.size() < data.getGscopePrices().size()) {
                    months.add(p.getMonth());
                }
                gscope.add((float) p.getAvgPrice());
            }
        }
        // With neither series the whole trend section is hidden.
        if (own.isEmpty() && gscope.isEmpty()) {
            showEmpty();
            return;
        }
        detail_ll_trend.setVisibility(View.VISIBLE);
        trad_line.setVisibility(View.VISIBLE);
        turmanLineChart.setChartTitle(getString(R.string.village_trend_title));
        turmanLineChart.setTabNames(months);
        List<TurmanLineChart.LineEntity> lines = new ArrayList<>();
        if (!own.isEmpty()) {
            // The estate line is named after the estate, or village_this while estate is null, and
            // the legend text txt1 matches.
            lines.add(new TurmanLineChart.LineEntity(estate == null ? getString(R.string.village_this) : estate.getEstateName(),
                    Color.rgb(0xFD, 0x49, 0x59), own));
            txt1.setText(estate == null ? getString(R.string.village_this) : estate.getEstateName());
        }
        if (!gscope.isEmpty()) {
            lines.add(new TurmanLineChart.LineEntity(estate == null ? "" : estate.getGscopeName(),
                    Color.rgb(0x4A, 0x90, 0xE2), gscope));
            txt2.setText(estate == null ? "" : estate.getGscopeName());
        }
        turmanLineChart.setLines(lines);
    }

    @Override
    public void showEmpty() {
        // trad_line is hidden together with the section, behind the same null check.
        if (detail_ll_trend != null) {
            detail_ll_trend.setVisibility(View.GONE);
            trad_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void showReportResult(String data) {
    }

    @Override
    public void showNewVillageStaffs(List<NewVillageStaffBo> data) {
        if (default_staff_img == null) {
            return;
        }
        // With no staff the bottom bar shows the default name and no grade, and staff is set to
        // null for the call and chat handlers.
        if (data == null || data.isEmpty()) {
            staff = null;
            bottom_name.setText(R.string.village_default_staff);
            bottom_grade.setVisibility(View.GONE);
            return;
        }
        staff = data.get(0);
        bottom_name.setText(staff.getCnName());
        // The grade image view is passed to the presenter with the staff number.
        mPresenter.loadStaffLevel(staff.getStaffNo(), bottom_grade);
    }

    // ---- clicks bound by the binder ----

    void onCompareClick() {
        // The estate is added before the compare list opens, so it is already on the list when
        // that screen shows.
        addToCompare();
        Intent intent = new Intent(getActivity(), PostCompareList.class);
        intent.putExtra(PostCompareList.TAG, 2);
        startActivity(intent);
    }

    /** Adds the estate to the compare list (the compare bar's count follows). */
    private void addToCompare() {
        if (estate == null) {
            return;
        }
        // Read from the session, appended and written back. An estate code already on the list
        // toasts village_compare_exists and changes nothing.
        List<EstateBo> list = UserSession.getInstance().getCompareEstates();
        if (list == null) {
            list = new ArrayList<>();
        }
        for (EstateBo e : list) {
            if (TextUtils.equals(e.getEstateCode(), estate.getEstateCode())) {
                toast(getString(R.string.village_compare_exists));
                return;
            }
        }
        list.add(estate);
        UserSession.getInstance().setCompareEstates(list);
        refreshCompareCount();
        toast(getString(R.string.village_compare_added));
    }

    private void refreshCompareCount() {
        List<EstateBo> list = UserSession.getInstance().getCompareEstates();
        int count = list == null ? 0 : list.size();
        // The badge is hidden at zero.
        compare_show_num.setText(String.valueOf(count));
        compare_show_num.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    void collectClick() {
        // Guests go to the login page and nothing is sent.
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Collected estates are removed by their collection id; otherwise a new collection is
        // added and its returned id kept.
        if (collectId >= 0) {
            subscriptions.add(ApiService.deleteCollection(collectId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(o -> {
                        showCollectState(false, -1);
                        toast(getString(R.string.village_uncollected));
                    }, e -> toast(ApiErrors.getErrorMessage(e))));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("CollectValue", estateCode);
            params.put("UserId", UserSession.getInstance().getUserId());
            params.put("CityCode", "021");
            params.put("Source", "xiaoqu");
            params.put("AppName", "APP_ANDROID_APUSH");
            params.put("CollectUrl", "");
            subscriptions.add(ApiService.addCollection(params)
                    .compose(RxSchedulers.<Long>applySchedulers())
                    .subscribe(id -> {
                        // A null id is stored as 0, which still counts as collected because
                        // collectClick tests for 0 or more.
                        showCollectState(true, id == null ? 0 : id);
                        collection_finish_ly.setVisibility(View.VISIBLE);
                        // The 收藏成功 bar hides itself after 2000 ms, with a null check in case the
                        // view field was cleared.
                        collection_finish_ly.postDelayed(() -> {
                            if (collection_finish_ly != null) {
                                collection_finish_ly.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }, e -> toast(ApiErrors.getErrorMessage(e))));
        }
    }

    void shareClick() {
        if (estate == null) {
            return;
        }
        Map<String, String> share = new HashMap<>();
        share.put("title", estate.getEstateName());
        // The share summary is the price text shown on the page, or the no-price text.
        share.put("summary", est_price.getText().toString());
        share.put("url", "https://m.example/xiaoqu/xq-" + estateCode);
        share.put("imageUrl", estate.getImageFullPath() == null ? "" : estate.getImageFullPath());
        new ShareDialog(getActivity(), share).show();
    }

    /** 收藏成功 bar / 查看收藏: the user's collected estates. */
    void openlist() {
        collection_finish_ly.setVisibility(View.GONE);
        Intent intent = new Intent(getActivity(), CollectionActivity.class);
        intent.putExtra(CollectionActivity.TAB, 3);
        startActivity(intent);
    }

    /** The houses of this estate for rent (est_rent_more, est_go_rent_list) or for sale. */
    void allhouse(View view) {
        // Either rent button gives type 1 (rent); any other view gives 0 (sale).
        int type = view.getId() == R.id.est_rent_more || view.getId() == R.id.est_go_rent_list ? 1 : 0;
        HashMap<String, SearchParam> params = new HashMap<>();
        SearchParam p = new SearchParam();
        p.setKey("EstateCode");
        p.setName("EstateCode");
        p.setValue(estateCode);
        p.setText(estate == null ? estateCode : estate.getEstateName());
        p.setTitle(p.getText());
        // The para value follows the type: "r" for rent, "s" for sale.
        p.setPara(type == 1 ? "r" : "s");
        params.put("EstateCode", p);
        Intent intent = new Intent(getActivity(), HouseList.class);
        intent.putExtra(HouseList.HOUSE_TYPE_KEY, type);
        // The map goes into the intent as a Serializable, which HashMap is.
        intent.putExtra(HouseList.SEARCH_PARAM_KEY, (Serializable) params);
        startActivity(intent);
    }

    void openRankList() {
        if (estate == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), VillageRankActivity.class);
        // Business-circle and region ids are sent as strings.
        intent.putExtra(VillageRankActivity.GSCOPE_CODE_KEY, String.valueOf(estate.getGscopeId()));
        intent.putExtra(VillageRankActivity.GSCOPE_NAME_KEY, estate.getGscopeName());
        intent.putExtra(VillageRankActivity.REGION_CODE_KEY, String.valueOf(estate.getRegionId()));
        intent.putExtra(VillageRankActivity.REGION_NAME_KEY, estate.getRegionName());
        startActivity(intent);
    }

    void callWillPushStaff() {
        callStaffPhone();
    }

    void talkBaseInfo(View view) {
        if (staff == null) {
            toast(getString(R.string.village_no_staff));
            return;
        }
        // Opens a chat with the first staff member about this estate; without an estate the image
        // and name go as empty strings.
        CommonUtils.startChat(getActivity(), staff.getStaffNo(), staff.getCnName(), "", "",
                "xiaoqu", estateCode, estate == null ? "" : estate.getImageFullPath(),
                estate == null ? "" : estate.getEstateName(), "", "");
    }

    /** 我要卖房: the owner entrust page. */
    void maifang() {
        startActivity(new Intent(getActivity(), EntrustActivity.class));
    }

    void allschool() {
        // The school section is shown even with an empty list, and then the toast says there are
        // no schools.
        school_list_ly.setVisibility(View.VISIBLE);
        detail_nearby_school.setAdapter(new TextRowAdapter(rowsOfSchools(schools)));
        if (schools.isEmpty()) {
            toast(getString(R.string.village_no_school));
        }
    }

    void schoolTalk() {
        // talkBaseInfo never reads its view, so null is passed.
        talkBaseInfo(null);
    }

    /**
     * Without staff the toast is shown and no request goes out.
     */
    void callStaffPhone() {
        if (staff == null) {
            toast(getString(R.string.village_no_staff));
            return;
        }
        // MainDataPresenter.loadVillageRank asks the staff's 400 number; showStaffName dials it.
        mPresenter.loadVillageRank(staff.getStaffNo());
    }

    void morecomplete() {
        showMoreInfo(!infoExpanded);
    }

    /** 街景/周边: the estate's surroundings on the map. */
    void outDoorClick() {
        if (estate == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), NearbyActivity.class);
        intent.putExtra(NearbyActivity.LATITUDE_KEY, estate.getLat());
        intent.putExtra(NearbyActivity.LONGITUDE_KEY, estate.getLng());
        intent.putExtra(NearbyActivity.TITLE_KEY, estate.getEstateName());
        intent.putExtra(NearbyActivity.ADDRESS_KEY, estate.getAddress());
        startActivity(intent);
    }

    // ---- helpers ----

    private void loadStaff() {
        // Only the first six staff are passed on; a failed call falls back to the default bar
        // through showNewVillageStaffs(null).
        subscriptions.add(ApiService.getEstateStaffList(estateCode)
                .subscribe(list -> showNewVillageStaffs(list.size() > 6 ? list.subList(0, 6) : list),
                        e -> showNewVillageStaffs(null)));
    }

    private void loadCollectState() {
        if (!UserSession.getInstance().isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Source", "xiaoqu");
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put("FirstIndex", "1");
        // Asks for up to 5000 of the user's xiaoqu collections in one page and searches them for
        // this estate code. A match sets its id, no match clears the state, and an error only
        // prints, leaving collectId unchanged.
        params.put("Count", "5000");
        subscriptions.add(ApiService.getCollections(params)
                .compose(RxSchedulers.<BaseResult<CollectionBean>>applySchedulers())
                .subscribe(result -> {
                    if (result == null || result.Result == null) {
                        return;
                    }
                    for (CollectionBean bean : result.Result) {
                        if (TextUtils.equals(bean.getCollectValue(), estateCode)) {
                            showCollectState(true, bean.getCollectID());
                            return;
                        }
                    }
                    showCollectState(false, -1);
                }, Throwable::printStackTrace));
    }

    private void showMoreInfo(boolean expanded) {
        infoExpanded = expanded;
        // Only the four rows listed here collapse; the other info rows always stay visible.
        int visibility = expanded ? View.VISIBLE : View.GONE;
        est_ll_company.setVisibility(visibility);
        est_ll_developer.setVisibility(visibility);
        est_ll_proprice.setVisibility(visibility);
        extend_info.setVisibility(visibility);
    }

    private static void setInfoRow(LinearLayout row, TextView value, String text) {
        // The row's tag holds the text, or null when it is empty, while the value reads 暂无 in that
        // case.
        row.setTag(TextUtils.isEmpty(text) ? null : text);
        value.setText(TextUtils.isEmpty(text) ? "暂无" : text);
    }

    private static String yearOf(long opDate) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Values below 100000000000 are taken as seconds and multiplied by 1000; larger ones are
        // already milliseconds. For example 1500000000 is below that bound and becomes
        // 1500000000000 ms.
        c.setTimeInMillis(opDate < 100000000000L ? opDate * 1000L : opDate);
        return String.valueOf(c.get(java.util.Calendar.YEAR));
    }

    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only between non-empty parts, so all-empty input gives "".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static List<String> rowsOfSchools(List<SchoolInfoByEstate> schools) {
        List<String> rows = new ArrayList<>();
        for (SchoolInfoByEstate s : schools) {
            // One line per school: name, grade and district joined by two spaces, with empty parts
            // left out.
            rows.add(join("  ", s.getSchoolName(), s.getSchoolGrade(), s.getPianQu()));
        }
        return rows;
    }

    /** One text line per row (the schools). */
    private static class TextRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> rows;

        TextRowAdapter(List<String> rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_village_text, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.village_item_text)).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /** Tap on a row of a RecyclerView, by the child under the finger. */
    private static class RecyclerItemClick extends RecyclerView.SimpleOnItemTouchListener {
        interface OnItemClick {
            void onItemClick(int position);
        }

        private final android.view.GestureDetector detector;

        RecyclerItemClick(final RecyclerView recyclerView, final OnItemClick listener) {
            detector = new android.view.GestureDetector(recyclerView.getContext(),
                    new android.view.GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(android.view.MotionEvent e) {
                            // The tap goes to the child under the finger; a tap between rows finds
                            // none and is not consumed.
                            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (child != null) {
                                // The position can be -1 when the row is no longer in the adapter,
                                // which is why callers check the range.
                                listener.onItemClick(recyclerView.getChildAdapterPosition(child));
                                return true;
                            }
                            return false;
                        }
                    });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, android.view.MotionEvent e) {
            detector.onTouchEvent(e);
            // Returning false leaves every touch to the RecyclerView, so scrolling still works and
            // the detector only watches.
            return false;
        }
    }
}
