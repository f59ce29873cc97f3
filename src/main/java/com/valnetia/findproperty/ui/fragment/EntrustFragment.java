/*
 * Collects an owner's entrust form, checks it, and builds a push bean of entrust data, order and
 * contact details for the presenter to submit. init reads the type argument, binds the views and
 * preselects sale or rent, which also sets the price label. It prefills the phone for a logged-in
 * user and, when an adviser number is given, has the presenter load that adviser, whose details
 * are only shown and not put into the bean. Submit stays disabled while a submission is pending,
 * until onDeputeChanged or showError enables it again.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.StaffDetailBo;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.contract.StaffDetailContract;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.ui.DeputeEntrustData;
import com.valnetia.findproperty.entity.ui.DeputeEntrustOrder;
import com.valnetia.findproperty.entity.ui.DeputeOrderParam;
import com.valnetia.findproperty.entity.ui.DeputePushBean;
import com.valnetia.findproperty.presenter2.EntrustSubmitPresenter;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.ui.activity.OwnerCenterActivity;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

/**
 * 新增委托 (older flow, EntrustActivity / DeputeActivity): a short form to entrust one's home for
 * sale or rent, sent through EntrustSubmitPresenter. entrustType 0 starts on sale, 1 on rent; a
 * "staff_no" argument entrusts to that adviser (loaded and shown above the form).
 * Sale prices are typed in 万元 and sent in 元; rents in 元/月.
 */
public class EntrustFragment extends BaseFragment<EntrustSubmitPresenter> implements StaffDetailContract.View2 {

    public static final String ENTRUST_TYPE_KEY = "entrust_type";
    public static final String FROM_KEY = "entrust_from";
    public static final String STAFF_NO_KEY = "staff_no";

    private RadioButton sale_btn;
    private RadioButton rent_btn;
    private EditText village_name;
    private EditText village_address;
    private EditText building_no;
    private EditText room_no;
    private EditText room_area;
    private TextView price_title;
    private EditText room_price;
    private EditText name;
    private EditText phone;
    private RemarkEditTextLayout remark;
    private TextView submit;
    private TextView staff_info;

    /**
     * Used only to choose the starting button; the submitted type comes from whichever button is
     * checked, so the user's switch wins.
     */
    private int entrustType;

    /**
     * @param entrustType 0 sale, 1 rent
     * @param from where it was opened from (0: EntrustActivity's tabs, 1: DeputeActivity); kept
     *             with the arguments
     */
    public static EntrustFragment newInstance(int entrustType, int from) {
        Bundle args = new Bundle();
        args.putInt(ENTRUST_TYPE_KEY, entrustType);
        args.putInt(FROM_KEY, from);
        EntrustFragment fragment = new EntrustFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_entrust;
    }

    @Override
    protected EntrustSubmitPresenter createPresenter() {
        return new EntrustSubmitPresenter();
    }

