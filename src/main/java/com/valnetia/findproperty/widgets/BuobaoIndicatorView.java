/*
 * Draws a ViewPager page indicator as two stacked rows of images in a FrameLayout. The bottom row
 * has one mIndicator image per page. In the top row of mFloo images, only the current page's image
 * is visible, spaced so it sits centred over its dot. The drawables and spacing come from the
 * IndicatorView layout attributes in init, so setViewPager needs the view inflated from XML with
 * both drawables set, and a pager that already has an adapter. A listener added to the pager moves
 * the visible top image on each selection and forwards every callback to the optional
 * pageChangeListener.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnetia.findproperty.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BuobaoIndicatorView extends FrameLayout {

    private Drawable mIndicator;
    private Drawable mFloo;
    private int mMargin;
    /**
     * Page whose top-row image is currently visible; it is updated on each page selection.
     */
    private int currentIndex;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager viewPager;

    public BuobaoIndicatorView(Context context) {
        super(context);
        init(context, null);
    }

    public BuobaoIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BuobaoIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // When built in code with no attributes, both drawables stay null and mMargin stays 0.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.IndicatorView);
        int count = typedArray.getIndexCount();
        int index;
        for (int i = 0;i < count;i ++){
             index = typedArray.getIndex(i);
            // Attributes are matched by styleable index: 1 gives the dot drawable, 2 the spacing
            // and 0 the top drawable.
            if(index == 1){
                mIndicator = typedArray.getDrawable(index);
            }else if (index == 2){
                // 5dp converted to pixels, passed as the default to getDimension.
                int dimension = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                mMargin = (int) typedArray.getDimension(index,dimension);
            } else if(index == 0){
                mFloo = typedArray.getDrawable(index);
            }
        }
        typedArray.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        currentIndex = viewPager.getCurrentItem();

        final LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Added first, so this row is drawn beneath the top row added later.
        addView(linearLayout,linearParams);

        int indicator_width = mIndicator.getIntrinsicWidth();

        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(mIndicator);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each dot gets half the spacing on each side, so neighbouring dots end up a full
            // mMargin apart.
            params.setMargins(mMargin / 2, 0, mMargin / 2, 0);
            linearLayout.addView(imageView, params);
        }

        final LinearLayout flooLayout=new LinearLayout(getContext());
        flooLayout.setOrientation(LinearLayout.HORIZONTAL);
        flooLayout.setGravity(Gravity.CENTER);
        addView(flooLayout,linearParams);

        //指示器差值
        int add =  (mFloo.getIntrinsicWidth() - indicator_width) / 2;
        // Example: with a top image 20px wide, a 10px dot and mMargin 10, add is 5. Each top image
        // then gets zero margins and takes 20px, the same slot a 10px dot takes with 5px on each
        // side, so the rows line up.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(mFloo);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(mMargin / 2 - add ,0, mMargin / 2 - add, 0);
            flooLayout.addView(imageView,params);
            // INVISIBLE rather than GONE keeps every slot's width, so the top images stay aligned
            // with the dots.
            if (i != currentIndex) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Shows the selected page's image, then hides the one at the old currentIndex,
                // then records the new position.
                View currentView = flooLayout.getChildAt(position);
                currentView.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(currentView, VISIBLE);

                View previousView = flooLayout.getChildAt(currentIndex);
                previousView.setVisibility(INVISIBLE);
                VdsAgent.onSetViewVisibility(previousView, INVISIBLE);

                currentIndex = position;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });

    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

}
