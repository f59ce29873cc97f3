/*
 * Shows the content fragment for a multi-person message record that the launching intent passes
 * under the "mmrb" key, with the toolbar hidden and a light status bar.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.MultiMessageRecordBo;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.base.BaseFragmentActivity;
import com.valnetia.findproperty.ui.fragment.QuestionContentFragment;
import com.valnetia.findproperty.utils.StatusBarUtils;

/**
 * @description 多人质询页面
 */
public class PeoplesQuestionActivity extends BaseFragmentActivity {
    /**
     * Stays null until initViews runs, or if the intent carries no "mmrb" extra.
     */
    private MultiMessageRecordBo multiMessageRecord;

    @Override
    protected Fragment createFragment(int position) {
        // Position is ignored, so each position gets a fragment for the same record.
        return createContentFragment(position);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_frag_question;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
        StatusBarUtils.setLightStatusBar(this, true);
    }

    protected BaseFragment createContentFragment(int position) {
        // Passes whatever the field holds at call time, so null if initViews has not run yet.
        return QuestionContentFragment.newInstance(multiMessageRecord);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void initViews(Bundle parms) {
        // Throws ClassCastException if the extra is some other Serializable type.
        multiMessageRecord = (MultiMessageRecordBo) getIntent().getSerializableExtra("mmrb");
    }

    public void back() {
        toBack();
    }

    @Override
    protected String getTalkingDataPageName() {
        return "多人质询页";
    }
}
