/*
 * Entry screen for the staff face tools, with one button that opens registration and another that
 * opens identification. Identification needs the camera: on Android M and later, if the permission
 * is missing, it is requested under code 10 and onRequestPermissionsResult starts identification
 * once it is granted. Both paths start FaceDetectIdentifyActivity with the "BACK" tag, which
 * chooses the back-camera capture screen.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.utils.StatusBarUtils;

public class FaceDetectorActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.act_face_detector;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.register_staff_face).setOnClickListener(this::openRegister);
        findViewById(R.id.confirm_staff_face).setOnClickListener(this::openIdentify);
    }

    /**
     * Registration opens without a check here; its own camera button checks the permission.
     */
    final void openRegister(View v) {
        startActivity(new Intent(this, FaceDetectorRegActivity.class));
    }

    final void openIdentify(View v) {
        // Below API 23 permissions are granted at install, so the request runs only from M upward,
        // where the activity's requestPermissions exists.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 10);
        else {
            Intent intent = new Intent(this, FaceDetectIdentifyActivity.class);
            intent.putExtra("TAG","BACK");
            startActivity(intent);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            // Only the first result is checked because a single permission was requested; a denial
            // shows a toast asking the user to allow the camera.
            if (grantResults != null && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Intent intent = new Intent(this, FaceDetectIdentifyActivity.class);
                intent.putExtra("TAG","BACK");
                startActivity(intent);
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
        // The toolbar's navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    final void onBackClick(View v) {
        finish();
    }
}
