/*
 * Binds an agent's activity entries as rows of date, type and description. Tapping the description
 * opens the related listing's detail screen, with cuntCode passed as HOUSE_ADSNO_KEY. postType
 * picks the listing type: R, S and N map to HOUSE_TYPE_KEY 1, 0 and 2. setDynamics replaces the
 * rows in place and redraws them all.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.StaffDynamics;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * <p>
 * 经纪人历史动态adapter<p/>
 */
public class StaffDynamicsAdapter extends CommonAdapter<StaffDynamics> {
    private Activity activity;
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    public StaffDynamicsAdapter(List<StaffDynamics> staffDynamicsList, int layoutId, Activity activity) {
        super(activity, layoutId, staffDynamicsList);
        this.activity = activity;
        this.requestBuilder = GlideHelper.createRequestBuilder(activity);
    }

    /**
     * dynamics must not be null. The old entries are cleared before the new ones are added.
     */
    public void setDynamics(List<StaffDynamics> dynamics) {
        mDatas.clear();
        mDatas.addAll(dynamics);
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, StaffDynamics item, int position) {
        bindDynamic(viewHolder,item,position);
    }

    protected void bindDynamic(ViewHolder holder, final StaffDynamics dynamic, final int position) {
        TextView dyTime = (TextView) holder.getView(R.id.dy_time);
        TextView dyTrendType = (TextView) holder.getView(R.id.dy_TrendType);
        TextView dyTrendDesc = (TextView) holder.getView(R.id.dy_TrendDesc);

        // Drops the first five characters of trendDate, so a yyyy-MM-dd value keeps only MM-dd. A
        // null date, or one shorter than five characters, throws.
        dyTime.setText(dynamic.getTrendDate().substring(5, dynamic.getTrendDate().length()));
        dyTrendType.setText(dynamic.getTrendType());
        dyTrendDesc.setText(dynamic.getTrendDesc());

        // A new listener is set on each bind, so a recycled row opens the entry it now shows.
        dyTrendDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // Entries with no cuntCode, or with a postType other than R, S or N, do nothing on
                // tap. A null postType with a non-null cuntCode throws at equals.
                if (dynamic.getCuntCode() != null) {
                    if (dynamic.getPostType().equals("R")) {
                        Intent intent = new Intent(mContext, HouseDetail.class);
                        intent.putExtra("HOUSE_TYPE_KEY", 1);
                        intent.putExtra("HOUSE_ADSNO_KEY", dynamic.getCuntCode());
                        mContext.startActivity(intent);
                    } else if (dynamic.getPostType().equals("S")) {
                        Intent intent = new Intent(mContext, HouseDetail.class);
                        intent.putExtra("HOUSE_TYPE_KEY", 0);
                        intent.putExtra("HOUSE_ADSNO_KEY", dynamic.getCuntCode());
                        mContext.startActivity(intent);
                    } else if (dynamic.getPostType().equals("N")) {
                        Intent intent = new Intent(mContext, HouseDetail.class);
                        intent.putExtra("HOUSE_TYPE_KEY", 2);
                        intent.putExtra("HOUSE_ADSNO_KEY", dynamic.getCuntCode());
                        mContext.startActivity(intent);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
