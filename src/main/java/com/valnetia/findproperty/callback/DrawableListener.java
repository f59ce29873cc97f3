/*
 * Delivers a ready Drawable together with its View and a HouseDetail.OperationCallback, leaving
 * the implementer to decide how to apply them.
 */
package com.valnetia.findproperty.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.valnetia.findproperty.ui.activity.HouseDetail;

/**
 * Drawable 就绪回调
 */
public interface DrawableListener {
    void onDrawableReady(Drawable drawable, View view, HouseDetail.OperationCallback callback);
}
