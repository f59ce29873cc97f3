/*
 * Shows the signed-in user's profile from UserSession and lets each row be changed. Nickname and
 * gender go through save, which sends one field to updateUserInfo. Once the reply carries a
 * Result, save writes the value into the session's bean, redraws every row and posts a
 * UserInfoEvent. Phone, identity, interests and address open other screens for a result, and
 * onActivityResult redraws or, for the address, writes the returned text into the session. Pending
 * saves share one CompositeSubscription ended in onDestroy.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.entity.misc.UserInfoEvent;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

import io.rong.eventbus.EventBus;
import rx.subscriptions.CompositeSubscription;

/**
 * 个人资料 (from the mine tab's avatar): shows the profile and edits it. Nickname and gender are
 * saved here through updateUserInfo; phone, identity, interests and address open their own
 * screens (ExchangePhoneActivity, IdentityActivity, InterestionActivity, ExchangeAddressActivity)
 * and the row is updated from their result. Every saved change is kept in the session and told to
 * the mine tab with a UserInfoEvent.
 */
public class UserInfoSettingActivity extends BaseActivity {
    /**
     * Each code must differ, since onActivityResult tells the four screens apart only by it.
     */
    private static final int REQUEST_PHONE = 1;
    private static final int REQUEST_IDENTITY = 2;
    private static final int REQUEST_INTEREST = 3;
    private static final int REQUEST_ADDRESS = 4;

    /**
     * Indexed by the session's identity number: identity 2 shows IDENTITIES[2], while 0, a
     * negative number or 7 shows IDENTITIES[0].
     */
    private static final String[] IDENTITIES = {"暂无", "买房", "租房", "出租/出售", "观望楼市"};
    /**
     * The chosen label itself, not its index, is sent as the Gender value.
     */
    private static final String[] GENDERS = {"先生", "女士"};

