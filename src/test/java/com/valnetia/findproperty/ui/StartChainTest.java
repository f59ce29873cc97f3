/*
 * Robolectric tests that walk the app's opening path: the splash consent and update prompts, the
 * first-run questionnaire, the main tab host, phone login and its expiry, and the in-app web page.
 * Each test builds activities with the base class's start helper and drives them by clicking
 * views. It calls idle between steps, then asserts on preferences, the UserSession singleton,
 * started intents or the records kept in the test server's store. The store is shared between
 * tests, so j1j3 edits the appVersion record and puts it back in a finally block, leaving version
 * 1 and unforced for the other tests.
 */
package com.valnetia.findproperty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.entity.result.BaseSingleResult;
import com.valnetia.findproperty.entity.bean.UserInfoBean;
import com.valnetia.findproperty.ui.activity.LoginActivity;
import com.valnetia.findproperty.ui.activity.MainTabActivity;
import com.valnetia.findproperty.ui.activity.SplashActivity;
import com.valnetia.findproperty.ui.activity.SubscriptionActivity;
import com.valnetia.findproperty.ui.activity.WebActivity;
import com.valnetia.findproperty.utils.ApiTransformers;
import com.valnetia.findproperty.utils.UserPrefs;
import com.valnetia.findproperty.utils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** J1–J8 and J73: from the launcher to the main tabs, login, expiry, the web page. */
public class StartChainTest extends AppTestBase {

    @Test
    public void j1j3_consentThenFirstRunGoesToQuestionnaire() {
        // The consent flag must start false, or the check after acceptConsent would prove nothing.
        assertFalse(UserPrefs.getBoolean("user_allow_tag"));
        SplashActivity splash = acceptConsent();
        assertTrue(UserPrefs.getBoolean("user_allow_tag"));
        // Skipping the splash on a first run must lead to the questionnaire and also finish the
        // splash.
        splash.findViewById(R.id.splash_skip).performClick();
        assertNotNull(follow(splash, SubscriptionActivity.class));
        assertTrue(splash.isFinishing());
        // a newer version: the prompt waits for an answer; a forced one cannot be passed
        com.google.gson.JsonObject version = server.store.get("appVersion").getAsJsonObject();
        // Raising the served VersionCode above the value 1 that the finally block restores makes
        // the next splash show the update prompt.
        version.addProperty("VersionCode", 2);
        try {
            splash = start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertNotNull(follow(splash, SubscriptionActivity.class));
            // With IsForce set, the prompt hides its negative button, so the positive one is the
            // only way out; it opens the download URL under the server's web/ path.
            version.addProperty("IsForce", true);
            splash = start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(visible(prompt.getButton(AlertDialog.BUTTON_NEGATIVE)));
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(server.url() + "web/app.apk", shadowOf(splash).getNextStartedActivity().getDataString());
            // Skip is pressed while the forced prompt is up: the prompt stays and the splash does
            // not finish, so a forced update blocks the start path.
            splash.findViewById(R.id.splash_skip).performClick();
            assertTrue(prompt.isShowing());
            assertFalse(splash.isFinishing());
        } finally {
            // Restoring both fields in finally leaves the shared version record as it was, even
            // when an assertion above fails.
            version.addProperty("VersionCode", 1);
            version.addProperty("IsForce", false);
        }
    }

