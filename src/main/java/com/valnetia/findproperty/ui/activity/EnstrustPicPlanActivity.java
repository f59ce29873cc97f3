/*
 * Shows a viewing-booking form for one entrusted property and submits it. The phone field starts
 * with the session user's phone and can be replaced through a phone picker. The date field opens a
 * bottom dialog with three options, and the chosen option's text becomes the time range. Submit
 * combines the form text with the property and ad data passed in the launching intent, then sends
 * it through the API service. The request and the dialog's delay timer share one subscription
 * container, which is cancelled when the activity is destroyed.
 */
package com.valnetia.findproperty.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.BookingRequestBean;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.FormItemLayout;
import com.valnetia.findproperty.widgets.MyBottomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class EnstrustPicPlanActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.phone)
    FormItemLayout phone;
    @BindView(R.id.date)
    FormItemLayout date;
    @BindView(R.id.name)
    FormItemLayout name;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Built once in init around the option layout. It is shared by the show, toggle and select
     * steps.
     */
    private MyBottomDialog bottomDialog;

    private CompositeSubscription mCompositeSubscription;

    /**
     * Read from the launching intent's "entrust_post" extra. Submit takes the property id and the
     * ad number from it.
     */
    private OwnerPostBo entrustPost;

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        View parent = findViewById(R.id.parent);
        // Because the toolbar is hidden, the root view is pushed down by the status bar height.
        parent.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        entrustPost = (OwnerPostBo) getIntent().getSerializableExtra("entrust_post");

        mCompositeSubscription = new CompositeSubscription();

        final EnstrustPicPlanActivity activity = this;
        back.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            activity.finish();
        });
        phone.setText(UserSession.getInstance().getUserPhone());
        phone.setOnContentClickListener(() -> activity.choosePhone());

        LinearLayout lookTypeLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.look_type_layout, null);
        bottomDialog = new MyBottomDialog(this);
        bottomDialog.setContentView(lookTypeLayout);
        // options sit at child indices 0, 2 and 4
        for (int i = 0; i < 5; i += 2) {
            // Only children 0, 2 and 4 get listeners. Each listener passes the same layout so
            // selectLookType can reset all three.
            lookTypeLayout.getChildAt(i).setOnClickListener(view ->
                    activity.selectLookType(lookTypeLayout, view));
        }
        date.setOnContentClickListener(() -> activity.showLookTypeDialog());

        submit.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            activity.showLoadingDialog();
            // The loading dialog opens before the request is built. It is closed in both the
            // success and the error callback.
            BookingRequestBean bookingRequest = new BookingRequestBean();
            bookingRequest.setPropertyId(activity.entrustPost.getPropertyId());
            bookingRequest.setProprietorId(UserSession.getInstance().getUserId());
            bookingRequest.setAdsNo(activity.entrustPost.getEntrustBaseData().getAdsNo());
            bookingRequest.setTimeRange(date.getText());
            bookingRequest.setNickName(name.getText());
            bookingRequest.setPhone(phone.getText());
            // Adding the subscription lets onDestroy cancel a request that is still running.
            activity.mCompositeSubscription.add(ApiService.submitBooking(bookingRequest).subscribe(s -> {
                activity.onSubmitSuccess(s);
            }, e -> {
                activity.onSubmitError(e);
            }));
        });
    }

    /* 更新联系方式 */
    private void updatePhone(String latestPhone) {
        phone.setText(latestPhone);
    }

    private void choosePhone() {
        // Request code 101 matches the check in onActivityResult. A picked phone can reach the
        // field through this callback or through that result.
        CommonUtils.pickPhone(this, 101, latestPhone -> {
            updatePhone(latestPhone);
        });
    }

    /* 选择意向时间 */
    private void selectLookType(LinearLayout lookTypeLayout, View view) {
        VdsAgent.lambdaOnClick(view);
        // The cast relies on every option child being a TextView.
        TextView textView = (TextView) view;
        ((TextView) lookTypeLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.grayText));
        ((TextView) lookTypeLayout.getChildAt(2)).setTextColor(getResources().getColor(R.color.grayText));
        ((TextView) lookTypeLayout.getChildAt(4)).setTextColor(getResources().getColor(R.color.grayText));
        // All three options are reset to grey first, so only the tapped one stays highlighted.
        textView.setTextColor(getResources().getColor(R.color.appBaseColor));
        date.setText(textView.getText().toString());
        bottomDialog.dismiss();
    }
    /* 日期弹层 */

    private void showLookTypeDialog() {
        // A second tap while the dialog is open closes it instead of reopening it.
        if (bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        } else {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(phone.getWindowToken(), 0);
            // The keyboard is hidden first, and the dialog opens 500 ms later. The timer's emitted
            // value is not used.
            mCompositeSubscription.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(aLong -> displayLookTypeDialog(aLong)));
        }
    }

    private void displayLookTypeDialog(Long aLong) {
        MyBottomDialog dialog = this.bottomDialog;
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /* 处理提交事件 */

    private void onSubmitSuccess(String s) {
        // On success the activity closes and a "submitted successfully" toast is shown.
        cancelLoadingDialog();
        finish();
        toast("提交成功");
    }

    private void onSubmitError(Throwable e) {
        cancelLoadingDialog();
        // On failure the activity stays open, so the form can be submitted again.
        toast("提交失败");
        e.printStackTrace();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 101 with non-null data is handled, whatever the result code is.
        if (requestCode == 101 && data != null) {
            String latestPhone = data.getStringExtra("PHONE_DATA_KEY");
            phone.setText(latestPhone);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before init. Unsubscribing cancels both a
        // pending submit and a pending dialog timer.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain R.id.parent as well as the five bound view ids.
        return R.layout.act_pic_plan;
    }
}
