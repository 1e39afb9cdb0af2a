/*
 * Robolectric tests for FairMsgActivity, the result-and-payment screen of a finished auction. The
 * helper builds it for a bidder_id and settles twice, because the balance request is sent only
 * after the detail reply arrives. Payments are followed through the Pingpp charge intent and its
 * result, or through TransferActivity. Each path ends on PaySucessActivity, whose page and status
 * extras are checked and whose close button is pressed. Other tests change the stub auction rows
 * to cover status, balance and deadline, and compare thread sets to show that one countdown
 * survives a return to the screen and none survives its destruction.
 */
package com.bridarex.fanseat.view.activity.fairmsgview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessActivity;
import com.bridarex.fanseat.view.activity.transfer.TransferActivity;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Set;

public class FairMsgActivityTest extends AppTestBase {

    private static FairMsgActivity open(String user, String bidderId) throws Exception {
        signIn(user, "13800000000");
        FairMsgActivity a = Robolectric.buildActivity(FairMsgActivity.class, new Intent().putExtra("bidder_id", bidderId)).setup().get();
        settle();
        settle(); // the balance is asked for once the detail has come
        return a;
    }

    /** The result screen's close button, on the screen the given activity started. */
    private static PaySucessActivity result(Activity from, String page, String status) {
        Intent in = nextStarted(from, PaySucessActivity.class);
        assertEquals(page, in.getStringExtra("page"));
        assertEquals(status, in.getStringExtra("status"));
        PaySucessActivity p = Robolectric.buildActivity(PaySucessActivity.class, in).setup().get();
        p.findViewById(R.id.btn_success_ok).performClick();
        assertTrue(p.isFinishing());
        return p;
    }

    @Test
    public void wonAuctionIsPaidOnlineThroughPingppWithoutADepositScreen() throws Exception {
        // The field is static, so a value left by an earlier test would otherwise carry into this
        // one.
        MarginActivity.IsActivity = null; // no deposit screen was opened in this flow
        FairMsgActivity a = open("1001", "515");
        assertEquals("￥600", text(a, R.id.auctionmsg_tv_bidder_con));
        assertEquals(View.VISIBLE, a.findViewById(R.id.auctionmsg_line_pay).getVisibility());
        assertTrue(a.findViewById(R.id.auctionmsg_tv_online).isEnabled());
        // The pattern accepts 20 or 21 hours, since the clock moves between the data setup and the
        // read.
        waitFor(() -> text(a, R.id.auctionmsg_tv_final_con).matches("1天2[01]时"));

        a.findViewById(R.id.auctionmsg_tv_online).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("可用余额：￥5000.00", ((TextView) pay.findViewById(R.id.pay_tv_balance)).getText().toString());
        pay.findViewById(R.id.pay_tv_wx).performClick();
        settle();
        ShadowActivity.IntentForResult charge = shadowOf(a).getNextStartedActivityForResult();
        // The charge amount is in cents: ￥600 × 100 = 60000.
        assertEquals(60000, new JSONObject(charge.intent.getStringExtra("charge")).getInt("amount"));
        Activity pingpp = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
        // The payment screen's own result code and intent are passed back unchanged, which the app
        // reports as a failed payment.
        shadowOf(a).receiveResult(charge.intent, shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());
        result(a, "margin", "fail");

        // A RESULT_OK answer with pay_result success gives the success status on the same page.
        shadowOf(a).receiveResult(charge.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        result(a, "margin", "succ");
    }

    @Test
    public void wonAuctionIsPaidByTransferAndASecondSerialIsConfirmed() throws Exception {
        MarginActivity.IsActivity = null;
        FairMsgActivity a = open("1001", "515");
        a.findViewById(R.id.auctionmsg_tv_transfer).performClick();
        Intent in = nextStarted(a, TransferActivity.class);
        // The transfer is opened with remits_type 2.
        assertEquals("2", in.getStringExtra("remits_type"));
        TransferActivity t = Robolectric.buildActivity(TransferActivity.class, in).setup().get();
        assertEquals("600.00", text(t, R.id.tv_transfer_money));
        type(t, R.id.tv_remits_serial_number, "TX515");
        t.findViewById(R.id.tv_btn_ok_go).performClick();
        waitFor(() -> shadowOf(t).peekNextStartedActivity() != null);
        result(t, "cash", "succ");
        assertTrue(t.isFinishing());

        // On a second visit after a serial was sent, the transfer tap first shows a dialog, and
        // its button continues to the transfer screen.
        FairMsgActivity again = open("1001", "515");
        again.findViewById(R.id.auctionmsg_tv_transfer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.realert_tv_quit).performClick();
        nextStarted(again, TransferActivity.class);
    }

    @Test
    public void statusBalanceAndDeadlineDecideWhatTheBidderSees() throws Exception {
        // A winner with a zero balance whose pay deadline is 30 seconds away.
        addRow("user", null, "user_id", "1095", "balance", "0.00");
        server.data.auction("517").put("winner_id", "1095");
        server.data.auction("517").put("pay_ms", "" + (System.currentTimeMillis() + 30000));
        FairMsgActivity late = open("1095", "517");
        // Online payment is disabled, and the countdown reaches the passed-deadline text.
        assertFalse(late.findViewById(R.id.auctionmsg_tv_online).isEnabled());
        waitFor(() -> "已截止".equals(text(late, R.id.auctionmsg_tv_final_con)));

        // A user other than the winner sees the failed result and no pay row.
        FairMsgActivity lost = open("1001", "517");
        assertEquals("最终竞拍者：", text(lost, R.id.auctionmsg_tv_final));
        assertEquals("竞拍失败", text(lost, R.id.auctionmsg_tv_meetcode));
        assertEquals(View.GONE, lost.findViewById(R.id.auctionmsg_line_pay).getVisibility());

        // Status 4 on auction 516 changes the final label.
        server.data.auction("516").put("bidder_status", "4");
        assertEquals("圆满成功", text(open("1002", "516"), R.id.auctionmsg_tv_final));
    }

    @Test
    public void aFinalPaymentRefusedByTheServerShowsTheFailure() throws Exception {
        FairMsgActivity a = open("1001", "515");
        // The status changes after the screen loaded, so the server refuses the payment request.
        server.data.auction("515").put("bidder_status", "3"); // settled meanwhile by a confirmed transfer
        a.findViewById(R.id.auctionmsg_tv_online).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_tv_wx).performClick();
        settle();
        result(a, "fair", "fail");
    }

    @Test
    public void oneCountdownRunsHoweverOftenTheBidderComesBackAndNoneOnceTheScreenCloses() throws Exception {
        // Taken before any screen exists, so the difference later holds only this screen's
        // countdowns.
        Set<Thread> before = threadsOf(FairMsgActivity.class, Collections.emptySet());
        signIn("1001", "13800000000");
        ActivityController<FairMsgActivity> c = Robolectric.buildActivity(FairMsgActivity.class, new Intent().putExtra("bidder_id", "515")).setup();
        settle();
        settle();
        // A full stop and restart runs onStart and onResume again; the one-ticker check below then
        // shows that no second countdown was started.
        c.pause().stop().restart().start().resume(); // back from the transfer screen
        settle();
        settle();
        Set<Thread> tickers = threadsOf(FairMsgActivity.class, before);
        assertEquals(1, tickers.size());
        c.pause().stop().destroy();
        ended(tickers);
    }
}
