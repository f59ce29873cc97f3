/*
 * Runs a form for offering a home for sale or rent, collecting estate, building, room, layout,
 * area, price, contact name, form of address and phone into one DeputePushBean. Listeners on each
 * widget copy edits into that bean as they happen. Building and room numbers come from one shared
 * picker, filled by the presenter callbacks showBuildingPage and showBuildingNums, and the estate
 * choice returns through onActivityResult. Submit validates the fields and hands the house ID and
 * entrust type to submitEntrust; showDepute, given any existing entrust, pushes the bean, offers
 * to cancel and resubmit, or only shows a notice. With an estate name set, Back offers to save the
 * bean as JSON in UserPrefs, and init restores it next time.
 */
package com.valnetia.findproperty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.BuildingNumBean;
import com.valnetia.findproperty.api.bean.DeputeBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.ui.DeputeEntrustData;
import com.valnetia.findproperty.entity.ui.DeputeEntrustOrder;
import com.valnetia.findproperty.entity.ui.DeputeOrderParam;
import com.valnetia.findproperty.entity.ui.DeputePushBean;
import com.valnetia.findproperty.contract.DeputeBuildingContract;
import com.valnetia.findproperty.presenter2.EntrustPresenter2;
import com.valnetia.findproperty.ui.MultiClickListener;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 委托发布界面
 */
@NBSInstrumented
public class FabuPostActivity extends BaseActivity implements DeputeBuildingContract.View2 {

    /**
     * Request code for the estate search; onActivityResult accepts RESULT_VILLAGE_SELECTED on its
     * own, but RESULT_CUSTOM_VILLAGE only together with this code.
     */
    public static final int REQUEST_VILLAGE = 10; //列表选择小区请求
    public static final int RESULT_VILLAGE_SELECTED = 20; //列表选择小区返回
    public static final int RESULT_CODE_40 = 40;
    public static final int RESULT_CUSTOM_VILLAGE = 50; //自定义小区的返回
    public static final int RESULT_CODE_60 = 60;

    private static final int PICK_BUILDING = 0; //楼号
    private static final int PICK_ROOM_NO = 1; //室号
    private static final int PICK_ROOM_TYPE = 2; //户型
    /**
     * Records which of the three lists optionsPicker is showing. Because the picker is shared,
     * both onPickerSelected and the picker's onClick branch on this value, so it must be set
     * before every show.
     */
    private int pickerMode = PICK_BUILDING;

    @BindView(R.id.sale_btn) protected RadioButton sale_btn;
    @BindView(R.id.rent_btn) protected RadioButton rent_btn;
    @BindView(R.id.village_name) protected TextView village_name;
    @BindView(R.id.village_ly) protected FrameLayout village_ly;
    @BindView(R.id.village_address) protected EditText village_address;
    @BindView(R.id.building_no) protected EditText building_no;
    @BindView(R.id.room_no) protected EditText room_no;
    @BindView(R.id.room_type) protected TextView room_type;
    @BindView(R.id.room_area) protected EditText room_area;
    @BindView(R.id.room_price) protected EditText room_price;
    @BindView(R.id.name) protected EditText name;
    @BindView(R.id.male_btn) protected RadioButton male_btn;
    @BindView(R.id.female_btn) protected RadioButton female_btn;
    @BindView(R.id.phone) protected TextView phone;
    @BindView(R.id.phone_ly) protected FrameLayout phone_ly;
    @BindView(R.id.phone_sel) protected ImageView phone_sel;
    @BindView(R.id.remark) protected RemarkEditTextLayout remark;
    @BindView(R.id.submit) protected TextView submit;
    @BindView(R.id.suggest_price) protected TextView suggest_price;
    @BindView(R.id.price_title) protected TextView price_title;

    //entrust 提交的文件
    private DeputePushBean deputePush;
    /**
     * Set to true after an estate is picked from the list and to false after a typed estate is
     * returned.
     */
    private boolean villageSelected;
    /**
     * Total floors of the matched building, or -1 when no building list exists. It is sent as
     * totalFloor in the price-estimate request, and it stays 0 until a building is matched.
     */
    private int totalFloor;

    //物业选择器
    private OptionsPickerView optionsPicker;
    /**
     * buildingLabels and roomLabels are created once in init and refilled in place, so they are
     * never null and the picker keeps holding the same list objects.
     */
    private List<String> buildingLabels; //楼号名列表
    private List<String> roomLabels; //室号列表
    private List<String> roomTypeLabels1; //房号类型列表
    private List<String> roomTypeLabels2; //厅号类型列表
    private List<String> roomTypeLabels3; //卫号类型列表
    /**
     * These hold the presenter's full records in the same order as the labels, so one picker index
     * selects both a label and its ID. They stay null until the first non-empty load.
     */
    private List<BuildingNumBean> buildingList; //完整的楼号列表
    private List<BuildingNumBean> roomList; //完整的室号列表
    /**
     * The tvTitle view inside the picker layout, looked up in initPicker; initPicker must
     * therefore run before any listener writes to it.
     */
    private TextView title; //选择器title
    private Gson gson;
    private InputMethodManager inputMethodManager; //软键盘控制器

