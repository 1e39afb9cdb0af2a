/*
 * Robolectric tests for CompileDataActivity, the profile editor. Each test opens the editor with a
 * pageTag and waits until the nickname field shows the stored value. Avatar and cover changes are
 * driven by answering the editor's started-for-result intents: a gallery pick or a camera capture,
 * then a crop. Before each answer, a PNG of a chosen width is written to external storage, and the
 * shown bitmap's width later tells which image the view holds. Other tests cover the order of the
 * save checks, a failed upload and a failed network. Private bitmap fields are read by reflection
 * to learn when the existing images have loaded.
 */
package com.bridarex.fanseat.view.activity.compiledataview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.mineauction.MineAuctionActivity;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import stubserver.Data.Row;

public class CompileDataActivityTest extends AppTestBase {

    /**
     * Set by open(); every helper below acts on this instance.
     */
    private CompileDataActivity edit;

    @Before
    public void storage() throws Exception {
        // Runs before every test so that image() can write into external storage.
        sdCard();
    }

    private void open(String pageTag, String nickname) throws Exception {
        edit = Robolectric.buildActivity(CompileDataActivity.class, new Intent().putExtra("pageTag", pageTag)).setup().get();
        // A matching nickname marks the profile reply as applied, because the field starts out
        // empty.
        waitFor(() -> nickname.equals(text(edit, R.id.com_et_nickname)));
    }

    /** Writes an image of the size to external storage. */
    private static File image(String name, int width) throws Exception {
        // Names may hold a folder, as in DCIM/me.png, so the parent folders are created first.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        // Each image is only 2 pixels tall; its width is the marker that shownWidth() reads back
        // later.
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Answers the app's next screen for a result (checking its action) with data. */
    private Intent answer(String action, Intent data) {
        // Takes the next intent started for a result and checks its action.
        Intent asked = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(action, asked.getAction());
        // Sends RESULT_OK back with the data, which delivers onActivityResult on the editor.
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, data);
        return asked;
    }

    /** Answers the crop screen with a cropped image of the width; checks the crop's shape. */
    private void crop(int aspectX, int outputX, int width) throws Exception {
        // The cropped file is written before the crop answer is sent, so it exists when the editor
        // handles the null-data result.
        image("crop_photo.jpg", width);
        Intent crop = answer("com.android.camera.action.CROP", null);
        // The head crop is square with aspectX 1 and outputX 480, while the cover uses aspectX 3
        // and outputX 720.
        assertEquals(aspectX, crop.getIntExtra("aspectX", 0));
        assertEquals(outputX, crop.getIntExtra("outputX", 0));
    }

    private int shownWidth(int id) {
        Drawable shown = ((ImageView) edit.findViewById(id)).getDrawable();
        // The view may hold a RoundedDrawable from the roundedimageview library or a plain
        // BitmapDrawable, and either way the width comes from the underlying bitmap.
        return (shown instanceof RoundedDrawable ? ((RoundedDrawable) shown).getSourceBitmap() : ((BitmapDrawable) shown).getBitmap()).getWidth();
    }

    /** Picks the date in the date dialog (year, month, day pickers; 确定 third in the toolbar). */
    private void pickBirth(int year, int month, int day) throws Exception {
        click(edit, R.id.com_et_birth);
        // Idling commits the dialog fragment so that the lookup by tag below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("year_month_day")).getView();
        int[] date = {year, month, day};
        // The root's third child holds the three NumberPickers in year, month, day order.
        for (int i = 0; i < 3; i++) ((NumberPicker) ((ViewGroup) root.getChildAt(2)).getChildAt(i)).setValue(date[i]);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int row, int choice) throws Exception {
        click(edit, row);
        // The latest dialog is the chooser that the row click just opened.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /**
     * Both existing images must be loaded before a save, and the fields are private, so reflection
     * reads them.
     */
    private boolean bitmapsLoaded() throws Exception {
        Field head = CompileDataActivity.class.getDeclaredField("mBitHead");
        Field cover = CompileDataActivity.class.getDeclaredField("mBitConver");
        head.setAccessible(true);
        cover.setAccessible(true);
        return head.get(edit) != null && cover.get(edit) != null;
    }

    @Test
    public void editsTheProfileWithAnAvatarFromTheGallery() throws Exception {
        signIn("1001", "13800138000");
        // Granting storage permission up front lets the gallery path run without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open("my", "小凡");
        assertEquals("1990-01-01 摩羯座 A 175 65", text(edit, R.id.com_et_birth) + " " + text(edit, R.id.com_tv_cons) + " "
                + text(edit, R.id.com_et_blood) + " " + text(edit, R.id.com_et_height) + " " + text(edit, R.id.com_et_weight));
        // Waiting here keeps the head change below from racing the initial image load.
        waitFor(this::bitmapsLoaded);

        pick(R.id.com_img_head, R.id.head_tv_photo);
        answer(Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(image("DCIM/me.png", 8))));
        // The crop gives width 5 and the pick gave width 8, so a width of 5 shows that the cropped
        // image, not the picked one, is on screen.
        crop(1, 480, 5);
        assertEquals(5, shownWidth(R.id.com_img_head));
        type(edit, R.id.com_et_nickname, "凡凡");
        // A birth date of 20 January must change the constellation field as soon as it is picked.
        pickBirth(1990, 1, 20);
        assertEquals("水瓶座", text(edit, R.id.com_tv_cons));
        pick(R.id.com_et_blood, R.id.blood_b);
        // The file count is taken just before saving, so the growth of 2 counts only the files
        // this save uploaded.
        int files = server.data.files.size();
        click(edit, R.id.com_tv_save);
        waitFor(() -> edit.isFinishing());
        Row u = server.data.user("1001");
        assertEquals("凡凡 1990-01-20 水瓶座 2", u.get("user_nickname") + " " + u.get("user_birth") + " "
                + u.get("user_constellation") + " " + u.get("user_blood"));
        assertEquals(files + 2, server.data.files.size());
        // The stored head path ends in a key of the stub's file map, the segment after the last
        // slash.
        assertTrue(server.data.files.containsKey(u.get("user_head").substring(u.get("user_head").lastIndexOf('/') + 1)));

        // Reopening the editor shows the saved blood type read back from the server.
        open("my", "凡凡");
        assertEquals("B", text(edit, R.id.com_et_blood));
    }

