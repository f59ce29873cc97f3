/*
 * Binds each nearby-estate record to a recycler row. The library adapter hands every item to
 * convert, which casts it and passes it to bindVillage, which then fills the image, name, sale and
 * rent counts, region line and average price. The Glide request builder is built once in the
 * constructor from the activity and reused for every row's image load.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NearbyVillage;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 附近小区
 */

public class NearbyVillageAdapter extends CommonAdapter {

    /**
     * Built once per adapter from the activity and shared by every row's image request.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    public NearbyVillageAdapter(Activity context, int layoutId, List<NearbyVillage> mDatas) {
        super(context, layoutId, mDatas);
        requestBuilder = GlideHelper.glideContext(context);
    }

    protected void bindVillage(ViewHolder holder, NearbyVillage item, int position) {
        //设置附近小区的图片
        ImageView img = holder.getView(R.id.nearby_item_img);
        String url = "";
        // With no image path a fixed default picture is loaded. Otherwise the path gets a size
        // suffix and the record's extension, so path "a/b" with extension ".jpg" ends in
        // "a/b_300x200_f.jpg".
        if (TextUtils.isEmpty(item.getImagePath())) {
            url = "http://images.example/shanghai/staticfile/web/post/defaultForAndroid.png";
        } else {
            url = "https://images.example/ctpostimage/agency/" + item.getImagePath()
                    + "_300x200_f" + item.getImageDestExt();
        }
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, url).into(img));

        //设置小区名称
        holder.setText(R.id.nearby_item_title, item.getEstateName());

        //设置在租，在售数量
        StringBuffer sb = new StringBuffer();
        // Each count appears only when positive. Sale 3 with rent 5 gives "在售: 3套 | 在租: 5套 ", rent
        // 5 alone drops the separator, and both zero leave the text empty.
        if (item.getSaleNumber() > 0) {
            sb.append("在售: " + item.getSaleNumber() + "套 ");
        }
        if (item.getRentNumber() > 0) {
            if (TextUtils.isEmpty(sb)) {
                sb.append("在租: " + item.getRentNumber() + "套 ");
            } else {
                sb.append("| 在租: " + item.getRentNumber() + "套 ");
            }
        }
        holder.setText(R.id.sale_rent_num, sb.toString());
        //地址，建筑年代等信息
        holder.setText(R.id.nearby_item_info, item.getRegionName() + " | " + item.getGscopeName() + " | " + DateUtils.format(item.getOpDate() * 1000L, "yyyy"));

        //均价
        if (item.getSaleAvgPrice() != 0) {
            // A zero average price shows the "暂无均价" placeholder rather than a formatted number.
            holder.setText(R.id.nearby_item_price, CommonUtils.formatNumber(item.getSaleAvgPrice()) + "元/平");
        } else {
            holder.setText(R.id.nearby_item_price, "暂无均价");
        }
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // The cast assumes the data list holds only NearbyVillage items; any other type throws
        // ClassCastException.
        bindVillage(holder, (NearbyVillage) o, position);
    }
}
