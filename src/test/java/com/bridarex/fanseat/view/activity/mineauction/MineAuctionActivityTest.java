package com.bridarex.fanseat.view.activity.mineauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.selectvideoview.SelectVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Data;

public class MineAuctionActivityTest extends AppTestBase {

    /** The device's video library, holding one video. */
    public static class Videos extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1, "meet.mp4", 20000, path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View byText(View root, String text) {
        List<View> all = new ArrayList<>();
        views(root, all);
        for (View v : all) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no view with text " + text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickImage(MineAuctionActivity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // FileProvider keeps the storage roots of the first test that used it; each test has its own
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        a.findViewById(R.id.auction_img_uploadimg).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the crop screen writes its output where it was asked to
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(4, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private static void pickVideo(MineAuctionActivity a) throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/meet.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        Videos.path = video.getPath();
        Robolectric.setupContentProvider(Videos.class, "media");
        Thread.sleep(1001);
        a.findViewById(R.id.auction_img_uploadvideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.realert_tv_quit).performClick();
        ShadowActivity.IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
        SelectVideoActivity s = Robolectric.buildActivity(SelectVideoActivity.class, select.intent).setup().get();
        ListView list = s.findViewById(R.id.lv_select_video);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(select.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    private static void pickCityTimeAndType(MineAuctionActivity a) throws Exception {
        Thread.sleep(1001);
        a.findViewById(R.id.auction_rela_add).performClick();
        ListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.lv_city_picker);
        cities.performItemClick(null, 0, 0);

        Thread.sleep(1001);
        a.findViewById(R.id.auction_rela_time).performClick();
        idle();
        DialogFragment time = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("all");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 2);
        List<View> all = new ArrayList<>();
        views(time.getView(), all);
        List<NumberPicker> pickers = new ArrayList<>();
        for (View v : all) if (v instanceof NumberPicker) pickers.add((NumberPicker) v);
        int[] values = {at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH), 19, 30};
        for (int i = 0; i < 5; i++) pickers.get(i).setValue(values[i]);
        byText(time.getView(), "确定").performClick();

        Thread.sleep(1001);
        a.findViewById(R.id.auction_rela_type).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && hasText(ShadowDialog.getLatestDialog(), a.getString(R.string.picker_submit)));
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.picker_submit)).performClick();
    }

    private static boolean hasText(Dialog d, String text) {
        try {
            byText(d.getWindow().getDecorView(), text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void publishesWithUploadedImageAndVideoButNotWithoutTheVideo() throws Exception {
        signIn("1001", "13800138000");
        MineAuctionActivity a = Robolectric.buildActivity(MineAuctionActivity.class).setup().get();
        pickImage(a);
        ((EditText) a.findViewById(R.id.auction_et_start)).setText("1000");
        ((EditText) a.findViewById(R.id.auction_et_stop)).setText("2000");
        assertEquals("500", ((TextView) a.findViewById(R.id.auction_et_cash)).getText().toString());
        pickCityTimeAndType(a);
        assertEquals("北京", ((TextView) a.findViewById(R.id.auction_tv_select_add)).getText().toString());
        assertEquals("共进晚餐", ((TextView) a.findViewById(R.id.auction_tv_select_type)).getText().toString());

        int auctions = server.data.t("auction").size();
        Thread.sleep(1001);
        a.findViewById(R.id.auction_tv_issue).performClick();
        Dialog issue = ShadowDialog.getLatestDialog();
        issue.findViewById(R.id.issue_tv_ok).performClick();
        assertFalse(issue.isShowing());
        settle();
        assertEquals(auctions, server.data.t("auction").size());

        pickVideo(a);
        Thread.sleep(1001);
        a.findViewById(R.id.auction_tv_issue).performClick();
        waitFor(a::isFinishing);
        Data.Row made = server.data.t("auction").get(auctions);
        assertEquals("1001", made.get("author_user_id"));
        assertEquals("1000", made.get("bidder_start_price"));
        assertEquals("2000", made.get("bidder_residence_price"));
        assertEquals("110000", made.get("bidder_city_code"));
        assertEquals("1", made.get("activity_id"));
        assertTrue(made.get("bidder_start_time").endsWith(" 19:30"));
        String img = made.get("bidder_img"), video = made.get("bidder_video");
        assertTrue(img, img.startsWith(server.url()) && server.data.files.containsKey(img.substring(server.url().length() + 1)));
        assertEquals(12, server.data.files.get(video.substring(server.url().length() + 1)).length);
    }
}
