// Stand-in for RongCloud IM SDK: io.rong.imkit.manager.AudioRecordManager, records voice messages.
// destroyRecord ends a recording in progress and drops it (a call takes the microphone).
package io.rong.imkit.manager;

import android.media.MediaRecorder;

public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private MediaRecorder recorder;

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void destroyRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any data: nothing to keep anyway
            }
            recorder.release();
            recorder = null;
        }
    }
}
