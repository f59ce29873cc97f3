/*
 * Screen where the user picks one of four identities, each tied to a button, and the choice is
 * sent to the server. init shows the identity held in UserSession with that identity's own button
 * hidden. A button click posts the chosen numeric id through ApiService.updateUserInfo. A non-null
 * result updates the view, stores the server's id in the session, broadcasts an RxBus event and
 * finishes with the id in the result intent. Requests are held in mCompositeSubscription, which
 * onDestroy unsubscribes.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.ApiTransformers.LoginExpiryAction;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class IdentityActivity extends BaseActivity {
    /**
     * These values are passed as updateIdentityView's second argument: title hides the current
     * identity's button and change shows it.
     */
    private static final int title = 0;
    private static final int change = 1;

    @BindView(R.id.now_identity)
    TextView now_identity;
    @BindView(R.id.change_rent)
    Button change_rent;
    @BindView(R.id.chenge_sr_out)
    Button chenge_sr_out;
    @BindView(R.id.know_house)
    Button know_house;
    @BindView(R.id.change_sell)
    Button change_sell;
    @BindView(R.id.img_identity)
    ImageView img_identity;

    /**
     * Created in init, it holds each pending update request until onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected int getContentViewId() {
        return R.layout.act_identity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mCompositeSubscription = new CompositeSubscription();
        // Identity ids 1 to 4 each pick a button, and any other value falls through to the default
        // view.
        updateIdentityView(UserSession.getInstance().getIdentity(), title);

        center_title.setVisibility(View.VISIBLE);
        // Reports the visibility change to the analytics agent alongside the real call.
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The title reads "Set identity".
        center_title.setText("设置身份");
    }

    @Override
    protected void initToolbar() {
        // The back arrow goes through toFinish, so the caller gets RESULT_OK even when nothing
        // changed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.lambdaOnClick(view);
                toFinish();
            }
        });
        toolbar.setTitle("");
    }

    private void toFinish() {
        // Passing null data means the caller receives no identity extra on this path, unlike after
        // a successful switch.
        setResult(RESULT_OK, null);
        finish();
    }


    @OnClick(R.id.change_rent)
    public void toRent() {
        // The buttons map to fixed ids: change_sell 1, change_rent 2, chenge_sr_out 3, know_house
        // 4. These must match the cases in updateIdentityView.
        switchIdentity(2);
    }

    @OnClick(R.id.chenge_sr_out)
    public void toChenge_Sr_Out() {
        switchIdentity(3);
    }

    @OnClick(R.id.know_house)
    public void toKnow_House() {
        switchIdentity(4);
    }

    @OnClick(R.id.change_sell)
    public void toSell() {
        switchIdentity(1);
    }

    @Override
    protected Presenter createPresenter() {
        // There is no presenter, so requests are made directly in switchIdentity.
        return null;
    }

    /**
     * Sends the id as a string under UserIdentityId, so 3 becomes "3". The subscription is added
     * to mCompositeSubscription so that onDestroy can cancel it.
     */
    private void switchIdentity(final int identityId) {
        Map<String, String> params = new HashMap<>();
        params.put("UserIdentityId", "" + identityId);
        mCompositeSubscription.add(ApiService.updateUserInfo(params)
                .compose(RxSchedulers.<BaseSingleResult<UserInfoBean>>applySchedulers())
                .subscribe(new LoginExpiryAction<BaseSingleResult<UserInfoBean>>() {
                    @Override
                    public void handleResult(BaseSingleResult<UserInfoBean> userInfoBeanBaseSingleResult) {
                        // A null Result counts as failure even though the call completed. No view,
                        // session or result state changes in that case.
                        if (userInfoBeanBaseSingleResult.Result != null) {
                            toast("切换身份成功");
                            // Shows the new identity's label and image with its button visible
                            // (mode change), just before the activity finishes.
                            updateIdentityView(identityId, change);
                            // The session takes the id returned by the server, while the event and
                            // the result extra carry identityId.
                            UserSession.getInstance().setIdentity(userInfoBeanBaseSingleResult.Result.UserIdentityId);
                            // Posts code 111 with the id as a string so that bus subscribers
                            // elsewhere can react to the switch.
                            RxBus.getInstance().post(new EventMessage(111, "" + identityId));
                            // Reuses the launching intent and adds an int extra "identity", for
                            // example 4 after tapping know_house.
                            setResult(RESULT_OK, getIntent().putExtra("identity",identityId));
                            finish();
                        } else {
                            toast("切换身份失败，请稍后再试");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the request land here instead of in handleResult.
                        onSwitchError(throwable);
                    }
                }));
    }

    private void onSwitchError(Throwable throwable) {
        // Dismisses the loading dialog through the base class before reporting the failure.
        cancelLoadingDialog();
        throwable.printStackTrace();
        toast("切换身份失败，请稍后再试");
    }

    /**
     * 切换选中效果
     *
     */
    private void updateIdentityView(int id, int i) {
        // id picks the identity and i picks the mode: 0 hides that identity's button, and any
        // other value shows it. For example, init with identity 2 hides change_rent, sets the
        // label 租房 and shows the rent image.
        switch (id) {
            case 1:
                if (i == 0) {
                    change_sell.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(change_sell, View.GONE);
                } else {
                    change_sell.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(change_sell, View.VISIBLE);
                }
                now_identity.setText("买房");
                img_identity.setBackground(getResources().getDrawable(R.drawable.ic_sell_house));
                break;
            case 2:
                if (i == 0) {
                    change_rent.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(change_rent, View.GONE);
                } else {
                    change_rent.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(change_rent, View.VISIBLE);
                }
                now_identity.setText("租房");
                img_identity.setBackground(getResources().getDrawable(R.drawable.ic_rent_house));
                break;
            case 3:
                if (i == 0) {
                    chenge_sr_out.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(chenge_sr_out, View.GONE);
                } else {
                    chenge_sr_out.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(chenge_sr_out, View.VISIBLE);
                }
                now_identity.setText("出租/出售");
                img_identity.setBackground(getResources().getDrawable(R.drawable.ic_sr_out));
                break;
            case 4:
                if (i == 0) {
                    know_house.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(know_house, View.GONE);
                } else {
                    know_house.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(know_house, View.VISIBLE);
                }
                now_identity.setText("观望楼市");
                img_identity.setBackground(getResources().getDrawable(R.drawable.ic_know_house));
                break;
            // For ids outside 1 to 4, every button stays as laid out and only the placeholder text
            // and image are shown.
            default:
                now_identity.setText("暂无");
                img_identity.setBackground(getResources().getDrawable(R.drawable.ic_no_identity));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //取消所有订阅，防止内存泄漏
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            // Cancels requests still in flight so their callbacks do not touch a destroyed
            // activity. This is skipped when nothing was ever added.
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
