/*
 * Tests the star tab, the home activity's first page: a vertical pager of star auctions with a
 * video player, bidding through a sheet, loading further batches, late answers, the countdown and
 * the checks made before a bid. home signs in, stores the given idcard in SharedPreferences and
 * waits until the first page shows its price; page reads the pager's i-th child. Several tests
 * read the fragment's private mPlayer and countdown fields by reflection, so renaming those fields
 * breaks them. holdBack returns a Semaphore that the tests release to let held answers through.
 */
package com.bridarex.fanseat.view.fragment.starfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.player.MPlayer;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.NoPreloadViewPager;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.margin.MarginActivity;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;
import com.bridarex.fanseat.view.activity.sensationview.SearchActivity;
import com.bridarex.fanseat.view.activity.starcoolview.StarCoolActivity;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Semaphore;

import stubserver.Data;

public class StarFragmentTest extends AppTestBase {

    /** The home screen on the star tab, showing star auctions 503, 502, 501 (newest first). */
    private static FanseatActivity home(String idcard) throws Exception {
        signIn("1001", "13800138000");
        // The stored idcard decides where a bid goes; an empty one sends it to real-name
        // verification, as the last test shows.
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", idcard);
        FanseatActivity home = Robolectric.buildActivity(FanseatActivity.class).setup().get();
        // page(home, 0) is checked for null first because the pager may have no child before the
        // first batch arrives.
        waitFor(() -> page(home, 0) != null && text(page(home, 0), R.id.tv_auction_datails_competitive).equals("2000"));
        return home;
    }

    private static View page(FanseatActivity home, int i) {
        return ((NoPreloadViewPager) home.findViewById(R.id.star_viewpager)).getChildAt(i);
    }

