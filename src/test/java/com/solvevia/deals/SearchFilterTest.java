/*
 * Tests search, the category filter and the product result screens, and how their plus, minus and
 * add controls change the SQLite cart. Lists are read by building row views through their adapters
 * and clicking views inside them. cart() reads the cart back as "qty|total", or "-1" when the
 * packing has no row. Several tests check that a cell's controls act on the packing the cell
 * shows. They also check that an emptied quantity field counts as 0. Shop.typeQuickly enters
 * several search strings in quick succession and returns a count that the test checks.
 */
package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterTest {

    /**
     * A view built by the adapter rather than a child on screen, so it works without layout;
     * clicks on it still reach the adapter's listeners.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
    }

    private static void pick(AdapterView<?> list, int position) {
        // Passes the position as the id as well.
        list.performItemClick(row(list, position), position, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The cart's quantity of a packing ("-1" when it has no row) and, after a bar, its line total. */
    private static String cart(String packingId) {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        String qty = db.qty_From_Cart1(packingId);
        for (Cart row : db.retrieveAllCart()) {
            if (row.getpacking_id().equals(packingId)) {
                // Adds the line total only when a row for this packing exists, so an absent
                // packing stays a plain "-1".
                qty += "|" + row.getpacking_total();
            }
        }
        db.close();
        return qty;
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // Robolectric hands out each started Intent once, and this checks which screen it targets.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void filterSearchOpensTheProductWithItsCartControls() throws Exception {
        Filter filter = Robolectric.buildActivity(Filter.class).setup().get();
        // Returns once two results show; the three strings are typed faster than the results come
        // back.
        int started = Shop.typeQuickly(filter.Edt_Search, () -> filter.List_View4.getAdapter() != null && filter.List_View4.getAdapter().getCount() == 2,
                "b", "ba", "basmati");
        assertEquals(2, filter.List_View4.getAdapter().getCount());
        // 4 is the default thread count of one Volley request queue, so the quick keystrokes must
        // share a single queue.
        assertEquals("one queue's four network threads", 4, started);
        assertTrue(Shop.screen(filter).contains("Royal Basmati Rice\nDaily Basmati Rice"));
        // Clearing the search hides the L3 results panel.
        filter.Edt_Search.setText("");
        assertEquals(View.GONE, filter.L3.getVisibility());
        filter.Edt_Search.setText("daily");
        Shop.waitFor(() -> filter.List_View4.getAdapter() != null && filter.List_View4.getAdapter().getCount() == 1);
        // Tapping the only "daily" result opens Show_Filter_Result1 for category 102 and closes
        // the filter.
        tap(row(filter.List_View4, 0), R.id.Linear123);
        Intent next = started(filter, Show_Filter_Result1.class);
        assertEquals("102", next.getStringExtra("Category_Result"));
        assertTrue(filter.isFinishing());

        Show_Filter_Result1 result = Robolectric.buildActivity(Show_Filter_Result1.class, next).setup().get();
        Shop.waitFor(() -> result.List.getAdapter() != null);
        View cell = row(result.List, 0);
        assertEquals("1  Items Avaliable", result.Txt_Count.getText().toString());
        assertEquals("Daily Basmati Rice", text(cell, R.id.Txt_Name));
        assertEquals("1 kg 99 90", text(cell, R.id.Edt_Packing) + " " + text(cell, R.id.Txt_Price) + " " + text(cell, R.id.Txt_Price1));
        tap(cell, R.id.Txt_Add);
        // Add puts one unit of packing 1003 at 90, so the cart line reads 1|90.0.
        assertEquals("1|90.0", cart("1003"));
        Shop.leaveEndsRefresh(Show_Filter_Result1.class, next, 1);

        // a product with two packings in the cart: + and - change the one whose quantity the row shows
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        // Directly inserted rows keep their totals as written ("560"), while rows the screens
        // write read as doubles ("240.0").
        db.insertCart("101", "1001", "120", "1", "120", "1 kg", "135", "120");
        db.insertCart("101", "1002", "560", "1", "560", "5 kg", "650", "560");
        db.close();
        Show_Filter_Result1 rice = Robolectric.buildActivity(Show_Filter_Result1.class,
                new Intent().putExtra("Category_Result", "101").putExtra("Main_Category_Result", "101")).setup().get();
        Shop.waitFor(() -> rice.List.getAdapter() != null);
        View row = row(rice.List, 0);
        // The row shows packing 1001, so plus raises only that packing: 2 × 120 = 240.0, and 1002
        // stays at 1|560.
        tap(row, R.id.Img_Plus);
        assertEquals("2|240.0 1|560", cart("1001") + " " + cart("1002"));
        ((EditText) row.findViewById(R.id.Edt_Qty)).setText("");
        // With the field empty, minus starts from 0 and does not go below it; plus then sets 1, so
        // 1001 becomes 1 × 120 = 120.0.
        tap(row, R.id.Img_Minus);
        tap(row, R.id.Img_Plus);
        assertEquals("an emptied field counts as 0", "1|120.0 1|560", cart("1001") + " " + cart("1002"));
    }

    @Test
    public void subcategorySearchOpensTheTappedProduct() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Subcategoary_Activity.class)
                .putExtra("Product_Id", "11").putExtra("Product_Name", "Rice");
        Subcategoary_Activity screen = Robolectric.buildActivity(Subcategoary_Activity.class, intent).setup().get();
        int started = Shop.typeQuickly(screen.Edt_Search, () -> screen.List.getAdapter() != null && screen.List.getAdapter().getCount() == 1,
                "a", "at", "atta");
        assertEquals(1, screen.List.getAdapter().getCount());
        assertEquals("one queue's four network threads", 4, started);
        assertTrue(Shop.screen(screen).contains("Whole Wheat Atta"));
        tap(row(screen.List, 0), R.id.Linear123);
        assertEquals("103", started(screen, Show_Filter_Result1.class).getStringExtra("Category_Result"));
    }

    @Test
    public void filterShowsTheProductsOfTheTickedSubCategories() throws Exception {
        Filter filter = Robolectric.buildActivity(Filter.class).setup().get();
        // Picking the first main category loads its three sub-categories into List_View2.
        pick(filter.List_View1, 0);
        Shop.waitFor(() -> filter.List_View2.getAdapter() != null && filter.List_View2.getAdapter().getCount() == 3);
        assertTrue(Shop.screen(filter).contains("Grocery\nPersonal Care\nHousehold"));
        assertFalse("nothing is picked yet", ((RadioButton) row(filter.List_View2, 0).findViewById(R.id.Radio_Button)).isChecked());
        // Ticks the first main category; the sub-category list then needs a pick in List_View1 to
        // load.
        tap(row(filter.List_View2, 0), R.id.Radio_Button);
        pick(filter.List_View1, 1);
        Shop.waitFor(() -> filter.List_View3.getAdapter() != null);
        assertEquals(2, filter.List_View3.getAdapter().getCount());
        assertEquals("Oil", text(row(filter.List_View3, 1), R.id.Txt_Heading));
        row(filter.List_View3, 1).performClick();
        filter.Txt_Filter.performClick();
        Intent next = started(filter, Show_Filter_Result.class);
        // Category ids are joined with a trailing comma, and the main category id is sent
        // separately.
        assertEquals("12,", next.getStringExtra("Category_Result"));
        assertEquals("1", next.getStringExtra("Main_Category_Result"));

        Show_Filter_Result result = Robolectric.buildActivity(Show_Filter_Result.class, next).setup().get();
        Shop.waitFor(() -> result.Txt_Count.getText().toString().equals("1  Items Avaliable"));
        View cell = row(result.gridview, 0);
        assertEquals("Sunny Sunflower Oil 1 l 160 140", text(cell, R.id.Txt_Name) + " " + text(cell, R.id.Edt_Packing) + " "
                + text(cell, R.id.Txt_Price) + " " + text(cell, R.id.Txt_Price1));
        tap(cell, R.id.Img_Plus);
        tap(cell, R.id.Img_Plus);
        // Two plus taps give 2 × 140 = 280.0 for packing 1006.
        assertEquals("2|280.0", cart("1006"));
        tap(cell, R.id.Img_Minus);
        tap(cell, R.id.Img_Minus);
        // Going from 1 to 0 removes the row, so the lookup gives "-1".
        assertEquals("-1", cart("1006"));
    }

    @Test
    public void subCategoriesNeedAPickedMainCategory() throws Exception {
        Filter filter = Robolectric.buildActivity(Filter.class).setup().get();
        pick(filter.List_View1, 1);
        Shop.waitFor(() -> !filter.pDialog.isShowing());
        // No main category was ticked, so the sub-category list never gets an adapter.
        assertEquals(null, filter.List_View3.getAdapter());
        filter.Txt_Filter.performClick();
        Intent next = started(filter, Show_Filter_Result.class);
        // With nothing ticked, the filter sends "0" as the category, and the result screen shows
        // no products.
        assertEquals("0", next.getStringExtra("Category_Result"));
        Show_Filter_Result result = Robolectric.buildActivity(Show_Filter_Result.class, next).setup().get();
        Shop.waitFor(() -> result.Txt_Count.getText().toString().equals("0  Items Avaliable"));
    }

    /** Picks a packing in a cell of the filter's grid, as the user does in the picker that opens after the packings load. */
    private static void pickPacking(Show_Filter_Result result, View cell, int packing) throws Exception {
        tap(cell, R.id.Edt_Packing);
        // Waits until the packing list holds the wanted index, so the picker has that row to
        // click.
        Shop.waitFor(() -> result.allCategoryAwards.Packing_Id_List1.size() > packing);
        // Advances the main looper by 500 ms so the picker dialog is showing before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.List_View);
        list.performItemClick(row(list, packing), packing, packing);
    }

    @Test
    public void aPickedPackingIsPricedInItsOwnCellAndPlusMinusChangeIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Show_Filter_Result.class)
                .putExtra("Category_Result", "11,").putExtra("Main_Category_Result", "1");
        Show_Filter_Result result = Robolectric.buildActivity(Show_Filter_Result.class, intent).setup().get();
        Shop.waitFor(() -> result.Txt_Count.getText().toString().equals("3  Items Avaliable"));
        View root = result.getWindow().getDecorView();
        // The grid creates child views only after layout, and getChildAt needs them; 480 × 4000 px
        // is tall enough for the three cells.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        View rice = result.gridview.getChildAt(0);
        View atta = result.gridview.getChildAt(2);
        assertEquals("Royal Basmati Rice|Whole Wheat Atta", text(rice, R.id.Txt_Name) + "|" + text(atta, R.id.Txt_Name));

        pickPacking(result, rice, 1);
        // Picking the second packing of rice reprices only the rice cell, to 650 and 560; atta
        // keeps 240 and 210.
        assertEquals("650 560|240 210", text(rice, R.id.Txt_Price) + " " + text(rice, R.id.Txt_Price1) + "|"
                + text(atta, R.id.Txt_Price) + " " + text(atta, R.id.Txt_Price1));
        tap(rice, R.id.Img_Plus);
        assertEquals("1|560.0", cart("1002"));
        pickPacking(result, rice, 0);
        // Packing 1001 is not in the cart yet, so the field shows 0 after the switch.
        assertEquals("0", text(rice, R.id.Edt_Qty));
        tap(rice, R.id.Img_Plus);
        pickPacking(result, rice, 1);
        assertEquals("1", text(rice, R.id.Edt_Qty));
        tap(rice, R.id.Img_Plus);
        // Each cell remembers its picked packing: 1002 goes to 2 × 560 = 1120.0, and 1001 keeps
        // the 1|120.0 added while it was picked.
        assertEquals("2|1120.0 1|120.0", cart("1002") + " " + cart("1001"));
        pickPacking(result, atta, 1);
        tap(rice, R.id.Img_Plus);
        // A pick in the atta cell does not change rice: plus still raises 1002 to 3 × 560 =
        // 1680.0, and atta's 1005 stays absent.
        assertEquals("3|1680.0 -1", cart("1002") + " " + cart("1005"));
        tap(rice, R.id.Img_Minus);
        assertEquals("2|1120.0 1|120.0", cart("1002") + " " + cart("1001"));

        // the user empties the quantity field: minus leaves the cart, plus counts from 0
        View cell = row(result.gridview, 0);
        ((EditText) cell.findViewById(R.id.Edt_Qty)).setText("");
        // Position 0 now shows packing 1002; with the field empty, minus changes nothing in the
        // cart.
        tap(cell, R.id.Img_Minus);
        assertEquals("2|1120.0", cart("1002"));
        // Plus counts up from the emptied 0 to 1 and sets 1002 to 1 × 560 = 560.0.
        tap(cell, R.id.Img_Plus);
        assertEquals("1", text(cell, R.id.Edt_Qty));
        assertEquals("1|560.0", cart("1002"));
        Shop.leaveEndsRefresh(Show_Filter_Result.class, intent, 1);
    }

    @Test
    public void searchFilterShowsPricesInWordsAndListsTheBrands() throws Exception {
        Search_Filter screen = Robolectric.buildActivity(Search_Filter.class).setup().get();
        pick(screen.List_View, 0);
        assertEquals(View.VISIBLE, screen.Linear_Price.getVisibility());
        // The seek bar values are shown in words in both count fields.
        screen.SeekBarTestPlay.setProgress(250);
        screen.SeekBarTestPlay1.setProgress(417);
        assertEquals("two hundred fifty|four hundred seventeen", screen.Txt_Count.getText() + "|" + screen.Txt_Count2.getText());
        pick(screen.List_View, 1);
        Shop.waitFor(() -> screen.List_View1.getAdapter() != null);
        assertEquals(View.GONE, screen.Linear_Price.getVisibility());
        assertTrue(Shop.screen(screen).contains("Royal\nSunny\nRose\nBright"));
        ((CheckBox) row(screen.List_View1, 1).findViewById(R.id.Check_Box)).performClick();
        assertEquals("[0, 1, 0, 0]", screen.Brand_Checkbox_List.toString());
        CheckBox shown = (CheckBox) row(screen.List_View1, 1).findViewById(R.id.Check_Box);
        // A row view built again is bound from the flag list, so it shows the tick.
        assertTrue("a row bound again shows its tick", shown.isChecked());
        shown.performClick();
        assertEquals("[0, 0, 0, 0]", screen.Brand_Checkbox_List.toString());

        // two quick taps on Brand: each load fills its own lists
        pick(screen.List_View, 1);
        // The second tap starts another load before the first one ends; the test waits, settles
        // the queue, then waits again until both loads are done.
        pick(screen.List_View, 1);
        Shop.waitFor(() -> screen.List_View1.getAdapter() != null);
        Shop.settle();
        Shop.waitFor(() -> screen.List_View1.getAdapter() != null);
        // After both loads the flags are reset and the list has all four brands, with no entries
        // from the other load added.
        assertEquals("[0, 0, 0, 0]", screen.Brand_Checkbox_List.toString());
        assertEquals(4, screen.List_View1.getAdapter().getCount());

        // the brands can't be had: the list stays empty
        Shop.withoutCleartext(() -> {
            pick(screen.List_View, 1);
            Shop.waitFor(() -> screen.List_View1.getAdapter() != null);
            return null;
        });
        assertEquals(0, screen.List_View1.getAdapter().getCount());
    }
}
