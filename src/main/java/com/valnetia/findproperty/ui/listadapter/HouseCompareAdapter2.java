/*
 * Binds listing rows for second-hand or rental houses, each with a compare toggle. bindHouse fills
 * the row and also builds a HouseDetailBo copy of the listing's fields, which is what the session
 * stores and checks once the house is added to a compare list. The type string given to the
 * constructor decides only how the price is shown, while the item's own post type decides which
 * compare list is used. onCompareClick rejects offline listings, limits each list to five houses,
 * updates the UserSession and then redraws the button and posts an event.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class HouseCompareAdapter2 extends DataAdapter {

    /**
     * Compared with the literal ershoufang in bindHouse; any other value, including null, shows
     * the rent price.
     */
    private String type;
    private List<HouseBo> list;
    private int layoutId;
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    private Activity mContext;

    public HouseCompareAdapter2(Context context, String type, List<HouseBo> objects, int layoutId) {
        super(context, objects, layoutId);
        this.type = type;
        this.list = objects;
        this.layoutId = layoutId;
        mContext = (Activity) context;
        requestBuilder = GlideHelper.getRequestBuilder(mContext);
    }

    /**
     * State comes from the session's check of the detail object, so it has to be rebuilt from the
     * same fields that were stored when the house was added.
     */
    private void bindCompareButton(final TextView compareBtn, final HouseDetailBo detail) {
        if (UserSession.getInstance().isDetailCompared(detail)) {
            compareBtn.setSelected(true);
            compareBtn.setText("取消对比");
        } else {
            compareBtn.setSelected(false);
            compareBtn.setText("加入对比");
        }
    }

    public void bindHouse(ItemHolder holder, HouseBo item) {
        ImageView house = holder.getView(R.id.post_img);
        // Offline listings get the cover view over the image and online ones hide it, set each
        // time because rows are recycled.
        if (item.isIsOnline()) {
            View cover = holder.getView(R.id.img_cover);
            cover.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cover, View.GONE);
        } else {
            View cover = holder.getView(R.id.img_cover);
            cover.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cover, View.VISIBLE);
        }
        holder.setText2(R.id.post_title, item.getTitle());
        // 图片
        String imgUrl = item.getDefaultImage();
        // An empty default image path falls back to a fixed placeholder URL.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "http://img.example/shanghai/staticfile/web/post/defaultForAndroid.png";
        }

        final TextView addCompareButton = holder.getView(R.id.add_to_compare);
        final HouseDetailBo detail = new HouseDetailBo();
        detail.setPostId(item.getPostId());
        // Any post type other than exactly S is stored as R; getPostType must not be null, since
        // equals is called on it.
        detail.setPostType(item.getPostType().equals("S") ? "S" : "R");
        detail.setTitle(item.getTitle());
        detail.setFullImagePath(item.getFullImagePath());
        detail.setDefaultImageExt(item.getDefaultImageExt());
        detail.setRoomCount(item.getRoomCount());
        detail.setHallCount(item.getHallCount());
        detail.setToiletCount(item.getToiletCount());
        detail.setGScopeId(item.getGScopeId());
        detail.setRegionId(item.getRegionId());
        detail.setGscopeName(item.getGscopeName());
        detail.setRegionName(item.getRegionName());
        detail.setGArea(item.getGArea());
        detail.setEstateName(item.getEstateName());
        // Only the price that matches the post type is copied, so a sale detail carries no rent
        // price and a rental detail no sale price.
        if (detail.getPostType().equalsIgnoreCase("S")) {
            detail.setSalePrice(item.getSalePrice());
        } else {
            detail.setRentPrice(item.getRentPrice());
        }
        detail.setDirection(item.getDirection());
        bindCompareButton(addCompareButton, detail);
        addCompareButton.setOnClickListener(view -> onCompareClick(item, addCompareButton, detail, view));

        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, imgUrl)
                .into(house));

        //信息bind
        holder.setText2(R.id.item_small_house, item.getRoomCount() + "室"
                + item.getHallCount() + "厅" +
                " | " + CommonUtils.formatArea(item.getGArea()) + "㎡"
                + " | " + item.getDirection());
        // Sale prices are shown in units of ten thousand: a salePrice of 3500000 becomes 350.0
        // before formatting, with the ten-thousand unit label; otherwise the rent price is shown
        // with the per-month label.
        if ("ershoufang".equals(type)) {
            String price = CommonUtils.formatPrice(item.getSalePrice() / 10000.0);
            holder.setText2(R.id.item_small_money, price);
            holder.setText2(R.id.unit, "万");
        } else {
            String price = CommonUtils.formatPrice(item.getRentPrice());
            holder.setText2(R.id.item_small_money, price);
            holder.setText2(R.id.unit, "元/月");
        }
    }

    @Override
    public void convert(ItemHolder holder, Object obj) {
        bindHouse(holder, (HouseBo) obj);
    }

    private void onCompareClick(HouseBo item, final TextView compareBtn, final HouseDetailBo detail, View view) {
        VdsAgent.lambdaOnClick(view);
        // Offline listings only show a toast; the session, the button and the event bus are left
        // untouched.
        if (item.isIsOnline()) {
            if (compareBtn.isSelected()) {
                // Removal goes by post id and matches the type ignoring case; a type that is
                // neither S nor R removes nothing, but the button is still rebound.
                if (item.getPostType().equalsIgnoreCase("S")) {
                    UserSession.getInstance().removeSecondHandHouseById(item.getPostId());
                } else if (item.getPostType().equalsIgnoreCase("R")) {
                    UserSession.getInstance().removeRentalHouseById(item.getPostId());
                }
            } else {
                // Each list holds at most five houses: with five or more already in the list for
                // this type, a toast is shown and the method returns before any rebinding or
                // event.
                if ((UserSession.getInstance().getCompareSecondHandHouses().size() >= 5
                        && item.getPostType().equalsIgnoreCase("S")) ||
                        (UserSession.getInstance().getCompareRentalHouses().size() >= 5
                                && item.getPostType().equalsIgnoreCase("R"))) {
                    Toast toast = Toast.makeText(mContext, "您添加的比较房源数量已达上限", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // Any type other than S, ignoring case, is added to the rental list.
                if (item.getPostType().equalsIgnoreCase("S")) {
                    UserSession.getInstance().addSecondHandHouse(detail);
                } else {
                    UserSession.getInstance().addRentalHouse(detail);
                }

            }
            // Rebinding from the session after the change keeps the label in step with what was
            // actually stored; an event with code 116 is then posted on RxBus.
            bindCompareButton(compareBtn, detail);
            RxBus.getInstance().post(new EventMessage(116));
        } else {
            Toast toast = Toast.makeText(mContext, "该房源已下架不能加入比较", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }
}
