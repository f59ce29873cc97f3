// Stand-in for RongCloud IM SDK: io.rong.imkit.userInfoCache.RongUserInfoManager, the kit's cache of
// user info: filled by the app (setUserInfo) or asked of the app's UserInfoProvider on a miss.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.common.MainThread;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** Caches the user info and tells the kit's screens (they update names and portraits). */
    public void setUserInfo(final UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        synchronized (this) {
            cache.put(userInfo.getUserId(), userInfo);
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(userInfo);
            }
        });
    }

    /** Cached info, else the app's provider's answer (cached when the app asked for caching), else null. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        synchronized (this) {
            UserInfo cached = cache.get(userId);
            if (cached != null) {
                return cached;
            }
        }
        RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
        UserInfo info = provider == null ? null : provider.getUserInfo(userId);
        if (info != null && RongIM.isUserInfoCached()) {
            synchronized (this) {
                cache.put(userId, info);
            }
        }
        return info;
    }
}
