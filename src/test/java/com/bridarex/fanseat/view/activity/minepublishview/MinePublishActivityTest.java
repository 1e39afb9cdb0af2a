package com.bridarex.fanseat.view.activity.minepublishview;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.auctionnewsview.AuctionMsgActivity;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Data;

public class MinePublishActivityTest extends AppTestBase {

    public static ListView tab(android.support.v4.app.FragmentActivity a, String type) throws Exception {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                ListView list = f.getView().findViewById(R.id.proceed_list);
                waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
                return list;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Row i of the list (after its header) as texts: status, bid label, bid, stop price. */
    public static String[] row(ListView list, int i) {
        View v = list.getAdapter().getView(i + 1, null, list);
        int[] ids = {R.id.pro_item_tv_status_con, R.id.pro_item_tv_bidding, R.id.pro_item_tv_bidding_con, R.id.pro_item_tv_stop_con};
        String[] t = new String[ids.length];
        for (int k = 0; k < ids.length; k++) t[k] = ((TextView) v.findViewById(ids[k])).getText().toString();
        return t;
    }

    /** Taps the list's load-more footer. */
    public static void loadMore(ListView list) {
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
    }

    public static Data.Row auction(String id, String author, long endInSeconds) {
        return addRow("auction", null, "bidder_id", id, "activity_id", "2", "author_user_id", author, "bidder_start_price", "300",
                "bidder_start_time", "2030-01-01 10:00", "end_ms", "" + (System.currentTimeMillis() + endInSeconds * 1000 + 500), "bidder_status", "0");
    }

    @Test
    public void tabsListMyAuctionsAndRowsOpenPlayerOrResult() throws Exception {
        signIn("1001", "13800138000");
        MinePublishActivity a = Robolectric.buildActivity(MinePublishActivity.class).setup().get();
        ListView open = tab(a, "0");
        String[] first = row(open, 0);
        assertTrue(first[0], first[0].matches("距结束1天\\d+小时\\d+分"));
        assertArrayEquals(new String[]{"当前竞价 ：", "500", "无"}, Arrays.copyOfRange(first, 1, 4));
        open.performItemClick(null, 1, 0);
        Intent player = nextStarted(a, PlayerActivity.class);
        assertEquals("518", player.getStringExtra("bidder_id"));
        assertEquals("2", player.getStringExtra("type"));

        ListView won = tab(a, "2");
        assertArrayEquals(new String[]{"成交", "最终竞价 ：", "900", "无"}, row(won, 0));
        won.performItemClick(null, 1, 0);
        Intent result = nextStarted(a, AuctionMsgActivity.class);
        assertEquals("516", result.getStringExtra("bidder_id"));
        assertEquals("3", result.getStringExtra("status"));
    }

    @Test
    public void pagesLoadOnTapOfTheFooterWithCountdownAndStopPrice() throws Exception {
        addRow("user", null, "user_id", "1093");
        for (int i = 0; i < 20; i++) auction("" + (700 + i), "1093", 3600);
        auction("720", "1093", 90061).put("bidder_residence_price", "900");
        signIn("1093", "13800000093");
        MinePublishActivity a = Robolectric.buildActivity(MinePublishActivity.class).setup().get();
        ListView open = tab(a, "0");
        assertEquals(22, open.getAdapter().getCount());
        assertArrayEquals(new String[]{"距结束1天1小时1分", "当前竞价 ：", "300", "900"}, row(open, 0));
        loadMore(open);
        waitFor(() -> open.getAdapter().getCount() == 23);
        loadMore(open);
        settle();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
