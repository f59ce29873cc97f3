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
}
