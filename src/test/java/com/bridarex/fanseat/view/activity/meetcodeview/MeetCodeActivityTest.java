/*
 * Checks the meet-code screen. A code typed for an auction is verified by the server, and the
 * outcome reaches the result screen as the status extra with page "meetcode". A right code yields
 * "succ" and moves bidder_status to 4. A wrong one yields "fail" and leaves status 3 as it was.
 */
package com.bridarex.fanseat.view.activity.meetcodeview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.paysuccessview.PaySucessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Data.Row;

public class MeetCodeActivityTest extends AppTestBase {

    /** Types the code on a meet code screen for the auction and returns the result screen's status. */
    private static String meet(String bidderId, String code) throws Exception {
        // No button is pressed, because typing the code is enough to start the check. The helper
        // therefore waits until the screen queues its next activity.
        MeetCodeActivity meet = Robolectric.buildActivity(MeetCodeActivity.class, new Intent().putExtra("bidder_id", bidderId)).setup().get();
        type(meet, R.id.meetcode_et_safe, code);
        waitFor(() -> shadowOf(meet).peekNextStartedActivity() != null);
        Intent result = nextStarted(meet, PaySucessActivity.class);
        assertEquals("meetcode", result.getStringExtra("page"));
        return result.getStringExtra("status");
    }

    @Test
    public void theMeetCodeIsVerified() throws Exception {
        signIn("1001", "13800138000");
        assertEquals("succ", meet("516", "123456"));
        assertEquals("4", server.data.auction("516").get("bidder_status"));
    }

    @Test
    public void aWrongCodeFails() throws Exception {
        signIn("1001", "13800138000");
        // Adds auction 5161 with bidder_status 3, passing 516's row to addRow. The returned row is
        // kept so the test can show the failed code leaves it unchanged.
        Row paid = addRow("auction", server.data.auction("516"), "bidder_id", "5161", "bidder_status", "3");
        assertEquals("fail", meet("5161", "654321"));
        assertEquals("3", paid.get("bidder_status"));
    }
}
