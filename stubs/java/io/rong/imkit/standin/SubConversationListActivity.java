// Stand-in for RongCloud IM SDK: the list of all conversations of one type that
// RongIM.startSubConversationList opens (intent data rong://{package}/subconversationlist?type=..).
// Rows show title, latest message summary and unread count; a tap opens the conversation.
package io.rong.imkit.standin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class SubConversationListActivity extends Activity {
    private Conversation.ConversationType type;
    private final List<UIConversation> rows = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.init(this);
        Uri data = getIntent().getData();
        type = Conversation.ConversationType.fromName(data == null ? null : data.getQueryParameter("type"));
        ListView list = new ListView(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public UIConversation getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                UIConversation c = rows.get(position);
                String unread = c.getUnReadMessageCount() > 0 ? " (" + c.getUnReadMessageCount() + ")" : "";
                row.setText(c.getUIConversationTitle() + unread + "\n" + c.getConversationContent());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation c = rows.get(position);
                RongIM.getInstance().startConversation(SubConversationListActivity.this, c.getConversationType(),
                        c.getConversationTargetId(), c.getUIConversationTitle());
            }
        });
        setContentView(list);
    }

    /**
     * The list is read again only on each resume, and this stub listens to no kit events, so
     * messages that arrive while the screen is open don't show until it resumes; the kit's own
     * sub-conversation list updates its rows as messages arrive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (type == null) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                rows.clear();
                for (Conversation c : conversations) {
                    rows.add(UIConversation.obtain(c, false));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, type);
    }
}
