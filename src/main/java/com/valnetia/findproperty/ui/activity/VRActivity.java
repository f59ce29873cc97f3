/*
 * Shows a VR property tour in a full-screen WebView and lets the customer place an audio call to a
 * staff member through the Rong call library. The page and the native side talk through two
 * JavaScript bridges. WebBridge.call checks login and microphone permission, then callStaff picks
 * the callee and videoCall starts the call. The IRongCallListener callbacks then drive ringing,
 * speaker routing and a seconds counter, and push status codes back into the page through
 * javascript:updateChatStatus(n). Command messages carry page data to the staff's private
 * conversation, and onEventMainThread carries replies back. callId, time, alertString and
 * showAlertDialog hold the call state that these methods share.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.rongcloud.rtc.utils.FinLog;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.AppConstants;
import com.valnetia.findproperty.BaseApplication;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.HouseDetailBo;
import com.valnetia.findproperty.api.bean.HousedetailShareNumBean;
import com.valnetia.findproperty.api.bean.MessageRecordBean;
import com.valnetia.findproperty.api.bean.NewHouseDetail;
import com.valnetia.findproperty.api.bean.ShareByDetailRequestBean;
import com.valnetia.findproperty.api.bean.WxUnionInfo;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.QuestRequestBean;
import com.valnetia.findproperty.entity.bean.VRLookingUserBean;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.contract.HouseShareContract;
import com.valnetia.findproperty.presenter2.SharePresenter;
import com.valnetia.findproperty.ui.broadcastreceiver.StateBroadcastReceiver;
import com.valnetia.findproperty.ui.rongcloud.MyNotifyMessage;
import com.valnetia.findproperty.ui.rongcloud.NativeMessage;
import com.valnetia.findproperty.ui.rongcloud.VRHouseMessage;
import com.valnetia.findproperty.utils.Md5Util;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.sharedialog.ShareDialog;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.orhanobut.logger.Logger;

import io.rong.callkit.PickupDetector;
import io.rong.callkit.RongCallProxy;
import io.rong.callkit.util.BluetoothUtil;
import io.rong.callkit.util.CallKitUtils;
import io.rong.callkit.util.HeadsetInfo;
import io.rong.callkit.util.HeadsetPlugReceiver;
import io.rong.callkit.util.RingingMode;
import io.rong.callkit.util.VRMessageEvent;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Presenter callbacks arrive through HouseShareContract.View2, call events through
 * IRongCallListener; the PickupDetectListener callback is left empty.
 */
