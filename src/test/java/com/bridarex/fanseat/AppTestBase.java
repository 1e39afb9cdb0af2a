package com.bridarex.fanseat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.walletview.WalletActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import stubserver.Data;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in backend, started once per test class on a
 * free port; the fanseat.server setting points the app at it before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastWithView.class)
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

    /** A device has an Android id, which the app hashes into its device id, and plays videos. */
    @Before
    public void device() {
        setAndroidId();
        playableMedia();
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
        click(screen, screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : ((Fragment) screen).getView().findViewById(id));
    }

    /** Clicks a view (of a page, popup or dialog) whose clicks the screen handles, as click(screen, id) does. */
    protected static void click(Object screen, View v) throws Exception {
        Class<?> base = screen instanceof Activity ? com.bridarex.fanseat.base.BaseActivity.class : com.bridarex.fanseat.base.BaseFragment.class;
        if (base.isInstance(screen)) {
            java.lang.reflect.Field last = base.getDeclaredField("lastClick");
            last.setAccessible(true);
            last.set(screen, 0L);
        }
        v.performClick();
    }

    /** Types the text into the screen's text field. */
    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The network goes down: from now on every request of the app fails to connect. */
    protected static void offline() {
        com.lzy.okgo.OkGo.getInstance().addInterceptor(chain -> {
            throw new java.net.ConnectException("Failed to connect");
        });
    }

    /** Holds back the app's requests whose form contains the text ("" for all) until the returned gate is released. */
    protected static java.util.concurrent.Semaphore holdBack(String formPart) {
        java.util.concurrent.Semaphore gate = new java.util.concurrent.Semaphore(0);
        com.lzy.okgo.OkGo.getInstance().addInterceptor(chain -> {
            okio.Buffer body = new okio.Buffer();
            chain.request().body().writeTo(body);
            if (body.readUtf8().contains(formPart)) { gate.acquireUninterruptibly(); gate.release(); }
            return chain.proceed(chain.request());
        });
        return gate;
    }

    /** Waits until no request of the app is under way and its answers have run on the main thread. */
    protected static void settle() throws Exception {
        okhttp3.Dispatcher d = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a TextView of the activity. */
    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of a TextView under the view. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next activity the given one started, checked to be of the given class. */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Every video URL plays (1 s long) under Robolectric's MediaPlayer. */
    public static void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The live threads that run code of the screen's own inner classes (its countdown, say), less the given ones. */
    protected static Set<Thread> threadsOf(Class<?> screen, Set<Thread> besides) {
        Set<Thread> threads = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement f : t.getValue()) if (f.getClassName().startsWith(screen.getName() + "$")) threads.add(t.getKey());
        }
        threads.removeAll(besides);
        return threads;
    }

    /** Checks that each of the threads ends within 2 s. */
    protected static void ended(Set<Thread> threads) throws InterruptedException {
        for (Thread t : threads) {
            t.join(2000);
            assertFalse(t + " still runs", t.isAlive());
        }
    }

    /** The texts of the shown TextViews under a view, one a line. */
    protected static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Drags a SpringView down (refresh) or up (load more) as a finger would, then lets the 1 s pass after which the screens close its indicator. */
    protected static void pull(View spring, boolean down) {
        float y = spring.getHeight() / 2f, dy = down ? 400 : -400;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 10, i == 0 ? y : y + dy, 0);
            spring.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Flings a pager one page to the left as a finger would, and lets it settle (frames drawn by hand: Robolectric draws none). */
    protected static void swipe(View pager) {
        float y = pager.getHeight() / 2f, w = pager.getWidth();
        long t = SystemClock.uptimeMillis();
        float[] xs = {w * 0.9f, w * 0.8f, w * 0.6f, w * 0.4f, w * 0.2f, w * 0.1f};
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, xs[Math.min(i, xs.length - 1)], y, 0);
            pager.dispatchTouchEvent(e);
            e.recycle();
        }
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** Drags a pager a little to the right and back, as a hesitating finger, and lets go where it began. */
    protected static void nudge(View pager) {
        float y = pager.getHeight() / 2f, x = pager.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {x, x + 20, x + 40, x + 20, x + 20};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, xs[i], y, 0);
            pager.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Taps the item at a position of a list or grid on a screen. */
    protected static void tap(Activity a, int id, int position) {
        android.widget.AdapterView<?> list = a.findViewById(id);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Adds a row to a table of the stand-in server: a copy of the row `like` (or none) with the given fields. */
    protected static Data.Row addRow(String table, Data.Row like, String... kv) {
        Data.Row r = new Data.Row();
        if (like != null) r.putAll(like);
        for (int i = 0; i + 1 < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        server.data.t(table).add(r);
        return r;
    }

    /** Whether the view of the activity is shown. */
    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a bid button of the screen and gives the dialog it opens (the bid sheet, if one opens). */
    protected static Dialog bidSheet(Object screen, View pat) throws Exception {
        click(screen, pat);
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the bid sheet of the screen. */
    protected static void bid(Object screen, Dialog sheet) throws Exception {
        click(screen, sheet.findViewById(R.id.btn_player_ok));
    }

    /** Opens the wallet of the signed-in user once its purse has come. */
    protected static WalletActivity wallet() throws Exception {
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> w.findViewById(R.id.wallet_tv_withdraw).isEnabled());
        return w;
    }

    /** A mounted SD card, with FileProvider's cached storage roots (of an earlier test's storage) dropped. */
    protected static void sdCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The list of the auction-list tab (ProceedFragment or FairFragment) of the given type, once filled. */
    protected static ListView auctionTab(FragmentActivity a, String type) throws Exception {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                ListView list = f.getView().findViewById(R.id.proceed_list);
                waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
                return list;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Row i of an auction-list tab (after its header) as texts: status, bid label, bid, stop price. */
    protected static String[] auctionRow(ListView list, int i) {
        View v = list.getAdapter().getView(i + 1, null, list);
        int[] ids = {R.id.pro_item_tv_status_con, R.id.pro_item_tv_bidding, R.id.pro_item_tv_bidding_con, R.id.pro_item_tv_stop_con};
        String[] t = new String[ids.length];
        for (int k = 0; k < ids.length; k++) t[k] = ((TextView) v.findViewById(ids[k])).getText().toString();
        return t;
    }

    /** Taps the load-more footer of an auction-list tab. */
    protected static void loadMore(ListView list) {
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
    }

    /** Adds an open auction of the author (activity 2, start price 300) that ends in so many seconds. */
    protected static Data.Row openAuction(String id, String author, long endInSeconds) {
        return addRow("auction", null, "bidder_id", id, "activity_id", "2", "author_user_id", author, "bidder_start_price", "300",
                "bidder_start_time", "2030-01-01 10:00", "end_ms", "" + (System.currentTimeMillis() + endInSeconds * 1000 + 500), "bidder_status", "0");
    }
}
