/*
 * Covers the single-auction player with three tests. One checks the shown details, playback,
 * countdown and a bid of one step. One taps the bid button before the details arrive. One checks
 * that an auction with a deposit due sends the bid to MarginActivity.
 */
package com.bridarex.fanseat.view.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.player.MPlayer;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Semaphore;

public class ItemPlayerActivityTest extends AppTestBase {

    /**
     * Signs in as user 1001 and returns once the current price is filled in, which is taken as the
     * sign that the auction details have loaded.
     */
    private static ItemPlayerActivity open(String bidderId) throws Exception {
        signIn("1001", "13800138000");
        ItemPlayerActivity item = Robolectric.buildActivity(ItemPlayerActivity.class,
                new Intent().putExtra("bidder_id", bidderId).putExtra("type", "2")).setup().get();
        waitFor(() -> !text(item, R.id.tv_auction_datails_competitive).isEmpty());
        return item;
    }


    @Test
    public void showsOneAuctionPlaysItAndTakesABid() throws Exception {
        ItemPlayerActivity item = open("501");
        String shown = texts(item.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("林星河\n地点：\n北京\n类型：\n明星见面会") && shown.contains("竞拍成功后，红人相关联系方式")
                && shown.contains("当前价 ￥\n1100\n出价次数 \n1\n  领先者 \n阿晴") && shown.contains("阿晴\n1100"));
        // mPlayer is private, so it is read by reflection to check playback.
        MPlayer mPlayer = ReflectionHelpers.getField(item, "mPlayer");
        waitFor(() -> mPlayer.isPlaying() && text(item, R.id.tv_time_left).equals("1天"));
        // The player view keeps the screen on while the video plays.
        assertTrue(item.findViewById(R.id.mPlayerView).getKeepScreenOn());
        // no real-name check here: the sheet opens, 1100 bids step by 50
        Dialog sheet = bidSheet(item, item.findViewById(R.id.ibtn_details_pat));
        assertEquals("50", ((TextView) sheet.findViewById(R.id.tv_player_the_price)).getText().toString());
        bid(item, sheet);
        // The price moves from 1100 by one 50 step to 1150 once the server accepts the bid.
        waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()) && text(item, R.id.tv_auction_datails_competitive).equals("1150"));
        assertTrue(texts(item.findViewById(R.id.lv_auction_data)).contains("小凡\n1150"));
    }

    @Test
    public void bidBeforeTheItemCameDoesNothing() throws Exception {
        // The gate holds the answers back until it is released, so the tap below lands while the
        // auction is still unloaded.
        Semaphore gate = holdBack("");
        signIn("1001", "13800138000");
        ItemPlayerActivity item = Robolectric.buildActivity(ItemPlayerActivity.class,
                new Intent().putExtra("bidder_id", "501").putExtra("type", "2")).setup().get();
        click(item, R.id.ibtn_details_pat);
        // The early tap starts no screen.
        assertNull(shadowOf(item).getNextStartedActivity());
        gate.release();
        // After release the held details still arrive and fill in the price.
        waitFor(() -> !text(item, R.id.tv_auction_datails_competitive).isEmpty());
    }

    @Test
    public void depositDueOpensMargin() throws Exception {
        ItemPlayerActivity item = open("503");
        // Auction 503 has a deposit due, so the bid button starts MarginActivity with its 2000
        // start price and type 0.
        bidSheet(item, item.findViewById(R.id.ibtn_details_pat));
        Intent margin = nextStarted(item, MarginActivity.class);
        assertEquals("2000", margin.getStringExtra("start_price"));
        assertEquals("503", margin.getStringExtra("bidder_id"));
        assertEquals("0", margin.getStringExtra("type"));
    }
}
