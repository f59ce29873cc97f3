// Stand-in for ExoMedia 3.x (com.devbrackets.android.exomedia): told of a playback error; true = handled.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
