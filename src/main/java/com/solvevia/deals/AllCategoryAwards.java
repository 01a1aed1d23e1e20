/*
 * Binds one product's packings into list rows and lets the user put a packing in a local cart, or
 * ask to be told when an out-of-stock packing returns. The product name, image and description are
 * shared by every row, while per-packing values come from parallel string lists read at the row
 * position. getView reads the employee table for the user id and the cart table for each packing's
 * current quantity, then wires three click handlers. The quantity box opens a dialog that inserts
 * or updates the cart, the image text opens an info dialog, and the notify text posts the user and
 * packing ids with Volley. The response listeners close the progress dialog and show an alert
 * whose Ok button either reopens the product list or finishes the activity.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.CustomRequest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row is one packing, and every list passed to the constructor is read at the same index.
 * Each list must therefore hold at least as many entries as Packing_Id_List, which sets the row
 * count.
 */
public class AllCategoryAwards extends BaseAdapter {
    Activity activity;
    private LayoutInflater layoutInflater;
    private Typeface tf;
    /**
     * Replaced by a new instance on every getView call. The click handlers read this field when
     * they run, so they use the instance made by the most recent bind.
     */
    SQLiteAdapter dbhandler;
    SpannableString str;
    ArrayList<String> Nos_List = new ArrayList<>();
    ArrayList<String> Packing_Id_List = new ArrayList<>();
    ArrayList<String> Name_List = new ArrayList<>();
    ArrayList<String> Id_List = new ArrayList<>();
    ArrayList<String> Purchase_Packing_List = new ArrayList<>();
    ArrayList<String> Sale_Packing_List = new ArrayList<>();
    ArrayList<String> Sale_Rate_List = new ArrayList<>();
    ArrayList<String> Purchase_Rate_List = new ArrayList<>();
    ArrayList<String> Desc_List = new ArrayList<>();
    ArrayList<String> Fk_Unitid_List = new ArrayList<>();
    ArrayList<String> product_stock_status_list = new ArrayList<>();
    ArrayList<String> Discount_List = new ArrayList<>();
    /**
     * Packing_Id and Packing_Name are set when a quantity box is tapped and read by that dialog's
     * confirm button. Packing_Id1 is set by the notify tap and read by Registration, and Emp_Id is
     * filled in getView. The rest are copied from the constructor and shared by all rows.
     */
    String Packing_Id, Image_Path, Categoary_Name, Packing_Name, ID, Description, Product_Id, Product_Id1, Product_Name1, Product_Name, Packing_Id1, Emp_Id;
    ProgressDialog pDialog;
    /**
     * Unit price after discount for the latest confirmed quantity, kept so the insert or update
     * branch can multiply it by the quantity.
     */
    Double prce;

