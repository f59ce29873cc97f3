/*
 * Saves what a logged-in user is looking for as an intention that agents can answer. `init` builds
 * one radio button per entry of the type array and fills in the session phone. `submit` checks the
 * area and the phone, then builds a `SaveIntentionRequest`; the source comes from the intent
 * extras, and area, budget, phone and remark go in as key/value pairs. It posts the request
 * through `ApiService.saveIntention` behind a loading dialog. Success toasts and closes the
 * screen, failure toasts the error and keeps the form, and the pending call is dropped in
 * `onDestroy`.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.SaveIntentionRequest;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The consult form: the user states what they look for (buy, rent, sell, let), where, the budget,
 * a phone and a remark, and it is saved as the user's intention (SaveClientIntentionRequest) for
 * the agents to answer. Opened by logged-in users from the conversation list menu
 * ({@link #EXTRA_FROM_LIST}) or the home page advert ({@link #EXTRA_FROM_ADVERT}); the extra only
 * names the source the intention is saved with.
 */
public class ConsultFormActivity extends BaseActivity {
    /** Boolean extra: opened from the conversation list menu. */
    public static final String EXTRA_FROM_LIST = "from_list";
    /** Boolean extra: opened from the home page advert. */
    public static final String EXTRA_FROM_ADVERT = "from_advert";

    private RadioGroup consult_type;
    private EditText consult_area;
    private EditText consult_budget;
    private EditText consult_phone;
    private EditText consult_remark;
    /**
     * Holds the pending save call so that `onDestroy` can unsubscribe it; without it the success
     * branch could still toast and call `finish()` on a destroyed screen.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int getContentViewId() {
        return R.layout.act_consult_form;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        // The navigation icon acts like the system back key.
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        toolbar.setTitle("");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        center_title.setVisibility(View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText(R.string.consult_title);

        consult_type = (RadioGroup) findViewById(R.id.consult_type);
        consult_area = (EditText) findViewById(R.id.consult_area);
        consult_budget = (EditText) findViewById(R.id.consult_budget);
        consult_phone = (EditText) findViewById(R.id.consult_phone);
        consult_remark = (EditText) findViewById(R.id.consult_remark);
        // The phone starts as the session's phone but stays editable; it is checked only when the
        // form is submitted.
        consult_phone.setText(UserSession.getInstance().getUserPhone());

        String[] types = getResources().getStringArray(R.array.consult_types);
        for (int i = 0; i < types.length; i++) {
            RadioButton button = new RadioButton(this);
            // Buttons made in code have no id, and the group can only check a button and report
            // the checked one by id, so each button gets a fresh unique id.
            button.setId(View.generateViewId());
            button.setText(types[i]);
            consult_type.addView(button);
            // The first type starts checked, so a type is chosen whenever the array is not empty.
            if (i == 0) {
                consult_type.check(button.getId());
            }
        }
        findViewById(R.id.consult_submit).setOnClickListener(v -> submit());
    }

    /**
     * The advert extra wins when both extras are true; with neither extra the source is plain
     * "consult".
     */
    private String source() {
        if (getIntent().getBooleanExtra(EXTRA_FROM_ADVERT, false)) {
            return "consult_advert";
        }
        if (getIntent().getBooleanExtra(EXTRA_FROM_LIST, false)) {
            return "consult_list";
        }
        return "consult";
    }

    private static SaveIntentionRequest.UserDefinedValueBean value(String key, String value) {
        SaveIntentionRequest.UserDefinedValueBean bean = new SaveIntentionRequest.UserDefinedValueBean();
        bean.setKey(key);
        bean.setValues(value);
        return bean;
    }

    private void submit() {
        // With no button checked, the id is -1 and the lookup gives null, so the type becomes ""
        // and the index sent below becomes "-1".
        View checked = consult_type.findViewById(consult_type.getCheckedRadioButtonId());
        String type = checked instanceof RadioButton ? ((RadioButton) checked).getText().toString() : "";
        String area = consult_area.getText().toString().trim();
        String budget = consult_budget.getText().toString().trim();
        String phone = consult_phone.getText().toString().trim();
        String remark = consult_remark.getText().toString().trim();
        // Only the area is required; an empty budget or remark is still sent, as an empty value.
        if (TextUtils.isEmpty(area)) {
            toast(getString(R.string.consult_area_empty));
            return;
        }
        // `matches` tests the whole string, so the phone must be exactly 11 digits with a leading
        // 1: "12345678901" passes, while "2345678901" and "1234567890x" fail.
        if (!phone.matches("1\\d{10}")) {
            toast(getString(R.string.comment_phone_invalid));
            return;
        }
        SaveIntentionRequest request = new SaveIntentionRequest();
        request.setUserId(UserSession.getInstance().getUserId());
        request.setSource(source());
        // The search model is the checked button's position among the group's children; for
        // example, the third button gives "2", and its label goes in the next line.
        request.setSearchModel(String.valueOf(consult_type.indexOfChild(checked)));
        request.setSearchModelName(type);
        // The area is used both as the request's placeholder value and as the "Area" entry below.
        request.setPlaceHolderValue(area);
        List<SaveIntentionRequest.UserDefinedValueBean> values = new ArrayList<>();
        values.add(value("Area", area));
        values.add(value("Budget", budget));
        values.add(value("Mobile", phone));
        values.add(value("Remark", remark));
        request.setUserDefinedValue(values);
        // The dialog is shown before subscribing, and both the success and the error callback
        // cancel it, so it does not stay up after a reply.
        showLoadingDialog();
        subscriptions.add(ApiService.saveIntention(request).subscribe(id -> {
            cancelLoadingDialog();
            toast(getString(R.string.consult_submitted));
            finish();
        }, e -> {
            cancelLoadingDialog();
            toast(ApiErrors.getErrorMessage(e));
        }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops the save callback if the screen closes before the reply arrives.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
