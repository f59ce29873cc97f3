/*
 * Stacks a ViewPager that fills the frame with a counter label at its bottom end corner.
 * setImgList copies the URLs, stores the VR page index and installs a fresh adapter. The adapter
 * builds each page on demand: an image loaded through Glide, the VR mark on the matching page, and
 * a click that reports the page index. The pager's page listener keeps the counter text in step
 * and forwards the new index. The counter starts hidden, and only showText changes that.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Image gallery header of a detail page: a swipeable pager of images with a "n/total" counter.
 * When a VR index is given, that page shows a play mark over its image. Taps report the page
 * index; page changes report the new index.
 */
public class DetailImgLayout extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView indexText;
    /**
     * The adapter reads this list directly. Changing it without installing a new adapter would
     * leave the pager's count stale.
     */
    private final List<String> imgList = new ArrayList<>();
    private DrawableRequestBuilder<String> requestBuilder;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * With -1, no position matches, so no page gets the VR mark.
     */
    private int vrIndex = -1;
    private OnImageClickListener imgViewPagerClickListener;
    private OnImagePageSelect onImagePageSelect;

    public DetailImgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexText = new TextView(context);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        indexText.setBackgroundColor(Color.parseColor("#66000000"));
        int pad = dp(6);
        indexText.setPadding(pad, pad / 3, pad, pad / 3);
        indexText.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(0, 0, dp(12), dp(12));
        addView(indexText, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is updated before the outside listener runs, so that listener
                // already sees the new text.
                updateIndex(position);
                if (onImagePageSelect != null) {
                    onImagePageSelect.onSelect(position);
                }
            }
        });
    }

    /**
     * The builder acts as a template: each page loads through a clone of it, so one shared builder
     * serves every page.
     */
    public void setRequestBuilder(DrawableRequestBuilder<String> requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public void setRequestBuilder(DrawableRequestBuilder<String> requestBuilder, ImageView.ScaleType scaleType) {
        this.requestBuilder = requestBuilder;
        this.scaleType = scaleType;
    }

    /** @param vrIndex the page that opens the VR tour (gets a play mark), -1 for none */
    public void setImgList(List<String> imgs, int vrIndex) {
        // A null list is treated as empty, which gives no pages and an empty counter.
        imgList.clear();
        if (imgs != null) {
            imgList.addAll(imgs);
        }
        this.vrIndex = vrIndex;
        // A new adapter makes the pager start again at the first page, so the counter is set for
        // position 0. For example, three images give "1/3" and no images give empty text.
        viewPager.setAdapter(new ImagePagerAdapter());
        updateIndex(0);
    }

    public void setImagePosition(int position) {
        // Positions outside the list are ignored. The direct updateIndex also covers a jump to the
        // page already shown, where the pager sends no page-change callback.
        if (position >= 0 && position < imgList.size()) {
            viewPager.setCurrentItem(position, false);
            updateIndex(position);
        }
    }

    /** Visibility of the built-in "n/total" counter. */
    public void showText(int visibility) {
        indexText.setVisibility(visibility);
    }

    public void setImgViewPagerClickListener(OnImageClickListener listener) {
        this.imgViewPagerClickListener = listener;
    }

    public void setOnImagePageSelect(OnImagePageSelect listener) {
        this.onImagePageSelect = listener;
    }

    private void updateIndex(int position) {
        // The displayed number is one-based: position 2 of 5 reads "3/5".
        indexText.setText(imgList.isEmpty() ? "" : (position + 1) + "/" + imgList.size());
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is also the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(scaleType);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Only the page whose position equals vrIndex gets the centred 56dp "VR" mark over its
            // image.
            if (position == vrIndex) {
                TextView play = new TextView(container.getContext());
                play.setText("VR");
                play.setTextColor(Color.WHITE);
                play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                play.setGravity(Gravity.CENTER);
                play.setBackgroundColor(Color.parseColor("#66000000"));
                page.addView(play, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
            }
            String url = imgList.get(position);
            if (requestBuilder != null) {
                // Without a builder, the image loads through a default Glide request using the
                // container's context.
                requestBuilder.clone().load(url).into(image);
            } else {
                com.bumptech.glide.Glide.with(container.getContext()).load(url).into(image);
            }
            // The lambda keeps this page's position, so each tap reports the index the page was
            // built for.
            page.setOnClickListener(v -> {
                if (imgViewPagerClickListener != null) {
                    imgViewPagerClickListener.onImageClick(position);
                }
            });
            // The page must be added to the container as well as returned, to match
            // isViewFromObject.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed pages are dropped entirely and are rebuilt by instantiateItem when they come
            // back into range.
            container.removeView((View) object);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int index);
    }

    public interface OnImagePageSelect {
        void onSelect(int index);
    }
}
