/*
 * Walks checkout under Robolectric from the cart screen through the address, bill, delivery slot
 * and payment steps, checking both the screens and the orders the back office records. Each test
 * stores a user and a cart row through user(), builds the step it starts from, and follows started
 * intents with next(), which launches each screen with the intent the previous one put. server()
 * posts form pairs to back-office scripts to read or change the data the app's calls see, and a
 * test that changes shared data restores it in finally. Bills are traced from the 240 cart row: a
 * 30 line makes 270, express delivery adds 50, and coupons and fees move it from there.
 */
package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvevia.deals.config.NetworkUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /** A local user with 2 x Royal Basmati Rice 1 kg (Rs. 120) in the cart, as the cart screen leaves it for checkout. */
    private static SQLiteAdapter user(String id, String name) {
        // Phone and email are built from the id, so each user id gets its own. The database is
        // returned open: callers close it or use it for more inserts.
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertEmployeeData(id, name, "90000" + id, "u" + id + "@example.com", "Maharashtra", "Pune", "411038", "2", "1", "2",
                "Pune", "pass" + id);
        db.insertCart("101", "1001", "120", "2", "240", "1 kg", "135", "120");
        return db;
    }

    /** A screen that the previous one started, launched with the intent it put. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component are passed over until the screen's own start is reached.
        while (intent.getComponent() == null) { // a permission request
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() brings the activity to resumed before the test reads its views.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitText(TextView view, String text) throws Exception {
        // The texts arrive from background replies, so the wait repeats until the text matches
        // exactly.
        Shop.waitFor(() -> view.getText().toString().equals(text));
    }

    private static void type(EditText field, String text) {
        // requestFocus returns false for a view that can't take focus, so the assertion catches a
        // field the user couldn't reach.
        assertTrue("the user can type into the field", field.requestFocus());
        field.setText(text);
    }

    private static void pick(ListView list, int row) {
        // A row is chosen by clicking the radio2 button on a newly built view of that row.
        list.getAdapter().getView(row, null, list).findViewById(R.id.radio2).performClick();
    }

    private static void ok(AlertDialog dialog, String message) {
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button's handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back office's view of the stand-in's data. */
    static JSONArray server(String script, String... params) throws Exception {
        List<NameValuePair> form = new ArrayList<>();
        // Params are read as name and value pairs, so they must come in an even count or the loop
        // indexes past the end.
        for (int i = 0; i < params.length; i += 2) {
            form.add(new BasicNameValuePair(params[i], params[i + 1]));
        }
        JSONObject answer = new JSONObject(new NetworkUtils().getNormalResponce("http://shop.example/api/" + script + ".php", form));
        // A reply with a "rows" array yields that array. Any other object is wrapped as a
        // one-element array, so callers can always index 0.
        return answer.has("rows") ? answer.getJSONArray("rows") : new JSONArray().put(answer);
    }

    private static Step4 step4(String user, Intent intent, String amount) throws Exception {
        // insertShipping gives the user a stored shipping address before Step4 reads it.
        user(user, "Nisha Desai").insertShipping(user);
        Step4 step4 = Robolectric.buildActivity(Step4.class, intent).setup().get();
        waitText(step4.Txt_Amount, amount);
        // Step4 fills the amount, the time and the address separately, so it waits until all three
        // have text.
        Shop.waitFor(() -> step4.Text_Time.getText().length() > 0 && step4.Text_Address.getText().length() > 0);
        return step4;
    }

    /** Step4 as Step3's slot pick starts it after express delivery was ticked in Step2. */
    private static Intent express() {
        // Express status "1" with charge "50" raises the 270 bill to the 320 that Step4 shows.
        return new Intent().putExtra("express_delivery_status", "1").putExtra("express_delivery_chages", "50");
    }

    @Test
    public void cashOnDeliveryFromTheAddressListToYourOrders() throws Exception {
        // The location permission is granted and a last GPS position is set, so the address step
        // starts from a known point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Only the stored rows are needed here, so the handle is closed at once.
        user("800", "Nisha Desai").close();

        Activity_ConfirmOrder cart = Robolectric.buildActivity(Activity_ConfirmOrder.class).setup().get();
        Shop.waitFor(() -> cart.Order_Time_Status != null && cart.Txt_Subtotal.getText().length() > 0);
        cart.Txt_confirm.performClick();
        Shop.answerPermissions(cart, true);
        Shipping_Address_Activity addresses = next(cart, Shipping_Address_Activity.class);
        Shop.waitFor(() -> addresses.list.getAdapter() != null);
        assertTrue(Shop.screen(addresses).contains("Nisha Desai,\n5 , Sai Heights , Green Park , Baner Road , Near Temple,\nPune , Maharashtra,\n411038."));
        // The address step posts a temporary order, so the back-office query repeats until it
        // appears, holding item 1001 from the cart.
        Shop.waitFor(() -> server("admin_get", "key", "temp_orders", "cust_id", "800").length() > 0);
        assertEquals("1001", server("admin_get", "key", "temp_orders", "cust_id", "800").getJSONObject(0)
                .getJSONArray("items").getJSONObject(0).getString("item_id"));

        // the map: a tap moves the pick, Submit returns it to the address step
        addresses.Text_Maplocation.performClick();
        Intent mapIntent = shadowOf(addresses).getNextStartedActivityForResult().intent;
        assertEquals("18.5204", mapIntent.getStringExtra("latitude"));
        Google_Map map = Robolectric.buildActivity(Google_Map.class, mapIntent).setup().get();
        Shop.settle();
        View surface = map.mapView.findViewById(1);
        long now = SystemClock.uptimeMillis();
        // The tap lands 100 px right of and above the centre, so the picked latitude and longitude
        // must both exceed the starting ones.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, surface.getWidth() / 2f + 100, surface.getHeight() / 2f - 100, 0));
        surface.performClick();
        map.Txt_Submit_Next.performClick();
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals(2, shadowOf(map).getResultCode());
        assertTrue(Double.parseDouble(picked.getStringExtra("LAT")) > 18.5204);
        assertTrue(Double.parseDouble(picked.getStringExtra("LONG")) > 73.8567);
        // receiveResult hands the picked point to the address screen with result code 2, as the
        // map returned it.
        shadowOf(addresses).receiveResult(mapIntent, 2, picked);

        pick(addresses.list, 0);
        Step2 step2 = next(addresses, Step2.class);
        waitText(step2.Txt_Payableamount, ":   270  Rs.");
        String bill = Shop.screen(step2);
        // The payable 270 is the 240 cart plus the 30.0 line. Ticking Chk_Emergancy adds the 50,
        // which gives 320.
        assertTrue(bill, bill.contains(":   240  Rs.\n") && bill.contains(":   30.0 Rs.\n") && bill.contains(":   50  Rs."));
        assertTrue(step2.Chk_Emergancy.isEnabled());
        step2.Chk_Emergancy.performClick();
        assertEquals(":   320  Rs.", step2.Txt_Payableamount.getText().toString());
        step2.Txt_Skip.performClick();

        Step3 step3 = next(step2, Step3.class);
        // Three slots load, and row 1 is the 11.00 am - 3.00 pm one that Step4 shows afterwards.
        Shop.waitFor(() -> step3.list.getAdapter() != null && step3.list.getAdapter().getCount() == 3);
        assertTrue(Shop.screen(step3).contains(" 11.00 am - 3.00 pm\n"));
        pick(step3.list, 1);

        Step4 step4 = next(step3, Step4.class);
        waitText(step4.Txt_Amount, "320");
        Shop.waitFor(() -> step4.Text_Address.getText().length() > 0 && step4.Text_Time.getText().toString().endsWith("11.00 am - 3.00 pm"));
        assertTrue(step4.Text_Address.getText().toString().contains("Pune , Maharashtra"));
        Shop.settle(); // the user's cancelled orders have been asked for
        assertEquals(View.VISIBLE, step4.Linear_Cash.getVisibility());
        step4.Red_Cashondelivery.performClick();
        Shop.withoutCleartext(() -> {
            step4.Btn_Cashondelivery.performClick();
            Shop.waitFor(() -> step4.isFinishing());
            return null;
        });
        Your_Orders orders = next(step4, Your_Orders.class);
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        // Placing the order empties the local cart.
        assertEquals(0, db.Get_Total_Cart());
        db.close();

        // The order is found by customer and payment mode. It holds 320, express status 1, the
        // slot written without spaces, address id 800 and the map's latitude.
        JSONObject order = server("admin_get", "key", "orders", "fk_customer_id", "800", "payment_mode", "cash on delivery").getJSONObject(0);
        assertEquals("320", order.getString("order_total"));
        assertEquals("1", order.getString("express_delivery_status"));
        assertEquals("11.00am-3.00pm", order.getString("ord_deliver_time"));
        assertEquals("800", order.getString("user_ship_add_id"));
        assertEquals(picked.getStringExtra("LAT"), order.getString("ord_lat_point"));
        Shop.waitFor(() -> Shop.screen(orders).contains(order.getString("order_no")));
    }

    @Test
    public void aNewAddressIsCheckedSavedAndListed() throws Exception {
        user("801", "Omkar Patil").close();
        Check_Out_Address form = Robolectric.buildActivity(Check_Out_Address.class).setup().get();
        // Submitting the empty form stops at its first check, the flat number.
        form.Btn_Submit.performClick();
        assertEquals("Enter Flat No...!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(form.edt_Flatno, "B-12");
        type(form.edt_buildingname, "Lotus Tower");
        type(form.edt_societyname, "Green Acres");
        type(form.edt_roadname, "Karve Road");
        type(form.edt_landmark, "Near Garden");
        // States come from a reply, so the wait comes before the picker opens. Picking state 1
        // loads the cities, and picking city 0 loads the pincodes.
        Shop.waitFor(() -> form.State_Name_List.size() == 2);
        form.Edt_State.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Shop.waitFor(() -> form.City_Name_List.size() == 2);
        form.Edt_City.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Shop.waitFor(() -> form.Pincode_Name_List.size() == 2);
        form.Edt_Pincode.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Maharashtra Pune 411038", form.Edt_State.getText() + " " + form.Edt_City.getText() + " " + form.Edt_Pincode.getText());
        Shop.withoutCleartext(() -> {
            form.Btn_Submit.performClick();
            Shop.waitFor(() -> "Submit Address Successfully....!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
            return null;
        });
        // Pressing OK on the success message opens the address list, where the new address is the
        // only entry.
        ok(ShadowAlertDialog.getLatestAlertDialog(), "Submit Address Successfully....!");
        Shipping_Address_Activity addresses = next(form, Shipping_Address_Activity.class);
        Shop.waitFor(() -> addresses.list.getAdapter() != null && addresses.list.getAdapter().getCount() == 1);
        assertTrue(Shop.screen(addresses).contains("Omkar Patil,\nB-12 , Lotus Tower , Green Acres , Karve Road , Near Garden,\nPune , Maharashtra,\n411038."));
    }

    @Test
    public void couponsFromTheListAndATypedVoucherCode() throws Exception {
        user("800", "Nisha Desai").insertVaucher("810", "40", "DEAL40"); // back on Step2 with the coupon picked before
        Step2 step2 = Robolectric.buildActivity(Step2.class).setup().get();
        // The stored voucher of 40 applies on load: 270 - 40 = 230.
        waitText(step2.Txt_Payableamount, ":   230  Rs.");
        assertEquals("DEAL40 code applied..!!!", step2.Txt_Codeapplied.getText().toString());
        Shop.waitFor(() -> step2.Voucher_Code_List.size() == 2);
        step2.Edt_Voucher_Code.performClick();
        ListView coupons = step2.listView;
        coupons.performItemClick(coupons.getAdapter().getView(1, null, coupons), 1, 1);
        // The coupon at index 1 needs a larger order, so it is refused with an alert and the bill
        // stays as it was.
        ok(ShadowAlertDialog.getLatestAlertDialog(), "You Have To Maintain Minimum Order As Per Coupon Code Terms & Conditions");
        step2.Edt_Voucher_Code.performClick();
        coupons = step2.listView;
        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        assertEquals("DEAL40", step2.Edt_Voucher_Code.getText().toString());
        assertEquals(":   230  Rs.", step2.Txt_Payableamount.getText().toString());
        step2.Chk_Emergancy.performClick();
        // Express delivery adds 50 to 230, making 280. The second click unticks it again.
        assertEquals(":   280  Rs.", step2.Txt_Payableamount.getText().toString());
        step2.Chk_Emergancy.performClick();

        type(step2.Edt_Voucher_Code, "FEST5");
        step2.Btn_Apply.performClick();
        Shop.waitFor(() -> "Your Vaucher Code Is Allready Used..!!!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ok(ShadowAlertDialog.getLatestAlertDialog(), "Your Vaucher Code Is Allready Used..!!!");
        // After FEST5 is refused as already used, the stored voucher row still holds 40.
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        assertEquals("the applied coupon stays", "40", db.retrieveAllVaucher().get(0).getvau());
        db.close();

        type(step2.Edt_Voucher_Code, "SAVE10");
        step2.Btn_Apply.performClick();
        Shop.waitFor(() -> "Your Vaucher Code Apply Successfully...!!!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ok(ShadowAlertDialog.getLatestAlertDialog(), "Your Vaucher Code Apply Successfully...!!!");
        Step4 step4 = next(step2, Step4.class);
        // SAVE10 is accepted and Step4 opens showing 246, which is 24 below the 270 bill.
        waitText(step4.Txt_Amount, "246");
    }

    @Test
    public void aCancelledOrderAddsTheCancellationFee() throws Exception {
        // Customer 802 places an order that is then cancelled, both directly on the back office,
        // before any screen runs.
        server("order_place", "jsondata", "{\"cust_id\":\"802\",\"orderdata\":[{\"item_id\":\"1003\",\"qty\":\"1\",\"rate\":\"90\"}]}");
        JSONArray placed = server("admin_get", "key", "orders", "fk_customer_id", "802");
        server("click_to_cancel_order", "order_id", placed.getJSONObject(0).getString("order_id"));
        user("802", "Sunil Shah").insertShipping("802");
        Step2 step2 = Robolectric.buildActivity(Step2.class).setup().get();
        // 270 plus the cancellation fee of 25 gives 295.
        waitText(step2.Txt_Payableamount, ":   295  Rs.");
        assertEquals(View.VISIBLE, step2.Linear_Cancel.getVisibility());
        assertEquals(":   25  Rs.", step2.Txt_Cancellation.getText().toString());
        Step4 step4 = Robolectric.buildActivity(Step4.class).setup().get();
        // The cash option is decided from a reply, so the wait repeats until it is hidden.
        Shop.waitFor(() -> step4.Linear_Cash.getVisibility() == View.GONE); // no cash on delivery
    }

    @Test
    public void payNowWithTheWallet() throws Exception {
        Step4 step4 = step4("800", express(), "320");
        step4.Txt_Step2.performClick();
        // The intent for Step2 is taken here, so the later check sees only what paying starts.
        assertEquals(Step2.class.getName(), shadowOf(step4).getNextStartedActivity().getComponent().getClassName());
        Shop.withoutCleartext(() -> {
            step4.Red_Paynow.performClick();
            // Pay now loads the wallet balance of 1000.0.
            waitText(step4.txt1, "1000.0");
            return null;
        });
        assertEquals("(Available Balance Rs 1000)", step4.Txt_Availablebalance.getText().toString());
        step4.Chk_Wallet.performClick();
        // The wallet covers the whole 320, so the button reads Submit Order instead of a payment.
        assertEquals("Submit Order", step4.Btn_paynow.getText().toString());
        Shop.withoutCleartext(() -> {
            step4.Btn_paynow.performClick();
            Shop.waitFor(() -> shadowOf(step4).peekNextStartedActivity() != null); // the Step 2 tab already finished Step4
            return null;
        });
        assertEquals(Your_Orders.class.getName(), shadowOf(step4).getNextStartedActivity().getComponent().getClassName());
        JSONObject order = server("admin_get", "key", "orders", "fk_customer_id", "800", "payment_mode", "instant payment").getJSONObject(0);
        assertEquals("320 320 1", order.getString("wallet_amount") + " " + order.getString("order_total") + " " + order.getString("express_delivery_status"));
        // The order takes 320 from the wallet, which leaves 1000 - 320 = 680.
        assertEquals("680", server("get_violet_amount", "fk_user_id", "800").getJSONObject(0).getJSONArray("get_violet_amount").getJSONObject(0).getString("violet_volue"));
    }

    @Test
    public void onlinePaymentGoesThroughTheGateway() throws Exception {
        Step4 step4 = step4("803", express(), "320");
        step4.Red_Paynow.performClick();
        // With the wallet unticked, Pay now goes to Make_Payment for the 320.
        step4.Btn_paynow.performClick();
        Make_Payment payment = next(step4, Make_Payment.class);
        assertEquals("Rs. 320.0", payment.Txt_Pay_Amount.getText().toString());
        payment.Btn_Pay.performClick();
        // The gateway isn't set to pay, so the first attempt fails with a toast and no order is
        // stored.
        Shop.settle();
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server("admin_get", "key", "orders", "fk_customer_id", "803").length());
        // setPaid(true) lasts for this one attempt, and the finally block sets it back to false
        // for other tests.
        PaymentGateway.setPaid(true);
        try {
            Shop.withoutCleartext(() -> {
                payment.Btn_Pay.performClick();
                Shop.waitFor(() -> payment.isFinishing());
                return null;
            });
        } finally {
            PaymentGateway.setPaid(false);
        }
        assertEquals(Your_Orders.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        assertEquals(0, db.Get_Total_Cart());
        db.close();
        JSONObject order = server("admin_get", "key", "orders", "fk_customer_id", "803").getJSONObject(0);
        assertEquals("instant payment 320.0 320 1 803", order.getString("payment_mode") + " " + order.getString("payu_amout") + " "
                + order.getString("order_total") + " " + order.getString("express_delivery_status") + " " + order.getString("user_ship_add_id"));
        // The order keeps the gateway's transaction id, which starts with TXN.
        assertTrue(order.getString("txnid").startsWith("TXN"));
    }

    @Test
    public void billsStayBlankWithoutTheDeliveryChargesAndExpressWaitsForThem() throws Exception {
        user("804", "Ravi Kale").insertShipping("804");
        // The current delivery row is kept so it can be written back in finally.
        JSONObject delivery = server("delivery_charges").getJSONObject(0).getJSONArray("delivery").getJSONObject(0);
        server("admin_set", "key", "delivery", "value", "{}"); // a reply whose row lacks its fields
        try {
            ActivityController<Activity_ConfirmOrder> cartScreen = Robolectric.buildActivity(Activity_ConfirmOrder.class).setup();
            Activity_ConfirmOrder cart = cartScreen.get();
            Robolectric.buildActivity(Shipping_Address_Activity.class).setup(); // its temporary order waits for the charges
            Step2 step2 = Robolectric.buildActivity(Step2.class).setup().get();
            Step4 step4 = Robolectric.buildActivity(Step4.class).setup().get();
            Shop.settle();
            // Joining the two texts checks that both are blank at once.
            assertEquals("", cart.Txt_Totalamt.getText().toString() + step2.Txt_Payableamount.getText());
            assertEquals("0", step4.Txt_Amount.getText().toString());
            // Without a known express charge the checkbox stays disabled.
            assertFalse("express delivery can't be ticked", step2.Chk_Emergancy.isEnabled());
            cartScreen.pause().stop().destroy(); // its refresh ends before the cart changes under it
        } finally {
            server("admin_set", "key", "delivery", "value", delivery.toString());
        }
        Step2 offline = Shop.withoutCleartext(() -> {
            Step2 screen = Robolectric.buildActivity(Step2.class).setup().get();
            Shop.settle();
            return screen;
        });
        // A Step2 built inside Shop.withoutCleartext after the restore must also keep express
        // delivery disabled.
        assertFalse("no express delivery before its charge is known", offline.Chk_Emergancy.isEnabled());
    }

    @Test
    public void aRefusedOrderKeepsTheCart() throws Exception {
        // This extra row of 30 makes the cart 270, and Step4 without extras shows 300.
        new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite().insertCart("199", "9999", "30", "1", "30", "1 pc", "35", "30");
        Step4 step4 = step4("800", null, "300");
        step4.Red_Paynow.performClick();
        Shop.waitFor(() -> step4.Txt_Availablebalance.getText().length() > 0); // the wallet has come
        step4.Chk_Wallet.performClick();
        // The wallet order is refused, and the popup asks the user to try again.
        step4.Btn_paynow.performClick();
        Shop.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Ok) != null);
        assertEquals("Please Try Again", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Ok).performClick();
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        // Both cart rows remain after the refusal.
        assertEquals(2, db.Get_Total_Cart());
        db.close();
    }
}
