// Stand-in for RongCloud IM SDK: io.rong.imkit.manager.AudioPlayManager, plays voice messages. During a
// call (VoIP mode) voice messages are not played; starting the mode stops one that is playing.
package io.rong.imkit.manager;

import android.media.MediaPlayer;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private boolean inVoipMode;
    private MediaPlayer player;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setInVoipMode(boolean inVoipMode) {
        this.inVoipMode = inVoipMode;
        if (inVoipMode) {
            stopPlay();
        }
    }

    /** Stops and releases the player of a voice message, if one is playing. */
    public synchronized void stopPlay() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet: release below is enough
            }
            player.release();
            player = null;
        }
    }
}
