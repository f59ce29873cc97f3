/*
 * Registers a staff member's face. The user takes an image from the live capture screen or picks
 * one from the system chooser, enters a staff number and name, and submits them to the register
 * API. Both image sources end in onActivityResult, which stores a local path in imagePath and
 * shows a preview. onSubmitClick sends the request only when that path, a trimmed number, a
 * trimmed name and the file on disk are all present. The request is held in a
 * CompositeSubscription that onDestroy releases, and a success closes the screen with a toast.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.bean.RegisterBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.utils.StatusBarUtils;

import java.io.File;
import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

public class FaceDetectorRegActivity extends BaseActivity {
    /**
     * Separate request codes let onActivityResult tell a picker result from a capture result.
     */
    private static final int REQUEST_PICK_IMAGE = 101;
    private static final int REQUEST_CAMERA = 100;

    private CompositeSubscription subscriptions;
    /**
     * Local path of the chosen face image; it stays empty until a capture or pick resolves one,
     * and submit is refused until then.
     */
    private String imagePath;

    /**
     * These fields are filled by the generated view binder from the matching ids.
     */
    @BindView(R.id.staff_no)
    EditText staff_no;
    @BindView(R.id.staff_name)
    EditText staff_name;
    @BindView(R.id.staff_face_detector)
    Button staff_face_detector;
    @BindView(R.id.staff_face_select)
    Button staff_face_select;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.avatar_iv)
    ImageView avatar_iv;

    @Override
    protected int getContentViewId() {
        return R.layout.act_face_detector_reg;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        subscriptions = new CompositeSubscription();
        staff_face_detector.setOnClickListener(this::openCamera);
        staff_face_select.setOnClickListener(this::openGallery);
        submit.setOnClickListener(this::onSubmitClick);
    }

    final void openCamera(View v) {
        // Same check as the entry screen: on M and later without camera permission, the permission
        // is requested under code 10 and onRequestPermissionsResult opens capture once it is
        // granted.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 10);
        else
            startActivityForResult(new Intent(this, FaceDetectExpActivity.class), REQUEST_CAMERA);
    }

    final void openGallery(View v) {
        // Above API 19 the content chooser is used; older versions pick straight from external
        // media images. Both report back under REQUEST_PICK_IMAGE.
        if (Build.VERSION.SDK_INT > 19) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    /**
     * Checks run in order: image, staff number, name, then the file on disk. The first check that
     * fails shows its toast, and nothing is sent.
     */
    private void onSubmitClick(View v) {
        if (TextUtils.isEmpty(imagePath))
            showToast("请先进行本地活体检测");
        else {
            String staffName = staff_name.getText().toString().trim();
            String staffCode = staff_no.getText().toString().trim();

            if (TextUtils.isEmpty(staffCode)) Toast.makeText(this, "员工编号不能为空", Toast.LENGTH_SHORT).show();
            else if (TextUtils.isEmpty(staffName)) Toast.makeText(this, "员工姓名不能为空", Toast.LENGTH_SHORT).show();
            else {
                File file = new File(imagePath);
                if (!file.exists())
                    Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
                else {
                    // Sends the number as uid, the name as user_info and the local path as image;
                    // the double-brace form creates an anonymous HashMap subclass.
                    HashMap<String, String> options = new HashMap<String, String>() {{
                        put("uid", staffCode);
                        put("user_info", staffName);
                        put("image", imagePath);
                    }};

                    subscriptions.add(ApiService.register(options).subscribe(this::onRegisterSuccess, this::onRegisterError));
                }
            }
        }
    }

    private void onRegisterSuccess(RegisterBean register) {
        Log.i("wtf", "orientation->" + register.getLog_id());
        showToast("注册成功！");
        finish();
    }

    final void onRegisterError(Throwable throwable) {
        showToast("注册失败");
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null && subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture result carries the saved file's path in the "file_path" extra and is previewed
        // at once; only the presence of data is checked, not the result code.
        if (requestCode == REQUEST_CAMERA && data != null) {
            imagePath = data.getStringExtra("file_path");
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            avatar_iv.setImageBitmap(bitmap);
        }
        if (requestCode == REQUEST_PICK_IMAGE && data != null) {
            // Resolve the picked image's file path from its content uri
            Uri uri = data.getData();
            // A document id such as "image:42" is split at the colon, and the part after it, 42,
            // is looked up as a media store _ID to read the DATA path.
            if (DocumentsContract.isDocumentUri(this, uri) && DocumentsContract.getDocumentId(uri).contains(":")) {
                String wholeID = DocumentsContract.getDocumentId(uri);
                String id = wholeID.split(":")[1];
                String[] column = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";
                Cursor cursor = getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);
                int columnIndex = cursor.getColumnIndex(column[0]);
                // If no row matches, imagePath keeps its earlier value.
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(columnIndex);
                }
                cursor.close();
            } else {
                if (uri.toString().startsWith("file")) {
                    imagePath = uri.toString().replace("file://", "");
                } else {
                    // Other uris are queried for the DATA column directly; a null cursor or a
                    // missing column leaves imagePath unchanged.
                    ContentResolver resolver = getContentResolver();
                    String[] c = new String[]{MediaStore.Images.Media.DATA};
                    Cursor cursor = resolver.query(uri, c, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(c[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0)
                            imagePath = cursor.getString(columnIndex);
                        cursor.close();
                    }
                }
            }
            // Decodes whatever path is now stored, which may be an earlier one if resolving the
            // new pick found nothing.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            avatar_iv.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            // If granted, the capture screen opens under REQUEST_CAMERA; if denied, a toast asks
            // the user to allow the camera.
            if (grantResults != null && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startActivityForResult(new Intent(this, FaceDetectExpActivity.class), REQUEST_CAMERA);
            } else showToast("未获得摄像机权限，请设置“允许”后尝试");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        // The toolbar's navigation icon closes the screen without submitting.
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    final void onBackClick(View v) {
        finish();
    }
}
