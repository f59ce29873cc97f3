/*
 * Shows the detail page for one new-home house model. init reads the agent and the list of sibling
 * models from the intent and asks HouseModelPresenter to load the model by id. The presenter
 * answers through showHouseModelDetail, which fills the image pager, prices, tags, info rows and
 * the list of other models. The fields it sets (houseModelDetail, bestStaff and hasVr) drive later
 * clicks: images open a VR page or an image browser, the call button goes through the presenter
 * while showMessage dials any phone it receives, and chat shows a loading dialog and posts an
 * RxBus event. On API 23 and above each dialing path checks the CALL_PHONE permission first and
 * resumes in onRequestPermissionsResult.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.valnetia.findproperty.BaseApplication;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ImageBean;
import com.valnetia.findproperty.api.bean.NHBestStaffBean;
import com.valnetia.findproperty.api.bean.NHHouseModelDetailBean;
import com.valnetia.findproperty.api.bean.NHHouseModelListItemBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.NHHouseModelContract;
import com.valnetia.findproperty.presenter2.HouseModelPresenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.DetailImgLayout;
import com.valnetia.findproperty.widgets.tablayout.MySegmentLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 新房楼盘户型详情
 */
public class NewHouseModelDetailActivity extends BaseActivity implements NHHouseModelContract.View2{

    /**
     * These fields are package-private so the generated ViewBinder in the same package can assign
     * them, and they are null again after its unbind.
     */
    @BindView(R.id.detail_dl_imgs) DetailImgLayout detail_dl_imgs;
    @BindView(R.id.img_index) TextView img_index;
    @BindView(R.id.bar_title) TextView bar_title;
    @BindView(R.id.appbar) AppBarLayout home_detail_bar;
    @BindView(R.id.seg_tab) MySegmentLayout seg_tab;
    @BindView(R.id.vr_btn) ImageView vr_btn;
    @BindView(R.id.page_toolbar) Toolbar page_toolbar;

    @BindView(R.id.model_title) TextView model_title;
    @BindView(R.id.area) TextView area;
    @BindView(R.id.unit_price) TextView unit_price;
    @BindView(R.id.total_price) TextView total_price;
    @BindView(R.id.tags_ly) LinearLayout tags_ly;
    /**
     * These are five info rows in id order. showHouseModelDetail writes property type,
     * main-bedroom orientation, floor height, building distribution and project name to indexes 0
     * through 4.
     */
    @BindViews({R.id.base_1, R.id.base_2, R.id.base_3,R.id.base_4,R.id.base_5})
    TextView[] baseInfos;

    @BindView(R.id.best_staff_name) TextView best_staff_name;
    @BindView(R.id.best_staff_img) CircleImageView best_staff_img;

    @BindView(R.id.list_ly) LinearLayout list_ly;
    @BindView(R.id.list) RecyclerView list;

    /**
     * Records whether the toolbar currently shows the model name and the dark back arrow. It lets
     * the offset listener change the toolbar only when the threshold is crossed, not on every
     * scroll callback.
     */
    private boolean toolbarTitleShown;

