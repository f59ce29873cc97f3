// Stand-in for RongCloud IM SDK: io.rong.imkit.IExtensionModule, a module that adds plugins to the
// conversation screen's input bar (registered with RongExtensionManager).
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    /** The plugins this module shows in conversations of the given type. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    void onAttachedToExtension(RongExtension extension);

    void onDetachedFromExtension();
}
