/*
 * Binds each estate row in a user-centre list whose layout is shared with other adapters. It hides
 * the compare button and the cover and shows a checkbox. The checkbox is ticked when the estate
 * code is in the caller's list. The image URL is built from the estate's image path, a fixed size
 * suffix and its extension, with a default image when the path is empty. The row also shows the
 * address and the formatted average price with a fixed unit.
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
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 用户中心小区的适配器
 */

public class EstateListAdapter extends DataAdapter {
    /**
     * Built once in the constructor and reused for every image this adapter loads.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    private int layoutResId;
    private Activity mContext;
    /**
     * Kept by reference, so changes the caller makes to this list show on the next bind.
     */
    private List<String> checkedEstateCodes;

    @Override
    public void convert(ItemHolder holder, Object data) {
        // Any element that is not an EstateBo throws ClassCastException here.
        bindEstate(holder, (EstateBo)data);
    }

    public EstateListAdapter(Context context, List<EstateBo> list, int layoutResId
            , List<String> checkedEstateCodes) {
        super(context, list, layoutResId);
        this.layoutResId = layoutResId;
        mContext = (Activity)context;
        requestBuilder = GlideHelper.createRequestBuilder(mContext);
        this.checkedEstateCodes = checkedEstateCodes;
    }

    public void bindEstate(ItemHolder holder, EstateBo estateBo){
        ImageView imageView = (ImageView) holder.getView(R.id.post_img);
        View addToCompare = holder.getView(R.id.add_to_compare);
        // Visibility is set on every bind, so a recycled view never keeps a state left by another
        // item.
        addToCompare.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(addToCompare, View.GONE);
        View imgCover = holder.getView(R.id.img_cover);
        imgCover.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(imgCover, View.GONE);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.check);
        checkBox.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
        // A null list means nothing is checked. Both branches call setChecked, so a recycled row
        // never keeps a stale tick.
        if (checkedEstateCodes != null) {
            boolean checked = checkedEstateCodes.contains(estateBo.getEstateCode());
            if (!checked) {
                checkBox.setChecked(false);
            }else{
                checkBox.setChecked(true);
            }
        }else{
            checkBox.setChecked(false);
        }
        holder.setText2(R.id.post_title, estateBo.getEstateName());

        String cover = "";
        // A null or empty path selects the default image. Otherwise, path "a/b" with extension
        // ".jpg" gives the agency prefix + "a/b_640x480_f.jpg".
        if(TextUtils.isEmpty(estateBo.getImagePath())){
            cover = "http://img.house.example/shanghai/staticfile/web/post/defaultForAndroid.png";
        }else{
            cover  = "https://img.house.example/ctpostimage/agency/" + estateBo.
                    getImagePath() + "_640x480_f" + estateBo.getImageDestExt();
        }

        GlideHelper.
                load(new GlideHelper.GlideRequest(requestBuilder,
                        cover
                        )
                        .setTarget(imageView)
                );

        holder.setText2(R.id.item_small_house, estateBo.getEstateAddress());
        // Only the number comes from formatPrice; the unit text is written to its own view just
        // below.
        holder.setText2(R.id.item_small_money,
                "均价:" + CommonUtils.formatPrice(estateBo
                        .getSaleAvgPrice()));
        holder.setText2(R.id.unit,"元/㎡");
    }
}
