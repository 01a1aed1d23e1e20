/*
 * Drives the account screens under Robolectric: sign-up and its field checks, the code check,
 * login, password reset by code, referral coupons, and profile editing. Each test builds
 * activities, types into their fields and clicks their buttons. It then reads the dialogs, toasts
 * and started intents, and the user rows in the local SQLiteAdapter, to judge the outcome. Shop
 * supplies the waits, the text of a screen and the last code sent to a mobile. The small helpers
 * at the end wrap the repeated taps and reads.
 */
package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Walks the whole path from sign-up through a refused code and an accepted one, then back to
     * login and into the app. The last checks show that no password is stored locally or displayed
     * on the profile.
     */
    @Test
    public void newUserRegistersChecksTheCodeAndLogsIn() throws Exception {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        fill(reg, R.id.edt_name, "Nisha Kulkarni", R.id.edt_mobile, "9000000950", R.id.edt_email, "nisha@example.com",
                R.id.edt_password, "nisha950", R.id.edt_Flatno, "5", R.id.edt_buildingname, "Sea Breeze",
                R.id.edt_societyname, "Bay Society", R.id.edt_roadname, "Hill Road", R.id.edt_landmark, "Near Church");
        pick(reg, R.id.edt_state, "Maharashtra");
        // The city picker is opened only after the progress dialog raised by the state pick has
        // closed.
        Shop.waitFor(() -> !reg.pDialog.isShowing());
        pick(reg, R.id.edt_location, "Mumbai");
        pick(reg, R.id.edt_pincode, "400001");
        Shop.withoutCleartext(() -> {
            reg.findViewById(R.id.btn_submit).performClick();
            Shop.waitFor(() -> popupText().equals("Registration Successfully!"));
            return null;
        });
        // Pressing OK on the success popup is what starts the code screen and finishes
        // registration, as the next asserts check.
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Ok).performClick();
        Intent otp = shadowOf(reg).getNextStartedActivity();
        assertEquals(OTPScreen.class.getName(), otp.getComponent().getClassName());
        assertTrue(reg.isFinishing());

        OTPScreen check = Robolectric.buildActivity(OTPScreen.class, otp).setup().get();
        ((EditText) check.findViewById(R.id.Edt_Otp)).setText("1" + Shop.lastCode("9000000950"));
        check.findViewById(R.id.Btn_Submit_Otp).performClick();
        Shop.waitFor(() -> "Incorrect OTP entered..!!!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) check.findViewById(R.id.Edt_Otp)).setText(Shop.lastCode("9000000950"));
        check.findViewById(R.id.Btn_Submit_Otp).performClick();
        Shop.waitFor(() -> check.isFinishing());
        Intent next = shadowOf(check).getNextStartedActivity();
        // An accepted code leads back to the registration screen to log in, not straight into the
        // app.
        assertEquals(Registration_Activity.class.getName(), next.getComponent().getClassName());

        Registration_Activity login = Robolectric.buildActivity(Registration_Activity.class, next).setup().get();
        login.findViewById(R.id.Txt_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.Linear_Login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.Linear_Registration).getVisibility());
        logIn(login, "9000000950", "nisha950");
        Shop.withoutCleartext(() -> {
            Shop.waitFor(() -> login.isFinishing());
            return null;
        });
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The user row written at login carries no password.
        assertNull("the device keeps no password", users().get(0).getPassword());

        String profile = Shop.screen(Robolectric.buildActivity(MyProfile.class).setup().get());
        // The address shows flat, building, society, road and landmark joined by " , " in that
        // order.
        assertTrue(profile, profile.contains("Nisha Kulkarni\nnisha@example.com\n9000000950\nMumbai\n5 , Sea Breeze , Bay Society , Hill Road , Near Church"));
        assertFalse(profile, profile.contains("nisha950"));
    }

    /**
     * Each press of submit shows only the first failing field's alert. A missing name is reported
     * before the mobile, and a nine-digit mobile fails the mobile check.
     */
    @Test
    public void signUpChecksItsFieldsInOrder() throws Exception {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        reg.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Name...!!!", alertMessage());
        fill(reg, R.id.edt_name, "Nisha", R.id.edt_mobile, "900000095");
        reg.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Valid Mobile No...!!!", alertMessage());
        // The pincode picker will not open until a city is chosen.
        reg.findViewById(R.id.edt_pincode).performClick();
        assertEquals("First Select City", alertMessage());
    }

    /**
     * A refused login writes no user row and keeps the screen open.
     */
    @Test
    public void loginRefusesAWrongPassword() throws Exception {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        reg.findViewById(R.id.Txt_Login).performClick();
        logIn(reg, "9000000902", "wrong");
        Shop.waitFor(() -> "Please Try Again..!!!".equals(alertMessage()));
        assertEquals(0, users().size());
        assertTrue(!reg.isFinishing());
    }

    /**
     * The first attempt uses a wrong code and expects the popup error. A second request with the
     * right code opens the reset dialog, and the new password then logs in.
     */
    @Test
    public void forgottenPasswordIsResetWithTheCodeSent() throws Exception {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        reg.findViewById(R.id.Txt_Login).performClick();
        Dialog otp = askCode(reg);
        ((EditText) otp.findViewById(R.id.Edt_Otp)).setText("1" + Shop.lastCode("9000000901"));
        otp.findViewById(R.id.Btn_Close).performClick();
        Shop.waitFor(() -> popupText().equals("Incorrect OTP entered..!!!"));

        Dialog code = askCode(reg);
        Shop.withoutCleartext(() -> {
            ((EditText) code.findViewById(R.id.Edt_Otp)).setText(Shop.lastCode("9000000901"));
            code.findViewById(R.id.Btn_Close).performClick();
            Shop.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Resetpassword) != null);
            Dialog reset = ShadowDialog.getLatestDialog();
            ((EditText) reset.findViewById(R.id.Edt_Password)).setText("newpass901");
            reset.findViewById(R.id.Btn_Resetpassword).performClick();
            Shop.waitFor(() -> "Your Password Reset Sucessfully...!!!".equals(ShadowToast.getTextOfLatestToast()));

            logIn(reg, "9000000901", "newpass901");
            Shop.waitFor(() -> reg.isFinishing());
            return null;
        });
        // The row stored by the login that used the new password is the reset account.
        assertEquals("Meera Joshi", users().get(0).getName());
    }

    /**
     * A wrong coupon shows an alert and leaves the dialog open for another try. A right one closes
     * the dialog and shows the coupon's name and value on the form.
     */
    @Test
    public void referralCouponIsCheckedAndShowsItsTerms() throws Exception {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        reg.findViewById(R.id.Txt_Apply_Couponcode).performClick();
        Dialog coupon = ShadowDialog.getLatestDialog();
        ((EditText) coupon.findViewById(R.id.Edt_Coupon_Code)).setText("NOPE");
        coupon.findViewById(R.id.Btn_Ok).performClick();
        Shop.waitFor(() -> "Coupon Code Not Applied..!!!".equals(alertMessage()));
        ok();

        ((EditText) coupon.findViewById(R.id.Edt_Coupon_Code)).setText("WELCOME50");
        coupon.findViewById(R.id.Btn_Ok).performClick();
        Shop.waitFor(() -> "Coupon Code Apply Successfully...!!!".equals(alertMessage()));
        ok();
        // Lets the dialog's dismissal run before its state is checked.
        Shop.settle();
        assertTrue(!coupon.isShowing());
        assertEquals(View.VISIBLE, reg.findViewById(R.id.Liner_Coupon).getVisibility());
        assertEquals("WELCOME50 Applied with value 50 Rs.", ((TextView) reg.findViewById(R.id.Txt_Couponname)).getText().toString());

        reg.findViewById(R.id.Txt_Termscondition).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("Terms & Conditions", ((TextView) terms.findViewById(R.id.t1)).getText().toString());
        assertTrue(((TextView) terms.findViewById(R.id.tv_msg)).getText().toString().startsWith("Valid once per new user."));
    }

    /**
     * Seeds a local user directly, then edits the name and address. It checks the change on
     * screen, and then on the server by logging out and in again.
     */
    @Test
    public void profileIsEditedOnTheServerAndLocally() throws Exception {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertEmployeeData("902", "Kiran Rao", "9000000902", "kiran@example.com", "Maharashtra", "Mumbai", "400001", "2", "2", "3",
                "9, Palm Court, Colaba, Mumbai", "pass902");
        db.close();
        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        assertTrue(Shop.screen(profile).contains("Kiran Rao\nkiran@example.com\n9000000902\nMumbai"));
        profile.findViewById(R.id.edit_profile).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        EditProfile editor = Robolectric.buildActivity(EditProfile.class, edit).setup().get();
        assertEquals("Kiran Rao", ((EditText) editor.findViewById(R.id.Edt_name)).getText().toString());
        // The edit form opens with an empty password box.
        assertEquals("the password is not handed on", "", ((EditText) editor.findViewById(R.id.Edt_pass)).getText().toString());
        fill(editor, R.id.Edt_name, "Kiran R. Rao", R.id.Edt_add, "11, Palm Court, Colaba, Mumbai");
        Shop.withoutCleartext(() -> {
            editor.findViewById(R.id.Btn_Submit).performClick();
            Shop.waitFor(() -> "Profile Updated Successfully!".equals(alertMessage()));
            return null;
        });
        ok();
        // Saving the profile writes no password to the local row either.
        assertNull(users().get(0).getPassword());
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(MyProfile.class.getName(), shown.getComponent().getClassName());
        String screen = Shop.screen(Robolectric.buildActivity(MyProfile.class, shown).setup().get());
        assertTrue(screen, screen.contains("Kiran R. Rao\nkiran@example.com\n9000000902\nMumbai\n11, Palm Court, Colaba, Mumbai"));

        // the server keeps the change, and the password that the empty box left: after a logout, a new login brings it back
        new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite().deleteEmployeeData();
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        reg.findViewById(R.id.Txt_Login).performClick();
        logIn(reg, "9000000902", "pass902");
        // Both the started screen and the refreshed name must be in place before the stored
        // address is read.
        Shop.waitFor(() -> shadowOf(reg).getNextStartedActivity() != null && users().get(0).getName().equals("Kiran R. Rao"));
        assertEquals("11, Palm Court, Colaba, Mumbai", users().get(0).getAddress());
    }

    /**
     * Arguments alternate view id and text. An odd count throws on the last id, and a view that is
     * not an EditText throws ClassCastException.
     */
    private static void fill(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Taps a picker field and picks the row with the text, once the list holds it. */
    private static void pick(Activity activity, int field, String text) throws Exception {
        activity.findViewById(field).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The list may be filled after it opens, so the row is looked up only once the text is
        // present.
        Shop.waitFor(() -> position(list, text) >= 0);
        // The same index serves as both the position and the row id of the click.
        list.performItemClick(list, position(list, text), position(list, text));
        assertEquals(text, ((EditText) activity.findViewById(field)).getText().toString());
    }

    /**
     * Compares each adapter item with equals, so the items must be the strings themselves; returns
     * -1 when no item matches.
     */
    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Callers show the login panel first; this only fills its two fields and presses its submit
     * button.
     */
    private static void logIn(Activity panel, String mobile, String password) {
        fill(panel, R.id.userid, mobile, R.id.pass, password);
        panel.findViewById(R.id.btn_submit1).performClick();
    }

    /** Forget Password?, the mobile of user 901, and the code dialog that follows. */
    private static Dialog askCode(Activity reg) throws Exception {
        reg.findViewById(R.id.Txt_Forgetpassword).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.mobile)).setText("9000000901");
        ask.findViewById(R.id.close).performClick();
        // The code dialog is told apart from the mobile dialog by having a Btn_Close view.
        Shop.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Close) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Presses the positive button of the latest alert, then lets the queued work run.
     */
    private static void ok() throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shop.settle();
    }

    /**
     * Returns "" rather than null when there is no dialog or it has no tv_popup, so wait
     * conditions can call equals on it.
     */
    private static String popupText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View text = dialog == null ? null : dialog.findViewById(R.id.tv_popup);
        return text == null ? "" : ((TextView) text).getText().toString();
    }

    /**
     * Null when no alert has been shown or the latest one has no message, such as a list picker.
     */
    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * Opens and closes its own read connection and returns every stored user row.
     */
    private static List<Registration> users() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        List<Registration> users = db.retrieveAllEmployeeData();
        db.close();
        return users;
    }
}
