/*
 * Tests the house screens: the sale list with its sort and drop-down filters, house detail and its
 * agent chat, the compare basket and table, and deal, school, staff, VR and video pages. Each test
 * starts an activity with the extras it reads, often through `list(type)` or `saleDetail(id)`. It
 * drives the views with the local `pick` or HomeTest's `tapRow`, then checks the shown texts and
 * the records written to `server.store`. Drop-down choices are read from the latest popup window,
 * so each choice must be picked right after its drop-down opens.
 */
package com.valnetia.findproperty.ui;

import static com.valnetia.findproperty.ui.HomeTest.tapRow;
import static com.valnetia.findproperty.ui.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.PostCompareList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** J18, J19, J25: house list, house detail, compare basket. */
@Config(qualifiers = "w411dp-h2400dp") // tall enough to lay out every list row
public class HousesTest extends AppTestBase {

    /**
     * `type` goes into `HOUSE_TYPE_KEY`: 0 lists sale houses and 1 rent houses.
     */
    private HouseList list(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseList.class);
        intent.putExtra("HOUSE_TYPE_KEY", type);
        return start(HouseList.class, intent);
    }

    @Test
    public void j18_saleListShowsEverySaleHouseWithItsTotalInWan() {
        HouseList list = list(0);
        View root = list.getWindow().getDecorView();
        assertEquals(Arrays.asList("滨江花园 3室2厅 120平", "滨江花园 2室1厅 89平", "张江人才苑 2室1厅 78平",
                "徐汇名邸 3室2厅 130平", "静安公寓 1室1厅 60平"), texts(root, R.id.item_big_title));
        // 120 m2 at 98333 yuan/m2 is 1180 (10k yuan)
        assertEquals("98333元/平", texts(root, R.id.item_big_price).get(0));
        // 120 × 98333 = 11,799,960 yuan, shown rounded as 1180万.
        assertEquals("1180万", texts(root, R.id.item_big_money).get(0));

        list.findViewById(R.id.house_list_sort).performClick();
        pick("价格从高到低");
        // Sorted by total price, the 130 m² house comes first and the 78 m² one last.
        assertEquals(Arrays.asList("徐汇名邸 3室2厅 130平", "滨江花园 3室2厅 120平", "滨江花园 2室1厅 89平",
                "静安公寓 1室1厅 60平", "张江人才苑 2室1厅 78平"), texts(root, R.id.item_big_title));
        // the districts are there on a fresh app
        list.findViewById(R.id.ll_drop_fir).performClick();
        pick("浦东");
        pick("陆家嘴");
        // 浦东 then 陆家嘴 narrows the list to the two 滨江花园 sale houses.
        assertEquals(Arrays.asList("滨江花园 3室2厅 120平", "滨江花园 2室1厅 89平"), texts(root, R.id.item_big_title));
        list.findViewById(R.id.fast_m6).performClick(); // VR看房
        idle();
        // The VR filter holds on top of the area filter, leaving the one house with a VR tour.
        assertEquals(Arrays.asList("滨江花园 3室2厅 120平"), texts(root, R.id.item_big_title));
        list.findViewById(R.id.ll_drop_sec).performClick();
        pick("200万以下");
        assertEquals(Arrays.asList(), texts(root, R.id.item_big_title));
        // With no rows left, the empty-result layout shows.
        assertTrue(visible(list.findViewById(R.id.normal_no_search_result_ly)));
    }

    /** Taps the row showing the text in the drop-down shown last. */
    private static void pick(String text) {
        // `idle` first lets the drop-down open before the latest popup is read.
        idle();
        android.widget.PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View row = findText(drop.getContentView(), text);
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) row.getParent();
        // `getPositionForView` gives the adapter position of the found row, so the click goes to
        // the row that shows the text.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        idle();
    }

    @Test
    public void j19_listRowOpensTheHouseDetail() {
        // Login comes before the detail opens, so the chat below has a signed-in sender.
        logIn("13800019019");
        HouseList list = list(0);
        View root = list.getWindow().getDecorView();
        tapRow(root, "张江人才苑 2室1厅 78平");
        idle();
        HouseDetail detail = follow(list, HouseDetail.class);
        assertEquals("5004", detail.getIntent().getStringExtra("HOUSE_ID_KEY"));
        assertEquals("张江人才苑 2室1厅 78平", text(detail, R.id.house_detail_title));
        // The detail shows the area with ㎡ and the layout separately from the title.
        assertEquals("78㎡", text(detail, R.id.dt_3));
        assertEquals("2室1厅", text(detail, R.id.dt_2));
        // 近期成交: the estate's sale deals, in 万
        assertEquals(Arrays.asList("760万", "608万"), texts(detail.findViewById(R.id.trad_info_list), R.id.info_value));
        // a quick question goes to the agent after a card linking to the house page, its picture on the server
        detail.findViewById(R.id.fast_talk_1).performClick();
        idle();
        java.util.List<io.rong.imlib.model.Message> sent = io.rong.imlib.StandInImServer.getOutbox();
        // The outbox ends with the card and then the question. The card is second to last.
        io.rong.message.RichContentMessage card = (io.rong.message.RichContentMessage) sent.get(sent.size() - 2).getContent();
        assertEquals("https://m.example/ershoufang/5004.html", card.getUrl());
        assertEquals(server.url() + "img/house5004_1.png", card.getImgUrl());
        assertEquals("这套房子还在吗？", ((io.rong.message.TextMessage) sent.get(sent.size() - 1).getContent()).getContent());
    }

    @Test
    public void j25_housesAddedToCompareAreComparedInATable() {
        com.google.gson.JsonObject zhangjiang = server.store.first("houses", "PostId", "5004");
        // The price is raised while the list loads and put back afterwards. A basket price of
        // 520.5 (5205000 / 10000) therefore shows the price came from the list, not from a later
        // server read.
        zhangjiang.addProperty("SalePrice", 5205000);
        HouseList list = list(0);
        zhangjiang.addProperty("SalePrice", 5200000);
        View root = list.getWindow().getDecorView();
        for (String title : new String[]{"张江人才苑 2室1厅 78平", "滨江花园 3室2厅 120平"}) {
            // The climb goes from the title up to the row view that holds the add-to-compare
            // button.
            View row = (View) findText(root, title).getParent();
            while (row.findViewById(R.id.add_compare) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.add_compare).performClick();
            idle();
        }
        list.findViewById(R.id.compare_show_ly).performClick();
        idle();
        // the basket opens on the sale tab, a price in 万 shown with its fraction
        PostCompareList basket = follow(list, PostCompareList.class);
        android.widget.ListView rows = basket.findViewById(R.id.data_list);
        assertEquals(2, texts(rows, R.id.post_title).size());
        assertTrue(texts(rows, R.id.item_small_money).contains("520.5"));
        for (int i = 0; i < 2; i++) {
            // Clicking row i toggles its check box, so both houses are chosen.
            rows.performItemClick(rows.getChildAt(i), i, i); // the check-box column
        }
        basket.findViewById(R.id.compare).performClick();
        idle();
        // One record of type ershoufang must hold both ids, in either order.
        assertEquals(1, server.store.find("compareRecords", c -> "ershoufang".equals(c.get("Source").getAsString())
                && c.get("ContrastValue").getAsString().matches("5004,5001|5001,5004")).size());
        // The new qualifier applies to activities created after this point, so the table gets a
        // phone's height and can scroll.
        RuntimeEnvironment.setQualifiers("+h640dp"); // a phone's height: the table scrolls
        com.valnetia.findproperty.ui.activity.PostCompareActivity table =
                follow(basket, com.valnetia.findproperty.ui.activity.PostCompareActivity.class);
        // scrolled down, the column headers collapse
        android.widget.ListView tableRows = ((com.valnetia.findproperty.widgets.compareTable.vhtableview.VHTableView) table.findViewById(R.id.vht_table)).getListView();
        tableRows.setSelection(3);
        idle();
        // The ListView's private scroll listener is read by reflection, so the idle state can be
        // delivered as if a fling had ended.
        android.widget.AbsListView.OnScrollListener scroll = org.robolectric.util.ReflectionHelpers.getField(tableRows, "mOnScrollListener");
        scroll.onScrollStateChanged(tableRows, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 300 ms lets the header's collapse animation finish.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        View header = table.findViewById(R.id.img_head);
        while (!(header instanceof com.valnetia.findproperty.widgets.HeightFrameLayout)) {
            header = (View) header.getParent();
        }
        // The collapsed header is 130 dp, converted to pixels for this screen.
        assertEquals(com.valnetia.findproperty.utils.CommonUtils.dip2px(table, 130f), header.getLayoutParams().height);
        // the estates' schools, then the places within 2 km (滨江花园 has a hospital and a mall near)
        java.util.List<String> around = new java.util.ArrayList<>();
        for (int i = 0; i < tableRows.getAdapter().getCount(); i++) {
            // With a null convertView, `getView` builds every row, including those off screen, so
            // the titles of the whole table are gathered.
            titles(tableRows.getAdapter().getView(i, null, tableRows), around);
        }
        int at = around.indexOf("学校");
        // There are five categories, each followed by the two houses' counts, with "-" between
        // categories: 5 × 3 + 4 = 19 entries. The second column has the hospital and mall.
        assertEquals(Arrays.asList("学校", "1", "1", "-", "公交", "0", "0", "-", "医院", "0", "1", "-", "商超", "0", "1", "-", "餐馆", "0", "0"),
                around.subList(at, at + 19));
    }

    private static void titles(View v, java.util.List<String> out) {
        // A CompareTitle gives its title, and its children are not searched.
        if (v instanceof com.valnetia.findproperty.widgets.CompareTitle) {
            out.add(((com.valnetia.findproperty.widgets.CompareTitle) v).getTitle());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                titles(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private HouseDetail saleDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetail.class);
        intent.putExtra("HOUSE_ID_KEY", id);
        intent.putExtra("HOUSE_TYPE_KEY", 0);
        return start(HouseDetail.class, intent);
    }

    @Test
    public void j23_allStaffsOpensTheRecommendedAdvisers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetail.class);
        intent.putExtra("HOUSE_ID_KEY", "5003");
        intent.putExtra("HOUSE_TYPE_KEY", 1);
        // Rent listing 5003 is the one whose recommended advisers are checked.
        HouseDetail detail = start(HouseDetail.class, intent);
        detail.findViewById(R.id.show_all_staffs).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.HouseDetailStaffListActivity staffs =
                follow(detail, com.valnetia.findproperty.ui.activity.HouseDetailStaffListActivity.class);
        assertEquals("推荐顾问", text(staffs, R.id.title));
        // the agents of the circle and district; the list leaves out the first, the listing's own agent
        assertEquals(Arrays.asList("王磊", "李娜"), texts(staffs.findViewById(R.id.content), R.id.staff_name));
    }

    @Test
    public void j26_estateDealsOpenFromTheDetailAndListTheEstatesDeals() {
        HouseDetail detail = saleDetail("5001");
        detail.findViewById(R.id.show_more_tradinfo).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.HouseTredListActivity deals =
                follow(detail, com.valnetia.findproperty.ui.activity.HouseTredListActivity.class);
        View root = deals.getWindow().getDecorView();
        // the estate's sale deals, newest first
        assertEquals(Arrays.asList("3室2厅1卫 | 100㎡", "2室1厅1卫 | 80㎡"), texts(root, R.id.item_content).subList(0, 2));
        assertEquals(Arrays.asList("滨江花园", "滨江花园"), texts(root, R.id.item_title));
    }

    @Test
    public void j22_vr123PageShowsTheTitleAndLoadsTheCardsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.VR123Activity.class);
        // The page loads exactly the `url` extra it was given.
        intent.putExtra("url", server.url() + "/web/vr/5001");
        intent.putExtra("title", "123看房:在线VR看房");
        com.valnetia.findproperty.ui.activity.VR123Activity vr = start(com.valnetia.findproperty.ui.activity.VR123Activity.class, intent);
        assertEquals(true, findText(vr.getWindow().getDecorView(), "123看房:在线VR看房") != null);
        android.webkit.WebView web = first(vr.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals(server.url() + "/web/vr/5001", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void j24_questionGoesToEveryChosenAgentOfTheListing() {
        logIn("13800024024");
        // The record names the listing the question is about, and the page receives it under
        // `mmrb`.
        com.valnetia.findproperty.api.bean.MultiMessageRecordBo record = new com.valnetia.findproperty.api.bean.MultiMessageRecordBo();
        record.setAdsNo("A002");
        record.setPostId("5003");
        record.setPostType("r");
        record.setTarget("zufang");
        record.setMsgTitle("滨江花园 2室1厅 85平");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.PeoplesQuestionActivity.class);
        intent.putExtra("mmrb", record);
        com.valnetia.findproperty.ui.activity.PeoplesQuestionActivity ask = start(com.valnetia.findproperty.ui.activity.PeoplesQuestionActivity.class, intent);
        android.widget.EditText remark = first(ask.findViewById(R.id.frag_question_remark), android.widget.EditText.class);
        remark.setText("周末可以看房吗");
        // The next step shows the agents to choose from, and submit sends the question to those
        // chosen.
        ask.findViewById(R.id.frag_question_next).performClick();
        idle();
        View staffs = ask.findViewById(R.id.frag_question_staff);
        assertEquals(true, findText(staffs, "王磊") != null && findText(staffs, "李娜") != null);
        ask.findViewById(R.id.frag_question_submit).performClick();
        idle();
        java.util.List<com.google.gson.JsonObject> sent = server.store.find("messageRecords",
                m -> m.has("ConsultContent") && "周末可以看房吗".equals(m.get("ConsultContent").getAsString()));
        // Exactly one record holds the question, so it went out once with all receivers in it.
        assertEquals(1, sent.size());
        java.util.List<String> to = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement c : sent.get(0).getAsJsonArray("ChartStaff")) {
            to.add(c.getAsJsonObject().get("RcReceiver").getAsString());
        }
        // the listing's own agent first, then the circle's and district's
        assertEquals(Arrays.asList("s_021_S1003", "s_021_S1001", "s_021_S1002"), to);
        follow(ask, com.valnetia.findproperty.ui.activity.ConversationListActivity.class);
    }

    @Test
    public void j20_videoTourLoadsItsLinesAndKeepsThePlayRecord() throws Exception {
        HouseDetail detail = saleDetail("5001");
        detail.findViewById(R.id.video_btn).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.VideoActivity video = follow(detail, com.valnetia.findproperty.ui.activity.VideoActivity.class);
        assertEquals("v1", video.getIntent().getStringExtra("video_id"));
        assertEquals("滨江花园 3室2厅 120平", text(video, R.id.title));
        // A mobile-data prompt, if shown, is confirmed before playback.
        confirmPlaying();
        // the play list arrives from the back end on the network thread
        java.util.List<String> lines = new java.util.ArrayList<>();
        // Polls up to 100 × 50 ms = 5 s until two lines have arrived. `lineOnLine` is copied
        // before reading because the network thread fills it.
        for (int i = 0; i < 100 && lines.size() < 2; i++) {
            Thread.sleep(50);
            idle();
            lines.clear();
            for (com.king.turman.video_ui.ui.model.LineModel m : new java.util.ArrayList<>(com.king.turman.video_ui.ui.model.Content.lineOnLine)) {
                lines.add(m.getName());
            }
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("标清", "高清"), lines);
        assertEquals(true, findText(video.getWindow().getDecorView(), "标清") != null);
        java.util.List<com.google.gson.JsonObject> records = server.store.find("playRecords",
                r -> r.has("Objectid") && "5001".equals(r.get("Objectid").getAsString()));
        assertEquals(1, records.size());
        assertEquals("video", records.get(0).get("Type").getAsString());
        // One play record is kept for house 5001, typed as a second-hand video.
        assertEquals("ershoufang", records.get(0).get("OtherInfo1").getAsString());

        // an unknown video: the player shows its error instead of failing
        Intent unknown = new Intent(video.getIntent()).putExtra("video_id", "v404");
        com.valnetia.findproperty.ui.activity.VideoActivity broken = start(com.valnetia.findproperty.ui.activity.VideoActivity.class, unknown);
        confirmPlaying();
        // This polls for up to 5 s for the player's error layout.
        for (int i = 0; i < 100 && !visible(broken.findViewById(R.id.layout_error_player)); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(visible(broken.findViewById(R.id.layout_error_player)));
    }

    /** On mobile data the user confirms playing first. */
    private static void confirmPlaying() {
        // The latest dialog may be an older one already closed, so it is confirmed only while it
        // is showing.
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (asked != null && asked.isShowing()) {
            View ok = asked.findViewById(R.id.submit);
            assertEquals("继续播放", ((TextView) ok).getText().toString());
            ok.performClick();
            idle();
        }
    }

    @Test
    public void j27_estateSchoolsListShowsTheEstatesSchools() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.SimpleListActivity.class);
        intent.putExtra("lng", "121.5055");
        intent.putExtra("lat", "31.2386");
        intent.putExtra("estateCode", "E1001");
        intent.putExtra("SIMPLE_TYPE_KEY", "ALL_SCHOOL");
        com.valnetia.findproperty.ui.activity.SimpleListActivity list = start(com.valnetia.findproperty.ui.activity.SimpleListActivity.class, intent);
        View root = list.getWindow().getDecorView();
        assertEquals(true, findText(root, "周边学校") != null);
        // The school list shows only the school near E1001, with its address in the money column.
        assertEquals(Arrays.asList("陆家嘴第一小学"), texts(root, R.id.item_small_title));
        assertEquals(Arrays.asList("浦东新区陆家嘴环路1号"), texts(root, R.id.item_small_money));
        // 推荐小区: the asked estates, in the asked order
        intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.SimpleListActivity.class)
                .putExtra("SIMPLE_TYPE_KEY", "near_xiaoqu").putStringArrayListExtra("ltEstateCode", new java.util.ArrayList<>(Arrays.asList("E2001", "E1001")));
        list = start(com.valnetia.findproperty.ui.activity.SimpleListActivity.class, intent);
        assertEquals(Arrays.asList("徐汇名邸", "滨江花园"), texts(list.getWindow().getDecorView(), R.id.item_title));
    }
}
