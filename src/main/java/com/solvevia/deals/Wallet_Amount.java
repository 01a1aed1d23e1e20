/*
 * Shows the user's wallet balance and coupon wallet balance, and starts a top-up. On creation it
 * reads the stored user from the local database. If a connection is reported, it then posts that
 * user id to the server and writes the two balances from the reply into their labels. The
 * add-money button passes the typed amount and user details to Wallet_Payumoney and closes this
 * screen. The progress dialog is created before the request is queued and both listeners dismiss
 * it, so it stays up for the whole round trip.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class Wallet_Amount extends AppCompatActivity {

    TextView Txt_Title,Txt_Wallet_Amount,Txt_Add_Money_Towallet,Txt_Wallet_Amount1,Txt_Wallet_Amount2,Txt_Coupon_Wallet,Txt_Coupon_Wallet_Amount1;
    EditText Edt_Walletamount;
    Button Btn_Add_Money;
    ImageView menu, back;
    private Typeface tf;
    SQLiteAdapter dbhelper;
    String Flag="0";
    ProgressDialog pDialog;
    /**
     * Delivery_Time is the only one of these with a start value. The rest stay null until they are
     * assigned in onCreate or in the response listener.
     */
    String Employee_Id,Name,User_Email,User_Contact,Wallet_Amount,Wallet_Id,Feedback,Sub_Total,Delivery_Date,Delivery_Time="6.00pm-7.30pm",Delivery_Charges,Coupon_Wallet_Amount;

    ArrayList<String> Heading_List=new ArrayList<String>();
    ArrayList<String> Description_List=new ArrayList<String>();
    Faq_Adapter termsConditionAdapter;
    RelativeLayout Relative_Cart,searchbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet__amount);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        dbhelper=new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();
        // Each pass overwrites the four user fields, so with several stored rows the last row
        // wins. With no rows they stay null, and a null id is put into the request parameters.
        for (int index = 0; index < userdata.size(); index++) {
            Employee_Id = userdata.get(index).getUserId();
            System.out.print("#####Employee_Id====" + Employee_Id);
            Name = userdata.get(index).getName();
            User_Email = userdata.get(index).getEmail();
            User_Contact = userdata.get(index).getMobileno();
        }
        dbhelper.close();

        tf = Typeface.createFromAsset(getAssets(),"Arial.ttf");
        searchbar = (RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        menu=(ImageView)findViewById(R.id.menu);
        back=(ImageView)findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Btn_Add_Money=(Button)findViewById(R.id.Btn_Add_Money);
        Btn_Add_Money.setTypeface(tf);
        Edt_Walletamount=(EditText)findViewById(R.id.Edt_Walletamount);
        Edt_Walletamount.setTypeface(tf);
        Txt_Title=(TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setText("Wallet Amount");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);

        Relative_Cart=(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Txt_Wallet_Amount=(TextView)findViewById(R.id.Txt_Wallet_Amount);
        Txt_Wallet_Amount1=(TextView)findViewById(R.id.Txt_Wallet_Amount1);
        Txt_Wallet_Amount2=(TextView)findViewById(R.id.Txt_Wallet_Amount2);
        Txt_Add_Money_Towallet=(TextView)findViewById(R.id.Txt_Add_Money_Towallet);
        Txt_Coupon_Wallet=(TextView)findViewById(R.id.Txt_Coupon_Wallet);
        Txt_Coupon_Wallet_Amount1=(TextView)findViewById(R.id.Txt_Coupon_Wallet_Amount1);

        Txt_Coupon_Wallet_Amount1.setTypeface(tf);
        Txt_Coupon_Wallet.setTypeface(tf);
        Txt_Add_Money_Towallet.setTypeface(tf);
        Txt_Wallet_Amount.setTypeface(tf);
        Txt_Wallet_Amount1.setTypeface(tf);
        Txt_Wallet_Amount2.setTypeface(tf);

        // Connectivity is judged by comparing the helper's status text with this exact message.
        // Any other text counts as online and triggers the balance request.
        if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList4();
        }

        Btn_Add_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused. The text is passed on unchanged as a string
                // extra, so whitespace or a non-numeric entry reaches the next screen exactly as
                // typed.
                if(!Edt_Walletamount.getText().toString().equals("")){
                    Intent i=new Intent(Wallet_Amount.this,Wallet_Payumoney.class);
                    i.putExtra("Amount",Edt_Walletamount.getText().toString());
                    i.putExtra("User_Id",Employee_Id);
                    i.putExtra("User_Email",User_Email);
                    i.putExtra("User_Contact",User_Contact);
                    i.putExtra("User_Name",Name);
                    startActivity(i);
                    // Finishing here removes this screen from the back stack, so leaving the
                    // payment screen does not return to the old balances.
                    finish();
                }
                else{
                    Toast.makeText(Wallet_Amount.this, "First Enter Amount...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Builds a POST with fk_user_id set to the stored user id and queues it on a new Volley queue.
     * The reply arrives on the main thread through the success or error listener below.
     */
    private void makeJsonGETList4() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        pDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_user_id", Employee_Id);
        System.out.println("######fk_user_id====" + Employee_Id);
        //Instantiate the RequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://shop.example/api/get_violet_amount.php?",params,
                createRequestSuccessListenerList4(), createRequestErrorListenerList4());

        requestQueue.add(jsObjRequest);
    }
    private Response.ErrorListener createRequestErrorListenerList4() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // pDialog is set before the request is queued, so it is non-null whenever either
                // listener runs.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList4() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)  {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    JSONArray data1 = response.getJSONArray("get_violet_amount");
                    System.out.print("##DAta==" + data1);
                    // The loop keeps only the last array entry's values. An empty array leaves the
                    // three fields as they were.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        Wallet_Id = jobj.getString("violet_id");
                        Wallet_Amount = jobj.getString("violet_volue");
                        Coupon_Wallet_Amount = jobj.getString("coupon_volue");


                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // The suffix is appended to the raw server text, so a reply of 250 shows as
                // 250.00. A field that was never set shows as null.00.
                Txt_Wallet_Amount1.setText(Wallet_Amount+".00");

                Txt_Coupon_Wallet_Amount1.setText(Coupon_Wallet_Amount+".00");
            }
        };
    }
}
