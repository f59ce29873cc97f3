// Stand-in for RongCloud IM SDK: io.rong.imkit.manager.InternalModuleManager, the kit's internal
// modules (extension modules); told when the kit's first screen has loaded.
package io.rong.imkit.manager;

public class InternalModuleManager {
    private static final InternalModuleManager INSTANCE = new InternalModuleManager();
    private boolean loaded;

    public static InternalModuleManager getInstance() {
        return INSTANCE;
    }

    /** Marks the kit loaded (its list screen is up). */
    public synchronized void onLoaded() {
        loaded = true;
    }
}
