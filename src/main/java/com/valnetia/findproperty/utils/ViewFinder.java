/*
 * Caches child-view lookups on a parent view, storing a SparseArray from id to child in the
 * parent's tag.
 */
package com.valnetia.findproperty.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View view, int id) {
        // Any other object already in the tag makes this cast throw ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            // A null result is stored too, but get returns null for it, so the lookup repeats next
            // time.
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
