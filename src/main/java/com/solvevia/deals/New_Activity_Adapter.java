/*
 * Binds a product list in which each row shows the product's name, image, packing label, a
 * struck-through MRP, a sale price, and either an Add or out-of-stock control or a quantity
 * stepper. Which of these appears depends on whether the local SQLite cart, read through
 * SQLiteAdapter, already holds the product. The parallel lists passed in are indexed by row
 * position and shared with the caller: picking a packing from the popup rewrites that row's
 * entries, and the Add, plus and minus handlers read them to insert, update or delete cart rows.
 * The popup's contents come from makeJsonGETCustomer1, whose POST response fills the
 * Packing_*_List1 fields and All_List. The popup opens 500 ms after the request, and its adapter
 * is refreshed if the response arrives later.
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

public class New_Activity_Adapter extends BaseAdapter {
    /**
     * Scratch values written by whichever click handler ran last; they are shared by all rows, so
     * each handler sets them again before it writes to the cart.
     */
    String PRODUCT_ID,Product_Name,PACKING_ID,PACKING_NAME,PURCHASE,SELL,RATE;
    /**
     * Parallel lists filled by the packing response, where one index is one packing of the product
     * being picked; they are cleared before each request and appended to by the response.
     */
    ArrayList<String> Packing_Catid_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Id_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Name_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List1 = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List1 = new ArrayList<String>();
    /**
     * Display labels for the popup, built from name, MRP, sale rate and saving, at the same
     * indexes as the packing lists above.
     */
    ArrayList<String> All_List = new ArrayList<>();
    ArrayList<String> Name_List = new ArrayList<String>();
    /**
     * Per-row flag where "1" means a packing was picked in the popup; the plus handler treats "0"
     * as no pick and then looks the cart up by product id instead of packing id.
     */
    ArrayList<String> Product_Statusvalue_List = new ArrayList<String>();

    private LayoutInflater layoutInflater;
    /**
     * Parallel lists held by reference, so the set() calls below also change the caller's lists;
     * each must have at least getCount() entries, because every row index reads from all of them.
     */
    ArrayList<String> Product_Id_List , Product_Name_List, Product_Image_List, Product_Packing_List,
            Product_Mrp_List, Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Purchaserate_List,
            Product_Salerate_List;
    Activity activity;
    String Categoary_Name;
    int Pos;
    SQLiteAdapter dbhandler;
    ListView List_View;

    String purchase, sale;
    EditText Edt_Qty;
    private Typeface tf;
    String Image_Path, ID;
    SpannableString str;
    /**
     * Per-row stock flag: "0" shows Add and anything else shows the out-of-stock label, but only
     * for rows whose product is not yet in the cart.
     */
    ArrayList<String> Product_Outofstock_List3;
    String Emp_Id;
    Packing_Adapter packing_adapter;
    /**
     * Rate parsed as a double, used to compute the cart's line total as rate times quantity.
     */
    Double prce;
    String Packing_Id1;
    String Packing_Id;
    String QUANTITY;
    AlertDialog dialog;
    /**
     * Stores the lists without copying them and caches the inflater that getView uses to create
     * new row views.
     */
    public New_Activity_Adapter(Activity activity, ArrayList<String> Product_Id_List, ArrayList<String> Product_Name_List,
                                ArrayList<String> Product_Image_List, ArrayList<String> Product_Packing_List,
                                ArrayList<String> Product_Mrp_List, ArrayList<String> Product_Firstpacking_Id_List,
               ArrayList<String> Product_Firstpackingname_List, ArrayList<String> Product_Purchaserate_List,
            ArrayList<String> Product_Salerate_List, ArrayList<String> Product_Statusvalue_List,

            ArrayList<String> Product_Outofstock_List3) {
        this.activity = activity;
        this.Product_Id_List = Product_Id_List;
        this.Product_Name_List = Product_Name_List;
        this.Product_Image_List = Product_Image_List;
        this.Product_Packing_List = Product_Packing_List;
        this.Product_Mrp_List=Product_Mrp_List;
        this.Product_Firstpacking_Id_List=Product_Firstpacking_Id_List;
        this.Product_Firstpackingname_List=Product_Firstpackingname_List;
        this.Product_Purchaserate_List=Product_Purchaserate_List;
        this.Product_Salerate_List=Product_Salerate_List;
        this.Product_Statusvalue_List=Product_Statusvalue_List;
        this.Product_Outofstock_List3=Product_Outofstock_List3;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count follows Product_Id_List alone; the other lists are only indexed, never
        // measured.
        return Product_Id_List.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than any row data.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every bind opens the database and reads the employee records; after the loop, Emp_Id
        // holds the name of the last record, or its earlier value if there are none.
        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();
        ArrayList<Registration> userdata = dbhandler.retrieveAllEmployeeData();
        for (int i = 0; i < userdata.size(); i++) {
            Emp_Id = userdata.get(i).getName();
            System.out.println("Status==" + Emp_Id);
        }
        // The typeface is loaded from assets again on each bind and then applied to the row's
        // texts.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        ViewHolder holder = null;
        str = new SpannableString("About");
        str.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_PARAGRAPH);
        // Recycles row views: a new view gets a ViewHolder stored as its tag, and a reused view
        // hands back its cached holder, so every widget below must be reset for this position.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.view_all_items1, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.Txt_Name.setText(Html.fromHtml(Product_Name_List.get(position)));
        holder.Txt_Price.setTypeface(tf);
        holder.Txt_Price1.setTypeface(tf);
        holder.Edt_Packing.setTypeface(tf);
        holder.Txt_Name.setTypeface(tf);
        Glide.with(activity).load(Product_Image_List.get(position)).into(holder.Product_Image);
        holder.Edt_Qty.setTypeface(tf);
        dbhandler.openToRead();
        // The code treats "-1" as meaning the product has no cart row; any other value is the
        // quantity to show in the stepper.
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
            // Only products absent from the cart consult the stock flag, to choose between the Add
            // button and the out-of-stock label.
            if (Product_Outofstock_List3.get(position).equals("0")) {
                holder.Txt_Add.setVisibility(View.VISIBLE);
                holder.Txt_Outofstock.setVisibility(View.GONE);
            } else {
                holder.Txt_Add.setVisibility(View.GONE);
                holder.Txt_Outofstock.setVisibility(View.VISIBLE);

            }
        }
        dbhandler.openToRead();
        // A result other than "-1" becomes the packing label, and the prices are then taken from
        // the product's cart rows instead of from the row lists.
        String result3 = dbhandler.qty_From_Cart4(Product_Id_List.get(position));
        dbhandler.close();
        System.out.println("######Result3======" + result3);
        System.out.println("######Result======" + Product_Id_List.get(position));
        if (!result3.equals("-1")) {
            holder.Edt_Packing.setText(Html.fromHtml(result3));
            dbhandler.openToWrite();
            ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(Product_Id_List.get(position));
            // The loop keeps the last cart row's purchase and sale values; with no rows, purchase
            // and sale keep whatever an earlier bind left in them.
            for (int i = 0; i < cartlist.size(); i++) {
                purchase = cartlist.get(i).getpurchase();
                sale = cartlist.get(i).getsell();
                System.out.println("#####Packing_Id1234=====" + purchase);
                System.out.println("#####Packing_Id1234=====" + sale);

            }
            dbhandler.close();
            holder.Txt_Price.setText(Html.fromHtml("" + purchase));
            holder.Txt_Price.setPaintFlags(holder.Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.Txt_Price1.setText(Html.fromHtml("" + sale));
        } else {
            // A product not in the cart shows the packing held in the row lists, which is its
            // first packing or the one picked in the popup.
            holder.Edt_Packing.setText(Html.fromHtml(Product_Firstpackingname_List.get(position)));
            holder.Txt_Price.setText(Html.fromHtml("" + Product_Purchaserate_List.get(position)));
            holder.Txt_Price.setPaintFlags(holder.Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.Txt_Price1.setText(Html.fromHtml("" + Product_Salerate_List.get(position)));
        }
        // A final copy of the holder lets the anonymous listeners capture this row's widgets.
        ViewHolder finalHolder1 = holder;
        holder.Edt_Packing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the tapped row so that the popup's item click can mark it as having a
                // picked packing.
                Pos = position;

                // The lists are emptied before the new request so the popup shows only this
                // product's packings, since the response appends to them.
                Packing_Catid_List1.clear();
                Packing_Id_List1.clear();
                Packing_Name_List1.clear();
                Packing_Mrp_List1.clear();
                Packing_Discount_List1.clear();
                All_List.clear();
                PRODUCT_ID = Product_Id_List.get(position);
                Product_Name = Product_Name_List.get(position);
                // Volley runs the request asynchronously and delivers the response on the main
                // thread, so the lists fill after this method returns.
                makeJsonGETCustomer1();
                // The popup is shown after a short delay so the packing request can fill the lists
                Handler handler1 = new Handler();
                // If the response is faster than 500 ms, the adapter is built on full lists; if it
                // is slower, the popup opens empty and onResponse refreshes packing_adapter.
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        // The popup is skipped when the activity is gone or finishing, because a
                        // dialog cannot be attached to it.
                        if (activity != null && !activity.isFinishing()) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                            alert.setView(R.layout.popup_daily_report);

                            dialog = alert.create();
                            dialog.show();
                            // The layout given to setView is inflated once the dialog is shown, so
                            // the ListView is looked up only after show().
                            List_View = (ListView) dialog.findViewById(R.id.List_View);
                            packing_adapter = new Packing_Adapter(activity, Packing_Catid_List1,
                                    Packing_Id_List1, Packing_Name_List1,Packing_Mrp_List1,Packing_Discount_List1);
                            List_View.setAdapter(packing_adapter);
                            List_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                    // The tapped index arg2 selects one packing across all the
                                    // parallel lists; RATE and SELL both take the sale rate.
                                    PACKING_ID = Packing_Id_List1.get(arg2);
                                    PACKING_NAME= All_List.get(arg2);
                                    PURCHASE = Packing_Mrp_List1.get(arg2);
                                    SELL = Packing_Discount_List1.get(arg2);
                                    RATE = Packing_Discount_List1.get(arg2);
                                    // Writing the pick into the row's lists makes later Add and
                                    // plus taps use this packing, and makes getView show it on
                                    // rebinding while the product is not in the cart.
                                    Product_Firstpacking_Id_List.set(position,PACKING_ID);
                                    Product_Salerate_List.set(position,RATE);
                                    Product_Firstpackingname_List.set(position,PACKING_NAME);
                                    Product_Purchaserate_List.set(position,PURCHASE);
                                    Product_Salerate_List.set(position,SELL);

                                    finalHolder1.Edt_Packing.setText(All_List.get(arg2));

                                    System.out.println("#######Settext======" + All_List.get(arg2));
                                    finalHolder1.Txt_Price.setText(Html.fromHtml("" + Packing_Mrp_List1.get(arg2)));
                                    finalHolder1.Txt_Price.setPaintFlags(finalHolder1.Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                    finalHolder1.Txt_Price1.setText(Html.fromHtml(""+Packing_Discount_List1.get(arg2)));

                                    // Pos equals position here, so this marks this row as picked,
                                    // which switches the plus handler's cart lookup to packing id.
                                    Product_Statusvalue_List.set(Pos, "1");
                                    System.out.println("######Mrp======" + Packing_Mrp_List1.get(arg2));
                                    System.out.println("######Mrp======" + Packing_Discount_List1.get(arg2));

                                    dbhandler.openToRead();
                                    // The stepper reflects whether this particular packing is
                                    // already in the cart, not just the product.
                                    String result = dbhandler.qty_From_Cart1(PACKING_ID);
                                    dbhandler.close();
                                    if (result.equals("-1")) {
                                        finalHolder1.Edt_Qty.setText("0");
                                        finalHolder1.Linear_Quantity1.setVisibility(View.VISIBLE);
                                        finalHolder1.Linear_Quantity.setVisibility(View.GONE);
                                    } else {
                                        finalHolder1.Edt_Qty.setText("" + result);
                                        finalHolder1.Linear_Quantity.setVisibility(View.VISIBLE);
                                        finalHolder1.Linear_Quantity1.setVisibility(View.GONE);

                                    }

                                    dialog.cancel();
                                }
                            });
                            dialog.show();

                        }
                    }
                }, 500);
            }

        });

       // Add takes the row's current packing, first or picked, and adds one unit of it to the
       // cart.
       final  ViewHolder finalHolder2 = holder;
        holder.Txt_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("######first_Packing_Id====" + Product_Firstpacking_Id_List.get(position));
                PACKING_ID = Product_Firstpacking_Id_List.get(position);
                RATE = Product_Salerate_List.get(position);
                PACKING_NAME = Product_Firstpackingname_List.get(position);
                PURCHASE = Product_Purchaserate_List.get(position);
                SELL = Product_Salerate_List.get(position);
                System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);
                System.out.println("#######Product_Firstpacking_Id_List====" + SELL);

                // A missing, empty or literal "null" rate falls back to 2; for example, a rate of
                // "45.5" gives prce 45.5 and a line total of "45.5", while null gives "2" and
                // "2.0".
                if(RATE != null && !RATE.isEmpty() && !RATE.equals("null")){
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                }else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }
                ID = Product_Id_List.get(position);
                dbhandler.openToRead();
                // Only a packing with no cart row is inserted, with quantity "1"; a packing
                // already present leaves the cart unchanged and shows a toast.
                String result = dbhandler.qty_From_Cart1(PACKING_ID);
                dbhandler.close();
                if (result.equals("-1")) {
                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID, RATE, "1",
                            String.valueOf(prce * Integer.parseInt("1")), PACKING_NAME,PURCHASE,SELL);
                    dbhandler.close();
                } else {
                    Toast.makeText(activity, "This product is allready added to carts!", Toast.LENGTH_LONG).show();
                }
                dbhandler.openToRead();
                String result2 = dbhandler.qty_From_Cart(Product_Id_List.get(position));
                dbhandler.close();
                System.out.println("######Result======" + result);
                System.out.println("######Result======" + Product_Id_List.get(position));
                if (!result2.equals("-1")) {
                    finalHolder2.Edt_Qty.setText(result);
                    finalHolder2.Linear_Quantity.setVisibility(View.VISIBLE);
                    finalHolder2.Linear_Quantity1.setVisibility(View.GONE);
                } else {
                    finalHolder2.Edt_Qty.setText("0");
                    finalHolder2.Linear_Quantity.setVisibility(View.GONE);
                    finalHolder2.Linear_Quantity1.setVisibility(View.VISIBLE);
                }
                // Rebinding makes getView reload this row's quantity and controls from the cart.
                notifyDataSetChanged();
            }

        });

        ViewHolder finalHolder3 = holder;
        finalHolder3.Img_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ID = Product_Id_List.get(position);
                // An empty packing label blocks the decrement and asks for a packing first.
                if (finalHolder3.Edt_Packing.getText().toString().equals("")) {
                    Toast.makeText(activity, "First Select Product Packing!", Toast.LENGTH_LONG).show();
                } else {
                    if(RATE != null && !RATE.isEmpty() && !RATE.equals("null")){
                        RATE = RATE;
                        prce = Double.parseDouble(RATE);
                    }else {
                        RATE = "2";
                        prce = Double.parseDouble("2");
                    }

                    String total = finalHolder3.Edt_Qty.getText().toString();
                    // the field can be edited directly; emptied, it counts as 0
                    int total1 = (total.matches("\\d+") ? Integer.parseInt(total) : 0) - 1;
                    if (!(total1 + "").equals("-1")) {
                        finalHolder3.Edt_Qty.setText(total1+"");
                    dbhandler.openToWrite();
                    ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(ID);
                    // The cart row of this row's packing is changed; without one, the product's
                    // first cart row, whose quantity the row shows.
                    for (int i = 0; i < cartlist.size(); i++) {
                        // The first cart row is always taken, and a later row replaces it only if
                        // its packing matches this row's; with rows A and B and row packing B, B
                        // is used, while with row packing C, A is used.
                        if (i > 0 && !cartlist.get(i).getpacking_id().equals(Product_Firstpacking_Id_List.get(position))) continue;
                        PACKING_ID = cartlist.get(i).getpacking_id();
                        System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                        RATE = cartlist.get(i).getpacking_rate();

                    }

                        // The cart row's own rate is validated again, with the same fallback to 2.
                        if(RATE != null && !RATE.isEmpty() && !RATE.equals("null")){
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        }else {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        }

                    dbhandler.close();
                    // Reaching 0 deletes the chosen packing's cart row; otherwise its quantity and
                    // total are rewritten, e.g. rate 45.5 and quantity 2 store "2" and "91.0".
                    if (finalHolder3.Edt_Qty.getText().toString().equals("0")) {
                        dbhandler.openToWrite();
                        dbhandler.deleteCart(PACKING_ID);
                        dbhandler.close();
                    } else {
                        dbhandler.openToWrite();
                        dbhandler.UpdateCart(PACKING_ID, total1 + "",
                                String.valueOf(prce * total1));
                        dbhandler.close();
                        System.out.println("## Update  ");

                    }
                }
            }
            }
        });

      final  ViewHolder finalHolder4 = holder;
        holder.Img_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's lists hold its first packing, or the one picked in it, with its sale rate.
                PACKING_ID = Product_Firstpacking_Id_List.get(position);
                RATE = Product_Salerate_List.get(position);
                PACKING_NAME = Product_Firstpackingname_List.get(position);
                PURCHASE = Product_Purchaserate_List.get(position);
                SELL = Product_Salerate_List.get(position);
                System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);
                System.out.println("#######Product_Firstpacking_Id_List====" + SELL);
                if(RATE != null && !RATE.isEmpty() && !RATE.equals("null")){
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                }else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }
                 ID = Product_Id_List.get(position);

              String total = finalHolder4.Edt_Qty.getText().toString();
                // Non-digit text counts as 0, so "" becomes 1 and "4" becomes 5; the new quantity
                // is written back before the cart is changed.
                int total1 = (total.matches("\\d+") ? Integer.parseInt(total) : 0) + 1;

                finalHolder4.Edt_Qty.setText(total1+"");
                String total2 = finalHolder4.Edt_Qty.getText().toString();

                int a = Integer.parseInt(finalHolder4.Edt_Qty.getText().toString());
                if(a>0){
                    dbhandler.openToRead();
                    // With no packing picked, a product in the cart raises its cart row, as minus lowers it.
                    String result2 = Product_Statusvalue_List.get(position).equals("0") ? dbhandler.qty_From_Cart(ID) : dbhandler.qty_From_Cart1(PACKING_ID);
                    dbhandler.close();

                    System.out.println("##total2===="+total2);
                    // With no cart row found, a new row is inserted with the typed quantity and a
                    // total of rate times quantity.
                    if (result2.equals("-1")) {
                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID,RATE,total2, String.valueOf(prce * Integer.parseInt(total2)),
                            PACKING_NAME,PURCHASE,SELL);
                    dbhandler.close();

                } else {
                        dbhandler.openToWrite();
                        ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(ID);
                        // The cart row to update is chosen in the same way as in the minus
                        // handler: the first row, or a later one whose packing matches this row's.
                        for (int i = 0; i < cartlist.size(); i++) {
                            if (i > 0 && !cartlist.get(i).getpacking_id().equals(Product_Firstpacking_Id_List.get(position))) continue;
                            PACKING_ID = cartlist.get(i).getpacking_id();
                            System.out.println("#####Packing_Id1234=====" + PACKING_ID);
                            RATE = cartlist.get(i).getpacking_rate();

                        }

                        if(RATE != null && !RATE.isEmpty() && !RATE.equals("null")){
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        }else {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        }

                        dbhandler.close();
                        dbhandler.openToWrite();
                        // Stores the new quantity and total, e.g. quantity "3" at rate 45.5 gives
                        // "136.5".
                        dbhandler.UpdateCart(PACKING_ID, total2,String.valueOf(prce * Double.parseDouble(total2)));
                        dbhandler.close();
                }
                }
                else{
                    // For a non-positive quantity, the field is raised by one more and a cart row
                    // is inserted using the previous text as its quantity basis.
                    int a1 = a + 1;
                    finalHolder4.Edt_Qty.setText("" + a1);
                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID,RATE,total2, String.valueOf(prce * Integer.parseInt(total)),
                            PACKING_NAME,PURCHASE,SELL);
                    dbhandler.close();
                }
            }
        });
        return convertView;

    }
    /**
     * Holds one row view's widgets, found once by id when the view is created and reused whenever
     * the view is recycled.
     */
    public final class ViewHolder {
        TextView Txt_Name, Txt_Mrp;
        ImageView Product_Image;
        EditText Edt_Qty;
        EditText Edt_Packing;
        ImageView Img_Minus, Img_Plus;
        LinearLayout Linear_Quantity1, Linear_Quantity;
        TextView Txt_Add, Txt_Outofstock, Txt_Price,Txt_Price1;

         public ViewHolder (View view) {
            Txt_Name = (TextView) view.findViewById(R.id.Txt_Name);
            Txt_Mrp = (TextView) view.findViewById(R.id.Txt_Mrp);
            Product_Image = (ImageView) view.findViewById(R.id.Product_Image);
            Edt_Qty = (EditText) view.findViewById(R.id.Edt_Qty);
            Edt_Packing = (EditText) view.findViewById(R.id.Edt_Packing);
            Img_Plus = (ImageView) view.findViewById(R.id.Img_Plus);
            Img_Minus = (ImageView) view.findViewById(R.id.Img_Minus);
            Linear_Quantity1 = (LinearLayout) view.findViewById(R.id.Linear_Quantity1);
            Linear_Quantity = (LinearLayout) view.findViewById(R.id.Linear_Quantity);
            Txt_Add = (TextView) view.findViewById(R.id.Txt_Add);
            Txt_Outofstock = (TextView) view.findViewById(R.id.Txt_Outofstock);
            Txt_Price = (TextView) view.findViewById(R.id.Txt_Price);
            Txt_Price1 = (TextView) view.findViewById(R.id.Txt_Price1);
         }
    }
    /**
     * Posts fk_product_id, taken from PRODUCT_ID set by the packing click, to the packing list
     * endpoint; each call creates a new RequestQueue.
     */
    private void makeJsonGETCustomer1() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_product_id", PRODUCT_ID);
        System.out.println("#####121Product_Id=======" + PRODUCT_ID);
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://catalog.example/api/packing_list.php?", params,
                createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());
        requestQueue.add(jsObjRequest);
    }
    /**
     * Failures are only logged, so the packing lists stay empty and the popup shows no choices.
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
     * Each entry of the "product" array adds one packing to each of the parallel lists and a label
     * to All_List.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data1 = response.getJSONArray("product");
                    for (int j = 0; j < data1.length(); j++) {
                        JSONObject jobj = data1.getJSONObject(j);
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
                        // The saving is MRP minus sale rate, formatted to at most two decimals,
                        // e.g. MRP "50" and sale "45.5" give the label suffix "- Save Rs 4.5".
                        Double save = Double.parseDouble(Packing_Mrp) - Double.parseDouble(Packing_Discount);
                        DecimalFormat df2 = new DecimalFormat("#.##");
                        All_List.add(Packing_Name + " - MRP Rs." + Packing_Mrp + " - Sale Rs." + Packing_Discount + "- Save Rs "+df2.format(save)+"");

                    }
                    // the picker may have opened before the packings came
                    if (packing_adapter != null) {
                        packing_adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // Any exception, such as a missing key or a non-numeric price, ends the loop;
                    // entries already added stay in the lists.
                    System.out.println("Error in http connection " + e.toString());
                }
            }


        };


    }
   /**
    * Shows a message in a platform dialog whose Ok button only dismisses it.
    */
   void alertMessage(String msg)
   {
       android.app.AlertDialog.Builder myAlertDialog = new android.app.AlertDialog.Builder(activity);
       myAlertDialog.setMessage(""+msg);
       myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
       {
           public void onClick(DialogInterface arg0, int arg1)
           {}
       });
       myAlertDialog.show();
   }
}
