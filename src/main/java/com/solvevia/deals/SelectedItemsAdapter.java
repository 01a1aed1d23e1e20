/*
 * Backs a list of the products chosen for the order confirmation screen. Each item is held as nine
 * parallel lists, one index per item. Each time a row is bound, the code looks up that item's
 * entry in the local cart database by packing id. It takes the quantity from that entry and shows
 * the line price, the saving and the quantity. The plus and minus buttons change the stored
 * quantity after a half-second delay, and the delete button asks for confirmation first. After a
 * cart change, the adapter trims the lists where needed, calls notifyDataSetChanged and, when the
 * host is Activity_ConfirmOrder, calls its refresh methods.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SelectedItemsAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Parallel lists: the same index in each describes one item, so both removal paths remove that
     * index from every list, including Total_Save_List and Product_Mrp. Product_sale_rate times
     * quantity gives the row price and the stored line total. Product_Salerate is the per-unit
     * rate that is shown and used in the saving.
     */
    ArrayList<String> Product_Id,Product_Name,Product_sale_rate,Product_img,Product_Packing_Id,Product_Packing,Product_Salerate,Product_Mrp;
    /**
     * Only trimmed in step with the other lists; no code here reads it.
     */
    ArrayList<Double> Total_Save_List;
    /**
     * Static, so every adapter instance shares it, and each constructor call replaces it.
     */
    private static LayoutInflater inflater=null;
    private Typeface tf;
    String Quantity;
    SQLiteAdapter dbhelper;
    /**
     * Assigned only when a fresh row view is inflated; later binds and all click handlers reuse
     * this one field.
     */
    SQLiteAdapter dbhandler;
    /**
     * Set by the confirmation dialog's cart scan and used there as the key to delete.
     */
    String packing_id;
    String pk_id;
    String pk_name;
    /**
     * Scratch values copied from the cart entry matched during the latest getView; all rows share
     * them and each bind overwrites them.
     */
    String pk_price;
    String pk_qty;
    String type;
    String Local_Quantity;
    /**
     * Running sum of savings, added to on every row bind and never reset in this class.
     */
    Double Total=0.0;
    /**
     * Row index written by a delete or minus tap and read later by the dialog's Yes handler.
     */
    int pos;
    String P_id;

    public SelectedItemsAdapter(Activity a, ArrayList<String> data,
                                ArrayList<String> screenname, ArrayList<String> PS_Rate,
                                ArrayList<String> Images, ArrayList<String> Packing_Id, ArrayList<String> Packing,
                                ArrayList<String> Salerate, ArrayList<Double> Save_List, ArrayList<String> Mrp) {
        activity = a;
        this.Product_Id = data;
        this.Product_Name = screenname;
        this.Product_sale_rate = PS_Rate;
        this.Product_img = Images;
        this.Product_Packing_Id = Packing_Id;
        this.Product_Packing = Packing;
        this.Product_Salerate = Salerate;
        this.Total_Save_List = Save_List;
        this.Product_Mrp = Mrp;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The row count comes from Product_Id, so every other list must be at least this long.
        return Product_Id.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than item data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageViewHolder holder;
        // The font is loaded from assets on every bind, before the branch, so new and recycled
        // rows get the same Typeface.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        dbhelper = new SQLiteAdapter(activity);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.
                    confirmorder_list, null);
            holder = new MessageViewHolder();

            dbhandler = new SQLiteAdapter(activity);

            holder.Txt_pname = (TextView) convertView
                    .findViewById(R.id.Txt_pname);
            holder.Txt_pname.setTypeface(tf);
            holder.Txt_pdesc = (TextView) convertView
                    .findViewById(R.id.Txt_pdesc);
            holder.Txt_pdesc.setTypeface(tf);
            holder.Txt_rate = (TextView) convertView
                    .findViewById(R.id.Txt_rate);
            holder.Txt_rate.setTypeface(tf);
            holder.Txt_qty = (TextView) convertView
                    .findViewById(R.id.Txt_qty);
            holder.Txt_qty.setTypeface(tf);
            holder.Txt_price = (TextView) convertView
                    .findViewById(R.id.Txt_price);
            holder.Txt_price.setTypeface(tf);

            holder.Txt_selectedQty = (TextView) convertView
                    .findViewById(R.id.Txt_selectedQty);
            holder.Txt_selectedQty.setTypeface(tf);


            holder.Img_delete = (ImageView) convertView
                    .findViewById(R.id.Img_delete);
            holder.Img_minus = (ImageView) convertView
                    .findViewById(R.id.Img_minus);
            holder.Img_plus = (ImageView) convertView
                    .findViewById(R.id.Img_plus);
            holder.Img_product = (ImageView) convertView
                    .findViewById(R.id.Img_product);

            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();

            // A recycled view still shows the previous row's text, so it is blanked before the new
            // values are set; Txt_rate is overwritten below in every case.
            holder.Txt_pname.setText("");
            holder.Txt_pdesc.setText("");
            holder.Txt_qty.setText("");
            holder.Txt_price.setText("");
            holder.Txt_selectedQty.setText("");
        }


        {
            /****  Get Local Cart Details*****/
            dbhandler.openToWrite();
            // Reads every cart entry and scans them all for this row's packing id.
            ArrayList<Cart> cartlist = dbhandler.retrieveAllCart();

            for (int i = 0; i < cartlist.size(); i++) {
                // Matches on packing id, not product id; if several entries share it, the last one
                // wins and fills the pk_ fields.
                if (Product_Packing_Id.get(position).equals(cartlist.get(i).getpacking_id())) {
                    System.out.println("######Id1234=======" + Product_Packing_Id.get(position));

                    pk_id = cartlist.get(i).getp_id();
                    pk_name = cartlist.get(i).getpacking_id();
                    pk_price = cartlist.get(i).getpacking_rate();
                    pk_qty = cartlist.get(i).getpacking_qty();
                    type = cartlist.get(i).getpacking_total();
                    Local_Quantity = cartlist.get(i).getpacking_total();

                }
            }
            dbhandler.close();

            holder.Txt_pname.setText(Product_Name.get(position));

            DecimalFormat df2 = new DecimalFormat("#.##");
            // DecimalFormat "#.##" keeps at most two decimals and drops trailing zeros: 12.5 × 3
            // shows "Rs. 37.5" and 10 × 2 shows "Rs. 20".
            holder.Txt_price.setText("Rs. "+df2.format(Double.parseDouble(Product_sale_rate.get(position)) * Double.parseDouble(pk_qty)));
            holder.Txt_pdesc.setText("Packing: "+Product_Packing.get(position));
            holder.Txt_qty.setText("Rate: "+Product_Salerate.get(position)+" Rs/Qty");
            System.out.println("#####Rate====="+Local_Quantity);

            // Saving for this row: quantity * (MRP - sale rate), rounded up
            holder.Txt_rate.setText("You Save Rs. "+String.valueOf(Math.ceil(Double.valueOf(pk_qty) * Double.valueOf(Product_Mrp.get(position)) - Double.valueOf(pk_qty) * Double.valueOf(Product_Salerate.get(position)))));

         System.out.println("####quantity======" +pk_qty);
            System.out.println("####quantity======" +Product_Mrp.get(position));
            System.out.println("####quantity======" +Product_Salerate.get(position));

              // Adds this row's saving to the running total: MRP 50, rate 40, quantity 3 adds 150
              // − 120 = 30.
              Total = (Total + Double.valueOf(Product_Mrp.get(position))*Double.valueOf(pk_qty)) - Double.valueOf(Product_Salerate.get(position))*Double.valueOf(pk_qty);
            System.out.println("#####Total123====="+Total);
                // The minus and plus handlers parse this text back with Integer.parseInt, so it
                // must stay a whole number such as "3".
                holder.Txt_selectedQty.setText(pk_qty);

            // Glide loads the image named by the Product_img string asynchronously into the row's
            // ImageView.
            Glide.with(activity).load(Product_img.get(position)).into(holder.Img_product);

        }

        {
            /****  To Remove Qty From cart *****/
            holder.Img_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button stays disabled until the delayed work finishes, so repeated taps
                    // within the half second do not queue extra updates.
                    holder.Img_minus.setEnabled(false);
                    // A no-argument Handler posts to the current thread's Looper, here the UI
                    // thread that runs onClick, so the runnable may touch views.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips database and view work if the screen closed during the 500 ms
                            // delay.
                            if (activity != null && !activity.isFinishing()) {

                                pos = position;
                                // The quantity is read from the displayed text rather than the
                                // database, so it reflects the last change shown on screen.
                                String selectQty = holder.Txt_selectedQty.getText().toString();
                                String p_id = Product_Packing_Id.get(position);


                                System.out.println("######Packind_Id====="+p_id);
                                System.out.println("######Packind_Id====="+selectQty);

                                int qty = Integer.parseInt(selectQty);

                                // At quantity 1 or below, a further minus removes the item instead
                                // of storing 0.
                                if (qty <= 1) {
                                    dbhandler.openToWrite();
                                    dbhandler.deleteCart(p_id);
                                    dbhandler.close();

                                    dbhandler.openToWrite();
                                    dbhandler.deleteCart(packing_id);
                                    dbhandler.close();
                                    // Removing the same index from every list keeps them aligned;
                                    // notifyDataSetChanged then rebinds the rows.
                                    Product_Id.remove(position);
                                    Product_Name.remove(position);
                                    Product_sale_rate.remove(position);
                                    Product_img.remove(position);
                                    Product_Packing_Id.remove(position);
                                    Product_Packing.remove(position);
                                    Product_Salerate.remove(position);
                                    Total_Save_List.remove(position);
                                    Product_Mrp.remove(position);
                                    holder.Img_minus.setEnabled(true);
                                    notifyDataSetChanged();

                                    // After a removal, the host is also asked to call settext; the
                                    // quantity-update path below only calls the first two methods.
                                    if (activity instanceof Activity_ConfirmOrder) {
                                        ((Activity_ConfirmOrder) activity).makeJsonGETList1();
                                        ((Activity_ConfirmOrder) activity).call();
                                        ((Activity_ConfirmOrder) activity).settext();

                                    }

                                } else {
                                    // Example: quantity 4 becomes "3", stored with the line total.
                                    String qty1 = String.valueOf(qty - 1);
                                    holder.Txt_selectedQty.setText(qty1);

                                    // Line total for the new quantity: sale rate "12.5" and
                                    // quantity "3" give 37.5, stored as the string "37.5".
                                    String price = Product_sale_rate.get(position);
                                    Double priceValue = Double.parseDouble(price);
                                    Double qtyValue = Double.parseDouble(qty1);
                                    Double newPrice = priceValue * qtyValue;
                                    String mainValue = String.valueOf(newPrice);

                                    dbhandler.openToRead();
                                    System.out.println("######qty1=======" + qty1);
                                    // UpdateCart is keyed by this row's packing id and stores both
                                    // the new quantity and the line total.
                                    dbhandler.UpdateCart(p_id, qty1, mainValue);
                                    dbhandler.close();

                                    if (activity instanceof Activity_ConfirmOrder) {
                                        ((Activity_ConfirmOrder) activity).makeJsonGETList1();
                                        ((Activity_ConfirmOrder) activity).call();
                                    }
                                    holder.Img_minus.setEnabled(true);
                                    notifyDataSetChanged();
                                }

                            }
                        }
                    }, 500);

                }
            });

            /****  End Remove From Cart ****/

            /****  To Add Qty From cart *****/
            holder.Img_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as minus: disable the button, wait 500 ms, then update.
                    holder.Img_plus.setEnabled(false);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null && !activity.isFinishing()) {
                                String selectQty = holder.Txt_selectedQty.getText().toString();
                                String p_id = Product_Packing_Id.get(position);

                                int qty = Integer.parseInt(selectQty);
                                // A quantity below 1 deletes the cart entry instead of
                                // incrementing it.
                                if (qty < 1) {
                                    dbhandler.openToRead();

                                    dbhandler.openToWrite();
                                    dbhandler.deleteCart(p_id);
                                    dbhandler.close();
                                    notifyDataSetChanged();
                                } else {
                                    // Example: a displayed "2" becomes "3", which is shown at once
                                    // and written with its line total.
                                    String qty1 = String.valueOf(qty + 1);
                                    holder.Txt_selectedQty.setText(qty1);
                                    String price = Product_sale_rate.get(position);
                                    Double priceValue = Double.parseDouble(price);
                                    Double qtyValue = Double.parseDouble(qty1);
                                    Double newPrice = priceValue * qtyValue;
                                    String mainValue = String.valueOf(newPrice);

                                    dbhandler.openToRead();

                                    System.out.println("######qty1=======" + qty1);
                                    dbhandler.UpdateCart(p_id, qty1, mainValue);
                                    dbhandler.close();

                                    if (activity instanceof Activity_ConfirmOrder) {
                                        ((Activity_ConfirmOrder) activity).makeJsonGETList1();
                                        ((Activity_ConfirmOrder) activity).call();
                                    }
                                    holder.Img_plus.setEnabled(true);
                                    notifyDataSetChanged();


                                }
                            }
                        }
                    }, 500);
                }
            });
            /****  End Add To Cart ****/



            /****  To Delete Item From cart *****/
            holder.Img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos must be set before the dialog opens, because the Yes handler runs later
                    // and reads it.
                    pos = position;

                    backButtonHandler();
                }
            });
            /****  End Delete Item From Cart ****/
        }
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    static class MessageViewHolder {

        TextView Txt_pname;
        TextView Txt_pdesc;
        TextView Txt_rate;
        TextView Txt_qty;
        TextView Txt_price;
        ImageView Img_minus,Img_plus,Img_delete,Img_product;
        TextView Txt_selectedQty;
    }


    /**
     * Shows a confirmation dialog; on Yes it deletes the item at pos from the cart and from every
     * list.
     */
    public void backButtonHandler() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure, to remove this product from cart?");
        // Not cancelable, so a back press or a touch outside the dialog cannot dismiss it; the
        // user must choose Yes or No.
        builder.setCancelable(false);

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dbhandler.openToWrite();
                // Finds the cart entry whose packing id matches row pos and keeps its ids for the
                // delete below.
                ArrayList<Cart> cartlist1 = dbhandler.retrieveAllCart();
                for (int i = 0; i < cartlist1.size(); i++) {
                    if (Product_Packing_Id.get(pos).equals(cartlist1.get(i).getpacking_id())) {
                        System.out.println("######Id1234=======" + Product_Packing_Id.get(pos));
                        P_id = cartlist1.get(i).getp_id();
                        packing_id = cartlist1.get(i).getpacking_id();
                    }
                }
                dbhandler.close();
                dbhandler.openToWrite();
                dbhandler.deleteCart(packing_id);
                dbhandler.close();
                // Drops index pos from all nine lists, so they stay the same length as Product_Id,
                // which getCount reads.
                Product_Id.remove(pos);
                Product_Name.remove(pos);
                Product_sale_rate.remove(pos);
                Product_img.remove(pos);
                Product_Packing_Id.remove(pos);
                Product_Packing.remove(pos);
                Product_Salerate.remove(pos);
                Total_Save_List.remove(pos);
                Product_Mrp.remove(pos);
                notifyDataSetChanged();

                if (activity instanceof Activity_ConfirmOrder) {
                    ((Activity_ConfirmOrder) activity).makeJsonGETList1();
                    ((Activity_ConfirmOrder) activity).call();
                    ((Activity_ConfirmOrder) activity).settext();
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        // AlertDialog creates its buttons during show(), so they are looked up only after the
        // dialog is shown.
        Button nerbtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nerbtn.setTextColor(Color.BLACK);
        Button posbtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        posbtn.setTextColor(Color.BLACK);
    }
}
