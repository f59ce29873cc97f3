// Stand-in for the Baidu map SDK: a marker's image as it was given: a drawable resource id, a
// bitmap, or a view (with the bitmap drawn from it when the descriptor was made).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

    private final int resourceId;
    private Bitmap bitmap;
    private final View view;

    BitmapDescriptor(int resourceId, Bitmap bitmap, View view) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.view = view;
    }

    /** The drawable resource id given to fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap given to fromBitmap, or drawn from the view given to fromView; null for a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The view given to fromView, else null. */
    public View getView() {
        return view;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
