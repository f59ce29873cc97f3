// Stand-in for RongCloud IM SDK: io.rong.imkit.RongBaseActivity, base of the kit's own activities; it
// starts the kit's context with the activity.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;

public class RongBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.init(this);
    }
}