@NBSInstrumented
public class VRActivity extends BaseActivity<SharePresenter> implements HouseShareContract.View2, PickupDetector.PickupDetectListener, IRongCallListener {
    /**
     * Log tag used for errors from the ring MediaPlayer.
     */
    private static final String MEDIAPLAYERTAG = "MEDIAPLAYERTAG";
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_float_menu)
    ImageView share_float_menu;
    @BindView(R.id.transition_img)
    ImageView transition_img;
    @BindView(R.id.voice_ly)
    LinearLayout voice_ly;
    @BindView(R.id.voice_bar)
    SeekBar voice_bar;
    @BindView(R.id.vr_logo)
    ImageView vr_logo;
    @BindView(R.id.transition_img_layout)
    FrameLayout transition_img_layout;
    /**
     * Waiting animation, shown from the moment videoCall starts a call until onCallConnected,
     * onCallDisconnected or onError hides it.
     */
    @BindView(R.id.vr_waiting)
    GifImageView vr_waiting;

    /**
     * Intent extra keys. URL is required: init calls contains on it directly, so a missing URL
     * extra throws there.
     */
    public static final String URL = "url";
    public static final String STAFF_NO = "staff_no";
    public static final String STAFF_NAME = "staff_name";
    public static final String ADS_NO = "ads_no";
    public static final String SHARE_IMAGE = "share_image";
    public static final String POST_TYPE = "post_type";
    /**
     * When true, the screen finishes after the call ends with no alert pending, and videoCall
     * skips recording the share on the first call.
     */
    public static final String DEFAULT_CALL = "default_call";
    public static final String MESSAGE_RECORD = "message_record";
    public static final String HIDE_SHARE_ACT = "hide_share_act";//隐藏分享浮窗
    public static final String KAIDANBAO_SHARE = "kaidanbao_share";

    /**
     * callStaff reads the VR_CALL_STAFF_NO extra as the callee only when this extra equals
     * ENTRANCE_HOUSE_DETAIL; any other value falls back to staffNo.
     */
    public static final String ENTRANCE = "entrance";
    public static final int ENTRANCE_HOUSE_DETAIL = 2;
    public static final int ENTRANCE_VR_PAGE = 3;



    /**
     * Request codes matched in onRequestPermissionsResult: AUDIO_RECORD comes from WebBridge.call,
     * PHONE_CALL from callStaffPhone, AUDIO_OTHERS from requestCallPermissions.
     */
    public static final int MY_PERMISSIONS_REQUEST_AUDIO_RECORD = 2;
    public static final int MY_PERMISSIONS_REQUEST_PHONE_CALL = 3;
    public static final int MY_PERMISSIONS_REQUEST_AUDIO_OTHERS = 100;

    public static final String POST_ID = "post_id";
    public static final String NEW_HOUSE_IMG = "new_house_img";

    private String postType;
    private String title;
    private String shareNo;
    private String sharebody;
    private String adsNo;
    /**
     * Non-empty while a call placed by videoCall is active; back and exit then ask for
     * confirmation, and onDestroy hangs it up. Cleared by WebBridge.hangup and onCallDisconnected.
     */
    private String callId;
    /**
     * Works with defaultCall so that a default-call session skips recordShare on its first call
     * but records on every later retry.
     */
    private boolean firstCall = true;
    private boolean defaultCall;
    private String staffName;
    private String shareImage;
    private String currentStaffPhone;
    /**
     * One-slot array handed to the presenter's share calls; slot 0 supplies the staff behind a
     * share, and each reader here either checks it for null or runs only after such a check.
     */
    private final WxUnionInfo[] unionInfo = new WxUnionInfo[1];

    private ShareDialog shareDialog;


    public static final String ROLE_NAME="role_name";
    /**
     * Used to build the staff conversation id "s_021_" plus the lowercased number, so it must be
     * non-null before any message or call is sent.
     */
    String staffNo;
    /** The staff that a call waiting for the microphone permission goes to once it is granted. */
    private String callTargetNo;
    private Gson mGson;
    private VRLookingUserBean vrLookingUserBean;
    /**
     * May be null when the intent has no MESSAGE_RECORD extra; most recordShare calls check for
     * that first.
     */
    MessageRecordBean messageRecordBean;
    private StateBroadcastReceiver networkChangeReceiver;

    private MediaPlayer mMediaPlayer;
    private HeadsetPlugReceiver headsetPlugReceiver = null;
    private Vibrator mVibrator;

    /**
     * Call duration in seconds: seeded in onCallConnected, raised by CallTimer once a second,
     * turned into duration text in onCallDisconnected and reset to 0 there.
     */
    private long time = 0;
    private Handler mHandler;
    private Runnable updateTimeRunnable;
    /**
     * True while the disconnect alert dialog is open; onCallDisconnected returns at once during
     * that time so a second disconnect cannot stack another dialog.
     */
    private boolean showAlertDialog;
    /**
     * Audio mode captured in init, which closeSpeaker restores after a call forced MODE_IN_CALL.
     */
    private int  audioMode;

    /**
     * Kept so that a new invite card first dismisses the one still showing, leaving at most one
     * open.
     */
    private Dialog inviteDialog;

    @Override
    public void showError(String errMsg) {
        toast(errMsg);
    }

    @Override
    public void callCoreShare(HousedetailShareNumBean housedetailShareNumBean, HouseDetailBo houseDetailOBean, String img, String host) {
        if (housedetailShareNumBean != null) {
            if (unionInfo[0] != null && housedetailShareNumBean != null && !TextUtils.isEmpty(housedetailShareNumBean.getShareByDetailID())) {
                // Kept so the share report and quest request later cite the same share id.
                this.shareNo = housedetailShareNumBean.getShareByDetailID();
                // Text joins estate, rooms, halls, toilets, area, the first rail station if any,
                // then price. For post type "S" the sale price is divided by 10000 before
                // formatting, so 3500000 passes 350 and ends with 万; otherwise the monthly rent is
                // used as is.
                String sharebody = "【VR看房丨" +
                        houseDetailOBean.getEstateName() + "," +
                        houseDetailOBean.getRoomCount() + "室" +
                        houseDetailOBean.getHallCount() + "厅" +
                        houseDetailOBean.getToiletCount() + "卫," +
                        houseDetailOBean.getGArea() + "平" +
                        (houseDetailOBean.getRailWayInfos() == null || houseDetailOBean.getRailWayInfos().size() <= 0 ? "" :
                                ("," + "距" + houseDetailOBean.getRailWayInfos().get(0).getRailLineName() + houseDetailOBean.getRailWayInfos().get(0).getRailWayName() + "站" + (int) houseDetailOBean.getRailWayInfos().get(0).getDistance() + "米")) +
                        (houseDetailOBean.getPostType().equalsIgnoreCase("S") ? ("," + "总价" + CommonUtils.formatPrice(houseDetailOBean.getSalePrice() / 10000) + "万】") : (",租金：" + CommonUtils.formatPrice(houseDetailOBean.getRentPrice()) + "元/月】")) +
                        "[来自上海宏景地产☞员工" + unionInfo[0].getCnName() + "的分享]";

                // These parameters are appended to the fixed share URL in coreShareDialogShow's
                // non-empty branch.
                coreShareDialogShow(img, host, sharebody, "&shareno=" + housedetailShareNumBean.getShareByDetailID() + "&Shareby=kaidanbao");
            } else {
                coreShareDialogShow(img, host, "", null);
            }
        } else {
            coreShareDialogShow(img, host, "", null);
        }

    }

    @Override
    public void callCoreShareForNew(HousedetailShareNumBean housedetailShareNumBean, NewHouseDetail newHouseDetail) {

        if (housedetailShareNumBean != null) {
            if (unionInfo[0] != null && housedetailShareNumBean != null && !TextUtils.isEmpty(housedetailShareNumBean.getShareByDetailID())) {
                this.shareNo = housedetailShareNumBean.getShareByDetailID();
                coreShareDialogShow("VR看房丨" + newHouseDetail.getAdName(), newHouseDetail.getEstType(), "", "&shareno=" + housedetailShareNumBean.getShareByDetailID() + "&Shareby=kaidanbao");
            } else {
                coreShareDialogShow("VR看房丨" + newHouseDetail.getAdName(), newHouseDetail.getEstType(), "", null);
            }
        } else {
            coreShareDialogShow("VR看房丨" + newHouseDetail.getAdName(), newHouseDetail.getEstType(), "", null);
        }
    }

    @Override
    protected void initBeforeSetContentView() {
        Window window = getWindow();
        //设置全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams params = window.getAttributes();
        //隐藏导航栏
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        RongCallProxy.getInstance().setCallListener(this);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // callRinging only calls prepareAsync; this listener starts playback once preparation
            // finishes and loops it until stopRing.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        try {
                            mp.setLooping(true);
                            mp.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Log.i(MEDIAPLAYERTAG, "setOnPreparedListener Error!");
                        }
                    }
                }
            });
        }
        // If the audio service cannot be read, audioManager stays null and maxVoiceNum stays 0.
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMode = audioManager.getMode();
            maxVoiceNum = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Last saved call volume; a missing or non-positive value becomes 5, so a first run starts
        // the bar at 5.
        int lastVoice_num = UserPrefs.getInt("current_voice_num");
        if (lastVoice_num <= 0) {
            lastVoice_num = 5;
        }
        currVolume = lastVoice_num;
        // Progress is set before the listener is attached, so the listener, which uses mHandler
        // created further down, does not fire during init.
        voice_bar.setProgress(currVolume);
        voice_bar.setMax(maxVoiceNum);
        // Dragging the bar applies the volume to the voice-call stream and restarts the
        // three-second timer that hides the bar, replacing any pending one; unlike the volume keys
        // it does not save the value.
        voice_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currVolume = progress;
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
                if (hideVoiceLayout != null) {
                    mHandler.removeCallbacks(hideVoiceLayout);
                }
                hideVoiceLayout = () -> {
                    voice_ly.setVisibility(View.GONE);
                };
                mHandler.postDelayed(hideVoiceLayout, 3000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mHandler = new Handler();
        staffNo = getIntent().getStringExtra(STAFF_NO);
        staffName = getIntent().getStringExtra(STAFF_NAME);
        adsNo = getIntent().getStringExtra(ADS_NO);
        postType = getIntent().getStringExtra(POST_TYPE);
        defaultCall = getIntent().getBooleanExtra(DEFAULT_CALL, false);
        // The record takes the staff name from the intent, overriding whatever it was serialized
        // with.
        messageRecordBean = (MessageRecordBean) getIntent().getSerializableExtra(MESSAGE_RECORD);
        if (messageRecordBean != null) {
            messageRecordBean.setStaffCnName(staffName);
        }
        // The check prevents a double registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mGson = new Gson();
        // Returned as JSON to the page by getUserInfo; the customer photo is filled only when a
        // user is logged in, and the staff photo URL is built from staffNo.
        vrLookingUserBean = new VRLookingUserBean(
                new VRLookingUserBean.CustomerBean(UserSession.getInstance().isLoggedIn() ? UserSession.getInstance().getUserInfo().UserPhotoUrl : "", "4", "宏景客户", " ", null),
                "4",
                new VRLookingUserBean.BussinessBean(staffName, "https://imgsh.homefinder.example/shanghai/staticfile/agent/agentphoto/" + staffNo + ".jpg", "上海宏景", "宏景顾问")
        );

        // With no active call the button just finishes; during a call it first asks for
        // confirmation.
        back.setOnClickListener(v -> {
            if (TextUtils.isEmpty(callId)) {
                finish();
            } else {
                CommonUtils.showDialog(VRActivity.this, R.layout.dialog_alert, 280, -1, true, (view, dialog) -> {
                    TextView submit = view.findViewById(R.id.submit);
                    TextView cancel = view.findViewById(R.id.cancel);
                    TextView title = view.findViewById(R.id.title);
                    title.setText("当前正在线上带看，是否确认退出？");
                    submit.setText("确定");
                    cancel.setText("取消");
                    submit.setOnClickListener(submitv -> {
                        dialog.dismiss();
                        finish();
                    });
                    cancel.setOnClickListener(cancelv -> {
                        dialog.dismiss();
                    });
                });
            }
        });
        currentUrl = getIntent().getStringExtra(URL);
        Log.d("TAG", "init: currentUrl:" + currentUrl);
        // vrType records which VR host served the page; onPageFinished schedules the shabiRunnable
        // prompt only for the zhongquVR kind.
        if (currentUrl.contains("vr.homefinder.example")) {
            vrType = "123VR";
        }
        if (currentUrl.contains("vr.sh.homefinder.example")) {
            vrType = "zhongquVR";
        }
        shareImage = getIntent().getStringExtra(SHARE_IMAGE);
        if (getIntent().getBooleanExtra(HIDE_SHARE_ACT, false)) {
            share_float_menu.setVisibility(View.GONE);
        }
        share_float_menu.setOnClickListener(v -> {
            showShareDialog();
        });
        // A transition image handed over through a static field; it is cleared after use so a
        // later opening does not show it again. The logo gets side margins of 18% of the screen
        // width and a top margin of 36% of the height, so 1080x1920 gives 194 and 691.
        if (AppConstants.transitionDrawable != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vr_logo.getLayoutParams();
            int wScreen = CommonUtils.getScreenWidth(this);
            int hScreen = CommonUtils.getScreenHeight(this);
            int leftmea = (int) (wScreen * 0.18f);
            int topmea = (int) (hScreen * 0.36f);
            params.setMargins(leftmea, topmea, leftmea, 0);
            vr_logo.setLayoutParams(params);
            transition_img_layout.setVisibility(View.VISIBLE);
            transition_img.setImageDrawable(AppConstants.transitionDrawable);
            AppConstants.transitionDrawable = null;
        }

        // On API 28 and above each process needs its own WebView data directory, so a secondary
        // process gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = BaseApplication.getProcessName();
            if (!this.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // The instrumentation helper attaches the client so page loads are measured.
        WebViewClientCustome webViewClient = new WebViewClientCustome();
        if (webView instanceof WebView) {
            NBSWebLoadInstrument.setWebViewClient((WebView) webView, webViewClient);
        } else {
            webView.setWebViewClient(webViewClient);
        }
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        };
        webView.setWebChromeClient(webChromeClient);
        // The overlay waits 3 seconds, fades out over 2 seconds and is then removed, so it clears
        // 5 seconds after init.
        if (transition_img_layout.getVisibility() == View.VISIBLE) {
            transition_img_layout.postDelayed(
                    () -> transition_img_layout.animate().alpha(0).setDuration(2000).withEndAction(
                            () -> transition_img_layout.setVisibility(View.GONE)), 3000);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Pages may pull HTTP resources into an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Removes bridge objects that older WebView versions inject on their own.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.loadUrl(currentUrl);
        // The page reaches these objects as window.WebBridge and window.findProperty.
        webView.addJavascriptInterface(new WebBridge(), "WebBridge");
        webView.addJavascriptInterface(new FindPropertyBridge(), "findProperty");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new StateBroadcastReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    private void callStaffPhone(String currentStaffPhone) {
        // Takes the "tel:" URI caught by shouldOverrideUrlLoading. Without CALL_PHONE it requests
        // the permission and returns, and onRequestPermissionsResult retries with
        // currentStaffPhone; below API 23 a missing permission just ends here.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse(currentStaffPhone);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_PHONE_CALL);
            }
            return;
        }
        startActivity(intent);
    }

    private void showShareDialog() {
        // Shows a loading dialog and asks the presenter for union and share data, choosing the
        // new-house call when postType is "new"; the dialog itself is built in
        // coreShareDialogShow, reached from callCoreShare or callCoreShareForNew.
        String unionId = UserSession.getInstance().getWxUnionid();
        showLoadingDialog();
        if (!"new".equalsIgnoreCase(postType)) {
            mPresenter.shareByUnion(adsNo, unionId, unionInfo);
        } else {
            mPresenter.shareByUnionId(adsNo, unionId, unionInfo);
        }
    }

    private void coreShareDialogShow(String title, String summary, String shareTitleTxt, String parms) {
        // Without parms it reuses the current URL: it ensures type=wap, strips the in-app flags
        // and adds postID and hideLook, so "...?m=7&showtakelook=on&isinapp=1" becomes
        // "...?m=7&type=wap&hideLook=true". With parms it builds a fixed page URL from adsNo, the
        // staff number and parms. An empty title falls back to the page title.
        Map<String, String> shareMap = new HashMap<>();
        shareMap.put("title", TextUtils.isEmpty(title) ? webView.getTitle() : title);
        shareMap.put("summary", summary);
        shareMap.put("pagePathOtherParams", "");
        shareMap.put("vr_page_share", shareTitleTxt);
        shareMap.put("imageUrl", "https://staticsh.homefinder.example/vr/wxvrlog.png");


        if (TextUtils.isEmpty(parms)) {
            String originalUrl = currentUrl;
            if ("new".equalsIgnoreCase(postType)) {
                shareMap.put("imageUrl", "https://staticsh.homefinder.example/vr/wxvrlog.png");
            }
            if (!originalUrl.contains("type=wap")) {
                originalUrl = originalUrl + "&type=wap";
            }
            if (originalUrl.contains("&showtakelook=on")) {
                originalUrl = originalUrl.replace("&showtakelook=on", "");
            }
            if (originalUrl.contains("&isinapp=1")) {
                originalUrl = originalUrl.replace("&isinapp=1", "");
            }

            shareMap.put("url", originalUrl + (TextUtils.isEmpty(this.getIntent().getStringExtra(POST_ID)) ? "" : ("&postID=" + this.getIntent().getStringExtra(POST_ID))) + "&hideLook=true");
        } else {
            String url = "";
            if ("new".equalsIgnoreCase(postType)) {
                url = "https://sh.homefinder.example/xinfang/page/xinfang/VRFrame.aspx?id=0";
            } else {
                url = "https://sh.homefinder.example/vr?";
            }
            if ("new".equalsIgnoreCase(postType)) {
                url = url + "&cestcode=";
            } else {
                url = url + "adsNo=";
            }
            // unionInfo[0] is non-null here because both callers pass non-null parms only after
            // checking it.
            url = url + adsNo + "&hideLook=true&staffno=" + unionInfo[0].getStaffNo() + "&msglog=1&form=" + "c5" + parms;
            if (url.contains("&isinapp=1")) {
                url = url.replace("&isinapp=1", "");
            }
            shareMap.put("url", url);
        }
        shareDialog = new ShareDialog(this, shareMap);
        // When the dialog reports result 1 or 2 and union info exists, the share is reported with
        // the shareNo kept by the share callbacks.
        shareDialog.setShareProListener(i -> {
            if ((i == 1 || i == 2) && unionInfo[0] != null) {
                ShareByDetailRequestBean shareByDetailRequestBean = new ShareByDetailRequestBean();
                shareByDetailRequestBean.setAdsNo(adsNo);
                shareByDetailRequestBean.setShareByDetailID(shareNo);
                shareByDetailRequestBean.setStaffNo(unionInfo[0].getStaffNo());
                shareByDetailRequestBean.setShareMarket("centanet");
                shareByDetailRequestBean.setAppName("Android");
                shareByDetailRequestBean.setShareType("house");
                shareByDetailRequestBean.setShareExt("vr");
                shareByDetailRequestBean.setSharedatetime("" + System.currentTimeMillis());
                mPresenter.shareDetail(shareByDetailRequestBean);
            }
        });
        // After sharing, files quest task 2: one seconds timestamp serves as both timespan and
        // nonce, desc is the page's "m" query value, and the signature is an MD5 over the fields
        // in alphabetical order of their names, ending with the key parameter.
        shareDialog.setAfterListener(() -> {
            if (unionInfo[0] != null) {
                QuestRequestBean questRequestBean = new QuestRequestBean();
                long timespan = System.currentTimeMillis() / 1000;
                questRequestBean.setTaskid(2);
                questRequestBean.setStaff(unionInfo[0].getStaffNo());
                questRequestBean.setTimespan(timespan + "");
                questRequestBean.setDesc(Uri.parse(currentUrl).getQueryParameter("m"));
                questRequestBean.setRemark("{\"shareno\":\"" + shareNo + "\",\"unionid\":\"" + unionInfo[0].getStaffNo() + "\"}");
                questRequestBean.setNonce_str("" + timespan);
                String sign = Md5Util.encode("desc=" + questRequestBean.getDesc(), "&nonce_str=" + questRequestBean.getNonce_str(), "&remark=" + questRequestBean.getRemark(), "&staff=" + questRequestBean.getStaff(), "&taskid=" + questRequestBean.getTaskid(), "&timespan=" + questRequestBean.getTimespan(), "&key=YOUR_SIGN_KEY");
                questRequestBean.setSign(sign);
                mPresenter.submitQuestion(questRequestBean);
            }
        });
        shareDialog.show();
    }

    private String vrType;
    private int currVolume;
    private int maxVoiceNum;
    private AudioManager audioManager;
    String currentUrl;

    /**
     * Message for the disconnect dialog; empty means no dialog, and only then does hangup finish a
     * default-call session.
     */
    private String alertString = "";
    /**
     * Set after the customer accepts an invite card; WebBridge.call then only sets page status 3
     * instead of placing a call.
     */
    private boolean reload;
    /**
     * The single pending task that hides the volume bar; each volume change removes it and posts a
     * new one.
     */
    private Runnable hideVoiceLayout;
    /**
     * Posted 12 seconds after a matching page finishes and removed as soon as a call starts. Its
     * dialog's confirm button calls the staff and its cancel button leaves the screen.
     */
    private Runnable shabiRunnable = new Runnable() {
        @Override
        public void run() {
            CommonUtils.showDialog(VRActivity.this, R.layout.dialog_alert, 280, -1, true, (view, dialog) -> {
                TextView submit = view.findViewById(R.id.submit);
                TextView cancel = view.findViewById(R.id.cancel);
                TextView title = view.findViewById(R.id.title);
                title.setText("对不起,该房源已被其他请为用户关注,为您循环推荐类似这样所有类型的房源.请您带看，作为带你关注或者看房您有任意的优惠档案都是否周全。" +
                        "");
                submit.setText("好的");
                cancel.setText("去首页");
                submit.setOnClickListener(submitv -> {
                    dialog.dismiss();
                    callStaff();
                });
                cancel.setOnClickListener(cancelv -> {
                    dialog.dismiss();
                    finish();
                });
            });
        }
    };

    /**
     * Called for each outgoing call and only when Bluetooth is supported; the receiver watches
     * wired plugs and Bluetooth connections so routing can follow headset changes.
     */
    public void regisHeadsetPlugReceiver() {
        if (BluetoothUtil.isSupportBluetooth()) {
            IntentFilter headsetFilter = new IntentFilter();
            headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            headsetFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            headsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            headsetPlugReceiver = new HeadsetPlugReceiver();
            registerReceiver(headsetPlugReceiver, headsetFilter);
        }
    }

    /**
     * Clearing the field makes a second call a no-op, so finish and onDestroy can both reach it.
     */
    public void unRegisterHeadsetplugReceiver() {
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;

        }
    }

    /**
     * Loads the system ringtone or a bundled ring resource by mode, tags it as voice communication
     * and prepares it asynchronously; the prepared listener then starts it. The player must be
     * idle, which stopRing's reset ensures; the speaker is on only for incoming modes, so the
     * outgoing ring plays through the earpiece.
     */
    private void callRinging(RingingMode mode) {
        try {
            if (mode == RingingMode.Incoming) {
                Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mMediaPlayer.setDataSource(this, alert);
            } else if (mode == RingingMode.Incoming_Custom || mode == RingingMode.Outgoing) {
                int resId = mode == RingingMode.Outgoing ? R.raw.voip_outgoing_ring : R.raw.voip_incoming_ring;
                AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(resId);
                mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();
            }
            if (Build.VERSION.SDK_INT >= 21) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build();

                mMediaPlayer.setAudioAttributes(audioAttributes);
            } else {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            mMediaPlayer.prepareAsync();
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(mode == RingingMode.Incoming || mode == RingingMode.Incoming_Custom);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
            }
            audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                                               @Override
                                               public void onAudioFocusChange(int focusChange) {

                                               }
                                           }, AudioManager.STREAM_ALARM
                    , AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);//获取音频焦点
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.i(MEDIAPLAYERTAG, "---onOutgoingCallRinging Error---" + e.getMessage());
        }
    }

    /**
     * Stopping alone leaves the player unable to take a new source; reset returns it to idle so
     * the next callRinging can call setDataSource.
     */
    private void stopRing() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }
            if (mVibrator != null) {
                mVibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(MEDIAPLAYERTAG, "mMediaPlayer stopRing error=" + e.getMessage());
        }
    }

    /**
     * Pattern waits 500 ms and vibrates 1000 ms, repeating from index 0 until cancel is called.
     */
    private void startVibrator() {
        if (mVibrator == null) {
            mVibrator = (Vibrator) RongContext.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            mVibrator.cancel();
        }
        long[] pattern = {500l, 1000l};
        mVibrator.vibrate(pattern, 0);
    }

    /**
     * Returns true when RECORD_AUDIO is already held; otherwise it requests it and returns false,
     * and the call resumes in onRequestPermissionsResult.
     */
    private boolean requestCallPermissions(int requestCode) {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        boolean result = true;
        if (!CallKitUtils.checkPermissions(this, permissions)) {
            PermissionCheckUtil.requestPermissions(this, permissions, requestCode);
            result = false;
        }
        return result;
    }

    /**
     * Switches to in-call mode, turns the speaker on and reapplies the saved voice-call volume.
     */
    private void openSpeaker() {
        try {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Restores the mode captured in init and turns the speaker off, reapplying the saved volume;
     * null-checked because it runs from finish even when no call was made.
     */
    private void closeSpeaker() {
        try {
            if (audioManager != null) {
                audioManager.setMode(audioMode);
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Removes any running timer before starting a new one, so a reconnect never counts twice per
     * second.
     */
    private void setupTime() {
        try {
            if (updateTimeRunnable != null) {
                mHandler.removeCallbacks(updateTimeRunnable);
            }
            updateTimeRunnable = new CallTimer();
            mHandler.post(updateTimeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either field may still be null if no call ever connected.
     */
    private void cancelTime() {
        if (mHandler == null || updateTimeRunnable == null) {
            return;
        }
        mHandler.removeCallbacks(updateTimeRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(callId)) {
                finish();
            } else {
                CommonUtils.showDialog(this, R.layout.dialog_alert, 280, -1, true, (view, dialog) -> {
                    TextView submit = view.findViewById(R.id.submit);
                    TextView cancel = view.findViewById(R.id.cancel);
                    TextView title = view.findViewById(R.id.title);
                    title.setText("当前正在进行VR带看，是否确认退出？");
                    submit.setText("确定");
                    cancel.setText("取消");
                    submit.setOnClickListener(submitv -> {
                        dialog.dismiss();
                        finish();
                    });
                    cancel.setOnClickListener(cancelv -> {
                        dialog.dismiss();
                    });
                });
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (voice_ly.getVisibility() == View.GONE) {
                voice_ly.setVisibility(View.VISIBLE);
            }
            if (hideVoiceLayout != null) {
                mHandler.removeCallbacks(hideVoiceLayout);
            }
            hideVoiceLayout = () -> {
                voice_ly.setVisibility(View.GONE);
            };
            mHandler.postDelayed(hideVoiceLayout, 3000);
            int i = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1;
            if (i == 1) {
                if (currVolume < maxVoiceNum) {
                    currVolume++;
                }
            } else {
                if (currVolume > 1) {
                    currVolume--;
                }
            }
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume,
                    0);
            UserPrefs.putInt("current_voice_num", currVolume);
            voice_bar.setProgress(currVolume);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (!TextUtils.isEmpty(callId)) {
            RongCallClient.getInstance().hangUpCall(callId);//退出后挂断
        }
        RongCallProxy.getInstance().setCallListener(null);
        unregisterReceiver(networkChangeReceiver);
        unRegisterHeadsetplugReceiver();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopRing();
        mHandler.removeCallbacks(updateTimeRunnable);
        mHandler.removeCallbacks(shabiRunnable);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected SharePresenter createPresenter() {
        return new SharePresenter();
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    /**
     * Methods called by page JavaScript, which run off the main thread; UI work is therefore
     * posted to the WebView or the handler.
     */
    @NBSInstrumented
    private class WebBridge {

        @JavascriptInterface
        public void toBack() {
            finish();
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Gives the page the customer and staff profile built in init.
            return mGson.toJson(vrLookingUserBean);
        }

        @JavascriptInterface
        public void sendData(String data) {
            Log.d("检查staffNo--发送消息13", "sendData;CommandMessage.obtain2: staffNo:" + staffNo);
            CommandMessage commandMessage = CommandMessage.obtain("VRTakeLook", data);
            io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain("s_021_" + staffNo.toLowerCase(), Conversation.ConversationType.PRIVATE, commandMessage);
            RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
        }

        @JavascriptInterface
        public void call() {
            mHandler.removeCallbacks(shabiRunnable);
            if (reload) {
                webView.post(
                        this::updateChatStatusWaiting
                );
            } else {
                if (UserSession.getInstance().isLoggedIn()) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(VRActivity.this,
                                Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_AUDIO_RECORD);
                        } else {
                            callStaff();
                        }
                    } else {
                        callStaff();
                    }
                } else {
                    mPresenter.requireLogin(VRActivity.this, null, new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginSuccess() {
                            callStaff();
                        }

                        @Override
                        public void onLoginFailed() {
                            webView.loadUrl("javascript:updateChatStatus(400)");
                        }
                    }, 1016, true);
                }

            }
        }

        private void updateChatStatusWaiting() {
            webView.loadUrl("javascript:updateChatStatus(3)");
        }

        //挂断
        @JavascriptInterface
        public void hangup() {
            RongCallClient.getInstance().hangUpCall(callId);
            callId = null;
            if (!getIntent().getBooleanExtra(HIDE_SHARE_ACT, false)) {
                mHandler.post(
                        this::showShareMenu
                );
            }
            if (defaultCall && TextUtils.isEmpty(alertString)) {
                finish();
            }
        }

        private void showShareMenu() {
            share_float_menu.setVisibility(View.VISIBLE);
        }

        //打印接收到数据
        @JavascriptInterface
        public void getLog(String now) {
            Logger.i("BUOBAO:" + now);
        }

        //静音
        @JavascriptInterface
        public void mute() {
            RongCallClient.getInstance().setEnableLocalAudio(false);
        }

        //恢复
        @JavascriptInterface
        public void unmute() {
            RongCallClient.getInstance().setEnableLocalAudio(true);
        }

        @JavascriptInterface
        public void initiateReservationLookHouse(String houseCode, String decCode) {

        }

        @JavascriptInterface
        public void sendVRCard(String info) {

        }
    }

    /**
     * Starts an online consultation only with network and a logged-in user; otherwise login runs
     * with request code 1001, and onActivityResult then refreshes the page's login status.
     */
    private class FindPropertyBridge {
        @JavascriptInterface
        public void initiateOnlineConsultation(String favKey, String HL) {
            if (!CommonUtils.isNetworkConnected(VRActivity.this)) {
                toast("当前没有检测到网络");
            } else {
                if (UserSession.getInstance().isLoggedIn()) {
                    showLoadingDialog();
                    if ("new".equalsIgnoreCase(postType)) {
                        mPresenter.shareWithPhoto(VRActivity.this, adsNo, HL, staffName, getIntent().getStringExtra(VRActivity.NEW_HOUSE_IMG));
                    } else {
                        mPresenter.shareToWx(VRActivity.this, adsNo, staffName, HL, messageRecordBean);
                    }
                } else {
                    mPresenter.requireLogin(VRActivity.this, null, new BasePresenter.LoginCallback2() {
                        @Override
                        public void onLoginStart() {

                        }

                        @Override
                        public void onLoginSuccess() {
                            if ("new".equalsIgnoreCase(postType)) {
                                mPresenter.shareWithPhoto(VRActivity.this, adsNo, HL, staffName, getIntent().getStringExtra(VRActivity.NEW_HOUSE_IMG));
                            } else {
                                mPresenter.shareToWx(VRActivity.this, adsNo, staffName, HL, messageRecordBean);
                            }
                        }

                        @Override
                        public void onLoginFailed() {

                        }
                    }, 1001, true);
                }
            }

        }

    }

    /**
     * Raises time once a second by reposting itself; cancelTime removes it.
     */
    private class CallTimer implements Runnable {
        public CallTimer() {
        }

        @Override
        public void run() {
            time++;
            mHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Messages sent more than 60 seconds ago are ignored, so one sent 90 seconds earlier does
     * nothing. VRTakeLook command data goes to the page's onData, quoted as a JSON string so
     * quotes and line breaks cannot break the script.
     */
    public final void onEventMainThread(final VRMessageEvent newInfo) {

        final io.rong.imlib.model.Message message = newInfo.getMessage();
        if ((System.currentTimeMillis() - message.getSentTime()) < 60000) {
            if ("RC:CmdMsg".equalsIgnoreCase(message.getObjectName())) {
                final CommandMessage info = (CommandMessage) message.getContent();
                if ("VRTakeLook".equalsIgnoreCase(info.getName())) {
                    webView.loadUrl("javascript:onData(" + JSONObject.quote(info.getData()) + ")");
                }
            }
            if ("ZY:VRCardImgTxtMsg".equalsIgnoreCase(message.getObjectName())) {
                final VRHouseMessage content = (VRHouseMessage) message.getContent();
                // Only status "5" cards from this staff's conversation open the invite dialog.
                if ("5".equalsIgnoreCase(content.getStatue()) && ("s_021_" + staffNo.toLowerCase()).equalsIgnoreCase(newInfo.getMessage().getTargetId())) {
                    if (inviteDialog != null && inviteDialog.isShowing()) {
                        inviteDialog.dismiss();
                    }
                    inviteDialog = CommonUtils.createDialog(this, R.layout.dialog_vr_invite, 240, -1, false, true, (view1, dialog1) -> {
                        AsyncImageView image =view1.findViewById(R.id.img);
                        image.setResource(Uri.parse(content.getImg()));
                        TextView tvHouseTitle = view1.findViewById(R.id.tv_house_title);
                        tvHouseTitle.setText(content.getName());
                        TextView tvPrice = view1.findViewById(R.id.tv_price);
                        tvPrice.setText(content.getPrice());
                        TextView tvFrame = view1.findViewById(R.id.tv_frame);
                        tvFrame.setText(content.getFrame());
                        TextView tvArea = view1.findViewById(R.id.tv_area);
                        tvArea.setText(content.getArea());
                        TextView tvTitle = view1.findViewById(R.id.tv_title);
                        tvTitle.setText(content.getStaffName() + "邀请您线上看房，更快了解房源详细情况。");
                        // Accepting replies YES, loads the card URL with the take-look flags,
                        // takes adsNo from it and sets reload. "...?adsNo=A1" becomes
                        // "...?adsNo=A1&takelook=on&showtakelook=on&isinapp=1", giving adsNo "A1".
                        view1.findViewById(R.id.tv_call).setOnClickListener(submitv -> {
                            Log.d("检查staffNo--" + "发送消息3", "sendData;CommandMessage.obtain4: staffNo:" + staffNo);
                            CommandMessage commandMessage = CommandMessage.obtain("VRChangeTakeLook", "YES");
                            io.rong.imlib.model.Message kqb = io.rong.imlib.model.Message.obtain("s_021_" + staffNo.toLowerCase(), Conversation.ConversationType.PRIVATE, commandMessage);
                            RongIM.getInstance().sendMessage(kqb, null, null, (IRongCallback.ISendMessageCallback) null);
                            currentUrl = content.getUrl() + "&takelook=on&showtakelook=on&isinapp=1";
                            webView.loadUrl(currentUrl);
                            adsNo = Uri.parse(currentUrl).getQueryParameter("adsNo");
                            reload = true;
                            dialog1.dismiss();
                        });
                        // Declining only replies NO to the staff.
                        view1.findViewById(R.id.tv_cancel).setOnClickListener(cancelv -> {
                            Log.d("检查staffNo--" + "发送消息4", "CommandMessage.obtain1: staffNo:" + staffNo);
                            CommandMessage commandMessage1 = CommandMessage.obtain("VRChangeTakeLook", "NO");
                            io.rong.imlib.model.Message kqb1 = io.rong.imlib.model.Message.obtain("s_021_" + staffNo.toLowerCase(), Conversation.ConversationType.PRIVATE, commandMessage1);
                            RongIM.getInstance().sendMessage(kqb1, null, null, (IRongCallback.ISendMessageCallback) null);
                            dialog1.dismiss();
                        });
                    });
                }
            }
        }
    }

    /**
     * Ignored while the screen is in the background. A connected headset turns the speaker off,
     * and Bluetooth A2DP also routes audio over SCO. On unplug the speaker comes back, except when
     * a wired headset goes while Bluetooth A2DP is still connected.
     */
    public final void onEventMainThread(final HeadsetInfo headsetInfo) {
        if (headsetInfo == null || !BluetoothUtil.isForground(this)) {
            FinLog.v("bugtags", "VRActivity 不在前台！");
            return;
        }
        FinLog.v("bugtags", "Insert=" + headsetInfo.isInsert() + ",headsetInfo.getType=" + headsetInfo.getType().getValue());
        try {
            if (headsetInfo.isInsert()) {
                closeSpeaker();
                if (headsetInfo.getType() == HeadsetInfo.HeadsetType.BluetoothA2dp) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    audioManager.setSpeakerphoneOn(false);
                }
            } else {
                if (headsetInfo.getType() == HeadsetInfo.HeadsetType.WiredHeadset) {
                    if (BluetoothUtil.hasBluetoothA2dpConnected()) {
                        return;
                    }
                }
                openSpeaker();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FinLog.v("bugtags", "SingleCallActivity->onEventMainThread Error=" + e.getMessage());
        }
    }

    /**
     * Picks the callee from the entrance extra, stores it for the permission callback, and calls
     * only when the microphone permission is already held.
     */
    private void callStaff() {
        mHandler.removeCallbacks(shabiRunnable);
        String targetId = getIntent().getStringExtra("VR_CALL_STAFF_NO");
        callTargetNo = getIntent().getIntExtra(ENTRANCE, 0) == ENTRANCE_HOUSE_DETAIL ? targetId : staffNo;
        if (requestCallPermissions(MY_PERMISSIONS_REQUEST_AUDIO_OTHERS)) {
            videoCall(callTargetNo);
        }
    }

    @Override
    public void finish() {
        if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUN")) {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        }
        if (RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().hangUpCall();
        }
        closeSpeaker();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1099 || requestCode == 1001) {//刷新web页的登陆状态
            webView.loadUrl("javascript:updateChatStatus(400)");
        }
        if (requestCode == 1016 && resultCode != 1099) {
            callStaff();
        }
        if (requestCode == 1020 && resultCode != 1099) {
            webView.loadUrl(currentUrl + "&takelook=on");
            messageRecordBean.setRcSender(UserSession.getInstance().getRcUserId());
            Log.d("检查staffNo--" + "发送消息5-999-3", "发送房源卡片: staffNo:" + new Gson().toJson(messageRecordBean));
            mPresenter.recordShare(messageRecordBean);
        }
        if (requestCode == 1017 && resultCode != 1099) {
            showShareDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //请求录音权限
        if (requestCode == MY_PERMISSIONS_REQUEST_AUDIO_RECORD) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callStaff();
            } else {
                CommonUtils.showDialog(this, R.layout.dialog_alert_single, 280, -1, true, (view, dialog) -> {
                    TextView title = view.findViewById(R.id.title);
                    title.setText("您没有允许麦克风或录音权限，请前往 设置-应用权限选项 中设置");
                    TextView submit = view.findViewById(R.id.submit);
                    submit.setText("确认");
                    submit.setOnClickListener(submitv -> {
                        CommonUtils.openAppSettings(this, 1001);
                        dialog.dismiss();
                    });
                });
                Log.d("检查staffNo--" + "发送消息6", "发送本地消息: staffNo:" + staffNo);
                NativeMessage no = new NativeMessage("0");
                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "s_021_" + staffNo.toLowerCase(), "u_" + UserSession.getInstance().getUserId().toLowerCase(), new Message.ReceivedStatus(1), no, null);
                Log.d("检查staffNo--" + "发送消息7", "发送给业务: staffNo:" + staffNo);
                MyNotifyMessage myNotifyMessage = new MyNotifyMessage("0");
                io.rong.imlib.model.Message messages = io.rong.imlib.model.Message.obtain("s_021_" + staffNo.toLowerCase(), Conversation.ConversationType.PRIVATE, myNotifyMessage);
                RongIM.getInstance().sendMessage(messages, null, null, (IRongCallback.ISendMessageCallback) null);
                if (messageRecordBean != null) {
                    Log.d("检查staffNo--" + "发送消息8-999-4", "发送房源卡片: staffNo:" + new Gson().toJson(messageRecordBean));
                    mPresenter.recordShare(messageRecordBean);
                }
            }
        }
        //请求拨打电话权限
        if (requestCode == MY_PERMISSIONS_REQUEST_PHONE_CALL) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callStaffPhone(currentStaffPhone);
            }
        }

        if (requestCode == MY_PERMISSIONS_REQUEST_AUDIO_OTHERS) {
            if (PermissionCheckUtil.checkPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                videoCall(callTargetNo);
            } else {
                Toast.makeText(this, getString(R.string.rc_permission_grant_needed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On the UI thread it sets page status 1, starts an audio call to the staff's "s_021_" id with
     * the intent's "extra" string, turns the speaker on a second later and shows the waiting
     * animation. The share is recorded unless this is the first call of a default-call session:
     * default true, firstCall true skips; default false always records.
     */
    private void videoCall(String staffNo) {
        webView.post(() -> {
            webView.loadUrl("javascript:updateChatStatus(1)");
            Log.d("检查staffNo--" + "发送消息9-999-5", "-发起语音通话--videoCall: staffNo:" + staffNo.toLowerCase());
            mHandler.postDelayed(() ->

                    openSpeaker(), 1000);
            callId = RongCallClient.getInstance().startCall(Conversation.ConversationType.PRIVATE, "s_021_" + staffNo.toLowerCase(),
                    //被叫方列表
                    new ArrayList<String>() {
                        {
                            add("s_021_" + staffNo.toLowerCase());
                        }
                    }, null, RongCallCommon.CallMediaType.AUDIO, getIntent().getStringExtra("extra"));
            vr_waiting.setVisibility(View.VISIBLE);
            if (messageRecordBean != null && (defaultCall && !firstCall || !defaultCall)) {
                Log.d("检查staffNo--" + "发送消息10-999-5", "发送房源卡片: staffNo:" + new Gson().toJson(messageRecordBean));
                mPresenter.recordShare(messageRecordBean);
                firstCall = false;
            }
        });
    }

    @Override
    public void onCallOutgoing(RongCallSession profile, SurfaceView localVideo) {
        callRinging(RingingMode.Outgoing);
        regisHeadsetPlugReceiver();
        if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(VRActivity.this)) {
            onEventMainThread(new HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp));
        }
    }

    @Override
    public void onCallConnected(RongCallSession callId, SurfaceView localVideo) {
        time = callId != null ? callId.getActiveTime() : 0;
        if (time != 0) {
            time = (System.currentTimeMillis() - time) / 1000;
        } else {
            time = 0;
        }
        vr_waiting.setVisibility(View.GONE);
        setupTime();
        AudioPlayManager.getInstance().setInVoipMode(true);
        if (audioManager.isWiredHeadsetOn() || BluetoothUtil.hasBluetoothA2dpConnected()) {
            closeSpeaker();
        } else {
            openSpeaker();
        }
        AudioRecordManager.getInstance().destroyRecord();
        webView.loadUrl("javascript:updateChatStatus(2)");
        share_float_menu.setVisibility(View.GONE);
        if (CommonUtils.isMobileNetwork(VRActivity.this)) {
            toast("当前正在使用移动网络");
        }
        stopRing();
    }

    @Override
    public void onCallDisconnected(RongCallSession sessionId, RongCallCommon.CallDisconnectedReason reason) {
        if (showAlertDialog) {
            return;
        }
        vr_waiting.setVisibility(View.GONE);
        AudioPlayManager.getInstance().setInVoipMode(false);
        cancelTime();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        BluetoothUtil.stopBlueToothSco(VRActivity.this);
        int i = -1;
        String voipInfo = "";

        Uri link = Uri.parse(currentUrl);
        long timestamp = System.currentTimeMillis() / 1000;
        // The serve id joins staffNo, the user id and the current seconds; times are in seconds.
        String data = "centalineServeId=" + staffNo + UserSession.getInstance().getUserId() + timestamp
                + "&projectId=" + link.getQueryParameter("m") + "&delCode=" + adsNo
                + "&startringTime=" + sessionId.getStartTime() / 1000 + "&hangupTime=" + timestamp
                + "&remark=" + webView.getTitle() + "&employeeCode=" + staffNo
                + "&custCode=" + UserSession.getInstance().getUserId() + "&custCodePhone="
                + UserSession.getInstance().getUserPhone() + "&createTime=" + timestamp
                + "&createSource=" + "and_findproperty" + "&lookType=" + "二手";
        switch (reason) {
            case NO_RESPONSE:
                case ENGINE_UNSUPPORTED:
                case REJECT:
                    data += "&snswerFlag=2";
                break;
            case REMOTE_BUSY_LINE:
                this.alertString = "您好，我正在陪同其他客户线上看房，稍后将尽快与您联系，感谢您的谅解！";
                webView.post(
                        () -> {
                            webView.loadUrl("javascript:updateChatStatus(4)");
                        }
                );
                data += "&snswerFlag=3";
                i = 1;
                break;
            case REMOTE_NO_RESPONSE:
                this.alertString = "您好，我目前不方便进行线上带看，稍后将尽快与您联系，感谢您的谅解！";
                webView.post(
                        () -> {
                            webView.loadUrl("javascript:updateChatStatus(6)");
                        }
                );
                i = 2;
                break;
            case REMOTE_REJECT:
                this.alertString = "您好，我目前不方便进行线上带看，稍后将尽快与您联系，感谢您的谅解！";
                webView.post(
                        () -> {
                            webView.loadUrl("javascript:updateChatStatus(5)");
                        }
                );
                i = 0;
                break;
            case HANGUP:
                webView.post(
                        () -> {
                            webView.loadUrl("javascript:updateChatStatus(8)");
                        }
                );
                // Duration text: 3725 seconds gives "1:02:05", 125 gives "02:05"; zero means the
                // call never connected.
                if (time > 0) {
                    if (time >= 3600) {
                        voipInfo = String.format("%d:%02d:%02d", time / 3600, (time % 3600) / 60, (time % 60));
                    } else {
                        voipInfo = String.format("%02d:%02d", (time % 3600) / 60, (time % 60));
                    }
                    toast("带看已结束");
                } else {
                    voipInfo = "已取消";
                    toast("带看已取消");
                    data += "&snswerFlag=0";
                }
                alertString = "";
                break;
            case REMOTE_HANGUP:
                webView.post(
                        () -> {
                            webView.loadUrl("javascript:updateChatStatus(7)");
                        }
                );
                if (time > 0) {
                    if (time >= 3600) {
                        voipInfo = String.format("%d:%02d:%02d", time / 3600, (time % 3600) / 60, (time % 60));
                    } else {
                        voipInfo = String.format("%02d:%02d", (time % 3600) / 60, (time % 60));
                    }
                    toast("带看已结束");

                } else {
                    voipInfo = (reason == RongCallCommon.CallDisconnectedReason.HANGUP
                            ? getResources().getString(R.string.rc_voip_mo_reject)
                            : getResources().getString(R.string.rc_voip_mt_reject));
                    toast("对方已挂断");
                    alertString = "";
                }
                break;
            case OTHER_DEVICE_HAD_ACCEPTED:
                voipInfo = getString(R.string.rc_voip_call_other);
                alertString = "";
                data += "&snswerFlag=2";
                break;
            case REMOTE_NETWORK_ERROR:
                this.alertString = "很抱歉，目前我的手机信号较差，我将尽快与您取得联系！";
                webView.post(
                        () -> {
                            webView.loadUrl("javascript:updateChatStatus(9)");
                        }
                );
                i = 3;
                break;
            case NETWORK_ERROR:
                alertString = "";
                webView.post(
                        () -> {
                            webView.loadUrl("javascript:updateChatStatus(9)");
                        }
                );
                data += "&snswerFlag=0";
                i = -1;
                break;
            case CANCEL:
                toast("您已取消呼叫");
                alertString = "";
                webView.post(
                        () -> {
                            webView.loadUrl("javascript:updateChatStatus(8)");
                        }
                );
                data += "&snswerFlag=0";
                break;
        }
        if (!TextUtils.isEmpty(data) && data.contains("snswerFlag")) {
            Log.d("检查staffNo--" + "发送消息11", "cmdMsgData;CommandMessage.obtain3: staffNo:" + data);
            CommandMessage commandMessage = CommandMessage.obtain("VRTakeLookLog", data);
            io.rong.imlib.model.Message kqb = io.rong.imlib.model.Message.obtain("s_021_" + staffNo.toLowerCase(), Conversation.ConversationType.PRIVATE, commandMessage);
            RongIM.getInstance().sendMessage(kqb, null, null, (IRongCallback.ISendMessageCallback) null);
        }
        // Kind 3 (remote network error) relabels the buttons and its confirm calls again; other
        // kinds just dismiss and finish a default-call session. Cancel always finishes. Kinds 2
        // and 3 also pass the alert text to the presenter.
        if (!TextUtils.isEmpty(alertString)) {
            String finalAlertString = alertString;
            final int finalI = i;
            showAlertDialog = true;
            CommonUtils.createDialog(VRActivity.this, R.layout.dialog_vr_refuse, 270, -1, false, true, (view, dialog) -> {
                CircleImageView portrait = view.findViewById(R.id.img);
                Glide.with(VRActivity.this)
                        .load("https://imgsh.homefinder.example/shanghai/staticfile/agent/agentphoto/" + staffNo + ".jpg")
                        .error(R.drawable.rc_default_portrait)
                        .placeholder(R.drawable.rc_default_portrait)
                        .into(portrait);
                if (finalI == 3) {
                    TextView cancel = view.findViewById(R.id.cancel);
                    cancel.setText("稍后联系");
                    TextView commit = view.findViewById(R.id.commit);
                    commit.setText("立即重连");
                }
                view.findViewById(R.id.cancel).setOnClickListener(submitv -> {
                    dialog.dismiss();
                    showAlertDialog = false;
                    finish();
                });
                TextView msg = view.findViewById(R.id.msg);
                msg.setText(finalAlertString);
                view.findViewById(R.id.commit).setOnClickListener(cancelv -> {
                    showAlertDialog = false;
                    if (finalI == 3) {
                        dialog.dismiss();
                        callStaff();
                    } else {
                        dialog.dismiss();
                        if (defaultCall) {
                            finish();
                        }
                    }
                });
            });
            if (i == 2 || i == 3) {
                Log.d("检查staffNo--" + "发送消息12", "mPresenter.sendMessage1融云: staffNo:" + staffNo);
                mPresenter.loadShareUrl(staffNo, alertString);
            }
        } else {
            if (defaultCall) {
                finish();
            }
        }
        // Writes a call record into the conversation: an outgoing message when this user placed
        // the call, otherwise an incoming one, timed with the server time offset.
        String extra = voipInfo;
        String inviterId = sessionId.getInviterUserId();///发起方ID
        if (!TextUtils.isEmpty(inviterId)) {
            CallSTerminateMessage message = new CallSTerminateMessage();
            message.setReason(reason);
            message.setMediaType(sessionId.getMediaType());
            message.setExtra(extra);
            long time = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
            if (inviterId.equals(sessionId.getSelfUserId())) {
                message.setDirection("MO");

                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, sessionId.getTargetId(), Message.SentStatus.SENT, message, time, null);
            } else {
                message.setDirection("MT");
                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, sessionId.getTargetId(), inviterId, receivedStatus, message, time, null);
            }
        }
        // Clears call state and routing whatever the reason, so the next call starts fresh.
        callId = null;
        time = 0;
        RongCallClient.getInstance().hangUpCall();
        closeSpeaker();
        stopRing();
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode e) {
        vr_waiting.setVisibility(View.GONE);
        AudioPlayManager.getInstance().setInVoipMode(false);
        if (RongCallCommon.CallErrorCode.ENGINE_NOT_FOUND.getValue() == e.getValue()) {
            if (CallKitUtils.isDebug(VRActivity.this)) {
                Toast.makeText(VRActivity.this, getResources().getString(R.string.rc_voip_engine_notfound), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void setStaffInfo(String staff) {
        callTargetNo = staff;
        if (requestCallPermissions(MY_PERMISSIONS_REQUEST_AUDIO_OTHERS)) {
            videoCall(staff);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_vr;
    }

    /**
     * Links containing the mobile-site prefix open in WebActivity and this screen finishes; "tel:"
     * links dial; all others load in place.
     */
    class WebViewClientCustome extends NBSWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            if (!TextUtils.isEmpty(s) && s.contains("https://m.sh.homefinder.example/")) {
                Intent intent = new Intent(VRActivity.this, WebActivity.class);
                intent.putExtra("target_url", s);
                intent.putExtra("WEB_SHARE_KEY", true);
                intent.putExtra("CLOSE_REDIRECT", true);
                intent.putExtra(KAIDANBAO_SHARE, true);
                startActivity(intent);
                finish();
                return true;
            } else if (!TextUtils.isEmpty(s) && s.startsWith("tel:")) {
                currentStaffPhone = s;
                callStaffPhone(currentStaffPhone);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!defaultCall && !"new".equalsIgnoreCase(postType) && "zhongquVR".equals(vrType)) {
                mHandler.postDelayed(shabiRunnable, 1000 * 12);
            }
        }
    }

    /**
     * The remaining listener callbacks are required by the interfaces and do nothing here.
     */
    @Override
    public void onAudioLevelReceive(HashMap<String, String> hashMap) {

    }

    @Override
    public void onAudioLevelSend(String s) {

    }

    @Override
    public void onFirstRemoteVideoFrame(String s, int i, int i1) {

    }

    @Override
    public void onMediaTypeChanged(String s, RongCallCommon.CallMediaType callMediaType, SurfaceView surfaceView) {

    }

    @Override
    public void onNetworkReceiveLost(String s, int i) {

    }

    @Override
    public void onNetworkSendLost(int i, int i1) {

    }

    @Override
    public void onPickupDetected(boolean b) {

    }

    @Override
    public void onRemoteCameraDisabled(String s, boolean b) {

    }

    @Override
    public void onRemoteMicrophoneDisabled(String s, boolean b) {

    }

    @Override
    public void onRemoteUserInvited(String s, RongCallCommon.CallMediaType callMediaType) {

    }

    @Override
    public void onRemoteUserJoined(String s, RongCallCommon.CallMediaType callMediaType, int i, SurfaceView surfaceView) {

    }

    @Override
    public void onRemoteUserLeft(String s, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {

    }

    @Override
    public void onRemoteUserPublishVideoStream(String s, String s1, String s2, SurfaceView surfaceView) {

    }

    @Override
    public void onRemoteUserRinging(String s) {

    }

    @Override
    public void onRemoteUserUnpublishVideoStream(String s, String s1, String s2) {

    }
}
