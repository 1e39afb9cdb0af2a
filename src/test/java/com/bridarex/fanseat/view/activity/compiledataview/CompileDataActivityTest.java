package com.bridarex.fanseat.view.activity.compiledataview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.mineauction.MineAuctionActivity;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.Data.Row;

public class CompileDataActivityTest extends AppTestBase {

    private CompileDataActivity edit;

    @Before
    public void sdCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the storage roots of the first test; each test has its own storage
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    private CompileDataActivity open(String pageTag, String nickname) throws Exception {
        edit = Robolectric.buildActivity(CompileDataActivity.class, new Intent().putExtra("pageTag", pageTag)).setup().get();
        waitFor(() -> nickname.equals(text(R.id.com_et_nickname)));
        return edit;
    }

    private String text(int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    /** An image file of the size on external storage. */
    private static File image(String name, int width, int height) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Answers the crop screen that the app opened with the cropped image, and checks its shape. */
    private void crop(int aspectX, int outputX, int width) throws Exception {
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(aspectX, crop.getIntExtra("aspectX", 0));
        assertEquals(outputX, crop.getIntExtra("outputX", 0));
        image("crop_photo.jpg", width, 2);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
    }

    private int shownWidth(int id) {
        Drawable shown = ((ImageView) edit.findViewById(id)).getDrawable();
        return (shown instanceof RoundedDrawable ? ((RoundedDrawable) shown).getSourceBitmap() : ((BitmapDrawable) shown).getBitmap()).getWidth();
    }

    /** Picks the date in the date dialog that the birth field opens. */
    private void pickBirth(int year, int month, int day) throws Exception {
        click(edit, R.id.com_et_birth);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("year_month_day")).getView();
        ViewGroup pickers = (ViewGroup) root.getChildAt(2);
        ((NumberPicker) pickers.getChildAt(0)).setValue(year);
        ((NumberPicker) pickers.getChildAt(1)).setValue(month);
        ((NumberPicker) pickers.getChildAt(2)).setValue(day);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickBlood(int id) throws Exception {
        click(edit, R.id.com_et_blood);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void editsTheProfileWithAnAvatarFromTheGallery() throws Exception {
        signIn("1001", "13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open("my", "小凡");
        assertEquals("1990-01-01", text(R.id.com_et_birth));
        assertEquals("摩羯座", text(R.id.com_tv_cons));
        assertEquals("A", text(R.id.com_et_blood));
        assertEquals("175", text(R.id.com_et_height));
        assertEquals("65", text(R.id.com_et_weight));
        waitFor(() -> field(edit, "mBitHead") != null && field(edit, "mBitConver") != null);

        click(edit, R.id.com_img_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.head_tv_photo).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("DCIM/me.png", 8, 8))));
        crop(1, 480, 5);
        assertEquals(5, shownWidth(R.id.com_img_head));

        type(R.id.com_et_nickname, "凡凡");
        pickBirth(1990, 1, 20);
        assertEquals("1990-01-20", text(R.id.com_et_birth));
        assertEquals("水瓶座", text(R.id.com_tv_cons));
        pickBlood(R.id.blood_b);
        int files = server.data.files.size();
        click(edit, R.id.com_tv_save);
        waitFor(() -> edit.isFinishing());
        Row u = server.data.user("1001");
        assertEquals("凡凡", u.get("user_nickname"));
        assertEquals("1990-01-20", u.get("user_birth"));
        assertEquals("水瓶座", u.get("user_constellation"));
        assertEquals("2", u.get("user_blood"));
        assertEquals(files + 2, server.data.files.size());
        assertTrue(server.data.files.containsKey(u.get("user_head").substring(u.get("user_head").lastIndexOf('/') + 1)));

        open("my", "凡凡");
        assertEquals("B", text(R.id.com_et_blood));
    }

    @Test
    public void coverFromTheCameraAfterThePermission() throws Exception {
        signIn("1002", "13900139000");
        open("my", "阿晴");
        click(edit, R.id.com_tv_change);
        ShadowDialog.getLatestDialog().findViewById(R.id.head_tv_take).performClick();
        assertEquals(0x03, shadowOf(edit).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.onRequestPermissionsResult(0x03, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        crop(3, 720, 7);
        assertEquals(7, shownWidth(R.id.com_img_conver));
    }

    @Test
    public void saveChecksItsFieldsInOrder() throws Exception {
        Row r = new Row();
        r.put("user_id", "4201");
        r.put("user_phone", "13742010000");
        server.data.t("user").add(r);
        signIn("4201", "13742010000");
        open("mine", "");
        String[][] steps = {{"", "昵称不能为空，请重新输入"}, {"nick", "生日不能为空，请重新选择"}, {"birth", "血型不能为空，请重新输入"},
                {"blood", "身高不能为空，请重新输入"}, {"height 0", "请输入正确的身高数据"}, {"height 201", "请输入正确的身高数据"},
                {"height 180", "体重不能为空，请重新输入"}, {"weight 101", "请输入正确的体重数据"}};
        for (String[] s : steps) {
            if (s[0].equals("nick")) type(R.id.com_et_nickname, "小新");
            if (s[0].equals("birth")) {
                pickBirth(2090, 1, 1);
                assertEquals("选择日期大于当前日期，请重新选择", ShadowToast.getTextOfLatestToast());
                assertEquals("", text(R.id.com_et_birth));
                pickBirth(1999, 12, 22);
                assertEquals("摩羯座", text(R.id.com_tv_cons));
            }
            if (s[0].equals("blood")) pickBlood(R.id.blood_ab);
            if (s[0].startsWith("height")) type(R.id.com_et_height, s[0].substring(7));
            if (s[0].equals("height 201")) assertEquals("身高不能高于2米，请重新输入", ShadowToast.getTextOfLatestToast());
            if (s[0].startsWith("weight")) type(R.id.com_et_weight, s[0].substring(7));
            click(edit, R.id.com_tv_save);
            assertEquals(s[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(edit.isFinishing());
        type(R.id.com_et_weight, "60");
        click(edit, R.id.com_tv_save);
        waitFor(() -> edit.isFinishing());
        nextStarted(edit, MineAuctionActivity.class);
        assertEquals("3", r.get("user_blood"));
        assertEquals("1999-12-22", r.get("user_birth"));
    }
}