    @Test
    public void coverFromTheCameraAfterThePermission() throws Exception {
        signIn("1002", "13900139000");
        open("my", "阿晴");
        pick(R.id.com_tv_change, R.id.head_tv_take);
        // The camera choice first asks for permissions under request code 0x03.
        assertEquals(0x03, shadowOf(edit).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is delivered with that same code, and 0 equals
        // PackageManager.PERMISSION_GRANTED for both permissions.
        edit.onRequestPermissionsResult(0x03, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0, 0});
        Intent camera = answer(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // The camera output goes to a content URI rather than a file URI.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        crop(3, 720, 7);
        assertEquals(7, shownWidth(R.id.com_img_conver));
    }

    @Test
    public void failedUploadClosesTheProgressDialog() throws Exception {
        // A copy of user 1001 under a new id keeps the stub data of the other tests untouched.
        addRow("user", server.data.user("1001"), "user_id", "4203", "user_phone", "13742030000", "user_nickname", "小星");
        signIn("4203", "13742030000");
        open("my", "小星");
        waitFor(this::bitmapsLoaded);
        offline();
        click(edit, R.id.com_tv_save);
        // The latest dialog right after the click is the progress dialog that the save opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // A failed upload closes the dialog but leaves the editor open.
        assertFalse(edit.isFinishing());
    }

    private void saveSays(String toast) throws Exception {
        click(edit, R.id.com_tv_save);
        // The toast is checked with no wait, since these checks run at once on the click.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveChecksItsFieldsInOrder() throws Exception {
        // A row with only an id leaves every profile field empty, so each check below fails in
        // turn.
        Row r = addRow("user", null, "user_id", "4201");
        signIn("4201", "13742010000");
        open("mine", "");
        // Each save reports only the first field still invalid, so the fields are filled one at a
        // time in the order the checks run.
        saveSays("\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        type(edit, R.id.com_et_nickname, "小新");
        saveSays("\u751f\u65e5\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
        pickBirth(2090, 1, 1);
        // A date after today is rejected as soon as it is picked, not at save.
        assertEquals("选择日期大于当前日期，请重新选择", ShadowToast.getTextOfLatestToast());
        pickBirth(1999, 12, 22);
        assertEquals("摩羯座", text(edit, R.id.com_tv_cons));
        saveSays("\u8840\u578b\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        pick(R.id.com_et_blood, R.id.blood_ab);
        saveSays("\u8eab\u9ad8\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        // Height 0 passes the empty check but fails the value check at save.
        type(edit, R.id.com_et_height, "0");
        saveSays("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u9ad8\u6570\u636e");
        type(edit, R.id.com_et_height, "201");
        // 201 is rejected while typing with its own toast, and the save after it still fails the
        // value check.
        assertEquals("身高不能高于2米，请重新输入", ShadowToast.getTextOfLatestToast());
        saveSays("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u9ad8\u6570\u636e");
        type(edit, R.id.com_et_height, "180");
        saveSays("\u4f53\u91cd\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        // Weight 101 is refused by the weight value check.
        type(edit, R.id.com_et_weight, "101");
        saveSays("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u4f53\u91cd\u6570\u636e");
        type(edit, R.id.com_et_weight, "60");
        click(edit, R.id.com_tv_save);
        waitFor(() -> edit.isFinishing());
        // With pageTag mine, a successful save goes on to MineAuctionActivity.
        nextStarted(edit, MineAuctionActivity.class);
        // The AB choice is stored as blood code 3.
        assertEquals("3 1999-12-22", r.get("user_blood") + " " + r.get("user_birth"));
    }

    @Test
    public void aFailedNetworkEndsTheSave() throws Exception {
        // Every field is filled, so the save passes all checks and reaches the network.
        addRow("user", null, "user_id", "4202", "user_nickname", "小新", "user_birth", "1999-12-22", "user_constellation", "摩羯座", "user_blood", "3", "user_hight", "180", "user_weight", "60");
        signIn("4202", "13742020000");
        open("mine", "小新");
        offline();
        click(edit, R.id.com_tv_save);
        waitFor(() -> "Failed to connect".equals(ShadowToast.getTextOfLatestToast()));
        // The failure toast comes with the progress dialog closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
