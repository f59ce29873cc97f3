/*
 * Binds houses into list cards showing an image, rooms and halls, area and price. When houseType
 * is R the price is the monthly rent; for any other type it is the sale price in units of ten
 * thousand. updateHouses replaces the rows and the type together, so every row is redrawn with the
 * new pricing.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseBo;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * <p>
 * 房源列表adapter<p/>
 */
public class HouseAdapter extends CommonAdapter<HouseBo> {
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    private String houseType;//房源类型:R为出租房

    public HouseAdapter(Activity activity, int layoutId, List<HouseBo> houseBoList, String houseType) {
        super(activity, layoutId, houseBoList);
        this.requestBuilder = GlideHelper.createRequestBuilder(activity);
        this.houseType = houseType;
    }

    /**
     * Empties mDatas and refills it in place. houses must not be null, or addAll throws after the
     * old rows have already been cleared.
     */
    public void updateHouses(List<HouseBo> houses, String houseType) {
        this.houseType = houseType;
        mDatas.clear();
        mDatas.addAll(houses);
        this.notifyDataSetChanged();
    }


    @Override
    protected void convert(ViewHolder viewHolder, HouseBo item, int position) {
            bindHouse(viewHolder,item,position);
    }

    protected void bindHouse(ViewHolder holder, final HouseBo houseBo, int position) {
        ImageView houseImg = (ImageView) holder.getView(R.id.item_house_img);
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder,
                houseBo.getDefaultImage())
                .into(houseImg));

        TextView typeTV = (TextView) holder.getView(R.id.item_house_type);
        TextView areaTV = (TextView) holder.getView(R.id.item_house_area);
        TextView priceTV = (TextView) holder.getView(R.id.item_house_price);

        typeTV.setText(houseBo.getRoomCount() + "室" + houseBo.getHallCount() + "厅");
        areaTV.setText(CommonUtils.formatArea(houseBo.getGArea()) + "㎡");
        // houseType applies to the whole adapter, not to each house. With R, every row shows
        // getRentPrice in 元/月. Otherwise every row shows getSalePrice / 10000.0, so 1800000 gives
        // 180万.
        if ("R".equals(houseType)) {
            priceTV.setText(CommonUtils.formatPrice(Double.valueOf(houseBo.getRentPrice())) + "元/月");
        } else {
            priceTV.setText(CommonUtils.formatPrice(Double.valueOf(houseBo.getSalePrice() / 10000.0)) + "万");
        }
    }
}
