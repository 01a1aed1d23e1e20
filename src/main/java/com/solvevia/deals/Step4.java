/*
 * Final checkout step: it totals the local cart, fetches the delivery address, delivery slot,
 * delivery-charge rule, wallet balance and cancellation count from the server, then places the
 * order. onCreate reads user, cart, voucher and shipping rows from SQLiteAdapter into fields,
 * wires the payment radios, wallet checkbox and step links, and fires Volley requests whose
 * listeners fill the screen amounts and the Delivery_Date, Delivery_Time and Delivery_Date1
 * fields. Cash on delivery posts the cart through SubmitOrder. Pay Now either posts through
 * SubmitOrder3 when the wallet covers everything, or hands the amount and order details to
 * Make_Payment. Txt_Amount is shared state: the delivery-charge listener writes it and the wallet
 * and Pay Now handlers parse it back, so they depend on that response having arrived. A reply of
 * "One Record sucessfully insereted." clears the cart and voucher tables and opens Your_Orders.
 */
package com.solvevia.deals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;
import com.solvevia.deals.config.CustomRequest;
import com.solvevia.deals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Step4 extends AppCompatActivity {
    TextView Txt_Step1, Txt_Step2, Txt_Step3, Txt_Step4;
    Button Btn_Cashondelivery, Btn_paynow;
    ImageView back, menu;
    ListView list;
    TextView txt1, txt10;
    TextView Txt_Total_Amount, Txt_Amount, Text_Time;
    TextView Txt_Shop_More, Text_Readytoplace;
    RadioButton radio1, radio2;
    GetCurrentLocation currentLoc;
    private GoogleApiClient googleApiClient;
    ImageView chk_img;
    TextView Txt_Title, Txt_Selectoption, Text_Delivery_Address, Text_Address, Text_Delivery_Time;
    RelativeLayout searchbar, Relative_Cart;
    CheckBox Chk_Wallet;
    LinearLayout Linear_Wallet, Linearw, Linear_Wallet1, Linear_Cash;
    TextView Text_Changeaddress, Txt_Address1, Txt_Address2;

    RadioButton Red_Cashondelivery, Red_Paynow;
    ProgressDialog pDialog;
    TextView Txt_Availablebalance, Txt_Selectoption_Amount;
    ImageView Img_selectoption;
    TextView Text_Total_Items, Text_Head, Text_Total_Selecteditems;

    Shipping_Address_Adapter shipping_address_adapter;
    /**
     * Filled from the local user table in onCreate. Each loop overwrites on every row, so with
     * several rows only the last row's values survive. Wallet_Amount comes from the wallet
     * response. Wallet_Amount1 is the full payable text handed to SubmitOrder3.
     */
    String Name, User_Id, User_Name, User_Email, User_Contact, User_Amount, Wallet_Id, Wallet_Amount, Wallet_Amount1;
    /**
     * Sub_Total and Delivery_Charges come from the delivery-charges response, and
     * Canellation_Order_Amount from the cancellation-count response. The two express_delivery
     * fields come from the launching intent and are forwarded unchanged to the order payload and
     * Make_Payment.
     */
    String Uid, Employee_Id, Total_Amount_Bill, Canellation_Order_Amount, Sub_Total, Delivery_Charges, express_delivery_status, express_delivery_chages;
    /**
     * Delivery_Date, Delivery_Time and Delivery_Date1 are set by the time-slot listener.
     * Delivery_Date1 is Delivery_Time with whitespace stripped and is what the order tasks send as
     * delivery_time. V_Id and V_Amt hold the last voucher row, or "0" and "0" when there is none.
     */
    String Delivery_Date, Delivery_Time, Delivery_Date1, Time1, Emp_Id, pk_id, pk_qty, pk_price, pk_price_total, type, pk_gst, pk_name, V_Id, V_Amt, V_Amount;
    NetworkUtils networkUtils;
    private static final int PENDING_INTENT_REQUEST_CODE = 123;
    SQLiteAdapter dbhelper;
    /**
     * Total_Coupon holds the count from Get_Total_Vaucher and is re-read just before each use, so
     * a voucher change made elsewhere is picked up at click time.
     */
    int Order_Id, Total_Coupon;
    /**
     * Shipping_Id is the last row of the local shipping table. It selects which server address to
     * display and is sent as user_ship_add_id. latitude and longitude are strings taken from a
     * saved lat-long row, or else from currentLoc.
     */
    String Shipping_Id, latitude, longitude;
    /**
     * SUB_TOTAL is the minimum order amount and DELIVERY_CHARGES the flat charge, both parsed in
     * the delivery-charges listener. REMAINGVALUE is how far the cart falls short of that minimum.
     */
    Double REMAINGVALUE, VAUCHER_ID, SUB_TOTAL, DELIVERY_CHARGES;
    /**
     * Starts at zero so the amount stays unchanged until a voucher row is read. When read, it
     * becomes the last voucher row's amount.
     */
    Double VAUCHER_AMOUNT = 0.00;
    /**
     * Request code sent by requestPermission and matched in onRequestPermissionsResult.
     */
    private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
    private static String[] PERMISSION = {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA};

    /**
     * Rebuilt from mixList at the start of each order task's doInBackground, so a repeated submit
     * does not append items twice.
     */
    JSONArray jsonArrayMix = new JSONArray();

    /**
     * Cached results of checkSelfPermission. They stay -1 until requestPermission runs.
     */
    private int READ_PHONE_STATE = -1;
    private int CAMERA = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    private int ACCESS_FINE_LOCATION = -1;
    JSONObject jsonObjectMix = new JSONObject();
    /**
     * One Packages1 per cart row, built in onCreate as (packing id, quantity, rate). The order
     * tasks serialise it into the orderdata array.
     */
    ArrayList<Packages1> mixList = new ArrayList<Packages1>();
    /**
     * "0" until the delivery-charges listener finds the cart total at or above the minimum, then
     * "1". With "0", the orders send Delivery_Charges; with "1", they send "0". The value is also
     * passed to Make_Payment.
     */
    String Flag = "0";
    /**
     * Sum of rate × quantity over all cart rows, computed once in onCreate. For example, rows
     * (50.0, 2) and (30.0, 1) give 130.0.
     */
    Double Total = 0.00;

    /**
     * Parallel lists filled by the time-slot response: index i across all four lists describes one
     * slot.
     */
    ArrayList<String> Id_List = new ArrayList<String>();
    ArrayList<String> Date_List = new ArrayList<String>();
    ArrayList<String> Time_List = new ArrayList<String>();
    ArrayList<String> Time_Interval = new ArrayList<String>();
    /**
     * Parallel lists of address fields. The address response adds to them only the entries whose
     * id equals Shipping_Id.
     */
    ArrayList<String> Shipping_Address_Id = new ArrayList<String>();
    ArrayList<String> Shipping_State_Id = new ArrayList<String>();
    ArrayList<String> Shipping_City_Id = new ArrayList<String>();
    ArrayList<String> Shipping_Location = new ArrayList<String>();
    ArrayList<String> Shipping_State_Name = new ArrayList<String>();
    ArrayList<String> Shipping_City_Name = new ArrayList<String>();
    ArrayList<String> Shipping_Area_Pincode = new ArrayList<String>();
    /**
     * Loaded from the bundled Arial.ttf asset and applied to most text views and buttons.
     */
    private Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step4);
        Window window = this.getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
        window.setStatusBarColor(this.getResources().getColor(R.color.footer_color));
        // currentLoc is connected in onResume and disconnected in onStop. Its latitude and
        // longitude are the fallback whenever no saved lat-long row exists.
        currentLoc = new GetCurrentLocation(this);
        Linearw = (LinearLayout) findViewById(R.id.Linearw);
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        ArrayList<Registration> userdata3 = dbhelper.retrieveAllEmployeeData();

        // Emp_Id ends as the last user row's id and later becomes fk_customer_id in
        // Cancellation_Order.
        for (int i = 0; i < userdata3.size(); i++) {
            Emp_Id = userdata3.get(i).getUserId();
            System.out.println("Status==" + Emp_Id);
        }
        dbhelper.close();
        networkUtils = new NetworkUtils();
        Intent intent = getIntent();
        // Read with getStringExtra, so a missing extra is null. The later check uses
        // "1".equals(...), so an absent status counts as not express.
        express_delivery_status = intent.getStringExtra("express_delivery_status");
        express_delivery_chages = intent.getStringExtra("express_delivery_chages");
        dbhelper.openToRead();
        ArrayList<Cart> cartlist = dbhelper.retrieveAllCart();
        // Each cart row's rate and quantity must parse as numbers. Their product is added to
        // Total, and a Packages1 entry is queued for the order payload.
        for (int i = 0; i < cartlist.size(); i++) {

            pk_id = cartlist.get(i).getp_id();
            pk_name = cartlist.get(i).getpacking_id();
            pk_price = cartlist.get(i).getpacking_rate();
            pk_qty = cartlist.get(i).getpacking_qty();
            type = cartlist.get(i).getpacking_total();
            pk_price_total = cartlist.get(i).getpacking_total();
            System.out.println("######Id=======" + pk_id);
            System.out.println("######Id1=======" + pk_name);
            System.out.println("######Id2=======" + pk_price);
            System.out.println("######Id3=======" + pk_qty);
            System.out.println("######Id4=======" + type);
            System.out.println("######Id5=======" + pk_price_total);


            double pk_price_total1 = Double.parseDouble(pk_price) * (Double.parseDouble(pk_qty));
            Total = Total + pk_price_total1;
            // The packing id read into pk_name is stored as the Packages1 name and later sent as
            // item_id.
            mixList.add(new Packages1(pk_name, pk_qty, pk_price));

        }
        dbhelper.close();

        dbhelper.openToRead();
        // Voucher count is read here for the first time; the delivery-charges listener and both
        // order buttons read it again.
        Total_Coupon = dbhelper.Get_Total_Vaucher();
        dbhelper.close();
        System.out.println("######V_Amount=====" + V_Amount);
        dbhelper.openToRead();
        ArrayList<Registration> userdata1 = dbhelper.retrieveAllEmployeeData();

        // User identity and contact fields that Pay Now forwards to Make_Payment; User_Id is also
        // cust_id in every order payload.
        for (int i = 0; i < userdata1.size(); i++) {
            User_Id = userdata1.get(i).getUserId();
            User_Name = userdata1.get(i).getName();
            User_Email = userdata1.get(i).getEmail();
            User_Contact = userdata1.get(i).getMobileno();

        }

        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        Linear_Cash = (LinearLayout) findViewById(R.id.Linear_Cash);
        Btn_Cashondelivery = (Button) findViewById(R.id.Btn_Cashondelivery);
        Btn_Cashondelivery.setTypeface(tf);
        // Both action buttons start hidden, so nothing can be submitted until one payment radio is
        // chosen.
        Btn_Cashondelivery.setVisibility(View.GONE);


        Red_Cashondelivery = (RadioButton) findViewById(R.id.Red_Cashondelivery);
        Red_Cashondelivery.setTypeface(tf);
        Red_Paynow = (RadioButton) findViewById(R.id.Red_Paynow);
        Red_Paynow.setTypeface(tf);
        Btn_paynow = (Button) findViewById(R.id.Btn_paynow);
        Btn_paynow.setTypeface(tf);
        Btn_paynow.setVisibility(View.GONE);
        chk_img = (ImageView) findViewById(R.id.chk_img);
        Txt_Selectoption = (TextView) findViewById(R.id.Txt_Selectoption);
        Txt_Selectoption.setTypeface(tf);
        Img_selectoption = (ImageView) findViewById(R.id.Img_selectoption);
        // Sets both radios explicitly so exactly one is checked after the click. It shows only the
        // cash button and hides both wallet sections, since cash on delivery does not use the
        // wallet.
        Red_Cashondelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Btn_Cashondelivery.setVisibility(View.VISIBLE);
                Btn_paynow.setVisibility(View.GONE);
                Red_Cashondelivery.setChecked(true);
                Red_Paynow.setChecked(false);
                // Linear_Wallet and Linear_Wallet1 are assigned later in onCreate. That is fine
                // because clicks can only arrive after onCreate returns.
                Linear_Wallet.setVisibility(View.GONE);
                Linear_Wallet1.setVisibility(View.GONE);

            }
        });
        // Shows the Pay Now button and the wallet section, then fetches the wallet balance. The
        // wallet checkbox needs that balance in txt1 before it can compute anything.
        Red_Paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Btn_Cashondelivery.setVisibility(View.GONE);
                Btn_paynow.setVisibility(View.VISIBLE);
                Red_Cashondelivery.setChecked(false);
                Red_Paynow.setChecked(true);
                Linear_Wallet.setVisibility(View.GONE);
                Linear_Wallet1.setVisibility(View.VISIBLE);

                // Connectivity is judged by comparing NetworkUtil's status text with the exact
                // message "Not connected to Internet".
                if (NetworkUtil.getConnectivityStatusString(Step4.this).equals("Not connected to Internet")) {
                    Toast toast = Toast.makeText(Step4.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    makeJsonGETList4();
                }
            }
        });
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        Linear_Wallet = (LinearLayout) findViewById(R.id.Linear_Wallet);
        Linear_Wallet.setVisibility(View.GONE);
        Linear_Wallet1 = (LinearLayout) findViewById(R.id.Linear_Wallet1);
        Linear_Wallet1.setVisibility(View.GONE);

        Chk_Wallet = (CheckBox) findViewById(R.id.Chk_Wallet);
        Chk_Wallet.setTypeface(tf);
        // Splits the payable amount between wallet and other payment. It parses the wallet balance
        // from txt1 and the payable amount from Txt_Amount, so both must already hold numbers.
        // Example: amount 500 and wallet 200 give a remainder of 300.0 and "Pay Now". Amount 500
        // and wallet 600, checked, show 500.0 as wallet use, 0.0 remaining and "Submit Order".
        Chk_Wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double Walet = Double.parseDouble(txt1.getText().toString());
                Double Totalamt = Double.parseDouble(Txt_Amount.getText().toString());
                Double Removewallet = Totalamt - Walet;

                // The wallet covers the whole bill. Only in that case does the checked box change
                // the button text to "Submit Order", which Pay Now then handles without the
                // payment screen.
                if (Totalamt <= Walet) {
                    if (Chk_Wallet.isChecked()) {
                        txt10.setText("" + Totalamt);
                        Btn_paynow.setText("Submit Order");
                    } else {
                        Btn_paynow.setText("Pay Now");
                    }
                } else {
                    // A partial wallet shows the whole fetched wallet balance as the amount used.
                    txt10.setText("" + Wallet_Amount);
                    Btn_paynow.setText("Pay Now");
                }


                // Txt_Selectoption_Amount is the remainder still to pay, never negative. Pay Now
                // reads it back to decide between a direct submit and Make_Payment.
                if (Totalamt <= Walet) {
                    Txt_Selectoption_Amount.setText("0.0");
                } else {
                    Txt_Selectoption_Amount.setText("" + Removewallet);
                }
                if (Chk_Wallet.isChecked()) {
                    Img_selectoption.setVisibility(View.VISIBLE);
                    Txt_Selectoption_Amount.setVisibility(View.VISIBLE);
                    txt10.setVisibility(View.VISIBLE);
                    chk_img.setVisibility(View.VISIBLE);
                } else {
                    Img_selectoption.setVisibility(View.GONE);
                    Txt_Selectoption_Amount.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps txt10 and chk_img taking layout space, so
                    // the row does not shift when the box is toggled.
                    txt10.setVisibility(View.INVISIBLE);
                    chk_img.setVisibility(View.INVISIBLE);
                }

            }
        });


        Txt_Availablebalance = (TextView) findViewById(R.id.Txt_Availablebalance);
        Txt_Availablebalance.setTypeface(tf);

        Txt_Total_Amount = (TextView) findViewById(R.id.Txt_Total_Amount);
        Txt_Total_Amount.setTypeface(tf);

        Txt_Amount = (TextView) findViewById(R.id.Txt_Amount);
        Txt_Amount.setTypeface(tf);


        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);


        back.setVisibility(View.VISIBLE);

        menu.setVisibility(View.GONE);

        Text_Delivery_Time = (TextView) findViewById(R.id.Text_Delivery_Time);
        Text_Time = (TextView) findViewById(R.id.Text_Time);


        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Shop_More.setTypeface(tf);
        Text_Delivery_Time.setTypeface(tf);
        Text_Time.setTypeface(tf);

        txt1 = (TextView) findViewById(R.id.txt1);
        txt1.setTypeface(tf);
        txt10 = (TextView) findViewById(R.id.txt10);
        txt10.setTypeface(tf);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Text_Address = (TextView) findViewById(R.id.Text_Address);
        Text_Address.setTypeface(tf);

        // Same target as onBackPressed: going back reopens Step3 and closes this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step4.this, Step3.class);
                startActivity(intent);
                finish();
            }
        });
        Text_Total_Selecteditems = (TextView) findViewById(R.id.Text_Total_Selecteditems);
        Text_Total_Selecteditems.setTypeface(tf);

        Txt_Selectoption_Amount = (TextView) findViewById(R.id.Txt_Selectoption_Amount);
        Txt_Selectoption_Amount.setTypeface(tf);


        Txt_Step1 = (TextView) findViewById(R.id.Txt_Step1);
        Txt_Step2 = (TextView) findViewById(R.id.Txt_Step2);
        Txt_Step3 = (TextView) findViewById(R.id.Txt_Step3);
        Txt_Step4 = (TextView) findViewById(R.id.Txt_Step4);


        // Opens Step3 without finishing this activity, unlike the other step links, so this screen
        // stays on the back stack.
        Txt_Step3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step4.this, Step3.class);
                startActivity(intent);

            }
        });
        Txt_Step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step4.this, Step2.class);
                startActivity(intent);
                finish();
            }
        });
        Txt_Step1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step4.this, Shipping_Address_Activity.class);
                startActivity(intent);
                finish();
            }
        });
        Text_Readytoplace = (TextView) findViewById(R.id.Text_Readytoplace);
        Txt_Step1.setTypeface(tf);
        Txt_Step2.setTypeface(tf);
        Txt_Step3.setTypeface(tf);
        Txt_Step4.setTypeface(tf);
        Text_Readytoplace.setTypeface(tf);

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Text_Head = (TextView) findViewById(R.id.Text_Head);
        Txt_Title.setTypeface(tf);

        Text_Delivery_Address = (TextView) findViewById(R.id.Text_Delivery_Address);
        Text_Delivery_Address.setTypeface(tf);

        Text_Total_Items = (TextView) findViewById(R.id.Text_Total_Items);
        Text_Total_Items.setTypeface(tf);

        dbhelper.openToRead();
        ArrayList<Cart> cartlist1 = dbhelper.retrieveAllCart();
        dbhelper.close();

        // Count of cart rows, read again from the table rather than from mixList.
        Text_Total_Items.setText("Order Items= " + cartlist1.size());

        dbhelper.openToRead();
        // Keeps the last shipping row's id. If the table is empty, Shipping_Id stays null.
        ArrayList<Shipping> userdata5 = dbhelper.retrieveAllShippingdata();
        for (int i = 0; i < userdata5.size(); i++) {
            Shipping_Id = userdata5.get(i).getShip_Id();
            System.out.println("#####Shipping_Id=====" + Shipping_Id);
        }
        dbhelper.close();


        // Resolves the order location, then the voucher, then chooses between a direct wallet-paid
        // submit and the payment screen. Each step overwrites fields that SubmitOrder3 or the
        // Make_Payment extras read.
        Btn_paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhelper.openToRead();
                int latlong = dbhelper.Get_Total_Latlong();
                dbhelper.close();
                // A saved lat-long row takes priority over the live location from currentLoc.
                if (latlong > 0) {
                    dbhelper.openToRead();
                    ArrayList<Lat_Long> userdata5 = dbhelper.retrieveAllLatlong();
                    for (int i = 0; i < userdata5.size(); i++) {
                        latitude = userdata5.get(i).getLatitude();
                        longitude = userdata5.get(i).getLogitude();

                        System.out.println("#####Shipping_Id=====" + Shipping_Id);
                    }
                    dbhelper.close();
                } else {
                    latitude = currentLoc.latitude;
                    longitude = currentLoc.longitude;
                }
                dbhelper.openToRead();
                Total_Coupon = dbhelper.Get_Total_Vaucher();
                dbhelper.close();
                // The last voucher row supplies V_Amt and V_Id. Without vouchers, both are sent as
                // "0".
                if (Total_Coupon > 0) {

                    dbhelper.openToRead();
                    ArrayList<Vaucher> userdata6 = dbhelper.retrieveAllVaucher();
                    for (int i = 0; i < userdata6.size(); i++) {

                        V_Amt = userdata6.get(i).getvau();
                        V_Id = userdata6.get(i).getvau_id();
                    }
                    dbhelper.close();
                } else {
                    V_Amt = "0";
                    V_Id = "0";
                }


                System.out.println("#######V_Amt=======" + V_Amt);

                // With the wallet checked, the remainder shown in Txt_Selectoption_Amount decides
                // the path: exactly 0.0 means the wallet covers everything.
                if (Chk_Wallet.isChecked()) {
                    Double Walet = Double.parseDouble(txt1.getText().toString());
                    Double Totalamt = Double.parseDouble(Txt_Amount.getText().toString());
                    Double Removewallet = Totalamt - Walet;

                    Double Net_Amount = Double.parseDouble(Txt_Selectoption_Amount.getText().toString());

                    System.out.println("######Net_Amount========" + Net_Amount);

                    // The wallet pays the full Txt_Amount text, which SubmitOrder3 sends as
                    // wallet_amount with payment mode "instant payment".
                    if (Net_Amount == 0.0) {
                        Wallet_Amount1 = Txt_Amount.getText().toString();
                        new SubmitOrder3().execute();

                    } else {
                        Intent i = new Intent(Step4.this, Make_Payment.class);
                        Bundle b = new Bundle();
                        // Math.round returns a long that putDouble widens back, so the payment
                        // screen gets a whole number, e.g. 299.6 becomes 300.0.
                        b.putDouble("key", Math.round(Net_Amount));
                        i.putExtras(b);

                        Bundle b1 = new Bundle();
                        // key1 carries the whole wallet balance read from txt1, not just the part
                        // applied. putExtras merges the two bundles, so both keys arrive.
                        b1.putDouble("key1", Walet);
                        i.putExtras(b1);

                        i.putExtra("User_Id", User_Id);
                        i.putExtra("User_Email", User_Email);
                        i.putExtra("User_Contact", User_Contact);
                        i.putExtra("User_Name", User_Name);
                        i.putExtra("Flag", Flag);

                        i.putExtra("V_Id", V_Id);
                        i.putExtra("V_Amt", V_Amt);
                        i.putExtra("Shipping_Id", Shipping_Id);

                        i.putExtra("Delivery_Charges", Delivery_Charges);
                        i.putExtra("Delivery_Date", Delivery_Date);
                        i.putExtra("Delivery_Time", Delivery_Time);
                        i.putExtra("express_delivery_status", express_delivery_status);
                        i.putExtra("express_delivery_chages", express_delivery_chages);
                        startActivity(i);
                        finish();
                    }


                } else {
                    // With the wallet unchecked, the full rounded Txt_Amount is sent as key and
                    // the wallet amount as 0.0.
                    Double Wall = 0.00;
                    Double Net_Amount1 = Double.parseDouble(Txt_Amount.getText().toString());

                    Intent i = new Intent(Step4.this, Make_Payment.class);
                    Bundle b = new Bundle();
                    b.putDouble("key", Math.round(Net_Amount1));
                    i.putExtras(b);

                    Bundle b1 = new Bundle();
                    b1.putDouble("key1", Wall);
                    i.putExtras(b1);

                    i.putExtra("User_Id", User_Id);
                    i.putExtra("User_Email", User_Email);
                    i.putExtra("User_Contact", User_Contact);
                    i.putExtra("User_Name", User_Name);
                    i.putExtra("Flag", Flag);

                    i.putExtra("V_Id", V_Id);
                    i.putExtra("V_Amt", V_Amt);
                    i.putExtra("Shipping_Id", Shipping_Id);
                    i.putExtra("Delivery_Charges", Delivery_Charges);
                    i.putExtra("Delivery_Date", Delivery_Date);
                    i.putExtra("Delivery_Time", Delivery_Time);
                    i.putExtra("express_delivery_status", express_delivery_status);
                    i.putExtra("express_delivery_chages", express_delivery_chages);
                    startActivity(i);
                    finish();

                }
                System.out.println("#######Net_Amount======" + Total_Amount_Bill);
            }
        });


        // Employee_Id becomes fk_user_id for the address request, and Name becomes the first line
        // of the displayed address.
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();
        for (int i = 0; i < userdata.size(); i++) {

            Employee_Id = userdata.get(i).getUserId();
            System.out.print("#####Employee_Id====" + Employee_Id);
            Name = userdata.get(i).getName();
        }
        dbhelper.close();

        // Starts the delivery-charges request. Its listener computes Txt_Amount and then chains
        // the cancellation-count request.
        if (NetworkUtil.getConnectivityStatusString(Step4.this).equals("Not connected to Internet")) {
            Toast toast = Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            makeJsonGETList5();
        }

        dbhelper.close();

        // Returns to MainActivity. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
        // MainActivity instead of stacking a new one on top.
        Linearw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Step4.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });


        if (NetworkUtil.getConnectivityStatusString(Step4.this).equals("Not connected to Internet")) {
            Toast toast = Toast.makeText(Step4.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // The address and time-slot requests run in parallel. The address request owns the
            // progress dialog; the slot request shows none.
            makeJsonGETList();
            makeJsonGETList1();

        }
        // Seeds the coordinates from currentLoc. Both order buttons resolve them again at click
        // time, preferring a saved lat-long row.
        latitude = currentLoc.latitude;
        longitude = currentLoc.longitude;
        System.out.println("########Latitude=======" + latitude);
        System.out.println("########Latitude=======" + longitude);


        // Cash on delivery repeats the location and voucher lookups of Pay Now, but only after the
        // connectivity check passes, then posts the order through SubmitOrder.
        Btn_Cashondelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhelper.openToRead();
                int latlong = dbhelper.Get_Total_Latlong();
                dbhelper.close();
                if (latlong > 0) {
                    dbhelper.openToRead();
                    ArrayList<Lat_Long> userdata5 = dbhelper.retrieveAllLatlong();
                    for (int i = 0; i < userdata5.size(); i++) {
                        latitude = userdata5.get(i).getLatitude();
                        longitude = userdata5.get(i).getLogitude();

                        System.out.println("#####Shipping_Id=====" + Shipping_Id);
                    }
                    dbhelper.close();
                } else {
                    latitude = currentLoc.latitude;
                    longitude = currentLoc.longitude;
                }


                System.out.println("########Latitude=======" + latitude);
                System.out.println("########Latitude=======" + longitude);
                if (NetworkUtil.getConnectivityStatusString(Step4.this).equals("Not connected to Internet")) {
                    Toast toast = Toast.makeText(Step4.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT);
                    toast.show();
                } else {

                    dbhelper.openToRead();
                    Total_Coupon = dbhelper.Get_Total_Vaucher();
                    dbhelper.close();
                    if (Total_Coupon > 0) {

                        dbhelper.openToRead();
                        ArrayList<Vaucher> userdata6 = dbhelper.retrieveAllVaucher();
                        for (int i = 0; i < userdata6.size(); i++) {
                            V_Amt = userdata6.get(i).getvau();
                            V_Id = userdata6.get(i).getvau_id();
                        }
                        dbhelper.close();
                    } else {
                        V_Amt = "0";
                        V_Id = "0";
                    }
                    new SubmitOrder().execute();
                    System.out.println("########Date======" + Delivery_Date);
                    System.out.println("########Date======" + Delivery_Date1);
                }
            }
        });

    }

    /**
     * Shows the progress dialog, clears the address lists, and POSTs fk_user_id through
     * CustomRequest. Each call builds a new Volley RequestQueue.
     */
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Shipping_Address_Id.clear();
        Shipping_State_Id.clear();
        Shipping_City_Id.clear();
        Shipping_Location.clear();
        Shipping_State_Name.clear();
        Shipping_City_Name.clear();
        Shipping_Area_Pincode.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_user_id", Employee_Id);


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://backend.example/new/shop_api/view_shipping_address.php?", params,
                createRequestSuccessListenerList(), createRequestErrorListenerList());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Dismisses the dialog on failure so the blocking, non-cancelable dialog does not stay up. The
     * address text keeps its layout value.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    // Create listener
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        // Reads the "data" array and keeps only the address whose user_ship_add_id equals
        // Shipping_Id. Any exception stops the loop, but matches already kept are still shown.
        // Text_Address shows the last match in the form "Name,\nLocation,\nCity ,
        // State,\nPincode.".
        return new Response.Listener<JSONObject>() {
            @Override

            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    JSONArray data1 = response.getJSONArray("data");
                    System.out.print("##DAta==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Address_Id = jobj.getString("user_ship_add_id");
                        String State_Id = jobj.getString("fk_state_id");
                        String City_Id = jobj.getString("fk_city_id");
                        String Location = jobj.getString("user_ship_add_location");
                        String State_Name = jobj.getString("state_name");
                        String City_Name = jobj.getString("city_name");
                        String Area_Pincode = jobj.getString("area_pin_code");
                        // A null Shipping_Id throws here inside the try. The exception is caught
                        // and no address is added.
                        if (Shipping_Id.equals(Address_Id)) {
                            Shipping_Address_Id.add(Address_Id);
                            Shipping_State_Id.add(State_Id);
                            Shipping_City_Id.add(City_Id);
                            Shipping_Location.add(Location);
                            Shipping_State_Name.add(State_Name);
                            Shipping_City_Name.add(City_Name);
                            Shipping_Area_Pincode.add(Area_Pincode);
                        }
                    }


                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                for (int i = 0; i < Shipping_Address_Id.size(); i++) {

                    Text_Address.setText(Name + ",\n" + Shipping_Location.get(i) +
                            ",\n" + Shipping_City_Name.get(i) + " , " + Shipping_State_Name.get(i) + ",\n" + Shipping_Area_Pincode.get(i) + ".");
                }
            }
        };
    }


    /**
     * Clears the slot lists and POSTs with no parameters. Its error listener only logs, so on
     * failure the delivery fields stay unset.
     */
    private void makeJsonGETList1() {
        Id_List.clear();
        Date_List.clear();
        Time_List.clear();
        Time_Interval.clear();

        Map<String, String> params = new HashMap<String, String>();


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://backend.example/new/shop_api/get_time_interval.php", params,
                createRequestSuccessListenerList1(), createRequestErrorListenerList1());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    // Create listener
    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        // Reads the "bg_district" array into the four parallel lists. The first slot's interval is
        // shown immediately via Html.fromHtml, since the server text may carry markup.
        return new Response.Listener<JSONObject>() {
            @Override

            public void onResponse(JSONObject response) {


                try {

                    JSONArray data1 = response.getJSONArray("bg_district");
                    System.out.print("##DAta==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Id = jobj.getString("ti_id");
                        String Date = jobj.getString("delivery_date");
                        String Time1 = jobj.getString("delivery_time");
                        String Interval = jobj.getString("time_interval");
                        Id_List.add(Id);
                        Date_List.add(Date);
                        Time_List.add(Time1);
                        Time_Interval.add(Interval);
                        if (i == 0) {
                            Text_Time.setText(Html.fromHtml(Interval));

                        }
                    }


                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Closes before reopening so the read starts from a freshly opened database,
                // whatever state earlier calls left it in.
                dbhelper.close();
                dbhelper.openToRead();
                int totalcount = dbhelper.Get_Total_Time();
                dbhelper.close();
                // With no saved time choice, the first slot becomes the delivery slot. Otherwise,
                // the saved value (the last Time row) is matched against each slot's ti_id.
                if (totalcount == 0) {
                    for (int i = 0; i < Id_List.size(); i++) {

                        if (i == 0) {
                            Text_Time.setText(Html.fromHtml(Time_Interval.get(0)));
                            Delivery_Date = Date_List.get(i);
                            Delivery_Time = String.valueOf(Html.fromHtml(Time_List.get(i)));
                            // The character class strips whitespace, non-breaking spaces and the
                            // literal '|' character. For example, "10:00 AM - 12:00 PM" becomes
                            // "10:00AM-12:00PM", which the order tasks send as delivery_time.
                            Delivery_Date1 = Delivery_Time.replaceAll("[\\s|\\u00A0]+", "");
                            System.out.println("#######Delivery_Date====" + Delivery_Date);
                            System.out.println("#######Delivery_Date====" + Delivery_Time);
                        }


                    }
                } else {
                    dbhelper.openToRead();
                    ArrayList<Time> userdata3 = dbhelper.retrieveAllTimedata();
                    for (int i = 0; i < userdata3.size(); i++) {
                        Time1 = userdata3.get(i).gettime();
                        System.out.println("#####Shipping_Id=====" + Time1);
                    }
                    dbhelper.close();
                    for (int i = 0; i < Id_List.size(); i++) {

                        // When no ti_id matches the saved value, the delivery fields keep whatever
                        // values they held before.
                        if (Time1.equals(Id_List.get(i))) {
                            Text_Time.setText(Html.fromHtml(Time_Interval.get(i)));

                            Delivery_Date = Date_List.get(i);
                            Delivery_Time = String.valueOf(Html.fromHtml(Time_List.get(i)));
                            Delivery_Date1 = Delivery_Time.replaceAll("[\\s|\\u00A0]+", "");
                            System.out.println("#######Delivery_Date====" + Delivery_Date1);
                        }

                    }


                }
            }

        };
    }


    /**
     * POSTs with no parameters. Its error listener is empty, so on failure Txt_Amount keeps its
     * layout text and Cancellation_Order is not called.
     */
    private void makeJsonGETList5() {

        Map<String, String> params = new HashMap<String, String>();


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://backend.example/new/shop_api/delivery_charges.php", params,
                createRequestSuccessListenerList5(), createRequestErrorListenerList5());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList5() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    // Create listener
    private Response.Listener<JSONObject> createRequestSuccessListenerList5() {
        // The last row of the "delivery" array wins. A parse failure returns early, which skips
        // the amount calculation and the cancellation-count request.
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
                    }
                    SUB_TOTAL = Double.parseDouble(Sub_Total);
                    DELIVERY_CHARGES = Double.parseDouble(Delivery_Charges);

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                    return;
                }

                System.out.println("############compare_total======" + SUB_TOTAL);
                System.out.println("############compare_total======" + Total);
                // At or above the minimum, delivery is free and Flag becomes "1". Example: minimum
                // 200, charge 30. A total of 250 shows 250 minus any voucher. A total of 150 adds
                // the charge, giving 180, or 160 with a 20 voucher.
                if (SUB_TOTAL <= Total) {
                    Total_Amount_Bill = String.valueOf(Total);
                    Flag = "1";

                    dbhelper.openToRead();
                    Total_Coupon = dbhelper.Get_Total_Vaucher();
                    System.out.println("######Total========" + Total_Coupon);
                    dbhelper.close();

                    if (Total_Coupon > 0) {

                        dbhelper.openToRead();
                        ArrayList<Vaucher> userdata6 = dbhelper.retrieveAllVaucher();
                        for (int i = 0; i < userdata6.size(); i++) {

                            VAUCHER_AMOUNT = Double.parseDouble(userdata6.get(i).getvau());
                        }
                        dbhelper.close();

                        // The voucher is subtracted before rounding, e.g. 250.0 − 20.5 = 229.5,
                        // which rounds to 230.
                        Txt_Amount.setText("" + Math.round(Double.parseDouble(Total_Amount_Bill) - VAUCHER_AMOUNT));
                    } else {
                        Txt_Amount.setText("" + Math.round(Double.parseDouble(Total_Amount_Bill)));
                    }
                } else {
                    // REMAINGVALUE records the shortfall, e.g. a 200 minimum against a 150 total
                    // gives 50.0. Total_Amount_Bill is reassigned in this branch only when there
                    // is no voucher.
                    REMAINGVALUE = SUB_TOTAL - Total;
                    Double Tot = Total + DELIVERY_CHARGES;


                    dbhelper.openToRead();
                    Total_Coupon = dbhelper.Get_Total_Vaucher();
                    dbhelper.close();

                    if (Total_Coupon > 0) {

                        dbhelper.openToRead();
                        ArrayList<Vaucher> userdata6 = dbhelper.retrieveAllVaucher();
                        for (int i = 0; i < userdata6.size(); i++) {

                            VAUCHER_AMOUNT = Double.parseDouble(userdata6.get(i).getvau());
                        }
                        dbhelper.close();

                        Txt_Amount.setText("" + Math.round(Tot - VAUCHER_AMOUNT));
                    } else {
                        Total_Amount_Bill = String.valueOf(Tot);

                        Txt_Amount.setText("" + Math.round(Double.parseDouble(Total_Amount_Bill)));
                    }
                }
                // Runs after the amount is set. Txt_Amount then holds a rounded whole number, so
                // Long.parseLong can read it. Example: 230 plus an express charge of 40.0 shows
                // 270.
                if ("1".equals(express_delivery_status)) {
                    Txt_Amount.setText("" + (Long.parseLong(Txt_Amount.getText().toString()) + Math.round(Double.parseDouble(express_delivery_chages))));
                }
                // Chained here so the cash section's visibility is decided only after a delivery
                // response has parsed.
                Cancellation_Order();
            }
        };
    }


    /**
     * The system back action goes to Step3 and closes this screen, as the toolbar back arrow does.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Step4.this, Step3.class);
        startActivity(intent);
        finish();
    }


    /**
     * Checks four permissions and requests only the denied ones, in a single request with code
     * 100. If all are granted, no request is made.
     */
    private void requestPermission() {
        CAMERA = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);

        ArrayList<String> permissionList = new ArrayList<>();
        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(android.Manifest.permission.READ_PHONE_STATE);
        }

        if (CAMERA != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(android.Manifest.permission.CAMERA);
        }

        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permissionList.size() > 0) {
            String[] requestPermission = new String[permissionList.size()];
            requestPermission = permissionList.toArray(requestPermission);
            ActivityCompat.requestPermissions(this, requestPermission, MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);


        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.

            case MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE: {


                try {
                    boolean allPermissionGranted = true;

                    // Each permission is paired with its grant result by index. A cancelled
                    // request gives empty arrays, so allPermissionGranted stays true and nothing
                    // follows.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionGranted = false;
                        }

                    }

                    // Only a denial leads further. With GPS off, a dialog offers the location
                    // settings screen. With GPS on, the user goes straight to Make_Payment with
                    // the rounded Total_Amount_Bill.
                    if (!allPermissionGranted) {
                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        boolean enabled = lm
                                .isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!enabled) {
                            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                    && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                break;
                            }

                            // notify user
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                            dialog.setTitle("Enable Location");
                            dialog.setMessage("Enable location to automatically find the devivery area..!!!");

                            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    Step4.this.startActivity(myIntent);
                                }
                            });
                            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            Dialog alertDialog = dialog.create();
                            // Touches outside the dialog are ignored, so only OK or Cancel can
                            // close it.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                            break;
                        }

                        Intent i = new Intent(Step4.this, Make_Payment.class);
                        Bundle b = new Bundle();
                        b.putDouble("key", Math.round(Double.parseDouble(Total_Amount_Bill)));
                        i.putExtras(b);
                        i.putExtra("User_Id", User_Id);
                        i.putExtra("User_Email", User_Email);
                        i.putExtra("User_Contact", User_Contact);
                        i.putExtra("User_Name", User_Name);
                        i.putExtra("Flag", Flag);
                        i.putExtra("Delivery_Charges", Delivery_Charges);
                        i.putExtra("Delivery_Date", Delivery_Date);
                        i.putExtra("Delivery_Time", Delivery_Time);
                        startActivity(i);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Shows a one-button popup from popup_window with the given text. The popup is non-cancelable,
     * so only OK closes it, and the cancel button is hidden.
     */
    void alertMessage(String msg) {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.Btn_Ok);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.cancel);
        dialogButton1.setVisibility(View.GONE);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts a cash-on-delivery order. onPreExecute shows the shared pDialog on the UI thread.
     * doInBackground builds and sends the JSON off the UI thread, reading activity fields set
     * earlier. onPostExecute clears local data on success or alerts on failure.
     */
    public class SubmitOrder extends AsyncTask<String, Void, Void> {
        String success = "";
        String studId = "";
        String status = "";
        String statement = "";
        JSONObject data;

        JSONObject sendData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Step4.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            jsonArrayMix = new JSONArray();
            try {
                int mixitem = 0;
                System.out.println("## mix list size:" + mixList.size());
                for (int j = 0; j < mixList.size(); j++) {
                    String areaid = mixList.get(j).getPk_name();
                    String pointid = mixList.get(j).getQty();
                    String work = mixList.get(j).getPk_price();
                    jsonObjectMix = new JSONObject();

                    try {

                        jsonObjectMix.put("item_id", areaid);
                        jsonObjectMix.put("qty", pointid);
                        jsonObjectMix.put("rate", work);
                        // mixitem advances with j, so each item lands at its own index in the
                        // order it appears in the cart.
                        jsonArrayMix.put(mixitem, jsonObjectMix);

                    } catch (Exception e) {
                        System.out.println("## ee:" + e);
                    }

                    mixitem = mixitem + 1;
                }
            } catch (Exception e) {
                System.out.println("## e:" + e);
            }


            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("cust_id", User_Id);
                sendData.put("delivery_date", Delivery_Date);
                sendData.put("delivery_time", Delivery_Date1);
                sendData.put("ord_lat_point", latitude);
                sendData.put("ord_long_point", longitude);
                sendData.put("payment_mode", "cash on delivery");
                sendData.put("coupan_amount", V_Amt);
                sendData.put("coupan_id", V_Id);
                sendData.put("user_ship_add_id", Shipping_Id);
                sendData.put("express_delivery_status",express_delivery_status);
                sendData.put("express_delivery_chages",express_delivery_chages);
                // The delivery charge is sent only when the cart stayed below the minimum order
                // amount (Flag "0"); otherwise "0" is sent.
                if (Flag.equals("0")) {
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                } else {
                    sendData.put("ord_delivery_charges", "" + "0");
                }


                sendData.put("orderdata", jsonArrayMix);
                System.out.printf("##jsonArrayMix=" + jsonArrayMix);
            } catch (Exception ex) {

            }

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {

                // The whole payload travels as one form field, jsondata, holding the serialised
                // JSON object.
                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));

                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());


            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Making HTTP Request
            try {
                Log.i("", "##" + nameValuePair.toString());
                String strResponse = networkUtils.getNormalResponce("https://backend.example/new/shop_api/order_place.php", nameValuePair);

                Log.i("##", "##" + strResponse);

                data = new JSONObject(strResponse);
                // The response key is spelled "Sucess", and success stays "" when the request or
                // parsing throws.
                success = data.getString("Sucess");
                System.out.print("##ResultString==" + success);
                Log.i("##Responce", "The value of success is" + success);

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            System.out.print("##success=" + success);

            // Only this exact server text counts as success. Any other reply, or a failed request,
            // leaves success different and shows the retry alert.
            if (success.equals("One Record sucessfully insereted."))
            {

                // Clearing the cart and voucher on success means the next checkout starts empty
                // and the voucher is not reused locally.
                dbhelper.openToWrite();
                dbhelper.deleteCart();
                dbhelper.deleteVaucher();
                dbhelper.close();


                Intent intent = new Intent(Step4.this, Your_Orders.class);
                startActivity(intent);
                finish();
            } else {

                alertMessage("Please Try Again");
            }

        }
    }

    /**
     * Builds the same item array and posts to the same endpoint as SubmitOrder. Its payload has no
     * payment_mode, coupon or express-delivery fields.
     */
    public class SubmitOrder1 extends AsyncTask<String, Void, Void> {
        String success = "";
        String studId = "";
        String status = "";
        String statement = "";
        JSONObject data;

        JSONObject sendData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Step4.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            jsonArrayMix = new JSONArray();
            try {
                int mixitem = 0;
                System.out.println("## mix list size:" + mixList.size());
                for (int j = 0; j < mixList.size(); j++) {
                    String areaid = mixList.get(j).getPk_name();
                    String pointid = mixList.get(j).getQty();
                    String work = mixList.get(j).getPk_price();
                    jsonObjectMix = new JSONObject();

                    try {

                        jsonObjectMix.put("item_id", areaid);
                        jsonObjectMix.put("qty", pointid);
                        jsonObjectMix.put("rate", work);
                        jsonArrayMix.put(mixitem, jsonObjectMix);

                    } catch (Exception e) {
                        System.out.println("## ee:" + e);
                    }

                    mixitem = mixitem + 1;
                }
            } catch (Exception e) {
                System.out.println("## e:" + e);
            }


            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("cust_id", User_Id);
                sendData.put("delivery_date", Delivery_Date);
                sendData.put("delivery_time", Delivery_Date1);
                sendData.put("ord_lat_point", latitude);
                sendData.put("ord_long_point", longitude);
                sendData.put("user_ship_add_id", Shipping_Id);
                if (Flag.equals("0")) {
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                } else {
                    sendData.put("ord_delivery_charges", "0");
                }


                sendData.put("orderdata", jsonArrayMix);
                System.out.printf("##jsonArrayMix=" + jsonArrayMix);
            } catch (Exception ex) {

            }

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {

                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));

                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());


            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Making HTTP Request
            try {
                Log.i("", "##" + nameValuePair.toString());
                String strResponse = networkUtils.getNormalResponce("https://backend.example/new/shop_api/order_place.php", nameValuePair);

                Log.i("##", "##" + strResponse);

                data = new JSONObject(strResponse);
                success = data.getString("Sucess");
                System.out.print("##ResultString==" + success);
                Log.i("##Responce", "The value of success is" + success);

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            System.out.print("##success=" + success);

            if (success.equals("One Record sucessfully insereted."))
            {

                dbhelper.openToWrite();
                dbhelper.deleteCart();
                dbhelper.deleteVaucher();
                dbhelper.close();


                Intent intent = new Intent(Step4.this, Your_Orders.class);
                startActivity(intent);
                finish();
            } else {

                alertMessage("Please Try Again");
            }

        }
    }

    /**
     * Shows the progress dialog and POSTs fk_user_id=User_Id to fetch the wallet. The result lands
     * in txt1 for the wallet checkbox to parse.
     */
    private void makeJsonGETList4() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        ArrayList<String> Order_Id_List = new ArrayList<String>();
        ArrayList<String> Order_Date_List = new ArrayList<String>();
        ArrayList<String> Order_Amount_List = new ArrayList<String>();
        ArrayList<String> Order_Status_List = new ArrayList<String>();
        ArrayList<String> Order_No_List = new ArrayList<String>();


        Order_Id_List.clear();
        Order_Date_List.clear();
        Order_Amount_List.clear();
        Order_Status_List.clear();
        Order_No_List.clear();


        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_user_id", User_Id);
        System.out.println("######fk_user_id====" + User_Id);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://backend.example/new/shop_api/get_violet_amount.php?", params,
                createRequestSuccessListenerList4(), createRequestErrorListenerList4());
        requestQueue.add(jsObjRequest);
    }

    /**
     * On failure, the dialog is dismissed and txt1 keeps its previous text.
     */
    private Response.ErrorListener createRequestErrorListenerList4() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    // Create listener
    private Response.Listener<JSONObject> createRequestSuccessListenerList4() {
        // Reads the last row's wallet id and value. txt1 gets the parsed double, so "150" shows as
        // 150.0, while the balance label shows the raw server string.
        return new Response.Listener<JSONObject>() {
            @Override

            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    JSONArray data1 = response.getJSONArray("get_violet_amount");
                    System.out.print("##DAta==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        Wallet_Id = jobj.getString("violet_id");

                        Wallet_Amount = jobj.getString("violet_volue");


                    }
                    Double Amt = Double.parseDouble(Wallet_Amount);
                    txt1.setText("" + Amt);
                    Txt_Availablebalance.setText("(Available Balance Rs " + Wallet_Amount + ")");


                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }


    /**
     * Same popup as alertMessage, except OK also finishes this activity. It is used after a failed
     * wallet-paid submit.
     */
    void alertMessage3(String msg) {

        final Dialog dialog = new Dialog(Step4.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.Btn_Ok);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.cancel);
        dialogButton1.setVisibility(View.GONE);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                dialog.dismiss();
            }
        });

        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Pairs with onStop. The location client connects on every resume, so currentLoc can refresh
     * its coordinates while the screen is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentLoc.connectGoogleApi();

    }

    @Override
    protected void onStop() {
        super.onStop();
        currentLoc.disConnectGoogleApi();

    }


    /**
     * Posts an order fully paid from the wallet. payu_amout is "0.0" and txnid is empty because no
     * payment-gateway step happened. wallet_amount carries the full payable amount captured just
     * before execute.
     */
    public class SubmitOrder3 extends AsyncTask<String, Void, Void> {
        String success = "";
        String studId = "";
        String status = "";
        String statement = "";
        JSONObject data;

        JSONObject sendData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Step4.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            jsonArrayMix = new JSONArray();
            try {
                int mixitem = 0;
                System.out.println("## mix list size:" + mixList.size());
                for (int j = 0; j < mixList.size(); j++) {
                    String areaid = mixList.get(j).getPk_name();
                    String pointid = mixList.get(j).getQty();
                    String work = mixList.get(j).getPk_price();
                    jsonObjectMix = new JSONObject();

                    try {

                        jsonObjectMix.put("item_id", areaid);
                        jsonObjectMix.put("qty", pointid);
                        jsonObjectMix.put("rate", work);
                        jsonArrayMix.put(mixitem, jsonObjectMix);

                    } catch (Exception e) {
                        System.out.println("## ee:" + e);
                    }

                    mixitem = mixitem + 1;
                }
            } catch (Exception e) {
                System.out.println("## e:" + e);
            }


            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("cust_id", User_Id);
                sendData.put("delivery_date", Delivery_Date);
                sendData.put("delivery_time", Delivery_Date1);
                sendData.put("ord_lat_point", latitude);
                sendData.put("ord_long_point", longitude);
                sendData.put("payment_mode", "instant payment");
                sendData.put("payu_amout", "0.0");
                sendData.put("wallet_amount", Wallet_Amount1);
                sendData.put("coupan_amount", V_Amt);
                sendData.put("coupan_id", V_Id);
                sendData.put("txnid", "");
                sendData.put("express_delivery_status",express_delivery_status);
                sendData.put("express_delivery_chages",express_delivery_chages);

                sendData.put("user_ship_add_id", Shipping_Id);
                if (Flag.equals("0")) {
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                } else {
                    sendData.put("ord_delivery_charges", "" + "0");
                }


                sendData.put("orderdata", jsonArrayMix);
                System.out.printf("##jsonArrayMix=" + jsonArrayMix);
            } catch (Exception ex) {

            }

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {

                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));

                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());


            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Making HTTP Request
            try {
                Log.i("", "##" + nameValuePair.toString());
                String strResponse = networkUtils.getNormalResponce("https://backend.example/new/shop_api/order_place.php", nameValuePair);

                Log.i("##", "##" + strResponse);

                data = new JSONObject(strResponse);
                success = data.getString("Sucess");
                System.out.print("##ResultString==" + success);
                Log.i("##Responce", "The value of success is" + success);

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            System.out.print("##success=" + success);

            // On failure, alertMessage3 is used, so dismissing the alert also closes this screen.
            if (success.equals("One Record sucessfully insereted."))
            {

                dbhelper.openToWrite();
                dbhelper.deleteCart();
                dbhelper.deleteVaucher();
                dbhelper.close();


                Intent intent = new Intent(Step4.this, Your_Orders.class);
                startActivity(intent);
                finish();
            } else {

                alertMessage3("Please Try Again");
            }

        }
    }

    /**
     * POSTs fk_customer_id=Emp_Id. The count returned decides whether cash on delivery is offered.
     */
    private void Cancellation_Order() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_customer_id", Emp_Id);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://backend.example/new/shop_api/myCancelOrderStatus.php?", params,
                createRequestSuccessListener_Cancellation_Order(), createRequestErrorListener_Cancellation_Order());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Only logs, so on failure Linear_Cash keeps its layout visibility.
     */
    private Response.ErrorListener createRequestErrorListener_Cancellation_Order() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

            }
        };
    }

    /**
     * A count of exactly "0" shows the cash-on-delivery section; any other value hides it. If the
     * key is missing, the exception is printed and the field keeps its previous value.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_Cancellation_Order() {
        return new Response.Listener<JSONObject>() {
            @Override

            public void onResponse(JSONObject response) {
                Log.i("##", "##" + response.toString());
                try {
                    Canellation_Order_Amount = response.getString("orderCancelCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (Canellation_Order_Amount.equals("0")) {
                    Linear_Cash.setVisibility(View.VISIBLE);
                } else {
                    Linear_Cash.setVisibility(View.GONE);
                }
            }
        };
    }


}
