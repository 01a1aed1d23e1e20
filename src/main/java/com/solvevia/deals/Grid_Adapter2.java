/*
 * Binds product rows from parallel string lists into grid cells and keeps a local SQLite cart in
 * step with the user's taps. getView builds or reuses a ViewHolder and fills in the name, the
 * image, a struck-through MRP and the purchase price. It then reads the product's cart quantity to
 * choose between the quantity stepper and the add/out-of-stock panel. The add, plus and minus
 * listeners insert, update or delete cart rows through SQLiteAdapter, opening the handler before
 * each call and closing it after. These listeners write adapter-wide fields such as ID,
 * PACKING_ID, RATE and prce, so each click replaces the values left by any earlier click on any
 * row.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Grid_Adapter2 extends BaseAdapter {

    private LayoutInflater layoutInflater;
    Activity activity;

    /**
     * RATE holds the unit price text used for cart totals. Every row's listeners share it, and it
     * falls back to "2" whenever it is null, empty or the word "null".
     */
    String QUANTITY,RATE,Emp_Id;
    String Categoary_Name,Product_Name;

    /**
     * Numeric form of RATE, multiplied by the quantity to give the line total stored in the cart.
     */
    Double prce;
    /**
     * Parallel lists, all indexed by grid position. getCount takes its size from Product_Id_List
     * alone, so every other list must hold at least as many entries or getView throws
     * IndexOutOfBoundsException.
     */
    ArrayList<String> Product_Id_List;
    ArrayList<String> Product_Name_List;
    ArrayList<String> Product_Image_List;
    ArrayList<String> Product_Packing_List;
    ArrayList<String> Product_Mrp_List;
    ArrayList<String> Product_Packing_Id_List;
    ArrayList<String> Product_Packing_Purchase_List;
    ArrayList<String> Product_Packing_Sale_List;
    ArrayList<String> Product_Outofstock_List;

    /**
     * Scratch values for the cart row being changed, overwritten by each click before use.
     */
    String ID,PRODUCT_ID,Packing_Id,Packing_Id1,PACKING_ID,PACKING_NAME,PURCHASE,SELL;
    String Image_Path;
    SQLiteAdapter dbhandler;

    SpannableString str;
    private Typeface tf;

    /**
     * Keeps references to the caller's lists rather than copies, so changes the caller makes to
     * them appear when the grid is next redrawn.
     */
    public Grid_Adapter2(Activity activity, ArrayList<String> product_id_List, ArrayList<String> product_name_List, ArrayList<String> product_image_List,ArrayList<String> Product_Packing_List,ArrayList<String> Product_Mrp_List
            ,ArrayList<String> product_packing_id_List,ArrayList<String> Product_Packing_Purchase_List,ArrayList<String> Product_Packing_Sale_List
            ,ArrayList<String> product_outofstock_List) {

        this.activity = activity;
        this.Product_Id_List = product_id_List;
        this.Product_Name_List = product_name_List;
        this.Product_Image_List = product_image_List;
        this.Product_Packing_List = Product_Packing_List;
        this.Product_Mrp_List = Product_Mrp_List;
        this.Product_Packing_Id_List = product_packing_id_List;
        this.Product_Packing_Purchase_List = Product_Packing_Purchase_List;
        this.Product_Packing_Sale_List = Product_Packing_Sale_List;
        this.Product_Outofstock_List = product_outofstock_List;

        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {

        return Product_Id_List.size();
    }

    @Override
    public Object getItem(int i) {

        // Returns the position itself, boxed as an Integer, not a product record.
        return i;
    }

    @Override
    public long getItemId(int i) {

        return i;

    }

    /**
     * Binds one cell per call and attaches fresh listeners that capture this position, so a
     * recycled cell's buttons always act on the product it now shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();
        ArrayList<Registration> userdata = dbhandler.retrieveAllEmployeeData();
        for (int i = 0; i < userdata.size(); i++) {
            Emp_Id = userdata.get(i).getName();
            System.out.println("Status==" + Emp_Id);
        }

        // Loads Arial.ttf from the app's assets on every bind; the same Typeface is then applied
        // to the text and edit fields below.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        str = new SpannableString("About");
        str.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_PARAGRAPH);

        ViewHolder holder;
        // Only new cells are inflated and given a ViewHolder; recycled cells reuse the holder
        // stored in their tag. For that reason each visibility and text below is set on both
        // branches, or state from another product would remain visible.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.gird_item2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Product names may carry HTML markup, which is rendered as styled text, so an entity such
        // as "&amp;" shows as "&".
        holder.Txt_Name.setText(Html.fromHtml(Product_Name_List.get(position)));
        holder.Txt_Name.setTypeface(tf);

        // Glide loads the image asynchronously into this cell's ImageView, and
        // Glide.with(activity) ties the request to the activity's lifecycle.
        Glide.with(activity).load(Product_Image_List.get(position)).into(holder.Product_Image);

        holder.Edt_Qty.setTypeface(tf);
        holder.Edt_Packing.setTypeface(tf);

        // ORing keeps the existing paint flags and adds strike-through, so the MRP appears crossed
        // out beside the purchase price shown in Txt_Price1.
        holder.Txt_Price.setPaintFlags(holder.Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.Txt_Price.setText(""+Product_Mrp_List.get(position));
        holder.Txt_Price.setTypeface(tf);

        holder.Txt_Price1.setTypeface(tf);
        holder.Txt_Mrp.setTypeface(tf);
        holder.Txt_Price1.setText(""+Product_Packing_Purchase_List.get(position));

        holder.Txt_packingname.setTypeface(tf);

        holder.Txt_Outofstock.setTypeface(tf);

        //Packing quantity count
        dbhandler.openToRead();
        // qty_From_Cart returns the stored quantity for this product id, with "-1" meaning there
        // is no cart row. For example, "3" shows the stepper holding 3, while "-1" shows 0 and the
        // add panel.
        String result = dbhandler.qty_From_Cart(Product_Id_List.get(position));
        dbhandler.close();

        System.out.println("######Result======"+result);
        System.out.println("######Result======"+Product_Id_List.get(position));

        if (!result.equals("-1"))
        {
            holder.Edt_Qty1.setText(result);
            holder.Linear123.setVisibility(View.VISIBLE);
            holder.Linear_Quantity.setVisibility(View.GONE);
        }
        else
        {
            holder.Edt_Qty1.setText("0");
            holder.Linear123.setVisibility(View.GONE);
            holder.Linear_Quantity.setVisibility(View.VISIBLE);

            // A stock flag of "0" shows the add button; any other value, such as "1", shows the
            // out-of-stock label instead.
            if (Product_Outofstock_List.get(position).equals("0"))
            {
                holder.Txt_Add.setVisibility(View.VISIBLE);
                holder.Txt_Outofstock.setVisibility(View.GONE);

            }else {

                holder.Txt_Add.setVisibility(View.GONE);
                holder.Txt_Outofstock.setVisibility(View.VISIBLE);
            }

        }

        dbhandler.openToRead();
        dbhandler.qty_From_Cart3(Product_Id_List.get(position));
        dbhandler.close();

        System.out.println("######Result======"+result);
        System.out.println("######Result======"+Product_Id_List.get(position));

        holder.Txt_packingname.setText(Html.fromHtml(""+Product_Packing_List.get(position)));


        // A final copy lets the anonymous listeners reach this cell's views; position is final for
        // the same reason.
        final ViewHolder finalHolder = holder;
        holder.Img_Minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ID = Product_Id_List.get(position);

                // RATE here is whatever the last click on any row left behind; it is recomputed
                // from the cart row below before any total is written.
                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                }else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }

                String total = finalHolder.Edt_Qty1.getText().toString();
                // Edt_Qty1 must hold a whole number, or parseInt throws NumberFormatException. For
                // example, "3" gives 2, while "0" gives -1, which the string check below rejects,
                // so the quantity never drops below zero.
                int total1 =  Integer.parseInt(total) - 1;

                if (!(total1 + "").equals("-1")) {

                    int finalCall = total1;
                    finalHolder.Edt_Qty1.setText(finalCall + "");

                    //Update the Cart
                    dbhandler.openToWrite();
                    ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(ID);

                    // When several rows come back, the last one's packing id and rate win; when
                    // none come back, PACKING_ID and RATE keep their earlier values.
                    for (int i = 0; i < cartlist.size(); i++) {

                        PACKING_ID = cartlist.get(i).getpacking_id();
                        System.out.println("#####Packing_Id1234====="+PACKING_ID);
                        RATE = cartlist.get(i).getpacking_rate();
                    }

                    if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                        RATE = RATE;
                        prce = Double.parseDouble(RATE);
                    }else {
                        RATE = "2";
                        prce = Double.parseDouble("2");
                    }
                    dbhandler.close();

                    // Reaching zero deletes the cart row by packing id and switches back to the
                    // add panel. Otherwise the row gets the new quantity and total; for example,
                    // rate "45.5" with quantity 2 stores "91.0".
                    if (finalHolder.Edt_Qty1.getText().toString().equals("0"))
                    {
                        dbhandler.openToWrite();
                        dbhandler.deleteCart(PACKING_ID);
                        dbhandler.close();

                        finalHolder.Linear123.setVisibility(View.GONE);
                        finalHolder.Linear_Quantity.setVisibility(View.VISIBLE);

                    }else{

                        dbhandler.openToWrite();
                        dbhandler.UpdateCart(PACKING_ID, String.valueOf(finalCall), String.valueOf(prce * finalCall));
                        dbhandler.close();

                        System.out.println("## Update  ");
                    }
                }
            }
        });


        holder.Img_Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The packing, prices and rate are first taken from this position's lists, since a
                // new cart row is built from them.
                ID = Product_Id_List.get(position);
                PACKING_ID = Product_Packing_Id_List.get(position);
                PACKING_NAME = Product_Packing_List.get(position);
                PURCHASE = Product_Packing_Purchase_List.get(position);
                SELL = Product_Packing_Sale_List.get(position);
                RATE = Product_Packing_Purchase_List.get(position);


                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                }else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }

                ID = Product_Id_List.get(position);

                String total = finalHolder.Edt_Qty1.getText().toString();
                // For example, "2" becomes 3, which is written back to the field and read again as
                // total2 "3".
                int total1 = Integer.parseInt(total) + 1;
                finalHolder.Edt_Qty1.setText(total1 + "");

                String total2 = finalHolder.Edt_Qty1.getText().toString();

                //Post Increment Quantity wise price
                int call = Integer.parseInt(finalHolder.Edt_Qty1.getText().toString());

                // When the quantity is positive, the cart is checked by product id: a missing row
                // is inserted, an existing one (the one minus lowers) is updated with the new
                // quantity and line total.
                if (call > 0) {
                    dbhandler.openToRead();
                    String result = dbhandler.qty_From_Cart(ID);
                    dbhandler.close();
                    System.out.println("##total2====" + total2);

                    // When the product has no cart row, a row is inserted using the list's rate;
                    // for example, rate "45.5" with quantity "1" stores a total of "45.5".
                    if (result.equals("-1")) {

                        dbhandler.openToWrite();
                        dbhandler.insertCart(ID, PACKING_ID, RATE, total2, String.valueOf(prce * Integer.parseInt(total2)), PACKING_NAME, PURCHASE, SELL);
                        dbhandler.close();

                    } else {

                        // For an existing row, the rate and packing id come from the stored cart
                        // row rather than the lists, so the total keeps the price the item was
                        // added at; for example, stored rate "45.5" with quantity "3" gives
                        // "136.5".
                        dbhandler.openToWrite();
                        ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(ID);

                        for (int i = 0; i < cartlist.size(); i++) {

                            PACKING_ID = cartlist.get(i).getpacking_id();
                            System.out.println("#####Packing_Id1234====="+PACKING_ID);
                            RATE = cartlist.get(i).getpacking_rate();
                        }

                        if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                            RATE = RATE;
                            prce = Double.parseDouble(RATE);
                        }else {
                            RATE = "2";
                            prce = Double.parseDouble("2");
                        }
                        dbhandler.close();

                        dbhandler.openToWrite();
                        dbhandler.UpdateCart(PACKING_ID, total2, String.valueOf(prce * Double.parseDouble(total2)));
                        dbhandler.close();
                    }
                } else {

                    int call1 = call + 1;
                    finalHolder.Edt_Qty.setText(call1 + "");

                    dbhandler.openToWrite();
                    dbhandler.insertCart(ID, PACKING_ID, RATE, total2, String.valueOf(prce * Integer.parseInt(total2)), PACKING_NAME, PURCHASE, SELL);
                    dbhandler.close();
                }

            }
        });

        holder.Txt_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ID = Product_Id_List.get(position);
                PACKING_ID = Product_Packing_Id_List.get(position);
                PACKING_NAME = Product_Packing_List.get(position);
                PURCHASE = Product_Packing_Purchase_List.get(position);
                SELL = Product_Packing_Sale_List.get(position);
                RATE = Product_Packing_Purchase_List.get(position);

                if (RATE != null && !RATE.isEmpty() && !RATE.equals("null")) {
                    RATE = RATE;
                    prce = Double.parseDouble(RATE);
                }else {
                    RATE = "2";
                    prce = Double.parseDouble("2");
                }

                dbhandler.openToRead();
                // qty_From_Cart1 looks up by packing id, so the add is refused with a toast when
                // that packing is already in the cart.
                String result = dbhandler.qty_From_Cart1(PACKING_ID);
                dbhandler.close();

                System.out.println("######Id======="+ID);
                System.out.println("######Id======="+PACKING_ID);
                System.out.println("######Id======="+RATE);
                System.out.println("######Id======="+prce);


                if (result.equals("-1")) {
                    dbhandler.openToWrite();
                    // Inserts quantity "1", with a total equal to one unit's price.
                    dbhandler.insertCart(ID, PACKING_ID, RATE, "1", String.valueOf(prce * Integer.parseInt("1")), PACKING_NAME, PURCHASE, SELL);
                    dbhandler.close();

                }else {
                    Toast.makeText(activity, "This product is allready added to carts!", Toast.LENGTH_LONG).show();
                }

                dbhandler.openToRead();
                // Reads the quantity again by product id so the stepper and panels match what the
                // cart now holds, using the same rule as during binding.
                String result21 = dbhandler.qty_From_Cart(Product_Id_List.get(position));
                dbhandler.close();

                System.out.println("######Result======"+result);
                System.out.println("######Result======"+Product_Id_List.get(position));

                if (!result21.equals("-1"))
                {
                    finalHolder.Edt_Qty1.setText(result21);
                    finalHolder.Linear123.setVisibility(View.VISIBLE);
                    finalHolder.Linear_Quantity.setVisibility(View.GONE);
                }
                else
                {
                    finalHolder.Edt_Qty1.setText("0");
                    finalHolder.Linear123.setVisibility(View.GONE);
                    finalHolder.Linear_Quantity.setVisibility(View.VISIBLE);
                }

                // Redraws the grid so every cell rebinds against the updated cart.
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    /**
     * Looks up each child view of a grid cell once; the holder is kept as the cell's tag so
     * recycled cells skip findViewById.
     */
    public class ViewHolder {

        TextView Txt_Name,Txt_Price,Txt_Price1,Txt_packingname,Txt_Add,Txt_Mrp,Txt_Outofstock;
        EditText Edt_Qty,Edt_Packing,Edt_Qty1;

        ImageView Product_Image,Img_Minus,Img_Plus;

        LinearLayout Linear_Quantity,Linear123;


        public ViewHolder(View itemView) {

            Txt_Name = (TextView) itemView.findViewById(R.id.Txt_Name);
            Txt_Mrp = (TextView) itemView.findViewById(R.id.Txt_Mrp);
            Txt_Price = (TextView) itemView.findViewById(R.id.Txt_Price);
            Txt_Price1 = (TextView) itemView.findViewById(R.id.Txt_Price1);

            Product_Image = (ImageView) itemView.findViewById(R.id.Product_Image);

            Edt_Qty = (EditText) itemView.findViewById(R.id.Edt_Qty);
            Edt_Qty1 = (EditText) itemView.findViewById(R.id.Edt_Qty1);
            Edt_Packing = (EditText) itemView.findViewById(R.id.Edt_Packing);
            Txt_packingname = (TextView) itemView.findViewById(R.id.Txt_packingname);

            Txt_Add = (TextView) itemView.findViewById(R.id.Txt_Add);

            Img_Minus = (ImageView) itemView.findViewById(R.id.Img_Minus);
            Img_Plus = (ImageView) itemView.findViewById(R.id.Img_Plus);

            Linear_Quantity = (LinearLayout) itemView.findViewById(R.id.Linear_Quantity);
            Linear123 = (LinearLayout) itemView.findViewById(R.id.Linear123);

            Txt_Outofstock = (TextView) itemView.findViewById(R.id.Txt_Outofstock);
        }
    }

    /**
     * Shows a modal dialog with the message and an Ok button that only dismisses it; because of
     * the "" prefix, a null msg is shown as "null".
     */
    void alertMessage(String msg)
    {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        myAlertDialog.show();
    }
}
