/*
 * Wraps one local SQLite database holding cart lines, grid entries, contacts, shipping ids, a
 * saved location, times, vouchers, states and a registration profile. A caller must first call
 * openToRead or openToWrite, which builds the inner helper and stores the database handle that the
 * query and update methods use; close releases it. Insert methods map arguments to columns, delete
 * methods clear a table or remove matching rows, Get_Total methods count rows, and lookup methods
 * return the first matching column value or "-1". Each retrieve method refills a list field owned
 * by the adapter and returns that same instance, so a later call replaces what an earlier caller
 * holds.
 */
package com.solvevia.deals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SQLiteAdapter {
    public static final String KEY_CONTENT = "Content";
    public static final String MYDATABASE_TABLE = "MY_TABLE";
    public static final String MYDATABASE_NAME = "Unique";
    public static final int MYDATABASE_VERSION = 1;
    /**
     * Created afresh by each open call; close delegates to it, so close throws
     * NullPointerException if neither open method has run.
     */
    private SQLiteHelper sqLiteHelper;
    /**
     * Null until openToRead or openToWrite assigns it, so every insert, query, update and delete
     * before that throws NullPointerException.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * These lists are reused across calls: the matching retrieve method clears the list and
     * returns the same object, so a list kept from an earlier call changes when the method runs
     * again.
     */
    private final ArrayList<Cart> Cartlist = new ArrayList<Cart>();
    private final ArrayList<Contact> Contactlist = new ArrayList<Contact>();
    private final ArrayList<Shipping> Shippinglist = new ArrayList<Shipping>();
    private final ArrayList<Time> timelist = new ArrayList<Time>();
    private final ArrayList<Vaucher> Vaucherlist = new ArrayList<Vaucher>();
    private final ArrayList<Grid> Gridlist = new ArrayList<Grid>();
    private final ArrayList<Registration> EmployeeDatalist = new ArrayList<Registration>();
    private final ArrayList<Lat_Long> Lat_Long_List = new ArrayList<Lat_Long>();
    private final ArrayList<States> States_List = new ArrayList<States>();
    /**
     * Kept only to build the SQLiteHelper in the open methods.
     */
    private Context context;

    public SQLiteAdapter(Context c) {
        context = c;
    }


    /**
     * Argument order must match the Registration columns, because retrieveAllEmployeeData reads
     * them back by position 0 to 11 in this order.
     */
    public long insertEmployeeData(String UserId, String Name, String Mobileno, String Email, String State, String City, String Pincode, String State_id, String City_id, String Pincode_id, String Address, String Password) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("UserId", UserId);
        contentValues.put("Name", Name);
        contentValues.put("Mobileno", Mobileno);
        contentValues.put("Email", Email);
        contentValues.put("State", State);
        contentValues.put("City", City);
        contentValues.put("Pincode", Pincode);
        contentValues.put("State_id", State_id);
        contentValues.put("City_id", City_id);
        contentValues.put("Pincode_id", Pincode_id);
        contentValues.put("Address", Address);
        contentValues.put("Password", Password);
        // SQLiteDatabase.insert returns the new rowid, or -1 when the insert fails rather than
        // throwing.
        return sqLiteDatabase.insert("Registration", null, contentValues);
    }

    public long insertShipping(String Ship_Id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Ship_Id", Ship_Id);
        return sqLiteDatabase.insert("Shipping", null, contentValues);
    }

    /**
     * Column name "Logitude" must match the spelling used in the Latlong table definition in
     * onCreate.
     */
    public long insertLat_Long(String Latitude, String Logitude) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Latitude", Latitude);
        contentValues.put("Logitude", Logitude);
        return sqLiteDatabase.insert("Latlong", null, contentValues);
    }


    public long insertTime(String time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", time);
        // "Time" finds the table created as "time" because SQLite matches table names without
        // regard to case.
        return sqLiteDatabase.insert("Time", null, contentValues);
    }
    public long insertContact(String Name,String Number) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Name", Name);
        contentValues.put("Number", Number);
        return sqLiteDatabase.insert("Contact", null, contentValues);
    }
    /**
     * Column 0 is the autoincrement id1 key, so parseInt always sees an integer string; column 1
     * is the stored time text.
     */
    public ArrayList<Time> retrieveAllTimedata() {
        timelist.clear();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Time;", null);
        try {
            // moveToFirst is false for an empty table, so the loop is skipped and the cleared list
            // comes back empty.
            if (cursor.moveToFirst()) {
                do {
                    Time data = new Time();
                    data.setId(Integer.parseInt(cursor.getString(0)));
                    data.settime(cursor.getString(1));
                    timelist.add(data);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return timelist;
        } catch (Exception e) {
            Log.e("all_data", "" + e);
        } finally {
            // The finally block closes the cursor on the exception path as well, where the close
            // inside the try is never reached.
            cursor.close();
        }
        return timelist;
    }
    /**
     * Contact ids are read as strings although the column is an autoincrement integer; these are
     * the values delete_singal_record expects.
     */
    public ArrayList<Contact> retrieveAllContact() {
        Contactlist.clear();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Contact;", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Contact data = new Contact();
                    data.setId(cursor.getString(0));
                    data.setName(cursor.getString(1));
                    data.setNumber(cursor.getString(2));
                    Contactlist.add(data);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return Contactlist;
        } catch (Exception e) {
            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return Contactlist;
    }
    public long insertVaucher(String vau_id, String vau, String vau_code) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("vau_id", vau_id);
        contentValues.put("vau", vau);
        contentValues.put("vau_code", vau_code);
        return sqLiteDatabase.insert("Vaucher", null, contentValues);
    }

    /**
     * Columns are read by position: 0 is the id3 key, then vau_id, vau and vau_code in the order
     * insertVaucher writes them.
     */
    public ArrayList<Vaucher> retrieveAllVaucher() {
        Vaucherlist.clear();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Vaucher;", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Vaucher data = new Vaucher();
                    data.setId(Integer.parseInt(cursor.getString(0)));
                    data.setvau_id(cursor.getString(1));
                    data.setvau(cursor.getString(2));
                    data.setvau_code(cursor.getString(3));
                    Vaucherlist.add(data);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return Vaucherlist;
        } catch (Exception e) {
            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return Vaucherlist;
    }

    /**
     * Column 0 is the autoincrement id and column 1 the Ship_Id text passed to insertShipping.
     */
    public ArrayList<Shipping> retrieveAllShippingdata() {
        Shippinglist.clear();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Shipping;", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Shipping data = new Shipping();
                    data.setId(Integer.parseInt(cursor.getString(0)));
                    data.setShip_Id(cursor.getString(1));
                    Shippinglist.add(data);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return Shippinglist;
        } catch (Exception e) {
            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return Shippinglist;
    }

    /**
     * Latlong has no key column, so positions 0 and 1 are latitude and longitude directly; several
     * inserts give several rows here, in table order.
     */
    public ArrayList<Lat_Long> retrieveAllLatlong() {
        Lat_Long_List.clear();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Latlong;", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Lat_Long data = new Lat_Long();
                    data.setLatitude(cursor.getString(0));
                    data.setLogitude(cursor.getString(1));
                    Lat_Long_List.add(data);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return Lat_Long_List;
        } catch (Exception e) {
            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return Lat_Long_List;
    }

    /**
     * Each of the twelve getString positions relies on the column order in the Registration create
     * statement; adding or reordering columns there shifts every field read here.
     */
    public ArrayList<Registration> retrieveAllEmployeeData() {
        EmployeeDatalist.clear();

        Cursor cursor = sqLiteDatabase.rawQuery("select * from Registration;", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Registration data = new Registration();
                    data.setUserId(cursor.getString(0));
                    data.setName(cursor.getString(1));
                    data.setMobileno(cursor.getString(2));
                    data.setEmail(cursor.getString(3));
                    data.setState(cursor.getString(4));
                    data.setCity(cursor.getString(5));
                    data.setPincode(cursor.getString(6));
                    data.setState_id(cursor.getString(7));
                    data.setCity_id(cursor.getString(8));
                    data.setPincode_id(cursor.getString(9));
                    data.setAddress(cursor.getString(10));
                    data.setPassword(cursor.getString(11));

                    EmployeeDatalist.add(data);
                } while (cursor.moveToNext());

            }
            cursor.close();
            return EmployeeDatalist;
        } catch (Exception e) {
            Log.e("all_data", "" + e);
        } finally {
            cursor.close();
        }
        return EmployeeDatalist;
    }

    /**
     * Counts rows by running a full select and reading the cursor's row count.
     */
    public int Get_Total_EmployeeData() {
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Registration;", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int Get_Total_Shipping() {
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Shipping;", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int Get_Total_Latlong() {
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Latlong;", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * A null where clause removes every row of the table; the returned value is whatever delete
     * reports.
     */
    public int deleteEmployeeData() {
        int k = sqLiteDatabase.delete("Registration", null, null);
        return k;

    }
    public int deleteShippingData() {
        int k = sqLiteDatabase.delete("Shipping", null, null);
        return k;

    }

    public int deleteLatlong() {
        int k = sqLiteDatabase.delete("Latlong", null, null);
        return k;

    }

    public int deleteTimeData() {
        // Lowercase "time" is the name used in onCreate; insertTime's "Time" refers to the same
        // table.
        int k = sqLiteDatabase.delete("time", null, null);
        return k;

    }
    public int deleteContactData() {
        int k = sqLiteDatabase.delete("Contact", null, null);
        return k;

    }
    /**
     * Removes the one contact whose Id equals the given value, as read by retrieveAllContact.
     */
    public void delete_singal_record(String Id) {
        sqLiteDatabase.execSQL("delete from  Contact where Id=?", new Object[]{Id});
    }
    public void delete_singal_States(String Id) {
        // The state table has no key, so every row with this Id is removed if the same Id was
        // inserted more than once.
        sqLiteDatabase.execSQL("delete from  state where Id=?", new Object[]{Id});
    }

    public int deleteVaucher() {
        int k = sqLiteDatabase.delete("Vaucher", null, null);
        return k;

    }


    /**
     * Every Cart row whose packing_id matches is changed; the quantity and total are stored as the
     * given strings without any arithmetic here.
     */
    public void UpdateCart(String p_id, String Qty, String Price) {
        sqLiteDatabase.execSQL("update Cart set packing_qty=?,packing_total=? where  packing_id=?", new Object[]{Qty, Price, p_id});
    }
    public void UpdateCart2(String p_id, String Rate) {
        sqLiteDatabase.execSQL("update Cart set packing_rate=? where  packing_id=?", new Object[]{Rate, p_id});
    }

    /**
     * Runs the same statement as UpdateCart2, setting packing_rate on rows matched by packing_id.
     */
    public void UpdateCart1(String p_id, String Rate) {
        sqLiteDatabase.execSQL("update Cart set packing_rate=? where  packing_id=?", new Object[]{Rate, p_id});
    }


    /**
     * Cart has no key column, so inserting the same packing_id twice creates two rows, and later
     * lookups by packing_id return only the first one the query yields.
     */
    public long insertCart(String p_id,String packing_id,String packing_rate,String packing_qty,String packing_total,String packing_name,String purchase,String sell) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("p_id", p_id);
        contentValues.put("packing_id", packing_id);
        contentValues.put("packing_rate", packing_rate);
        contentValues.put("packing_qty", packing_qty);
        contentValues.put("packing_total", packing_total);
        contentValues.put("packing_name", packing_name);
        contentValues.put("purchase", purchase);
        contentValues.put("sell", sell);
        return sqLiteDatabase.insert("Cart", null, contentValues);

    }

    /**
     * The caller supplies Id, since the state table has no autoincrement column; Entry_From_States
     * later reads Number back by this Id.
     */
    public long insertStates(String Id,String Name,String Number,String Status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Id", Id);
        contentValues.put("Name", Name);
        contentValues.put("Number", Number);
        contentValues.put("Status", Status);
        return sqLiteDatabase.insert("state", null, contentValues);

    }
    /**
     * Writes to Cart1, which retrieveAllGrid and qty_From_Grid read; Position is stored as text.
     */
    public long insertCart1(String Id, String Position,String Pack_ID,String Name,String Image) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Id", Id);
        contentValues.put("Position", Position);
        contentValues.put("Pack_ID", Pack_ID);
        contentValues.put("Name", Name);
        contentValues.put("Image", Image);
        return sqLiteDatabase.insert("Cart1", null, contentValues);
    }

    public ArrayList<Cart> retrieveAllCart() {
        Cartlist.clear();
        // packing_id is a text column, so the descending order is textual: with ids "9" and "10",
        // "9" comes first because '9' sorts after '1'.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Cart order by packing_id desc;", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Cart contact = new Cart();
                    contact.setp_id(cursor.getString(0));
                    contact.setpacking_id(cursor.getString(1));
                    contact.setpacking_rate(cursor.getString(2));
                    contact.setpacking_qty(cursor.getString(3));
                    contact.setpacking_total(cursor.getString(4));
                    contact.setpacking_name(cursor.getString(5));
                    contact.setpurchase(cursor.getString(6));
                    contact.setsell(cursor.getString(7));

                    Cartlist.add(contact);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return Cartlist;
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        } finally {
            cursor.close();
        }
        return Cartlist;
    }

    /**
     * Shares Cartlist with retrieveAllCart, so calling either one clears the list the other
     * returned; "P_id" matches the p_id column because SQLite column names ignore case.
     */
    public ArrayList<Cart> Retriew_Singal_Cart(String select_cust_id) {
        Cartlist.clear();
        // String.valueOf turns a null id into the text "null", so a null argument searches for
        // that literal string.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Cart where P_id=?;", new String[]{String.valueOf(select_cust_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Cart contact = new Cart();
                    contact.setp_id(cursor.getString(0));
                    contact.setpacking_id(cursor.getString(1));
                    contact.setpacking_rate(cursor.getString(2));
                    contact.setpacking_qty(cursor.getString(3));
                    contact.setpacking_total(cursor.getString(4));
                    contact.setpacking_name(cursor.getString(5));
                    contact.setpurchase(cursor.getString(6));
                    contact.setsell(cursor.getString(7));

                    Cartlist.add(contact);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return Cartlist;
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        } finally {
            cursor.close();
        }
        return Cartlist;
    }

    /**
     * The update has no where clause, so it rewrites Name, Email, Address and Password on every
     * row in Registration.
     */
    public void update_User( String Name, String Email, String Address, String Password) {
        sqLiteDatabase.execSQL("update Registration set Name=?,Email=?,Address=?,Password=?", new Object[]{Name, Email, Address, Password});
    }

    /**
     * Reads rows from the Cart1 table, not the Grid table, in columns Id, Position, Pack_ID, Name
     * and Image as insertCart1 writes them.
     */
    public ArrayList<Grid> retrieveAllGrid() {
        Gridlist.clear();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Cart1;", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Grid contact = new Grid();
                    contact.setId(cursor.getString(0));
                    contact.setPosition(cursor.getString(1));
                    contact.setPack_ID(cursor.getString(2));
                    contact.setName(cursor.getString(3));
                    contact.setImage(cursor.getString(4));
                    Gridlist.add(contact);

                } while (cursor.moveToNext());
            }
            cursor.close();
            return Gridlist;
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        } finally {
            cursor.close();
        }
        return Gridlist;
    }


    /**
     * Works as an existence check: it returns the p_id itself when a Cart row has this p_id and a
     * packing_total equal to type, and "-1" otherwise, for example "12" for p_id "12" only if such
     * a row exists.
     */
    public String getp_id_From_Cart(String p_id,String type) {

        String USerID = "-1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select p_id from Cart where p_id=? and packing_total=?;", new String[]{String.valueOf(p_id), String.valueOf(type)});

            // Only the first matching row is read; if no row matches, "-1" stays as the result.
            if (cursor != null && cursor.moveToFirst()) {
                USerID = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + USerID);
        } catch (SQLiteException e) {
        }
        return USerID;
    }
    /**
     * Returns the packing_qty of the first Cart row with this p_id, or "-1" when none exists;
     * callers cannot tell a missing row from a stored "-1".
     */
    public String qty_From_Cart(String p_id) {

        String USerID = "-1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select packing_qty from Cart where p_id=?;", new String[]{String.valueOf(p_id)});

            if (cursor != null && cursor.moveToFirst()) {
                USerID = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + USerID);
        } catch (SQLiteException e) {
        }
        return USerID;
    }
    /**
     * Looks up the Number stored for a state Id by insertStates, with "-1" when that Id has no
     * row.
     */
    public String Entry_From_States(String p_id) {

        String USerID = "-1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select Number from state where Id=?;", new String[]{String.valueOf(p_id)});

            if (cursor != null && cursor.moveToFirst()) {
                USerID = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + USerID);
        } catch (SQLiteException e) {
        }
        return USerID;
    }

    /**
     * Matches on packing_id and returns packing_name; qty_From_Cart4 does the same lookup matched
     * on p_id instead.
     */
    public String qty_From_Cart3(String p_id) {

        String USerID = "-1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select packing_name from Cart where packing_id=?;", new String[]{String.valueOf(p_id)});

            if (cursor != null && cursor.moveToFirst()) {
                USerID = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + USerID);
        } catch (SQLiteException e) {
        }
        return USerID;
    }
    public String qty_From_Cart4(String p_id) {

        String USerID = "-1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select packing_name from Cart where p_id=?;", new String[]{String.valueOf(p_id)});

            if (cursor != null && cursor.moveToFirst()) {
                USerID = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + USerID);
        } catch (SQLiteException e) {
        }
        return USerID;
    }
    /**
     * Matches on both p_id and packing_id, so for a row with p_id "4", packing_id "7" and quantity
     * "2", a call with ("4", "7") returns "2" and ("4", "8") returns "-1".
     */
    public String QTY_FROM_CART(String p_id,String packing_id){

        String USerID = "-1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select packing_qty from Cart where p_id=? and packing_id=?;", new String[]{String.valueOf(p_id), String.valueOf(packing_id)});

            if (cursor != null && cursor.moveToFirst()) {
                USerID = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + USerID);
        } catch (SQLiteException e) {
        }
        return USerID;
    }
    /**
     * Returns the Ship_Id itself when it is stored in Shipping and "-1" otherwise, so it acts as a
     * check for whether that id was saved.
     */
    public String qty_From_Ship(String p_id) {

        String USerID = "-1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select Ship_Id from Shipping where Ship_Id=?;", new String[]{String.valueOf(p_id)});

            if (cursor != null && cursor.moveToFirst()) {
                USerID = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + USerID);
        } catch (SQLiteException e) {
        }
        return USerID;
    }


    /**
     * Returns packing_qty for the first row with this packing_id; rows are matched by packing_id
     * here rather than p_id.
     */
    public String qty_From_Cart1(String p_id) {

        String USerID = "-1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select packing_qty from Cart where packing_id=?;", new String[]{String.valueOf(p_id)});

            if (cursor != null && cursor.moveToFirst()) {
                USerID = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + USerID);
        } catch (SQLiteException e) {
        }
        return USerID;
    }

    /**
     * The int is written into a quoted literal, so position 5 is compared as the text '5' against
     * the text Position column in Cart1; the method returns that row's Id.
     */
    public String qty_From_Grid(int p_id) {

        String USerID = "-1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select Id from Cart1 where Position='" + p_id + "';", null);

            if (cursor != null && cursor.moveToFirst()) {
                USerID = cursor.getString(0);
            }
            cursor.close();
            System.out.println("## databsae USerID:" + USerID);
        } catch (SQLiteException e) {
        }
        return USerID;
    }


    /**
     * Empties the whole Cart table; the one-argument deleteCart overload removes only rows with a
     * given packing_id.
     */
    public int deleteCart() {

        int k = sqLiteDatabase.delete("Cart", null, null);
        return k;

    }

    public int deleteStates() {

        int k = sqLiteDatabase.delete("state", null, null);
        return k;

    }
    /**
     * Counts all Cart rows, including repeated packing_id entries, since the table has no key to
     * keep them unique.
     */
    public int Get_Total_Cart() {
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Cart;", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    public int Get_Total_Time() {
        Cursor cursor = sqLiteDatabase.rawQuery("select * from time;", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int Get_Total_Vaucher() {
        Cursor cursor = sqLiteDatabase.rawQuery("select * from Vaucher;", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Builds a new helper on each call; on first use the helper runs onCreate to make every table
     * before the handle is returned.
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context,MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    /**
     * Returns this adapter so a call such as new SQLiteAdapter(context).openToWrite() can be
     * chained before the insert and query methods.
     */
    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    /**
     * Goes through the helper's overridden close, which closes the stored handle only when one
     * exists.
     */
    public void close() {
        sqLiteHelper.close();
    }


    /**
     * Inner class so that its close can reach the adapter's sqLiteDatabase field.
     */
    public class SQLiteHelper extends SQLiteOpenHelper {


        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Contact, Shipping, time and Vaucher get autoincrement integer keys that the retrieve
            // methods read as column 0; Cart, Cart1, Latlong, state and Registration have no key,
            // so their rows can repeat.
            db.execSQL("create table Contact(Id Integer PRIMARY KEY AUTOINCREMENT,Name text,Number text);");
            db.execSQL("create table Cart(p_id text,packing_id text,packing_rate text,packing_qty text,packing_total text,packing_name text,purchase text,sell text);");
            db.execSQL("create table Grid(p_id Integer PRIMARY KEY AUTOINCREMENT,Id text,Position text,Pack_ID text,Name text,Image text);");
            db.execSQL("create table Cart1(Id text,Position text,Pack_ID text,Name text,Image text);");
            db.execSQL("create table Shipping(id Integer PRIMARY KEY AUTOINCREMENT,Ship_Id text);");
            db.execSQL("create table Latlong(Latitude text,Logitude text);");
            db.execSQL("create table time(id1 Integer PRIMARY KEY AUTOINCREMENT,time text);");
            db.execSQL("create table Vaucher(id3 Integer PRIMARY KEY AUTOINCREMENT,vau_id text,vau text,vau_code text);");
            db.execSQL("create table state(Id text,Name text,Number text,Status text);");
            db.execSQL("create table Registration( UserId text, Name text, Mobileno text, Email text, State text, "
                    + " City text, Pincode text, State_id text, City_id text, Pincode_id text, Address text, Password text);");

            Log.d("Log", "Database Created");
        }



        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
        @Override
        public synchronized void close() {
            // The helper itself is closed only when the adapter holds a database handle; with a
            // null handle neither close call runs.
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
                super.close();
            }
        }

    }//end of inner class SQLiteHelper

    /**
     * The match uses both packing_id and packing_total, the same pair getp_id_From_Cart checks
     * with p_id and type, and the new quantity is stored as given.
     */
    public void update_qty(String p_id,String pqty,String type){
        sqLiteDatabase.execSQL("update Cart set packing_qty=? where packing_id=? and packing_total=?", new Object[]{pqty, p_id, type});
        System.out.println("## kkk");

    }

    /**
     * Removes every Cart row with this packing_id; the parameter is named p_id but it is compared
     * against packing_id.
     */
    public void deleteCart(String p_id) {
        sqLiteDatabase.execSQL("delete from  Cart where packing_id=?", new Object[]{p_id});
    }

}//end of class SQLiteAdapter
