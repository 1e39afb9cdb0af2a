/*
 * Tests the periphery tab of the home activity: a banner, a tab bar of stars taken from goods
 * auctions, a goods carousel, a topic list of stars and a list of shops, each item opening a
 * detail screen with the ids it carries. The tall h2000dp qualifier gives the RecyclerViews room
 * to lay out the items the test reaches, since findViewHolderForAdapterPosition only finds
 * laid-out positions. The second test counts adapter change notifications on the tab bar to show
 * that one tap refreshes it once, even after repeated pause and resume.
 */
package com.bridarex.fanseat.view.fragment.peripheryfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.commodityview.CommodityActivity;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.moreitemview.MoreitemActivity;
import com.bridarex.fanseat.view.activity.morestaractivity.MoreStarActivity;
import com.bridarex.fanseat.view.activity.sensationview.Peripheralsearch;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@Config(qualifiers = "h2000dp")
public class PeripheryFragmentTest extends AppTestBase {

    private static View item(FanseatActivity home, int list, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so this throws
        // a NullPointerException rather than returning null.
        return ((RecyclerView) home.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void peripheryShowsBannerGoodsTopicsAndShopsAndLinksOut() throws Exception {
        signIn("1001", "13800138000");
        FanseatActivity home = Robolectric.buildActivity(FanseatActivity.class).setup().get();
        home.findViewById(R.id.ctv_fanseat_periphery).performClick();
        // The shop list is awaited first, then the banner; the banner's first child is its
        // ViewPager, whose adapter the test expects to report 2 pages.
        waitFor(() -> texts(home.findViewById(R.id.star_rv_shop)).contains("苏晚晴"));
        ViewPager banner = (ViewPager) ((Banner) home.findViewById(R.id.banner_periphery)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // goods auctions, newest first: their stars in the tab bar, the goods in the carousel
        waitFor(() -> texts(home.findViewById(R.id.rv_sort)).equals("苏晚晴\n林星河\n林星河\n"));
        String goods = texts(home.findViewById(R.id.lin_product_recy));
        // startsWith leaves room for further goods after the first two, and the text is the
        // assertion message so a failure shows what was seen.
        assertTrue(goods, goods.startsWith("演唱会门票\n苏晚晴\n苏晚晴演唱会内场门票\n亲签照片\n林星河\n"));
        assertEquals("林星河\n歌手，演员。\n苏晚晴\n舞蹈演员。\n周一鸣\n主持人。\n", texts(home.findViewById(R.id.star_rv_topic)));
        String shops = texts(home.findViewById(R.id.star_rv_shop));
        // contains lets the two shops appear in either order and with further items.
        assertTrue(shops, shops.contains("林星河\n更多单品\n亲签照片\n林星河亲签写真一张\n亲签T恤\n") && shops.contains("苏晚晴\n更多单品\n演唱会门票\n"));
        // Carousel position 1 is auction 522 of activity 8, and its click passes both ids to
        // CommodityActivity.
        item(home, R.id.lin_product_recy, 1).performClick();
        Intent pager = nextStarted(home, CommodityActivity.class);
        assertEquals("522", pager.getStringExtra("bidder_id"));
        assertEquals("8", pager.getStringExtra("activity_id"));
        // Topic position 1 opens the more-items screen for user 2002 with type "morestar", while a
        // shop's more link opens it for user 2001 with "star", so the type extra tells the two
        // origins apart.
        item(home, R.id.star_rv_topic, 1).performClick();
        Intent topic = nextStarted(home, MoreitemActivity.class);
        assertEquals("2002", topic.getStringExtra("user_id"));
        assertEquals("morestar", topic.getStringExtra("type"));
        // Each shop item holds its own nested RecyclerView of goods; position 1 there opens
        // auction 521.
        View shop = item(home, R.id.star_rv_shop, 0);
        shop.findViewById(R.id.shop_tv_more).performClick();
        Intent items = nextStarted(home, MoreitemActivity.class);
        assertEquals("2001", items.getStringExtra("user_id"));
        assertEquals("star", items.getStringExtra("type"));
        ((RecyclerView) shop.findViewById(R.id.shop_rv_goods)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("521", nextStarted(home, CommodityActivity.class).getStringExtra("bidder_id"));
        // The fragment is tagged "2"; the search bar and the topic more link are clicked through
        // the fragment.
        Fragment periphery = home.getSupportFragmentManager().findFragmentByTag("2");
        click(periphery, home.findViewById(R.id.ll_periphery));
        nextStarted(home, Peripheralsearch.class);
        click(periphery, R.id.star_tv_topic_more);
        nextStarted(home, MoreStarActivity.class);
    }

    /** Each tap on a tab refreshes the tab bar once, however often the page has resumed. */
    @Test
    public void aTappedTabRefreshesTheTabBarOnceAfterThePageResumedAgain() throws Exception {
        signIn("1001", "13800138000");
        ActivityController<FanseatActivity> c = Robolectric.buildActivity(FanseatActivity.class).setup();
        FanseatActivity home = c.get();
        home.findViewById(R.id.ctv_fanseat_periphery).performClick();
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_sort)).getChildCount() == 3);
        // Each pause and resume is followed by settle, and the single-refresh check below must
        // hold however many resumes came before.
        for (int i = 0; i < 2; i++) {
            c.pause().resume();
            settle();
        }
        // The tap on position 1 comes before the observer is registered, so its refresh is not
        // counted; idling a second of looper time lets its delayed work finish.
        item(home, R.id.rv_sort, 1).findViewById(R.id.recy_item_head).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An int array lets the anonymous observer change the counter, because captured locals
        // must be effectively final.
        int[] refreshes = {0};
        ((RecyclerView) home.findViewById(R.id.rv_sort)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        item(home, R.id.rv_sort, 0).findViewById(R.id.recy_item_head).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one onChanged follows the tap on position 0, and that item's head border now has
        // the selected color.
        assertEquals(1, refreshes[0]);
        assertEquals(Color.parseColor("#018ffd"), ((RoundedImageView) item(home, R.id.rv_sort, 0).findViewById(R.id.recy_item_head)).getBorderColor());
    }
}
