/*
 * Adds a photo button to the chat input extension that takes a picture with the device camera and
 * sends it into the current conversation. A click records the conversation and then either opens
 * the camera at once or asks for storage and camera permissions, resuming through the permission
 * callback. Before the camera starts, an output URI is prepared and kept in a field. When the
 * camera returns, that URI is sent as an image, or on cancel its MediaStore row is removed. The
 * fields carry state from click to result, so onClick must run before onActivityResult.
 */
package com.valnetia.findproperty.ui.rongcloud;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.valnetia.findproperty.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.rong.common.RLog;
import io.rong.imkit.RongExtension;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.KitStorageUtils;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Where the captured picture lands: a MediaStore content URI on the MediaStore branch of
     * startCamera, or a plain file URI on the other branch. onActivityResult either sends this
     * value or deletes its row.
     */
    Uri mTakePictureUri;
    /**
     * Assigned only on the MediaStore branch, so the cancel path deletes a row only where
     * startCamera inserted one.
     */
    ContentResolver mPictureResolver;
    /**
     * Captured in onClick and read again in onActivityResult to address the outgoing image.
     */
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_photo_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_photo);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        // Stored before any permission prompt because the later result callbacks do not receive
        // the conversation.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // If every permission is already granted the camera opens directly. Otherwise the request
        // goes through the extension with request code 255, and onRequestPermissionResult
        // continues from there.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            startCamera(currentFragment.getActivity(), extension);
        } else {
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }

    }

    /**
     * Prepares an output location and passes it to the camera through EXTRA_OUTPUT. The camera
     * starts with request code 1 so its result comes back to this plugin.
     */
    private void startCamera(Activity activity, RongExtension extension) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // No activity answers ACTION_IMAGE_CAPTURE, so a short toast is shown and nothing is
        // inserted or started.
        if (resInfoList.size() <= 0) {
            Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.rc_voip_cpu_error), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // On this branch an empty JPEG row is inserted under Pictures first. Its content URI is
        // both the camera target and the value later sent or deleted.
        if (KitStorageUtils.isBuildAndTargetForQ(activity)) {
            // The current millisecond count is used as both display name and title, e.g. 1234
            // gives an image named 1234.
            String imageName = String.valueOf(System.currentTimeMillis());
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.Images.Media.TITLE, imageName);
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            ContentResolver contentResolver = activity.getContentResolver();
            mTakePictureUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            mPictureResolver = activity.getApplicationContext().getContentResolver();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePictureUri);
        } else {
            // On this branch the file is named from the current milliseconds, e.g. 1234 gives
            // 1234.jpg. It goes in the public Pictures directory, which is created first if
            // missing.
            String mTakePictureIUri = System.currentTimeMillis() + ".jpg";
            File vFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mTakePictureIUri);
            if (!vFile.getParentFile().exists()) {
                vFile.getParentFile().mkdirs();
            }
            // The file URI is kept for sending, while the camera receives a FileProvider content
            // URI for the same file.
            mTakePictureUri = Uri.fromFile(vFile);
            Uri imageUri;
            try {
                // The authority is the package name followed by a suffix string resource. If no
                // provider matches it, this throws, and the exception is logged and rethrown as a
                // RuntimeException.
                imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + activity.getString(R.string.rc_authorities_fileprovider), vFile);
            } catch (Exception e) {
                RLog.e("PhotoPlugin", "requestCamera", e);
                throw new RuntimeException("Please check IMKit Manifest FileProvider config. Please refer to http://support.rongcloud.cn/kb/NzA1");
            }
            // Each camera app that can handle the intent is granted read and write access to the
            // content URI so it can write the picture.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        extension.startActivityForPluginResult(intent, 1, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, cancel included, discards the capture. requestCode is
        // not checked.
        if (resultCode != Activity.RESULT_OK) {
            if (mPictureResolver != null && mTakePictureUri != null) {
                mPictureResolver.delete(mTakePictureUri, null, null);
            }
            return;
        }

        if (mTakePictureUri != null) {

            // The single captured URI is wrapped in a list because sendImages takes a batch of
            // images.
            SendImageManager.getInstance().sendImages(conversationType, targetId, new ArrayList<Uri>() {
                {
                    add(mTakePictureUri);
                }
            }, true);
            // The typing status with the image object name is sent only in private conversations.
            if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:ImgMsg");
            }
        }

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Whether to continue is decided by checking the requested permissions again, not by
        // reading grantResults. grantResults is used only to build the failure message.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            startCamera(fragment.getActivity(), extension);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }
        // Always returns true, so the permission result counts as handled by this plugin.
        return true;
    }
}
