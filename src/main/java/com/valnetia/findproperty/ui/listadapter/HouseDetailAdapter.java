/*
 * Binds each listing row in a user-centre list. It ticks a checkbox when the post id is in the
 * caller's list and covers the image when the listing is deleted. It builds the image URL from the
 * full image path, or uses a default image. The room, hall, area and direction go in one line.
 * Sale posts show the sale price in units of ten thousand; every other post type shows the monthly
 * rent.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 用户中心房源的适配器
 */

public class HouseDetailAdapter extends DataAdapter {
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    private Activity mContext;
    /**
     * Kept by reference, so the caller's later changes apply on the next bind.
     */
    private List<String> checkedPostIds;

    @Override
    public void convert(ItemHolder holder, Object data) {
        bindHouseDetail(holder, (HouseDetailBo)data);
    }

    public HouseDetailAdapter(Context context, List<HouseDetailBo> list, int layoutResId
            , List<String> checkedPostIds) {
        super(context, list, layoutResId);
        mContext = (Activity)context;
        requestBuilder = GlideHelper.createRequestBuilder(mContext);
        this.checkedPostIds = checkedPostIds;
    }

    public void bindHouseDetail(ItemHolder holder, HouseDetailBo houseDetailBo){
        ImageView postImage = (ImageView) holder.getView(R.id.post_img);
        View addToCompare = holder.getView(R.id.add_to_compare);
        addToCompare.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(addToCompare, View.GONE);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.check);
        checkBox.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
        // A null list leaves every box unticked. Each branch sets the state explicitly, so
        // recycled rows never keep an earlier tick.
        if (checkedPostIds != null) {
            boolean checked = checkedPostIds.contains(houseDetailBo.getPostId());
            if (!checked) {
                checkBox.setChecked(false);
            }else{
                checkBox.setChecked(true);
            }
        }else{
            checkBox.setChecked(false);
        }

        // Deleted listings get the cover overlay. Both branches set visibility, so a recycled row
        // never keeps a cover from another item.
        if (houseDetailBo.isIsDel()) {
            View attentionImageCover = holder.getView(R.id.img_cover);
            attentionImageCover.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(attentionImageCover, View.VISIBLE);
        }else{
            View attentionImageCover = holder.getView(R.id.img_cover);
            attentionImageCover.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(attentionImageCover, View.GONE);
        }
        holder.setText2(R.id.post_title, houseDetailBo.getTitle());

        String cover = "";
        // Empty path uses the default image; otherwise, path "x/y" and extension ".png" yield the
        // agency prefix + "x/y_640x480_f.png".
        if (TextUtils.isEmpty(houseDetailBo.getFullImagePath())) {
            cover = "http://img.house.example/shanghai/staticfile/web/post/defaultForAndroid.png";
        }else{
            cover = "https://img.house.example/ctpostimage/agency/" + houseDetailBo.
                    getFullImagePath() + "_640x480_f" + houseDetailBo.getDefaultImageExt();
        }
        GlideHelper.
                load(new GlideHelper.GlideRequest(requestBuilder,
                        cover)
                        .setTarget(postImage)
                );

        // For example, 2 rooms, 1 hall, an area text of "89" and a direction give "2室1厅 | 89㎡ | "
        // followed by the direction.
        holder.setText2(R.id.item_small_house, houseDetailBo.getRoomCount()
                + "室" + houseDetailBo.getHallCount() + "厅 | "
                + CommonUtils.formatArea(houseDetailBo.getGArea()) + "㎡ | " + houseDetailBo.getDirection());
        // Comparing against the literal keeps a null post type from throwing; null and any type
        // other than "S" take the rent branch. A sale price of 3,500,000 is shown as 350 with the
        // ten-thousand unit.
        if ("S".equals(houseDetailBo.getPostType())) {
            holder.setText2(R.id.item_small_money
                    ,CommonUtils.formatPrice(houseDetailBo.
                                    getSalePrice() / 10000));
            holder.setText2(R.id.unit,"万");
        } else {
            holder.setText2(R.id.item_small_money
                    , CommonUtils.formatPrice((int) houseDetailBo.getRentPrice()));
            holder.setText2(R.id.unit,"元/月");
        }
    }
}
