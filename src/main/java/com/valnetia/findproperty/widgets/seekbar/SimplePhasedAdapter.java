package com.valnetia.findproperty.widgets.seekbar;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stops of a PhasedSeekBar: one drawable (usually a selector) per stop, loaded from resource ids.
 */
public class SimplePhasedAdapter {
    private final Resources resources;
    private final int[] drawableIds;

    public SimplePhasedAdapter(Resources resources, int[] drawableIds) {
        this.resources = resources;
        this.drawableIds = drawableIds;
    }

    public int getCount() {
        return drawableIds.length;
    }

    public Drawable getItem(int position) {
        return resources.getDrawable(drawableIds[position]);
    }
}
