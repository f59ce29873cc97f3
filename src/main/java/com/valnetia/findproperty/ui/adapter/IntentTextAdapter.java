package com.valnetia.findproperty.ui.adapter;

import android.content.Context;

import com.valnetia.findproperty.db.entity.DropBo;

import java.util.List;

/**
 * Single-select text list of the intention wizard (the stations of a subway line): a DropAdapter
 * that starts with no row selected and selects a row by select(position).
 */
public class IntentTextAdapter extends DropAdapter {

    public IntentTextAdapter(Context context, List<DropBo> data, int res) {
        super(context, data, res);
        setSelectedPositionQuietly(-1);
    }

    public void select(int position) {
        setSelectedPosition(position);
    }
}
