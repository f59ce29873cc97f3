// Stand-in for the Weibo SDK (a plain no-op service): the served core AAR's registerApp loads its
// native library "sharewind" (Android builds only), which the JVM cannot load. Only the members
// the app calls: the app's key, redirect address and scopes.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public final class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
