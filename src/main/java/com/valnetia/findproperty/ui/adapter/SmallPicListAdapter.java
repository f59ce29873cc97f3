/*
 * Binds house listing rows for a RecyclerView list built on CommonAdapter, filling each recycled
 * holder with the cover image, title, layout summary, price and up to three keyword tags of a
 * HouseBo. When houseType is 0 the adapter also drops a new-house block into the rows at positions
 * 3 and 7. Each block fires its own ApiService request, and the response fills up to three
 * clickable project cards inside it. Row 0 can carry a hidden staff header that the host activity
 * loads. Binding row 21 can show a custom-search dialog, throttled by a timestamp kept in
 * UserPrefs.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.api.bean.NHListRequest;
import com.valnetia.findproperty.api.bean.NHObjectResponse;
import com.valnetia.findproperty.api.bean.NHlpListBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.callback.StaffLoadListener;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.entity.misc.CustomSearchEvent;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.NewHouseListActivity;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.DefaultImageDialog;
import com.valnetia.findproperty.widgets.MyText;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SmallPicListAdapter extends CommonAdapter {

    /**
     * Created once in the constructor and shared by every listing image and insert-card image load
     * in this adapter.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    /**
     * When 0, binding takes the sale path: total and unit sale prices, the insert blocks at rows 3
     * and 7 and the row-21 dialog check. Any other value shows only the monthly rent price.
     */
    private int houseType;
    /**
     * Only read when position 0 is bound, to decide whether the staff header is added.
     */
    private boolean showHeader;

    private LayoutInflater inflater;

    private List<HouseBo> insertList;


    /**
     * getItemViewType returns the ordinals 0, 1 and 2 of these constants as RecyclerView view type
     * ids.
     */
    public enum ITEM_TYPE{
        ITEM_TYPE_HOUSE,
        ITEM_TYPE_INSERT,
        ITEM_TYPE_INSERT2
    }


    public SmallPicListAdapter(Activity context, int layoutId, List<HouseBo> data,
                               int houseType, boolean showHeader, List<HouseBo> insertList) {
        super(context, layoutId, data);
        this.houseType = houseType;
        this.showHeader = showHeader;
        requestBuilder = GlideHelper.requestBuilder(context);
        inflater = LayoutInflater.from(context);
        this.insertList = insertList;
    }

    /**
     * When insertList is non-null, positions 3 and 7 get their own view types, so holders from
     * those rows are reused only for rows of the same type. Only the nullness of insertList is
     * read here.
     */
    @Override
    public int getItemViewType(int position) {
        if (insertList == null) {
            return super.getItemViewType(position);
        } else {
            return position == 3 ? ITEM_TYPE.ITEM_TYPE_INSERT.ordinal() :
                    (position == 7 ? ITEM_TYPE.ITEM_TYPE_INSERT2.ordinal() : ITEM_TYPE.ITEM_TYPE_HOUSE.ordinal());
        }
    }

    /**
     * 绑定列表元素方法
     * @param holder 列表元素viewHolder
     * @param item 数据类对象, 实现为HouseBo
     * @param position 当前元素位置
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Every element of the data list must be a HouseBo, or this cast throws
        // ClassCastException.
        bindHouseItem(holder, (HouseBo) item, position);
    }


    /**
     * Every view this method touches is reset or set again on each call, because the same holder
     * is rebound to other positions as the list scrolls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void bindHouseItem(ViewHolder holder, HouseBo item, int position) {

        // 列表头部信息
        LinearLayout headerLy = (LinearLayout) holder.getView(R.id.content);
        if (headerLy != null) {
            // A reused holder may still carry the header from position 0, so it is cleared before
            // checking whether this row needs one.
            headerLy.removeAllViews();
            // 第一条数据且需要头部时添加隐藏的staffView，宿主实现了StaffLoadListener时交由其加载
            if (showHeader && position ==0) {
                View staffView = inflater.inflate(R.layout.header_house, null, false);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtils.dip2px(mContext, 190));
                // The header is added hidden at a fixed 190dp height. A host that implements
                // StaffLoadListener gets the view and decides what to fill in and when to show it.
                staffView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(staffView,View.GONE);
                headerLy.addView(staffView, linearParams);
                if (mContext instanceof StaffLoadListener) {
                    ((StaffLoadListener) mContext).OnLoadBusizStaff(staffView);
                }
            }
        }

        //在指定位置插入新房楼盘数据
        FrameLayout olditemf = (FrameLayout) holder.getView(R.id.content_ly);
        // Without this clear, an insert block added at position 3 or 7 would stay in the holder
        // and reappear on whatever row reuses it.
        olditemf.removeAllViews();
        if (houseType == 0) {
            // Each bind of this row inflates a fresh block and starts a new network request. The
            // block is filled later, when the response arrives.
            if (position == 3) {
                View itemInsert = inflater.inflate(R.layout.item_house_insert, null);
                ArrayList<DropBo> dropBos = new ArrayList<>();
                // loadInsertData and bindInsertResponse both branch on this DropBo's getValue(),
                // which must equal projectRecommendProperty for the labels filter and card binding
                // to apply.
                DropBo dropBo = new DropBo("推荐楼盘", "projectRecommendProperty", 1);
                dropBo.setKey("labels");
                dropBos.add(dropBo);
                loadInsertData(dropBo, itemInsert);
                // The empty listener makes the whole block clickable, so a tap that lands between
                // the cards is consumed here and does nothing.
                itemInsert.setOnClickListener((View v) -> {
                    onRecommendInsertClick(v);
                });
                TextView tvInsertTitle = (TextView) itemInsert.findViewById(R.id.tv_insert_title);
                tvInsertTitle.setText("新房楼盘推荐");
                itemInsert.findViewById(R.id.tv_check_more).setOnClickListener(v -> {
                    openRecommendList(dropBos, v);
                });
                olditemf.addView(itemInsert);
            }
            if (position == 7) {
                View itemInsert = inflater.inflate(R.layout.item_house_insert, null);
                ArrayList<DropBo> dropBos = new ArrayList<>();
                // The downstream branches expect getValue() to return "1" for this DropBo, which
                // selects the opDate filter and the matching card binding.
                DropBo dropBo = new DropBo("近期开盘", "1", "opDate", 1);
                dropBos.add(dropBo);
                loadInsertData(dropBo, itemInsert);
                itemInsert.setOnClickListener(v -> {
                    onOpenDateInsertClick(v);
                });
                TextView tvInsertTitle = (TextView) itemInsert.findViewById(R.id.tv_insert_title);
                tvInsertTitle.setText("新房近期开盘");
                itemInsert.findViewById(R.id.tv_check_more).setOnClickListener(v -> {
                    openOpenDateList(dropBos, v);
                });
                olditemf.addView(itemInsert);
            }
            if (position == 21) {
                // Integer division truncates the gap to whole minutes. For example, 150000 ms
                // gives 150000/1000/60 = 2 and the dialog shows, while 119999 ms gives 1 and it
                // does not. At least two full minutes must pass.
                long currentTimeMillis = System.currentTimeMillis();
                long minutes = (currentTimeMillis - UserPrefs.getLong("last_dialog_time"))
                        / 1000 / 60;
                if (minutes > 1) {
                    showCustomOrderDialog();
                }
            }
        }
        if (item.isNoPushShow()) {
            // When any item has isNoPushShow set, the host context must be a HouseList activity,
            // or this cast throws ClassCastException.
            HouseList houseList = (HouseList) mContext;
            houseList.showNoPushView(olditemf);
        }
        RelativeLayout video_btn = (RelativeLayout) holder.getView(R.id.video_btn);
        RelativeLayout vr_btn = (RelativeLayout) holder.getView(R.id.vr_btn);
        if (item.isVideo()) {
            video_btn.setVisibility(View.VISIBLE);
        } else {
            video_btn.setVisibility(View.GONE);
        }
        if (item.isVr()) {
            vr_btn.setVisibility(View.VISIBLE);
        } else {
            vr_btn.setVisibility(View.GONE);
        }

        //是否是网络放盘
        ImageView isPostHot = (ImageView) holder.getView(R.id.is_post_hot);
        if (item.getIsNetShop() == 1) {
            isPostHot.setVisibility(View.VISIBLE);
        } else {
            isPostHot.setVisibility(View.GONE);
        }

        String smallImage = item.getFullImagePath();
        ImageView itemImage = (ImageView) holder.getView(R.id.item_small_img);
        // A VR item with a non-empty VR default image uses that image. Otherwise an empty image
        // path falls back to the fixed default picture. Any other path becomes a 640x310 CDN URL:
        // for path "abc" and an extension of ".jpg" the result is ".../agency/abc_640x310_c.jpg".
        String url = item.isVr() && !TextUtils.isEmpty(item.getVrDefaultImage())?item.getVrDefaultImage():(TextUtils.isEmpty(smallImage) ?
                "http://img.property.example/shanghai/staticfile/web/post/defaultForAndroid.png" :
                ("https://img.property.example/ctpostimage/agency/" + smallImage
                        + "_640x310_c" + item.getDefaultImageExt()));
        GlideHelper.load(new GlideHelper.GlideRequest<>(requestBuilder, url)
                        .into(itemImage));
        holder.setText(R.id.item_small_title, item.getTitle());
        holder.setText(R.id.item_small_house, item.getRoomCount() + "室" + item.getHallCount() + "厅 | "
                + CommonUtils.formatArea(item.getGArea()) + "㎡ | "
                + item.getDirection() + " | " + item.getEstateName());
        if (houseType == 0) {
            MyText sellPrice = (MyText) holder.getView(R.id.item_small_money);
            // The sale price is divided by 10000.0 before formatting, so 3500000 becomes 350.0 and
            // is shown with the 万 unit.
            sellPrice.setLeftAndRight(CommonUtils.formatDecimal(item.getSalePrice() / 10000.0)
                    , "万");
            TextView itemAvgPrice = (TextView) holder.getView(R.id.item_avg_price);
            // The unit price is narrowed to float before CommonUtils.formatUnitPrice formats it.
            itemAvgPrice.setText(CommonUtils.formatUnitPrice((float) item.getUnitSalePrice()) + "元/平");
            itemAvgPrice.setVisibility(View.VISIBLE);
        } else {
            MyText rentPrice = (MyText) holder.getView(R.id.item_rent_price);
            rentPrice.setLeftAndRight(CommonUtils.formatDecimal(item.getRentPrice())
                    , "元/月");
        }
        LinearLayout keyLy = (LinearLayout) holder.getView(R.id.item_small_keys);
        // Tags from the previous binding are removed first, so reused holders never accumulate
        // tags.
        keyLy.removeAllViews();
        // A null or empty keyword string hides the whole tag row.
        if (item.getKeyWords() != null && !TextUtils.isEmpty(item.getKeyWords())) {
            keyLy.setVisibility(View.VISIBLE);
            String[] keyStrings = item.getKeyWords().split(",");
            int length = keyStrings.length;
            Log.d("TAG", "convert: keyWords:" + new Gson().toJson(keyStrings));
            // At most three tags are shown. For example, "a,b,c,d" splits into four parts and only
            // a, b and c get views.
            if (length > 3) {
                length = 3;
            }
            for (int i = 0; i < length; i++) {
                // Inflating with keyLy as parent but without attaching gives the view
                // LinearLayout.LayoutParams, which is why the cast below works. The view is
                // attached later by addView.
                TextView keyTv = (TextView) inflater.inflate(R.layout.item_key_text, keyLy, false);
                keyTv.setText(keyStrings[i]);
                CommonUtils.applyKeyStyle(keyTv, keyStrings[i]);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) keyTv.getLayoutParams();
                // Leaves a 20-pixel gap after each tag.
                params.setMargins(0, 0, 20, 0);
                keyLy.addView(keyTv);
            }
        } else {
            keyLy.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the new-house list with its app bar shown and the recommend filter list as the initial
     * search filters. The v argument is not read.
     */
    private void openRecommendList(ArrayList<DropBo> dropBos, View v) {
        Log.d("TAG", "convert: tv_check_more111111");
        Intent intent = new Intent(mContext, NewHouseListActivity.class);
        intent.putExtra(NewHouseListActivity.showAppBarKey, true);
        intent.putExtra(NewHouseListActivity.searchDropsKey, dropBos);
        mContext.startActivity(intent);
    }

    /**
     * Same launch as openRecommendList, but it carries the opening-date filter list built for row
     * 7.
     */
    private void openOpenDateList(ArrayList<DropBo> dropBos, View v) {
        Log.d("TAG", "convert: tv_check_more22222222");
        Intent intent = new Intent(mContext, NewHouseListActivity.class);
        intent.putExtra(NewHouseListActivity.showAppBarKey, true);
        intent.putExtra(NewHouseListActivity.searchDropsKey, dropBos);
        mContext.startActivity(intent);
    }

    /**
     * 弹出定制找房弹框操作
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showCustomOrderDialog() {
        // The timestamp is written before the dialog is shown, so a rebind of row 21 within the
        // window sees the fresh time and does not show a second dialog.
        UserPrefs.putLong("last_dialog_time", System.currentTimeMillis());
        DefaultImageDialog dialog = new DefaultImageDialog(mContext, "");
        dialog.setPromptButtonClickedListener(new DefaultImageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onCommitClicked() {
                // Posted sticky, so a subscriber that registers after this post still receives the
                // event.
                EventBus.getDefault().postSticky(new CustomSearchEvent("定制找房"));
            }

            @Override
            public void onCancelClicked() {

            }
        });

        dialog.create();
        dialog.show();
    }

    private void loadInsertData(DropBo dropBo, View view) {
        NHListRequest request = new NHListRequest();
        // A recommend block filters the request by label. An opening-date block, with value "1",
        // filters by opDate. Each list holds the single DropBo value.
        if ("projectRecommendProperty".equals(dropBo.getValue())) {
            request.setLabels(new ArrayList<String>() {
                {
                    String valueT = dropBo.getValue();
                    add(valueT);
                }
            });
        }

        if ("1".equals(dropBo.getValue())) {
            request.setOpDate(new ArrayList<String>() {
                {
                    String valueT = dropBo.getValue();
                    add(valueT);
                }
            });
        }

        // Only the first page is requested. At most three of its items are ever shown.
        request.setPageIndex(1);
        // Success goes to bindInsertResponse with the same block view that was passed in. Errors
        // are only printed.
        ApiService.getNewHouseList(request).subscribe(
                dropBoNHObjectResponse -> {
                    bindInsertResponse(view, dropBo, dropBoNHObjectResponse);
                },
                SmallPicListAdapter::onRequestError
        );
    }

    private void bindInsertResponse(View view, DropBo dropBo, NHObjectResponse dropBoNHObjectResponse) {
        // A null or failed response leaves the block exactly as it was inflated.
        if (dropBoNHObjectResponse != null && dropBoNHObjectResponse.isSuccess()) {
            Log.d("TAG", "getNetWork: nHlpListBeanNHObjectResponse:" + new Gson().toJson(dropBoNHObjectResponse));
            // The response content is assumed to be an NHlpListBean. A null data list hides the
            // whole block.
            List<NHListItemBean> data = ((NHlpListBean) dropBoNHObjectResponse.getContent()).getData();
            if (data == null) {
                view.setVisibility(View.GONE);
                return;
            } else {
                view.setVisibility(View.VISIBLE);
            }
            // Both cases bind the same cards. The order card1, card2, card3 matters, because each
            // bindInsertCardN also resets the visibility of the later cards.
            switch (dropBo.getValue()) {
                case "1":
                    int size = data.size();
                    // For example, with two items card1 shows and hides cards 2 and 3, then card2
                    // shows card 2, and card 3 stays invisible. With an empty, non-null list no
                    // card method runs and the block stays visible in its inflated state.
                    if (size == 1) {
                        bindInsertCard1(view, data.get(0));
                    }
                    if (size == 2) {
                        bindInsertCard1(view, data.get(0));
                        bindInsertCard2(view, data.get(1));
                    }
                    if (size >= 3) {
                        bindInsertCard1(view, data.get(0));
                        bindInsertCard2(view, data.get(1));
                        bindInsertCard3(view, data.get(2));
                    }
                    Log.d("TAG", "getNetWork: 1");
                    break;
                case "projectRecommendProperty":
                    Log.d("TAG", "getNetWork: projectRecommendProperty");
                    int src = data.size();
                    if (src == 1) {
                        bindInsertCard1(view, data.get(0));
                    }
                    if (src == 2) {
                        bindInsertCard1(view, data.get(0));
                        bindInsertCard2(view, data.get(1));
                    }
                    if (src >= 3) {
                        bindInsertCard1(view, data.get(0));
                        bindInsertCard2(view, data.get(1));
                        bindInsertCard3(view, data.get(2));
                    }
                    break;
            }
        }
    }

    private static void onRequestError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Shows card 1 and makes cards 2 and 3 INVISIBLE, so they keep their space. Later calls to
     * bindInsertCard2 or bindInsertCard3 make those cards visible again.
     */
    void bindInsertCard1(View view, NHListItemBean bean) {
        View icard1 = view.findViewById(R.id.ll_insert_card1);
        icard1.setVisibility(View.VISIBLE);
        setInsertCardClick(view.findViewById(R.id.ll_insert_card1), bean);
        View icard2 = view.findViewById(R.id.ll_insert_card2);
        icard2.setVisibility(View.INVISIBLE);
        View icard3 = view.findViewById(R.id.ll_insert_card3);
        icard3.setVisibility(View.INVISIBLE);
        // The area line is the first two characters of the district name plus the area range cast
        // to int. For example, 89.5 to 120.9 is shown as 89-120㎡.
        ImageView iv_pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
        ((TextView) view.findViewById(R.id.tv_build_name_1)).setText(bean.getProjectName());
        ((TextView) view.findViewById(R.id.tv_build_area1)).setText(bean.getDistrictName().substring(0, 2)
                + " | 建面" + ((int) bean.getBuildArea().getMinArea()) + "-" + ((int) bean.getBuildArea().getMaxArea()) + "㎡");
        ((TextView) view.findViewById(R.id.tv_build_price1)).setText(CommonUtils.formatInteger(bean.getUnitAvgPrice()) + "元/㎡");

        // 网络数据转换
        String projectCover = bean.getProjectCover();
        if (projectCover.startsWith("img.property.example")) {
            projectCover = "https://" + projectCover;
        }
        Log.d("TAG", "setDataForInsert1: projectCover:" + projectCover);

        GlideHelper.load(new GlideHelper.GlideRequest<>(requestBuilder, projectCover)
                .into(iv_pic1));
    }

    /**
     * Shows cards 1 and 2 and makes card 3 INVISIBLE. It fills only card 2's own views and click
     * handler.
     */
    void bindInsertCard2(View view, NHListItemBean bean) {
        View icard1 = view.findViewById(R.id.ll_insert_card1);
        icard1.setVisibility(View.VISIBLE);
        View icard2 = view.findViewById(R.id.ll_insert_card2);
        icard2.setVisibility(View.VISIBLE);
        setInsertCardClick(view.findViewById(R.id.ll_insert_card2), bean);
        View icard3 = view.findViewById(R.id.ll_insert_card3);
        icard3.setVisibility(View.INVISIBLE);

        ImageView iv_pic2 = (ImageView) view.findViewById(R.id.iv_pic2);

        ((TextView) view.findViewById(R.id.tv_build_name_2)).setText(bean.getProjectName());
        ((TextView) view.findViewById(R.id.tv_build_area2)).setText(bean.getDistrictName().substring(0, 2)
                + " | 建面" + ((int) bean.getBuildArea().getMinArea()) + "-" + ((int) bean.getBuildArea().getMaxArea()) + "㎡");
        ((TextView) view.findViewById(R.id.tv_build_price2)).setText(CommonUtils.formatInteger(bean.getUnitAvgPrice()) + "元/㎡");

        // 网络数据转换
        String projectCover = bean.getProjectCover();
        // Gets the same scheme fix as card 1's cover address.
        if (projectCover.startsWith("img.property.example")) {
            projectCover = "https://" + projectCover;
        }
        GlideHelper.load(new GlideHelper.GlideRequest<>(requestBuilder, projectCover)
                .into(iv_pic2));
    }

    /**
     * Makes all three cards visible and fills only card 3's views and click handler.
     */
    void bindInsertCard3(View view, NHListItemBean bean) {
        View icard1 = view.findViewById(R.id.ll_insert_card1);
        icard1.setVisibility(View.VISIBLE);
        View icard2 = view.findViewById(R.id.ll_insert_card2);
        icard2.setVisibility(View.VISIBLE);
        View icard3 = view.findViewById(R.id.ll_insert_card3);
        icard3.setVisibility(View.VISIBLE);
        setInsertCardClick(view.findViewById(R.id.ll_insert_card3), bean);
        ImageView iv_pic3 = (ImageView) view.findViewById(R.id.iv_pic3);
        ((TextView) view.findViewById(R.id.tv_build_name_3)).setText(bean.getProjectName());
        ((TextView) view.findViewById(R.id.tv_build_area3)).setText(bean.getDistrictName().substring(0, 2)
                + " | 建面" + ((int) bean.getBuildArea().getMinArea()) + "-" + ((int) bean.getBuildArea().getMaxArea()) + "㎡");
        ((TextView) view.findViewById(R.id.tv_build_price3)).setText(CommonUtils.formatInteger(bean.getUnitAvgPrice()) + "元/㎡");

        // 网络数据转换
        String projectCover = bean.getProjectCover();
        // Gets the same scheme fix as card 1's cover address.
        if (projectCover.startsWith("img.property.example")) {
            projectCover = "https://" + projectCover;
        }
        GlideHelper.load(new GlideHelper.GlideRequest<>(requestBuilder, projectCover)
                .into(iv_pic3));
    }

    /**
     * Each call replaces the card's previous listener, so a card rebound with a new bean opens
     * that bean's detail page.
     */
    void setInsertCardClick(View view, NHListItemBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the VdsAgent SDK before running the navigation below.
                VdsAgent.onClick(this, v);
                Log.d("TAG", "insertCardOnClick: 准备跳转");
                Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
                // Concatenating with "" turns the pkid into a String, so the detail activity
                // receives nh_id as a string extra.
                intent.putExtra("nh_id", "" + bean.getPkid());
                mContext.startActivity(intent);
            }
        });
    }

    // 仅拦截点击，不做处理
    private static void onOpenDateInsertClick(View v) {
    }

    // 仅拦截点击，不做处理
    private static void onRecommendInsertClick(View v) {

    }
}
