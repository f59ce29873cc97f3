/*
 * Shows a zoomable, swipeable gallery of ImageBean pictures in a ViewPager, reusing page views
 * through the gestures library's recycling pager adapter. Each holder wraps a GestureImageView
 * built in code. It is set up once on creation so horizontal drags reach the pager and zoom stops
 * at 4x, then filled per position by loading the bean's URL. A confirmed single tap on any image
 * posts an ImageTapEvent on the RxBus for listeners elsewhere.
 */
package com.valnetia.findproperty.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.valnetia.findproperty.api.bean.ImageBean;
import com.valnetia.findproperty.entity.misc.ImageTapEvent;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ImagePagerAdapter extends com.alexvasilkov.gestures.commons.RecyclePagerAdapter<ImagePagerAdapter.ImageViewHolder> {

    private final ViewPager viewPager;
    /**
     * Held by reference, so the page count follows later changes to the caller's list once the
     * pager is notified.
     */
    private final List<ImageBean> images;

    private GestureController.SimpleOnGestureListener gestureListener;

    public ImagePagerAdapter(ViewPager pager, List<ImageBean> bitmaps, Activity activity) {
        viewPager = pager;
        images = bitmaps;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        ImageViewHolder holder = new ImageViewHolder(container);

        // Lets the ViewPager take over horizontal drags the image cannot use itself, so swiping
        // between pages still works.
        holder.imageView.getController().enableScrollInViewPager(viewPager);

        GestureController controller = holder.imageView.getController();
        // Setting some gesture settings
        Settings settings = controller.getSettings();
        // Configured once per holder; recycled holders keep this setting, so binding need not
        // repeat it.
        settings.setMaxZoom(4f);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        Logger.i(images.get(position).getUrl());
        GlideHelper.loadImage(images.get(position).getUrl(), holder.imageView);
    }


    /**
     * Casts without a check, so the holder must come from this adapter or a ClassCastException
     * follows.
     */
    public static GestureImageView imageViewOf(ViewHolder holder) {
        return ((ImageViewHolder) holder).imageView;
    }


    static class ImageViewHolder extends ViewHolder {

        final GestureImageView imageView;

        ImageViewHolder(ViewGroup container) {
            super(new GestureImageView(container.getContext()));
            imageView = (GestureImageView) itemView;
            imageView.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
                @Override
                public void onDown(@NonNull MotionEvent motionEvent) {
                }

                @Override
                public void onUpOrCancel(@NonNull MotionEvent motionEvent) {
                }

                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent motionEvent) {
                    return false;
                }

                @Override
                public boolean onSingleTapConfirmed(@NonNull MotionEvent motionEvent) {
                    // Fires only after the double-tap window passes, so a double tap never posts
                    // the event.
                    RxBus.getInstance().post(new ImageTapEvent());
                    return false;
                }

                @Override
                public boolean onDoubleTap(@NonNull MotionEvent motionEvent) {
                    return false;
                }

                @Override
                public void onLongPress(@NonNull MotionEvent motionEvent) {
                }
            });
        }
    }
}
