// Stand-in for hedgehog RatingBar: a row of star images (framework star drawables) showing a score;
// when clickable, tapping a star sets the score to it.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    private int starCount = 5;
    private float star;
    private boolean clickable = true;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildStars();
    }

    public void setStarCount(int starCount) {
        this.starCount = Math.max(0, starCount);
        buildStars();
    }

    /** Shows the score: that many stars lit (a fraction of .5 or more lights the next one). */
    public void setStar(float star) {
        this.star = Math.max(0f, Math.min(starCount, star));
        int lit = Math.round(this.star);
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < lit
                    ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            ImageView image = new ImageView(getContext());
            final int score = i + 1;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        setStar(score);
                    }
                }
            });
            addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(star);
    }
}
