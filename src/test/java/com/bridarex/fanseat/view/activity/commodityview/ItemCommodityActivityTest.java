/*
 * Robolectric tests for ItemCommodityActivity, the single-auction screen built from a bidder_id
 * intent. The first test follows a bid from an empty idcard through real-name verification to a
 * placed bid. The second covers a bid tap made before the auction data reached the main thread, a
 * countdown that stops by itself at zero, and a countdown that stops when the screen is destroyed.
 * Thread sets taken before and after show which countdown threads each screen started and whether
 * they have ended.
 */
package com.bridarex.fanseat.view.activity.commodityview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Set;

public class ItemCommodityActivityTest extends AppTestBase {


    @Test
    public void showsOneGoodsAuctionAndTakesABidAfterRealName() throws Exception {
        signIn("1001", "13800138000");
        // An empty idcard makes the first bid tap start real-name verification.
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "");
        ItemCommodityActivity item = Robolectric.buildActivity(ItemCommodityActivity.class,
                new Intent().putExtra("bidder_id", "521")).setup().get();
        // The wait covers both the price and the countdown, since both come from the loaded
        // auction.
        waitFor(() -> text(item, R.id.tv_auction_datails_competitive).equals("250") && text(item, R.id.tv_time_left).equals("1天"));
        assertEquals("小凡", text(item, R.id.tv_auction_datails_name));
        assertTrue(texts(item.findViewById(R.id.lv_auction_data)).contains("小凡\n250"));
        View pat = item.findViewById(R.id.ibtn_details_pat);
        bidSheet(item, pat);
        // With no idcard stored, the tap starts RealNameActivity instead of returning a sheet.
        nextStarted(item, RealNameActivity.class);
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "110101199001011234");
        // Once the idcard is stored, the same button opens the bid sheet.
        Dialog sheet = bidSheet(item, pat);
        assertEquals("10", ((TextView) sheet.findViewById(R.id.tv_player_the_price)).getText().toString());
        bid(item, sheet);
        // The price goes from 250 to 260, that is 250 plus the step of 10.
        waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()) && text(item, R.id.tv_auction_datails_competitive).equals("260"));
        // The bid-count field reads 2 after this bid.
        assertEquals("2", text(item, R.id.tv_auction_details_auction));
    }

    @Test
    public void aBidTapBeforeTheAuctionCameDoesNothingAndTheCountdownStopsAtZeroOrWithTheScreen() throws Exception {
        signIn("1001", "13800138000");
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "110101199001011234");
        openAuction("531", "2001", 1);
        Set<Thread> before = threadsOf(ItemCommodityActivity.class, Collections.emptySet());
        // The screen is driven up to resume but not yet made visible, so the click below lands
        // before the auction reply has been handled.
        ActivityController<ItemCommodityActivity> c = Robolectric.buildActivity(ItemCommodityActivity.class, new Intent().putExtra("bidder_id", "531"))
                .create().start().postCreate(null).resume();
        ItemCommodityActivity item = c.get();
        // The test expects this early tap to do nothing and, above all, not to fail.
        click(item, R.id.ibtn_details_pat); // before the main thread took the auction's answer
        c.visible();
        waitFor(() -> text(item, R.id.tv_time_right).equals("0秒"));
        // An auction whose time runs out ends its ticker thread on its own, with no lifecycle
        // call.
        ended(threadsOf(ItemCommodityActivity.class, before));
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper is idled, the final display holds at zero minutes and zero
        // seconds.
        assertEquals("0分0秒", text(item, R.id.tv_time_left) + text(item, R.id.tv_time_right));

        // A second screen on an auction with time left gives a ticker that keeps running.
        ActivityController<ItemCommodityActivity> left = Robolectric.buildActivity(ItemCommodityActivity.class, new Intent().putExtra("bidder_id", "521")).setup();
        waitFor(() -> text(left.get(), R.id.tv_time_left).equals("1天"));
        // The 531 ticker has already ended, so the difference from before holds only this screen's
        // ticker.
        Set<Thread> ticker = threadsOf(ItemCommodityActivity.class, before);
        assertEquals(1, ticker.size());
        left.pause().stop().destroy();
        ended(ticker);
    }
}
