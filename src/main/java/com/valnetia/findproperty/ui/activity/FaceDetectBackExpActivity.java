package com.valnetia.findproperty.ui.activity;

import com.valnetia.findproperty.R;

import facecam.FaceCamera;

/**
 * FaceDetectExpActivity with the back camera: the staff tool photographs an agent in front of the
 * user (identification, started with TAG "BACK").
 */
public class FaceDetectBackExpActivity extends FaceDetectExpActivity {

    @Override
    protected int getCameraFacing() {
        return FaceCamera.FACING_BACK;
    }

    @Override
    protected int getTipResId() {
        return R.string.face_tip_back;
    }
}
