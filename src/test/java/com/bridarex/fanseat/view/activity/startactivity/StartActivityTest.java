/*
 * Tests the launch screen's routing. In both cases StartActivity hands over to LoginActivity and
 * finishes. Without a session the login screen stays open. After signIn, LoginActivity goes on to
 * FanseatActivity and finishes.
 */
package com.bridarex.fanseat.view.activity.startactivity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bridarex.fanseat.AppTestBase;
import com.bridarex.fanseat.view.activity.fanseatview.FanseatActivity;
import com.bridarex.fanseat.view.activity.loginview.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTestBase {

    @Test
    public void landsOnLoginWhenLoggedOut() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent login = nextStarted(start, LoginActivity.class);
        assertTrue(start.isFinishing());
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Signed out, the login screen stays open instead of passing the user on.
        assertTrue(!loginActivity.isFinishing());
    }

    @Test
    public void landsOnHomeWhenLoggedIn() {
        signIn("1001", "13800138000");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(start, LoginActivity.class)).setup().get();
        nextStarted(login, FanseatActivity.class);
        assertTrue(login.isFinishing());
    }
}
