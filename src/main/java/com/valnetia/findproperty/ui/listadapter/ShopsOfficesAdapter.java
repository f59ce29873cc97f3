/*
 * Binds shop and office listing rows. The type string passed to the constructor picks the area
 * line and the rent format. Offline items get an image cover. The image URL is built from the
 * default image name, a fixed size suffix and its extension, with a default image when the name is
 * empty. The estate name shows only when present. The post type picks the sale or rent price, and
 * the price's size picks the unit label.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.bean.ShopsOffices;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 商铺写字楼适配器
 */

public class ShopsOfficesAdapter extends DataAdapter {
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    private List<ShopsOffices> list;
    private int layoutResId;
    private Activity mContext;
    /**
     * Compared with equals at bind time, so a null type throws. Values other than "shangpu" and
     * "xiezilou" leave the area line and, for rentals, the price unset.
     */
    private String type;

    @Override
    public void convert(ItemHolder holder, Object data) {
        // Elements that are not ShopsOffices throw ClassCastException here.
        bindShopsOffices(holder, (ShopsOffices)data);
    }


    public ShopsOfficesAdapter(Context context, List<ShopsOffices> list, int layoutResId, String type) {
        super(context, list, layoutResId);
        this.list = list;
        this.layoutResId = layoutResId;
        mContext = (Activity)context;
        requestBuilder = GlideHelper.createRequestBuilder(mContext);
        this.type = type;
    }

    /**
     * Despite its name, position is the item bean, not an index.
     */
    public void bindShopsOffices(ItemHolder holder, ShopsOffices position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_so_img);
        TextView estName = (TextView) holder.getView(R.id.item_estName);
        // Online items hide the cover and offline items show it; both branches set it, so recycled
        // rows are reset.
        if (position.isIsOnline()) {
            View imageCover = holder.getView(R.id.img_cover);
            imageCover.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(imageCover, View.GONE);
        }else{
            View imageCover = holder.getView(R.id.img_cover);
            imageCover.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(imageCover, View.VISIBLE);
        }
        String string = "http://img.house.example/ctpostimage/agencygsp/";
        // The URL is always built first and then replaced below when the image name is empty. For
        // example, name "p/q" and extension ".jpg" give the agency prefix + "p/q_640x640_f.jpg".
        String cover = string + position.getDefaultImage() + "_640x640_f"
                + position.getDefaultImageExt();
        if (TextUtils.isEmpty(position.getDefaultImage())) {
            cover = "http://img.house.example/shanghai/staticfile/web/post/defaultForAndroid.png";
        }
        GlideHelper.
                load(new GlideHelper.GlideRequest(requestBuilder,
                        cover)
                .setTarget(imageView));
        holder.setText2(R.id.post_title, position.getTitle());
        if(type.equals("shangpu")){
            holder.setText2(R.id.item_area,CommonUtils.formatArea(position.getGArea()));
        }else if(type.equals("xiezilou")){
            // The single & does not short-circuit, so getFloorDisplay() is evaluated in every test
            // and a null value throws. With grade and floor both empty the row shows the area
            // alone; with one present it shows area|that value; with both it shows
            // area|grade|floor.
            if (TextUtils.isEmpty(position.getGrade()) & position.getFloorDisplay().equals("")) {
                holder.setText2(R.id.item_area,CommonUtils.formatArea(position.getGArea()));
            } else if (position.getFloorDisplay().equals("")&!TextUtils.isEmpty(position.getGrade())){
                holder.setText2(R.id.item_area,CommonUtils.formatArea(position.getGArea())+"|"+position.getGrade());
            }else if (!position.getFloorDisplay().equals("")&TextUtils.isEmpty(position.getGrade())){
                holder.setText2(R.id.item_area,CommonUtils.formatArea(position.getGArea())+"|"+position.getFloorDisplay());
            }else {
                holder.setText2(R.id.item_area,CommonUtils.formatArea(position.getGArea())+"|"+position.getGrade()+"|"+position.getFloorDisplay());
            }
        }

        // An empty or null estate name hides the view. The other branch shows the view and sets the text.
        if (position.getDisplayEstName()!=null&&!position.getDisplayEstName().equals("")) {
            estName.setText(position.getDisplayEstName());
            estName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(estName, View.VISIBLE);
        } else {
            estName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(estName, View.GONE);
        }

        // A null post type throws here. Types other than "S" and "R" leave the price views
        // unchanged.
        if (position.getPostType().equals("S")) {
            holder.setText2(R.id.item_small_money, CommonUtils.formatSellPrice(position.getSellPrice()));
            // The division finds the unit: 150,000,000 / 100,000,000 is 1, which picks the
            // hundred-million unit. Exactly 0 picks the placeholder, and any other value,
            // including negatives, picks the ten-thousand unit.
            if (position.getSellPrice() / 100000000 >= 1) {
                holder.setText2(R.id.unit, "亿");
            } else if(position.getSellPrice() == 0) {
                holder.setText2(R.id.unit, "暂无");
            }else{
                holder.setText2(R.id.unit, "万");
            }
        }else if (position.getPostType().equals("R")) {
            if(type.equals("shangpu")){
                holder.setText2(R.id.item_small_money, CommonUtils.formatRentalPrice(position.getRentalPrice()));
                // Shops use the same hundred-million threshold on the total monthly rent.
                if (position.getRentalPrice() / 100000000 >= 1) {
                    holder.setText2(R.id.unit, "亿/月");
                }  else if(position.getRentalPrice() == 0) {
                    holder.setText2(R.id.unit, "暂无");
                }else{
                    holder.setText2(R.id.unit, "万/月");
                }
            }else if (type.equals("xiezilou")){
                // Offices use the per-area daily rent with a 10,000 threshold: 12,000 / 10,000 is
                // 1, so it takes the first unit; 0 takes the placeholder; anything else takes the
                // plain unit.
                holder.setText2(R.id.item_small_money, CommonUtils.formatUnitRentalPrice(position.getUnitRentalPrice()));
                if (position.getUnitRentalPrice() / 10000>= 1) {
                    holder.setText2(R.id.unit, "万/平•天");
                }  else if(position.getUnitRentalPrice() == 0) {
                    holder.setText2(R.id.unit, "暂无");
                }else{
                    holder.setText2(R.id.unit, "元/平•天");
                }
            }
        }
    }
}
