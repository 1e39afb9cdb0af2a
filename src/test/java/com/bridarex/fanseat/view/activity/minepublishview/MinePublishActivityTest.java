/*
 * Checks the list of auctions published by the signed-in user, split into tabs by state. Open rows
 * show a countdown, the current bid and the stop price or 无, and they open the player with type 2.
 * Won rows open the result screen with status 3. Pages load when the footer is tapped, and a
 * failed connection shows its error text as a toast.
 */
package com.bridarex.fanseat.view.activity.minepublishview;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.view.activity.auctionnewsview.AuctionMsgActivity;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MinePublishActivityTest extends AppTestBase {

    @Test
    public void tabsListMyAuctionsAndRowsOpenPlayerOrResult() throws Exception {
        signIn("1001", "13800138000");
        MinePublishActivity a = Robolectric.buildActivity(MinePublishActivity.class).setup().get();
        ListView open = auctionTab(a, "0");
        String[] first = auctionRow(open, 0);
        // The countdown is matched by pattern, because its hours and minutes depend on when the
        // test runs.
        assertTrue(first[0], first[0].matches("距结束1天\\d+小时\\d+分"));
        assertArrayEquals(new String[]{"当前竞价 ：", "500", "无"}, Arrays.copyOfRange(first, 1, 4));
        open.performItemClick(null, 1, 0);
        Intent player = nextStarted(a, PlayerActivity.class);
        assertEquals("518", player.getStringExtra("bidder_id"));
        assertEquals("2", player.getStringExtra("type"));

        ListView won = auctionTab(a, "2");
        assertArrayEquals(new String[]{"成交", "最终竞价 ：", "900", "无"}, auctionRow(won, 0));
        won.performItemClick(null, 1, 0);
        Intent result = nextStarted(a, AuctionMsgActivity.class);
        assertEquals("516", result.getStringExtra("bidder_id"));
        assertEquals("3", result.getStringExtra("status"));
    }

    @Test
    public void pagesLoadOnTapOfTheFooterWithCountdownAndStopPrice() throws Exception {
        addRow("user", null, "user_id", "1093");
        // Adds twenty auctions for user 1093 with 3600 remaining. Auction 720 gets 90061, which is
        // 86400 + 3600 + 60 + 1, so it lists first as 1 day 1 hour 1 minute with stop price 900.
        for (int i = 0; i < 20; i++) openAuction("" + (700 + i), "1093", 3600);
        openAuction("720", "1093", 90061).put("bidder_residence_price", "900");
        signIn("1093", "13800000093");
        MinePublishActivity a = Robolectric.buildActivity(MinePublishActivity.class).setup().get();
        ListView open = auctionTab(a, "0");
        // 21 auctions give 22 items: 20 rows on the first page plus two extra items. The footer
        // tap then adds the 21st row.
        assertEquals(22, open.getAdapter().getCount());
        assertArrayEquals(new String[]{"距结束1天1小时1分", "当前竞价 ：", "300", "900"}, auctionRow(open, 0));
        loadMore(open);
        waitFor(() -> open.getAdapter().getCount() == 23);
        loadMore(open);
        settle();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedNetworkIsShown() throws Exception {
        signIn("1001", "13800138000");
        offline();
        Robolectric.buildActivity(MinePublishActivity.class).setup();
        // The screen's first load fails, and the test waits for a toast carrying the connection
        // error's text.
        waitFor(() -> "Failed to connect".equals(ShadowToast.getTextOfLatestToast()));
    }
}
