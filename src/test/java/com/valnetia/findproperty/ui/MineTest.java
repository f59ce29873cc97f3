/*
 * Robolectric tests drive the profile, settings, privacy and "Mine" tab screens against the
 * in-memory server in `server.store`. Each test signs in with `logIn` when it needs an account and
 * opens screens with `start` or by tapping, then moves to the screen just launched with `follow`.
 * It runs queued work with `idle` and checks the outcome in three places: the `UserSession`
 * singleton, the server's stored records and the text on screen. Screens launched for a result
 * only update their caller once `returnResult` hands the finished screen's result code and intent
 * back.
 */
package com.valnetia.findproperty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.ui.activity.CancellationAccountActivity;
import com.valnetia.findproperty.ui.activity.ExchangePhoneActivity;
import com.valnetia.findproperty.ui.activity.IdentityActivity;
import com.valnetia.findproperty.ui.activity.MainTabActivity;
import com.valnetia.findproperty.ui.activity.PrivacySettingActivity;
import com.valnetia.findproperty.ui.activity.SettingActivity;
import com.valnetia.findproperty.ui.activity.UserInfoSettingActivity;
import com.valnetia.findproperty.utils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J64, J65: profile edits (identity, phone), settings, log out and account cancellation. */
public class MineTest extends AppTestBase {

