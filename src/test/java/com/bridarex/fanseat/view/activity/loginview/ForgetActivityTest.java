/*
 * Robolectric tests for the forgotten-password flow, ForgetActivity then AmendPassActivity. A
 * phone number and an SMS code from the stub server lead to the new-password screen. That screen
 * receives the phone and code in an InformationBean, stores the MD5 of the new password and signs
 * the user in. Other tests walk each input mistake to its toast in the order the checks run, and a
 * network failure that must close the progress dialog.
 */
package com.bridarex.fanseat.view.activity.loginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.bean.InformationBean;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgetActivityTest extends AppTestBase {

    /**
     * Waits until the latest toast text equals the given text.
     */
    private static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        // The login screen is built first, so the test can check that the reset also finishes it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.forget_et_phone, "13900139000");
        click(forget, R.id.forget_tv_getauth);
        // The code is read from the stub's SMS map, keyed by phone number, once it appears there.
        waitFor(() -> server.data.sms.containsKey("13900139000"));
        String code = server.data.sms.get("13900139000");
        toast("验证码已发送");
        type(forget, R.id.forget_et_auth, code);
        click(forget, R.id.forget_tv_next);
        // The next intent must carry a component before nextStarted() can match it to
        // AmendPassActivity.
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null && shadowOf(forget).peekNextStartedActivity().getComponent() != null);
        Intent next = nextStarted(forget, AmendPassActivity.class);
        InformationBean bean = (InformationBean) next.getSerializableExtra("regBean");
        assertEquals("13900139000 " + code, bean.getPhone() + " " + bean.getAuth());

        AmendPassActivity amend = Robolectric.buildActivity(AmendPassActivity.class, next).setup().get();
        type(amend, R.id.setpass_et_pass, "newpass88");
        type(amend, R.id.setpass_et_conf, "newpass88");
        click(amend, R.id.setpass_tv_login);
        waitFor(() -> amend.isFinishing());
        nextStarted(amend, FanseatActivity.class);
        assertTrue(login.isFinishing());
        // The code relies on this result to finish the forget screen, so the amend screen's result
        // code is passed on by hand.
        shadowOf(forget).receiveResult(next, shadowOf(amend).getResultCode(), null); // as the system hands it back
        assertTrue(forget.isFinishing());
        // The stored password is the MD5 digest of the new password.
        assertEquals(MD5.digest("newpass88"), server.data.user("1002").get("user_pwd"));
        assertEquals("1002 13900139000", SPUtils.get(amend, "driverId", "") + " " + SPUtils.get(amend, "driverPhone", ""));
        assertEquals(true, SPUtils.get(amend, "loginStatus", false));
    }

    @Test
    public void phoneAndCodeMistakesShowTheirMessage() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // A 10-digit number fails the phone check before anything else is tried.
        type(forget, R.id.forget_et_phone, "1380013800");
        click(forget, R.id.forget_tv_next);
        toast("手机号为空或有误请重新输入");
        type(forget, R.id.forget_et_phone, "13600136000");
        click(forget, R.id.forget_tv_getauth);
        // The code request for an unregistered number is refused.
        toast("该手机号未注册");
        type(forget, R.id.forget_et_phone, "13800138000");
        click(forget, R.id.forget_tv_next);
        toast("验证码为空请重新输入");
        type(forget, R.id.forget_et_auth, "123");
        click(forget, R.id.forget_tv_next);
        // Three digits fail the four-digit check.
        toast("验证码为四位数字请重新输入");
        type(forget, R.id.forget_et_auth, "12345");
        click(forget, R.id.forget_tv_next);
        // Five digits reach the server's code check, which answers with the wrong-code toast.
        toast("验证码错误");
        assertNull(shadowOf(forget).peekNextStartedActivity());
    }

    @Test
    public void newPasswordMistakesShowTheirMessage() throws Exception {
        InformationBean bean = new InformationBean();
        bean.setPhone("13800138000");
        bean.setAuth("9999");
        AmendPassActivity amend = Robolectric.buildActivity(AmendPassActivity.class, new Intent().putExtra("regBean", bean)).setup().get();
        // Each row holds a password, a confirmation and the expected toast. Empty and short values
        // are checked on each field, then a mismatch, and only valid input reaches the server,
        // which rejects the code 9999.
        String[][] cases = {{"", "newpass88", "密码为空请重新输入"}, {"newpass", "newpass88", "密码位数至少8位请重新输入"},
                {"newpass88", "", "密码为空请重新输入"}, {"newpass88", "newpass", "密码位数至少8位请重新输入"},
                {"newpass88", "newpass89", "密码不一致请重新输入"}, {"newpass88", "newpass88", "验证码错误"}};
        for (String[] c : cases) {
            type(amend, R.id.setpass_et_pass, c[0]);
            type(amend, R.id.setpass_et_conf, c[1]);
            click(amend, R.id.setpass_tv_login);
            toast(c[2]);
        }
        // After the rejected code, no dialog stays open and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || amend.isFinishing());
        // User 1001's password is still unset, so none of these attempts stored anything.
        assertNull(server.data.user("1001").get("user_pwd"));
    }

    @Test
    public void aFailedNetworkIsShownAndEndsTheWait() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        offline();
        type(forget, R.id.forget_et_phone, "13900139000");
        click(forget, R.id.forget_tv_getauth);
        toast("Failed to connect");
        InformationBean bean = new InformationBean();
        bean.setPhone("13900139000");
        bean.setAuth("1234");
        AmendPassActivity amend = Robolectric.buildActivity(AmendPassActivity.class, new Intent().putExtra("regBean", bean)).setup().get();
        type(amend, R.id.setpass_et_pass, "newpass88");
        type(amend, R.id.setpass_et_conf, "newpass88");
        click(amend, R.id.setpass_tv_login);
        // With the network off, the reset request fails, and the wait passes only once the
        // progress dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
