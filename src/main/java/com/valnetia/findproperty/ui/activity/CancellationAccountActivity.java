/*
 * Screen for deleting the user's account, with two paths chosen by whether the session holds a
 * phone number. Without a phone number, submit opens a dialog that dials a hotline, requesting the
 * call permission first if needed. With one, submit opens ExchangePhoneActivity for a result, and
 * a returned status of "200" shows the success layout, clears the session, disconnects the RongIM
 * client, cancels notifications and posts events. The visibility of cb_layout and success_layout
 * is the state that submit and back-press branch on.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.AppConstants;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.LoginStateEvent;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.widgets.SmoothCheckBox;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;

public class CancellationAccountActivity extends BaseActivity {
    @BindView(R.id.cb)
    SmoothCheckBox smoothCheckBox;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.cb_layout)
    LinearLayout cb_layout;
    @BindView(R.id.success_layout)
    LinearLayout success_layout;

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setTitle("");
        center_title.setVisibility(View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText("注销账号");
    }

    @Override
    public void onBackPressed() {
       // After a successful deletion, back does not return to the previous screen: it opens
       // MainTabActivity with tab 4 selected and finishes this one.
       if (success_layout.getVisibility() == View.VISIBLE) {
           Intent intent = new Intent(this, MainTabActivity.class);
           intent.putExtra("SELECTED_TAB_KEY", 4);
           startActivity(intent);
           finish();
           return;
       } else {
           super.onBackPressed();
       }
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_cancel_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // An empty or null phone hides the checkbox row, and that GONE state is what later sends
        // submit to the hotline dialog instead of phone verification.
        if (TextUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
            cb_layout.setVisibility(View.GONE);
        } else {
            // The whole row toggles the checkbox, so a tap anywhere on it flips the check.
            cb_layout.setOnClickListener(v -> {
                if (smoothCheckBox.isChecked()) {
                    smoothCheckBox.setChecked(false);
                } else {
                    smoothCheckBox.setChecked(true);
                }
            });
        }

        submit.setOnClickListener(v -> {
            if (cb_layout.getVisibility() == View.GONE) {
                View inflate = getLayoutInflater().inflate(R.layout.dialog_destroy_account, null);
                TextView title = (TextView) inflate.findViewById(R.id.title);

                // highlight the hotline number
                SpannableString spannableString = new SpannableString("请拨打客户热线5550-0100人工申请注销账号");
                // The span covers characters 7 up to 16: the text before the number is 7
                // characters and 5550-0100 is 9, so 7+9=16 ends the span right after the number.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appBaseColor)), 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);

                AlertDialog dialog = new AlertDialog.Builder(this).setView(inflate).show();
                dialog.getWindow().setWindowAnimations(R.style.AlertDialogTheme_App);

                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // Sets the dialog window width from CommonUtils.dip2px for 300, and setAttributes
                // on the next line applies the edited parameters.
                layoutParams.width = CommonUtils.dip2px(CancellationAccountActivity.this, 300);
                dialog.getWindow().setAttributes(layoutParams);

                inflate.findViewById(R.id.submit).setOnClickListener(v1 -> {
                    // Without CALL_PHONE it only requests the permission with code 100, and
                    // onRequestPermissionsResult then places the call. The dialog closes in both
                    // cases.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:55500100"));
                        startActivity(intent);
                    }
                    dialog.dismiss();
                });

                inflate.findViewById(R.id.cancel).setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
            } else {
                // With a phone on file, deletion goes through ExchangePhoneActivity. Code 101
                // routes its reply to onActivityResult, and the checkbox state travels as the
                // miandarao extra.
                Intent intent = new Intent(this, ExchangePhoneActivity.class);
                intent.putExtra("call_type", "destroy_account");
                intent.putExtra("miandarao", smoothCheckBox.isChecked());
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 100, from the hotline dialog, is handled here, and every code still reaches
        // the superclass.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:55500100"));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } else {
                toast("权限被拒绝，不能拨打电话!");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on code 101 with data present and a status extra equal to "200", ignoring
        // case. Any other status, or a result with null data, leaves the screen unchanged.
        if (requestCode == 101 && data != null) {
            String status = data.getStringExtra("status");
            if ("200".equalsIgnoreCase(status)) {
                // Making success_layout visible is what switches onBackPressed to MainTabActivity
                // from here on.
                success_layout.setVisibility(View.VISIBLE);
                UserSession.getInstance().clear();

                //关闭后台融云通讯，并取消消息通知
                RongIMClient.getInstance().disconnect();
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.cancel(999);
                nm.cancel(AppConstants.NOTIFICATION_ID);

                // Posts event code 111 with "0" on RxBus, then a LoginStateEvent built with false
                // and 2 on EventBus, so subscribers on both buses are told.
                RxBus.getInstance().post(new EventMessage(111, "0"));

                EventBus.getDefault().post(new LoginStateEvent(false, 2));
            }
        }
    }
}
