/*
 * Tests the withdrawal path. EnterPayActivity checks the typed pay code with the server and hands
 * its MD5 digest to WithDrawActivity, which takes a payee, card, bank and branch and submits. The
 * result, success or failure, opens PaySucessActivity with a "page" extra that depends on the page
 * WithDrawActivity was given. The first test then checks the effects elsewhere: a zero wallet
 * balance and the withdrawal as the newest income row.
 */
package com.bridarex.fanseat.view.activity.withdrawview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.MD5;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.enterpayview.EnterPayActivity;
import com.bridarex.fanseat.view.activity.incomeview.InComeActivity;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessActivity;
import com.bridarex.fanseat.view.activity.walletview.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WithDrawActivityTest extends AppTestBase {

    /** Fills payee, card, bank and branch, submits, and gives the result screen's intent if one opened. */
    private static Intent submit(WithDrawActivity d, String... form) throws Exception {
        int[] ids = {R.id.withdraw_et_payee, R.id.withdraw_et_card, R.id.withdraw_et_bank, R.id.withdraw_et_open};
        // form must hold at least four values in the order of ids; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) type(d, ids[i], form[i]);
        click(d, R.id.withdraw_tv_sub);
        settle();
        return shadowOf(d).getNextStartedActivity();
    }

    @Test
    public void checkedPasswordWithdrawsTheBalanceToACard() throws Exception {
        signIn("1002", "13900139000");
        WalletActivity w = wallet();
        // User 1002 already has a pay code, so withdraw opens EnterPayActivity instead of the
        // set-code screen.
        w.findViewById(R.id.wallet_tv_withdraw).performClick();
        EnterPayActivity e = Robolectric.buildActivity(EnterPayActivity.class, nextStarted(w, EnterPayActivity.class)).setup().get();
        // No confirm click: typing the code is enough for it to be checked and, if right, to start
        // WithDrawActivity.
        type(e, R.id.enterpay_et_pwd, "123456");
        waitFor(() -> shadowOf(e).peekNextStartedActivity() != null);
        Intent next = nextStarted(e, WithDrawActivity.class);
        assertEquals(MD5.digest("123456"), next.getStringExtra("pass"));

        WithDrawActivity d = Robolectric.buildActivity(WithDrawActivity.class, next).setup().get();
        Intent result = submit(d, "阿晴", "6222020000000001", "招商银行", "西湖支行");
        assertEquals("withenter", result.getStringExtra("page"));
        assertEquals("succ", result.getStringExtra("status"));
        // The whole balance of 800.00 is withdrawn and recorded in a cash row for the user.
        assertEquals("800.00", server.data.row("cash", "user_id", "1002").get("cash_price"));
        PaySucessActivity p = Robolectric.buildActivity(PaySucessActivity.class, result).setup().get();
        assertEquals("提交成功", text(p, R.id.pay_tv_result));
        p.findViewById(R.id.btn_success_ok).performClick();
        // The success button finishes the whole chain: the success, withdrawal and code screens.
        assertTrue(p.isFinishing() && d.isFinishing() && e.isFinishing());

        assertEquals("0.00", text(wallet(), R.id.wallet_tv_mention));
        ListView list = Robolectric.buildActivity(InComeActivity.class).setup().get().findViewById(R.id.income_list);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("提现到招商银行", text(row, R.id.income_item_tv_info));
        // The income row names the bank and shows the amount with a leading minus and a space.
        assertEquals("- 800.00", text(row, R.id.income_item_tv_money));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        signIn("1002", "13900139000");
        EnterPayActivity e = Robolectric.buildActivity(EnterPayActivity.class).setup().get();
        type(e, R.id.enterpay_et_pwd, "654321");
        waitFor(() -> "安全码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(e).getNextStartedActivity());
    }

    @Test
    public void formIsCheckedInOrderAndARefusedWithdrawalShowsTheFailure() throws Exception {
        signIn("1001", "13800138000");
        // The pay code on the server is set to the same digest the intent carries, so the
        // withdrawal is not refused for the code.
        server.data.user("1001").put("user_pay_pwd", MD5.digest("135790"));
        Intent in = new Intent().putExtra("pass", MD5.digest("135790")).putExtra("page", "set");
        WithDrawActivity d = Robolectric.buildActivity(WithDrawActivity.class, in).setup().get();
        assertNull(submit(d, "", "", "", ""));
        assertEquals("收款人姓名不能为空，请重新输入", ShadowToast.getTextOfLatestToast());
        // With bank and branch both empty, the toast names the branch field.
        submit(d, "李凡", "6222020000000002", "", "");
        assertEquals("支行名称不能为空，请重新输入", ShadowToast.getTextOfLatestToast());

        // more than the balance (5000.00): the server refuses it
        SPUtils.put(d, "balance", "9000.00");
        // The local balance is raised above the server's so the request is sent. The server's
        // refusal gives the failure screen with page "with", and the server balance stays
        // unchanged.
        Intent result = submit(d, "李凡", "6222020000000002", "工商银行", "朝阳支行");
        assertEquals("with", result.getStringExtra("page"));
        assertEquals("fail", result.getStringExtra("status"));
        assertEquals("5000.00", server.data.user("1001").get("balance"));
    }

    @Test
    public void aFailedNetworkRefusesTheCodeAndTheWithdrawal() throws Exception {
        signIn("1002", "13900139000");
        offline();
        EnterPayActivity e = Robolectric.buildActivity(EnterPayActivity.class).setup().get();
        type(e, R.id.enterpay_et_pwd, "123456");
        // Offline, the code check ends with the connection error and starts nothing. The
        // withdrawal screen, opened directly, then reports "fail".
        waitFor(() -> "Failed to connect".equals(ShadowToast.getTextOfLatestToast()));
        Intent in = new Intent().putExtra("pass", MD5.digest("123456")).putExtra("page", "withenter");
        WithDrawActivity d = Robolectric.buildActivity(WithDrawActivity.class, in).setup().get();
        assertEquals("fail", submit(d, "阿晴", "6222020000000001", "招商银行", "西湖支行").getStringExtra("status"));
    }
}
