/*
 * Tests the order list and the order details screens against the stub server's orders. Each test
 * logs in a customer by writing a row into SQLite, opens Your_Orders and waits for its spinner.
 * From there it builds a row view, taps it, and follows the Intent that Robolectric recorded into
 * the next screen. Cancel and return each ask for a confirmation dialog and then show a result
 * dialog. The tests press these buttons through answer. A success closes the screen and starts a
 * fresh Your_Orders whose text shows the new status. The server keeps the changes between calls
 * within a test, so a screen loaded before a change is refused when it asks again.
 */
package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Your_Orders and My_Order_Details, on the orders of user 1000 (stubs/server/data_orders.json). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Customer 1000 owns ORD1000 to ORD1003; some tests log in another id on top of this.
     */
    @Before
    public void logIn() {
        user("1000");
    }

    private static void user(String id) {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertEmployeeData(id, "Ravi Orders", "9000001000", "ravi@example.com", "Maharashtra", "Mumbai", "400001", "2", "2", "3",
                "7, Sea View, Marine Drive", "secret1000");
        db.close();
    }

    private static Your_Orders list(Intent intent) throws Exception {
        Your_Orders list = Robolectric.buildActivity(Your_Orders.class, intent).setup().get();
        // The list is filled when the loading spinner closes, so every caller gets a loaded list.
        Shop.waitFor(() -> !list.pDialog.isShowing());
        return list;
    }

    /**
     * Builds a fresh row view through the adapter; the order number must be in Order_No_List, or
     * indexOf gives -1 and the adapter is asked for position -1.
     */
    private static View row(Your_Orders list, String orderNo) {
        return list.Order_List.getAdapter().getView(list.Order_No_List.indexOf(orderNo), null, list.Order_List);
    }

    /** The user taps an order of the list: My_Order_Details opens with the extras the row puts. */
    private static My_Order_Details details(Your_Orders list, String orderNo) throws Exception {
        row(list, orderNo).findViewById(R.id.Linear121).performClick();
        My_Order_Details details = Robolectric.buildActivity(My_Order_Details.class, started(list, My_Order_Details.class)).setup().get();
        Shop.waitFor(() -> Shop.screen(details).contains("Order status : ") && Shop.screen(details).contains("Total Amount: "));
        return details;
    }

    /** Waits for the dialog with this message, then presses one of its buttons (which answer on the main looper). */
    private static void answer(String message, int button) throws Exception {
        Shop.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the work the click posted, such as starting the next screen, before the test checks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // Robolectric hands out each started Intent once, so a second call sees only later starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theListShowsTheOrdersAndAPendingOneIsCancelled() throws Exception {
        Your_Orders list = Shop.withoutCleartext(() -> list(null));
        String screen = Shop.screen(list);
        // A pending order shows its date, item count, total and status in the row.
        assertTrue(screen, screen.contains("ORD1000\nOrder Date\n10-12-2026  10:15\nOrder Time\n10:15\n2 Items\nRs 270\nStatus\nOrder : Pending"));
        // ORD1001 shows 330.00 + 0.00 delivery + 50 emergency = 380.0, less 20.00 discount = 360.0
        // net.
        assertTrue(screen, screen.contains("Order : Delivered\n2026-12-03\n4.00 pm - 8.00 pm\nSubtotal\n  Rs.330.00\nDelivery Charges\n"
                + "  Rs.0.00\nEmergency Charges\n  Rs.50\nTotal Amount\n  Rs.380.0\nDiscount\n  Rs.20.00\nNet Amount\n  Rs.360.0"));
        // A delivered order has no cancel link.
        assertEquals(View.GONE, row(list, "ORD1001").findViewById(R.id.Linear_Click_Here).getVisibility());

        row(list, "ORD1000").findViewById(R.id.Txt_Click_Here).performClick();
        // Both dialogs are answered inside Shop.withoutCleartext, as in the first load.
        Shop.withoutCleartext(() -> {
            answer("Are You Sure To Cancel This Order..?", DialogInterface.BUTTON_POSITIVE);
            answer("Order Cancel Successfully....!!!", DialogInterface.BUTTON_POSITIVE);
            return null;
        });
        // After a successful cancel, the old list closes and a new Your_Orders is started and
        // loaded again.
        assertTrue("the old list closes", list.isFinishing());
        Your_Orders again = list(started(list, Your_Orders.class));
        assertTrue(Shop.screen(again).contains("ORD1000\nOrder Date\n10-12-2026  10:15\nOrder Time\n10:15\n2 Items\nRs 270\nStatus\nOrder : Cancelled"));
        // Once cancelled, the order no longer offers the cancel link.
        assertEquals(View.GONE, row(again, "ORD1000").findViewById(R.id.Linear_Click_Here).getVisibility());
    }

    @Test
    public void anOrdersDetailsShowItsSummaryAndItemsAndADeliveredOneIsReturned() throws Exception {
        Your_Orders list = list(null);
        My_Order_Details details = details(list, "ORD1001");
        // Opening the details closes the list.
        assertTrue(list.isFinishing());
        String screen = Shop.screen(details);
        // The address line joins the stored address, pin code, city and state of the logged-in
        // customer, then the mobile number.
        assertTrue(screen, screen.contains("Order status : Delivered\n01-12-2026\n10:15\nInvoice No.\nORD1001\nOrder No.\nORD1001\nItems\n2\n"
                + "Delivery Date & Time\n03-12-2026\n4.00 pm - 8.00 pm\nDelivery Address\nRavi Orders\n"
                + "7, Sea View, Marine Drive , 400001,Mumbai,Maharashtra\n9000001000\n"));
        assertTrue(screen, screen.contains("Rs 330.0\nDelivery Charges\nRs 0.0\nEmergency Charges\nRs 50\nTotal\nRs 380.0\nDiscount\nRs 20\n"
                + "Net Amount\nRs 360.0\nReturn This Order\n"));
        // Item lines: 140 × 1 + 95 × 2 = 330.0, the bill amount before charges and discount.
        assertTrue(screen, screen.contains("Sunny Sunflower Oil\n1 l / 140  Rs\n140 Rs\nQty: 1\nRs 140\nBright Detergent Powder\n1 kg / 95  Rs\n"
                + "95 Rs\nQty: 2\nRs 190\nBill Amount\n330.0 Rs    \n"));
        assertTrue(screen, screen.contains("Net Amount\n360.0 Rs    \nTotal Amount: 330 Rs"));

        // A successful return closes the details screen and starts a new list, where ORD1001 now
        // reads Returned.
        details.findViewById(R.id.Linear_Click_Here_Return).performClick();
        answer("Are You Sure To Return This Order..?", DialogInterface.BUTTON_POSITIVE);
        answer("Order Return Successfully....!!!", DialogInterface.BUTTON_POSITIVE);
        assertTrue(details.isFinishing());
        Your_Orders again = list(started(details, Your_Orders.class));
        assertTrue(Shop.screen(again).contains("ORD1001\nOrder Date\n01-12-2026  10:15\nOrder Time\n10:15\n2 Items\nRs 330\nStatus\nOrder : Returned"));
    }

    @Test
    public void theShopRefusesWhatAStaleScreenAsksAndOnlyDeliveredOrdersOfferTheReturn() throws Exception {
        Your_Orders list = list(null);
        Your_Orders stale = list(null);
        // ORD1002 is still being processed, and its details have no Return button.
        String processing = Shop.screen(details(list, "ORD1002"));
        assertFalse(processing, processing.contains("Return This Order"));

        row(list, "ORD1002").findViewById(R.id.Txt_Click_Here).performClick();
        answer("Are You Sure To Cancel This Order..?", DialogInterface.BUTTON_POSITIVE);
        // The success dialog is answered with the negative button; the test needs no reloaded list
        // here.
        answer("Order Cancel Successfully....!!!", DialogInterface.BUTTON_NEGATIVE);
        // The stale list was loaded before the cancel and still offers it, but the shop refuses a
        // second cancel of the same order.
        row(stale, "ORD1002").findViewById(R.id.Txt_Click_Here).performClick();
        answer("Are You Sure To Cancel This Order..?", DialogInterface.BUTTON_POSITIVE);
        answer("Order Is Not Canceled..! Please Try Again..!!!", DialogInterface.BUTTON_POSITIVE);

        // Two detail screens of ORD1003 are open at once; only the first return succeeds.
        My_Order_Details first = details(list(null), "ORD1003");
        My_Order_Details second = details(list(null), "ORD1003");
        first.findViewById(R.id.Linear_Click_Here_Return).performClick();
        answer("Are You Sure To Return This Order..?", DialogInterface.BUTTON_POSITIVE);
        answer("Order Return Successfully....!!!", DialogInterface.BUTTON_NEGATIVE);
        second.findViewById(R.id.Linear_Click_Here_Return).performClick();
        answer("Are You Sure To Return This Order..?", DialogInterface.BUTTON_POSITIVE);
        answer("Order Is Not Return..! Please Try Again..!!!", DialogInterface.BUTTON_POSITIVE);
        // A refused return leaves the details screen open.
        assertFalse(second.isFinishing());
    }

    @Test
    public void anUnknownOrderLeavesTheSummaryBlankAndAnEmptyCouponCountsAsNone() throws Exception {
        // Order 9999 does not exist; the extras mimic what a list row puts.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), My_Order_Details.class).putExtra("Order_Id", "9999")
                .putExtra("Date", "2026-12-01").putExtra("Status", "Pending").putExtra("Subtotal", "0").putExtra("Charges", "0");
        My_Order_Details blank = Robolectric.buildActivity(My_Order_Details.class, unknown).setup().get();
        // The summary is a fragment in Frame_Summary with its own spinner, so the test waits on
        // that spinner, not on the activity.
        Order_Summary summary = (Order_Summary) blank.getSupportFragmentManager().findFragmentById(R.id.Frame_Summary);
        Shop.waitFor(() -> !summary.pDialog.isShowing());
        assertEquals("the shop sends no order", "", summary.Txt_Date.getText().toString());

        JSONArray orders = CheckoutTest.server("admin_get", "key", "orders");
        // Copies order 1001 through its JSON text, so the stored list is not changed, and saves it
        // as ORD1099 for customer 1099 with an empty coupon amount.
        orders.put(new JSONObject(CheckoutTest.server("admin_get", "key", "orders", "order_id", "1001").getJSONObject(0).toString())
                .put("order_id", "1099").put("order_no", "ORD1099").put("fk_customer_id", "1099").put("coupan_amount", ""));
        CheckoutTest.server("admin_set", "key", "orders", "value", orders.toString());
        user("1099");
        Your_Orders list = list(null);
        // An empty coupon amount shows as a 0.00 discount, so the net amount equals the 380.0
        // total.
        assertTrue(Shop.screen(list), Shop.screen(list).contains("Discount\n  Rs.0.00\nNet Amount\n  Rs.380.0"));
        String screen = Shop.screen(details(list, "ORD1099"));
        assertTrue(screen, screen.contains("Total\nRs 380.0\nDiscount\nRs 0\nNet Amount\nRs 380.0\n"));
        assertTrue(screen, screen.contains("Net Amount\n380.0 Rs    \n"));
    }

    @Test
    public void aUserWithoutOrdersIsToldSoAndSentShopping() throws Exception {
        // Customer 1001 has no orders, so the empty-list text and the shopping link are shown.
        user("1001");
        Your_Orders list = list(null);
        assertTrue(Shop.screen(list).contains("My Order\nYou have no orders yet\nStart To Shopping"));
        list.Txt_Starttoshopping.performClick();
        assertTrue(list.isFinishing());
    }
}
