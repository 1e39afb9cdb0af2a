/*
 * Tests the screen that lists a user's auction records in tabs. The path extra picks the server
 * endpoint, and the page extra picks the title and the screen a tapped row opens. Bids open the
 * auction detail with the row's status, surroundings open the goods page, and stars open the
 * player for auction type 2. Further tests show that a destroyed screen shows no dialog for a
 * pushed logout, and that bids load a page at a time until the server has none left.
 */
package com.bridarex.fanseat.view.activity.minefairview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.commodityview.ItemCommodityActivity;
import com.bridarex.fanseat.view.activity.fairmsgview.FairMsgActivity;
import com.bridarex.fanseat.view.activity.player.ItemPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

public class MineFairActivityTest extends AppTestBase {

    /**
     * Signs in the given user, then builds the screen with the endpoint path and the page kind as
     * extras.
     */
    private static MineFairActivity open(String user, String path, String page) {
        signIn(user, "13800000000");
        Intent in = new Intent().putExtra("path", path).putExtra("page", page);
        return Robolectric.buildActivity(MineFairActivity.class, in).setup().get();
    }

    @Test
    public void myBidsListWonAndLostAuctionsThatOpenTheirDetail() throws Exception {
        MineFairActivity a = open("1001", "Home/User/getAttendBidder", "fair");
        assertEquals("我的红人", text(a, R.id.tv_include_title));
        ListView won = auctionTab(a, "2");
        assertArrayEquals(new String[]{"成交", "我的竞价 ：", "600", "600"}, auctionRow(won, 0));
        // Item position 1 is used for the first row read by auctionRow(won, 0), which opens
        // auction 515 with status 2.
        won.performItemClick(null, 1, 0);
        Intent detail = nextStarted(a, FairMsgActivity.class);
        assertEquals("515", detail.getStringExtra("bidder_id"));
        assertEquals("2", detail.getStringExtra("status"));

        ((ViewPager) a.findViewById(R.id.publish_viewpager)).setCurrentItem(2);
        ListView lost = auctionTab(a, "1");
        assertArrayEquals(new String[]{"失败", "我的竞价 ：", "400", "450"}, auctionRow(lost, 0));
        lost.performItemClick(null, 1, 0);
        assertEquals("517", nextStarted(a, FairMsgActivity.class).getStringExtra("bidder_id"));
    }

    @Test
    public void surroundingsAndStarsOpenGoodsOrPlayer() throws Exception {
        MineFairActivity round = open("1001", "Home/User/getAround", "round");
        assertEquals("我的周边", text(round, R.id.tv_include_title));
        ListView goods = auctionTab(round, "0");
        // Reads the text bound into pro_item_tv_add_con for list position 1.
        assertEquals("林星河", ((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.pro_item_tv_add_con)).getText().toString());
        goods.performItemClick(null, 1, 0);
        assertEquals("521", nextStarted(round, ItemCommodityActivity.class).getStringExtra("bidder_id"));

        // A separate screen, for user 1002, uses the star endpoint.
        MineFairActivity star = open("1002", "Home/User/getStar", "star");
        assertEquals("我的明星", text(star, R.id.tv_include_title));
        ListView stars = auctionTab(star, "0");
        stars.performItemClick(null, 1, 0);
        Intent player = nextStarted(star, ItemPlayerActivity.class);
        assertEquals("501", player.getStringExtra("bidder_id"));
        assertEquals("2", player.getStringExtra("type"));
    }

    @Test
    public void closedScreenTakesNoMorePushes() throws Exception {
        signIn("1001", "13800138000");
        Intent in = new Intent().putExtra("path", "Home/User/getAttendBidder").putExtra("page", "fair");
        ActivityController<MineFairActivity> screen = Robolectric.buildActivity(MineFairActivity.class, in).setup();
        settle();
        // The screen is destroyed before the push arrives. The check then requires that no shown
        // dialog belongs to it.
        screen.pause().stop().destroy();
        // The push is a message-received broadcast in the app's category, whose title JSON carries
        // jpush_type "login_out".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.bridarex.fanseat")
                .putExtra(JPushInterface.EXTRA_TITLE, "{\"jpush_type\":\"login_out\"}").putExtra(JPushInterface.EXTRA_MESSAGE, "下线"));
        // Idling the main looper delivers the broadcast before the dialogs are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog's context wraps its activity, so the base context is what gets compared with
        // the destroyed screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertNotSame(screen.get(), ((ContextWrapper) d.getContext()).getBaseContext());
    }

    @Test
    public void bidsComePageByPage() throws Exception {
        addRow("user", null, "user_id", "1094");
        // Gives user 1094 21 open auctions, each with one offer of 350, which is one more than a
        // page holds.
        for (int i = 0; i < 21; i++) {
            openAuction("" + (800 + i), "3001", 3600);
            addRow("offer", null, "id", "" + (900 + i), "bidder_id", "" + (800 + i), "user_id", "1094", "offer_price", "350");
        }
        MineFairActivity a = open("1094", "Home/User/getAttendBidder", "fair");
        ListView open = auctionTab(a, "0");
        // 21 bids give 22 items, so the first page holds 20 rows plus two extra list items. The
        // next page adds the 21st row for 23, and a third request finds nothing and shows the
        // no-data toast.
        assertEquals(22, open.getAdapter().getCount());
        loadMore(open);
        waitFor(() -> open.getAdapter().getCount() == 23);
        loadMore(open);
        settle();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
