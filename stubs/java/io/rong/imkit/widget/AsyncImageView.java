// Stand-in for RongCloud IM SDK: io.rong.imkit.widget.AsyncImageView, an ImageView that loads its
// picture from an address off the main thread (through the kit's ImageLoader), shows a default
// picture meanwhile and can round its corners.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.common.MainThread;
import io.rong.imageloader.core.ImageLoader;

public class AsyncImageView extends ImageView {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private int cornerRadius;
    private Uri resource;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(Uri uri) {
        load(uri, 0);
    }

    /** Loads the url; the default picture (a drawable id, 0 for none) shows until it arrives or when it fails. */
    public void setResource(String url, int defaultResId) {
        load(url == null || url.isEmpty() ? null : Uri.parse(url), defaultResId);
    }

    public void setBitmap(Bitmap bitmap) {
        resource = null;
        setImageBitmap(bitmap);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        if (Build.VERSION.SDK_INT >= 21) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            });
            setClipToOutline(radius > 0);
        }
    }

    private void load(final Uri uri, final int defaultResId) {
        resource = uri;
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        } else {
            setImageDrawable(null);
        }
        if (uri == null) {
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri.toString());
                if (bitmap == null) {
                    return;
                }
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // a later setResource wins
                        if (uri.equals(resource)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
