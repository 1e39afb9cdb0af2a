/*
 * Drives the screen where a user publishes an auction. The steps are: a gallery image that is then
 * cropped, a video from a content provider through the selection screen, a city, a start time set
 * on number pickers and a type, then issuing it to the server. Helpers walk the view tree depth
 * first to find pickers and buttons by text, write files to external storage, and answer each
 * request started for result. One test publishes after two failed attempts, one refused for lack
 * of a video and one against an unreachable server. The other checks the deposit, stop-price and
 * start-time rules.
 */
package com.bridarex.fanseat.view.activity.mineauction;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.base.FanseatApp;
import com.bridarex.fanseat.view.activity.minepublishview.MinePublishActivity;
import com.bridarex.fanseat.view.activity.selectvideoview.SelectVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Data;

public class MineAuctionActivityTest extends AppTestBase {

    /** The device's video library, holding one video. */
    public static class Videos extends ContentProvider {
        /**
         * pickVideo sets this before registering the provider, and every query returns it as the
         * path of the single row.
         */
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The row has four values, so a projection with any other column count makes
            // MatrixCursor.addRow throw IllegalArgumentException.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1, "meet.mp4", 20000, path});
            return c;
        }

        /**
         * Only query takes part in the tests. The remaining operations return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The views under root, depth first. */
    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        // Recurses into each child of a ViewGroup in order, so a parent comes before its children
        // and siblings keep layout order. A plain View yields only itself.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    private static View byText(View root, String text) {
        // Returns the first TextView in depth-first order whose text equals the string exactly, or
        // null when none does. Buttons match too, since they are TextViews.
        for (View v : views(root)) if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        return null;
    }

    private static File file(String path, Bitmap picture, byte... bytes) throws Exception {
        // A relative path goes under external storage. An absolute one, such as the crop output
        // path, is used as given.
        File f = new File(path.startsWith("/") ? path : Environment.getExternalStorageDirectory() + "/" + path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The PNG of the bitmap, when there is one, is written before the raw bytes. pickVideo
            // passes no bitmap and 12 zero bytes, and the upload test later expects exactly 12.
            if (picture != null) picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.write(bytes);
        }
        return f;
    }

    private static void pickImage(MineAuctionActivity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        sdCard();
        // The picked image is an 8x10 bitmap saved as PNG on the card prepared just above.
        File picked = file("DCIM/me.png", Bitmap.createBitmap(8, 10, Bitmap.Config.ARGB_8888));
        a.findViewById(R.id.auction_img_uploadimg).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Answers the gallery request with the picked file's URI. The screen must then ask for a
        // crop.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the crop screen writes its output where it was asked to
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped image the screen receives is this 4x5 bitmap, and the result is reported
        // only after it exists on disk.
        file(out.getPath(), Bitmap.createBitmap(4, 5, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private static void pickVideo(MineAuctionActivity a) throws Exception {
        Videos.path = file("DCIM/meet.mp4", null, new byte[12]).getPath();
        // Registers the provider under authority "media", so the selection screen finds one video
        // at the 12-byte file.
        Robolectric.setupContentProvider(Videos.class, "media");
        click(a, R.id.auction_img_uploadvideo);
        // A confirmation dialog comes first, and tapping realert_tv_quit is what starts the
        // selection screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.realert_tv_quit).performClick();
        ShadowActivity.IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
        SelectVideoActivity s = Robolectric.buildActivity(SelectVideoActivity.class, select.intent).setup().get();
        ListView list = s.findViewById(R.id.lv_select_video);
        // Clicking row 0 picks the only video. The selection screen finishes, and its result code
        // and intent are fed back to the publish screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(select.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** Picks 19:30 on the day so many days from now in the start time dialog. */
    private static void pickTime(MineAuctionActivity a, int days) throws Exception {
        click(a, R.id.auction_rela_time);
        // Idling the main looper lets the dialog fragment tagged "all" attach and create its view.
        shadowOf(Looper.getMainLooper()).idle();
        View time = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("all")).getView();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, days);
        // The values are year, month, day, hour 19 and minute 30, with 1 added because Calendar
        // months start at 0. Calendar.add rolls the day into the next month or year when needed.
        int[] values = {at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH), 19, 30};
        int i = 0;
        // Values go to the pickers in depth-first order, so the dialog must hold these five
        // pickers in that order. A sixth picker would overrun the array.
        for (View v : views(time)) if (v instanceof NumberPicker) ((NumberPicker) v).setValue(values[i++]);
        byText(time, "确定").performClick();
    }

    private static void pickCityTimeAndType(MineAuctionActivity a) throws Exception {
        // The first entry of the city list is taken, and the test later expects the city code
        // 110000 for it.
        click(a, R.id.auction_rela_add);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_city_picker)).performItemClick(null, 0, 0);

        // A start two days ahead satisfies both time rules that the second test checks.
        pickTime(a, 2);

        click(a, R.id.auction_rela_type);
        String submit = a.getString(R.string.picker_submit);
        // The type picker's dialog appears asynchronously, so the test waits until the latest
        // dialog is showing and holds the submit text.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), submit) != null);
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), submit).performClick();
    }

    @Test
    public void publishesWithUploadedImageAndVideoButNotWithoutTheVideoAndListsNoStopPriceAsNone() throws Exception {
        signIn("1001", "13800138000");
        MineAuctionActivity a = Robolectric.buildActivity(MineAuctionActivity.class).setup().get();
        pickImage(a);
        type(a, R.id.auction_et_start, "1000");
        assertEquals("500", text(a, R.id.auction_et_cash));
        pickCityTimeAndType(a);
        assertEquals("北京", text(a, R.id.auction_tv_select_add));
        assertEquals("共进晚餐", text(a, R.id.auction_tv_select_type));

        // The table size before publishing tells whether a refused attempt added a row, and it is
        // also the index of the new row.
        int auctions = server.data.t("auction").size();
        click(a, R.id.auction_tv_issue);
        Dialog issue = ShadowDialog.getLatestDialog();
        // Confirming without a video closes the dialog, but the auction table must stay the same
        // size.
        issue.findViewById(R.id.issue_tv_ok).performClick();
        assertFalse(issue.isShowing());
        settle();
        assertEquals(auctions, server.data.t("auction").size());

        pickVideo(a);
        // Nothing listens on port 1 of localhost. The issue attempt must close its progress dialog
        // on that failure, and the URL is restored before the retry.
        FanseatApp.server = "http://127.0.0.1:1"; // the server can no longer be reached
        click(a, R.id.auction_tv_issue);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        FanseatApp.server = server.url();
        click(a, R.id.auction_tv_issue);
        waitFor(a::isFinishing);
        Data.Row made = server.data.t("auction").get(auctions);
        // A null bidder_residence_price is expected because no stop price was typed.
        String[][] expected = {{"author_user_id", "1001"}, {"bidder_start_price", "1000"}, {"bidder_residence_price", null},
                {"bidder_city", "北京"}, {"bidder_city_code", "110000"}, {"activity_id", "1"}};
        for (String[] kv : expected) assertEquals(kv[0], kv[1], made.get(kv[0]));
        assertTrue(made.get("bidder_start_time").endsWith(" 19:30"));
        String img = made.get("bidder_img"), video = made.get("bidder_video");
        // Uploaded media URLs are the server URL, a slash and then a key in server.data.files.
        // substring(length + 1) strips both to get the key.
        assertTrue(img, img.startsWith(server.url()) && server.data.files.containsKey(img.substring(server.url().length() + 1)));
        assertEquals(12, server.data.files.get(video.substring(server.url().length() + 1)).length);
        ListView mine = auctionTab(Robolectric.buildActivity(MinePublishActivity.class).setup().get(), "0");
        // Column 3 of the first published row shows 无 when there is no stop price.
        assertEquals("无", auctionRow(mine, 0)[3]);
    }

    @Test
    public void floorStopPriceAndStartTimeFollowTheirRules() throws Exception {
        // No one signs in, since only rules checked on the screen itself are exercised.
        MineAuctionActivity a = Robolectric.buildActivity(MineAuctionActivity.class).setup().get();
        type(a, R.id.auction_et_start, "7");
        // The deposit is half the start price shown as a whole number: 7 gives 3.5, shown as 4,
        // and 1000 gives 500.
        assertEquals("4", text(a, R.id.auction_et_cash));
        type(a, R.id.auction_et_stop, "22");
        // For a start price of 7 the accepted stop range is 7 to 21. So 22 is refused with a toast
        // and the field turns red.
        assertEquals("停留价为7~21之间,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.auction_et_stop)).getCurrentTextColor());
        type(a, R.id.auction_et_stop, "21");
        // A stop price inside the range restores the normal colour 0xff666666.
        assertEquals(0xff666666, ((TextView) a.findViewById(R.id.auction_et_stop)).getCurrentTextColor());

        pickTime(a, 0);
        // A start today is refused, and so is one eight days ahead. After both refusals the time
        // label still shows its placeholder.
        assertEquals("发布日期仅允许发布隔24小时活动，请重新选择", ShadowToast.getTextOfLatestToast());
        pickTime(a, 8);
        assertEquals("发布日期仅可发布当天日期后的7天时间内的活动,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("选择时间", text(a, R.id.auction_tv_select_time));
    }
}
