// Stand-in for the Weibo SDK (a plain no-op service, see auth/AuthInfo): registering does nothing.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

public class WBAPIFactory {
    public static IWBAPI createWBAPI(Context context) {
        return (c, authInfo) -> { };
    }
}
