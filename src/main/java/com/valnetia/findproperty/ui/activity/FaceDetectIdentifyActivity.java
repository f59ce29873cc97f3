/*
 * Runs the face-identification screen: as soon as it is created it opens a capture screen for a
 * result, uploads the returned image and then shows either a failure panel or the matched staff
 * member's card. The "TAG" extra chooses the capture screen, and its result must carry a
 * "file_path" extra that onActivityResult hands to identifyFace. If the best score passes the
 * threshold, a second request looks up the staff record by uid, and the card's call, message and
 * save buttons are bound to that record. All requests share one CompositeSubscription that
 * onDestroy releases, and trackEvent sends analytics events tagged with the user and device ids.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.IdentifyResultBean;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class FaceDetectIdentifyActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Request code shared by both capture screens; onActivityResult starts identification only for
     * results under this code.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Holds every request started here so onDestroy can cancel any that are still pending.
     */
    private CompositeSubscription subscriptions;
    /**
     * Local path of the captured face image, taken from the capture screen's result.
     */
    private String filePath;

    private ImageView successImg;
    private ImageView failImg;
    private LinearLayout failLayout;
    private LinearLayout staffOptionLayout;
    private LinearLayout staffInfoLayout;
    private TextView name;
    private ImageView staffImg;
    private ImageView phoneBtn;
    private ImageView messageBtn;
    private ImageView saveBtn;
    private TextView locationText;
    private ProgressBar loadingBar;
    private LinearLayout resultLayout;
    private TextView resultText;
    private TextView uidText;
    private TextView searchText;
    private EditText search_edt;
    private TextView storeText;
    private ImageView backBtn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(this,true);
        subscriptions = new CompositeSubscription();
        setContentView(R.layout.act_face_detector_identify);
        initViews();
        // Exactly "BACK" opens the back-camera capture screen, and any other value opens the
        // default one; both report back under REQUEST_CODE.
        if(getIntent().getStringExtra("TAG").equals("BACK")){
            startActivityForResult(new Intent(this, FaceDetectBackExpActivity.class), REQUEST_CODE);
        }else
            startActivityForResult(new Intent(this, FaceDetectExpActivity.class), REQUEST_CODE);
        trackEvent("007","face_detect_open");
    }

    private void initViews() {
        successImg = (ImageView) findViewById(R.id.suc_img);
        failImg = (ImageView) findViewById(R.id.fail_img);
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
        staffOptionLayout = (LinearLayout) findViewById(R.id.staff_option);
        staffInfoLayout = (LinearLayout) findViewById(R.id.staff_info);
        phoneBtn = (ImageView) findViewById(R.id.phone);
        messageBtn = (ImageView) findViewById(R.id.message);
        saveBtn = (ImageView) findViewById(R.id.save);
        storeText = (TextView)findViewById(R.id.store);
        search_edt = (EditText)findViewById(R.id.search_edt) ;
        searchText = (TextView)findViewById(R.id.search_tx);
        // The search label uses its own method reference; onClick handles only the back button.
        searchText.setOnClickListener(this::onSearchClick);

        staffImg = (ImageView) findViewById(R.id.staff_img);
        name = (TextView) findViewById(R.id.name);
        locationText = (TextView) findViewById(R.id.location);

        loadingBar = (ProgressBar) findViewById(R.id.loading);
        resultLayout = (LinearLayout) findViewById(R.id.result_ll);
        resultText = (TextView) findViewById(R.id.result_tv);
        uidText = (TextView) findViewById(R.id.uid_tv);
        backBtn = (ImageView) findViewById(R.id.back);

        backBtn.setOnClickListener(this);
    }

    /**
     * Opens the adviser list filtered by the typed name. Only a wholly empty field is rejected: it
     * shows a prompt toast and sends no event, and the text is passed on untrimmed.
     */
    final void onSearchClick(View view){
        String name=search_edt.getText().toString();
        if (TextUtils.isEmpty(name)){
            Toast.makeText(this,"请输入顾问姓名",Toast.LENGTH_SHORT).show();
        }else{
            Intent intent=new Intent(this, AdviserListActivity.class);
            intent.putExtra("staff_name",name);
            startActivity(intent);
            trackEvent("010","face_detect_user_search");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v == backBtn) finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present; a capture that returns no Intent
        // leaves the screen idle.
        if (requestCode == REQUEST_CODE && data != null) {
            filePath = data.getStringExtra("file_path");
            identifyFace(filePath);
        }
    }



    @Override
    protected void onDestroy() {
        // Unsubscribing cancels pending upload, lookup, status and collect requests, so their
        // callbacks stop being delivered after the activity is gone.
        if (subscriptions != null && subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Uploads the image as a multipart part built by CommonUtils.toImagePart. The File handle is
     * kept so that both callbacks can delete the local image when the request ends. A null or
     * empty path closes the screen with a toast instead.
     */
    private void identifyFace(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(this, "人脸图片不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            File face = new File(filePath);
            subscriptions.add(ApiService.uploadFace(CommonUtils.toImagePart(filePath))
                    .subscribe(result -> onIdentifyResult(face, result), throwable -> onIdentifyError(face, throwable)));
        }

    }

    /**
     * Deletes the local image first, whatever the outcome. A null body only records a
     * failed-detection event; any other body goes to the score check.
     */
    private void onIdentifyResult(File face,IdentifyResultBean result){
        deleteFile(face);
        loadingBar.setVisibility(View.GONE);
        if(result==null){
            trackEvent("009","face_detect_failed");
        }else
            showIdentifyResult(result);
    }

    /**
     * Handles a failed upload request: shows the failure panel and sends the same failure event
     * that trackEvent would send, with the map built inline here.
     */
    private void onIdentifyError(File face,Throwable throwable){
        throwable.printStackTrace();
        loadingBar.setVisibility(View.GONE);
        deleteFile(face);
        resultText.setText("识别失败");
        uidText.setText("未检测到该人员信息");
        failImg.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.VISIBLE);
        Map<String,String> map=new HashMap();
        map.put("user_id",UserSession.getInstance().getUserId());
        map.put("device_id",CommonUtils.getDeviceId(FaceDetectIdentifyActivity.this));
        StatService.onEvent(this,"009","face_detect_failed", 1,map);
    }

    /**
     * Sends one count for the given event id and label, tagged with the logged-in user id and the
     * device id.
     */
    private void trackEvent(String type,String key){
        Map<String,String> map=new HashMap();
        map.put("user_id",UserSession.getInstance().getUserId());
        map.put("device_id",CommonUtils.getDeviceId(FaceDetectIdentifyActivity.this));
        StatService.onEvent(this,type,key, 1,map);
    }

    /**
     * Skips a null file and one that no longer exists, so a second call on the same file does
     * nothing.
     */
    private void deleteFile(File file){
        if (file != null && file.exists())
            file.delete();
    }

    /**
     * Reads only the first match and its first score. For example, a score of 92.5 goes on to a
     * staff lookup by that match's uid, while 79.9 shows the failure panel.
     */
    private void showIdentifyResult(IdentifyResultBean result) {
        resultLayout.setVisibility(View.VISIBLE);
        // A best score below 80 counts as no match
        if ((Double)result.getResult().get(0).getScores().get(0) < 80){
            resultText.setText("识别失败");
            uidText.setText("未检测到该人员信息");
            failImg.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.VISIBLE);
            trackEvent("009","face_detect_failed");
        }else
            subscriptions.add(ApiService.getStaffByUid(result.getResult().get(0).getUid()).subscribe(this::showStaffInfo,this::onResultError));
    }

    /**
     * Fills the success card and binds the three action buttons to this staff record, so each tap
     * acts on the most recent lookup result.
     */
    final void showStaffInfo(StaffListBean staff) {
        trackEvent("008","face_detect_success");
        staffOptionLayout.setVisibility(View.VISIBLE);
        staffInfoLayout.setVisibility(View.VISIBLE);
        resultText.setText("识别成功");
        uidText.setText("该人员是示例地产顾问");
        successImg.setVisibility(View.VISIBLE);
        // The bundled staff picture is shown while the image loads and also if its URL fails.
        GlideHelper.with(this)
                .load(staff.getStaffImg())
                .error(R.drawable.staff_pic)
                .placeholder(R.drawable.staff_pic)
                .into(staffImg);
        name.setText(staff.getCnName());
        // An empty store name falls back to a fixed label.
        if(TextUtils.isEmpty(staff.getStoreName())){
            storeText.setText("示例地产");
        }else{
            storeText.setText(staff.getStoreName());
        }

        phoneBtn.setOnClickListener(v -> callStaff(staff, v));
        messageBtn.setOnClickListener(v -> consultStaff(staff, v));
        saveBtn.setOnClickListener(v -> collectStaff(staff, v));

        // The "region-scope" label needs both ids; if either is empty, a fixed city name is shown.
        // Each id is parsed as an integer and looked up in the local GScope table: for example,
        // "12" and "305" fetch two rows whose names are joined with a hyphen.
        if (TextUtils.isEmpty(staff.getRegionID()) || TextUtils.isEmpty(staff.getGscopeID())) {
            locationText.setText("上海");
        } else {
            locationText.setText(DbUtil.getGScope(Integer.parseInt(staff.getRegionID())).getGScopeName() + "-"
                    + DbUtil.getGScope(Integer.parseInt(staff.getGscopeID())).getGScopeName());
        }
    }

    /**
     * Dials the staff member's service number through CommonUtils.call and passes the name along
     * with it.
     */
    final void callStaff(StaffListBean staff, View v) {
        CommonUtils.call(this, staff.getStaff400Tel(), staff.getCnName());
    }

    /**
     * For a logged-in user, the staff member's service status is fetched first; a guest is sent to
     * the login screen with its opening animation.
     */
    final void consultStaff(StaffListBean staff, View v) {
        if (UserSession.getInstance().isLogin()){
            subscriptions.add(ApiService.getStaffStatus(staff.getStaffNo())
                    .subscribe(response -> startConsult(staff, response), this::onNetworkTimeout));
        }else{
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.login_open,0);
        }

    }

    /**
     * A result number of -1 shows a toast that the adviser's service isn't open; any other value
     * opens a chat with this staff number and name.
     */
    private void startConsult(StaffListBean staff, ApiResponse response) {
        if (response.getResultNo() != -1)
            CommonUtils.openChat(this, staff.getStaffNo(), staff.getCnName(),"0","","","","","");
        else
            Toast.makeText(this, "顾问暂未开通服务", Toast.LENGTH_SHORT).show();
    }

    /**
     * Error handler for the status request; every failure is reported to the user as a timeout.
     */
    final void onNetworkTimeout(Throwable throwable) {
        Toast.makeText(this, "网络请求超时，请稍后尝试", Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }

    /**
     * Saves the staff number as a favourite for the logged-in user, sending fixed city, source and
     * app fields; a guest is sent to login instead.
     */
    private void collectStaff(StaffListBean staff, View v) {
        if (UserSession.getInstance().isLogin()){
            HashMap<String, String> params = new HashMap<>();
            params.put("UserId", UserSession.getInstance().getUserId());
            params.put("CityCode", "021");
            params.put("Source", "jingjiren");
            params.put("CollectValue", staff.getStaffNo());
            params.put("AppName", "APP_ANDROID_APUSH");
            params.put("CollectUrl","");
            if (UserSession.getInstance().isLogin())
                subscriptions.add(ApiService.addCollect(params).subscribe(this::onCollectResult, this::onCollectError));
            else{
                startActivity(new Intent(FaceDetectIdentifyActivity.this, LoginActivity.class));
                Toast.makeText(FaceDetectIdentifyActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
            }
        }else{
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.login_open,0);
        }
    }

    /**
     * The returned count picks the message: a positive value such as 1 means the favourite was
     * added, while 0 or less is shown as already saved.
     */
    final void onCollectResult(Long aLong) {
        if (aLong > 0) Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
    }

    final void onCollectError(Throwable throwable) {
        Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a failed staff lookup after the score check passed; onIdentifyResult has already
     * deleted the face image by this point.
     */
    final void onResultError(Throwable throwable) {
        resultText.setText("识别失败");
        uidText.setText("未检测到该人员信息");
        trackEvent("009","face_detect_failed");
        failImg.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.VISIBLE);

    }
}
