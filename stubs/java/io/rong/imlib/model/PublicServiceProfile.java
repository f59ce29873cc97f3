// Stand-in for RongCloud IM SDK: io.rong.imlib.model.PublicServiceProfile, a public account's name,
// portrait and the conversation it is reached by.
package io.rong.imlib.model;

import android.net.Uri;

public class PublicServiceProfile {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String name;
    private final Uri portraitUri;

    public PublicServiceProfile(Conversation.ConversationType conversationType, String targetId, String name, Uri portraitUri) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