    @Test
    public void j2_refusingConsentClosesWithSdksOff() {
        SplashActivity splash = start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Refusing consent on a fresh start must finish the splash, keep the flag false and start
        // no other activity.
        assertTrue(splash.isFinishing());
        assertFalse(UserPrefs.getBoolean("user_allow_tag"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void j4_questionnaireSavesTheIdentityAndOpensMainTabs() {
        SubscriptionActivity questionnaire = start(SubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class));
        // The choice is looked up by its visible text, so renaming the label breaks the lookup;
        // this quick choice must set identity 4 and go straight to the main tabs.
        android.widget.TextView choice = findText(questionnaire.getWindow().getDecorView(), "了解楼市");
        choice.performClick();
        idle();
        assertEquals(4, UserSession.getInstance().getIdentity());
        assertNotNull(follow(questionnaire, MainTabActivity.class));
        // a guest buying, then a signed-in user renting: four steps each, the answers are kept
        answerAll("买房", "300-500万", "ershoufang", 1);
        logIn("13800004444");
        answerAll("租房", "3000-5000元", "zufang", 2);
        // Exactly one rent intention is stored under the signed-in user's id, so the second run
        // tied its record to the account.
        assertEquals(1, server.store.find("intentions", i -> i.toString().contains("\"Source\":\"zufang\"")
                && i.toString().contains("\"UserId\":\"" + UserSession.getInstance().getUserId() + "\"")).size());
    }

    /**
     * Starts a fresh questionnaire, clicks the identity and price answers and then the two fixed
     * ones by their text, and presses find. It then checks the identity and the newest intention
     * saved for the source.
     */
    private void answerAll(String identity, String price, String source, int id) {
        SubscriptionActivity questionnaire = start(SubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class));
        for (String answer : new String[]{identity, price, "二室", "近地铁"}) {
            findText(questionnaire.getWindow().getDecorView(), answer).performClick();
            // idle after each click lets the questionnaire move to its next page before the next
            // answer is looked up.
            idle();
        }
        // The find button sits on the last page, taken here as the last fragment the manager
        // holds.
        java.util.List<android.support.v4.app.Fragment> pages = questionnaire.getSupportFragmentManager().getFragments();
        pages.get(pages.size() - 1).getView().findViewById(R.id.btn_find).performClick();
        idle();
        assertEquals(id, UserSession.getInstance().getIdentity());
        assertNotNull(follow(questionnaire, MainTabActivity.class));
        // Only the newest intention for the source is checked (the last in the list), so records
        // left earlier in the shared store do not matter.
        java.util.List<com.google.gson.JsonObject> saved = server.store.find("intentions", i -> i.toString().contains("\"Source\":\"" + source + "\""));
        // PlaceHolderValue is compared as one exact string, so any change to how the answers are
        // joined shows up here.
        assertEquals("近地铁2,2", saved.get(saved.size() - 1).get("PlaceHolderValue").getAsString());
    }

    @Test
    public void j6_mainTabsCacheTheServersMenus() {
        // Starting the main tabs alone must leave the served home menus in the local table: as
        // many rows for sflabel 6 as the served data array has, with 新房 first.
        start(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        java.util.List<com.valnetia.findproperty.api.bean.HomeMenuBean.DataBean> menus =
                com.valnetia.findproperty.utils.DbUtil.findHomeMenusBySflabel("6", RuntimeEnvironment.getApplication());
        assertEquals(server.store.get("homeMenu").getAsJsonObject().getAsJsonArray("data").size(), menus.size());
        assertEquals("新房", menus.get(0).getTitle());
    }

    @Test
    public void j5_tabsSwitchByExtraAndFromChildren() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        // SELECTED_TAB_KEY picks the starting tab; selectedTab reads it back as a position among
        // the tab bar's children.
        intent.putExtra("SELECTED_TAB_KEY", 4);
        MainTabActivity main = start(MainTabActivity.class, intent);
        assertEquals(4, selectedTab(main));
        main.switchTab("1");
        assertEquals(1, selectedTab(main));
        // turned on another tab (the screen made anew), the tab shown is the only one showing
        org.robolectric.android.controller.ActivityController<MainTabActivity> turned =
                org.robolectric.Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        // A separate controller switches to tab 1 and then recreates, rebuilding the activity as a
        // configuration change would.
        turned.get().switchTab("1");
        turned.recreate();
        idle();
        // Counts the fragments placed in tab_content that are not hidden; a restored fragment left
        // showing beside the current one would make this 2.
        int showing = 0;
        for (android.support.v4.app.Fragment tab : turned.get().getSupportFragmentManager().getFragments()) {
            showing += tab.getId() == R.id.tab_content && !tab.isHidden() ? 1 : 0;
        }
        assertEquals(1, showing);
        // The second controller is torn down before main is checked again.
        turned.pause().stop().destroy();
        // A dot on tab 3 leaves the bar visible, while showSecondFloor(true) hides the whole bar.
        main.showTabDot(3);
        assertTrue(visible(main.findViewById(R.id.main_tab_bar)));
        main.showSecondFloor(true);
        assertFalse(visible(main.findViewById(R.id.main_tab_bar)));
        // an "activities" push opens the discover tab on the page it names (menu_index 2)
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"PushType\":\"4\",\"MatchUrl\":\"huodong\"}");
        new com.valnetia.findproperty.ui.broadcastreceiver.MyJPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        MainTabActivity found = start(MainTabActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, selectedTab(found));
        assertEquals(2, ((android.support.v4.view.ViewPager) found.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** The index of the one tab view of the bar that is selected. */
    private static int selectedTab(MainTabActivity main) {
        android.view.ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        int selected = -1;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).isSelected()) {
                // -1 means nothing is selected yet; this assertion fails if a second child is also
                // selected, so the result is the single selected position or -1.
                assertEquals("one tab selected", -1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void j7_loginByPhoneAndCode() {
        // logIn goes through the phone and code flow; afterwards the session must report logged in
        // and hold the same phone.
        logIn("13800001111");
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("13800001111", UserSession.getInstance().getUserInfo().Phone);
    }

    @Test
    public void j7_wrongCodeIsRefused() {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((android.widget.EditText) login.findViewById(R.id.login_phone)).setText("13800002222");
        login.findViewById(R.id.login_send_code).performClick();
        idle();
        ((android.widget.EditText) login.findViewById(R.id.login_code)).setText("000000".equals(server.store.lastCode("13800002222")) ? "111111" : "000000");
        login.findViewById(R.id.login_submit).performClick();
        idle();
        // A refused code keeps the user logged out and leaves the login screen open.
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void j7_loginExpirySendsUserToLogIn() {
        logIn("13800003333");
        // A result carrying the login-expired RCode, passed through LoginExpiryAction.call, must
        // not reach handleResult; instead the session is cleared and LoginActivity is started.
        BaseSingleResult<UserInfoBean> expired = new BaseSingleResult<>();
        expired.RCode = ApiTransformers.LOGIN_EXPIRED_CODE;
        // A one-element array lets the anonymous class set a flag the test can read afterwards.
        final boolean[] handled = {false};
        new ApiTransformers.LoginExpiryAction<BaseSingleResult<UserInfoBean>>() {
            @Override
            public void handleResult(BaseSingleResult<UserInfoBean> result) {
                handled[0] = true;
            }
        }.call(expired);
        assertFalse(handled[0]);
        assertFalse(UserSession.getInstance().isLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the main API answers an expired login (the account is gone) the same way, and the Mine tab shows it
        logIn("13800003333");
        // The Mine tab (key 4) is open so that its name view can be checked after the session
        // drops.
        MainTabActivity main = start(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("SELECTED_TAB_KEY", 4));
        // Deleting the user from the store makes the next call that needs the user come back as an
        // expired login.
        server.store.deleteUser(server.store.userById(UserSession.getInstance().getUserId()));
        // addCollection only triggers a request; both callbacks are empty because the expiry
        // handling is what gets checked.
        com.valnetia.findproperty.api.service.ApiService.addCollection(new HashMap<>()).subscribe(id -> { }, e -> { });
        idle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Once the session is gone, the Mine tab falls back to the sign-in label.
        assertEquals("登录/注册", ((android.widget.TextView) main.findViewById(R.id.mine_name)).getText().toString());
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void j73_webPageOpensItsUrlWithTitle() {
        // target_url is loaded as given, title fills center_title, and TITLE_HIDDEN_KEY set to
        // true hides the toolbar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("target_url", server.url() + "web/loan.html");
        intent.putExtra("title", "房贷");
        intent.putExtra("TITLE_HIDDEN_KEY", true);
        WebActivity web = start(WebActivity.class, intent);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(server.url() + "web/loan.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("房贷", ((android.widget.TextView) web.findViewById(R.id.center_title)).getText().toString());
        assertFalse(visible(web.findViewById(R.id.toolbar)));
    }
}
