/*
 * init wires the click handlers and list managers, then loadHouse fetches the listing by its post
 * id. onHouseLoaded keeps the first result in house and fills the views through bindHouse, which
 * ends in the bindExtraInfo hook for subclasses. It then starts, in order, the agent, estate
 * listings, price trend, deals and footprint requests. These steps read house, postId, houseType
 * and staffNo, so they run only after a successful load, and the click handlers return early while
 * house is null. Every request joins subscriptions, which onDestroyView clears. Compare state
 * lives in UserSession and is read again in onResume.
 */
package com.valnetia.findproperty.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.BrowseHouseResultBean;
import com.valnetia.findproperty.api.bean.CounterBHouseRequestBean;
import com.valnetia.findproperty.api.bean.EstateDealPriceBo;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.bean.HouseImageBo;
import com.valnetia.findproperty.api.bean.HouseTradInfoBean;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.bean.SendAppointmentRequest;
import com.valnetia.findproperty.api.bean.StaffComment;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.callback.DrawableListener;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.ui.TabEntity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.FabuPostActivity;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseDetailStaffListActivity;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.HouseTredListActivity;
import com.valnetia.findproperty.ui.activity.NewHouseListActivity;
import com.valnetia.findproperty.ui.activity.PostCompareList;
import com.valnetia.findproperty.ui.activity.VideoActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.DetailImgLayout;
import com.valnetia.findproperty.widgets.JustTextView;
import com.valnetia.findproperty.widgets.SimpleLineCharts;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.MySegmentLayout;
import com.valnetia.findproperty.widgets.tablayout.listener.CustomTabEntity;
import com.valnetia.findproperty.widgets.tablayout.listener.OnTabSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * One page of HouseDetail for a second-hand listing (and, through HouseDetailFragment, a rental
 * one): images with VR/video entries, title, keywords, key figures, the estate's price trend and
 * recent deals, base information, the listing's agent (call, chat, quick questions, all agents),
 * like, share, report, compare, other listings of the estate, booking a viewing, and a footprint
 * record of the visit. Views that only the sale layout has are null on rental pages.
 */
public class HouseSecondDetailFragment extends BaseFragment<Presenter> {

    /**
     * Argument keys shared with HouseDetailFragment through arguments(), so both pages read the
     * same bundle.
     */
    protected static final String POST_ID_ARG = "post_id";
    protected static final String INDEX_ARG = "index";
    protected static final String HOUSE_TYPE_ARG = "house_type";

    Toolbar toolbar;
    View top_color_ly;
    ImageView top_jinxuan_logo;
    ImageView top_color_bg;
    DetailImgLayout detail_dl_imgs;
    ImageView video_btn;
    ImageView vr_btn;
    ViewStub vs_house_type;
    RelativeLayout compare_show;
    TextView compare_show_num;
    TextView house_no;
    ViewStub vt_detail_house_info;
    JustTextView house_detail_title;
    LinearLayout house_detail_keys;
    AppBarLayout home_detail_bar;
    NestedScrollView detail_nv_scroll;
    Button call_phone;
    CircleImageView default_staff_img;
    TextView detail_tv_street;
    View detail_tv_report;
    LinearLayout detail_bottom;
    LinearLayout house_staff_bottom;
    LinearLayout post_sf_layout;
    TextView cover_desc;
    TextView see_more;
    LinearLayout post_staffs_ly;
    LinearLayout fast_adviser_ly;
    LinearLayout post_estate_ly;
    RecyclerView near_house_list;
    MySegmentLayout seg_tab;
    TextView show_all_staffs;
    LinearLayout ll_ranking;
    TextView tv_ranking_num;
    LinearLayout post_desc_ly;
    CommonTabLayout tab_bar;
    TextView post_desc;
    LinearLayout detail_ll_nearby;
    LinearLayout fast_talk_1;
    View fast_talk_2;
    LinearLayout house_load_failed;
    TextView refresh_page;
    RelativeLayout vr_daikan_ly;
    TextView vr_daikan;
    ImageView bottom_grade;
    TextView bottom_name;
    TextView bottom_yzrz;
    FrameLayout bottom_vr_look_ly;
    TextView btm_daikan;
    ImageView btm_close;
    LinearLayout data_go_estate;
    TextView data_estate_name;
    LinearLayout detail_ll_trend;
    TextView data_avg_price;
    TextView data_rate;
    ImageView zhangdie;
    LinearLayout data_info_remark;
    TextView data_month;
    SimpleLineCharts data_simple_line;
    View more_estate_content;
    TextView more_near_house_btn;
    LinearLayout trad_30_days_ly;
    LinearLayout show_more_tradinfo;
    RecyclerView trad_info_list;
    RecyclerView house_base_info_list;
    View menu_like;
    View menu_share;
    ImageView house_compare;
    CircleImageView animation_img;
    LinearLayout detail_ll_new;
    RecyclerView detail_nearby_new;
    TextView more_near_new_btn;
    TextView village_title;
    ImageView show_zj;
    RecyclerView detail_nearby_house;
    Button detail_free_talk;
    /**
     * bindHouse treats the first three entries as text views for price, layout and area, and fills
     * them only when at least three are present.
     */
    View[] dts;
    Drawable ic_support_water;
    Drawable ic_support_no;
    Drawable ic_support_electric;
    Drawable ic_support_net;
    Drawable ic_support_gas;
    Drawable ic_support_air;
    Drawable ic_support_isdn;
    Drawable ic_support_heating;
    Drawable ic_support_heater;
    Drawable ic_support_wash;
    Drawable ic_support_icebox;
    Drawable ic_support_colortv;
    Drawable ic_support_mobile;
    Drawable ic_support_bed;
    Drawable ic_support_furniture;
    Drawable ic_support_linetv;

