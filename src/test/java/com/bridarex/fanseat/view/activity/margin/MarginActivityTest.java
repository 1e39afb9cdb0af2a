/*
 * Exercises the deposit screen that comes before bidding. It opens the screen for user 1001 with a
 * start price and auction id, then pays through the online pay dialog. The charge handed to
 * Ping++'s PaymentActivity is replayed into the screen as an activity result. The tests check the
 * deposit amount and the charge JSON, the failure and success result screens, and when online pay
 * is enabled. They also check that a server refusal starts no payment, and that a restart re-reads
 * a topped-up balance.
 */
package com.bridarex.fanseat.view.activity.margin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessActivity;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MarginActivityTest extends AppTestBase {

    /**
     * Signs in first so the screen loads that user's balance. settle() lets the screen's requests
     * finish before the caller reads its views.
     */
    private static MarginActivity open(String startPrice, String bidderId) throws Exception {
        signIn("1001", "13800138000");
        Intent in = new Intent().putExtra("start_price", startPrice).putExtra("bidder_id", bidderId).putExtra("type", "0");
        MarginActivity m = Robolectric.buildActivity(MarginActivity.class, in).setup().get();
        settle();
        return m;
    }

    /** Pays online through the pay dialog: the charge the app hands to Ping++. */
    private static Intent payOnline(MarginActivity m, int channel) throws Exception {
        // Every caller relies on the signed-in user showing a balance of exactly 5000.00 in the
        // pay dialog. The chosen channel view is then tapped, and the intent started for result is
        // returned.
        click(m, R.id.tv_margin_online);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("可用余额：￥5000.00", ((TextView) pay.findViewById(R.id.pay_tv_balance)).getText().toString());
        pay.findViewById(channel).performClick();
        settle();
        ShadowActivity.IntentForResult charge = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), charge.intent.getComponent().getClassName());
        // The result is later fed back with this same intent, so it must carry Ping++'s payment
        // request code.
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, charge.requestCode);
        return charge.intent;
    }

    @Test
    public void depositFromTheBalanceIsUnpaidThroughPingppAndPaidWhenTheTestSaysSo() throws Exception {
        MarginActivity m = open("2000", "503");
        // A start price of 2000 gives a deposit of 1000.00, half the start price.
        assertEquals("1000.00", text(m, R.id.tv_margin_pay_money));
        Intent charge = payOnline(m, R.id.pay_tv_balance_pay);
        JSONObject json = new JSONObject(charge.getStringExtra("charge"));
        assertEquals("balance", json.getString("channel"));
        // The amount is in hundredths: 1000.00 times 100 is 100000.
        assertEquals(100000, json.getInt("amount"));

        // the stand-in answers, unpaid, and the balance stays as it was
        Activity pingpp = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
        // Passes PaymentActivity's own result code and result intent back to the margin screen,
        // which then opens the result screen.
        shadowOf(m).receiveResult(charge, shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());
        PaySucessActivity fail = Robolectric.buildActivity(PaySucessActivity.class, nextStarted(m, PaySucessActivity.class)).setup().get();
        assertEquals("支付失败", text(fail, R.id.pay_tv_result));
        // An unpaid balance charge must leave the wallet's balance at 5000.00.
        assertEquals("5000.00", text(wallet(), R.id.wallet_tv_mention));

        charge = payOnline(m, R.id.pay_tv_wx);
        // RESULT_OK together with pay_result "success" is the answer that makes the result screen
        // report success.
        shadowOf(m).receiveResult(charge, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        PaySucessActivity p = Robolectric.buildActivity(PaySucessActivity.class, nextStarted(m, PaySucessActivity.class)).setup().get();
        assertEquals("支付成功", text(p, R.id.pay_tv_result));
        p.findViewById(R.id.btn_success_ok).performClick();
        // Confirming on the success screen finishes both it and the margin screen.
        assertTrue(p.isFinishing() && m.isFinishing());
    }

    @Test
    public void onlinePayIsOfferedUnlessTheBalanceFallsShortOfAStartPriceOver10000() throws Exception {
        // Auction 503 has a start price of 8000, so online pay stays enabled. Auction 502 has
        // 20000, which is over 10000 and above the 5000.00 balance, so online pay is disabled.
        assertTrue(open("8000", "503").findViewById(R.id.tv_margin_online).isEnabled());
        assertFalse(open("20000", "502").findViewById(R.id.tv_margin_online).isEnabled());
    }

    @Test
    public void aDepositRefusedByTheServerStartsNoPayment() throws Exception {
        // Auction 530 is opened with 3600 as its time argument and deposit "1", before the screen
        // loads it.
        openAuction("530", "2001", 3600).put("deposit", "1");
        MarginActivity m = open("600", "530");
        // Setting end_ms to now makes the server refuse the deposit request.
        server.data.auction("530").put("end_ms", "" + System.currentTimeMillis()); // the auction ends meanwhile
        click(m, R.id.tv_margin_online);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_tv_wx).performClick();
        settle();
        // No payment activity may be started for result after the refusal.
        assertNull(shadowOf(m).getNextStartedActivityForResult());
    }

    @Test
    public void onlinePayComesBackWhenTheBidderReturnsWithEnoughBalance() throws Exception {
        // A fresh user 1096 with 5000.00 keeps online pay disabled at the start price of 20000.
        signIn("1096", "13800138096");
        addRow("user", null, "user_id", "1096", "balance", "5000.00");
        ActivityController<MarginActivity> c = Robolectric.buildActivity(MarginActivity.class, new Intent()
                .putExtra("start_price", "20000").putExtra("bidder_id", "502").putExtra("type", "0")).setup();
        settle();
        assertFalse(c.get().findViewById(R.id.tv_margin_online).isEnabled());
        server.data.user("1096").put("balance", "30000.00"); // topped up in the wallet
        // Drives the screen through pause, stop, restart, start and resume. The test expects this
        // path to fetch the balance again, so the 30000.00 top-up re-enables online pay.
        c.pause().stop().restart().start().resume();
        settle();
        assertTrue(c.get().findViewById(R.id.tv_margin_online).isEnabled());
    }
}
