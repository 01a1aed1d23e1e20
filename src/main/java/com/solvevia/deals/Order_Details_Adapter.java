/*
 * Binds one list row per order line from parallel string lists that share an index, and adds an
 * order summary under the last row. getView reads each list at the row's position, works out the
 * line total (with or without a percentage discount) and loads the product image with Glide. On
 * the last position it also adds the order-wide bill, delivery charge and optional extra charge,
 * then subtracts that row's coupon amount to get the net amount. The view and number fields are
 * overwritten on each getView call and only hold values for the row being bound.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Order_Details_Adapter extends BaseAdapter {

    private Activity activity;
    /**
     * Static, so it is shared by every instance and replaced each time a new adapter is
     * constructed.
     */
    private static LayoutInflater inflater=null;

    /**
     * These lists are read at the same position in getView, so each must have at least as many
     * entries as this one, which sets getCount.
     */
    private ArrayList<String> Order_Details_Id_List;
    private ArrayList<String> Order_Product_Name_List;
    private ArrayList<String> Order_Product_Packing_List;
    private ArrayList<String> Order_Product_Quantity_List;
    private ArrayList<String> Order_Product_Image_List;
    private ArrayList<String> Order_Product_Rate_List;
    private ArrayList<String> Order_Product_Unit_List;
    private ArrayList<String> Discount_List;

    private ArrayList<String> Coupon_Amount_List;


    private ProgressDialog pDialog;

    /**
     * Reassigned from the current row on each getView call; they do not keep references per row.
     */
    TextView Txt_pname,Txt_Packing,Txt_Rate,Txt_Quantity,Txt_Bill_Amount,Txt_Total,Txt_Discount_Amount,Txt_Net_Amount,Txt_Bill_Amount1,Txt_Totalamount,Txt_Totalamount1,Txt_Deliverycharge,Txt_Deliverycharge1,Txt_Discount,Txt_Discount_Amount1,Txt_Net_Amount1,Txt_emer,Txt_emer1;
    ImageView Img_product;
    LinearLayout Linear_Bill;
    private Typeface tf;
    /**
     * Order-wide values used only on the last row; Total_Bill and Charges must parse as doubles
     * there or getView throws.
     */
    String Total_Bill,Charges,Emcharge;


    String Day,Month,Year,Date;

    int Quantity;
    Double Rate,Sub;
    String Total;
    /**
     * Tot holds the grand total from the last row; the discount branch in getView declares its own
     * local Tot, which hides this field.
     */
    Double Tot,Charg;



    public Order_Details_Adapter(Activity a, ArrayList<String> order_Details_Id_List, ArrayList<String> order_Product_Name_List,
                                 ArrayList<String> order_Product_Packing_List, ArrayList<String> order_Product_Quantity_List,
                                 ArrayList<String> order_Product_Image_List, ArrayList<String> order_Product_Rate_List,
                                 ArrayList<String> order_Product_Unit_List, String total_Bill, String charges, ArrayList<String> discount_List,
                                 String emcharge, ArrayList<String> coupon_Amount_List) {

        // Keeps references to the caller's lists, so later changes to them show up on the next
        // bind.
        activity = a;
        Order_Details_Id_List = order_Details_Id_List;
        Order_Product_Name_List = order_Product_Name_List;
        Order_Product_Packing_List = order_Product_Packing_List;
        Order_Product_Quantity_List = order_Product_Quantity_List;
        Order_Product_Image_List = order_Product_Image_List;
        Order_Product_Rate_List = order_Product_Rate_List;
        Order_Product_Unit_List = order_Product_Unit_List;
        Total_Bill = total_Bill;
        Charges = charges;
        Discount_List = discount_List;
        Emcharge = emcharge;
        Coupon_Amount_List = coupon_Amount_List;


        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        return Order_Details_Id_List.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the order data.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Inflates only when no recycled row is supplied, so every field set below must be set
        // again on each call.
        if(convertView==null)
            vi = inflater.inflate(R.layout.order_details_items, null);


        // The font asset is loaded again on every bind.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        Img_product=(ImageView)vi.findViewById(R.id.Img_product);
        Linear_Bill=(LinearLayout)vi.findViewById(R.id.Linear_Bill);
        Txt_Bill_Amount1=(TextView)vi.findViewById(R.id.Txt_Bill_Amount1);
        Txt_Totalamount=(TextView)vi.findViewById(R.id.Txt_Totalamount);
        Txt_Totalamount1=(TextView)vi.findViewById(R.id.Txt_Totalamount1);
        Txt_Deliverycharge=(TextView)vi.findViewById(R.id.Txt_Deliverycharge);
        Txt_Deliverycharge1=(TextView)vi.findViewById(R.id.Txt_Deliverycharge1);
        Txt_Discount=(TextView)vi.findViewById(R.id.Txt_Discount);
        Txt_emer=(TextView)vi.findViewById(R.id.Txt_emer);
        Txt_emer1=(TextView)vi.findViewById(R.id.Txt_emer1);

        Txt_Discount.setTypeface(tf);
        Txt_Totalamount.setTypeface(tf);
        Txt_Totalamount1.setTypeface(tf);
        Txt_Deliverycharge.setTypeface(tf);
        Txt_Deliverycharge1.setTypeface(tf);
        Txt_Bill_Amount1.setTypeface(tf);
        Txt_emer.setTypeface(tf);
        Txt_emer1.setTypeface(tf);


        Txt_pname=(TextView)vi.findViewById(R.id.Txt_pname);
        Txt_pname.setTypeface(tf);
        Txt_Total=(TextView)vi.findViewById(R.id.Txt_Total);
        Txt_Total.setTypeface(tf);
        Txt_Rate=(TextView)vi.findViewById(R.id.Txt_Rate);
        Txt_Rate.setTypeface(tf);
        Txt_Packing=(TextView)vi.findViewById(R.id.Txt_Packing);
        Txt_Packing.setTypeface(tf);
        Txt_Quantity=(TextView)vi.findViewById(R.id.Txt_Quantity);
        Txt_Quantity.setTypeface(tf);
        Txt_Bill_Amount=(TextView)vi.findViewById(R.id.Txt_Bill_Amount);
        Txt_Bill_Amount.setTypeface(tf);
        Txt_Discount_Amount=(TextView)vi.findViewById(R.id.Txt_Discount_Amount);
        Txt_Discount_Amount.setTypeface(tf);
        Txt_Discount_Amount1=(TextView)vi.findViewById(R.id.Txt_Discount_Amount1);
        Txt_Discount_Amount1.setTypeface(tf);
        Txt_Net_Amount=(TextView)vi.findViewById(R.id.Txt_Net_Amount);
        Txt_Net_Amount.setTypeface(tf);
        Txt_Net_Amount1=(TextView)vi.findViewById(R.id.Txt_Net_Amount1);
        Txt_Net_Amount1.setTypeface(tf);



        // Html.fromHtml renders any markup or entities in the stored strings.
        Txt_pname.setText(Html.fromHtml(Order_Product_Name_List.get(position)));
        Txt_Rate.setText(Html.fromHtml(Order_Product_Rate_List.get(position)+"  Rs"));
        Txt_Quantity.setText(Html.fromHtml("Qty: "+Order_Product_Quantity_List.get(position)));

        Glide.with(activity).load(Order_Product_Image_List.get(position)).into(Img_product);


        // Only the exact string "0" counts as no discount; "0.0" takes the else branch, which then
        // applies a 0% cut.
        if (Discount_List.get(position).equals("0")){

            Txt_Discount.setVisibility(View.GONE);

            // Unlike the discount branch, a quantity that is not an integer throws here instead of
            // becoming 0.
            Quantity = Integer.parseInt(Order_Product_Quantity_List.get(position));
            Rate = Double.parseDouble(Order_Product_Rate_List.get(position));
            Total = String.valueOf(Rate * Quantity);
            // Going through a float and Math.round gives a whole number, e.g. rate 45.5 × qty 3 =
            // 136.5, shown as "Rs 137".
            Txt_Total.setText("Rs " + (Math.round(Float.parseFloat(Total))));
            Txt_Packing.setText(Order_Product_Packing_List.get(position)+" / "+Order_Product_Rate_List.get(position)+ "  Rs");

        }else {
            Double dis= Double.valueOf(Discount_List.get(position));
            Double brate= Double.valueOf(Order_Product_Rate_List.get(position));
            // Discounted unit price, e.g. rate 200 with 10 off gives 200 − 20 = 180.0; qty 2 then
            // shows unrounded "Rs 360.0".
            Double Tot= (brate-(brate *dis/100));
            try {
                Quantity = Integer.parseInt(Order_Product_Quantity_List.get(position));
            } catch (NumberFormatException e) {
                Quantity = 0;
            }
            Total = String.valueOf(Tot * Quantity);
            Txt_Total.setText("Rs " +Total);

            Txt_Discount.setVisibility(View.VISIBLE);
            Txt_Discount.setText(Discount_List.get(position)+" % off");
            Txt_Packing.setText(Order_Product_Packing_List.get(position)+" / "+Tot+ "  Rs");
        }

        // The summary goes only under the last row.
        if (position==getCount()-1) {
            // ".0" is added as text, so "120" shows as "120.0 Rs".
            Txt_Bill_Amount.setText(Total_Bill+".0 Rs"+"    ");
            Txt_Deliverycharge1.setText(Charges+".0 Rs"+"    ");
            Txt_emer1.setText(Emcharge+".0 Rs"+"    ");
            Charg=Double.parseDouble(Charges);
            Sub=Double.parseDouble(Total_Bill);
            // A null, empty or literal "null" extra charge adds nothing to the total.
            if (Emcharge==null||Emcharge.isEmpty()||Emcharge.equals("null")){
               // E.g. Charges "40" and Total_Bill "500" give 540.0, or 560.0 with Emcharge "20" in
               // the branch below.
               Tot=Charg+Sub+0.0;
            }else {
                Tot=Charg+Sub+Double.parseDouble(Emcharge);
            }
            Txt_Totalamount1.setText(String.valueOf(Tot+" Rs"+"    "));

            Linear_Bill.setVisibility(View.VISIBLE);
            // The coupon comes from the last position of its list; net = Tot − coupon, e.g. 560.0
            // − 50 = 510.0.
            Txt_Discount_Amount1.setText(Coupon_Amount_List.get(position)+" Rs"+"    ");
            Txt_Net_Amount1.setText((Tot-Double.parseDouble(Coupon_Amount_List.get(position)))+" Rs"+"    ");



        }else {
            // Needs to be hidden explicitly, because a recycled view that last showed the final
            // row would still show the summary.
            Linear_Bill.setVisibility(View.GONE);

        }


        return vi;
    }


}
