/*
 * Opens AuctionMsgActivity for several auctions as user 1001 with status extra 3, and checks what
 * the screen shows. A paid auction shows its winner, prices and meet-code button; an unpaid one
 * shows a disabled button; a cancelled one shows cancel text; an unknown id gives a toast.
 */
package com.bridarex.fanseat.view.activity.auctionnewsview;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.meetcodeview.MeetCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AuctionMsgActivityTest extends AppTestBase {

    private static AuctionMsgActivity open(String bidderId) throws Exception {
        signIn("1001", "13800138000");
        Intent in = new Intent().putExtra("bidder_id", bidderId).putExtra("status", "3");
        AuctionMsgActivity a = Robolectric.buildActivity(AuctionMsgActivity.class, in).setup().get();
        // Waits until the auction request has been answered and its result has run on the main
        // thread, so the asserts see filled views.
        settle();
        return a;
    }

    @Test
    public void paidAuctionShowsItsWinnerAndOpensTheMeetCode() throws Exception {
        // Auction 516 is a row the server already holds, and the expected names and prices come
        // from it.
        AuctionMsgActivity a = open("516");
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_auction).getVisibility());
        assertEquals("小凡", text(a, R.id.auctionmsg_tv_name));
        assertEquals("900", text(a, R.id.auctionmsg_tv_bidder_con));
        assertEquals("阿晴", text(a, R.id.auctionmsg_tv_final_con));
        assertEquals("一起看一场电影。", text(a, R.id.auctionmsg_tv_conss));
        assertEquals(a.getString(R.string.auctionmsg_tip_con), text(a, R.id.auctionmsg_tv_tip));
        a.findViewById(R.id.auctionmsg_tv_meetcode).performClick();
        assertEquals("516", nextStarted(a, MeetCodeActivity.class).getStringExtra("bidder_id"));
    }

    @Test
    public void unpaidAndCancelledAuctionsAndAnUnknownOne() throws Exception {
        for (String[] s : new String[][]{{"530", "2"}, {"531", "5"}}) {
            // Statuses 2 and 5 give an unpaid and a cancelled auction; end_ms 0 puts the end in
            // the past.
            addRow("auction", null, "bidder_id", s[0], "activity_id", "1", "author_user_id", "1001", "bidder_start_price", "300", "end_ms", "0",
                    "bidder_status", s[1], "winner_id", "1002", "bidder_max_price", "700");
        }
        AuctionMsgActivity unpaid = open("530");
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.auctionmsg_tv_meetcode).getVisibility());
        assertFalse(unpaid.findViewById(R.id.auctionmsg_tv_meetcode).isEnabled());
        assertEquals(unpaid.getString(R.string.auctionmsg_tip), text(unpaid, R.id.auctionmsg_tv_tip));

        AuctionMsgActivity cancelled = open("531");
        assertEquals("活动取消", text(cancelled, R.id.auctionmsg_tv_perfect));
        assertEquals(View.GONE, cancelled.findViewById(R.id.auctionmsg_tv_meetcode).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.auctionmsg_tv_final_con).getVisibility());

        // No row has id 599, so the server returns no auction.
        AuctionMsgActivity none = open("599");
        assertEquals("没有该拍卖", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, none.findViewById(R.id.fl_auction).getVisibility());
    }
}
