/*
 * Checks that the login, settings and legal screens open UserAgreementActivity with the right
 * title and a page on the test server. It also checks that the title's back arrow steps back
 * through web history before the screen closes. The helper open clicks a row, builds the started
 * activity from the captured intent, and checks both the title and the address.
 */
package com.bridarex.fanseat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.R;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;
import com.bridarex.fanseat.view.activity.setview.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserAgreementActivityTest extends AppTestBase {

    /** Opens the page that the row of the screen starts and checks its title and address. */
    private UserAgreementActivity open(Activity from, int row, String title, String page) throws Exception {
        click(from, row);
        // Building from the captured intent gives the page screen the extras its caller chose.
        Intent next = nextStarted(from, UserAgreementActivity.class);
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, next).setup().get();
        assertEquals(title, text(agreement, R.id.tv_include_title));
        // The expected address is server.url() plus the page path, because AppTestBase points
        // fanseat.server at the test server.
        assertEquals(server.url() + page, shadowOf((WebView) agreement.findViewById(R.id.web_user_agreement)).getLastLoadedUrl());
        return agreement;
    }

    @Test
    public void loginOpensTheAgreementAndBackGoesThroughItsPages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Takes off whatever login started while it set up, so the next read gets the agreement
        // intent.
        shadowOf(login).getNextStartedActivity();
        UserAgreementActivity agreement = open(login, R.id.login_tv_agreement, "服务于协议", "/app_xieyi.html");
        WebView web = agreement.findViewById(R.id.web_user_agreement);
        // Robolectric's WebView keeps no history of its own; the two pushed entries give goBack
        // one page to return to.
        shadowOf(web).pushEntryToHistory(server.url() + "/app_xieyi.html");
        web.loadUrl(server.url() + "/app_private.html");
        shadowOf(web).pushEntryToHistory(server.url() + "/app_private.html");
        // With two pages in history, the arrow goes back one page instead of closing.
        agreement.findViewById(R.id.iv_include_title).performClick();
        assertFalse(agreement.isFinishing());
        assertEquals(server.url() + "/app_xieyi.html", web.getUrl());
        // With only the first page left, Back finishes the screen.
        agreement.onBackPressed();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void settingsAndLegalRowsOpenTheirPages() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        open(set, R.id.rl_user_agreement, "服务于协议", "/app_xieyi.html");
        open(set, R.id.rl_privacy_policy, "隐私政策", "/app_private.html");
        // The legal row opens a list screen, not a web page, so it is checked with nextStarted
        // alone.
        click(set, R.id.rl_relevant_legal);
        RelevantLegalActivity legal = Robolectric.buildActivity(RelevantLegalActivity.class, nextStarted(set, RelevantLegalActivity.class)).setup().get();
        assertEquals("相关法务", text(legal, R.id.tv_include_title));
        open(legal, R.id.rl_the_auction_process, "拍卖流程", "/app_flow.html");
        open(legal, R.id.rl_payment_rules, "支付规则", "/app_pay.html");
    }
}
