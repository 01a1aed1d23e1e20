/*
 * Checks the cart table of SQLiteAdapter directly. It looks rows up by product id, packing id or
 * both, returns "-1" when no row matches, updates one row's quantity and total by packing id, and
 * deletes one row or all rows.
 */
package com.solvevia.deals;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cartRowsAreFoundUpdatedAndDeletedByTheirPacking() {
        SQLiteAdapter db = new SQLiteAdapter(context).openToWrite();
        db.insertCart("7", "70", "25", "2", "50", "500 g", "20", "25");
        db.insertCart("7", "71", "45", "1", "45", "1 kg", "40", "45");
        db.insertCart("8", "80", "10", "3", "30", "1 pc", "8", "10");
        // The count is the number of rows (three), not the sum of their quantities.
        assertEquals(3, db.Get_Total_Cart());
        // Product 7 has two rows, and the lookup by product id gives 2, the quantity of the first
        // row inserted.
        assertEquals("2", db.qty_From_Cart("7"));
        assertEquals("1", db.qty_From_Cart1("71"));
        assertEquals("1", db.QTY_FROM_CART("7", "71"));
        assertEquals("1 kg", db.qty_From_Cart3("71"));
        // Neither an unknown product nor a product–packing pair that matches no row finds a row,
        // so both give "-1".
        assertEquals("-1", db.qty_From_Cart("9"));
        assertEquals("-1", db.QTY_FROM_CART("8", "70"));

        // The update finds the row by packing id 70 and sets its quantity and line total; the test
        // expects that row at index 2 of retrieveAllCart afterwards.
        db.UpdateCart("70", "4", "100");
        Cart row = db.retrieveAllCart().get(2);
        assertEquals("70", row.getpacking_id());
        assertEquals("4", row.getpacking_qty());
        assertEquals("100", row.getpacking_total());

        db.deleteCart("70");
        assertEquals(2, db.Get_Total_Cart());
        assertEquals("-1", db.qty_From_Cart1("70"));
        // The call without arguments empties the whole cart.
        db.deleteCart();
        assertEquals(0, db.Get_Total_Cart());
        db.close();
    }
}
