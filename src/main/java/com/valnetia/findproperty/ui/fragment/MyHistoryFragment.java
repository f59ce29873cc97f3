/*
 * Shows one tab of browsing history as a paged, pull-to-refresh list in which the user can tick up
 * to three listings per tab. The tab index from the arguments picks a type string, which is sent
 * with a page number and page size to the PagedListPresenter. Results come back through
 * showFootList, which replaces or appends rows and tracks the next page and whether the last one
 * has been reached. The adapter binds each row according to the type, choosing its title, image
 * path, summary line and price label. Ticks are kept in the hosting MyHistoryActivity, which this
 * fragment reads and updates by tab index.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.contract.NewFootContract;
import com.valnetia.findproperty.entity.bean.NewFootBean;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.PagedListPresenter;
import com.valnetia.findproperty.ui.activity.MyHistoryActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryFragment extends BaseFragment implements NewFootContract.View2 {

    /**
     * Bundle key for the tab index; newInstance writes it and init reads it, with 0 as the
     * default.
     */
    public static final String CURRENT_INDEX_ARG = "current_index";
    @BindView(R.id.list)
    MRecyclerView list;

    /**
     * Tab index from the arguments; it picks the type and is passed to every selection call on the
     * activity.
     */
    private int currentIndex;
    /**
     * Next page to request on load-more; it is reset to 0 on refresh and raised by one after each
     * non-null result, so it is 1 once the first page has arrived.
     */
    private int currentPage;
    private int pageSize;
    /**
     * Set once the row count reaches the total reported with a result; it blocks load-more until
     * the next refresh clears it.
     */
    private boolean isLastPage;
    /**
     * Backing list shared with the adapter; showFootList changes it in place so the adapter sees
     * the new rows.
     */
    private ArrayList<NewFootBean> historyItems;
    private CommonAdapter<NewFootBean> adapter;

    /**
     * Glide request builder created in init and reused for every row image.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    /**
     * Cached result of getType(); it stays empty until getType() first runs.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_history;
    }

    @Override
    protected Presenter createPresenter() {
        return newHistoryPresenter();
    }

    public static MyHistoryFragment newInstance(int currentIndex) {
        MyHistoryFragment fragment = new MyHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CURRENT_INDEX_ARG, currentIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps the tab index to a type string once and caches it: indexes 1 to 4 map to the four named
     * cases, and 0 or any other value falls back to ershoufang. For example, index 3 gives
     * xiezilou, and later calls return the cached value even if currentIndex changes.
     */
    private String getType() {
        if (TextUtils.isEmpty(type)) {
            type = "ershoufang";
            switch (currentIndex) {
                case 1:
                    type = "xinfang";
                    break;
                case 2:
                    type = "zufang";
                    break;
                case 3:
                    type = "xiezilou";
                    break;
                case 4:
                    type = "shangpu";
                    break;
                default:
                    break;
            }
        }

        return type;
    }

    /**
     * Host activity set in onAttach; it holds the ticked listings for each tab.
     */
    private MyHistoryActivity historyActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MyHistoryActivity, otherwise this cast throws ClassCastException.
        historyActivity = (MyHistoryActivity) context;
    }

    @Override
    protected void init() {
        // Expects the fragment to be built through newInstance; without arguments getArguments()
        // returns null and this line throws.
        currentIndex = getArguments().getInt(CURRENT_INDEX_ARG, 0);
        requestBuilder = GlideHelper.createRequestBuilder(this);

        // Paging starts at page 0, with 20 rows per page.
        currentPage = 0;
        pageSize = 20;
        historyItems = new ArrayList<>();

        list.setIRecycleViewListener(new ListEventListener() {
            @Override
            public void loadDataAgain() {

            }

            // Pull-down always requests page 0 with isRefresh true, so showFootList drops the old
            // rows; the cast holds only while createPresenter returns a PagedListPresenter.
            @Override
            public void downRefresh() {
                ((PagedListPresenter) mPresenter).loadFootList(0, pageSize, getType(), true);
            }

            @Override
            public void upRefresh() {
                // Load-more is skipped once the last page is in or while a refresh is running, so
                // the same page is not requested or appended twice.
                if (isLastPage||list.isRefreshing()) {
                    return;
                }

                ((PagedListPresenter) mPresenter).loadFootList(currentPage, pageSize, getType(), false);
            }

            @Override
            public void onScroll() {

            }

            @Override
            public void onItemClick(int position) {
            }
        });

        list.setDefaultText("暂无房源");
        list.setDefaultLogo(R.drawable.ic_no_house);


        // Row adapter over historyItems; convert hands each row to bindItem.
        adapter = new CommonAdapter<NewFootBean>(getActivity(), R.layout.item_history, historyItems) {
            @Override
            protected void convert(ViewHolder holder, NewFootBean newFootBean, int position) {
                bindItem(holder, newFootBean, position);
            }

            protected void bindItem(ViewHolder holder, final NewFootBean item, int position) {
                ImageView iv_img = holder.getView(R.id.post_img);


                TextView unit = holder.getView(R.id.unit);

                final CheckBox check = holder.getView(R.id.check);


                // The tick is set from the item on every bind because row views are reused for
                // other items.
                check.setVisibility(View.VISIBLE);
                if (item.getSelect()) {
                    check.setChecked(true);
                } else {
                    check.setChecked(false);
                }

                // A tap anywhere on the row toggles the tick instead of opening the listing.
                holder.getView(R.id.parent).setOnClickListener((v) -> onItemCheckClicked(item, check, v));
                //是否是下线的房源

                if (!item.isIsOnline() && !getType().equals("xiaoqu")) {
                    // Offline listings are covered, except when the type is xiaoqu.
                    holder.getView(R.id.img_cover).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.img_cover).setVisibility(View.GONE);
                }


                // Reads type directly rather than through getType(), so it relies on getType()
                // having run already, as every loadFootList call above does; xiaoqu and xinfang
                // rows use the estate name as their title, and all other types use the listing
                // title.
                if ("xiaoqu".equalsIgnoreCase(type) || "xinfang".equalsIgnoreCase(type)) {

                    holder.setText(R.id.post_title, item.getEstateName());
                } else {

                    holder.setText(R.id.post_title, item.getTitle());
                }

                //加载图片
                String imgPath;
                // The image folder is chosen by type; the file name is the default image, then a
                // fixed 640x640 suffix, then the extension.
                if (type.equalsIgnoreCase("xiezilou") || type.equalsIgnoreCase("shangpu")) {
                    imgPath = "http://images.example/ctpostimage/agencygsp/" + item.getDefaultImage() + "_640x640_f" + item.getDefaultImageExt();
                } else if (type.equalsIgnoreCase("commercial")) {
                    imgPath = "http://images.example/ctpostimage/Commercial/" + item.getDefaultImage() + "_640x640_f" + item.getDefaultImageExt();
                } else if (type.equalsIgnoreCase("xinfang")) {
                    imgPath = "http://images.example/ctpostimage/xinfang/" + item.getDefaultImage() + "_640x640_f" + item.getDefaultImageExt();
                } else {
                    imgPath = "http://images.example/ctpostimage/agency/" + item.getDefaultImage() + "_640x640_f" + item.getDefaultImageExt();
                }
                // An empty default image replaces the path built above with a fixed fallback
                // image.
                if (TextUtils.isEmpty(item.getDefaultImage())) {
                    imgPath = "http://images.example/shanghai/staticfile/web/post/defaultForAndroid.png";
                }
                GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder,imgPath)
                        .into(iv_img));

                HouseDetailBo bean = new HouseDetailBo();
                bean.setPostId(item.getObjectId());
                bean.setDirection(item.getDirection());
                //图片Path
                bean.setFullImagePath(item.getDefaultImage());
                bean.setDefaultImageExt(item.getDefaultImageExt());
                //面积
                bean.setGArea((float) item.getGArea());
                //标题
                bean.setTitle(item.getTitle());
                //视频
                bean.setVideo(item.isIsVideo());
                bean.setAdsNo(item.getUnitCode());
                //区域
                bean.setAddress(item.getRegionName() + item.getGscopeName());
                //价格
                bean.setSalePrice(item.getSalePrice());
                bean.setRentPrice(item.getRentPrice());
                //室
                bean.setRoomCount(item.getRoomCount());
                //厅
                bean.setHallCount(item.getHallCount());


                //PostType
                if (type.equals("ershoufang")) {
                    bean.setPostType("S");
                } else if (type.equals("zufang")) {
                    bean.setPostType("R");
                }
                if (type.equalsIgnoreCase("ershoufang")) {
                    bean.setSalePrice(item.getSalePrice());
                } else if (type.equalsIgnoreCase("zufang")) {
                    bean.setRentPrice(item.getRentPrice());
                }
                //朝向
                bean.setDirection(item.getDirection());
                // Summary line per type: rooms, halls, area and direction for ershoufang and
                // zufang, region and scope for xiaoqu, area plus extras for xiezilou and shangpu,
                // estate name for commercial, and estate type with status for xinfang.
                if ("ershoufang".equals(type)) {
                    holder.setText(R.id.item_small_house, item.getRoomCount() + "室" + item.getHallCount() + "厅" + " | " + CommonUtils.formatDecimal(item.getGArea()) + "㎡" + " | " + item.getDirection());
                } else if ("zufang".equals(type)) {
                    holder.setText(R.id.item_small_house, item.getRoomCount() + "室" + item.getHallCount() + "厅" + " | " + CommonUtils.formatDecimal(item.getGArea()) + "㎡" + " | " + item.getDirection());
                } else if ("xiaoqu".equals(type)) {
                    holder.setText(R.id.item_small_house, item.getRegionName() + " | " + item.getGscopeName());
                } else if ("xiezilou".equals(type)) {
                    // Grade and floor are appended only when each is non-empty; for example, grade
                    // A with an empty floor gives area|A, and both set gives area|A|floor.
                    // getFloorDisplay() must be non-null here because equals is called on it.
                    if (TextUtils.isEmpty(item.getGrade()) & item.getFloorDisplay().equals("")) {
                        holder.setText(R.id.item_small_house, CommonUtils.formatArea(item.getGArea()));
                    } else if (item.getFloorDisplay().equals("") & !TextUtils.isEmpty(item.getGrade())) {
                        holder.setText(R.id.item_small_house, CommonUtils.formatArea(item.getGArea()) + "|" + item.getGrade());
                    } else if (!item.getFloorDisplay().equals("") & TextUtils.isEmpty(item.getGrade())) {
                        holder.setText(R.id.item_small_house, CommonUtils.formatArea(item.getGArea()) + "|" + item.getFloorDisplay());
                    } else {
                        holder.setText(R.id.item_small_house, CommonUtils.formatArea(item.getGArea()) + "|" + item.getGrade() + "|" + item.getFloorDisplay());
                    }

                } else if ("shangpu".equals(type)) {
                    holder.setText(R.id.item_small_house, CommonUtils.formatArea(item.getGArea()));
                } else if ("commercial".equals(type)) {
                    holder.setText(R.id.item_small_house, item.getEstateName());
                } else if ("xinfang".equals(type)) {
                    holder.setText(R.id.item_small_house, item.getEstType() + " | " + item.getStatus());
                }
                // Price and unit per type; ershoufang divides the sale price by 10000.0, so a sale
                // price of 3500000 is formatted from 350.0 and shown with the 万 unit.
                if ("ershoufang".equals(type)) {
                    holder.setText(R.id.item_small_money, CommonUtils.formatPrice(item.getSalePrice() / 10000.0));
                    holder.setText(R.id.unit, "万");
                } else if ("zufang".equals(type)) {
                    holder.setText(R.id.item_small_money, CommonUtils.formatPrice(item.getRentPrice()));
                    holder.setText(R.id.unit, "元/月");
                } else if ("xiaoqu".equals(type)) {
                    // A zero average shows a placeholder and hides the unit view; a later non-zero
                    // bind makes the unit visible again, which matters because views are reused.
                    if (item.getSaleAvgPrice() == 0) {
                        holder.setText(R.id.item_small_money, "暂无均价");
                        unit.setVisibility(View.GONE);
                    } else {
                        holder.setText(R.id.item_small_money, CommonUtils.formatPrice((int) item.getSaleAvgPrice()));
                        holder.setText(R.id.unit, "元/㎡");
                        unit.setVisibility(View.VISIBLE);
                    }
                } else if ("xiezilou".equals(type)) {
                    // Sale listings switch the unit by size: 150000000 / 100000000 reaches 1 and
                    // gets 亿, 0 gets 暂无, and anything else gets 万.
                    if (item.getPostType().equals("S")) {
                        holder.setText(R.id.item_small_money, CommonUtils.formatSalePrice(item.getSalePrice()));
                        if (item.getSalePrice() / 100000000 >= 1) {
                            holder.setText(R.id.unit, "亿");

                        } else if (item.getSalePrice() == 0) {
                            holder.setText(R.id.unit, "暂无");
                        } else {
                            holder.setText(R.id.unit, "万");
                        }
                    } else if (item.getPostType().equals("R")) {
                        holder.setText(R.id.item_small_money, CommonUtils.formatUnitRentalPrice(item.getUnitRentalPrice()));
                        // Rent per area per day switches to the larger unit from 10000 up, and 0
                        // shows 暂无.
                        if (item.getUnitRentalPrice() / 10000 >= 1) {
                            holder.setText(R.id.unit, "万/平•天");
                        } else if (item.getUnitRentalPrice() == 0) {
                            holder.setText(R.id.unit, "暂无");
                        } else {
                            holder.setText(R.id.unit, "元/平•天");
                        }

                    }
                } else if ("shangpu".equals(type)) {
                    if (item.getPostType().equals("S")) {
                        holder.setText(R.id.item_small_money, CommonUtils.formatSalePrice(item.getSalePrice()));
                        if (item.getSalePrice() / 100000000 >= 1) {
                            holder.setText(R.id.unit, "亿");

                        } else if (item.getSalePrice() == 0) {
                            holder.setText(R.id.unit, "暂无");
                        } else {
                            holder.setText(R.id.unit, "万");
                        }
                    } else if (item.getPostType().equals("R")) {
                        holder.setText(R.id.item_small_money, CommonUtils.formatRentPrice(item.getRentPrice()));
                        // Shop rent uses the same thresholds as sale prices, with per-month units.
                        if (item.getRentPrice() / 100000000 >= 1) {
                            holder.setText(R.id.unit, "亿/月");
                        } else if (item.getRentPrice() == 0) {
                            holder.setText(R.id.unit, "暂无");
                        } else {
                            holder.setText(R.id.unit, "万/月");
                        }

                    }
                } else if ("commercial".equals(type)) {
                    // Commercial rows show region and scope in grey at size 14 in place of a
                    // price, with an empty unit.
                    TextView item_small_money = holder.getView(R.id.item_small_money);
                    item_small_money.setText(Html.fromHtml("<font color='#666666'>" + item.getRegionName() + "  " + item.getGscopeName() + "</font>"));
                    item_small_money.setTextSize(14);
                    holder.setText(R.id.unit, "");
                } else if ("xinfang".equals(type)) {
                    // xinfang shows the average price per area, or 暂无 with an empty price when the
                    // average is 0.
                    if (item.getSaleAvgPrice() == 0) {
                        holder.setText(R.id.unit, "暂无");
                        holder.setText(R.id.item_small_money, "");
                    } else {
                        holder.setText(R.id.item_small_money, "" + CommonUtils.formatPrice(item.getSaleAvgPrice()));
                        holder.setText(R.id.unit, "元/平");
                    }
                }

            }

            // Offline items cannot be ticked. A ticked item is removed from the activity's
            // selection and unticked; an unticked item is added only while that tab holds fewer
            // than 3, so a fourth tick attempt shows a toast instead.
            private void onItemCheckClicked(NewFootBean item, final CheckBox check, View v) {
                //提示信息
                if (!item.isIsOnline()) {
                    toast("房源已下架，请选择其他房源");
                } else {
                    if (check.isChecked()) {
                        historyActivity.removeHistory(currentIndex, item);
                        check.setChecked(false);
                    } else {

                        if (historyActivity.getHistoryCount(currentIndex) < 3) {
                            item.setSelect(true);
                            historyActivity.addHistory(currentIndex, item);
                            check.setChecked(true);
                        } else {
                            toast("最多只能选择3个房源");
                        }
                    }
                }
            }
        };

        // The listener and the adapter are both in place before startRefresh() is called.
        list.setAdapter(adapter, "已显示全部房源");
        list.startRefresh();

    }

    @Override
    public void showFootList(ApiResponse<List<NewFootBean>> t, boolean isRefresh) {
        // A refresh replaces all rows, so the tab's ticks in the activity are cleared as well and
        // paging restarts from 0.
        if (isRefresh) {
            historyItems.clear();
            historyActivity.clearHistories(currentIndex);

            currentPage = 0;
            isLastPage = false;
        }

        // A null result adds nothing and leaves currentPage unchanged. For example, with a total
        // of 45 and 20 rows per page, pages 0 and 1 give 40 rows and currentPage 2; page 2 brings
        // the count to 45, and 45 <= 45 marks the last page.
        if(t.getResult() != null){
            historyItems.addAll(t.getResult());
            currentPage++;

            if (t.getTotal() <= historyItems.size()) {
                isLastPage = true;
                // stopRefresh receives true only while the total says more rows remain.
                list.stopRefresh(false);
            } else {
                list.stopRefresh(true);
            }
        } else {
            list.stopRefresh(false);
        }
    }

    /**
     * Protected, so a subclass can supply another PagedListPresenter; downRefresh and upRefresh
     * cast the presenter to that type.
     */
    protected PagedListPresenter newHistoryPresenter(){
        return new PagedListPresenter();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        cancelLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        Logger.i(msg);
        // On failure the list stops refreshing with the same flag as before, which is true unless
        // the last page was already reached.
        list.stopRefresh(!isLastPage);
    }
}
