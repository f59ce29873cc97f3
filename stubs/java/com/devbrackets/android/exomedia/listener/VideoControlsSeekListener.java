// Stand-in for ExoMedia 3.x (com.devbrackets.android.exomedia): seek bar drags; true = handled.
package com.devbrackets.android.exomedia.listener;

public interface VideoControlsSeekListener {
    boolean onSeekStarted();

    boolean onSeekEnded(long seekTime);
}
