/*
 * Builds the second checkout step, an order summary for the items in the local cart. onCreate
 * reads the stored voucher and cart rows from the SQLite adapter and sums the cart into Total. It
 * then sends three POST requests: delivery charges, available vouchers, and the customer's
 * cancellation amount. The cancellation request is sent only from the delivery-charge success
 * listener, so it always works on a Total_Amount that already includes delivery. A voucher can be
 * picked from a list dialog or typed and checked by the server. The express-delivery checkbox adds
 * its charge. Every payable figure is derived from the shared fields Total, Total_Amount and
 * Coupon_Discount. The express flag and charge travel to Step3 and Step4 as intent extras.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.CustomRequest;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Step2 extends AppCompatActivity {
    private static String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    LinearLayout Linearw,Linear_Cancel;
    TextView Txt_Step1, Txt_Step2, Txt_Step3, Txt_Step4,Txt_Skip,Txt_Cancellation,Txt_Emergancy,Txt_Emergancy1,Txt_Cancellation1;
    EditText Edt_Voucher_Code;
    Button Btn_Apply;
    CheckBox Chk_Emergancy;
    //list of array to store values
    ArrayList<String> Voucher_Id_List = new ArrayList<String>();
    /**
     * The seven voucher lists are parallel: index i in each one describes the same voucher from
     * the available-coupon response. The picker adapter and the item-click handler both read them
     * by that shared position, so they must always grow together.
     */
    ArrayList<String> Voucher_Code_List = new ArrayList<String>();
    ArrayList<String> Voucher_Value_List = new ArrayList<String>();
    ArrayList<String> Voucher_Termscondition_List = new ArrayList<String>();
    ArrayList<String> Voucher_Balance_Amt_List = new ArrayList<String>();
    ArrayList<String> Voucher_Use_Amt_List = new ArrayList<String>();
    ArrayList<String> Voucher_Min_Amt_List = new ArrayList<String>();
    //Adapter Class
    Voucher_Code_Adapter voucher_code_adapter;
    ListView listView;
    ImageView menu, back;
    /**
     * VAU_PAT holds the code of the voucher currently stored in the local database. Apply compares
     * the typed code with it to detect a repeat. Canellation_Order_Amount keeps the raw
     * "orderCancelAmt" text from the cancellation response.
     */
    String Emp_Id, Vc_Code, Vc_Amount, Vc_Id, result, Total_Amount_Bill, VAU_PAT, Canellation_Order_Amount;
    String User_Id, User_Name, User_Email, User_Contact, Name, Uid;
    /**
     * Holds the number of stored voucher rows. It is read in onCreate and again after a list pick,
     * and it decides whether the stored voucher is loaded and whether Apply checks for a repeat.
     */
    int Total_Coupon;
    //Hit Url For Getting DeliveryCharges
    String Sub_Total,Delivery_Charges,Ex_Delivery_Charges;
    //Text View
    TextView Txt_Heading,Txt_Title,Text_Head,Txt_Shop_More,Txt_Subtotal,Txt_Subtotal1,Txt_Deliverycharges,Txt_Deliverycharges1;
    TextView Txt_Totalamount,Txt_Totalamount1,Txt_Vaucture_Codeamount,Txt_Vaucture_Codeamount1,Txt_Payableamount,Txt_Payableamount1,Txt_Voucher_Code,Txt_Codeapplied;
    //Relative Layout
    RelativeLayout searchbar,Relative_Cart;
    //Double Value
    Double REMAINGVALUE, DELIVERY_CHARGES, SUB_TOTAL,Total_Amount2 = 0.0;
    //Dialog Box
    AlertDialog dialog;
    /**
     * makeJsonGETList and Vaucher each assign a new dialog to this field. Each listener dismisses
     * whichever dialog the field holds when its response arrives.
     */
    ProgressDialog pDialog;
    //Typeface
    private Typeface tf;
    String User_Amount;
    //SQLLite
    SQLiteAdapter dbhelper;

    //Variable
    String pk_name, pk_price, pk_qty, pk_price_total;
    String type;
    int pk_id;
    private int READ_PHONE_STATE = -1;
    private int CAMERA = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    private int ACCESS_FINE_LOCATION = -1;

    /**
     * These are kept as strings and forwarded unchanged as intent extras. The status is "1" while
     * the express box is ticked and "0" otherwise, and the charge is the express charge text or
     * "0".
     */
    String express_delivery_status="0",express_delivery_chages="0";

    /**
     * Loads local data, binds every view and listener, and starts the delivery-charge and
     * voucher-list requests. The Volley callbacks are delivered on the main thread after onCreate
     * returns, so the views they touch are already bound even though the requests are sent before
     * most findViewById calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step2);
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar is not translucent, hence the flag changes first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        //Assign Value
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        //Assign Id
        Linearw = (LinearLayout) findViewById(R.id.Linearw);
        Txt_Codeapplied= (TextView) findViewById(R.id.Txt_Codeapplied);
        Txt_Codeapplied.setTypeface(tf);
        //get Last Vaucher Code
        dbhelper = new SQLiteAdapter(getApplication());
        // The stored vouchers are counted first so the rows are only retrieved when at least one
        // exists.
        dbhelper.openToRead();
        Total_Coupon = dbhelper.Get_Total_Vaucher();
        dbhelper.close();
        if (Total_Coupon > 0) {
            dbhelper.openToRead();
            ArrayList<Vaucher> userdata6 = dbhelper.retrieveAllVaucher();

            // If several voucher rows exist, each pass overwrites the fields, so the last row's
            // amount and code win. The label shows that code followed by " code applied..!!!".
            for (int i = 0; i < userdata6.size(); i++) {
                VAUCHER_CODE = Double.parseDouble(userdata6.get(i).getvau());
                VAU_PAT = userdata6.get(i).getvau_code();
                Txt_Codeapplied.setVisibility(View.VISIBLE);
                Txt_Codeapplied.setText(VAU_PAT+" code applied..!!!");
            }
            // Seeding Coupon_Discount with the stored amount makes the checkbox and cancellation
            // listeners subtract it from the payable total. Example: a stored amount of 40 leads
            // to a payable of 500 on a 540 bill.
            Coupon_Discount = VAUCHER_CODE;
            dbhelper.close();
        } else {
            // With no stored voucher the displayed voucher amount is 0.0 and the applied label is
            // hidden.
            VAUCHER_CODE = Double.parseDouble("0");
            Txt_Codeapplied.setVisibility(View.GONE);
        }
        //geting total Amount
        dbhelper.openToRead();
        ArrayList<Cart> cartlist = dbhelper.retrieveAllCart();
        // Total is the sum of quantity × rate over all cart rows, both parsed from strings.
        // Example: rows 2 × 45.5 and 1 × 100 give 191.0. The pk_ fields keep the values of the
        // last row only.
        for (int i = 0; i < cartlist.size(); i++) {
            pk_id = Integer.parseInt(cartlist.get(i).getp_id());
            pk_name = cartlist.get(i).getpacking_id();
            pk_price = cartlist.get(i).getpacking_rate();
            pk_qty = cartlist.get(i).getpacking_qty();
            type=cartlist.get(i).getpacking_total();
            pk_price_total = cartlist.get(i).getpacking_total();
            Total = Total + (Double.valueOf(pk_qty) * Double.valueOf(pk_price));
        }

        // Connectivity is judged by comparing NetworkUtil's status text. When offline, no delivery
        // request is sent, so the checkbox stays disabled and the totals are never filled in.
        if (NetworkUtil.getConnectivityStatusString(Step2.this).equals("Not connected to Internet")) {
            Toast.makeText(Step2.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            // Total has been summed by this point, and the delivery listener compares against it
            // to decide whether delivery is free.
            makeJsonGETList1();
        }

        //got the Customer id
        dbhelper.openToRead();
        ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();

        // Emp_Id ends up as the user id of the last registration row. It is sent as login_id and
        // fk_customer_id in the voucher, coupon-list and cancellation requests.
        for (int i = 0; i < userdata.size(); i++) {
            Emp_Id = userdata.get(i).getUserId();
            System.out.println("Status==" + Emp_Id);

        }
        dbhelper.close();
        dbhelper.openToRead();
        ArrayList<Registration> userdata1 = dbhelper.retrieveAllEmployeeData();

        // The registration rows are read a second time to fill the user detail fields, again
        // keeping the last row's values.
        for (int i = 0; i < userdata1.size(); i++) {
            User_Id = userdata1.get(i).getUserId();
            User_Name = userdata1.get(i).getName();
            User_Email = userdata1.get(i).getEmail();
            User_Contact = userdata1.get(i).getMobileno();

        }
        dbhelper.close();

        //Check Box
        Chk_Emergancy=(CheckBox)findViewById(R.id.Chk_Emergancy);
        Chk_Emergancy.setTypeface(tf);
        // express delivery can be ticked once its charge has come with the delivery charges
        Chk_Emergancy.setEnabled(false);
        Linear_Cancel=(LinearLayout)findViewById(R.id.Linear_Cancel);

        // When ticked, payable = Total_Amount + express charge − Coupon_Discount. Example: 540 +
        // "50" − 40 = 550. When unticked it is Total_Amount − Coupon_Discount, giving 500. The two
        // express labels swap visibility, and the flags passed to Step3 and Step4 follow the box.
        Chk_Emergancy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Chk_Emergancy.isChecked()) {

                    Total_Amount2 =0.0;
                    if(Chk_Emergancy.isChecked()){
                        Txt_Emergancy1.setVisibility(View.GONE);
                        Txt_Emergancy.setVisibility(View.VISIBLE);
                        // Ex_Delivery_Charges is parsed on every tick. It is set only by the
                        // delivery-charge response, which is why the box starts disabled.
                        Total_Amount2 =( Total_Amount + Double.parseDouble(Ex_Delivery_Charges))-Coupon_Discount;
                        Txt_Payableamount.setText(":   "+String.valueOf(Math.round(Total_Amount2))+"  Rs.");
                        express_delivery_status="1";
                        express_delivery_chages=Ex_Delivery_Charges;

                    }

                } else {
                    Total_Amount2 =0.0;
                    Txt_Emergancy.setVisibility(View.GONE);
                    Txt_Emergancy1.setVisibility(View.VISIBLE);
                    Total_Amount2 = Total_Amount-Coupon_Discount;
                    Txt_Payableamount.setText(":   "+ String.valueOf(Math.round( Total_Amount2))+"  Rs.");
                    express_delivery_status="0";
                    express_delivery_chages="0";
                }
            }
        });

        Txt_Cancellation1=(TextView)findViewById(R.id.Txt_Cancellation1);
        Txt_Cancellation=(TextView)findViewById(R.id.Txt_Cancellation);
        Txt_Cancellation1.setTypeface(tf);
        Txt_Cancellation.setTypeface(tf);


        Txt_Emergancy=(TextView)findViewById(R.id.Txt_Emergancy);
        Txt_Emergancy.setTypeface(tf);
        Txt_Emergancy1=(TextView)findViewById(R.id.Txt_Emergancy1);
        Txt_Emergancy1.setTypeface(tf);

        Txt_Skip=(TextView)findViewById(R.id.Txt_Skip);
        Txt_Skip.setTypeface(tf);
        // Skip moves on to Step3, carrying the current express status and charge, and closes this
        // screen.
        Txt_Skip.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step2.this, Step3.class);
                intent.putExtra("express_delivery_status",express_delivery_status);
                intent.putExtra("express_delivery_chages",express_delivery_chages);
                startActivity(intent);
                finish();

            }
        });

        //relative layout
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);

        //EditText view
        Edt_Voucher_Code = (EditText) findViewById(R.id.Edt_Voucher_Code);
        Btn_Apply = (Button) findViewById(R.id.Btn_Apply);

        Btn_Apply.setTypeface(tf);
        Edt_Voucher_Code.setTypeface(tf);

        //Off the Search bar
        searchbar.setVisibility(View.GONE);

        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);


        //Text view
        Txt_Voucher_Code = (TextView) findViewById(R.id.Txt_Voucher_Code);
        Txt_Voucher_Code.setTypeface(tf);

        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Shop_More.setTypeface(tf);

        Txt_Subtotal = (TextView) findViewById(R.id.Txt_Subtotal);
        Txt_Subtotal.setTypeface(tf);
        Txt_Subtotal1 = (TextView) findViewById(R.id.Txt_Subtotal1);
        Txt_Subtotal1.setTypeface(tf);

        Txt_Deliverycharges = (TextView) findViewById(R.id.Txt_Deliverycharges);
        Txt_Deliverycharges.setTypeface(tf);
        Txt_Deliverycharges1 = (TextView) findViewById(R.id.Txt_Deliverycharges1);
        Txt_Deliverycharges1.setTypeface(tf);

        //Relative Layout
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);

        Txt_Totalamount = (TextView) findViewById(R.id.Txt_Totalamount);
        Txt_Totalamount.setTypeface(tf);
        Txt_Totalamount1 = (TextView) findViewById(R.id.Txt_Totalamount1);
        Txt_Totalamount1.setTypeface(tf);


        Txt_Vaucture_Codeamount = (TextView) findViewById(R.id.Txt_Vaucture_Codeamount);
        Txt_Vaucture_Codeamount.setTypeface(tf);
        Txt_Vaucture_Codeamount1 = (TextView) findViewById(R.id.Txt_Vaucture_Codeamount1);
        Txt_Vaucture_Codeamount1.setTypeface(tf);

        Txt_Payableamount = (TextView) findViewById(R.id.Txt_Payableamount);
        Txt_Payableamount.setTypeface(tf);
        Txt_Payableamount1 = (TextView) findViewById(R.id.Txt_Payableamount1);
        Txt_Payableamount1.setTypeface(tf);

        // The cart bar is hidden. The subtotal is shown rounded to a whole number: 191.4 is shown
        // as "191".
        Relative_Cart.setVisibility(View.GONE);
        Txt_Subtotal.setText(":   "+String.valueOf(Math.round(Total))+"  Rs.");
        // The back arrow and the system back button both return to the shipping address screen and
        // finish this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step2.this, Shipping_Address_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        Txt_Step1 = (TextView) findViewById(R.id.Txt_Step1);
        Txt_Step2 = (TextView) findViewById(R.id.Txt_Step2);
        Txt_Step3 = (TextView) findViewById(R.id.Txt_Step3);
        Txt_Step4 = (TextView) findViewById(R.id.Txt_Step4);

        // Tapping the current step restarts this activity, which rereads the cart and voucher and
        // sends the requests again.
        Txt_Step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step2.this, Step2.class);
                startActivity(intent);
                finish();
            }
        });
        // This tap sends no express extras, unlike the Skip and Step4 paths.
        Txt_Step3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step2.this, Step3.class);
                startActivity(intent);
                finish();
            }
        });

        Txt_Step1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step2.this, Shipping_Address_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        // Step4 receives the same express status and charge extras as the Skip path.
        Txt_Step4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step2.this, Step4.class);
                intent.putExtra("express_delivery_status",express_delivery_status);
                intent.putExtra("express_delivery_chages",express_delivery_chages);
                startActivity(intent);
                finish();
            }
        });
        Txt_Step1.setTypeface(tf);
        Txt_Step2.setTypeface(tf);
        Txt_Step3.setTypeface(tf);
        Txt_Step4.setTypeface(tf);

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Text_Head = (TextView) findViewById(R.id.Text_Head);
        Txt_Title.setTypeface(tf);

        // An empty code only shows a toast. If a voucher is stored and the typed code equals
        // VAU_PAT, an "already applied" toast is shown and no request is made. In every other case
        // the applied label is hidden and, when online, Vaucher sends the code to the server.
        Btn_Apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vc_Code = Edt_Voucher_Code.getText().toString();
                if (!Vc_Code.equals("")) {

                    if (Total_Coupon > 0) {
                        if (Vc_Code.equals(VAU_PAT)) {
                            Toast.makeText(Step2.this, VAU_PAT + " code allready applied..!!!", Toast.LENGTH_LONG).show();

                        } else {
                            Txt_Codeapplied.setVisibility(View.GONE);
                            if (NetworkUtil.getConnectivityStatusString(Step2.this).equals("Not connected to Internet")) {
                                Toast.makeText(Step2.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                            } else {
                                Vaucher();
                            }
                        }
                    } else {
                        Txt_Codeapplied.setVisibility(View.GONE);
                        if (NetworkUtil.getConnectivityStatusString(Step2.this).equals("Not connected to Internet")) {
                            Toast.makeText(Step2.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Vaucher();
                        }
                    }
                } else {
                    Toast.makeText(Step2.this, "First Enter Your Vaucher Code...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // CLEAR_TOP returns to an existing MainActivity in the task and removes the activities
        // above it.
        Linearw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step2.this, MainActivity.class);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Fetches the customer's available vouchers. The response fills the parallel lists that
        // the picker dialog shows.
        makeJsonGETList();

        //On Click Listener
        Edt_Voucher_Code.setOnClickListener(new View.OnClickListener()

                                            {

                                                @Override
                                                public void onClick(View view) {

                                                    // A fresh dialog is built on every tap. The list and
                                                    // heading views are looked up on it after show(), so
                                                    // the layout set by setView is in place.
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(Step2.this);
                                                    builder.setView(R.layout.update_message);

                                                    dialog = builder.create();
                                                    dialog.show();

                                                    listView = (ListView) dialog.findViewById(R.id.List_View);

                                                    Txt_Heading = (TextView) dialog.findViewById(R.id.Txt_Heading);
                                                    Txt_Heading.setTypeface(tf);

                                                    // The adapter is created on each tap from the
                                                    // current list fields and Total. Because
                                                    // makeJsonGETList replaces the list objects, an
                                                    // adapter created after its response sees the new
                                                    // data.
                                                    voucher_code_adapter = new Voucher_Code_Adapter(Step2.this, Voucher_Id_List, Voucher_Code_List, Voucher_Value_List, Voucher_Termscondition_List, Voucher_Balance_Amt_List, Voucher_Use_Amt_List, Voucher_Min_Amt_List, Total);
                                                    listView.setAdapter(voucher_code_adapter);

                                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                                            // The voucher's minimum order is checked against the
                                                            // cart sum only, without delivery. Example: Total
                                                            // 191 with minimum "250" shows the alert, closes the
                                                            // dialog and applies nothing.
                                                            if (Total < Double.parseDouble(Voucher_Min_Amt_List.get(arg2))) {
                                                                alertMessage25("You Have To Maintain Minimum Order As Per Coupon Code Terms & Conditions");
                                                                dialog.cancel();
                                                            } else {

                                                                // Each field is used only when it is non-null,
                                                                // non-empty and not the text "null"; otherwise that
                                                                // part of the pick is skipped.
                                                                if (Voucher_Code_List.get(arg2) != null && !Voucher_Code_List.get(arg2).isEmpty() && !Voucher_Code_List.get(arg2).equals("null")) {
                                                                    Edt_Voucher_Code.setText("" + Voucher_Code_List.get(arg2));
                                                                }
                                                                if (Voucher_Use_Amt_List.get(arg2) != null && !Voucher_Use_Amt_List.get(arg2).isEmpty() && !Voucher_Use_Amt_List.get(arg2).equals("null")) {
                                                                    Txt_Vaucture_Codeamount.setText(":  " + Voucher_Use_Amt_List.get(arg2) + "  Rs.");
                                                                }
                                                                if (Voucher_Use_Amt_List.get(arg2) != null && !Voucher_Use_Amt_List.get(arg2).isEmpty() && !Voucher_Use_Amt_List.get(arg2).equals("null")) {
                                                                    // The use amount becomes Coupon_Discount, and
                                                                    // payable = Total_Amount − amount. Example: 540 −
                                                                    // "40" = 500. Ticking or unticking the express box
                                                                    // afterwards recomputes from Total_Amount with this
                                                                    // new Coupon_Discount.
                                                                    Coupon_Discount=Double.parseDouble(Voucher_Use_Amt_List.get(arg2));
                                                                    Total_Amount2 =0.0;
                                                                    Total_Amount2 = Total_Amount - Double.parseDouble(Voucher_Use_Amt_List.get(arg2));
                                                                    Txt_Payableamount.setText(":   " + String.valueOf(Math.round(Total_Amount2)) + "  Rs.");


                                                                    //Inserting Vaucher Code In SQLlite
                                                                    dbhelper.openToRead();
                                                                    dbhelper.deleteVaucher();
                                                                    dbhelper.insertVaucher(Voucher_Id_List.get(arg2), Voucher_Use_Amt_List.get(arg2), Voucher_Code_List.get(arg2));
                                                                    dbhelper.close();

                                                                }
                                                                //get Last Vaucher Code
                                                                dbhelper.openToRead();
                                                                Total_Coupon = dbhelper.Get_Total_Vaucher();
                                                                dbhelper.close();


                                                                if (Total_Coupon > 0) {
                                                                    dbhelper.openToRead();
                                                                    ArrayList<Vaucher> userdata6 = dbhelper.retrieveAllVaucher();

                                                                    for (int i = 0; i < userdata6.size(); i++) {
                                                                        VAUCHER_CODE = Double.parseDouble(userdata6.get(i).getvau());
                                                                        VAU_PAT = userdata6.get(i).getvau_code();
                                                                        Txt_Codeapplied.setVisibility(View.VISIBLE);
                                                                        Txt_Codeapplied.setText(VAU_PAT + " code applied..!!!");
                                                                    }
                                                                    dbhelper.close();
                                                                } else {
                                                                    VAUCHER_CODE = Double.parseDouble("0");
                                                                    Txt_Codeapplied.setVisibility(View.GONE);
                                                                }
                                                                dbhelper.openToRead();

                                                                dialog.cancel();

                                                            }

                                                        }
                                                    });
                                                    dialog.show();


                                                }
                                            }

        );

    }

    /**
     * Back goes explicitly to the shipping address screen and finishes this one, instead of
     * popping the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Step2.this, Shipping_Address_Activity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Sends a POST with no parameters on a new request queue. The reply carries the free-delivery
     * threshold, the normal delivery charge and the express charge.
     */
    private void makeJsonGETList1() {
        Map<String, String> params = new HashMap<String, String>();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/new/shop_api/delivery_charges.php", params, createRequestSuccessListenerList1(), createRequestErrorListenerList1());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Failures are ignored. The checkbox stays disabled and the amount fields keep their initial
     * text.
     */
    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    /**
     * Reads the "delivery" array, keeping the values of its last element. A missing key, a bad
     * number, or an empty array (which leaves Sub_Total null, so parseDouble throws) is logged and
     * returns before the checkbox is enabled and before the cancellation request is sent.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray data1 = response.getJSONArray("delivery");
                    System.out.print("##DAta==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        Sub_Total = jobj.getString("minimum_order_amt");
                        Delivery_Charges = jobj.getString("delivery_charge");
                        Ex_Delivery_Charges=jobj.getString("express_delivery_charges");

                    }
                    SUB_TOTAL = Double.parseDouble(Sub_Total);
                    DELIVERY_CHARGES = Double.parseDouble(Delivery_Charges);
                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());
                    return;
                }
                // The box is enabled only once the express charge has been parsed, so the checkbox
                // listener always has a value to read.
                Chk_Emergancy.setEnabled(true);

                // Delivery is free when the minimum order amount is at most Total. Example:
                // threshold 500 and Total 540 give "Free", Total_Amount 540 and payable 540 −
                // VAUCHER_CODE. With Total 300 and charge 40, the else branch gives a total and
                // Total_Amount of 340.
                if (SUB_TOTAL <= Total) {
                    Txt_Emergancy.setText(":   "+Ex_Delivery_Charges+"  Rs.");
                    Txt_Emergancy1.setText(":   "+Ex_Delivery_Charges+"  Rs.");
                    // Both express labels show the same price. Txt_Emergancy1, visible while the
                    // box is unticked, is drawn struck through.
                    Txt_Emergancy1.setPaintFlags(Txt_Emergancy1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    Txt_Totalamount.setText(":   " + Math.round(Total) + "  Rs.");
                    Total_Amount_Bill = String.valueOf(Total);

                    Txt_Deliverycharges.setText(":      Free");
                    Txt_Vaucture_Codeamount.setText(":   " + VAUCHER_CODE + "  Rs.");
                    Txt_Payableamount.setText(":   " + String.valueOf(Math.round(Total - VAUCHER_CODE)) + "  Rs.");
                    // Flag is set to "1" only in this free-delivery branch.
                    Flag = "1";
                    Total_Amount = Total;

                } else {
                    Txt_Emergancy.setText(":   "+Ex_Delivery_Charges+"  Rs.");
                    Txt_Emergancy1.setText(":   "+Ex_Delivery_Charges+"  Rs.");
                    Txt_Emergancy1.setPaintFlags(Txt_Emergancy1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // REMAINGVALUE is the amount still needed for free delivery. Example: 500 −
                    // 300 = 200.
                    REMAINGVALUE = SUB_TOTAL - Total;
                    Txt_Deliverycharges.setText(":   " + DELIVERY_CHARGES + " Rs.");
                    Double Tot = Total + DELIVERY_CHARGES;
                    Txt_Totalamount.setText(":   " + Math.round(Tot) + "  Rs.");
                    Total_Amount_Bill = String.valueOf(Tot);
                    Txt_Vaucture_Codeamount.setText(":   " + VAUCHER_CODE + "  Rs.");
                    Txt_Payableamount.setText(":   " + String.valueOf(Math.round(Tot - VAUCHER_CODE)) + "  Rs.");
                    Total_Amount = Tot;
                }
                // Chained here so that the cancellation listener adds its amount to a Total_Amount
                // that already includes delivery.
                Cancellation_Order();
                System.out.println("######Total_Amount========" + Total_Amount);
            }
        };
    }

    /**
     * Shows a non-cancellable progress dialog, then posts the customer id and the typed code for
     * server validation.
     */
    private void Vaucher() {
        pDialog = new ProgressDialog(Step2.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();

        params.put("login_id", Emp_Id);
        params.put("vc_code", Vc_Code);

        System.out.println("########Vauchar======" + Emp_Id);
        System.out.println("########Vauchar======" + Vc_Code);


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/new/shop_api/voucher_code.php?", params, createRequestSuccessListener_Vaucher(), createRequestErrorListener_Vaucher());
        requestQueue.add(jsObjRequest);
    }

    // Error
    private Response.ErrorListener createRequestErrorListener_Vaucher() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is only logged and the dialog closed, so no voucher is
                // applied.
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) pDialog.dismiss();
            }
        };
    }

    // Success
    private Response.Listener<JSONObject> createRequestSuccessListener_Vaucher() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The progress dialog is closed before parsing. If a key is missing, the
                // JSONException leaves result and the amounts as they were from an earlier call or
                // null. The constant-first equals handles a null result.
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.i("##", "##" + response.toString());

                try {

                    result = response.getString("Sucess");
                    Vc_Amount = response.getString("vc_value");
                    Vc_Id = response.getString("vc_id");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the exact text "apply" counts as accepted. Any other result shows the
                // "already used" message.
                if ("apply".equals(result)) {
                    alertMessage2("Your Vaucher Code Apply Successfully...!!!");
                } else {
                    alertMessage1("Your Vaucher Code Is Allready Used..!!!");
                }
            }
        };
    }

    /**
     * Shows the success message. Pressing Ok applies the voucher, stores it and moves on to Step4.
     */
    void alertMessage2(String msg) {
        android.app.AlertDialog.Builder myAlertDialog = new android.app.AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // vc_value is treated as a percentage of the cart sum. Example: "10" on
                        // Total 540 gives 54.0, and the payable becomes Total_Amount − 54. The
                        // stored row keeps this computed amount with the server's id and the typed
                        // code.
                        Double V_Amt = Double.parseDouble(Vc_Amount) * Double.parseDouble(String.valueOf(Total)) / 100;
                        Txt_Vaucture_Codeamount.setText(":   " + V_Amt + "  Rs.");
                        Txt_Payableamount.setText(":   " + String.valueOf(Math.round(Total_Amount - V_Amt)) + "  Rs.");

                        //Inserting Vaucher Code In SQLlite
                        dbhelper.openToRead();
                        dbhelper.deleteVaucher();
                        dbhelper.insertVaucher(Vc_Id, String.valueOf(V_Amt), Vc_Code);
                        dbhelper.close();



                        Txt_Codeapplied.setVisibility(View.VISIBLE);
                        Txt_Codeapplied.setText(Vc_Code + " code applied..!!!");
                        // After storing the voucher, checkout jumps straight to Step4 with the
                        // current express extras and this screen closes.
                        Intent intent = new Intent(Step2.this, Step4.class);
                        intent.putExtra("express_delivery_status",express_delivery_status);
                        intent.putExtra("express_delivery_chages",express_delivery_chages);
                        startActivity(intent);
                        finish();

                    }
                });

        myAlertDialog.show();
    }

    /**
     * Shows an information message whose Ok button only closes it. No state changes.
     */
    void alertMessage1(String msg) {
        android.app.AlertDialog.Builder myAlertDialog = new android.app.AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });

        myAlertDialog.show();
    }


    /**
     * Posts the customer id to fetch an outstanding cancellation amount that is added to this
     * bill.
     */
    private void Cancellation_Order() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_customer_id", Emp_Id);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/new/shop_api/myCancelOrderStatus.php?", params, createRequestSuccessListener_Cancellation_Order(), createRequestErrorListener_Cancellation_Order());
        requestQueue.add(jsObjRequest);
    }

    // Error
    private Response.ErrorListener createRequestErrorListener_Cancellation_Order() {
        // Errors are only logged. The cancellation row keeps its layout visibility, and the
        // payable keeps the delivery listener's value.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

            }
        };
    }

    // Success
    private Response.Listener<JSONObject> createRequestSuccessListener_Cancellation_Order() {
        // "0" hides the cancellation row. Any other value is shown and added to Total_Amount, then
        // payable = Total_Amount − Coupon_Discount. Example: 340 + "25" − 40 = 325. A non-numeric
        // value makes parseDouble throw, since only JSONException is caught here.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.i("##", "##" + response.toString());

                try {

                    Canellation_Order_Amount = response.getString("orderCancelAmt");


                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (Canellation_Order_Amount.equals("0")) {

                    Linear_Cancel.setVisibility(View.GONE);
                    Txt_Payableamount.setText(":   "+String.valueOf(Math.round(Total_Amount - Coupon_Discount)) + "  Rs.");


                } else {
                    Linear_Cancel.setVisibility(View.VISIBLE);
                    Txt_Cancellation.setText(":   " + Canellation_Order_Amount + "  Rs.");
                    // Because Total_Amount now includes the cancellation amount, later checkbox
                    // and list-pick totals include it too.
                    Total_Amount=Total_Amount+Double.parseDouble(Canellation_Order_Amount);

                    Txt_Payableamount.setText(":   "+String.valueOf(Math.round(Total_Amount - Coupon_Discount)) + "  Rs.");



                }

            }
        };
    }

    //Total
    Double Total = 0.0, Coupon_Discount=0.0;
    /**
     * Total_Amount is the bill after delivery and any cancellation amount, and it is the base for
     * every payable figure. VAUCHER_CODE is the stored voucher amount shown by the delivery
     * listener.
     */
    Double VAUCHER_CODE = 0.0, Total_Amount = 0.0;
    String Flag = "0";



    /**
     * Starts a progress dialog, replaces all seven list fields with new empty lists, and posts the
     * customer id to fetch the available vouchers.
     */
    private void makeJsonGETList() {

        pDialog = new ProgressDialog(Step2.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        //list of array to store values
        Voucher_Id_List = new ArrayList<String>();
        Voucher_Code_List = new ArrayList<String>();
        Voucher_Value_List = new ArrayList<String>();
        Voucher_Termscondition_List = new ArrayList<String>();
        Voucher_Balance_Amt_List = new ArrayList<String>();
        Voucher_Use_Amt_List = new ArrayList<String>();
        Voucher_Min_Amt_List = new ArrayList<String>();

        Voucher_Id_List.clear();
        Voucher_Code_List.clear();
        Voucher_Value_List.clear();
        Voucher_Termscondition_List.clear();
        Voucher_Balance_Amt_List.clear();
        Voucher_Use_Amt_List.clear();
        Voucher_Min_Amt_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_customer_id", Emp_Id);

        System.out.println("#####EMPLOYEE_ID=========" + Emp_Id);


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://api.example/new/shop_api/available_coupon_code.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());
        requestQueue.add(jsObjRequest);
    }

    /**
     * On failure the lists stay empty, so the picker dialog shows no vouchers.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Reads the "bg_place" array. Each entry appends one value to every list in the same order,
     * which keeps the indexes aligned.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing()) pDialog.dismiss();
                try {
                    JSONArray data1 = response.getJSONArray("bg_place");
                    System.out.print("##DAta==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        // All seven reads come before any add. If a key is missing, the exception
                        // ends the loop before that entry touches any list, and the entries
                        // already added are kept.
                        String Voucher_Id = jobj.getString("customer_cc_code_id");
                        String Voucher_Code = jobj.getString("cc_code");
                        String Voucher_Value = jobj.getString("cc_value");
                        String Voucher_Termscondition = jobj.getString("cc_term_condition");
                        String Voucher_Balance_Amt = jobj.getString("balanceAmount");
                        String Voucher_Use_Amt = jobj.getString("cc_use_amt");
                        String Voucher_Min_Amt = jobj.getString("minimum_order_amt");
                        Voucher_Id_List.add(Voucher_Id);
                        Voucher_Code_List.add(Voucher_Code);
                        Voucher_Value_List.add(Voucher_Value);
                        Voucher_Termscondition_List.add(Voucher_Termscondition);
                        Voucher_Balance_Amt_List.add(Voucher_Balance_Amt);
                        Voucher_Use_Amt_List.add(Voucher_Use_Amt);
                        Voucher_Min_Amt_List.add(Voucher_Min_Amt);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());

                }

            }
        };
    }

    /**
     * Shows the minimum-order message from the voucher picker. The Ok button only closes it.
     */
    void alertMessage25(String msg) {
        android.app.AlertDialog.Builder myAlertDialog = new android.app.AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {


                    }
                });

        myAlertDialog.show();
    }

}
