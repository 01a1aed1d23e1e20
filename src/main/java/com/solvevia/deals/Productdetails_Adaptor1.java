/*
 * Shows product rows with name, price, description and image, and lets the user pick a packing and
 * a quantity that are stored in a local cart through SQLiteAdapter. getView restores each row from
 * the cart: qty_From_Cart checks for the product, and if it is found, the quantity, packing name
 * and packing id are copied from retrieveAllCart. Picking a packing posts the product id with
 * Volley and fills parallel lists whose indexes match the picker rows. The chosen packing's id,
 * label and sale rate go into fields shared by all rows: Packing_Id, Type and prce. The quantity
 * dialog and the add view then insert or update cart entries from those fields, so a packing must
 * be picked or restored before anything is saved.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.solvevia.deals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps its own noticeList next to ArrayAdapter's storage; getCount and getItem read only
 * noticeList, so items are shown only when added through add(productdetails).
 */
public class Productdetails_Adaptor1 extends ArrayAdapter {
    EditText edtsearch;
    private Typeface tf;
    ProgressDialog progressDialog;
    /**
     * String flags holding "0" or "1"; the click handlers set them while scanning the cart.
     */
    String Flag = "0";
    String Flag1 = "0";
    String Flag2 = "0";
    String pk_qty, pk_qty1;
    String type1, pk_name1, pk_price1, pk_id1;
    int pk_id, P_id;
    /**
     * Rate of the packing last picked or confirmed in any row, as a whole number; the save paths
     * multiply it by the entered quantity to get the cart total.
     */
    int prce;
    String which1;
    ListView lv;
    Dialog dialog;
    /**
     * Picker adapter, rebuilt on each packing response.
     */
    SearchAdapter adapter12;
    String packing_id, packing_id1, packing_id2;
    String product_name;
    String packagingName;
    /**
     * Packing_Id, Type and ID are shared by every row: the most recent picker or dialog sets them,
     * and the save handlers read them.
     */
    String PRICE, Packing_Id, PACKING, ID, Type;
    private List noticeList = new ArrayList();
    /**
     * Parallel lists filled by the packing response; index i in each describes the same packing,
     * and test_packing holds the label shown in the picker.
     */
    ArrayList<String> product_packing_id = new ArrayList<String>();
    ArrayList<String> test_packing = new ArrayList<String>();
    ArrayList<String> fk_product_id = new ArrayList<String>();
    ArrayList<String> sale_product_packing = new ArrayList<String>();
    ArrayList<String> purchase_product_packing = new ArrayList<String>();
    ArrayList<String> product_sale_rate = new ArrayList<String>();
    ArrayList<String> product_purchase_rate = new ArrayList<String>();
    ArrayList<String> product_packing_desc = new ArrayList<String>();

    SQLiteAdapter dbhandler;

    /**
     * getView inflates its own layout, so the resource id passed to ArrayAdapter is not used to
     * build rows.
     */
    public Productdetails_Adaptor1(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.dbhandler = new SQLiteAdapter(context);

    }

    /**
     * Adding to both lists keeps ArrayAdapter's change notification while the count comes from
     * noticeList.
     */
    public void add(productdetails message) {
        noticeList.add(message);
        super.add(message);
    }

    /**
     * Removes the first equal entry from each list; a message that is not present leaves both
     * lists unchanged.
     */
    public void remove(productdetails message) {
        noticeList.remove(message);
        super.remove(message);
    }

    public int getCount() {
        return this.noticeList.size();
    }

