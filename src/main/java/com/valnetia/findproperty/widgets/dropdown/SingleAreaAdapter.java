/*
 * Keeps its own copy of the areas plus one selected position that getView reads on every bind;
 * setData and select change it and refresh the list. Rows are inflated from layoutId, and
 * firstTextView finds where the name goes, so any row layout containing a TextView works.
 */
package com.valnetia.findproperty.widgets.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetia.findproperty.db.entity.GScope;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of areas (cities or districts) for the two-column area picker. Each row is the
 * given layout; its first TextView shows the area name. The chosen row is marked selected and red;
 * the left column (default) greys the other rows, the right column (setRight(true)) keeps them white.
 */
public class SingleAreaAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final List<GScope> datas = new ArrayList<>();
    /**
     * -1 means none. Values are not range-checked; one outside the rows simply highlights nothing.
     */
    private int selectedPos = -1;
    /**
     * True for the right-hand column, which keeps unchosen rows white instead of grey.
     */
    private boolean right;

    /**
     * The rows are added to the adapter's own list, so the caller's list can change without
     * affecting the rows until setData is called.
     */
    public SingleAreaAdapter(Context context, List<GScope> datas, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    /** Replaces the rows and chooses selectedPos (-1 = none). */
    public void setData(List<GScope> list, int selectedPos) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    public void select(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setRight(boolean right) {
        this.right = right;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GScope getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Passing the parent with false applies its layout params without attaching the row;
            // the ListView adds it itself.
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        boolean selected = position == selectedPos;
        // Searched on every bind, including for reused rows.
        TextView text = firstTextView(view);
        // A layout without any TextView still gets the selected state and background, but shows no
        // name.
        if (text != null) {
            text.setText(datas.get(position).getGScopeName());
            text.setTextColor(selected ? Color.parseColor("#FD4959") : Color.parseColor("#333333"));
        }
        view.setSelected(selected);
        // Chosen rows are white. Other rows are white in the right column and grey in the left.
        // The background is set on every bind so reused rows do not keep a stale colour.
        view.setBackgroundColor(selected || right ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return view;
    }

    /**
     * Depth-first in child order, returning the view itself when it is a TextView; subclasses such
     * as Button and EditText count as TextViews.
     */
    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
