/*
 * Drives the estate screens through Robolectric against a test server whose records live in
 * `server.store`: the estate list and its filters and paging, estate detail, the rankings, nearby
 * estates and map markers. Each test builds an Intent with the extras a screen reads and starts
 * the activity. It then taps views and compares the texts gathered with HomeTest's static helpers
 * `texts`, `tapRow` and `tappable`. Estate records a test adds to the store are removed again
 * inside that test once the screen has loaded them.
 */
package com.valnetia.findproperty.ui;

import static com.valnetia.findproperty.ui.HomeTest.tapRow;
import static com.valnetia.findproperty.ui.HomeTest.tappable;
import static com.valnetia.findproperty.ui.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.EstateList;
import com.valnetia.findproperty.ui.activity.HouseDetail;
import com.valnetia.findproperty.ui.activity.HouseList;
import com.valnetia.findproperty.ui.activity.NearbyActivity;
import com.valnetia.findproperty.ui.activity.RankingListActivity;
import com.valnetia.findproperty.ui.activity.VillageDetail;
import com.valnetia.findproperty.ui.activity.VillageRankActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J28–J31: estate list and detail, rankings, nearby estates. */
@Config(qualifiers = "w411dp-h2400dp") // tall enough to lay out every list row
public class EstatesTest extends AppTestBase {

