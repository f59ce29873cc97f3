/*
 * Screen for editing the user's address. It prefills the input from the launching intent's
 * "defaultStr" extra and, on submit, sends the text with the session user id to the address update
 * service. On success it returns the new address to the caller as the "address" extra with
 * RESULT_OK and closes; on failure it only shows a toast and stays open. Each request subscription
 * goes into one composite created in init and unsubscribed in onDestroy.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ExchangeAddressActivity extends BaseActivity {

  @BindView(R.id.address_input)
  RemarkEditTextLayout address_input;
  @BindView(R.id.submit)
  TextView submit;
  private CompositeSubscription mCompositeSubscription;

  @Override
  protected void init(Bundle savedInstanceState) {
    // Must exist before the click listener below can run, since every submit adds its request to
    // it.
    mCompositeSubscription = new CompositeSubscription();
    // A missing or empty extra leaves the input as laid out.
    if (!TextUtils.isEmpty(getIntent().getStringExtra("defaultStr"))) {
      address_input.setText(getIntent().getStringExtra("defaultStr"));
    }

    submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VdsAgent.lambdaOnClick(v);
        String s = address_input.getText().toString();
        // Whitespace-only input is rejected, but the untrimmed text is what gets sent and
        // returned, so " Main St " keeps its spaces.
        if (s != null && s.trim().length() > 0) {
          mCompositeSubscription.add(
              ApiService.updateAddress(new HashMap<String, String>() {{
                put("UserId", UserSession.getInstance().getUserId());
                put("Address", s);
              }})
                  .subscribe(new ApiTransformers.LoginExpiryAction<BaseSingleResult<UserInfoBean>>() {
                    @Override
                    public void handleResult(BaseSingleResult<UserInfoBean> baseResult) {
                      // Puts the address onto the same intent that started this screen and hands
                      // it back as the result.
                      setResult(RESULT_OK, getIntent().putExtra("address", s));
                      toast("修改地址成功");
                      finish();
                    }
                  }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                      // The error is only printed and toasted; the activity stays open so the user
                      // can retry.
                      throwable.printStackTrace();
                      toast("修改地址失败");
                    }
                  })
          );
        } else {
          toast("请输入地址");
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Unsubscribing here drops callbacks from requests still in flight, so their handlers never
    // run on a destroyed activity.
    if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
      mCompositeSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  @Override
  protected void initToolbar() {
    // Routes the toolbar's navigation icon to the normal back behaviour.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackNavigationClick(view);
      }
    });
    toolbar.setTitle("修改地址");
  }

  private void onBackNavigationClick(View view) {
    VdsAgent.lambdaOnClick(view);
    onBackPressed();
  }

  @Override
  protected Presenter createPresenter() {
    // This screen calls the API service directly and needs no presenter.
    return null;
  }

  @Override
  protected int getContentViewId() {
    return R.layout.act_exchange_address;
  }

  @Override
  protected String getTalkingDataPageName() {
    // Same text as the toolbar title set in initToolbar.
    return "修改地址";
  }
}
