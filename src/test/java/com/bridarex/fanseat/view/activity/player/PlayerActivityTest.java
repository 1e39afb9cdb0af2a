/*
 * Exercises the swipeable auction player, where each pager page is one auction of an activity,
 * shown with its details and video. Swiping past the loaded pages requests more. Tests seed
 * auctions on the stub server and open the player at one bidder_id and activity_id. They check
 * playback, paging, late answers for a page already left, bidding with its real-name and deposit
 * detours, and price updates pushed by broadcast. Pages are reached as pager children, so the
 * child count is also the number of auctions loaded.
 */
package com.bridarex.fanseat.view.activity.player;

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
import com.bridarex.fanseat.view.activity.margin.MarginActivity;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;
import com.bridarex.fanseat.player.MPlayer;
import com.bridarex.fanseat.view.NoPreloadViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Semaphore;

import cn.jpush.android.api.JPushInterface;

public class PlayerActivityTest extends AppTestBase {

    /**
     * Returns once page 0 exists and shows a price; before the first answer the pager has no
     * child, so page(player, 0) is null.
     */
    static PlayerActivity open(String bidderId, String activityId) throws Exception {
        Intent intent = new Intent().putExtra("bidder_id", bidderId).putExtra("type", "2").putExtra("activity_id", activityId);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        waitFor(() -> page(player, 0) != null && !text(page(player, 0), R.id.tv_auction_datails_competitive).isEmpty());
        return player;
    }

    /**
     * Relies on the pager holding one child per loaded auction, in order.
     */
    static View page(PlayerActivity player, int i) {
        return ((NoPreloadViewPager) player.findViewById(R.id.player_viewpager)).getChildAt(i);
    }

    private static void auction(String id, String activity, String author, String price) {
        // Each seeded auction copies row 512 with its own id, activity, author, start price and
        // video name.
        addRow("auction", server.data.auction("512"), "bidder_id", id, "activity_id", activity, "author_user_id", author,
                "bidder_start_price", price, "bidder_video", "@v" + id + ".mp4");
    }

    @Test
    public void playsPagesOfAuctionsAndSwipesToTheNext() throws Exception {
        signIn("1001", "13800138000");
        // Authors alternate: even i is by 3001 and odd i by 3003, which the name check in the
        // swipe loop follows.
        for (int i = 0; i < 4; i++) auction("60" + i, "2", i % 2 == 0 ? "3001" : "3003", "100");
        PlayerActivity player = open("512", "2");
        View first = page(player, 0);
        String shown = texts(first);
        assertTrue(shown, shown.contains("阿杰\n地点：\n上海\n类型：\n看电影") && shown.contains("一起看一场电影。")
                && shown.contains("当前价 ￥\n200\n出价次数 \n0"));
        // The countdown is split into a day part and an hour part, 1天 and 15时.
        waitFor(() -> text(first, R.id.tv_time_left).equals("1天") && text(first, R.id.tv_time_right).equals("15时"));
        MPlayer mPlayer = ReflectionHelpers.getField(player, "mPlayer");
        waitFor(mPlayer::isPlaying);
        assertTrue(first.findViewById(R.id.mPlayerView).getKeepScreenOn());
        // Advancing the main looper by 1.5 seconds must leave the player playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue("loops", mPlayer.isPlaying());
        // each swipe shows the next auction (603, 602, 601: newest first) with its video; the end loads the next page
        NoPreloadViewPager pager = player.findViewById(R.id.player_viewpager);
        for (int i = 1; i < 4; i++) {
            swipe(pager);
            View at = page(player, i);
            waitFor(() -> text(at, R.id.tv_auction_datails_competitive).equals("100") && mPlayer.isPlaying());
            // Index 1 is 603 and index 3 is 601, both by 3003 and shown as 小雨晴; index 2 is 602 by
            // 3001, shown as 小雨.
            assertEquals(i % 2 == 1 ? "小雨晴" : "小雨", text(at, R.id.tv_player_name));
            assertTrue(at.findViewById(R.id.mPlayerView).getKeepScreenOn());
        }
        // Reaching 601 loads the next page, whose auction 600 becomes the fifth child.
        waitFor(() -> pager.getChildCount() == 5);
    }