    /**
     * Stores the caller's list references as given, so later changes to those lists appear on the
     * next redraw. The inflater is fetched once and used for all rows.
     */
    public AllCategoryAwards(Activity activity, ArrayList<String> Packing_Id_List, ArrayList<String> Name_List,
                             ArrayList<String> Purchase_Packing_List, ArrayList<String> Sale_Packing_List,
                             ArrayList<String> Sale_Rate_List, ArrayList<String> Purchase_Rate_List,
                             ArrayList<String> Desc_List, ArrayList<String> Fk_Unitid_List, String Image_Path,
                             String Categoary_Name, String ID, String Description, ArrayList<String> Nos_List,
                             ArrayList<String> product_stock_status_list, String Product_Id,
                             String Product_Name, String Product_Id1, String Product_Name1, ArrayList<String> Discount_List) {
        this.activity = activity;
        this.Packing_Id_List = Packing_Id_List;
        this.Name_List = Name_List;
        this.Purchase_Packing_List = Purchase_Packing_List;
        this.Sale_Packing_List = Sale_Packing_List;
        this.Sale_Rate_List = Sale_Rate_List;
        this.Purchase_Rate_List = Purchase_Rate_List;
        this.Desc_List = Desc_List;
        this.Fk_Unitid_List = Fk_Unitid_List;
        this.Image_Path = Image_Path;
        this.Categoary_Name = Categoary_Name;
        this.ID = ID;
        this.Description = Description;
        this.Nos_List = Nos_List;
        this.product_stock_status_list = product_stock_status_list;
        this.Product_Id = Product_Id;
        this.Product_Id1 = Product_Id1;
        this.Product_Name1 = Product_Name1;
        this.Product_Name = Product_Name;
        this.Discount_List = Discount_List;
        layoutInflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from the packing ids alone.
        return Packing_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than row data, so callers get an Integer, not a
        // packing.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The employee table is read for every row; after the loop Emp_Id holds the user id of the
        // last record, and stays unchanged if the table is empty.
        dbhandler = new SQLiteAdapter(activity);
        dbhandler.openToRead();
        ArrayList<Registration> userdata = dbhandler.retrieveAllEmployeeData();
        for (int i = 0; i < userdata.size(); i++) {
            Emp_Id = userdata.get(i).getUserId();
            System.out.println("Status==" + Emp_Id);
        }
        // The typeface is loaded from assets again on every bind.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        str = new SpannableString("About");
        str.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_PARAGRAPH);
        final ViewHolder viewHolder;
        // Holder reuse: a row is inflated only when no recycled view is given, and its views are
        // looked up once and kept in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.view_all_items1, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every row shows the same product name and image; only the packing fields change with
        // position.
        viewHolder.name.setText(Html.fromHtml(Categoary_Name));
        viewHolder.price.setTypeface(tf);
        viewHolder.price1.setTypeface(tf);

        viewHolder.desc.setText(Html.fromHtml(Desc_List.get(position)));
        viewHolder.desc.setTypeface(tf);
        Glide.with(activity).load(Image_Path).into(viewHolder.img);
        // Packing size and unit, joined by two spaces.
        viewHolder.edt_select.setText(Html.fromHtml(Purchase_Packing_List.get(position) + "  " + Fk_Unitid_List.get(position)));
        viewHolder.Txt_Desc.setTypeface(tf);
        viewHolder.Txt_About.setTypeface(tf);
        viewHolder.Edt_Qty.setTypeface(tf);
        viewHolder.Txt_Desc.setText(Html.fromHtml(Desc_List.get(position)));

        // An empty piece count shows as "-"; otherwise the count gets a " Pc" suffix, so "12"
        // becomes "12 Pc".
        String Pices = Nos_List.get(position);
        if (!(TextUtils.isEmpty(Pices))) {
            viewHolder.Edt_Code.setText(Html.fromHtml(Nos_List.get(position)) + " Pc");
        } else {
            viewHolder.Edt_Code.setText("-");
        }


        // The discount is a percentage string, and exactly "0" means no discount.
        String Discount = Discount_List.get(position);


        if (Discount.equals("0")) {
            viewHolder.price1.setVisibility(View.GONE);
            viewHolder.Txt_Discount.setVisibility(View.GONE);
            viewHolder.price.setText(Html.fromHtml(Sale_Rate_List.get(position)));
            // a recycled row may still strike the price through for the item it showed before
            viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        } else {

            viewHolder.price1.setVisibility(View.VISIBLE);
            // Worked example: a rate of "200" and a discount of "10" give 200 - 2000/100 = 180.0.
            // The price view shows 200 struck through, and price1 shows "180.0" because a Double
            // prints with its decimal. The label reads "Get 10 % off". A non-numeric rate or
            // discount makes valueOf throw NumberFormatException.
            Double rs = Double.valueOf(Sale_Rate_List.get(position));
            Double ds = Double.valueOf(Discount);
            Double total = rs - (rs * ds) / 100;
            viewHolder.Txt_Discount.setText("Get " + Discount + " % off");
            viewHolder.price.setText(Html.fromHtml(Sale_Rate_List.get(position)));
            // Original price is shown struck through next to the discounted one
            viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.price1.setText(total + "");

        }


