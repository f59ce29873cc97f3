/*
 * Binds one row of a browsing-history list, choosing what to show from the category key passed to
 * the constructor. The list base class hands each item to convert, which casts it and calls
 * bindItem. bindItem fills the visit time, offline cover, title, thumbnail, a summary line, and a
 * price with its unit, branching on the key at each step. bindCompareState checks whether a
 * listing is in the user's comparison set and sets a text view's selected state and label to
 * match. The key and the Glide request builder are fixed at construction and shared by every row.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.EstateBo;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.entity.bean.NewFootBean;
import com.valnetia.findproperty.ui.adapter.DataAdapter;
import com.valnetia.findproperty.ui.adapter.ItemHolder;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DateUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;

import java.util.List;

public class FootprintAdapter extends DataAdapter {
    // category key: ershoufang / zufang / xiaoqu / xiezilou / shangpu / xinfang / commercial
    private String type;

    private List<NewFootBean> list;

    private int layoutId;

    private Activity mContext;

    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    public FootprintAdapter(Context context, String type, List<NewFootBean> list, int layoutId) {
        super(context, list, layoutId);
        this.type = type;
        this.list = list;
        this.layoutId = layoutId;
        // The context must be an Activity, or this cast throws ClassCastException when the adapter
        // is built.
        mContext = (Activity) context;
        // One Glide request builder is created here and reused for every row's thumbnail.
        requestBuilder = GlideHelper.createRequestBuilder(mContext);
    }

    @Override
    public void convert(ItemHolder holder, Object item) {
        // Every item in the list must be a NewFootBean, or this cast throws ClassCastException.
        bindItem(holder, (NewFootBean) item);
    }

    /**
     * Builds a lookup key and asks UserSession whether it is already being compared. Second-hand
     * and rental listings use the post id with post type "S" or "R", and estates use the estate
     * code. A match selects the view and sets the cancel label; otherwise the view is deselected
     * and shows the add label. Any other category key leaves the view unchanged.
     */
    private void bindCompareState(TextView textView, NewFootBean bean) {
        if (type.equals("ershoufang")) {
            HouseDetailBo bo = new HouseDetailBo();
            bo.setPostId(bean.getObjectId());
            bo.setPostType("S");
            if (UserSession.getInstance().isDetailCompared(bo)) {
                textView.setSelected(true);
                textView.setText("取消对比");
            } else {
                textView.setSelected(false);
                textView.setText("加入对比");
            }
        } else if (type.equals("zufang")) {
            HouseDetailBo bo = new HouseDetailBo();
            bo.setPostId(bean.getObjectId());
            bo.setPostType("R");
            if (UserSession.getInstance().isDetailCompared(bo)) {
                textView.setSelected(true);
                textView.setText("取消对比");
            } else {
                textView.setSelected(false);
                textView.setText("加入对比");
            }
        } else if (type.equals("xiaoqu")) {
            EstateBo bo = new EstateBo();
            bo.setEstateCode(bean.getObjectId());
            if (UserSession.getInstance().hasCompareEstate(bo)) {
                textView.setSelected(true);
                textView.setText("取消对比");
            } else {
                textView.setSelected(false);
                textView.setText("加入对比");
            }
        }
    }

    public void bindItem(ItemHolder viewHolder, final NewFootBean bean) {
        // The compare button is always hidden in this list, whatever the category.
        viewHolder.getView(R.id.add_to_compare).setVisibility(View.GONE);
        // The visit time is parsed with the pattern "yyyy-MM-dd HH:mm" and then reformatted. An
        // empty value hides the time view instead.
        if (!TextUtils.isEmpty(bean.getVisitorDate())) {
            viewHolder.setText2(R.id.time, DateUtils.formatTime(DateUtils.parseDate(bean.getVisitorDate()
                    , "yyyy-MM-dd HH:mm")));
            viewHolder.getView(R.id.time).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.time).setVisibility(View.GONE);
        }
        ImageView postImage = (ImageView) viewHolder.getView(R.id.post_img);
        TextView unit = (TextView) viewHolder.getView(R.id.unit);
        String Url = "";

        // The cover is shown only for offline listings, and never for estates, whose online flag
        // is ignored.
        if (bean.isIsOnline() || type.equals("xiaoqu")) {
            viewHolder.getView(R.id.img_cover).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.img_cover).setVisibility(View.VISIBLE);
        }

        // Estates and new developments are titled by estate name, and every other category by the
        // listing title.
        if ("xiaoqu".equals(type) || "xinfang".equals(type)) {
            viewHolder.setText2(R.id.post_title, bean.getEstateName());
        } else {
            viewHolder.setText2(R.id.post_title, bean.getTitle());
        }

        // Office and shop thumbnails use their own path prefix. Each built URL is prefix, image
        // name, "_640x640_f", then extension, so name "abc" with extension ".jpg" ends in
        // "abc_640x640_f.jpg".
        if (type.equalsIgnoreCase("xiezilou") || type.equalsIgnoreCase("shangpu")) {
            //     图片链接不同
            Url = "http://imgsh.centanet.com/ctpostimage/agencygsp/" + bean.getDefaultImage() +
                    "_640x640_f" + bean.getDefaultImageExt();
        } else if (type.equalsIgnoreCase("commercial")) {
            Url = "http://imgsh.centanet.com/ctpostimage/Commercial/" + bean.getDefaultImage() +
                    "_640x640_f" + bean.getDefaultImageExt();
        } else if ((type.equalsIgnoreCase("xinfang"))) {
            // For new developments the default image already holds a full URL and is used as is.
            Url = bean.getDefaultImage();
        } else {
            Url = "http://imgsh.centanet.com/ctpostimage/agency/" + bean.getDefaultImage() +
                    "_640x640_f" + bean.getDefaultImageExt();
        }

        // A missing default image gets the fallback image, whatever the type.
        if (TextUtils.isEmpty(bean.getDefaultImage())) {
            Url = "http://imgsh.centanet.com/shanghai/staticfile/web/post/defaultForAndroid.png";
        }
        // Wraps the shared builder with this row's URL and loads it into the thumbnail view.
        GlideHelper.GlideRequest request = new GlideHelper.GlideRequest(requestBuilder, Url);
        GlideHelper.display(request.into(postImage));

        // Copies the listing's fields into a HouseDetailBo. The post type is set only for
        // second-hand ("S") and rental ("R") listings.
        HouseDetailBo bo_add = new HouseDetailBo();
        bo_add.setPostId(bean.getObjectId());
        bo_add.setDirection(bean.getDirection());
        bo_add.setFullImagePath(bean.getDefaultImage());
        bo_add.setDefaultImageExt(bean.getDefaultImageExt());
        bo_add.setGArea((float) bean.getGArea());
        bo_add.setTitle(bean.getTitle());
        bo_add.setVideo(bean.isIsVideo());
        bo_add.setAdsNo(bean.getUnitCode());
        bo_add.setAddress(bean.getRegionName() + bean.getGscopeName());
        bo_add.setSalePrice(bean.getSalePrice());
        bo_add.setRentPrice(bean.getRentPrice());
        bo_add.setRoomCount(bean.getRoomCount());
        bo_add.setHallCount(bean.getHallCount());

        if (type.equals("ershoufang")) {
            bo_add.setPostType("S");
        } else if (type.equals("zufang")) {
            bo_add.setPostType("R");
        }

        if (type.equalsIgnoreCase("ershoufang")) {
            bo_add.setSalePrice(bean.getSalePrice());
        } else if (type.equalsIgnoreCase("zufang")) {
            bo_add.setRentPrice(bean.getRentPrice());
        }
        bo_add.setDirection(bean.getDirection());

        // For sales and rentals the summary joins rooms, halls, formatted area with ㎡, direction
        // and estate name with " | ", so 2 rooms and 1 hall start the line "2室1厅 | ".
        if ("ershoufang".equals(type)) {
            viewHolder.setText2(R.id.item_small_house, bean.getRoomCount() + "室" +
                    bean.getHallCount() + "厅" + " | " +
                    CommonUtils.formatArea(bean.getGArea()) + "㎡" + " | " +
                    bean.getDirection() + " | " +
                    bean.getEstateName());
        } else if ("zufang".equals(type)) {
            viewHolder.setText2(R.id.item_small_house, bean.getRoomCount() + "室" +
                    bean.getHallCount() + "厅" + " | " +
                    CommonUtils.formatArea(bean.getGArea()) + "㎡" + " | " +
                    bean.getDirection() + " | " +
                    bean.getEstateName());
        } else if ("xiaoqu".equals(type)) {
            // Estates show region and area scope, and new developments show estate type and
            // status.
            viewHolder.setText2(R.id.item_small_house, bean.getRegionName() + " | " +
                    bean.getGscopeName());
        } else if ("xiezilou".equals(type)) {
            // Offices join the formatted area with grade and floor, each added only when non-empty
            // and separated by "|" without spaces. An empty grade and floor display the area
            // alone, and both present display area|grade|floor.
            if (TextUtils.isEmpty(bean.getGrade()) & (bean.getFloorDisplay().equals(""))) {
                viewHolder.setText2(R.id.item_small_house, CommonUtils.format(bean.getGArea()));
            } else if (bean.getFloorDisplay().equals("") & !TextUtils.isEmpty(bean.getGrade())) {
                viewHolder.setText2(R.id.item_small_house, CommonUtils.format(bean.getGArea())
                        + "|" + bean.getGrade());
            } else if (!bean.getFloorDisplay().equals("") & TextUtils.isEmpty(bean.getGrade())) {
                viewHolder.setText2(R.id.item_small_house, CommonUtils.format(bean.getGArea())
                        + "|" + bean.getFloorDisplay());
            } else {
                viewHolder.setText2(R.id.item_small_house, CommonUtils.format(bean.getGArea())
                        + "|" + bean.getGrade() + "|" + bean.getFloorDisplay());
            }
        } else if ("shangpu".equals(type)) {
            viewHolder.setText2(R.id.item_small_house, CommonUtils.format(bean.getGArea()));
        } else if ("commercial".equals(type)) {
            viewHolder.setText2(R.id.item_small_house, bean.getEstateName());
        } else if ("xinfang".equals(type)) {
            viewHolder.setText2(R.id.item_small_house, bean.getEstType() + " | " + bean.getStatus());
        }

        // Second-hand prices are divided by 10000 and shown in units of ten thousand, so 3,500,000
        // displays from 350 with unit 万.
        if ("ershoufang".equals(type)) {
            viewHolder.setText2(R.id.item_small_money,
                    CommonUtils.formatPrice(bean.getSalePrice() / 10000));
            viewHolder.setText2(R.id.unit, "万");
        } else if ("zufang".equals(type)) {
            viewHolder.setText2(R.id.item_small_money, CommonUtils.formatPrice(bean.getRentPrice()));
            viewHolder.setText2(R.id.unit, "元/月");
        } else if ("xiaoqu".equals(type)) {
            // A zero average price shows a no-average placeholder and hides the unit. A non-zero
            // price sets the unit to price per ㎡ and makes it visible again.
            if (bean.getSaleAvgPrice() == 0.0) {
                viewHolder.setText2(R.id.item_small_money, "暂无均价");
                unit.setVisibility(View.GONE);
            } else {
                viewHolder.setText2(R.id.item_small_money, CommonUtils.formatPrice((int) bean.getSaleAvgPrice()));
                viewHolder.setText2(R.id.unit, "元/㎡");
                unit.setVisibility(View.VISIBLE);
            }
        } else if ("xiezilou".equals(type)) {
            // Offices branch on the listing's own post type, not the category key. A type other
            // than "S" or "R" leaves the price and unit views as they were.
            if (bean.getPostType().equals("S")) {
                viewHolder.setText2(R.id.item_small_money, CommonUtils.formatSalePrice(bean.getSalePrice()));
                // The sale unit follows the raw price: at least 100,000,000 gives 亿, exactly 0
                // gives the no-price text, and anything else gives 万. The number itself is
                // formatted by CommonUtils.formatSalePrice.
                if ((bean.getSalePrice() / 100000000) >= 1) {
                    viewHolder.setText2(R.id.unit, "亿");
                } else if (bean.getSalePrice() == 0) {
                    viewHolder.setText2(R.id.unit, "暂无");
                } else {
                    viewHolder.setText2(R.id.unit, "万");
                }
            } else if (bean.getPostType().equals("R")) {
                viewHolder.setText2(R.id.item_small_money, CommonUtils.formatUnitRent(bean.getUnitRentalPrice()));
                // Unit rent of at least 10000 takes the ten-thousand-per-square-metre-per-day
                // unit, 0 takes the no-price text, and anything else takes yuan per square metre
                // per day.
                if (bean.getUnitRentalPrice() / 10000 >= 1) {
                    viewHolder.setText2(R.id.unit, "万/平•天");
                } else if (bean.getUnitRentalPrice() == 0) {
                    viewHolder.setText2(R.id.unit, "暂无");
                } else {
                    viewHolder.setText2(R.id.unit, "元/平•天");
                }
            }
        } else if ("shangpu".equals(type)) {
            // Shops with post type "S" use the same three sale-unit steps as offices. Any other
            // post type falls to the rent branch.
            if (bean.getPostType().equals("S")) {
                viewHolder.setText2(R.id.item_small_money, CommonUtils.formatSalePrice(bean.getSalePrice()));
                if ((bean.getSalePrice() / 100000000) >= 1) {
                    viewHolder.setText2(R.id.unit, "亿");
                } else if (bean.getSalePrice() == 0) {
                    viewHolder.setText2(R.id.unit, "暂无");
                } else {
                    viewHolder.setText2(R.id.unit, "万");
                }
            } else if (type.equals("shangpu")) {
                viewHolder.setText2(R.id.item_small_money, CommonUtils.formatRentPrice(bean.getRentPrice()));
                // Shop rent takes 亿/月 from 100,000,000, the no-price text at 0, and 万/月 otherwise.
                if ((bean.getRentPrice() / 100000000) >= 1) {
                    viewHolder.setText2(R.id.unit, "亿/月");
                } else if (bean.getRentPrice() == 0) {
                    viewHolder.setText2(R.id.unit, "暂无");
                } else {
                    viewHolder.setText2(R.id.unit, "万/月");
                }
            }
        } else if ("commercial".equals(type)) {
            // Commercial rows have no price, so the price view shows region and area scope in grey
            // at text size 14, and the unit is blanked.
            TextView smallmoney = (TextView) viewHolder.getView(R.id.item_small_money);
            smallmoney.setText(Html.fromHtml(
                    "<font color='#666666'>" + bean.getRegionName() + "  " + bean.getGscopeName() + "</font>"
            ));
            smallmoney.setTextSize(14);
            viewHolder.setText2(R.id.unit, "");
        } else if ("xinfang".equals(type)) {
            // With no average price, new developments show the no-price text as the unit and leave
            // the price empty.
            if (bean.getSaleAvgPrice() == 0.0) {
                viewHolder.setText2(R.id.unit, "暂无");
                viewHolder.setText2(R.id.item_small_money, "");
            } else {
                viewHolder.setText2(R.id.item_small_money, "" + CommonUtils.formatPrice(bean.getSaleAvgPrice()));
                viewHolder.setText2(R.id.unit, "元/平");
            }
        }
    }
}
