package com.bridarex.fanseat.view.activity.setpassview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
        SetPayPassActivity a = Robolectric.buildActivity(SetPayPassActivity.class, new Intent().putExtra("page", page)).setup().get();
        ((EditText) a.findViewById(R.id.setpay_et_pay)).setText(pwd);
        ((EditText) a.findViewById(R.id.setpay_et_confirm)).setText(confirm);
        return a;
    }

    @Test
    public void matchingCodesSetThePasswordAndOpenWithdrawal() throws Exception {
        signIn("1001", "13800138000");
        SetPayPassActivity a = open("wallet", "246810", "246810");
        a.findViewById(R.id.setpay_tv_com).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = nextStarted(a, WithDrawActivity.class);
        assertEquals(MD5.digest("246810"), next.getStringExtra("pass"));
        assertEquals("set", next.getStringExtra("page"));
        assertEquals(MD5.digest("246810"), server.data.user("1001").get("user_pay_pwd"));
    }

    @Test
    public void emptyOrMismatchedCodesAreRefusedAndTheSecurityCentreGetsItsResult() throws Exception {
        Data.Row u = addRow("user", null, "user_id", "1091");
        signIn("1091", "13800000091");
        SetPayPassActivity a = open("secode", "", "");
        a.findViewById(R.id.setpay_tv_com).performClick();
        assertEquals("安全码为空，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.setpay_et_pay)).setText("111111");
        ((EditText) a.findViewById(R.id.setpay_et_confirm)).setText("222222");
        clickLater(a.findViewById(R.id.setpay_tv_com));
        assertEquals("安全码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(u.get("user_pay_pwd"));

        ((EditText) a.findViewById(R.id.setpay_et_pay)).setText("222222");
        clickLater(a.findViewById(R.id.setpay_tv_com));
        waitFor(a::isFinishing);
        assertEquals(200, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("status", false));
        assertEquals(MD5.digest("222222"), u.get("user_pay_pwd"));

        SetPayPassActivity back = open("secode", "", "");
        back.findViewById(R.id.iv_include_title).performClick();
        assertEquals(200, shadowOf(back).getResultCode());
        assertFalse(shadowOf(back).getResultIntent().getBooleanExtra("status", true));
    }
}
