/*
 * Tests the app's broadcast receivers by calling onReceive directly with hand-built Intents. Each
 * test then checks the toast, the activity the application was asked to start, the events posted
 * on RxBus, or the session state. One push test goes on from the started SplashActivity by
 * starting it and tapping skip. Tapped-notification intents come from opened(), and the SMS body
 * comes from deliverPdu.
 */
package com.valnetia.findproperty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valnetia.findproperty.AppTestBase;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.misc.LocationEvent;
import com.valnetia.findproperty.ui.activity.SplashActivity;
import com.valnetia.findproperty.ui.broadcastreceiver.CustomRcReceiver;
import com.valnetia.findproperty.ui.broadcastreceiver.SMSReceiver;
import com.valnetia.findproperty.ui.broadcastreceiver.StateBroadcastReceiver;
import com.valnetia.findproperty.utils.LocationHelper;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** J8, J77, J79, J80: the app's receivers, fed what the system or the push SDK would send. */
public class ReceiversTest extends AppTestBase {
    /**
     * Application context shared by the receivers, the system services and the started-activity
     * queue read in each test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void j8_lostNetworkIsToasted() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the receiver sees as a lost connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        new StateBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("网络连接失败，请检查网络设置。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j76_pushTapRoutesToItsScreen() {
        // a news push while the app is not running goes through the launcher
        new com.valnetia.findproperty.ui.broadcastreceiver.MyJPushReceiver().onReceive(app, opened("{\"PushType\":\"0\",\"PostType\":\"1\"}"));
        Intent news = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("news", news.getStringExtra("page"));
        assertEquals(1, news.getIntExtra("newType", -1));
        // a page push names its screen: the map search tab
        new com.valnetia.findproperty.ui.broadcastreceiver.MyJPushReceiver().onReceive(app, opened("{\"PushType\":\"4\",\"MatchUrl\":\"dituzhaofang\"}"));
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.valnetia.findproperty.ui.activity.MainTabActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(2, map.getIntExtra("SELECTED_TAB_KEY", -1));
        // a URL push opens its page as sent, https too; a tap with no extras opens nothing
        new com.valnetia.findproperty.ui.broadcastreceiver.MyJPushReceiver().onReceive(app, opened("{\"PushType\":\"2\",\"PostType\":\"https://cms.realestate.example/x\"}"));
        assertEquals("https://cms.realestate.example/x", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("target_url"));
        // A tap whose extra is null starts no activity.
        new com.valnetia.findproperty.ui.broadcastreceiver.MyJPushReceiver().onReceive(app, opened(null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void j78_vendorPushReceiversAreRegistered() throws Exception {
        // Reads the receivers declared in the manifest through the package manager. The list of
        // names is the failure message of the first check.
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_RECEIVERS);
        List<String> names = new ArrayList<>();
        for (android.content.pm.ActivityInfo r : info.receivers) {
            names.add(r.name);
        }
        assertTrue(names.toString(), names.contains("com.valnetia.findproperty.ui.broadcastreceiver.MyHWPushReceiver"));
        assertTrue(names.contains("com.valnetia.findproperty.ui.broadcastreceiver.VivoPushMessageReceiver"));
        assertTrue(names.contains("io.rong.imkit.MyPushMsgReceiver"));
    }

    private static Intent opened(String extra) {
        // Builds a notification-opened broadcast whose JSON extras are passed as the string extra;
        // a null string is passed as is.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        return intent;
    }

    @Test
    public void j77_imCustomPushOpensTheScreenItNamesAfterTheSplash() {
        acceptConsent();
        logIn("13800077001");
        // the push names a system message: a house of the user's followed estate
        server.store.add("systemMessages", new com.google.gson.JsonParser().parse("{UserId:'" + UserSession.getInstance().getUserId()
                + "',NotificationId:77,Type:12,AssociatedType:'Post',Addition:'A000',CreateTime:'2026-12-01 10:00:00'}").getAsJsonObject());
        Intent push = new Intent("io.rong.push.intent.MESSAGE_ARRIVED");
        // The receiver reads its JSON from the extra key caonima, used here as it stands.
        push.putExtra("caonima", "{\"associatedType\":\"Post\",\"source\":\"im\",\"notificationId\":\"77\",\"extra\":\"A000\"}");
        new CustomRcReceiver().onReceive(app, push);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, opened);
        // Skipping the splash hands over to NewsActivity, which in turn asks for HouseDetail with
        // the house from the push's extra.
        splash.findViewById(com.valnetia.findproperty.R.id.splash_skip).performClick();
        com.valnetia.findproperty.ui.activity.NewsActivity news = follow(splash, com.valnetia.findproperty.ui.activity.NewsActivity.class);
        Intent house = shadowOf(news).getNextStartedActivity();
        assertEquals(com.valnetia.findproperty.ui.activity.HouseDetail.class.getName(), house.getComponent().getClassName());
        assertEquals("A000", house.getStringExtra("HOUSE_ADSNO_KEY"));
    }

    @Test
    public void j79_smsCodeFillsTheLoginCodeFieldOnce() {
        com.valnetia.findproperty.ui.activity.LoginActivity login = start(com.valnetia.findproperty.ui.activity.LoginActivity.class,
                new Intent(app, com.valnetia.findproperty.ui.activity.LoginActivity.class));
        List<EventMessage> posted = new ArrayList<>();
        // The subscription is made before onReceive so the posted event is collected.
        RxBus.getInstance().toObservable(EventMessage.class).subscribe(posted::add);
        Intent sms = new Intent(SMSReceiver.SMS_RECEIVED_ACTION);
        // The SMS arrives as a pdus array holding one byte[] in 3gpp format, the form
        // SMS_RECEIVED_ACTION carries.
        sms.putExtra("pdus", new Object[]{deliverPdu("10690000000001", "您的验证码是：482913，5分钟内有效")});
        sms.putExtra("format", "3gpp");
        new SMSReceiver().onReceive(app, sms);
        // Exactly one EventMessage of type 104 is posted, and the code 482913 is taken from the
        // message text and shown in login_code.
        assertEquals(1, posted.size());
        assertEquals(104, posted.get(0).type);
        assertEquals("482913", ((android.widget.EditText) login.findViewById(com.valnetia.findproperty.R.id.login_code)).getText().toString());
    }

    @Test
    public void j80_locationIsStoredAndAnswered() {
        // The location is supplied through the baidu.location system property before init. It is
        // cleared at the end, so later tests do not see it.
        System.setProperty("baidu.location", "31.2,121.5,上海");
        List<LocationEvent> events = new ArrayList<>();
        RxBus.getInstance().toObservable(LocationEvent.class).subscribe(events::add);
        LocationHelper.init(app);
        LocationHelper.requestLocation(LocationEvent.STATUS_ON, true, "MineFragment");
        idle();
        // Checking for null first gives a plain failure, rather than an index error, when no event
        // arrived.
        assertNotNull(events.isEmpty() ? null : events.get(0));
        assertEquals("MineFragment", events.get(0).getName());
        assertEquals(LocationEvent.STATUS_ON, events.get(0).getCode());
        // Latitude 31.2 from the property is stored in the session.
        assertEquals(31.2, UserSession.getInstance().getLatitude(), 1e-6);
        System.clearProperty("baidu.location");
    }

    /** A GSM SMS-DELIVER PDU in UCS-2, as the radio hands it to the system. */
    private static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The sender's length is written as its digit count, for example 14 for the sender used
        // above.
        pdu.write(from.length());
        pdu.write(0x81);
        // An odd-length number is padded with F so that the digits pair up.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written with its two digits swapped: "10" becomes byte 0x01, so
            // "10690000000001" gives 01 96 00 00 00 00 10.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        for (int i = 0; i < 7; i++) {
            pdu.write(0x11);
        }
        // UTF-16BE takes 2 bytes per character here, so the 20-character message gives a 40-byte
        // body.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The body length is written as one byte, so it holds only bodies under 256 bytes.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
