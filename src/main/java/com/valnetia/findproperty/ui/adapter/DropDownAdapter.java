/*
 * Renders a single-choice drop-down list of DropBo rows, coloring the selected row's text and,
 * when showTag is set, showing its tag view. The selection comes from setSelectedPosition, which
 * redraws at once, or from a pending value that the next bound row turns into a position.
 */
package com.valnetia.findproperty.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.db.entity.DropBo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class DropDownAdapter extends DataAdapter<DropBo> {
    /**
     * -1 matches no adapter position, so no row is highlighted until a position is set or
     * resolved.
     */
    private int selectedPosition = -1;
    private boolean showTag;
    private String pendingValue;

    /**
     * Does not redraw; the value takes effect the next time convert runs for any row.
     */
    public void setPendingValue(String pendingValue) {
        this.pendingValue = pendingValue;
    }

    public DropDownAdapter(Context context, List<DropBo> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    public DropDownAdapter(Context context, List<DropBo> mDatas, int layoutId,
                           boolean showTag) {
        super(context, mDatas, layoutId);
        this.showTag = showTag;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ItemHolder holder, DropBo data) {
        TextView tv = (TextView) holder.getView(R.id.item_tv_text);
        View tag = holder.getView(R.id.tag);

        // Resolved once, on the first bind after setPendingValue: the first entry whose value
        // equals it, ignoring case, becomes selected. The value is cleared even when nothing
        // matches, which keeps the old selection.
        if (!TextUtils.isEmpty(pendingValue)) {
            for (DropBo drop : mDatas) {
                if (pendingValue.equalsIgnoreCase(drop.getValue())) {
                    selectedPosition = mDatas.indexOf(drop);
                    break;
                }
            }
            pendingValue = null;
        }

        if (selectedPosition == holder.getPosition()) {
            tv.setTextColor(Color.parseColor("#FD4959"));
            if (showTag) {
                tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tag, View.VISIBLE);
            }
        } else {
            // Hidden whatever showTag is, since a recycled row may still show the tag from an
            // earlier selected bind.
            tag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tag, View.GONE);
            tv.setTextColor(Color.parseColor("#333333"));
        }

        tv.setText(data.getText());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
