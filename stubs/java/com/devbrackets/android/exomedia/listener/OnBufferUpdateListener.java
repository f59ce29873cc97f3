// Stand-in for ExoMedia 3.x (com.devbrackets.android.exomedia): told how much (percent) is buffered.
package com.devbrackets.android.exomedia.listener;

public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
