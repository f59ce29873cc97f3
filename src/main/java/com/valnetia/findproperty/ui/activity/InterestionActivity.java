/*
 * Screen that lists interest options from the local database in an InterestMenuView and saves the
 * user's picks to the server. init fills the menu with DbUtil entries named IntentionXQ. Tapping
 * btn_find collects the selected entries' texts and refuses an empty selection. Otherwise it joins
 * the texts with CommonUtils.listToString and sends them under the Interest key. On success the
 * joined string goes back in the result intent and the screen finishes. Requests are held in
 * mCompositeSubscription until onDestroy.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.db.entity.UserIntentionData;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.ApiTransformers.LoginExpiryAction;
import com.valnetia.findproperty.widgets.InterestMenuView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class InterestionActivity extends BaseActivity {

    @BindView(R.id.interest_group)
    InterestMenuView interest_group;

    //选中的兴趣列表
    private List<UserIntentionData> selectedList;
    //选中的兴趣文本
    private List<String> selectedTexts;
    //请求回调
    private CompositeSubscription mCompositeSubscription;
    //数据库兴趣列表
    private List<UserIntentionData> interestList;

    @Override
    protected int getContentViewId() {
        return R.layout.act_interestion;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mCompositeSubscription = new CompositeSubscription();
        // The menu keeps this list as its data, and selections come back as entries of the same
        // type.
        interestList = DbUtil.findUserIntentionDataByName("IntentionXQ");
        interest_group.setDataList(interestList);
        // toFinish reads the selection again, so this early value is replaced on the first tap.
        selectedList = interest_group.getSelectedEntities();
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.lambdaOnClick(view);
                finish();
            }
        });
        toolbar.setTitle("");
    }

    @OnClick(R.id.btn_find)
    public void toFinish() {
        // Rebuilt on each tap so texts from earlier taps do not carry over. Their order follows
        // getSelectedEntities.
        selectedTexts = new ArrayList<>();
        selectedList = interest_group.getSelectedEntities();
        for (int i = 0; i < selectedList.size(); i++) {
            selectedTexts.add(selectedList.get(i).getText());
        }
        // An empty selection shows "select at least one" and sends nothing.
        if (selectedTexts.size() == 0) {
            toast("至少选择一项");
        } else {
            // listToString sets the joined format, and the same string is returned to the caller
            // on success.
            submitInterest(CommonUtils.listToString(selectedTexts));
        }
    }

    private void submitInterest(final String interest) {
        Map<String, String> params = new HashMap<>();
        params.put("Interest", interest);
        // Any response that reaches handleResult counts as saved, because the result body is not
        // inspected.
        mCompositeSubscription.add(ApiService.updateUserInfo(params)
                .subscribe(new LoginExpiryAction<BaseSingleResult<UserInfoBean>>() {
                    @Override
                    public void handleResult(BaseSingleResult<UserInfoBean> userInfoBeanBaseSingleResult) {
                        // Adds the joined string as "Interest" to the launching intent so the
                        // caller can read it.
                        setResult(RESULT_OK, getIntent().putExtra("Interest",interest));
                        toast("兴趣保存成功");
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSubmitError(throwable);
                    }
                }));
    }

    private void onSubmitError(Throwable throwable) {
        // On failure the screen stays open with the menu untouched, so the user can tap again.
        throwable.printStackTrace();
        toast("兴趣保存失败");
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        //取消所有订阅，防止内存泄漏
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            // Cancels a save still in flight so its callback cannot finish or toast on a destroyed
            // activity.
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
