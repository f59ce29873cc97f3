/*
 * Binds new-development listing rows. Each row has an optional promotion strip with a type label
 * and icon, up to four project label chips, a VR badge and a cover image loaded through Glide. It
 * also shows the sale status and text lines for floor-area range, location and average unit price.
 * The Glide request builder and a 4dp margin converted to pixels are created once in the
 * constructor and used by every bind. Visibility and selection states are set in both branches on
 * each bind, because rows are recycled.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHListItemBean;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NewHouseAdapter extends CommonAdapter<NHListItemBean> {
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    private LayoutInflater inflater;
    private int margin;

    public NewHouseAdapter(Activity context, int layoutId, List<NHListItemBean> mDatas) {
        super(context, layoutId, mDatas);
        requestBuilder = GlideHelper.glideContext(context);
        inflater = LayoutInflater.from(context);
        // Left margin, in pixels, placed before every label chip after the first.
        margin = CommonUtils.dip2px(mContext, 4);
    }

    @Override
    protected void convert(ViewHolder holder, NHListItemBean item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ViewHolder holder, NHListItemBean item, int position) {
        // With more than one item view delegate registered, position 0 is returned unbound here.
        if (mItemViewDelegateManager.getItemViewDelegateCount() > 1) {
            if (position == 0) return;
        }

        // The promotion strip is shown only when both activity type and title are non-empty.
        if (TextUtils.isEmpty(item.getActivityType())
                || TextUtils.isEmpty(item.getActivityTitle())) {
            View activeLy = holder.getView(R.id.active_ly);
            activeLy.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(activeLy, View.GONE);
        } else {
            View activeLy = holder.getView(R.id.active_ly);
            activeLy.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activeLy, View.VISIBLE);
            TextView active_type = (TextView) holder.getView(R.id.active_type);
            // An activity type not listed below leaves the type text empty and sets no icon, so
            // drawable stays null.
            Drawable drawable = null;
            // Cleared first so a recycled row does not keep the previous item's label.
            holder.setText(R.id.active_type, "");
            switch (item.getActivityType()) {
                case "特价折扣":
                    holder.setText(R.id.active_type, "特价活动");
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_huo);
                    // setCompoundDrawables draws with exactly the bounds it is given, so each icon
                    // is sized to its minimum width and height first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                case "公益活动":
                    holder.setText(R.id.active_type, "公益活动");
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_love);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                case "节日活动":
                    holder.setText(R.id.active_type, "节日活动");
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_act);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                case "成交礼":
                    holder.setText(R.id.active_type, "成交礼");
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_good);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                // Uses the same icon as the case above.
                case "到访礼":
                    holder.setText(R.id.active_type, "到访礼");
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_good);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
            }
            active_type.setCompoundDrawables(drawable, null, null, null);
            holder.setText(R.id.active_content, item.getActivityTitle());
        }

        LinearLayout itemTags = (LinearLayout) holder.getView(R.id.item_tags);
        if (null != itemTags) {
            // Chips are rebuilt on each bind; without this, chips from earlier items would pile up
            // in a recycled row.
            itemTags.removeAllViews();
            // Stops at four labels or the end of the list, whichever comes first: six labels give
            // four chips, and two labels give two.
            for (int i = 0; i < item.getProjectLabels().size() && i < 4; i++) {
                TextView tv = new TextView(mContext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tv.setClickable(true);
                tv.setTextColor(mContext.getResources().getColorStateList(
                        R.color.nh_item_tag_txt_color));
                tv.setBackgroundResource(R.drawable.nh_item_tag_txt_bg);
                tv.setText(item.getProjectLabels().get(i).getLabel());
                // Three specific labels get the selected state, which the chip's color state list
                // reads; all other labels are unselected.
                if ("近期开盘".equalsIgnoreCase(item.getProjectLabels().get(i).getLabel())
                        || "优惠楼盘".equalsIgnoreCase(item.getProjectLabels().get(i).getLabel())
                        || "VR 看房".equalsIgnoreCase(item.getProjectLabels().get(i).getLabel())) {
                    tv.setSelected(true);
                } else {
                    tv.setSelected(false);
                }

                // The first chip is added without layout params; each later chip gets the left
                // margin so chips are spaced apart.
                if (0 == i) {
                    itemTags.addView(tv);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, 0, 0, 0);
                    itemTags.addView(tv, params);
                }
            }
        }

        if (item.getIsVR() == 1) {
            View vrTag = holder.getView(R.id.item_vr_tag);
            vrTag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vrTag, View.VISIBLE);
        } else {
            View vrTag = holder.getView(R.id.item_vr_tag);
            vrTag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vrTag, View.GONE);
        }
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, "http://" + item.getProjectCover()).into((ImageView) holder.getView(R.id.item_img)));
        ((TextView) holder.getView(R.id.item_title)).setText(item.getProjectName());
        // The text lines below show the area as min-max in ㎡. Location is built from product type,
        // then " | district" only when the district is non-empty, then " | scope" only when both
        // are set: type A, district B and an empty scope give "A | B".
        TextView item_status = (TextView) holder.getView(R.id.item_status);
        item_status.setText(item.getStatus());
        // A status equal to this one value, ignoring case, is unselected; any other status,
        // including null, is selected.
        if ("在售".equalsIgnoreCase(item.getStatus())) {
            item_status.setSelected(false);
        } else {
            item_status.setSelected(true);
        }

        ((TextView) holder.getView(R.id.item_area)).setText("建面：" +
                CommonUtils.formatPrice(item.getBuildArea().getMinArea()) + "-" +
                CommonUtils.formatPrice(item.getBuildArea().getMaxArea()) + "㎡");
        ((TextView) holder.getView(R.id.item_loc)).setText(item.getProductType()
                + (TextUtils.isEmpty(item.getDistrictName()) ? "" :
                " | " + item.getDistrictName() +
                        (TextUtils.isEmpty(item.getScopeName()) ? "" : " | " + item.getScopeName())
        ));
        ((TextView) holder.getView(R.id.item_price)).setText(
                CommonUtils.formatPrice(item.getUnitAvgPrice()) + "元/平");
    }
}
