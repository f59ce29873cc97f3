/*
 * Binds agent evaluations. Each row shows a read-only five-star rating derived from three scores,
 * the reviewer's mobile, the creation time, the evaluation text and the agent's photo.
 * setEvaluations replaces the rows in place and redraws them all.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.StaffEvaluation;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.hedgehog.ratingbar.RatingBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * <p>
 * 经纪人评价列表adapter<p/>
 */
public class StaffEvaluationAdapter extends CommonAdapter<StaffEvaluation.ReBean> {
    private Activity activity;
    private DrawableRequestBuilder<GlideUrl> requestBuilder;

    public StaffEvaluationAdapter(List<StaffEvaluation.ReBean> evaluationsList, int layoutId, Activity activity) {
        super(activity, layoutId, evaluationsList);
        this.activity = activity;
        this.requestBuilder = GlideHelper.createRequestBuilder(activity);
    }

    /**
     * evalationList must not be null. mDatas is cleared before the new items are added.
     */
    public void setEvaluations(List<StaffEvaluation.ReBean> evalationList) {
        mDatas.clear();
        mDatas.addAll(evalationList);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, StaffEvaluation.ReBean item, int position) {
        bindEvaluation(viewHolder,item,position);
    }

    protected void bindEvaluation(ViewHolder holder, final StaffEvaluation.ReBean reBean,int position) {

        CircleImageView evaluate_img = (CircleImageView) holder.getView(R.id.evaluate_img);
        TextView evaluate_phone = (TextView) holder.getView(R.id.evaluate_phone);
        TextView evaluate_time = (TextView) holder.getView(R.id.evaluate_date);
        TextView evaluate_describe = (TextView) holder.getView(R.id.evaluate_describe);
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.evaluate_ratingBar);
        // Makes the rating bar display-only. It is set on every bind because holders are reused.
        ratingBar.setmClickable(false);

        ratingBar.setStarCount(5);

        // Stars are the integer average of the three scores divided by 20, e.g. 80, 90, 100 gives
        // 270 / 3 = 90 and 90 / 20 = 4 stars. A non-numeric or null score sets the bar to 0 stars.
        int RatingScore = 0;
        try {
            RatingScore = Math.round((Integer.parseInt(reBean.getProfessionScore())
                    + Integer.parseInt(reBean.getAttitudeScore())
                    + Integer.parseInt(reBean.getResponseScore())) / 3) / 20;
            ratingBar.setStar(RatingScore);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ratingBar.setStar(0);
        }

        // A null or empty mobile clears the phone view.
        if (reBean.getUserMobile() != null && !reBean.getUserMobile().equals("")) {
            evaluate_phone.setText(reBean.getUserMobile());
        } else {
            evaluate_phone.setText("");
        }

        evaluate_time.setText(reBean.getCreatedTimeString());
        evaluate_describe.setText(reBean.getStuList());

        // The photo URL is a fixed agent-photo path plus staffNo and .jpg. The default portrait
        // shows while the photo loads and also if loading fails.
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder,
                "https://images.example/shanghai/staticfile/agent/agentphoto/" + reBean.getStaffNo() + ".jpg")
                .placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait)
                .into(evaluate_img));
    }
}
