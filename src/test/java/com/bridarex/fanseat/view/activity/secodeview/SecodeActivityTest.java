/*
 * Follows the pay security code from the security centre. With status false the code is first set
 * through SetPayPassActivity, whose result is fed back by hand to SecodeActivity and then
 * SafeActivity. The code is then changed with AmendActivity and finally entered in
 * EnterPayActivity to reach withdrawal. Other tests check the change screen's messages and a
 * failed network.
 */
package com.bridarex.fanseat.view.activity.secodeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.view.activity.amendview.AmendActivity;
import com.bridarex.fanseat.view.activity.enterpayview.EnterPayActivity;
import com.bridarex.fanseat.view.activity.safeview.SafeActivity;
import com.bridarex.fanseat.view.activity.setpassview.SetPayPassActivity;
import com.bridarex.fanseat.view.activity.withdrawview.WithDrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SecodeActivityTest extends AppTestBase {

    /**
     * status tells the screen whether a pay code is already set.
     */
    private static SecodeActivity secode(boolean status) {
        return Robolectric.buildActivity(SecodeActivity.class, new Intent().putExtra("status", status)).setup().get();
    }

    private static void amend(AmendActivity amend, String old, String code, String confirm) throws Exception {
        type(amend, R.id.amend_et_old, old);
        type(amend, R.id.amend_et_new, code);
        type(amend, R.id.amend_et_con, confirm);
        click(amend, R.id.amend_tv_com);
    }

    @Test
    public void setsACodeThenChangesIt() throws Exception {
        signIn("1001", "13800138000");
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class, new Intent().putExtra("status", false)).setup().get();
        assertEquals("安全中心", text(safe, R.id.tv_include_title));
        click(safe, R.id.safe_rela_set);
        // The intent SafeActivity started is used to build the screen, so its extras pass through.
        Intent toSecode = nextStarted(safe, SecodeActivity.class);
        SecodeActivity secode = Robolectric.buildActivity(SecodeActivity.class, toSecode).setup().get();

        click(secode, R.id.safe_rela_set);
        ShadowActivity.IntentForResult toSet = shadowOf(secode).getNextStartedActivityForResult();
        assertEquals(SetPayPassActivity.class.getName(), toSet.intent.getComponent().getClassName());
        // Request code 100 asks for a result; the pay screen answers with result code 200.
        assertEquals(100, toSet.requestCode);
        SetPayPassActivity set = Robolectric.buildActivity(SetPayPassActivity.class, toSet.intent).setup().get();
        type(set, R.id.setpay_et_pay, "246810");
        type(set, R.id.setpay_et_confirm, "246810");
        click(set, R.id.setpay_tv_com);
        waitFor(() -> set.isFinishing());
        assertEquals(MD5.digest("246810"), server.data.user("1001").get("user_pay_pwd"));
        assertEquals(200, shadowOf(set).getResultCode());
        // Activities built separately in Robolectric get no results from each other, so the result
        // is handed over here.
        shadowOf(secode).receiveResult(toSet.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());

        click(secode, R.id.safe_rela_set);
        // After the result the screen knows a code is set and refuses a second setup.
        assertEquals("已经设置过支付密码", ShadowToast.getTextOfLatestToast());
        // The back arrow finishes the screen with its result, which is then passed on to
        // SafeActivity.
        click(secode, R.id.iv_include_title);
        shadowOf(safe).receiveResult(toSecode, shadowOf(secode).getResultCode(), shadowOf(secode).getResultIntent());
        click(safe, R.id.safe_rela_set);
        // SafeActivity now opens the security-code screen with status true.
        assertTrue(nextStarted(safe, SecodeActivity.class).getBooleanExtra("status", false));
        // The income row of the same screen now opens the change screen.
        click(secode, R.id.safe_rela_income);
        AmendActivity amend = Robolectric.buildActivity(AmendActivity.class, nextStarted(secode, AmendActivity.class)).setup().get();
        amend(amend, "246810", "135790", "135790");
        waitFor(() -> amend.isFinishing());

        EnterPayActivity enter = Robolectric.buildActivity(EnterPayActivity.class).setup().get();
        type(enter, R.id.enterpay_et_pwd, "135790");
        // Typing the full code is enough: the test waits for WithDrawActivity to start without
        // tapping a button.
        waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null
                && WithDrawActivity.class.getName().equals(shadowOf(enter).peekNextStartedActivity().getComponent().getClassName()));
        // The withdrawal screen gets the MD5 digest of the new code as pass.
        assertEquals(MD5.digest("135790"), nextStarted(enter, WithDrawActivity.class).getStringExtra("pass"));
    }

    @Test
    public void codeMistakesShowTheirMessage() throws Exception {
        signIn("1002", "13900139000");
        // User 1002's screen, opened with status false, refuses the change and asks for a code
        // first.
        click(secode(false), R.id.safe_rela_income);
        assertEquals("还未设置安全码，请先设置安全码", ShadowToast.getTextOfLatestToast());
        AmendActivity amend = Robolectric.buildActivity(AmendActivity.class).setup().get();
        click(amend, R.id.amend_tv_com);
        assertEquals("密码不能为空，请重新输入", ShadowToast.getTextOfLatestToast());
        // A confirmation that differs from the new code is caught locally.
        amend(amend, "123456", "654321", "654320");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong old code is refused by the server, so the message is awaited.
        amend(amend, "000000", "654321", "654321");
        waitFor(() -> "原安全码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(amend.isFinishing());
        // The stored code is still the digest of 123456.
        assertEquals(MD5.digest("123456"), server.data.user("1002").get("user_pay_pwd"));
    }

    @Test
    public void aFailedNetworkIsShownOnAChange() throws Exception {
        signIn("1002", "13900139000");
        AmendActivity amend = Robolectric.buildActivity(AmendActivity.class).setup().get();
        // Going offline after the screen opens makes only the change request fail.
        offline();
        amend(amend, "123456", "654321", "654321");
        waitFor(() -> "Failed to connect".equals(ShadowToast.getTextOfLatestToast()));
    }
}
