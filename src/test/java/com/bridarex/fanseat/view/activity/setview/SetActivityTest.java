/*
 * Tests the settings screen: logout, the cache size and its clearing, the customer-service call
 * and the feedback link. Logout is checked on both sides, in the preferences SPUtils holds and in
 * the user row on the stub server. A refused logout must leave the session as it was. The call
 * goes through a confirm dialog and the CALL_PHONE permission, whose result the test feeds in
 * directly.
 */
package com.bridarex.fanseat.view.activity.setview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.feedback.FeedBackActivity;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SetActivityTest extends AppTestBase {

    @Test
    public void logsOut() throws Exception {
        signIn("1001", "13800138000");
        // An id-card value is stored so the test can see logout wipe it together with the login
        // flag and the driver id.
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "110101199001011234");
        // A home screen built beforehand must be finished by logout as well.
        FanseatActivity home = Robolectric.buildActivity(FanseatActivity.class).setup().get();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.set_exit_btn);
        waitFor(() -> set.isFinishing());
        assertTrue(home.isFinishing());
        nextStarted(set, LoginActivity.class);
        assertEquals(false, SPUtils.get(set, "loginStatus", true));
        assertEquals("", SPUtils.get(set, "driverId", ""));
        assertEquals("", SPUtils.get(set, "idcard", ""));
        // On the server side, logout sets the user's "login" field to "0".
        assertEquals("0", server.data.user("1001").get("login"));
    }

    @Test
    public void logoutRefusedShowsTheServersInfo() throws Exception {
        // User 9999 is not in the stub data, so the server refuses with its own message, which the
        // screen shows as a toast while staying open and signed in.
        signIn("9999", "13700000000");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.set_exit_btn);
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());
        assertEquals(true, SPUtils.get(set, "loginStatus", false));
    }

    @Test
    public void cacheIsShownAndCleared() throws Exception {
        // The first activity only supplies the cache directory. A second one is built after the
        // file is written, because its size label is checked right after setup.
        SetActivity first = Robolectric.buildActivity(SetActivity.class).setup().get();
        try (FileOutputStream out = new FileOutputStream(new File(first.getCacheDir(), "img.cache"))) {
            // 2048 zero bytes show as "2.00KB", which is 2048 divided by 1024 with two decimals.
            out.write(new byte[2048]);
        }
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = set.findViewById(R.id.tv_set_cache_data);
        assertEquals("2.00KB", size.getText().toString());
        click(set, R.id.rl_setting_the_cache);
        waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the label reads "0Byte" and the cache directory has no entries left.
        assertEquals("0Byte", size.getText().toString());
        assertEquals(0, set.getCacheDir().list().length);
    }

    @Test
    public void customerServiceIsCalledAndFeedbackOpens() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.set_rela_phone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the number with dashes, while the call intent below carries the digits
        // alone.
        assertEquals("400-555-0100", ((TextView) dialog.findViewById(R.id.realert_tv_content)).getText().toString());
        // Clicking the dialog's quit view closes it and makes the screen request CALL_PHONE.
        dialog.findViewById(R.id.realert_tv_quit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(set).getLastRequestedPermission().requestedPermissions[0]);
        // Feeding request code 200 with a granted result is what makes the screen start the
        // ACTION_CALL intent.
        set.onRequestPermissionsResult(200, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4005550100", call.getDataString());

        click(set, R.id.rl_setting_feed_back);
        nextStarted(set, FeedBackActivity.class);
    }
}
