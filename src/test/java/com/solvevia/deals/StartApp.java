package com.solvevia.deals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test (the test run leaves it out): launches Splash_Activity against the shop server
 * stand-in, grants what it asks as a user does, and prints what the screen it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Shop.answerPermissions(splash, true);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity may ask for permissions itself; null means it asked nothing.
        if (shadowOf(main).getLastRequestedPermission() != null) {
            Shop.answerPermissions(main, true);
        }
        // The grid's adapter marks the first answer. settle then lets the answers that give no
        // sign arrive before printing.
        Shop.waitFor(() -> main.gridview.getAdapter() != null);
        Shop.settle();
        System.out.println("=== " + main.getClass().getSimpleName() + " ===\n" + Shop.screen(main));
    }
}
