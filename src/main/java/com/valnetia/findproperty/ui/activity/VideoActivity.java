/*
 * Full-screen portrait video screen. onCreate reads the video id, title, post id and post type
 * from the intent, checks connectivity, and either plays directly on Wi-Fi or asks first on mobile
 * data. Before playback a play record is posted to the server, and the player starts only when
 * that request succeeds. Stopping pauses playback, restarting resumes it if it was playing, and
 * destroying cancels pending requests and releases the player; most lifecycle methods also report
 * timing to the performance agent.
 */
package com.valnetia.findproperty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.barlibrary.ImmersionBar;
import com.king.turman.video_ui.ui.view.ExoVideoPlayer;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

@NBSInstrumented
public class VideoActivity extends AppCompatActivity {

    /**
     * Intent extra keys read in onCreate; POST_TYPE is compared case-insensitively with "s" and
     * "r".
     */
    public static final String POST_TYPE = "post_type";
    public static final String POST_ID = "post_id";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_ID = "video_id";

    private ExoVideoPlayer player;
    private LinearLayout titleLayout;
    private ImageView back;
    private TextView titleView;
    public NBSTraceUnit _nbs_trace;
    /**
     * Starts true and is refreshed in onStop, so onRestart resumes only what onStop paused.
     */
    protected boolean wasPlaying = true;

    /**
     * Holds the play-record request so onDestroy can cancel it.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before anything else so the whole of onCreate is timed;
        // activityCreateEndIns at the end closes it.
        NBSTraceEngine.startTracing(getClass().getName());
        //去除title（窗口标题）
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        mCompositeSubscription = new CompositeSubscription();
        Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.act_video);
        final View v = findViewById(R.id.parent);
        // Top padding equal to the status bar height keeps content below the bar in full-screen
        // mode.
        v.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        player = (ExoVideoPlayer) findViewById(R.id.videoPlayer);
        player.setOrientationEnable(false);
        titleLayout = (LinearLayout) findViewById(R.id.title_ly);
        back = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);

        final String videoId = getIntent().getStringExtra(VIDEO_ID);

        String title = getIntent().getStringExtra(VIDEO_TITLE);
        titleView.setText(title);

        back.setOnClickListener((View view) -> {
            VdsAgent.lambdaOnClick(view);
            finish();
        });
        // The full title is already in the header; only the player gets the shortened one. A
        // 10-character title becomes its first 8 characters plus "...", while 9 characters or
        // fewer pass unchanged.
        if(title!=null && title.length() > 9){
            title = title.substring(0,8) + "...";
        }
        // Without any network the user can only dismiss the alert, which also closes the screen;
        // nothing is loaded.
        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showDialog(this, R.layout.dialog_alert_single, 350, -1, true,
                    (View view, Dialog alertDialog) -> {
                        TextView text = (TextView) view.findViewById(R.id.title);
                        text.setText("当前网络无可用");
                        TextView submit = (TextView) view.findViewById(R.id.submit);
                        submit.setOnClickListener((View view1) -> {
                            VdsAgent.lambdaOnClick(view1);
                            alertDialog.dismiss();
                            finish();
                        });
                    });
        } else {

            final Map<String, String> param = new HashMap<>();
            String postId = getIntent().getStringExtra(POST_ID);
            // Fields of the play-record request; UserID comes from the current session.
            param.put("Objectid", postId);
            param.put("Type", "video");
            param.put("UserID", UserSession.getInstance().getUserId());
            param.put("AppName", "APP_ANDROID_APUSH");

            String postType;
            // Only "s" or "r" add OtherInfo1; any other or missing type sends the record without
            // it.
            if ("s".equalsIgnoreCase(getIntent().getStringExtra(POST_TYPE))) {
                postType = "ershoufang";
                param.put("OtherInfo1", postType);
            } else if ("r".equalsIgnoreCase(getIntent().getStringExtra(POST_TYPE))) {
                postType = "zufang";
                param.put("OtherInfo1", postType);
            }

            NetworkInfo.State wifi;
            NetworkInfo.State mobile;
            // A null NetworkInfo for a type counts as DISCONNECTED, so a device without that radio
            // falls through to the next check.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            //wifi
            wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? NetworkInfo.State.DISCONNECTED : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            //mobile data network
            mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.DISCONNECTED : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            // Wi-Fi wins when both are connected. If neither is connected, neither branch runs and
            // no playlist is set up.
            if (wifi == NetworkInfo.State.CONNECTED) {
                //wifi play
                param.put("PostType", "Wifi");
                // The playlist is set up here, but playback itself starts in savePlayRecord once
                // the server accepts the record.
                player.initUUIDPlayList(videoId, title);
                savePlayRecord(param);
            } else if (wifi != NetworkInfo.State.CONNECTED && mobile == NetworkInfo.State.CONNECTED) {
                param.put("PostType", "流量");
                //non wifi play
                String finalTitle = title;
                // On mobile data the playlist and record wait for the user. Back closes the
                // screen, and Continue loads and records as on Wi-Fi, with PostType as set just
                // above.
                CommonUtils.showDialog(this, R.layout.dialog_alert, 350, -1, true,
                        (View view, Dialog alertDialog) -> {
                            TextView text = (TextView) view.findViewById(R.id.title);
                            text.setText("您正在使用非WIFI网络，继续播放将消耗手机流量");
                            TextView cancel = (TextView) view.findViewById(R.id.cancel);
                            cancel.setText("返回");
                            cancel.setOnClickListener((View button) -> {
                                VdsAgent.lambdaOnClick(button);
                                alertDialog.dismiss();
                                finish();
                            });
                            TextView submit = (TextView) view.findViewById(R.id.submit);
                            submit.setText("继续播放");
                            submit.setOnClickListener((View button) -> {
                                VdsAgent.lambdaOnClick(button);
                                alertDialog.dismiss();
                                player.initUUIDPlayList(videoId, finalTitle);
                                savePlayRecord(param);
                            });
                        });
            }
        }

        // Taps on the video toggle the title bar through setTitleVisible.
        player.setVideoClickListener(visible -> setTitleVisible(visible));

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setTitleVisible(boolean visible){
        if (visible) {
            titleLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleLayout, View.GONE);
        }else{
            titleLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleLayout, View.VISIBLE);
        }
    }

    /**
     * Playback starts in the success callback; on failure the error is only logged and the player
     * is not started. The subscription joins the composite so onDestroy can cancel it.
     */
    private void savePlayRecord(Map<String, String> param) {
        mCompositeSubscription.add(ApiService.postPlayRecord(param)
                .subscribe((ApiResponse result) -> {
                    //保存成功之后 开始播放
                    player.startPlayer();
                }, th -> {
                    th.printStackTrace();
                    Logger.i("播放记录保存失败");
                })
        );
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // Remembers whether the video was playing at stop so onRestart resumes only in that case.
        wasPlaying = player.isPlaying();
        if (wasPlaying) {
            player.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, returning here keeps the activity open.
        if (player.backToProtVideo()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        if (wasPlaying) {
            player.start();
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        super.onDestroy();
        // Unsubscribing before release stops a late play-record reply from calling startPlayer on
        // a released player.
        mCompositeSubscription.unsubscribe();
        player.releate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // onCreate disabled orientation handling, so the player receives the change unless that
        // flag is turned on again.
        if (!player.isOrientationEnable()) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
