package com.bridarex.fanseat.view.activity.commodityview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.utils.SPUtils;
import com.bridarex.fanseat.view.activity.realnameview.RealNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ItemCommodityActivityTest extends AppTestBase {


    @Test
    public void showsOneGoodsAuctionAndTakesABidAfterRealName() throws Exception {
        signIn("1001", "13800138000");
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "");
        ItemCommodityActivity item = Robolectric.buildActivity(ItemCommodityActivity.class,
                new Intent().putExtra("bidder_id", "521")).setup().get();
        waitFor(() -> text(item, R.id.tv_auction_datails_competitive).equals("250") && text(item, R.id.tv_time_left).equals("1天"));
        assertEquals("小凡", text(item, R.id.tv_auction_datails_name));
        assertTrue(texts(item.findViewById(R.id.lv_auction_data)).contains("小凡\n250"));
        View pat = item.findViewById(R.id.ibtn_details_pat);
        bidSheet(item, pat);
        nextStarted(item, RealNameActivity.class);
        SPUtils.put(RuntimeEnvironment.getApplication(), "idcard", "110101199001011234");
        Dialog sheet = bidSheet(item, pat);
        assertEquals("10", ((TextView) sheet.findViewById(R.id.tv_player_the_price)).getText().toString());
        bid(item, sheet);
        waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()) && text(item, R.id.tv_auction_datails_competitive).equals("260"));
        assertEquals("2", text(item, R.id.tv_auction_details_auction));
    }
}
