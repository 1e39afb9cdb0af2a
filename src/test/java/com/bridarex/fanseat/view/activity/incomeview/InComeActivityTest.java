/*
 * Robolectric test for InComeActivity, the income record list. It seeds 21 records for a new user,
 * checks that the first load shows 20 and how each type's sign and colour are rendered, then pulls
 * for more twice: the first pull adds the 21st record, and the second finds none and leaves the
 * list unchanged.
 */
package com.bridarex.fanseat.view.activity.incomeview;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A 4000dp-tall screen is used for this list test.
 */
@Config(qualifiers = "h4000dp")
public class InComeActivityTest extends AppTestBase {

    @Test
    public void recordsComePageByPageWithSignAndColourByType() throws Exception {
        addRow("user", null, "user_id", "1092");
        String[][] types = {{"4", "100.00"}, {"1", "12.5"}, {"2", "3"}, {"5", "-7"}, {"7", "800.00"}, {"9", "8.8"}};
        for (int i = 0; i < 21; i++) {
            // Math.max(0, i - 15) gives type 4 for i from 0 to 15 and then types 1, 2, 5, 7 and 9
            // for i from 16 to 20, so the last five rows each have their own type.
            String[] t = types[Math.max(0, i - 15)];
            addRow("income", null, "user_id", "1092", "income_type", t[0], "income_price", t[1], "income_info", "记录" + t[0], "add_time", "2024-05-01");
        }
        signIn("1092", "13800000092");
        InComeActivity a = Robolectric.buildActivity(InComeActivity.class).setup().get();
        ListView list = a.findViewById(R.id.income_list);
        waitFor(() -> list.getAdapter() != null);
        // The first page holds 20 of the 21 records.
        assertEquals(20, list.getAdapter().getCount());
        // The rows come newest first, so the five single-type rows lead in reverse order, followed
        // by the first type 4 row. The sign comes from the type, not the price: -7 shows as minus
        // 7.00. Prices are shown to two places, except for type 9, which shows 8.8 as stored.
        String[][] expected = {{"记录9", "- 8.8", "ff999999"}, {"记录7", "- 800.00", "ff333333"}, {"记录5", "- 7.00", "ff333333"},
                {"记录2", "+ 3.00", "ff999999"}, {"记录1", "- 12.50", "ff333333"}, {"记录4", "+ 100.00", "ffff001b"}};
        for (int i = 0; i < expected.length; i++) {
            View v = list.getAdapter().getView(i, null, list);
            TextView money = v.findViewById(R.id.income_item_tv_money);
            assertArrayEquals(expected[i], new String[]{text(v, R.id.income_item_tv_info),
                    money.getText().toString(), Integer.toHexString(money.getCurrentTextColor())});
        }

        pull(a.findViewById(R.id.income_spring), false);
        // A pull-up loads the next page, which holds the one remaining record.
        waitFor(() -> list.getAdapter().getCount() == 21);
        pull(a.findViewById(R.id.income_spring), false);
        settle();
        // A pull with nothing left shows a toast and keeps the count at 21.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(21, list.getAdapter().getCount());
    }
}
