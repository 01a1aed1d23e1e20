/*
 * Robolectric tests run the info pages, the feedback form, the wallet and its paid top-up, the map
 * location picker and the cart-reading Test screen, each built from the real app class with
 * Robolectric.buildActivity. The helpers write a customer row into SQLite before a screen starts.
 * They wait through Shop.waitFor for a list adapter, a new message dialog or a closed spinner, and
 * read the visible text through Shop.screen. The wallet test follows the top-up from end to end:
 * the amount screen starts the payment screen, and a paid payment starts a fresh amount screen.
 * PaymentGateway.setPaid switches success on and is set back to false in a finally block.
 */
package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import gateway.PaymentGateway;

/** FAQ, terms and privacy pages, feedback, wallet and its top-up; and the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class InfoWalletTest {

    /**
     * Writes a customer row under the given id before a screen starts; the feedback and wallet
     * tests change only this id to get a different answer from the shop.
     */
    private static void user(String id) {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertEmployeeData(id, "Asha Patil", "9876543210", "asha@example.com", "Maharashtra", "Pune", "1", "2", "1", "1",
                "12, Lotus Court, FC Road, Pune", "secret1");
        db.close();
    }

    /**
     * Returns the whole screen text, title first, but only after Terms_List has an adapter, so the
     * page's entries are already on screen.
     */
    private static String listed(Class<? extends Activity> page) throws Exception {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        ListView list = activity.findViewById(R.id.Terms_List);
        Shop.waitFor(() -> list.getAdapter() != null);
        return Shop.screen(activity);
    }

    private static String dialogAfterClick(Activity activity, int button) throws Exception {
        // Remembers the dialog shown before the click so that a dialog left from an earlier step
        // is not mistaken for the answer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(button).performClick();
        // ProgressDialog is itself an AlertDialog, so the spinner shown while the request runs
        // would otherwise count as the new dialog and have no useful message.
        Shop.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static Wallet_Amount wallet() throws Exception {
        Wallet_Amount wallet = Robolectric.buildActivity(Wallet_Amount.class).setup().get();
        // The balances are read only after the loading spinner closes, since they are filled in
        // when the load ends.
        Shop.waitFor(() -> !wallet.pDialog.isShowing());
        return wallet;
    }

    @Test
    public void faqTermsAndPrivacyShowTheirTexts() throws Exception {
        String faq = listed(Faq_Activity.class);
        assertTrue(faq, faq.startsWith("FAQ\nQ:1 How do I place an order?\nAdd products to your basket, then tap Checkout.\n"
                + "Q:2 When is my order delivered?\n"));
        String terms = listed(Terms_And_Condition.class);
        assertTrue(terms, terms.contains("Terms & Condition\nTerms & Conditions\nPrices include taxes."));
        // Cancellation is one of the sections, and no privacy text appears on the terms page.
        assertTrue(terms, terms.contains("Cancellation\n") && !terms.contains("Privacy"));
        String privacy = listed(Privacy_Policy.class);
        // Exact match: the screen title, then the page heading, then one line of text, with
        // nothing more.
        assertEquals("Privacy Policy\nPrivacy Policy\nWe keep your name, mobile and address only to deliver your orders.\n", privacy);
    }

    @Test
    public void feedbackRefusesAnEmptyTextThenSendsIt() throws Exception {
        user("1");
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        // An empty field is refused with a dialog before anything is sent.
        assertEquals("Enter Your Feedback.", dialogAfterClick(feedback, R.id.Btn_Submit_Feedback));
        feedback.Edt_Feedback.setText("Delivery came early, thanks");
        assertEquals("Feedback Submited Successfully!", dialogAfterClick(feedback, R.id.Btn_Submit_Feedback));
        // Confirming the success dialog closes the form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.settle();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackOfAUserTheShopDoesNotKnowIsNotSubmitted() throws Exception {
        // Id 1199 gets the failure answer, and the form stays open for another try.
        user("1199");
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        feedback.Edt_Feedback.setText("Hello");
        assertEquals("Feedback Not Submited,Try again!", dialogAfterClick(feedback, R.id.Btn_Submit_Feedback));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void walletShowsBalancesAndAddMoneyCreditsItOnlyWhenPaid() throws Exception {
        user("1101");
        Wallet_Amount wallet = Shop.withoutCleartext(() -> wallet());
        assertEquals("200.00", wallet.Txt_Wallet_Amount1.getText().toString());
        assertEquals("25.00", wallet.Txt_Coupon_Wallet_Amount1.getText().toString());
        // Entering 300 and tapping Add Money hands the amount to Wallet_Payumoney and closes the
        // wallet screen.
        wallet.Edt_Walletamount.setText("300");
        wallet.Btn_Add_Money.performClick();
        Intent toPay = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Wallet_Payumoney.class.getName(), toPay.getComponent().getClassName());
        assertTrue(wallet.isFinishing());

        Wallet_Payumoney pay = Robolectric.buildActivity(Wallet_Payumoney.class, toPay).setup().get();
        assertTrue(Shop.screen(pay).contains("Rs. 300"));
        // The payment fails by default: a toast, no next screen, and a freshly opened wallet still
        // shows 200.00.
        pay.Btn_Pay.performClick();
        Shop.settle();
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("unpaid credits nothing", "200.00", wallet().Txt_Wallet_Amount1.getText().toString());

        // Success is switched on only for this click, and the finally block switches it off even
        // when the wait fails, so later tests see a failing payment again.
        PaymentGateway.setPaid(true);
        try {
            pay.Btn_Pay.performClick();
            Shop.waitFor(() -> pay.isFinishing());
        } finally {
            PaymentGateway.setPaid(false);
        }
        // The paid payment starts a new Wallet_Amount with 200.00 + 300.00 = 500.00, while the
        // coupon wallet stays at 25.00.
        Intent back = shadowOf(pay).getNextStartedActivity();
        Wallet_Amount after = Robolectric.buildActivity(Wallet_Amount.class, back).setup().get();
        Shop.waitFor(() -> !after.pDialog.isShowing());
        assertEquals("500.00", after.Txt_Wallet_Amount1.getText().toString());
        assertEquals("25.00", after.Txt_Coupon_Wallet_Amount1.getText().toString());
    }

    @Test
    public void setPropertyLocationReturnsTheTappedPoint() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Set_Property_Location.class)
                .putExtra("latitude", "18.5204").putExtra("longitude", "73.8567");
        Set_Property_Location picker = Robolectric.buildActivity(Set_Property_Location.class, start).setup().get();
        Shop.settle();
        // The view with id 1 is the one this test touches as the map.
        View map = picker.findViewById(1);
        // The touch lands 64 pixels right of the map's centre and at the same height, so only the
        // longitude should move.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, map.getWidth() / 2f + 64, map.getHeight() / 2f, 0));
        map.performClick();
        picker.Txt_Submit_Next.performClick();
        // Result code 2 carries the point; LAT comes back exactly as given because the touch had
        // no vertical offset.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("18.5204", shadowOf(picker).getResultIntent().getStringExtra("LAT"));
        // The map is taken as 256 × 2^18 pixels for 360 degrees, so 64 px gives 23040 / 67108864 ≈
        // 0.000343 degrees east.
        double east = 64 * 360 / (256 * Math.pow(2, 18));
        assertEquals(73.8567 + east, Double.parseDouble(shadowOf(picker).getResultIntent().getStringExtra("LONG")), 1e-9);
    }

    @Test
    public void testScreenOpensAndRunsOnTheCart() throws Exception {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertCart("101", "1001", "120", "2", "240", "1 kg", "135", "120");
        db.close();
        // Fully qualified because org.junit.Test is imported under the same simple name.
        com.solvevia.deals.Test test = Robolectric.buildActivity(com.solvevia.deals.Test.class).setup().get();
        Shop.waitFor(() -> test.Product_Name.contains("Royal Basmati Rice"));
        // 240 equals both 2 × 120 and the stored line total of 240.
        assertEquals(240.0, test.Total, 0);
        assertFalse(test.isFinishing());
    }
}
