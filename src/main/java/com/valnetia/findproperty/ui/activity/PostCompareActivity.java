/*
 * Builds and shows a side-by-side comparison table for second-hand homes, rentals or estates whose
 * ids arrive in the launching intent. init fetches the data through ApiService: either house
 * details followed by the estates they belong to, or the estates alone. initData then runs
 * buildComparisonData inside an Rx pipeline, which turns the responses into a grouped
 * ComparisonBean and flattens it into columnItems (header cells) and allRows (one cell list per
 * table row). setupTable hands a fresh ComparisonAdapter to the VHTableView, and the adapter reads
 * allRows, diffRows, showAllRows, estates, houseDetails and houseImages on every bind. Deleting a
 * column or toggling the differences-only checkbox edits that shared state and calls setupTable
 * again; code that maps a table column to a house, estate or image subtracts one, because column
 * zero holds row titles.
 */
package com.valnetia.findproperty.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.CompareEstateBo;
import com.valnetia.findproperty.api.bean.CompareHouseDetailBo;
import com.valnetia.findproperty.api.bean.ImageBean;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CompareCheckbox;
import com.valnetia.findproperty.widgets.CompareTitle;
import com.valnetia.findproperty.widgets.HeightFrameLayout;
import com.valnetia.findproperty.widgets.HeightImageView;
import com.valnetia.findproperty.widgets.compareTable.bean.ComparisonBean;
import com.valnetia.findproperty.widgets.compareTable.bean.ComparisonItem;
import com.valnetia.findproperty.widgets.compareTable.vhtableview.VHBaseAdapter;
import com.valnetia.findproperty.widgets.compareTable.vhtableview.VHTableView;
import com.valnetia.findproperty.widgets.sharedialog.ShareDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class PostCompareActivity extends BaseActivity {
    /**
     * Accepted values of the POST_TYPE intent extra, always compared with equalsIgnoreCase; any
     * value other than the estate type takes the house path in init, and only the second-hand and
     * rent values get their own extra rows.
     */
    public static String TYPE_SECOND_HAND = "post_ershoufang";
    public static String TYPE_RENT = "post_zufang";
    public static String TYPE_ESTATE = "post_xiaoqu";
    public static String TYPE_OFFICE = "post_xingfang";

    /**
     * Intent extra keys: POST_TYPE selects the comparison mode, and KEY_POST_IDS carries the
     * string list of house post ids or estate codes to compare.
     */
    public static String POST_TYPE = "post_type";
    public static String KEY_POST_IDS = "posts";


    //对比表格尺寸
	private int firstColumnWidth;
    /**
     * These pixel sizes stay zero until a ComparisonAdapter is constructed, because only its
     * constructor converts the dp values; every setupTable call recomputes them.
     */
    private int columnWidth;
    private int headerMinWidth;
    private int headerHeight;
    private int estateHeaderHeight;
	private int rowTitleMinHeight;
    private int contentPaddingLeft;

    /**
     * Bound by ButterKnife from the content layout; buildComparisonData makes it visible once data
     * exists, and setupTable gives it a new adapter each time.
     */
    @BindView(R.id.vht_table)
    protected VHTableView vht_table;

    /**
     * Legend shown beside groups flagged to show a subtitle, matching the ● and - markers written
     * into the rental equipment rows.
     */
    public String subtitleText = "有● 无-";

    // 数据
    ArrayList<ArrayList<ComparisonItem>> allRows = new ArrayList<>();
    /**
     * allRows holds every table row as [row title, one cell per compared item, trailing "-" cell];
     * diffRows holds only the rows whose values differ, built by collectDiffRows and read when
     * showAllRows is false.
     */
    ArrayList<ArrayList<ComparisonItem>> diffRows = new ArrayList<>();

    /**
     * True shows allRows and false shows diffRows; getContentRows, getItem, the cell and row-title
     * getters and the scroll listener all branch on it.
     */
    private boolean showAllRows = true;

    /**
     * Kept in the same order as the table columns, so houseDetails.get(column - 1) is the house
     * shown in that column; onDeleteColumn removes from it in step with the table.
     */
    private List<CompareHouseDetailBo> houseDetails = new ArrayList<>();
    /**
     * In estate mode this is the column order; in house mode buildComparisonData reorders it to
     * follow houseDetails, and findEstateByCode searches it by code.
     */
    private List<CompareEstateBo> estates = new ArrayList<>();
    /**
     * Header cells: a blank cell for the row-title column, one cell per compared item, and a final
     * add cell, so its size equals the row length of allRows.
     */
    private ArrayList<ComparisonItem> columnItems;
    private ShareDialog shareDialog;
    private String postType;
    /**
     * One floor-plan image per house, appended in houseDetails order, so previewHouseImage can
     * look one up with column - 1; houses without a plan still add an entry with an empty URL.
     */
    private ArrayList<ImageBean> houseImages = new ArrayList<>();

    /**
     * Every header image and header layout created by getTitleView is appended here, and the
     * scroll listener animates the height of each entry when the list reaches or leaves the top.
     */
    private List<HeightImageView> imageViews = new ArrayList<>();
    private List<HeightFrameLayout> headerLayouts = new ArrayList<>();

    /**
     * Collects every network request, data build and timer so onDestroy can release them together.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onDestroy() {
        // Unsubscribing cancels pending requests and the loading timer, so their callbacks do not
        // run against a destroyed activity.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is used; data loading is handled directly in this activity.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_post_compare;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The subscription container must exist before any request is added to it below.
        mCompositeSubscription = new CompositeSubscription();

        ArrayList<String> postIds = getIntent().getStringArrayListExtra(KEY_POST_IDS);
        String postIdList = "";

        // Joins the ids into one comma-separated query parameter; for example ["a", "b"] becomes
        // "a,b," here and "a,b" after the trailing comma is removed.
        for (String postId : postIds) {
            postIdList += postId + ",";
        }

        // Skipped for an empty id list, where the string stays empty.
        if(postIdList.length() > 0) {
            postIdList = postIdList.substring(0, postIdList.length() - 1);
        }

        postType = getIntent().getStringExtra(POST_TYPE);

        showLoadingDialog();
        // Estates are fetched directly; every other type fetches house details first, and
        // onHouseDetailsLoaded then fetches the estates of those houses.
        if (TYPE_ESTATE.equalsIgnoreCase(postType)) {
            mCompositeSubscription.add(
                    ApiService.getEstates(postIdList)
                    .subscribe(
                            response -> onEstatesLoaded(response),
                            error -> onEstatesLoadError(error)
                    )
            );
        } else {
            mCompositeSubscription.add(
                    ApiService.getHouseDetails(postIdList)
                    .subscribe(
                            details -> onHouseDetailsLoaded(details),
                            error -> onHouseDetailsLoadError(error)
                    )
            );
        }

    }

    /**
     * Builds the table only when the response list is non-empty; an empty or null result leaves
     * estates as it was and does not call initData.
     */
    private void onEstatesLoaded(ApiResponse response) {
        if(response.getResult() != null && ((List<CompareEstateBo>)response.getResult()).size() > 0) {
            estates = (List<CompareEstateBo>) response.getResult();
            initData();
        }
    }

    /**
     * A failed estate request closes the loading dialog and logs the error, leaving the table
     * hidden.
     */
    private void onEstatesLoadError(Throwable error) {
        cancelLoadingDialog();
        error.printStackTrace();
    }

    /**
     * An empty or null list does nothing; otherwise the details are stored and a second request
     * fetches the estates they refer to.
     */
    private void onHouseDetailsLoaded(List<CompareHouseDetailBo> details) {
        if(details != null && details.size() > 0) {
            houseDetails = details;
            String postIdList = "";

            // Collects each house's estate code into a comma list, for example codes E1 and E2
            // give "E1,E2" after the trailing comma is cut; two houses in one estate send that
            // code twice.
            for (CompareHouseDetailBo td : houseDetails) {
                postIdList += td.getEstateCode() + ",";
            }

            mCompositeSubscription.add(
                    ApiService.getEstates(postIdList.substring(0, postIdList.length() - 1))
                    .subscribe(
                            response -> onEstatesLoadedAfterDetails(response),
                            error -> {
                                // If the estate request fails the table is still built from house
                                // data alone, with estates left as loaded before, so the
                                // estate-based rows may end up empty.
                                cancelLoadingDialog();
                                initData();
                                error.printStackTrace();
                            }
                    )
            );
        }
    }

    /**
     * Both branches build the table; an empty estate result keeps the previous estates list rather
     * than replacing it.
     */
    private void onEstatesLoadedAfterDetails(ApiResponse response) {
        if(response.getResult() != null && ((List<CompareEstateBo>)response.getResult()).size() > 0) {
            estates = (List<CompareEstateBo>) response.getResult();
            initData();
        } else {
            initData();
        }
    }

    private void onHouseDetailsLoadError(Throwable e) {
        cancelLoadingDialog();
        e.printStackTrace();
    }

    /**
     * Runs buildComparisonData through Observable.just(0) with the project's scheduler
     * transformer, so onDataBuilt receives its Boolean result; the level argument is not used by
     * the builder.
     */
    private void initData(){
        mCompositeSubscription.add(
            Observable.just(0)
            .map(level -> buildComparisonData(level))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                    (success) -> onDataBuilt(success),
                    error -> onDataBuildError(error)
            )
        );
    }

    /**
     * Returns true when columnItems and allRows were built and false if any exception was thrown
     * while flattening the bean; the grouping into ComparisonBean happens before that try block.
     */
    private Boolean buildComparisonData(Integer level) {
        // In house mode the estates are reordered to follow houseDetails: for each house the first
        // estate with a matching code (case-insensitive) is taken. Houses in estates E2, E1, E2
        // give [E2, E1, E2]; estates matching no house are dropped.
        if (!TYPE_ESTATE.equalsIgnoreCase(postType)) {
            List<CompareEstateBo> orderedEstates = new ArrayList<>();
            for (CompareHouseDetailBo detail : houseDetails) {
                for (CompareEstateBo estate : estates) {
                    if (estate.getEstateCode().equalsIgnoreCase(detail.getEstateCode())) {
                        orderedEstates.add(estate);
                        break;
                    }
                }
            }

            estates = orderedEstates;
        }

        // The bean is a list of groups (ParamEntity), each group a list of rows
        // (ParamitemsEntity), each row a list of cells (ValueitemsEntity), one cell per compared
        // item in column order.
        ComparisonBean bean = new ComparisonBean();
        bean.setSearch("房源对比");
        bean.setParam(new ArrayList<>());
        bean.setConfig(new ArrayList<>());
        // Seven groups are created up front for both modes; only some of them are added to the
        // bean at the end, depending on postType.
        ComparisonBean.ParamEntity basicParam = new ComparisonBean.ParamEntity();//基本参数
        basicParam.setName("基本信息");
        basicParam.setShowSubtitle(false);
        basicParam.setParamitems(new ArrayList<>());

        ComparisonBean.ParamEntity apartmentParam = new ComparisonBean.ParamEntity();//房源信息
        apartmentParam.setName("房源信息");
        apartmentParam.setShowSubtitle(false);
        apartmentParam.setParamitems(new ArrayList<>());

        //核心信息
        ComparisonBean.ParamEntity highlightInfo = new ComparisonBean.ParamEntity();
        highlightInfo.setName("核心信息");
        highlightInfo.setShowSubtitle(false);
        highlightInfo.setParamitems(new ArrayList<>());

        ComparisonBean.ParamEntity equipmentInfo = new ComparisonBean.ParamEntity();//房屋配套
        equipmentInfo.setName("房屋配套");
        equipmentInfo.setShowSubtitle(true);
        equipmentInfo.setParamitems(new ArrayList<>());

        //户型信息
        ComparisonBean.ParamEntity aptInfo = new ComparisonBean.ParamEntity();
        aptInfo.setName("户型信息");
        aptInfo.setShowSubtitle(false);
        aptInfo.setParamitems(new ArrayList<>());


        //小区信息
        ComparisonBean.ParamEntity neighborInfo = new ComparisonBean.ParamEntity();
        neighborInfo.setName("小区信息");
        neighborInfo.setShowSubtitle(false);
        neighborInfo.setParamitems(new ArrayList<>());

        ComparisonBean.ParamEntity aroundParam = new ComparisonBean.ParamEntity(); //周边配套
        aroundParam.setName("周边配套");
        aroundParam.setShowSubtitle(false);
        aroundParam.setParamitems(new ArrayList<>());


        // Reused as scratch references while creating rows and cells; each new object is added to
        // its list right away, so reassigning them loses nothing.
        ComparisonBean.ParamEntity.ParamitemsEntity param;
        ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity valueItem;

        //周边配套
        ComparisonBean.ParamEntity.ParamitemsEntity subway = new ComparisonBean.ParamEntity.ParamitemsEntity(); //地铁
        // These six surroundings rows are filled in both modes and are added to aroundParam only
        // after the per-item loops, so each holds one cell per estate or per house.
        subway.setName("地铁");
        subway.setValueitems(new ArrayList<>());

        ComparisonBean.ParamEntity.ParamitemsEntity school = new ComparisonBean.ParamEntity.ParamitemsEntity(); //学校
        school.setName("学校");
        school.setValueitems(new ArrayList<>());

        ComparisonBean.ParamEntity.ParamitemsEntity bus = new ComparisonBean.ParamEntity.ParamitemsEntity(); //公交配套
        bus.setName("公交");
        bus.setValueitems(new ArrayList<>());

        ComparisonBean.ParamEntity.ParamitemsEntity hospital = new ComparisonBean.ParamEntity.ParamitemsEntity(); //医院配套
        hospital.setName("医院");
        hospital.setValueitems(new ArrayList<>());

        ComparisonBean.ParamEntity.ParamitemsEntity shoping = new ComparisonBean.ParamEntity.ParamitemsEntity(); //商场配套
        shoping.setName("商超");
        shoping.setValueitems(new ArrayList<>());

        ComparisonBean.ParamEntity.ParamitemsEntity foot = new ComparisonBean.ParamEntity.ParamitemsEntity(); //餐饮娱乐配套
        foot.setName("餐馆");
        foot.setValueitems(new ArrayList<>());

        // Estate mode: row positions in basicParam (0 name through 8 charges) and apartmentParam
        // (0 to 2) are fixed by the order of these adds, and the loop below writes cells with
        // get(index), so the two must stay in the same order.
        if (TYPE_ESTATE.equalsIgnoreCase(postType)) {
            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("小区名称");
            param.setImgTitle(false);
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("小区均价");
            param.setImgTitle(false);
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("环比上月");
            param.setImgTitle(false);
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("建造年代");
            param.setImgTitle(false);
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("绿化率");
            param.setImgTitle(false);
            param.setTitleLink(true);
            // Title links carry jump types 8 and 9, which handleJumpItem answers with a tip about
            // green ratio and floor-area ratio when the row title cell is tapped.
            param.setJumpType(8);
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("容积率");
            param.setTitleLink(true);
            param.setJumpType(9);
            param.setImgTitle(false);
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("停车");
            param.setImgTitle(false);
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("物业公司");
            param.setImgTitle(false);
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("物业费用");
            param.setImgTitle(false);
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            // These three rows get clickable cells with jump types 2, 3 and 4, opening sale
            // listings, rent listings and a store search for that estate.
            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("二手房");
            param.setValueitems(new ArrayList<>());
            apartmentParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("租房");
            param.setValueitems(new ArrayList<>());
            apartmentParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("附近门店");
            param.setValueitems(new ArrayList<>());
            apartmentParam.getParamitems().add(param);


            // Adds one cell per estate to every row, so the cell at index i of any row belongs to
            // estates.get(i).
            for (CompareEstateBo estate : estates) {
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                valueItem.setValue(estate.getEstateName());
                valueItem.setHideTitle(true);
                valueItem.setImgUrl(estate.getImageFullPath());
                // The first row of basicParam later becomes the table header, so this cell carries
                // the estate name, code and image for the column header.
                basicParam.getParamitems().get(0).getValueitems().add(valueItem);


                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                valueItem.setValue(CommonUtils.formatPrice(estate.getSaleAvgPrice()) + "元/㎡");

                // Flags the estate whose average price is not above any other, i.e. the cheapest;
                // with prices 30000, 25000 and 25000 both 25000 estates are flagged.
                boolean isImportant = true;
                for (CompareEstateBo e : estates) {
                    if (estate.getSaleAvgPrice() > e.getSaleAvgPrice()) {
                        isImportant = false;
                        break;
                    }
                }
                valueItem.setImportant(isImportant);

                basicParam.getParamitems().get(1).getValueitems().add(valueItem);



                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());

                // A zero or negative month-on-month rise shows the "flat" label; only positive
                // rises are formatted with the per-square-metre unit.
                if (estate.getSaleAvgPriceRise() <= 0) {
                    valueItem.setValue("持平");
                } else {
                    valueItem.setValue(CommonUtils.formatPrice(estate.getSaleAvgPriceRise()) + "元/㎡");
                }


                basicParam.getParamitems().get(2).getValueitems().add(valueItem);

                // Shows the build year taken from the seconds timestamp times 1000, or the "none
                // yet" label when no date is set.
                String oparation = "暂无";
                if (estate.getOpDate() > 0) {
                    oparation = DateUtils.format(estate.getOpDate() * 1000, "yyyy");
                }

                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                valueItem.setValue(oparation);
                // Flags the newest build year: an estate stays flagged unless its dated year is
                // earlier than another estate's year; an estate with no date never meets the dated
                // condition and so stays flagged.
                boolean isNew = true;
                for (CompareEstateBo e : estates) {
                    if(estate.getOpDate() > 0 && Integer.parseInt(DateUtils.format(estate.getOpDate() * 1000, "yyyy")) < Integer.parseInt(DateUtils.format(e.getOpDate() * 1000, "yyyy")) ) {
                        isNew = false;
                        break;
                    }
                }
                valueItem.setImportant(isNew);

                basicParam.getParamitems().get(3).getValueitems().add(valueItem);


                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                // The green ratio is stored as a fraction and multiplied by 100 before formatting,
                // so 0.35 becomes 35 followed by a percent sign.
                valueItem.setValue(CommonUtils.formatPercent(estate.getGreenRatio() * 100) + "%");

                basicParam.getParamitems().get(4).getValueitems().add(valueItem);


                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                valueItem.setValue("" + CommonUtils.formatNumber(estate.getFloorRatio()));

                basicParam.getParamitems().get(5).getValueitems().add(valueItem);


                // 停车
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                // Empty text fields show "-" so every column has a visible value.
                valueItem.setValue(TextUtils.isEmpty(estate.getPark()) ? "-" : estate.getPark());

                basicParam.getParamitems().get(6).getValueitems().add(valueItem);


               // 物业公司
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                valueItem.setValue(TextUtils.isEmpty(estate.getPropertyCompany()) ? "-" : estate.getPropertyCompany());

                basicParam.getParamitems().get(7).getValueitems().add(valueItem);

                // 物业费用
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());

                // Charges are kept as text; only non-empty values get the unit appended and take
                // part in the lowest-charge comparison.
                valueItem.setValue(TextUtils.isEmpty(estate.getPropertyCharges())? "-" :  estate.getPropertyCharges() + "元/㎡·月");
                if (!TextUtils.isEmpty(estate.getPropertyCharges())) {
                    // Compares numerically against every estate with a non-empty charge and flags
                    // this estate when none is lower; charges 1.5, 2.0 and empty flag only 1.5,
                    // and the empty cell gets no flag.
                    boolean isBaoyi = true;
                    for (CompareEstateBo e : estates) {
                        if (!TextUtils.isEmpty(e.getPropertyCharges())) {
                            if (Double.parseDouble(estate.getPropertyCharges()) > Double.parseDouble(e.getPropertyCharges())) {
                                isBaoyi = false;
                                break;
                            }
                        }
                    }
                    valueItem.setImportant(isBaoyi);
                }
                basicParam.getParamitems().get(8).getValueitems().add(valueItem);


                // 本小区二手房
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                // Counts are shown as plain numbers and link to listings; jump type 2 opens sale
                // listings for this estate in handleJumpItem.
                valueItem.setValue(estate.getSaleNumber() + "");
                valueItem.setLink(true);
                valueItem.setJumpType(2);

                apartmentParam.getParamitems().get(0).getValueitems().add(valueItem);


                // 本小区租房
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                valueItem.setValue(estate.getRentNumber() + "");
                valueItem.setLink(true);
                valueItem.setJumpType(3);

                apartmentParam.getParamitems().get(1).getValueitems().add(valueItem);


                // 附近门店
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                // Shows the attached store's name, or "-" when the estate has no store.
                if (estate.getStores() != null && estate.getStores() != null) {
                    valueItem.setValue(estate.getStores().getStoreName());
                } else {
                    valueItem.setValue("-");
                }
                valueItem.setLink(true);
                valueItem.setJumpType(4);

                apartmentParam.getParamitems().get(2).getValueitems().add(valueItem);



                //交通
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                String railwayInfo = "";

                // Joins distinct metro line names with commas, skipping a name already contained
                // in the text built so far; lines L1, L1, L2 give "L1,L2", and no lines give "-".
                for (CompareEstateBo.RailwayInfosBean subwary : estate.getRailwayInfos()) {
                    if (!railwayInfo.contains(subwary.getRailLineName())) {
                        railwayInfo += subwary.getRailLineName() + ",";
                    }
                }
                valueItem.setValue(railwayInfo.length() > 0? railwayInfo.substring(0,railwayInfo.length() - 1) : "-");
                subway.getValueitems().add(valueItem);

                //学校
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                // Empty school, bus, hospital, shop and food fields show "0"; the school cell
                // links with jump type 0 to the school list.
                valueItem.setValue(TextUtils.isEmpty(estate.getSchoolOth()) ? "0" : estate.getSchoolOth());
                valueItem.setLink(true);
                valueItem.setJumpType(0);
                school.getValueitems().add(valueItem);

                //公交
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                // The surroundings cells from bus onward are marked for POI search and carry the
                // category keyword; the cell binder only copies these flags, so what uses them
                // lies outside this class.
                valueItem.setValue(TextUtils.isEmpty(estate.getBus()) ? "0" : estate.getBus());
                //poi 搜索
                valueItem.setPoiSearch(true);
                valueItem.setPoiString("公交");
                bus.getValueitems().add(valueItem);

                //医院
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                valueItem.setValue(TextUtils.isEmpty(estate.getHospital()) ? "0" : estate.getHospital());
                //poi 搜索
                valueItem.setPoiSearch(true);
                valueItem.setPoiString("医院");
                hospital.getValueitems().add(valueItem);

                //商场
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                valueItem.setValue(TextUtils.isEmpty(estate.getShop()) ? "0" : estate.getShop());
                //poi 搜索
                valueItem.setPoiSearch(true);
                valueItem.setPoiString("商场");
                shoping.getValueitems().add(valueItem);

                //餐饮娱乐
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(estate.getEstateCode());
                valueItem.setValue(TextUtils.isEmpty(estate.getFood()) ? "0" : estate.getFood());
                //poi 搜索
                valueItem.setPoiSearch(true);
                valueItem.setPoiString("餐馆");
                foot.getValueitems().add(valueItem);

            }

            // Added after the loop so each surroundings row already holds one cell per estate.
            aroundParam.getParamitems().add(subway);
            aroundParam.getParamitems().add(school);
            aroundParam.getParamitems().add(bus);
            aroundParam.getParamitems().add(hospital);
            aroundParam.getParamitems().add(shoping);
            aroundParam.getParamitems().add(foot);

        } else {
            // House mode: basicParam holds name and area, plus unit price at index 2 only for
            // second-hand, so reads of basicParam index 2 below are guarded by the same type
            // check.
            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("房源名称");
            param.setImgTitle(false);
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("面积");
            param.setValueitems(new ArrayList<>());
            basicParam.getParamitems().add(param);

            /**
             * 二手房比租房多了均价
             */
            if(postType.equalsIgnoreCase(TYPE_SECOND_HAND)) {
                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("均价");
                param.setValueitems(new ArrayList<>());
                basicParam.getParamitems().add(param);
            }

            // apartmentParam rows 0 to 5 are layout, orientation, floor, decoration, type and
            // selling points, written by index in the house loop.
            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("户型");
            param.setValueitems(new ArrayList<>());
            apartmentParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("朝向");
            param.setValueitems(new ArrayList<>());
            apartmentParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("楼层");
            param.setValueitems(new ArrayList<>());
            apartmentParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("装修");
            param.setValueitems(new ArrayList<>());
            apartmentParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("类型");
            param.setValueitems(new ArrayList<>());
            apartmentParam.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("卖点");
            param.setValueitems(new ArrayList<>());
            apartmentParam.getParamitems().add(param);


            // Rental only: fourteen equipment rows, indexes 0 to 13, each filled with ● when the
            // house's appliance text contains the item and - otherwise.
            if (postType.equalsIgnoreCase(TYPE_RENT)) {
                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("水");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("电");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("燃气");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("有线电视");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("宽带");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("电话");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("冰箱");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("空调");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("洗衣机");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("电视机");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("热水器");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("地暖");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("床");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);

                param = new ComparisonBean.ParamEntity.ParamitemsEntity();
                param.setName("其他家具");
                param.setValueitems(new ArrayList<>());
                equipmentInfo.getParamitems().add(param);
            }

            // A single floor-plan row whose cells show an image instead of text.
            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("户型图");
            param.setValueitems(new ArrayList<>());
            aptInfo.getParamitems().add(param);

            // neighborInfo rows 0 to 8, from estate name to address, are filled by index from the
            // house's estate, and only when estates is non-empty.
            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("小区名称");
            param.setValueitems(new ArrayList<>());
            neighborInfo.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("小区均价");
            param.setValueitems(new ArrayList<>());
            neighborInfo.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("建造年代");
            param.setValueitems(new ArrayList<>());
            neighborInfo.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("绿化率");
            param.setTitleLink(true);
            param.setJumpType(8);
            param.setValueitems(new ArrayList<>());
            neighborInfo.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("容积率");
            param.setTitleLink(true);
            param.setJumpType(9);
            param.setValueitems(new ArrayList<>());
            neighborInfo.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("停车位");
            param.setValueitems(new ArrayList<>());
            neighborInfo.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("物业公司");
            param.setValueitems(new ArrayList<>());
            neighborInfo.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("物业费");
            param.setValueitems(new ArrayList<>());
            neighborInfo.getParamitems().add(param);

            param = new ComparisonBean.ParamEntity.ParamitemsEntity();
            param.setName("小区地址");
            param.setValueitems(new ArrayList<>());
            neighborInfo.getParamitems().add(param);


            // Adds one cell per house to each row, so cell index i belongs to houseDetails.get(i)
            // and, through the reordering above, to estates.get(i).
            for (CompareHouseDetailBo detail : houseDetails) {
                // HeaderCell需要的字段
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                // In house mode cells are keyed by post id, while estate-mode cells are keyed by
                // estate code.
                valueItem.setSpecid(detail.getPostId());
                if (postType.equalsIgnoreCase(TYPE_SECOND_HAND)) {
                    // The header cell packs title and price as "title|price"; getTitleView splits
                    // on the first '|' to show them separately. Other types leave the value unset.
                    valueItem.setValue(detail.getTitle() + "|" + detail.getSalePrice());
                } else if (postType.equalsIgnoreCase(TYPE_RENT)) {
                    valueItem.setValue(detail.getTitle() + "|" + detail.getRentPrice());
                }

                // Header image built from the listing image path at 640x480 with the default
                // extension.
                valueItem.setImgUrl("https://img.listing.example/ctpostimage/agency/" + detail.getFullImagePath() + "_640x480_f" + detail.getDefaultImageExt());

                basicParam.getParamitems().get(0).getValueitems().add(valueItem);


                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(detail.getPostId());

                valueItem.setValue(CommonUtils.formatArea(detail.getGArea()) + "m²");
                // Flags the largest floor area: a house loses the flag as soon as any house has a
                // larger area, so equal largest areas are all flagged.
                boolean isbig = true;
                for (CompareHouseDetailBo detail2 : houseDetails) {
                    if(detail.getGArea() < detail2.getGArea()) {
                        isbig = false;
                        break;
                    }
                }
                valueItem.setImportant(isbig);
                basicParam.getParamitems().get(1).getValueitems().add(valueItem);


                if(postType.equalsIgnoreCase(TYPE_SECOND_HAND)) {
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(CommonUtils.formatPrice(detail.getUnitSalePrice()) + "元/m²");

                    // Second-hand only: flags the lowest unit price, the house whose price is not
                    // above any other.
                    isbig = true;
                    for (CompareHouseDetailBo detail2 : houseDetails) {
                        if(detail.getUnitSalePrice() > detail2.getUnitSalePrice()) {
                            isbig = false;
                            break;
                        }
                    }

                    valueItem.setImportant(isbig);
                    basicParam.getParamitems().get(2).getValueitems().add(valueItem);
                }

                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(detail.getPostId());
                // Layout text is rooms, halls and bathrooms joined with their unit characters,
                // e.g. 3, 2, 1 gives "3室2厅1卫".
                valueItem.setValue(detail.getRoomCount() + "室" + detail.getHallCount() + "厅" + detail.getToiletCount() + "卫");
                apartmentParam.getParamitems().get(0).getValueitems().add(valueItem);


                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(detail.getPostId());
                valueItem.setValue(TextUtils.isEmpty(detail.getDirection()) ? "-" : detail.getDirection());
                // South-facing homes, written with or without the "facing" prefix, are
                // highlighted; any other orientation is not.
                if ("南".equalsIgnoreCase(detail.getDirection()) || "朝南".equalsIgnoreCase(detail.getDirection())) {
                    valueItem.setImportant(true);
                }
                apartmentParam.getParamitems().get(1).getValueitems().add(valueItem);

                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(detail.getPostId());
                // Floor text is shown as given, without the "-" fallback used by the neighbouring
                // rows.
                valueItem.setValue(detail.getFloorDisplay());
                apartmentParam.getParamitems().get(2).getValueitems().add(valueItem);

                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(detail.getPostId());
                valueItem.setValue(TextUtils.isEmpty(detail.getFitment()) ? "-" : detail.getFitment());
                apartmentParam.getParamitems().get(3).getValueitems().add(valueItem);

                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(detail.getPostId());
                valueItem.setValue(TextUtils.isEmpty(detail.getPropertyType()) ? "-" : detail.getPropertyType());
                apartmentParam.getParamitems().get(4).getValueitems().add(valueItem);

                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(detail.getPostId());
                valueItem.setValue(TextUtils.isEmpty(detail.getPostSellPoints()) ? "-" : detail.getPostSellPoints());
                apartmentParam.getParamitems().get(5).getValueitems().add(valueItem);

                if (postType.equalsIgnoreCase(TYPE_RENT)) {
                    // A null appliance text is replaced by an empty string on the detail itself,
                    // so the contains checks below see no appliances instead of failing.
                    if (detail.getApplianceInfo() == null) {
                        detail.setApplianceInfo("");
                    }

                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    // Each equipment cell is a plain substring test on the appliance text, written
                    // to the row at the same index as the name list above.
                    if (detail.getApplianceInfo().contains("水")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(0).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("电")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(1).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("煤气/天然气")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(2).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("有线电视")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(3).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("宽带")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(4).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("电话")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(5).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("冰箱")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(6).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("空调")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(7).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("洗衣机")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(8).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    // Cable TV is removed first so its text does not count as a TV; "有线电视,冰箱"
                    // leaves ",冰箱", which has no TV word and shows "-".
                    String tag = detail.getApplianceInfo().replace("有线电视", "");
                    if (tag.contains("彩电") || tag.contains( "电视" )) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(9).getValueitems().add(valueItem);



                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("热水器")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(10).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("地暖")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(11).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("床")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(12).getValueitems().add(valueItem);


                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    if (detail.getApplianceInfo().contains("其他家具")) {
                        valueItem.setValue("●");
                    } else {
                        valueItem.setValue("-");
                    }
                    equipmentInfo.getParamitems().get(13).getValueitems().add(valueItem);


                }


                // 户型图
                valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                valueItem.setSpecid(detail.getPostId());

                // Without floor-plan data the URL stays empty, yet an entry is still added to
                // houseImages so its indexes stay aligned with houseDetails.
                String src = "";
                if (detail.getHximg() != null) {
                    src = "https://img.listing.example/ctpostimage/agency/" + detail.getHximg().getImagePath() + "_400x300_f" + detail.getHximg().getImageDestExt();
                }

                // The 400x300 size in this URL is swapped for 640x480 when previewHouseImage opens
                // the viewer.
                houseImages.add(new ImageBean(src, "户型信息"));
                valueItem.setValue(src);
                valueItem.setImgUrl(src);
                valueItem.setShowImage(true);

                aptInfo.getParamitems().get(0).getValueitems().add(valueItem);



                // Estate-based rows are filled only when estates loaded; otherwise neighborInfo
                // and surroundings rows keep zero cells and the table draws them blank.
                if (estates != null && estates.size() > 0) {

                    // Finds the estate by the house's code; the reordered list lets several houses
                    // share one estate.
                    CompareEstateBo estate = findEstateByCode(detail.getEstateCode());
                    // 小区名称
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(TextUtils.isEmpty(estate.getEstateName()) ? "-" : estate.getEstateName());
                    neighborInfo.getParamitems().get(0).getValueitems().add(valueItem);


                    // 小区均价
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(CommonUtils.formatPrice(estate.getSaleAvgPrice()) + "元/㎡");

                    // Flags the cheapest estate average among all compared estates, the same rule
                    // as in estate mode.
                    isbig = true;
                    for (CompareEstateBo detail2 : estates) {
                        if(estate.getSaleAvgPrice() > detail2.getSaleAvgPrice()) {
                            isbig = false;
                            break;
                        }
                    }

                    valueItem.setImportant(isbig);
                    neighborInfo.getParamitems().get(1).getValueitems().add(valueItem);



                    // 建造年代
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    // Houses whose estate has no build date show "1900" rather than the "none yet"
                    // label used in estate mode.
                    valueItem.setValue(estate.getOpDate() > 0? DateUtils.format(estate.getOpDate() * 1000, "yyyy") : "1900");

                    isbig = true;
                    for (CompareEstateBo detail2 : estates) {
                        if(estate.getOpDate() > 0 && Integer.parseInt(DateUtils.format(estate.getOpDate() * 1000, "yyyy")) < Integer.parseInt(DateUtils.format(detail2.getOpDate() * 1000, "yyyy"))) {
                            isbig = false;
                            break;
                        }
                    }
                    valueItem.setImportant(isbig);
                    neighborInfo.getParamitems().get(2).getValueitems().add(valueItem);

                    // 绿化率
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());

                    valueItem.setValue(CommonUtils.formatNumber(estate.getGreenRatio() * 100) + "%");

                    // Flags the largest green ratio; 0.30, 0.40 and 0.40 flag both 0.40 estates.
                    isbig = true;
                    for (CompareEstateBo detail2 : estates) {
                        if(estate.getGreenRatio() < detail2.getGreenRatio()) {
                            isbig = false;
                            break;
                        }
                    }
                    valueItem.setImportant(isbig);
                    neighborInfo.getParamitems().get(3).getValueitems().add(valueItem);


                    // 容积率
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue("" + CommonUtils.formatNumber(estate.getFloorRatio()));
                    // Flags the smallest floor-area ratio, the estate whose ratio is not above any
                    // other.
                    isbig = true;
                    for (CompareEstateBo detail2 : estates) {
                        if(estate.getFloorRatio() > detail2.getFloorRatio()) {
                            isbig = false;
                            break;
                        }
                    }
                    valueItem.setImportant(isbig);
                    neighborInfo.getParamitems().get(4).getValueitems().add(valueItem);


                    // 停车位
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(TextUtils.isEmpty(estate.getPark()) ? "-" : estate.getPark());
                    neighborInfo.getParamitems().get(5).getValueitems().add(valueItem);

                    // 物业公司
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(TextUtils.isEmpty(estate.getPropertyCompany())? "-" : estate.getPropertyCompany());
                    neighborInfo.getParamitems().get(6).getValueitems().add(valueItem);

                    // 物业费
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());

                    valueItem.setValue(TextUtils.isEmpty(estate.getPropertyCharges())? "-" :  estate.getPropertyCharges() + "元/㎡·月");
                    // Same lowest-charge rule as the estate branch, ignoring estates with empty
                    // charges.
                    if (!TextUtils.isEmpty(estate.getPropertyCharges())) {
                        boolean isBaoyi = true;
                        for (CompareEstateBo e : estates) {
                            if (!TextUtils.isEmpty(e.getPropertyCharges())) {
                                if (Double.parseDouble(estate.getPropertyCharges()) > Double.parseDouble(e.getPropertyCharges())) {
                                    isBaoyi = false;
                                    break;
                                }
                            }
                        }
                        valueItem.setImportant(isBaoyi);
                    }
                    neighborInfo.getParamitems().get(7).getValueitems().add(valueItem);

                    // 小区地址
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(TextUtils.isEmpty(estate.getAddress()) ? "-" : estate.getAddress());
                    // The address cell links with jump type 1, opening the nearby map at the
                    // estate's coordinates.
                    valueItem.setLink(true);
                    valueItem.setJumpType(1);

                    neighborInfo.getParamitems().get(8).getValueitems().add(valueItem);

                    //交通
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    String traffic = "";

                    // Joins distinct metro line names like the estate branch; an empty result
                    // shows "-".
                    for (CompareEstateBo.RailwayInfosBean subwary : estate.getRailwayInfos()) {
                        if (!traffic.contains(subwary.getRailLineName())) {
                            traffic += subwary.getRailLineName() + ",";
                        }
                    }
                    valueItem.setValue(TextUtils.isEmpty(traffic) ? "-" : traffic.substring(0,traffic.length() - 1));
                    subway.getValueitems().add(valueItem);

                    //学校
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(TextUtils.isEmpty(estate.getSchoolOth()) ? "0" : estate.getSchoolOth());
                    valueItem.setLink(true);
                    valueItem.setJumpType(0);
                    school.getValueitems().add(valueItem);

                    //公交
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(TextUtils.isEmpty(estate.getBus()) ? "0" : estate.getBus());
                    //poi 搜索
                    valueItem.setPoiSearch(true);
                    valueItem.setPoiString("公交");
                    bus.getValueitems().add(valueItem);

                    //医院
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(TextUtils.isEmpty(estate.getHospital()) ? "0" : estate.getHospital());
                    //poi 搜索
                    valueItem.setPoiSearch(true);
                    valueItem.setPoiString("医院");
                    hospital.getValueitems().add(valueItem);

                    //商场
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(TextUtils.isEmpty(estate.getShop()) ? "0" : estate.getShop());
                    //poi 搜索
                    valueItem.setPoiSearch(true);
                    valueItem.setPoiString("商场");
                    shoping.getValueitems().add(valueItem);

                    //餐饮娱乐
                    valueItem = new ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity();
                    valueItem.setSpecid(detail.getPostId());
                    valueItem.setValue(TextUtils.isEmpty(estate.getFood()) ? "0" : estate.getFood());
                    //poi 搜索
                    valueItem.setPoiSearch(true);
                    valueItem.setPoiString("餐馆");
                    foot.getValueitems().add(valueItem);

                }

            }

            // The highlight group reuses the same row objects from basicParam and apartmentParam
            // rather than copies; its first row, the house name, becomes the table header.
            highlightInfo.getParamitems().add(basicParam.getParamitems().get(0));
            highlightInfo.getParamitems().add(basicParam.getParamitems().get(1));
            if(postType.equalsIgnoreCase(TYPE_SECOND_HAND)) {
                highlightInfo.getParamitems().add(basicParam.getParamitems().get(2));
            }
            highlightInfo.getParamitems().add(apartmentParam.getParamitems().get(0));
            highlightInfo.getParamitems().add(apartmentParam.getParamitems().get(1));
            highlightInfo.getParamitems().add(apartmentParam.getParamitems().get(2));
            highlightInfo.getParamitems().add(apartmentParam.getParamitems().get(3));
            highlightInfo.getParamitems().add(apartmentParam.getParamitems().get(4));
            highlightInfo.getParamitems().add(apartmentParam.getParamitems().get(5));

            // Added after the loop so each surroundings row holds one cell per house whose estate
            // was found.
            aroundParam.getParamitems().add(subway);
            aroundParam.getParamitems().add(school);
            aroundParam.getParamitems().add(bus);
            aroundParam.getParamitems().add(hospital);
            aroundParam.getParamitems().add(shoping);
            aroundParam.getParamitems().add(foot);

        }

        // Group order decides row order: houses show highlights, rental equipment, floor plan,
        // estate info and surroundings; estates show basic info, surroundings and listings.
        if(!postType.equalsIgnoreCase(TYPE_ESTATE)) {
            bean.getParam().add(highlightInfo);
            if(postType.equalsIgnoreCase(TYPE_RENT)) {
                bean.getParam().add(equipmentInfo);
            }

            bean.getParam().add(aptInfo);
            bean.getParam().add(neighborInfo);
            bean.getParam().add(aroundParam);
        } else {
            bean.getParam().add(basicParam);
            bean.getParam().add(aroundParam);
            bean.getParam().add(apartmentParam);
        }

        try {
            // The table is made visible before the flatten step; VdsAgent.onSetViewVisibility
            // reports each visibility change to the analytics SDK, as elsewhere in this file.
            vht_table.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) vht_table, View.VISIBLE);

            List<ComparisonBean.ParamEntity> paramList = bean.getParam();
            // 表头：第一组第一项的每个值对应一列
            columnItems = new ArrayList<>();
            // The blank first header cell sits above the row-title column.
            ComparisonItem firstCell = new ComparisonItem();
            firstCell.setName("");

            columnItems.add(firstCell);
            // Each cell of the first group's first row becomes a column header, so the header
            // order matches the cell order of every other row.
            for (ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity valuteItem : (paramList.get(0).getParamitems().get(0)).getValueitems()) {
                ComparisonItem tabHeader = new ComparisonItem();
                tabHeader.setName(valuteItem.getValue());
                tabHeader.setId(valuteItem.getSpecid());
                tabHeader.setImageUrl(valuteItem.getImgUrl());
                tabHeader.setShowImage(valuteItem.isShowImage());
                tabHeader.setShowRator(valuteItem.isShowRator());
                tabHeader.setLink(valuteItem.isLink());
                tabHeader.setJumpType(valuteItem.getJumpType());
                tabHeader.setNeedHideTitle(valuteItem.isHideTitle());
                columnItems.add(tabHeader);
            }
            // The final header cell shows the add icon; getTitleView recognises it because its
            // background resource is set.
            ComparisonItem lastCell = new ComparisonItem();
            lastCell.setImgBackgroud(R.drawable.icon_tianjia);
            columnItems.add(lastCell);

            // 表头项不再作为内容行，其余各项逐行生成
            paramList.get(0).getParamitems().remove(0);
            // The header row has just been removed from the first group, so it is not repeated as
            // a content row.
            allRows = new ArrayList<>();
            for (ComparisonBean.ParamEntity set : paramList) {
                for (ComparisonBean.ParamEntity.ParamitemsEntity para : set.getParamitems()) {

                    ArrayList<ComparisonItem> mRow = new ArrayList<>();

                    ComparisonItem rowTitle = new ComparisonItem();
                    // A name whose "(" appears within its first five characters gets a line break
                    // before the bracket, e.g. "面积(m²)" becomes two lines; later brackets and
                    // names without one stay as they are.
                    if (para.getName().indexOf("(") > 5) {
                        rowTitle.setName(para.getName());
                    } else {
                        rowTitle.setName(para.getName().replace("(", "\n("));
                    }
                    // A row starts a group header when its group name differs from the previous
                    // row's; the very first row keeps ComparisonItem's default header flag.
                    if (!allRows.isEmpty()) {
                        rowTitle.setHeader(!allRows.get(allRows.size() -1).get(0).getRowTitle().equals(set.getName()));
                    }
                    rowTitle.setRowTitle(set.getName());
                    rowTitle.setNeedShowSubtitle(set.isShowSubtitle());
                    rowTitle.setTitleLink(para.isTitleLink());
                    rowTitle.setJumpType(para.getJumpType());
                    mRow.add(rowTitle);
                    // Compares each cell with the previous non-empty value and stops once one
                    // differs: "A", "A", "B" ends false; a leading empty value is skipped, so "",
                    // "X" still counts as all the same.
                    boolean isAllSame = true;
                    String lastItem = null;
                    for (ComparisonBean.ParamEntity.ParamitemsEntity.ValueitemsEntity value : para.getValueitems()) {
                        ComparisonItem row = new ComparisonItem();
                        row.setName(value.getValue());
                        row.setId(value.getSpecid());
                        row.setImageUrl(value.getImgUrl());
                        row.setShowImage(value.isShowImage());
                        row.setShowRator(value.isShowRator());
                        row.setNeedHideTitle(value.isHideTitle());
                        row.setImportant(value.isImportant());
                        row.setLink(value.isLink());
                        row.setJumpType(value.getJumpType());
                        row.setPoiSearch(value.isPoiSearch());
                        row.setPoiString(value.getPoiString());
                        mRow.add(row);
                        // 判断该行各列取值是否全部相同
                        if(isAllSame) {
                            if (!TextUtils.isEmpty(lastItem)) {
                                isAllSame = lastItem.equals(row.getName());
                            }
                            lastItem = row.getName();
                        }
                    }

                    rowTitle.setSame(isAllSame);

                    // A trailing "-" cell under the add column makes each row as long as
                    // columnItems.
                    ComparisonItem extraCell = new ComparisonItem();
                    extraCell.setName("-");
                    mRow.add(extraCell);
                    allRows.add(mRow);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while flattening the bean makes onDataBuilt close the loading dialog
            // instead of showing the table.
            return false;
        }

        return true;
    }

    /**
     * On success the table is drawn and the loading dialog closes later through the timer in
     * setupTable; on failure it closes at once.
     */
    private void onDataBuilt(Boolean success) {
        if(success) {
            setupTable();
        } else {
            cancelLoadingDialog();
        }
    }

    private void onDataBuildError(Throwable error) {
        error.printStackTrace();
        cancelLoadingDialog();
    }

    /**
     * Feeds VHTableView from the activity's shared state: a header view per column, a group-title
     * view and cells per row, and a footer; row counts follow showAllRows.
     */
    public class ComparisonAdapter implements VHBaseAdapter {

        private Context context;

        public ComparisonAdapter(Context context) {

            this.context = context;

            // Converts the fixed dp sizes to pixels for this device; the activity fields are reset
            // each time setupTable creates a new adapter.
            firstColumnWidth = CommonUtils.dip2px(PostCompareActivity.this, 68.0f);
            columnWidth = CommonUtils.dip2px(PostCompareActivity.this, 120.0f);
            headerMinWidth = CommonUtils.dip2px(PostCompareActivity.this, 75.0f);
            headerHeight = CommonUtils.dip2px(PostCompareActivity.this, 150.0f);
            estateHeaderHeight = CommonUtils.dip2px(PostCompareActivity.this, 85.0f);
            rowTitleMinHeight = CommonUtils.dip2px(PostCompareActivity.this, 50.0f);
            contentPaddingLeft = CommonUtils.dip2px(PostCompareActivity.this, 3.0f );
        }

        @Override
        public int getContentRows() {
            // The row count follows the current display mode, so it must match the list
            // getTableCellView reads.
            return showAllRows ? allRows.size() : diffRows.size();
        }

        @Override
        public int getContentColumn() {
            // Columns come from columnItems: the title column, one per compared item and the add
            // column.
            return columnItems.size();
        }


        @Override
        public View getTitleView(final int column, ViewGroup parent) {
            // Each header is newly inflated and recorded in headerLayouts so the scroll listener
            // can resize it later.
            final HeightFrameLayout view = (HeightFrameLayout) LayoutInflater.from(PostCompareActivity.this).inflate(R.layout.layout_comparison_header, null);
            headerLayouts.add(view);
            view.setMinimumWidth(headerMinWidth);
            CompareTitle titleView = (CompareTitle) view.findViewById(R.id.tv_title);
            HeightImageView headView = (HeightImageView) view.findViewById(R.id.img_head);
            // count is the row length, the item count plus two, so only columns 1 to count - 2 are
            // real items; with three items count is 5 and columns 1 to 3 get images.
            int count = allRows.get(0).size();
            if(!showAllRows){
               count = diffRows.get(0).size();
            }
            // Item columns load the estate or listing image, centre-cropped, with the default
            // estate drawable as placeholder and error image; the title and add columns hide the
            // image.
            if (column > 0 && column < count - 1) {
                headView.setVisibility(View.VISIBLE);
                if (postType.equalsIgnoreCase(TYPE_ESTATE)) {
                    Glide.with(PostCompareActivity.this)
                            .load(GlideHelper.buildUrl(estates.get(column - 1).getImageFullPath()))
                            .asBitmap()
                            .centerCrop()
                            .dontAnimate()
                            .error(R.drawable.ic_default_est_estate)
                            .placeholder(R.drawable.ic_default_est_estate)
                            .into(headView);
                } else {
                    Glide.with(PostCompareActivity.this)
                            .load(GlideHelper.buildUrl("https://img.listing.example/ctpostimage/agency/" + houseDetails.get(column - 1).getFullImagePath() + "_640x480_f" + houseDetails.get(column - 1).getDefaultImageExt()))
                            .asBitmap()
                            .centerCrop()
                            .dontAnimate()
                            .error(R.drawable.ic_default_est_estate)
                            .placeholder(R.drawable.ic_default_est_estate)
                            .into(headView);
                }

                imageViews.add(headView);
            } else {
                headView.setVisibility(View.GONE);
            }

            ImageView headColseView = (ImageView) view.findViewById(R.id.img_del);
            // The title and add columns hide the delete button; item columns call onDeleteColumn
            // with their own index.
            if (column == 0 || column == count - 1) {
                headColseView.setVisibility(View.GONE);
            }
            headColseView.setOnClickListener(v -> onDeleteColumn(column, v));

            ImageView addBackgroudView = (ImageView) view.findViewById(R.id.img_add);
            CompareCheckbox headColseCheckbox = (CompareCheckbox) view.findViewById(R.id.checkbox);

            ImageView photoImg = view.findViewById(R.id.iv_item_rank_pic);

            titleView.setTitleColor(getResources().getColor(R.color.black_font_color));

            // Estate headers also show the estate grade through setHotStar.
            if (column > 0 && column < count - 1 && postType.equalsIgnoreCase(TYPE_ESTATE)) {
                titleView.setHotStar("" + estates.get(column - 1).getGrade());
            }
            titleView.setTitleLines(2);
            //标题的高度
            ViewGroup.LayoutParams param = titleView.getLayoutParams();
            // Estate headers use the shorter 85dp title height; house headers, which also show a
            // price, use 150dp.
            if(postType.equalsIgnoreCase(TYPE_ESTATE)) {
                param.height = estateHeaderHeight;
            } else {

                param.height = headerHeight;
            }
            titleView.setLayoutParams(param);
            view.setBackgroundResource(R.drawable.bg_shape_gray);

            ComparisonItem item = columnItems.get(column);
            //根据column更改宽度来控制表格的每列的宽度
            if (column == 0) {
                // The title column is narrower and never shows a photo.
                photoImg.setVisibility(View.GONE);
                param.width = firstColumnWidth;
                titleView.setLayoutParams(param);
            }else {
                // Header cells flagged to show an image hide the title text; the house and estate
                // header cells built above do not set that flag.
                if (item.isShowImage()) {
                    photoImg.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) titleView, View.GONE);
                } else {
                    photoImg.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) titleView, View.VISIBLE);
                }

                titleView.setWidth(columnWidth);
            }

            // 房源列的标题格式为 名称|价格
            if (!postType.equalsIgnoreCase(TYPE_ESTATE) && !TextUtils.isEmpty(item.getName())) {
                // House headers split "title|price" at the first '|'; the blank first cell and the
                // add cell have empty names and take the plain branch.
                int priceIndex = item.getName().indexOf('|');
                titleView.setTitle(item.getName().substring(0, priceIndex));
                if (postType.equalsIgnoreCase(TYPE_SECOND_HAND)) {
                    // The cast applies before the division, so the price is truncated to whole
                    // yuan and then divided by 10000 in integer steps: 3555000.0 gives 355 and
                    // shows "355万".
                    int price = (int)Double.parseDouble(item.getName().substring(priceIndex + 1, item.getName().length())) / 10000;
                    titleView.setPrice(price + "万");
                } else {
                    // Rent prices are formatted and shown per month.
                    titleView.setPrice(CommonUtils.formatPrice(item.getName().substring(priceIndex + 1, item.getName().length())) + "元/月");
                }
            } else {
                titleView.setTitle(item.getName());
            }
            // Only the add cell has a background resource; the other columns hide the add button.
            if (item.getImgBackgroud() != -1) {
                addBackgroudView.setVisibility(View.VISIBLE);
                // With five items already compared the add button shows a disabled icon and has no
                // listener; otherwise tapping it closes this screen.
                if (getContentColumn() - 2 == 5) {
                    addBackgroudView.setImageDrawable(null);
                    addBackgroudView.setBackgroundDrawable(null);
                    addBackgroudView.setImageResource(R.drawable.icon_notianjia);
                    addBackgroudView.setOnClickListener(null);
                } else {
                    addBackgroudView.setImageResource(item.getImgBackgroud());
                    addBackgroudView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            VdsAgent.onClick(this, v);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                addBackgroudView.setVisibility(View.GONE);
                addBackgroudView.setEnabled(false);
            }


            // The first column carries the differences-only checkbox, checked while only differing
            // rows are shown; other columns hide it.
            if (column == 0) {
                headColseCheckbox.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) headColseCheckbox, View.VISIBLE);
                if(showAllRows) {
                    headColseCheckbox.setChecked(false);
                }else {
                    headColseCheckbox.setChecked(true);
                }

                headColseCheckbox.setOnClickCheckbox(() -> onCompareToggled(headColseCheckbox));
            } else {
                headColseCheckbox.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) headColseCheckbox, View.GONE);
            }



            // Tapping the header image or title opens the column's detail page; the title's button
            // starts a chat with the listing's staff.
            View.OnClickListener listener = v -> onColumnClicked(column, v);

            titleView.setTitleListener(()->openColumnDetail(column));
            headView.setOnClickListener(listener);

            titleView.setButtenListener(() -> consultStaff(column));

            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            titleView.setPadding(contentPaddingLeft,0, 0,0);

            return view;

        }

        /**
         * Removes one compared item from every list that the table reads, then redraws.
         */
        private void onDeleteColumn(int column, View v) {
            VdsAgent.lambdaOnClick(v);
            // A row holds the title, the items and the trailing cell, so a size of four means two
            // items remain; the user is told at least two are needed and nothing is removed.
            if (allRows.get(0).size() <= 4) {
                if(postType.equalsIgnoreCase(TYPE_ESTATE)) {
                    toast("抱歉，最少需要两个小区对比哦");
                }else {
                    toast("抱歉，最少需要两套房源对比哦");
                }
                return;
            }

            String removeId;
            // The removed item's id is read before any list changes, since it is looked up by
            // column - 1.
            if(postType.equalsIgnoreCase(TYPE_ESTATE)) {
                removeId = estates.get(column - 1).getEstateCode();
            } else {
                removeId = houseDetails.get(column - 1).getPostId();
            }

            // Posts the removed id on the RxBus with message code 117 so other screens can learn
            // of the removal.
            EventMessage message = new EventMessage(117, removeId);
            RxBus.getInstance().post(message);

            //删除表头对象
            columnItems.remove(column);
            //移除房源图片
            if(!postType.equalsIgnoreCase(TYPE_ESTATE)) {
                // House mode keeps houseImages aligned with houseDetails by removing the same
                // index.
                houseImages.remove(column - 1);
            }
            if(postType.equalsIgnoreCase(TYPE_ESTATE)) {
                estates.remove(column - 1);
            } else {
                houseDetails.remove(column - 1);
            }
            // Removes the column's cell from each row that is long enough; empty estate rows hold
            // only title and trailing cell and are skipped when the column is past their end.
            for (ArrayList<ComparisonItem> row : allRows) {

                if (column < row.size()) {
                    row.remove(column);
                }

                boolean isAllSame = true;
                String lastItem = null;
                // Recomputes the all-same flag over the item cells only, from index 1 up to but
                // not including the trailing cell, with the same empty-skipping rule used when the
                // rows were built.
                for (int i = 1; i < row.size() - 1; i++) {
                    ComparisonItem rowItem =row.get(i);
                    if(isAllSame) {
                        if (!TextUtils.isEmpty(lastItem)) {
                            isAllSame = lastItem.equals(rowItem.getName());
                        }
                        lastItem = rowItem.getName();
                    }
                }

                row.get(0).setSame(isAllSame);
            }

            // Redraws with a new adapter so headers and cells are rebuilt from the updated lists.
            setupTable();
        }

        /**
         * Sets the checkbox to the new mode, flips showAllRows, rebuilds diffRows from allRows and
         * redraws.
         */
        private void onCompareToggled(CompareCheckbox headColseCheckbox) {

            if(showAllRows) {
                headColseCheckbox.setChecked(true);
            }else {
                headColseCheckbox.setChecked(false);
            }
            PostCompareActivity.this.showAllRows = !PostCompareActivity.this.showAllRows;
            collectDiffRows();
            setupTable();
        }

        private void onColumnClicked(int column, View v) {
            VdsAgent.lambdaOnClick(v);
            // Columns outside 1 to the item count do nothing; second-hand and rent open
            // HouseDetail with house type 0 or 1, and estates open VillageDetail.
            if (column < 1 || (!postType.equalsIgnoreCase(TYPE_ESTATE) && column > houseDetails.size()) || postType.equalsIgnoreCase(TYPE_ESTATE) && column > estates.size()) {

            } else if(postType.equalsIgnoreCase(TYPE_SECOND_HAND)) {
                Intent intent = new Intent(PostCompareActivity.this, HouseDetail.class);
                intent.putExtra("HOUSE_TYPE_KEY", 0);
                intent.putExtra("HOUSE_ID_KEY", houseDetails.get(column - 1).getPostId());
                startActivity(intent);
            } else if (postType.equalsIgnoreCase(TYPE_RENT)) {
                Intent intent = new Intent(PostCompareActivity.this, HouseDetail.class);
                intent.putExtra("HOUSE_TYPE_KEY", 1);
                intent.putExtra("HOUSE_ID_KEY", houseDetails.get(column - 1).getPostId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(PostCompareActivity.this, VillageDetail.class);
                intent.putExtra("ESTATE_CODE_KEY", estates.get(column - 1).getEstateCode());
                startActivity(intent);
            }
        }

        /**
         * Same navigation as onColumnClicked, reached from the header title instead of the image.
         */
        private void openColumnDetail(int schemeIndex) {
            if (schemeIndex < 1 || (!postType.equalsIgnoreCase(TYPE_ESTATE) && schemeIndex > houseDetails.size()) || postType.equalsIgnoreCase(TYPE_ESTATE) && schemeIndex > estates.size()) {

            } else if(postType.equalsIgnoreCase(TYPE_SECOND_HAND)) {
                Intent intent = new Intent(PostCompareActivity.this, HouseDetail.class);
                intent.putExtra("HOUSE_TYPE_KEY", 0);
                intent.putExtra("HOUSE_ID_KEY", houseDetails.get(schemeIndex - 1).getPostId());
                startActivity(intent);
            } else if (postType.equalsIgnoreCase(TYPE_RENT)) {
                Intent intent = new Intent(PostCompareActivity.this, HouseDetail.class);
                intent.putExtra("HOUSE_TYPE_KEY", 1);
                intent.putExtra("HOUSE_ID_KEY", houseDetails.get(schemeIndex - 1).getPostId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(PostCompareActivity.this, VillageDetail.class);
                intent.putExtra("ESTATE_CODE_KEY", estates.get(schemeIndex - 1).getEstateCode());
                startActivity(intent);
            }
        }


        /**
         * Starts a chat with the listing's staff, passing a short summary of the home and its
         * image; the house lookups assume house mode.
         */
        private void consultStaff(int column){
            StringBuffer backText = new StringBuffer();
            String type = "ershoufang";
            if (postType.equalsIgnoreCase(TYPE_SECOND_HAND)){
                type = "ershoufang";
                // The summary reads rooms, halls, area, listing number and price, separated by
                // spaces, e.g. "3室2厅 89㎡ <listing number> 350万 ".
                backText.append( houseDetails.get(column - 1).getRoomCount() + "室" + houseDetails.get(column - 1).getHallCount() + "厅");
                backText.append(" ");
                backText.append(CommonUtils.formatNumber(houseDetails.get(column - 1).getGArea()) + "㎡");
                backText.append(" ");
                backText.append(houseDetails.get(column - 1).getAdsNo());
                backText.append(" ");
                // Sale price is divided by 10000 before formatting, so 3500000 shows as 350 with
                // the ten-thousand unit.
                backText.append(CommonUtils.formatPrice(houseDetails.get(column - 1).getSalePrice()/10000) + "万");
                backText.append(" ");
            }else if (postType.equalsIgnoreCase(TYPE_RENT)){
                type = "zufang";
                backText.append( houseDetails.get(column - 1).getRoomCount() + "室" + houseDetails.get(column - 1).getHallCount() + "厅");
                backText.append(" ");
                backText.append(CommonUtils.formatNumber(houseDetails.get(column - 1).getGArea()) + "㎡");
                backText.append(" ");
                backText.append(houseDetails.get(column - 1).getAdsNo());
                backText.append(" ");
                backText.append(CommonUtils.formatPrice(houseDetails.get(column - 1).getRentPrice()) + "元/月");
                backText.append(" ");
            }
            // Uses a default image when the listing has no image path, otherwise the 120x120
            // variant of its image.
            String imgurl = houseDetails.get(column - 1).getFullImagePath();
            String serviceurl = TextUtils.isEmpty(imgurl) ? "http://img.listing.example/shanghai/staticfile/web/post/defaultForAndroid.png" :  "https://img.listing.example/ctpostimage/agency/" + imgurl + "_120x120_f" + houseDetails.get(column - 1).getDefaultImageExt();

            // Two analytics events are sent before the chat opens; the first adds the user id only
            // when one is set.
            Analytics.track("zhiliaoshu", new HashMap<String, String>() {{
                put("shu_page","顾问页");
                put("shu_source", "Android");
                if(UserSession.getInstance().getUserId() != null) {
                    put("shu_userid", UserSession.getInstance().getUserId());
                }
            }});

            Analytics.track("chatrequest", new HashMap<String, String>() {
                {
                    put("act_type", "单人直聊");
                    put("act_source", "Android");
                    put("act_column", "顾问");
                    put("act_userid", UserSession.getInstance().getUserId());
                }
            });
            // The fourth argument "1" and the type string are passed as given to
            // CommonUtils.startChat along with the staff, listing and estate details.
            CommonUtils.startChat(PostCompareActivity.this,
                    houseDetails.get(column - 1).getStaffNo(),
                    houseDetails.get(column - 1).getStaffName(),
                    "1",
                    backText.toString(),
                    type,
                    houseDetails.get(column - 1).getPostId(),
                    serviceurl, houseDetails.get(column - 1).getEstateName());
        }

        /**
         * 获取指定单元格视图
         */
        @Override
        public View getTableCellView(int row, int column, View convertView, ViewGroup parent) {
            //复用convertView，判断是否为空，不为空则利用getTag()取出vh
            CellViewHolder vh;
            //convertView 为空，实例化vh中的所有属性

            if (convertView == null) {
                // A new cell inflates the header layout and hides the header-only parts (add,
                // checkbox, photo, delete), keeping only the title for text.
                vh = new CellViewHolder();
                convertView = LayoutInflater.from(PostCompareActivity.this).inflate(R.layout.layout_comparison_header, null);
                vh.contentLayout = (FrameLayout) convertView.findViewById(R.id.fl_content);
                vh.titleView = (CompareTitle) convertView.findViewById(R.id.tv_title);
                vh.deleteImage = (ImageView) convertView.findViewById(R.id.img_del);
                vh.addImage = (ImageView) convertView.findViewById(R.id.img_add);
                vh.compareCheckbox = (CompareCheckbox) convertView.findViewById(R.id.checkbox);
                vh.rankImage = (ImageView) convertView.findViewById(R.id.iv_item_rank_pic);

                vh.addImage.setVisibility(View.GONE);
                vh.compareCheckbox.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) vh.compareCheckbox, View.GONE);
                vh.rankImage.setVisibility(View.GONE);
                vh.deleteImage.setVisibility(View.GONE);

                // Cells keep a minimum height, fill their column width and centre their text.
                vh.titleView.setMinimumHeight(rowTitleMinHeight);
                vh.titleView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                vh.titleView.setGravity(Gravity.CENTER);

                convertView.setTag(vh);
            } else {
                //否则，从getTag中取值
                vh = (CellViewHolder) convertView.getTag();
            }
            // Reads the row from the list matching the current mode, so the row index counts only
            // visible rows.
            ArrayList<ComparisonItem> rowDatas = allRows.get(row);
            if(!showAllRows) {
                rowDatas = diffRows.get(row);
            }


            // Rows shorter than the column count, such as estate rows left unfilled, get the cell
            // back cleared to blank.
            if (column >= rowDatas.size()) {
                // Rows shorter than the column count get a reused view cleared, so old text or
                // click handlers do not carry over.
                vh.titleView.setTitle("");
                vh.titleView.setOnClickListener(null);
                vh.titleView.setClickable(false);
                vh.rankImage.setVisibility(View.GONE);
                return convertView;
            }
            ComparisonItem rowItem = rowDatas.get(column);
            int rowLen = rowDatas.size();
            boolean rowSame = rowDatas.get(0).isSame();
            // Image cells load the picture into the rank image view and open the floor-plan viewer
            // on tap.
            if(rowItem.isShowImage()){
                vh.rankImage.setVisibility(View.VISIBLE);
                vh.titleView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) vh.titleView, View.GONE);
                Glide.with(PostCompareActivity.this).load(GlideHelper.buildUrl(rowItem.getImageUrl())).asBitmap().centerCrop().dontAnimate().placeholder(R.drawable.ic_default_est_estate).error(R.drawable.ic_default_est_estate).into(vh.rankImage);

                vh.rankImage.setOnClickListener((view)->previewHouseImage(column, view));
            } else {
                // The title is set only when it differs, avoiding needless updates on reused
                // views.
                if (!vh.titleView.getTitle().equals(rowItem.getName())){
                        vh.titleView.setTitle(rowItem.getName());
                }
                // A value cell with a link, or a row-title cell whose row has a title link, is
                // underlined and routed to handleJumpItem; all others have their listener and
                // clickability cleared so reused views lose them.
                if (rowItem.isLink() || (rowItem.isTitleLink() && column == 0)){
                    vh.titleView.setUnderLine(true);
                    vh.titleView.setOnClickListener((view) -> handleJumpItem(rowItem, column, view));
                }else {
                    vh.titleView.setUnderLine(false);
                    vh.titleView.setOnClickListener(null);
                    vh.titleView.setClickable(false);
                }
                vh.titleView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) vh.titleView, View.VISIBLE);
                vh.rankImage.setVisibility(View.GONE);
            }

            boolean isFirstItem = column == 0 ? true : false;
            // Colour order: row titles use the hint colour and values the normal colour, links
            // turn blue, and an important cell finally takes the app accent colour, overriding
            // both.
            int itemTitleColor = isFirstItem ? getResources().getColor(R.color.etHintColor) : getResources().getColor(R.color.normalText);
            if (rowItem.isLink() || (rowItem.isTitleLink() && column == 0)){
                vh.titleView.setTitleColor(getResources().getColor(R.color.blue));
            }else {
                vh.titleView.setTitleColor(itemTitleColor);
            }

            // Sets the gray background and records it under a keyed tag; the unkeyed tag still
            // holds the view holder used on reuse.
            if (convertView.getTag() == null || convertView.getTag() != Integer.valueOf(R.drawable.bg_shape_gray)) {
                convertView.setBackgroundResource(R.drawable.bg_shape_gray);
                convertView.setTag(R.layout.layout_comparison_header, Integer.valueOf(R.drawable.bg_shape_gray));
            }

            if (rowItem.isImportant() ){
                vh.titleView.setTitleColor(getResources().getColor(R.color.appBaseColor));
            }

            return convertView;
        }

        /**
         * Opens the image viewer with only this column's floor plan, upgraded from 400x300 to
         * 640x480; the default position passed is column - 1 even though the list holds a single
         * image.
         */
        private void previewHouseImage(int column, View view){
            VdsAgent.lambdaOnClick(view);
            Intent intent = new Intent(context, ImageBrowseActivity.class);
            intent.putExtra("DEFAULT_POSITION_KEY", column - 1);
            intent.putExtra("show_tags", false);
            intent.putParcelableArrayListExtra("IMAGE_DATA_KEY", new ArrayList<ImageBean>() {{
                add(new ImageBean(houseImages.get(column - 1).getUrl().replace("400x300", "640x480"), "户型信息"));
            }});
            context.startActivity(intent);
        }

        /**
         * Routes a cell tap by its jump type, mapping the column to estates or houseDetails with
         * column - 1; types without a case do nothing.
         */
        private void handleJumpItem(ComparisonItem rowItem, int column, View view){
            VdsAgent.lambdaOnClick(view);
            switch (rowItem.getJumpType()){
                case 0:
                    // Type 0 opens the school list near the estate, found directly in estate mode
                    // or through the house's estate code otherwise.
                    if (estates != null) {
                        Intent intent = new Intent(PostCompareActivity.this, SimpleListActivity.class);
                        if (TYPE_ESTATE.equalsIgnoreCase(postType)) {
                            intent.putExtra("lng", "" + estates.get(column - 1).getLng());
                            intent.putExtra("lat", "" + estates.get(column - 1).getLat());
                            intent.putExtra("estateCode", estates.get(column - 1).getEstateCode());
                        } else {
                            intent.putExtra("lng", "" + findEstateByCode(houseDetails.get(column - 1).getEstateCode()).getLng());
                            intent.putExtra("lat", "" + findEstateByCode(houseDetails.get(column - 1).getEstateCode()).getLat());
                            intent.putExtra("estateCode", findEstateByCode(houseDetails.get(column - 1).getEstateCode()).getEstateCode());
                        }
                        intent.putExtra("SIMPLE_TYPE_KEY", "ALL_SCHOOL");
                        startActivity(intent);
                    }
                    break;

                case 1:
                    // Type 1 opens the nearby map at the house's estate coordinates; it is only
                    // set on house-mode address cells.
                    Intent intent = new Intent(PostCompareActivity.this, NearbyActivity.class);
                    intent.putExtra("LATITUDE_KEY", findEstateByCode(houseDetails.get(column - 1).getEstateCode()).getLat());
                    intent.putExtra("LONGITUDE_KEY", findEstateByCode(houseDetails.get(column - 1).getEstateCode()).getLng());
                    startActivity(intent);
                    break;
                case 2:
                case 3:
                        // Types 2 and 3 open the listing search filtered to this estate, with
                        // house type 0 for sale and 1 for rent.
                        int houseType = rowItem.getJumpType() == 3 ? 1 : 0;
                        HashMap<String, SearchParam> params = new HashMap<>();
                        SearchParam searchParam = new SearchParam();
                        searchParam.setTitle("小区");
                        searchParam.setKey("EstateCode");
                        searchParam.setValue(estates.get(column - 1).getEstateCode());
                        searchParam.setText(estates.get(column - 1).getEstateName());
                        searchParam.setName("Estate");
                        params.put(searchParam.getKey(), searchParam);

                        Intent intentHouse = new Intent(PostCompareActivity.this, HouseList.class);
                        intentHouse.putExtra("SEARCH_PARAM_KEY", params);
                        intentHouse.putExtra("HOUSE_TYPE_KEY", houseType);
                        startActivity(intentHouse);
                    break;
                case 4:
                    Intent storeIntent = new Intent(PostCompareActivity.this, StoreSearchActivity.class);
                    // Type 4 searches stores within a radius of 2000 around the estate's
                    // coordinates.
                    storeIntent.putExtra(StoreSearchActivity.SEARCH_RADIUS_KEY,2000);
                    storeIntent.putExtra(StoreSearchActivity.LATITUDE_KEY, estates.get(column - 1).getLat());
                    storeIntent.putExtra(StoreSearchActivity.LONGITUDE_KEY, estates.get(column - 1).getLng());
                    startActivity(storeIntent);
                    break;
                case 8:
                    // Types 8 and 9 only show a tip explaining the green ratio and floor-area
                    // ratio rows.
                    CommonUtils.showTip(PostCompareActivity.this, "绿化率越高，居民居住舒适度越高。");
                    break;
                case 9:
                    CommonUtils.showTip(PostCompareActivity.this, "容积率越低，居民居住舒适度越高。");
                    break;
                default:
                    break;
            }
        }

        /**
         * 获取行表头视图
         */
        @Override
        public View getTableRowTitlrView(int row, View convertView) {


            // The row-title view is the group title bar, visible only on the first row of each
            // group.
            RowTitleViewHolder vh;
            if (convertView == null) {
                vh = new RowTitleViewHolder();
                convertView = LayoutInflater.from(PostCompareActivity.this).inflate(R.layout.layout_comparison_cell_header, null);
                vh.tvTitle = convertView.findViewById(R.id.tv_title);
                vh.subtitleView = convertView.findViewById(R.id.tv_subtitle);
                convertView.setTag(vh);
            } else {
                vh = (RowTitleViewHolder) convertView.getTag();
            }
            ArrayList<ComparisonItem> rowDatas = allRows.get(row);
            ComparisonItem rowItem = rowDatas.get(0);
            if(!showAllRows) {
                rowItem = diffRows.get(row).get(0);
            }
            // Visibility is changed only when it differs, so reused views are not re-laid out
            // needlessly.
            int visibility = rowItem.isHeader() ? View.VISIBLE : View.GONE;
            if (visibility != convertView.getVisibility()) {
                convertView.setVisibility(visibility);
                VdsAgent.onSetViewVisibility((View) convertView, visibility);
            }
            // The group title and legend subtitle are written only when the text changes.
            if (!vh.tvTitle.getText().equals(rowItem.getRowTitle())) {
                String rowTitle ;
                rowTitle = rowItem.getRowTitle();
                vh.tvTitle.setText(rowTitle);
            }

            if (!vh.subtitleView.getText().toString().equals(rowItem.isNeedShowSubtitle() ? subtitleText : "")) {
                if (rowItem.isNeedShowSubtitle()) {
                    vh.subtitleView.setText(subtitleText);
                } else {
                    vh.subtitleView.setText("");
                }
            }

            return convertView;
        }

        /**
         * 内容行点击，无操作
         */
        @Override
        public void OnClickContentRowItem(int row, View convertView) {


        }

        /**
         * 获取表格底部视图
         */
        @Override
        public View getFooterView(ListView parent) {
            // The footer is a fresh white view with padding in raw pixels and an empty subtitle.
            View convertView = LayoutInflater.from(context).inflate(R.layout.layout_comparison_cell_footer, null);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);

            convertView.setBackgroundColor(getResources().getColor(R.color.white));

            tvTitle.setPadding(20, 20, 20, 20);
            tvTitle.setTextColor(getResources().getColor(R.color.text_selected));
            subtitleView.setText(null);
            return convertView;
        }
        /**
         * @param row 行索引
         * @return 当前显示模式下该行的数据
         **/
        @Override
        public Object getItem(int row) {
            // Returns the row list for the current mode, matching getContentRows.
            if(showAllRows) {
                return allRows.get(row);
            } else {
                return diffRows.get(row);
            }
        }

        /**
         * Holds the group title and subtitle views of a row-title view between reuses.
         */
        class  RowTitleViewHolder {
            TextView tvTitle;
            TextView subtitleView;
        }

        /**
         * Holds the cell sub-views found once in getTableCellView and reused through the view tag.
         */
        class CellViewHolder {
            FrameLayout contentLayout;
            CompareTitle titleView;
            ImageView headImage;
            ImageView addImage;
            ImageView deleteImage;
            ImageView rankImage;
            CompareCheckbox compareCheckbox;
        }

    }

    /**
     * Returns the first estate whose code matches case-insensitively, or null when none matches.
     */
    private CompareEstateBo findEstateByCode(String estateCode) {
        for(CompareEstateBo estate: estates) {
            if(estate.getEstateCode().equalsIgnoreCase(estateCode)) {
                return estate;
            }
        }

        return null;
    }

    /**
     * Rebuilds diffRows from allRows, keeping rows whose title cell is not marked all-same; the
     * kept rows are the same list objects as in allRows, not copies.
     */
    private void collectDiffRows() {
        if(diffRows == null) {
            diffRows = new ArrayList<>();
        }

        diffRows.clear();

        for(ArrayList<ComparisonItem> row: allRows) {
            ComparisonItem header = row.get(0);

            // Rows keep their own header flags, so a group whose first row was dropped shows no
            // group title in the differences view.
            if(!header.isSame()) {
                diffRows.add(row);
                if(header.isHeader()){
                    String title = header.getRowTitle();
                }
            }
        }

        // Logs the kept and total row counts.
        Logger.i(diffRows.size() + "," + allRows.size());
    }

    /**
     * Alternative mode switch that edits allRows in place instead of filling diffRows from it.
     */
    private void toggleDiffMode() {
        showAllRows = !showAllRows;
        // 备份全部行，然后从allRows中移除各列取值相同的行
        if(showAllRows) {

            if(diffRows == null) {
                diffRows = new ArrayList<>();
            }
            diffRows.clear();
            try {
                // When switching to showAllRows true, a deep copy of allRows is saved in diffRows
                // before equal rows are removed; a copy failure only logs, leaving diffRows empty.
                diffRows.addAll(CommonUtils.deepCopy(allRows));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            ArrayList<ArrayList<ComparisonItem>> duplicateItems = new ArrayList<>();

            // When a removed row started its group, the next kept row of that group takes the
            // header flag; rows A1 (same, header) and A2 (different) in group A leave A2 as the
            // header.
            String lastTitle = null;
            for(ArrayList<ComparisonItem> row: allRows) {
                ComparisonItem header = row.get(0);
                if(header.isSame()) {
                    duplicateItems.add(row);
                    if(header.isHeader()) {
                        lastTitle = header.getRowTitle();
                    }
                } else if(!header.isHeader() && header.getRowTitle().equals(lastTitle)) {
                    // 被移除的分组标题行的标题转给同组下一条保留的行
                    header.setHeader(true);
                    lastTitle = null;
                }
            }

            // Removes every all-same row collected above.
            allRows.removeAll(duplicateItems);
        } else {
            // 恢复备份的全部行
            allRows.clear();
            // Restores the saved rows from diffRows into allRows.
            allRows.addAll(diffRows);
        }

        setupTable();
    }
    /**
     * Draws the table with a new adapter, attaches the floating group title and its scroll
     * behaviour, and starts the timer that closes the loading dialog.
     */
    private void setupTable() {
        ComparisonAdapter adapter = new ComparisonAdapter(this);
        vht_table.setAdapter(adapter);
        // Starts touch tracking on the table's first horizontal scroll view.
        vht_table.setCurrentTouchView(vht_table.getFirstHListViewScrollView());

        //监听Listview滚动的到顶部
        if (vht_table.getTitleLayout() != null) {

            //添加悬浮的分组标题
            View headerView = LayoutInflater.from(this).inflate(R.layout.layout_comparison_cell_header, null);
            TextView tvTitle = headerView.findViewById(R.id.tv_title);
            TextView subtitleView = headerView.findViewById(R.id.tv_subtitle);
            // A floating group title is added when the table has a title layout, and the scroll
            // listener keeps its text and position in step with the first visible row.
            vht_table.addTitleLayout(headerView);

            //添加滚动交互
            vht_table.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                   Log.i("w", "setOnScrollListener" + firstVisibleItem + "==" + visibleItemCount + "===" + totalItemCount);
                    // Stops when the first visible row is the last one in the current mode, since
                    // there is no next row to compare.
                    if ((showAllRows && allRows.size() - 1 <= firstVisibleItem) || (!showAllRows
                            && diffRows.size() - 1 <= firstVisibleItem)) {
                        return;
                    }

                    // Labels are read from allRows and then replaced from diffRows in differences
                    // mode, so the floating title follows the row list actually displayed.
                    String currentLabel = allRows.get(firstVisibleItem).get(0).getRowTitle();
                    String nextLabel = allRows.get(firstVisibleItem + 1).get(0).getRowTitle();

                    if(!showAllRows) {
                        currentLabel = diffRows.get(firstVisibleItem).get(0).getRowTitle();
                        nextLabel = diffRows.get(firstVisibleItem + 1).get(0).getRowTitle();
                    }

                    //firstVisibleItem  可视区域第一个item的索引
                    tvTitle.setText(currentLabel);
                    // The legend subtitle follows the first visible row's group setting in the
                    // current mode.
                    if (!showAllRows) {
                        if (diffRows.get(firstVisibleItem).get(0).isNeedShowSubtitle()) {
                            subtitleView.setText(subtitleText);
                        } else {
                            subtitleView.setText("");
                        }
                    } else {
                        if (allRows.get(firstVisibleItem).get(0).isNeedShowSubtitle()) {
                            subtitleView.setText(subtitleText);
                        } else {
                            subtitleView.setText("");
                        }
                    }

                    // 下一个标签和当前显示的标签相同，则重置margintop
                    if (currentLabel == nextLabel) {
                        // When the next row is in the same group the floating title sits at its
                        // normal place.
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) vht_table.getTitleLayout().getLayoutParams();
                        mlp.topMargin = 0;
                        vht_table.getTitleLayout().setLayoutParams(mlp);
                    }
                    if (currentLabel != nextLabel) {
                        View firstVisiableChildView = view.getChildAt(0);
                        if (firstVisiableChildView != null) {
                            int titleheight = vht_table.getTitleLayout().getHeight();
                            int bottom = firstVisiableChildView.getBottom();
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) vht_table.getTitleLayout().getLayoutParams();
                            // When the next group arrives, the title is pushed up by the overlap:
                            // title height 40 and first row bottom 25 give a top margin of -15.
                            if (bottom < titleheight) {
                                //下一分组顶上来时把悬浮标题向上推
                                float pushedDistance = bottom - titleheight;
                                mlp.topMargin = (int) pushedDistance;
                                vht_table.getTitleLayout().setLayoutParams(mlp);
                            } else {
                                if (mlp.topMargin != 0) {
                                    mlp.topMargin = 0;
                                    vht_table.getTitleLayout().setLayoutParams(mlp);
                                }
                            }
                        }
                    }
                }

                //滚动停止或快速滑动时，调整表头高度
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Header sizes change only when scrolling stops or flings, not on every scroll
                    // step.
                    if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {

                        //首项
                        int firstmVisibleItem = view.getFirstVisiblePosition();
                        //末项
                        int lastVisibleItemPosition = view.getLastVisiblePosition();
                        //个数
                        int count = view.getCount();

                        // 滚动到顶部
                        if (firstmVisibleItem == 0 ) {
                            // At the top, header images grow to 90dp and headers to 240dp for
                            // houses or 180dp for estates, with the title moved 95dp down below
                            // the image.
                            for (HeightImageView imageView : imageViews) {
                                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(imageView, "layoutHeight", new int[]{CommonUtils.dip2px(PostCompareActivity.this, 90f)});
                                objectAnimator.setDuration(50);
                                objectAnimator.start();
                            }
                            for(HeightFrameLayout headerLayout: headerLayouts) {
                                ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
                                ObjectAnimator objectAnimator;
                                if(!postType.equalsIgnoreCase(TYPE_ESTATE)) {

                                    objectAnimator = ObjectAnimator.ofInt(headerLayout, "layoutHeight", new int[]{CommonUtils.dip2px(PostCompareActivity.this, 240f)});
                                    objectAnimator.setDuration(100);
                                    objectAnimator.start();

                                } else {
                                    objectAnimator = ObjectAnimator.ofInt(headerLayout, "layoutHeight", new int[]{CommonUtils.dip2px(PostCompareActivity.this, 180f)});
                                    objectAnimator.setDuration(100);
                                    objectAnimator.start();
                                }
                                headerLayout.setLayoutParams(layoutParams);
                                CompareTitle headerTitleView = headerLayout.findViewById(R.id.tv_title);
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)headerTitleView.getLayoutParams();
                                params.setMargins(0, CommonUtils.dip2px(PostCompareActivity.this, 95f),0,0);

                                headerTitleView.setLayoutParams(params);
                            }
                        } else {
                            // Away from the top, images shrink to zero and headers to 130dp for
                            // houses or 90dp for estates, with the title margin reset to zero.
                            for (HeightImageView imageView : imageViews) {
                                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(imageView, "layoutHeight", new int[]{CommonUtils.dip2px(PostCompareActivity.this, 0f)});
                                objectAnimator.setDuration(50);
                                objectAnimator.start();
                            }
                            for(HeightFrameLayout headerLayout: headerLayouts) {
                                ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
                                ObjectAnimator objectAnimator;
                                if(!postType.equalsIgnoreCase(TYPE_ESTATE)) {

                                    objectAnimator = ObjectAnimator.ofInt(headerLayout, "layoutHeight", new int[]{CommonUtils.dip2px(PostCompareActivity.this, 130f)});
                                    objectAnimator.setDuration(100);
                                    objectAnimator.start();
                                }else {
                                    objectAnimator = ObjectAnimator.ofInt(headerLayout, "layoutHeight", new int[]{CommonUtils.dip2px(PostCompareActivity.this, 90f)});
                                    objectAnimator.setDuration(100);
                                    objectAnimator.start();
                                }
                                headerLayout.setLayoutParams(layoutParams);
                                CompareTitle headerTitleView = headerLayout.findViewById(R.id.tv_title);
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)headerTitleView.getLayoutParams();
                                params.setMargins(0, 0,0,0);

                                headerTitleView.setLayoutParams(params);
                            }
                        }
                    }
                }
            });
        }
        // Each table setup closes the loading dialog after three seconds rather than when the
        // views finish drawing.
        mCompositeSubscription.add(
                Observable.timer(3, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        seconds -> onLoadingTimeout(seconds)
                )
        );
    }

    /**
     * The timer value is ignored; only the dialog is closed.
     */
    private void onLoadingTimeout(Long seconds) {
        cancelLoadingDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no options items are added.
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        VdsAgent.onOptionsItemSelected(this, item);
        // Handling is left to the base class; the surrounding calls report the selection to the
        // analytics SDKs.
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }
    @Override
    protected void initToolbar() {
        // The back arrow behaves like the system back button, and the centred title replaces the
        // toolbar's own title.
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        toolbar.setTitle("");
        center_title.setText("房源对比");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) center_title, View.VISIBLE);

    }
}
