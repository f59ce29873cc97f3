// Stand-in for RongCloud IM SDK: io.rong.imkit.manager.SendImageManager, sends pictures one after the
// other as image messages of a conversation.
package io.rong.imkit.manager;

import android.net.Uri;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImages(Conversation.ConversationType type, String targetId, List<Uri> images, boolean isFull) {
        for (Uri image : images) {
            if (image == null) {
                continue;
            }
            ImageMessage content = ImageMessage.obtain(image, image, isFull);
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null, null);
        }
    }
}
