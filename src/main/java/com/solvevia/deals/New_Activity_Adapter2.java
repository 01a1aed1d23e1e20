/*
 * Shows a product list as rows with name, image, packing, two prices and a cart quantity, and lets
 * the user change the cart from each row. The rows come from parallel string lists indexed by row
 * position. getView reads the local database through SQLiteAdapter to show what is already in the
 * cart, then wires four handlers on the row: the packing field posts a request for the product's
 * packings and opens a picker half a second later, add inserts a first cart row, and plus and
 * minus step the quantity and insert, update or delete a cart row. The handlers share mutable
 * fields such as PACKING_ID, RATE and the packing lists, so each handler sets them before use. A
 * picked packing is written back into the caller's lists, so later binds and taps use it.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.solvevia.deals.config.CustomRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter keeps the caller's lists by reference and changes their entries with set when a
 * packing is picked, so the caller sees those changes too.
 */
public class New_Activity_Adapter2 extends BaseAdapter {

    /**
     * Numeric form of RATE, set by each handler just before it multiplies by a quantity to get a
     * cart line total; it is 2 when RATE is null, empty or the text "null".
     */
    Double prce;
    /**
     * Packings of the product whose packing field was tapped last. The response listener fills
     * these in parallel, and each tap clears them; All_List holds the display line built from the
     * other entries at the same index.
     */
    ArrayList<String> Packing_Catid_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Id_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Name_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List1 = new ArrayList<String>();
    ArrayList<String> All_List = new ArrayList<String>();
    ArrayList<String> Name_List = new ArrayList<String>();
    /**
     * Shared by all rows and handlers; every tap overwrites them, so a value only holds for the
     * handler that has just set it.
     */
    String PRODUCT_ID, RATE, ID, Emp_Id, QUANTITY, PACKING_ID, Product_Name;
    /**
     * Per-row flag the plus handler reads to choose its cart lookup; the constructor replaces this
     * empty list with the caller's, and picking a packing sets the row's entry to "1".
     */
    ArrayList<String> Product_Statusvalue_List = new ArrayList<String>();
    Activity activity;
    /**
     * Parallel lists from the caller, one entry per product at the same index; getCount counts
     * Product_Id_List, so every other list must be at least that long or getView throws
     * IndexOutOfBoundsException.
     */
    ArrayList<String> Product_Id_List;
    ArrayList<String> Product_Name_List;
    ArrayList<String> Product_Image_List;
    ArrayList<String> Product_Packing_List;
    ArrayList<String> Product_Mrp_List;
    ArrayList<String> Product_Firstpacking_Id_List;
    ArrayList<String> Product_Firstpackingname_List;
    ArrayList<String> Product_Purchaserate_List;
    ArrayList<String> Product_Salerate_List;
    ArrayList<String> Product_Stock_Status_List;
    private LayoutInflater layoutInflater;
    /**
     * Row whose packing field was tapped last; the picker's item handler uses it to mark that
     * row's status.
     */
    int Pos;
    String  Image_Path, Categoary_Name, Packing_Id, Packing_Id1;
    /**
     * Picker adapter and dialog for the latest packing tap; packing_adapter stays null until the
     * first picker opens, which the response listener checks before notifying it.
     */
    Packing_Adapter packing_adapter;
    SQLiteAdapter dbhandler;
    ListView List_View;
    AlertDialog dialog;
    private Typeface tf;
    SpannableString str;
    EditText Edt_Qty;
    String purchase, PACKING_NAME, PURCHASE, sale, SELL;


    public New_Activity_Adapter2(Activity activity, ArrayList<String> Product_Id_List, ArrayList<String> Product_Name_List,
                                 ArrayList<String> Product_Image_List, ArrayList<String> Product_Packing_List,
                                 ArrayList<String> Product_Mrp_List, ArrayList<String> Product_Firstpacking_Id_List,
                                 ArrayList<String> Product_Firstpackingname_List, ArrayList<String> Product_Purchaserate_List,
                                 ArrayList<String> Product_Salerate_List, ArrayList<String> Product_Statusvalue_List,
                                 ArrayList<String> Product_Stock_Status_List) {
        this.activity = activity;
        this.Product_Id_List = Product_Id_List;
        this.Product_Name_List = Product_Name_List;
        this.Product_Image_List = Product_Image_List;
        this.Product_Packing_List = Product_Packing_List;
        this.Product_Mrp_List = Product_Mrp_List;
        this.Product_Firstpacking_Id_List = Product_Firstpacking_Id_List;
        this.Product_Firstpackingname_List = Product_Firstpackingname_List;
        this.Product_Purchaserate_List = Product_Purchaserate_List;
        this.Product_Salerate_List = Product_Salerate_List;
        this.Product_Statusvalue_List = Product_Statusvalue_List;
        this.Product_Stock_Status_List = Product_Stock_Status_List;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Product_Id_List.size();
    }

