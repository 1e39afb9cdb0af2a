package com.bridarex.fanseat.view.activity.auctionnewsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.meetcodeview.MeetCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

public class AuctionMsgActivityTest extends AppTestBase {

    private static AuctionMsgActivity open(String bidderId) throws Exception {
        signIn("1001", "13800138000");
        Intent in = new Intent().putExtra("bidder_id", bidderId).putExtra("status", "3");
        AuctionMsgActivity a = Robolectric.buildActivity(AuctionMsgActivity.class, in).setup().get();
        settle();
        return a;
    }

    private static String text(AuctionMsgActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void paidAuctionShowsItsWinnerAndOpensTheMeetCode() throws Exception {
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
            Data.Row r = new Data.Row();
            r.put("bidder_id", s[0]);
            r.put("activity_id", "1");
            r.put("author_user_id", "1001");
            r.put("bidder_start_price", "300");
            r.put("end_ms", "0");
            r.put("bidder_status", s[1]);
            r.put("winner_id", "1002");
            r.put("bidder_max_price", "700");
            server.data.t("auction").add(r);
        }
        AuctionMsgActivity unpaid = open("530");
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.auctionmsg_tv_meetcode).getVisibility());
        assertFalse(unpaid.findViewById(R.id.auctionmsg_tv_meetcode).isEnabled());
        assertEquals(unpaid.getString(R.string.auctionmsg_tip), text(unpaid, R.id.auctionmsg_tv_tip));

        AuctionMsgActivity cancelled = open("531");
        assertEquals("活动取消", text(cancelled, R.id.auctionmsg_tv_perfect));
        assertEquals(View.GONE, cancelled.findViewById(R.id.auctionmsg_tv_meetcode).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.auctionmsg_tv_final_con).getVisibility());

        AuctionMsgActivity none = open("599");
        assertEquals("没有该拍卖", ShadowToast.getTextOfLatestToast());
        assertTrue(none.findViewById(R.id.fl_auction).getVisibility() == View.GONE);
    }
}
