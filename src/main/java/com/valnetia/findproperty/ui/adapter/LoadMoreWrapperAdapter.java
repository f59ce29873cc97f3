/*
 * Supplies the footer row that LoadMoreAdapter shows for a wrapped adapter, drawn from loadState
 * in one of three ways. While loading it shows the loading view and loading text. When there is no
 * more data it shows dividers with optional end text and a custom footer. On a load error it shows
 * a message that can be tapped to retry. setFooterState only stores a state and waits for the next
 * bind, while resetFooter switches to the error state and redraws the last row. When
 * loadMoreEnabled is false the whole footer is hidden, whatever its state.
 */
package com.valnetia.findproperty.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.utils.CommonUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LoadMoreWrapperAdapter extends LoadMoreAdapter {
    private String moreText;
    /**
     * Set only by the third constructor. When it is null or empty, the footer falls back to the
     * item_more_loading string.
     */
    private String loadingText;
    /**
     * View type that getItemType reports for the footer row.
     */
    private static final int MORE_TYPE = 99;
    /**
     * Bottom margin of the footer in dp: 10 unless the second constructor supplies another value.
     */
    private int marginBottom;

    // 0: loading, 1: load error, 2: no more data
    private int loadState = 0;

    public LoadMoreWrapperAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, String moreText) {
        super(adapter);
        this.moreText = moreText;
        this.marginBottom = 10;
    }

    public LoadMoreWrapperAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, String moreText,int marginBottom) {
        super(adapter);
        this.moreText = moreText;
        this.marginBottom = marginBottom;
    }

    public LoadMoreWrapperAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, String moreText, String loadingText) {
        super(adapter);
        this.moreText = moreText;
        this.loadingText = loadingText;
        this.marginBottom = 10;
    }

    @Override
    public void setFooterCreator(FooterCreator footerCreator) {
        this.footerCreator = footerCreator;
    }

    @Override
    public int getItemType() {
        return MORE_TYPE;
    }

    @Override
    public void resetFooter() {
        // Marks a failed load and redraws the last row, the same position the retry tap treats as
        // the footer.
        loadState = 1;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    @Override
    public void setFooterState(int state) {
        // Only stores the state; the footer changes on its next bind. Any value other than 0 or 2
        // is drawn as the error state.
        loadState = state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_universal_more, parent, false);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)layout.getLayoutParams();
        // The inflated view carries RecyclerView.LayoutParams because inflate was given the
        // RecyclerView parent with attachToRoot false. The marginBottom dp value is converted to
        // pixels here.
        lp.setMargins(0, 0,0, CommonUtils.dip2px(parent.getContext(), marginBottom));
        return new LoadMoreHolder(layout);
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof LoadMoreHolder) {
            LoadMoreHolder holder = ((LoadMoreHolder) viewHolder);
            // The left margin of statusText is changed in place for each state below: -10*2 =
            // -20dp while loading and 10dp in the other two states.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.statusText.getLayoutParams();
            if (!loadMoreEnabled) {
                holder.parent.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.parent, View.GONE);
            } else {
                holder.parent.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.parent, View.VISIBLE);
                if (loadState == 0) {
                    holder.loadingView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.loadingView, View.VISIBLE);
                    lp.setMargins(CommonUtils.dip2px(holder.statusText.getContext(),-10*2), 0,0,0);
                    holder.statusText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.statusText, View.VISIBLE);
                    if (!TextUtils.isEmpty(loadingText)) {
                        holder.statusText.setText(loadingText);
                    } else {
                        holder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.item_more_loading));
                    }
                    // Clicks are cleared in the loading and end states, because this holder may
                    // still carry the retry listener from an earlier error bind.
                    holder.itemView.setOnClickListener(null);
                    holder.leftDivider.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.leftDivider, View.GONE);
                    holder.rightDivider.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.rightDivider, View.GONE);
                } else if (loadState == 2) {
                    holder.loadingView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.loadingView, View.GONE);
                    holder.statusText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.statusText, View.VISIBLE);
                    lp.setMargins(CommonUtils.dip2px(holder.statusText.getContext(),10), 0,0,0);
                    // With no end text, the view that contains footerView is hidden instead of
                    // showing an empty label.
                    if (!TextUtils.isEmpty(moreText)) {
                        holder.statusText.setText(moreText);
                    } else {
                        if (holder.footerView.getParent() != null) {
                            View footerParent = (View) holder.footerView.getParent();
                            footerParent.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(footerParent, View.GONE);
                        }
                    }
                    holder.itemView.setOnClickListener(null);
                    holder.leftDivider.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.leftDivider, View.VISIBLE);
                    holder.rightDivider.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.rightDivider, View.VISIBLE);
                    // If footerCreator is set, it fills footerView each time the end state is
                    // bound.
                    if (footerCreator != null) {
                        footerCreator.createFooter(holder.footerView);
                    }
                } else {
                    holder.loadingView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.loadingView, View.GONE);
                    lp.setMargins(CommonUtils.dip2px(holder.statusText.getContext(),10), 0,0,0);
                    holder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.item_more_load_error));
                    holder.statusText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.statusText, View.VISIBLE);
                    // Tapping the error footer switches back to loading, redraws that row and
                    // calls itemClickListener with the last position and false. itemClickListener
                    // must be non-null at that point.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            VdsAgent.onClick(this, v);
                            loadState = 0;
                            notifyItemChanged(getItemCount() - 1);
                            itemClickListener.itemClick(getItemCount() - 1, false);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }
    }
    @Override
    public int getItemCount2() {
        return MORE_TYPE;
    }
}