        if (position % 2 == 0) {
            viewHolder.Linear12.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.Linear12.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }


        // A stock status of "0" means the packing can be ordered, so the quantity box shows and
        // the out-of-stock label hides. Any other value does the reverse.
        if (product_stock_status_list.get(position).equals("0")) {
            viewHolder.Stock_Out.setVisibility(View.GONE);
            viewHolder.Linear_Quantity.setVisibility(View.VISIBLE);
        } else {
            viewHolder.Stock_Out.setVisibility(View.VISIBLE);
            viewHolder.Linear_Quantity.setVisibility(View.GONE);
        }
        // The row quantity comes from the cart table keyed by packing id, so reopening the list
        // shows what was already added.
        dbhandler.openToRead();
        String result = dbhandler.qty_From_Cart1(Packing_Id_List.get(position));
        dbhandler.close();
        System.out.println("######Result======" + result);
        System.out.println("######Result======" + Packing_Id_List.get(position));
        // qty_From_Cart1 returns "-1" when the packing is not in the cart; the row then shows "0",
        // which the quantity dialog treats as empty input.
        if (!(result.equals("-1"))) {
            viewHolder.Edt_Qty.setText(result);
        } else {
            System.out.println("####echo=======" + result);
            viewHolder.Edt_Qty.setText("0");
        }

        // The header block appears only on the first row, and is hidden again when a recycled
        // first-row view is reused lower down.
        if (position == 0) {
            viewHolder.Linear123.setVisibility(View.VISIBLE);
        } else {
            viewHolder.Linear123.setVisibility(View.GONE);
        }

        // Out-of-stock rows hide the price and packing blocks entirely, leaving only the
        // out-of-stock label.
        if (product_stock_status_list.get(position).equals("0")) {
            viewHolder.Linear12.setVisibility(View.VISIBLE);
            viewHolder.L_1.setVisibility(View.VISIBLE);
            viewHolder.L_2.setVisibility(View.VISIBLE);
            viewHolder.Txt_Available_Packing.setVisibility(View.VISIBLE);
            viewHolder.Txt_Out_Of_Stock.setVisibility(View.GONE);
        } else {
            viewHolder.Txt_Available_Packing.setVisibility(View.GONE);
            viewHolder.Txt_Out_Of_Stock.setVisibility(View.VISIBLE);
            viewHolder.Linear12.setVisibility(View.GONE);
            viewHolder.L_1.setVisibility(View.GONE);
            viewHolder.L_2.setVisibility(View.GONE);
        }

        // Only the last row carries the About block, and it shows the notify-me block only when
        // that last packing is out of stock. Every other row hides both, which also clears them
        // from recycled views.
        if (position == getCount() - 1) {
            System.out.println("#######Count====" + product_stock_status_list.get(position));

            if (product_stock_status_list.get(position).equals("0")) {

                viewHolder.Linear_Notifyme.setVisibility(View.GONE);

            } else {

                viewHolder.Linear_Notifyme.setVisibility(View.VISIBLE);
            }
            viewHolder.Linear_About.setVisibility(View.VISIBLE);
        } else {
            viewHolder.Linear_Notifyme.setVisibility(View.GONE);
            viewHolder.Linear_About.setVisibility(View.GONE);
        }