    public FabuPostActivity() {
        // A single Gson instance serves both init's draft restore and onBackPressed's save.
        gson = new Gson();
    }

    @Override
    protected EntrustPresenter2 createPresenter() {
        return new EntrustPresenter2();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_fabu;
    }

    @Override
    protected void initToolbar(){
        // The toolbar's own title is blanked so that only center_title shows the screen title.
        // Navigation goes through onBackPressed, so the toolbar arrow also gets the save-draft
        // dialog.
        toolbar.setTitle("");
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setText("发布房源");
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //list
        buildingLabels = new ArrayList<>();
        roomLabels = new ArrayList<>();

        // The three string arrays become the columns of the layout picker, and their indexes turn
        // into the counts stored in onPickerSelected.
        roomTypeLabels1 = Arrays.asList(this.getResources().getStringArray(R.array.roomType1));
        roomTypeLabels2 = Arrays.asList(this.getResources().getStringArray(R.array.roomType2));
        roomTypeLabels3 = Arrays.asList(this.getResources().getStringArray(R.array.roomType3));

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        //读取临时保存的数据
        boolean save = UserPrefs.getBoolean("DEPUTE_TEMP_FLAG");
        // Restores a draft saved from onBackPressed. The widgets are filled before any listener
        // below is attached. As a result, restoring the building number does not clear the room
        // fields. The sale/rent buttons are checked once their listeners are attached (below).
        if (save) {
            String data = UserPrefs.getString("DEPUTE_DATA");
            // gson always holds a Gson from the constructor, so the instanceof test is false and
            // the instrumented fromJson branch runs; both branches parse the same JSON into a
            // DeputePushBean.
            deputePush = (DeputePushBean) (!(gson instanceof Gson) ? gson.fromJson(data, DeputePushBean.class)
                    : NBSGsonInstrumentation.fromJson(gson, data, DeputePushBean.class));

            if (!TextUtils.isEmpty(deputePush.getEntrustData().getEstateName())) village_name.setText(deputePush.getEntrustData().getEstateName());
            if (!TextUtils.isEmpty(deputePush.getEntrustData().getAddress())) village_address.setText(deputePush.getEntrustData().getAddress());
            if (!TextUtils.isEmpty(deputePush.getEntrustData().getBuildingName())) building_no.setText(deputePush.getEntrustData().getBuildingName());
            if (!TextUtils.isEmpty(deputePush.getEntrustData().getDoorNo())) room_no.setText(deputePush.getEntrustData().getDoorNo());
            // The label is rebuilt only when a room count is stored; for example, counts 3, 2 and
            // 1 give "3室2厅1卫".
            if (deputePush.getEntrustData().getRoomCnt() != null) room_type.setText(deputePush.getEntrustData().getRoomCnt() + "室" + deputePush.getEntrustData().getParlorCnt() + "厅" + deputePush.getEntrustData().getToiletCnt() + "卫");
            // %.2f writes the area with two decimals, so 89.5 becomes "89.50".
            if (deputePush.getEntrustData().getSquare() > 0) room_area.setText(String.format("%.2f", deputePush.getEntrustData().getSquare()));
            // In the field's unit: a sale price, kept in yuan, in 万元 (3500000.0 becomes 350), a
            // rent per month as kept, with no decimals.
            if (deputePush.getEntrustData().getExpectedPrice() > 0) room_price.setText(deputePush.getEntrustOrder().getEntrustType() == 2
                    ? String.format("%.0f", deputePush.getEntrustData().getExpectedPrice()) : CommonUtils.formatPrice(deputePush.getEntrustData().getExpectedPrice() / 10000));
            if (!TextUtils.isEmpty(deputePush.getOrderParam().getNickName())) name.setText(deputePush.getOrderParam().getNickName());

            // Any value other than 先生, including null, selects the female button. setSelected
            // changes the selected state rather than the checked state, and it runs before the
            // check listeners are attached, so userSex is not rewritten here.
            if ("先生".equalsIgnoreCase(deputePush.getOrderParam().getUserSex())) {
                male_btn.setSelected(true);
            } else {
                female_btn.setSelected(true);
            }

            if (!TextUtils.isEmpty(deputePush.getOrderParam().getMobile())) phone.setText(deputePush.getOrderParam().getMobile());
            if (!TextUtils.isEmpty(deputePush.getEntrustData().getRemark())) remark.setText(deputePush.getEntrustData().getRemark());
        } else {
            // A fresh bean gets all its sub-objects up front, so the listeners can call
            // getEntrustData, getOrderParam and getEntrustOrder without null checks. Entrust type
            // starts at 1, the value the sale listener writes.
            deputePush = new DeputePushBean();
            deputePush.setEntrustData(new DeputeEntrustData());
            deputePush.setEntrustAttachment(new ArrayList<>());
            deputePush.setEntrustOrder(new DeputeEntrustOrder());
            deputePush.setEntrustStoreRelation(null);
            deputePush.setOrderParam(new DeputeOrderParam());
            //Init object
            deputePush.getEntrustOrder().setAppName("APP_ANDROID_APUSH");
            deputePush.getEntrustOrder().setProcessStatus(1);
            // The user ID is set only for a fresh bean; a restored draft keeps the ID it was saved
            // with.
            deputePush.getEntrustOrder().setUserId(UserSession.getInstance().getUserId());
            deputePush.getEntrustOrder().setVersion(1);
            deputePush.getEntrustOrder().setEntrustType(1);
        }

        //picker
        initPicker();

        // Switching to sale rewrites the stored price from the same typed text, now read as 万元, so
        // typing 350 stores 3500000.0. Empty or unparsable text leaves the previous price
        // unchanged.
        sale_btn.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) {
                deputePush.getEntrustOrder().setEntrustType(1);
                price_title.setText("期望价格(万元)");
                suggest_price.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(suggest_price, View.VISIBLE);
                String price = room_price.getText().toString();
                if (!TextUtils.isEmpty(price) && sale_btn.isChecked()) {
                    try {
                        deputePush.getEntrustData().setExpectedPrice(Double.parseDouble(price) * 10000);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });

        // Rent stores the text unscaled as yuan per month, so 350 stays 350.0, and the estimate
        // line is hidden.
        rent_btn.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) {
                deputePush.getEntrustOrder().setEntrustType(2);
                price_title.setText("期望租金(元/月)");
                suggest_price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(suggest_price, View.GONE);
                String price = room_price.getText().toString();
                if (!TextUtils.isEmpty(price) && rent_btn.isChecked()) {
                    try {
                        deputePush.getEntrustData().setExpectedPrice(Double.parseDouble(price));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });

        // Checked now, a restored type sets the price title and estimate line as a tap does.
        if (save) {
            if (deputePush.getEntrustOrder().getEntrustType() == 2) {
                rent_btn.setChecked(true);
            } else {
                sale_btn.setChecked(true);
            }
        }

        village_ly.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the search screen in estate-picking mode; the result comes back in
                // onActivityResult as either a listed estate or a typed one.
                Intent i = new Intent(FabuPostActivity.this, SearchActivity.class);
                Bundle b = new Bundle();
                b.putInt("SEARCH_TYPE_KEY", 3);
                b.putBoolean("IS_GET_DATA", true);
                b.putBoolean("IS_PUBLISH_SOURCE", true);
                i.putExtras(b);
                startActivityForResult(i, REQUEST_VILLAGE);
            }
        });

        village_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the address, including text set by code in init and
                // onActivityResult, is copied into the bean.
                deputePush.getEntrustData().setAddress(s.toString());
            }
        });

        // On focus, the building field shows the picker when labels are cached. Otherwise it asks
        // the presenter for the current estate's buildings with showPicker true, and
        // showBuildingPage opens the picker once they arrive.
        building_no.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                pickerMode = PICK_BUILDING;
                if (buildingLabels != null && buildingLabels.size() > 0) {
                    optionsPicker.setPicker(buildingLabels);
                    title.setText("选择楼号");
                    inputMethodManager.hideSoftInputFromWindow(room_type.getWindowToken(), 0);
                    optionsPicker.show();
                } else {
                    ((EntrustPresenter2) mPresenter).loadBuildings("" + deputePush.getEntrustData().getEstateId(), true);
                }
            }
        });

        building_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The typed or picked number is matched, ignoring case, against buildingList to
                // set the building ID and totalFloor. When nothing matches, the previous ID and
                // totalFloor stay; a null list resets them to null and -1.
                if (buildingList != null) {
                    for (BuildingNumBean bean : buildingList) {
                        if (bean.getBuildNUM().equalsIgnoreCase(s.toString())) {
                            deputePush.getEntrustData().setBuildingId(bean.getID());
                            totalFloor = bean.getTotalFloor();
                            break;
                        }
                    }
                } else {
                    deputePush.getEntrustData().setBuildingId(null);
                    totalFloor = -1;
                }

                deputePush.getEntrustData().setBuildingName(s.toString());

                //build no change, clear room no
                room_no.setText("");
                deputePush.getEntrustData().setHouseId(null);
                deputePush.getEntrustData().setFloor(null);
                deputePush.getEntrustData().setDoorNo(null);
            }
        });

        // Rooms follow the same pattern: cached room labels are shown, or rooms are loaded for the
        // current building ID and showBuildingNums opens the picker. With no building ID the
        // request text is "null".
        room_no.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                pickerMode = PICK_ROOM_NO;
                if (roomLabels != null && roomLabels.size() > 0) {
                    optionsPicker.setPicker(roomLabels);
                    title.setText("选择室号");
                    inputMethodManager.hideSoftInputFromWindow(room_type.getWindowToken(), 0);
                    optionsPicker.show();
                } else {
                    ((EntrustPresenter2) mPresenter).loadRooms("" + deputePush.getEntrustData().getBuildingId());
                }
            }
        });

        room_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // A room text with no match in roomList keeps the previous house ID and floor,
                // while a null list clears both. The door number always follows the text.
                if (roomList != null) {
                    for (BuildingNumBean bean : roomList) {
                        if (bean.getBuildNUM().equalsIgnoreCase(s.toString())) {
                            deputePush.getEntrustData().setHouseId(bean.getID());
                            break;
                        }
                    }
                } else {
                    deputePush.getEntrustData().setHouseId(null);
                    deputePush.getEntrustData().setFloor(null);
                }

                deputePush.getEntrustData().setDoorNo(s.toString());
            }
        });

        room_type.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each tap loads all three columns again, because the same picker may have been
                // showing a building or room list in between.
                inputMethodManager.hideSoftInputFromWindow(room_type.getWindowToken(), 0);
                pickerMode = PICK_ROOM_TYPE;
                title.setText("选择户型");
                optionsPicker.setNPicker(roomTypeLabels1, roomTypeLabels2, roomTypeLabels3); //三级联动
                optionsPicker.show();
            }
        });

        room_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The area is parsed to a double. Empty or unparsable text leaves the last stored
                // area, so clearing the field does not reset it.
                String area = s.toString();
                if (!TextUtils.isEmpty(area)) {
                    try {
                        deputePush.getEntrustData().setSquare(Double.parseDouble(area));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });

        // Each time the price field gains focus, an estimate is requested from the current bean's
        // values, each sent as its string form, so an unset area goes as "0.0". floor is added
        // only after a room with a floor is picked, and the answer arrives in showPrice.
        room_price.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                //请求房屋估价
                ((EntrustPresenter2) mPresenter).loadPriceEstimate(new HashMap<String, String>() {{
                    put("estateName", deputePush.getEntrustData().getEstateName());
                    put("area", "" + deputePush.getEntrustData().getSquare());
                    put("ting", "" + deputePush.getEntrustData().getParlorCnt());
                    put("wei", "" + deputePush.getEntrustData().getToiletCnt());
                    put("totalFloor", totalFloor + "");
                    if (deputePush.getEntrustData().getFloor() != null) {
                        put("floor", "" + deputePush.getEntrustData().getFloor());
                    }
                }});
            }
        });

        room_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The price is stored in yuan. With sale checked, typing 350 stores 3500000.0;
                // with rent checked, it is stored as typed. With neither checked nothing is
                // stored, and empty or unparsable text keeps the last price.
                String price = s.toString();
                if (!TextUtils.isEmpty(price)) {
                    try {
                        if (sale_btn.isChecked()) { //出售
                            deputePush.getEntrustData().setExpectedPrice(Double.parseDouble(price) * 10000);
                        }

                        if (rent_btn.isChecked()) { //出租
                            deputePush.getEntrustData().setExpectedPrice(Double.parseDouble(price));
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String username = s.toString();
                // Only non-empty names are stored, so erasing the field keeps the last nickname in
                // the bean; submit still rejects the empty field.
                if (!TextUtils.isEmpty(username)) {
                    deputePush.getOrderParam().setNickName(username);
                }
            }
        });

        // Stores the form of address only when a button becomes checked.
        male_btn.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) deputePush.getOrderParam().setUserSex("先生");
        });
        female_btn.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) deputePush.getOrderParam().setUserSex("女士");
        });

        // Because this runs after the draft restore, the logged-in user's phone replaces any
        // number restored from a draft.
        if ( UserSession.getInstance().isLoggedIn()
                && !TextUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
            phone.setText(UserSession.getInstance().getUserPhone());
        }

        phone_ly.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Request code 101 matches the branch in onActivityResult that also writes a
                // picked number into phone.
                CommonUtils.pickPhone(FabuPostActivity.this, 101, phone_str -> setPhoneText(phone_str));
            }

            private void setPhoneText(String phone_str){
                phone.setText(phone_str);
            }

        });

        submit.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Remark and phone have no watchers, so they reach the bean only here. They are
                // written before validation, so they are stored even when a check below fails.
                deputePush.getEntrustData().setRemark(remark.getText());
                deputePush.getOrderParam().setMobile(phone.getText().toString());

                // Checks run in form order and stop at the first empty field with a single toast.
                // Only emptiness is checked, never format.
                if (TextUtils.isEmpty(village_name.getText().toString())) { //小区
                    toast("请选择小区");
                    return;
                }

                if (TextUtils.isEmpty(village_address.getText().toString())) { //小区地址
                    toast("请输入小区地址");
                    return;
                }

                if (TextUtils.isEmpty(building_no.getText().toString())) { //楼号
                    toast("请输入楼号");
                    return;
                }

                if (TextUtils.isEmpty(room_no.getText().toString())) { //室号
                    toast("请输入室号");
                    return;
                }

                if (TextUtils.isEmpty(room_type.getText().toString())) { //户型
                    toast("请选择户型");
                    return;
                }

                if (TextUtils.isEmpty(room_area.getText().toString())) { //面积
                    toast("请输入面积");
                    return;
                }

                if (TextUtils.isEmpty(room_price.getText().toString())) { //价格
                    toast("请输入期望价格");
                    return;
                }

                if (TextUtils.isEmpty(name.getText().toString())) { //称呼
                    toast("请输入称呼");
                    return;
                }

                // Once every check passes, the presenter receives the house ID and entrust type as
                // strings; when no room record was picked, the house ID is sent as "null".
                if (TextUtils.isEmpty(phone.getText().toString())) { //联系电话
                    toast("请输入联系电话");
                    return;
                }

                //提交
                ((EntrustPresenter2) mPresenter).submitEntrust(deputePush.getEntrustData().getHouseId() + "",
                        deputePush.getEntrustOrder().getEntrustType() + "");
            }
        });
    }

    /**
     * 初始化选择器
     */
    private void initPicker() {
        // The builder routes each confirmed selection to onPickerSelected, and this one
        // OptionsPickerView serves all three pickerMode values.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, (options1, option2, options3, v) ->
                onPickerSelected(options1, option2, options3, v))
                .setLayoutRes(R.layout.pickerview_options, null)
                .setSubmitColor(getResources().getColor(R.color.appBaseColor))
                .setCancelColor(getResources().getColor(R.color.appBaseColor));

        // This override first lets the picker do its own click handling, then moves focus back to
        // the field that opened it. Its branches depend on pickerMode set before show.
        optionsPicker = new OptionsPickerView(builder) {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                super.onClick(v);

                // The tag is cast and compared without a null check, so every clickable view in
                // pickerview_options that reaches here needs a String tag.
                String tag = (String) v.getTag();
                switch (pickerMode) {
                    //楼号
                    case PICK_BUILDING:
                        building_no.requestFocus();
                        building_no.setSelection(building_no.getText().toString().length()); //将光标移至文字末尾
                        // "cancel" reopens the keyboard on the field so a number can be typed by
                        // hand instead.
                        if (tag.equals("cancel")) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(building_no, InputMethodManager.SHOW_FORCED);
                        }
                        if (tag.equals("submit")) {
                            //选完楼号，自动切换至室号
                            new Handler().postDelayed(this::requestRoomFocus, 500);
                        }
                        break;
                    //室号
                    case PICK_ROOM_NO:
                        room_no.requestFocus();
                        room_no.setSelection(room_no.getText().toString().length());
                        if (tag.equals("cancel")) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(room_no, InputMethodManager.SHOW_FORCED);
                        }
                        break;
                    //户型
                    case PICK_ROOM_TYPE:
                        room_type.requestFocus();
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }

            private void requestRoomFocus() {
                room_no.requestFocus();
            }
        };

        //获取title
        title = (TextView) optionsPicker.findViewById(R.id.tvTitle);
    }

    /**
     * picker选择后回调
     * @param option1
     * @param option2
     * @param option3
     * @param v
     */
    private void onPickerSelected(int option1, int option2, int option3, View v) {
        // option1 to option3 are column indexes. For buildings and rooms, option1 indexes both the
        // label list and the full list, which share an order because both are filled from the same
        // records.
        switch (pickerMode) {
            //楼号
            case PICK_BUILDING:
                String label = buildingLabels.size() <= 0 ? "无" : buildingLabels.get(option1);
                // setText first fires building_no's watcher, which matches the label and clears
                // the room; the lines below then take the ID, name and totalFloor straight from
                // the record.
                building_no.setText(label != null ? label : buildingLabels.get(option1));
                if (buildingList != null) {
                    deputePush.getEntrustData().setBuildingId(buildingList.get(option1).getID());
                    deputePush.getEntrustData().setBuildingName(buildingList.get(option1).getBuildNUM());
                    totalFloor = buildingList.get(option1).getTotalFloor();
                } else {
                    deputePush.getEntrustData().setBuildingId(null);
                    totalFloor = -1;
                }
                break;
            //室号
            case PICK_ROOM_NO:
                label = roomLabels.size() <= 0 ? "" : roomLabels.get(option1);
                // room_no's watcher runs on setText. The record then supplies the house ID, the
                // door number and the floor that loadPriceEstimate later sends.
                room_no.setText(label);
                if (roomList != null) {
                    deputePush.getEntrustData().setHouseId(roomList.get(option1).getID());
                    deputePush.getEntrustData().setDoorNo(roomList.get(option1).getBuildNUM());
                    //将楼层数放进
                    deputePush.getEntrustData().setFloor(roomList.get(option1).getFloor());
                } else {
                    deputePush.getEntrustData().setHouseId(null);
                }
                break;
            //户型
            case PICK_ROOM_TYPE:
                String tx = roomTypeLabels1.get(option1);
                String ty = roomTypeLabels2.get(option2);
                String tz = roomTypeLabels3.get(option3);
                room_type.setText(tx + ty + tz);

                // The room column is offset by one and the other two are not, so indexes 2, 1, 1
                // store 3 rooms, 1 parlor and 1 toilet. The first entry of roomType1 must
                // therefore stand for one room, and the first entry of the other two for zero.
                deputePush.getEntrustData().setRoomCnt(option1 + 1);
                deputePush.getEntrustData().setParlorCnt(option2);
                deputePush.getEntrustData().setToiletCnt(option3);
                break;
        }
    }

    /**
     * 返回楼号信息
     */
    @Override
    public void showBuildingPage(List<BuildingNumBean> buildingList, boolean showPicker) {
        // Room labels are cleared too, since new buildings invalidate earlier rooms. An empty
        // result shows no picker even when showPicker is true.
        buildingLabels.clear();
        roomLabels.clear();

        if (buildingList != null && buildingList.size() > 0) {
            this.buildingList = buildingList;
            for (BuildingNumBean bean : this.buildingList) {
                buildingLabels.add(bean.getBuildNUM());
            }
        }

        if (showPicker && buildingLabels.size() > 0) {
            pickerMode = PICK_BUILDING;
            optionsPicker.setPicker(buildingLabels);
            title.setText("选择楼号");
            inputMethodManager.hideSoftInputFromWindow(room_type.getWindowToken(), 0);
            optionsPicker.show();
        }
    }

    @Override
    public void showError(String result) {

    }

    /**
     * 返回室号信息
     * @param roomNums
     */
    @Override
    public void showBuildingNums(List<BuildingNumBean> roomNums) {
        // Unlike showBuildingPage, this opens the room picker whenever at least one room arrives.
        roomLabels.clear();
        if (roomNums != null && roomNums.size() > 0) {
            roomList = roomNums;
            for (BuildingNumBean bean : roomList) {
                roomLabels.add(bean.getBuildNUM());
            }
        }

        if (roomLabels.size() > 0) {
            pickerMode = PICK_ROOM_NO;
            optionsPicker.setPicker(roomLabels);
            title.setText("选择室号");
            inputMethodManager.hideSoftInputFromWindow(room_type.getWindowToken(), 0);
            optionsPicker.show();
        }
    }

    @Override
    public void showPrice(double price) {
        // The number is shown as given with 万 appended, so 350.5 reads "房屋估价:350.5万"; zero or a
        // negative value leaves the previous text.
        if (price > 0) {
            suggest_price.setText("房屋估价:" + price + "万");
        }
    }

    /**
     * 提交结果，0为成功
     * @param count
     */
    @Override
    public void showBuildingCount(int count) {

        // 0 means success. finish() only marks the activity to close, so the owner center can
        // still be started afterwards. The saved draft is dropped.
        if (count == 0) {
            toast("提交成功!");
            finish();
            RxBus.getInstance().post(new EventMessage(105));
            UserPrefs.putBoolean("DEPUTE_TEMP_FLAG", false);
            startActivity(new Intent(this, OwnerCenterActivity.class));
            RxBus.getInstance().post(new EventMessage(131));
        } else {
            toast("提交失败,请检查网络");
        }
    }

    /**
     * 根据已有委托的状态决定直接提交或弹窗提示
     * @param depute
     */
    @Override
    public void showDepute(DeputeBean depute) {
        if (depute == null) { //没有委托数据
            ((EntrustPresenter2) mPresenter).pushDepute(deputePush);
            return;
        }
        // Status -1, 6 or 2 pushes the bean directly. Status 1 with the same entrust type asks
        // whether to cancel the old entrust first, and a different type pushes directly. Any other
        // status only shows a notice.
        if (depute.getProcessStatus() == -1 || depute.getProcessStatus() == 6 || depute.getProcessStatus() == 2) {
            ((EntrustPresenter2) mPresenter).pushDepute(deputePush);
        } else if (depute.getProcessStatus() == 1) {
            if (depute.getEntrustType() == deputePush.getEntrustOrder().getEntrustType()) {
                //弹窗提示
                CommonUtils.showCenterDialog(this, R.layout.dialog_alert, 250, ViewGroup.LayoutParams.MATCH_PARENT, false, (v, dialog) -> {
                    ((TextView) v.findViewById(R.id.title)).setText("该房源已申请委托，是否取消并重新委托？");
                    ((TextView)v.findViewById(R.id.cancel)).setOnClickListener(v1 -> {
                        VdsAgent.lambdaOnClick(v1);
                        // Cancelling the dialog sends nothing and re-enables the activity's submit
                        // view.
                        dialog.dismiss();
                        submit.setEnabled(true);
                    });

                    TextView tv_submit = (TextView) v.findViewById(R.id.submit);
                    tv_submit.setText("确定");
                    // Confirm cancels the old entrust by its ID and drops the saved draft;
                    // showBuildingStatus pushes the bean when the cancel reports 0.
                    tv_submit.setOnClickListener(v1 -> {
                        VdsAgent.lambdaOnClick(v1);
                        ((EntrustPresenter2) mPresenter).cancelEntrust(depute.getEntrustID());
                        UserPrefs.putBoolean("DEPUTE_TEMP_FLAG", false);
                        dialog.dismiss();
                        showLoading();
                    });
                });
            } else { //不同
                ((EntrustPresenter2) mPresenter).pushDepute(deputePush);
            }
        } else {
            //弹窗提示
            CommonUtils.showCenterDialog(this, R.layout.dialog_alert_single, 280, ViewGroup.LayoutParams.MATCH_PARENT, false, (v, dialog) -> {
                ((TextView) v.findViewById(R.id.title)).setText("该房源已申请委托，如有变更请与中原顾问联系。");
                TextView submit = (TextView) v.findViewById(R.id.submit);
                submit.setOnClickListener(v1 -> {
                    VdsAgent.lambdaOnClick(v1);
                    dialog.dismiss();
                    submit.setEnabled(true);
                    cancelLoadingDialog();
                    // Dismissing the notice also drops the saved draft, so the next visit starts
                    // empty.
                    UserPrefs.putBoolean("DEPUTE_TEMP_FLAG", false);
                });
            });
        }
    }

    /**
     * 取消委托申请
     * @param curStatus
     */
    @Override
    public void showBuildingStatus(int curStatus) {
        // Only 0 counts as a successful cancel and leads to the push; any other value ends with a
        // toast and nothing is sent.
        if (curStatus == 0) {
            //取消成功，提交委托
            ((EntrustPresenter2) mPresenter).pushDepute(deputePush);
        } else {
            toast("委托取消失败");
        }
    }

    @Override
    public void onBackPressed() {
        // A prompt appears only when an estate name is set. Without one, the screen closes at once
        // and any earlier saved draft is left as it was.
        if (!TextUtils.isEmpty(deputePush.getEntrustData().getEstateName())) { //小区名不为空
            CommonUtils.showCenterDialog(this, R.layout.dialog_change_identity, 320,
                    ViewGroup.LayoutParams.MATCH_PARENT, false, (v, dialog) -> {
                TextView content = (TextView) v.findViewById(R.id.content);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
                // setMargins takes pixels, so 20 dp is converted for the content's top and bottom
                // margins.
                params.setMargins(0, CommonUtils.dip2px(FabuPostActivity.this, 20), 0, CommonUtils.dip2px(FabuPostActivity.this, 20));
                content.setLayoutParams(params);
                content.setText("是否保存已填写的数据？");
                TextView sub = (TextView) v.findViewById(R.id.sub_title);
                sub.setText("");
                sub.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sub, View.GONE);

                TextView cancel = (TextView) v.findViewById(R.id.cancel);
                cancel.setText("否");
                cancel.setOnClickListener(view -> {
                    VdsAgent.lambdaOnClick(view);
                    dialog.dismiss();
                    // 否 clears the flag, so init starts a fresh form next time; the old
                    // DEPUTE_DATA string stays but is not read.
                    UserPrefs.putBoolean("DEPUTE_TEMP_FLAG", false);
                    finish();
                });

                TextView submit = (TextView) v.findViewById(R.id.submit);
                submit.setOnClickListener(view -> {
                    VdsAgent.lambdaOnClick(view);
                    //原数据存入
                    String data = !(gson instanceof Gson) ? gson.toJson(deputePush)
                            : NBSGsonInstrumentation.toJson(gson, deputePush);
                    // The whole bean, IDs included, is saved as JSON with the flag set, and init
                    // reads it back with the same Gson.
                    UserPrefs.putString("DEPUTE_DATA", data);
                    UserPrefs.putBoolean("DEPUTE_TEMP_FLAG", true);
                    finish();
                });
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 活动返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are matched by code: 101 carries a picked phone, RESULT_VILLAGE_SELECTED a
        // listed estate for any request code, and REQUEST_VILLAGE with RESULT_CUSTOM_VILLAGE a
        // typed estate.
        if (requestCode == 101 && data != null) {
            phone.setText(data.getStringExtra("PHONE_DATA_KEY"));
        }

        //从小区列表选择返回
        if (resultCode == RESULT_VILLAGE_SELECTED) {
            villageSelected = true;
            // EstateId arrives as a string and is parsed here, so a missing or non-numeric extra
            // throws NumberFormatException. Longitude and latitude default to -1 when absent.
            deputePush.getEntrustData().setEstateId(Integer.parseInt(data.getStringExtra("EstateId")));
            deputePush.getEntrustData().setEstateCode(data.getStringExtra("EstateCode"));
            village_name.setText(data.getStringExtra("EstateName"));
            village_address.setText(data.getStringExtra("EstateAddress"));
            deputePush.getEntrustData().setEstateName(data.getStringExtra("EstateName"));
            deputePush.getEntrustData().setAddress(data.getStringExtra("EstateAddress"));
            deputePush.getEntrustData().setLng(data.getDoubleExtra("EstateLng", -1));
            deputePush.getEntrustData().setLat(data.getDoubleExtra("EstateLat", -1));
            // Emptying building_no fires its watcher, but a non-null buildingList with no
            // empty-named entry keeps the old building ID. The explicit nulls below reset the bean
            // in every case.
            building_no.setText("");
            room_no.setText("");
            //楼列表置空， 室列表为空
            if (buildingList != null) {
                // Lists are cleared in place because buildingLabels is the object the picker
                // holds; the empty labels also make the next focus reload from the presenter.
                buildingList.clear();
                buildingLabels.clear();
            }
            if (roomList != null) {
                roomLabels.clear();
                roomList.clear();
            }
            deputePush.getEntrustData().setBuildingId(null);
            deputePush.getEntrustData().setBuildingName(null);
            deputePush.getEntrustData().setHouseId(null);
            deputePush.getEntrustData().setDoorNo(null);
            //加载楼列表
            ((EntrustPresenter2) mPresenter).loadBuildings("" + deputePush.getEntrustData().getEstateId(), true);
        } else if (requestCode == REQUEST_VILLAGE && resultCode == RESULT_CUSTOM_VILLAGE) { //自定义小区
            // No building list is loaded for a custom estate. The typed name replaces an earlier
            // pick's estate; the address field's watcher writes the address.
            villageSelected = false;
            village_name.setText(data.getStringExtra("name"));
            village_address.setText(data.getStringExtra("address"));
            deputePush.getEntrustData().setEstateName(data.getStringExtra("name"));
            // The estate ID is reset to 0 and the code to null, so no listed estate's identity is
            // submitted with the typed name.
            deputePush.getEntrustData().setEstateId(0);
            deputePush.getEntrustData().setEstateCode(null);
            deputePush.getEntrustData().setLng(data.getDoubleExtra("lng", -1));
            deputePush.getEntrustData().setLat(data.getDoubleExtra("lat", -1));
            building_no.setText("");
            room_no.setText("");
            //楼列表置空， 室列表为空
            if (buildingList != null) {
                buildingList.clear();
                buildingLabels.clear();
            }
            if (roomList != null) {
                roomLabels.clear();
                roomList.clear();
            }
            deputePush.getEntrustData().setBuildingId(null);
            deputePush.getEntrustData().setBuildingName(null);
            deputePush.getEntrustData().setHouseId(null);
            deputePush.getEntrustData().setDoorNo(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.entrust_insert_menu, menu);
        // Returning true makes the menu inflated from entrust_insert_menu visible.
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        VdsAgent.onOptionsItemSelected(this, item);
        // The item is not inspected: any menu item opens OwnerCenterActivity.
        startActivity(new Intent(this, OwnerCenterActivity.class));
        VdsAgent.handleClickResult(new Boolean(true));
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return true;
    }

}
