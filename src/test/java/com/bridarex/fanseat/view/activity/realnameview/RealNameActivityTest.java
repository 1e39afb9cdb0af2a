/*
 * Checks the real-name screen. From the mine tab, a valid name and id card number are stored
 * locally and on the server, and the screen closes. Without that tag, empty fields give toasts, a
 * refused number gives a dialog, and success opens MineAuctionActivity.
 */
package com.bridarex.fanseat.view.activity.realnameview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.mineauction.MineAuctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data.Row;

public class RealNameActivityTest extends AppTestBase {

    /**
     * Fills both fields and taps the verify button; the caller checks the outcome.
     */
    private static void ident(RealNameActivity real, String name, String number) throws Exception {
        type(real, R.id.realname_et_name, name);
        type(real, R.id.realname_et_num, number);
        click(real, R.id.realname_tv_ident);
    }

    @Test
    public void verifiesTheUserFromTheMineTab() throws Exception {
        signIn("1002", "13900139000");
        RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class, new Intent().putExtra("pageTag", "my")).setup().get();
        ident(real, "王晴", "11010119950505123x");
        waitFor(() -> real.isFinishing());
        // The local copy keeps the lower-case x as typed, while the server stores it upper-case.
        assertEquals("11010119950505123x", SPUtils.get(real, "idcard", ""));
        assertEquals("11010119950505123X", server.data.user("1002").get("user_idcard"));
        assertEquals("王晴", server.data.user("1002").get("user_truename"));
    }

    @Test
    public void emptyFieldsAndARefusalAreShownThenBiddersGoToPublish() throws Exception {
        // A fresh user row with only an id; r is kept to read the stored number at the end.
        Row r = addRow("user", null, "user_id", "4301");
        signIn("4301", "13743010000");
        RealNameActivity real = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        ident(real, "", "");
        assertEquals("姓名不能为空，请重新输入", ShadowToast.getTextOfLatestToast());
        ident(real, "张三", "");
        assertEquals("身份证号码不能为空，请重新输入", ShadowToast.getTextOfLatestToast());
        // A short number gets past the empty-field checks and is refused in a dialog rather than a
        // toast.
        ident(real, "张三", "1234");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("身份证号码有误，请重新输入", ((TextView) dialog.findViewById(R.id.obtn_tv_content)).getText().toString());
        dialog.findViewById(R.id.obtn_tv_ok).performClick();
        // OK closes the dialog and leaves the screen open for another try.
        assertFalse(dialog.isShowing() || real.isFinishing());
        ident(real, "张三", "110101198001011234");
        waitFor(() -> real.isFinishing());
        nextStarted(real, MineAuctionActivity.class);
        assertEquals("110101198001011234", r.get("user_idcard"));
    }
}
