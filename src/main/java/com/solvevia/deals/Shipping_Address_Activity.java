/*
 * Loads the cart and user from the local SQLite store, shows the user's saved shipping addresses
 * from the server, and places the order. In onCreate, each cart row's total is added into Total
 * and each row's packing id, quantity and rate go into mixList. The user id and name are read, the
 * step, back, address and map controls are wired, and, when online, two independent POST requests
 * start. The address request fills seven parallel lists that feed the list adapter. The
 * delivery-charge request compares the server's minimum order amount with Total, sets Flag, and
 * then runs SubmitOrder, which posts mixList as JSON.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.solvevia.deals.config.CustomRequest;
import com.solvevia.deals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Shipping_Address_Activity extends AppCompatActivity {

    ImageView back, menu;

    TextView Text_Maplocation, Text_Changeaddress, Txt_Address1, Txt_Address2, Text_Head, Txt_Title, Txt_Shop_More, Txt_Step3, Txt_Step4, Txt_Step1, Txt_Step2;
    RadioButton radio1, radio2;

    private Typeface tf;

    /**
     * Starting coordinates, kept until a map result arrives; onActivityResult overwrites both with
     * the parsed LAT and LONG extras.
     */
    double Latitude = 19.9975, Longitude = 73.7898;
    /**
     * String forms of the map result, written to the database exactly as received.
     */
    String LATITUDE = "", LOGITUDE = "";

    SQLiteAdapter dbhelper;

    GetCurrentLocation currentLoc;
    NetworkUtils networkUtils;
    ListView list;

    ProgressDialog pDialog;
    String type, Employee_Id, Name;
    int pk_id, Order_Id;
    String pk_name, pk_price, pk_qty, pk_price_total, Shipping_Id;
    /**
     * Running sum of every cart row's packing total, built in onCreate. For rows "120.0" and
     * "80.5" it ends at 200.5. The delivery-charge listener compares it against the minimum order
     * amount.
     */
    Double Total = 0.0;
    /**
     * Both are rebuilt from scratch in SubmitOrder.doInBackground, so their starting values are
     * replaced before being sent.
     */
    JSONObject jsonObjectMix = new JSONObject();
    JSONArray jsonArrayMix = new JSONArray();
    RelativeLayout searchbar;
    /**
     * "0" means the server's delivery charge is sent with the order. The delivery-charge listener
     * sets it to "1" once Total reaches the minimum order amount, and the order then carries a
     * charge of "0".
     */
    String Flag = "0";
    /**
     * One entry per cart row (packing id, quantity, rate), filled in onCreate and serialized by
     * SubmitOrder.
     */
    ArrayList<Packages1> mixList = new ArrayList<>();
    int Time_Count, Ship_Count;

    /**
     * Seven parallel lists in which one index is one address. They are cleared together before
     * each request and appended together per row, so their sizes stay equal for the adapter.
     */
    ArrayList<String> Shipping_Address_Id = new ArrayList<String>();
    ArrayList<String> Shipping_State_Id = new ArrayList<String>();
    ArrayList<String> Shipping_City_Id = new ArrayList<String>();
    ArrayList<String> Shipping_Location = new ArrayList<String>();
    ArrayList<String> Shipping_State_Name = new ArrayList<String>();
    ArrayList<String> Shipping_City_Name = new ArrayList<String>();
    ArrayList<String> Shipping_Area_Pincode = new ArrayList<String>();
    Shipping_Address_Adapter shipping_address_adapter;

    RelativeLayout Relative_Cart;
    LinearLayout Linearw;
    int Totalshipping, Total_Coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shipping__address_);
        Window window = getWindow();
        // The translucent flag is cleared and system bar backgrounds are enabled so that the
        // colour passed to setStatusBarColor is actually drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        dbhelper = new SQLiteAdapter(getApplicationContext());
        currentLoc = new GetCurrentLocation(Shipping_Address_Activity.this);
        networkUtils = new NetworkUtils();

        //Get Total from database.
        dbhelper.openToRead();
        // After the loop, pk_id, pk_name and the other pk fields hold the last row's values.
        // Integer.parseInt and Double.valueOf throw NumberFormatException on non-numeric text, and
        // nothing here catches it, so onCreate stops at that row.
        ArrayList<Cart> cartlist = dbhelper.retrieveAllCart();
        for (int i = 0; i < cartlist.size(); i++) {
            pk_id = Integer.parseInt(cartlist.get(i).getp_id());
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
            // Each row's total is parsed and added. For rows "50" and "30.5", Total goes 0.0 to
            // 50.0 to 80.5.
            Total = Total + Double.valueOf(pk_price_total);
            mixList.add(new Packages1(pk_name, pk_qty, pk_price));
        }
        // The store is closed before the next openToRead, so each read block opens and closes its
        // own connection.
        dbhelper.close();

        SpannableString content = new SpannableString("Add More Address");
        // The underline spans the whole text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_PARAGRAPH);

        SpannableString content1 = new SpannableString("Set Map Location");
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), Spanned.SPAN_PARAGRAPH);
        //Get Shipping Count

        dbhelper.openToRead();
        Totalshipping = dbhelper.Get_Total_Shipping();
        System.out.println("#####Totalshipping=====" + Totalshipping);
        ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();
        // The loop keeps the last user row's id and name. With no rows, Employee_Id and Name stay
        // null and go into the address request and adapter as null.
        for (int i = 0; i < userdata.size(); i++) {
            Employee_Id = userdata.get(i).getUserId();
            System.out.print("#####Employee_Id====" + Employee_Id);
            Name = userdata.get(i).getName();
        }
        dbhelper.close();
        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Shop_More.setTypeface(tf);
        Linearw = (LinearLayout) findViewById(R.id.Linearw);

        // Returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an
        // existing MainActivity in the task, and finishes this screen.
        Linearw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shipping_Address_Activity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        Txt_Step1 = (TextView) findViewById(R.id.Txt_Step1);
        Txt_Step2 = (TextView) findViewById(R.id.Txt_Step2);
        Txt_Step3 = (TextView) findViewById(R.id.Txt_Step3);
        Txt_Step4 = (TextView) findViewById(R.id.Txt_Step4);
        Txt_Step1.setTypeface(tf);
        Txt_Step2.setTypeface(tf);
        Txt_Step3.setTypeface(tf);
        Txt_Step4.setTypeface(tf);
        Linearw = (LinearLayout) findViewById(R.id.Linearw);

        Linearw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shipping_Address_Activity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        list = (ListView) findViewById(R.id.list);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);

        radio1.setTypeface(tf);
        radio2.setTypeface(tf);
        Txt_Step1.setTypeface(tf);
        Txt_Step2.setTypeface(tf);
        Txt_Step3.setTypeface(tf);
        Txt_Step4.setTypeface(tf);
        // Step 3 opens only when Get_Total_Time reports at least one stored time entry. Otherwise
        // a toast sends the user to step 2.
        Txt_Step3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhelper.openToRead();
                Time_Count = dbhelper.Get_Total_Time();
                dbhelper.close();
                if (Time_Count > 0) {
                    Intent intent = new Intent(Shipping_Address_Activity.this, Step3.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(Shipping_Address_Activity.this, "First goto step2 and select time interval...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Step 2 needs at least one stored shipping row. The loop leaves Shipping_Id as the last
        // row's id, and that id goes to Step2 as the "Shipping_Id" extra.
        Txt_Step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dbhelper.openToRead();
                Ship_Count = dbhelper.Get_Total_Shipping();
                dbhelper.close();
                if (Ship_Count > 0) {
                    dbhelper.openToRead();
                    ArrayList<Shipping> userdata5 = dbhelper.retrieveAllShippingdata();
                    for (int i = 0; i < userdata5.size(); i++) {
                        Shipping_Id = userdata5.get(i).getShip_Id();
                        System.out.println("#####Shipping_Id=====" + Shipping_Id);
                    }
                    dbhelper.close();
                    Intent intent = new Intent(Shipping_Address_Activity.this, Step2.class);
                    intent.putExtra("Shipping_Id", Shipping_Id);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(Shipping_Address_Activity.this, "First select shipping address...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same time-count gate as the step 3 listener, leading to Step4 instead.
        Txt_Step4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhelper.openToRead();
                Time_Count = dbhelper.Get_Total_Time();
                dbhelper.close();
                if (Time_Count > 0) {
                    Intent intent = new Intent(Shipping_Address_Activity.this, Step4.class);
                    startActivity(intent);
                    finish();
                } else
                    Toast.makeText(Shipping_Address_Activity.this, "First goto step2 and select time interval...!!!", Toast.LENGTH_LONG).show();
            }
        });

        // Each click checks its own button and unchecks the other, so the two radio buttons behave
        // as mutually exclusive.
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio1.setChecked(true);
                radio2.setChecked(false);
            }
        });

        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio2.setChecked(true);
                radio1.setChecked(false);
            }
        });

        searchbar.setVisibility(View.GONE);
        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);

        // The back arrow and onBackPressed do the same thing: open Activity_ConfirmOrder and
        // finish this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shipping_Address_Activity.this, Activity_ConfirmOrder.class);
                startActivity(intent);
                finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Text_Head = (TextView) findViewById(R.id.Text_Head);
        Text_Head.setTypeface(tf);
        Text_Changeaddress = (TextView) findViewById(R.id.Text_Changeaddress);
        Text_Changeaddress.setTypeface(tf);
        Text_Changeaddress.setText(content);

        // Opens Check_Out_Address and finishes this screen, so it is not left on the back stack.
        Text_Changeaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Shipping_Address_Activity.this, Check_Out_Address.class);
                startActivity(intent);
                finish();
            }
        });

        Text_Maplocation = (TextView) findViewById(R.id.Text_Maplocation);
        Text_Maplocation.setText(content1);
        Text_Maplocation.setTypeface(tf);
        // Passes the coordinate strings currently held by GetCurrentLocation to the map. Request
        // code 2 is the one onActivityResult handles.
        Text_Maplocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String latitude = currentLoc.latitude;
                String longitude = currentLoc.longitude;
                Intent intent = new Intent(Shipping_Address_Activity.this, Google_Map.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivityForResult(intent, 2);
            }
        });
        Text_Head.setTypeface(tf);
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        Txt_Address2 = (TextView) findViewById(R.id.Txt_Address2);
        Txt_Address1 = (TextView) findViewById(R.id.Txt_Address1);
        Txt_Address2.setTypeface(tf);
        Txt_Address1.setTypeface(tf);

        //Internet Connection check.
        if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();

        } else {
            makeJsonGETList();
            makeJsonGETList5();
        }
    }

    /**
     * Shows a non-cancelable dialog that only the success or error listener of this request
     * dismisses.
     */
    private void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Clearing first keeps a repeated call from appending a second copy of every address.
        Shipping_Address_Id.clear();
        Shipping_State_Id.clear();
        Shipping_City_Id.clear();
        Shipping_Location.clear();
        Shipping_State_Name.clear();
        Shipping_City_Name.clear();
        Shipping_Area_Pincode.clear();

        Map<String, String> params = new HashMap<>();
        params.put("fk_user_id", Employee_Id);

        // A new Volley queue is created on each call, and the user id is sent as the fk_user_id
        // form parameter.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/api/view_shipping_address.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());
        requestQueue.add(jsObjRequest);
    }


    /**
     * On failure the dialog is dismissed and the error logged. No adapter is set, so the list
     * stays as it was.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Each object in "data" must carry all seven keys, or getString throws. Because all seven
     * values are read before any list is appended, a failing row adds nothing, and the rows before
     * it remain. The adapter is built even after an exception or an empty array. For example, with
     * two good rows and a third missing "area_pin_code", two addresses are shown.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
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

                        Shipping_Address_Id.add(Address_Id);
                        Shipping_State_Id.add(State_Id);
                        Shipping_City_Id.add(City_Id);
                        Shipping_Location.add(Location);
                        Shipping_State_Name.add(State_Name);
                        Shipping_City_Name.add(City_Name);
                        Shipping_Area_Pincode.add(Area_Pincode);
                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                shipping_address_adapter = new Shipping_Address_Adapter(Shipping_Address_Activity.this, Shipping_Address_Id, Shipping_State_Id, Shipping_City_Id, Shipping_Location, Shipping_State_Name, Shipping_City_Name, Shipping_Area_Pincode, Name);
                list.setAdapter(shipping_address_adapter);
            }
        };
    }

    /**
     * The system back button leads to Activity_ConfirmOrder, not to the previous screen on the
     * stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Shipping_Address_Activity.this, Activity_ConfirmOrder.class);
        startActivity(intent);
        finish();
    }


    /**
     * Posts with no parameters and no progress dialog, in parallel with the address request.
     */
    private void makeJsonGETList5() {
        Map<String, String> params = new HashMap<>();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/api/delivery_charges.php", params, createRequestSuccessListenerList5(), createRequestErrorListenerList5());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Errors are ignored, so when this request fails, SubmitOrder is never started.
     */
    private Response.ErrorListener createRequestErrorListenerList5() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }
    /**
     * Filled from the last entry of the "delivery" array and parsed into the Double fields below.
     */
    String Sub_Total,Delivery_Charges;
    Double SUB_TOTAL,DELIVERY_CHARGES,REMAINGVALUE;
    /**
     * Only the last entry of the "delivery" array counts. If the array is empty, Sub_Total stays
     * null and Double.parseDouble throws. Any parse or JSON failure returns before Flag is set or
     * an order is submitted.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList5() {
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

                // Both Doubles are unboxed for the comparison. With minimum 500 and Total 620,
                // Flag becomes "1" and Total_Amount_Bill becomes "620.0". With Total 300,
                // REMAINGVALUE is 200.0 and Flag stays "0".
                if (SUB_TOTAL <= Total) {
                    Total_Amount_Bill = String.valueOf(Total);
                    Flag = "1";
                }else {
                    REMAINGVALUE = SUB_TOTAL-Total;
                    Double BAsic_Amount = Total+DELIVERY_CHARGES;
                }
                // Connectivity is checked again at this point, because this callback can arrive
                // after the check done in onCreate.
                if (NetworkUtil.getConnectivityStatusString(Shipping_Address_Activity.this).equals("Not connected to Internet")) {
                    Toast.makeText(Shipping_Address_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();


                } else {
                    new SubmitOrder().execute();
                }
            }
        };
    }


    /**
     * Set only when Total meets the minimum order amount; otherwise it stays null.
     */
    String Total_Amount_Bill;

    /**
     * The Google API connection opened here is paired with the disconnect in onStop, so it stays
     * open only while the screen is in use.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentLoc.connectGoogleApi();


    }

    @Override
    protected void onStop() {

        super.onStop();
        currentLoc.disConnectGoogleApi();


    }

    /**
     * Handles only request code 2 from the map screen; resultCode is not examined. The strings are
     * parsed into the double fields. The stored lat/long data is deleted, and then the new pair is
     * inserted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (2):
                LATITUDE = data.getStringExtra("LAT");
                LOGITUDE = data.getStringExtra("LONG");

                Latitude = Double.parseDouble(LATITUDE);
                Longitude = Double.parseDouble(LOGITUDE);
                System.out.println("######Latitude=====" + Latitude);
                System.out.println("######Latitude=====" + Longitude);

                dbhelper.openToRead();
                dbhelper.deleteLatlong();
                dbhelper.insertLat_Long(LATITUDE, LOGITUDE);
                dbhelper.close();
                break;

        }

    }


    String Delivery_Date,Delivery_Date1,Delivery_Time;
    /**
     * Builds the order JSON and posts it off the main thread, recording the server's reply in
     * success.
     */
    public class SubmitOrder extends AsyncTask<String, Void, Void> {

        JSONObject data, sendData;
        String success = "", studId = "", status = "", statement = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(String... params) {

            // A fresh array is built on each run. Each mixList entry becomes an object at index
            // mixitem, which advances with j. For an entry with packing id "7", qty "2" and rate
            // "40", the result is {"item_id":"7","qty":"2","rate":"40"}.
            jsonArrayMix = new JSONArray();
            try {
                int mixitem = 0;
                String areaid;
                String pointid;
                String work;
                System.out.println("## mix list size:" + mixList.size());
                for (int j = 0; j < mixList.size(); j++) {
                    areaid = mixList.get(j).getPk_name();
                    pointid = mixList.get(j).getQty();
                    work = mixList.get(j).getPk_price();


                    // A failure on one item is printed, but mixitem still advances, so later items
                    // keep their positions.
                    jsonObjectMix = new JSONObject();
                    try {
                        jsonObjectMix.put("item_id", areaid);
                        jsonObjectMix.put("qty", pointid);
                        jsonObjectMix.put("rate", work);

                        jsonArrayMix.put(mixitem, jsonObjectMix);


                    } catch (Exception e) {
                        System.out.println("## ee:" + e);
                    }
                    mixitem++;
                }
            } catch (Exception e) {
                System.out.println("## e:" + e);
            }
            // Every put into sendData sits in one try with an empty catch, so a failure there
            // leaves out the remaining keys, and the request is still sent.
            sendData = new JSONObject();

            try {
                sendData.put("result", "success");
                sendData.put("cust_id", Employee_Id);
                sendData.put("delivery_date", "");
                sendData.put("delivery_time", "");
                sendData.put("ord_lat_point", "");
                sendData.put("ord_long_point", "");
                sendData.put("payment_mode", "");
                sendData.put("coupan_amount", "");
                sendData.put("coupan_id", "");
                // With Flag "0", the charge string from the delivery request is sent; otherwise
                // "0" is sent, because the minimum order amount was reached.
                if (Flag.equals("0")){
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                }else {
                    sendData.put("ord_delivery_charges", "0");
                }


                sendData.put("orderdata", jsonArrayMix);
                System.out.printf("##jsonArrayMix=" + jsonArrayMix);


            } catch (Exception e) {
            }


            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            String strResponse;
            try {
                // The whole payload goes as one form field, "jsondata", holding sendData's JSON
                // text.
                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));
                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                Log.i("", "##" + nameValuePair.toString());

                // A blocking HTTP call, run on the AsyncTask worker thread. The reply's "Sucess"
                // key is read as spelled. Any failure in the call or the parsing leaves success as
                // its initial value.
                strResponse = networkUtils.getNormalResponce("https://shop.example/api/order_place_temp.php", nameValuePair);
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

        /**
         * Runs on the main thread after doInBackground and compares the stored success text with
         * the server's insert message.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.print("##success=" + success);
            if (success.equals("One Record sucessfully insereted.")) {
            }
        }
    }


}
