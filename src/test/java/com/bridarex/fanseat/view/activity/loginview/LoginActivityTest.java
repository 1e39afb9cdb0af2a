/*
 * Drives the login screen under Robolectric, with the social sign-in answer supplied through the
 * umeng.uid and umeng.openid system properties, and checks where each outcome leads. A known
 * unionid finishes the screen and opens the main screen. It stores the user's id, phone, login
 * flag and id card in shared preferences, and writes a device digest to the server row and to the
 * push alias. An unknown unionid opens registration carrying both ids, and an empty uid shows an
 * error toast.
 */
package com.bridarex.fanseat.view.activity.loginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.utils.UuidUtils;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.regview.RegActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

public class LoginActivityTest extends AppTestBase {

    /**
     * Runs after every test, so a uid or openid set by one test cannot reach the next test's
     * sign-in.
     */
    @After
    public void forget() {
        System.clearProperty("umeng.uid");
        System.clearProperty("umeng.openid");
    }

    @Test
    public void weChatSignsInAKnownUser() throws Exception {
        System.setProperty("umeng.uid", "unionid-fan-1001");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_btn_wx);
        waitFor(() -> login.isFinishing());
        nextStarted(login, FanseatActivity.class);
        assertEquals("1001", SPUtils.get(login, "driverId", ""));
        assertEquals("13800138000", SPUtils.get(login, "driverPhone", ""));
        assertEquals(true, SPUtils.get(login, "loginStatus", false));
        assertEquals("110101199001011234", SPUtils.get(login, "idcard", ""));
        // The device value is the MD5 of the unionid followed by the device UDID. The server's
        // user row and the push alias must both hold this same string.
        String device = MD5.digest("unionid-fan-1001" + UuidUtils.getUDID(login));
        assertEquals(device, server.data.user("1001").get("user_device"));
        // The alias is a static field read by reflection, which is why it is read with get(null).
        java.lang.reflect.Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals(device, alias.get(null));
    }

    @Test
    public void qqSendsANewUserToRegistrationAndShowsAFailure() throws Exception {
        System.setProperty("umeng.uid", "unionid-new-qq");
        System.setProperty("umeng.openid", "openid-new-qq");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_btn_qq);
        // The QQ sign-in completes asynchronously, so the test waits until a started activity with
        // a component is queued.
        waitFor(() -> shadowOf(login).peekNextStartedActivity().getComponent() != null);
        Intent reg = nextStarted(login, RegActivity.class);
        assertEquals("unionid-new-qq", reg.getStringExtra("unionid"));
        assertEquals("openid-new-qq", reg.getStringExtra("appid"));
        // A new user is sent on to registration, but the login screen stays open behind it.
        assertTrue(!login.isFinishing());

        // With the uid emptied, the second QQ attempt must end in the authorization-error toast.
        System.setProperty("umeng.uid", "");
        click(login, R.id.iv_btn_qq);
        waitFor(() -> "授权信息有误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
