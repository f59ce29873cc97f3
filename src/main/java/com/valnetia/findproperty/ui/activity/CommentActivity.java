/*
 * Collects a reason, a description and an optional phone, and sends them to one of three endpoints
 * depending on the intent extras. init reads the extras, picks the title and the reason list with
 * the same tests submit uses later, and builds one radio button per reason with the first one
 * checked. submit validates the form and then builds the request for the chosen kind. Every kind
 * succeeds through onSubmitted, which returns RESULT_OK and closes, and fails through a toast. A
 * non-empty StaffNo always takes precedence over show_type.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.ComplainRequestBean;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Complaints, reports and feedback, one form (a reason to choose, a description, a contact phone).
 * What is sent depends on the extras:
 * <ul>
 * <li>"StaffNo" (with "StaffName", optional "new_id" of the entrust and "report_type"): a complaint
 * about that agent (ComplainStaffRequest);</li>
 * <li>"show_type" "chat_type" without an agent: a report from the chat (InsertReportRequest, report
 * type "report_type" or "chat");</li>
 * <li>no extras (the "Mine" page): feedback on the app (InsertUserFeedBackRequest).</li>
 * </ul>
 */
public class CommentActivity extends BaseActivity {
    private static final String CHAT_TYPE = "chat_type";

    private TextView comment_target;
    private RadioGroup comment_reasons;
    private EditText comment_content;
    private EditText comment_phone;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private String showType;
    private String staffNo;
    private String staffName;
    private String reportType;
    private int newId;

    @Override
    protected int getContentViewId() {
        return R.layout.act_comment;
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
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        showType = getIntent().getStringExtra("show_type");
        staffNo = getIntent().getStringExtra("StaffNo");
        staffName = getIntent().getStringExtra("StaffName");
        reportType = getIntent().getStringExtra("report_type");
        // The default is -1 when the extra is absent; only a positive id makes the complaint refer
        // to an entrust.
        newId = getIntent().getIntExtra("new_id", -1);

        comment_target = (TextView) findViewById(R.id.comment_target);
        comment_reasons = (RadioGroup) findViewById(R.id.comment_reasons);
        comment_content = (EditText) findViewById(R.id.comment_content);
        comment_phone = (EditText) findViewById(R.id.comment_phone);
        // Prefilled from the session; the user may clear it, since the phone is optional.
        comment_phone.setText(UserSession.getInstance().getUserPhone());

        center_title.setVisibility(View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        String[] reasons;
        if (isComplaint()) {
            center_title.setText(R.string.comment_complaint_title);
            // When no name was passed, the staff number is shown instead.
            comment_target.setText(getString(R.string.comment_complaint_target, staffName == null ? staffNo : staffName));
            comment_target.setVisibility(View.VISIBLE);
            reasons = getResources().getStringArray(R.array.comment_complaint_reasons);
        } else if (CHAT_TYPE.equals(showType)) {
            center_title.setText(R.string.comment_report_title);
            reasons = getResources().getStringArray(R.array.comment_report_reasons);
        } else {
            center_title.setText(R.string.comment_feedback_title);
            reasons = getResources().getStringArray(R.array.comment_feedback_reasons);
        }
        // Each button gets a generated id so getCheckedRadioButtonId can find it; checking the
        // first one means a reason is selected unless the array is empty.
        for (int i = 0; i < reasons.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(reasons[i]);
            comment_reasons.addView(button);
            if (i == 0) {
                comment_reasons.check(button.getId());
            }
        }
        findViewById(R.id.comment_submit).setOnClickListener(v -> submit());
    }

    private boolean isComplaint() {
        return !TextUtils.isEmpty(staffNo);
    }

    private String selectedReason() {
        // With nothing checked the id is -1, no RadioButton is found, and the reason is sent as an
        // empty string.
        View checked = comment_reasons.findViewById(comment_reasons.getCheckedRadioButtonId());
        return checked instanceof RadioButton ? ((RadioButton) checked).getText().toString() : "";
    }

    private void submit() {
        String content = comment_content.getText().toString().trim();
        String phone = comment_phone.getText().toString().trim();
        // A description is required. The phone is optional, but when given it must be 1 followed
        // by ten digits; "12345" is rejected.
        if (TextUtils.isEmpty(content)) {
            toast(getString(R.string.comment_content_empty));
            return;
        }
        if (!TextUtils.isEmpty(phone) && !phone.matches("1\\d{10}")) {
            toast(getString(R.string.comment_phone_invalid));
            return;
        }
        String reason = selectedReason();
        // The loading dialog opens only after validation, so a rejected form never shows it.
        showLoadingDialog();
        if (isComplaint()) {
            ComplainRequestBean request = new ComplainRequestBean();
            // Type 1 with NewsID when an entrust id was passed; otherwise type 0 and no NewsID.
            request.setComplainType(newId > 0 ? 1 : 0);
            if (newId > 0) {
                request.setNewsID(newId);
            }
            request.setComplainStaffNo(staffNo);
            request.setComplainStaffName(staffName);
            request.setComplainReason(reason);
            request.setComplainDescription(content);
            request.setUserID(UserSession.getInstance().getUserId());
            request.setUserMobile(phone);
            request.setAppName("APP_ANDROID_APUSH");
            subscriptions.add(ApiService.getService().complainStaff(request)
                    .compose(RxSchedulers.<ApiResponse<String>>applySchedulers())
                    .subscribe(response -> {
                        // On failure the form stays open with the server message, or a generic
                        // message when there is no response.
                        if (response != null && response.isSuccess()) {
                            onSubmitted();
                        } else {
                            cancelLoadingDialog();
                            toast(response == null ? getString(R.string.comment_failed) : response.getMessage());
                        }
                    }, this::onSubmitError));
        } else if (CHAT_TYPE.equals(showType)) {
            // Reason and description are joined with a full-width colon, and the phone is appended
            // in full-width brackets only when present; for example, reason A and text B with no
            // phone give "A：B".
            String text = reason + "：" + content + (TextUtils.isEmpty(phone) ? "" : "（" + phone + "）");
            // report_type overrides the default "chat" type when it is non-empty.
            subscriptions.add(ApiService.submitReport(TextUtils.isEmpty(reportType) ? "chat" : reportType, text)
                    .subscribe(id -> onSubmitted(), this::onSubmitError));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("UserId", UserSession.getInstance().getUserId());
            params.put("FeedBackType", reason);
            params.put("Content", content);
            // Sent even when empty, since the phone is optional.
            params.put("Mobile", phone);
            params.put("AppName", "APP_ANDROID_APUSH");
            subscriptions.add(ApiService.update(params)
                    .subscribe(id -> onSubmitted(), this::onSubmitError));
        }
    }

    private void onSubmitted() {
        cancelLoadingDialog();
        toast(getString(R.string.comment_submitted));
        // RESULT_OK tells a caller that started this screen for a result that the submission
        // succeeded.
        setResult(RESULT_OK);
        finish();
    }

    private void onSubmitError(Throwable e) {
        cancelLoadingDialog();
        toast(ApiErrors.getErrorMessage(e));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops pending answers so their callbacks do not run against a finished
        // activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
