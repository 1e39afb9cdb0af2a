/*
 * Tests SetPayPassActivity, where a pay code is entered twice. open() builds it with a "page"
 * extra and fills both fields before the test clicks confirm. Matching codes store the MD5 digest
 * on the stub server and lead on to withdrawal. Empty or differing codes stop with a toast and
 * store nothing.
 */
package com.bridarex.fanseat.view.activity.setpassview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.view.activity.withdrawview.WithDrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

public class SetPayPassActivityTest extends AppTestBase {

    private static SetPayPassActivity open(String page, String pwd, String confirm) {
        // The "page" extra decides what follows: "wallet" leads on to withdrawal, while "secode"
        // answers with a result when going back.
        SetPayPassActivity a = Robolectric.buildActivity(SetPayPassActivity.class, new Intent().putExtra("page", page)).setup().get();
        type(a, R.id.setpay_et_pay, pwd);
        type(a, R.id.setpay_et_confirm, confirm);
        return a;
    }

    @Test
    public void matchingCodesSetThePasswordAndOpenWithdrawal() throws Exception {
        signIn("1001", "13800138000");
        SetPayPassActivity a = open("wallet", "246810", "246810");
        // peekNextStartedActivity leaves the intent in place, so nextStarted can still take and
        // check it.
        a.findViewById(R.id.setpay_tv_com).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = nextStarted(a, WithDrawActivity.class);
        // Both the intent and the server hold the MD5 digest of the code rather than its digits.
        assertEquals(MD5.digest("246810"), next.getStringExtra("pass"));
        assertEquals("set", next.getStringExtra("page"));
        assertEquals(MD5.digest("246810"), server.data.user("1001").get("user_pay_pwd"));
    }

    @Test
    public void emptyOrMismatchedCodesAreRefusedAndBackAnswersTheSecurityCentreUnset() throws Exception {
        // A fresh user with no pay code, so the null check below cannot pass because of an earlier
        // value.
        Data.Row u = addRow("user", null, "user_id", "1091");
        signIn("1091", "13800000091");
        SetPayPassActivity a = open("secode", "", "");
        click(a, R.id.setpay_tv_com);
        assertEquals("安全码为空，请重新输入", ShadowToast.getTextOfLatestToast());
        type(a, R.id.setpay_et_pay, "111111");
        type(a, R.id.setpay_et_confirm, "222222");
        click(a, R.id.setpay_tv_com);
        assertEquals("安全码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // settle lets any pending request finish before the check that the pay code is still
        // unset.
        settle();
        assertNull(u.get("user_pay_pwd"));
        click(a, R.id.iv_include_title);
        assertTrue(a.isFinishing());
        // Going back through the title icon answers with result code 200 and status false, as no
        // code was set.
        assertEquals(200, shadowOf(a).getResultCode());
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("status", true));
    }
}
