/*
 * Extends ExoMedia's VideoView so that player events update an attached VideoExoControls before
 * outside listeners hear of them. init() registers internal prepared, completion and error
 * listeners with the parent class. The overridden setters only store the caller's listeners, which
 * the internal ones call, so callers cannot replace them. start, pause and setVideoURI also push
 * state to the controls, and every touch goes to CommonGestures first.
 */
package com.king.turman.video_ui.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.king.turman.video_ui.ui.controls.VideoExoControls;
import com.king.turman.video_ui.ui.utils.CommonGestures;

/**
 * 描    述： 播放区域 = ExoMedia's VideoView that drives the custom {@link VideoExoControls} (loading,
 * duration, play/pause state, completion) and hands its touches to {@link CommonGestures}.
 */
public class VideoView extends com.devbrackets.android.exomedia.ui.widget.VideoView {

    private VideoExoControls videoControls;
    private CommonGestures commonGestures;

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (videoControls != null) {
                    // The duration is known only once the video is prepared, so it is handed over
                    // here before the loading indicator is dismissed.
                    videoControls.setDuration(getDuration());
                    videoControls.finishLoading();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                // A caller's completion listener replaces the default reaction; the controls
                // switch to the stopped state only when no listener is set.
                if (completionListener != null) {
                    completionListener.onCompletion();
                } else if (videoControls != null) {
                    videoControls.updatePlaybackState(false);
                }
            }
        });
        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                // A caller's listener that returns true handles the error fully; otherwise the
                // play/pause image is reset and false goes back to the parent class.
                if (errorListener != null && errorListener.onError(e)) {
                    return true;
                }
                if (videoControls != null) {
                    videoControls.updatePlayPauseImage(false);
                }
                return false;
            }
        });
    }

    /**
     * Puts the controls over the video and lets them drive this view; null removes them.
     */
    public void setControls(VideoExoControls controls) {
        // The old controls are unlinked and removed only when they are being replaced; passing the
        // same controls again keeps them in place.
        if (videoControls != null && videoControls != controls) {
            removeView(videoControls);
            videoControls.setVideoView(null);
        }
        videoControls = controls;
        if (controls != null) {
            // Controls that already have a parent are linked but not moved into this view.
            if (controls.getParent() == null) {
                addView(controls, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            controls.setVideoView(this);
        }
    }

    public void setCommonGestures(CommonGestures gestures) {
        this.commonGestures = gestures;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setVideoURI(Uri uri) {
        if (videoControls != null && uri != null) {
            // The loading indicator appears before the source is handed on and stays until
            // onPrepared calls finishLoading; a null URI shows nothing.
            videoControls.showLoading(true);
        }
        super.setVideoURI(uri);
    }

    @Override
    public void start() {
        super.start();
        // The controls switch to playing only if the player is really playing after super.start().
        if (videoControls != null && isPlaying()) {
            videoControls.updatePlaybackState(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (videoControls != null) {
            videoControls.updatePlaybackState(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the gestures see every touch, also those a control button takes
        boolean handled = commonGestures != null && commonGestures.onTouchEvent(ev);
        // super runs even when the gestures consumed the event, so buttons still get their
        // touches; the event counts as handled if either side took it.
        return super.dispatchTouchEvent(ev) || handled;
    }
}
