// Stand-in for RongCloud IM SDK: io.rong.push.platform.hms.HMSAgent, the Huawei push agent. A push
// vendor's service: plain no-op stand-in (there is no Huawei push service on the host).
package io.rong.push.platform.hms;

import android.app.Application;

public class HMSAgent {
    /** Would bind the Huawei mobile services; nothing to bind to here. */
    public static boolean init(Application application) {
        return false;
    }
}
