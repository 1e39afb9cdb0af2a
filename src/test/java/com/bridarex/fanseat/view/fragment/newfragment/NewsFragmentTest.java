/*
 * Checks the news tab of the home activity: one list row per message category with its latest
 * message, a numeric unread badge up to nine and an image badge beyond that, a click that opens
 * the category's message list, and a reload each time the tab is shown again. news selects the tab
 * and waits for the list adapter. row reads one row through the adapter into four strings, so a
 * whole row compares in one assertArrayEquals.
 */
package com.bridarex.fanseat.view.fragment.newfragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.sysview.SystemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Data.Row;

public class NewsFragmentTest extends AppTestBase {

    private static ListView news(FanseatActivity a) throws Exception {
        settle();
        a.findViewById(R.id.ctv_fanseat_news).performClick();
        // Idling the main looper commits the fragment transaction, so findFragmentByTag("3") finds
        // the fragment on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.news_list);
        // The adapter is awaited because the categories arrive asynchronously; reading earlier
        // would see no list.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Row i as: title, text, number badge shown, "9+" image shown. */
    private static String[] row(ListView list, int i) {
        // Passing null as convertView builds a fresh row view, independent of what the ListView
        // has laid out.
        View v = list.getAdapter().getView(i, null, list);
        return new String[]{text(v, R.id.tv_system_message_name),
                text(v, R.id.msg_item_tv_info),
                "" + (v.findViewById(R.id.msg_item_cir).getVisibility() == View.VISIBLE),
                "" + (v.findViewById(R.id.msg_item_img_count).getVisibility() == View.VISIBLE)};
    }

    @Test
    public void categoriesShowTheirLastMessageAndUnreadCountAndOpenTheirList() throws Exception {
        signIn("1001", "13800138000");
        FanseatActivity a = Robolectric.buildActivity(FanseatActivity.class).setup().get();
        ListView list = news(a);
        // Row 2 is not text-checked here; it is used for the click below, and position 2 passes
        // type "3" to SystemActivity.
        assertEquals(4, list.getAdapter().getCount());
        assertArrayEquals(new String[]{"系统消息", "欢迎使用，完成实名认证即可参与竞拍。", "true", "false"}, row(list, 0));
        assertArrayEquals(new String[]{"财务消息", "您的拍卖收入￥900.00已到账。", "true", "false"}, row(list, 1));
        // Row 3 has no unread message, so both badges stay hidden while its last message still
        // shows.
        assertArrayEquals(new String[]{"拍卖消息", "买家已支付尾款，见面时请核对见面码。", "false", "false"}, row(list, 3));
        list.performItemClick(null, 2, 0);
        assertEquals("3", nextStarted(a, SystemActivity.class).getStringExtra("type"));
    }

    @Test
    public void moreThanNineUnreadShowTheImageBadge() throws Exception {
        addRow("user", null, "user_id", "1096");
        // Ten unread messages (isread "1") of type 1 exceed nine, which swaps the number for the
        // image badge; the last one added is the message the row shows.
        for (int i = 0; i < 10; i++) addRow("message", null, "id", "" + (100 + i), "user_id", "1096", "message_type", "1", "message_info", "通知" + i, "isread", "1");
        signIn("1096", "13800000096");
        FanseatActivity a = Robolectric.buildActivity(FanseatActivity.class).setup().get();
        ListView list = news(a);
        assertArrayEquals(new String[]{"系统消息", "通知9", "false", "true"}, row(list, 0));
        // A category with no messages shows the empty text and no badge.
        assertArrayEquals(new String[]{"竞拍消息", "暂无消息", "false", "false"}, row(list, 2));

        // read elsewhere: back on the tab, the reused row shows no badge
        for (Row m : server.data.rows("message", "user_id", "1096")) m.put("isread", "0");
        // Leaving and re-entering the tab makes the fragment load again; getChildAt reads the view
        // the ListView actually laid out, not a fresh one from getView.
        a.findViewById(R.id.ctv_fanseat_star).performClick();
        a.findViewById(R.id.ctv_fanseat_news).performClick();
        settle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.msg_item_img_count).getVisibility());
    }

    @Test
    public void theListLoadsAgainWhenShownAfterAStopBehindAnotherTab() throws Exception {
        addRow("user", null, "user_id", "1097");
        signIn("1097", "13800000097");
        // The controller is kept so the activity can go through a full stop and restart later.
        ActivityController<FanseatActivity> home = Robolectric.buildActivity(FanseatActivity.class).setup();
        assertEquals("暂无消息", row(news(home.get()), 0)[1]);
        home.get().findViewById(R.id.ctv_fanseat_star).performClick();
        // The stop and restart happen while the star tab is in front, yet the message added
        // afterwards must still appear once the news tab is selected again.
        home.pause().stop().restart().start().resume();
        addRow("message", null, "id", "130", "user_id", "1097", "message_type", "1", "message_info", "新通知", "isread", "1");
        ListView list = news(home.get());
        // The check waits rather than asserts because the reload answers asynchronously.
        waitFor(() -> "新通知".equals(row(list, 0)[1]));
    }
}