    /**
     * Stays null until the presenter delivers a non-null detail. The toolbar title, callStaff,
     * onChatClick and onImageClick read it later.
     */
    private NHHouseModelDetailBean houseModelDetail;
    /**
     * Comes from the intent extra staff and may be null. With no agent, the call button, chat and
     * VR actions do nothing.
     */
    private NHBestStaffBean bestStaff;
    /**
     * Kept so onDestroy can unsubscribe from the RxBus stream opened in init.
     */
    private Subscription busSubscription;
    //用于显示其他户型列表
    private List<NHHouseModelListItemBean> houseModelList;
    //是否含有Vr
    private boolean hasVr;
    //当前选择的咨询内容
    private String chatMessage;

    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter. mPresenter is later cast to HouseModelPresenter throughout,
        // so any override of newPresenter must return that type or a subclass.
        return newPresenter();
    }

    /**
     * Below API 23 the call proceeds at once. Otherwise, if CALL_PHONE is missing, a request with
     * code 101 is made, and onRequestPermissionsResult retries the presenter load once the
     * permission is granted.
     */
    @OnClick(R.id.call_phone)
    protected void OnCallPhoneClick() {
        //为了调用系统电话需要sdk23授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                return;
            }
        }
        // Nothing happens without an agent. Otherwise the presenter is asked to load by the
        // agent's staff number.
        if (bestStaff != null){
            ((HouseModelPresenter) mPresenter).loadByProjectId(bestStaff.getStaffNo());
        }
    }

    @OnClick(R.id.detail_tv_report)
    public void reportClick() {
        // Builds a confirm dialog from dialog_alert whose title shows the hotline. Its width is
        // set to CommonUtils.dip2px of 300 after the dialog is shown.
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView tv = (TextView) dialogView.findViewById(R.id.title);
        tv.setText("是否拨打举报热线?\n021-55501234");
        final Dialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();
        dialog.getWindow().setWindowAnimations(R.style.AlertDialogTheme_App);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = CommonUtils.dip2px(this, 300);
        dialog.getWindow().setAttributes(lp);
        // On confirm, the hotline is dialed at once if the permission is held or the device is
        // below API 23. Otherwise a request with code 1 is made and dialing waits for
        // onRequestPermissionsResult. The dialog is dismissed either way.
        dialogView.findViewById(R.id.submit).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            //为了打电话需要sdk23授权
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(NewHouseModelDetailActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    dialCallCenter();
                }
            } else {
                dialCallCenter();
            }
            dialog.dismiss();
        });
        dialogView.findViewById(R.id.cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dialog.dismiss();
        });
    }

    @OnClick(R.id.call_talk)
    protected void onCallTalkClick() {
        // A logged-in user with an agent goes straight to callStaff. Every other case, including a
        // logged-in user without an agent, goes through requireLogin with request code 1001.
        if (UserSession.getInstance().isLoggedIn() && bestStaff != null) {
            callStaff();
        } else {
            ((HouseModelPresenter) mPresenter).requireLogin(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginSuccess() {
                    // The success callback checks the agent again, because the login path is also
                    // taken when bestStaff is null.
                    if (bestStaff != null) {
                        callStaff();
                    }
                }

                @Override
                public void onLoginFailed() {

                }
            }, 1001, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 matches the one given to requireLogin. Any result code for it other
        // than 1099 contacts the agent, provided one was passed in.
        if (requestCode == 1001 && resultCode != 1099 && bestStaff != null) {
            callStaff();
        }
    }

    /**
     * 同意使用系统电话
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 101 comes from the phone button and code 1 from the report line. An empty
        // grantResults array, as when the prompt is interrupted, counts as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 resumes the phone button. With a grant and an agent it repeats the presenter
        // load; every other outcome shows the denial toast.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && bestStaff != null) {
                ((HouseModelPresenter) mPresenter).loadByProjectId(bestStaff.getStaffNo());
            } else {
                toast("权限被拒绝，不能拨打电话!");
            }
        } else if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialCallCenter();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // verticalOffset is 0 with the app bar fully expanded and becomes more negative as it
        // collapses. Past a threshold derived from 280 by CommonUtils.px2dip, the toolbar switches
        // to the dark arrow and the model name. Back above the threshold it returns to the white
        // arrow and an empty title.
        home_detail_bar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset > -CommonUtils.px2dip(this, 280) && toolbarTitleShown) {
                page_toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                bar_title.setText("");
                toolbarTitleShown = false;
            } else if (verticalOffset <= - CommonUtils.px2dip(BaseApplication.getContext(), 280) && !toolbarTitleShown){
                page_toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
                bar_title.setText(houseModelDetail == null ? "" : houseModelDetail.getHouseModelName());
                toolbarTitleShown = true;
            }
        });
        // A missing extra yields null here. allData is cast unchecked to a list of
        // NHHouseModelListItemBean, and showHouseModelDetail iterates it.
        bestStaff = (NHBestStaffBean)getIntent().getSerializableExtra("staff");
        houseModelList = (List<NHHouseModelListItemBean>)getIntent().getSerializableExtra("allData");
        ((HouseModelPresenter)mPresenter).loadHouseModel(getIntent().getStringExtra("id"));
        // The agent's portrait URL is built from the staff number, with the default portrait shown
        // both while loading and on error.
        if (bestStaff != null) {
            GlideHelper.load(new GlideHelper.GlideRequest(GlideHelper.glideContext(this),"https://images.example/shanghai/staticfile/agent/ffangphoto/"+ bestStaff.getStaffNo() +".jpg")
                    .placeholder(R.drawable.rc_default_portrait)
                    .error(R.drawable.rc_default_portrait)
                    .target(best_staff_img));
            best_staff_name.setText(bestStaff.getName());
        }
        // The subscription lasts until onDestroy, and each EventMessage on the bus is passed to
        // onStaffEvent.
        busSubscription = RxBus.getInstance().toObservable(EventMessage.class).subscribe(this::onStaffEvent);
    }

    @Override
    protected void onDestroy() {
        if (busSubscription != null) {
            // Unsubscribing before super.onDestroy stops events from reaching onStaffEvent after
            // the activity is gone.
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void onStaffEvent(EventMessage event) {
        // Only events of type 127 act, and only while the activity is not finishing. They close
        // the loading dialog that callStaff shows and open the agent contact with the source tag
        // xinfang_lp.
        if (event.type == 127 && !isFinishing()) {
            cancelLoadingDialog();
            CommonUtils.contactStaff(this, bestStaff.getStaffNo(), bestStaff.getName(), "1", "", "xinfang_lp", "", "", "");
        }
    }

    protected HouseModelPresenter newPresenter() {
        return new HouseModelPresenter();
    }

    @Override
    protected void initToolbar() {
        // The base toolbar is hidden and page_toolbar becomes the action bar with an empty title.
        // Its navigation arrow behaves like the back button.
        showToolbar(false);
        setTitle("");
        setSupportActionBar(page_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        page_toolbar.setNavigationOnClickListener((v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        }));
    }

    @Override
    public void showHouseModelDetail(NHHouseModelDetailBean houseModelDetail) {
        // A null detail leaves the page unchanged. Otherwise the detail is stored before any view
        // is filled, so the toolbar listener can read the model name.
        if (houseModelDetail!=null) {
            this.houseModelDetail = houseModelDetail;
            model_title.setText(this.houseModelDetail.getHouseModelName());
            area.setText(CommonUtils.formatDecimal(this.houseModelDetail.getArea())+"㎡");
            // A unit price of zero or below, or an empty total price, shows 暂无. Otherwise the unit
            // price reads as a number plus 元/平, and the total reads 约 plus the number plus 万/套,
            // with number formatting left to CommonUtils.
            unit_price.setText(this.houseModelDetail.getUnitPrice()<=0?"暂无":CommonUtils.formatInteger(this.houseModelDetail.getUnitPrice())+"元/平");
            total_price.setText(TextUtils.isEmpty(this.houseModelDetail.getTotalPrice())?"暂无":("约"+CommonUtils.formatDecimalText(this.houseModelDetail.getTotalPrice())+"万/套"));
            // hasVr is only ever set to true here. It makes pager index 0 the VR entry for both
            // updateImageIndex and onImageClick.
            if (!TextUtils.isEmpty(this.houseModelDetail.getVr())){
                vr_btn.setVisibility(View.VISIBLE);
                hasVr = true;
            }
            detail_dl_imgs.setRequestBuilder(GlideHelper.glideContext(this), ImageView.ScaleType.FIT_CENTER);
            List<String> images = new ArrayList<>();
            if (houseModelDetail.getCover()!=null) images.add("http://"+houseModelDetail.getCover());
            if (houseModelDetail.getHouseModelImages() != null) {
                for (String url : houseModelDetail.getHouseModelImages()) {
                    if (url!=null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("http://");
                        stringBuilder.append(url);
                        images.add(stringBuilder.toString());
                    }
                }
            }
            // The pager receives the same list in both cases; the second argument is 0 when the
            // model has VR and -1 otherwise.
            if (hasVr) {
                detail_dl_imgs.setImgList(images, 0);
            } else {
                detail_dl_imgs.setImgList(images, -1);
            }
            // The counter appears only with more than one image and starts at 1/N, so three images
            // show 1/3. updateImageIndex then advances it as pages change.
            if (images.size()>1) {
                img_index.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) img_index, View.VISIBLE);
                img_index.setText("1/" + images.size());
            }
            detail_dl_imgs.setOnImagePageSelect(index ->
                    updateImageIndex(images, index));
            detail_dl_imgs.setImgViewPagerClickListener(index -> {
                onImageClick(index);
            });
            // Sales status becomes a selected 11sp tag. The 主推 tag is added only when
            // getRecommended returns exactly 1, with a 4 dp left margin separating it from the tag
            // before it.
            if (!TextUtils.isEmpty(this.houseModelDetail.getSalesStatus())) {
                TextView txtSale = new TextView(this);
                txtSale.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                txtSale.setClickable(true);
                txtSale.setTextColor(getResources().getColorStateList(R.color.nh_item_tag_txt_color));
                txtSale.setBackgroundResource(R.drawable.nh_item_tag_txt_bg);
                txtSale.setSelected(true);
                txtSale.setText(this.houseModelDetail.getSalesStatus());
                tags_ly.addView(txtSale);
            }
            if (this.houseModelDetail.getRecommended() == 1){
                TextView txtMainPush = new TextView(this);
                txtMainPush.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                txtMainPush.setTextColor(Color.parseColor("#9B4B2F"));
                txtMainPush.setBackgroundResource(R.drawable.nh_item_mainpush_bg);
                txtMainPush.setSelected(true);
                txtMainPush.setText("主推");
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(CommonUtils.dip2px(this, 4), 0, 0, 0);
                tags_ly.addView(txtMainPush, lp);
            }
            // Each row is a five-character label followed by two spaces and a value, with - when
            // the value is missing. Coloring from index 5 to the end leaves the label in its
            // default color and paints the spaces and value #333333.
            int txtColor = Color.parseColor("#333333");
            SpannableString placeStr = new SpannableString("物业类型：  -");
            // Product types are joined with a comma after each, and the last comma is cut off: [A,
            // B] builds A,B, then becomes A,B. The size check guarantees temp is non-empty before
            // substring runs.
            if (this.houseModelDetail.getProjectInfo()!=null && this.houseModelDetail.getProjectInfo().getProductType()!=null && this.houseModelDetail.getProjectInfo().getProductType().size()>0) {
                String temp = "";
                for (String str : this.houseModelDetail.getProjectInfo().getProductType()) {
                    temp = temp +str +",";
                }
                placeStr = new SpannableString("物业类型：  " + temp.substring(0, temp.length() - 1));
            }
            placeStr.setSpan(new ForegroundColorSpan(txtColor),5,placeStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfos[0].setText(placeStr);
            SpannableString headStr = new SpannableString("主卧朝向：  -");;
            if (!TextUtils.isEmpty(this.houseModelDetail.getDirection())) {
                // Orientation gets the prefix 朝 and floor height the suffix m. Building info and
                // the project name are used as they come.
                headStr = new SpannableString("主卧朝向：  朝" + this.houseModelDetail.getDirection());
            }
            headStr.setSpan(new ForegroundColorSpan(txtColor),5,headStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfos[1].setText(headStr);
            SpannableString contentHead = new SpannableString("层　　高：  -");;
            if (!TextUtils.isEmpty(this.houseModelDetail.getTotalFloor())) {
                contentHead = new SpannableString("层　　高：  " + this.houseModelDetail.getTotalFloor() + "m");
            }
            contentHead.setSpan(new ForegroundColorSpan(txtColor),5,contentHead.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfos[2].setText(contentHead);
            SpannableString highStr = new SpannableString("栋座分布：  -");;;
            if (!TextUtils.isEmpty(this.houseModelDetail.getBuildingInfo())) {
                highStr = new SpannableString("栋座分布：  " + this.houseModelDetail.getBuildingInfo());
            }
            highStr.setSpan(new ForegroundColorSpan(txtColor),5,highStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfos[3].setText(highStr);
            SpannableString picSeparate = new SpannableString("所属楼盘：  -");
            if (this.houseModelDetail.getProjectInfo()!=null) {
                picSeparate = new SpannableString("所属楼盘：  " + this.houseModelDetail.getProjectInfo().getName());
            }
            picSeparate.setSpan(new ForegroundColorSpan(txtColor),5,picSeparate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            baseInfos[4].setText(picSeparate);
            // The other models are the passed list minus the one shown, matched by comparing
            // getPkid with getHouseModelId. When none remain, the whole section is hidden.
            List<NHHouseModelListItemBean> recommendHouseModels = new ArrayList<>();
            for (NHHouseModelListItemBean houseModel : houseModelList) {
                if (houseModel.getPkid() != this.houseModelDetail.getHouseModelId()){
                    recommendHouseModels.add(houseModel);
                }
            }
            if (recommendHouseModels.size() > 0) {
                list_ly.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) list_ly, View.VISIBLE);
                NewHouseHXListActivity.HouseModelAdapter mAdapter = new NewHouseHXListActivity.HouseModelAdapter(this, (ArrayList<NHHouseModelListItemBean>) recommendHouseModels);
                // Tapping an item opens another instance of this activity for that model.
                mAdapter.setOnItemClickListener(pos -> openHouseModel(recommendHouseModels, pos));
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                list.setLayoutManager(linearLayoutManager);
                list.setNestedScrollingEnabled(false);
                list.setAdapter(mAdapter);
                // The chat button inside list_ly is wired only in this branch, when the list is
                // visible.
                list_ly.findViewById(R.id.chat_house_type).setOnClickListener(this::onChatClick);
            } else {
                list_ly.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) list_ly, View.GONE);
            }
        }
    }

    /**
     * 图片位置
     */
    private void updateImageIndex(List<String> images, int index) {
        // index is zero-based, so page 0 shows 1/N. The VR button is visible only on page 0 of a
        // model with VR and is hidden on every other page.
        img_index.setText((index+1)+"/"+images.size());
        if (hasVr && index == 0){
            vr_btn.setVisibility(View.VISIBLE);
        } else {
            vr_btn.setVisibility(View.GONE);
        }
    }

    private void onImageClick(int index) {
        // Page 0 of a VR model opens VRActivity only when both the detail and the agent are
        // present, and does nothing otherwise. Any other page, or any page of a model without VR,
        // opens ImageBrowseActivity.
        if (index == 0 && hasVr){
            if (houseModelDetail != null && bestStaff != null){
                // The stored VR link gets further parameters appended with &: the project id
                // prefixed ffang_, a hide flag, an in-app flag and the agent's staff number.
                String vrUrl = houseModelDetail.getVr()+"&PropertyId=ffang_"+houseModelDetail.getProjectId()+"&hideLook=true&isinapp=1&staffNo="+(bestStaff!=null? bestStaff.getStaffNo():"");
                Intent intent = new Intent(this, VRActivity.class);
                intent.putExtra("url", vrUrl);
                intent.putExtra("hide_share_act", true);
                intent.putExtra("ads_no", houseModelDetail.getProjectId() + "");
                intent.putExtra("staff_no", bestStaff.getStaffNo());
                intent.putExtra("post_type", "new");
                intent.putExtra("new_house_img", "http://"+houseModelDetail.getCover());
                intent.putExtra("staff_name", bestStaff.getName());
                intent.putExtra("default_call", false);
                intent.putExtra("role_name", "新房客户");
                startActivity(intent);
                // After VRActivity is started, a parameter map with project, staff, device and
                // session user values is passed to loadHouseModelList.
                Map<String, String> params = new HashMap<>();
                params.put("projectId", houseModelDetail.getProjectId() + "");
                params.put("staffNo", bestStaff.getStaffNo());
                params.put("deviceNumber", CommonUtils.getDeviceNumber(this));
                params.put("staffNo", UserSession.getInstance().getUserId());
                ((HouseModelPresenter)mPresenter).loadHouseModelList(params);
            }
        } else {
            Intent intent = new Intent(this, ImageBrowseActivity.class);
            intent.putExtra("show_tags", true);
            intent.putExtra("HOUSE_TYPE_KEY", 2);

            // The browser receives only the non-null model images, with the cover left out, and
            // uses the model title as its toolbar title.
            ArrayList<ImageBean> images = new ArrayList<>();
            if (houseModelDetail.getHouseModelImages() != null) {
                for (String url : houseModelDetail.getHouseModelImages()){
                    if (url!=null) {
                        images.add(new ImageBean("http://"+url,""));
                    }
                }
            }
            intent.putParcelableArrayListExtra("IMAGE_DATA_KEY", images);
            intent.putExtra("toolbartitle",model_title.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Opens the model at ptr with the same agent and the full original list. The next page
     * therefore again filters out its own model from that list.
     */
    private void openHouseModel(List<NHHouseModelListItemBean> dataList, int ptr) {
        Intent intent = new Intent(this,NewHouseModelDetailActivity.class);
        intent.putExtra("id", ""+dataList.get(ptr).getPkid());
        intent.putExtra("staff", bestStaff);
        intent.putExtra("allData", (Serializable)houseModelList);
        startActivity(intent);
    }

    private void onChatClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // The chat text names the project when project info exists and leaves that spot empty
        // otherwise. A logged-out user is sent to login with request code 1001 first.
        chatMessage = "我想了解一下"+(houseModelDetail.getProjectInfo() == null ? "" : houseModelDetail.getProjectInfo().getName())+"的户型情况";
        if (UserSession.getInstance().isLoggedIn()) {
            callStaff();
        } else {
            ((HouseModelPresenter) mPresenter).requireLogin(this, null, new BasePresenter.LoginCallback2() {
                @Override
                public void onLoginStart() {

                }

                @Override
                public void onLoginSuccess() {
                    callStaff();
                }

                @Override
                public void onLoginFailed() {

                }
            }, 1001, true);
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showMessage(String phone) {
        // A null or empty phone string shows a failure toast instead of dialing.
        if (!TextUtils.isEmpty(phone)) {
            CommonUtils.dialPhone(this, phone, "");
        } else {
            toast("获取经济人电话失败");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhousemodeldetail;
    }

    /**
     * Without an agent nothing happens. Otherwise a loading dialog is shown and an event of type
     * 126 is posted, carrying housetype- plus the model name, or just housetype- before the detail
     * has loaded.
     */
    private void callStaff() {
        if (bestStaff != null) {
            showLoadingDialog();
            RxBus.getInstance().post(new EventMessage(126, "housetype-"+(houseModelDetail == null ? "" : houseModelDetail.getHouseModelName())));
        }
    }

    private void dialCallCenter() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "021-55501234");
        intent.setData(data);
        // The permission is checked again here, so the ACTION_CALL intent is never started without
        // CALL_PHONE. When the permission is missing the method returns without any message.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }
}
