/*
 * Checks camera, external-storage and runtime permissions from a Context. On Android M and later
 * the camera check asks the permission system, while older versions actually open the camera to
 * see whether it works.
 */
package com.valnetia.findproperty.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

/**
 * 判断权限用内设定方法
 */
public class PermissionUtil {
    public static boolean hasCameraPermission(Context context){
        boolean isCanUse=true;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            isCanUse = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
        }else{
            // Below M, try opening the camera to find out whether it is usable
            Camera mCamera = null;
            try {
                // Opening the camera and round-tripping its parameters can throw when the camera
                // is missing, busy or blocked. Any such exception counts as unusable, and an
                // opened camera is released either way.
                mCamera = Camera.open();
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);

            } catch (Exception e) {
                isCanUse = false;
            }

            if (mCamera != null) {
                mCamera.release();
            }
        }
        return isCanUse;
    }

    public static boolean canWriteExternalStorage(){
        return Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * Returns false at the first permission that is denied and true only when none is denied; an
     * empty array gives true.
     */
    public static boolean allPermissionsDenied(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
