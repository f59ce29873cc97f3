/*
 * Application entry point that installs multidex, then sets up the local database, logging,
 * preferences, the crash handler and the file downloader in onCreate. It starts the crash-report,
 * location, token, Weibo, analytics and HMS push SDKs only after the stored consent flag is set.
 * It also registers a lifecycle monitor that marks the session token valid whenever the app
 * returns to the foreground. Helper methods resolve the current process name, read a process
 * command line from /proc, and persist and apply a Chinese or English UI locale through UserPrefs.
 */
package com.valnetia.findproperty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.valnetia.findproperty.utils.AppLifecycleMonitor;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.LocationHelper;
import com.valnetia.findproperty.utils.TokenHelper;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.liulishuo.filedownloader.FileDownloader;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.push.platform.hms.HMSAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class BaseApplication extends Application {
    public BMapManager mapManager = null;
    private static boolean appInitialized = false;
    public static String appId;
    public static String appVersion;

    /**
     * Cached by getCurrentProcessName; it stays null until a running-process entry with this pid
     * is found.
     */
    public  String processName;

    /**
     * Set in onCreate, so getContext returns null for any caller that runs before onCreate.
     */
    private static Context mContext;
    CrashHandler preferenceHelper = CrashHandler.getInstance();

    @Override
    protected void attachBaseContext(Context base) {
        // The instrumentation begin and end calls bracket the base-context attachment.
        // MultiDex.install runs after super.attachBaseContext because it needs the attached base
        // context to load the secondary dex files.
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        MultiDex.install(this);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    public BaseApplication() {
        super();
    }

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        // Assigned before any SDK setup because the Weibo AuthInfo below obtains its context
        // through getContext().
        mContext = this;
        DbUtil.init(this);
        // With LogLevel.NONE, Logger output is suppressed, including the process-name line logged
        // after consent.
        Logger.init("APPLOG")
                .logLevel(LogLevel.NONE)
                .methodCount(3);
        // UserPrefs must be initialised here because the consent check below reads user_allow_tag
        // from it.
        UserPrefs.init(getApplicationContext());
        preferenceHelper.init(getApplicationContext());
        FileDownloader.setup(this);
        System.loadLibrary("msaoaidsec");
        // third-party SDKs are only set up once the user has granted consent
        if (UserPrefs.getBoolean("user_allow_tag")) {
            TokenHelper.init(this);
            Log.d("TAG", "onCreate: 用户授权-已授权");
            Logger.i("appdev RC init...:" + getCurrentProcessName());
            TokenHelper.init(this);
            LocationHelper.init(this);
            // The command line of /proc/<pid>/cmdline is the process name. When it cannot be read,
            // cmd is null and isMainProc becomes true, so crash uploads stay enabled.
            String cmd = readProcessCmdline(android.os.Process.myPid());

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
            boolean isMainProc = cmd == null || cmd.equals(getPackageName());
            strategy.setUploadProcess(isMainProc);
            strategy.setAppChannel(CommonUtils.getAppChannel());

            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

            String scopesAll = "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
            // 创建授权认证信息
            AuthInfo mAuthInfo = new AuthInfo(getContext(), "YOUR_WEIBO_APP_KEY",
                    "https://api.weibo.com/oauth2/default.html", scopesAll);
            // 创建微博 SDK 接口实例
            IWBAPI mWBAPI = WBAPIFactory.createWBAPI(this);
            // 将应用注册到微博客户端
            mWBAPI.registerApp(this, mAuthInfo);
            UserSession.getInstance().isLoggedIn();

            Analytics.init(this);
            if (CommonUtils.getAppChannel().equalsIgnoreCase("huawei")) {
                "huawei".equalsIgnoreCase(Build.MANUFACTURER);
            }
            HMSAgent.init(this);
        }
        AppLifecycleMonitor monitor = new AppLifecycleMonitor();
        // Only the foreground callback has a body; background and resume events are ignored.
        monitor.startMonitoring(this, new AppLifecycleMonitor.AppVisibilityListener() {
            @Override
            public void onAppBackground() {
            }

            @Override
            public void onAppForeground() {
                UserSession.getInstance().setTokenValid(true);
            }

            @Override
            public void onActivityResume(Activity activity) {

            }
        });
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    /**
     * Finds this pid in the ActivityManager's running-process list and caches the matching name.
     * If no entry matches, it returns null and searches again on the next call.
     */
    public String getCurrentProcessName() {
        if (processName == null) {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List l = am.getRunningAppProcesses();
            Iterator i = l.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
                if (info.pid == pid) {
                    processName = info.processName;
                    return info.processName;
                }
            }
            return processName;
        }
        return processName;
    }


    public static Context getContext() {
        return mContext;
    }

    /**
     * /proc/<pid>/cmdline holds NUL-separated arguments with no newline, so readLine returns the
     * whole content. trim strips the trailing NUL characters because they are at or below U+0020.
     * Any exception is printed and null is returned, and an empty file also yields null.
     */
    public static String readProcessCmdline(int pid) {
        String strLine = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            strLine = reader.readLine();
            if (!TextUtils.isEmpty(strLine)) {
                strLine = strLine.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed in finally so the file handle is released even when reading
            // throws.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return strLine;
    }

    /**
     * Maps the stored value to two indexes: 0 or any negative value gives 0 (Chinese), and any
     * positive value gives 1. For example, a stored 2 still gives 1.
     */
    public int getLanguageIndex() {
        int language = UserPrefs.getInt("language");
        if (language <= 0) {
            return 0;//CN
        } else {
            return 1;//EN
        }
    }

    /**
     * An index of 1 selects English and any other index selects Chinese. The chosen index is saved
     * as 0 or 1, so getLanguageIndex returns the same index afterwards. The change affects the JVM
     * default locale and this application's Resources configuration.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void applyLanguage(int index) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        if (index == 1) {//en
            Locale locale = new Locale("en");
            //设置应用语言类型
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            UserPrefs.putInt("language", 1);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } else {//cn
            Locale locale = Locale.CHINESE;
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            UserPrefs.putInt("language", 0);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    /**
     * True only when a running-process entry has both this pid and a process name equal to the
     * package name. A null process list gives false.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().packageName;
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