    /**
     * An index outside noticeList throws IndexOutOfBoundsException.
     */
    public productdetails getItem(int index) {
        return (productdetails) this.noticeList.get(index);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final MessageViewHolder holder;
        // The font is loaded from assets on every call; the dialogs opened from this row reuse tf.
        tf = Typeface.createFromAsset(getContext().getAssets(), "Arial.ttf");
        // Only new rows are inflated and have their views looked up; recycled rows reuse the
        // holder stored in their tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.view_all_items1, parent, false);
            holder = new MessageViewHolder(row);
            holder.name = (TextView) row.findViewById(R.id.name);
            holder.name.setTypeface(tf);
            holder.viewall = (TextView) row.findViewById(R.id.viewall);
            holder.price = (TextView) row.findViewById(R.id.price);
            holder.price.setTypeface(tf);
            holder.desc = (TextView) row.findViewById(R.id.desc);
            holder.desc.setTypeface(tf);
            holder.img = (ImageView) row.findViewById(R.id.img);
            holder.edt_select = (TextView) row.findViewById(R.id.edt_select);
            holder.edt_select.setTypeface(tf);
            holder.Edt_Qty = (EditText) row.findViewById(R.id.Edt_Qty);
            holder.Edt_Qty.setTypeface(tf);
            holder.add = (TextView) row.findViewById(R.id.add);
            holder.Layout1 = (LinearLayout) row.findViewById(R.id.Layout1);
            row.setTag(holder);
        } else {
            holder = (MessageViewHolder) row.getTag();
        }
        final productdetails notification = getItem(position);
        // Overwritten on each bind, so it holds the name of the row bound most recently.
        product_name = notification.getname();

        holder.price.setText(notification.getprice());
        holder.name.setText(notification.getname());
        holder.desc.setText(notification.getdescription());
        Glide.with(getContext())
                .load(notification.getimge())
                .into(holder.img);


        // A result of "-1" is taken to mean the product has no cart entry; any other value makes
        // the row load its details from the full cart list.
        dbhandler.openToRead();
        String result = dbhandler.qty_From_Cart(String.valueOf(notification.getId()));
        System.out.println("#######Result=========" + result);
        System.out.println("#######Result1=========" + notification.getId());
        dbhandler.close();
        // When the product is in the cart, its quantity, packing name and packing id are shown.
        if (!result.equals("-1")) {
            dbhandler.openToWrite();
            ArrayList<Cart> cartlist = dbhandler.retrieveAllCart();
            for (int i = 0; i < cartlist.size(); i++) {
                if (String.valueOf(notification.getId()).equals(cartlist.get(i).getp_id())) {
                    holder.Edt_Qty.setText(cartlist.get(i).getpacking_qty());
                    holder.edt_select.setText(cartlist.get(i).getpacking_name());
                    holder.add.setText(cartlist.get(i).getpacking_id());
                }
            }
            dbhandler.close();

        } else {
            System.out.println("####echo=======" + result);
            // Recycled rows are reset here; otherwise they would still show the previous product's
            // quantity and packing.
            holder.Edt_Qty.setText("0");
            holder.edt_select.setText("");
        }


        // Opens the quantity dialog for the selected packing
        holder.Edt_Qty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank packing label means nothing was picked or restored from the cart, so the
                // dialog is not opened.
                if (holder.edt_select.getText().toString().equals("")) {
                    alertMessage("First Select Product Packing...!!!");
                } else {
                    // The packing id of this row is taken from its add view's text, where a pick or
                    // the cart refresh below stores it.
                    Packing_Id = holder.add.getText().toString();
                    // This local dialog hides the dialog field, so the buttons below dismiss only
                    // this quantity dialog.
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.otp_layout);
                    TextView Txt_Pname = (TextView) dialog.findViewById(R.id.Txt_Pname);
                    Txt_Pname.setTypeface(tf);
                    Txt_Pname.setText(notification.getname());
                    final TextView Pack_name = (TextView) dialog.findViewById(R.id.TextView011);
                    Pack_name.setTypeface(tf);
                    final EditText Qty = (EditText) dialog.findViewById(R.id.editTextotp);
                    Qty.setTypeface(tf);
                    // packagingName holds the label of the packing most recently picked in any
                    // row.
                    Pack_name.setText(packagingName);
                    // Flag1 is overwritten on each pass, so after the loop it holds the comparison
                    // result for the last cart entry.
                    dbhandler.openToWrite();
                    ArrayList<Cart> cartlist1 = dbhandler.retrieveAllCart();
                    for (int i = 0; i < cartlist1.size(); i++) {
                        if (Packing_Id.equals(cartlist1.get(i).getpacking_id())) {
                            Flag1 = "1";
                        } else {
                            Flag1 = "0";
                        }

                    }
                    dbhandler.close();
                    // With Flag1 "1" the row's shown quantity is copied; otherwise qty_From_Cart1
                    // looks up the stored quantity for this packing id, and "-1" is shown as 0.
                    if (Flag1.equals("1")) {
                        Qty.setText(holder.Edt_Qty.getText().toString());
                    } else {
                        dbhandler.openToRead();
                        String result = dbhandler.qty_From_Cart1(String.valueOf(Packing_Id));
                        System.out.println("#######Result1212=========" + result);
                        dbhandler.close();
                        if (result.equals("-1")) {
                            Qty.setText("0");
                        } else {
                            Qty.setText(result);
                        }
                    }

