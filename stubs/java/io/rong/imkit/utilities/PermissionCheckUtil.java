// Stand-in for RongCloud IM SDK: io.rong.imkit.utilities.PermissionCheckUtil, runtime permission checks
// and requests of the kit.
package io.rong.imkit.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckUtil {
    /** Request code used when the caller gives none. */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions not yet granted; true when all were granted already. */
    public static boolean requestPermissions(Fragment fragment, String[] permissions) {
        String[] missing = missing(fragment.getContext(), permissions);
        if (missing.length == 0) {
            return true;
        }
        fragment.requestPermissions(missing, REQUEST_CODE_ASK_PERMISSIONS);
        return false;
    }

    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    /** A line naming the denied permissions, e.g. "需要以下权限：相机、存储". */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        List<String> names = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < permissions.length; i++) {
            boolean denied = grantResults == null || i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED;
            if (!denied) {
                continue;
            }
            String label = permissions[i];
            try {
                PermissionInfo info = pm.getPermissionInfo(permissions[i], 0);
                CharSequence text = info.loadLabel(pm);
                if (text != null) {
                    label = text.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // keep the permission's own name
            }
            if (!names.contains(label)) {
                names.add(label);
            }
        }
        StringBuilder sb = new StringBuilder("需要以下权限：");
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) sb.append('、');
            sb.append(names.get(i));
        }
        return sb.toString();
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }
}
