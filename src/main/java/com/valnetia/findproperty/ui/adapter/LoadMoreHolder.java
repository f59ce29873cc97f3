/*
 * Holds the views of a load-more footer row: its container, content frame, progress bar, GifView,
 * status text and two divider lines. Each view is looked up by id once, so callers can change them
 * without repeating the lookup.
 */
package com.valnetia.findproperty.ui.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.GifView;

public class LoadMoreHolder extends RecyclerView.ViewHolder{
    public LinearLayout parent;
    public FrameLayout footerView;
    public ProgressBar loadingView;
    public GifView image;
    public AppCompatTextView statusText;
    public View leftDivider,rightDivider;

    /**
     * An id that is missing from the inflated layout leaves its field null. An id bound to a
     * different view type makes the cast throw a ClassCastException.
     */
    public LoadMoreHolder(View itemView) {
        super(itemView);

        parent = (LinearLayout) itemView.findViewById(R.id.parent);
        footerView = (FrameLayout) itemView.findViewById(R.id.content_ly);
        loadingView = (ProgressBar) itemView.findViewById(R.id.progressBar);
        image = (GifView) itemView.findViewById(R.id.img);
        statusText = (AppCompatTextView) itemView.findViewById(R.id.atv_more);
        leftDivider = itemView.findViewById(R.id.bottom_line_left);
        rightDivider = itemView.findViewById(R.id.bottom_line_right);
    }
}