                    Button dialogButton1 = (Button) dialog.findViewById(R.id.btn11);
                    Button dialogButton2 = (Button) dialog.findViewById(R.id.btn111);
                    // Cancel closes the dialog without touching the cart.
                    dialogButton2.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });
                    dialogButton1.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            String strotpcode = Qty.getText().toString();
                            // Reset before the scan so a packing that is missing from the cart
                            // takes the insert path.
                            Flag = "0";
                            // Empty input shows an alert; the dialog still closes at the end of
                            // the handler.
                            if (!strotpcode.equals("")) {
                                dbhandler.openToWrite();
                                ArrayList<Cart> cartlist1 = dbhandler.retrieveAllCart();
                                // When the packing is found, prce is replaced by the stored rate,
                                // so an update keeps the cart's rate: a rate of "110.0" with
                                // quantity "3" stores total "330".
                                for (int i = 0; i < cartlist1.size(); i++) {
                                    System.out.println("#####Packing_Id==" + Packing_Id);
                                    System.out.println("#####Packing_Id==" + cartlist1.get(i).getpacking_id());
                                    if (Packing_Id.equals(cartlist1.get(i).getpacking_id())) {
                                        Flag = "1";
                                        // A stored rate such as "110.0" is read as 110.
                                        prce = (int) Double.parseDouble(cartlist1.get(i).getpacking_rate());
                                        break;
                                    } else {
                                        Flag = "0";
                                    }

                                }
                                dbhandler.close();

                                // A packing not yet in the cart is inserted; an existing entry is
                                // updated.
                                if (Flag.equals("0")) {
                                    System.out.println("#######prce1========" + prce);
                                    dbhandler.openToWrite();
                                    // The quantity must parse as an integer for the total; Type is
                                    // the picker label of the last chosen packing.
                                    dbhandler.insertCart(String.valueOf(notification.getId()), Packing_Id, String.valueOf(prce), strotpcode, String.valueOf(prce * Integer.parseInt(strotpcode)), Type, "", "");
                                    dbhandler.close();
                                } else {
                                    System.out.println("#######prce========" + prce);
                                    dbhandler.openToWrite();
                                    dbhandler.UpdateCart(Packing_Id, strotpcode, String.valueOf(prce * Integer.parseInt(strotpcode)));
                                    dbhandler.close();
                                }


                                // After saving, the row is reloaded from the cart so it shows what
                                // was stored, not what was typed.
                                dbhandler.openToRead();
                                String result = dbhandler.qty_From_Cart(String.valueOf(notification.getId()));
                                System.out.println("#######Result=========" + result);
                                System.out.println("#######Result1=========" + notification.getId());
                                dbhandler.close();
                                if (!result.equals("-1")) {
                                    dbhandler.openToWrite();
                                    ArrayList<Cart> cartlist = dbhandler.retrieveAllCart();
                                    // With several cart entries for one product, the last one in
                                    // retrieval order wins. Its quantity, packing name and packing id
                                    // are written into the row views.
                                    for (int i = 0; i < cartlist.size(); i++) {
                                        if (String.valueOf(notification.getId()).equals(cartlist.get(i).getp_id())) {
                                            pk_id1 = cartlist.get(i).getp_id();
                                            pk_name1 = cartlist.get(i).getpacking_id();
                                            pk_price1 = cartlist.get(i).getpacking_rate();
                                            pk_qty1 = cartlist.get(i).getpacking_qty();
                                            type1 = cartlist.get(i).getpacking_name();
                                            holder.Edt_Qty.setText(pk_qty1);
                                            holder.edt_select.setText(type1);
                                            holder.add.setText(pk_name1);

                                        }
                                    }
                                    dbhandler.close();

                                } else {
                                    // Reached only when the product is no longer found in the
                                    // cart.
                                    System.out.println("####echo=======" + result);
                                    holder.Edt_Qty.setText("0");
                                    holder.edt_select.setText("");
                                }


                            } else {
                                alertMessage("Please Enter Quantity.");
                            }
                            dialog.dismiss();
                        }

                    });

                    dialog.show();
                }
            }
        });
        // Shows the packing options of this product in a picker dialog
        holder.edt_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All lists are cleared before the request so that picker positions start at index
                // 0 for this product's packings.
                Packing_Id = "";
                product_packing_id.clear();
                fk_product_id.clear();
                sale_product_packing.clear();
                purchase_product_packing.clear();
                product_sale_rate.clear();
                product_purchase_rate.clear();
                product_packing_desc.clear();
                test_packing.clear();
                // ID is read by makeJsonGETCustomer3 as the product to request.
                ID = String.valueOf(notification.getId());
                // Stored in the dialog field so the item listener can dismiss it.
                dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.search_cust_name);

                TextView textView3 = (TextView) dialog.findViewById(R.id.textView3);
                textView3.setTypeface(tf);

                edtsearch = (EditText) dialog.findViewById(R.id.edtsearch);

                lv = (ListView) dialog.findViewById(R.id.lv_customerlist);
                // The request is asynchronous; the list stays empty until its response sets the
                // adapter.
                makeJsonGETCustomer3();
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int pos, long id) {
                        // pos indexes the parallel lists in the order the response filled them, so
                        // the id, label and rate all belong to the tapped packing.
                        holder.edt_select.setText(parent.getItemAtPosition(pos).toString());
                        Packing_Id = product_packing_id.get(pos);
                        // The packing id is kept as the add view's text so the quantity dialog can
                        // read it back for this row.
                        holder.add.setText(Packing_Id);
                        Type = test_packing.get(pos);
                        System.out.println("####Packing_Id=====" + Packing_Id);
                        packagingName = parent.getItemAtPosition(pos).toString();
                        // The sale rate is parsed as an integer: "120" gives prce 120.
                        prce = Integer.parseInt(product_sale_rate.get(pos));
                        dbhandler.openToRead();
                        // The row shows any quantity already in the cart for the chosen packing;
                        // "-1" is shown as 0.
                        String result = dbhandler.qty_From_Cart1(String.valueOf(Packing_Id));
                        System.out.println("#######Result1212=========" + result);
                        dbhandler.close();
                        if (result.equals("-1")) {
                            holder.Edt_Qty.setText("0");
                        } else {
                            holder.Edt_Qty.setText(result);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }

        });
        // Adds the selected packing and quantity to the cart
        holder.add.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Reads the row's current quantity and packing label; Packing_Id, prce and Type
                // come from the shared fields.
                String Qty = holder.Edt_Qty.getText().toString();
                String select = holder.edt_select.getText().toString();
                System.out.println("####Quantity===" + select);
                // A quantity of "0" is read as no packing chosen, since a fresh pick with nothing
                // in the cart sets it to 0.
                if (Qty.equals("0")) {
                    alertMessage("Please Select Packing.");
                } else {
                    if (!select.equals("")) {
                        if (!Qty.equals("")) {
                            System.out.println("######Sale_Price");
                            dbhandler.openToWrite();
                            // The total is prce times the quantity, with prce from the last
                            // packing picked or confirmed in any row. The last two arguments are
                            // passed empty. A packing already in the cart gets the quantity instead
                            // of a second entry.
                            if (dbhandler.qty_From_Cart1(Packing_Id).equals("-1")) {
                                dbhandler.insertCart(String.valueOf(notification.getId()), Packing_Id, String.valueOf(prce), Qty, String.valueOf(prce * Integer.parseInt(Qty)), Type, "", "");
                            } else {
                                dbhandler.UpdateCart(Packing_Id, Qty, String.valueOf(prce * Integer.parseInt(Qty)));
                            }
                            dbhandler.close();

                        } else {
                            alertMessage("Please Enter Quantity");
                        }
                    } else {
                        alertMessage("Please Select Packaging");
                    }
                }


            }
        });
        // Alternate backgrounds: even positions such as 0 and 2 get #F8F8F8, odd ones get white.
        if (position % 2 == 0) {

            holder.Layout1.setBackgroundColor(Color.parseColor("#F8F8F8"));
        } else {

            holder.Layout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return row;
    }

    /**
     * Caches row views so recycled rows skip findViewById; getView fills the fields, and the
     * constructor does nothing.
     */
    static class MessageViewHolder {
        TextView name, price, desc, viewall, add, edt_select;
        ImageView img;
        LinearLayout Layout1;
        EditText Edt_Qty;

        public MessageViewHolder(View row) {

        }
    }

    // Requests the packing list of the current product from the server
    private void makeJsonGETCustomer3() {

        // Clearing the adapter hides packings from the previous product while this request runs.
        lv.setAdapter(null);
        Map<String, String> params = new HashMap<String, String>();
        // The product id is the only request parameter.
        params.put("fk_product_id", ID);
        System.out.println("#####121Product_Id=======" + ID);

        RequestQueue requestQueue;

        // A new request queue is created on every call.
        requestQueue = Volley.newRequestQueue(getContext());

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://shop-api.example/new/store_api/packing_list.php?", params,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());

        requestQueue.add(jsObjRequest);
    }

    /**
     * Errors are only logged; the picker stays empty.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {


                    // Expects a "product" array; a missing key throws and is caught below.
                    JSONArray data1 = response.getJSONArray("product");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);


                        String Id = jobj.getString("product_packing_id");
                        String Name = jobj.getString("fk_product_id");
                        String Purchase_Packing = jobj.getString("sale_product_packing");
                        String Sale_Packing = jobj.getString("purchase_product_packing");
                        String Sale_Rate = jobj.getString("product_sale_rate");
                        System.out.println("#####121Product_Id=======" + Sale_Rate);
                        String Purchase_Rate = jobj.getString("product_purchase_rate");
                        String Desc = jobj.getString("product_packing_desc");
                        String fk_unit_id = jobj.getString("fk_unit_id");
                        // Builds the picker label from packing, unit and sale rate: packing "5",
                        // unit "2" and rate "120" give "5 /2 - 120 Rs".
                        String Text = Sale_Packing + " /" + fk_unit_id + " - " + Sale_Rate + " Rs";
                        product_packing_id.add(Id);
                        fk_product_id.add(Name);
                        sale_product_packing.add(Sale_Packing);
                        purchase_product_packing.add(Purchase_Packing);
                        product_sale_rate.add(Sale_Rate);
                        product_purchase_rate.add(Purchase_Rate);
                        product_packing_desc.add(Desc);

                        test_packing.add(Text);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                Log.i("##", "##" + response.toString());


                // The context must be an Activity for this cast; the adapter gets the ids and
                // labels in matching order.
                adapter12 = new SearchAdapter((Activity) getContext(), product_packing_id, test_packing);
                lv.setAdapter(adapter12);

            }
        };
    }

    /**
     * Shows a dismiss-only message on the adapter's context.
     */
    void alertMessage(String msg) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getContext());
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        myAlertDialog.show();
    }

    protected void showCustomDialog() {

    }


}
