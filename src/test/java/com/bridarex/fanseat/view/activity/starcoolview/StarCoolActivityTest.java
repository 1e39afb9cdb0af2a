/*
 * Tests StarCoolActivity, a paged grid of stars built from auction rows, on a tall h2000dp screen.
 * Four extra rows copied from auction "501" give a first page of six and a second page that adds
 * one more. The test then checks the player intent, the reload of the first page on return and the
 * search link.
 */
package com.bridarex.fanseat.view.activity.starcoolview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;
import com.bridarex.fanseat.view.activity.sensationview.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


@Config(qualifiers = "h2000dp")
public class StarCoolActivityTest extends AppTestBase {

    @Test
    public void listsStarsPageByPageAndOpensThePlayerAndShowsTheFirstPageOnReturn() throws Exception {
        for (int i = 0; i < 4; i++) addRow("auction", server.data.auction("501"), "bidder_id", "70" + i);
        signIn("1001", "13800138000");
        ActivityController<StarCoolActivity> screen = Robolectric.buildActivity(StarCoolActivity.class).setup();
        StarCoolActivity cool = screen.get();
        GridView grid = cool.findViewById(R.id.gv_star_cool);
        // The first page holds six items, and the load-more pull brings the count to seven.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        assertTrue(texts(grid), texts(grid).startsWith("林星河\n双子座\n182CM\n70KG\n"));
        pull(cool.findViewById(R.id.spring_star_cool), false);
        waitFor(() -> grid.getAdapter().getCount() == 7 && texts(grid).contains("周一鸣"));
        // After the load-more pull, position 0 opens bidder "703", one of the copied rows, with
        // type "1" and activity "7".
        tap(cool, R.id.gv_star_cool, 0);
        Intent player = nextStarted(cool, PlayerActivity.class);
        assertEquals("703", player.getStringExtra("bidder_id"));
        assertEquals("1", player.getStringExtra("type"));
        assertEquals("7", player.getStringExtra("activity_id"));
        screen.pause().resume(); // back from the player: the first page again
        tap(cool, R.id.gv_star_cool, 0); // while it is on its way
        // The tap made before the reload answers still opens bidder "703" from the data already
        // shown. Once the reload arrives, the grid is back to six items with the first star on
        // top.
        assertEquals("703", nextStarted(cool, PlayerActivity.class).getStringExtra("bidder_id"));
        waitFor(() -> grid.getAdapter().getCount() == 6 && texts(grid).startsWith("林星河\n"));
        click(cool, R.id.tv_title_end_data);
        // The title's end text opens SearchActivity with type "1".
        assertEquals("1", nextStarted(cool, SearchActivity.class).getStringExtra("type"));
    }
}
