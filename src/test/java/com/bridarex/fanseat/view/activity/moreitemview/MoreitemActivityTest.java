/*
 * Checks the item list opened for one star. It expects a header row followed by six items, newest
 * first, then pulls up to load the last two. It then taps rows to check which bidder_id and
 * activity_id reach CommodityActivity.
 */
package com.bridarex.fanseat.view.activity.moreitemview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.commodityview.CommodityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


/**
 * A 2000dp-tall screen lets the RecyclerView lay out all nine rows, so
 * findViewHolderForAdapterPosition still returns a holder for position 8.
 */
@Config(qualifiers = "h2000dp")
public class MoreitemActivityTest extends AppTestBase {

    @Test
    public void listsAStarsItemsPageByPageAndOpensOne() throws Exception {
        // 2001 has 521, 522 and six more: eight items, six a page
        for (int i = 0; i < 6; i++) {
            // Each copy takes auction 522's row with a new bidder_id, 800 to 805, and a numbered
            // name.
            addRow("auction", server.data.auction("522"), "bidder_id", "80" + i, "goods_name", "签名海报" + i);
        }
        signIn("1001", "13800138000");
        MoreitemActivity items = Robolectric.buildActivity(MoreitemActivity.class, new Intent()
                .putExtra("user_id", "2001").putExtra("type", "star")).setup().get();
        RecyclerView grid = items.findViewById(R.id.rv_more_item_data);
        // Seven rows on the first page: one header plus six items.
        waitFor(() -> grid.getAdapter().getItemCount() == 7);
        assertEquals("更多单品", text(items, R.id.tv_include_title));
        String shown = texts(grid);
        assertTrue(shown, shown.startsWith("歌手，演员。\n签名海报5\n"));
        pull(items.findViewById(R.id.spring_more_item), false);
        waitFor(() -> grid.getAdapter().getItemCount() == 9);
        // Position 8 is the eighth item after the header, auction 521.
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals("521", nextStarted(items, CommodityActivity.class).getStringExtra("bidder_id"));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent first = nextStarted(items, CommodityActivity.class);
        assertEquals("805", first.getStringExtra("bidder_id"));
        assertEquals("8", first.getStringExtra("activity_id"));
    }
}
