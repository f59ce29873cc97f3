// Stand-in for RongCloud IM SDK: io.rong.message.utils.BitmapUtil, bitmap helpers of the message types.
package io.rong.message.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtil {

    /**
     * A blurred copy: the bitmap is scaled by scale (0..1] and box-blurred with the given radius in
     * pixels of the scaled image, horizontally then vertically.
     */
    public static Bitmap getBlurryBitmap(Context context, Bitmap source, float radius, float scale) {
        if (source == null) {
            return null;
        }
        float s = scale <= 0 || scale > 1 ? 1f : scale;
        int w = Math.max(1, Math.round(source.getWidth() * s));
        int h = Math.max(1, Math.round(source.getHeight() * s));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, Math.round(radius));
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(px, tmp, w, h, r, true);
        blur(tmp, px, w, h, r, false);
        small.setPixels(px, 0, w, 0, 0, w, h);
        return small;
    }

    private static void blur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = -r; k <= r; k++) {
                    int xx = horizontal ? x + k : x;
                    int yy = horizontal ? y : y + k;
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                        continue;
                    }
                    int c = in[yy * w + xx];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[y * w + x] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
