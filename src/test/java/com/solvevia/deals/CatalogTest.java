/*
 * Drives the catalogue screens under Robolectric, from category lists through product rows,
 * packing pickers and quantity dialogs, and checks every click against the local cart that cart()
 * reads back through SQLiteAdapter. A test builds an activity from a launch intent, waits with
 * Shop.waitFor until the adapters it needs are set, then clicks views built by row() and compares
 * the cart text, one line per cart row. The static helpers at the end are also used by other
 * tests. packing() and parents() build the intents the packing screen is launched with, and user()
 * stores the user that checkout paths look for. A test that changes back-office data through
 * CheckoutTest.server puts the data back in a finally block.
 */
package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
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

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /**
     * Image path that every packing() intent carries as its "Image_Path" extra.
     */
    static final String IMG = "http://shop.example/images/p101.png";

    @Test
    public void categoryOpensItsProductsWhoseRowsAddRaiseAndLower() throws Exception {
        // setup() takes the activity through create, start and resume, so it has begun loading its
        // lists before the wait below.
        Category category = Robolectric.buildActivity(Category.class).setup().get();
        Shop.waitFor(() -> category.List.getAdapter() != null);
        // The screen text is passed as the message, so a failing contains() shows what the screen
        // actually held.
        assertTrue(Shop.screen(category), Shop.screen(category).contains("Rice & Grains\nView All\nOil\nView All\nSoap\n"));
        // Clicking the first category row starts the product list for that category, and its "ID"
        // extra carries the category id 11.
        row(category.List, 0).performClick();
        Intent next = shadowOf(category).getNextStartedActivity();
        assertEquals("11", next.getStringExtra("ID"));
        // The next screen is launched with the very intent the click produced, so it sees the same
        // extras a user's tap would give it.
        All_Category_Details details = Robolectric.buildActivity(All_Category_Details.class, next).setup().get();
        Shop.waitFor(() -> details.List1.getAdapter() != null);
        assertEquals(3, details.List1.getAdapter().getCount());
        View rice = row(details.List1, 0);
        // text() joins the row's texts with newlines: 135 is the MRP and 120 the sale price, shown
        // before the first Add.
        assertTrue(text(rice), text(rice).contains("Royal Basmati Rice\nMRP\n Rs. \n135\n120\n1 kg\nAdd\n"));
        // After Add the row holds quantity 1, so the total is 120 x 1 = 120.0.
        rice.findViewById(R.id.Txt_Add).performClick();
        assertEquals("101 1001 120 1 120.0 1 kg 135 120", cart());
        // row() asks the adapter for a newly bound view, so the row is fetched again after Add to
        // see the state bound from the new cart.
        rice = row(details.List1, 0);
        rice.findViewById(R.id.Img_Plus).performClick();
        rice.findViewById(R.id.Img_Plus).performClick();
        // Two pluses take the quantity from 1 to 3 and the total to 120 x 3 = 360.0. One minus
        // then brings them back to 2 and 240.0.
        assertEquals("101 1001 120 3 360.0 1 kg 135 120", cart());
        rice.findViewById(R.id.Img_Minus).performClick();
        assertEquals("101 1001 120 2 240.0 1 kg 135 120", cart());
        Activity_ConfirmOrder basket = Robolectric.buildActivity(Activity_ConfirmOrder.class).setup().get();
        // The cart screen reads the same stored row, so its subtotal shows the 240 left after the
        // minus.
        Shop.waitFor(() -> basket.Txt_Subtotal.getText().toString().equals("240.0  Rs."));
        Shop.leaveEndsRefresh(Category.class, null, 1);
        Shop.leaveEndsRefresh(All_Category_Details.class, next, 2);
    }

    @Test
    public void subCategoryShowsStripProductsAndTopProductsWithCartButtons() throws Exception {
        // Sub_Category takes the main category id and the title from these two extras.
        Intent intent = new Intent().putExtra("Main_Category_Id", "1").putExtra("Product_Name", "Grocery");
        Sub_Category sub = Robolectric.buildActivity(Sub_Category.class, intent).setup().get();
        RecyclerView strip = (RecyclerView) sub.findViewById(R.id.hrlist_recycler_view);
        // The strip and both lists are filled separately, so the wait holds until all three
        // adapters are set.
        Shop.waitFor(() -> strip.getAdapter() != null && sub.List1.getAdapter() != null && sub.List2.getAdapter() != null);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(3, sub.List1.getAdapter().getCount());
        assertEquals(4, sub.List2.getAdapter().getCount());
        View oil = row(sub.List2, 3);
        assertTrue(text(oil), text(oil).contains("Sunny Sunflower Oil\nMRP \n160\n140\n1 l\nAdd\n"));
        oil.findViewById(R.id.Txt_Add).performClick();
        // Add stores quantity 1 at the sale rate 140, which gives a total of 140.0. One plus then
        // doubles both.
        assertEquals("104 1006 140 1 140.0 1 l 140 140", cart());
        oil = row(sub.List2, 3);
        oil.findViewById(R.id.Img_Plus).performClick();
        assertEquals("104 1006 140 2 280.0 1 l 140 140", cart());
        // From quantity 2, two minuses remove the row altogether, which leaves cart() as the empty
        // string.
        oil.findViewById(R.id.Img_Minus).performClick();
        oil.findViewById(R.id.Img_Minus).performClick();
        assertEquals("", cart());
        // A RecyclerView only creates its children on measure and layout, so the strip gets a 480
        // x 100 box before a child can be read by index.
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 100);
        View tile = strip.getChildAt(1);
        // The tap lands 2 pixels inside the second tile's top-left corner, and the 50 ms between
        // down and up keeps it a short tap on that tile.
        float x = tile.getLeft() + 2, y = tile.getTop() + 2;
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Picking the tile reloads List1 with only that tile's products, here one.
        Shop.waitFor(() -> sub.List1.getAdapter() != null && sub.List1.getAdapter().getCount() == 1);
        assertTrue(text(row(sub.List1, 0)).startsWith("Sunny Sunflower Oil\n"));
        Shop.leaveEndsRefresh(Sub_Category.class, intent, 1);
    }

    @Test
    public void businessPlanListsThePlanImages() throws Exception {
        Business_Plan plan = Robolectric.buildActivity(Business_Plan.class).setup().get();
        Shop.waitFor(() -> plan.List_View.getAdapter() != null);
        // Three plan images come back in the data the screen loads.
        assertEquals(3, plan.List_View.getAdapter().getCount());
        Shop.leaveEndsRefresh(Business_Plan.class, null, 1);
    }

    @Test
    public void subcategoryTileOpensItsProducts() throws Exception {
        // The screen gets the category id 11 and its title and lists that category's subcategory
        // tiles.
        Intent intent = new Intent().putExtra("Product_Id", "11").putExtra("Product_Name", "Rice & Grains");
        Subcategoary_Activity sub = Robolectric.buildActivity(Subcategoary_Activity.class, intent).setup().get();
        Shop.waitFor(() -> sub.Terms_List.getAdapter() != null);
        assertTrue(Shop.screen(sub), Shop.screen(sub).contains("Basmati Rice\nWheat Flour\n"));
        row(sub.Terms_List, 0).performClick();
        Intent next = shadowOf(sub).getNextStartedActivity();
        assertEquals(New_Activity.class.getName(), next.getComponent().getClassName());
        // The tile's own id 111 goes out as "Product_Id", while the parent id and title that came
        // in are passed on under the keys ending in 1.
        assertEquals("111 11 Rice & Grains", next.getStringExtra("Product_Id") + " " + next.getStringExtra("Product_Id1") + " "
                + next.getStringExtra("Product_Name1"));
    }

    @Test
    public void newActivityListsPicksAPackingAddsAndChecksOut() throws Exception {
        // These are the extras the subcategory tile sends, as the test above checks.
        Intent intent = new Intent().putExtra("Product_Id", "111").putExtra("Product_Id1", "11").putExtra("Product_Name1", "Rice & Grains");
        New_Activity screen = Robolectric.buildActivity(New_Activity.class, intent).setup().get();
        Shop.waitFor(() -> screen.List.getAdapter() != null);
        // Txt_Count shows the number of loaded products, two, in the screen's own wording.
        assertEquals("2  Items Avaliable", screen.Txt_Count.getText().toString());
        assertEquals("Rice & Grains", screen.Txt_Title.getText().toString());
        // The cast lets the test reach the packing dialog that the adapter keeps in its dialog
        // field.
        New_Activity_Adapter adapter = (New_Activity_Adapter) screen.List.getAdapter();
        View rice = row(screen.List, 0);
        // the picker opens half a second after the tap, here before the packings come, and shows them when they do
        View packing = rice.findViewById(R.id.Edt_Packing);
        Shop.answerLate(() -> {
            packing.performClick();
            // Idling the main looper for 600 ms passes the half-second delay before the picker
            // shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(adapter.dialog.isShowing());
            return null;
        });
        ListView packings = (ListView) adapter.dialog.findViewById(R.id.List_View);
        // Right after opening, the packing list is still empty. It fills to two entries once the
        // reply arrives.
        assertEquals(0, packings.getCount());
        Shop.waitFor(() -> packings.getCount() == 2);
        // Position 1 is packing 1002 at rate 560. Add then stores it with quantity 1 and total
        // 560.0, under a packing name that carries the MRP, sale and saving texts.
        packings.performItemClick(null, 1, 1);
        rice.findViewById(R.id.Txt_Add).performClick();
        assertEquals("101 1002 560 1 560.0 5 kg - MRP Rs.650 - Sale Rs.560- Save Rs 90 650 560", cart());

        // a packing picked on the next row leaves this row's + on its own packing
        Dialog first = adapter.dialog;
        row(screen.List, 1).findViewById(R.id.Edt_Packing).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The wait compares against the first dialog, so it holds only once the second row's own
        // picker has replaced it and is showing.
        Shop.waitFor(() -> adapter.dialog != first && adapter.dialog.isShowing());
        ListView daily = (ListView) adapter.dialog.findViewById(R.id.List_View);
        Shop.waitFor(() -> daily.getAdapter().getCount() == 1);
        daily.performItemClick(null, 0, 0);
        rice = row(screen.List, 0); // as the list shows it again after Add
        // The plus still acts on packing 1002: quantity 2, and a total of 560 x 2 = 1120.0.
        rice.findViewById(R.id.Img_Plus).performClick();
        assertEquals("101 1002 560 2 1120.0 5 kg - MRP Rs.650 - Sale Rs.560- Save Rs 90 650 560", cart());
        // an emptied quantity field counts as 0
        ((EditText) rice.findViewById(R.id.Edt_Qty)).setText("");
        rice.findViewById(R.id.Img_Minus).performClick();
        // Minus and then plus on the emptied field end at quantity 1 and total 560.0, instead of
        // starting from the earlier 2.
        rice.findViewById(R.id.Img_Plus).performClick();
        assertEquals("101 1002 560 1 560.0 5 kg - MRP Rs.650 - Sale Rs.560- Save Rs 90 650 560", cart());
        Shop.leaveEndsRefresh(New_Activity.class, intent, 1);

        // No user is stored yet, so Check Out leads to registration.
        screen.Txt_Check_Out.performClick();
        assertEquals(Registration_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        user();
        // Once user() has stored a user, a newly built screen sends Check Out to the order
        // confirmation instead.
        New_Activity again = Robolectric.buildActivity(New_Activity.class, intent).setup().get();
        again.Txt_Check_Out.performClick();
        assertEquals(Activity_ConfirmOrder.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterResultRowAddsRaisesAndLowers() throws Exception {
        // Both extras carry product id 104, so the result list holds that product's oil row.
        Intent intent = new Intent().putExtra("Category_Result", "104").putExtra("Main_Category_Result", "104");
        Show_Filter_Result1 result = Robolectric.buildActivity(Show_Filter_Result1.class, intent).setup().get();
        Shop.waitFor(() -> result.List.getAdapter() != null);
        View oil = row(result.List, 0);
        oil.findViewById(R.id.Txt_Add).performClick();
        // The row is fetched again because its view is bound from the cart at the time it is
        // built.
        oil = row(result.List, 0);
        oil.findViewById(R.id.Img_Plus).performClick();
        oil.findViewById(R.id.Img_Plus).performClick();
        // Add and then two pluses give quantity 3 and a total of 140 x 3 = 420.0. One minus leaves
        // 2 and 280.0.
        assertEquals("104 1006 140 3 420.0 1 l 160 140", cart());
        oil.findViewById(R.id.Img_Minus).performClick();
        assertEquals("104 1006 140 2 280.0 1 l 160 140", cart());
    }

    @Test
    public void showAllProductGridOpensPackingsAndOpensTheOnlyProductDirectly() throws Exception {
        // parents() sets subcategory 111 together with parent category 11, which the grid passes
        // on.
        Show_All_Porduct grid = Robolectric.buildActivity(Show_All_Porduct.class, parents("111", "Basmati Rice")).setup().get();
        Shop.waitFor(() -> grid.gridView.getAdapter() != null);
        assertTrue(Shop.screen(grid), Shop.screen(grid).contains("Basmati Rice\nRoyal Basmati Rice\nDaily Basmati Rice\n"));
        // Tapping the second product's image opens its packings with status "2", carrying its id
        // 102, its name and both parent ids.
        row(grid.gridView, 1).findViewById(R.id.imageView).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals("102 2 Daily Basmati Rice 111 11", next.getStringExtra("ID") + " " + next.getStringExtra("Status") + " "
                + next.getStringExtra("Categoary_Name") + " " + next.getStringExtra("Product_Id") + " " + next.getStringExtra("Product_Id1"));
        // Subcategory 112 holds a single product, so the grid finishes itself and opens that
        // product's packing screen directly with status "1".
        Show_All_Porduct single = Robolectric.buildActivity(Show_All_Porduct.class, parents("112", "Wheat Flour")).setup().get();
        // The redirect happens only after the product list has loaded, hence the wait on
        // isFinishing.
        Shop.waitFor(single::isFinishing);
        next = shadowOf(single).getNextStartedActivity();
        assertEquals(Show_Product_Packing.class.getName() + " 103 1", next.getComponent().getClassName() + " "
                + next.getStringExtra("ID") + " " + next.getStringExtra("Status"));
    }

    @Test
    public void packingQuantityDialogAddsThenUpdatesAndShowsProductInfo() throws Exception {
        Show_Product_Packing screen = packings("101", "Royal Basmati Rice");
        View big = row(screen.list, 1);
        // Row 1 is the 5 kg packing. Its quantity reads 0 while nothing is saved for it.
        assertTrue(text(big), text(big).contains("Royal Basmati Rice\n5 kg pack\nMRP\n Rs. \n560\n5 kg 1\n1 Pc\nQty\n0\n"));
        big.findViewById(R.id.Edt_Qty).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextotp)).setText("3");
        // Saving 3 stores packing 1002 at rate "560.0" with total 560 x 3 = 1680.0. The toast says
        // Added because the packing was not in the cart yet.
        dialog.findViewById(R.id.btn11).performClick();
        assertEquals("Royal Basmati Rice (5 kg /1) Added to the cart...!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("101 1002 560.0 3 1680.0 5 kg /1 650 560", cart());
        big = row(screen.list, 1);
        assertEquals("3", ((TextView) big.findViewById(R.id.Edt_Qty)).getText().toString());
        // Saving 4 on the same packing replaces the quantity instead of adding to it, which gives
        // 560 x 4 = 2240.0 and an Updated toast.
        big.findViewById(R.id.Edt_Qty).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextotp)).setText("4");
        dialog.findViewById(R.id.btn11).performClick();
        assertEquals("Royal Basmati Rice (5 kg /1) Updated to the cart...!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("101 1002 560.0 4 2240.0 5 kg /1 650 560", cart());
        // Txt_Img opens the product information dialog, which shows the "Description" extra that
        // packing() built from the name.
        row(screen.list, 0).findViewById(R.id.Txt_Img).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Royal Basmati Rice, fresh stock.", ((TextView) dialog.findViewById(R.id.Txt_Product_Information)).getText().toString());
        dialog.findViewById(R.id.Btn_Cancel).performClick();
        assertTrue(!dialog.isShowing());
        Shop.leaveEndsRefresh(Show_Product_Packing.class, packing("101", "Royal Basmati Rice"), 1);
    }

    @Test
    public void aRecycledPackingRowStrikesThroughOnlyADiscountedPrice() throws Exception {
        // server() returns the back office's packing list. Its JSON text is kept as seed so it can
        // be written back afterwards.
        JSONArray packings = CheckoutTest.server("admin_get", "key", "packings");
        String seed = packings.toString();
        // Only packing 1002 gets a discount of 10; every other packing keeps its value.
        for (int i = 0; i < packings.length(); i++) {
            if (packings.getJSONObject(i).getString("product_packing_id").equals("1002")) {
                packings.getJSONObject(i).put("product_disscount", "10");
            }
        }
        CheckoutTest.server("admin_set", "key", "packings", "value", packings.toString());
        // The finally block writes the seed back even when an assertion fails, since other tests
        // read the same packings.
        try {
            Show_Product_Packing screen = packings("101", "Royal Basmati Rice");
            View cell = row(screen.list, 1);
            TextView price = (TextView) cell.findViewById(R.id.price);
            assertTrue("the 10 % off packing strikes its price through", (price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            // Passing the row-1 view as convertView makes the adapter reuse it for row 0, the 120
            // packing without a discount, so the strike-through set for row 1 must be cleared.
            screen.list.getAdapter().getView(0, cell, screen.list);
            assertEquals("120", price.getText().toString());
            assertEquals("the packing without discount", 0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        } finally {
            CheckoutTest.server("admin_set", "key", "packings", "value", seed);
        }
    }

    @Test
    public void quantityDialogRefusesAnEmptyOrZeroQuantity() throws Exception {
        Show_Product_Packing screen = packings("101", "Royal Basmati Rice");
        row(screen.list, 0).findViewById(R.id.Edt_Qty).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving with the field untouched raises the empty-quantity alert.
        dialog.findViewById(R.id.btn11).performClick();
        assertEquals("Please Enter Quantity.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) dialog.findViewById(R.id.editTextotp)).setText("0");
        // A typed 0 raises the zero alert instead. Neither refusal writes a cart row.
        dialog.findViewById(R.id.btn11).performClick();
        assertEquals("quantity should be more than zero..!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", cart());
    }

    @Test
    public void notifyMeRecordsTheUsersRequestForAnOutOfStockPacking() throws Exception {
        // The notify request is sent for the stored user, so user() runs first.
        user();
        Show_Product_Packing screen = packings("106", "Neem Bath Soap");
        View soap = row(screen.list, 0);
        // Product 106's packing is out of stock, so its row shows the Notifyme strip.
        assertEquals(View.VISIBLE, soap.findViewById(R.id.Linear_Notifyme).getVisibility());
        soap.findViewById(R.id.Txt_Notifyme).performClick();
        String notified = "you will be notified when Neem Bath Soap is avaliable...!!!";
        Shop.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && notified.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())); // not the "Please wait..." one
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the alert sends the user back to the product grid.
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Shop.settle();
        assertEquals(Show_All_Porduct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void packingCheckoutGoesToTheAddressStepOnceThePermissionsAreGranted() throws Exception {
        user();
        Show_Product_Packing screen = packings("101", "Royal Basmati Rice");
        // Saving quantity 1 puts a row in the cart, so Check Out has something to order.
        row(screen.list, 0).findViewById(R.id.Edt_Qty).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextotp)).setText("1");
        dialog.findViewById(R.id.btn11).performClick();
        // GPS is switched on before Check Out, which goes on to ask for location permissions.
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen.Txt_Check_Out.performClick();
        // The permission request is answered yes. nextScreen then skips the request's intent,
        // which has no component.
        Shop.answerPermissions(screen, true);
        assertEquals(Shipping_Address_Activity.class.getName(), nextScreen(screen));
    }

    @Test
    public void viewAllCategoriesRowsAddAndItsSearchOpensProductSearch() throws Exception {
        Intent intent = new Intent().putExtra("ID", "11").putExtra("Categoary_Name", "Rice & Grains");
        ViewAllCategories all = Robolectric.buildActivity(ViewAllCategories.class, intent).setup().get();
        Shop.waitFor(() -> all.list.getAdapter().getCount() == 3);
        // addThroughDialogs picks packing 1002 on row 0 and saves 2. The row gets rate 560, total
        // 1120 without decimals, and a name that includes the price text.
        addThroughDialogs(all.list, "2");
        assertEquals("101 1002 560 2 1120 5 kg /1 - 560 Rs  ", cart());
        assertTrue(text(row(all.list, 0)), text(row(all.list, 0)).contains("5 kg /1 - 560 Rs\n2\n"));
        View rice = row(all.list, 0);
        // Pressing add twice on a packing already in the cart leaves its single row as it was.
        rice.findViewById(R.id.add).performClick();
        rice.findViewById(R.id.add).performClick();
        assertEquals("Add keeps one entry for the packing", "101 1002 560 2 1120 5 kg /1 - 560 Rs  ", cart());
        // The search field opens a dialog whose own field filters the name list as the user types,
        // and "da" leaves one name.
        all.Edt_Search.performClick();
        EditText typed = (EditText) all.dialog.findViewById(R.id.Edt_Search1);
        typed.setText("da");
        ListView names = (ListView) all.dialog.findViewById(R.id.lv_customerlist);
        assertEquals(1, names.getAdapter().getCount());
        // Picking that name opens Product_Search with "ID" 11 and "Packing_Id" 102.
        names.performItemClick(null, 0, 0);
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(Product_Search.class.getName() + " 11 102", next.getComponent().getClassName() + " " + next.getStringExtra("ID") + " "
                + next.getStringExtra("Packing_Id"));
        Shop.leaveEndsRefresh(ViewAllCategories.class, intent, 1);
    }

    @Test
    public void productSearchRowsAddToTheCart() throws Exception {
        Intent intent = new Intent().putExtra("ID", "11").putExtra("Categoary_Name", "Rice & Grains");
        Product_Search search = Robolectric.buildActivity(Product_Search.class, intent).setup().get();
        Shop.waitFor(() -> search.list.getAdapter().getCount() == 3);
        addThroughDialogs(search.list, "2");
        assertEquals("101 1002 560 2 1120 5 kg /1 - 560 Rs  ", cart());
        // Product_Search's row also shows a "Qty" label ahead of the saved 2.
        assertTrue(text(row(search.list, 0)), text(row(search.list, 0)).contains("5 kg /1 - 560 Rs\nQty\n2\n"));
        View rice = row(search.list, 0);
        rice.findViewById(R.id.add).performClick();
        rice.findViewById(R.id.add).performClick();
        assertEquals("Add keeps one entry for the packing", "101 1002 560 2 1120 5 kg /1 - 560 Rs  ", cart());
        Shop.leaveEndsRefresh(Product_Search.class, intent, 1);
    }

    @Test
    public void everyProductRowWritesTheCartRowOfItsOwnPacking() throws Exception {
        // the packing screen's quantity dialog stores the packing with its rates
        Show_Product_Packing packing = packings("105", "Rose Bath Soap");
        // Row 1 of product 105's packings is packing 1008. Saving 1 there stores rate "110.0" and
        // total 110.0 x 1.
        row(packing.list, 1).findViewById(R.id.Edt_Qty).performClick();
        save(ShadowDialog.getLatestDialog(), "1");
        assertEquals("105 1008 110.0 1 110.0 4 x 100 g /1 140 110", cart());

        // + on each row that shows that cart row raises it, not the product's first packing
        All_Category_Details details = Robolectric.buildActivity(All_Category_Details.class, new Intent().putExtra("ID", "21")).setup().get();
        Show_Filter_Result1 single = Robolectric.buildActivity(Show_Filter_Result1.class,
                new Intent().putExtra("Category_Result", "105").putExtra("Main_Category_Result", "105")).setup().get();
        Show_Filter_Result filter = Robolectric.buildActivity(Show_Filter_Result.class,
                new Intent().putExtra("Category_Result", "21,").putExtra("Main_Category_Result", "2")).setup().get();
        Sub_Category sub = Robolectric.buildActivity(Sub_Category.class,
                new Intent().putExtra("Main_Category_Id", "2").putExtra("Product_Name", "Personal Care")).setup().get();
        // The wait checks the filter grid's adapter type, not just that an adapter is set.
        Shop.waitFor(() -> details.List1.getAdapter() != null && single.List.getAdapter() != null && filter.gridview.getAdapter() instanceof Show_Filter_Result_Adapter
                && sub.List2.getAdapter() != null);
        AdapterView<?>[] lists = {details.List1, single.List, filter.gridview, sub.List2};
        // Each plus adds one more: i = 0 gives quantity 2 and 110.0 x 2 = 220.0, and i = 3 gives 5
        // and 550.0. The screen's class name labels a failure.
        for (int i = 0; i < lists.length; i++) {
            row(lists[i], 0).findViewById(R.id.Img_Plus).performClick();
            assertEquals(lists[i].getContext().getClass().getSimpleName(), "105 1008 110.0 " + (i + 2) + " " + 110.0 * (i + 2) + " 4 x 100 g /1 140 110", cart());
        }

        // Product_Search's quantity dialog saves the packing of its own row
        new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite().insertCart("102", "1003", "90", "4", "360", "1 kg", "99", "90");
        Product_Search search = Robolectric.buildActivity(Product_Search.class,
                new Intent().putExtra("ID", "11").putExtra("Categoary_Name", "Rice & Grains")).setup().get();
        Shop.waitFor(() -> search.list.getAdapter().getCount() == 3);
        addThroughDialogs(search.list, "2");
        // Row 1 of this list is product 102. Saving 1 sets its packing 1003 row to quantity 1 and
        // total 90, while the 105 row stays at 5 and the 101 row is added last.
        row(search.list, 1).findViewById(R.id.Edt_Qty).performClick();
        save(ShadowDialog.getLatestDialog(), "1");
        assertEquals("105 1008 110.0 5 550.0 4 x 100 g /1 140 110\n102 1003 90 1 90 1 kg 99 90\n101 1002 560 2 1120 5 kg /1 - 560 Rs  ", cart());

        // and reads the rate "110.0" that the packing screen stored
        Product_Search soaps = Robolectric.buildActivity(Product_Search.class, new Intent().putExtra("ID", "21").putExtra("Categoary_Name", "Soap")).setup().get();
        Shop.waitFor(() -> soaps.list.getAdapter() != null && soaps.list.getAdapter().getCount() == 2);
        row(soaps.list, 0).findViewById(R.id.Edt_Qty).performClick();
        save(ShadowDialog.getLatestDialog(), "3");
        assertTrue(cart(), cart().startsWith("105 1008 110.0 3 330 4 x 100 g /1 140 110\n"));
    }

    /** The user types the quantity in the quantity dialog and saves it. */
    static void save(Dialog dialog, String qty) {
        ((EditText) dialog.findViewById(R.id.editTextotp)).setText(qty);
        dialog.findViewById(R.id.btn11).performClick();
    }

    /** The user picks the second packing of the first row, then types the quantity in the quantity dialog and saves it. */
    static void addThroughDialogs(ListView list, String qty) throws Exception {
        View rice = row(list, 0);
        rice.findViewById(R.id.edt_select).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView packings = (ListView) picker.findViewById(R.id.lv_customerlist);
        // The picker's list fills from a reply, so the click waits until both packings are there
        // and then passes a view built for position 1.
        Shop.waitFor(() -> packings.getAdapter() != null && packings.getAdapter().getCount() == 2);
        packings.performItemClick(packings.getAdapter().getView(1, null, packings), 1, 1);
        rice.findViewById(R.id.Edt_Qty).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextotp)).setText(qty);
        dialog.findViewById(R.id.btn11).performClick();
    }

    /**
     * Adds the product id, status "2", its name, the image and a description made from the name to
     * the parents() extras, which is the intent shape the grid's image tap sends.
     */
    static Intent packing(String id, String name) {
        return parents("111", "Basmati Rice").putExtra("ID", id).putExtra("Status", "2").putExtra("Categoary_Name", name)
                .putExtra("Image_Path", IMG).putExtra("Description", name + ", fresh stock.");
    }

    /**
     * Returns only once the list adapter is an AllCategoryAwards, so callers can build rows
     * straight away.
     */
    static Show_Product_Packing packings(String id, String name) throws Exception {
        Show_Product_Packing screen = Robolectric.buildActivity(Show_Product_Packing.class, packing(id, name)).setup().get();
        Shop.waitFor(() -> screen.list.getAdapter() instanceof AllCategoryAwards);
        return screen;
    }

    /**
     * Every subcategory intent carries parent category 11 and its title. Only the subcategory id
     * and name vary.
     */
    static Intent parents(String sub, String name) {
        return new Intent().putExtra("Product_Id", sub).putExtra("Product_Name", name).putExtra("Product_Id1", "11")
                .putExtra("Product_Name1", "Rice & Grains");
    }

    /**
     * A null convertView asks the adapter for a newly bound view on each call. Tests call this
     * again after a cart change to see the new state.
     */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Gathers the texts of the view tree through Shop.collect into one string, which assertions
     * search with contains().
     */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        Shop.collect(view, out);
        return out.toString();
    }

    static void user() {
        // Stores one employee row with id 1 and closes the database after the write.
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertEmployeeData("1", "Asha Patil", "9876543210", "asha@example.com", "Maharashtra", "Pune", "411001", "2", "1", "1",
                "12, Lotus Court, FC Road, Pune", "secret1");
        db.close();
    }

    /** The local cart, one row a line: p_id, packing id, rate, quantity, line total, packing name, purchase, sell. */
    static String cart() {
        // The line order follows retrieveAllCart. An empty cart gives the empty string, which
        // tests compare against to show nothing was saved.
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        ArrayList<String> out = new ArrayList<>();
        for (Cart c : db.retrieveAllCart()) {
            out.add(String.join(" ", c.getp_id(), c.getpacking_id(), c.getpacking_rate(), c.getpacking_qty(), c.getpacking_total(),
                    c.getpacking_name(), c.getpurchase(), c.getsell()));
        }
        db.close();
        return String.join("\n", out);
    }

    static String nextScreen(Activity activity) {
        // Drains the started intents until one names a component, skipping permission requests. It
        // returns null when none does.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }
}
