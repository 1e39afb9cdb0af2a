/*
 * Robolectric tests for FanseatActivity, the tab home. The first test clicks through the five tabs
 * and checks, for each one, that only the selected tab's fragment is visible and that only that
 * tab is highlighted. The second sends a forced-logout push broadcast and checks that confirming
 * the dialog clears the stored login, starts LoginActivity and finishes the home screen.
 */
package com.bridarex.fanseat.view.activity.fanseatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.ColumnTextView;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

public class FanseatActivityTest extends AppTestBase {

    /**
     * The order here must match the fragment tags "0" to "4" that assertShows looks up by index.
     */
    private static final int[] TABS = {R.id.ctv_fanseat_star, R.id.ctv_fanseat_sensation, R.id.ctv_fanseat_periphery,
            R.id.ctv_fanseat_news, R.id.ctv_fanseat_my};

    /** Only the tab at selected shows its fragment and is highlighted. */
    private static void assertShows(FanseatActivity home, int selected) {
        // Idling commits pending fragment transactions before their hidden state is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag("" + i);
            ColumnTextView tab = home.findViewById(TABS[i]);
            // A fragment that was never added counts as not shown.
            assertEquals("fragment " + i, i == selected, f != null && !f.isHidden());
            assertEquals("tab " + i, i == selected, tab.getRe());
            // A highlighted tab has white text, which is checked alongside its getRe() flag.
            assertEquals("tab " + i, i == selected, tab.getCurrentTextColor() == Color.WHITE);
        }
    }

    @Test
    public void tabsShowTheirFragment() throws Exception {
        signIn("1001", "13800138000");
        FanseatActivity home = Robolectric.buildActivity(FanseatActivity.class).setup().get();
        assertShows(home, 0);
        // Going back to tabs 2 and 0, which were already opened, checks that switching to an
        // existing fragment shows it again.
        for (int i : new int[]{1, 2, 3, 4, 2, 0}) {
            home.findViewById(TABS[i]).performClick();
            assertShows(home, i);
        }
    }

    @Test
    public void forcedLogoutPushSendsToLogin() throws Exception {
        signIn("1001", "13800138000");
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "110101199001011234");
        FanseatActivity home = Robolectric.buildActivity(FanseatActivity.class).setup().get();
        // The category is the app's package, and the title is JSON whose jpush_type is login_out,
        // which selects the forced-logout path.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.bridarex.fanseat")
                .putExtra(JPushInterface.EXTRA_TITLE, "{\"jpush_type\":\"login_out\"}").putExtra(JPushInterface.EXTRA_MESSAGE, "下线");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Idling delivers the broadcast to the receiver, which then shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.forced_quit).performClick();
        assertFalse(dialog.isShowing());
        // Login status, user id, phone and idcard are all reset in the stored preferences.
        assertEquals(false, SPUtils.get(home, "loginStatus", true));
        assertEquals("", SPUtils.get(home, "driverId", ""));
        assertEquals("", SPUtils.get(home, "driverPhone", ""));
        assertEquals("", SPUtils.get(home, "idcard", ""));
        nextStarted(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }
}
