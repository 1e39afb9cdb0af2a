/*
 * Tests TransferActivity, where a bank-transfer serial number is submitted for a deposit or a
 * final payment. margin() opens MarginActivity for bidder "503" with start price 2000 and clicks
 * its transfer button. submit() types a serial, clicks OK, settles and returns whichever activity
 * was started, or null. The deposit test follows the path to the success screen and back to the
 * deposit screen, which then asks before a second transfer.
 */
package com.bridarex.fanseat.view.activity.transfer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TransferActivityTest extends AppTestBase {

    private static MarginActivity margin(String type) throws Exception {
        Intent in = new Intent().putExtra("start_price", "2000").putExtra("bidder_id", "503").putExtra("type", type);
        MarginActivity m = Robolectric.buildActivity(MarginActivity.class, in).setup().get();
        settle();
        m.findViewById(R.id.tv_margin_transfer).performClick();
        return m;
    }

    private static Intent submit(TransferActivity t, String serial) throws Exception {
        type(t, R.id.tv_remits_serial_number, serial);
        click(t, R.id.tv_btn_ok_go);
        settle();
        return shadowOf(t).getNextStartedActivity();
    }

    @Test
    public void serialNumberIsSubmittedForTheDeposit() throws Exception {
        signIn("1001", "13800138000");
        MarginActivity m = margin("0");
        Intent in = nextStarted(m, TransferActivity.class);
        // Started from the deposit screen, the transfer has remits type "1".
        assertEquals("1", in.getStringExtra("remits_type"));
        TransferActivity t = Robolectric.buildActivity(TransferActivity.class, in).setup().get();
        // A start price of 2000 gives a deposit of 1000.00: half the price, with two decimals.
        assertEquals("1000.00", text(t, R.id.tv_transfer_money));
        assertEquals("转账支付保证金", text(t, R.id.tv_include_title));
        assertEquals("竞拍保证金", text(t, R.id.tv_auction_cash));
        // An empty serial starts nothing and shows a toast instead.
        assertNull(submit(t, ""));
        assertEquals("请输入流水号。", ShadowToast.getTextOfLatestToast());

        Intent result = submit(t, "TX20240501001");
        assertEquals("cash", result.getStringExtra("page"));
        assertEquals("succ", result.getStringExtra("status"));
        // The stub server stores the serial in a "pay" row of kind "remits".
        assertEquals("TX20240501001", server.data.row("pay", "kind", "remits").get("serial"));
        PaySucessActivity p = Robolectric.buildActivity(PaySucessActivity.class, result).setup().get();
        assertEquals("提交成功", text(p, R.id.pay_tv_result));
        p.findViewById(R.id.btn_success_ok).performClick();
        // The success screen's button finishes it together with the transfer and deposit screens
        // under it.
        assertTrue(p.isFinishing() && t.isFinishing() && m.isFinishing());

        // the serial is in: the deposit screen now asks before a new one replaces it
        MarginActivity again = margin("1");
        // Once a serial is stored, the transfer button starts nothing directly. It shows a dialog
        // first, and that dialog's quit view goes on to the transfer screen.
        assertNull(shadowOf(again).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.realert_tv_quit).performClick();
        nextStarted(again, TransferActivity.class);
    }

    @Test
    public void finalPaymentTransferShowsTheSectionTextsAndAFailureWhenRefused() throws Exception {
        signIn("1001", "13800138000");
        // Remits type "2" is the final payment. The stub server refuses it for bidder "999", so
        // the result carries status "fail".
        Intent in = new Intent().putExtra("bidder_id", "999").putExtra("remits_type", "2").putExtra("start_price", "0.5");
        TransferActivity t = Robolectric.buildActivity(TransferActivity.class, in).setup().get();
        // For the final payment the amount shown is the start price itself with two decimals,
        // "0.5" giving "0.50", not half of it.
        assertEquals("0.50", text(t, R.id.tv_transfer_money));
        assertEquals("转账支付尾款", text(t, R.id.tv_include_title));
        assertEquals("竞拍尾款", text(t, R.id.tv_auction_cash));
        assertEquals("fail", submit(t, "TX1").getStringExtra("status"));
    }
}
