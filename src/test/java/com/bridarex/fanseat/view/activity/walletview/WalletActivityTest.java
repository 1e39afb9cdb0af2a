package com.bridarex.fanseat.view.activity.walletview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.safeview.SafeActivity;
import com.bridarex.fanseat.view.activity.setpassview.SetPayPassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WalletActivityTest extends AppTestBase {

    static WalletActivity open(String userId) throws Exception {
        signIn(userId, "13800000000");
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.wallet_tv_withdraw).isEnabled());
        return a;
    }

    @Test
    public void showsPurseAndRoutesWithdrawToSetPassword() throws Exception {
        WalletActivity a = open("1001");
        assertEquals("5000.00", text(a, R.id.wallet_tv_mention));
        assertEquals("0.00", text(a, R.id.wallet_tv_frozen));
        assertEquals("5000.00", SPUtils.get(a, "balance", ""));
        a.findViewById(R.id.iv_title_safe).performClick();
        assertFalse(nextStarted(a, SafeActivity.class).getBooleanExtra("status", true));
        clickLater(a.findViewById(R.id.wallet_tv_withdraw));
        assertEquals("wallet", nextStarted(a, SetPayPassActivity.class).getStringExtra("page"));
    }

    @Test
    public void withdrawNeedsABalance() throws Exception {
        addRow("user", null, "user_id", "1090", "balance", "0.00", "freeze", "12.50", "user_pay_pwd", "e10adc3949ba59abbe56e057f20f883e");
        WalletActivity b = open("1090");
        assertEquals("12.50", text(b, R.id.wallet_tv_frozen));
        b.findViewById(R.id.wallet_tv_withdraw).performClick();
        assertEquals("余额为0，不能提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}
