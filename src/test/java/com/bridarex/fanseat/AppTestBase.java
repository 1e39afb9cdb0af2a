package com.bridarex.fanseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.bridarex.fanseat.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.Data;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in backend, started once per test class on a
 * free port; the fanseat.server setting points the app at it before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("fanseat.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("fanseat.server");
    }

    /** A device has an Android id, which the app hashes into its device id. */
    @Before
    public void device() {
        setAndroidId();
    }

    public static void setAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f7a2b9c3d4e60");
    }

    /** Stores a login as the app does after signing in. */
    protected static void signIn(String userId, String phone) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "driverId", userId);
        SPUtils.put(RuntimeEnvironment.getApplication(), "driverPhone", phone);
        SPUtils.put(RuntimeEnvironment.getApplication(), "loginStatus", true);
    }

    /** Runs the main looper until the condition holds: answers arrive on OkHttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Clicks a view of the screen as a user who waits out the 1 s in which BaseActivity/BaseFragment ignore another click. */
    protected static void click(Object screen, int id) throws Exception {
        Class<?> base = screen instanceof Activity ? com.bridarex.fanseat.base.BaseActivity.class : com.bridarex.fanseat.base.BaseFragment.class;
        if (base.isInstance(screen)) {
            java.lang.reflect.Field last = base.getDeclaredField("lastClick");
            last.setAccessible(true);
            last.set(screen, 0L);
        }
        (screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : ((android.support.v4.app.Fragment) screen).getView().findViewById(id)).performClick();
    }

    /** Types the text into the screen's text field. */
    protected static void type(Activity screen, int id, String text) {
        ((android.widget.TextView) screen.findViewById(id)).setText(text);
    }

    /** Waits until no request of the app is under way and its answers have run on the main thread. */
    protected static void settle() throws Exception {
        okhttp3.Dispatcher d = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a row (key, value, ...) to a table of the stand-in server's state. */
    protected static Data.Row add(String table, String... kv) {
        Data.Row r = new Data.Row();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        server.data.t(table).add(r);
        return r;
    }

    /** The text of a TextView of the activity. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks once BaseActivity's one-second guard against double clicks has passed. */
    protected static void clickLater(View v) throws InterruptedException {
        Thread.sleep(1001);
        v.performClick();
    }

    /** The next activity the given one started, checked to be of the given class. */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
