/*
 * Wraps a VideoView in a RelativeLayout that requests a list of playback lines for an id, loads
 * the selected line, and reacts to control-bar callbacks, touch gestures and device rotation.
 * Construction inflates the layout and builds the VideoExoControls bar. It wires this view as the
 * bar's listener and as the player's prepared, completion and error listener, then starts an
 * OrientationEventListener. A successful playlist request fills videoArrays and
 * Content.lineOnLine, then initPlay loads pathUrl at currentPosition with the speed at
 * currentItem; line switches and retries reuse those same fields. CommonGestures slides adjust
 * volume, window brightness or a pending seek target, and mHandler applies the seek and hides the
 * feedback box after the touch ends.
 */
package com.king.turman.video_ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnVideoSizeChangedListener;
import com.devbrackets.android.exomedia.util.TimeFormatUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.king.turman.video_ui.R;
import com.king.turman.video_ui.enviews.ENDownloadView;
import com.king.turman.video_ui.ui.controls.VideoExoControls;
import com.king.turman.video_ui.ui.model.Content;
import com.king.turman.video_ui.ui.model.LineModel;
import com.king.turman.video_ui.ui.model.SpeedModel;
import com.king.turman.video_ui.ui.utils.CommonGestures;
import com.king.turman.video_ui.ui.utils.Debuger;
import com.king.turman.video_ui.ui.utils.DensityUtil;
import com.king.turman.video_ui.ui.utils.ExoPopWindow;
import com.king.turman.video_ui.ui.utils.HttpVideo;
import com.king.turman.video_ui.ui.utils.OrientationUtils;
import com.king.turman.video_ui.ui.utils.StatusUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Acts as its own listener for player events and for the control bar's full-screen, back, lock,
 * speed and line callbacks. Several methods cast mContext to Activity, so the view needs an
 * Activity context.
 */
