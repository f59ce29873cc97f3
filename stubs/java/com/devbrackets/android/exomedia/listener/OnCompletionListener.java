// Stand-in for ExoMedia 3.x (com.devbrackets.android.exomedia): told when playback reaches the end.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
