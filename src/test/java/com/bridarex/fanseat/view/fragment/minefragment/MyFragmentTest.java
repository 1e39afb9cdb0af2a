/*
 * Drives the mine tab of the home activity under Robolectric and checks the profile it loads, the
 * screens its rows start with their extras, and the dialog that stops a user lacking verification
 * or profile data from publishing. open signs in, builds the activity, taps the tab and waits
 * until the fragment tagged "4" exists and shows the expected name. It then empties the queue of
 * started activities, so later nextStarted checks see only intents from the taps that follow. The
 * home and mine fields are replaced by each call to open, so tap and publishAsks always act on the
 * user opened last.
 */
package com.bridarex.fanseat.view.fragment.minefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.compiledataview.CompileDataActivity;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.mineauction.MineAuctionActivity;
import com.bridarex.fanseat.view.activity.minefairview.MineFairActivity;
import com.bridarex.fanseat.view.activity.minepublishview.MinePublishActivity;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;
import com.bridarex.fanseat.view.activity.setview.SetActivity;
import com.bridarex.fanseat.view.activity.walletview.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyFragmentTest extends AppTestBase {

    private FanseatActivity home;
    private MyFragment mine;

    /** Signs the user in, opens the mine tab and waits for the profile to show. */
    private void open(String userId, String phone, String name) throws Exception {
        signIn(userId, phone);
        // setup takes the activity through create, start and resume, so the bottom tab views exist
        // before the click.
        home = Robolectric.buildActivity(FanseatActivity.class).setup().get();
        home.findViewById(R.id.ctv_fanseat_my).performClick();
        // Checking the name as well as the tag ends the wait only once profile data has filled the
        // view, not merely when the fragment is attached; for a user without a nickname the caller
        // passes the masked phone instead.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("4") != null
                && name.equals(text(home, R.id.mine_tv_name)));
        // The fragment is read after the wait so the cast sees the attached instance; the loop
        // below drains intents started earlier so they cannot be mistaken for the result of a tap.
        mine = (MyFragment) home.getSupportFragmentManager().findFragmentByTag("4");
        while (shadowOf(home).getNextStartedActivity() != null) ;
    }

    private Intent tap(int id, Class<?> expected) throws Exception {
        // The returned intent is the next started one, and the test expects it to target expected.
        click(mine, id);
        return nextStarted(home, (Class) expected);
    }

    @Test
    public void showsTheProfileAndOpensItsRows() throws Exception {
        open("1001", "13800138000", "小凡");
        // The asserted constellation, counts, invite code and approved badge are the values the
        // server data holds for user 1001.
        assertEquals("摩羯座", text(home, R.id.mine_tv_constell));
        assertEquals("3", text(home, R.id.mine_tv_auction_count));
        assertEquals("2", text(home, R.id.mine_tv_issue_count));
        assertEquals("2", text(home, R.id.mine_tv_fair_count));
        assertEquals("88888888", text(home, R.id.mine_tv_invite_count));
        // getCreatedFromResId tells which mipmap the badge was built from, since a drawable itself
        // carries no resource id.
        assertEquals(R.mipmap.approved, shadowOf(((ImageView) home.findViewById(R.id.mine_img_approved)).getDrawable()).getCreatedFromResId());
        // The fragment also stores the height through SPUtils; a user whose row has no user_hight
        // stores "-1", as the second test checks.
        assertEquals("175", SPUtils.get(home, "userHeight", ""));

        // The head opens the profile editor with pageTag "my", while the publish dialog opens
        // screens with "mine", so the two origins stay distinct.
        assertEquals("my", tap(R.id.mine_img_head, CompileDataActivity.class).getStringExtra("pageTag"));
        tap(R.id.mine_rela_auction, MineAuctionActivity.class);
        tap(R.id.mine_rela_issue, MinePublishActivity.class);
        // Each triple holds a row id as a string, the API path the list should request and its
        // page key; all three rows open MineFairActivity and differ only in these extras.
        String[][] fair = {{"" + R.id.mine_rela_star, "Home/User/getStar", "star"}, {"" + R.id.mine_rela_fair, "Home/User/getAttendBidder", "fair"},
                {"" + R.id.mine_rela_rim, "Home/User/getAround", "round"}};
        for (String[] f : fair) {
            // parseInt restores the resource id that was stored as a string to fit the String
            // array.
            Intent i = tap(Integer.parseInt(f[0]), MineFairActivity.class);
            assertEquals(f[1], i.getStringExtra("path"));
            assertEquals(f[2], i.getStringExtra("page"));
        }
        tap(R.id.mine_rela_wallet, WalletActivity.class);
        tap(R.id.mine_rela_set, SetActivity.class);
        // An approved user gets a toast here instead of the real-name screen, which the second
        // test shows for an unapproved one.
        click(mine, R.id.mine_img_approved);
        assertEquals("已经认证", ShadowToast.getTextOfLatestToast());
    }

    /** Publishing shows the dialog asking for what is missing, whose confirm button opens the screen for it. */
    private void publishAsks(String content, Class<?> next) throws Exception {
        // For a user missing verification or profile data, the auction row shows the dialog
        // instead of opening MineAuctionActivity.
        click(mine, R.id.mine_rela_auction);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(content, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.realert_tv_content)).getText().toString());
        // Clicking realert_tv_quit starts the screen at once, so the nextStarted call right after
        // sees that intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.realert_tv_quit).performClick();
        assertEquals("mine", nextStarted(home, (Class) next).getStringExtra("pageTag"));
    }

    @Test
    public void publishAsksForWhatIsMissingAndANamelessUserSeesAMaskedPhone() throws Exception {
        // Three users, each missing less: 4001 has only a phone, 4002 adds a nickname and idcard,
        // 4003 also a height; both of the latter are still asked to complete their profile.
        addRow("user", null, "user_id", "4001", "user_phone", "13712345678");
        addRow("user", null, "user_id", "4002", "user_phone", "13712340002", "user_nickname", "小新", "user_idcard", "110101199505051234");
        addRow("user", null, "user_id", "4003", "user_phone", "13712340003", "user_nickname", "小高", "user_idcard", "110101199505051235", "user_hight", "170");
        // With no nickname the name shows the phone with its middle four digits masked, here
        // 13712345678 as 137****5678, which is the text open waits for.
        open("4001", "13712345678", "137****5678");
        assertEquals(R.mipmap.unapproved, shadowOf(((ImageView) home.findViewById(R.id.mine_img_approved)).getDrawable()).getCreatedFromResId());
        assertEquals("-1", SPUtils.get(home, "userHeight", ""));
        assertEquals("my", tap(R.id.mine_img_approved, RealNameActivity.class).getStringExtra("pageTag"));
        // Without an idcard, verification is asked for first and the confirm button opens
        // RealNameActivity.
        publishAsks("请先身份认证才可以发布哦", RealNameActivity.class);
        // Calling open again rebuilds home and mine, so intents from the previous activity no
        // longer interfere.
        open("4002", "13712340002", "小新");
        publishAsks("请先完善资料才可以发布哦", CompileDataActivity.class);
        open("4003", "13712340003", "小高");
        publishAsks("请先完善资料才可以发布哦", CompileDataActivity.class);
    }

    @Test
    public void rowsThatNeedTheProfileWaitForIt() throws Exception {
        // User 4009 has no row in the server data, so the profile request ends in the
        // user-not-found toast and the fragment holds no profile.
        signIn("4009", "13712340009");
        home = Robolectric.buildActivity(FanseatActivity.class).setup().get();
        home.findViewById(R.id.ctv_fanseat_my).performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        mine = (MyFragment) home.getSupportFragmentManager().findFragmentByTag("4");
        // Both taps need the profile to choose between the dialog, the real-name screen and the
        // toast; with none loaded, neither may start an activity.
        click(mine, R.id.mine_rela_auction);
        click(mine, R.id.mine_img_approved);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
