/*
 * Shows the delivery-time step of a four-step checkout screen. onCreate sets the status bar
 * colour, hides the search bar, menu and cart, and wires the step tabs and back controls to the
 * other step activities. If the device is connected, it POSTs for the available time intervals and
 * fills four parallel lists. Those lists are then handed to Step2_Adapter. The Step3 and Step4
 * tabs first check through SQLiteAdapter that a time has been stored. A second request, for
 * delivery charges, fills the free-delivery text. Both requests share the single pDialog field.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.solvevia.deals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Step3 extends AppCompatActivity {

    LinearLayout Linearw;
    TextView Txt_Shop_More,Txt_free,Txt_free2;
    RelativeLayout searchbar;
    ImageView menu;
    RelativeLayout Relative_Cart;
    TextView Txt_Title;
    ImageView back;
    TextView Txt_Step1,Txt_Step2,Txt_Step3,Txt_Step4;
    private Typeface tf;
    TextView Text_Head;
    SQLiteAdapter dbhelper;
    /**
     * Read once in onCreate. The tab handlers read the count again into Time_Count instead.
     */
    int Total_Time;
    String Name;
    int Time_Count;
    ProgressDialog pDialog;
    /**
     * Index i of these four lists describes the same time-interval row. The adapter gets these
     * same list objects.
     */
    ArrayList<String> Id_List = new ArrayList<String>();
    ArrayList<String> Date_List = new ArrayList<String>();
    ArrayList<String> Time_List = new ArrayList<String>();
    ArrayList<String> Time_Interval = new ArrayList<String>();
    ListView list;
    Step2_Adapter shipping_address_adapter;
    String Shipping_Id;
    String Sub_Total,Delivery_Charges,Dc_Limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step3);

        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(this.getResources().getColor(R.color.footer_color));

        Linearw = (LinearLayout)findViewById(R.id.Linearw);
        Linearw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Step3.this,MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in
                // the task, so this returns to it rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Uses the application context, so the helper is not tied to this activity instance.
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        Total_Time = dbhelper.Get_Total_Time();
        dbhelper.close();

        tf = Typeface.createFromAsset(getAssets(),
                "Arial.ttf");

        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Shop_More.setTypeface(tf);

        Txt_free2 = (TextView) findViewById(R.id.Txt_free2);
        Txt_free2.setTypeface(tf);

        Txt_free = (TextView) findViewById(R.id.Txt_free);
        Txt_free.setTypeface(tf);

        searchbar = (RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);

        Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Txt_Step1 = (TextView)findViewById(R.id.Txt_Step1);
        Txt_Step2 = (TextView)findViewById(R.id.Txt_Step2);
        Txt_Step3 = (TextView)findViewById(R.id.Txt_Step3);
        Txt_Step4 = (TextView)findViewById(R.id.Txt_Step4);

        Txt_Step1.setTypeface(tf);
        Txt_Step2.setTypeface(tf);
        Txt_Step3.setTypeface(tf);
        Txt_Step4.setTypeface(tf);

        list = (ListView)findViewById(R.id.list);

        Txt_Step3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is re-read on each tap, so a time picked in the list since onCreate is
                // taken into account.
                dbhelper.openToRead();
                Time_Count = dbhelper.Get_Total_Time();
                dbhelper.close();

                if (Time_Count>0){
                    Intent in = new Intent(Step3.this,Step3.class);
                    startActivity(in);
                }else{
                    Toast.makeText(Step3.this, "First Select Time Interval...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Step3.this,Step2.class);
                startActivity(in);
                finish();
            }
        });

        Txt_Step4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhelper.openToRead();
                Time_Count = dbhelper.Get_Total_Time();
                dbhelper.close();

                // Step4 opens only when at least one time is stored. A count of 0 shows the toast
                // and the screen stays where it is.
                if (Time_Count>0){
                    Intent in = new Intent(Step3.this,Step4.class);
                    startActivity(in);
                    finish();
                }else{
                    Toast.makeText(Step3.this, "First Select Time Interval...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        Txt_Step1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Step3.this,Shipping_Address_Activity.class);
                startActivity(in);
                finish();
            }
        });

        Txt_Step2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Step3.this,Step2.class);
                startActivity(in);
                finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Text_Head = (TextView) findViewById(R.id.Text_Head);

        Txt_Title.setTypeface(tf);

        // getStringExtra returns null when the launching intent has no "Shipping_Id" extra.
        Shipping_Id = getIntent().getStringExtra("Shipping_Id");

        // Only this exact status text blocks the request; any other string returned by NetworkUtil
        // starts it.
        if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {

            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }else {

            makeJsonGETList();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then clears the four lists so that a repeat call
     * does not append to the old rows. After that it POSTs an empty parameter map through a new
     * request queue. The response or error listener dismisses the dialog.
     */
    private void makeJsonGETList() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Id_List.clear();
        Date_List.clear();
        Time_List.clear();
        Time_Interval.clear();

        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/api/get_time_interval.php" , params,
                createRequestSuccessListenerList(), createRequestErrorListenerList());

        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error){

                // The check avoids dismissing a dialog that is no longer shown.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + error.toString());
            }

        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {

        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // The dialog is dismissed before parsing, so it closes even if the JSON turns out
                // to be malformed.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // Any exception ends the loop early, but the adapter below is still created with
                // the rows parsed so far. For example, if the third object lacks "time_interval",
                // the first two rows are kept.
                try {

                    //Parse the JSON response array by iterating through it
                    JSONArray data1 = response.getJSONArray("bg_district");

                    System.out.print("##DAta==" + data1);

                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);

                        // All four fields are read before any list is added to. A row with a
                        // missing key therefore adds nothing, and the four lists stay the same
                        // length.
                        String Id = jobj.getString("ti_id");
                        String Date = jobj.getString("delivery_date");
                        String Time = jobj.getString("delivery_time");
                        String Interval = jobj.getString("time_interval");

                        Id_List.add(Id);
                        Date_List.add(Date);
                        Time_List.add(Time);
                        Time_Interval.add(Interval);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // A fresh adapter is set after every response, even when no rows were parsed,
                // which leaves the list empty.
                shipping_address_adapter = new Step2_Adapter(Step3.this,Id_List,Date_List,Time_List,Time_Interval);
                list.setAdapter(shipping_address_adapter);
            }

        };
    }

    /**
     * The back button goes to Step2 and finishes this screen instead of popping back through the
     * task.
     */
    @Override
    public void onBackPressed() {

        Intent in = new Intent(Step3.this,Step2.class);
        startActivity(in);
        finish();
    }

    /**
     * Works like makeJsonGETList but requests the delivery settings. It reuses the pDialog field,
     * so a call while the other request is pending replaces the dialog reference that both
     * listeners dismiss.
     */
    public void makeJsonGETList1() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/api/delivery_charges.php", params,
                createRequestSuccessListenerList1(), createRequestErrorListenerList1());

        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList1() {

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error){

                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + error.toString());
            }

        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {

        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {

                    //Parse the JSON response array by iterating through it
                    JSONArray data1 = response.getJSONArray("delivery");

                    System.out.print("##DAta==" + data1);

                    // Each pass overwrites the three fields, so with two array entries the second
                    // entry's values are the ones kept.
                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);

                        Sub_Total = jobj.getString("minimum_order_amt");
                        Delivery_Charges = jobj.getString("delivery_charge");
                        Dc_Limit = jobj.getString("dc_limit");
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // If parsing fails before Sub_Total is assigned, Java string concatenation turns
                // the null into the text "null".
                Txt_free.setText("Free Delivery Above Rs "+Sub_Total);
            }

        };
    }
}