    /**
     * Created with the fragment and cleared, not unsubscribed, in onDestroyView, so a recreated
     * view can still add new requests to it.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();
    protected String postId;
    /** "s" sale or "r" rent. */
    protected String houseType;
    /**
     * Null until the first successful load. The handlers that need it return early while it is
     * null.
     */
    protected HouseBo house;
    /**
     * A staff number from the HouseDetail host takes precedence. Otherwise it is taken from the
     * listing when it loads.
     */
    protected String staffNo;
    protected String staffName;
    /**
     * Id of the collection record created by like(); 0 means the listing is not liked, so the next
     * tap adds a new record.
     */
    private long collectId;
    /**
     * Set by lookListClick from the tapped time's text. addHouse2Look refuses to book while it is
     * empty.
     */
    private String lookTime;
    /**
     * Rebuilt by bindImages; the first entry serves as the cover image for the chat and the agent
     * list.
     */
    private final List<String> imageUrls = new ArrayList<>();

    public static HouseSecondDetailFragment newInstance(String postId, int index, String houseType) {
        HouseSecondDetailFragment fragment = new HouseSecondDetailFragment();
        fragment.setArguments(arguments(postId, index, houseType));
        return fragment;
    }

    /**
     * Single place that writes the argument keys, which init reads back.
     */
    protected static Bundle arguments(String postId, int index, String houseType) {
        Bundle args = new Bundle();
        args.putString(POST_ID_ARG, postId);
        args.putInt(INDEX_ARG, index);
        args.putString(HOUSE_TYPE_ARG, houseType);
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_second_detail;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    /**
     * Case-insensitive, so "R" also means rent. Null and any other value mean sale.
     */
    protected boolean isRent() {
        return "r".equalsIgnoreCase(houseType);
    }

    @Override
    protected void init() {
        Bundle args = getArguments();
        postId = args != null ? args.getString(POST_ID_ARG) : null;
        // "s" is the default only when there are no arguments. A bundle without the key yields
        // null, which isRent also treats as sale.
        houseType = args != null ? args.getString(HOUSE_TYPE_ARG) : "s";

        toolbar.setNavigationIcon(R.drawable.ic_house_back);
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
        // Background alpha follows the collapse. For example, a range of 300 and an offset of -150
        // give 0.5; a zero range keeps the background transparent.
        home_detail_bar.addOnOffsetChangedListener((bar, offset) -> {
            int range = bar.getTotalScrollRange();
            float alpha = range > 0 ? Math.min(1f, Math.abs(offset) / (float) range) : 0f;
            top_color_bg.setAlpha(alpha);
        });
        refresh_page.setOnClickListener(v -> loadHouse());
        see_more.setOnClickListener(v -> toggleDescription());
        call_phone.setOnClickListener(v -> callStaff());
        detail_free_talk.setOnClickListener(v -> chatStaff(null));
        fast_talk_1.setOnClickListener(this::fastTalkClick);
        show_all_staffs.setOnClickListener(v -> openAllStaffs());
        compare_show.setOnClickListener(v -> openCompareList());
        house_compare.setOnClickListener(v -> toggleCompare());
        more_near_house_btn.setOnClickListener(v -> nearbyListClick());
        post_estate_ly.setOnClickListener(v -> nearbyListClick());
        show_zj.setOnClickListener(v -> showStaffCard());
        btm_close.setOnClickListener(v -> bottom_vr_look_ly.setVisibility(View.GONE));
        // These views exist only in the sale layout and are null on rental pages, hence the
        // checks.
        if (data_go_estate != null) {
            data_go_estate.setOnClickListener(v -> openEstateDeals());
        }
        if (show_more_tradinfo != null) {
            show_more_tradinfo.setOnClickListener(v -> openEstateDeals());
        }
        if (more_near_new_btn != null) {
            more_near_new_btn.setOnClickListener(v -> startActivity(new Intent(getActivity(), NewHouseListActivity.class)));
        }
        // The listing data carries no tour address, so the VR entries stay hidden.
        vr_btn.setVisibility(View.GONE);
        // All three VR entries are hidden here; nothing later in this class shows them again.
        vr_daikan_ly.setVisibility(View.GONE);
        bottom_vr_look_ly.setVisibility(View.GONE);
        if (detail_ll_new != null) {
            detail_ll_new.setVisibility(View.GONE);
        }

        // The horizontal strip and the vertical list are both filled from the same result in
        // loadEstateHouses.
        near_house_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        detail_nearby_house.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (house_base_info_list != null) {
            house_base_info_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Nested scrolling is turned off, so these lists scroll with the NestedScrollView
            // instead of on their own.
            house_base_info_list.setNestedScrollingEnabled(false);
        }
        if (trad_info_list != null) {
            trad_info_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            trad_info_list.setNestedScrollingEnabled(false);
        }

        // Tab positions come from the house_detail_tabs array; scrollToSection maps positions 1 to
        // 3 to sections and everything else to the top.
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.house_detail_tabs)) {
            tabs.add(new TabEntity(title));
        }
        tab_bar.setTabData(tabs);
        tab_bar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                scrollToSection(position);
            }

            @Override
            public void onTabReselect(int position) {
                scrollToSection(position);
            }
        });

        // The host's staff is read before loadHouse, so onHouseLoaded keeps it instead of the
        // listing's own agent.
        if (getActivity() instanceof HouseDetail) {
            HouseDetail host = (HouseDetail) getActivity();
            staffNo = host.getStaffNo();
            staffName = host.getStaffName();
            post_staffs_ly.setVisibility(host.isHideStaffList() ? View.GONE : View.VISIBLE);
        }
        // The compare badge is shown even before the listing loads, because it depends only on the
        // session.
        refreshCompareNum();
        loadHouse();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (compare_show_num != null) {
            refreshCompareNum();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending requests, so their callbacks never reach views that no longer exist.
        subscriptions.clear();
        super.onDestroyView();
    }

    // ------------------------------------------------------------------ loading

    private void loadHouse() {
        // Without a post id, no request is made and the failed layout, with its retry button, is
        // shown.
        if (TextUtils.isEmpty(postId)) {
            house_load_failed.setVisibility(View.VISIBLE);
            return;
        }
        house_load_failed.setVisibility(View.GONE);
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("PostIds", postId);
        // Requested image size for the listing images.
        params.put("ImageWidth", "600");
        params.put("ImageHeight", "400");
        subscriptions.add(ApiService.getPostsByIds(params).subscribe(this::onHouseLoaded, this::onHouseError));
    }

    private void onHouseLoaded(ApiResponse<List<HouseBo>> response) {
        cancelLoadingDialog();
        // A null response, a null result or an empty result all count as a failure and show the
        // retry layout.
        List<HouseBo> result = response != null ? response.getResult() : null;
        if (result == null || result.isEmpty()) {
            house_load_failed.setVisibility(View.VISIBLE);
            return;
        }
        // Only the first listing is used, since exactly one id was requested.
        house = result.get(0);
        // staffNo is settled here, before loadStaff and recordFootprint read it.
        if (TextUtils.isEmpty(staffNo)) {
            staffNo = house.getStaffNo();
        }
        bindHouse(house);
        loadStaff();
        loadEstateHouses();
        loadPriceTrend();
        loadDeals();
        recordFootprint();
    }

    /**
     * The loading dialog is removed and the retry layout is shown before the error message.
     */
    private void onHouseError(Throwable e) {
        cancelLoadingDialog();
        house_load_failed.setVisibility(View.VISIBLE);
        showError(ApiErrors.getErrorMessage(e));
    }

    protected void bindHouse(HouseBo h) {
        bindImages(h);
        house_detail_title.setText(h.getTitle());
        // A null listing number is formatted as "" rather than the text "null".
        house_no.setText(getString(R.string.house_detail_no, h.getAdsNo() == null ? "" : h.getAdsNo()));
        village_title.setText(h.getEstateName());
        detail_tv_street.setText(join(" ", h.getRegionName(), h.getGscopeName(), h.getAddress()));
        // The logo shows only when IsNetShop is exactly 1.
        top_jinxuan_logo.setVisibility(h.getIsNetShop() == 1 ? View.VISIBLE : View.GONE);
        bindKeywords(h.getKeyWords());

        String layoutText = getString(R.string.house_detail_layout, h.getRoomCount(), h.getHallCount());
        String areaText = CommonUtils.formatArea(h.getGArea()) + "㎡";
        // Sale prices are divided by 10000 to read in 万; for example, 3500000 becomes 350 before
        // formatting. Rent stays per month.
        if (dts != null && dts.length >= 3) {
            ((TextView) dts[0]).setText(isRent() ? CommonUtils.formatPrice(h.getRentPrice()) + "元/月"
                    : CommonUtils.formatPrice(h.getSalePrice() / 10000D) + "万");
            ((TextView) dts[1]).setText(layoutText);
            ((TextView) dts[2]).setText(areaText);
        }
        if (ll_ranking != null) {
            // The ranking row appears only when ranking text exists.
            boolean ranked = !TextUtils.isEmpty(h.getRankingContent());
            ll_ranking.setVisibility(ranked ? View.VISIBLE : View.GONE);
            tv_ranking_num.setText(h.getRankingContent());
        }
        if (house_base_info_list != null) {
            house_base_info_list.setAdapter(new InfoAdapter(baseInfo(h)));
        }
        // Visibility follows whatever text post_desc holds at this point; empty text hides the
        // whole description block.
        post_desc_ly.setVisibility(TextUtils.isEmpty(post_desc.getText()) ? View.GONE : View.VISIBLE);

        // The video button needs both the video flag and a non-empty video number, because
        // openVideo passes that number on.
        if (h.isVideo() && !TextUtils.isEmpty(h.getVideoNo())) {
            video_btn.setVisibility(View.VISIBLE);
            video_btn.setOnClickListener(v -> openVideo());
        } else {
            video_btn.setVisibility(View.GONE);
        }
        // The compare state is looked up with a HouseDetailBo copy of the listing, the same
        // conversion toggleCompare uses.
        house_compare.setSelected(UserSession.getInstance().isDetailCompared(toDetailBo(h)));
        // Runs after all shared fields are set, so a subclass can override any of them.
        bindExtraInfo(h);
        bindHouseInfoStub(h);
    }

    /** Page-specific figures; the rental page fills its own rows. */
    protected void bindExtraInfo(HouseBo h) {
    }

    private void bindHouseInfoStub(HouseBo h) {
        // Absent on some layouts, and already inflated when its parent is null; either case skips
        // it, so reloads never inflate twice.
        if (vt_detail_house_info == null || vt_detail_house_info.getParent() == null) {
            return;
        }
        View info = vt_detail_house_info.inflate();
        TextView text = info.findViewById(R.id.house_info_text);
        if (text != null) {
            text.setText(join(" | ", h.getEstateName(), h.getDirection(),
                    CommonUtils.formatArea(h.getGArea()) + "㎡"));
        }
    }

    private void bindImages(HouseBo h) {
        // Cleared first, so a reload does not repeat images.
        imageUrls.clear();
        String typeImage = null;
        if (h.getPostImages() != null) {
            for (HouseImageBo img : h.getPostImages()) {
                String url = img.getFullImagePath();
                imageUrls.add(url);
                // The first image titled "房型图" becomes the type image; later ones with that title
                // are only added to the gallery.
                if (typeImage == null && "房型图".equalsIgnoreCase(img.getImageTitle())) {
                    typeImage = url;
                }
            }
        } else if (!TextUtils.isEmpty(h.getFullImagePath())) {
            imageUrls.add(h.getFullImagePath());
        }
        detail_dl_imgs.setRequestBuilder(GlideHelper.getRequestBuilder(getActivity()));
        detail_dl_imgs.setImgList(imageUrls, -1);
        // The host's starting image is applied only for indexes from 1 to size-1; 0 is the
        // gallery's default anyway.
        int index = getActivity() instanceof HouseDetail ? ((HouseDetail) getActivity()).getImageIndex() : 0;
        if (index > 0 && index < imageUrls.size()) {
            detail_dl_imgs.setImagePosition(index);
        }

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.house_detail_images));
        // Position of the type image in the gallery (indexOf finds the first equal URL), or -1 if
        // there is none. With five images and the type image at 3, tab 1 jumps to image 3, and
        // paging to image 3 or 4 selects tab 1.
        final int typeIndex = typeImage == null ? -1 : imageUrls.indexOf(typeImage);
        if (typeIndex >= 0) {
            titles.add(getString(R.string.house_detail_type_image));
            if (vs_house_type != null && vs_house_type.getParent() != null) {
                ImageView typeView = (ImageView) vs_house_type.inflate().findViewById(R.id.house_type_img);
                if (typeView != null) {
                    GlideHelper.loadImage(typeImage, typeView);
                }
            }
        }
        seg_tab.setTitles(titles);
        seg_tab.setCurrentIndex(0);
        seg_tab.setListener(p -> detail_dl_imgs.setImagePosition(p == 1 && typeIndex >= 0 ? typeIndex : 0));
        detail_dl_imgs.setOnImagePageSelect(p -> seg_tab.setCurrentIndex(typeIndex >= 0 && p >= typeIndex ? 1 : 0));
    }

    private void bindKeywords(String keyWords) {
        house_detail_keys.removeAllViews();
        if (TextUtils.isEmpty(keyWords)) {
            house_detail_keys.setVisibility(View.GONE);
            return;
        }
        house_detail_keys.setVisibility(View.VISIBLE);
        // Split on commas, and at most five keywords are shown; trim applies only to the ends of
        // the whole string.
        String[] keys = keyWords.trim().split(",");
        for (int i = 0; i < keys.length && i < 5; i++) {
            TextView tv = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_key_text, house_detail_keys, false);
            tv.setText(keys[i]);
            CommonUtils.styleKeyword(tv, keys[i]);
            house_detail_keys.addView(tv);
        }
    }

    /**
     * Each row is a label and a value for InfoAdapter. The unit price row is added only on sale
     * pages.
     */
    private List<String[]> baseInfo(HouseBo h) {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.house_info_layout),
                getString(R.string.house_detail_layout_full, h.getRoomCount(), h.getHallCount(), h.getToiletCount())});
        rows.add(new String[]{getString(R.string.house_info_area), CommonUtils.formatArea(h.getGArea()) + "㎡"});
        rows.add(new String[]{getString(R.string.house_info_direction), emptyAsUnknown(h.getDirection())});
        if (!isRent()) {
            rows.add(new String[]{getString(R.string.house_info_unit_price),
                    CommonUtils.formatUnitPrice(h.getUnitSalePrice()) + "元/平"});
        }
        rows.add(new String[]{getString(R.string.house_info_estate), emptyAsUnknown(h.getEstateName())});
        rows.add(new String[]{getString(R.string.house_info_region), emptyAsUnknown(join(" ", h.getRegionName(), h.getGscopeName()))});
        return rows;
    }

    /**
     * Null and empty both become the house_unknown text.
     */
    protected String emptyAsUnknown(String text) {
        return TextUtils.isEmpty(text) ? getString(R.string.house_unknown) : text;
    }

    /**
     * Empty parts are skipped and separators go only between kept parts. For example, ("a", "",
     * "b") with " " gives "a b"; all empty gives "".
     */
    protected static String join(String sep, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (!TextUtils.isEmpty(p)) {
                if (sb.length() > 0) {
                    sb.append(sep);
                }
                sb.append(p);
            }
        }
        return sb.toString();
    }

    private void toggleDescription() {
        // An unlimited line count means expanded. Toggling collapses to 3 lines and shows the
        // cover, or expands and hides it.
        boolean expanded = post_desc.getMaxLines() == Integer.MAX_VALUE;
        post_desc.setMaxLines(expanded ? 3 : Integer.MAX_VALUE);
        see_more.setText(expanded ? R.string.house_see_more : R.string.house_see_less);
        cover_desc.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    private void scrollToSection(int position) {
        View target;
        // Positions 1 to 3 map to estate, nearby and agents; any other position scrolls to the top
        // with the bar expanded.
        switch (position) {
            case 1:
                target = post_estate_ly;
                break;
            case 2:
                target = detail_ll_nearby;
                break;
            case 3:
                target = post_staffs_ly;
                break;
            default:
                target = null;
                break;
        }
        if (target == null) {
            home_detail_bar.setExpanded(true);
            detail_nv_scroll.smoothScrollTo(0, 0);
        } else {
            // The app bar collapses before the scroll to the section's top.
            home_detail_bar.setExpanded(false);
            detail_nv_scroll.smoothScrollTo(0, target.getTop());
        }
    }

    // ------------------------------------------------------------------ agent

    private void loadStaff() {
        // Without a staff number, both agent blocks are hidden and no request is made.
        if (TextUtils.isEmpty(staffNo)) {
            house_staff_bottom.setVisibility(View.GONE);
            fast_adviser_ly.setVisibility(View.GONE);
            return;
        }
        house_staff_bottom.setVisibility(View.VISIBLE);
        fast_adviser_ly.setVisibility(View.VISIBLE);
        // The agent photo address is built from the staff number. The default portrait shows while
        // loading and on error.
        GlideHelper.display(new GlideHelper.GlideRequest(GlideHelper.getRequestBuilder(getActivity()),
                "https://images.example/shanghai/staticfile/agent/agentphoto/" + staffNo + ".jpg")
                .placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait)
                .target(default_staff_img));
        // Errors are only printed, and the bottom bar keeps its layout text.
        subscriptions.add(ApiService.getStaff(staffNo).subscribe(this::onStaffLoaded, Throwable::printStackTrace));
    }

    private void onStaffLoaded(StaffListBean staff) {
        if (staff == null) {
            return;
        }
        // staffName is replaced, so later calls and chats use the loaded name.
        staffName = staff.getCnName();
        bottom_name.setText(staff.getCnName());
        bottom_yzrz.setText(staff.getStoreName());
        // The grade icon shows only when the agent has a KPI code.
        bottom_grade.setVisibility(TextUtils.isEmpty(staff.getKpiCode()) ? View.GONE : View.VISIBLE);
    }

    private void callStaff() {
        if (TextUtils.isEmpty(staffNo)) {
            return;
        }
        // The number is fetched on every tap; a failure only shows a toast.
        Map<String, String> params = new HashMap<>();
        params.put("objectid", staffNo);
        params.put("Type", "staff");
        subscriptions.add(ApiService.getStaffPhone(params).subscribe(
                phone -> CommonUtils.callPhone(getActivity(), phone, staffName),
                e -> toast(getString(R.string.house_phone_failed))));
    }

    private void chatStaff(String firstText) {
        // Needs both an agent and a loaded listing, since the chat card uses the listing's title
        // and number.
        if (TextUtils.isEmpty(staffNo) || house == null) {
            return;
        }
        // The listing type is passed as "zufang" or "ershoufang", with the first image as the card
        // picture ("" when there is none) and the quick question as opening text.
        CommonUtils.startChat(getActivity(), staffNo, staffName, "1", house.getTitle(), isRent() ? "zufang" : "ershoufang", postId,
                imageUrls.isEmpty() ? "" : imageUrls.get(0), house.getTitle(), house.getAdsNo(),
                firstText == null ? "" : firstText);
    }

    /** The agent's photo grows to full screen, then the agent's page opens. */
    private void showStaffCard() {
        // Needs an agent, a photo already drawn and a host implementing DrawableListener. The host
        // animates the photo, then runs the callback that opens the agent's page.
        if (TextUtils.isEmpty(staffNo) || default_staff_img.getDrawable() == null
                || !(getActivity() instanceof DrawableListener)) {
            return;
        }
        Activity activity = getActivity();
        ((DrawableListener) activity).onDrawableReady(default_staff_img.getDrawable(), default_staff_img,
                () -> CommonUtils.openStaffDetail(activity, staffNo, staffName));
    }

    private void openAllStaffs() {
        if (house == null) {
            return;
        }
        // The agent list is fetched on each tap, and the list page opens only on success.
        subscriptions.add(ApiService.getStaffComments(house.getAdsNo(), staffNo).subscribe(staffs -> {
            Intent intent = new Intent(getActivity(), HouseDetailStaffListActivity.class);
            // Copied into an ArrayList, because the extra must be Serializable.
            intent.putExtra(HouseDetailStaffListActivity.STAFFS_EXTRA, (Serializable) new ArrayList<StaffComment>(staffs));
            intent.putExtra(HouseDetailStaffListActivity.IMAGE_URL_EXTRA, imageUrls.isEmpty() ? "" : imageUrls.get(0));
            intent.putExtra(HouseDetailStaffListActivity.HOUSE_STRING_EXTRA, house.getTitle());
            intent.putExtra(HouseDetailStaffListActivity.HOUSE_TYPE_EXTRA, isRent() ? 1 : 0);
            intent.putExtra(HouseDetailStaffListActivity.ESTATE_NAME_EXTRA, house.getEstateName());
            intent.putExtra(HouseDetailStaffListActivity.EXTRA_MESSAGE_EXTRA, house.getAdsNo());
            startActivity(intent);
        }, e -> toast(getString(R.string.house_no_staffs))));
    }

    // ------------------------------------------------------------------ estate data

    private void loadEstateHouses() {
        // Without an estate code there are no other listings to show, so the section is hidden.
        if (house == null || TextUtils.isEmpty(house.getEstateCode())) {
            detail_ll_nearby.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("EstateCode", house.getEstateCode());
        params.put("PostType", isRent() ? "r" : "s");
        params.put("PageIndex", "1");
        // Asks for up to six listings of the estate; removing the current one can leave five.
        params.put("PageCount", "6");
        params.put("ImageWidth", "600");
        params.put("ImageHeight", "400");
        subscriptions.add(ApiService.getEstatePosts(params).subscribe(response -> {
            List<HouseBo> others = new ArrayList<>();
            if (response != null && response.getResult() != null) {
                for (HouseBo bo : response.getResult()) {
                    // postId is non-empty here, because loadHouse returns before any request when
                    // it is empty.
                    if (!postId.equals(bo.getPostId())) {
                        others.add(bo);
                    }
                }
            }
            detail_ll_nearby.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
            // The same list feeds two adapters: a full-width vertical list and a compact
            // horizontal strip.
            detail_nearby_house.setAdapter(new NearbyAdapter(others, false));
            near_house_list.setAdapter(new NearbyAdapter(others, true));
        }, e -> detail_ll_nearby.setVisibility(View.GONE)));
    }

    /** Monthly average prices of the estate (sale page). */
    private void loadPriceTrend() {
        // The trend section exists only in the sale layout. It is also hidden when no estate code
        // is known.
        if (detail_ll_trend == null || house == null || TextUtils.isEmpty(house.getEstateCode())) {
            if (detail_ll_trend != null) {
                detail_ll_trend.setVisibility(View.GONE);
            }
            return;
        }
        data_estate_name.setText(house.getEstateName());
        Map<String, String> params = new HashMap<>();
        params.put("EstateCode", house.getEstateCode());
        subscriptions.add(ApiService.getEstateDealPrices(params).subscribe(this::showPriceTrend,
                e -> detail_ll_trend.setVisibility(View.GONE)));
    }

    private void showPriceTrend(List<EstateDealPriceBo> prices) {
        if (prices == null || prices.isEmpty()) {
            detail_ll_trend.setVisibility(View.GONE);
            return;
        }
        detail_ll_trend.setVisibility(View.VISIBLE);
        List<Float> points = new ArrayList<>();
        for (EstateDealPriceBo p : prices) {
            // Points are plotted in the order the server returns them.
            points.add((float) p.getAvgPrice());
        }
        data_simple_line.setPoints(points);
        // The last entry is treated as the latest month for the price and month labels.
        EstateDealPriceBo last = prices.get(prices.size() - 1);
        data_avg_price.setText(CommonUtils.formatUnitPrice(last.getAvgPrice()) + "元/平");
        data_month.setText(last.getMonth());
        // The change is measured against the previous month. For example, 50000 then 52000 gives
        // (52000-50000)/50000*100 = 4, shown as 4% with the up arrow. With one month, or a
        // previous price of 0, the remark is hidden, which also avoids dividing by zero.
        if (prices.size() > 1 && prices.get(prices.size() - 2).getAvgPrice() > 0) {
            double previous = prices.get(prices.size() - 2).getAvgPrice();
            double rate = (last.getAvgPrice() - previous) / previous * 100;
            data_rate.setText(CommonUtils.formatPercent(Math.abs(rate)) + "%");
            zhangdie.setImageResource(rate >= 0 ? R.drawable.ic_price_up : R.drawable.ic_price_down);
            data_info_remark.setVisibility(View.VISIBLE);
        } else {
            data_info_remark.setVisibility(View.GONE);
        }
    }

    /** Recent deals of the estate (sale page). */
    private void loadDeals() {
        if (trad_30_days_ly == null || house == null || TextUtils.isEmpty(house.getEstateCode())) {
            if (trad_30_days_ly != null) {
                trad_30_days_ly.setVisibility(View.GONE);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("EstateCode", house.getEstateCode());
        // This request takes the post type as "R" or "S", unlike the lower-case values sent
        // elsewhere.
        params.put("PostType", isRent() ? "R" : "S");
        params.put("PageIndex", "1");
        // Only the three latest deals are listed; openEstateDeals shows the full list.
        params.put("PageCount", "3");
        subscriptions.add(ApiService.getDealVillages(params).subscribe(response -> {
            List<String[]> rows = new ArrayList<>();
            if (response != null && response.getResult() != null) {
                for (HouseTradInfoBean deal : response.getResult()) {
                    // Left column: house type and size; right column: price in 万. A null size or
                    // price leaves that part empty.
                    rows.add(new String[]{join(" ", deal.getHouseType(),
                            deal.getSize() == null ? "" : CommonUtils.formatArea(deal.getSize()) + "㎡"),
                            deal.getDealPrice() == null ? "" : CommonUtils.formatPrice(deal.getDealPrice()) + "万"});
                }
            }
            trad_30_days_ly.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
            trad_info_list.setAdapter(new InfoAdapter(rows));
        }, e -> trad_30_days_ly.setVisibility(View.GONE)));
    }

    private void openEstateDeals() {
        if (house == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), HouseTredListActivity.class);
        intent.putExtra("estateCode", house.getEstateCode());
        intent.putExtra("estateName", house.getEstateName());
        startActivity(intent);
    }

    /** Visit counter of the listing (the user's footprint). */
    private void recordFootprint() {
        // Only visits by a signed-in user are recorded, and the result is ignored.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        CounterBHouseRequestBean bean = new CounterBHouseRequestBean();
        bean.setUserid(UserSession.getInstance().getUserId());
        bean.setPostid(postId);
        bean.setStaffno(staffNo);
        // Time of the visit in whole seconds since the epoch.
        bean.setTimespan(String.valueOf(System.currentTimeMillis() / 1000));
        subscriptions.add(ApiService.getService().browseHouse(bean)
                .compose(RxSchedulers.<BrowseHouseResultBean>applySchedulers())
                .subscribe(result -> { }, Throwable::printStackTrace));
    }

    // ------------------------------------------------------------------ compare

    private HouseDetailBo toDetailBo(HouseBo h) {
        // Gson round trip: HouseBo fields are copied to HouseDetailBo fields with the same JSON
        // names, and fields with no counterpart are dropped.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(h), HouseDetailBo.class);
    }

    private void refreshCompareNum() {
        // The badge counts only the compare list that matches this page's type.
        int count = isRent() ? UserSession.getInstance().getCompareRentalHouses().size()
                : UserSession.getInstance().getCompareSecondHandHouses().size();
        compare_show_num.setText(String.valueOf(count));
        compare_show_num.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void toggleCompare() {
        if (house == null) {
            return;
        }
        HouseDetailBo bo = toDetailBo(house);
        UserSession session = UserSession.getInstance();
        // Removal is by post id; adding uses the converted listing.
        if (session.isDetailCompared(bo)) {
            if (isRent()) {
                session.removeRentalHouseById(postId);
            } else {
                session.removeSecondHandHouseById(postId);
            }
            house_compare.setSelected(false);
        } else {
            // A refused add shows the full-list toast and leaves the button, badge and event
            // untouched.
            boolean added = isRent() ? session.addRentalHouse(bo) : session.addSecondHandHouse(bo);
            if (!added) {
                toast(getString(R.string.house_compare_full));
                return;
            }
            house_compare.setSelected(true);
        }
        refreshCompareNum();
        // Posts an EventMessage of type MessageType116 on RxBus for any screen that follows
        // compare changes.
        RxBus.getInstance().post(new EventMessage(EventMessage.MessageType116));
    }

    private void openCompareList() {
        Intent intent = new Intent(getActivity(), PostCompareList.class);
        // The compare list opens on the rent list (1) or the sale list (0).
        intent.putExtra(PostCompareList.TAG, isRent() ? 1 : 0);
        startActivity(intent);
    }

    // ------------------------------------------------------------------ bound handlers

    /** Reports the listing with a chosen reason. */
    void reportClick() {
        // Without a sign-in, the login screen opens instead.
        if (!UserSession.getInstance().isLoggedIn()) {
            CommonUtils.toLogin(getActivity(), null, -1, false);
            return;
        }
        final String[] reasons = getResources().getStringArray(R.array.house_report_reasons);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.house_report_title)
                .setItems(reasons, (dialog, which) -> subscriptions.add(
                        ApiService.submitReport(isRent() ? "zufang" : "ershoufang", reasons[which] + " " + postId)
                                .subscribe(id -> toast(getString(R.string.house_report_done)),
                                        e -> showError(ApiErrors.getErrorMessage(e)))))
                .show();
    }

    /** Opens a chat with the agent, starting with the tapped quick question. */
    void fastTalkClick(View view) {
        CharSequence question = null;
        // The question is the tapped view's own text, or the text of the first TextView child;
        // with neither, the chat opens with no opening text.
        if (view instanceof TextView) {
            question = ((TextView) view).getText();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount() && question == null; i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    question = ((TextView) group.getChildAt(i)).getText();
                }
            }
        }
        chatStaff(question == null ? null : question.toString());
    }

    /** Other listings of the estate. */
    void nearbyListClick() {
        if (house == null || TextUtils.isEmpty(house.getEstateCode())) {
            return;
        }
        // Builds a single EstateCode search parameter, which HouseList receives under
        // SEARCH_PARAM_KEY, with its header hidden.
        HashMap<String, SearchParam> params = new HashMap<>();
        SearchParam param = new SearchParam();
        param.setPara("");
        param.setText(house.getEstateName());
        param.setValue(house.getEstateCode());
        param.setTitle(house.getEstateName());
        param.setName("cestcode");
        param.setKey("EstateCode");
        params.put(param.getKey(), param);
        Intent intent = new Intent(getActivity(), HouseList.class);
        intent.putExtra("HOUSE_TYPE_KEY", isRent() ? 1 : 0);
        intent.putExtra("hide_header", true);
        intent.putExtra("SEARCH_PARAM_KEY", params);
        startActivity(intent);
    }

    /** Likes (collects) the listing, or takes the like back. */
    void like() {
        if (!UserSession.getInstance().isLoggedIn()) {
            CommonUtils.toLogin(getActivity(), null, -1, false);
            return;
        }
        // A positive collectId means the listing is already liked, so the tap deletes that record
        // and resets the id to 0.
        if (collectId > 0) {
            subscriptions.add(ApiService.deleteCollection(collectId).subscribe(r -> {
                collectId = 0;
                menu_like.setSelected(false);
                toast(getString(R.string.house_unliked));
            }, e -> showError(ApiErrors.getErrorMessage(e))));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("UserId", UserSession.getInstance().getUserId());
        // Fixed values sent with every new collection.
        params.put("CityCode", "021");
        params.put("Source", isRent() ? "zufang" : "ershoufang");
        params.put("CollectValue", postId);
        params.put("AppName", "APP_ANDROID_APUSH");
        params.put("CollectUrl", "");
        subscriptions.add(ApiService.addCollection(params).subscribe(id -> {
            // A null id is stored as 0, so the next tap adds a record again instead of deleting.
            collectId = id == null ? 0 : id;
            menu_like.setSelected(true);
            toast(getString(R.string.house_liked));
        }, e -> showError(ApiErrors.getErrorMessage(e))));
    }

    /** Shares the listing's title, estate and price as text. */
    void share() {
        if (house == null) {
            return;
        }
        // The price uses the same units as the page: 万 for sale, per month for rent.
        String price = isRent() ? CommonUtils.formatPrice(house.getRentPrice()) + "元/月"
                : CommonUtils.formatPrice(house.getSalePrice() / 10000D) + "万";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, house.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, join(" ", house.getTitle(), house.getEstateName(), price,
                getString(R.string.house_detail_no, house.getAdsNo() == null ? "" : house.getAdsNo())));
        startActivity(Intent.createChooser(intent, getString(R.string.house_share_title)));
    }

    /** "I want to sell": the owner's publish page. */
    void maifang() {
        if (!UserSession.getInstance().isLoggedIn()) {
            CommonUtils.toLogin(getActivity(), null, -1, false);
            return;
        }
        startActivity(new Intent(getActivity(), FabuPostActivity.class));
    }

    /** Picks the viewing time of a booking (one of sa_1..sa_6). */
    void lookListClick(TextView view) {
        // Clears the selection of every sibling, so only one time is selected; its visible text
        // becomes lookTime.
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setSelected(false);
        }
        view.setSelected(true);
        lookTime = view.getText().toString();
    }

    /** Books a viewing of the listing with its agent at the picked time. */
    void addHouse2Look() {
        if (!UserSession.getInstance().isLoggedIn()) {
            CommonUtils.toLogin(getActivity(), null, -1, false);
            return;
        }
        // A time must be picked first; otherwise only a toast is shown.
        if (TextUtils.isEmpty(lookTime)) {
            toast(getString(R.string.house_pick_look_time));
            return;
        }
        SendAppointmentRequest request = new SendAppointmentRequest();
        request.setUserId(UserSession.getInstance().getUserId());
        request.setStaffNo(staffNo);
        request.setPostId(postId);
        request.setLookTime(lookTime);
        // The listing title is sent as the remark, or "" if the listing has not loaded.
        request.setRemark(house != null ? house.getTitle() : "");
        subscriptions.add(ApiService.sendAppointment(request).subscribe(
                r -> toast(getString(R.string.house_look_booked)),
                e -> showError(ApiErrors.getErrorMessage(e))));
    }

    /**
     * Reachable only from the video button, which bindHouse shows only when house has a video
     * number.
     */
    private void openVideo() {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra(VideoActivity.VIDEO_ID, house.getVideoNo());
        intent.putExtra(VideoActivity.VIDEO_TITLE, house.getTitle());
        intent.putExtra(VideoActivity.POST_ID, postId);
        intent.putExtra(VideoActivity.POST_TYPE, houseType);
        startActivity(intent);
    }

    // ------------------------------------------------------------------ adapters

    /** Label / value rows (base information, deals). */
    private class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Each entry is {label, value}; at least two elements are required by onBindViewHolder.
         */
        private final List<String[]> rows;

        InfoAdapter(List<String[]> rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_base_info, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.info_label)).setText(rows.get(position)[0]);
            ((TextView) holder.itemView.findViewById(R.id.info_value)).setText(rows.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    /** Other listings of the estate; a tap opens their detail. */
    private class NearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Shared between the two adapters built in loadEstateHouses.
         */
        private final List<HouseBo> houses;
        private final boolean compact;

        NearbyAdapter(List<HouseBo> houses, boolean compact) {
            this.houses = houses;
            this.compact = compact;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_detail_near, parent, false);
            // The compact version fixes each item at 150dp wide for the horizontal strip.
            if (compact) {
                view.getLayoutParams().width = CommonUtils.dip2px(parent.getContext(), 150);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HouseBo bo = houses.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.near_title)).setText(bo.getTitle());
            ((TextView) item.findViewById(R.id.near_info)).setText(join(" | ",
                    getString(R.string.house_detail_layout, bo.getRoomCount(), bo.getHallCount()),
                    CommonUtils.formatArea(bo.getGArea()) + "㎡", bo.getDirection()));
            ((TextView) item.findViewById(R.id.near_price)).setText(isRent()
                    ? CommonUtils.formatPrice(bo.getRentPrice()) + "元/月"
                    : CommonUtils.formatPrice(bo.getSalePrice() / 10000D) + "万");
            // An empty image path skips loading, and the view keeps whatever image it already has.
            if (!TextUtils.isEmpty(bo.getFullImagePath())) {
                GlideHelper.loadImage(bo.getFullImagePath(), (ImageView) item.findViewById(R.id.near_img));
            }
            item.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), HouseDetail.class);
                // The tapped listing opens in a new HouseDetail with the same house type as this
                // page.
                intent.putExtra("HOUSE_TYPE_KEY", isRent() ? 1 : 0);
                intent.putExtra("HOUSE_ID_KEY", bo.getPostId());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return houses.size();
        }
    }
}
