package com.valnetia.findproperty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.ConversationListActivity;
import com.valnetia.findproperty.ui.activity.HouseHistoryListActivity;
import com.valnetia.findproperty.ui.activity.NewsActivity;

import org.junit.Test;
import io.rong.imlib.RongIMClient;
import org.robolectric.RuntimeEnvironment;

/** J56, J59, J60: message centre rows, system news, houses recommended by agents. */
public class ChatTest extends AppTestBase {

    @Test
    public void j56_headerRowsOpenTheNewsAndTheRecommendedHouses() {
        logIn("13800040001");
        assertEquals("signing in connects the chat", RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        ConversationListActivity chats = start(ConversationListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class));
        chats.findViewById(R.id.shortcut2).performClick();
        idle();
        NewsActivity news = follow(chats, NewsActivity.class);
        assertTrue(visible(news.findViewById(R.id.tab_bar)));
        chats.findViewById(R.id.shortcut1).performClick();
        idle();
        follow(chats, HouseHistoryListActivity.class);
    }

    @Test
    public void j59_newsWithoutMessagesSaysSo() {
        logIn("13800040003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newType", 0);
        NewsActivity news = start(NewsActivity.class, intent);
        assertTrue(visible(news.findViewById(R.id.news_empty)));
        assertEquals("暂无消息", ((android.widget.TextView) news.findViewById(R.id.news_empty)).getText().toString());
    }

    @Test
    public void j60_recommendedEstatesAreListedFromTheRanking() {
        logIn("13800040004");
        HouseHistoryListActivity list = start(HouseHistoryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), HouseHistoryListActivity.class));
        assertFalse(visible(list.findViewById(R.id.nodata_layout)));
        com.valnetia.findproperty.widgets.MRecyclerView estates = list.findViewById(R.id.report_house_list);
        // a header row, then the ranked estates of the server (and the list's footer)
        assertTrue(estates.getAdapter().getItemCount() >= 1 + server.store.list("estates").size());
    }
}
