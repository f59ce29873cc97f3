/*
 * Shows up to six advisers passed in through the launching intent, each as an inflated row with
 * photo, name, a fixed blurb, an optional grade badge and two buttons. init reads the extras,
 * drops the first adviser and fills the content layout, or shows the no-data view when none
 * remain. The chat button logs an analytics event and opens a chat carrying the house extras for a
 * logged-in user, and otherwise asks the presenter to start login. The call button dials at once
 * or first requests CALL_PHONE, keeping the name and number in fields until
 * onRequestPermissionsResult dials them.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.StaffComment;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.contract.ReservedContract;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.presenter2.StaffListPresenterImpl;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.List;

public class HouseDetailStaffListActivity extends BaseActivity implements ReservedContract.View2 {

    /**
     * Intent extra keys read in init and connectAdviser; a launcher must use the same keys, and
     * HOUSE_TYPE_EXTRA falls back to 0 when absent.
     */
    public static final String STAFFS_EXTRA = "staffs";
    public static final String IMAGE_URL_EXTRA = "imageurl";
    public static final String HOUSE_STRING_EXTRA = "housestring";
    public static final String HOUSE_TYPE_EXTRA = "housetype";
    public static final String ESTATE_NAME_EXTRA = "estatename";
    public static final String EXTRA_MESSAGE_EXTRA = "extramesg";


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    LinearLayout content;

    private String currentStaffName;//临时要打电话的员工姓名
    private String currentStaffPhone;//临时要打电话的员工电话
    private List<StaffComment> staffList;//员工列表

    @Override
    protected int getContentViewId() {
        return R.layout.frag_staff_list;
    }

    @Override
    protected Presenter createPresenter() {
        // The presenter built here is cast back to StaffListPresenterImpl in connectAdviser when
        // login is needed.
        return newPresenter();
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void init(Bundle bundle) {
        // The toolbar is hidden and the parent is padded by the status bar height, so the layout's
        // own back and title header starts below the status bar.
        showToolbar(false);
        View parent = findViewById(R.id.parent);
        parent.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        title.setText("推荐顾问");
        back.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        // Unchecked cast of the serialized extra; a missing extra yields null, which the checks
        // below treat like an empty list.
        staffList = (List<StaffComment>) getIntent().getSerializableExtra(STAFFS_EXTRA);
        if (staffList != null && staffList.size() >0) {
            // The first entry is always discarded, and the list from the intent is changed in
            // place: four advisers show three rows, and a single adviser leaves the list empty, so
            // the no-data view appears.
            staffList.remove(0);
        }
        String imgUrl = getIntent().getStringExtra(IMAGE_URL_EXTRA);
        String houseString = getIntent().getStringExtra(HOUSE_STRING_EXTRA);
        int type = getIntent().getIntExtra(HOUSE_TYPE_EXTRA, 0);
        String estateName = getIntent().getStringExtra(ESTATE_NAME_EXTRA);
        if (staffList != null && staffList.size() > 0) {

            int count = 0;

            for (StaffComment staffComment : staffList) {
                // return leaves init, not just the loop; nothing follows the loop, so this only
                // caps the rows, e.g. nine advisers left after the removal show the first six.
                if (count >= 6) {
                    return;
                }
                // Inflated with a null parent, so the root layout params in the item XML are not
                // applied when the row is added to content.
                View staffView = getLayoutInflater().inflate(R.layout.item_postdetail_staff, null);
                ImageView photo = staffView.findViewById(R.id.staff_img);
                GlideHelper.with(this).load(staffComment.getStaffImage())
                        .placeholder(R.drawable.rc_default_portrait)
                        .error(R.drawable.rc_default_portrait)
                        .fitCenter()
                        .into(photo);
                TextView staff_name = staffView.findViewById(R.id.staff_name);
                staff_name.setText(staffComment.getCnName());
                TextView staff_content = staffView.findViewById(R.id.staff_content);
                staff_content.setText("我及时更新房源信息，保证信息真实");
                //业绩角标
                ImageView ivGrade = staffView.findViewById(R.id.grade);
                // The badge is shown only for the codes listed below; a null, empty or any other
                // code hides it.
                if (TextUtils.isEmpty(staffComment.getKpiCode())) {
                    ivGrade.setVisibility(View.GONE);
                } else {
                    switch (staffComment.getKpiCode()){
                        case "20201012":
                        case "20201011":
                            ivGrade.setImageResource(R.drawable.ic_nb);
                            ivGrade.setVisibility(View.VISIBLE);
                            break;
                        case "20201013":
                            ivGrade.setImageResource(R.drawable.ic_fnb);
                            ivGrade.setVisibility(View.VISIBLE);
                            break;
                        default:
                            ivGrade.setVisibility(View.GONE);
                    }
                }
                View connectView = staffView.findViewById(R.id.adviser_connect);
                // Each lambda captures this row's staffComment and the extras read above, so every
                // button acts on its own adviser.
                connectView.setOnClickListener(v ->
                        connectAdviser(type, staffComment, houseString, imgUrl, estateName, v));
                View callView = staffView.findViewById(R.id.adviser_phone);
                callView.setOnClickListener(v -> callStaffPhone(staffComment, v));
                // Bottom padding of 15dp, converted to pixels, separates consecutive rows.
                staffView.setPadding(0, 0, 0, CommonUtils.dip2px(this, 15f));
                content.addView(staffView);
                count += 1;
            }
        } else {
            // Reached only when the extra was missing or the list was empty after removing its
            // first entry.
            View noDataView = findViewById(R.id.no_data_layout);
            noDataView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(noDataView, View.VISIBLE);
        }
    }

    protected StaffListPresenterImpl newPresenter() {
        return new StaffListPresenterImpl();
    }
    /**
     * Analytics errors are caught and printed so they never stop the chat from opening. type 0
     * maps to the second-hand labels and any other value to the rental ones, both in the event and
     * in the chat arguments.
     */
    private void connectAdviser(int type, StaffComment staffComment, String houseString, String imgUrl, String estateName, View view) {
        VdsAgent.lambdaOnClick(view);
        if (UserSession.getInstance().isLoggedIn()) {
            try {
                HashMap<String, String> customMap = new HashMap<>();
                String title = "";
                if (type == 0) {
                    title = "二手房";
                } else {
                    title = "租房";
                }
                customMap.put("shu_page", title);
                customMap.put("shu_source", "ANDROID");
                customMap.put("shu_userid", UserSession.getInstance().getUserId());
                Analytics.trackEvent("zhiliaoshu", customMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The extra message gets the adviser's name appended only when present: "a=1" becomes
            // "a=1|staffName=" plus the name, while a missing or empty one sends "".
            String extraMesg = getIntent().getStringExtra(EXTRA_MESSAGE_EXTRA);
            CommonUtils.toChat(this, staffComment.getStaffNo(), staffComment.getCnName(),
                    "1",
                    houseString,
                    type == 0 ? "ershoufang" : "zufang",
                    staffComment.getPostId(),
                    imgUrl,
                    estateName,
                    TextUtils.isEmpty(extraMesg) ? "" : extraMesg + "|staffName=" + staffComment.getCnName());
        } else {
            ((StaffListPresenterImpl) mPresenter).toLogin(this, null, null, -1,true);
        }
    }

    private void callStaffPhone(StaffComment staffComment, View view) {
        VdsAgent.lambdaOnClick(view);
        // Below API 23 the permission is granted at install, so only newer versions check and
        // request it at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            CommonUtils.callPhone(this, staffComment.getPhone400(), staffComment.getCnName());
        } else {
            // Name and number are kept because the permission answer arrives later in
            // onRequestPermissionsResult; a second tap before that answer replaces them.
            currentStaffName = staffComment.getCnName();
            currentStaffPhone = staffComment.getPhone400();
            // Request code 100 must match the check in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // An empty grantResults array, as when the request is interrupted, is handled like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.callPhone(this, currentStaffPhone, currentStaffName);
            } else {
                toast("权限被拒绝，不能拨打电话!");
            }
        }
        // super is still called, so results for other request codes reach the base handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Errors reported by the presenter have no visible effect on this screen.
     */
    @Override
    public void showError(final String message) {

    }
}
