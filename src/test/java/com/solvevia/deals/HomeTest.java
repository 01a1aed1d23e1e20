/*
 * Drives the home screen and several neighbouring screens under Robolectric and checks where each
 * tap leads. Tests seed a stored user or cart row through SQLiteAdapter, and they feed a fake
 * contacts provider from the shared static CONTACTS list. Then they click views and read the next
 * started intent's short class name through next(). Screen content is flattened into
 * newline-joined text (texts, drawerRows, rows) and compared as whole strings. Shop supplies the
 * waiting, settling and text-collection helpers. Tests that read CONTACTS clear it first, so rows
 * left by an earlier test do not leak into their picker.
 */
package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home screen: drawer, offers, share, joining contacts, the joined list, the bottom bar and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The phone's address book: rows of _id, display_name, number, as the contacts provider serves them. */
    static final List<String[]> CONTACTS = new ArrayList<>();

    /**
     * Every query ignores the uri, projection, selection and sort order and returns all CONTACTS
     * rows in list order. Writes change nothing and return null or 0. openPicker registers this
     * provider under the contacts authority.
     */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The third element of each CONTACTS row lands in data1, the column the contacts
            // provider uses for the phone number.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name", "data1"});
            for (String[] row : CONTACTS) {
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static void user(String id, String name, String mobile) {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertEmployeeData(id, name, mobile, name.split(" ")[0].toLowerCase() + "@example.com", "Maharashtra", "Pune", "411001",
                "2", "1", "1", "3, Sun Plaza, JM Road, Pune", "pass" + id);
        db.close();
    }

    static MainActivity home() throws Exception {
        // Grants these permissions before the activity is built, so any permission check during
        // setup sees them as already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Each call builds a fresh MainActivity. Tests call this again to see values reloaded
        // after a change, such as the joined total.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only once the grid has an adapter, so callers see the home content after it has
        // loaded.
        Shop.waitFor(() -> main.gridview.getAdapter() != null);
        return main;
    }

    /** The class name of the next screen the activity started, or null. */
    static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next start
        // and gives null once the queue is empty.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // For app classes the short class name has a leading dot, so ".MyProfile" becomes
        // "MyProfile", which is the form the tests compare.
        return intent == null ? null : intent.getComponent().getShortClassName().replace(".", "");
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Shop.collect appends the view's texts into out. Expected values in the tests show one
        // text per line, each ending in a newline.
        Shop.collect(view, out);
        return out.toString();
    }

    /** The user taps drawer row i; the row is scrolled into view first, as a user would. */
    static void tapDrawerRow(MainActivity main, int i) throws Exception {
        openDrawer(main);
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.drawerListView);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. Scrolling
        // and settling first makes late rows, such as Logout at position 8, tappable.
        rows.scrollToPosition(i);
        Shop.settle();
        rows.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** The user taps the menu icon; the drawer slides open, frame by frame (the host draws no frames, so they are run here). */
    static void openDrawer(MainActivity main) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.menu.performClick();
        // Simulates at most 100 steps of 20 ms, 2 seconds in all. Each step runs due looper tasks
        // and lets computeScroll advance the drawer's slide. The loop stops as soon as the drawer
        // reports open.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.LEFT); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        // Runs tasks posted as the slide ends. The assert then fails if the drawer never opened
        // within the 100 steps.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    }

    /** The drawer's rows, all of them, as its adapter shows them (the list scrolls). */
    static String drawerRows(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.drawerListView);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a new holder for every position instead of reading attached
            // children, so rows scrolled off screen are still listed.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.append(texts(row.itemView));
        }
        return out.toString();
    }

    @Test
    public void drawerShowsTheUserAndOpensEachItemAndLogoutRemovesTheUser() throws Exception {
        user("401", "Sunil Deshmukh", "9000000401");
        MainActivity main = home();
        openDrawer(main);
        String header = texts(main.navigationDrawer.getView());
        assertTrue(header, header.startsWith("Welcome: Sunil Deshmukh\nsunil@example.com\n9000000401\n"));
        assertEquals("My Profile\nMy Orders\nTerms & Conditions\nPrivacy Policy\nFAQ\nFeedback\nWallet\nJoined Contact List\nLogout\n",
                drawerRows(main));
        String[] screens = {"MyProfile", "Your_Orders", "Terms_And_Condition", "Privacy_Policy", "Faq_Activity", "Feedback",
                "Wallet_Amount", "Main2Activity"};
        for (int i = 0; i < screens.length; i++) {
            tapDrawerRow(main, i);
            assertEquals("row " + i, screens[i], next(main));
        }
        // Checked before Logout, so the finishing asserted afterwards is caused by the Logout tap
        // and not by the earlier taps.
        assertFalse(main.isFinishing());
        tapDrawerRow(main, 8);
        Intent registration = shadowOf(main).getNextStartedActivity();
        assertEquals(Registration_Activity.class.getName(), registration.getComponent().getClassName());
        // The registration intent must carry CLEAR_TOP; the bit test is nonzero only when that
        // flag is set.
        assertTrue((registration.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());
        SQLiteAdapter db = new SQLiteAdapter(main).openToRead();
        // After Logout no employee row remains in the database.
        assertEquals(0, db.Get_Total_EmployeeData());
        db.close();
    }

    @Test
    public void drawerWithoutUserSendsTheUsersItemsToRegistration() throws Exception {
        MainActivity main = home();
        openDrawer(main);
        assertTrue(texts(main.navigationDrawer.getView()).startsWith("Register first\n"));
        assertEquals("My Profile\nMy Orders\nTerms & Conditions\nPrivacy Policy\nFAQ\nFeedback\nWallet\n", drawerRows(main));
        String[] screens = {"Registration_Activity", "Registration_Activity", "Terms_And_Condition", "Privacy_Policy", "Faq_Activity",
                "Registration_Activity", "Registration_Activity"};
        for (int i = 0; i < screens.length; i++) {
            tapDrawerRow(main, i);
            assertEquals("row " + i, screens[i], next(main));
        }
        // Checked once after all seven taps, so it shows that some tap finished the home screen,
        // without saying which one.
        assertTrue(main.isFinishing());
    }

    @Test
    public void bellOpensTheUsersOffers() throws Exception {
        user("401", "Sunil Deshmukh", "9000000401");
        MainActivity main = home();
        // Waits for the badge to read 3, the same count of offers the Offer screen lists below.
        Shop.waitFor(() -> main.Txt_paymentcount.getText().toString().equals("3"));
        main.Relative_Notification.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Offer.class.getName(), intent.getComponent().getClassName());
        // Builds Offer from the very intent the bell started, so any extras it carries reach the
        // screen.
        Offer offer = Robolectric.buildActivity(Offer.class, intent).setup().get();
        Shop.waitFor(() -> offer.Offer_List.getAdapter() != null);
        assertEquals("Offers\n10% off on your first order\n2026-12-01\nFree delivery over 500 Rs.\n2026-12-05\n"
                + "Referral bonus: 5% off for Sunil\n2026-12-08\n", Shop.screen(offer));
        offer.back.performClick();
        assertTrue(offer.isFinishing());
    }

    @Test
    public void shareOpensTheChooserWithTheAppsText() throws Exception {
        MainActivity main = home();
        main.Img_Share.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT. Type, subject and text
        // are read from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("GBazzar", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.solvevia.deals\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    static Dialog openPicker(MainActivity main) {
        // The provider must be registered before Txt_Add is clicked, so the picker's contacts
        // query reaches the fake. The picker is taken as the most recent dialog.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        main.Txt_Add.performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog picker, String text) {
        ((EditText) picker.findViewById(R.id.Edt_Search1)).setText(text);
    }

    /** The user ticks the box of the row showing that name in the picker's list. */
    static void tick(Dialog picker, String name) {
        // Builds each row afresh with no convertView and clicks the checkbox of every row whose
        // name matches. Ticking the same name twice toggles it back off.
        ListView list = (ListView) picker.findViewById(R.id.Contact_List);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
                ((CheckBox) row.findViewById(R.id.Check_Box)).performClick();
            }
        }
    }

    /** The message of the dialog that answers the join, once the upload's progress dialog is replaced by it. */
    static String answer() throws Exception {
        // ProgressDialog is itself an AlertDialog, so the wait skips it until the result dialog
        // becomes the latest one.
        Shop.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String rows(Dialog picker) {
        return texts(picker.findViewById(R.id.Contact_List));
    }

    @Test
    public void pickedContactsAreJoinedAndCounted() throws Exception {
        CONTACTS.clear();
        CONTACTS.add(new String[] {"11", "Anil Rao", "+91 98220 00413"});
        CONTACTS.add(new String[] {"12", "Priya Nair", "9822000414"});
        CONTACTS.add(new String[] {"13", "Rahul Jain", "9822000415"});
        user("403", "Vikram Shinde", "9000000403");
        MainActivity main = home();
        // The joined total starts at 0 for this user and must read 2 on a fresh home screen after
        // the upload.
        Shop.waitFor(() -> main.Txt_Joined_Total.getText().toString().equals("0"));
        Dialog picker = openPicker(main);
        assertEquals("Anil Rao\n+91 98220 00413\nPriya Nair\n9822000414\nRahul Jain\n9822000415\n", rows(picker));
        picker.findViewById(R.id.Btn_Ok).performClick();
        assertEquals("Select Atleast One Contact...!!!", ShadowToast.getTextOfLatestToast());
        type(picker, "RA");
        // Filtering by "RA" hides Priya Nair, whose name has no "ra".
        assertEquals("Anil Rao\n+91 98220 00413\nRahul Jain\n9822000415\n", rows(picker));
        tick(picker, "Anil Rao");
        tick(picker, "Rahul Jain");
        // The second tick on Rahul Jain unticks him, so only Anil Rao stays ticked from this
        // filter.
        tick(picker, "Rahul Jain");
        type(picker, "zz");
        // No name contains "zz", so the list is empty while the earlier ticks are kept.
        assertEquals("", rows(picker));
        type(picker, "priya");
        tick(picker, "Priya Nair");
        // Clearing the search restores all rows in provider order: Anil (ticked), Priya (ticked)
        // and Rahul (unticked), which is the [true, true, false] below.
        type(picker, "");
        ListView list = (ListView) picker.findViewById(R.id.Contact_List);
        boolean[] ticked = new boolean[3];
        for (int i = 0; i < 3; i++) {
            ticked[i] = ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.Check_Box)).isChecked();
        }
        assertEquals("[true, true, false]", java.util.Arrays.toString(ticked));
        // Pressing OK closes the picker at once, and the lambda's result, the answer dialog's
        // message, is compared with the success text.
        assertEquals("Contact List Send Successfully....!!!!", Shop.withoutCleartext(() -> {
            picker.findViewById(R.id.Btn_Ok).performClick();
            assertFalse(picker.isShowing());
            return answer();
        }));
        // A new home instance reloads the total, which now counts the two contacts sent.
        MainActivity again = home();
        Shop.waitFor(() -> again.Txt_Joined_Total.getText().toString().equals("2"));
    }

    @Test
    public void joiningNeedsAUserTheServerKnowsAndWorksWithNoContacts() throws Exception {
        MainActivity guest = home();
        guest.Txt_Add.performClick();
        assertEquals("Registration_Activity", next(guest));
        CONTACTS.clear();
        user("499", "Gone User", "9000000499");
        MainActivity main = home();
        Dialog picker = openPicker(main);
        assertEquals("", rows(picker));
        // The provider is queried again each time the picker opens, so a contact added after
        // dismissing appears when it is reopened.
        picker.dismiss();
        CONTACTS.add(new String[] {"21", "Sara Khan", "9822000416"});
        picker = openPicker(main);
        tick(picker, "Sara Khan");
        picker.findViewById(R.id.Btn_Ok).performClick();
        assertEquals("Please try again....!!!!", answer());
    }

    @Test
    public void searchShowsTheLastTextsProductsOnOneQueueAndLeavingEndsTheScreensThreads() throws Exception {
        MainActivity main = home();
        // Types the three texts one after another and returns a count of network threads started.
        // Only the last text's two basmati products must remain in the list.
        int started = Shop.typeQuickly(main.Edt_Search, () -> main.List_View4.getAdapter() != null && main.List_View4.getAdapter().getCount() == 2,
                "b", "ba", "basmati");
        assertEquals(2, main.List_View4.getAdapter().getCount());
        assertTrue(texts(main.List_View4), texts(main.List_View4).contains("Royal Basmati Rice\nDaily Basmati Rice"));
        assertEquals("one queue's four network threads", 4, started);
        Shop.leaveEndsRefresh(MainActivity.class, null, 3);
    }

    @Test
    public void joinedListDrillsIntoAMembersJoins() throws Exception {
        user("401", "Sunil Deshmukh", "9000000401");
        // Counted before building the screen, so the later difference covers only this screen's
        // loads.
        int queues = Shop.networkThreads();
        Main2Activity joined = Robolectric.buildActivity(Main2Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                Main2Activity.class)).setup().get();
        Shop.waitFor(() -> joined.Terms_List.getAdapter() != null);
        // The first level lists the user's own joins. Tapping row 0 drills into that member,
        // appending " -> number" to the path line and listing that member's joins.
        assertEquals("Joined Contact List\nSunil Deshmukh\n9000000402\n9822000411\n", Shop.screen(joined));
        joined.Terms_List.performItemClick(null, 0, 0);
        Shop.waitFor(() -> joined.Terms_List.getAdapter() != null);
        assertEquals("Joined Contact List\nSunil Deshmukh -> 9000000402\n9822000412\n", Shop.screen(joined));
        joined.Terms_List.performItemClick(null, 0, 0);
        Shop.waitFor(() -> joined.Terms_List.getAdapter() != null);
        assertEquals("Joined Contact List\nSunil Deshmukh -> 9000000402 -> 9822000412\n", Shop.screen(joined));
        // The count is expected to grow by exactly four across the three loads.
        assertEquals("three loads on one queue", queues + 4, Shop.networkThreads());
        joined.back.performClick();
        assertTrue(joined.isFinishing());
    }

    @Test
    public void bottomBarOpensEachTabAndBackAsksBeforeLeaving() throws Exception {
        MainActivity guest = home();
        // For a guest the search tab sends the user to registration. The basket and the search
        // view open Empty_Cart because there is no cart.
        guest.Linear_Search.performClick();
        assertEquals("Registration_Activity", next(guest));
        guest.Linear_Basket.performClick();
        assertEquals("Empty_Cart", next(guest));
        guest.search.performClick();
        assertEquals("Empty_Cart", next(guest));

        user("401", "Sunil Deshmukh", "9000000401");
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        // One cart row makes both the basket tab and the search view open Activity_ConfirmOrder
        // instead of Empty_Cart.
        db.insertCart("101", "1001", "120", "2", "240", "1 kg", "135", "120");
        db.close();
        MainActivity main = home();
        View[] tabs = {main.Linear_Home, main.Linear_Categoary, main.Linear_Search, main.Linear_Offer, main.Linear_Business_Plan,
                main.Linear_Basket, main.search};
        // The offer tab starts nothing, which next() reports as null.
        String[] screens = {"MainActivity", "Category", "MyProfile", null, "Business_Plan", "Activity_ConfirmOrder",
                "Activity_ConfirmOrder"};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            assertEquals("tab " + i, screens[i], next(main));
        }

        MainActivity leaving = home();
        leaving.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, You want to leave the application?", shadowOf(ask).getMessage());
        // The negative button only closes the question: the activity keeps running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shop.settle();
        assertFalse(ask.isShowing());
        assertFalse(leaving.isFinishing());
        leaving.onBackPressed();
        String exit = null;
        try {
            // The positive button's exit comes back from Shop.withoutExit as a SecurityException.
            // Its message is expected to be "exit 0", and no screen may be started.
            Shop.withoutExit(() -> {
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Shop.settle();
                return null;
            });
        } catch (SecurityException e) {
            exit = e.getMessage();
        }
        assertEquals("exit 0", exit);
        assertNull(next(leaving));
    }

    /** Each tab of a screen's bottom bar, then Back: where each goes (- when nowhere, unwired when a shown tab has no action). */
    static String bottomBar(Class<? extends Activity> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key and value pairs, so an odd count runs past the array's end.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Shop.settle();
        // Drains every intent started during setup, so the next() calls below see only starts
        // caused by the taps.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        StringBuilder out = new StringBuilder(screen.getSimpleName());
        int[] tabs = {R.id.Linear_Home, R.id.Linear_Categoary, R.id.Linear_Search, R.id.Linear_Offer, R.id.Linear_Business_Plan,
                R.id.Linear_Basket};
        String[] names = {"home", "category", "search", "offer", "plan", "basket"};
        for (int i = 0; i < tabs.length; i++) {
            View tab = activity.findViewById(tabs[i]);
            // Missing or hidden tabs are left out of the line, which is why some screens have no
            // plan entry.
            if (tab != null && tab.getVisibility() == View.VISIBLE) {
                // performClick returns true only when a listener ran. A listener that starts
                // nothing yields null and is written as "-".
                String to = tab.hasOnClickListeners() && tab.performClick() ? next(activity) : "unwired";
                out.append(' ').append(names[i]).append('=').append(to == null ? "-" : to);
            }
        }
        activity.onBackPressed();
        String back = next(activity);
        // A started screen wins. Otherwise Back is "closes" if the activity is finishing, and "-"
        // if it is not.
        return out.append(" back=").append(back == null ? (activity.isFinishing() ? "closes" : "-") : back).append('\n').toString();
    }

    @Test
    public void otherScreensBottomBarsAndBack() throws Exception {
        user("401", "Sunil Deshmukh", "9000000401");
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertCart("101", "1001", "120", "2", "240", "1 kg", "135", "120");
        db.close();
        String bars = bottomBar(Category.class) + bottomBar(Business_Plan.class) + bottomBar(Empty_Cart.class) + bottomBar(MyProfile.class)
                + bottomBar(All_Category_Details.class, "ID", "1")
                + bottomBar(Sub_Category.class, "Main_Category_Id", "1", "Product_Name", "Grocery")
                + bottomBar(New_Activity.class, "Product_Id", "1", "Product_Id1", "0", "Product_Name1", "Rice")
                + bottomBar(Filter.class)
                + bottomBar(Show_Filter_Result.class, "Category_Result", "1", "Main_Category_Result", "1")
                + bottomBar(Show_Filter_Result1.class, "Category_Result", "101", "Main_Category_Result", "101");
        // Shared tail for screens whose six tabs are all visible. Only the Back target differs
        // between them.
        String all = " home=MainActivity category=Category search=MyProfile offer=- plan=Business_Plan basket=Activity_ConfirmOrder back=";
        String some = " home=MainActivity category=Category search=MyProfile offer=- basket=Activity_ConfirmOrder back=";
        assertEquals("Category" + all + "MainActivity\nBusiness_Plan" + all + "MainActivity\nEmpty_Cart" + all + "MainActivity\n"
                + "MyProfile" + all + "closes\nAll_Category_Details" + all + "closes\nSub_Category" + all + "closes\n"
                + "New_Activity home=- category=Category search=- offer=- basket=Activity_ConfirmOrder back=MainActivity\n"
                + "Filter home=MainActivity category=Category search=Filter offer=- basket=Activity_ConfirmOrder back=closes\n"
                + "Show_Filter_Result" + some + "MainActivity\nShow_Filter_Result1" + some + "MainActivity\n", bars);
    }
}
