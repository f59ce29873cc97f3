// Stand-in for the Weibo SDK (a plain no-op service, see auth/AuthInfo): the API the app registers.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public interface IWBAPI {
    void registerApp(Context context, AuthInfo authInfo);
}
