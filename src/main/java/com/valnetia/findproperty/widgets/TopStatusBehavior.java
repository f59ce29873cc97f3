/*
 * Fades the attached view in as a NestedScrollView in the same CoordinatorLayout moves up toward
 * it, recomputing the alpha each time that view moves.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class TopStatusBehavior extends CoordinatorLayout.Behavior<View> {

    public TopStatusBehavior(){
    }

    public TopStatusBehavior(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    private float deltaY;
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first nonzero gap between the scroll view's top and the child's height is kept as
        // the full distance. With height 100 and top 400 that gap is 300, and a later top of 250
        // gives alpha 0.5.
        if (deltaY==0){
            deltaY=dependency.getY()-child.getHeight();
        }
        float dy=dependency.getY()-child.getHeight();
        dy=(dy>=0?dy:0);
        float percent=(deltaY==0?0:dy/deltaY);
        float alpha=1-percent;
        child.setAlpha(alpha);
        return true;
    }
}
