/*
 * Robolectric tests for CommodityActivity, the pager of auction pages, checked against the stub
 * server's data. Each test signs a user in, builds the activity from an intent carrying bidder_id
 * and activity_id, and waits until the first page shows the expected price. It then drives swipes,
 * bid taps and lifecycle steps. The open helper stores an idcard first, so each test decides
 * whether a bid tap goes to real-name verification or to the bid sheet. The countdown test
 * compares the threads tied to the activity before and after, which shows that exactly one ticker
 * runs and that it ends with the screen.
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
import com.bridarex.fanseat.view.NoPreloadViewPager;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Set;

public class CommodityActivityTest extends AppTestBase {

    /**
     * Returns only once the first page's current-bid field reads price, so callers never act on a
     * page whose auction data has not arrived. An empty idcard makes a later bid tap start
     * real-name verification instead of opening the sheet.
     */
    private static CommodityActivity open(String bidderId, String name, String idcard, String price) throws Exception {
        signIn("1001", "13800138000");
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", idcard);
        CommodityActivity pager = Robolectric.buildActivity(CommodityActivity.class, new Intent()
                .putExtra("bidder_id", bidderId).putExtra("activity_id", "8").putExtra("name", name)).setup().get();
        // The null check must come first, because the pager adds its pages only after setup and
        // text() on a missing page would fail.
        waitFor(() -> page(pager, 0) != null && text(page(pager, 0), R.id.tv_auction_datails_competitive).equals(price));
        return pager;
    }

    /**
     * Reads the i-th child of the view pager, which is null until the pager has added that page.
     */
    private static View page(CommodityActivity pager, int i) {
        return ((NoPreloadViewPager) pager.findViewById(R.id.commodity_viewpager)).getChildAt(i);
    }

    @Test
    public void swipesGoodsAuctionsAndTakesABid() throws Exception {
        CommodityActivity pager = open("522", null, "110101199001011234", "100");
        // A far-off end shows the countdown as a day field plus an hour field rather than minutes
        // and seconds.
        waitFor(() -> text(page(pager, 0), R.id.tv_time_left).equals("1天") && text(page(pager, 0), R.id.tv_time_right).equals("23时"));
        swipe(pager.findViewById(R.id.commodity_viewpager));
        View page = page(pager, 1);
        waitFor(() -> text(page, R.id.tv_auction_datails_competitive).equals("800"));
        // The sheet's step field reads 10, so the bid below should raise 800 to 810.
        Dialog sheet = bidSheet(pager, page.findViewById(R.id.ibtn_details_pat));
        assertEquals("10", ((TextView) sheet.findViewById(R.id.tv_player_the_price)).getText().toString());
        bid(pager, sheet);
        // The toast and the new price come from the same reply, so the wait checks both together.
        waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()) && text(page, R.id.tv_auction_datails_competitive).equals("810"));
        assertTrue(texts(page.findViewById(R.id.lv_auction_data)).contains("小凡\n810"));
    }

    @Test
    public void searchedGoodsAloneAndBidRouting() throws Exception {
        // Setting a deposit on auction 521 is what later routes the bid tap to the margin screen
        // once real-name is done.
        server.data.auction("521").put("deposit", "1");
        // from the goods search: the goods of that name, the tapped one first
        CommodityActivity pager = open("521", "亲签", "", "250");
        NoPreloadViewPager pages = pager.findViewById(R.id.commodity_viewpager);
        // Opened with a name, as from a search, the pager holds only the matching goods, here two
        // pages.
        assertEquals(2, pages.getChildCount());
        // no idcard: real-name first; then, with a deposit due, the margin screen
        View pat = page(pager, 0).findViewById(R.id.ibtn_details_pat);
        // With the idcard still empty, the tap starts RealNameActivity and no bid sheet is taken.
        bidSheet(pager, pat);
        nextStarted(pager, RealNameActivity.class);
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "110101199001011234");
        bidSheet(pager, pat);
        // After the idcard is stored, the same tap starts MarginActivity, carrying the start
        // price, the bidder id and type 0.
        Intent margin = nextStarted(pager, MarginActivity.class);
        assertEquals("200", margin.getStringExtra("start_price"));
        assertEquals("521", margin.getStringExtra("bidder_id"));
        assertEquals("0", margin.getStringExtra("type"));
    }

    @Test
    public void theCountdownHoldsAtZeroAndStopsWithTheScreen() throws Exception {
        signIn("1001", "13800138000");
        openAuction("532", "2001", 1);
        // The thread snapshot is taken before the activity exists, so the later set difference
        // holds only threads this screen starts.
        Set<Thread> before = threadsOf(CommodityActivity.class, Collections.emptySet());
        ActivityController<CommodityActivity> c = Robolectric.buildActivity(CommodityActivity.class, new Intent()
                .putExtra("bidder_id", "532").putExtra("activity_id", "8")).setup();
        waitFor(() -> page(c.get(), 0) != null && text(page(c.get(), 0), R.id.tv_time_right).equals("0秒"));
        // Sleeping past one more tick lets the ticker run again at zero; idling the main looper
        // then applies its posted update.
        Thread.sleep(1100); // one more tick
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown must stay at zero minutes and zero seconds rather than going below it.
        assertEquals("0分0秒", text(page(c.get(), 0), R.id.tv_time_left) + text(page(c.get(), 0), R.id.tv_time_right));
        Set<Thread> ticker = threadsOf(CommodityActivity.class, before);
        // Exactly one countdown thread was started by this screen.
        assertEquals(1, ticker.size());
        // Destroying the screen must end that thread, which ended() checks.
        c.pause().stop().destroy();
        ended(ticker);
    }
}