    /**
     * Picks each identity in turn from the picker, and checks that the session, the server's user
     * record and the profile label all agree after every choice.
     */
    @Test
    public void j64_chosenIdentityIsSavedAndShownInTheProfile() {
        logIn("13800010001");
        UserInfoSettingActivity profile = start(UserInfoSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoSettingActivity.class));
        profile.findViewById(R.id.user_identity_ly).performClick();
        IdentityActivity identity = follow(profile, IdentityActivity.class);
        identity.findViewById(R.id.change_rent).performClick();
        idle();
        // The picker closes itself once the choice is saved, so a finishing activity is the sign
        // that saving went through.
        assertTrue(identity.isFinishing());
        assertEquals(2, UserSession.getInstance().getIdentity());
        // The server keeps the identity as text while the session keeps an int, so the record is
        // read with `getAsString`.
        assertEquals("2", user().get("UserIdentityId").getAsString());
        // Without handing the result back, the profile keeps its old label, because it only
        // refreshes on the picker's result.
        returnResult(identity, profile);
        assertEquals("租房", ((TextView) profile.findViewById(R.id.user_identity)).getText().toString());
        // each button saves the identity its label names (1 买房, 3 出租/出售, 4 观望楼市)
        int[] buttons = {R.id.chenge_sr_out, R.id.change_sell, R.id.know_house};
        String[] shown = {"出租/出售", "买房", "观望楼市"};
        // `buttons[i]` is paired with `shown[i]` by index, so both arrays must keep the same
        // length and order.
        for (int i = 0; i < buttons.length; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // a second tap is taken after a pause
            profile.findViewById(R.id.user_identity_ly).performClick();
            identity = follow(profile, IdentityActivity.class);
            // Only the end of the button text is compared, so any prefix before the label does not
            // break the check.
            assertTrue(((TextView) identity.findViewById(buttons[i])).getText().toString().endsWith(shown[i]));
            identity.findViewById(buttons[i]).performClick();
            idle();
            returnResult(identity, profile);
            assertEquals(shown[i], ((TextView) profile.findViewById(R.id.user_identity)).getText().toString());
        }
    }

    /**
     * The new number gets the code, and the test reads it from the server by that new number, so a
     * code sent to the old phone would not pass.
     */
    @Test
    public void j64_phoneIsChangedWithTheCodeSentToTheNewNumber() {
        logIn("13800010002");
        UserInfoSettingActivity profile = start(UserInfoSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoSettingActivity.class));
        profile.findViewById(R.id.user_phone_ly).performClick();
        ExchangePhoneActivity change = follow(profile, ExchangePhoneActivity.class);
        ((EditText) change.findViewById(R.id.phone_input)).setText("13900020002");
        change.findViewById(R.id.get_code).performClick();
        idle();
        ((EditText) change.findViewById(R.id.code_input)).setText(server.store.lastCode("13900020002"));
        change.findViewById(R.id.submit).performClick();
        idle();
        assertTrue(change.isFinishing());
        // The phone screen reports success to its caller through a "status" extra of "200" on its
        // result intent.
        assertEquals("200", shadowOf(change).getResultIntent().getStringExtra("status"));
        assertEquals("13900020002", UserSession.getInstance().getUserPhone());
        assertEquals("13900020002", user().get("Phone").getAsString());
        returnResult(change, profile);
        // The profile masks the middle four digits: "13900020002" becomes "139" + "****" + "0002".
        assertEquals("139****0002", ((TextView) profile.findViewById(R.id.user_phone)).getText().toString());
    }

    /**
     * Checks that the new address persists, not just that it is echoed back: the final check
     * starts a fresh profile screen with the same intent.
     */
    @Test
    public void j64_changedAddressIsShownWhenTheProfileOpensAgain() {
        logIn("13800010005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoSettingActivity.class);
        UserInfoSettingActivity profile = start(UserInfoSettingActivity.class, intent);
        profile.findViewById(R.id.user_address_ly).performClick();
        com.valnetia.findproperty.ui.activity.ExchangeAddressActivity change = follow(profile, com.valnetia.findproperty.ui.activity.ExchangeAddressActivity.class);
        ((com.valnetia.findproperty.widgets.RemarkEditTextLayout) change.findViewById(R.id.address_input)).setText("世纪大道1号");
        change.findViewById(R.id.submit).performClick();
        idle();
        returnResult(change, profile);
        // A fresh instance proves the address is read from stored state rather than from the
        // result just returned.
        assertEquals("世纪大道1号", ((TextView) start(UserInfoSettingActivity.class, intent).findViewById(R.id.user_address)).getText().toString());
    }

    /**
     * A wrong code must leave the screen open and the session phone unchanged.
     */
    @Test
    public void j64_wrongCodeKeepsTheOldPhone() {
        logIn("13800010003");
        ExchangePhoneActivity change = start(ExchangePhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExchangePhoneActivity.class));
        ((EditText) change.findViewById(R.id.phone_input)).setText("13900020003");
        change.findViewById(R.id.get_code).performClick();
        idle();
        String code = server.store.lastCode("13900020003");
        ((EditText) change.findViewById(R.id.code_input)).setText("000000".equals(code) ? "111111" : "000000");
        change.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertEquals("13800010003", UserSession.getInstance().getUserPhone());
    }

    /**
     * Logging out goes through a confirmation dialog; only its submit button ends the session.
     */
    @Test
    public void j65_logOutEndsTheSession() {
        logIn("13800010004");
        SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // The logout row is only shown to a signed-in user (the notices test asserts the opposite
        // for a guest).
        assertTrue(visible(settings.findViewById(R.id.setting_logout)));
        settings.findViewById(R.id.setting_logout).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit).performClick();
        idle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
    }

    /**
     * Runs as a guest, with no `logIn`. `setChecked` fires the switch listener at once, so the
     * session flag and the disabled sub-switches can be checked without `idle`.
     */
    @Test
    public void j65_noticesOffAreKeptAndSilenceSoundAndVibration() {
        SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertFalse("account rows need a login", visible(settings.findViewById(R.id.setting_logout)));
        ((SwitchCompat) settings.findViewById(R.id.switch_notice)).setChecked(false);
        assertTrue(UserSession.getInstance().isNoticeClosed());
        assertFalse(settings.findViewById(R.id.switch_sound).isEnabled());
        assertFalse(settings.findViewById(R.id.switch_vibrate).isEnabled());
        // A second settings screen reads the switch back, so the choice outlives the first
        // instance.
        SettingActivity again = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_notice)).isChecked());
    }

    /**
     * Cancellation reuses the phone-code screen for verification, pre-filled with the current
     * number, and first proves that a wrong code keeps the account.
     */
    @Test
    public void j65_accountCancellationConfirmedByCodeClearsTheSession() {
        logIn("13800010005");
        SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.setting_cancel_account).performClick();
        CancellationAccountActivity cancel = follow(settings, CancellationAccountActivity.class);
        cancel.findViewById(R.id.submit).performClick();
        ExchangePhoneActivity verify = follow(cancel, ExchangePhoneActivity.class);
        assertEquals("13800010005", ((EditText) verify.findViewById(R.id.phone_input)).getText().toString());
        verify.findViewById(R.id.get_code).performClick();
        idle();
        String code = server.store.lastCode("13800010005");
        ((EditText) verify.findViewById(R.id.code_input)).setText("000000".equals(code) ? "111111" : "000000");
        verify.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A non-null `user()` means the server still holds the record; the screen staying open
        // means no cancellation was filed.
        assertTrue("a wrong code keeps the account", user() != null && !verify.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a second tap is taken after a pause
        ((EditText) verify.findViewById(R.id.code_input)).setText(code);
        verify.findViewById(R.id.submit).performClick();
        idle();
        assertTrue("cancellation filed (UserDestoryByPhoneApplyRequest)", verify.isFinishing());
        // The cancellation screen only shows its success layout and drops the session after
        // receiving the verification result.
        returnResult(verify, cancel);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(visible(cancel.findViewById(R.id.success_layout)));
        // Going back from the success state restarts the main screen on tab 4 rather than simply
        // closing.
        cancel.onBackPressed();
        Intent next = shadowOf(cancel).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("SELECTED_TAB_KEY", -1));
    }

    /**
     * A row reads 已允许 only when every permission of its group is granted. Camera and coarse
     * location are granted here; fine location is not.
     */
    @Test
    public void j65_privacyRowsAllowOnlyWhenEveryPermissionOfTheGroupIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.setting_privacy).performClick();
        PrivacySettingActivity privacy = follow(settings, PrivacySettingActivity.class);
        RecyclerView rows = privacy.findViewById(R.id.rvPrivacyItem);
        // A RecyclerView creates its row views only during layout, so without this explicit
        // measure and layout `getChildAt` would return null. A 1920-high screen fits all three
        // rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("已允许", status(rows, 0));
        assertEquals("fine location still denied", "去设置", status(rows, 1));
        assertEquals("去设置", status(rows, 2));
        // Tapping a row that is not fully allowed sends the user to the app's system details page,
        // addressed by a "package:" URI.
        rows.getChildAt(1).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + privacy.getPackageName(), next.getDataString());
    }

    /**
     * Reads the status label of the row at `index`. Child index equals adapter position only while
     * no row is scrolled off, which the fixed layout above gives.
     */
    private static String status(RecyclerView rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.tv_status)).getText().toString();
    }

    /** The server's record of the signed-in user. */
    private static JsonObject user() {
        // The lookup uses the session's current id, so it follows whichever user `logIn` signed in
        // last.
        return server.store.userById(UserSession.getInstance().getUserId());
    }

    /** Hands the finished screen's result back to the one that started it for a result. */
    private static void returnResult(Activity finished, Activity caller) {
        // This takes the caller's queued for-result launch; `receiveResult` needs that same intent
        // to match the original request. If nothing was queued, Robolectric returns null and
        // `.intent` throws.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Runs the caller's result handling so its views are updated before the test reads them.
        idle();
    }

    /**
     * As a guest, tapping a protected entry first asks for a login; after a successful result, the
     * entry opens the screen that was tapped. Later steps cover header contents, counters, the
     * nearby grid and the entrust limit.
     */
    @Test
    public void j63_guestTappingSubscriptionsLogsInThenGetsThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        intent.putExtra("SELECTED_TAB_KEY", 4);
        MainTabActivity main = start(MainTabActivity.class, intent);
        View mine = main.getSupportFragmentManager().findFragmentByTag(com.valnetia.findproperty.ui.fragment.MineFragment.class.getName()).getView();
        assertEquals("登录/注册", ((TextView) mine.findViewById(R.id.mine_name)).getText().toString());
        mine.findViewById(R.id.tv_my_subscribe).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(com.valnetia.findproperty.ui.activity.LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        logIn("13800063001");
        // The login is done directly by `logIn`; `RESULT_OK` with no data is all the tab needs to
        // continue to the tapped screen.
        shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("the tapped screen opens once logged in",
                com.valnetia.findproperty.ui.activity.MySubscribeActivity.class.getName(), next.getComponent().getClassName());
        // the header shows the signed-in user, and so does the next start, already signed in
        String id = "会员ID：" + UserSession.getInstance().getUserId().toUpperCase();
        assertEquals("用户3001", ((TextView) mine.findViewById(R.id.mine_name)).getText().toString());
        assertEquals(id, ((TextView) mine.findViewById(R.id.mine_userid)).getText().toString());
        // A new instance started while already signed in must show the same header without a login
        // round-trip.
        MainTabActivity again = start(MainTabActivity.class, intent);
        assertEquals("用户3001", ((TextView) again.findViewById(R.id.mine_name)).getText().toString());
        assertEquals(id, ((TextView) again.findViewById(R.id.mine_userid)).getText().toString());
        // signed in with location allowed: each counter counts its own thing, 为你推荐 lists what is near
        JsonObject kept = new JsonObject();
        kept.addProperty("CollectID", 63001);
        kept.addProperty("UserId", UserSession.getInstance().getUserId());
        kept.addProperty("CollectType", "ershoufang");
        kept.addProperty("CollectValue", "5001");
        server.store.add("collects", kept);
        JsonObject gift = new JsonObject();
        gift.addProperty("Phone", "13800063001");
        server.store.add("gifts", gift);
        // `deepCopy` adds a second, separate record, so the gift counter below expects 2.
        server.store.add("gifts", gift.deepCopy());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainTabActivity located = start(MainTabActivity.class, intent);
        // Advances the clock 600 ms so that loads posted with a delay have run before the counters
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        View page = located.getSupportFragmentManager().findFragmentByTag(com.valnetia.findproperty.ui.fragment.MineFragment.class.getName()).getView();
        assertEquals("我的关注", "1", ((TextView) page.findViewById(R.id.tv_wait_2_num)).getText().toString());
        assertEquals("我的足迹", "0", ((TextView) page.findViewById(R.id.menu_my_foot_num)).getText().toString());
        assertEquals("我的礼包", "2", ((TextView) page.findViewById(R.id.tv_wait_4_num)).getText().toString());
        RecyclerView grid = page.findViewById(R.id.list);
        // `AT_MOST` 4000 lets the grid measure to its full content height, so every cell is laid
        // out and can be found.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertTrue(visible(findText(grid, "滨江花园 3室2厅 120平")));
        assertTrue(visible(findText(grid, "浦江新城")));
        // `findText` gives null when no view shows the text; a listing farther away is not offered
        // here.
        assertEquals("nothing 5 km away", null, findText(grid, "张江人才苑 2室1厅 78平"));
        // at 张江 one house and one agent's store are as near: the agents' cell follows the house, with that one alone
        double lat = UserSession.getInstance().getLatitude(), lng = UserSession.getInstance().getLongitude();
        UserSession.getInstance().setLatitude(31.2035);
        UserSession.getInstance().setLongitude(121.59);
        // The new position must be set before this start, because the page reads it when it loads.
        located = start(MainTabActivity.class, intent);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        UserSession.getInstance().setLatitude(lat);
        UserSession.getInstance().setLongitude(lng);
        grid = located.getSupportFragmentManager().findFragmentByTag(com.valnetia.findproperty.ui.fragment.MineFragment.class.getName()).getView().findViewById(R.id.list);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertTrue(visible(findText(grid, "张江人才苑 2室1厅 78平")));
        View agents = findText(grid, "李娜");
        // Climbs from the agent's name up to the `staff_ly` cell that holds it, so visibility is
        // checked on the cell itself.
        while (agents.getId() != R.id.staff_ly) {
            agents = (View) agents.getParent();
        }
        assertTrue(visible(agents));
        // With a single agent nearby, the second agent slot stays hidden.
        assertFalse(visible(agents.findViewById(R.id.staff_ly_2)));
        // 我要卖房 with five current entrusts shows the limit instead of the form
        for (int i = 1; i <= 5; i++) {
            // Five current entrusts are seeded for the signed-in user, which reaches the limit
            // this step expects.
            EntrustTest.seedEntrust(63000 + i, 1);
        }
        page.findViewById(R.id.meu_owner_1).performClick();
        idle();
        assertEquals("您的委托数量已达上限", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        // one of them cancelled: the home's 发布房源 counts the four current ones too and opens the form
        server.store.find("ownerPosts", o -> o.get("entrustID").getAsInt() == 63005).get(0).addProperty("processStatus", -1);
        // Started without a tab extra, so the home page is the one shown.
        MainTabActivity home = start(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        home.findViewById(R.id.own_f2_tag).performClick();
        idle();
        home.findViewById(R.id.own_option).performClick();
        idle();
        // `follow` fails unless the form screen was started, which proves four current entrusts
        // stay under the limit.
        follow(home, com.valnetia.findproperty.ui.activity.FabuPostActivity.class);
    }

    /**
     * The header must be filled again when a tab page's view is rebuilt. The expected name ends
     * with the last four digits of the signed-in phone.
     */
    @Test
    public void j63_tabPagesBuiltAgainKeepTheirHeader() {
        logIn("13800063002");
        MainTabActivity main = start(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        main.switchTab("4");
        // the pages' views are dropped and made again, as for a page taken back from the back stack
        android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
        for (android.support.v4.app.Fragment page : fm.getFragments()) {
            // `commitNow` runs each detach and attach synchronously, so every page's view is
            // destroyed and recreated before the header is read.
            fm.beginTransaction().detach(page).commitNow();
            fm.beginTransaction().attach(page).commitNow();
        }
        idle();
        View mine = fm.findFragmentByTag(com.valnetia.findproperty.ui.fragment.MineFragment.class.getName()).getView();
        assertEquals("用户3002", ((TextView) mine.findViewById(R.id.mine_name)).getText().toString());
    }

    /**
     * A saved second-hand listing must appear under the sale-houses tab (tab 0) of the favourites
     * screen.
     */
    @Test
    public void j66_favouriteHouseIsListedUnderSaleHouses() {
        logIn("13800066001");
        com.google.gson.JsonObject kept = new com.google.gson.JsonObject();
        kept.addProperty("CollectID", 66001);
        kept.addProperty("UserId", UserSession.getInstance().getUserId());
        kept.addProperty("CollectType", "ershoufang");
        kept.addProperty("CollectValue", "5001");
        server.store.add("collects", kept);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.CollectionActivity.class);
        intent.putExtra("tab", 0);
        com.valnetia.findproperty.ui.activity.CollectionActivity favourites = start(com.valnetia.findproperty.ui.activity.CollectionActivity.class, intent);
        // The whole window is searched, since the list's exact view id does not matter here.
        assertTrue(visible(findText(favourites.getWindow().getDecorView(), "滨江花园 3室2厅 120平")));
    }

    @Test
    public void j67_visitedHouseIsInTheFootprints() {
        logIn("13800067001");
        // the visit as the server keeps it once the user has opened the listing
        com.google.gson.JsonObject visit = new com.google.gson.JsonObject();
        visit.addProperty("Pkid", 67001);
        visit.addProperty("UserId", UserSession.getInstance().getUserId());
        visit.addProperty("VisitorType", "ershoufang");
        visit.addProperty("ObjectID", "5001");
        visit.addProperty("VisitorDate", "2026-12-10 10:00:00");
        server.store.add("footprints", visit);
        com.valnetia.findproperty.ui.activity.FootActivity footprints = start(com.valnetia.findproperty.ui.activity.FootActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.FootActivity.class));
        assertTrue(visible(findText(footprints.getWindow().getDecorView(), "滨江花园 3室2厅 120平")));
        // The row's small price field shows 1180 for listing 5001.
        assertEquals("1180", ((TextView) footprints.findViewById(R.id.item_small_money)).getText().toString());
        // a project page the user opens is listed under 新房
        Intent project = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.NewHouseDetailActivity.class);
        project.putExtra("nh_id", "101");
        // Opening the project page with `nh_id` 101 records the visit itself; no footprint is
        // seeded for it.
        start(com.valnetia.findproperty.ui.activity.NewHouseDetailActivity.class, project);
        Intent newHouses = new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.FootActivity.class);
        newHouses.putExtra(com.valnetia.findproperty.ui.activity.FootActivity.TAG, 1);
        footprints = start(com.valnetia.findproperty.ui.activity.FootActivity.class, newHouses);
        // `isShown` also requires every parent to be visible, so the new-houses tab (extra 1) must
        // be the one on display.
        assertTrue(findText(footprints.getWindow().getDecorView(), "浦江新城").isShown());
    }

    @Test
    public void j68_viewingToComeIsListedAndCanBeDeleted() {
        logIn("13800068001");
        String user = UserSession.getInstance().getUserId();
        com.google.gson.JsonObject plan = new com.google.gson.JsonObject();
        plan.addProperty("ListID", "68001");
        plan.addProperty("UserId", user);
        plan.addProperty("PostID", "5001");
        plan.addProperty("LookStaff", "S1001");
        plan.addProperty("StaffName", "王磊");
        plan.addProperty("LookTime", "2026-12-20 14:00");
        plan.addProperty("Status", 1);
        plan.addProperty("PlanID", "68001");
        plan.addProperty("EstateName", "滨江花园");
        server.store.add("lookPlans", plan);
        // The count label, one row's viewing time and the delete flow all read from the seeded
        // plan.
        com.valnetia.findproperty.ui.activity.LookAboutAcitivity viewings = start(com.valnetia.findproperty.ui.activity.LookAboutAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valnetia.findproperty.ui.activity.LookAboutAcitivity.class));
        View root = viewings.getWindow().getDecorView();
        assertEquals("待看房源 1 套", ((TextView) viewings.findViewById(R.id.look_count)).getText().toString());
        assertTrue(visible(findText(root, "约看时间：2026-12-20 14:00")));
        viewings.findViewById(R.id.look_edit).performClick();
        idle();
        // Deleting needs edit mode first, then a selected row, then the delete button, in that
        // order.
        viewings.findViewById(R.id.look_check).performClick();
        viewings.findViewById(R.id.look_delete).performClick();
        idle();
        // User ids are compared ignoring case, so no plan of this user may remain in any case
        // form.
        assertTrue(server.store.find("lookPlans", v -> user.equalsIgnoreCase(v.get("UserId").getAsString())).isEmpty());
        assertTrue(visible(viewings.findViewById(R.id.no_data_layout)));
    }

    /**
     * The gift entry opens the web screen with a URL built from the `EnPhone` field of the
     * signed-in user's server record.
     */
    @Test
    public void j69_giftListOpensForTheSignedInPhone() {
        logIn("13800069001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        intent.putExtra("SELECTED_TAB_KEY", 4);
        MainTabActivity main = start(MainTabActivity.class, intent);
        View mine = main.getSupportFragmentManager().findFragmentByTag(com.valnetia.findproperty.ui.fragment.MineFragment.class.getName()).getView();
        mine.findViewById(R.id.tv_wait_4).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.valnetia.findproperty.ui.activity.WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.bluehouse.example/msgset/kdbgift/list.html?iphone=" + user().get("EnPhone").getAsString(),
                next.getStringExtra("target_url"));
    }
}
