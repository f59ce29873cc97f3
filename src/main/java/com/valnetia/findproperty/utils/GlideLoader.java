/*
 * Adapts the image picker library's ImageLoader to Glide: the thumbnail and the preview both load
 * the path into the view through Glide bound to the view's context, and the memory cache is
 * cleared through the application context.
 */
package com.valnetia.findproperty.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.BaseApplication;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Glide 图片加载的实现
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .into(imageView);

    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .into(imageView);
    }


    @Override
    public void clearMemoryCache() {
        Glide.get(BaseApplication.getContext()).clearMemory();
    }

}
