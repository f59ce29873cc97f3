// Stand-in for RongCloud IM SDK: io.rong.imageloader.core.ImageLoader, the kit's image loader: loads a
// picture from a file, content or http(s) address and keeps recent ones in memory.
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final LruCache<String, Bitmap> memory = new LruCache<>(32);

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads on the calling thread; null when the address cannot be read as a picture. */
    public Bitmap loadImageSync(String uri) {
        // This stub loads without any configuration, whereas Universal Image Loader, whose API
        // this class follows, throws IllegalStateException when loadImageSync is called before
        // init.
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        Bitmap cached = memory.get(uri);
        if (cached != null) {
            return cached;
        }
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            Uri parsed = Uri.parse(uri);
            String scheme = parsed.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                bitmap = BitmapFactory.decodeFile(scheme == null ? uri : parsed.getPath());
            } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                if (RongContext.getInstance() != null) {
                    in = RongContext.getInstance().getContentResolver().openInputStream(parsed);
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                in = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            RLog.w("ImageLoader", "cannot load " + uri + ": " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                    // nothing more to release
                }
            }
        }
        if (bitmap != null) {
            memory.put(uri, bitmap);
        }
        return bitmap;
    }
}
