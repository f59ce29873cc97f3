// Stand-in for ExoMedia 3.x (com.devbrackets.android.exomedia): video control buttons; each returns true
// when it handled the click itself.
package com.devbrackets.android.exomedia.listener;

public interface VideoControlsButtonListener {
    boolean onPlayPauseClicked();

    boolean onPreviousClicked();

    boolean onNextClicked();

    boolean onRewindClicked();

    boolean onFastForwardClicked();
}
