// Stand-in for ImagePicker (com.lcw.library.imagepicker): the picking screen. It opens the system
// content picker (with the camera offered beside it when showCamera), copies each chosen item to the app's
// cache and returns the files' paths in "selectItems" (RESULT_OK), or RESULT_CANCELED if nothing was chosen.
// Needs <activity android:name="com.lcw.library.imagepicker.activity.ImagePickerActivity"/> in the manifest.
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(buildPickIntent(ImagePicker.getInstance()), REQUEST_PICK);
        }
    }

    private Intent buildPickIntent(ImagePicker picker) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        boolean images = picker.isShowImage() || !picker.isShowVideo();
        boolean videos = picker.isShowVideo();
        if (images && videos) {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType(videos ? "video/*" : "image/*");
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.getMaxCount() > 1);
        Intent chooser = Intent.createChooser(pick, picker.getTitle());
        if (picker.isShowCamera()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        return chooser;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = Math.max(1, ImagePicker.getInstance().getMaxCount());
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The system picker has no limit, so picks past maxCount are dropped here, while
                // ImagePicker's own grid refuses them as they are tapped.
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                    addPath(paths, clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPath(paths, data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // Without EXTRA_OUTPUT the camera returns only a small thumbnail in "data", so the
                // saved JPEG is that thumbnail; ImagePicker's camera writes the full photo to a
                // file.
                addPhoto(paths, (Bitmap) data.getExtras().get("data"));
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && ImagePicker.getInstance().getImageLoader() != null) {
            ImagePicker.getInstance().getImageLoader().clearMemoryCache();
        }
        super.onDestroy();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            paths.add(uri.getPath());
            return;
        }
        String type = getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        // Content items are copied into the app's cache and the copy's path is returned, unlike
        // ImagePicker, whose grid returns the media files' own paths on storage.
        File out = newCacheFile(ext == null ? "jpg" : ext);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            paths.add(out.getAbsolutePath());
        } catch (IOException | SecurityException e) {
            out.delete();
        }
    }

    private void addPhoto(ArrayList<String> paths, Bitmap bitmap) {
        File out = newCacheFile("jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
            paths.add(out.getAbsolutePath());
        } catch (IOException e) {
            out.delete();
        }
    }

    private File newCacheFile(String ext) {
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        return new File(dir, "pick_" + System.nanoTime() + "." + ext);
    }
}
