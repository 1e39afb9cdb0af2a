package com.bridarex.fanseat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bridarex.fanseat.view.activity.startactivity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: opens StartActivity under Robolectric, follows where it leads and
 * prints that screen with its visible texts. With -Dclick=<view id name> it then clicks that view
 * and follows again. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestBase.setAndroidId();
        AppTestBase.playableMedia();
        Activity screen = follow(Robolectric.buildActivity(StartActivity.class).setup().get());
        String click = System.getProperty("click");
        if (click != null) {
            screen.findViewById(screen.getResources().getIdentifier(click, "id", screen.getPackageName())).performClick();
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            screen = follow(screen);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.print(AppTestBase.texts(screen.getWindow().getDecorView()).replaceAll("(?m)^\\s*\n", ""));
    }

    private static Activity follow(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue; // a system screen, such as the permission request
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        return activity;
    }
}
