/*
 * Tests phone registration after a QQ sign-in with an unknown account, which the login screen
 * sends to RegActivity. There an SMS code from the stub server and an invite code register the
 * phone; SetPassActivity does the same and also sets a password. Helpers register, request a code
 * and submit, in that order. The login activity is kept in a field so tests can check that it
 * finishes.
 */
package com.bridarex.fanseat.view.activity.regview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.InformationBean;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data.Row;

public class RegActivityTest extends AppTestBase {

    /**
     * Set by register so tests can check that success also finishes the login screen.
     */
    private LoginActivity login;

    @After
    public void forget() {
        // Cleared after each test so the next one starts without this uid.
        System.clearProperty("umeng.uid");
    }

    /** Signs in with a new QQ account, which the login screen sends to registration. */
    private RegActivity register(String uid) throws Exception {
        // Each test sets its own uid so the account is new and gets routed to registration.
        System.setProperty("umeng.uid", uid);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_btn_qq);
        // Waits until the login screen has started an activity with a target component.
        waitFor(() -> shadowOf(login).peekNextStartedActivity().getComponent() != null);
        return Robolectric.buildActivity(RegActivity.class, nextStarted(login, RegActivity.class)).setup().get();
    }

    /** Types the phone and asks for its SMS code, which the server issues. */
    private String getCode(RegActivity reg, String phone) throws Exception {
        type(reg, R.id.reg_et_phone, phone);
        click(reg, R.id.reg_tv_getauth);
        // The stub server records the issued code under the phone number.
        waitFor(() -> server.data.sms.containsKey(phone));
        return server.data.sms.get(phone);
    }

    private static void submit(RegActivity reg, String code, String invite) throws Exception {
        type(reg, R.id.reg_et_auth, code);
        type(reg, R.id.reg_et_invite, invite);
        click(reg, R.id.reg_tv_next);
    }

    @Test
    public void registersAPhone() throws Exception {
        RegActivity reg = register("unionid-reg-1");
        String code = getCode(reg, "13700137001");
        TextView getAuth = reg.findViewById(R.id.reg_tv_getauth);
        // Once a code is requested, the button counts down and cannot be tapped.
        assertTrue(getAuth.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getAuth.isClickable());
        submit(reg, code, "88888888");
        waitFor(() -> reg.isFinishing());
        nextStarted(reg, FanseatActivity.class);
        assertTrue(login.isFinishing());
        Row user = server.data.row("user", "user_phone", "13700137001");
        assertEquals("unionid-reg-1", user.get("unionid"));
        // The new user's id is saved as driverId and the login flag is set.
        assertEquals(user.get("user_id"), SPUtils.get(reg, "driverId", ""));
        assertEquals(true, SPUtils.get(reg, "loginStatus", false));
    }

    @Test
    public void registrationMistakesShowTheirMessage() throws Exception {
        RegActivity reg = register("unionid-reg-2");
        // With no phone typed, the toast shows at once, without any wait.
        click(reg, R.id.reg_tv_getauth);
        assertEquals("手机号为空或有误请重新输入", ShadowToast.getTextOfLatestToast());
        String code = getCode(reg, "13700137002");
        // Picks a code that differs from the issued one.
        submit(reg, code.equals("0000") ? "1111" : "0000", "88888888");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With the right code, the unknown invite 12345678 is refused instead.
        submit(reg, code, "12345678");
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void setsAPasswordAtSignUp() throws Exception {
        RegActivity reg = register("unionid-reg-3");
        // The bean carries what RegActivity collects and is passed as the regBean extra.
        InformationBean info = new InformationBean();
        info.setPhone("13700137003");
        info.setAuth(getCode(reg, "13700137003"));
        info.setInvite("88888888");
        SetPassActivity set = Robolectric.buildActivity(SetPassActivity.class, new Intent().putExtra("regBean", info)).setup().get();
        type(set, R.id.setpass_et_pass, "secret123");
        type(set, R.id.setpass_et_conf, "secret124");
        click(set, R.id.setpass_tv_login);
        // The mismatch is caught on the screen, without a request.
        assertEquals("密码不一致请重新输入", ShadowToast.getTextOfLatestToast());
        type(set, R.id.setpass_et_conf, "secret123");
        click(set, R.id.setpass_tv_login);
        waitFor(() -> set.isFinishing());
        nextStarted(set, FanseatActivity.class);
        // Success finishes the login and registration screens as well.
        assertTrue(login.isFinishing() && reg.isFinishing());
        Row user = server.data.row("user", "user_phone", "13700137003");
        // The server stores the MD5 digest of the password.
        assertEquals(MD5.digest("secret123"), user.get("user_pwd"));
        assertEquals(user.get("user_id"), SPUtils.get(set, "driverId", ""));
    }

    @Test
    public void aFailedNetworkIsShownAndFreesTheCodeButton() throws Exception {
        RegActivity reg = register("unionid-reg-4");
        offline();
        type(reg, R.id.reg_et_phone, "13700137004");
        click(reg, R.id.reg_tv_getauth);
        waitFor(() -> "Failed to connect".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the code button is enabled again.
        assertTrue(reg.findViewById(R.id.reg_tv_getauth).isEnabled());
    }
}