    private ImageView user_avatar;
    private TextView user_nickname;
    private TextView user_gender;
    private TextView user_phone;
    private TextView user_identity;
    private TextView user_interest;
    private TextView user_address;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int getContentViewId() {
        return R.layout.act_user_info_setting;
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
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText("个人资料");

        user_avatar = (ImageView) findViewById(R.id.user_avatar);
        user_nickname = (TextView) findViewById(R.id.user_nickname);
        user_gender = (TextView) findViewById(R.id.user_gender);
        user_phone = (TextView) findViewById(R.id.user_phone);
        user_identity = (TextView) findViewById(R.id.user_identity);
        user_interest = (TextView) findViewById(R.id.user_interest);
        user_address = (TextView) findViewById(R.id.user_address);

        findViewById(R.id.user_nickname_ly).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                editNickname();
            }
        });
        findViewById(R.id.user_gender_ly).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                chooseGender();
            }
        });
        findViewById(R.id.user_phone_ly).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivityForResult(new Intent(UserInfoSettingActivity.this, ExchangePhoneActivity.class), REQUEST_PHONE);
            }
        });
        findViewById(R.id.user_identity_ly).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivityForResult(new Intent(UserInfoSettingActivity.this, IdentityActivity.class), REQUEST_IDENTITY);
            }
        });
        findViewById(R.id.user_interest_ly).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivityForResult(new Intent(UserInfoSettingActivity.this, InterestionActivity.class), REQUEST_INTEREST);
            }
        });
        findViewById(R.id.user_address_ly).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(UserInfoSettingActivity.this, ExchangeAddressActivity.class);
                intent.putExtra("defaultStr", user_address.getText().toString());
                startActivityForResult(intent, REQUEST_ADDRESS);
            }
        });
        showUserInfo();
    }

    private void showUserInfo() {
        UserInfoBean info = UserSession.getInstance().getUserInfo();
        // Without session info the rows keep their layout text and no avatar is loaded.
        if (info == null) {
            return;
        }
        Glide.with(this).load(info.UserPhotoUrl).error(R.drawable.mine_default)
                .placeholder(R.drawable.mine_default).into(user_avatar);
        user_nickname.setText(TextUtils.isEmpty(info.NickName) ? "未设置" : info.NickName);
        // Gender text comes from UserSession.getUserSex, not from the bean's Gender field that
        // onSaved writes.
        user_gender.setText(UserSession.getInstance().getUserSex());
        String phone = info.Phone;
        // Numbers of 11 or more characters show the first three and last four: "12345678901"
        // becomes "123****8901"; null or shorter ones show the unbound text.
        user_phone.setText(phone == null || phone.length() < 11 ? "未绑定"
                : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        int identity = UserSession.getInstance().getIdentity();
        user_identity.setText(identity > 0 && identity < IDENTITIES.length ? IDENTITIES[identity] : IDENTITIES[0]);
        user_interest.setText(TextUtils.isEmpty(info.Interest) ? "未设置" : info.Interest);
        // A null address leaves the row empty.
        user_address.setText(info.Address);
    }

    private void editNickname() {
        final EditText input = new EditText(this);
        UserInfoBean info = UserSession.getInstance().getUserInfo();
        // The current nickname is prefilled with the cursor at its end.
        if (info != null && !TextUtils.isEmpty(info.NickName)) {
            input.setText(info.NickName);
            input.setSelection(input.getText().length());
        }
        new AlertDialog.Builder(this)
                .setTitle("修改昵称")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // A blank or all-space entry is refused before any request, and the dialog
                    // closes.
                    if (TextUtils.isEmpty(name)) {
                        toast("昵称不能为空");
                        return;
                    }
                    save("NickName", name);
                })
                .show();
    }

    private void chooseGender() {
        new AlertDialog.Builder(this)
                .setTitle("性别")
                .setItems(GENDERS, (dialog, which) -> save("Gender", GENDERS[which]))
                .show();
    }

    /**
     * Saves one profile field; the session copy changes only once the server has taken it.
     */
    private void save(final String key, final String value) {
        // Only UserId and the one changed field are sent, so each save covers a single field.
        Map<String, String> params = new HashMap<>();
        params.put("UserId", UserSession.getInstance().getUserId());
        params.put(key, value);
        // Both reply paths close this dialog.
        showLoadingDialog();
        subscriptions.add(ApiService.updateUserInfo(params).subscribe(result -> {
            cancelLoadingDialog();
            onSaved(key, value, result);
        }, e -> {
            cancelLoadingDialog();
            toast(ApiErrors.getErrorMessage(e));
        }));
    }

    private void onSaved(String key, String value, BaseSingleResult<UserInfoBean> result) {
        // A reply without Result counts as failure: its RMessage is shown when present, else the
        // generic text, and the session is left unchanged.
        if (result == null || result.Result == null) {
            toast(result == null || TextUtils.isEmpty(result.RMessage) ? "保存失败，请稍后再试" : result.RMessage);
            return;
        }
        UserInfoBean info = UserSession.getInstance().getUserInfo();
        if (info != null) {
            // Only NickName and Gender are copied into the session bean; any other key would be
            // sent to the server but not kept locally.
            if ("NickName".equals(key)) {
                info.NickName = value;
            } else if ("Gender".equals(key)) {
                info.Gender = value;
            }
            UserSession.getInstance().setUserInfo(info);
        }
        toast("保存成功");
        // Redrawing reads back the session just written; the event lets the mine tab refresh as
        // well.
        showUserInfo();
        EventBus.getDefault().post(new UserInfoEvent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADDRESS:
                // A result without the "address" extra is ignored.
                if (data != null && data.getStringExtra("address") != null) {
                    user_address.setText(data.getStringExtra("address"));
                    // The server has taken it; the session keeps it as it keeps the other fields.
                    UserInfoBean info = UserSession.getInstance().getUserInfo();
                    if (info != null) {
                        info.Address = data.getStringExtra("address");
                        UserSession.getInstance().setUserInfo(info);
                        // The event is posted only when there was session info to update.
                        EventBus.getDefault().post(new UserInfoEvent());
                    }
                }
                break;
            case REQUEST_IDENTITY:
            case REQUEST_PHONE:
            case REQUEST_INTEREST:
                // Those screens keep the session up to date themselves.
                showUserInfo();
                // Posted for these three even though nothing is read from their result intent.
                EventBus.getDefault().post(new UserInfoEvent());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Ending pending saves keeps a late reply from touching the dialog or views of a closed
        // screen.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
