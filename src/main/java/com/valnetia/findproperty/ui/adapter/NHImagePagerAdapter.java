/*
 * Shows a zoomable, swipeable gallery of images given as plain URL strings, reusing page views
 * through the gestures library's recycling pager adapter. Holders wrap a GestureImageView built in
 * code and are configured once on creation, so drags past the image pass to the pager and zoom
 * caps at 4x. Each bind loads the URL at that position. A confirmed single tap posts an
 * ImageTapEvent on the RxBus.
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
import com.valnetia.findproperty.entity.misc.ImageTapEvent;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

public class NHImagePagerAdapter extends com.alexvasilkov.gestures.commons.RecyclePagerAdapter<NHImagePagerAdapter.UrlViewHolder> {

    private final ViewPager viewPager;
    /**
     * Kept by reference; getCount reads its current size each time.
     */
    private final List<String> urls;

    public NHImagePagerAdapter(ViewPager pager, List<String> list, Activity activity) {
        viewPager = pager;
        urls = list;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @NonNull
    @Override
    public UrlViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        UrlViewHolder holder = new UrlViewHolder(container);

        // Hands horizontal drags the image cannot use to the ViewPager, so paging still works
        // while images accept gestures.
        holder.imageView.getController().enableScrollInViewPager(viewPager);

        GestureController controller = holder.imageView.getController();
        // Setting some gesture settings
        Settings settings = controller.getSettings();
        settings.setMaxZoom(4f);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UrlViewHolder holder, int position) {
        // Logs the URL before handing it to GlideHelper to load into this holder's view.
        Logger.i(urls.get(position));
        GlideHelper.loadImage(urls.get(position), holder.imageView);
    }


    /**
     * Unchecked cast: passing a holder from another adapter throws ClassCastException.
     */
    public static GestureImageView imageViewOf(ViewHolder holder) {
        return ((UrlViewHolder) holder).imageView;
    }


    static class UrlViewHolder extends ViewHolder {

        final GestureImageView imageView;

        UrlViewHolder(ViewGroup container) {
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
                    // Runs only once the double-tap window has passed, so double taps do not post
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
