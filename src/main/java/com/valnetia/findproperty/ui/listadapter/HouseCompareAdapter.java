/*
 * Binds second-hand and rental listing rows and lets the user add them to, or remove them from,
 * the comparison lists kept in UserSession. Comparison entries are HouseDetailBo objects, so each
 * HouseBo is converted with a Gson round trip, both when checking membership and when adding.
 * Posts of type S are treated as sales; every other type is treated as rental, both for the price
 * display and for choosing the comparison list. A successful change redraws the button and posts
 * an event on RxBus.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class HouseCompareAdapter extends DataAdapter {
    private List<HouseBo> list;
    private int layoutId;
    private Activity mContext;
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    /**
     * Set only through the four-argument constructor; it is false by default, which hides the
     * compare button on every row.
     */
    private boolean compareVisible = false;
    /**
     * Reused for every HouseBo-to-HouseDetailBo conversion; the JSON round trip carries over only
     * fields whose names match between the two types.
     */
    private Gson gson = new Gson();


    public HouseCompareAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.list = list;
        this.layoutId = layoutId;
        this.mContext = (Activity) context;
        requestBuilder = GlideHelper.createRequestBuilder(this.mContext);
    }

    public HouseCompareAdapter(Context context, List<HouseBo> datas, int layoutId, boolean compareVisible) {
        super(context, datas, layoutId);
        this.list = datas;
        this.layoutId = layoutId;
        this.mContext = (Activity) context;
        requestBuilder = GlideHelper.createRequestBuilder(this.mContext);
        this.compareVisible = compareVisible;
    }

    @Override
    public void convert(ItemHolder holder, Object data) {
        bindHouse(holder, (HouseBo)data);
    }

    private void updateCompareButton(TextView button, HouseBo house) {
        // Membership is checked on a freshly converted copy, so it depends on how UserSession
        // matches HouseDetailBo values rather than on this exact object.
        if (UserSession.getInstance().isDetailCompared(gson.fromJson(gson.toJson(house), HouseDetailBo.class))) {
            button.setSelected(true);
            button.setText("取消对比");
        } else {
            button.setSelected(false);
            button.setText("加入对比");
        }
    }

    public void bindHouse(ItemHolder holder, HouseBo bean) {
        RelativeLayout videoButton = (RelativeLayout) holder.getView(R.id.video_btn);
        TextView compare = (TextView) holder.getView(R.id.add_to_compare);
        updateCompareButton(compare, bean);
        compare.setOnClickListener(view -> onCompareClick(bean, compare, view));

        if (bean.isVideo()) {
            videoButton.setVisibility(View.VISIBLE);
        } else {
            videoButton.setVisibility(View.GONE);
        }
        ImageView cover = (ImageView) holder.getView(R.id.post_img);
        // Delisted houses get the overlay cover, and onCompareClick refuses them as well.
        if (bean.isIsDel()) {
            holder.getView(R.id.img_cover).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_cover).setVisibility(View.GONE);
        }
        holder.setText2(R.id.post_title, bean.getTitle());
        String url = bean.getDefaultImage();
        if (TextUtils.isEmpty(url)) {
            url = "http://img.example/shanghai/staticfile/web/post/defaultForAndroid.png";
        }
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder,url).target(cover));

        // Rooms, halls, formatted area and direction are joined with vertical bars into one
        // summary line.
        holder.setText2(R.id.item_small_house, bean.getRoomCount()+"室"+bean.getHallCount()+"厅 | " + CommonUtils.formatArea(bean.getGArea()) + "㎡ | "+bean.getDirection());
        // For sale posts the price is cast to int and then integer-divided by 10000, so 3,255,000
        // shows as 325 with the 万 unit; rentals show the whole rent with a monthly unit.
        if ("S".equals(bean.getPostType())) {
            //出售
            holder.setText2(R.id.item_small_money, CommonUtils.formatPrice((int) bean.getSalePrice() / 10000));
            holder.setText2(R.id.unit, "万");
        } else {
            holder.setText2(R.id.item_small_money, CommonUtils.formatPrice((int) bean.getRentPrice()));
            holder.setText2(R.id.unit, "元/月");
        }
        TextView view = (TextView) holder.getView(R.id.add_to_compare);
        // Visibility is set on every bind because holders are reused; the click handler is
        // attached whether or not the button is visible.
        if (compareVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void onCompareClick(HouseBo originBean, TextView button, View view) {
        // The delisted check runs before the selected check, so this button can neither add nor
        // remove a delisted house.
        if (originBean.isIsDel()) {
            Toast.makeText(mContext, "该房源已下架不能加入比较", Toast.LENGTH_SHORT).show();
            return;
        }
        if (button.isSelected()) {
            // Removal goes by post id from the list that matches the post type; here the type test
            // ignores case.
            if ("S".equalsIgnoreCase(originBean.getPostType()))
                UserSession.getInstance().removeSecondHandHouseById(originBean.getPostId());
            else
                UserSession.getInstance().removeRentalHouseById(originBean.getPostId());
        } else if ("S".equalsIgnoreCase(originBean.getPostType())) {
            // Each list is capped separately at five; the count is checked before adding, so a
            // sixth entry of that type is refused with a toast and nothing changes.
            if (UserSession.getInstance().getCompareSecondHandHouses().size() >= 5) {
                Toast.makeText(mContext, "您添加的比较房源数量已达上限", Toast.LENGTH_SHORT).show();
                return;
            }
            UserSession.getInstance().addSecondHandHouse(gson.fromJson(gson.toJson(originBean), HouseDetailBo.class));
        } else {
            if (UserSession.getInstance().getCompareRentalHouses().size() >= 5) {
                Toast.makeText(mContext, "您添加的比较房源数量已达上限", Toast.LENGTH_SHORT).show();
                return;
            }
            UserSession.getInstance().addRentalHouse(gson.fromJson(gson.toJson(originBean), HouseDetailBo.class));
        }
        // Redrawn from the session after the change, so the button shows whatever UserSession now
        // reports for the converted copy.
        updateCompareButton(button, originBean);
        RxBus.getInstance().post(new EventMessage(116));
    }
}