    @Test
    public void lastItemAsksForTheNextPageOnce() throws Exception {
        signIn("1001", "13800138000");
        // With 511 this gives four loaded auctions, so the third swipe reaches the last one.
        for (int i = 0; i < 3; i++) auction("62" + i, "1", "3001", "300");
        PlayerActivity player = open("511", "1");
        NoPreloadViewPager pager = player.findViewById(R.id.player_viewpager);
        swipe(pager);
        swipe(pager);
        // Lets the first two swipes finish before the gate is set.
        settle();
        // answers wait while the finger lands on the last loaded item and hesitates there
        Semaphore gate = holdBack("");
        swipe(pager);
        // The nudge repeats scroll events on the last item while the first request for the next
        // page is still held.
        nudge(pager);
        gate.release();
        settle();
        // One more child, not two, shows the next page was appended once.
        assertEquals(5, pager.getChildCount());
    }

    @Test
    public void lateDetailsOfAPageLeftStayOffTheShownPage() throws Exception {
        signIn("1001", "13800138000");
        auction("630", "4", "3003", "300");
        // Its 9000 start price differs from 630's 300, so late details landing on the wrong page
        // would show.
        auction("631", "4", "3003", "9000");
        PlayerActivity player = open("514", "4");
        // pages 514, 631, 630: the details of 631 come only after the user has swiped on to 630
        Semaphore gate = holdBack("bidder_id=631");
        NoPreloadViewPager pager = player.findViewById(R.id.player_viewpager);
        swipe(pager);
        swipe(pager);
        View page = page(player, 2);
        // Page 2 is 630, whose own details have arrived.
        waitFor(() -> text(page, R.id.tv_auction_datails_competitive).equals("300"));
        gate.release();
        settle();
        // The late details of 631 must leave page 2 at 300.
        assertEquals("300", text(page, R.id.tv_auction_datails_competitive));
    }

