/*
 * Lists the current user's past orders. On creation it reads the user id from the local database
 * and, when a connection is reported, posts it to the order endpoint. The success listener fills
 * fourteen parallel lists, with one entry per order at the same index in each, and hands them to
 * Order_History_Adapter. If no order was parsed, it shows the empty-cart text and the underlined
 * link back to shopping instead. Flag records whether at least one order was read and decides
 * between those two views.
 */
package com.solvevia.deals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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

public class Your_Orders extends AppCompatActivity {

    SQLiteAdapter dbhelper;
    private Typeface tf;
    Order_History_Adapter order_history_adapter;
    ProgressDialog pDialog;

    RelativeLayout Relative_Cart,searchbar;
    TextView Txt_Title,Txt_Starttoshopping,Txt_Cartempty;
    ListView Order_List;
    ImageView menu, back;

    /**
     * Flag starts as "0" and is set to "1" only by the success listener after an order is read.
     * Nothing here sets it back, and makeJsonGETList runs only from onCreate.
     */
    String Customer_Id,Flag = "0";
    TextView name;

    /**
     * makeJsonGETList replaces all fourteen lists with new ones before each request, so an adapter
     * built from an earlier set keeps its own lists.
     */
    ArrayList<String> Order_Id_List = new ArrayList<String>();
    ArrayList<String> Order_No_List = new ArrayList<String>();
    ArrayList<String> Order_Date_List = new ArrayList<String>();
    ArrayList<String> Order_Amount_List = new ArrayList<String>();
    ArrayList<String> Order_Status_List = new ArrayList<String>();
    ArrayList<String> Order_Items_List = new ArrayList<String>();
    ArrayList<String> Order_Time_List = new ArrayList<String>();
    ArrayList<String> Order_Deliverycharges_List = new ArrayList<String>();
    ArrayList<String> Order_Returnflag_List = new ArrayList<String>();
    ArrayList<String> Order_D_Date_List = new ArrayList<String>();
    ArrayList<String> Order_D_Time_List = new ArrayList<String>();
    ArrayList<String> Order_Emstatus_List = new ArrayList<String>();
    ArrayList<String> Order_Emcharges_List=new ArrayList<String>();
    ArrayList<String>Coupon_Amount_List=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your__orders);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        Txt_Starttoshopping=(TextView)findViewById(R.id.Txt_Starttoshopping);
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        // The whole text is underlined so it reads as a link; tapping it closes this screen.
        SpannableString str = new SpannableString("Start To Shopping");
        str.setSpan(new UnderlineSpan(), 0, str.length(), Spannable.SPAN_PARAGRAPH);
        Txt_Starttoshopping.setText(str);

        Order_List = (ListView)findViewById(R.id.Order_List);
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);

        Txt_Title=(TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        Txt_Title.setText("My Order");

        Txt_Cartempty =(TextView)findViewById(R.id.Txt_Cartempty);
        Txt_Cartempty.setTypeface(tf);
        Txt_Starttoshopping.setTypeface(tf);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        menu.setVisibility(View.GONE);


        Relative_Cart=(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);


        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();
        // The loop leaves Customer_Id set from the last stored user row. With no rows it stays
        // null and is put into the request parameters as null.
        for (int index = 0; index < userdata.size(); index++) {
            Customer_Id = userdata.get(index).getUserId();
            System.out.println("#####Customer_Id===" + Customer_Id);
        }
        dbhelper.close();

        // An exact text comparison decides whether the device is offline. When offline, only a
        // toast appears, and this code changes neither the list nor the empty views.
        if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
        }

        Txt_Starttoshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void makeJsonGETList() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        pDialog.show();
        // New lists are created before the request, so the adapter built from the reply never
        // shares lists with an earlier one. The clear calls that follow run on these new, already
        // empty lists.
        Order_Id_List = new ArrayList<String>();
        Order_Date_List = new ArrayList<String>();
        Order_Amount_List = new ArrayList<String>();
        Order_Status_List = new ArrayList<String>();
        Order_No_List = new ArrayList<String>();
        Order_Items_List = new ArrayList<String>();
        Order_Time_List = new ArrayList<String>();
        Order_Returnflag_List = new ArrayList<String>();
        Order_Deliverycharges_List = new ArrayList<String>();
        Order_D_Date_List = new ArrayList<String>();
        Order_D_Time_List = new ArrayList<String>();
        Order_Emstatus_List = new ArrayList<String>();
        Order_Emcharges_List = new ArrayList<String>();
        Coupon_Amount_List=new ArrayList<String>();

        Order_Id_List.clear();
        Order_Date_List.clear();
        Order_Amount_List.clear();
        Order_Status_List.clear();
        Order_No_List.clear();
        Order_Items_List.clear();
        Order_Time_List.clear();
        Order_Returnflag_List.clear();
        Order_Deliverycharges_List.clear();
        Order_D_Date_List.clear();
        Order_D_Time_List.clear();
        Order_Emstatus_List.clear();
        Order_Emcharges_List.clear();
        Coupon_Amount_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_customer_id", Customer_Id);
        //Instantiate the RequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Posts fk_customer_id through CustomRequest on a new Volley queue. The reply reaches the
        // listeners below on the main thread.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/api/my_order.php?", params,
                createRequestSuccessListenerList(), createRequestErrorListenerList());

        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the dialog and logs the error, leaving the list and the empty views as
                // they were.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                try {
                    JSONArray data1 = response.getJSONArray("product");
                    System.out.print("##DAta==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        // Every key is read before any list is extended. A missing key therefore
                        // throws before this order adds anything, and all fourteen lists keep the
                        // same length. Orders already added stay, and parsing stops at that entry.
                        String Id = jobj.getString("order_id");
                        String Ord_no = jobj.getString("order_no");
                        String Date = jobj.getString("order_date");
                        String Amount = jobj.getString("order_total");
                        String Status = jobj.getString("order_status");
                        String Items = jobj.getString("Total_item");
                        String Time = jobj.getString("order_time");
                        String Return_Flag = jobj.getString("return_flag");
                        String Deliverycharge = jobj.getString("ord_delivery_charges");
                        String D_Date = jobj.getString("ord_deliver_date");
                        String D_Time = jobj.getString("ord_deliver_time");
                        String Emstatus=jobj.getString("express_delivery_status");
                        String Emcharges=jobj.getString("express_delivery_chages");
                        String coupan_amount=jobj.getString("coupan_amount");
                        // an empty coupon or the text "null" counts as none
                        if (coupan_amount.isEmpty() || coupan_amount.equals("null")) coupan_amount="0";

                        // Adding to every list in the same order means the value at index i in
                        // each list belongs to the same order.
                        Order_Id_List.add(Id);
                        Order_No_List.add(Ord_no);
                        Order_Date_List.add(Date);
                        Order_Amount_List.add(Amount);
                        Order_Status_List.add(Status);
                        Order_Items_List.add(Items);
                        Order_Time_List.add(Time);
                        Order_Returnflag_List.add(Return_Flag);
                        Order_Deliverycharges_List.add(Deliverycharge);
                        Order_D_Date_List.add(D_Date);
                        Order_D_Time_List.add(D_Time);
                        Order_Emstatus_List.add(Emstatus);
                        Order_Emcharges_List.add(Emcharges);
                        Coupon_Amount_List.add(coupan_amount);

                        // Flag is set inside the loop, so it becomes "1" only when at least one
                        // order was fully read. An empty product array, or a failure on the first
                        // entry, leaves it at "0".
                        Flag = "1";
                    }
                } catch (Exception e) {
                    // Any JSON error, including a missing product array, ends parsing here.
                    // Control then falls through to the Flag check with whatever orders were
                    // already read.
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());
                // For example, a reply with two orders sets Flag to "1", hides both empty views
                // and binds the adapter to two-entry lists. A reply with an empty array shows the
                // empty-cart text and the shopping link instead.
                if (Flag.equals("1")) {

                    Txt_Cartempty.setVisibility(View.GONE);
                    Txt_Starttoshopping.setVisibility(View.GONE);

                    order_history_adapter = new Order_History_Adapter(Your_Orders.this, Order_Id_List,Order_No_List,Order_Date_List,
                            Order_Amount_List, Order_Status_List,Order_Items_List,Order_Time_List,Order_Returnflag_List,
                            Order_Deliverycharges_List,Order_D_Date_List,Order_D_Time_List,Order_Emstatus_List,Order_Emcharges_List,Coupon_Amount_List);
                    Order_List.setAdapter(order_history_adapter);
                } else {
                    Txt_Starttoshopping.setVisibility(View.VISIBLE);
                    Txt_Cartempty.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Shows msg in a dialog whose Ok button does nothing beyond the default dismiss.
     */
    void alertMessage(String msg){
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage(""+msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        myAlertDialog.show();
    }
}
