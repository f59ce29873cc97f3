// Stand-in for ExoMedia 3.x (com.devbrackets.android.exomedia): told when the media is ready to play.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
