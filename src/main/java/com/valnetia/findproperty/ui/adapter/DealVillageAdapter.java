/*
 * Binds the list of closed deals for one estate. Each row shows rented or sold status, price,
 * layout, area and deal date. When showSubList is set, the row at position 3 also embeds a
 * horizontal list of houses for sale in the same estate. That nested list is built once: the first
 * bind of the row sends a house-list request, a non-empty response creates the nested RecyclerView
 * and its title, and later binds of position 3 move those same views into whichever holder shows
 * that row. subListHolder tracks that holder, so a response that arrives after the row was rebound
 * attaches to the current container, or to none.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.DealVillageData;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseRequestBean;
import com.valnetia.findproperty.api.bean.SearchParam;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * desc:小区成交列表adapter
 */
public class DealVillageAdapter extends CommonAdapter<DealVillageData> {
    /**
     * Shown as the village name on every row, and used as the search text and title when the
     * estate's house list is opened.
     */
    private String estateName;
    /**
     * When false, no row shows the nested list and no request is sent.
     */
    private boolean showSubList;
    /**
     * Set only after the nested list has received at least one house. While it is false and no
     * request is pending, a bind at position 3 sends another request.
     */
    private boolean subAdapterLoaded;
    /**
     * True from sending the request until it fails or returns no houses. It stays true after a
     * successful load, so it works with subAdapterLoaded to stop a second request.
     */
    private boolean subListRequested;
    /**
     * Holder last bound at position 3 with the nested list shown. It is cleared when that holder
     * is rebound to another position, so a late response does not attach to a row that now shows
     * other data.
     */
    private ViewHolder subListHolder;
    /**
     * Nested list and title from the first non-empty response. Both are null until then, and
     * attachSubList moves them between holders.
     */
    private RecyclerView subList;
    private TextView subListTitle;

    public DealVillageAdapter(Activity act, int viewResId, List<DealVillageData> datas, String estateName, boolean showSubList) {
        super(act,viewResId,datas);
        this.estateName = estateName;
        this.showSubList = showSubList;
    }