    @Test
    public void bidRaisesThePriceAndListsTheBidder() throws Exception {
        signIn("1001", "13800138000");
        // A stored id card number passes the real-name check, so the bid button opens the sheet.
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "110101199001011234");
        PlayerActivity player = open("513", "3");
        View page = page(player, 0);
        assertEquals("800", text(page, R.id.tv_auction_datails_competitive));
        Dialog sheet = bidSheet(player, page.findViewById(R.id.ibtn_details_pat));
        TextView amount = sheet.findViewById(R.id.tv_player_the_price);
        // For a price of 800 the sheet starts at a step of 10, and the plus button adds one step.
        assertEquals("10", amount.getText().toString());
        sheet.findViewById(R.id.iv_player_add).performClick();
        assertEquals("20", amount.getText().toString());
        bid(player, sheet);
        // 800 plus 20 gives 820, shown as the new price with the bidder listed.
        waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()) && text(page, R.id.tv_auction_datails_competitive).equals("820"));
        assertTrue(texts(page.findViewById(R.id.lv_auction_data)).contains("小凡\n820"));
        // The server recorded the offer at 820.
        assertEquals("820", server.data.rows("offer", "bidder_id", "513").get(0).get("offer_price"));
    }

    @Test
    public void bidGoesToRealNameOrDepositOrFailsBelowAnother() throws Exception {
        signIn("1001", "13800138000");
        // An empty id card number sends the first bid to RealNameActivity.
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "");
        auction("610", "7", "2002", "100000");
        // A remits pay row for 502 marks a transfer already sent by user 1001.
        addRow("pay", null, "kind", "remits", "bidder_id", "502", "user_id", "1001", "remits_type", "1");
        // pages: 503 (deposit due), 610, 502 (transfer sent), 501
        PlayerActivity player = open("503", "7");
        View pat = page(player, 0).findViewById(R.id.ibtn_details_pat);
        bidSheet(player, pat);
        nextStarted(player, RealNameActivity.class);
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "110101199001011234");
        bidSheet(player, pat);
        Intent margin = nextStarted(player, MarginActivity.class);
        // With the id card set, 503's deposit is still due, so MarginActivity opens with type 0.
        assertEquals("2000", margin.getStringExtra("start_price"));
        assertEquals("503", margin.getStringExtra("bidder_id"));
        assertEquals("0", margin.getStringExtra("type"));
        NoPreloadViewPager pager = player.findViewById(R.id.player_viewpager);
        swipe(pager);
        waitFor(() -> text(page(player, 1), R.id.tv_auction_datails_competitive).equals("100000"));
        Dialog sheet = bidSheet(player, page(player, 1).findViewById(R.id.ibtn_details_pat));
        // At 100000 the sheet starts at a step of 5000.
        assertEquals("5000", ((TextView) sheet.findViewById(R.id.tv_player_the_price)).getText().toString());
        sheet.dismiss();
        swipe(pager);
        waitFor(() -> text(page(player, 2), R.id.tv_auction_datails_competitive).equals("20000"));
        bidSheet(player, page(player, 2).findViewById(R.id.ibtn_details_pat));
        margin = nextStarted(player, MarginActivity.class);
        assertEquals("502", margin.getStringExtra("bidder_id"));
        // For 502 the transfer is already sent, so MarginActivity opens with type 1 instead of 0.
        assertEquals("1", margin.getStringExtra("type"));
        // 501 shows 1100; someone bids 1500 meanwhile, so 1150 is too low
        swipe(pager);
        View last = page(player, 3);
        waitFor(() -> text(last, R.id.tv_auction_datails_competitive).equals("1100"));
        // Another user's 1500 offer is added behind the shown price, so the default 1150 bid is
        // too low.
        addRow("offer", null, "bidder_id", "501", "user_id", "1002", "offer_price", "1500");
        bid(player, bidSheet(player, last.findViewById(R.id.ibtn_details_pat)));
        waitFor(() -> "出价低于他人，请重新竞拍".equals(ShadowToast.getTextOfLatestToast())
                && text(last, R.id.tv_auction_datails_competitive).equals("1500"));
        // Only the seeded offer and the 1500 offer are stored; the refused bid adds no row.
        assertEquals(2, server.data.rows("offer", "bidder_id", "501").size());
    }

    @Test
    public void pushedPriceShowsOnTheOpenPlayer() throws Exception {
        signIn("1001", "13800138000");
        PlayerActivity player = open("514", "4");
        View page = page(player, 0);
        assertEquals("1500", text(page, R.id.tv_auction_datails_competitive));
        // The server row and the pushed info carry the same 1600 offer.
        addRow("offer", null, "bidder_id", "514", "user_id", "1002", "offer_price", "1600");
        String info = "{\"bidder_id\":\"514\",\"author_user_id\":\"3001\",\"countdown\":3600,\"offer_count\":\"1\","
                + "\"offer_price\":\"1600\",\"bidder_truename\":\"阿晴\",\"data\":[{\"user_id\":\"1002\",\"offer_price\":\"1600\",\"user_truename\":\"阿晴\"}]}";
        // The JPush custom-message broadcast carries the update as JSON in its title, with
        // jpush_type offer_price and the auction info.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.bridarex.fanseat")
                .putExtra(JPushInterface.EXTRA_TITLE, "{\"jpush_type\":\"offer_price\",\"info\":" + info + "}")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "出价更新"));
        // Running the main looper delivers the broadcast before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1600", text(page, R.id.tv_auction_datails_competitive));
        assertEquals("阿晴", text(page, R.id.tv_auction_datails_name));
        assertTrue(texts(page.findViewById(R.id.lv_auction_data)).contains("阿晴\n1600"));
    }

    @Test
    public void pushWithoutTitleStillRefreshesTheOpenPlayer() throws Exception {
        signIn("1001", "13800138000");
        PlayerActivity player = open("514", "4");
        addRow("offer", null, "bidder_id", "514", "user_id", "1002", "offer_price", "1600");
        // Without a title the broadcast carries no info, so the new 1600 price can only come from
        // the server row, hence the wait below.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.bridarex.fanseat").putExtra(JPushInterface.EXTRA_MESSAGE, "出价更新"));
        waitFor(() -> text(page(player, 0), R.id.tv_auction_datails_competitive).equals("1600"));
    }
}
