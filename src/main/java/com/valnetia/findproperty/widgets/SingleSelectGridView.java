/*
 * A grid that marks one cell as chosen by recoloring the view with id text inside it and restoring
 * the previously chosen cell.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.TextView;

import com.valnetia.findproperty.R;

public class SingleSelectGridView extends GridView {
    private int lastPosition = -1;

    public SingleSelectGridView(Context context) {
        super(context);
    }

    public SingleSelectGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelectGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * i is used as an index among the children currently laid out, and -1 means nothing is chosen
     * yet. Passing the current value does nothing.
     */
    public void setLastPosition(int i) {
        if (lastPosition != i) {
            if (lastPosition > -1) {
                TextView text = (TextView) getChildAt(lastPosition).findViewById(R.id.text);
                text.setTextColor(getResources().getColor(R.color.drop_text_color));
                text.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_line));
            }
            lastPosition = i;
            TextView text = (TextView) getChildAt(lastPosition).findViewById(R.id.text);
            text.setTextColor(getResources().getColor(R.color.appBaseColor));
            text.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_line_sel));
        }
    }
}
