package com.bridarex.fanseat.view.activity.walletview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.enterpayview.EnterPayActivity;
import com.bridarex.fanseat.view.activity.safeview.SafeActivity;
import com.bridarex.fanseat.view.activity.setpassview.SetPayPassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

public class WalletActivityTest extends AppTestBase {

    private WalletActivity open(String userId) throws Exception {
        signIn(userId, "13800000000");
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.wallet_tv_withdraw).isEnabled());
        return a;
    }

    private static String text(WalletActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPurseAndRoutesWithdrawToSetPassword() throws Exception {
        WalletActivity a = open("1001");
        assertEquals("5000.00", text(a, R.id.wallet_tv_mention));
        assertEquals("0.00", text(a, R.id.wallet_tv_frozen));
        assertEquals("5000.00", SPUtils.get(a, "balance", ""));
        a.findViewById(R.id.iv_title_safe).performClick();
        assertFalse(nextStarted(a, SafeActivity.class).getBooleanExtra("status", true));
        Thread.sleep(1001);
        a.findViewById(R.id.wallet_tv_withdraw).performClick();
        assertEquals("wallet", nextStarted(a, SetPayPassActivity.class).getStringExtra("page"));
    }

    @Test
    public void withdrawGoesToCheckWithPasswordAndNotWithoutBalance() throws Exception {
        WalletActivity a = open("1002");
        assertEquals("800.00", text(a, R.id.wallet_tv_mention));
        a.findViewById(R.id.wallet_tv_withdraw).performClick();
        nextStarted(a, EnterPayActivity.class);

        Data.Row poor = new Data.Row();
        poor.put("user_id", "1090");
        poor.put("balance", "0.00");
        poor.put("freeze", "12.50");
        poor.put("user_pay_pwd", "e10adc3949ba59abbe56e057f20f883e");
        server.data.t("user").add(poor);
        WalletActivity b = open("1090");
        assertEquals("12.50", text(b, R.id.wallet_tv_frozen));
        b.findViewById(R.id.wallet_tv_withdraw).performClick();
        assertEquals("余额为0，不能提现", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(b).getNextStartedActivity());
    }
}
