/*
 * Checks that FeedBackActivity sends typed feedback to the server and finishes, and that an empty
 * submission also finishes without adding a second feedback row.
 */
package com.bridarex.fanseat.view.activity.feedback;

import static org.junit.Assert.assertEquals;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedBackActivityTest extends AppTestBase {

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        signIn("1001", "13800138000");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(feedback, R.id.et_feed_data, "希望增加更多城市");
        click(feedback, R.id.btn_feed_ok);
        waitFor(() -> feedback.isFinishing());
        assertEquals("希望增加更多城市", server.data.row("feedback", "user_id", "1001").get("feedback_info"));

        FeedBackActivity empty = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(empty, R.id.btn_feed_ok);
        waitFor(() -> empty.isFinishing());
        // The table still holds one row, so the empty submission added nothing.
        assertEquals(1, server.data.t("feedback").size());
    }
}
