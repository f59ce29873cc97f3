// Stand-in for RongCloud IM SDK: io.rong.callkit.util.VRMessageEvent, posted on io.rong.eventbus.EventBus
// for every message received, so a screen in a call can react to the agent's messages.
package io.rong.callkit.util;

import io.rong.imlib.model.Message;

public class VRMessageEvent {
    private final Message message;

    public VRMessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
