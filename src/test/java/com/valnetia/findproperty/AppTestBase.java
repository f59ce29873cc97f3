package com.valnetia.findproperty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.valnetia.findproperty.ui.activity.LoginActivity;
import com.valnetia.findproperty.ui.activity.SplashActivity;
import com.valnetia.findproperty.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Runs the real app in Robolectric against the back-end stand-in, started in-process on a free
 * port and set as the app's base_server_host. Network calls run on the calling thread; results
 * posted to the main thread arrive when the looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = new BackendServer(0, "stubs/backend/seed.json").start();
            // the map searches of the Baidu stand-in ask the same server
            System.setProperty("backend.url", server.url());
        }
        // what the app's server publishes to a user reaches this device as the IM server would
        server.imRelay = (from, to, name, content) -> io.rong.imlib.StandInImServer.deliverIncoming(
                io.rong.imlib.model.Conversation.ConversationType.PRIVATE, from, name, content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // ButterKnife's click debounce is static and re-armed by a post to the clicked view: a click
        // on a view that is no longer attached leaves it off for every later test
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // the session is a singleton that outlives one test's application
        UserSession.getInstance().clear();
        UserSession.getInstance().setBaseServerHost(server.url());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        RxJavaHooks.reset();
    }

    /** The one value an app call answers (it arrives on the main thread), or its error thrown. */
    protected static <T> T await(rx.Observable<T> call) {
        final List<T> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        call.subscribe(values::add, errors::add);
        idle();
        if (!errors.isEmpty()) {
            throw new RuntimeException(errors.get(0));
        }
        return values.get(0);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen the way the app would, with its intent. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** The screen the last one started (and its intent), opened for real. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
        }
        return start(expected, next);
    }

    /** Launcher → consent accepted the way a user does it. Returns the splash screen. */
    protected SplashActivity acceptConsent() {
        SplashActivity splash = start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return splash;
    }

    /** Logs in on the login screen with the phone and the code the SMS gateway stand-in sent. */
    protected void logIn(String phone) {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        login.findViewById(R.id.login_send_code).performClick();
        idle();
        ((EditText) login.findViewById(R.id.login_code)).setText(server.store.lastCode(phone));
        login.findViewById(R.id.login_submit).performClick();
        idle();
    }

    /** The visible text view showing exactly this text, searched from a screen's root. */
    protected static android.widget.TextView findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under a root, searched depth first. */
    protected static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean visible(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
