/*
 * Binds ranked HouseBo listings into rows. Each row gets a ranking reason, a top-three badge,
 * video/VR/net-shop markers, a cover image loaded through one shared Glide request builder, a
 * layout summary, a sale or rent price chosen by houseType, and up to three keyword tags. A second
 * path builds recommendation cards: requestInsertCards sends a page-1 new-house query through
 * ApiService, fillInsertCards reads the response, and bindInsertCard1..3 fill up to three cards in
 * a supplied view, each opening NewHouseDetailActivity on tap. Rows are built in the constructor's
 * context, which some branches cast to HouseList or StaffLoadListener.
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
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.DefaultImageDialog;
import com.valnetia.findproperty.widgets.MyText;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋列表展示
 */
@NBSInstrumented
public class SmallPicListForRankingAdapter extends CommonAdapter {
    //扩展类型
    public enum ITEM_TYPE {
        //楼盘
        ITEM_TYPE_HOUSE,
        //新房卡片楼盘插入1
        ITEM_TYPE_INSERT,
        //新房卡片楼盘插入2
        ITEM_TYPE_INSERT2
    }
    /**
     * When true, row 0 also carries a hidden 190dp header view that is handed to the context for
     * staff loading.
     */
    private boolean showHeaderView;

    /**
     * Built once from the constructor's context and reused for every image load, both rows and
     * insert cards.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    private LayoutInflater inflater;
    /**
     * 0 selects the sale price layout (total in 万 plus unit price); any other value selects the
     * monthly rent layout.
     */
    private int houseType;//出售还是出租

    /**
     * Switches getItemViewType from the base adapter's types to the fixed insert slots.
     */
    private List<HouseBo> insertItems;//插入数据集合


