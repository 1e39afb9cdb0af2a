package com.bridarex.fanseat.view.activity.incomeview;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Data;

public class InComeActivityTest extends AppTestBase {

    private static void income(String type, String price) {
        Data.Row r = new Data.Row();
        r.put("user_id", "1092");
        r.put("income_type", type);
        r.put("income_price", price);
        r.put("income_info", "记录" + type);
        r.put("add_time", "2024-05-01 09:00");
        server.data.t("income").add(r);
    }

    /** A drag upwards past the end of the list, as a user pulls to load more. */
    public static void pullUp(SpringView spring) {
        long t = SystemClock.uptimeMillis();
        spring.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        spring.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        spring.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String[] row(ListView list, int i) {
        View v = list.getAdapter().getView(i, null, list);
        TextView money = v.findViewById(R.id.income_item_tv_money);
        return new String[]{((TextView) v.findViewById(R.id.income_item_tv_info)).getText().toString(), money.getText().toString(),
                Integer.toHexString(money.getCurrentTextColor())};
    }

    @Test
    public void recordsComePageByPageWithSignAndColourByType() throws Exception {
        Data.Row u = new Data.Row();
        u.put("user_id", "1092");
        server.data.t("user").add(u);
        for (int i = 0; i < 16; i++) income("4", "100.00");
        income("1", "12.5");
        income("2", "3");
        income("5", "-7");
        income("7", "800.00");
        income("9", "8.8");
        signIn("1092", "13800000092");
        InComeActivity a = Robolectric.buildActivity(InComeActivity.class).setup().get();
        ListView list = a.findViewById(R.id.income_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(20, list.getAdapter().getCount());
        String[][] expected = {
                {"记录9", "- 8.8", "ff999999"},
                {"记录7", "- 800.00", "ff333333"},
                {"记录5", "- 7.00", "ff333333"},
                {"记录2", "+ 3.00", "ff999999"},
                {"记录1", "- 12.50", "ff333333"},
                {"记录4", "+ 100.00", "ffff001b"}};
        for (int i = 0; i < expected.length; i++) {
            org.junit.Assert.assertArrayEquals(expected[i], row(list, i));
        }

        pullUp(a.findViewById(R.id.income_spring));
        waitFor(() -> list.getAdapter().getCount() == 21);
        pullUp(a.findViewById(R.id.income_spring));
        settle();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(21, list.getAdapter().getCount());
    }
}
