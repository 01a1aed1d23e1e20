/*
 * Tests the cart screen and the empty-cart screen under Robolectric: rows and totals, plus, minus
 * and delete, and each condition checked at checkout. open seeds the local SQLiteAdapter with cart
 * rows and, optionally, a user, then launches the cart. It waits for the rows, totals and
 * order-time status to appear. Every launched controller goes into OPENED, and leaveCart tears
 * them down before each launch and after each test. After each test, openShop also posts all-day
 * hours through setShopHours, so a test that closes the shop leaves it open for the next.
 */
package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Hours running 00:00 to 24:00 keep the shop open at any time of day; the key "massage" is
     * spelled as sent.
     */
    static final String OPEN = "{\"open\":\"00:00\",\"close\":\"24:00\",\"massage\":\"Shop is closed now. Orders are taken from 7.00 am to 10.00 pm.\"}";

    /** The cart screens opened: the user leaves them before the cart changes under them, as the app does. */
    static final List<ActivityController<Activity_ConfirmOrder>> OPENED = new ArrayList<>();

    /**
     * Runs after every test, failed ones included.
     */
    @After
    public void openShop() throws Exception {
        setShopHours(OPEN);
        leaveCart();
    }

    static void leaveCart() {
        for (ActivityController<Activity_ConfirmOrder> screen : OPENED) {
            // Takes each screen through pause, stop and destroy, so none still reacts when the
            // next test replaces the cart rows.
            screen.pause().stop().destroy();
        }
        OPENED.clear();
        // Runs the work the teardown posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rows at 120 × 2 and 90 × 1 give a subtotal of 330. That is below 500, so 170 more is needed,
     * delivery costs 30 and the total is 360. A single 560 row passes the threshold and shows
     * delivery as free.
     */
    @Test
    public void cartShowsRowsSubTotalDeliveryRuleAndSavings() throws Exception {
        Shop.leaveEndsRefresh(Activity_ConfirmOrder.class, null, 1);
        Activity_ConfirmOrder cart = open(true, new String[]{"101", "1001", "120", "2"}, new String[]{"102", "1003", "90", "1"});
        // The two rows show savings of 30.0 and 9.0, and 30 + 9 = 39.
        assertEquals("each row's reply saves at that row's quantity", 39.0, cart.Save_Total, 0);
        Shop.waitFor(() -> cart.Txt_Totalsave.getText().toString().equals("You save Rs. 39"));
        String screen = Shop.screen(cart);
        assertTrue(screen, screen.contains("2 Items\nFree Delivery Above Rs 500\nShop Rs 170 More To Get Free Delivery\n"));
        assertTrue(screen, screen.contains("Royal Basmati Rice\nPacking: 1 kg\nYou Save Rs. 30.0\nRate: 120 Rs/Qty\nRs. 240\n2\n"));
        assertTrue(screen, screen.contains("Daily Basmati Rice\nPacking: 1 kg\nYou Save Rs. 9.0\nRate: 90 Rs/Qty\nRs. 90\n1\n"));
        assertTrue(screen, screen.contains("Sub Total\n330.0  Rs.\nDelivery Charges\n30.0 Rs.\nRs. 360.0\nYou save Rs. 39\n"));
        Activity_ConfirmOrder free = open(true, new String[]{"101", "1002", "560", "1"});
        // Save_Total belongs to each screen, so the second screen's 90 does not include the first
        // screen's 39.
        assertEquals("a new opening counts its savings from zero", 90.0, free.Save_Total, 0);
        String freeScreen = Shop.screen(free);
        assertTrue(freeScreen, freeScreen.contains("Delivery Free\n"));
        assertTrue(freeScreen, freeScreen.contains("560.0  Rs.\nDelivery Charges\nFree\nRs. 560.0\n"));
    }

    /**
     * Plus raises a row's quantity and total in the cart table; minus lowers it and drops the row
     * at zero. Delete asks before removing. Trace: 90 × 2 = 180, and 180 + 240 = 420. Then 120 × 1
     * leaves 300. Once the rice row is gone, 180 remains.
     */
    @Test
    public void plusMinusAndDeleteChangeTheCart() throws Exception {
        Activity_ConfirmOrder cart = open(true, new String[]{"101", "1001", "120", "2"}, new String[]{"102", "1003", "90", "1"});
        tap(cart, "Daily Basmati Rice", R.id.Img_plus);
        Shop.waitFor(() -> cart.Txt_Subtotal.getText().toString().equals("420.0  Rs."));
        // Totals rewritten by the screen carry ".0", while seeded totals do not: "180.0" beside
        // "240".
        assertEquals("1003 2 180.0|1001 2 240", cartRows());
        tap(cart, "Royal Basmati Rice", R.id.Img_minus);
        Shop.waitFor(() -> cart.Txt_Subtotal.getText().toString().equals("300.0  Rs."));
        assertEquals("1003 2 180.0|1001 1 120.0", cartRows());
        // Savings scale with quantity: 30 at 2 is 15 each and 9 at 1 becomes 18 at 2, so 15 + 18 =
        // 33.
        Shop.waitFor(() -> cart.Txt_Totalsave.getText().toString().equals("You save Rs. 33"));
        tap(cart, "Royal Basmati Rice", R.id.Img_minus);
        Shop.waitFor(() -> cart.Txt_Select.getText().toString().equals("1 Items"));
        // Minus on a quantity of 1 removes the row without asking.
        assertEquals("1003 2 180.0", cartRows());
        Shop.waitFor(() -> cart.Txt_Subtotal.getText().toString().equals("180.0  Rs."));
        assertEquals(1, cart.mixlistview.getAdapter().getCount());
        tap(cart, "Daily Basmati Rice", R.id.Img_delete);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, to remove this product from cart?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shop.waitFor(() -> cart.Txt_Select.getText().toString().equals("No Items"));
        assertEquals("", cartRows());
        assertEquals(0, cart.mixlistview.getAdapter().getCount());
    }

    /**
     * With a user, location on and permissions granted, checkout goes to the address step. It also
     * empties the time and shipping tables seeded just before.
     */
    @Test
    public void checkoutAsksPermissionsThenOpensTheAddressStep() throws Exception {
        Activity_ConfirmOrder cart = open(true, new String[]{"101", "1001", "120", "2"});
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertTime("7.00 am - 11.00 am");
        db.insertShipping("5");
        db.close();
        cart.Txt_confirm.performClick();
        Shop.answerPermissions(cart, true);
        assertEquals(Shipping_Address_Activity.class.getName(), nextScreen(cart));
        assertTrue(cart.isFinishing());
        db.openToRead();
        assertEquals(0, db.Get_Total_Time());
        assertEquals(0, db.Get_Total_Shipping());
        db.close();
    }

    /**
     * Checks each condition in turn. Without a local user, checkout leads to login. With location
     * off, it offers the settings screen. With permissions denied, it stays put. A 30 Rs cart is
     * under the 100 minimum.
     */
    @Test
    public void checkoutGatesOnUserLocationPermissionsAndMinimumOrder() throws Exception {
        Activity_ConfirmOrder guest = open(false, new String[]{"101", "1001", "120", "2"});
        guest.Txt_confirm.performClick();
        assertEquals(Registration_Activity.class.getName(), nextScreen(guest));

        Activity_ConfirmOrder cart = open(true, new String[]{"101", "1001", "120", "2"});
        location(false);
        cart.Txt_confirm.performClick();
        assertEquals("Your GPS seems to be disabled, do you want to enable it?", latestMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shop.settle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(cart).getNextStartedActivity().getAction());

        location(true);
        cart.Txt_confirm.performClick();
        Shop.answerPermissions(cart, false);
        assertNull(nextScreen(cart));
        assertFalse(cart.isFinishing());

        Activity_ConfirmOrder small = open(true, new String[]{"105", "1007", "30", "1"});
        // Granted up front so that checkout reaches the minimum-order check.
        grantAll();
        small.Txt_confirm.performClick();
        assertEquals("Order should be minimum 100.0 and above..!!", latestMessage());
        assertNull(nextScreen(small));
    }

    /**
     * Opening and closing at 00:00 shows the server's closed message. When the hours cannot be
     * fetched, a toast asks to check the connection.
     */
    @Test
    public void closedShopShowsItsMessageAtCheckout() throws Exception {
        setShopHours("{\"open\":\"00:00\",\"close\":\"00:00\",\"massage\":\"Shop is closed now.\"}");
        Activity_ConfirmOrder cart = open(true, new String[]{"101", "1001", "120", "2"});
        cart.Txt_confirm.performClick();
        assertEquals("Shop is closed now.", latestMessage());
        assertNull(nextScreen(cart));

        // the shop hours could not be had: checkout says so and goes nowhere
        Activity_ConfirmOrder offline = Shop.withoutCleartext(() -> {
            // Registered in OPENED like any other launch, so the teardown also covers this screen.
            OPENED.add(Robolectric.buildActivity(Activity_ConfirmOrder.class).setup());
            Shop.settle();
            return OPENED.get(OPENED.size() - 1).get();
        });
        offline.Txt_confirm.performClick();
        assertEquals("Please Check Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(offline));
    }

    @Test
    public void emptyCartShowsAndLeadsBackToShopping() throws Exception {
        Empty_Cart empty = Robolectric.buildActivity(Empty_Cart.class).setup().get();
        assertTrue(Shop.screen(empty).startsWith("Your cart is empty\nAdd items to your cart to place an order.\nShop Now\n"));
        empty.findViewById(R.id.Linear_Basket).performClick();
        // The basket opens the empty cart again, and Shop Now goes to the main screen.
        assertEquals(Empty_Cart.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        empty.btn_submit.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cart screen launched as the Basket starts it, with an optional local user and the given cart rows (p_id, packing, rate, qty). */
    static Activity_ConfirmOrder open(boolean user, String[]... rows) throws Exception {
        // Earlier screens are torn down first, since they would otherwise see their cart rows
        // replaced.
        leaveCart();
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.deleteCart();
        db.deleteEmployeeData();
        if (user) {
            db.insertEmployeeData("1", "Asha Patil", "9876543210", "asha@example.com", "Maharashtra", "Pune", "411001", "2", "1", "1",
                    "12, Lotus Court, FC Road, Pune", "secret1");
        }
        for (String[] r : rows) {
            // The row total is rate × qty with ".0" removed, so "120" and "2" give 240.0, stored
            // as "240". The last two columns both receive the rate.
            db.insertCart(r[0], r[1], r[2], r[3], String.valueOf(Double.parseDouble(r[2]) * Integer.parseInt(r[3])).replace(".0", ""), "1 kg", r[2], r[2]);
        }
        db.close();
        // Location is on by default, so only the test that turns it off meets the GPS prompt.
        location(true);
        OPENED.add(Robolectric.buildActivity(Activity_ConfirmOrder.class).setup());
        Activity_ConfirmOrder cart = OPENED.get(OPENED.size() - 1).get();
        // Returns only when the list has one row per seeded row, the subtotal is filled in and the
        // order-time status has arrived.
        Shop.waitFor(() -> cart.mixlistview.getAdapter() != null && cart.mixlistview.getAdapter().getCount() == rows.length
                && cart.Txt_Subtotal.getText().length() > 0 && cart.Order_Time_Status != null);
        return cart;
    }

    /** The user taps a button of the list row showing the product. */
    static void tap(Activity_ConfirmOrder cart, String product, int button) throws Exception {
        ListView list = cart.mixlistview;
        // Laying the list out at 480 × 2000 px creates its row views; only rows that fit are
        // searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.Txt_pname)).getText().toString().equals(product)) {
                row.findViewById(button).performClick();
                // Advances the main looper by 600 ms so delayed work started by the click runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                return;
            }
        }
        throw new AssertionError("no row " + product);
    }

    static String cartRows() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        ArrayList<String> out = new ArrayList<>();
        for (Cart c : db.retrieveAllCart()) {
            // Each row reads as "packing_id qty total", joined by '|'; an empty cart gives "".
            out.add(c.getpacking_id() + " " + c.getpacking_qty() + " " + c.getpacking_total());
        }
        db.close();
        return String.join("|", out);
    }

    /** The next screen the activity started, passing over permission requests; null if none. */
    static String nextScreen(Activity_ConfirmOrder cart) {
        for (Intent next = shadowOf(cart).getNextStartedActivity(); next != null; next = shadowOf(cart).getNextStartedActivity()) {
            // Intents without a component, such as permission requests, are consumed and skipped.
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    static String latestMessage() {
        // Throws NullPointerException when no alert has been shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void location(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers change together, so location reads as fully on or fully off.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The back office sets the shop hours (admin_set). */
    static void setShopHours(String hours) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://shop.example/new/store_api/admin_set.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Posts key=shop_hours and the URL-encoded JSON as a form.
            out.write(("key=shop_hours&value=" + URLEncoder.encode(hours, "UTF-8")).getBytes("UTF-8"));
        }
        // Fails the test unless the server answers 200.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
