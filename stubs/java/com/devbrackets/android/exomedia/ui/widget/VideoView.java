// Stand-in for ExoMedia 3.x (com.devbrackets.android.exomedia): the video view's player state without a
// decoder (showing the frames is a device matter). setVideoURI prepares (duration and size read from the
// media's metadata when it can be read) and reports to the OnPreparedListener (a missing local file to the
// OnErrorListener); the position runs with the
// clock at the playback speed while playing; the end of a known duration is reported as completion.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnVideoSizeChangedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class VideoView extends RelativeLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnBufferUpdateListener onBufferUpdateListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    private Uri uri;
    private int generation;
    private boolean prepared;
    private boolean playing;
    private boolean playWhenReady;
    private long duration;
    private long basePosition;
    private long playStartedAt;
    private float speed = 1f;
    private int bufferPercent;

    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            if (playing && duration > 0 && getCurrentPosition() >= duration) {
                basePosition = duration;
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            } else {
                scheduleCompletionCheck();
            }
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        this.onBufferUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnVideoSizedChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        reset();
        if (uri != null) {
            prepare(uri);
        }
    }

    public void start() {
        if (!prepared) {
            playWhenReady = true;
            return;
        }
        if (!playing) {
            if (duration > 0 && basePosition >= duration) {
                basePosition = 0;
            }
            playing = true;
            playStartedAt = SystemClock.uptimeMillis();
            scheduleCompletionCheck();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completionCheck);
        }
    }

    /** transientFocusLoss: the pause is only for a moment (the state is the same). */
    public void pause(boolean transientFocusLoss) {
        pause();
    }

    public void seekTo(long milliSeconds) {
        long target = Math.max(0, milliSeconds);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        basePosition = target;
        playStartedAt = SystemClock.uptimeMillis();
    }

    /** Plays the current media again from the start; false if there is none. */
    public boolean restart() {
        if (uri == null) {
            return false;
        }
        if (!prepared) {
            prepare(uri);
        }
        basePosition = 0;
        playing = false;
        start();
        return true;
    }

    public void stopPlayback() {
        reset();
    }

    public void release() {
        reset();
        uri = null;
    }

    public boolean setPlaybackSpeed(float speed) {
        if (speed <= 0) {
            return false;
        }
        basePosition = getCurrentPosition();
        playStartedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        if (playing) {
            scheduleCompletionCheck();
        }
        return true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        long position = basePosition;
        if (playing) {
            position += (long) ((SystemClock.uptimeMillis() - playStartedAt) * speed);
        }
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getDuration() {
        return duration;
    }

    public int getBufferPercentage() {
        return bufferPercent;
    }

    private void reset() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        playWhenReady = false;
        duration = 0;
        basePosition = 0;
        bufferPercent = 0;
    }

    /** Reads the duration and size off the main thread, then reports prepared on it. */
    private void prepare(final Uri media) {
        final int gen = ++generation;
        String scheme = media.getScheme();
        if ((scheme == null || "file".equals(scheme)) && media.getPath() != null && !new File(media.getPath()).exists()) {
            final Exception missing = new FileNotFoundException(media.getPath());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen == generation && onErrorListener != null) {
                        onErrorListener.onError(missing);
                    }
                }
            });
            return;
        }
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long length = 0;
                int width = 0;
                int height = 0;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    String scheme = media.getScheme();
                    if ("http".equals(scheme) || "https".equals(scheme)) {
                        retriever.setDataSource(media.toString(), new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(context, media);
                    }
                    length = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (RuntimeException e) {
                    // metadata not readable here: the media is still played as of unknown length
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // already released
                    }
                }
                final long mediaDuration = length;
                final int mediaWidth = width;
                final int mediaHeight = height;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen == generation) {
                            onPrepared(mediaDuration, mediaWidth, mediaHeight);
                        }
                    }
                });
            }
        }, "VideoView-prepare").start();
    }

    private void onPrepared(long mediaDuration, int width, int height) {
        prepared = true;
        duration = mediaDuration;
        bufferPercent = 100;
        if (onVideoSizeChangedListener != null && width > 0 && height > 0) {
            onVideoSizeChangedListener.onVideoSizeChanged(width, height);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        if (onBufferUpdateListener != null) {
            onBufferUpdateListener.onBufferingUpdate(bufferPercent);
        }
        if (playWhenReady) {
            playWhenReady = false;
            start();
        }
    }

    private void scheduleCompletionCheck() {
        handler.removeCallbacks(completionCheck);
        if (playing && duration > 0) {
            long remaining = (long) ((duration - getCurrentPosition()) / speed);
            handler.postDelayed(completionCheck, Math.max(16, remaining));
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
