package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void grantedPermissionsOpenTheHomeScreen() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Shop.answerPermissions(splash, true);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionsCloseTheApp() throws Exception {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // System.exit would end the test JVM; withoutExit turns it into a SecurityException
        // instead.
        Shop.withoutExit(() -> {
            Shop.answerPermissions(splash, false);
            return null;
        });
        assertEquals("Without allow permission the app is unable to start this application.", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // MainActivity was never started: the only started intent is the permission request
        // itself.
        assertEquals("only the permission request was started", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void homeShowsTheCategoriesAndTheUsersFigures() throws Exception {
        // Granted ahead, so MainActivity leaves no request waiting for an answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertEmployeeData("1", "Asha Patil", "9876543210", "asha@example.com", "Maharashtra", "Pune", "411001", "2", "1", "1",
                "12, Lotus Court, FC Road, Pune", "secret1");
        db.insertCart("101", "1001", "120", "2", "240", "1 kg", "135", "120");
        db.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shop.waitFor(() -> main.gridview.getAdapter() != null && main.Txt_Active_Amount1.getText().toString().equals("150 Rs."));
        Shop.waitFor(() -> main.Txt_paymentcount.getText().toString().equals("2"));
        String screen = Shop.screen(main);
        assertTrue(screen, screen.contains("Grocery\nPersonal Care\nHousehold"));
        assertEquals("0", main.Txt_Joined_Total.getText().toString());
        assertEquals("40 Rs.", main.Txt_Passive_Amount1.getText().toString());
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertEquals(6, main.gridview2.getAdapter().getCount());
        // The one cart line inserted above.
        Shop.waitFor(() -> main.texttotalcount.getText().toString().equals("1"));
    }
}
