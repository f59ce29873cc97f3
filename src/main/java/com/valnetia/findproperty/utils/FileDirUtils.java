package com.valnetia.findproperty.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders, created on first use: downloads ({@link #getDir}), compressed images waiting
 * for upload ({@link #getTempDir}), kept images ({@link #getImageDir}); all inside the app's own
 * external files folder (internal files folder when there is no external storage).
 */
public class FileDirUtils {

    private FileDirUtils() {
    }

    private static File base(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Downloaded files (advert images). */
    public static String getDir(Context context) {
        return ensure(new File(base(context), "download"));
    }

    /** Short-lived files: compressed copies before upload. */
    public static String getTempDir(Context context) {
        return ensure(new File(base(context), "temp"));
    }

    /** Images the app keeps. */
    public static String getImageDir(Context context) {
        return ensure(new File(base(context), "image"));
    }

    /** Root of the shared external storage, with a trailing separator. */
    public static String getRootPath() {
        File root = Environment.getExternalStorageDirectory();
        String path = root == null ? "" : root.getAbsolutePath();
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
