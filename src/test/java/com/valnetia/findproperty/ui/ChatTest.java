/*
 * Covers the message centre, system news, agent-recommended houses, agent chats and the
 * search-intention wizard, each against the test server and the IM server class. Incoming messages
 * are put in place with deliverIncoming before a screen opens. What the app sends is read back
 * through last(), and what the back end kept is read through server.store. The wizard helpers
 * clear the areas and rail data, go through the splash and questionnaire and sign in. They then
 * click the kind, price and room steps, each time on the newest fragment that lastStep returns,
 * and pick chooses list rows by their text.
 */
package com.valnetia.findproperty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.ConversationListActivity;
import com.valnetia.findproperty.ui.activity.HouseHistoryListActivity;
import com.valnetia.findproperty.ui.activity.NewHouseListActivity;
import com.valnetia.findproperty.ui.activity.NewsActivity;

import org.junit.Test;
import io.rong.imlib.RongIMClient;
import org.robolectric.RuntimeEnvironment;

/** J56, J59, J60: message centre rows, system news, houses recommended by agents. */
public class ChatTest extends AppTestBase {

    @Test
    public void j56_headerRowsOpenTheNewsAndTheRecommendedHouses() {
        // a fresh install (the database outlives a test), started from the launcher, whose user has a search by area
        com.valnetia.findproperty.utils.DbUtil.deleteAllGScopes();
        com.valnetia.findproperty.utils.DbUtil.deleteAllRailData();
        // acceptConsent returns the splash, whose skip button leads to the questionnaire, as on a
        // first run.
        com.valnetia.findproperty.ui.activity.SplashActivity splash = acceptConsent();
        splash.findViewById(R.id.splash_skip).performClick();
        follow(splash, com.valnetia.findproperty.ui.activity.SubscriptionActivity.class);
        logIn("13800040001");
        // The intention's SearchPara holds an area id together with its display text, and that
        // text is what the assistant row quotes.
        server.store.add("intentions", new com.google.gson.JsonParser().parse("{UserId:'" + com.valnetia.findproperty.utils.UserSession.getInstance().getUserId()
                + "',IntentionID:56001,Source:'ershoufang',SearchPara:[{key:'GScopeId',paramKey:'GScopeId',name:'gscopeid',value:'210201',text:'徐家汇'}]}").getAsJsonObject());
        assertEquals("signing in connects the chat", RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        // A single incoming text from the agent's target id gives the list a row for that chat.
        io.rong.imlib.StandInImServer.deliverIncoming(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "s_021_s1003",
                io.rong.message.TextMessage.obtain("您好"), null);
        ConversationListActivity chats = start(ConversationListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class));
        // the agent's chat is titled with the agent's name, and so is the chat it opens
        android.widget.ListView rows = chats.findViewById(R.id.rc_list);
        android.view.View row = findText(rows, "陈静");
        assertTrue(visible(row));
        // 找房助手 names the saved area (its row may lie below the screen)
        boolean listed = false;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            listed |= findText(rows.getAdapter().getView(i, null, rows), "您订阅了 徐家汇 的找房动态~") != null;
        }
        assertTrue(listed);
        // the header row asks no signed-in user to log in
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        idle();
        assertEquals(null, org.robolectric.Shadows.shadowOf(chats).getNextStartedActivity());
        // Walks up from the found text view to the list's direct child, so that performItemClick
        // gets the row and its adapter position.
        while (row.getParent() != rows) {
            row = (android.view.View) row.getParent();
        }
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        idle();
        com.valnetia.findproperty.ui.activity.ConversationActivity chat = follow(chats, com.valnetia.findproperty.ui.activity.ConversationActivity.class);
        assertEquals("陈静", ((android.widget.TextView) chat.findViewById(R.id.center_title)).getText().toString());
        // The two shortcut buttons in the list header open the news screen and the recommended
        // houses screen.
        chats.findViewById(R.id.shortcut2).performClick();
        idle();
        NewsActivity news = follow(chats, NewsActivity.class);
        assertTrue(visible(news.findViewById(R.id.tab_bar)));
        chats.findViewById(R.id.shortcut1).performClick();
        idle();
        follow(chats, HouseHistoryListActivity.class);
    }

    @Test
    public void j59_newsTabsListTheirOwnTypesInPages() {
        logIn("13800040003");
        String user = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        for (int i = 0; i < 22; i++) {
            // 21 house-hunting news (type 5) and one owner news (type 1), all of one day
            server.store.add("systemMessages", new com.google.gson.JsonParser().parse("{UserId:'" + user + "',NotificationId:" + (5900 + i)
                    + ",Type:" + (i < 21 ? 5 : 1) + ",Title:'消息" + i + "',AssociatedType:'Post',CreateTime:'2026-12-01 10:00:00'}").getAsJsonObject());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newType", 0);
        NewsActivity news = start(NewsActivity.class, intent);
        android.widget.ListView list = news.findViewById(R.id.news_list);
        // a date row, then the first page of 20
        assertEquals(21, list.getAdapter().getCount());
        // Selecting position 20 reaches the end of the loaded rows and asks for the next page.
        // Only 21 house-hunting items exist, so one more arrives, for 22 entries with the date
        // row.
        list.setSelection(20);
        idle();
        assertEquals("the next page, only the rest", 22, list.getAdapter().getCount());
        ((android.view.View) findText(news.findViewById(R.id.tab_bar), "业主动态").getParent().getParent()).performClick();
        idle();
        // The owner tab holds a date row and the single type 1 item. That is the one added last,
        // with index 21.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("消息21", ((com.valnetia.findproperty.entity.bean.SystemMessageBean) list.getAdapter().getItem(1)).getTitle());
        ((android.view.View) findText(news.findViewById(R.id.tab_bar), "系统通知").getParent().getParent()).performClick();
        idle();
        // No system notices were added, so that tab shows its empty view with the no-message text.
        assertTrue(visible(news.findViewById(R.id.news_empty)));
        assertEquals("暂无消息", ((android.widget.TextView) news.findViewById(R.id.news_empty)).getText().toString());
    }

    @Test
    public void j60_recommendedEstatesFromTheRankingThenTheAgentsSheets() {
        acceptConsent();
        logIn("13800040004");
        HouseHistoryListActivity list = start(HouseHistoryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), HouseHistoryListActivity.class));
        assertFalse(visible(list.findViewById(R.id.nodata_layout)));
        com.valnetia.findproperty.widgets.MRecyclerView estates = list.findViewById(R.id.report_house_list);
        // a header row, then the ranked estates of the server
        assertTrue(estates.getAdapter().getItemCount() >= 1 + server.store.list("estates").size());
        // shown in the lists' place, under their header, whose 关注 opens the estate list
        assertTrue(findText(estates, "滨江花园").isShown());
        // The header's follow button opens the estate list screen.
        findText(estates, "关注").performClick();
        follow(list, com.valnetia.findproperty.ui.activity.EstateList.class);
        // an agent's pushes: one sheet a day, its houses on the sale and rent tabs
        String user = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        // Two pushes share one day, one sale and one rent. A third falls on the day before and has
        // an empty HouseType. The list is started again afterwards so that it loads them.
        for (String push : new String[]{"'2026-01-05 09:30:00',PostType:'S',Title:'滨江花园 3室2厅',HouseType:['Hot']",
                "'2026-01-05 09:31:00',PostType:'R',Title:'滨江花园 1室1厅'", "'2026-01-04 18:00:00',PostType:'S',Title:'前一天的房源',HouseType:[]"}) {
            server.store.add("housePushes", new com.google.gson.JsonParser().parse("{UserId:'" + user + "',EstateCode:'E1001',SystemDate:" + push + "}").getAsJsonObject());
        }
        list = start(HouseHistoryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), HouseHistoryListActivity.class));
        android.view.View sheet = findText(list.findViewById(R.id.list), "2026年01月05日推荐房源单");
        // a sheet whose house has no kinds shows no tag
        assertTrue(findText(list.findViewById(R.id.list), "2026年01月04日推荐房源单") != null);
        ((android.view.View) sheet.getParent()).findViewById(R.id.more).performClick();
        // The more button of the later day's sheet opens the push posts. Page 0 is sale and page 1
        // is rent. The Hot kind is shown as its tag, and the earlier day's house is not part of
        // this sheet.
        com.valnetia.findproperty.ui.activity.PushPostActivity posts = follow(list, com.valnetia.findproperty.ui.activity.PushPostActivity.class);
        android.view.ViewGroup pages = posts.findViewById(R.id.viewpager);
        assertTrue(findText(pages.getChildAt(0), "滨江花园 3室2厅") != null);
        assertTrue(findText(pages.getChildAt(0), "热门") != null);
        assertTrue(findText(pages.getChildAt(0), "前一天的房源") == null);
        assertTrue(findText(pages.getChildAt(1), "滨江花园 1室1厅") != null);
    }

    @Test
    public void j57_messageTypedInTheAgentChatReachesTheAgent() {
        acceptConsent();
        logIn("13800057001");
        com.valnetia.findproperty.entity.bean.StaffListBean agent = new com.valnetia.findproperty.entity.bean.StaffListBean();
        agent.setCnName("李娜");
        agent.setStaffNo("S1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.AdviserDetailActivity.class);
        intent.putExtra("adviser", agent);
        // the agent has sent a house card: the chat is about that house
        io.rong.imlib.StandInImServer.deliverIncoming(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "s_021_s1002",
                io.rong.message.RichContentMessage.obtain("滨江花园", "3室2厅", "", "https://m.example/ershoufang/5001.html"), null);
        com.valnetia.findproperty.ui.activity.AdviserDetailActivity detail = start(com.valnetia.findproperty.ui.activity.AdviserDetailActivity.class, intent);
        detail.findViewById(R.id.adviser_chat).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.ConversationActivity chat = follow(detail, com.valnetia.findproperty.ui.activity.ConversationActivity.class);
        io.rong.imkit.standin.ConversationFragment part = (io.rong.imkit.standin.ConversationFragment)
                chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
        io.rong.imkit.RongExtension bar = part.getRongExtension();
        assertTrue("the app's own input bar", bar instanceof io.rong.imkit.MyRongExtension);
        // 浏览房源: the house picked in 我的浏览房源 goes to the agent as a house card
        findText(bar, "浏览房源").performClick();
        // The pick screen itself is never run. Its result is handed back directly, carrying a list
        // of one browsed house and source 0.
        Intent pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(com.valnetia.findproperty.ui.activity.MyHistoryActivity.class.getName(), pick.getComponent().getClassName());
        com.valnetia.findproperty.entity.bean.NewFootBean house = new com.valnetia.findproperty.entity.bean.NewFootBean();
        house.setObjectId("5004");
        house.setTitle("张江人才苑 2室1厅 78平");
        house.setSalePrice(5200000);
        java.util.ArrayList<com.valnetia.findproperty.entity.bean.NewFootBean> picked = new java.util.ArrayList<>();
        picked.add(house);
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick, 104, new Intent().putExtra("source", "0").putParcelableArrayListExtra("histories", picked));
        idle();
        io.rong.imlib.model.Message card = last();
        assertEquals("5004", ((com.valnetia.findproperty.ui.rongcloud.HouseHistoryMessage) card.getContent()).getMessages().get(0).getPostId());
        // the card shows the house of the 二手房 tab with its price, and opens it as a sale
        android.widget.ListView shownList = first(chat.getWindow().getDecorView(), android.widget.ListView.class);
        android.view.View row = (android.view.View) findText(shownList.getAdapter().getView(shownList.getCount() - 1, null, shownList),
                "张江人才苑 2室1厅 78平").getParent().getParent();
        // The sale price 5200000 is shown in units of ten thousand: 5200000 / 10000 = 520.
        assertEquals("520万", ((android.widget.TextView) row.findViewById(R.id.price)).getText().toString());
        row.performClick();
        // The rent subscription test below expects 1 under the same HOUSE_TYPE_KEY.
        assertEquals(0, org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity().getIntExtra("HOUSE_TYPE_KEY", -1));
        // 位置: the places around the user's position are listed, nearest first
        System.setProperty("baidu.location", "31.2385,121.5030");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_NETWORK_STATE);
        ((android.view.View) findText(bar, "位置").getParent()).performClick();
        android.app.Activity places = follow(chat, com.valnetia.findproperty.ui.activity.BaiduLocationActivity.class);
        System.clearProperty("baidu.location");
        assertEquals("陆家嘴第一小学[浦东新区陆家嘴环路200号]", ((android.widget.TextView) places.findViewById(R.id.rc_ext_location_marker)).getText().toString());
        android.view.View place = findText(places.findViewById(R.id.location_items), "正大广场[浦东新区陆家嘴西路168号]");
        // Walks up to the direct child of location_items, so that the whole item is clicked rather
        // than its text.
        while (place.getParent() != places.findViewById(R.id.location_items)) {
            place = (android.view.View) place.getParent();
        }
        // a tapped place is sent to the agent
        place.performClick();
        // The places screen's result is handed to the chat by hand, using that screen's own start
        // intent as the request.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(places.getIntent(), org.robolectric.Shadows.shadowOf(places).getResultCode(),
                org.robolectric.Shadows.shadowOf(places).getResultIntent());
        idle();
        assertEquals("正大广场", ((io.rong.message.LocationMessage) last().getContent()).getPoi());
        // 评价 rates this agent
        findText(bar, "评价").performClick();
        // The rate button starts the rating screen with this agent's StaffNo.
        assertEquals("S1002", org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity().getStringExtra("StaffNo"));
        // 预约看房 books a viewing of the chat's house with this agent
        findText(bar, "预约看房").performClick();
        idle();
        String user = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        // Booking stores one look plan that ties together the user, the house id of the card
        // delivered earlier and this agent. After that, the bar hides the booking button.
        assertEquals(1, server.store.find("lookPlans", v -> user.equalsIgnoreCase(v.get("UserId").getAsString())
                && "5001".equals(v.get("PostID").getAsString()) && "S1002".equals(v.get("LookStaff").getAsString())).size());
        assertFalse("booked once", visible(findText(bar, "预约看房")));
        // a tapped common word is sent as text
        findText(bar, "常用语").performClick();
        idle();
        // The first common word is the first child of the ly container. Its tag holds the text
        // that gets sent.
        android.widget.TextView word = (android.widget.TextView) ((android.view.ViewGroup) bar.findViewById(R.id.ly)).getChildAt(0);
        word.performClick();
        idle();
        assertEquals(word.getTag(), ((io.rong.message.TextMessage) last().getContent()).getContent());
        // Typed text sent with the send button goes to the agent's target id, and it also becomes
        // the last message the chat fragment shows.
        first(bar, android.widget.EditText.class).setText("这套房还能看吗");
        findText(bar, "发送").performClick();
        idle();
        assertEquals("s_021_s1002", last().getTargetId());
        assertEquals("这套房还能看吗", ((io.rong.message.TextMessage) last().getContent()).getContent());
        java.util.List<io.rong.imkit.model.UIMessage> shown = part.getMessages();
        assertEquals("这套房还能看吗", ((io.rong.message.TextMessage) shown.get(shown.size() - 1).getContent()).getContent());
    }

    /** The last message the app sent. */
    private static io.rong.imlib.model.Message last() {
        // Returns the newest entry in the outbox. With an empty outbox, get(-1) throws
        // IndexOutOfBoundsException, so call this only after the app has sent something.
        java.util.List<io.rong.imlib.model.Message> sent = io.rong.imlib.StandInImServer.getOutbox();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void j58_agentCardIsListedUnreadAndOpensItsVrPage() {
        acceptConsent();
        logIn("13800058001");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The invite card arrives before the list opens, so the list shows it with the card
        // summary and as unread.
        io.rong.imlib.StandInImServer.deliverIncoming(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "s_021_s1001",
                com.valnetia.findproperty.ui.rongcloud.InviteShowMessage.obtain("", "在线带看", "王磊邀请您在线VR看房", "",
                        "https://vr.example/house/58", "vr", "58", "王磊", "S1001"), null);
        ConversationListActivity chats = start(ConversationListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class));
        android.view.View row = findText(chats.findViewById(R.id.rc_list), "[卡片]");
        assertTrue("the card's summary is listed", visible(row));
        // This walk stops at whichever ListView is the parent, and that list then gives the row's
        // position and item id.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (android.view.View) row.getParent();
        }
        // One delivered card gives an unread count of 1.
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.rc_unread_message)).getText().toString());
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
        com.valnetia.findproperty.ui.activity.ConversationActivity chat = follow(chats, com.valnetia.findproperty.ui.activity.ConversationActivity.class);
        android.view.View card = findText(chat.getWindow().getDecorView(), "王磊邀请您在线VR看房");
        assertTrue(visible(card));
        // a WeChat request answered: the reply is kept by the server and comes back as the answered card
        com.valnetia.findproperty.ui.rongcloud.AddWXMessage wx = new com.valnetia.findproperty.ui.rongcloud.AddWXMessage("0");
        wx.setContent("王磊请求添加您的企业微信");
        io.rong.imlib.StandInImServer.deliverIncoming(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "s_021_s1001", wx, null);
        idle();
        findText(chat.getWindow().getDecorView(), "暂不添加").performClick();
        idle();
        com.google.gson.JsonArray kept = server.store.list("imMessages");
        assertEquals("ZY:AddWXTxtMsg", kept.get(kept.size() - 1).getAsJsonObject().get("objectName").getAsString());
        assertTrue(visible(findText(chat.getWindow().getDecorView(), "已拒绝")));
        // The viewing button opens the VR screen with the url carried by the invite card.
        chat.findViewById(R.id.btn_goto_daikan).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.VR123Activity vr = follow(chat, com.valnetia.findproperty.ui.activity.VR123Activity.class);
        assertEquals("https://vr.example/house/58", vr.getIntent().getStringExtra("url"));
    }

    @Test
    public void j61_rentSubscriptionIsListedAndOpensRentHouses() {
        logIn("13800061001");
        com.google.gson.JsonObject kept = new com.google.gson.JsonObject();
        kept.addProperty("UserId", com.valnetia.findproperty.utils.UserSession.getInstance().getUserId());
        kept.addProperty("IntentionID", 61001);
        kept.addProperty("Source", "zufang");
        // SearchText is pipe-separated, and the subscription row shows the same words joined with
        // commas instead.
        kept.addProperty("SearchText", "浦东|两室");
        kept.addProperty("CreateTime", "2026-12-01");
        server.store.add("intentions", kept);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.MySubscribeActivity.class);
        // Subscription type 2 lists rent searches, and clicking its row opens the house list with
        // kind 1.
        intent.putExtra("subscribeType", 2);
        com.valnetia.findproperty.ui.activity.MySubscribeActivity list = start(com.valnetia.findproperty.ui.activity.MySubscribeActivity.class, intent);
        android.widget.ListView rows = list.findViewById(R.id.subscribe_list);
        assertEquals(1, rows.getAdapter().getCount());
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("浦东,两室", ((android.widget.TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("订阅于 2026-12-01", ((android.widget.TextView) row.findViewById(R.id.time)).getText().toString());
        rows.performItemClick(row, 0, 0);
        Intent next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(com.valnetia.findproperty.ui.activity.HouseList.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("HOUSE_TYPE_KEY", -1));
    }

    @Test
    public void j62_wizardSavesTheIntentionAndShowsItsHouses() {
        com.valnetia.findproperty.ui.activity.IntentSettingActivity wizard = wizard("13800062001", "二手房", "800万以上", "三室");
        // on a fresh install the picker lists the city's districts, then the picked one's areas
        wizard.findViewById(R.id.choice_area).performClick();
        idle();
        // Area picks are made in the parent list and then the child list of the last step. The
        // child pick is the area the intention stores, here saved as GScopeId 210201.
        pick(lastStep(wizard), R.id.scope_parent, "徐汇");
        pick(lastStep(wizard), R.id.scope_child, "徐家汇");
        lastStep(wizard).findViewById(R.id.btn_find).performClick();
        idle();
        String user = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        // Intentions are matched on UserId ignoring case, and exactly one must exist for this
        // newly signed-in user.
        java.util.List<com.google.gson.JsonObject> saved = server.store.find("intentions",
                i -> i.has("UserId") && user.equalsIgnoreCase(i.get("UserId").getAsString()));
        assertEquals(1, saved.size());
        assertEquals("ershoufang", saved.get(0).get("Source").getAsString());
        // the saved search comes back with its price (800万以上), room (三室) and area (徐家汇) choices
        java.util.List<String> choices = new java.util.ArrayList<>();
        for (com.valnetia.findproperty.api.bean.SearchParam p : savedIntention().getSearchPara()) {
            choices.add(p.getKey() + "=" + p.getValue());
        }
        // The price choice of 800万 and up is stored as 8000000 to 999990000. Since 999990000 /
        // 10000 = 99999, the assistant row reads 800-99999万. Three rooms give both a minimum and a
        // maximum of 3.
        assertEquals(java.util.Arrays.asList("MinSalePrice,MaxSalePrice=8000000,999990000", "MinRoomCnt,MaxRoomCnt=3,3", "GScopeId=210201"), choices);
        // Only the date part of CreateTime is compared, against today's date in the local time
        // zone.
        assertTrue("订阅于 today", savedIntention().getCreateTime().startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        assertEquals("意向保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the sale houses of that search open: of that area only
        com.valnetia.findproperty.ui.activity.HouseList houses = follow(wizard, com.valnetia.findproperty.ui.activity.HouseList.class);
        assertEquals(java.util.Arrays.asList("徐汇名邸 3室2厅 130平"), HomeTest.texts(houses.getWindow().getDecorView(), R.id.item_big_title));
        assertTrue(wizard.isFinishing());
        // the messages tab's 找房助手 row names the area
        ConversationListActivity chats = start(ConversationListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class));
        assertTrue(visible(findText(chats.findViewById(R.id.rc_list), "您订阅了 800-99999万,3室,徐家汇 的找房动态~")));
        // a search by subway shows the houses by its station
        wizard = wizard("二手房", "800万以上", "三室");
        wizard.findViewById(R.id.choice_subway).performClick();
        idle();
        pick(lastStep(wizard), R.id.scope_parent, "2号线");
        pick(lastStep(wizard), R.id.scope_child, "陆家嘴");
        lastStep(wizard).findViewById(R.id.btn_find).performClick();
        idle();
        houses = follow(wizard, com.valnetia.findproperty.ui.activity.HouseList.class);
        assertEquals(java.util.Arrays.asList("滨江花园 3室2厅 120平"), HomeTest.texts(houses.getWindow().getDecorView(), R.id.item_big_title));
        // another line, then its 不限, drops the earlier stations: line 10 alone, named on the list and in 找房助手 (the newest search)
        wizard = wizard("二手房", "800万以上", "三室");
        wizard.findViewById(R.id.choice_subway).performClick();
        idle();
        pick(lastStep(wizard), R.id.scope_parent, "2号线");
        pick(lastStep(wizard), R.id.scope_child, "陆家嘴");
        // Picking another line after a station, and then that line's any-station entry, keeps only
        // the line. The last tag names the line, and neither station appears as a tag.
        pick(lastStep(wizard), R.id.scope_parent, "10号线");
        pick(lastStep(wizard), R.id.scope_child, "紫藤路");
        pick(lastStep(wizard), R.id.scope_child, "不限");
        lastStep(wizard).findViewById(R.id.btn_find).performClick();
        idle();
        android.view.ViewGroup tags = follow(wizard, com.valnetia.findproperty.ui.activity.HouseList.class).findViewById(R.id.house_search_tag);
        assertEquals("10号线", ((android.widget.TextView) tags.getChildAt(tags.getChildCount() - 1)).getText().toString());
        assertTrue(findText(tags, "陆家嘴") == null && findText(tags, "紫藤路") == null);
        chats = start(ConversationListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class));
        assertTrue(visible(findText(chats.findViewById(R.id.rc_list), "您订阅了 800-99999万,3室,10号线 的找房动态~")));
        // 徐汇 → 田林 → 不限 is the whole of 徐汇: its houses outside 田林 too
        wizard = wizard("二手房", "800万以上", "三室");
        wizard.findViewById(R.id.choice_area).performClick();
        idle();
        pick(lastStep(wizard), R.id.scope_parent, "徐汇");
        pick(lastStep(wizard), R.id.scope_child, "田林");
        pick(lastStep(wizard), R.id.scope_child, "不限");
        lastStep(wizard).findViewById(R.id.btn_find).performClick();
        idle();
        houses = follow(wizard, com.valnetia.findproperty.ui.activity.HouseList.class);
        assertEquals(java.util.Arrays.asList("徐汇名邸 3室2厅 130平"), HomeTest.texts(houses.getWindow().getDecorView(), R.id.item_big_title));
        // and one of any area (不限区域) shows the price and room's houses wherever they are
        wizard = wizard("二手房", "500-800万", "一室");
        wizard.findViewById(R.id.choice_all).performClick();
        idle();
        houses = follow(wizard, com.valnetia.findproperty.ui.activity.HouseList.class);
        assertEquals(java.util.Arrays.asList("静安公寓 1室1厅 60平"), HomeTest.texts(houses.getWindow().getDecorView(), R.id.item_big_title));
    }

    @Test
    public void j62_newHouseWizardSavesItsSearch() {
        com.valnetia.findproperty.ui.activity.IntentSettingActivity wizard = wizard("13800062002", "新房", "300万以下", "一室");
        // the button that opens the city's districts says so, and its words turn white when chosen
        android.widget.TextView area = findText(lastStep(wizard), "按区域");
        ((android.view.View) area.getParent()).performClick();
        idle();
        // The chosen button's label colour is compared with the resolved white colour resource.
        assertEquals(wizard.getResources().getColor(R.color.white), area.getCurrentTextColor());
        lastStep(wizard).findViewById(R.id.btn_find).performClick();
        idle();
        assertEquals("意向保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The saved SearchPara string is decoded as a new-house request. It holds a home type list
        // of [1] and a price ceiling of 300.0, which is in the label's units, whereas the sale
        // search above wrote 800万 as 8000000.
        com.valnetia.findproperty.api.bean.NHListRequest search = new com.google.gson.Gson().fromJson(
                savedIntention().getSearchParaStr(), com.valnetia.findproperty.api.bean.NHListRequest.class);
        assertEquals(java.util.Collections.singletonList(1), search.getHomeType());
        assertEquals(300.0, search.getTotalPrice().getMaxPrice(), 0);
        assertEquals("the search in words, as 我的订阅 shows it", "浦东|0-300万|1室", savedIntention().getSearchText());
        // a search by subway is worded with its line and station
        wizard = wizard("新房", "300万以下", "一室");
        wizard.findViewById(R.id.choice_subway).performClick();
        idle();
        pick(lastStep(wizard), R.id.scope_parent, "2号线");
        pick(lastStep(wizard), R.id.scope_child, "陆家嘴");
        lastStep(wizard).findViewById(R.id.btn_find).performClick();
        idle();
        // A subway search adds the line and the station after the price and room words, with no
        // area in front of them.
        assertEquals("0-300万|1室|2号线|陆家嘴", savedIntention().getSearchText());
    }

    @Test
    public void j62_newHouseSearchByAreaReopensFromSubscriptionsAndHome() {
        com.valnetia.findproperty.ui.activity.IntentSettingActivity wizard = wizard("13800062003", "新房", "500-800万", "三室");
        ((android.view.View) findText(lastStep(wizard), "上海周边").getParent()).performClick();
        idle();
        // the wizard opens the search just saved, as 我的订阅 and the home do below
        assertEquals(java.util.Arrays.asList("浦江新城"), HomeTest.texts(follow(wizard, NewHouseListActivity.class).findViewById(R.id.house_list), R.id.item_title));
        // 我的订阅 names the search and opens it with the projects that match (浦江新城: 750-1200万, 2-4 rooms)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.MySubscribeActivity.class);
        intent.putExtra("subscribeType", 1);
        com.valnetia.findproperty.ui.activity.MySubscribeActivity list = start(com.valnetia.findproperty.ui.activity.MySubscribeActivity.class, intent);
        android.widget.ListView rows = list.findViewById(R.id.subscribe_list);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("500-800万,3室", ((android.widget.TextView) row.findViewById(R.id.title)).getText().toString());
        // with the day it was saved
        assertTrue(((android.widget.TextView) row.findViewById(R.id.time)).getText().toString()
                .startsWith("订阅于 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        rows.performItemClick(row, 0, 0);
        NewHouseListActivity found = follow(list, NewHouseListActivity.class);
        // Opening the subscription shows a count toast for the single matching project.
        assertEquals("共1个楼盘", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList("浦江新城"), HomeTest.texts(found.findViewById(R.id.house_list), R.id.item_title));
        // the home's 修改条件 opens the same search
        com.valnetia.findproperty.ui.activity.MainTabActivity home = start(com.valnetia.findproperty.ui.activity.MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.MainTabActivity.class));
        home.findViewById(R.id.own_option).performClick();
        idle();
        found = follow(home, NewHouseListActivity.class);
        assertEquals(java.util.Arrays.asList("浦江新城"), HomeTest.texts(found.findViewById(R.id.house_list), R.id.item_title));
    }

    /** First run (the questionnaire fills the table of choices), signed in, the wizard's price and room steps taken. */
    private com.valnetia.findproperty.ui.activity.IntentSettingActivity wizard(String phone, String kind, String price, String room) {
        // a fresh install started from the launcher, which stores the areas and rail lines (the database outlives a test)
        com.valnetia.findproperty.utils.DbUtil.deleteAllGScopes();
        com.valnetia.findproperty.utils.DbUtil.deleteAllRailData();
        com.valnetia.findproperty.ui.activity.SplashActivity splash = acceptConsent();
        splash.findViewById(R.id.splash_skip).performClick();
        follow(splash, com.valnetia.findproperty.ui.activity.SubscriptionActivity.class);
        logIn(phone);
        return wizard(kind, price, room);
    }

    /** The signed-in user's wizard, its price and room steps taken. */
    private com.valnetia.findproperty.ui.activity.IntentSettingActivity wizard(String kind, String price, String room) {
        // With justClose and openHouseList, the wizard opens the matching house list on save and
        // finishes, as the tests above check with follow and isFinishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.IntentSettingActivity.class);
        intent.putExtra("justClose", true);
        intent.putExtra("openHouseList", true);
        com.valnetia.findproperty.ui.activity.IntentSettingActivity wizard = start(com.valnetia.findproperty.ui.activity.IntentSettingActivity.class, intent);
        // The kind is looked up on the whole window, while price and room are looked up on the
        // newest step, where those options are shown.
        findText(wizard.getWindow().getDecorView(), kind).performClick();
        idle();
        findText(lastStep(wizard), price).performClick();
        idle();
        findText(lastStep(wizard), room).performClick();
        idle();
        return wizard;
    }

    /** The user's saved intention as the app reads it back. */
    private static com.valnetia.findproperty.api.bean.IntentionBo savedIntention() {
        // Takes the first intention the API returns, calling it with an empty parameter map. It
        // throws IndexOutOfBoundsException if nothing is saved yet.
        return await(com.valnetia.findproperty.api.service.ApiService.getIntentions(new java.util.HashMap<>())).getResult().get(0);
    }

    /** Taps the row of a picker's list that shows the text. */
    private static void pick(android.view.View step, int list, String text) {
        // Builds each row with getView, so rows below the screen can be matched too. The first row
        // whose text matches is clicked and idle is run. If no row matches, the test fails with
        // the missing text named.
        android.widget.ListView rows = step.findViewById(list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (findText(row, text) != null) {
                rows.performItemClick(row, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static android.view.View lastStep(android.app.Activity wizard) {
        // The last fragment the manager reports is taken as the step on screen. The result is null
        // if that fragment has no view.
        java.util.List<android.support.v4.app.Fragment> steps = ((android.support.v4.app.FragmentActivity) wizard)
                .getSupportFragmentManager().getFragments();
        return steps.get(steps.size() - 1).getView();
    }

    @Test
    public void j58_houseListCardFromAnAgentShowsItsHouses() {
        acceptConsent();
        logIn("13800058002");
        // The card is a raw JSON body holding one house with its id, name and price. It is
        // delivered under its object name as UTF-8 bytes.
        String card = "{\"messages\":[{\"id\":\"A000\",\"type\":\"0\",\"name\":\"滨江花园 3室2厅 120平\",\"price\":\"1180万\",\"online\":\"1\"}]}";
        io.rong.imlib.StandInImServer.deliverIncoming(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "s_021_s1001",
                "ZY:FDImgTxtMsg", card.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ConversationListActivity chats = start(ConversationListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class));
        // The list summarises this card with its house-list label, and the row holding that label
        // is clicked through its ListView position.
        android.view.View row = findText(chats.findViewById(R.id.rc_list), "[房单]");
        assertTrue("the card's summary is listed", visible(row));
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
        com.valnetia.findproperty.ui.activity.ConversationActivity chat = follow(chats, com.valnetia.findproperty.ui.activity.ConversationActivity.class);
        // the card was kept as its encoded bytes and rebuilt from them; its house opens with the sending agent
        ((android.view.View) findText(chat.getWindow().getDecorView(), "滨江花园 3室2厅 120平").getParent().getParent()).performClick();
        idle();
        assertEquals("王磊", follow(chat, com.valnetia.findproperty.ui.activity.HouseDetail.class).getStaffName());
    }
}