    @Test
    public void starTabPlaysStarAuctionsTakesBidsAndLinksOut() throws Exception {
        FanseatActivity home = home("110101199001011234");
        // The first auction's time left shows in hours, here 19.
        waitFor(() -> text(page(home, 0), R.id.tv_time_left).equals("19时"));
        Fragment star = home.getSupportFragmentManager().findFragmentByTag("0");
        MPlayer mPlayer = ReflectionHelpers.getField(star, "mPlayer");
        waitFor(mPlayer::isPlaying);
        // While the video plays, the player view keeps the screen on.
        assertTrue(page(home, 0).findViewById(R.id.mPlayerView).getKeepScreenOn());
        NoPreloadViewPager pager = home.findViewById(R.id.star_viewpager);
        // Two swipes reach page 2, auction 501, priced 1100 with another user's bid listed.
        swipe(pager);
        swipe(pager);
        View page = page(home, 2);
        waitFor(() -> text(page, R.id.tv_auction_datails_competitive).equals("1100") && mPlayer.isPlaying());
        assertTrue(page.findViewById(R.id.mPlayerView).getKeepScreenOn());
        assertTrue(texts(page.findViewById(R.id.lv_auction_data)).contains("阿晴\n1100"));
        Dialog sheet = bidSheet(star, page.findViewById(R.id.ibtn_details_pat));
        TextView amount = sheet.findViewById(R.id.tv_player_the_price);
        sheet.findViewById(R.id.iv_player_add).performClick();
        sheet.findViewById(R.id.iv_player_add).performClick();
        sheet.findViewById(R.id.iv_player_reduction).performClick();
        // Two increases and one decrease leave one step of 100, so the new price expected below is
        // 1100 + 100 = 1200.
        assertEquals("100", amount.getText().toString());
        bid(star, sheet);
        waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()) && text(page, R.id.tv_auction_datails_competitive).equals("1200"));
        assertTrue(texts(page.findViewById(R.id.lv_auction_data)).contains("小凡\n1200"));
        // The cool and back buttons are clicked through the fragment; back starts SearchActivity
        // with type "1".
        click(star, page.findViewById(R.id.ibtn_details_cool));
        nextStarted(home, StarCoolActivity.class);
        click(star, page.findViewById(R.id.ibtn_details_back));
        assertEquals("1", nextStarted(home, SearchActivity.class).getStringExtra("type"));
    }

    @Test
    public void lastPageAsksForTheNextBatchOnceAndTellsOfNoMoreWhenNoneCame() throws Exception {
        for (String id : new String[]{"531", "532"}) {
            Data.Row r = new Data.Row();
            // putAll copies every field of 501, so each inserted row differs only in its id.
            r.putAll(server.data.auction("501"));
            r.put("bidder_id", id);
            server.data.t("auction").add(0, r); // older than 501: pages 503, 502, 501, 532 and then 531
        }
        FanseatActivity home = home("110101199001011234");
        NoPreloadViewPager pager = home.findViewById(R.id.star_viewpager);
        // Two swipes reach page 2, auction 501, the last of the first batch of three.
        swipe(pager);
        swipe(pager);
        settle();
        // answers wait while the finger lands on the last loaded page and hesitates there
        Semaphore gate = holdBack("");
        swipe(pager);
        nudge(pager);
        // No toast has appeared while the answer is held, so a request still pending is not taken
        // for an empty batch.
        assertNull(ShadowToast.getTextOfLatestToast());
        gate.release();
        settle();
        // Once released, the two inserted auctions arrive, making 5 pages.
        assertEquals(5, pager.getChildCount());
        swipe(pager);
        settle();
        // The nudge on the fifth page asks for another batch; none comes, so the no-more-data
        // toast shows.
        nudge(pager);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNextBatchThatFailedIsAskedForAgain() throws Exception {
        FanseatActivity home = home("110101199001011234");
        boolean[] down = {true};
        int[] asked = {0};
        // The interceptor counts each request whose path ends in slideRemits and fails it with a
        // ConnectException while down is true, so the next-batch request first fails and later
        // succeeds.
        OkGo.getInstance().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("slideRemits")) {
                asked[0]++;
                if (down[0]) throw new java.net.ConnectException("Failed to connect");
            }
            return chain.proceed(chain.request());
        });
        NoPreloadViewPager pager = home.findViewById(R.id.star_viewpager);
        // Swiping one time fewer than the child count reaches the last loaded page: with 3 pages,
        // two swipes.
        for (int i = pager.getChildCount(); i > 1; i--) {
            swipe(pager); // on to the last page loaded
        }
        waitFor(() -> asked[0] > 0);
        settle();
        // failed records the count after the failure, so the wait below proves a new request made
        // after the nudge.
        int failed = asked[0];
        down[0] = false;
        nudge(pager);
        waitFor(() -> asked[0] > failed);
    }

    @Test
    public void lateDetailsOfAPageLeftStayOffTheShownPage() throws Exception {
        FanseatActivity home = home("110101199001011234");
        // the details of 502 come only after the user has swiped on to 501
        Semaphore gate = holdBack("bidder_id=502");
        NoPreloadViewPager pager = home.findViewById(R.id.star_viewpager);
        swipe(pager);
        swipe(pager);
        View page = page(home, 2);
        // The page for 501 shows its own price first; after the held 502 answer is released, that
        // value must not change.
        waitFor(() -> !text(page, R.id.tv_auction_datails_competitive).isEmpty());
        String shown = text(page, R.id.tv_auction_datails_competitive);
        gate.release();
        settle();
        assertEquals(shown, text(page, R.id.tv_auction_datails_competitive));
    }

    @Test
    public void countdownStaysAtZeroAndStopsWithTheScreen() throws Exception {
        // Auction 540 is a copy of 503; the end_ms set below is read when the activity resumes and
        // reloads.
        Data.Row ending = addRow("auction", server.data.auction("503"), "bidder_id", "540");
        signIn("1001", "13800138000");
        ActivityController<FanseatActivity> home = Robolectric.buildActivity(FanseatActivity.class).setup();
        Fragment star = home.get().getSupportFragmentManager().findFragmentByTag("0");
        // The wait needs countdown above zero before end_ms is moved.
        waitFor(() -> (int) ReflectionHelpers.getField(star, "countdown") > 0);
        // auction 540 on the first page ends in a second; coming back to the screen reloads it
        ending.put("end_ms", "" + (System.currentTimeMillis() + 1000));
        home.pause().resume();
        // countdown keeps falling below zero, to -1000 and beyond, while the labels must stay at
        // zero minutes and zero seconds rather than go negative.
        waitFor(() -> (int) ReflectionHelpers.getField(star, "countdown") <= -1000);
        assertEquals("0分", text(page(home.get(), 0), R.id.tv_time_left));
        assertEquals("0秒", text(page(home.get(), 0), R.id.tv_time_right));
        // After destroy the countdown must stop: across 2.1 seconds of real sleep it may drop by
        // at most 1000, allowing one tick that was already due.
        home.pause().stop().destroy();
        int left = ReflectionHelpers.getField(star, "countdown");
        Thread.sleep(2100);
        // Idling the main looper runs callbacks posted during the sleep, so a timer still
        // scheduled would change countdown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left - (int) ReflectionHelpers.getField(star, "countdown") <= 1000);
    }

    @Test
    public void bidWithoutIdcardGoesToRealNameWithDepositDueToMargin() throws Exception {
        // An empty idcard sends the bid to RealNameActivity.
        FanseatActivity home = home("");
        Fragment star = home.getSupportFragmentManager().findFragmentByTag("0");
        View pat = page(home, 0).findViewById(R.id.ibtn_details_pat);
        bidSheet(star, pat);
        nextStarted(home, RealNameActivity.class);
        // With an idcard stored, the same button opens MarginActivity with start price 2000,
        // auction 503 and type "0", as the deposit is still due.
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "110101199001011234");
        bidSheet(star, pat);
        Intent margin = nextStarted(home, MarginActivity.class);
        assertEquals("2000", margin.getStringExtra("start_price"));
        assertEquals("503", margin.getStringExtra("bidder_id"));
        assertEquals("0", margin.getStringExtra("type"));
    }
}
