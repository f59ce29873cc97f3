/*
 * Binds pushed-listing posts, each with a staff area and a nested list of houses. For each post,
 * the adapter hands the staff container and the post's estate code to the StaffLoader. It then
 * builds a vertical RecyclerView whose inner adapter renders each house and opens HouseDetail on
 * tap. The staff tag held by the container's name view at tap time is sent with the house, which
 * links the two parts of the row.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.PushPostBean;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PushPostAdapter extends CommonAdapter<PushPostBean> {

    /**
     * May be null, in which case posts bind without loading any staff.
     */
    private StaffLoader staffLoader;

    public interface StaffLoader {
        void onLoadStaff(ViewGroup pParent, String code);
    }

    public PushPostAdapter(Context context, int layoutId, List<PushPostBean> mDatas, StaffLoader loader) {
        super(context, layoutId, mDatas);
        this.staffLoader = loader;
    }

    @Override
    protected void convert(ViewHolder holder, PushPostBean item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(final ViewHolder holder, PushPostBean item, int position) {
        // Captured by the inner click handler, which reads the staff tag from it when a house is
        // tapped, not at bind time.
        final ViewGroup parent = (ViewGroup) holder.getView(R.id.staff_ly);
        if (staffLoader != null) {
            staffLoader.onLoadStaff(parent, item.getEstateCode());
        }
        final RecyclerView rv = (RecyclerView) holder.getView(R.id.list);
        // A new layout manager and inner adapter are set on every bind, so a recycled row shows
        // only the current post's houses.
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        rv.setAdapter(new CommonAdapter<PushPostBean.HouseLisesDTO>(mContext,
                R.layout.item_sub_push_post, item.getHouseLises()) {
            // These parameters shadow the outer holder and item; inside, holder and item refer to
            // the inner row and its house.
            @Override
            protected void convert(ViewHolder holder, PushPostBean.HouseLisesDTO item, int position) {
                holder.setText(R.id.item_title, item.getTitle());
                holder.setText(R.id.item_content, item.getRoomCnt() + "室" + item.getHallCnt() + "厅" + " | "
                        + CommonUtils.formatPrice(item.getGArea()) + "㎡ | " + item.getDirection());
                // Post type "S", ignoring case, shows the sale price; any other type shows the
                // monthly rent.
                holder.setText(R.id.item_price, "S".equalsIgnoreCase(item.getPostType()) ?
                        item.getSellPrice() + "万" : item.getRentalPrice() + "元/月");
                TextView tag = (TextView) holder.getView(R.id.tag);
                // "Hot" and "DownPrice" get their own label and background; any other house type,
                // including null, uses the third style.
                if ("Hot".equalsIgnoreCase(item.getHouseType())) {
                    holder.setText(R.id.tag, "热门");
                    tag.setBackgroundResource(R.drawable.ic_vl_tag_bg);
                } else if ("DownPrice".equalsIgnoreCase(item.getHouseType())) {
                    holder.setText(R.id.tag, "降价");
                    tag.setBackgroundResource(R.drawable.ic_vl_tag_yellow_bg);
                } else {
                    holder.setText(R.id.tag, "上新");
                    tag.setBackgroundResource(R.drawable.ic_vl_tag_blue_bg);
                }
                // mContext is cast to Activity here, so the adapter must be built with an Activity
                // context or binding throws ClassCastException.
                GlideHelper.load(new GlideHelper.GlideRequest(GlideHelper.glideContext((Activity) mContext), item.getLogopic())
                        .placeholder(R.drawable.ic_default_est_estate)
                        .error(R.drawable.ic_default_est_estate)
                        .into((ImageView) holder.getView(R.id.item_img)));
                holder.getView(R.id.parent).setOnClickListener(
                        v -> {
                            VdsAgent.lambdaOnClick(v);
                            Intent _intent = new Intent(mContext, HouseDetail.class);
                            // Only a non-null tag is forwarded, and it must be a String; when one
                            // is present, the detail screen is also told to hide its staff list.
                            if (parent.findViewById(R.id.staff_name).getTag() != null) {
                                _intent.putExtra("staff_no",
                                        (String) parent.findViewById(R.id.staff_name).getTag());
                                _intent.putExtra("hide_staff_list", true);
                            }
                            // The house type key is 0 for post type "S" and 1 otherwise.
                            _intent.putExtra("HOUSE_TYPE_KEY", "S".equalsIgnoreCase(item.getPostType()) ?
                                    0 : 1);
                            _intent.putExtra("HOUSE_ADSNO_KEY", item.getHouseNo());
                            mContext.startActivity(_intent);
                        }
                );
            }
        });
    }
}
