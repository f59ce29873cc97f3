/*
 * Binds estate rows in a list: each row shows the estate name, region and scope, a thumbnail and
 * the average sale price, plus a toggle button that adds the estate to the compare set held by the
 * UserSession singleton or removes it. convert casts each item to EstateBo and hands it to
 * bindEstate. A click on the button goes to onCompareClick, which first updates the session and
 * then redraws the button from the session state, so the label follows the session rather than the
 * old view.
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
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class EstateListAdapter2 extends DataAdapter {
    private List<EstateBo> list;
    private int layoutId;
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    private Activity mContext;

    public EstateListAdapter2(Context context, List<EstateBo> objects, int layoutId) {
        super(context, objects, layoutId);
        this.list = objects;
        this.layoutId = layoutId;
        // The context must be an Activity, or this cast throws ClassCastException; the Glide
        // request builder is created once here and reused for every row.
        mContext = (Activity) context;
        requestBuilder = GlideHelper.getRequestBuilder(mContext);
    }

    /**
     * Selected state and label both come from whether the session already holds this estate, so
     * the button is correct even on a recycled row.
     */
    private void bindCompareButton(final TextView compareBtn, final EstateBo estate) {
        if (UserSession.getInstance().hasCompareEstate(estate)) {
            compareBtn.setSelected(true);
            compareBtn.setText("取消对比");
        } else {
            compareBtn.setSelected(false);
            compareBtn.setText("加入对比");
        }
    }

    public void bindEstate(ItemHolder holder, EstateBo item) {
        TextView avgPriceDesc = holder.getView(R.id.unit);
        final TextView addCompareButton = holder.getView(R.id.add_compare);
        bindCompareButton(addCompareButton, item);
        // A new listener is set on every bind, so a recycled row does not keep the estate of its
        // previous item.
        addCompareButton.setOnClickListener(view -> onCompareClick(addCompareButton, item, view));
        //信息bind
        holder.setText2(R.id.estate_title, item.getEstateName());
        holder.setText2(R.id.estate_scope1, item.getRegionName() + " | ");
        holder.setText2(R.id.estate_scope2, item.getGscopeName());
        ImageView estate_img = holder.getView(R.id.estate_img);
        String imgUrl = item.getImagePath();
        // An empty path falls back to a fixed default image; otherwise the path gets the 200x200
        // size suffix and the item's extension, e.g. path abc with extension .jpg gives
        // .../abc_200x200_f.jpg.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "http://img.example/shanghai/staticfile/web/estate/defaultForAndroid.png";
        } else {
            imgUrl = "https://img.example/ctpostimage/agency/" + imgUrl + "_200x200_f"
                    + item.getImageDestExt();
        }
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, imgUrl)
                .into(estate_img));
        // A zero average price shows the no-price text and hides the unit view; both branches set
        // visibility explicitly because rows are recycled.
        if (item.getSaleAvgPrice() == 0) {
            holder.setText2(R.id.estate_avg_price, "暂无均价");
            avgPriceDesc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(avgPriceDesc, View.GONE);
        } else {
            String avgPriceStr = CommonUtils.formatPrice(item.getSaleAvgPrice());
            holder.setText2(R.id.estate_avg_price, avgPriceStr);
            avgPriceDesc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(avgPriceDesc, View.VISIBLE);
        }
    }

    @Override
    public void convert(ItemHolder holder, Object obj) {
        bindEstate(holder, (EstateBo) obj);
    }

    private void onCompareClick(final TextView compareBtn, EstateBo item, View view) {
        VdsAgent.lambdaOnClick(view);
        // The current selected flag decides remove versus add, then the button is rebound from the
        // session and an event with code 116 is posted on RxBus.
        if (compareBtn.isSelected()) {
            UserSession.getInstance().removeCompareEstate(item);
        } else {
            UserSession.getInstance().addCompareEstate(item);
        }
        bindCompareButton(compareBtn, item);
        RxBus.getInstance().post(new EventMessage(116));
    }
}
