/*
 * Shows the confirm layout and nothing else: init and initToolbar do no work, and no presenter is
 * created.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.BasePresenter;

public class FaceDetectorConfirmActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.act_face_detector_confirm;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
    }
}
