/*
 * Opens the star list signed in and checks the title and the first star's name, sign, height and
 * weight. It then taps the third cell and expects MoreitemActivity for that star with type
 * morestar.
 */
package com.bridarex.fanseat.view.activity.morestaractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.moreitemview.MoreitemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreStarActivityTest extends AppTestBase {

    @Test
    public void listsTheStarsAndOpensTheirItems() throws Exception {
        signIn("1001", "13800138000");
        MoreStarActivity stars = Robolectric.buildActivity(MoreStarActivity.class).setup().get();
        GridView grid = stars.findViewById(R.id.gv_more_star);
        // The adapter stays null until the list arrives, so it is checked before the count.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals("更多明星", text(stars, R.id.tv_include_title));
        assertTrue(texts(grid), texts(grid).startsWith("林星河\n双子座\n182cm\n70kg\n"));
        // Position 2 is the third star, user 2003.
        tap(stars, R.id.gv_more_star, 2);
        Intent items = nextStarted(stars, MoreitemActivity.class);
        assertEquals("2003", items.getStringExtra("user_id"));
        assertEquals("morestar", items.getStringExtra("type"));
    }
}