    /**
     * Appends a page of deals. A null or empty page is ignored and no change is signalled.
     */
    public void addDatas(List<DealVillageData> datas) {
        if (datas != null && datas.size() > 0) {
            getDatas().addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder viewHolder, DealVillageData item, int position) {
        bindItem(viewHolder,item,position);
    }

    protected void bindItem(ViewHolder holder, final DealVillageData data, final int position) {
        holder.setText(R.id.village_name,estateName);
        // A postType ending in R is shown as rented, with a monthly price and no unit price. Any
        // other postType is shown as sold, with the price in units of ten thousand plus a price
        // per square metre. For example, a price of 3000000 on 100 square metres shows 300万 and
        // 30000元/平.
        if (data.getPostType().endsWith("R")) {
            holder.setText(R.id.status,"已租");
            holder.setText(R.id.price,CommonUtils.formatPrice(data.getPrice())+"元/月");
            holder.setText(R.id.avg_price,"");
        } else {
            holder.setText(R.id.status,"已售");
            holder.setText(R.id.price,CommonUtils.formatPrice(data.getPrice()/10000)+"万");
            holder.setText(R.id.avg_price,CommonUtils.formatPrice(data.getPrice()/data.getArea())+"元/平");
        }
        holder.setText(R.id.content,data.getRoomCnt()+"室"+data.getHallCnt()+
                "厅   "+CommonUtils.formatArea(data.getArea())+"㎡");
        // getNetDealTime is read as seconds and scaled by 1000 to milliseconds before it is
        // formatted as year-month-day.
        holder.setText(R.id.opdate,"成交时间:"+
                DateUtils.format(data.getNetDealTime() * 1000L, "yyyy-MM-dd"));
        // Only position 3 hosts the nested list. Holders are recycled, so every other position
        // must hide list_ly again in the else branch.
        if (showSubList && position == 3) {
            holder.getView(R.id.list_ly).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.getView(R.id.list_ly), View.VISIBLE);
            subListHolder = holder;
            // After a successful load, the shared views are moved into this holder's container.
            // attachSubList does nothing if they are already there.
            if (subAdapterLoaded) {
                attachSubList(holder);
            }
            // The request is sent once per adapter. It is sent again only after a failure or an
            // empty result, since both reset subListRequested.
            if (!subAdapterLoaded && !subListRequested) {
                TextView listTitle = new TextView(mContext);
                listTitle.setText("同小区在售房源");
                listTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                listTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                FrameLayout.LayoutParams listLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_right_arrow_gray_sel);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                listTitle.setCompoundDrawables(null, null, drawable, null);
                // Tapping the title opens the full house list for this estate.
                listTitle.setOnClickListener(v->onHouseListClick(data,v));
                final RecyclerView list = new RecyclerView(mContext);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(mContext, 240));
                // The 40dp top margin leaves room for the title, which sits at the top of the same
                // FrameLayout. Both layouts are applied only when the response holds houses.
                lp.topMargin = CommonUtils.dip2px(mContext, 40);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                list.setLayoutManager(layoutManager);
                // Asks for the first page of up to 10 houses for sale (postType S) in the same
                // estate, with 400x300 images.
                HouseRequestBean requestBean = new HouseRequestBean();
                requestBean.setEstateCode(data.getEstateCode());
                requestBean.setPageIndex(0);
                requestBean.setPageCount(10);
                requestBean.setImageWidth(400);
                requestBean.setImageHeight(300);
                requestBean.setPostType("S");
                // Set before subscribing, so a bind of this row while the request is pending does
                // not send another one.
                subListRequested = true;
                ApiService.getHouseList(requestBean)
                        .subscribe(
                                res-> showHorizontalHouses(holder,list,lp,listTitle,listLp,res),
                                err -> {
                                    // A failure clears the flag, so the next bind of position 3
                                    // retries.
                                    subListRequested = false;
                                    logError(err);
                                }
                        );
            }
        } else {
            holder.getView(R.id.list_ly).setVisibility(View.GONE);
            // A recycled holder that hosted the nested list is forgotten, so a pending response
            // will not attach to it. The views already added stay in its hidden container until
            // attachSubList moves them.
            if (subListHolder == holder) {
                subListHolder = null;
            }
            VdsAgent.onSetViewVisibility(holder.getView(R.id.list_ly), View.GONE);
        }
    }

    /**
     * Opens the house list filtered to this estate. A single SearchParam, stored under its key
     * EstateCode, carries the estate code as its value and the estate name as its text and title.
     * hide_header is passed as true.
     */
    private void onHouseListClick(DealVillageData data, View v) {
        VdsAgent.lambdaOnClick(v);
        Intent intent = new Intent(mContext, HouseList.class);
        intent.putExtra("HOUSE_TYPE_KEY",0);
        Map<String, SearchParam> paramMap = new HashMap<>();
        SearchParam param = new SearchParam();
        param.setPara("");
        param.setText(estateName);
        param.setValue(data.getEstateCode());
        param.setTitle(estateName);
        param.setName("cestcode");
        param.setKey("EstateCode");
        paramMap.put(param.getKey(), param);
        // The map is cast to Serializable so it can go through the Intent extra. HashMap
        // implements Serializable.
        intent.putExtra("SEARCH_PARAM_KEY", (Serializable) paramMap);
        intent.putExtra("hide_header", true);
        mContext.startActivity(intent);
    }

    /**
     * Only a non-empty result builds the nested adapter and marks it loaded. A null or empty
     * result clears subListRequested, so the next bind of position 3 asks again. If no holder
     * shows position 3 when the houses arrive, the views are kept and attached on the next bind of
     * that row.
     */
    private void showHorizontalHouses(ViewHolder holder, RecyclerView list, FrameLayout.LayoutParams lp, TextView listTitle, FrameLayout.LayoutParams listLp, ApiResponse<List<HouseBo>> res) {
        if (res.getResult() != null && res.getResult().size() > 0) {
            list.setLayoutParams(lp);
            listTitle.setLayoutParams(listLp);
            subList = list;
            subListTitle = listTitle;
            HouseHorizontalAdapter adapter = new HouseHorizontalAdapter(mContext, R.layout.item_house_hor, res.getResult());
            list.setAdapter(adapter);
            subAdapterLoaded = true;
            if (subListHolder != null) {
                attachSubList(subListHolder);
            }
        } else {
            subListRequested = false;
        }
    }

    /**
     * Moves the shared list and title into the holder's list_ly FrameLayout. It returns early if
     * the list is already there. Otherwise it detaches both views from any earlier parent, because
     * a View may have only one parent and addView throws if it already has one. The list is added
     * before the title, so the title is drawn on top.
     */
    private void attachSubList(ViewHolder holder) {
        FrameLayout container = (FrameLayout) holder.getView(R.id.list_ly);
        if (subList.getParent() == container) {
            return;
        }
        if (subList.getParent() != null) {
            ((ViewGroup) subList.getParent()).removeView(subList);
        }
        if (subListTitle.getParent() != null) {
            ((ViewGroup) subListTitle.getParent()).removeView(subListTitle);
        }
        container.addView(subList);
        container.addView(subListTitle);
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }


    /**
     * Binds each house for sale as a card in the nested horizontal list. Tapping a card opens that
     * house's detail screen as a sale listing.
     */
    private  static class HouseHorizontalAdapter extends CommonAdapter<HouseBo> {

        private DrawableRequestBuilder<GlideUrl> requestBuilder;

        public HouseHorizontalAdapter(Context act, int viewResId, List<HouseBo> datas) {
            super(act,viewResId,datas);
            // The context is cast to Activity, so this adapter must be built with an Activity
            // context or the constructor throws ClassCastException.
            requestBuilder = GlideHelper.createRequestBuilder((Activity) act);
        }

        private void onHouseClick(HouseBo bo, View view) {
            VdsAgent.lambdaOnClick(view);
            Intent intent = new Intent(mContext, HouseDetail.class);
            intent.putExtra("HOUSE_TYPE_KEY",0);
            intent.putExtra("HOUSE_ID_KEY", bo.getPostId());
            mContext.startActivity(intent);
        }

        @Override
        protected void convert(ViewHolder viewHolder, HouseBo item, int position) {
            bindHouse(viewHolder, item, position);
        }

        protected void bindHouse(ViewHolder holder, final HouseBo bo, final int position) {
            ImageView img = (ImageView) holder.getView(R.id.item_small_img);
            String beforeStr = bo.getFullImagePath();
            String urlStr = "";
            // An empty image path falls back to a fixed default image. Otherwise the URL is built
            // from the path, a 640x310 size suffix and the house's default image extension.
            if (android.text.TextUtils.isEmpty(beforeStr)) {
                urlStr = "http://images.example/shanghai/staticfile/web/post/defaultForAndroid.png";
            } else {
                String imageStr = "https://images.example/ctpostimage/agency/"
                        + beforeStr + "_640x310_c" + bo.getDefaultImageExt();
                urlStr = imageStr;
            }
            GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder,
                    urlStr)
                    .placeholder(R.drawable.schoolnone).into(img));
            holder.setText(R.id.item_small_title,bo.getRoomCount() + "室" + bo.getHallCount() +
                            "厅  " + CommonUtils.formatArea(bo.getGArea()) + "㎡");
            // The sale price is divided by 10000 as a double, so 2500000 shows as 250万 after
            // formatting.
            holder.setText(R.id.price,CommonUtils.formatPrice(bo.getSalePrice() / 10000d) + "万");
            // The listener is set again on each bind, so a recycled card opens the house it now
            // shows.
            holder.getView(R.id.parent).setOnClickListener(view -> onHouseClick(bo,view));
        }
    }
}
