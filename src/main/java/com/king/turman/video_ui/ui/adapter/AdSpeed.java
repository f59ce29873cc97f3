/*
 * Adapts a list of SpeedModel to text rows showing each speed's format text, with the current item
 * in blue and the others in white. It also holds the colours and the row factory that AdLineVideo
 * uses, so both menus look alike.
 */
package com.king.turman.video_ui.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.king.turman.video_ui.ui.model.SpeedModel;

import java.util.ArrayList;

/**
 * 描    述： 倍速列表: one row per speed, the current one highlighted.
 */
public class AdSpeed extends BaseAdapter {

    /**
     * Package-private so that AdLineVideo can colour its rows the same way.
     */
    static final int COLOR_CURRENT = Color.parseColor("#FF3F8EF0");
    static final int COLOR_NORMAL = Color.WHITE;

    private final ArrayList<SpeedModel> speedModels;
    private final Context context;

    public AdSpeed(ArrayList<SpeedModel> speedModels, Context context) {
        this.speedModels = speedModels == null ? new ArrayList<SpeedModel>() : speedModels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return speedModels.size();
    }

    @Override
    public SpeedModel getItem(int position) {
        return speedModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the model's speed id rather than from the position.
        return getItem(position).getSpeedId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Text and colour are set on every call, so a recycled row never keeps the previous item's
        // highlight.
        TextView text = convertView instanceof TextView ? (TextView) convertView : row(context);
        SpeedModel model = getItem(position);
        text.setText(model.getFormat());
        text.setTextColor(model.isCurrentItem() ? COLOR_CURRENT : COLOR_NORMAL);
        return text;
    }

    /** A centred white text row of 44dp. */
    static TextView row(Context context) {
        TextView text = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 44dp in pixels, for example 132px at density 3; AbsListView params are used because the
        // rows live in a list.
        text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        text.setGravity(Gravity.CENTER);
        // The one-argument setTextSize takes scaled pixels, so 15 follows the user's font size.
        text.setTextSize(15);
        return text;
    }
}