    /**
     * Returns the position itself, not a product; a caller must read product data from the lists
     * by that index.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds one row from the lists and the cart database each time the row is drawn. It then
     * attaches new click handlers that capture this position and holder, so a recycled view always
     * acts for the row it now shows.
     */
    @Override
    public View getView(final int position, View vi, ViewGroup parent) {

        // A new SQLiteAdapter is made on every bind; the loop leaves Emp_Id at getName of the last
        // record returned, or unchanged when there are none.
        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();
        ArrayList<Registration> userdata = dbhandler.retrieveAllEmployeeData();
        for (int i = 0; i < userdata.size(); i++) {

            Emp_Id = userdata.get(i).getName();

            System.out.println("Status==" + Emp_Id);
        }
        // The typeface is loaded from assets on every bind and applied to the price, packing, name
        // and quantity fields.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        str = new SpannableString("About");
        str.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_PARAGRAPH);

        final ViewHolder holder;

        // View recycling: the first bind inflates the layout and looks its views up once into a
        // ViewHolder kept as the tag; a reused view only takes its holder back.
        if (vi == null) {
            vi = layoutInflater.inflate(R.layout.view_all_items1, null);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else {

            holder = (ViewHolder) vi.getTag();
        }
        holder.Txt_Name.setText(Html.fromHtml(Product_Name_List.get(position)));
        holder.Txt_Price.setTypeface(tf);
        holder.Txt_Price1.setTypeface(tf);
        holder.Edt_Packing.setTypeface(tf);
        holder.Txt_Name.setTypeface(tf);

        Glide.with(activity).load(Product_Image_List.get(position)).into(holder.Product_Image);
        holder.Edt_Qty.setTypeface(tf);

        // qty_From_Cart is called with the product id. Any result but "-1" is shown as the
        // quantity, with Linear_Quantity visible and Linear_Quantity1 hidden; "-1" shows 0 with
        // the layouts swapped.
        dbhandler.openToRead();
        String result = dbhandler.qty_From_Cart(Product_Id_List.get(position));
        dbhandler.close();
        System.out.println("######Result======" + result);
        System.out.println("######Result======" + Product_Id_List.get(position));
        if (!result.equals("-1")) {
            holder.Edt_Qty.setText(result);
            holder.Linear_Quantity1.setVisibility(View.GONE);
            holder.Linear_Quantity.setVisibility(View.VISIBLE);
        } else {

            System.out.println("####echo=======" + result);
            holder.Edt_Qty.setText("0");
            holder.Linear_Quantity.setVisibility(View.GONE);
            holder.Linear_Quantity1.setVisibility(View.VISIBLE);
            // Stock status "0" shows the add button; any other value, including an empty one,
            // shows out of stock instead. Only rows with no cart quantity reach this check.
            if (Product_Stock_Status_List.get(position).equals("0")) {

                holder.Txt_Add.setVisibility(View.VISIBLE);
                holder.Txt_Outofstock.setVisibility(View.GONE);

            } else {
                holder.Txt_Add.setVisibility(View.GONE);
                holder.Txt_Outofstock.setVisibility(View.VISIBLE);
            }
        }
        // qty_From_Cart4 gives the packing text for a product in the cart. When it is not "-1",
        // the prices come from the product's cart rows, and with several rows the loop keeps the
        // purchase and sell values of the last one.
        dbhandler.openToRead();
        String result3 = dbhandler.qty_From_Cart4(Product_Id_List.get(position));
        dbhandler.close();
        System.out.println("######Result3======" + result3);
        System.out.println("######Result======" + Product_Id_List.get(position));
        if (!result3.equals("-1")) {

            holder.Edt_Packing.setText(Html.fromHtml(result3));

            dbhandler.openToWrite();
            ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(Product_Id_List.get(position));
            for (int i = 0; i < cartlist.size(); i++) {
                purchase = cartlist.get(i).getpurchase();
                sale = cartlist.get(i).getsell();

                System.out.println("#####Packing_Id1234=====" + purchase);
                System.out.println("#####Packing_Id1234=====" + sale);
            }
            dbhandler.close();
            holder.Txt_Price.setText(Html.fromHtml("" + purchase));
            // The purchase price is drawn struck through, next to the sale price in Txt_Price1.
            holder.Txt_Price.setPaintFlags(holder.Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.Txt_Price1.setText(Html.fromHtml("" + sale));
        } else {
            // With no cart packing, the row shows the packing and prices stored in the lists at
            // this position, which a packing picked earlier may have replaced.
            holder.Edt_Packing.setText(Html.fromHtml(Product_Firstpackingname_List.get(position)));
            holder.Txt_Price.setText(Html.fromHtml("" + Product_Purchaserate_List.get(position)));
            holder.Txt_Price.setPaintFlags(holder.Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.Txt_Price1.setText(Html.fromHtml("" + Product_Salerate_List.get(position)));
        }

        holder.Edt_Packing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's item handler reads Pos later, so it records the row whose picker is
                // opening.
                Pos = position;
                // All six packing lists are cleared before the request, so the picker only lists
                // packings for this product.
                Packing_Catid_List1.clear();
                Packing_Id_List1.clear();
                Packing_Name_List1.clear();
                Packing_Mrp_List1.clear();
                Packing_Discount_List1.clear();
                All_List.clear();
                // PRODUCT_ID must be set before makeJsonGETCustomer1, which reads it into the
                // request parameters.
                PRODUCT_ID = Product_Id_List.get(position);
                Product_Name = Product_Name_List.get(position);
                makeJsonGETCustomer1();
                // Show the packing list after a short delay so the request can fill it
                Handler handler = new Handler();
                // The dialog's adapter receives the same list objects that the response fills;
                // packings that come after it is built show when the response notifies it.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The delayed run skips the dialog if the activity is gone or finishing,
                        // since a dialog cannot be shown over a closing activity.
                        if (activity != null && !activity.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setView(R.layout.popup_daily_report);
                            dialog = builder.create();
                            dialog.show();
                            // The list view is looked up only after show, because an AlertDialog
                            // inflates the layout given to setView when it is shown.
                            List_View = (ListView) dialog.findViewById(R.id.List_View);
                            packing_adapter = new Packing_Adapter(activity, Packing_Catid_List1, Packing_Id_List1, Packing_Name_List1,
                                    Packing_Mrp_List1, Packing_Discount_List1);
                            List_View.setAdapter(packing_adapter);
                            List_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                                        long id) {
                                    // itemPosition indexes the four packing lists and All_List
                                    // alike, since the listener appends to each of them once per
                                    // packing.
                                    PACKING_ID = Packing_Id_List1.get(itemPosition);
                                    PACKING_NAME = All_List.get(itemPosition);
                                    PURCHASE = Packing_Mrp_List1.get(itemPosition);
                                    SELL = Packing_Discount_List1.get(itemPosition);
                                    RATE = Packing_Discount_List1.get(itemPosition);

                                    holder.Edt_Packing.setText(All_List.get(itemPosition));
                                    System.out.println("#######Settext======" + All_List.get(itemPosition));
                                    // The picked packing is written into this row's entries of the
                                    // caller's lists, so later binds and the add and plus handlers
                                    // use it; Product_Salerate_List ends up holding the picked
                                    // sale rate.
                                    Product_Firstpacking_Id_List.set(position, PACKING_ID);
                                    Product_Salerate_List.set(position, RATE);
                                    Product_Firstpackingname_List.set(position, PACKING_NAME);
                                    Product_Purchaserate_List.set(position, PURCHASE);
                                    Product_Salerate_List.set(position, SELL);
                                    holder.Txt_Price.setText(Html.fromHtml("" + Packing_Discount_List1.get(itemPosition)));
                                    holder.Txt_Price.setPaintFlags(holder.Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    holder.Txt_Price1.setText(Html.fromHtml("" + Packing_Discount_List1.get(itemPosition)));
                                    // Status "1" marks that a packing was picked from the dialog.
                                    // The plus handler then looks its cart row up by that packing.
                                    Product_Statusvalue_List.set(Pos, "1");
                                    dbhandler.openToRead();
                                    // qty_From_Cart1 is called with the picked packing id. The row
                                    // shows that packing's cart quantity, or 0 with the add layout
                                    // if the result is "-1".
                                    String result = dbhandler.qty_From_Cart1(PACKING_ID);
                                    dbhandler.close();
                                    if (result.equals("-1")) {

                                        holder.Edt_Qty.setText("0");
                                        holder.Linear_Quantity1.setVisibility(View.VISIBLE);
                                        holder.Linear_Quantity.setVisibility(View.GONE);

                                    } else {
                                        holder.Edt_Qty.setText("" + result);
                                        holder.Linear_Quantity.setVisibility(View.VISIBLE);
                                        holder.Linear_Quantity1.setVisibility(View.GONE);
                                    }

                                    dialog.cancel();
                                }
                            });

                            dialog.show();
                        }
                    }
                }, 500L);
            }
        });


        // Add puts one unit of the row's current packing into the cart. If qty_From_Cart1 already
        // finds that packing, a toast is shown and nothing is inserted.
        holder.Txt_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are shared fields, not locals; the plus handler sets them again from its own
                // row, and minus takes PACKING_ID and RATE from the cart row.
                PACKING_ID = Product_Firstpacking_Id_List.get(position);
                RATE = Product_Salerate_List.get(position);
                PACKING_NAME = Product_Firstpackingname_List.get(position);
                PURCHASE = Product_Purchaserate_List.get(position);
                SELL = Product_Salerate_List.get(position);

                System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);
                System.out.println("#######Product_Firstpacking_Id_List====" + SELL);


                // RATE must parse as a double. A null, empty or "null" rate falls back to 2, and
                // any other text that is not a number throws NumberFormatException.
                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                } else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }
                ID = Product_Id_List.get(position);
                dbhandler.openToRead();
                String result = dbhandler.qty_From_Cart1(PACKING_ID);
                dbhandler.close();
                if (result.equals("-1")) {
                    dbhandler.openToWrite();
                    // Quantity is "1" and the total is the rate times one; e.g. rate 45.5 stores
                    // the total "45.5".
                    dbhandler.insertCart(ID, PACKING_ID, RATE, "" + 1, String.valueOf(prce * Integer.parseInt("1")), PACKING_NAME, PURCHASE, SELL);
                    dbhandler.close();


                } else {

                    Toast.makeText(activity, "This product is allready added to carts!", Toast.LENGTH_LONG).show();

                }


                // The quantity is read back by product id to switch the row's layouts.
                // notifyDataSetChanged then rebinds every visible row from the lists and the
                // database.
                dbhandler.openToRead();
                String result21 = dbhandler.qty_From_Cart(Product_Id_List.get(position));
                dbhandler.close();
                System.out.println("######Result======" + result);
                System.out.println("######Result======" + Product_Id_List.get(position));
                if (!result21.equals("-1")) {
                    holder.Edt_Qty.setText(result21);
                    holder.Linear_Quantity.setVisibility(View.VISIBLE);
                    holder.Linear_Quantity1.setVisibility(View.GONE);
                } else {
                    holder.Edt_Qty.setText("0");
                    holder.Linear_Quantity.setVisibility(View.GONE);
                    holder.Linear_Quantity1.setVisibility(View.VISIBLE);
                }

                notifyDataSetChanged();
            }
        });

        // Minus lowers the shown quantity by one and mirrors it in the cart, deleting the cart row
        // at 0 instead of storing zero. An empty packing field stops it with a toast.
        holder.Img_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ID = Product_Id_List.get(position);
                if (holder.Edt_Packing.getText().toString().equals("")) {
                    Toast.makeText(activity, "First Select Product Packing!", Toast.LENGTH_LONG).show();
                } else {
                    // This check parses whatever RATE the last handler left; RATE is set again
                    // from the cart row below before any total uses it.
                    if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                        RATE = RATE;
                        prce = Double.parseDouble(RATE);
                    } else {
                        RATE = "2";
                        prce = Double.parseDouble("2");
                    }
                    String total = holder.Edt_Qty.getText().toString();
                    // The quantity field can be edited directly; emptied, it counts as 0.
                    int qty = (total.matches("\\d+") ? Integer.parseInt(total) : 0) - 1;
                    // A quantity of 0 gives -1, which is skipped, so the field never goes below 0
                    // and nothing is written. E.g. "3" becomes 2 and the cart row is updated to 2,
                    // while "1" becomes 0 and the row is deleted.
                    if (!("" + qty).equals("-1")) {
                        holder.Edt_Qty.setText("" + qty);
                        dbhandler.openToWrite();
                        ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(ID);

                        // PACKING_ID and RATE are taken from the cart row of this row's packing;
                        // without one, the product's first cart row, whose quantity the row shows.
                        for (int i = 0; i < cartlist.size(); i++) {
                            if (i > 0 && !cartlist.get(i).getpacking_id().equals(Product_Firstpacking_Id_List.get(position))) continue;
                            PACKING_ID = cartlist.get(i).getpacking_id();
                            System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                            RATE = cartlist.get(i).getpacking_rate();
                        }
                        // The rate from the cart row is checked again, then the total is prce
                        // times qty; e.g. rate 20 and qty 2 store "40.0".
                        if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        } else {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        }
                        dbhandler.close();
                        // The field was just set to qty, so this test is the same as qty being 0;
                        // deleteCart and UpdateCart are both keyed by PACKING_ID.
                        if (holder.Edt_Qty.getText().toString().equals("0")) {
                            dbhandler.openToWrite();
                            dbhandler.deleteCart(PACKING_ID);
                            dbhandler.close();
                        } else {
                            dbhandler.openToWrite();
                            dbhandler.UpdateCart(PACKING_ID, "" + qty, String.valueOf(prce * qty));
                            dbhandler.close();
                            System.out.println("## Update  ");
                        }
                    }
                }
            }
        });

        // Plus raises the shown quantity by one and writes it to the cart, inserting a row when
        // the lookup gives "-1" and updating the matching row otherwise.
        holder.Img_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row's lists hold its first packing, or the one picked from the dialog for it,
                // with its sale rate.
                PACKING_ID = Product_Firstpacking_Id_List.get(position);
                RATE = Product_Salerate_List.get(position);
                PACKING_NAME = Product_Firstpackingname_List.get(position);
                PURCHASE = Product_Purchaserate_List.get(position);
                SELL = Product_Salerate_List.get(position);
                System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);
                System.out.println("#######Product_Firstpacking_Id_List====" + SELL);
                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                } else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }

                ID = Product_Id_List.get(position);
                String total = holder.Edt_Qty.getText().toString();
                // An emptied quantity field counts as 0.
                int qty = (total.matches("\\d+") ? Integer.parseInt(total) : 0) + 1;

                // The new quantity is read back from the field as text in total2 and as a number
                // in total1; both equal qty.
                holder.Edt_Qty.setText("" + qty);
                String total2 = holder.Edt_Qty.getText().toString();
                int total1 = Integer.parseInt(holder.Edt_Qty.getText().toString());


                if (total1 > 0) {
                    dbhandler.openToRead();
                    // The "-1" sentinel means there is no cart row for this packing yet, so one is
                    // inserted. With no packing picked, a product in the cart raises its cart row,
                    // as minus lowers it.
                    String result = Product_Statusvalue_List.get(position).equals("0") ? dbhandler.qty_From_Cart(ID) : dbhandler.qty_From_Cart1(PACKING_ID);
                    dbhandler.close();
                    System.out.println("##total2====" + total2);
                    if (result.equals("-1")) {

                        dbhandler.openToWrite();
                        // The insert stores total2 as the quantity and the rate times it as the
                        // total; e.g. rate 12 and quantity 1 give "12.0".
                        dbhandler.insertCart(ID, PACKING_ID, RATE, total2, String.valueOf(prce * Integer.parseInt(total2)), PACKING_NAME, PURCHASE, SELL);
                        dbhandler.close();
                    } else {


                        dbhandler.openToWrite();
                        ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(ID);

                        // The row is chosen as in minus: the product's first cart row, or the one
                        // whose packing matches this row, supplies PACKING_ID and RATE for the
                        // update.
                        for (int i = 0; i < cartlist.size(); i++) {
                            if (i > 0 && !cartlist.get(i).getpacking_id().equals(Product_Firstpacking_Id_List.get(position))) continue;
                            PACKING_ID = cartlist.get(i).getpacking_id();
                            System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                            RATE = cartlist.get(i).getpacking_rate();
                        }
                        if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        } else {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        }
                        dbhandler.close();
                        dbhandler.openToWrite();
                        // The total here is prce times total2 parsed as a double; e.g. rate 12 and
                        // quantity 3 store "36.0".
                        dbhandler.UpdateCart(PACKING_ID, total2, String.valueOf(prce * Double.parseDouble(total2)));
                        dbhandler.close();
                    }
                } else {
                    qty = total1 + 1;
                    holder.Edt_Qty.setText("" + qty);

                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID, RATE, total2, String.valueOf(prce * Integer.parseInt(total)), PACKING_NAME, PURCHASE, SELL);
                    dbhandler.close();
                }
            }
        });

        return vi;
    }

    /**
     * Shows msg in a framework android.app dialog whose Ok button only closes it; a null msg
     * appears as "null" through the string concatenation.
     */
    void alertMessage(String msg) {
        android.app.AlertDialog.Builder myAlertDialog = new android.app.AlertDialog.Builder(activity);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });

        myAlertDialog.show();

    }

    /**
     * Posts fk_product_id set to PRODUCT_ID to the packing list endpoint, so PRODUCT_ID must be
     * set first. Each call makes a new request queue, and Volley delivers the reply later on the
     * main thread through the listeners below.
     */
    private void makeJsonGETCustomer1() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_product_id", PRODUCT_ID);
        System.out.println("#####121Product_Id=======" + PRODUCT_ID);
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://shop.example/new/api/packing_list.php?", params,
                createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());
        requestQueue.add(jsObjRequest);
    }

    /**
     * A failure is only logged. The packing lists stay empty, as the tap cleared them, so the
     * picker opens with no packings.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Reads the "product" array and appends one entry per element to each packing list, keeping
     * the lists parallel by index. It then refreshes the picker if one is open.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray data1 = response.getJSONArray("product");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Packing_Catid = jobj.getString("fk_product_id");
                        String Packing_Id = jobj.getString("product_packing_id");
                        String Packing_Name = jobj.getString("sale_product_packing");
                        System.out.println("########Product_Packing_Name======" + Packing_Name);
                        String Packing_Mrp = jobj.getString("product_mrp");
                        String Packing_Discount = jobj.getString("product_sale_rate");

                        Packing_Catid_List1.add(Packing_Catid);
                        Packing_Id_List1.add(Packing_Id);
                        Packing_Name_List1.add(Packing_Name);
                        Packing_Mrp_List1.add(Packing_Mrp);
                        Packing_Discount_List1.add(Packing_Discount);
                        // The saving is MRP minus sale rate, shown with at most two decimals; e.g.
                        // MRP 120 and sale 99.5 give "Save Rs 20.5".
                        Double save = Double.parseDouble(Packing_Mrp) - Double.parseDouble(Packing_Discount);
                        DecimalFormat df2 = new DecimalFormat("#.##");
                        All_List.add(Packing_Name + " - MRP Rs." + Packing_Mrp + " - Sale Rs." + Packing_Discount + "- Save Rs " + df2.format(save));
                    }
                    // the picker may have opened before the packings came
                    if (packing_adapter != null) {
                        packing_adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Holds a row's views, looked up once when the layout is inflated, so a rebind avoids repeated
     * findViewById calls. Each handler captures the holder of the row it was bound with.
     */
    public final class ViewHolder {
        TextView Txt_Name, Txt_Mrp, Txt_Price, Txt_Price1, Txt_Add, Txt_Outofstock;
        ImageView Product_Image, Img_Plus, Img_Minus;
        LinearLayout Linear_Quantity, Linear_Quantity1;
        EditText Edt_Qty, Edt_Packing;

        public ViewHolder(View view) {
            Txt_Name = (TextView) view.findViewById(R.id.Txt_Name);
            Txt_Mrp = (TextView) view.findViewById(R.id.Txt_Mrp);
            Txt_Price = (TextView) view.findViewById(R.id.Txt_Price);
            Txt_Price1 = (TextView) view.findViewById(R.id.Txt_Price1);
            Product_Image = (ImageView) view.findViewById(R.id.Product_Image);
            Edt_Qty = (EditText) view.findViewById(R.id.Edt_Qty);
            Edt_Packing = (EditText) view.findViewById(R.id.Edt_Packing);
            Img_Plus = (ImageView) view.findViewById(R.id.Img_Plus);
            Img_Minus = (ImageView) view.findViewById(R.id.Img_Minus);
            Linear_Quantity1 = (LinearLayout) view.findViewById(R.id.Linear_Quantity1);
            Linear_Quantity = (LinearLayout) view.findViewById(R.id.Linear_Quantity);
            Txt_Add = (TextView) view.findViewById(R.id.Txt_Add);
            Txt_Outofstock = (TextView) view.findViewById(R.id.Txt_Outofstock);

        }
    }

}
