/*
 * Binds new-development rows: a thumbnail built from the icon path, the name, a line with the
 * estate type and sale status, and the average price with its unit inside the price text. convert
 * casts each item to NewHouseListBo and passes it to bindNewHouse.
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

public class NewHouseListAdapter2 extends DataAdapter {
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    private LayoutInflater inflater;
    /**
     * Thumbnail size requested through the suffix added to the image file name.
     */
    public static final int THUMB_WIDTH = 400;
    public static final int THUMB_HEIGHT = 300;

    public NewHouseListAdapter2(Activity context, int layoutId, List<NewHouseListBo> list) {
        super(context, list, layoutId);
        requestBuilder = GlideHelper.getRequestBuilder(context);
        inflater = LayoutInflater.from(context);
    }

    public void bindNewHouse(ItemHolder holder, NewHouseListBo bean) {
        String imgPath = bean.getIconUrl();
        // The path is cut at its first dot and given the size suffix and a .jpg extension, e.g.
        // a/b.png becomes a/b_400x300_f.jpg and x.y.png becomes x_400x300_f.jpg; a path with no
        // dot makes substring throw.
        final String iconUrl = imgPath.substring(0, imgPath.indexOf(".")) + "_" + THUMB_WIDTH + "x" + THUMB_HEIGHT + "_f.jpg";
        ImageView post_img = holder.getView(R.id.post_img);
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder,
                "http://img.example/ctpostimage/xinfang/" + iconUrl)
                .into(post_img));
        holder.setText2(R.id.post_title, bean.getAdName());
        // Three status values map to the on-sale label; every other value, including null, maps to
        // the not-yet-on-sale label.
        holder.setText2(R.id.item_small_house, bean.getEstType() + "  |  " +
                (("认购".equals(bean.getStatus()) || "持销".equals(bean.getStatus()) ||
                        "尾盘".equals(bean.getStatus())) ? "在售" : "待售"));
        // The separate unit view is always hidden here because the unit is appended to the price
        // text instead.
        TextView avgPriceDesc = holder.getView(R.id.unit);
        avgPriceDesc.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(avgPriceDesc, View.GONE);
        // Zero or negative prices show the no-price text.
        if (bean.getAveragePrice() <= 0) {
            holder.setText2(R.id.item_small_money, "暂无均价");
        } else {
            String avgPriceStr = CommonUtils.formatPrice(bean.getAveragePrice());
            holder.setText2(R.id.item_small_money, avgPriceStr + "元/㎡");
        }
    }

    @Override
    public void convert(ItemHolder holder, Object obj) {
        bindNewHouse(holder, (NewHouseListBo) obj);
    }
}
