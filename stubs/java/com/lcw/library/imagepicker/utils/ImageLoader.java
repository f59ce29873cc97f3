// Stand-in for ImagePicker (com.lcw.library.imagepicker): the app's image loader hook; the picker clears its
// memory cache when a pick ends.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
