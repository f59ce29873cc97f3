/*
 * Tests the home tab (MainTabActivity) and the pages it opens: menus, banner and ad links, house
 * tabs, city choice, search, QR scan, the owner's entrust area, the AR page and the agent's quick
 * phrases. Most tests start the home with `home()`, tap a view found by id or text, run `idle` and
 * then check the next started Intent or screen. The class also provides the view-tree helpers
 * `tappable`, `tapRow` and `texts` that EstatesTest and HousesTest import statically. `texts`
 * walks the tree through `collect`.
 */
package com.valnetia.findproperty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.LoginActivity;
import com.valnetia.findproperty.ui.activity.MainTabActivity;
import com.valnetia.findproperty.ui.activity.SearchActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J9, J12, J13, J16: the home tab's menus, house tabs, city switch and search. */
@Config(qualifiers = "w411dp-h2400dp") // tall enough to lay out every list row
public class HomeTest extends AppTestBase {

    /**
     * Each call starts a new MainTabActivity, so every test begins from a freshly loaded home.
     */
    private MainTabActivity home() {
        return start(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
    }

    @Test
    public void j09_menuOpensItsPageWithItsParams() {
        MainTabActivity main = home();
        menu(main, "租房").performClick();
        idle();
        HouseList list = follow(main, HouseList.class);
        // The default of -1 makes a missing extra fail the check instead of reading as 0, the sale
        // type.
        assertEquals(1, list.getIntent().getIntExtra("HOUSE_TYPE_KEY", -1));
        // The rent menu lists the four rent listings, not the sale ones.
        assertEquals(Arrays.asList("滨江花园 2室1厅 85平", "张江人才苑 1室1厅 45平", "徐汇名邸 3室1厅 110平", "静安公寓 1室1厅 50平"),
                texts(list.getWindow().getDecorView(), R.id.item_big_title));
        // the server's banner (highest number first), up-buttons, hot words and identity adverts
        main.findViewById(R.id.banner_image).performClick();
        // The banner's link is the server's address plus a relative page path, so the check is
        // built from `server.url()`.
        assertEquals(server.url() + "web/loan.html", follow(main, WebActivity.class).getIntent().getStringExtra("target_url"));
        ViewGroup buttons = main.findViewById(R.id.gl_banner_up_button);
        assertEquals(2, buttons.getChildCount());
        // The second of the two up-buttons opens the new-house list.
        buttons.getChildAt(1).findViewById(R.id.imgItem).performClick();
        assertEquals(com.valnetia.findproperty.ui.activity.NewHouseListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("徐汇滨江"), texts(main.findViewById(R.id.sea_banner), R.id.content));
        main.findViewById(R.id.top_bar).performClick();
        idle();
        // The top bar hands the first hot word to the search page as its default text.
        assertEquals("徐汇滨江", shadowOf(main).getNextStartedActivity().getStringExtra("default_search_string"));
        main.findViewById(R.id.ad_img_1).performClick();
        assertEquals(server.url() + "web/baike_sale_top.html", shadowOf(main).getNextStartedActivity().getStringExtra("target_url"));
        main.findViewById(R.id.ad_img_2).performClick();
        assertEquals(server.url() + "web/baike_sale_1.html", shadowOf(main).getNextStartedActivity().getStringExtra("target_url"));
    }

    @Test
    public void j09_menuThatNeedsLoginAsksForItFirst() {
        MainTabActivity main = home();
        menu(main, "我要卖房").performClick();
        idle();
        follow(main, LoginActivity.class);
    }

    @Test
    public void j12_houseTabsListTheServersHousesAndOpenThem() {
        MainTabActivity main = home();
        View root = main.getWindow().getDecorView();
        // The sale tab, shown first, already lists 徐汇名邸's 130 m² sale house.
        assertTrue(texts(root, R.id.item_small_title).contains("徐汇名邸 3室2厅 130平"));
        main.findViewById(R.id.list_rent_tag).performClick();
        idle();
        // The rent tag switches the pager to page 2, where the rent rows are.
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        tapRow(root, "徐汇名邸 3室1厅 110平");
        idle();
        HouseDetail detail = follow(main, HouseDetail.class);
        assertEquals("5007", detail.getIntent().getStringExtra("HOUSE_ID_KEY"));
        // The detail receives the row's listing id and type 1, rent.
        assertEquals(1, detail.getIntent().getIntExtra("HOUSE_TYPE_KEY", -1));
        // the new-house list's header: 精选楼盘 opens the recommended projects, their chip lit as a tap lights it
        main.findViewById(R.id.list_new_tag).performClick();
        idle();
        tappable(root, "精选楼盘").performClick();
        idle();
        // The tapped header chip arrives as the new-house page's selected filter `fst_ls_6`.
        assertTrue(follow(main, com.valnetia.findproperty.ui.activity.NewHouseListActivity.class).findViewById(R.id.fst_ls_6).isSelected());
    }

    @Test
    public void j13_cityOpensTheCityChoicePage() {
        MainTabActivity main = home();
        main.findViewById(R.id.tv_select_city).performClick();
        idle();
        WebActivity web = follow(main, WebActivity.class);
        // The city switch opens the web city-choice page instead of a native screen.
        assertEquals("https://wap.homesite.example/?select=1&type=out", web.getIntent().getStringExtra("target_url"));
    }

    @Test
    public void j16_typedKeywordListsOnlyMatchingRentHouses() {
        MainTabActivity main = home();
        main.findViewById(R.id.top_bar).performClick();
        idle();
        SearchActivity search = follow(main, SearchActivity.class);
        ViewGroup tags = search.findViewById(R.id.hot_tags);
        assertEquals("徐汇滨江", ((TextView) tags.getChildAt(0)).getText().toString());
        search.findViewById(R.id.search_type_rent).performClick();
        idle();
        EditText box = search.findViewById(R.id.search_edit);
        box.setText("张江");
        // `onEditorAction` with IME_ACTION_SEARCH acts like the keyboard's search key, which
        // starts the search without a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        HouseList list = follow(search, HouseList.class);
        // Only one rent house has 张江 in it, and the list shows only that one.
        assertEquals(Arrays.asList("张江人才苑 1室1厅 45平"), texts(list.getWindow().getDecorView(), R.id.item_big_title));
    }

    /** The clickable home menu item showing the title. */
    private static View menu(MainTabActivity main, String title) {
        // Only direct children of the menu container count, and one matches when any view inside
        // it shows the title. The whole child is returned because it holds the click listener.
        ViewGroup menus = main.findViewById(R.id.menu_content);
        for (int i = 0; i < menus.getChildCount(); i++) {
            if (findText(menus.getChildAt(i), title) != null) {
                return menus.getChildAt(i);
            }
        }
        throw new AssertionError("no menu " + title);
    }

    /** The nearest view around the shown text that reacts to a tap (a list row, a tab). */
    static View tappable(View root, String text) {
        // Climbing stops at the first view with a click listener, which may be the text view
        // itself.
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the list row showing the text, the way a finger does (rows react to touches). */
    static void tapRow(View root, String text) {
        // `findText` finds the deepest view showing the text, so the loop climbs to the direct
        // child of the RecyclerView, the row itself.
        View row = findText(root, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        View list = (View) row.getParent();
        // The row's left and top are in the RecyclerView's coordinates, and that is where the
        // events are dispatched. The row's centre is the tap point.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, not a drag or a long press.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Texts of the visible views with the id, in layout order. */
    static List<String> texts(View root, int id) {
        // The order is a depth-first walk of the tree, children in index order.
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // An INVISIBLE or GONE view ends the walk for its whole subtree, so texts hidden inside it
        // never appear.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with the id that is not a TextView is passed over, but its children are still
        // searched.
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void j14_scannedLinkOpensTheWebPage() {
        // The scanner hands back this preset link, which the scan page opens in WebActivity before
        // finishing itself.
        qrscan.QrCodeScanner.setNextResult("https://wap.homesite.example/house/5001.html");
        com.valnetia.findproperty.ui.activity.ScanActivity scan = start(com.valnetia.findproperty.ui.activity.ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.ScanActivity.class));
        idle();
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(com.valnetia.findproperty.ui.activity.WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://wap.homesite.example/house/5001.html", web.getStringExtra("target_url"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void j11_ownerWithAnEntrustSeesItAndPublishOpensThePublishPage() {
        // the owner's records are on the server; the home is open while the owner logs in
        String userId = server.store.login("13800011011").get("UserId").getAsString();
        com.google.gson.JsonObject base = new com.google.gson.JsonObject();
        base.addProperty("postType", "S");
        base.addProperty("priceValue", "650");
        base.addProperty("estateAddress", "浦东新区滨江大道1号");
        // The entrust's progress and sale type S decide how it shows in the owner's area.
        base.addProperty("latestProgress", 1);
        com.google.gson.JsonObject post = new com.google.gson.JsonObject();
        post.addProperty("UserId", userId);
        post.addProperty("entrustID", 990001);
        post.addProperty("estateCode", "E1001");
        post.addProperty("estateName", "滨江花园");
        post.add("entrustBaseData", base);
        server.store.add("ownerPosts", post);
        com.google.gson.JsonObject sign = new com.google.gson.JsonObject();
        sign.addProperty("UserId", userId);
        sign.addProperty("ById", "77");
        sign.addProperty("MessageType", "ElectronicSign");
        sign.addProperty("SignUrl", "/web/sign77.html");
        server.store.add("ownerSigns", sign);
        // saved searches by 陆家嘴, by 徐家汇, then a new-house one: the home shows the newest's
        // project, the agent card the agent of the newest second-hand search (徐汇名邸's 陈静)
        for (String scope : new String[]{"210101", "210201"}) {
            server.store.add("intentions", new com.google.gson.JsonParser().parse("{UserId:'" + userId + "',Source:'ershoufang',SearchPara:[{key:'GScopeId',"
                    + "paramKey:'GScopeId',name:'gscopeid',value:'" + scope + "'}]}").getAsJsonObject());
        }
        // The new-house search is stored last, which makes it the newest of all.
        server.store.add("intentions", new com.google.gson.JsonParser().parse("{UserId:'" + userId + "',Source:'ffang',SearchParaStr:'{}',SearchPara:[]}").getAsJsonObject());
        // The home opens before the login, so the assertions check that it refreshes after the
        // login.
        MainTabActivity main = home();
        logIn("13800011011");
        assertEquals("浦江新城", ((TextView) main.findViewById(R.id.own_hitem_title)).getText().toString());
        assertEquals("陈静", ((TextView) main.findViewById(R.id.staff_name)).getText().toString());
        // The owner's tab `own_f2_tag` lists the entrusts, and the price value 650 shows as 650万.
        main.findViewById(R.id.own_f2_tag).performClick();
        idle();
        View root = main.getWindow().getDecorView();
        assertTrue(texts(root, R.id.own_hitem_title).contains("滨江花园"));
        assertTrue(texts(root, R.id.own_hitem_price).contains("650万"));
        TextView option = main.findViewById(R.id.own_option);
        // With an entrust on record, the option offers 发布房源.
        assertEquals("发布房源", option.getText().toString());
        option.performClick();
        idle();
        // one entrust is under the limit of five
        follow(main, com.valnetia.findproperty.ui.activity.FabuPostActivity.class);
        // the contract to sign shows; its sign page opens
        assertTrue(visible(main.findViewById(R.id.elc_ly)));
        main.findViewById(R.id.elc_look).performClick();
        idle();
        // The contract's relative `SignUrl` is opened on the server's address.
        assertEquals(server.url() + "web/sign77.html", shadowOf(main).getNextStartedActivity().getStringExtra("target_url"));
    }

    @Test
    public void j15_arPageListsTheEstatesAroundTheUserAndOpensOne() {
        // Both the session position and the `baidu.location` property are set, so the page finds
        // the same point whether or not it asks for a fix.
        com.valnetia.findproperty.utils.UserSession.getInstance().setLatitude(31.2380);
        com.valnetia.findproperty.utils.UserSession.getInstance().setLongitude(121.5050);
        // the device's position, should the page ask for a fix
        System.setProperty("baidu.location", "31.2380,121.5050,上海");
        // as the "arzhaofang" notification opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.WikiARActivity.class);
        intent.putExtra("open_ar", true);
        com.valnetia.findproperty.ui.activity.WikiARActivity ar = start(com.valnetia.findproperty.ui.activity.WikiARActivity.class, intent);
        View root = ar.getWindow().getDecorView();
        // Only 滨江花园 lies within 500 m of the point.
        assertEquals("500米内共1个小区", ((TextView) ar.findViewById(R.id.ar_count)).getText().toString());
        assertEquals(Arrays.asList("滨江花园"), texts(root, R.id.nearby_item_title));
        tapRow(root, "滨江花园");
        Intent next = shadowOf(ar).getNextStartedActivity();
        assertEquals(com.valnetia.findproperty.ui.activity.VillageDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("E1001", next.getStringExtra("ESTATE_CODE_KEY"));
        // The property is cleared so the position does not carry over into later tests.
        System.clearProperty("baidu.location");
    }

    @Test
    public void j10_circleAgentCardOpensTheQuickPhrasesOfTheServer() {
        // the business-circle agent the app kept from the circle's staff answer
        com.valnetia.findproperty.utils.UserPrefs.saveBusiwzStaff(7, "S1001", "王磊");
        MainTabActivity main = home();
        View card = main.findViewById(R.id.staff_ly);
        assertTrue(visible(card));
        assertEquals("王磊", ((TextView) card.findViewById(R.id.staff_name)).getText().toString());
        ViewGroup options = main.findViewById(R.id.option_ly);
        // the card slides aside while the page settles and comes back when it is quiet
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        card.performClick();
        // 200 ms is enough for the phrases to show after the tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            if (visible(options.getChildAt(i))) {
                // Only visible options are collected, so hidden phrase views are left out of the
                // list.
                shown.add(((TextView) options.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(visible(options));
        assertEquals(Arrays.asList("这套房子还在吗？", "附近有哪些学校？", "首付需要多少？"), shown);
        // signed in, a phrase goes to the agent with the agent's 400 number, the contact is counted
        logIn("13800010010");
        String user = com.valnetia.findproperty.utils.UserSession.getInstance().getUserId();
        findText(options, "首付需要多少？").performClick();
        idle();
        List<com.google.gson.JsonObject> sent = server.store.find("messageRecords", m -> m.toString().contains("首付需要多少？"));
        assertEquals("13900000001", sent.get(0).getAsJsonArray("ChartStaff").get(0).getAsJsonObject().get("Staff400Tell").getAsString());
        // The counter stores the staff number in lower case, so the saved S1001 is looked up as
        // s1001. Exactly one count must exist for this user.
        assertEquals(1, server.store.find("adviserCounters", c -> user.equals(c.get("userid").getAsString())
                && "s1001".equals(c.get("staffno").getAsString())).size());
    }
}
