/*
 * Drives the two search screens through Robolectric against the stub server reached through
 * AppTestBase: SearchActivity for people and Peripheralsearch for goods. Each test signs in as
 * user 1001 and builds the screen with a "type" extra. It then works the screen through the search
 * box, the history list and the result grid. It checks the texts shown and the extras of the
 * screen started from a result. The history the screen lists comes from the stub data, so one test
 * adds a row before opening and later reads the server's rows to see what clearing removed.
 */
package com.bridarex.fanseat.view.activity.sensationview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.commodityview.CommodityActivity;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class SearchActivityTest extends AppTestBase {

    /**
     * Opening waits until either the result area or the no-content text is shown, so a test starts
     * only after the first load has gone one way or the other. The goods tests pass a null type,
     * which puts a null "type" extra.
     */
    private static <T extends Activity> T open(Class<T> screen, String type) throws Exception {
        signIn("1001", "13800138000");
        T search = Robolectric.buildActivity(screen, new Intent().putExtra("type", type)).setup().get();
        waitFor(() -> shown(search, R.id.rl_sensation_search) || shown(search, R.id.tv_sensation_nocontent_search));
        return search;
    }

    /**
     * Types into the search box and clicks the title-bar search text, which is how every test here
     * submits a query.
     */
    private static void search(Activity a, String text) throws Exception {
        type(a, R.id.et_sensation_search, text);
        click(a, R.id.tv_sensation_title_search);
    }

    @Test
    public void findsPeopleByNameAndFromHistory() throws Exception {
        // Type "2" gives the people search, and the history list holds exactly one term for this
        // user and type.
        SearchActivity search = open(SearchActivity.class, "2");
        assertEquals("小雨\n", texts(search.findViewById(R.id.lv_search_history)));
        // Tapping the first history entry searches for it: both a longer name containing the term
        // and the exact match, with sign, height and weight, must appear.
        tap(search, R.id.lv_search_history, 0);
        waitFor(() -> shown(search, R.id.gv_sensation_search_data));
        String found = texts(search.findViewById(R.id.gv_sensation_search_data));
        assertTrue(found, found.contains("小雨晴") && found.contains("小雨\n双鱼座\n165CM\n47KG"));
        search(search, "阿杰");
        waitFor(() -> texts(search.findViewById(R.id.gv_sensation_search_data)).startsWith("阿杰\n"));
        // The player gets the tapped person's bidder id and activity id, the screen's own type and
        // the name shown.
        tap(search, R.id.gv_sensation_search_data, 0);
        Intent player = nextStarted(search, PlayerActivity.class);
        assertEquals("512", player.getStringExtra("bidder_id"));
        assertEquals("2", player.getStringExtra("activity_id"));
        assertEquals("2", player.getStringExtra("type"));
        assertEquals("阿杰", player.getStringExtra("name"));
    }

    @Test
    public void nobodyFoundShowsNoContentAndHistoryClears() throws Exception {
        // The added row is a type "1" history entry for user 1001, so the screen opened with type
        // "1" lists only it. The checks at the end show that clearing removes the type "1" rows
        // and keeps the type "2" ones.
        addRow("history", null, "user_id", "1001", "search_type", "1", "search_name", "林");
        SearchActivity search = open(SearchActivity.class, "1");
        assertEquals("林\n", texts(search.findViewById(R.id.lv_search_history)));
        search(search, "无名氏");
        // A search with no match hides the results area and shows the no-content text in its
        // place.
        waitFor(() -> shown(search, R.id.tv_sensation_nocontent_search) && !shown(search, R.id.rl_sensation_search));
        click(search, R.id.tv_search_empty);
        settle();
        assertTrue(server.data.rows("history", "user_id", "1001").stream().noneMatch(h -> "1".equals(h.get("search_type"))));
        assertTrue(server.data.rows("history", "user_id", "1001").stream().anyMatch(h -> "2".equals(h.get("search_type"))));
    }

    @Test
    public void findsGoodsAndOpensTheirPager() throws Exception {
        // Peripheralsearch is opened with no type; its single history term comes from the stub
        // data.
        Peripheralsearch search = open(Peripheralsearch.class, null);
        assertEquals("T恤\n", texts(search.findViewById(R.id.lv_search_history)));
        search(search, "门票");
        // An exact match rather than a prefix check: exactly two goods match, in this order.
        waitFor(() -> texts(search.findViewById(R.id.gv_sensation_search_data)).equals("演唱会门票\n苏晚晴演唱会内场门票\n"));
        search(search, "无名氏");
        waitFor(() -> shown(search, R.id.tv_sensation_nocontent_search) && !shown(search, R.id.gv_sensation_search_data));
        // An empty query is refused with a toast instead of being sent.
        search(search, "");
        waitFor(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
        tap(search, R.id.lv_search_history, 0);
        waitFor(() -> texts(search.findViewById(R.id.gv_sensation_search_data)).startsWith("亲签T恤\n"));
        tap(search, R.id.gv_sensation_search_data, 0);
        Intent goods = nextStarted(search, CommodityActivity.class);
        assertEquals("521", goods.getStringExtra("bidder_id"));
        assertEquals("8", goods.getStringExtra("activity_id"));
        assertEquals("T恤", goods.getStringExtra("name"));
        // Opening a good also finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void goodsOfATypedSearchOpenWithThatTerm() throws Exception {
        // After a typed search, the name passed to the goods screen is the typed term rather than
        // the good's own title, as the history-based case above also shows.
        Peripheralsearch search = open(Peripheralsearch.class, null);
        search(search, "门票");
        waitFor(() -> shown(search, R.id.gv_sensation_search_data));
        tap(search, R.id.gv_sensation_search_data, 0);
        assertEquals("门票", nextStarted(search, CommodityActivity.class).getStringExtra("name"));
    }
}
