/*
 * Drives the result screen through its page and status extras. A table of pairs fixes the title,
 * result, tip, button label and image that each pair shows. A second test checks which screens the
 * button closes on failure and on success.
 */
package com.bridarex.fanseat.view.activity.paysuccessview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.setpassview.SetPayPassActivity;
import com.bridarex.fanseat.view.activity.withdrawview.WithDrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaySucessActivityTest extends AppTestBase {

    private static PaySucessActivity open(String page, String status) {
        return Robolectric.buildActivity(PaySucessActivity.class, new Intent().putExtra("page", page).putExtra("status", status)).setup().get();
    }

    @Test
    public void textsAndImageFollowPageAndStatus() {
        String[][] table = {
                // page, status, title = result, tip, button (null: the layout's), success image
                {"meetcode", "succ", "验证成功", "见面码验证成功，祝您活动愉快。", "完成", "y"},
                {"meetcode", "fail", "验证失败", "见面码有误，请核对后重新输入。", "重新输入", "n"},
                {"meetcode", "network", "验证失败", "网络连接失败，请检查网络后重新输入。", "重新输入", "n"},
                {"margin", "succ", "支付成功", "支付成功，您可以在我的红人中查看竞拍进度。", null, "y"},
                {"fair", "fail", "支付失败", "支付未完成，请重新支付。", "重新输入", "n"},
                {"with", "succ", "提交成功", "您的申请已提交，我们将尽快为您处理。", null, "y"},
                {"cash", "fail", "提交失败", "提交未成功，请稍后重新提交。", "重新输入", "n"}};
        // A screen opened with no extras supplies the layout's button text, which is the expected
        // value for rows whose button column is null.
        String layoutButton = text(open(null, null), R.id.btn_success_ok);
        for (String[] row : table) {
            PaySucessActivity a = open(row[0], row[1]);
            // Prefixed to each assertion message so a failure names its page/status pair.
            String at = row[0] + "/" + row[1];
            assertEquals(at, row[2], text(a, R.id.tv_include_title));
            assertEquals(at, row[2], text(a, R.id.pay_tv_result));
            assertEquals(at, row[3], text(a, R.id.pay_tv_tip));
            assertEquals(at, row[4] == null ? layoutButton : row[4], text(a, R.id.btn_success_ok));
            // getCreatedFromResId gives the resource the drawable was loaded from, so the image is
            // compared by resource id.
            int image = shadowOf(((ImageView) a.findViewById(R.id.pay_img_result)).getDrawable()).getCreatedFromResId();
            assertEquals(at, row[5].equals("y") ? R.mipmap.success_image : R.mipmap.wrong, image);
        }
    }

    @Test
    public void buttonClosesOnlyItselfOnFailureAndTheWithdrawalFlowOnSuccess() {
        // The wallet pay-password screen and the withdrawal screen are built first so both are
        // still open when the result screens appear.
        SetPayPassActivity set = Robolectric.buildActivity(SetPayPassActivity.class, new Intent().putExtra("page", "wallet")).setup().get();
        WithDrawActivity draw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        PaySucessActivity fail = open("with", "fail");
        fail.findViewById(R.id.btn_success_ok).performClick();
        assertTrue(fail.isFinishing());
        assertFalse(set.isFinishing() || draw.isFinishing());
        // Both earlier screens must finish once the success button is pressed, ending the whole
        // flow.
        PaySucessActivity succ = open("with", "succ");
        succ.findViewById(R.id.btn_success_ok).performClick();
        assertTrue(succ.isFinishing() && set.isFinishing() && draw.isFinishing());
    }
}
