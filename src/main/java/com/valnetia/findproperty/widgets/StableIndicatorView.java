/*
 * Shows a row of page dots with a wider highlight on top that slides to the current page. init
 * reads the dot count and two drawables from styled attributes and builds the row of unselected
 * dots. A posted task then adds an overlay holding the highlight, aligned with the first dot.
 * updateLocation moves the highlight by scrolling that overlay, and it does nothing until the
 * posted task has run.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.utils.CommonUtils;

public class StableIndicatorView extends FrameLayout{

    private Drawable selectI;
    private Drawable unSelectI;
    private int pages;
    private LinearLayout linearLayout;
    private LinearLayout coverLinearLayout;
    private int currentIndex;

    public StableIndicatorView(Context context) {
        super(context);
        init(context,null);
    }

    public StableIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.StableIndicatorView);
        pages=typedArray.getInt(0,1);
        selectI=typedArray.getDrawable(1);
        unSelectI=typedArray.getDrawable(2);
        typedArray.recycle();

        linearLayout=new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        addView(linearLayout,layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        // The same 4dp value is the frame padding, the dot size and, doubled, the highlight width.
        int padding=CommonUtils.dip2px(getContext(),4f);
        setPadding(padding,padding,padding,padding);

        for (int i=0;i<pages;i++){
            View view=new View(getContext());
            LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(padding,padding);
            if (i>0)
                linearParams.setMargins(CommonUtils.dip2px(getContext(),15f),0,0,0);
            view.setBackground(unSelectI);
            linearLayout.addView(view,linearParams);
        }

        // Posted so that the dots have been laid out and getX returns their real positions.
        linearLayout.post(()->{
            coverLinearLayout=new LinearLayout(getContext());
            View vie=new View(getContext());
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(padding*2,padding);
            vie.setBackground(selectI);
            coverLinearLayout.addView(vie,params);
            addView(coverLinearLayout);
            vie.setX(linearLayout.getChildAt(0).getX());
            vie.setY(linearLayout.getChildAt(0).getY());
            currentIndex=0;
        });

    }

    public void updateLocation(int index){
        if (coverLinearLayout != null){
            // scrollBy moves content opposite to the scroll amount, so scrolling by the current x
            // minus the target x shifts the highlight right by the distance to the target. With
            // dots 38 px apart, going from page 0 to page 2 scrolls by -76.
            coverLinearLayout.scrollBy((int)(linearLayout.getChildAt(currentIndex).getX()-linearLayout.getChildAt(index).getX()),0);
            currentIndex=index;
        }
    }
}
