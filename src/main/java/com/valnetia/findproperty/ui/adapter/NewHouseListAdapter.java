/*
 * Binds new-project records to recycler rows, filling an activity badge, up to four label tags, a
 * VR marker, the cover image, name, status, floor-area range, location line and average price.
 * convert casts each item and hands it to bindItem. When more than one item view type is
 * registered, row 0 is left unbound and every later row reads its record from the data list one
 * index back, ignoring the item passed in. The Glide builder and the tag margin are computed once
 * in the constructor and shared by all rows.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class NewHouseListAdapter extends CommonAdapter {
    /**
     * Shared by every row's cover-image request.
     */
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    private LayoutInflater inflater;
    /**
     * Left margin in pixels for each tag after the first, converted from 4dp so the gap scales
     * with screen density.
     */
    private int margin;

    public NewHouseListAdapter(Activity context, int layoutId, List<NHListItemBean> mDatas) {
        super(context, layoutId, mDatas);
        requestBuilder = GlideHelper.glideContext(context);
        inflater = LayoutInflater.from(context);
        margin = CommonUtils.dip2px(mContext, 4.0F);
    }

    protected void bindItem(ViewHolder holder, NHListItemBean item, int posotion) {
        // With a second item view type, position 0 belongs to that other row, so nothing here is
        // bound for it.
        if(mItemViewDelegateManager.getItemViewDelegateCount() > 1 && posotion == 0){
            return;
        }
        // Fields come from the shifted index. For example, position 3 reads data item 2.
        if(mItemViewDelegateManager.getItemViewDelegateCount() > 1){
            item = (NHListItemBean) getDatas().get(posotion - 1);
        }
        //设置当前活动
        Drawable drawable;
        // The badge shows only when both type and title are non-empty. Otherwise the whole section
        // is hidden, so a recycled row does not keep an earlier item's badge. Each visibility
        // change is followed by a VdsAgent call with the same view and value.
        if (!TextUtils.isEmpty(item.getActivityType()) && !TextUtils.isEmpty(item.getActivityTitle())) {
            View view = holder.getView(R.id.active_ly);
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);

            TextView tv = holder.getView(R.id.active_type);
            // The type string picks the label text and icon. "特价折扣" is shown under a different
            // label, the two gift types share one icon, and an unknown type clears both the label
            // and the icon.
            switch (item.getActivityType()) {
                //节日活动
                case "节日活动":
                    holder.setText(R.id.active_type, "节日活动");
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_act);
                    // Bounds are set from the drawable's minimum size because setCompoundDrawables
                    // draws nothing without bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                //特价折扣
                case "特价折扣":
                    holder.setText(R.id.active_type, "特价活动");
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_huo);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                //到访礼
                case "到访礼":
                    holder.setText(R.id.active_type, "到访礼");
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_good);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                //成交礼
                case "成交礼":
                    holder.setText(R.id.active_type, "成交礼");
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_good);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                //公益活动
                case "公益活动":
                    holder.setText(R.id.active_type, "公益活动");
                    drawable = mContext.getResources().getDrawable(R.drawable.ic_new_act_love);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    break;
                default:
                    drawable = null;
                    holder.setText(R.id.active_type, "");
            }

            // The chosen icon, or none, goes to the left of the type label.
            tv.setCompoundDrawables(drawable, null, null, null);
            holder.setText(R.id.active_content, item.getActivityTitle());
        } else {
            View view = holder.getView(R.id.active_ly);
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.item_tags);
        if (linearLayout != null) {
            // Old tags are removed first because rows are recycled and would otherwise keep the
            // previous item's tags.
            linearLayout.removeAllViews();
            // At most four labels are shown, so a list of six yields tags 0 to 3.
            for (int j = 0; j < item.getProjectLabels().size() && j < 4; j++) {
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setClickable(true);
                textView.setTextColor(mContext.getResources().getColorStateList(R.color.nh_item_tag_txt_color));
                textView.setBackgroundResource(R.drawable.nh_item_tag_txt_bg);
                textView.setText(item.getProjectLabels().get(j).getLabel());

                // These three labels, compared ignoring case, are marked selected, which picks the
                // selected state from the tag's color state list.
                if ("近期开盘".equalsIgnoreCase(item.getProjectLabels().get(j).getLabel()) ||
                        "优惠楼盘".equalsIgnoreCase(item.getProjectLabels().get(j).getLabel()) ||
                        "VR 看房".equalsIgnoreCase(item.getProjectLabels().get(j).getLabel())) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                // Only tags after the first get the left margin, so the first tag sits flush at
                // the start of the row.
                if (j != 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(margin, 0, 0, 0);
                    linearLayout.addView(textView, lp);
                } else {
                    linearLayout.addView(textView);
                }
            }
        }
        //VR标示
        if(item.getIsVR() == 1){
            // Only the value 1 shows the VR marker. Any other value hides it, which also resets
            // recycled rows.
            View vrTag = holder.getView(R.id.item_vr_tag);
            vrTag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vrTag, View.VISIBLE);
        }else{
            View vrTag = holder.getView(R.id.item_vr_tag);
            vrTag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vrTag, View.GONE);
        }

        //楼盘主图
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, "http://" + item.getProjectCover())
                .into((ImageView) holder.getView(R.id.item_img)));
        //title
        TextView title = holder.getView(R.id.item_title);
        title.setText(item.getProjectName());
        //在售
        TextView status = holder.getView(R.id.item_status);
        status.setText(item.getStatus());
        // The status text is shown as is. Only "在售" leaves the view unselected; any other status
        // marks it selected.
        if ("在售".equalsIgnoreCase(item.getStatus())) {
            status.setSelected(false);
        } else {
            status.setSelected(true);
        }
        //建面
        TextView area = holder.getView(R.id.item_area);
        // Both bounds are parsed with Double.valueOf, so a null or non-numeric string throws. Each
        // value is passed through formatNumber before the two are joined with a dash.
        area.setText("建面：" + CommonUtils.formatNumber(Double.valueOf(item.getBuildArea().getMinArea())) + "-" + CommonUtils.formatNumber(Double.valueOf(item.getBuildArea().getMaxArea())) + "㎡");
        //位置
        TextView loc = holder.getView(R.id.item_loc);
        // The district is appended only when non-empty, and the scope only when a district exists.
        // Type 住宅, district A and scope B give "住宅 | A | B", while an empty district drops both
        // parts.
        loc.setText(item.getProductType() + (TextUtils.isEmpty(item.getDistrictName()) ? "" : (" | " + item.getDistrictName() + (TextUtils.isEmpty(item.getScopeName()) ?
                "" : (" | " + item.getScopeName())))));
        //价格
        TextView price = holder.getView(R.id.item_price);
        // The price is parsed like the areas. There is no zero check here, so a zero price is
        // still shown as a number.
        price.setText(CommonUtils.formatNumber(Double.valueOf(item.getUnitAvgPrice())) + "元/平");
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // The cast assumes every item is an NHListItemBean, though bindItem may replace it with
        // the shifted record.
        bindItem(holder, (NHListItemBean) o, position);
    }


}
