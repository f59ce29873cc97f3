package com.valnetia.findproperty;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Last stop for exceptions no code caught: the crash (time, app version, device, thread and stack
 * trace) is written to a file in the app's "crash" folder, then the handler that was installed
 * before (the system's, or a crash reporter's) takes over as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final int MAX_FILES = 10;
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** Installs this handler in front of the current default one (once). */
    public synchronized void init(Context context) {
        boolean first = this.context == null;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // an application created again finds a handler (a crash reporter's) that already chains to this one
        if (first && current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File file = save(thread, throwable);
            Log.e(TAG, "uncaught exception" + (file == null ? "" : ", saved to " + file), throwable);
        } catch (Throwable t) {
            Log.e(TAG, "could not save the crash", t);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    /** The crash folder inside the app's files. */
    public File getCrashDir() {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File save(Thread thread, Throwable throwable) throws IOException {
        File dir = getCrashDir();
        if (dir == null) {
            return null;
        }
        trim(dir);
        Date now = new Date();
        File file = new File(dir, "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + ".txt");
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        StringBuilder sb = new StringBuilder();
        sb.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now)).append('\n');
        sb.append("app: ").append(appVersion()).append('\n');
        sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("thread: ").append(thread == null ? "?" : thread.getName()).append("\n\n");
        sb.append(stack);
        FileWriter writer = new FileWriter(file);
        try {
            writer.write(sb.toString());
        } finally {
            writer.close();
        }
        return file;
    }

    private String appVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "?";
        }
    }

    /** Keeps the newest files only. */
    private static void trim(File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length < MAX_FILES) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i <= files.length - MAX_FILES; i++) {
            files[i].delete();
        }
    }
}
