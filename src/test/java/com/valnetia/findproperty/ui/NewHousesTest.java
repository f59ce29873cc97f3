/*
 * Robolectric tests that drive the new-house screens through their views. Each test starts an
 * activity from an Intent, taps views, and runs idle() so posted work and server replies settle.
 * It then checks the rows shown, the extras of the next started activity, or records in
 * server.store. An activity opened by a tap is taken from the shadow's next-started-activity queue
 * and either read or started with follow. Shared helpers open popups behind the collapsing app
 * bar, pick rows in the area drop's columns, copy a project's share link and wait for pictures
 * Glide has loaded.
 */
package com.valnetia.findproperty.ui;

import static com.valnetia.findproperty.ui.HomeTest.tapRow;
import static com.valnetia.findproperty.ui.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.NewHouseActiveListActivity;
import com.valnetia.findproperty.ui.activity.NewHouseDetailActivity;
import com.valnetia.findproperty.ui.activity.NewHouseListActivity;
import com.valnetia.findproperty.ui.activity.ResouActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** J33, J34, J38, J39: new-house list, project detail, hot list, project activities; J75: sharing a project. */
@Config(qualifiers = "w411dp-h2400dp") // tall enough to lay out every list row
public class NewHousesTest extends AppTestBase {

    /**
     * Starts the list with showAppBarKey set to true. j33_projectsAreListedAndOpenTheirDetail
     * starts it without the extra, and that is the case where the banner is checked.
     */
    private NewHouseListActivity list() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseListActivity.class);
        intent.putExtra(NewHouseListActivity.showAppBarKey, true);
        return start(NewHouseListActivity.class, intent);
    }

    @Test
    public void j33_projectsAreListedAndOpenTheirDetail() throws InterruptedException {
        // as the home menu opens it: with the banner, which shows its pictures; a tap opens its page
        NewHouseListActivity list = start(NewHouseListActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewHouseListActivity.class));
        View root = list.getWindow().getDecorView();
        // The pager sits inside the image_banner view, so it is looked up from that view; its
        // first child is the first banner page.
        android.view.ViewGroup banner = list.findViewById(R.id.image_banner).findViewById(R.id.bannerViewPager);
        banner.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity is read
        // once and later reads see only newer starts.
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("target_url").contains("/web/nh_banner"));
        assertEquals(Arrays.asList("浦江新城", "徐汇天地", "静安壹号"), texts(root, R.id.item_title));
        // In this data the row 徐汇天地 carries project id "102", which the detail screen receives as
        // the nh_id extra.
        tapRow(root, "徐汇天地");
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("nh_id"));
        // 区域 → 地铁: a line keeps the projects within 1,500 m of any of its stations, a station those near it
        View area = popupAfterCollapse(list.findViewById(R.id.ll_drop_fir));
        // Column 0 picks the kind, column 1 the line and column 2 the place; 不限 keeps the whole
        // line, which drops 徐汇天地.
        pick(area, 0, "地铁");
        pick(area, 1, "2号线");
        pick(area, 2, "不限");
        // 不限 updates the list without 确定, so this check runs straight after the pick.
        assertEquals(Arrays.asList("浦江新城", "静安壹号"), texts(root, R.id.item_title));
        // The drop is read again from the latest popup window before the station column is used.
        area = popupAfterCollapse(list.findViewById(R.id.ll_drop_fir));
        pick(area, 2, "陆家嘴");
        // A single station only applies after 确定; with 陆家嘴 only 浦江新城 remains.
        findText(area, "确定").performClick();
        idle();
        assertEquals(Arrays.asList("浦江新城"), texts(root, R.id.item_title));
    }

    /** Taps the row that shows the text in a column of the area drop (0 kinds, 1 cities or lines, 2 their places). */
    private static void pick(View drop, int column, String text) {
        // The columns are taken as sibling ListViews under the parent of the first ListView in the
        // drop, indexed by column. The code relies on that layout and order.
        android.widget.ListView rows = (android.widget.ListView) ((android.view.ViewGroup) first(drop, android.widget.ListView.class).getParent()).getChildAt(column);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh, unattached row that is used only to
            // read its text and to pass to performItemClick with position i and id 0.
            View row = rows.getAdapter().getView(i, null, rows);
            if (findText(row, text) != null) {
                rows.performItemClick(row, i, 0);
                idle();
                return;
            }
        }
        // When no row of the column shows the text, the test fails with the missing text named.
        throw new AssertionError(text + " is not listed");
    }

    @Test
    public void j33_quickButtonsFilterByTheirWords() {
        NewHouseListActivity list = list();
        android.view.ViewGroup tags = list.findViewById(R.id.house_search_tag);
        // a chip applies the filter its word names (the tag it adds), a second tap takes it off
        for (int id : new int[]{R.id.fst_ls_1, R.id.fst_ls_2, R.id.fst_ls_3, R.id.fst_ls_4, R.id.fst_ls_5, R.id.fst_ls_6}) {
            android.widget.TextView chip = list.findViewById(id);
            chip.performClick();
            idle();
            assertEquals(Arrays.asList(chip.getText().toString()), texts(tags, android.view.View.NO_ID));
            chip.performClick();
            idle();
            assertEquals(0, tags.getChildCount());
            // off again, its empty filter filters nothing
            assertEquals(Arrays.asList("浦江新城", "徐汇天地", "静安壹号"), texts(list.getWindow().getDecorView(), R.id.item_title));
        }
        // on_sale opens a new list activity instead of filtering in place. follow starts that
        // activity so its rows and its 在售 tag can be read.
        list.findViewById(R.id.on_sale).performClick();
        idle();
        NewHouseListActivity onSale = follow(list, NewHouseListActivity.class);
        assertEquals(Arrays.asList("浦江新城", "静安壹号"), texts(onSale.getWindow().getDecorView(), R.id.item_title));
        assertEquals(Arrays.asList("在售"), texts(onSale.findViewById(R.id.house_search_tag), android.view.View.NO_ID));
        // for_sale follows the same path; the new list's only tag must equal the button's own
        // label.
        android.widget.TextView forSale = list.findViewById(R.id.for_sale);
        forSale.performClick();
        idle();
        assertEquals(Arrays.asList(forSale.getText().toString()),
                texts(follow(list, NewHouseListActivity.class).findViewById(R.id.house_search_tag), android.view.View.NO_ID));
        // The grand_opening view is checked both for the web page it opens and for the label it
        // shows.
        list.findViewById(R.id.grand_opening).performClick();
        idle();
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("target_url").contains("/loupan/calculator.html"));
        assertEquals("购房计算器", ((android.widget.TextView) list.findViewById(R.id.grand_opening)).getText().toString());
    }

    /** A popup opened by a tap that first collapses the app bar (it waits 500 ms). */
    private static View popupAfterCollapse(View tab) throws InterruptedException {
        // The 1000 ms real sleep leaves a margin over the 500 ms wait; idle() then runs what has
        // become due, after which the application's latest popup is the one the tab opened.
        tab.performClick();
        Thread.sleep(1000);
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void j33_sortAndMoreFiltersChangeTheList() throws InterruptedException {
        NewHouseListActivity list = list();
        View root = list.getWindow().getDecorView();
        // In the sort popup, R.id.list holds the orders. Position 2 with id 2 ranks the projects
        // by average price, highest first.
        android.widget.ListView sorts = popupAfterCollapse(list.findViewById(R.id.houst_list_switch)).findViewById(R.id.list);
        sorts.performItemClick(null, 2, 2); // 均价由高到低
        idle();
        assertEquals(Arrays.asList("静安壹号", "徐汇天地", "浦江新城"), texts(root, R.id.item_title));
        // 小户型 only applies once 确定 is tapped, leaving 静安壹号 alone.
        View more = popupAfterCollapse(list.findViewById(R.id.ll_drop_fou));
        findText(more, "小户型").performClick();
        findText(more, "确定").performClick();
        idle();
        assertEquals(Arrays.asList("静安壹号"), texts(root, R.id.item_title));
        // the chip 住宅 leaves nothing (静安壹号 is 公寓): the recommended projects are listed instead
        findText(list.findViewById(R.id.fst_ls_4).getRootView(), "住宅").performClick();
        idle();
        // When the combined filters match nothing, the list shows the recommendation header and
        // the recommended projects in place of results.
        assertTrue(visible(findText(list.findViewById(R.id.report_house_list), "为您推荐以下楼盘")));
        assertEquals(Arrays.asList("浦江新城", "徐汇天地"), texts(root, R.id.item_title));
        // a row's activity strip is its own project's
        View row = findText(list.findViewById(R.id.report_house_list), "徐汇天地");
        while (row.findViewById(R.id.active_ly) == null) {
            row = (View) row.getParent();
        }
        assertEquals(Arrays.asList("认筹优惠"), texts(row, R.id.active_content));
        tapRow(root, "徐汇天地");
        assertEquals("102", shadowOf(list).getNextStartedActivity().getStringExtra("nh_id"));
    }

    @Test
    public void j34_projectDetailShowsTheProject() throws InterruptedException {
        // The user id is captured after logIn so that like records can be matched to this account
        // later.
        logIn("13800034034");
        String user = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseDetailActivity.class);
        intent.putExtra("nh_id", "101");
        NewHouseDetailActivity detail = start(NewHouseDetailActivity.class, intent);
        assertTrue(findText(detail.getWindow().getDecorView(), "浦江新城") != null);
        assertTrue("the project's agent offers a car to the viewing", visible(detail.findViewById(R.id.new_car_call)));
        // its nearest station within 1,500 m, in metres
        assertTrue(((android.widget.TextView) detail.findViewById(R.id.metro_info)).getText().toString().matches("地　铁:  距2号线陆家嘴站\\d{3,4}米"));
        // 降价通知: a signed-in user subscribes with the account's phone
        detail.findViewById(R.id.discut_alt).performClick();
        idle();
        // Exactly one subscription must carry the signed-in account's phone, so the phone is not
        // asked for again.
        assertEquals(1, server.store.find("projectSubscriptions", x -> "13800034034".equals(x.get("phone").getAsString())).size());
        // liking a comment: the like is the user's; the row shows it, selected, with the new count
        int praise = Integer.parseInt(((android.widget.TextView) detail.findViewById(R.id.item_zan_num)).getText().toString());
        detail.findViewById(R.id.item_zan_ly).performClick();
        idle();
        assertEquals(1, server.store.find("commentLikes", l -> user.equals(l.get("who").getAsString())).size());
        assertTrue(detail.findViewById(R.id.item_zan_ly).isSelected());
        assertEquals(String.valueOf(praise + 1), ((android.widget.TextView) detail.findViewById(R.id.item_zan_num)).getText().toString());
        // A fresh detail activity for 101 must also show the like as selected. That state
        // therefore comes back when the page loads, not only in the first activity's views.
        assertTrue(project("101").findViewById(R.id.item_zan_ly).isSelected());
        // J74: the project's pictures load, on the page and in the image browser a picture opens
        detail = project("102");
        assertTrue(findText(detail.getWindow().getDecorView(), "徐汇天地") != null);
        // The picture's parent is the view that takes the click that opens the image browser.
        android.widget.ImageView picture = picture(detail.findViewById(R.id.detail_dl_imgs));
        assertTrue("the project's picture loads", picture != null);
        ((View) picture.getParent()).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.NewHouseImageViewActivity browser =
                follow(detail, com.valnetia.findproperty.ui.activity.NewHouseImageViewActivity.class);
        assertTrue("the browser's picture loads", picture(browser.getWindow().getDecorView()) != null);
    }

    @Test
    public void j75_projectShareCopiesTheProjectsLink() {
        NewHouseDetailActivity detail = project("102");
        // Without a signed-in agent, the copied link is the bare project URL.
        assertEquals("https://m.findhouse.example/xinfang/lp-102", shareAndCopyLink(detail));
    }

    @Test
    public void j75_agentsShareOfAProjectIsRecorded() {
        // an agent (S1001) signed in with the WeChat account of the agent's card
        server.store.login("13800075002").addProperty("WX_Unionid", "U1001");
        logIn("13800075002");
        NewHouseDetailActivity detail = project("102");
        String link = shareAndCopyLink(detail);
        // Share records are matched on both the project (AdsNo 102) and the agent (StaffNo S1001);
        // exactly one must exist.
        java.util.List<com.google.gson.JsonObject> records = server.store.find("shareRecords", r -> "102".equals(r.get("AdsNo").getAsString())
                && "S1001".equals(r.get("StaffNo").getAsString()));
        assertEquals(1, records.size());
        assertEquals("a copied link is a link share", "link", records.get(0).get("ShareExt").getAsString());
        // the link carries the agent's share number and staff number
        assertTrue(link, link.startsWith("https://m.findhouse.example/xinfang/lp-102?msglog=1&shareno="
                + records.get(0).get("ShareByDetailID").getAsString() + "&") && link.endsWith("&staffno=S1001"));
        // Sharing also adds exactly one quest whose desc is the project id.
        assertEquals(1, server.store.find("quests", q -> "102".equals(q.get("desc").getAsString())).size());
    }

    /** Opens the project's share sheet, copies the link; the sheet closes. Returns the copied text. */
    private static String shareAndCopyLink(NewHouseDetailActivity detail) {
        // The share sheet is taken as the latest Dialog shown. Copying must also dismiss it before
        // the clipboard's first item is read.
        detail.findViewById(R.id.share).performClick();
        idle();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        findText(share.getWindow().getDecorView(), "复制链接").performClick();
        idle();
        assertTrue(!share.isShowing());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The first image view under root showing a picture from the server, waiting up to 10 s for Glide. */
    static android.widget.ImageView picture(View root) throws InterruptedException {
        // Polls 100 times at 100 ms, about 10 s in all. Each round idles first so Glide's
        // main-thread callbacks can set the drawable, and the method returns null on timeout so
        // the caller's assert reports it.
        for (int i = 0; i < 100; i++) {
            idle();
            android.widget.ImageView shown = loadedImage(root);
            if (shown != null) {
                return shown;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Depth-first, parent before children. Only a GlideBitmapDrawable counts, so placeholders and
     * other drawables are passed over.
     */
    private static android.widget.ImageView loadedImage(View v) {
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable()
                instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) {
            return (android.widget.ImageView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ImageView found = loadedImage(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void j38_hotListShowsTheProjects() {
        NewHouseListActivity list = list();
        list.findViewById(R.id.golden_advisor).performClick();
        idle();
        ResouActivity hot = follow(list, ResouActivity.class);
        // The button's label is read from the list after the tap and must appear, visible, on the
        // hot page it opened.
        String word = ((android.widget.TextView) list.findViewById(R.id.golden_advisor)).getText().toString();
        assertTrue("the button names the page it opens", visible(findText(hot.getWindow().getDecorView(), word)));
        assertTrue(findText(hot.getWindow().getDecorView(), "浦江新城") != null);
        // 热销榜 (the page shown) ranks by sales
        View hotSale = ((android.view.ViewGroup) hot.findViewById(R.id.view_pager)).getChildAt(1);
        assertEquals(Arrays.asList("静安壹号", "浦江新城", "徐汇天地"), texts(hotSale, R.id.title));
        // the closing row opens nothing, the row above it its project
        tapRow(hotSale, "以上为榜单全部楼盘");
        assertEquals(null, shadowOf(hot).getNextStartedActivity());
        tapRow(hotSale, "徐汇天地");
        assertEquals("102", shadowOf(hot).getNextStartedActivity().getStringExtra("nh_id"));
        // the districts come from the back end; one of them narrows the ranking to it
        hot.findViewById(R.id.scope).performClick();
        idle();
        findText(hot.findViewById(R.id.grid_layout), "徐汇区").performClick();
        idle();
        assertEquals(Arrays.asList("徐汇天地"), texts(hotSale, R.id.title));
        // 人气榜's closing row opens nothing either
        android.support.v4.view.ViewPager pager = hot.findViewById(R.id.view_pager);
        // The pager is moved to page 0 before its first child is used for the 人气榜 check.
        pager.setCurrentItem(0);
        idle();
        tapRow(pager.getChildAt(0), "以上为榜单全部楼盘");
        assertEquals(null, shadowOf(hot).getNextStartedActivity());
    }

    @Test
    public void j39_activitiesMenuOpensTheProjectActivities() {
        logIn("13800039001");
        NewHouseListActivity list = list();
        findText(list.getWindow().getDecorView(), "楼盘活动").performClick();
        idle();
        NewHouseActiveListActivity actives = follow(list, NewHouseActiveListActivity.class);
        // This activity row belongs to 徐汇天地, whose activity detail is the one followed next.
        tapRow(actives.getWindow().getDecorView(), "认筹优惠：首付分期");
        idle();
        // 咨询活动 opens the chat with the gold agent of the activity's project (徐汇天地)
        com.valnetia.findproperty.ui.activity.NewHouseActiveDetailActivity active =
                follow(actives, com.valnetia.findproperty.ui.activity.NewHouseActiveDetailActivity.class);
        active.findViewById(R.id.submit).performClick();
        idle();
        Intent chat = shadowOf(active).getNextStartedActivity();
        // The chat is opened through a URI; its targetId query parameter names the agent's
        // conversation.
        assertEquals("s_021_s1003", chat.getData().getQueryParameter("targetId"));
    }

    private NewHouseDetailActivity project(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseDetailActivity.class);
        intent.putExtra("nh_id", id);
        return start(NewHouseDetailActivity.class, intent);
    }

    @Test
    public void j35_allMessagesListTheProjectsNews() {
        NewHouseDetailActivity detail = project("101");
        detail.findViewById(R.id.show_all_actives).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.NewHouseMsgListAvtivity msgs =
                follow(detail, com.valnetia.findproperty.ui.activity.NewHouseMsgListAvtivity.class);
        View root = msgs.getWindow().getDecorView();
        // containsAll allows other titles and any order; only these two must be listed.
        assertTrue(texts(root, R.id.title).containsAll(Arrays.asList("项目样板间已开放", "最新价格已备案")));
    }

    @Test
    public void j37_allCommentsListTheAgentsComments() {
        NewHouseDetailActivity detail = project("101");
        detail.findViewById(R.id.show_all_comments).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.NewHouseAllCommentsActivity comments =
                follow(detail, com.valnetia.findproperty.ui.activity.NewHouseAllCommentsActivity.class);
        View root = comments.getWindow().getDecorView();
        // The order is checked exactly, for both contents and names.
        assertEquals(Arrays.asList("户型方正，采光好", "近地铁，配套成熟"), texts(root, R.id.item_content));
        assertEquals(Arrays.asList("王磊", "李娜"), texts(root, R.id.item_name));
    }

    @Test
    public void j21_vrPictureOpensTheVrTourAndCountsTheView() {
        logIn("13800021001");
        NewHouseDetailActivity detail = project("101");
        // The detail pictures pager is the first child of detail_dl_imgs.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) detail.findViewById(R.id.detail_dl_imgs)).getChildAt(0);
        // the first picture of a project with VR is the VR tour
        pager.getChildAt(0).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.VRActivity vr = follow(detail, com.valnetia.findproperty.ui.activity.VRActivity.class);
        assertEquals("S1001", vr.getIntent().getStringExtra("staff_no"));
        // The URL is split so that path and query parameters are checked one by one; the whole URL
        // is the failure message.
        String loaded = shadowOf(first(vr.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        android.net.Uri page = android.net.Uri.parse(loaded);
        assertEquals(loaded, "/web/vr", page.getPath());
        assertEquals("ffang_101", page.getQueryParameter("PropertyId"));
        assertEquals("S1001", page.getQueryParameter("staffNo"));
        // Opening the tour must also log a view for ObjectId 101.
        assertTrue(!server.store.find("vrViewLog", v -> "101".equals(v.get("ObjectId").getAsString())).isEmpty());
        // the agent's take-look data reaches the page as one string, a quote in it too
        io.rong.imlib.StandInImServer.deliverIncoming(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "s_021_s1001",
                io.rong.message.CommandMessage.obtain("VRTakeLook", "it's 3F"), null);
        idle();
        // The single quote is passed unescaped inside the double-quoted JavaScript string.
        assertEquals("javascript:onData(\"it's 3F\")",
                shadowOf(first(vr.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void j36_projectShowsItsHouseModels() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHouseDetailActivity.class);
        intent.putExtra("nh_id", "101");
        NewHouseDetailActivity detail = start(NewHouseDetailActivity.class, intent);
        android.view.View block = detail.findViewById(R.id.house_types_ly);
        assertTrue(visible(block));
        // The expected header counts the project's stored models, for example 3 models giving
        // 户型介绍(3).
        long models = server.store.find("projectHouseModels", m -> "101".equals(m.get("projectId").getAsString())).size();
        assertTrue(findText(block, "户型介绍(" + models + ")") != null);
        // J74: a model's picture loads in the list and on the model page its row opens
        View row = picture(block);
        assertTrue("the model's picture loads", row != null);
        // From the loaded image the walk climbs to the view with id parent, which takes the click
        // that opens the model page.
        while (row.getId() != R.id.parent) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
        com.valnetia.findproperty.ui.activity.NewHouseModelDetailActivity model =
                follow(detail, com.valnetia.findproperty.ui.activity.NewHouseModelDetailActivity.class);
        assertTrue("the model page's picture loads", picture(model.findViewById(R.id.detail_dl_imgs)) != null);
    }
}
