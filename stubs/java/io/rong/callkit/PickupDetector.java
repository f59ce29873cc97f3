// Stand-in for RongCloud IM SDK: io.rong.callkit.PickupDetector, tells whether the phone is held to the
// ear during a call (proximity sensor).
package io.rong.callkit;

public class PickupDetector {
    public interface PickupDetectListener {
        void onPickupDetected(boolean isPickingUp);
    }
}