    @Test
    public void j29_estatesShowTheirCountsAndOpenTheirDetail() {
        // With no search extras the list is unfiltered, so all four estates of the base data show,
        // in the asserted order.
        EstateList list = start(EstateList.class, new Intent(RuntimeEnvironment.getApplication(), EstateList.class));
        View root = list.getWindow().getDecorView();
        assertEquals(Arrays.asList("滨江花园", "张江人才苑", "徐汇名邸", "静安公寓"), texts(root, R.id.item_title));
        // counted from the listings
        assertEquals("在售: 1套 | 在租: 1套 ", texts(root, R.id.item_rent_sell_num).get(1));
        // Rows react to touches, so the tap goes through `tapRow`. `getNextStartedActivity` then
        // pops the Intent the list fired, which must carry 徐汇名邸's code E2001.
        tapRow(root, "徐汇名邸");
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VillageDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("E2001", next.getStringExtra("ESTATE_CODE_KEY"));
        // its 周边小区 count their listings too: a neighbour added with the seed's counts has none
        com.google.gson.JsonObject near = server.store.first("estates", "EstateCode", "E2001").deepCopy();
        near.addProperty("EstateCode", "E2009");
        near.addProperty("Lat", 31.196);
        server.store.add("estates", near);
        VillageDetail detail = start(VillageDetail.class, next);
        // The neighbour only has to exist while the detail loads. Taking it out at once keeps the
        // base data intact for the rest of the test.
        server.store.remove("estates", e -> e == near);
        // The single nearby row shows an empty count: E2009 has no listings, even though its
        // copied record carries the seed's counts.
        assertEquals(Arrays.asList(""), texts(detail.findViewById(R.id.detail_ll_nearby), R.id.sale_rent_num));
        // opened from a system message's 小区列表, each of its values narrows the estates: copies of 徐汇名邸 off in one field stay out
        int n = 0;
        // Each entry is a Gson fragment in lenient syntax (unquoted keys, single quotes). It is
        // merged over a copy of 徐汇名邸, so every copy differs from the base estate in that one field
        // only.
        for (String off : new String[]{"GscopeId:210101", "SchoolIds:[]", "SaleAvgPrice:65000", "OpDate:1341100800", "PropertyType:'公寓'", "Lat:31.5", "Lng:121.6"}) {
            com.google.gson.JsonObject copy = server.store.first("estates", "EstateCode", "E2001").deepCopy();
            // For n = 0 the parsed text is {EstateCode:'E2900',GscopeId:210101}. Its entries
            // overwrite the copy's fields with the same keys.
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : new com.google.gson.JsonParser().parse("{EstateCode:'E290" + n++ + "'," + off + "}").getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), e.getValue());
            }
            server.store.add("estates", copy);
        }
        // Logging in first gives `UserSession` the user id that the message below is addressed to.
        logIn("13800029029");
        // The Addition query gives the ranges each copy breaks: SaleAvgPrice 65000 is below
        // 100000–110000, Lat 31.5 is above 31.1–31.3, and Lng 121.6 is above 121.4–121.5.
        server.store.add("systemMessages", new com.google.gson.JsonParser().parse("{UserId:'" + com.valnetia.findproperty.utils.UserSession.getInstance().getUserId()
                + "',NotificationId:2901,Type:17,AssociatedType:'Estate',IsRead:true,CreateTime:'2026-12-01 10:00:00',Addition:'GScopeId=210201&SchoolId=3&MinSaleAvgPrice_0=100000&MaxSaleAvgPrice_0=110000"
                + "&MinOpdate_0=1100000000&MaxOpdate_0=1200000000&PropertyTypeList_0=住宅&MinLat=31.1&MaxLat=31.3&MinLng=121.4&MaxLng=121.5'}").getAsJsonObject());
        Intent news = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.NewsActivity.class);
        news.putExtra("newType", 2);
        // `newType` 2 opens the message list in which this type-17 message appears.
        com.valnetia.findproperty.ui.activity.NewsActivity messages = start(com.valnetia.findproperty.ui.activity.NewsActivity.class, news);
        ListView rows = messages.findViewById(R.id.news_list);
        // With a null convertView, `getView` builds a fresh row, so its button can be clicked
        // without the ListView laying it out.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.look).performClick(); // under the day's row
        idle();
        list = follow(messages, EstateList.class);
        // The copies are removed only after the filtered list has been fetched and shown.
        server.store.remove("estates", e -> e.get("EstateCode").getAsString().startsWith("E290"));
        // The base 徐汇名邸 passes every range, while each E290x copy fails exactly one, so it is the
        // only row left.
        assertEquals(Arrays.asList("徐汇名邸"), texts(list.getWindow().getDecorView(), R.id.item_title));
        // and the list's request is paged by PageIndex/PageCount with the total count
        com.valnetia.findproperty.api.bean.HouseRequestBean page = new com.valnetia.findproperty.api.bean.HouseRequestBean();
        // With pages of 3, page 2 starts at the fourth of the four estates. That is 静安公寓, E3001,
        // and it is the only row returned.
        page.setPageIndex(2);
        page.setPageCount(3);
        com.valnetia.findproperty.api.bean.ApiResponse<java.util.List<com.valnetia.findproperty.api.bean.EstateBo>> answer =
                await(com.valnetia.findproperty.api.service.ApiService.getEstateList(page));
        // The total counts every matching estate, not just the rows on this page.
        assertEquals(4, answer.getTotal());
        assertEquals("E3001", answer.getResult().get(0).getEstateCode());
        // by subway the other filters hold and scrolling loads the next page: 2号线 at 6-10万 is 滨江花园, 张江人才苑 and 21 copies of it
        for (int i = 0; i < 21; i++) {
            // Copies of 张江人才苑 (E1002) share its line and price, so 21 copies plus the two base
            // estates make 23 matches.
            com.google.gson.JsonObject copy = server.store.first("estates", "EstateCode", "E1002").deepCopy();
            copy.addProperty("EstateCode", "E29" + (10 + i));
            server.store.add("estates", copy);
        }
        java.util.HashMap<String, String> rail = new java.util.HashMap<>();
        rail.put("RailLineId", "2");
        rail.put("MinSaleAvgPrice_0", "60000");
        rail.put("MaxSaleAvgPrice_0", "100000");
        // The filter map travels as a Serializable HashMap under `SEARCH_PARAM_KEY`.
        list = start(EstateList.class, new Intent(RuntimeEnvironment.getApplication(), EstateList.class).putExtra(EstateList.SEARCH_PARAM_KEY, rail));
        // The private `estates` field is the list the screen appends pages to. After scrolling,
        // the same object holds both pages.
        java.util.List<com.valnetia.findproperty.api.bean.EstateBo> shown = org.robolectric.util.ReflectionHelpers.getField(list, "estates");
        // The first page holds 20 of the 23 matching estates.
        assertEquals("a page of the list's PageCount", 20, shown.size());
        // Scrolling far past the end reaches the last row, which makes the list request the next
        // page.
        first(list.findViewById(R.id.estate_list), android.support.v7.widget.RecyclerView.class).scrollBy(0, 100000);
        idle();
        server.store.remove("estates", e -> e.get("EstateCode").getAsString().startsWith("E29"));
        java.util.Set<String> codes = new java.util.HashSet<>();
        for (com.valnetia.findproperty.api.bean.EstateBo e : shown) {
            assertTrue("each estate once, of that price", codes.add(e.getEstateCode()) && !"E3001".equals(e.getEstateCode()));
        }
        // 20 from the first page plus the remaining 3 gives 23 distinct estates.
        assertEquals(23, codes.size());
    }

    @Test
    public void j28_estateDetailListsTheEstatesSaleHouses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VillageDetail.class);
        intent.putExtra("ESTATE_CODE_KEY", "E1001");
        VillageDetail detail = start(VillageDetail.class, intent);
        View sale = detail.findViewById(R.id.village_sale_container);
        // Only E1001's sale listings appear in the sale section, in the asserted order.
        assertEquals(Arrays.asList("滨江花园 3室2厅 120平", "滨江花园 2室1厅 89平"), texts(sale, R.id.item_small_title));
        assertTrue(findText(detail.getWindow().getDecorView(), "滨江花园") != null);
        // The build year is shown with the 年 suffix.
        assertEquals("2008年", ((android.widget.TextView) detail.findViewById(R.id.est_build_year)).getText().toString());
        // 成交记录: the latest deals, newest first, a rent by the month
        assertEquals(Arrays.asList("14400元/月", "980万", "784万"), texts(detail.findViewById(R.id.detail_deal_histoy), R.id.price));
        // 周边小区: none within 2 km, the estate itself not among them
        assertTrue(!visible(detail.findViewById(R.id.detail_ll_nearby)));
        // the agent's own grade: 徐汇名邸's 陈静 (KpiCode 20201013) has the second
        intent.putExtra("ESTATE_CODE_KEY", "E2001");
        // `putExtra` replaces the earlier code, so the same Intent now opens E2001's detail.
        android.widget.ImageView grade = start(VillageDetail.class, intent).findViewById(R.id.bottom_grade);
        // `getCreatedFromResId` tells which drawable resource the ImageView was given, which
        // identifies the grade icon.
        assertEquals(R.drawable.ic_village_grade_2, shadowOf(grade.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void j30_rankingOpensFromTheHouseList() {
        // a fresh install (the database outlives a test), started from the launcher
        com.valnetia.findproperty.utils.DbUtil.deleteAllGScopes();
        com.valnetia.findproperty.utils.DbUtil.deleteAllRailData();
        // The consent screen is passed and the splash skipped, as a first launch would go.
        com.valnetia.findproperty.ui.activity.SplashActivity splash = acceptConsent();
        splash.findViewById(R.id.splash_skip).performClick();
        follow(splash, com.valnetia.findproperty.ui.activity.SubscriptionActivity.class);
        // two users open 静安公寓's listing, the last one in the default order
        for (String phone : new String[]{"13800003001", "13800003002"}) {
            // Each phone number logs in as a different user before opening listing 5008. That
            // gives it two opens, the most of any listing.
            logIn(phone);
            start(HouseDetail.class, new Intent(RuntimeEnvironment.getApplication(), HouseDetail.class).putExtra("HOUSE_ID_KEY", "5008"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseList.class);
        intent.putExtra("HOUSE_TYPE_KEY", 0);
        // `HOUSE_TYPE_KEY` 0 is the sale list, as in HousesTest.
        HouseList list = start(HouseList.class, intent);
        list.findViewById(R.id.fast_m1).performClick();
        idle();
        RankingListActivity ranking = follow(list, RankingListActivity.class);
        assertTrue(findText(ranking.getWindow().getDecorView(), "滨江花园 3室2厅 120平") != null);
        // 热搜房源榜: the listings most often opened first
        tappable(ranking.getWindow().getDecorView(), "热搜房源榜").performClick();
        idle();
        // Page 3 of the pager is the 热搜房源榜 page the tap just selected. Its fragment's view holds
        // the rows.
        View hot = ((android.support.v4.app.FragmentStatePagerAdapter) ranking.rank_list_vp.getAdapter()).getItem(3).getView();
        assertEquals("静安公寓 1室1厅 60平", texts(hot, R.id.item_small_title).get(0));
        // the estate ranking: an area with no ranked estate (黄浦) says so, not that loading failed
        list.findViewById(R.id.fast_m5).performClick();
        idle();
        VillageRankActivity rank = follow(list, VillageRankActivity.class);
        assertEquals("区域", ((android.widget.TextView) rank.findViewById(R.id.atv_drop_fir)).getText().toString());
        assertEquals("地铁", ((android.widget.TextView) rank.findViewById(R.id.atv_drop_sec)).getText().toString());
        // The second drop-down is opened to count its lines and then closed again with a second
        // click.
        rank.findViewById(R.id.ll_drop_sec).performClick();
        ListView lines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_left);
        assertEquals("不限 and the city's three lines", 4, lines.getAdapter().getCount());
        rank.findViewById(R.id.ll_drop_sec).performClick();
        rank.findViewById(R.id.ll_drop_fir).performClick();
        View drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) drop.findViewById(R.id.lv_left)).performItemClick(null, 4, 4); // 不限, 浦东, 徐汇, 静安, 黄浦
        ((ListView) drop.findViewById(R.id.lv_center)).performItemClick(null, 0, 0); // 不限
        idle();
        // A toast reports the empty ranking rather than a loading error.
        assertEquals("暂无小区上榜", ShadowToast.getTextOfLatestToast());
        // by subway: a line keeps the estates at its stations, a station those at it
        assertEquals(Arrays.asList("徐汇名邸"), rail(rank, 1, 0)); // 1号线, 不限
        assertEquals(Arrays.asList("滨江花园"), rail(rank, 2, 5)); // 2号线, 陆家嘴
        // 不限 takes the line off again
        assertEquals(Arrays.asList("滨江花园", "张江人才苑", "徐汇名邸", "静安公寓"), rail(rank, 0, 0));
    }

    /**
     * Opens the subway drop-down, picks a line and a station by position, waits and returns the
     * titles now listed. Position 0 in either column is 不限. The popup is fetched afresh on each
     * call, so the clicks reach the drop-down just opened.
     */
    private static java.util.List<String> rail(VillageRankActivity rank, int line, int station) {
        rank.findViewById(R.id.ll_drop_sec).performClick();
        View drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) drop.findViewById(R.id.lv_left)).performItemClick(null, line, line);
        ((ListView) drop.findViewById(R.id.lv_center)).performItemClick(null, station, station);
        idle();
        return texts(rank.getWindow().getDecorView(), R.id.item_title);
    }

    @Test
    public void j31_nearbyEstatesAreTheOnesAroundThePoint() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyActivity.class);
        intent.putExtra("LATITUDE_KEY", 31.2386);
        intent.putExtra("LONGITUDE_KEY", 121.5055);
        intent.putExtra("title", "江边");
        // The point is 滨江花园's neighbourhood. The title extra is only the page's heading.
        NearbyActivity nearby = start(NearbyActivity.class, intent);
        // The estates are on the 周边小区 tab, so it is tapped before the list is read.
        tappable(nearby.findViewById(R.id.nearby_tab), "周边小区").performClick();
        idle();
        View list = nearby.findViewById(R.id.nearby_list);
        assertTrue(findText(list, "滨江花园") != null);
        assertTrue("6 km away is outside the 2 km radius", findText(list, "静安公寓") == null);
    }

    @Test
    public void j32_mapMarkersLeadFromDistrictToEstate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseList.class);
        intent.putExtra("HOUSE_TYPE_KEY", 0);
        HouseList list = start(HouseList.class, intent);
        // `menu3` opens the map page from the house list.
        list.findViewById(R.id.menu3).performClick();
        idle();
        com.valnetia.findproperty.ui.activity.MapActivity map = follow(list, com.valnetia.findproperty.ui.activity.MapActivity.class);
        // `first` returns the first MapView in the tree, and its BaiduMap holds the markers.
        com.baidu.mapapi.map.BaiduMap baidu = first(map.getWindow().getDecorView(), com.baidu.mapapi.map.MapView.class).getMap();
        // district → business circle → estate, each tap zooming in to the next level's markers
        assertTrue(baidu.performMarkerClick(marker(baidu, "2101")));
        idle();
        assertTrue(baidu.performMarkerClick(marker(baidu, "210101")));
        idle();
        assertTrue(baidu.performMarkerClick(marker(baidu, "E1001")));
        idle();
        assertEquals(Arrays.asList("滨江花园"), texts(map.getWindow().getDecorView(), R.id.map_estate_name));
    }

    /**
     * Scans the map's current markers for the one whose extra-info Bundle has the given "code".
     * Markers without extra info are skipped, and a missing code fails the test with that code in
     * the message.
     */
    private static com.baidu.mapapi.map.Marker marker(com.baidu.mapapi.map.BaiduMap map, String code) {
        for (com.baidu.mapapi.map.Marker m : map.getMarkers()) {
            if (m.getExtraInfo() != null && code.equals(m.getExtraInfo().getString("code"))) {
                return m;
            }
        }
        throw new AssertionError("no marker " + code);
    }

    @Test
    public void j31_placesNearbyComeFromTheMapSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyActivity.class);
        intent.putExtra("LATITUDE_KEY", 31.2386);
        intent.putExtra("LONGITUDE_KEY", 121.5055);
        intent.putExtra("title", "江边");
        NearbyActivity nearby = start(NearbyActivity.class, intent);
        // `idle` lets the map search results reach the list before it is read.
        idle();
        View list = nearby.findViewById(R.id.nearby_list);
        // the first tab searches metro stations around the point through the Baidu stand-in
        assertTrue(findText(list, "陆家嘴站") != null);
        assertTrue("7 km away is outside the search radius", findText(list, "徐家汇站") == null);
    }
}
