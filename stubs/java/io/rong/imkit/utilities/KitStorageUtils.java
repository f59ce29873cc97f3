// Stand-in for RongCloud IM SDK: io.rong.imkit.utilities.KitStorageUtils, storage rules of the kit.
package io.rong.imkit.utilities;

import android.content.Context;
import android.os.Build;

public class KitStorageUtils {
    /** True when both the device and the app target Android 10 or later (scoped storage applies). */
    public static boolean isBuildAndTargetForQ(Context context) {
        return Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29;
    }
}
