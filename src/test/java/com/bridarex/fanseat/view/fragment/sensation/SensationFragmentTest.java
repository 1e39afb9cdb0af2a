/*
 * Tests the sensation hall tab of the home activity: a banner, category rows with their people,
 * clicks that open a category's grid, the player and the search, pull-to-refresh, and filtering by
 * city and by tab. hall signs in, opens the tab and waits until at least one data row shows. rows
 * counts the adapter items less one, and each test waits on that count because the lists load
 * asynchronously.
 */
package com.bridarex.fanseat.view.fragment.sensation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;
import com.bridarex.fanseat.view.activity.sensationview.SearchActivity;
import com.bridarex.fanseat.view.activity.sensationview.SensationMoreActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h2000dp")
public class SensationFragmentTest extends AppTestBase {

    private FanseatActivity hall() throws Exception {
        signIn("1001", "13800138000");
        final FanseatActivity home = Robolectric.buildActivity(FanseatActivity.class).setup().get();
        home.findViewById(R.id.ctv_fanseat_sensation).performClick();
        waitFor(() -> rows(home) > 0);
        return home;
    }

    private static int rows(FanseatActivity home) {
        RecyclerView rv = home.findViewById(R.id.rv_sensation_data);
        // An adapter of 3 items gives 2 rows; no adapter gives 0, the same as an adapter holding a
        // single item.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount() - 1;
    }

    @Test
    public void hallShowsBannerAndPeopleOnFirstShow() throws Exception {
        FanseatActivity home = hall();
        Banner banner = home.findViewById(R.id.banner_sensation);
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        // The test expects 3 pages in the banner's inner ViewPager.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        String shown = texts(home.findViewById(R.id.rv_sensation_data));
        // contains allows other text around the checked parts, and one category name must be
        // absent altogether.
        assertTrue(shown, shown.contains("共进晚餐\n更多\n小凡") && shown.contains("小雨\n双鱼座\n165cm\n47kg")
                && shown.contains("看电影\n更多\n阿杰") && !shown.contains("K歌"));
        // a row opens its grid, a person the player, the icon the search
        RecyclerView rv = home.findViewById(R.id.rv_sensation_data);
        // Adapter position 1 is the row whose more screen gets activity_id "1" and its category
        // title.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent more = nextStarted(home, SensationMoreActivity.class);
        assertEquals("1", more.getStringExtra("activity_id"));
        assertEquals("共进晚餐", more.getStringExtra("title"));
        GridView grid = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gv_sensation_list_item_data);
        // The first child view is passed along with position 0 so the listener gets a real view;
        // it opens the player for auction 518 with type "2".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent player = nextStarted(home, PlayerActivity.class);
        assertEquals("518", player.getStringExtra("bidder_id"));
        assertEquals("2", player.getStringExtra("type"));
        // Search from this tab passes type "2", while the star tab's search passes "1".
        home.findViewById(R.id.iv_sensation_search).performClick();
        assertEquals("2", nextStarted(home, SearchActivity.class).getStringExtra("type"));
        // pulling down reloads: a person who just put up an auction shows
        addRow("auction", server.data.auction("512"), "bidder_id", "530", "author_user_id", "3003", "bidder_city_code", "110000");
        pull(home.findViewById(R.id.spring_sensation), true);
        waitFor(() -> texts(home.findViewById(R.id.rv_sensation_data)).contains("看电影\n更多\n小雨晴"));
    }

    @Test
    public void cityAndTabFilterTheList() throws Exception {
        FanseatActivity home = hall();
        home.findViewById(R.id.tv_sensation_city).performClick();
        ListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.lv_city_picker);
        // Item 1 of the dialog's city list picks the second city; the label changes at once while
        // the list reloads to a single data row.
        cities.performItemClick(null, 1, 1);
        assertEquals("上海", text(home, R.id.tv_sensation_city));
        waitFor(() -> rows(home) == 1 && texts(home.findViewById(R.id.rv_sensation_data)).contains("看电影\n更多\n阿杰"));
        // The networks tab, clicked through the fragment tagged "1", leaves no data row for this
        // data.
        click(home.getSupportFragmentManager().findFragmentByTag("1"), home.findViewById(R.id.tv_sensation_networks));
        waitFor(() -> rows(home) == 0);
    }
}