    /**
     * layoutId is the row layout every list row inflates, and data becomes the backing list
     * mDatas.
     */
    public SmallPicListForRankingAdapter(Activity context, int layoutId, List<HouseBo> data, int type, boolean showHeaderView) {
        super(context, layoutId, data);
        houseType = type;
        this.showHeaderView = showHeaderView;
        this.requestBuilder = GlideHelper.getRequestBuilder(context);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Empties mDatas first, so a null argument leaves an empty list. Neither this nor appendData
     * notifies the adapter, so the caller must refresh the view.
     */
    public void replaceData(List<HouseBo> items) {
        mDatas.clear();
        if (items != null) {
            mDatas.addAll(items);
        }
    }

    /**
     * Unlike replaceData there is no null check, so items must be a list, possibly empty.
     */
    public void appendData(List<HouseBo> items) {
        mDatas.addAll(items);
    }

    /**
     * View type values are ITEM_TYPE ordinals: HOUSE 0, INSERT 1, INSERT2 2.
     */
    @Override
    public int getItemViewType(int position) {
        // With no insert data the base adapter decides the type; otherwise positions 3 and 8 are
        // insert slots and every other position is a plain house row.
        if(insertItems==null)
            return (super.getItemViewType(position));
        if(position == 3)
            return ITEM_TYPE.ITEM_TYPE_INSERT.ordinal();
        if(position ==8)
            return ITEM_TYPE.ITEM_TYPE_INSERT2.ordinal();
        return ITEM_TYPE.ITEM_TYPE_HOUSE.ordinal();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(ViewHolder holder, Object pItem, int position) {
        // The cast assumes every element of mDatas is a HouseBo, which replaceData and appendData
        // guarantee for what they add.
        bindHouseItem(holder,(HouseBo)pItem,position);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void bindHouseItem(ViewHolder holder, final HouseBo bo, int position) {
        // The container is cleared on every bind because recycled holders still hold views from an
        // earlier position; without it, headers would pile up.
        LinearLayout content = (LinearLayout) holder.getView(R.id.content);
        if (content != null) {
            content.removeAllViews();
            if (showHeaderView) {
                if (position == 0) {
                    // Inflated with no parent, so the 190dp height comes only from the params
                    // passed to addView.
                    View view = inflater.inflate(R.layout.header_house, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            CommonUtils.dip2px(mContext, 190)
                    );
                    //NONE隐藏
                    view.setVisibility(View.GONE);
                    content.addView(view, params);
                    // The header is shown only to a context that implements StaffLoadListener;
                    // other contexts get an empty, hidden header.
                    if (mContext instanceof StaffLoadListener) {
                        ((StaffLoadListener) mContext).OnLoadBusizStaff(view);
                    }
                }
            }
        }
        FrameLayout contentLy = (FrameLayout) holder.getView(R.id.content_ly);
        // Cleared for the same recycling reason, so a no-push tip from an earlier row does not
        // stay on this one.
        contentLy.removeAllViews();

        TextView tv_ranking_reason = (TextView) holder.getView(R.id.tv_ranking_reason);
        tv_ranking_reason.setVisibility(View.VISIBLE);
        tv_ranking_reason.setText(bo.getRankingContent());

        //处理排序
        if (position < 3) {
            holder.getView(R.id.v_zhejiao).setVisibility(View.VISIBLE);
            holder.getView(R.id.tag).setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    holder.setBackgroundRes(R.id.tag, R.drawable.ic_top1);
                    break;
                case 1:
                    holder.setBackgroundRes(R.id.tag, R.drawable.ic_top2);
                    break;
                case 2:
                    holder.setBackgroundRes(R.id.tag, R.drawable.ic_top3);
                    break;
            }
        } else {
            holder.getView(R.id.v_zhejiao).setVisibility(View.GONE);
            holder.getView(R.id.tag).setVisibility(View.GONE);
        }

        if (bo.isNoPushShow()) {
            // The cast requires the adapter to be created with a HouseList activity whenever any
            // item has the no-push flag set.
            HouseList houseList = (HouseList) mContext;
            houseList.showNoPushTip(contentLy);
        }

        RelativeLayout videoBtn = (RelativeLayout) holder.getView(R.id.video_btn);
        RelativeLayout vrBtn = (RelativeLayout) holder.getView(R.id.vr_btn);
        if (bo.isVideo()) {
            videoBtn.setVisibility(View.VISIBLE);
        } else {
            videoBtn.setVisibility(View.GONE);
        }
        if (bo.isVr()) {
            vrBtn.setVisibility(View.VISIBLE);
        } else {
            vrBtn.setVisibility(View.GONE);
        }

        ImageView isPostHot = (ImageView) holder.getView(R.id.is_post_hot);
        if(bo.getIsNetShop()==1) {
            isPostHot.setVisibility(View.VISIBLE);
        }else {
            isPostHot.setVisibility(View.GONE);
        }

        String defaultImg = bo.getFullImagePath();
        ImageView itemSmallImg = (ImageView) holder.getView(R.id.item_small_img);
        String url;
        // A VR listing with its own cover uses that image. Otherwise the stored image name is
        // expanded into a 640x310 crop URL: name "abc" with extension ".jpg" gives
        // ".../agency/abc_640x310_c.jpg". An empty name falls back to a fixed placeholder image.
        if (bo.isVr() && !TextUtils.isEmpty(bo.getVrDefaultImage())) {
            url = bo.getVrDefaultImage();
        } else {
            url = TextUtils.isEmpty(defaultImg)?
                    "http://img.estate.example/shanghai/staticfile/web/post/defaultForAndroid.png":
                    "https://img.estate.example/postimage/agency/" + defaultImg + "_640x310_c" + bo.getDefaultImageExt();
        }
        GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, url).into(itemSmallImg));

        holder.setText(R.id.item_small_title, bo.getTitle());
        // Example: 2 rooms, 1 hall, area 89, direction and estate name give "2室1厅 | 89㎡ |
        // <direction> | <estate>", with the area text produced by CommonUtils.formatArea.
        holder.setText(R.id.item_small_house, bo.getRoomCount() + "室" + bo.getHallCount() + "厅 | " + CommonUtils.formatArea(bo.getGArea()) + "㎡ | " + bo.getDirection() + " | " + bo.getEstateName());
        if (houseType == 0) {
            MyText item_small_money = (MyText) holder.getView(R.id.item_small_money);
            // The sale price is divided by 10000 to show it in 万: 3500000 becomes 350.0 before
            // formatPrice.
            item_small_money.setLeftAndRight(CommonUtils.formatPrice(bo.getSalePrice() / 10000.0), "万");
            TextView item_avg_price = (TextView) holder.getView(R.id.item_avg_price);
            item_avg_price.setText(CommonUtils.formatUnitPrice((float) bo.getUnitSalePrice()) + "元/平");
            item_avg_price.setVisibility(View.VISIBLE);
        } else {
            // The rent branch leaves item_avg_price untouched, so its visibility is whatever the
            // layout gives it.
            MyText item_rent_price = (MyText) holder.getView(R.id.item_rent_price);
            item_rent_price.setLeftAndRight(CommonUtils.formatPrice(bo.getRentPrice()), "元/月");
        }
        LinearLayout item_small_keys = (LinearLayout) holder.getView(R.id.item_small_keys);
        // Tags are rebuilt from scratch on every bind so recycled rows do not keep old keywords.
        item_small_keys.removeAllViews();
        if (bo.getKeyWords() != null && !TextUtils.isEmpty(bo.getKeyWords())) {
            String[] keyWords = bo.getKeyWords().split(",");
            // At most three tags: "a,b,c,d" shows a, b and c; "a" shows one.
            int keySize = keyWords.length > 3 ? 3 : keyWords.length;
            for (int i = 0; i < keySize; i++) {
                // Inflating with the parent but attachToRoot false gives LinearLayout params that
                // can be cast and adjusted before addView.
                TextView keyTv = (TextView) inflater.inflate(R.layout.item_key_text, item_small_keys, false);
                keyTv.setText(keyWords[i]);
                CommonUtils.applyKeyStyle(keyTv, keyWords[i]);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) keyTv.getLayoutParams();
                // Right margin of 20 pixels, not dp, separates adjacent tags.
                params.setMargins(0, 0, 20, 0);
                item_small_keys.addView(keyTv);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showCustomSearchDialog() {
        // Stores the time before the dialog is shown, even if the user then cancels.
        UserPrefs.putLong("last_dialog_time", System.currentTimeMillis());

        DefaultImageDialog customSearchDialog =
                new DefaultImageDialog(mContext, "");
        customSearchDialog.setPromptButtonClickedListener(new DefaultImageDialog.OnPromptButtonClickedListener() {
            @Override
            public void onCommitClicked() {
                // Posted sticky so a subscriber that registers after the tap still receives the
                // custom search event.
                EventBus.getDefault().postSticky(
                        new CustomSearchEvent("定制找房"));
            }
            // Cancel only dismisses; nothing is recorded or posted.
            @Override
            public void onCancelClicked() {

            }
        });
        customSearchDialog.create();
        customSearchDialog.show();

    }

    //获取新房推荐卡片
    private void requestInsertCards(DropBo pItem, View view) {
        NHListRequest nhListRequest = new NHListRequest();
        // The drop value chooses the filter: "projectRecommendProperty" is sent as a label, "1" as
        // an open-date value, and any other value sends no filter.
        if ("projectRecommendProperty".equals(pItem.getValue())) {
            List<String> labels = new ArrayList<String>() {
                {
                    add(pItem.getValue());
                }
            };
            nhListRequest.setLabels(labels);
        }
        if ("1".equals(pItem.getValue())) {
            List<String> opDates = new ArrayList<String>() {
                {
                    add(pItem.getValue());
                }
            };
            nhListRequest.setOpDate(opDates);
        }
        // Only the first page is requested, and at most three of its results are ever shown.
        nhListRequest.setPageIndex(1);
        // Success goes to fillInsertCards with the same view; any error is only printed.
        ApiService.getNHList(nhListRequest)
                .subscribe(nHObjectResponse -> fillInsertCards(pItem, view, nHObjectResponse), e -> printError(e));

    }
    //更新新房推荐卡片
    private void fillInsertCards(DropBo pItem, View view, NHObjectResponse nHObjectResponse) {

        // A null response or one that is not successful leaves the cards unchanged.
        if (nHObjectResponse == null) {
            return;
        }
        if (nHObjectResponse.isSuccess()) {
            Log.d("TAG", "getNetWork: nHlpListBeanNHObjectResponse:" + new Gson().toJson(nHObjectResponse));
            // The content is cast to NHlpListBean, so the service must return that bean for this
            // request.
            NHlpListBean newBean = (NHlpListBean) nHObjectResponse.getContent();
            List<NHListItemBean> data = newBean.getData();
            int size = 0;
            String value = pItem.getValue();
            // Both known values bind cards the same way; an unknown value binds nothing.
            switch (value) {
                case "projectRecommendProperty":
                    Log.d("TAG", "getNetWork: projectRecommendProperty");
                    size = data.size();
                    // The bind calls must run in order 1, 2, 3, because each call hides the later
                    // cards. With 2 results, card1 hides cards 2 and 3, then card2 shows 2 and
                    // keeps 3 hidden. Zero results leaves the view as it was.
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
                    break;
                case "1":
                    //展示推荐数据
                    size = data.size();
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
            }

        }

    }


    /**
     * Static because it uses no adapter state; it is the error handler of the ApiService
     * subscription.
     */
    private static void printError(Throwable e) {
        e.printStackTrace();
    }
    //绑定
    void bindInsertCard1(View view, final NHListItemBean project) {
        // Cards 2 and 3 are set INVISIBLE, not GONE, so they keep their space and card 1 stays the
        // same width.
        view.findViewById(R.id.ll_insert_card1).setVisibility(View.VISIBLE);
        setInsertCardClick(view.findViewById(R.id.ll_insert_card1), project);
        view.findViewById(R.id.ll_insert_card2).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.ll_insert_card3).setVisibility(View.INVISIBLE);
        ImageView pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_build_name_1);
        tv_1.setText(project.getProjectName());
        TextView tv_2 = (TextView) view.findViewById(R.id.tv_build_area1);
        // Takes the first two characters of the district name, so the name must be at least two
        // characters. Areas are truncated: min 89.5 and max 140.2 give "建面89-140㎡".
        String makeBuildArea = project.getDistrictName().substring(0, 2) + " | 建面" + (int) (project.getBuildArea().getMinArea()) + "-" + (int) (project.getBuildArea().getMaxArea()) + "㎡";
        tv_2.setText(makeBuildArea);
        TextView tv_3 = (TextView) view.findViewById(R.id.tv_build_price1);
        tv_3.setText(CommonUtils.formatPrice(project.getUnitAvgPrice()) + "元/㎡");
        String url = project.getProjectCover();
        // Covers stored without a scheme are given https so Glide can load them; full URLs pass
        // through unchanged.
        if(url.startsWith("img.estate.example")){
            url = "https://"+url;
        }
        GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, url).into(pic1));

    }

    void bindInsertCard2(View view, final NHListItemBean project) {
        // Re-shows card 1 so this call works even if card1 was bound elsewhere, while still hiding
        // card 3.
        view.findViewById(R.id.ll_insert_card1).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_insert_card2).setVisibility(View.VISIBLE);
        setInsertCardClick(view.findViewById(R.id.ll_insert_card2), project);
        view.findViewById(R.id.ll_insert_card3).setVisibility(View.INVISIBLE);
        ImageView pic2 = (ImageView) view.findViewById(R.id.iv_pic2);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_build_name_2);
        tv_1.setText(project.getProjectName());
        TextView tv_2 = (TextView) view.findViewById(R.id.tv_build_area2);
        String makeBuildArea = project.getDistrictName().substring(0, 2) + " | 建面" + (int) (project.getBuildArea().getMinArea()) + "-" + (int) (project.getBuildArea().getMaxArea()) + "㎡";
        tv_2.setText(makeBuildArea);
        TextView tv_3 = (TextView) view.findViewById(R.id.tv_build_price2);
        tv_3.setText(CommonUtils.formatPrice(project.getUnitAvgPrice()) + "元/㎡");
        String url = project.getProjectCover();
        if(url.startsWith("img.estate.example")){
            url = "https://"+url;
        }
        GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, url).into(pic2));


    }

    void bindInsertCard3(View view, final NHListItemBean project) {
        // Card 3 is the last slot, so this call makes all three visible.
        view.findViewById(R.id.ll_insert_card1).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_insert_card2).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_insert_card3).setVisibility(View.VISIBLE);
        setInsertCardClick(view.findViewById(R.id.ll_insert_card3), project);
        ImageView pic3 = (ImageView) view.findViewById(R.id.iv_pic3);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_build_name_3);
        tv_1.setText(project.getProjectName());
        TextView tv_2 = (TextView) view.findViewById(R.id.tv_build_area3);
        String makeBuildArea = project.getDistrictName().substring(0, 2) + " | 建面" + (int) (project.getBuildArea().getMinArea()) + "-" + (int) (project.getBuildArea().getMaxArea()) + "㎡";
        tv_2.setText(makeBuildArea);
        TextView tv_3 = (TextView) view.findViewById(R.id.tv_build_price3);
        tv_3.setText(CommonUtils.formatPrice(project.getUnitAvgPrice()) + "元/㎡");
        String url = project.getProjectCover();
        if(url.startsWith("img.estate.example")){
            url = "https://"+url;
        }
        GlideHelper.display(new GlideHelper.GlideRequest(requestBuilder, url).into(pic3));

    }

    /**
     * Replaces any earlier listener, so a re-bound card always opens the project it shows now.
     */
    void setInsertCardClick(View view, final NHListItemBean project) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "insertCardOnClick: 准备跳转");
                Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
                // The id is sent as a string under "nh_id", for example pkid 42 becomes "42".
                intent.putExtra("nh_id", "" + project.getPkid());
                mContext.startActivity(intent);
            }
        });
    }
}
