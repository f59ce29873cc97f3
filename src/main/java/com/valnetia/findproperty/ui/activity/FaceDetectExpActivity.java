package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import facecam.FaceCamera;

/**
 * Takes the face photo of the staff tool with the front camera: explains how to hold the phone,
 * takes a picture, shows it, and on "use" saves it as a JPEG file in the cache folder and returns
 * its path as the result extra "file_path" (read by FaceDetectorRegActivity and
 * FaceDetectIdentifyActivity). Back without a photo returns no data.
 */
public class FaceDetectExpActivity extends BaseActivity {
    private ImageView face_preview;
    private Button face_use;
    private byte[] picture;

    @Override
    protected int getContentViewId() {
        return R.layout.act_face_detect_exp;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        toolbar.setTitle("");
        center_title.setVisibility(View.VISIBLE);
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText(R.string.face_detect_title);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.face_tip)).setText(getTipResId());
        face_preview = (ImageView) findViewById(R.id.face_preview);
        face_use = (Button) findViewById(R.id.face_use);
        findViewById(R.id.face_take).setOnClickListener(v -> takePicture());
        face_use.setOnClickListener(v -> usePicture());
    }

    /**
     * The camera used: the front one, the user photographs their own face.
     */
    protected int getCameraFacing() {
        return FaceCamera.FACING_FRONT;
    }

    protected int getTipResId() {
        return R.string.face_tip_front;
    }

    private void takePicture() {
        picture = FaceCamera.takePicture(getCameraFacing());
        face_preview.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
        face_use.setEnabled(true);
    }

    private void usePicture() {
        if (picture == null) {
            return;
        }
        File file = new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        } catch (IOException e) {
            toast(getString(R.string.face_save_failed));
            return;
        }
        Intent data = new Intent();
        data.putExtra("file_path", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
