/*
 * Lists offers for the signed-in customer. onCreate takes the user id from the stored registration
 * rows and, when online, posts it to the offer_list service. The reply's bg_place array fills
 * three parallel lists of image URL, text and date. Offer_Adapter then draws row i from index i of
 * each list, loading the image with Glide.
 */
package com.solvevia.deals;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.solvevia.deals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Offer extends AppCompatActivity {

    ImageView back;
    TextView Txt_Title;
    ListView Offer_List;
    SQLiteAdapter dbhelper;
    String Customer_Id;
    private Typeface tf;

    /**
     * These three lists are read by the same index, so each entry must be added to all three.
     */
    ArrayList<String> Offer_Image_List = new ArrayList<String>();
    ArrayList<String> Offer_Text_List = new ArrayList<String>();
    ArrayList<String> Offer_Date_List = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        Offer_List = (ListView) findViewById(R.id.Offer_List);

        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();
        // The loop keeps the last row's id. With no rows, Customer_Id stays null and is sent as
        // such.
        for (int i = 0; i < userdata.size(); i++) {
            Customer_Id = userdata.get(i).getUserId();
        }
        dbhelper.close();

        // When offline, no request is made and the list stays empty.
        if (NetworkUtil.getConnectivityStatusString(Offer.this).equals("Not connected to Internet")) {
            Toast.makeText(Offer.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
        }
    }

    private void makeJsonGETList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_cust_id", Customer_Id);

        // A new request queue is made for each load.
        RequestQueue requestQueue = Volley.newRequestQueue(Offer.this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://shop.example/new/api/offer_list.php?", params, createRequestSuccessListenerOffer_List(), createRequestErrorListenerOffer_List());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerOffer_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the list is never filled.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerOffer_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data1 = response.getJSONArray("bg_place");
                    // A parse error ends the loop, and entries already added stay in the lists.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject Obj = data1.getJSONObject(i);
                        Offer_Image_List.add(Obj.getString("co_img"));
                        Offer_Text_List.add(Obj.getString("co_offer_text"));
                        Offer_Date_List.add(Obj.getString("co_date"));
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // The adapter is set even after an error, so a bad reply shows an empty or partial
                // list.
                Offer_List.setAdapter(new Offer_Adapter());
            }
        };
    }

    class Offer_Adapter extends ArrayAdapter<String> {

        Offer_Adapter() {
            // The ArrayAdapter is backed by the text list, so its length sets the row count.
            super(Offer.this, R.layout.offer_row, Offer_Text_List);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A recycled row is reused, and every field is set again below.
            if (vi == null)
                vi = getLayoutInflater().inflate(R.layout.offer_row, parent, false);

            ImageView Img_Offer = (ImageView) vi.findViewById(R.id.Img_Offer);
            TextView Txt_Offer_Text = (TextView) vi.findViewById(R.id.Txt_Offer_Text);
            TextView Txt_Offer_Date = (TextView) vi.findViewById(R.id.Txt_Offer_Date);
            Txt_Offer_Text.setTypeface(tf);
            Txt_Offer_Date.setTypeface(tf);
            Txt_Offer_Text.setText(Offer_Text_List.get(position));
            Txt_Offer_Date.setText(Offer_Date_List.get(position));
            // Glide loads the image URL into the row's image view.
            Glide.with(Offer.this).load(Offer_Image_List.get(position)).into(Img_Offer);
            return vi;
        }
    }
}
