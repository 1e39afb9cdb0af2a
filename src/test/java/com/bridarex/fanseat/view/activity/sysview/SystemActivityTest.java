/*
 * Tests SystemActivity, which lists one message category, chosen by the "type" extra, for the
 * signed-in user. open() signs in, builds the screen and settles so the first page is loaded.
 * content() builds a row's view from the adapter and reads its text. The tests cover opening a bid
 * message, clearing a category and paging.
 */
package com.bridarex.fanseat.view.activity.sysview;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.fairmsgview.FairMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "h2000dp")
public class SystemActivityTest extends AppTestBase {

    private static SystemActivity open(String user, String type) throws Exception {
        signIn(user, "13800000000");
        SystemActivity a = Robolectric.buildActivity(SystemActivity.class, new Intent().putExtra("type", type)).setup().get();
        settle();
        return a;
    }

    private static String content(ListView list, int i) {
        // Builds the row from the adapter instead of reading the list's children, so the check
        // does not depend on layout.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.sys_item_tv_content)).getText().toString();
    }

    @Test
    public void biddingMessageOpensItsBidDetail() throws Exception {
        SystemActivity a = open("1001", "3");
        assertEquals("竞拍消息", text(a, R.id.tv_include_title));
        // For bidding messages the clear action in the title bar is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_title_end_data).getVisibility());
        ListView list = a.findViewById(R.id.sys_list);
        assertEquals("恭喜您竞拍成功，请在48小时内支付尾款。", content(list, 0));
        // The first row shows its circle view, and clicking the row opens FairMsgActivity for that
        // message's bidder.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.sys_item_circle).getVisibility());
        list.performItemClick(null, 0, 0);
        assertEquals("515", nextStarted(a, FairMsgActivity.class).getStringExtra("bidder_id"));
    }

    @Test
    public void clearEmptiesTheCategoryAndAnEmptyOneCannotBeCleared() throws Exception {
        SystemActivity a = open("1001", "1");
        TextView clear = a.findViewById(R.id.tv_title_end_data);
        // The clear text is dark while there are messages to clear. After clearing it turns light
        // grey, and a further click only shows a toast.
        assertEquals(0xff333333, clear.getCurrentTextColor());
        clear.performClick();
        settle();
        // The first settle covers the clear request and the second the list request sent after it.
        settle(); // the list is asked for again once cleared
        assertEquals(View.VISIBLE, a.findViewById(R.id.sys_tv_no).getVisibility());
        assertEquals(0xffdddddd, clear.getCurrentTextColor());
        assertEquals(0, server.data.rows("message", "message_type", "1").stream().filter(m -> "1001".equals(m.get("user_id"))).count());
        click(a, R.id.tv_title_end_data);
        assertEquals("当前没有可清空的消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesComePageByPage() throws Exception {
        addRow("user", null, "user_id", "1097");
        for (int i = 0; i < 11; i++) {
            // Eleven type "2" messages for a new user, each with font markup in its text, which
            // the list shows as plain text.
            addRow("message", null, "id", "" + (200 + i), "user_id", "1097", "message_type", "2", "message_info", "退款<font color=\"#ff001b\">￥" + i + "</font>", "isread", "0");
        }
        SystemActivity a = open("1097", "2");
        ListView list = a.findViewById(R.id.sys_list);
        // The first page holds ten rows, with the highest id first, so the "10" message is on top.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("退款￥10", content(list, 0));
        pull(a.findViewById(R.id.sys_spring), false);
        waitFor(() -> list.getAdapter().getCount() == 11);
        pull(a.findViewById(R.id.sys_spring), false);
        // A third pull finds nothing more and answers with a toast instead of changing the list.
        settle();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