    @Override
    protected void init() {
        Bundle args = getArguments();
        // Missing arguments mean sale.
        entrustType = args != null ? args.getInt(ENTRUST_TYPE_KEY, 0) : 0;

        sale_btn = $(R.id.sale_btn);
        rent_btn = $(R.id.rent_btn);
        village_name = $(R.id.village_name);
        village_address = $(R.id.village_address);
        building_no = $(R.id.building_no);
        room_no = $(R.id.room_no);
        room_area = $(R.id.room_area);
        price_title = $(R.id.price_title);
        room_price = $(R.id.room_price);
        name = $(R.id.name);
        phone = $(R.id.phone);
        remark = $(R.id.remark);
        submit = $(R.id.submit);
        staff_info = $(R.id.staff_info);

        // The listeners are set before the initial check below, so that check also sets the price
        // label; checking first would leave the label from the layout.
        sale_btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) {
                price_title.setText("期望价格(万元)");
            }
        });
        rent_btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) {
                price_title.setText("期望租金(元/月)");
            }
        });
        // Any type other than 1 starts on sale.
        if (entrustType == 1) {
            rent_btn.setChecked(true);
        } else {
            sale_btn.setChecked(true);
        }

        // The phone is prefilled only for a logged-in user with a non-empty stored number;
        // otherwise the field keeps its layout value.
        if (UserSession.getInstance().isLoggedIn()
                && !TextUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
            phone.setText(UserSession.getInstance().getUserPhone());
        }

        submit.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                submitEntrust();
            }
        });

        // newInstance never puts this argument, so only arguments built elsewhere carry an
        // adviser. The loaded detail comes back through showStaffDetail.
        String staffNo = args != null ? args.getString(STAFF_NO_KEY) : null;
        if (!TextUtils.isEmpty(staffNo)) {
            mPresenter.loadStaffDetail(staffNo);
        }
    }

    private void submitEntrust() {
        // Fields are checked from top to bottom and only the first empty one is reported; input of
        // only whitespace counts as empty.
        if (isEmpty(village_name)) {
            toast("请输入小区名称");
            return;
        }
        if (isEmpty(village_address)) {
            toast("请输入小区地址");
            return;
        }
        if (isEmpty(building_no)) {
            toast("请输入楼号");
            return;
        }
        if (isEmpty(room_no)) {
            toast("请输入室号");
            return;
        }
        if (isEmpty(room_area)) {
            toast("请输入面积");
            return;
        }
        if (isEmpty(room_price)) {
            toast("请输入期望价格");
            return;
        }
        if (isEmpty(name)) {
            toast("请输入称呼");
            return;
        }
        if (isEmpty(phone)) {
            toast("请输入联系电话");
            return;
        }
        double area;
        double price;
        // Area and price must both parse as decimals; input such as "12a" in either one stops the
        // submission with one shared message.
        try {
            area = Double.parseDouble(room_area.getText().toString().trim());
            price = Double.parseDouble(room_price.getText().toString().trim());
        } catch (NumberFormatException e) {
            toast("请输入正确的面积和价格");
            return;
        }
        boolean sale = sale_btn.isChecked();

        DeputePushBean depute = new DeputePushBean();
        DeputeEntrustData data = new DeputeEntrustData();
        data.setEstateName(village_name.getText().toString().trim());
        data.setAddress(village_address.getText().toString().trim());
        data.setBuildingName(building_no.getText().toString().trim());
        data.setDoorNo(room_no.getText().toString().trim());
        data.setSquare(area);
        // For example, a sale price of 350 is sent as 3500000.0, and a rent of 3500 is sent
        // unchanged.
        data.setExpectedPrice(sale ? price * 10000 : price);
        data.setRemark(remark.getText());
        depute.setEntrustData(data);
        depute.setEntrustAttachment(new ArrayList<>());
        DeputeEntrustOrder order = new DeputeEntrustOrder();
        order.setAppName("APP_ANDROID_APUSH");
        order.setProcessStatus(1);
        order.setUserId(UserSession.getInstance().getUserId());
        order.setVersion(1);
        // The order uses its own codes: 1 for sale and 2 for rent, unlike entrustType's 0 and 1.
        order.setEntrustType(sale ? 1 : 2);
        depute.setEntrustOrder(order);
        depute.setEntrustStoreRelation(null);
        DeputeOrderParam param = new DeputeOrderParam();
        param.setNickName(name.getText().toString().trim());
        param.setMobile(phone.getText().toString().trim());
        depute.setOrderParam(param);

        // Stays disabled until onDeputeChanged or showError enables it again, so a second tap
        // cannot send the same form twice while one is pending.
        submit.setEnabled(false);
        mPresenter.submitStaffDepute(depute);
    }

    private static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    @Override
    public void showStaffDetail(StaffDetailBo data) {
        // A null detail leaves the adviser line as the layout has it.
        if (data == null) {
            return;
        }
        // Produces, for example, "委托顾问：name（store）", and omits the bracketed store when it is
        // empty.
        staff_info.setText("委托顾问：" + data.getCnName()
                + (TextUtils.isEmpty(data.getStoreName()) ? "" : "（" + data.getStoreName() + "）"));
        staff_info.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(staff_info, View.VISIBLE);
    }

    @Override
    public void showMsg(String msg) {
        toast(msg);
    }

    /**
     * The entrust was taken: the owner lists refresh (events 105 and 113) and the owner centre
     * opens in place of this form.
     */
    @Override
    public void onDeputeChanged(long id) {
        // The other two events let screens listening for codes 105 and 113 refresh.
        submit.setEnabled(true);
        toast("提交成功!");
        RxBus.getInstance().post(new EventMessage(105));
        RxBus.getInstance().post(new EventMessage(113));
        // The owner centre is started before this form's activity finishes, so the user lands
        // there.
        startActivity(new Intent(getActivity(), OwnerCenterActivity.class));
        getActivity().finish();
    }

    @Override
    public void showError(String msg) {
        // The null check covers an error that arrives before init has bound the views; enabling
        // submit again lets the user retry.
        if (submit != null) {
            submit.setEnabled(true);
        }
        toast(msg);
    }
}
