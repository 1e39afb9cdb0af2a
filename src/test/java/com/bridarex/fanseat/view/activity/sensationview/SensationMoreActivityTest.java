/*
 * Tests SensationMoreActivity, the grid of one category's people, started with activity id "1", a
 * title and an empty city code. open() keeps the ActivityController so a test can pause and resume
 * the screen, and grid() flattens the grid's texts for pattern or substring checks. popup() clicks
 * an opener and returns the content view of the latest popup window recorded for the application,
 * so the sorting and screening controls are reached inside it. The tests cover paging, reloading
 * on resume, sorting, filtering by sex and age, and the empty state.
 */
package com.bridarex.fanseat.view.activity.sensationview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.player.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SensationMoreActivityTest extends AppTestBase {

    /**
     * Waits for a non-empty grid, so each test starts with the first page loaded.
     */
    private static ActivityController<SensationMoreActivity> open() throws Exception {
        signIn("1001", "13800138000");
        ActivityController<SensationMoreActivity> screen = Robolectric.buildActivity(SensationMoreActivity.class, new Intent()
                .putExtra("activity_id", "1").putExtra("title", "共进晚餐").putExtra("bidder_city_code", "")).setup();
        waitFor(() -> !grid(screen.get()).isEmpty());
        return screen;
    }

    private static String grid(SensationMoreActivity more) {
        return texts(more.findViewById(R.id.gv_more_data));
    }

    /**
     * Depends on the click opening a PopupWindow; getLatestPopupWindow returns the last one shown
     * in the application.
     */
    private static View popup(SensationMoreActivity more, int opener) throws Exception {
        click(more, opener);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void showsOneCategorysPeopleAndOpensThePlayerAndShowsThemOnceOnReturn() throws Exception {
        ActivityController<SensationMoreActivity> screen = open();
        SensationMoreActivity more = screen.get();
        // A regular expression, not a literal: each age line accepts any run of digits, while the
        // rest must match exactly, two people in this order.
        String people = "小凡\n摩羯座\n175cm\n65kg\n\\d+岁\n小雨\n双鱼座\n165cm\n47kg\n\\d+岁\n";
        assertEquals("共进晚餐", text(more, R.id.tv_include_title));
        assertTrue(grid(more), grid(more).matches(people));
        // Position 1 is the second person, bidder "511", and the player is told type "2".
        tap(more, R.id.gv_more_data, 1);
        Intent player = nextStarted(more, PlayerActivity.class);
        assertEquals("511", player.getStringExtra("bidder_id"));
        assertEquals("2", player.getStringExtra("type"));
        // Pausing and resuming reloads the first page. The tap that follows must still start the
        // player for the same person from the data already shown.
        screen.pause().resume();
        tap(more, R.id.gv_more_data, 1); // while the first page is on its way
        assertEquals("511", nextStarted(more, PlayerActivity.class).getStringExtra("bidder_id"));
        settle();
        // After the reload the grid holds the same two people once each, not appended twice.
        assertTrue(grid(more), grid(more).matches(people));
        // a second page, then the screening popup closed by a touch outside: the first page again
        for (int i = 0; i < 5; i++) addRow("auction", server.data.auction("518"), "bidder_id", "90" + i);
        // Five more auction rows copied from auction "518" under new bidder ids give enough data
        // for a second page, and the pull with false loads it.
        pull(more.findViewById(R.id.spring_view_more), false);
        settle();
        popup(more, R.id.tv_sensation_screening_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        settle();
        // Dismissing the screening popup without confirming reloads the first page. The count of 6
        // is that page alone, not the two pages together.
        assertEquals(6, ((GridView) more.findViewById(R.id.gv_more_data)).getAdapter().getCount());
    }

    @Test
    public void sortsAndScreens() throws Exception {
        SensationMoreActivity more = open().get();
        // sort by bids: 小雨 has one
        ListView sorting = popup(more, R.id.tv_sensation_sorting_more).findViewById(R.id.lv_sensation_sorting_more);
        sorting.performItemClick(null, 1, 1);
        waitFor(() -> grid(more).startsWith("小雨\n"));
        assertEquals(more.getString(R.string.string_to_view), text(more, R.id.tv_sensation_sorting_more));
        // women only
        View conditions = popup(more, R.id.tv_sensation_screening_more);
        // Picking the woman option and confirming removes the man from the grid.
        click(more, conditions.findViewById(R.id.tv_condition_sex_woman));
        click(more, conditions.findViewById(R.id.tv_condition_determine));
        waitFor(() -> grid(more).startsWith("小雨\n双鱼座\n165cm\n47kg\n") && !grid(more).contains("小凡"));
        pull(more.findViewById(R.id.spring_view_more), true); // a refresh keeps the filter
        settle();
        assertFalse(grid(more), grid(more).contains("小凡"));
        // women up to 20 years: nobody
        conditions = popup(more, R.id.tv_sensation_screening_more);
        click(more, conditions.findViewById(R.id.tv_condition_sex_woman));
        ((EditText) conditions.findViewById(R.id.et_condition_end_age)).setText("20");
        EditText from = conditions.findViewById(R.id.et_condition_start_age);
        from.setText("05"); // a leading zero is cut once
        assertEquals("0", from.getText().toString());
        // Women up to 20 match nobody, so the no-data view shows and the grid is empty.
        click(more, conditions.findViewById(R.id.tv_condition_determine));
        waitFor(() -> shown(more, R.id.tv_no_data) && grid(more).isEmpty());
        // Confirming the reopened popup without touching any condition brings the man back and
        // hides the no-data view.
        click(more, popup(more, R.id.tv_sensation_screening_more).findViewById(R.id.tv_condition_determine));
        waitFor(() -> grid(more).contains("小凡"));
        assertFalse(shown(more, R.id.tv_no_data));
    }
}
