/*
 * Scales ViewPager pages by their distance from the centre: position is clamped to [-1, 1] and the
 * scale is 0.6 + (1 - |position|) * 0.6, so the centred page gets 1.2, a neighbour 0.6, and a page
 * halfway 0.9.
 */
package com.valnetia.findproperty.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public final static float MIN_SCALE = 0.60f;
    public final static float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View view, float position) {

        //设置缩放系数 ，View 缩放以中心为标点进行缩放
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * 0.6f;
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }
}
