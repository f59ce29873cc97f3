/*
 * Binds estate list rows through DataAdapter and lets the user toggle each estate in the
 * comparison set held by UserSession. bindEstate draws the compare button from the session, then
 * fills in names, the cover image and the average price. A tap goes to onCompareClick, which
 * changes the session, redraws that button and posts an event on RxBus for its subscribers. The
 * comparison set is capped at five estates.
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
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;

import java.util.List;

public class EstateAdapter extends DataAdapter {
    private List<EstateBo> list;
    private int layoutId;
    private Activity mContext;
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    public EstateAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.list = list;
        this.layoutId = layoutId;
        this.mContext = (Activity) context;
        requestBuilder = GlideHelper.createRequestBuilder(this.mContext);
    }

    @Override
    public void convert(ItemHolder holder, Object data) {
        bindEstate(holder, (EstateBo)data);
    }

    /**
     * The button's selected state mirrors session membership, and onCompareClick reads that state
     * to choose between add and remove, so the two must stay in step.
     */
    private void updateCompareButton(TextView button, EstateBo estate) {
        if (UserSession.getInstance().hasCompareEstate(estate)) {
            button.setSelected(true);
            button.setText("取消对比");
        } else {
            button.setSelected(false);
            button.setText("加入对比");
        }
    }

    public void bindEstate(ItemHolder holder, EstateBo bean) {
        TextView unit = (TextView) holder.getView(R.id.unit);
        TextView compare = (TextView)holder.getView(R.id.add_compare);
        updateCompareButton(compare, bean);
        // The listener captures this row's bean and button, so a recycled row acts on the estate
        // it currently shows.
        compare.setOnClickListener(view -> onCompareClick(compare, bean, view));

        holder.setText2(R.id.estate_title, bean.getEstateName());
        holder.setText2(R.id.estate_scope1, bean.getRegionName() + " | ");
        holder.setText2(R.id.estate_scope2, bean.getGscopeName());
        ImageView cover = (ImageView) holder.getView(R.id.estate_img);
        String path = bean.getImagePath();
        // An empty image path uses the default estate image; otherwise the path and destination
        // extension go into a 200x200 URL, so path p1 with extension .png gives p1_200x200_f.png.
        String url = TextUtils.isEmpty(path) ?
                "http://img.example/shanghai/staticfile/web/estate/defaultForAndroid.png" :
                "https://img.example/ctpostimage/agency/"
                        + path + "_200x200_f" + bean.getImageDestExt();
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder,url).target(cover));
        // no average price: show placeholder text and hide the unit
        if (bean.getSaleAvgPrice() == 0.00) {
            holder.setText2(R.id.estate_avg_price, "暂无均价");
            unit.setVisibility(View.GONE);
        } else {
            holder.setText2(R.id.estate_avg_price, CommonUtils.formatPrice(bean.getSaleAvgPrice()));
            unit.setVisibility(View.VISIBLE);
        }
    }

    private void onCompareClick(TextView button, EstateBo estate, View view) {
        if (button.isSelected()) {
            UserSession.getInstance().removeCompareEstate(estate);
        } else {
            // Adding is refused with a toast once five estates are stored; the count is checked
            // before adding, so the fifth add succeeds and the sixth is blocked, while removing
            // has no limit check.
            if (UserSession.getInstance().getCompareEstates().size() >= 5) {
                Toast.makeText(mContext, "您添加的比较小区数量已达上限", Toast.LENGTH_SHORT).show();
                return;
            }
            UserSession.getInstance().addCompareEstate(estate);
        }
        // The button is redrawn from the session only after a successful change, so a refused add
        // leaves it unselected.
        updateCompareButton(button, estate);
        RxBus.getInstance().post(new EventMessage(116));
    }
}
