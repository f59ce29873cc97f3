/*
 * Adapts a list of LineModel to plain text rows for a list, showing each line's name and colouring
 * the current one with the colours and row factory of AdSpeed.
 */
package com.king.turman.video_ui.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.king.turman.video_ui.ui.model.LineModel;

import java.util.ArrayList;

/**
 * 描    述： 线路（清晰度）列表: one row per line, the current one highlighted.
 */
public class AdLineVideo extends BaseAdapter {

    private final ArrayList<LineModel> lineModels;
    private final Context context;

    public AdLineVideo(ArrayList<LineModel> lineModels, Context context) {
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        this.lineModels = lineModels == null ? new ArrayList<LineModel>() : lineModels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lineModels.size();
    }

    @Override
    public LineModel getItem(int position) {
        return lineModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; otherwise a new row is built.
        TextView text = convertView instanceof TextView ? (TextView) convertView : AdSpeed.row(context);
        LineModel model = getItem(position);
        text.setText(model.getName());
        text.setTextColor(model.isCurrentItem() ? AdSpeed.COLOR_CURRENT : AdSpeed.COLOR_NORMAL);
        return text;
    }
}
