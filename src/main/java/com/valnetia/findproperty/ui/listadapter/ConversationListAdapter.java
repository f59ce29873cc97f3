package com.valnetia.findproperty.ui.listadapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Rows of the message centre: chats with agents and the synthetic SYSTEM rows the list fragment
 * builds ("shzy_message" system messages, "shpj_message" service evaluations, "shzf_message_*"
 * subscriptions). A row shows portrait, title, latest message (or draft), time and unread count;
 * the "show" extra of a synthetic row marks something unseen with a dot. Pinned rows get their own
 * background.
 * <p>
 * View types drive the swipe menu of each row: 0 an unpinned chat (delete and pin), 1 a pinned
 * chat (delete and unpin), 2 a synthetic SYSTEM row (delete only).
 */
public class ConversationListAdapter extends BaseAdapter {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_SYSTEM = 2;

    /**
     * Clicks on a row's portrait; the long press returns true when it was handled.
     */
    public interface ConversationPortraitListener {
        void onPortraitItemClick(View view, UIConversation uiConversation);

        boolean onPortraitItemLongClick(View view, UIConversation uiConversation);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<UIConversation> mList = new ArrayList<>();
    private ConversationPortraitListener mPortraitListener;

    public ConversationListAdapter(Context context, ConversationPortraitListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPortraitListener = listener;
    }

    public void setPortraitListener(ConversationPortraitListener listener) {
        mPortraitListener = listener;
    }

    // ---- data ----

    public UIConversation getConversation(int position) {
        return mList.get(position);
    }

