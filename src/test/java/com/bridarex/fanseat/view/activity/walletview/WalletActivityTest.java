/*
 * Tests WalletActivity, which loads the user's balance and frozen amount from the stub server,
 * shows them with two decimals and stores the balance under "balance" in SPUtils. The withdraw
 * button goes to SetPayPassActivity with page "wallet" for this user, and only shows a toast when
 * the balance is zero. A failed network shows its error as a toast and closes the waiting dialog.
 */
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletActivityTest extends AppTestBase {

    @Test
    public void showsPurseAndRoutesWithdrawToSetPassword() throws Exception {
        signIn("1001", "13800138000");
        WalletActivity a = wallet();
        assertEquals("5000.00", text(a, R.id.wallet_tv_mention));
        assertEquals("0.00", text(a, R.id.wallet_tv_frozen));
        assertEquals("5000.00", SPUtils.get(a, "balance", ""));
        a.findViewById(R.id.iv_title_safe).performClick();
        // The safety icon opens SafeActivity with status false for this user.
        assertFalse(nextStarted(a, SafeActivity.class).getBooleanExtra("status", true));
        click(a, R.id.wallet_tv_withdraw);
        assertEquals("wallet", nextStarted(a, SetPayPassActivity.class).getStringExtra("page"));
    }

    @Test
    public void withdrawNeedsABalance() throws Exception {
        // This user already has a pay code, so only the zero balance stops the withdrawal; the
        // frozen amount does not count.
        addRow("user", null, "user_id", "1090", "balance", "0.00", "freeze", "12.50", "user_pay_pwd", "e10adc3949ba59abbe56e057f20f883e");
        signIn("1090", "13800000090");
        WalletActivity b = wallet();
        assertEquals("12.50", text(b, R.id.wallet_tv_frozen));
        b.findViewById(R.id.wallet_tv_withdraw).performClick();
        assertEquals("余额为0，不能提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void aFailedNetworkClosesTheWaitAndIsShown() throws Exception {
        signIn("1001", "13800138000");
        offline();
        Robolectric.buildActivity(WalletActivity.class).setup();
        waitFor(() -> "Failed to connect".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the waiting dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
