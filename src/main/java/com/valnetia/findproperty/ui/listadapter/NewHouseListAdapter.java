/*
 * Binds each new-development row. It derives a 400x300 image name from the item's icon URL and
 * loads it under a fixed prefix. It maps the sales status to one of two labels and shows the
 * average price or a placeholder. A constructor flag decides whether the compare button shows; it
 * defaults to hidden.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NewHouseListBo;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 新房的适配器
 */

public class NewHouseListAdapter extends DataAdapter {
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    /**
     * These two values form the size suffix of the image name, giving "_400x300_f.jpg".
     */
    public static final int IMAGE_WIDTH = 400;
    public static final int IMAGE_HEIGHT = 300;
    private LayoutInflater inflater;
    //是否显示加入对比的button
    private boolean showCompareButton = false;

    @Override
    public void convert(ItemHolder holder, Object data) {
        bindNewHouse(holder, (NewHouseListBo)data);
    }

    /**
     * This constructor leaves showCompareButton false, so rows built with it never show the
     * compare button.
     */
    public NewHouseListAdapter(Activity context, int layoutResId, List<NewHouseListBo> list
    ) {
        super(context, list, layoutResId);
        requestBuilder = GlideHelper.createRequestBuilder(context);
        inflater = LayoutInflater.from(context);
    }

    public NewHouseListAdapter(Activity context, int layoutResId, List<NewHouseListBo> list
            ,boolean showCompareButton) {
        super(context, list, layoutResId);
        requestBuilder = GlideHelper.createRequestBuilder(context);
        inflater = LayoutInflater.from(context);
        this.showCompareButton = showCompareButton;
    }

    public void bindNewHouse(ItemHolder holder, NewHouseListBo newHouseBo) {
        String iconUrl = newHouseBo.getIconUrl();
        // Everything from the first '.' on is replaced, so "ab/cd.png" becomes
        // "ab/cd_400x300_f.jpg" and the extension is always jpg. An icon URL with no '.' makes
        // indexOf return -1 and substring throw; a null URL throws before that.
        String normalString = iconUrl.substring(0, iconUrl.indexOf(".")) + "_" + IMAGE_WIDTH +
                "x" + IMAGE_HEIGHT + "_f.jpg";

        ImageView postImage = (ImageView) holder.getView(R.id.post_img);
        GlideHelper.
                load(new GlideHelper.GlideRequest(requestBuilder,
                        "http://img.house.example/ctpostimage/xinfang/" + normalString)
                                .setTarget(postImage)
                );

        holder.setText2(R.id.post_title, newHouseBo.getAdName());
        // Only the three listed status strings map to the first label; any other value, null
        // included, maps to the second. The literal-first equals keeps null from throwing.
        holder.setText2(R.id.item_small_house, newHouseBo.getEstType()+"  "+"|"+ "  "+("认购".equals(newHouseBo.getStatus())
                || "持销".equals(newHouseBo.getStatus()) || "尾盘".equals(newHouseBo.getStatus())
                ? "在售"
                : "待售"));

        // The unit is hidden first and shown again only in the branch that has a real price.
        TextView unit = (TextView) holder.getView(R.id.unit);
        unit.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(unit, View.GONE);

        // Zero or negative averages show the placeholder text with an empty unit.
        if (newHouseBo.getAveragePrice() <= 0) {
            holder.setText2(R.id.item_small_money, "暂无均价");
            holder.setText2(R.id.unit,"");
        } else {
            holder.setText2(R.id.item_small_money, "" + CommonUtils.formatPrice(newHouseBo.getAveragePrice()));
            holder.setText2(R.id.unit,"元/㎡");
            unit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(unit, View.VISIBLE);
        }
        //控制对比按钮的显示
        TextView addToCompareButton = (TextView) holder.getView(R.id.add_to_compare);
        // Both branches set visibility, so a recycled row always matches this adapter's flag.
        if(showCompareButton){
            addToCompareButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(addToCompareButton, View.VISIBLE);
        }else{
            addToCompareButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(addToCompareButton, View.GONE);
        }
    }
}