        // The handler captures this bind's position and viewHolder. The row's shown quantity seeds
        // the dialog, and the row is refreshed after the confirm button runs.
        viewHolder.Edt_Qty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Stored in fields so the confirm handler below works on the packing tapped most
                // recently.
                Packing_Name = Purchase_Packing_List.get(position) + " /" + Fk_Unitid_List.get(position);
                Packing_Id = Packing_Id_List.get(position);
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back presses and outside touches do not close it; only the two buttons do.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.otp_layout);
                final TextView Txt_Pname = (TextView) dialog.findViewById(R.id.Txt_Pname);
                Txt_Pname.setTypeface(tf);
                Txt_Pname.setText(Categoary_Name);
                final TextView Pack_name = (TextView) dialog.findViewById(R.id.TextView011);
                Pack_name.setTypeface(tf);


                final EditText Qty = (EditText) dialog.findViewById(R.id.editTextotp);

                // A shown "0" means the packing is not in the cart, so the input starts empty.
                // Otherwise the current quantity is prefilled with the cursor at its end.
                if (viewHolder.Edt_Qty.getText().toString().equals("0")) {
                    Qty.setText("");
                    Qty.setSelection(Qty.getText().length());
                } else {
                    Qty.setText(viewHolder.Edt_Qty.getText().toString());
                    Qty.setSelection(Qty.getText().length());
                }

                Qty.setTypeface(tf);
                // The dialog header shows the unit price, discounted when the discount is not "0".
                // With 200 and 10 it ends "- 180.0 Rs".
                if (Discount_List.get(position).equals("0")) {
                    Pack_name.setText(Purchase_Packing_List.get(position) + " /" + Fk_Unitid_List.get(position) + " - "
                            + Sale_Rate_List.get(position) + " Rs");
                } else {

                    Double dis = Double.parseDouble(Discount_List.get(position));
                    Double rate = Double.parseDouble(Sale_Rate_List.get(position));
                    Double tot = rate - (rate * dis) / 100;
                    System.out.println("###Rate=====" + prce);
                    Pack_name.setText(Purchase_Packing_List.get(position) + " /" + Fk_Unitid_List.get(position) + " - "
                            + tot + " Rs");

                }
                Button dialogButton1 = (Button) dialog.findViewById(R.id.btn11);
                final Button dialogButton2 = (Button) dialog.findViewById(R.id.btn111);
                dialogButton2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialogButton1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The cart is looked up before the input is checked, and this result
                        // chooses between insert and update below.
                        dbhandler.openToWrite();
                        String result1 = dbhandler.qty_From_Cart1(Packing_Id);
                        dbhandler.close();
                        String strotpcode = Qty.getText().toString();
                        // Empty input and exactly "0" only show an alert and keep the dialog open;
                        // the cart is not written in either case.
                        if (!(strotpcode.equals(""))) {
                            if (Qty.getText().toString().equals("0")) {
                                alertMessage("quantity should be more than zero..!!");
                            } else {

                                // Same unit price the row shows: the sale rate, or the rate less
                                // the discount percent.
                                if (Discount_List.get(position).equals("0")) {
                                    prce = Double.parseDouble(Sale_Rate_List.get(position));
                                } else {
                                    Double dis = Double.parseDouble(Discount_List.get(position));
                                    Double rate = Double.parseDouble(Sale_Rate_List.get(position));
                                    prce = rate - (rate * dis) / 100;
                                    System.out.println("###Rate=====" + prce);
                                }

                                dbhandler.openToRead();
                                // "-1" means the packing is not in the cart yet
                                if (result1.equals("-1")) {
                                    dbhandler.openToWrite();
                                    // The line total is unit price times quantity, so 180.0 and
                                    // "3" store "540.0". Here the quantity is parsed as an int, so
                                    // it has to be a whole number.
                                    dbhandler.insertCart(ID, Packing_Id, String.valueOf(prce), strotpcode,
                                            String.valueOf(prce * Integer.parseInt(strotpcode)), Packing_Name, Purchase_Rate_List.get(position), Sale_Rate_List.get(position));
                                    dbhandler.close();
                                    dialog.dismiss();
                                    Toast.makeText(activity, Categoary_Name + " (" + Packing_Name + ") Added to the cart...!!!", Toast.LENGTH_LONG).show();
                                } else {
                                    dbhandler.openToWrite();
                                    // Replaces the quantity and total for this packing; the
                                    // quantity is parsed as a double here.
                                    dbhandler.UpdateCart(Packing_Id, strotpcode, String.valueOf(prce * Double.parseDouble(strotpcode)));
                                    dbhandler.close();
                                    dialog.dismiss();
                                    Toast.makeText(activity, Categoary_Name + " (" + Packing_Name + ") Updated to the cart...!!!", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            alertMessage("Please Enter Quantity.");
                            dialog.setCancelable(false);
                        }
                        // Runs after every confirm tap, even when validation stopped the write.
                        // The row therefore mirrors the stored cart quantity, falling back to "0"
                        // when the packing is absent.
                        dbhandler.openToWrite();
                        String result2 = dbhandler.qty_From_Cart1(Packing_Id);
                        dbhandler.close();
                        if (!(result2.equals("-1"))) {
                            viewHolder.Edt_Qty.setText(result2);
                        } else {
                            viewHolder.Edt_Qty.setText("0");
                        }
                    }
                });
                dialog.show();
            }
        });

        // Opens a dismissible info dialog with the shared product name, description and image;
        // nothing in it depends on the row position.
        viewHolder.Txt_Img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.product_information);
                TextView Txt_Pname = (TextView) dialog.findViewById(R.id.Txt_Product_Name);
                Txt_Pname.setTypeface(tf);
                Txt_Pname.setText(Categoary_Name);
                TextView Pack_name = (TextView) dialog.findViewById(R.id.Txt_Product_Information);
                Pack_name.setTypeface(tf);
                Pack_name.setText(Description);
                ImageView Img = (ImageView) dialog.findViewById(R.id.Img);
                Glide.with(activity).load(Image_Path).into(Img);

                Button dialogButton1 = (Button) dialog.findViewById(R.id.Btn_Cancel);
                dialogButton1.setTypeface(tf);
                dialogButton1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Packing_Id1 is stored before the network check so Registration sends this row's packing.
        viewHolder.Txt_Notifyme.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Packing_Id1 = Packing_Id_List.get(position);
                // Only this exact status string from NetworkUtil blocks the request; any other
                // value goes ahead.
                String status = NetworkUtil.getConnectivityStatusString(activity);
                if (status.equals("Not connected to Internet")) {
                    Toast.makeText(activity, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else {
                    Registration();
                }
            }
        });
        return convertView;
    }

    /**
     * Shows a message whose Ok button only closes the alert.
     */
    void alertMessage(String msg) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setMessage("" + msg);

        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        myAlertDialog.show();
    }


    /**
     * Posts the user id found in getView and the tapped packing id. The non-cancelable progress
     * dialog blocks input until one of the listeners dismisses it. A new request queue is created
     * on each call.
     */
    private void Registration() {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_user_id", Emp_Id);
        params.put("fk_product_id", Packing_Id1);
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        CustomRequest jsObjRequest = new CustomRequest(Method.POST,
                "http://shop.example/new/store_api/notify_me.php?", params,
                createRequestSuccessListener_pay_by_cash(),
                createRequestErrorListener_pay_by_cash());
        requestQueue.add(jsObjRequest);
    }

    /**
     * On a network or server error the progress dialog is closed and the error logged; the user
     * sees no message.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) pDialog.dismiss();
            }
        };
    }

    /**
     * The progress dialog is closed first, so it goes away whatever the response holds.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.i("##", "##" + response.toString());

                try {

                    // Success requires the Sucess field to equal this exact text; any other value
                    // shows the failure alert. A missing field throws JSONException, which is only
                    // printed, so no alert appears.
                    if ((response.getString("Sucess")).equals("One Record sucessfully insereted.")) {
                        alertMessage2("you will be notified when " + Categoary_Name + " is avaliable...!!!");
                    } else {
                        alertMessage1("Request Send Failed,Try again..!!!");
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        };
    }


    /**
     * Ok reopens Show_All_Porduct with the four product extras and finishes this activity, so the
     * list is built again from scratch.
     */
    void alertMessage2(String msg) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setMessage("" + msg);

        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent1 = new Intent(activity, Show_All_Porduct.class);
                intent1.putExtra("Product_Id", Product_Id);
                intent1.putExtra("Product_Name", Product_Name);
                intent1.putExtra("Product_Id1", Product_Id1);
                intent1.putExtra("Product_Name1", Product_Name1);
                activity.startActivity(intent1);
                activity.finish();

            }
        });
        myAlertDialog.show();
    }

    /**
     * Ok finishes the current activity without opening another.
     */
    void alertMessage1(String msg) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setMessage("" + msg);

        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                activity.finish();

            }
        });
        myAlertDialog.show();
    }

    /**
     * Caches a row's views so recycled rows skip repeated findViewById lookups.
     */
    public class ViewHolder {
        TextView Stock_Out, add, Edt_Code, name, price, price1, Txt_Desc, desc, edt_select, viewall, Txt_Img, Txt_About, Txt_Notifyme, Txt_Qty, Txt_Rs, Txt_Discount, Txt_Available_Packing, Txt_Out_Of_Stock;
        ImageView img;
        LinearLayout Linear_Quantity, Linear_Notifyme, Linear, Linear_About, Linear12, L_1, L_2, Linear123;
        EditText Edt_Qty;

        public ViewHolder(View v) {
            Txt_Available_Packing = (TextView) v.findViewById(R.id.Txt_Available_Packing);
            Txt_Out_Of_Stock = (TextView) v.findViewById(R.id.Txt_Out_Of_Stock);
            Txt_Discount = (TextView) v.findViewById(R.id.Txt_Discount);
            Linear12 = (LinearLayout) v.findViewById(R.id.Linear12);
            L_1 = (LinearLayout) v.findViewById(R.id.L_1);
            L_2 = (LinearLayout) v.findViewById(R.id.L_2);
            Linear123 = (LinearLayout) v.findViewById(R.id.Linear123);


            Txt_Rs = (TextView) v.findViewById(R.id.Txt_Rs);
            Stock_Out = (TextView) v.findViewById(R.id.Stock_Out);
            Txt_Qty = (TextView) v.findViewById(R.id.Txt_Qty);
            Linear_Quantity = (LinearLayout) v.findViewById(R.id.Linear_Quantity);
            Linear_About = (LinearLayout) v.findViewById(R.id.Linear_About);
            Linear_Notifyme = (LinearLayout) v.findViewById(R.id.Linear_Notifyme);
            Txt_Notifyme = (TextView) v.findViewById(R.id.Txt_Notifyme);
            Txt_About = (TextView) v.findViewById(R.id.Txt_About);
            Edt_Qty = (EditText) v.findViewById(R.id.Edt_Qty);
            Edt_Code = (TextView) v.findViewById(R.id.Edt_Code);
            Linear = (LinearLayout) v.findViewById(R.id.linear);
            Txt_Desc = (TextView) v.findViewById(R.id.Txt_Desc);
            Txt_Img = (TextView) v.findViewById(R.id.Txt_Img);
            img = (ImageView) v.findViewById(R.id.imageView1);
            name = (TextView) v.findViewById(R.id.name);
            price = (TextView) v.findViewById(R.id.price);
            price1 = (TextView) v.findViewById(R.id.price1);
            // desc and Txt_Desc look up the same id, so both refer to one TextView, and getView
            // sets it to the same text twice.
            desc = (TextView) v.findViewById(R.id.Txt_Desc);
            edt_select = (TextView) v.findViewById(R.id.edt_select);
            add = (TextView) v.findViewById(R.id.Txt_Select);
            viewall = (TextView) v.findViewById(R.id.viewall);
        }
    }
}
