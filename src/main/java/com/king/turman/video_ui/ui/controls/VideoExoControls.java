/*
 * Draws and drives an overlay of playback controls over a VideoView. init inflates the layout once
 * and wires the buttons into onClick, which reports full-screen, lock, speed, line and back
 * actions to an optional VideoFullListener. A Repeater polls the VideoView and pushes position and
 * buffer into the seek bar, the thin bottom bar and the time label, except after completion or
 * while the user drags. A java.util.Timer hides the controls after mDismissControlTime
 * milliseconds, posting back to the UI thread through the hosting Activity. setVideoView must come
 * before playback callbacks or play-button taps, and fristPlay and complePlay flip the prepared
 * and completed flags that gate those paths.
 */
package com.king.turman.video_ui.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.VideoControlsButtonListener;
import com.devbrackets.android.exomedia.listener.VideoControlsSeekListener;
import com.devbrackets.android.exomedia.util.Repeater;
import com.devbrackets.android.exomedia.util.TimeFormatUtil;
import com.king.turman.video_ui.R;
import com.king.turman.video_ui.enviews.ENDownloadView;
import com.king.turman.video_ui.enviews.ENPlayView;
import com.king.turman.video_ui.ui.model.LineModel;
import com.king.turman.video_ui.ui.model.SpeedModel;
import com.king.turman.video_ui.ui.view.VideoView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class VideoExoControls extends RelativeLayout implements View.OnClickListener {

    protected ENDownloadView loading;
    protected ENPlayView start;
    protected SeekBar seekBar;
    /**
     * Fallback seek handler, used when seekListener is null or returns false from its callback.
     */
    protected InternalListener internalListener = new InternalListener();
    @NonNull
    protected Repeater progressPollRepeater = new Repeater();

    /**
     * True while the seek bar is being dragged; updateProgress ignores polled values then so the
     * thumb does not jump back under the finger.
     */
    protected boolean userInteracting = false;
    /**
     * Set by fristPlay and cleared by complePlay; decides whether the play button toggles
     * pause/start or calls restart, and whether getCurrentPosition asks the VideoView.
     */
    protected boolean isPrepared = false;
    /**
     * Set when playback completes; stops the repeater callback from overwriting the final progress
     * that complePlay writes.
     */
    protected boolean isCompile = false;
    /**
     * Lock state: while true, onSingleTap does nothing and hideAllWidget keeps the lock icon
     * visible.
     */
    protected boolean isLook = false;

    private Context mContext;
    private VideoView videoView;
    private ImageView fullscreen;
    private ImageView lock_screen;
    private ImageView back;
    private LinearLayout layout_bottom;
    private LinearLayout layout_top;
    private RelativeLayout thumb;


    private String TAG = "ExoVideoPlayer";

    protected Timer mDismissControlViewTimer;
    protected DismissControlViewTimerTask mDismissControlViewTimerTask;

    private TextView current;// 当前播放进度
    private TextView total;// 总时长
    private TextView mTopSpeed;// 顶部倍速
    private TextView mTitle;// 标题

    private TextView btn_switch;// 换线
    private LinearLayout simple_player_select_stream, simple_player_select_stream_container;// 选择面板

    private ProgressBar bottom_progressbar;

    private ListView listView_speed;

    private ListView listView_Line;// 换线列表

    /**
     * Whether the top and bottom bars are shown; onSingleTap decides between hiding and showing on
     * it.
     */
    private boolean isShow = true;
    /**
     * Full-screen mode as tracked by this view; flipped only by the fullscreen button.
     */
    private boolean isFull = false;

    /**
     * Delay in milliseconds before the timer hides the controls; 6000 hides them six seconds after
     * the last counted tap.
     */
    protected int mDismissControlTime = 6000;

    /**
     * Last non-zero position seen by updateProgress, returned by getErrorCurrentPosition so a
     * caller can resume from it.
     */
    private long lastCurrentTime;

    private SpeedItemClickListener speedItemClickListener;

    private PlayListItemClickListener playListItemClickListener;

    public interface SpeedItemClickListener {
        void onSpeedClick(SpeedModel model);
    }

    public interface PlayListItemClickListener {
        void onPlayListClick(int index);
    }

    private VideoClickListener videoClickListener;

    private VideoFullListener videoFullListener;

    private VideoControlsSeekListener seekListener;

    /**
     * onVideoFullModel and onVideoLock receive the state a tap switches to, before this view flips
     * its own flag.
     */
    public interface VideoFullListener {
        void onVideoFullModel(boolean full);

        void onVideoBack();

        void onSpeedClick(View view);

        void onPlayListClick(View view);

        void onVideoLoading();

        void onVideoLock(boolean lock);
    }

    public interface VideoClickListener {
        void onFullClick(boolean full);
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public boolean isLook() {
        return isLook;
    }

    public void setLook(boolean look) {
        isLook = look;
    }

    public VideoExoControls(Context context) {
        super(context);
        init(context);
    }

    public VideoExoControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoExoControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ListView getListView_speed() {
        return listView_speed;
    }

    public void setListView_speed(ListView listView_speed) {
        this.listView_speed = listView_speed;
    }

    public ListView getListView_Line() {
        return listView_Line;
    }

    public void setListView_Line(ListView listView_Line) {
        this.listView_Line = listView_Line;
    }


    public VideoControlsSeekListener getSeekListener() {
        return seekListener;
    }

    public void setSeekListener(VideoControlsSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public SpeedItemClickListener getSpeedItemClickListener() {
        return speedItemClickListener;
    }

    public void setSpeedItemClickListener(SpeedItemClickListener speedItemClickListener) {
        this.speedItemClickListener = speedItemClickListener;
    }

    public PlayListItemClickListener getPlayListItemClickListener() {
        return playListItemClickListener;
    }

    public void setPlayListItemClickListener(PlayListItemClickListener playListItemClickListener) {
        this.playListItemClickListener = playListItemClickListener;
    }

    public VideoFullListener getVideoFullListener() {
        return videoFullListener;
    }

    public void setVideoFullListener(VideoFullListener videoFullListener) {
        this.videoFullListener = videoFullListener;
    }


    /***
     * 模拟点击全屏
     */
    public void fullScreenPerformClick() {
        // Goes through the same onClick path as a real tap: listener callbacks, title toggle, icon
        // swap and restarting the dismiss timer.
        fullscreen.performClick();
    }

    /**
     * Called by every constructor; the layout is inflated into this view itself, so each child is
     * found by id here and later methods assume these fields are set.
     */
    void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.exo_playbackcontrols, this);
        loading = (ENDownloadView) findViewById(R.id.loading);
        start = (ENPlayView) findViewById(R.id.start);
        thumb = (RelativeLayout) findViewById(R.id.thumb);
        fullscreen = (ImageView) findViewById(R.id.fullscreen);
        lock_screen = (ImageView) findViewById(R.id.lock_screen);
        back = (ImageView) findViewById(R.id.back);
        layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        layout_top = (LinearLayout) findViewById(R.id.layout_top);
        mTopSpeed = (TextView) findViewById(R.id.btn_speed);
        btn_switch = (TextView) findViewById(R.id.btn_switch);
        bottom_progressbar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        simple_player_select_stream_container = (LinearLayout) findViewById(R.id.simple_player_select_stream_container);
        simple_player_select_stream = (LinearLayout) findViewById(R.id.simple_player_select_stream);
        listView_speed = (ListView) findViewById(R.id.simple_player_select_speed_list);
        listView_Line = (ListView) findViewById(R.id.simple_player_select_streams_list);
        mTitle = (TextView) findViewById(R.id.title);
        current = (TextView) findViewById(R.id.current);
        total = (TextView) findViewById(R.id.total);
        start.setOnClickListener(this);
        back.setOnClickListener(this);
        fullscreen.setOnClickListener(this);
        lock_screen.setOnClickListener(this);
        mTopSpeed.setOnClickListener(this);
        btn_switch.setOnClickListener(this);
        simple_player_select_stream.setOnClickListener(this);
        showPortraitViews();
        seekBar = (SeekBar) findViewById(R.id.progress);
        seekBar.setOnSeekBarChangeListener(new SeekBarChanged());
        // Each tick polls the VideoView; after completion isCompile suppresses it so the progress
        // written by complePlay stays.
        progressPollRepeater.setRepeatListener(new Repeater.RepeatListener() {
            @Override
            public void onRepeat() {
                if (!isCompile) {
                    updateProgress();
                }
            }
        });
        // Back arrow and title start hidden; the fullscreen button shows them only in full-screen
        // mode.
        hideTitle();
    }

    public void hideTitle() {
        back.setVisibility(View.INVISIBLE);
        mTitle.setVisibility(View.INVISIBLE);
    }

    public void showTitle() {
        back.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void speedView(SpeedModel model) {
        mTopSpeed.setText(model.getFormatUI());
    }

    public void playItemView(LineModel model) {
        btn_switch.setText(model.getName());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Before preparation, or after completion which clears isPrepared, the button restarts
        // playback instead of toggling pause and start.
        if (i == R.id.start) {
            Log.e(TAG, "start");
            if (isPrepared) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            } else {
                videoView.restart();
            }

        } else if (i == R.id.fullscreen) {
            // The listener receives the full-screen state the click switches to, before isFull
            // flips.
            if (videoFullListener != null)
                videoFullListener.onVideoFullModel(!isFull);
            isFull = !isFull;
            // Back arrow and title are shown only in full-screen mode.
            if (isFull) showTitle();
            else hideTitle();
            // Unlike videoFullListener above, this listener is told the state after the flip.
            if (videoClickListener != null) videoClickListener.onFullClick(isFull);
            initFullView();
        } else if (i == R.id.lock_screen) {
            // The listener hears the new lock state first. Locking swaps the icon and hides every
            // control but the lock; unlocking restores the full-screen layout, the only layout
            // that shows the lock button.
            if (videoFullListener != null) videoFullListener.onVideoLock(!isLook);
            isLook = !isLook;
            if (isLook) {
                initLockView();
                hideAllWidget();
            } else {
                showFullScreenViews();
            }

        } else if (i == R.id.btn_speed) {
            // Opens the panel only when a listener exists and the speed list is not visible; the
            // list itself is not made visible here, so that is left to onSpeedClick. Any other
            // case, including no listener, closes the panel.
            if (videoFullListener != null && listView_speed.getVisibility() != View.VISIBLE) {
                simple_player_select_stream.setVisibility(View.VISIBLE);
                videoFullListener.onSpeedClick(view);
            } else {
                listView_speed.setVisibility(View.INVISIBLE);
                simple_player_select_stream.setVisibility(View.GONE);
            }

        } else if (i == R.id.btn_switch) {
            // Same toggle as the speed button, for the line list and onPlayListClick.
            if (videoFullListener != null && listView_Line.getVisibility() != View.VISIBLE) {
                simple_player_select_stream.setVisibility(View.VISIBLE);
                videoFullListener.onPlayListClick(view);
            } else {
                listView_Line.setVisibility(View.INVISIBLE);
                simple_player_select_stream.setVisibility(View.GONE);
            }
        } else if (i == R.id.back) {
            if (videoFullListener != null) {
                videoFullListener.onVideoBack();
            }

        } else if (i == R.id.simple_player_select_stream) {
            // Tapping the panel background closes both lists and the panel.
            hideMenuList();
        }
        // Back and lock taps leave the auto-hide timer alone; every other tap pushes hiding back
        // by a full mDismissControlTime.
        if (view.getId() != R.id.back && view.getId() != R.id.lock_screen)
            startDismissControlViewTimer();
    }

    public void showLoading(boolean show) {
        // Skipped when the loading view's state is 1; otherwise shows and starts the spinner,
        // hides the play button and tells the listener.
        if (loading.getCurrentState() != 1) {
            loading.setVisibility(View.VISIBLE);
            loading.start();
            setViewShowState(start, View.GONE);
            if (videoFullListener != null) videoFullListener.onVideoLoading();
        }
    }

    public void finishLoading() {
        loading.setVisibility(View.INVISIBLE);
        loading.release();
        loading.reset();
        setViewShowState(start, View.VISIBLE);
        // Also starts progress polling through updatePlaybackState if it is not running; with no
        // video view the icon shows the paused state.
        updatePlaybackState(videoView != null&&videoView.isPlaying());
    }

    protected void updateProgress() {
        if (videoView != null) {
            updateProgress(videoView.getCurrentPosition(), videoView.getDuration(), videoView.getBufferPercentage());
        }
    }

    /**
     * Buffer percent is scaled to the seek bar max: with max 200000 ms and 25 percent buffered,
     * secondary progress is 50000. The thin bar uses the same scale, and setDuration gives both
     * bars the same max.
     */
    public void updateProgress(@IntRange(from = 0) long position, @IntRange(from = 0) long duration, @IntRange(from = 0, to = 100) int bufferPercent) {
        if (!userInteracting) {
            seekBar.setSecondaryProgress((int) ((bufferPercent / 100f) * seekBar.getMax()));
            seekBar.setProgress((int) position);
            current.setText(TimeFormatUtil.formatMs(position));
            bottom_progressbar.setSecondaryProgress((int) ((bufferPercent / 100f) * seekBar.getMax()));
            bottom_progressbar.setProgress((int) position);
            // A position of 0 does not overwrite the last real position.
            if (position != 0) lastCurrentTime = position;
        }
    }

    public void setDuration(long duration) {
        // Runs only when the duration differs from the current max, so repeated calls with the
        // same value change nothing.
        if (duration != seekBar.getMax()) {
            total.setText(TimeFormatUtil.formatMs(duration));
            seekBar.setMax((int) duration);
            bottom_progressbar.setMax((int) duration);
        }

    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }


    public void updatePlaybackState(boolean playing) {
        updatePlayPauseImage(playing);
        // Checking isRunning keeps repeated calls from starting polling again.
        if (!progressPollRepeater.isRunning()) {
            progressPollRepeater.start();
        }

    }

    public void updatePlayPauseImage(boolean playing) {
        Log.e(TAG, "updatePlayPauseImage " + playing);
        // 500 ms animation for the play/pause morph, set before triggering it.
        start.setDuration(500);
        if (playing) {
            start.play();
        } else {
            start.pause();
        }
    }

    public long getCurrentPosition() {
        // Returns 0 before preparation and after completion, regardless of the VideoView.
        if (isPrepared) return videoView.getCurrentPosition();
        return 0;

    }

    public long getErrorCurrentPosition() {
        return lastCurrentTime;
    }

    public LinearLayout getSimple_player_select_stream() {
        return simple_player_select_stream;
    }

    protected void startDismissControlViewTimer() {
        // Cancels any pending hide first so only one is scheduled; each call restarts the full
        // delay. A cancelled Timer cannot schedule again, so a new one is built each time.
        cancelDismissControlViewTimer();
        mDismissControlViewTimer = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        mDismissControlViewTimer.schedule(mDismissControlViewTimerTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        if (mDismissControlViewTimer != null) {
            mDismissControlViewTimer.cancel();
            mDismissControlViewTimer = null;
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
            mDismissControlViewTimerTask = null;
        }

    }

    /**
     * Portrait layout: bars and play button shown, thin progress bar and lock button hidden.
     */
    public void showPortraitViews() {
        isShow = true;
        lock_screen.setVisibility(View.INVISIBLE);
        setViewShowState(layout_bottom, View.VISIBLE);
        setViewShowState(layout_top, View.VISIBLE);
        setViewShowState(bottom_progressbar, View.GONE);
        setViewShowState(start, View.VISIBLE);
    }

    /**
     * Differs from the portrait layout only by showing the lock button, with the icon matching
     * isLook.
     */
    public void showFullScreenViews() {
        isShow = true;
        lock_screen.setVisibility(View.VISIBLE);
        initLockView();
        setViewShowState(layout_bottom, View.VISIBLE);
        setViewShowState(layout_top, View.VISIBLE);
        setViewShowState(bottom_progressbar, View.GONE);
        setViewShowState(start, View.VISIBLE);
    }

    public void initLockView() {
        if (isLook) lock_screen.setImageResource(R.drawable.player_icon_lock);
        else lock_screen.setImageResource(R.drawable.player_icon_unlock);
    }

    public void initFullView() {
        if (isFull) fullscreen.setImageResource(R.drawable.video_shrink);
        else fullscreen.setImageResource(R.drawable.video_enlarge);
    }

    public void onSingleTap(boolean isPortrait) {
        // While locked taps are ignored; otherwise a tap hides shown controls, or shows the layout
        // for the orientation and schedules the auto-hide.
        if (isLook) return;
        if (isShow) {
            hideAllWidget();
        } else {
            if (isPortrait) {
                showPortraitViews();
            } else {
                showFullScreenViews();
            }
            startDismissControlViewTimer();
        }
    }

    public void hideAllWidget() {
        isShow = false;
        setViewShowState(layout_bottom, View.INVISIBLE);
        setViewShowState(layout_top, View.INVISIBLE);
        // The thin progress bar appears only while the bars are hidden, so progress stays visible.
        setViewShowState(bottom_progressbar, View.VISIBLE);
        setViewShowState(start, View.GONE);
        setViewShowState(loading, View.GONE);
        setViewShowState(lock_screen, isLook ? View.VISIBLE : View.INVISIBLE);
        // Also closes any open speed or line panel.
        hideMenuList();
    }


    public void hideMenuList() {
        setViewShowState(listView_Line, View.GONE);
        setViewShowState(listView_speed, View.GONE);
        setViewShowState(simple_player_select_stream, View.GONE);
    }


    protected void setViewShowState(View view, int visibility) {
        if (view != null)
            view.setVisibility(visibility);
    }


    /**
     * Timer tasks run on the timer's own thread, so hiding is posted to the UI thread; mContext
     * must be an Activity or the cast throws ClassCastException.
     */
    private class DismissControlViewTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mContext != null) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideAllWidget();
                    }
                });
            }

        }
    }

    /**
     * Called when playback starts: removes the thumbnail cover, marks prepared, clears completion
     * and schedules the auto-hide.
     */
    public void fristPlay() {
        thumb.setVisibility(View.GONE);
        isPrepared = true;
        isCompile = false;
        startDismissControlViewTimer();
    }

    /**
     * After this, the play button restarts playback and polling stops.
     */
    public void complePlay() {
        isPrepared = false;
        isCompile = true;
        finishLoading();
        if (videoView != null) {
            Log.e(TAG, "complePlay " + getCurrentPosition());
            progressPollRepeater.stop();
            // isPrepared was cleared above, so getCurrentPosition gives 0 here: the bar and time
            // label reset to the start while lastCurrentTime keeps the last real position.
            updateProgress(getCurrentPosition(), videoView.getDuration(), videoView.getBufferPercentage());
        }

    }

    public void releate() {
        progressPollRepeater.stop();
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void setPrepared(boolean prepared) {
        isPrepared = prepared;
    }

    public void show() {
    }

    public void hide() {
    }

    public void hideDelayed() {

    }

    public boolean isVisible() {
        return true;
    }


    /**
     * Default seek handling; rewind, fast-forward, next and previous return false.
     */
    protected class InternalListener implements VideoControlsButtonListener, VideoControlsSeekListener {

        protected boolean pausedForSeek = false;

        public boolean onPlayPauseClicked() {
            if (videoView == null) {
                return false;
            }

            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            return true;
        }

        public boolean onRewindClicked() {
            return false;
        }

        public boolean onFastForwardClicked() {
            return false;
        }

        public boolean onNextClicked() {
            return false;
        }

        public boolean onPreviousClicked() {
            return false;
        }

        /**
         * Pauses only if playing and remembers it, so onSeekEnded resumes only playback that this
         * seek paused.
         */
        public boolean onSeekStarted() {
            if (videoView == null) {
                return false;
            }

            if (videoView.isPlaying()) {
                pausedForSeek = true;
                videoView.pause(true);
            }

            show();
            return true;
        }

        /**
         * Seeks first, then resumes only if onSeekStarted paused playback.
         */
        public boolean onSeekEnded(long seekTime) {
            if (videoView == null) {
                return false;
            }

            videoView.seekTo(seekTime);
            if (pausedForSeek) {
                pausedForSeek = false;
                videoView.start();
                hideDelayed();
            }

            return true;
        }
    }

    /**
     * Progress values are milliseconds, because setDuration sets the max to the duration.
     */
    protected class SeekBarChanged implements SeekBar.OnSeekBarChangeListener {
        private long seekToTime;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Updates made by updateProgress are ignored; only drags change the seek target and
            // the live time label.
            if (!fromUser) {
                return;
            }

            seekToTime = progress;
            if (current != null) {
                current.setText(TimeFormatUtil.formatMs(seekToTime));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userInteracting = true;
            // Seeds the target with the current progress, so a touch without movement seeks to
            // where the bar already is.
            seekToTime = seekBar.getProgress();
            // The external listener goes first; the internal one runs if there is none or it
            // returns false.
            if (seekListener == null || !seekListener.onSeekStarted()) {
                internalListener.onSeekStarted();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Clearing the flag lets polling move the bar again.
            userInteracting = false;
            if (seekListener == null || !seekListener.onSeekEnded(seekToTime)) {
                internalListener.onSeekEnded(seekToTime);
            }

        }
    }
}
