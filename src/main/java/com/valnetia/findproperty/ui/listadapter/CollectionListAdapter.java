/*
 * Binds saved listings (NewCollectionBean) into list rows, and chooses title, summary, price unit,
 * image address and compare toggle from the type string. convert passes each item to bindItem,
 * which fills the row's views, loads its image through one Glide request builder kept by the
 * adapter, and sets the compare toggle's state from UserSession. A click on the toggle runs
 * onCompareClick, which adds the listing to or removes it from a UserSession compare list (at most
 * five entries), then redraws the toggle through updateCompareButton and posts an EventMessage on
 * RxBus. Every bind and click reads type, and only the four-argument constructor sets it.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.entity.bean.NewCollectionBean;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class CollectionListAdapter extends DataAdapter {

    private List<NewCollectionBean> list;
    /**
     * Cast from the constructor's Context, so a context that is not an Activity throws
     * ClassCastException at construction. It is used for toasts and for building the Glide request
     * builder.
     */
    private Activity mContext;
    private int layoutId;
    /**
     * Chooses every branch below. The values compared are "ershoufang", "zufang", "xiaoqu",
     * "loupan", "xiezilou", "shangpu" and "commercial". Some checks use equals and others
     * equalsIgnoreCase, so only exact lowercase values take matching paths in every check.
     */
    private String type;
    /**
     * Used only to copy a HouseDetailBo through JSON before it is stored in UserSession.
     */
    private Gson gson = new Gson();

    /**
     * Built once per adapter and shared by every row's image request.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    /**
     * Leaves type unset, and bindItem calls type.equals on every bind.
     */
    public CollectionListAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        list = data;
        this.layoutId = layoutId;
        mContext = (Activity) context;
        requestBuilder = GlideHelper.createRequestBuilder(mContext);
    }

    public CollectionListAdapter(Context context, List<NewCollectionBean> data, int layoutId, String type) {
        super(context, data, layoutId);
        list = data;
        this.layoutId = layoutId;
        mContext = (Activity) context;
        requestBuilder = GlideHelper.createRequestBuilder(mContext);
        this.type = type;
    }

    @Override
    public void convert(ItemHolder helper, Object item) {
        // Items in the data list must be NewCollectionBean, or this cast throws.
        bindItem(helper, (NewCollectionBean) item);
    }

    /**
     * Builds a probe holding only the identity fields, which are the post id with post type "S" or
     * "R", or the estate code for "xiaoqu". It asks UserSession whether that entry is already
     * compared. The selected state set here is what onCompareClick reads to choose between
     * removing and adding. Other types leave the view as it was.
     */
    private void updateCompareButton(TextView compareView, NewCollectionBean newbean) {
        if (type.equals("ershoufang")) {
            HouseDetailBo secondHandHouse = new HouseDetailBo();
            secondHandHouse.setPostId(newbean.getObjectId());
            secondHandHouse.setPostType("S");
            if (UserSession.getInstance().isDetailCompared(secondHandHouse)) {
                compareView.setSelected(true);
                compareView.setText("取消对比");
            } else {
                compareView.setSelected(false);
                compareView.setText("加入对比");
            }
        } else if (type.equals("zufang")) {
            HouseDetailBo rentalHouse = new HouseDetailBo();
            rentalHouse.setPostId(newbean.getObjectId());
            rentalHouse.setPostType("R");
            if (UserSession.getInstance().isDetailCompared(rentalHouse)) {
                compareView.setSelected(true);
                compareView.setText("取消对比");
            } else {
                compareView.setSelected(false);
                compareView.setText("加入对比");
            }
        } else if (type.equals("xiaoqu")) {
            EstateBo estate = new EstateBo();
            estate.setEstateCode(newbean.getObjectId());
            if (UserSession.getInstance().hasCompareEstate(estate)) {
                compareView.setSelected(true);
                compareView.setText("取消对比");
            } else {
                compareView.setSelected(false);
                compareView.setText("加入对比");
            }
        }
    }


    public void bindItem(ItemHolder holder, NewCollectionBean newbean) {
        RelativeLayout btn;
        TextView compareView;
        btn = holder.getView(R.id.video_btn);
        compareView = holder.getView(R.id.add_to_compare);
        // A new snapshot is built on every bind, and the click listener captures it, so a click
        // adds the row that was bound most recently.
        final HouseDetailBo houseDetail = new HouseDetailBo();
        houseDetail.setPostId(newbean.getObjectId());
        houseDetail.setDirection(newbean.getDirection());
        houseDetail.setFullImagePath(newbean.getDefaultImage());
        houseDetail.setDefaultImageExt(newbean.getDefaultImageExt());
        houseDetail.setGArea((float) newbean.getGArea());
        houseDetail.setTitle(newbean.getTitle());
        houseDetail.setVideo(newbean.isIsVideo());
        houseDetail.setAdsNo(newbean.getUnitCode());
        // Region and scope names are joined with no separator.
        houseDetail.setAddress(newbean.getRegionName() + newbean.getGscopeName());
        houseDetail.setSalePrice(newbean.getSalePrice());
        houseDetail.setRentPrice(newbean.getRentPrice());
        houseDetail.setRoomCount(newbean.getRoomCount());
        houseDetail.setHallCount(newbean.getHallCount());
        // Only these two types get a post type; for the others it stays unset.
        if (type.equals("ershoufang")) {
            houseDetail.setPostType("S");
        } else if (type.equals("zufang")) {
            houseDetail.setPostType("R");
        }
        if (type.equalsIgnoreCase("ershoufang")) {
            houseDetail.setSalePrice(newbean.getSalePrice());
        } else if (type.equalsIgnoreCase("zufang")) {
            houseDetail.setRentPrice(newbean.getRentPrice());
        }
        houseDetail.setDirection(newbean.getDirection());
        if (type.equals("ershoufang") || type.equals("zufang") || type.equals("xiaoqu")) {
            updateCompareButton(compareView, newbean);
        }
        // The listener is replaced on each bind, so a recycled view never keeps an earlier row's
        // handler.
        compareView.setOnClickListener(v -> onCompareClick(newbean, compareView, houseDetail, v));
        if (newbean.isIsVideo()) {//房源带视频
            btn.setVisibility(View.VISIBLE);
            // Each visibility change here is passed to VdsAgent right after it is applied to the
            // view.
            VdsAgent.onSetViewVisibility((View) btn, View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) btn, View.GONE);
        }

        ImageView img = holder.getView(R.id.post_img);
        //遮罩
        if (newbean.isIsOnline() || type.equalsIgnoreCase("xiaoqu") || type.equalsIgnoreCase("loupan")) {
            // The cover is hidden for online listings and always for "xiaoqu" and "loupan"; it is
            // shown for offline listings of any other type.
            View coverView = holder.getView(R.id.img_cover);
            coverView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(coverView, View.GONE);
        } else {
            View coverView = holder.getView(R.id.img_cover);
            coverView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(coverView, View.VISIBLE);
        }

        // Estate-level types show the estate name, and listing types show the listing title.
        if (type.equals("xiaoqu") || type.equals("loupan")) {
            holder.setText(R.id.post_title, newbean.getEstateName());
        } else {
            holder.setText(R.id.post_title, newbean.getTitle());
        }
        // "loupan" uses the stored image value as the full address. The others build one from the
        // image key, "_640x640_f" and the extension, so key "abc" with extension ".jpg" ends in
        // "abc_640x640_f.jpg".
        String imagePath;
        if (type.equalsIgnoreCase("loupan")){
            imagePath = newbean.getDefaultImage();
        }else if (type.equalsIgnoreCase("xiezilou") || type.equalsIgnoreCase("shangpu")){
            imagePath = "http://images.example/ctpostimage/agencygsp/" + newbean.getDefaultImage() + "_640x640_f" + newbean.getDefaultImageExt();
        } else if (type.equalsIgnoreCase("commercial")) {
            imagePath = "http://images.example/ctpostimage/Commercial/" + newbean.getDefaultImage() + "_640x640_f" + newbean.getDefaultImageExt();
        } else {
            imagePath = "http://images.example/ctpostimage/agency/" + newbean.getDefaultImage() + "_640x640_f" + newbean.getDefaultImageExt();
        }

        // TextUtils.isEmpty is true for null as well as "". Every built address has a fixed prefix
        // and is never empty, so the default image is used only for "loupan" with an empty image
        // value.
        String url = TextUtils.isEmpty(imagePath) ? "http://images.example/shanghai/staticfile/web/post/defaultForAndroid.png" : imagePath;
        GlideHelper.GlideRequest request = new GlideHelper.GlideRequest(requestBuilder, url);
        GlideHelper.submit(request.into(img));

        // Example: 2 rooms, 1 hall, direction 南 and estate X give "2室1厅 | <area>㎡ | 南 | X", where
        // the area is formatted by CommonUtils.formatDecimal.
        if ("ershoufang".equals(type)) {
            holder.setText(R.id.item_small_house,
                    newbean.getRoomCount() + "室" + newbean.getHallCount() + "厅 | " + CommonUtils.formatDecimal(newbean.getGArea()) + "㎡ | " + newbean.getDirection() + " | " + newbean.getEstateName());
        } else if ("zufang".equals(type)) {
            holder.setText(R.id.item_small_house,
                    newbean.getRoomCount() + "室" + newbean.getHallCount() + "厅 | " + CommonUtils.formatDecimal(newbean.getGArea()) + "㎡ | " + newbean.getDirection() + " | " + newbean.getEstateName());
        } else if ("loupan".equals(type)) {
            holder.setText(R.id.item_small_house,
                    newbean.getGrade() + " | " + newbean.getStatus());

        } else if ("xiezilou".equals(type)) {

            // The four branches cover whether grade and floor display are empty, and append only
            // the non-empty ones after the area. They are joined by "|" with no spaces, unlike the
            // " | " of the house types.
            if (TextUtils.isEmpty(newbean.getGrade()) & newbean.getFloorDisplay().equals("")) {

                holder.setText(R.id.item_small_house, CommonUtils.formatArea(newbean.getGArea()));

            } else if (newbean.getFloorDisplay().equals("") & !TextUtils.isEmpty(newbean.getGrade())) {

                holder.setText(R.id.item_small_house, CommonUtils.formatArea(newbean.getGArea()) + "|" + newbean.getGrade());

            } else if (!newbean.getFloorDisplay().equals("") & TextUtils.isEmpty(newbean.getGrade())) {

                holder.setText(R.id.item_small_house, CommonUtils.formatArea(newbean.getGArea()) + "|" + newbean.getFloorDisplay());

            } else {
                holder.setText(R.id.item_small_house, CommonUtils.formatArea(newbean.getGArea()) + "|" + newbean.getGrade() + "|" + newbean.getFloorDisplay());
            }

        } else if ("shangpu".equals(type)) {

            holder.setText(R.id.item_small_house, CommonUtils.formatArea(newbean.getGArea()));
        } else if ("commercial".equals(type)) {
            holder.setText(R.id.item_small_house,
                    newbean.getEstateName());
        }

        if ("ershoufang".equals(type)) {
            // The cast applies to the price before the division, so integer division cuts off the
            // remainder: 3,456,789 becomes 345, shown with unit 万.
            holder.setText(R.id.item_small_money, CommonUtils.formatInteger((int) (newbean.getSalePrice()) / 10000));
            holder.setText(R.id.unit, "万");
        } else if ("zufang".equals(type)) {
            holder.setText(R.id.item_small_money, CommonUtils.formatInteger((int) (newbean.getRentPrice())));
            holder.setText(R.id.unit, "元/月");
        } else if ("loupan".equals(type)) {
            // The average price is shown unformatted, by string concatenation.
            holder.setText(R.id.item_small_money, newbean.getSaleAvgPrice() + "");
            holder.setText(R.id.unit, "元/平");

        } else if ("xiezilou".equals(type)) {

            // Only post types "S" and "R" are handled; any other post type sets neither the price
            // nor the unit on this row.
            if (newbean.getPostType().equals("S")) {
                holder.setText(R.id.item_small_money, CommonUtils.formatSalePrice(newbean.getSalePrice()));
                // The unit is chosen apart from the formatted number, so these limits must match
                // CommonUtils. For example, 250,000,000 gets 亿, 0 gets 暂无, and anything else
                // gets 万.
                if (newbean.getSalePrice() / 1E08 >= 1.0) {

                    holder.setText(R.id.unit, "亿");

                } else if (newbean.getSalePrice() == 0.0) {
                    holder.setText(R.id.unit, "暂无");
                } else {

                    holder.setText(R.id.unit, "万");
                }
            } else if (newbean.getPostType().equals("R")) {

                holder.setText(R.id.item_small_money, CommonUtils.formatUnitRentPrice(newbean.getUnitRentalPrice()));
                // Unit rent of 10,000 or more gets the 万 unit, for example 12,000 → 万/平•天. Exactly
                // 0 gets 暂无, and anything else gets 元/平•天. The number itself is formatted by
                // CommonUtils.formatUnitRentPrice.
                if (newbean.getUnitRentalPrice() / 10000.0 >= 1.0) {

                    holder.setText(R.id.unit, "万/平•天");

                } else if (newbean.getUnitRentalPrice() == 0.0) {
                    holder.setText(R.id.unit, "暂无");
                } else {

                    holder.setText(R.id.unit, "元/平•天");
                }

            }

        } else if ("shangpu".equals(type)) {

            if (newbean.getPostType().equals("S")) {

                holder.setText(R.id.item_small_money, CommonUtils.formatSalePrice(newbean.getSalePrice()));
                // Same limits as the "xiezilou" sale branch: 1E08 or more gets 亿, 0 gets 暂无, and
                // anything else gets 万.
                if (newbean.getSalePrice() / 1E08 >= 1.0) {

                    holder.setText(R.id.unit, "亿");

                } else if (newbean.getSalePrice() == 0.0) {
                    holder.setText(R.id.unit, "暂无");
                } else {

                    holder.setText(R.id.unit, "万");
                }
            } else if (newbean.getPostType().equals("R")) {

                holder.setText(R.id.item_small_money, CommonUtils.formatRentPrice(newbean.getRentPrice()));

                // Rent of 1E08 or more gets 亿/月, 0 gets 暂无, and anything else, such as 50,000,
                // gets 万/月. The number comes from CommonUtils.formatRentPrice.
                if (newbean.getRentPrice() / 1E08 >= 1.0) {

                    holder.setText(R.id.unit, "亿/月");

                } else if (newbean.getRentPrice() == 0.0) {
                    holder.setText(R.id.unit, "暂无");
                } else {
                    holder.setText(R.id.unit, "万/月");
                }
            }

        } else if ("commercial".equals(type)) {
            // The price slot shows region and scope in grey HTML-styled text at 14sp, and the unit
            // is cleared.
            TextView textView = holder.getView(R.id.item_small_money);
            textView.setText(Html.fromHtml("<font color='#666666'>"+newbean.getRegionName()+"  "+newbean.getGscopeName()+"</font>"));
            textView.setTextSize(14);
            holder.setText(R.id.unit,"");
        }

        // The toggle is visible only for the two house types. For "xiaoqu" its state was still
        // computed above, but the view is hidden and the method returns here.
        if (!type.equals("ershoufang") && !type.equals("zufang")) {
            compareView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) compareView, View.GONE);
            return;
        }
        compareView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) compareView, View.VISIBLE);
    }

    /**
     * Offline listings are refused with a toast unless the type is "xiaoqu". The toggle's selected
     * state chooses removal by id, or addition under a limit of five per list. Afterwards the
     * toggle is redrawn from the session and the change is posted on RxBus.
     */
    private void onCompareClick(NewCollectionBean newbean, TextView compareView, HouseDetailBo houseDetail, View v) {
        VdsAgent.lambdaOnClick(v);
        if (!newbean.isIsOnline() && !type.equals("xiaoqu")) {
            Toast toast = Toast.makeText(mContext, "该房源已下架不能加入比较", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (compareView.isSelected()) { //请求删除
            if ("ershoufang".equalsIgnoreCase(type)) {
                UserSession.getInstance().removeSecondHandHouseById(newbean.getObjectId());
            } else if ("zufang".equalsIgnoreCase(type)) {
                UserSession.getInstance().removeRentalHouseById(newbean.getObjectId());
            } else if ("xiaoqu".equalsIgnoreCase(type)) {
                UserSession.getInstance().removeCompareEstateByCode(newbean.getObjectId());
            }
        } else {
            if ("ershoufang".equalsIgnoreCase(type)) {
                // A count of five already blocks the add, so this path never grows the list past
                // five, and a sixth add only shows the toast.
                if (UserSession.getInstance().getCompareSecondHandHouses().size() >= 5) {
                    Toast toast = Toast.makeText(mContext, "您添加的比较房源数量已达上限", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // The Gson round trip stores a new HouseDetailBo built from the JSON, not the
                // instance captured by the listener.
                UserSession.getInstance().addSecondHandHouse((HouseDetailBo) NBSGsonInstrumentation.fromJson(gson,
                        NBSGsonInstrumentation.toJson(gson, houseDetail), HouseDetailBo.class));
            } else if ("zufang".equalsIgnoreCase(type)) {
                if (UserSession.getInstance().getCompareRentalHouses().size() >= 5) {
                    Toast toast = Toast.makeText(mContext, "您添加的比较房源数量已达上限", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                UserSession.getInstance().addRentalHouse((HouseDetailBo) NBSGsonInstrumentation.fromJson(gson,
                        NBSGsonInstrumentation.toJson(gson, houseDetail), HouseDetailBo.class));
            } else if ("xiaoqu".equalsIgnoreCase(type)) {
                if (UserSession.getInstance().getCompareEstates().size() >= 5) {
                    Toast toast = Toast.makeText(mContext, "您添加的比较小区数量已达上限", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                // Only these fields are copied into the estate entry. Both estate id setters
                // receive the same string made from getId.
                EstateBo estate = new EstateBo();
                estate.setEstateCode(newbean.getObjectId());
                estate.setSaleAvgPrice(newbean.getSaleAvgPrice());
                estate.setEstateName(newbean.getEstateName());
                estate.setImagePath(newbean.getDefaultImage());
                estate.setImageDestExt(newbean.getDefaultImageExt());
                estate.setEstateId(String.valueOf(newbean.getId()));
                estate.setEstateID(String.valueOf(newbean.getId()));
                UserSession.getInstance().addCompareEstate(estate);
            }
        }
        // The toggle is redrawn from the updated session, so its label and selected state match
        // the list after the change.
        if (type.equals("ershoufang") || type.equals("zufang") || type.equals("xiaoqu")) {
            updateCompareButton(compareView, newbean);
        }
        // Posts event code 116 with the post id, which is the row's object id set during bind, for
        // every type that gets this far.
        RxBus.getInstance().post(new EventMessage(116, houseDetail.getPostId()));
    }
}
