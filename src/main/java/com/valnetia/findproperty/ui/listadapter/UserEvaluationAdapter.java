/*
 * Shows a RecyclerView list of service evaluations, each with staff name, photo, comment tip and
 * service time. Items with status 0 show the evaluate action and all others the view action, and
 * both actions call the one OnOptionClickListener with the row's bean. The add, insert and remove
 * methods edit the list reference given to the constructor, which is also passed to CommonAdapter,
 * and each notifies the adapter in its own way.
 */
package com.valnetia.findproperty.ui.listadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.UserEvaluationBean;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class UserEvaluationAdapter extends CommonAdapter<UserEvaluationBean> {
    /**
     * Same reference as the list given to the super constructor, so edits made through it change
     * the data this adapter was built with.
     */
    private List<UserEvaluationBean> evaluations;
    private DrawableRequestBuilder<GlideUrl> requestBuilder;
    private Activity mContext;

    /**
     * Checked at bind time: it has to be set before rows are bound, or those rows get no click
     * handler.
     */
    private OnOptionClickListener optionClickListener;

    @Override
    protected void convert(ViewHolder holder, UserEvaluationBean evaluation, int position) {
        bindItem(holder, evaluation, position);
    }

    public UserEvaluationAdapter(Context context, int layoutId, List<UserEvaluationBean> datas) {
        super(context, layoutId, datas);
        evaluations = datas;
        mContext = (Activity) context;
        requestBuilder = GlideHelper.getRequestBuilder(mContext);
    }

    public void setOptionClickListener(OnOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    /**
     * Null or empty input is ignored; otherwise the items are appended and the whole list is
     * refreshed.
     */
    public void addEvaluations(List<UserEvaluationBean> evaluations) {
        if (evaluations != null && evaluations.size() > 0) {
            this.evaluations.addAll(evaluations);
            notifyDataSetChanged();
        }
    }

    /**
     * pos must lie between 0 and the list size or add throws; the insert is announced, then the
     * same position is marked changed with payload 1.
     */
    public void insertEvaluation(int pos, UserEvaluationBean evaluation) {
        this.evaluations.add(pos, evaluation);
        notifyItemInserted(pos);
        notifyItemChanged(pos, 1);
    }

    /**
     * Clears the list but sends no change notification, so the caller has to refresh the view.
     */
    public void removeAll() {
        if (evaluations != null && evaluations.size() > 0) {
            evaluations.clear();
        }
    }

    /**
     * Throws on an out-of-range position; the removed bean is returned to the caller.
     */
    public UserEvaluationBean removeEvaluationAt(int pos) {
        UserEvaluationBean removed = evaluations.remove(pos);
        notifyItemRemoved(pos);
        return removed;
    }

    protected void bindItem(ViewHolder holder, final UserEvaluationBean evaluation, int i) {
        CircleImageView img = holder.getView(R.id.staff_img);
        // Both the evaluation and look views get their visibility set on every bind, since rows
        // are recycled.
        if (evaluation.getStatus() == 0) {
            //显示评价项
            View evaluationView = holder.getView(R.id.evaluation);
            evaluationView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(evaluationView, View.VISIBLE);
            View lookView = holder.getView(R.id.look);
            lookView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lookView, View.GONE);
            if (optionClickListener != null)
                holder.getView(R.id.evaluation).setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        optionClickListener.onOptionClick(evaluation);
                    }
                });

        } else {
            //显示查看项
            View evaluationView = holder.getView(R.id.evaluation);
            evaluationView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(evaluationView, View.GONE);
            View lookView = holder.getView(R.id.look);
            lookView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(lookView, View.VISIBLE);
            if (optionClickListener != null)
                holder.getView(R.id.look).setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        optionClickListener.onOptionClick(evaluation);
                    }
                });
        }

        //基础信息
        holder.setText(R.id.type, evaluation.getCommentTip());
        holder.setText(R.id.time, "服务时间 " + evaluation.getCreatedTime());

        holder.setText(R.id.staff_name, evaluation.getStaffName());
        // The photo URL is the staff number plus .jpg; the default portrait shows while loading
        // and when the load fails.
        String imgUrl = "https://img.example/shanghai/staticfile/agent/agentphoto/" + evaluation.getStaffNo() + ".jpg";
        GlideHelper.load(new GlideHelper.GlideRequest(requestBuilder, imgUrl)
                .placeholder(R.drawable.rc_default_portrait)
                .error(R.drawable.rc_default_portrait)
                .into(img));
    }

    /**
     * Receives the clicked row's bean from both the evaluation and the look actions.
     */
    public interface OnOptionClickListener {
        void onOptionClick(UserEvaluationBean evaluation);
    }

}
