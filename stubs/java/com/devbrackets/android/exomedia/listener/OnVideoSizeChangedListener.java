// Stand-in for ExoMedia 3.x (com.devbrackets.android.exomedia): told the video's size once known.
package com.devbrackets.android.exomedia.listener;

public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(int intrinsicWidth, int intrinsicHeight);
}
