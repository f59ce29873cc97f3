// Stand-in for RongCloud IM SDK: io.rong.imkit.DefaultExtensionModule, the kit's own extension module,
// registered from the start. The stand-in kit ships no plugins of its own, so its list is empty; an app
// extends it (or registers its own module) to add its plugins.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {
    private RongExtension extension;

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onDetachedFromExtension() {
        extension = null;
    }
}