    /**
     * Index of the ungathered row of this conversation, or -1.
     */
    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < mList.size(); i++) {
            UIConversation c = mList.get(i);
            if (c.getConversationType() == type && !c.getConversationGatherState()
                    && c.getConversationTargetId() != null && c.getConversationTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the row that gathers every conversation of this type, or -1.
     */
    public int findGatheredItem(Conversation.ConversationType type) {
        for (int i = 0; i < mList.size(); i++) {
            UIConversation c = mList.get(i);
            if (c.getConversationType() == type && c.getConversationGatherState()) {
                return i;
            }
        }
        return -1;
    }

    public void add(UIConversation conversation) {
        mList.add(conversation);
    }

    /**
     * Inserts at the index; an index past the end appends.
     */
    public void add(UIConversation conversation, int position) {
        if (position < 0 || position > mList.size()) {
            mList.add(conversation);
        } else {
            mList.add(position, conversation);
        }
    }

    /**
     * A negative or too large index is ignored.
     */
    public void remove(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
        }
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        UIConversation c = mList.get(position);
        if (c.getConversationType() == Conversation.ConversationType.SYSTEM) {
            return TYPE_SYSTEM;
        }
        return c.isTop() ? TYPE_TOP : TYPE_NORMAL;
    }

    // ---- views ----

    private static class ViewHolder {
        int position = -1;
        View layout;
        ImageView portrait;
        TextView title;
        TextView content;
        TextView time;
        TextView unread;
        View dot;
        ImageView notify;
    }

    /**
     * Besides the list's own calls, the screen calls this to redraw one row in place, passing
     * the list as parent and the child it thinks shows the row. That child may be another row
     * (the list has a header and wraps rows in swipe layouts), so the row showing this position
     * is looked up among the list's children and redrawn if it is on screen.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0 || position >= mList.size()) {
            return convertView;
        }
        if (parent instanceof AbsListView && convertView != null && convertView.getParent() == parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View row = rowOf(parent.getChildAt(i));
                if (row != null && ((ViewHolder) row.getTag()).position == position) {
                    bindView(row, position, mList.get(position));
                    break;
                }
            }
            return convertView;
        }
        View row = rowOf(convertView);
        if (row == null) {
            row = newView(parent);
        }
        bindView(row, position, mList.get(position));
        return row;
    }

    /**
     * The row view of this adapter in v (v itself or its direct child), or null.
     */
    private static View rowOf(View v) {
        if (v == null) {
            return null;
        }
        if (v.getTag() instanceof ViewHolder) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getTag() instanceof ViewHolder) {
                    return group.getChildAt(i);
                }
            }
        }
        return null;
    }

    private View newView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_conversation_list, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.layout = view.findViewById(R.id.rc_item_conversation);
        holder.portrait = (ImageView) view.findViewById(R.id.rc_left);
        holder.title = (TextView) view.findViewById(R.id.rc_conversation_title);
        holder.content = (TextView) view.findViewById(R.id.rc_conversation_content);
        holder.time = (TextView) view.findViewById(R.id.rc_conversation_time);
        holder.unread = (TextView) view.findViewById(R.id.rc_unread_message);
        holder.dot = view.findViewById(R.id.rc_unread_dot);
        holder.notify = (ImageView) view.findViewById(R.id.rc_conversation_msg_block);
        view.setTag(holder);
        return view;
    }

    private void bindView(View view, int position, final UIConversation conversation) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.position = position;

        holder.layout.setBackgroundResource(conversation.isTop()
                ? R.color.conversation_top_bg : R.color.conversation_normal_bg);

        bindPortrait(holder.portrait, conversation);
        holder.portrait.setOnClickListener(v -> {
            if (mPortraitListener != null) {
                mPortraitListener.onPortraitItemClick(v, conversation);
            }
        });
        holder.portrait.setOnLongClickListener(v ->
                mPortraitListener != null && mPortraitListener.onPortraitItemLongClick(v, conversation));

        holder.title.setText(conversation.getUIConversationTitle());
        holder.content.setText(contentOf(conversation));
        long time = conversation.getUIConversationTime();
        holder.time.setText(time > 0 ? DateUtils.formatTime(time) : "");

        // Muted chats show a muted mark and a dot instead of the count.
        boolean muted = conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        holder.notify.setVisibility(muted ? View.VISIBLE : View.GONE);
        int unread = conversation.getUnReadMessageCount();
        if (unread > 0 && !muted) {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            holder.unread.setVisibility(View.GONE);
        }
        boolean unseen = "show".equals(conversation.getExtra()) || (muted && unread > 0);
        holder.dot.setVisibility(unseen ? View.VISIBLE : View.GONE);
    }

    private void bindPortrait(ImageView portrait, UIConversation conversation) {
        String targetId = conversation.getConversationTargetId();
        if (conversation.getConversationType() == Conversation.ConversationType.SYSTEM && targetId != null) {
            if (targetId.contains("shpj_message")) {
                portrait.setImageResource(R.drawable.ic_conversation_evaluation);
            } else if (targetId.contains("shzf_message")) {
                portrait.setImageResource(R.drawable.ic_conversation_subscribe);
            } else {
                portrait.setImageResource(R.drawable.ic_conversation_system);
            }
            return;
        }
        if (conversation.getIconUrl() != null) {
            Glide.with(mContext)
                    .load(conversation.getIconUrl())
                    .placeholder(R.drawable.rc_default_portrait)
                    .error(R.drawable.rc_default_portrait)
                    .into(portrait);
        } else {
            Glide.clear(portrait);
            portrait.setImageResource(R.drawable.rc_default_portrait);
        }
    }

    /**
     * The draft while there is one (after a red "[草稿]"), else the latest message's summary,
     * after a red "[发送失败]" when sending it failed.
     */
    private CharSequence contentOf(UIConversation conversation) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String prefix = null;
        if (!TextUtils.isEmpty(conversation.getDraft())) {
            prefix = mContext.getString(R.string.conversation_draft);
        } else if (conversation.getSentStatus() == Message.SentStatus.FAILED) {
            prefix = mContext.getString(R.string.conversation_send_failed);
        }
        if (prefix != null) {
            text.append(prefix);
            text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.conversation_prefix)),
                    0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append(conversation.getConversationContent());
        return text;
    }
}
