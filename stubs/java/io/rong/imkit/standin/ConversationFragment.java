// Stand-in for RongCloud IM SDK: the conversation screen's fragment. It lists the messages of one
// conversation, each drawn by the provider registered for its content class (framed as its
// @ProviderTag says: hidden, centered, or left for received / right for sent), with the input bar
// below (the app's RongExtension subclass io.rong.imkit.MyRongExtension when it is there, else
// RongExtension). Views are built in code. It marks the conversation read while it is shown.
package io.rong.imkit.standin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private static final String TAG = "ConversationFragment";
    /** Extension class the app's conversation layout uses, tried first. */
    private static final String APP_EXTENSION = "io.rong.imkit.MyRongExtension";
    /**
     * Only this many of the latest messages are loaded, and nothing older is fetched when the list
     * is scrolled up. The kit's own conversation fragment instead pages in earlier history as the
     * user pulls down.
     */
    private static final int PAGE = 100;
    /** Argument holding the conversation uri. */
    public static final String ARG_URI = "uri";

    private Conversation.ConversationType type;
    private String targetId;
    private String title;
    private TextView titleView;
    private ListView listView;
    private RongExtension extension;
    private final List<UIMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getArguments() == null ? null : (Uri) getArguments().getParcelable(ARG_URI);
        if (uri != null) {
            setUri(uri);
        }
    }

    /** Reads rong://{package}/conversation/{type}?targetId=..&title=.. */
    private void setUri(Uri uri) {
        List<String> path = uri.getPathSegments();
        type = Conversation.ConversationType.fromName(path.isEmpty() ? null : path.get(path.size() - 1));
        targetId = uri.getQueryParameter("targetId");
        title = uri.getQueryParameter("title");
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        RongContext.init(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage ui = messages.get(position);
                IContainerItemProvider.MessageProvider provider = RongContext.getMessageTemplate(ui.getContent().getClass());
                // the provider gets the view it made, not the frame around it
                View item = view instanceof FrameLayout && ((FrameLayout) view).getChildCount() > 0
                        ? ((FrameLayout) view).getChildAt(0) : view;
                if (provider != null) {
                    provider.onItemClick(item, position, ui.getContent(), ui);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        extension = createExtension(context);
        extension.setFragment(this);
        extension.setExtensionClickListener(this);
        if (type != null && targetId != null) {
            extension.setConversation(type, targetId);
        }
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static RongExtension createExtension(Context context) {
        try {
            Class<?> c = Class.forName(APP_EXTENSION);
            return (RongExtension) c.getConstructor(Context.class).newInstance(context);
        } catch (ClassNotFoundException e) {
            return new RongExtension(context);
        } catch (Exception | LinkageError e) {
            RLog.w(TAG, "app extension unusable, the plain input bar is used: " + e);
            return new RongExtension(context);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitle();
        EventBus.getDefault().register(this);
        reload();
        RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (extension != null) {
            extension.onDestroy();
        }
        super.onDestroyView();
    }

    private void updateTitle() {
        String shown = title;
        if (TextUtils.isEmpty(shown)) {
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
            shown = info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : targetId;
        }
        titleView.setText(shown);
    }

    private void reload() {
        if (type == null || targetId == null) {
            return;
        }
        RongIMClient.getInstance().getLatestMessages(type, targetId, PAGE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                messages.clear();
                List<Message> oldestFirst = new ArrayList<>(list);
                Collections.reverse(oldestFirst);
                for (Message m : oldestFirst) {
                    messages.add(UIMessage.obtain(m));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RLog.w(TAG, "messages not loaded: " + errorCode);
            }
        });
    }

    /** The messages shown, oldest first. */
    public List<UIMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    private boolean isThis(Message m) {
        return m != null && m.getConversationType() == type && targetId != null && targetId.equals(m.getTargetId());
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        if (isThis(event.getMessage())) {
            reload();
            RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        }
    }

    public void onEventMainThread(Message message) {
        if (isThis(message)) {
            reload();
        }
    }

    public void onEventMainThread(Event.OnMessageSendErrorEvent event) {
        if (isThis(event.getMessage())) {
            reload();
        }
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        reload();
    }

    public void onEventMainThread(UserInfo userInfo) {
        if (userInfo != null && targetId != null && targetId.equals(userInfo.getUserId())) {
            updateTitle();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (extension == null || !extension.onRequestPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Back closes an open board first. */
    public boolean onBackPressed() {
        if (extension != null && extension.isExtensionExpanded()) {
            extension.collapseExtension();
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- input bar

    @Override
    public void onSendToggleClick(View v, String text) {
        Message message = Message.obtain(targetId, type, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, null);
    }

    @Override
    public void onEditTextClick(EditText editText) {
        listView.setSelection(Math.max(0, messages.size() - 1));
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        listView.setSelection(Math.max(0, messages.size() - 1));
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        listView.setSelection(Math.max(0, messages.size() - 1));
    }

    // ---------------------------------------------------------------- message list

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            // items are drawn fresh: each provider makes its own kind of view
            Context context = parent.getContext();
            UIMessage ui = messages.get(position);
            IContainerItemProvider.MessageProvider provider = RongContext.getMessageTemplate(ui.getContent().getClass());
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
            FrameLayout frame = new FrameLayout(context);
            if (tag != null && tag.hide()) {
                frame.setVisibility(View.GONE);
                return frame;
            }
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            frame.setPadding(pad, pad / 2, pad, pad / 2);
            View item;
            if (provider != null) {
                item = provider.newView(context, frame);
                provider.bindView(item, position, ui.getContent(), ui);
            } else {
                TextView text = new TextView(context);
                Spannable summary = UIConversation.summaryOf(ui.getContent());
                text.setText(summary != null ? summary : "[" + ui.getObjectName() + "]");
                item = text;
            }
            int gravity;
            if (tag != null && tag.centerInHorizontal()) {
                gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                gravity = ui.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START;
            }
            if (item.getParent() == null) {
                frame.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
            }
            // A failed send is only marked with a red "!", and tapping the mark does nothing. In
            // the kit's own conversation screen, tapping the failed mark offers to resend the
            // message.
            if (ui.getSentStatus() == Message.SentStatus.FAILED) {
                TextView failed = new TextView(context);
                failed.setText("!");
                failed.setTextColor(0xffe53935);
                frame.addView(failed, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
            }
            return frame;
        }
    }
}