@NBSInstrumented
public class ExoVideoPlayer extends RelativeLayout implements View.OnClickListener, OnBufferUpdateListener, OnCompletionListener, OnErrorListener, OnPreparedListener,
        OnVideoSizeChangedListener, VideoExoControls.VideoFullListener {

    private String TAG = "ExoVideoPlayer";

    public static final int SENSOR_UNKNOWN = -1;        //未知方向
    public static final int SENSOR_PORTRAIT = 0;        //竖屏
    public static final int SENSOR_LANDSCAPE= 1;        //横屏

    /**
     * 横屏是否可以返回的标志位
     */
    private int portraitIndex = 0;
    private int firstOrientation = 0;
    private boolean isNavHide = false;
    private boolean isHorBack = true;
    /**
     * 横竖屏的标志位
     */
    private boolean portrait = true;
    /**
     * 上一次方向，用于设置返回按钮逻辑
     */
    private int oldScreenOrientation = -1;

    /**
     * Sensor bucket (0, 90 or 270) recorded while isEnable is false. Once rotation is enabled, a
     * reading equal to it is ignored, and the first differing reading resets it to -1.
     */
    private int firScreenOrientation = -1; // 首次方向
    /**
     * 防止横屏竖屏切换过快
     */
    private long exitTime = 0;
    /**
     * 是否按重力方向来进行旋转
     */
    boolean isOrientationEnable = true;
    /**
     * Set to true by changeOrientation from its third call onward, once portraitIndex has reached
     * 2.
     */
    boolean isOrientationPortrait = false;

    /**
     * True only after a successful playlist request; the restart button uses it to choose between
     * reloading the video and requesting the list again.
     */
    private boolean isPlayListResult = false;
    /**
     * 当前播放位置
     */
    private long currentPosition;

    private long playErrorOrLine = 0;

    /**
     * 视图上下文
     */
    private Context mContext;

    public boolean isOrientationEnable() {
        return isOrientationEnable;
    }

    public void setOrientationEnable(boolean orientationEnable) {
        isOrientationEnable = orientationEnable;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SensorOrientationType {
    }

    /**
     * Both constructors share init, which casts the context to Activity for the gestures object.
     */
    public ExoVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public ExoVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * 当前的顶部组件，手势监听
     */
    private VideoExoControls videoExoControls;

    /**
     * 视频播放区域
     */
    private VideoView exoPlayer;
    /**
     * 下拉列表
     */
    private ListView listView_speed, listView_Line;

    /**
     * Container from the control bar holding both popup lists; hidden at start and handed to
     * ExoPopWindow together with the two lists.
     */
    private LinearLayout simple_player_select_stream;

    /**
     * 重新开始
     */
    private TextView text_layout_start;

    /**
     * 加载圆圈
     */
    private ENDownloadView playlist_loadings;

    /**
     * 加载失败布局
     */
    private RelativeLayout layout_error_player;

    /**
     * popWindows 下拉列表
     */
    private ExoPopWindow popWindows;

    /*
     * slide distance
     */
    private LinearLayout playerGestureContainer;
    /**
     * Feedback box shown during a slide: the image marks volume, brightness or seek direction, the
     * bar shows the level for volume and brightness, and the text shows the target time for seeks.
     */
    private ImageView playerGestureImg;
    private TextView playerGestureText;
    private ProgressBar playerGesturePb;

    /**
     * URL of the line currently loaded; initVideo reads it and the restart button reloads it.
     */
    private String pathUrl;
    /**
     * Id whose playlist is requested, kept so the restart button can request it again.
     */
    private String playUUID;
    private String title;

    /**
     * 线路
     */
    private ArrayList<LineModel> videoArrays = new ArrayList<>();

    /**
     * 倍速
     */
    private int currentItem = 0;

    /**
     * 当前的播放位置
     */
    private int currentPlayIndex = 0;

    /**
     * 设置时候允许自动旋转
     * true 设置自动旋转
     * false 不设置自动旋转
     */
    private boolean isEnable = false;

    /**
     * 变换屏幕监听
     */
    private OrientationEventListener orientationEventListener;

    /*
     * 手势桥
    */
    private CommonGestures mGestures;
    /**
     * Volume slides read and write STREAM_MUSIC through it, and init reads mMaxVolume from it.
     */
    private AudioManager audioManager;

    /**
     * touch参数
     */
    private static final int SEEK_NEW_POSITION = 3; //视频跳转
    /**
     * Message codes for mHandler: SEEK_NEW_POSITION applies newPosition, HIDE_CENTER_BOX hides the
     * gesture feedback box.
     */
    private static final int HIDE_CENTER_BOX = 4;

    /**
     * 初始化播放器
     *
     * @param context 视图上下文
     */
    private void init(Context context) {
        mContext = context;
        // Inflates the layout into this view; every findViewById below depends on it.
        inflate(context, R.layout.sample_video_normal_v2, this);
        //init gestures
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Largest STREAM_MUSIC index, the scale that onVolumeSlide maps slide fractions onto.
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        exoPlayer = (VideoView) findViewById(R.id.video_play_activity_video_view);
        //start
        text_layout_start = (TextView) findViewById(R.id.text_layout_start);
        //开始加载列表
        playlist_loadings = (ENDownloadView) findViewById(R.id.loading_playlist);
        layout_error_player = (RelativeLayout) findViewById(R.id.layout_error_player);
        //gestures
        playerGestureContainer = (LinearLayout) findViewById(R.id.player_gesture_container);
        playerGestureImg = (ImageView) findViewById(R.id.player_gesture_img);
        playerGestureText = (TextView) findViewById(R.id.player_gesture_text);
        playerGesturePb = (ProgressBar) findViewById(R.id.player_gesture_pb);

        // The control bar is created in code, not found in the layout, and it owns the speed and
        // line lists used by the popup.
        videoExoControls = new VideoExoControls(mContext);
        videoExoControls.setVideoFullListener(this);
        listView_speed = videoExoControls.getListView_speed();
        listView_Line = videoExoControls.getListView_Line();
        simple_player_select_stream = videoExoControls.getSimple_player_select_stream();
        simple_player_select_stream.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(simple_player_select_stream, View.GONE);
        //popwin
        popWindows = new ExoPopWindow(context, listView_speed, listView_Line, simple_player_select_stream);
        // Apply the event listeners to the elements
        text_layout_start.setOnClickListener(this);
        //set 控制器
        exoPlayer.setControls(videoExoControls);
        // set listeners
        exoPlayer.setOnBufferUpdateListener(this);
        // Player callbacks route back here: prepared and completion notify the control bar, and
        // error stores the position and shows the error layout.
        exoPlayer.setOnPreparedListener(this);
        exoPlayer.setOnVideoSizedChangedListener(this);
        exoPlayer.setOnCompletionListener(this);
        exoPlayer.setOnErrorListener(this);
        // gestures listener
        mGestures = new CommonGestures((Activity) mContext);
        // Gestures are built from the Activity context and attached to the VideoView; the true
        // flag passed with mTouchListener is the one onVideoLock turns to false while locked.
        exoPlayer.setCommonGestures(mGestures);
        mGestures.setTouchListener(mTouchListener, true);
        // Starts the sensor listener during construction, before any setEnable call.
        initScreenOrientation();

    }

    public void setVideoClickListener(VideoExoControls.VideoClickListener videoClickListener){
        videoExoControls.setVideoClickListener(videoClickListener);
    }

    /**
     * Starts a playlist request for uuid and fills the control bar with the title, the line at
     * currentPlayIndex and the speed at currentItem. Both indices need to be valid for
     * Content.lineModels and Content.speedModel, or get throws. Playback is queued only when the
     * request succeeds.
     */
    public void initUUIDPlayList(String uuid ,String title) {
        isPlayListResult = false;
        playUUID = uuid;
        this.title = title;
        initPlayListUUid();
        videoExoControls.setTitle(title);
        videoExoControls.playItemView(Content.lineModels.get( currentPlayIndex ));
        videoExoControls.speedView(Content.speedModel.get(currentItem));
    }

    /**
     * Shows the spinner, then asks HttpVideo for the lines of playUUID. On success the list
     * replaces Content.lineOnLine, the UI thread hides the spinner and installs the list, and the
     * path at the current index is queued for loading. On failure the error layout and restart
     * button are shown on the UI thread.
     */
    private void initPlayListUUid(){
        initPlayList();
        HttpVideo.getHttpVideo().getVideoPlayList(playUUID, new HttpVideo.OnVideoAuthListener() {
            @Override
            public void success(final ArrayList<LineModel> message) {
                // A null list returns early, leaving the spinner showing and isPlayListResult
                // false.
                if(message == null){
                    return;
                }
                Debuger.printfError( "***** success **** " + message.size());
                isPlayListResult = true;
                Content.lineOnLine.clear();
                Content.lineOnLine.addAll(message);
                ((Activity) mContext).runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        initPlayListResult();
                        setVideoArrays( message );
                    }
                } );
                // Reads the path of the line at currentPlayIndex; initPlayList then posts the
                // actual load to the main looper.
                String path = message.get( getCurrentPlayIndex() ).getPath();
                initPlayList(path);
            }

            @Override
            public void error() {
                Debuger.printfError( "***** error **** ");
                isPlayListResult = false;
                ((Activity) mContext).runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        initPlayListError();
                    }
                } );
            }
        });
    }

    /**
     * Stores the URL and loads it on the main looper 10 ms later, always from position 0 and
     * without calling startPlayer. This lets the network callback call it from its own thread.
     */
    public void initPlayList(String pathUrl) {
        this.pathUrl = pathUrl;
        new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initPlay(ExoVideoPlayer.this.pathUrl, 0);
            }
        }, 10);
    }

    /**
     * 当为播放器设置线路时候用这个方法
     *
     * @param videoArrays
     */
    public void setVideoArrays(ArrayList<LineModel> videoArrays) {
        // Replaces the line list and resets the selection to the first line; index 0 is read at
        // once, so the list needs at least one entry.
        this.videoArrays = videoArrays;
        currentPlayIndex = 0;
        videoExoControls.playItemView( videoArrays.get( currentPlayIndex ) );
    }

    /**
     * 播放列表开始的样式
     */
    public void initPlayList() {
        // Loading state: the spinner runs and the restart button is hidden. Each setVisibility
        // here and below is paired with a VdsAgent call that reports the same visibility.
        playlist_loadings.start();
        playlist_loadings.setVisibility( VISIBLE );
        VdsAgent.onSetViewVisibility( playlist_loadings, VISIBLE );
        text_layout_start.setVisibility( INVISIBLE );
        VdsAgent.onSetViewVisibility( text_layout_start, INVISIBLE );
    }

    /**
     * 播放列表获取的样式
     */
    public void initPlayListResult() {
        // Hides the spinner and error layout; the restart button keeps whatever visibility it had.
        playlist_loadings.reset();
        playlist_loadings.setVisibility( INVISIBLE );
        VdsAgent.onSetViewVisibility( playlist_loadings, INVISIBLE );
        layout_error_player.setVisibility( GONE );
        VdsAgent.onSetViewVisibility( layout_error_player, GONE );
    }

    /**
     * 播放列表获取异常的样式
     */
    public void initPlayListError() {
        // Error state: error layout and restart button shown, spinner stopped and hidden.
        layout_error_player.setVisibility( VISIBLE );
        VdsAgent.onSetViewVisibility( layout_error_player, VISIBLE );
        playlist_loadings.reset();
        playlist_loadings.setVisibility( INVISIBLE );
        VdsAgent.onSetViewVisibility( playlist_loadings, INVISIBLE );
        text_layout_start.setVisibility( VISIBLE );
        VdsAgent.onSetViewVisibility( text_layout_start, VISIBLE );
    }


    /**
     * @param pathUrl       视频的绝对路径
     * @param seekToPostion 视频的起始播放时间点ms
     */
    public void initPlay(String pathUrl, long seekToPostion) {
        // Loads the URL and seeks to seekToPostion without starting playback; the position stays
        // in currentPosition for later retries.
        this.pathUrl = pathUrl;
        this.currentPosition = seekToPostion;
        initVideo();
    }

    /**
     * @param pathUrl       视频的绝对路径
     * @param seekToPostion 视频的起始播放时间点ms
     */
    public void initPlayAuto(String pathUrl, long seekToPostion) {
        // Same as initPlay but starts playback right after loading; line switches and retries with
        // a prepared control bar use it.
        this.pathUrl = pathUrl;
        this.currentPosition = seekToPostion;
        initVideo();
        startPlayer();
    }

    @Override
    public void onPrepared() {
        Log.e( TAG, "onPrepared ");
        videoExoControls.fristPlay();
    }

    /**
     * @param isEnableWhat true 设置自动旋转
     *                     false 不设置自动旋转
     */
    public void setEnable(boolean isEnableWhat) {
        // While the listener runs with isEnable false, as it does after construction, angles are
        // only recorded. After setEnable(false) the listener stops receiving angles at all.
        isEnable = isEnableWhat;
        if (isEnable) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public int getCurrentPlayIndex() {
        return currentPlayIndex;
    }

    /**
     * Changes the index used by the next playlist load and the line popup; it does not reload the
     * video.
     */
    public void setCurrentPlayIndex(int currentPlayIndex) {
        this.currentPlayIndex = currentPlayIndex;
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onCompletion() {
        Log.e( TAG, "onCompletion 播放完成" );
        videoExoControls.complePlay();
    }

    /**
     * Keeps the control bar's last nonzero position so the restart button resumes there; a zero
     * reading leaves the earlier currentPosition. It then stops the player, shows the error layout
     * and returns false to the player.
     */
    @Override
    public boolean onError(Exception e) {
        Log.e( TAG, "onError " + e.getMessage() );
        Debuger.printfError( "onError " + videoExoControls.getCurrentPosition() + " [] " + videoExoControls.getErrorCurrentPosition() );
        if(videoExoControls.getCurrentPosition()!=0){
            currentPosition = videoExoControls.getCurrentPosition();
        }
        videoExoControls.finishLoading();
        exoPlayer.stopPlayback();
        e.printStackTrace();
        initPlayListError();
        return false;
    }

    @Override
    public void onVideoSizeChanged(int intrinsicWidth, int intrinsicHeight) {
        Log.e( TAG, "onVideoSizeChanged  intrinsicWidth " + intrinsicWidth + " intrinsicHeight " + intrinsicHeight );
    }

    /**
     * Ignores playModel and toggles based on the current screen orientation.
     */
    @Override
    public void onVideoFullModel(boolean playModel) {
        toggleFullScreen();
    }

    /**
     * Back in portrait closes the Activity; in full screen it clicks the control bar's full-screen
     * button so that button handles the exit.
     */
    @Override
    public void onVideoBack() {
        if (portrait) {
            ((Activity) mContext).finish();// 直接关闭
        } else {
            videoExoControls.fullScreenPerformClick();
        }
    }

    /**
     * Locking pins the Activity to the landscape side matching the last sensor bucket (270 gives
     * LANDSCAPE, 90 gives REVERSE_LANDSCAPE) and turns touch gestures off. Any other bucket keeps
     * the current request. Unlocking requests sensor landscape and turns gestures back on. The
     * sensor listener and doOnConfigurationChanged skip their work while isLocked() is true.
     */
    @Override
    public void onVideoLock(boolean look) {
        Debuger.printfLog("onVideoLock orientation " + oldScreenOrientation );
        if (look) {
            if (oldScreenOrientation == 270) {
                ((Activity) mContext).setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
            } else if (oldScreenOrientation == 90) {
                ((Activity) mContext).setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE );
            }
            mGestures.setTouchListener(mTouchListener,false );
        }else{
            changeOrientation( 1 );//恢复横屏
            mGestures.setTouchListener(mTouchListener,true );
        }
    }

    @Override
    public void onVideoLoading() {
        initPlayListResult();
    }

    /**
     * Opens the speed popup at the anchor view with currentItem selected. The chosen model's speed
     * id goes into currentItem, which initVideo later uses as an index into Content.speedModel, so
     * speed ids and list positions need to match.
     */
    @Override
    public void onSpeedClick(View view) {
        popWindows.cmdSpeed( view, currentItem, new VideoExoControls.SpeedItemClickListener() {
            @Override
            public void onSpeedClick(SpeedModel speedModel) {
                Debuger.printfLog("Speed " + speedModel.getFormatUI());
                // Picking the current speed again does nothing.
                if (currentItem != speedModel.getSpeedId()) {
                    exoPlayer.setPlaybackSpeed(speedModel.getSpeed());
                    currentItem = speedModel.getSpeedId();
                    videoExoControls.speedView(speedModel);
                }
            }
        } );

    }

    /**
     * Opens the line popup. Picking a different line stops the player and restarts on that line's
     * path 800 ms before the current position, for example 60000 ms resumes at 59200 ms. Picking
     * the current line does nothing.
     */
    @Override
    public void onPlayListClick(View view) {
        popWindows.cmdLEG( view, currentPlayIndex, videoArrays, new VideoExoControls.PlayListItemClickListener() {
            @Override
            public void onPlayListClick(int position) {
                LineModel lineModel = videoArrays.get( position );
                if (currentPlayIndex != position) {
                    currentPlayIndex = position;
                    String path = lineModel.getPath();
                    // This local shadows the field; initPlayAuto copies it into the field.
                    long currentPosition = videoExoControls.getCurrentPosition() - 800;
                    exoPlayer.pause();
                    exoPlayer.stopPlayback();
                    videoExoControls.playItemView(lineModel);
                    initPlayAuto(path, currentPosition);
                }

            }
        } );
    }

    /**
     * Handles the restart button and an R.id.start id. With a fetched playlist, the restart button
     * reloads and starts the stored URL at currentPosition when the control bar reports prepared,
     * and calls restart otherwise. Without a playlist it requests the list again. The exit call at
     * the end pairs with the enter call at the start.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.start) {
            Log.e( TAG, "start" );
            initVideo();
        } else if (id == R.id.text_layout_start) {
            Debuger.printfLog( "isPlayListResult " + isPlayListResult );
            if (isPlayListResult) {
                if (videoExoControls.isPrepared()) {
                    Debuger.printfLog("initPlayAuto ");
                    initPlayAuto(pathUrl, currentPosition);
                } else {
                    Debuger.printfLog("restart ");
                    exoPlayer.restart();
                }
            } else {
                initPlayListUUid();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * @return 返回键是否已经消耗按键
     * 返回的模式按照全屏与竖屏模式进行走不同逻辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are always consumed: an open popup closes first, portrait finishes the
        // Activity, and landscape toggles to portrait. Other keys go to RelativeLayout.
        Debuger.printfError("onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popWindows != null && popWindows.isShowPop()) {
                popWindows.closePopWindows();
                // Closing the popup consumes the event here, as backToProtVideo does for the same
                // case.
                return true;
            }
            if (portrait) {
                ((Activity) mContext).finish();//直接关闭
            } else {
                toggleFullScreen(); //判断一下是竖屏还是横屏 然后设置一下就好了
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键只针对显示窗口小的消耗模式、竖屏模式才采用这个手机键
     *
     * @return
     */
    public boolean backToProtVideo() {
        // For the host's back handling: true means the press was used (locked, popup closed, or
        // full screen left), while false in portrait leaves the Activity to handle it.
        if (isLocked()) {
            return true;
        }
        if (popWindows != null && popWindows.isShowPop()) {
            popWindows.closePopWindows();
            return true;
        }
        if (portrait) {
            return false;
        } else {
            toggleFullScreen(); //判断一下是竖屏还是横屏 然后设置一下就好了
            return true;
        }
    }

    /**
     * @return 当前播放状态
     */
    public boolean isPlaying() {
        boolean state = false;
        if (exoPlayer != null) {
            state = exoPlayer.isPlaying();
        }
        return state;
    }

    public void pause() {
        Debuger.printfError( "pause " + (exoPlayer != null) );
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    public void start() {
        Debuger.printfError( "start " + (exoPlayer != null) );
        if (exoPlayer != null) {
            exoPlayer.start();
        }
    }


    /**
     * Loads pathUrl, seeks to currentPosition and reapplies the chosen speed, so a reload keeps
     * the user's speed.
     */
    private void initVideo() {
        exoPlayer.setVideoURI( Uri.parse( pathUrl ) );
        exoPlayer.seekTo( (int) currentPosition );
        exoPlayer.setPlaybackSpeed( Content.speedModel.get( currentItem ).getSpeed() );
    }

    public void startPlayer() {
        exoPlayer.start();
        Log.e( TAG, "startPlayer()" );
    }

    /**
     * 进入后
     * 屏幕如果是关闭旋转，那么就按照手机键
     * 屏幕如果是打开旋转就按照重力方向，那么就按照重力方向
     */
    private void initScreenOrientation() {
        // Listens to raw sensor angles. With system auto-rotate on, it buckets them and requests
        // portrait or landscape. With it off, it forces the orientation that matches the current
        // portrait flag, switching to landscape only for angles 90..120 or 240..300.
        firstOrientation = OrientationUtils.getScreenOrientation( mContext );
        orientationEventListener = new OrientationEventListener( mContext ) {
            @Override
            public void onOrientationChanged(int orientation) {
                // While locked, readings are ignored, so oldScreenOrientation keeps the side from
                // before locking.
                if (isLocked()) {
                    return;
                }
                // portrait is refreshed from the current screen orientation on each reading.
                portrait = (OrientationUtils.getScreenOrientation( mContext ) == Configuration.ORIENTATION_PORTRAIT);
                // 方向角度：0、90、180、270
                int screenOrientation;
                if (OrientationUtils.screenIsOpenRotate( mContext )) {
                    if( orientation == OrientationEventListener.ORIENTATION_UNKNOWN ){
                        // changeOrientation(-1) falls into its default case and changes nothing.
                        changeOrientation( -1 );
                        return;
                    }
                    // Angles in 10..350 count only within 10 degrees of 90, 180 or 270; for
                    // example 85 becomes 90 and 45 is dropped. Angles below 10 or above 350 count
                    // as 0.
                    if (orientation <= 350 && orientation >= 10) {
                        if (orientation > 80 && orientation < 100) {
                            screenOrientation = 90;
                        } else if (orientation > 170 && orientation < 190) {
                            screenOrientation = 180;
                        } else if (orientation > 260 && orientation < 280) {
                            screenOrientation = 270;
                        } else {
                            return;
                        }
                    } else {
                        screenOrientation = 0;
                    }
                    // A repeated bucket or the upside-down 180 is not acted on.
                    if (oldScreenOrientation == screenOrientation || screenOrientation == 180) {
                        changeOrientation( -1 );
                        return;
                    }
                    // Recorded before the isEnable check, so onVideoLock sees the latest side even
                    // while auto-rotation is off.
                    oldScreenOrientation = screenOrientation;
                    Debuger.printfLog( "onOrientationChanged orientation " + oldScreenOrientation );
                    // While rotation is disabled, only the first bucket seen is remembered.
                    if(!isEnable){
                        if(firScreenOrientation == -1){
                            firScreenOrientation = screenOrientation;
                        }
                        return;
                    }
                    // After enabling, rotation is applied only once the device leaves the bucket
                    // recorded while disabled.
                    if(screenOrientation == firScreenOrientation){
                        return;
                    }
                    firScreenOrientation = -1; //重置第一次方向
                    /**
                     * 设置控制条的旋转变化
                     */
                    if (screenOrientation == 0) {
                        // The portrait bucket requests portrait and switches the control bar to
                        // portrait views; 90 and 270 request sensor landscape and full-screen
                        // views.
                        changeOrientation( 0 );
                        showPortraitViews(); //保证点击允许方向的情况
                    } else if (screenOrientation == 90 || screenOrientation == 270) {
                        changeOrientation( 1 );
                        showFullScreenViews();
                    }

                } else {
                    //竖屏
                    if (portrait) {
                        ((Activity) mContext).setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );// 强制为竖屏
                        StatusUtils.toggleHideyBar( mContext, false, isNavHide );
                    }
                    //横屏
                    else if (((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) && !portrait) {
                        ((Activity) mContext).setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );// 强制为横屏
                        StatusUtils.toggleHideyBar( mContext, true, isNavHide );
                    }
                }
            }
        };
        orientationEventListener.enable();
    }

    /**
     * 当由于重力让屏幕竖屏的时候，这个时候应该进入竖屏状态
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resizes the view's height for the new orientation.
        boolean isVerticalScreen = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        doOnConfigurationChanged( isVerticalScreen );
    }

    /**
     * Runs 300 ms after the change and ignores changes within 800 ms of the last resize; for
     * example two changes 500 ms apart resize only once. Nothing happens while locked or without a
     * player. The no-argument Handler posts to the calling thread's looper.
     */
    private void doOnConfigurationChanged(final boolean portrait) {
        if (exoPlayer != null && !isLocked()) {
            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                    if (portrait) {
                        Log.e( TAG, "竖屏 " + portrait );
                        if (System.currentTimeMillis() - exitTime > 800) {
                            exitTime = System.currentTimeMillis();
                            showPortraitViewsSize();
                        }

                    } else {
                        Log.e( TAG, "横屏 " + portrait );
                        if (System.currentTimeMillis() - exitTime > 800) {
                            exitTime = System.currentTimeMillis();
                            showFullScreenViewsSize();
                        }
                    }
                }
            }, 300 );
        }
    }

    /*
     * 竖屏模式
     */
    public void showPortraitViews() {
        videoExoControls.showPortraitViews();
    }

    /*
     * 全屏模式
     */
    public void showFullScreenViews() {
        videoExoControls.showFullScreenViews();
    }

    /**
     * Goes to portrait when OrientationUtils reports landscape and to full screen otherwise,
     * setting portrait before switching the control bar views.
     */
    public void toggleFullScreen() {
        if (OrientationUtils.getScreenOrientation( mContext ) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            changeOrientation( 0 );
            portrait = true;
            showPortraitViews();
        } else {
            changeOrientation( 1 );
            portrait = false;
            showFullScreenViews();
        }
    }

    /*
     * 竖屏模式
     */
    private void showPortraitViewsSize() {
        // Portrait height is 9/16 of the first value from DensityUtil.phoneInfo; for example 1080
        // gives 607 after integer division.
        int screenHeight = DensityUtil.phoneInfo( mContext )[0] * 9 / 16;
        Log.e( TAG, "screenHeight " + screenHeight );
        // Needs existing layout params, which a view has once it is in a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = screenHeight;
        setLayoutParams( layoutParams );
    }

    /*
     * 全屏模式
     */
    private void showFullScreenViewsSize() {
        // Full-screen height is the second value from DensityUtil.phoneInfo.
        int screenHeight = DensityUtil.phoneInfo( mContext )[1];
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = screenHeight;
        Log.e( TAG, "screenHeight " + screenHeight );
        setLayoutParams( layoutParams );

    }

    /**
     * 填入值为0，表示竖屏
     * 1为横屏
     *
     * @param screenOrientation
     */
    private synchronized void changeOrientation(int screenOrientation) {

        // 0 requests portrait and shows the bars; 1 requests sensor landscape and hides them,
        // passing whether the device has a navigation bar; any other value does nothing. The first
        // two calls with 0 or 1 only count up portraitIndex. From the third on, every such call
        // sets isOrientationPortrait and hides the control bar's menu lists.
        Context context = getContext();
        // Uses getContext rather than mContext and returns quietly for a non-Activity context.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        switch (screenOrientation) {
            case 0: {
                activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );// 强制为竖屏
                StatusUtils.toggleHideyBar( mContext, false, isNavHide );
                if (portraitIndex < 2) {
                    portraitIndex++;
                } else {
                    isOrientationPortrait = true;
                    videoExoControls.hideMenuList();
                }

                break;
            }
            case 1: {
                activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );// 强制为横屏
                boolean hasNavigationBar = OrientationUtils.checkDeviceHasNavigationBar( mContext );
                StatusUtils.toggleHideyBar( mContext, true, hasNavigationBar );
                if (portraitIndex < 2) {
                    portraitIndex++;
                } else {
                    isOrientationPortrait = true;
                    videoExoControls.hideMenuList();
                }

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Stops the sensor listener, stops and releases the player, then releases the control bar;
     * nothing here recreates the player.
     */
    public void releate() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        if (exoPlayer != null) {
            exoPlayer.stopPlayback();
            // Close Video
            exoPlayer.release();
        }
        videoExoControls.releate();
    }

    public boolean isLocked() {
        return videoExoControls.isLook();
    }

    //---------- Gesture feature ----------

    /**
     * 切换暂停与播放
     */
    private void doPauseResume() {
        // Double tap toggles play and pause only once the control bar reports prepared.
        Debuger.printfError( "doPauseResume" + videoExoControls.isPrepared() + " | " + isPlaying() );
        if (videoExoControls.isPrepared()) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    }

    /**
     * 是否跳转到尽头
     *
     * @param seekEnd
     * @return
     */
    private boolean isSeekToEnd(long seekEnd) {
        // Returns true for 0 or for a target at least 1 s before the end. With a 60000 ms
        // duration, 58500 passes (59500 < 60000), but 59200 fails (60200), so mHandler drops that
        // seek.
        if (seekEnd == 0)
            return true;
        seekEnd += 1000;

        return seekEnd < exoPlayer.getDuration();
    }

    private int mMaxVolume;
    /**
     * Stream volume at the start of the current slide; -1 means not yet read, and onGestureEnd
     * resets it so each gesture starts from the live volume.
     */
    private int mVolume = -1;
    /**
     * Window brightness at the start of the current slide, with -1 meaning not yet read, reset the
     * same way.
     */
    private float brightness = -1;
    /**
     * True when the most recent slide was a progress slide; onGestureEnd seeks only then.
     */
    private boolean isLandscapeSlide = false;

    /**
     * 音量滑动
     *
     * @param percent 滑动值
     */
    private void onVolumeSlide(float percent) {
        // Adds the slide fraction of the full range to the start volume and clamps to 0..max. For
        // example, max 15, start 5 and percent 0.4 give 11 and a bar of 73. Because mVolume stays
        // fixed during the gesture, percent is measured from the gesture start.
        isLandscapeSlide = false;
        if (mVolume == -1) {
            mVolume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
            if (mVolume < 0)
                mVolume = 0;

        }

        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }
        audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, index, 0 );

        double i = index;
        double max = mMaxVolume;

        playerGestureImg.setImageResource( R.drawable.player_videor_icon_volume );
        playerGesturePb.setProgress( (int) (i * 1.0 / max * 100) );
        playerGestureImg.setImageResource( R.drawable.player_videor_icon_volume );
        playerGestureContainer.setVisibility( VISIBLE );
        VdsAgent.onSetViewVisibility( playerGestureContainer, VISIBLE );
        playerGesturePb.setVisibility( VISIBLE );
        VdsAgent.onSetViewVisibility( playerGesturePb, VISIBLE );
        playerGestureText.setVisibility( GONE );
        VdsAgent.onSetViewVisibility( playerGestureText, GONE );
    }

    /**
     * 亮度滑动
     *
     * @param percent 滑动值
     */
    private void onBrightnessSlide(float percent) {
        // A window brightness of 0 or below, including -1 for no override, starts from 0.5. The
        // result is start plus percent clamped to 0.01..1, for example 0.5 plus 0.3 gives 0.8 and
        // a bar of 80. The value is written to the window at the end.
        isLandscapeSlide = false;

        if (brightness < 0) {
            brightness = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        WindowManager.LayoutParams wl = ((Activity) mContext).getWindow().getAttributes();
        wl.screenBrightness = brightness + percent;

        if (wl.screenBrightness > 1.0f) {
            wl.screenBrightness = 1.0f;
        } else if (wl.screenBrightness < 0.01f) {
            wl.screenBrightness = 0.01f;
        }

        playerGestureImg.setImageResource( R.drawable.player_video_icon_brightness );
        playerGesturePb.setProgress( (int) (wl.screenBrightness * 100) );
        playerGestureContainer.setVisibility( VISIBLE );
        VdsAgent.onSetViewVisibility( playerGestureContainer, VISIBLE );
        playerGesturePb.setVisibility( VISIBLE );
        VdsAgent.onSetViewVisibility( playerGesturePb, VISIBLE );
        playerGestureText.setVisibility( GONE );
        VdsAgent.onSetViewVisibility( playerGestureText, GONE );

        ((Activity) mContext).getWindow().setAttributes( wl );
    }

    /**
     * 视频滑动
     *
     * @param percent 滑动值
     */
    private void onProgressSlide(float percent) {
        // The range is at most 100 s, limited by the time left, and percent scales it. For
        // example, at 30000 ms of 600000, percent 0.25 targets 55000 (+25 s). A backward slide
        // past the start clamps to 0, and delta becomes minus the position. Only newPosition and
        // the feedback change here; the seek waits for onGestureEnd.
        isLandscapeSlide = true;
        long position = exoPlayer.getCurrentPosition();
        long duration = exoPlayer.getDuration();

        // The backward range is also limited by the time left, not by the time already played.
        long deltaMax = Math.min( 100 * 1000, duration - position );
        long delta = (long) (deltaMax * percent);

        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        // Feedback appears only for changes of at least one whole second.
        int showDelta = (int) delta / 1000;
        if (showDelta != 0 && isHideController()) {
            playerGesturePb.setVisibility( GONE );
            VdsAgent.onSetViewVisibility( playerGesturePb, GONE );
            playerGestureText.setVisibility( VISIBLE );
            VdsAgent.onSetViewVisibility( playerGestureText, VISIBLE );
            playerGestureContainer.setVisibility( VISIBLE );
            VdsAgent.onSetViewVisibility( playerGestureContainer, VISIBLE );

            playerGestureImg.setImageResource( showDelta > 0 ? R.drawable.player_video_icon_forward : R.drawable.player_video_icon_back );

            String text = TimeFormatUtil.formatMs( newPosition ) + "/" + TimeFormatUtil.formatMs( duration );
            SpannableStringBuilder style = new SpannableStringBuilder( text );
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan( getResources().getColor( R.color.login_btn_in_color ) );
            // Colors the target time, the part before the slash.
            style.setSpan( foregroundColorSpan, 0, text.indexOf( "/" ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            playerGestureText.setText( style );

            String deltaText = (showDelta > 0 ? "+" : "") + showDelta;
        }
    }

    /**
     * True between onGestureBegin and onGestureEnd.
     */
    private boolean mDragging = false;
    private boolean mInstantSeeking = false;
    /**
     * Seek target from the last progress slide; mHandler sets it to -1 after seeking.
     */
    private long newPosition;

    //touch feature
    private CommonGestures.TouchListener mTouchListener = new CommonGestures.TouchListener() {
        @Override
        public void onGestureBegin() {
            mDragging = true;
            Debuger.printfError( "触摸事件开始" );
        }

        @Override
        public void onGestureEnd() {
            // Clears the cached volume and brightness so the next slide reads fresh values.
            mVolume = -1;
            brightness = -1f;
            Debuger.printfError( "触摸事件结束" );

            // Seeks only if the gesture ended on a progress slide, dropping any earlier pending
            // seek first.
            if (newPosition >= 0 && isHideController() && mDragging && isLandscapeSlide) {
                mHandler.removeMessages( SEEK_NEW_POSITION );
                mHandler.sendEmptyMessage( SEEK_NEW_POSITION );
            }
            // The feedback box hides 300 ms after the touch ends.
            mHandler.removeMessages( HIDE_CENTER_BOX );
            mHandler.sendEmptyMessageDelayed( HIDE_CENTER_BOX, 300 );

            mDragging = false;
        }

        @Override
        public void onSingleTap() {
            Debuger.printfError( "单击事件 " + portrait);
           // The control bar decides what a tap toggles, given the portrait flag.
           videoExoControls.onSingleTap( portrait );
        }

        @Override
        public void onDoubleTap() {
            Debuger.printfError( "双击事件" );
            doPauseResume();
        }

        @Override
        public void onLandscapeSlide(float percent) {
            onProgressSlide( percent );
            Debuger.printfError( "进度" );
        }

        @Override
        public void onLeftSlide(float percent) {
            onBrightnessSlide( percent );
            Debuger.printfError( "左侧响应" );
        }

        @Override
        public void onLongPress() {
            Debuger.printfError( "长按事件" );
        }

        @Override
        public void onRightSlide(float percent) {
            onVolumeSlide( percent );
            Debuger.printfError( "右侧响应" );
        }

        @Override
        public void onScale(float f, int stateType) {
            Debuger.printfError( "缩放响应" );
        }
    };

    /**
     * Always returns true, so slide feedback and gesture seeks never wait on controller
     * visibility.
     */
    public boolean isHideController() {
        return true;
    }

    //message handle
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            // Built with the no-argument Handler constructor, so messages run on the looper of the
            // thread that created this view.
            switch (msg.what) {
                case SEEK_NEW_POSITION:
                    // Seeks only to targets that isSeekToEnd allows, then sets newPosition to -1
                    // so a later gesture end without a new slide does not repeat the seek.
                    if (newPosition >= 0 && isSeekToEnd( newPosition )) {
                        exoPlayer.seekTo( (int) newPosition );
                        newPosition = -1;
                    }
                    break;
                case HIDE_CENTER_BOX:
                    playerGestureContainer.setVisibility( GONE );
                    VdsAgent.onSetViewVisibility( playerGestureContainer, GONE );
                    break;
            }
        }
    };

}
