/*
 * Reads every cart row from the local SQLite store, sums their totals and, for each row, requests
 * product details for that row's packing id from the server. onCreate drives the loop, storing
 * each row's fields in instance fields that makeJsonGETList then reads, so a row's request must be
 * built before the next row overwrites them. Each request call replaces the thirteen product lists
 * with new empty ones, and the success listener appends every returned product's fields to
 * whichever lists are current. No adapter is set on the list view; results are only printed and
 * logged.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.solvevia.deals.config.CustomRequest;
import com.solvevia.deals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Test extends AppCompatActivity {
    ArrayList<String> Discount_List = new ArrayList<>();
    ArrayList<String> Product_Id = new ArrayList<>();
    ArrayList<String> Product_Packing_Id = new ArrayList<>();
    ArrayList<String> Product_Name = new ArrayList<>();
    ArrayList<String> Product_Cat_Id = new ArrayList<>();
    ArrayList<String> Product_discount = new ArrayList<>();
    ArrayList<String> Product_stock = new ArrayList<>();
    ArrayList<String> Product_description = new ArrayList<>();
    ArrayList<String> Product_upc_codes = new ArrayList<>();
    ArrayList<String> Product_packaging = new ArrayList<>();
    ArrayList<String> Product_sale_rate = new ArrayList<>();
    ArrayList<String> Unit_name = new ArrayList<>();
    ArrayList<String> Unit_id = new ArrayList<>();
    ArrayList<String> Product_img = new ArrayList<>();
    /**
     * One entry per cart row, in cart order, built from that row's packing id, quantity and rate.
     */
    ArrayList<Packages1> mixList = new ArrayList<>();
    JSONArray jsonArrayMix = new JSONArray();
    JSONObject jsonObjectMix = new JSONObject();
    ImageView back;
    ImageView menu;
    ListView mixlistview;
    SelectedItemsAdapter selectedItemsAdapter;
    SQLiteAdapter dbhandle;
    TextView Txt_Select, texttotalcount, Txt_confirm;
    String pk_name, pk_price, type, pk_price_total, pk_qty, pk_gst;
    int Order_Id, pk_id;
    EditText Edt_Search;
    /**
     * Running sum of the cart rows' totals; starts at 0.00 each time the activity is created.
     */
    Double Total = 0.00;
    Handler mHandler = new Handler();
    ProgressDialog pDialog;
    NetworkUtils networkUtils;
    RelativeLayout Relative_Cart;
    TextView Txt_Title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        mixlistview = (ListView) findViewById(R.id.mixlistview);

        dbhandle = new SQLiteAdapter(getApplication());
        // Opened for reading before retrieveAllCart and closed after the loop; the queued requests
        // do not use the database.
        dbhandle.openToRead();
        ArrayList<Cart> cartlist = dbhandle.retrieveAllCart();
        for (int i = 0; i < cartlist.size(); i++) {
            // Integer.parseInt here and Double.valueOf below throw on non-numeric text, which
            // would end onCreate with an exception.
            pk_id = Integer.parseInt(cartlist.get(i).getp_id());
            // pk_name receives the row's packing id, which makeJsonGETList sends as
            // product_packing_id.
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
            // Example: rows with totals "10.50" and "4.50" give Total 15.0; an empty cart makes no
            // requests and leaves Total at 0.00.
            Total = Total + Double.valueOf(pk_price_total);
            mixList.add(new Packages1(pk_name, pk_qty, pk_price));
            // Called inside the loop so each row gets its own request, built while pk_name still
            // holds this row's value. Volley delivers responses on the main thread only after
            // onCreate returns, so all of them append to the lists created by the last call, in
            // arrival order rather than cart order.
            makeJsonGETList();
        }
        dbhandle.close();

        // Runs before any response is delivered, so the lists are still empty here.
        System.out.println("######size=======" + Product_Cat_Id.size());
    }
    //----------------------------------------------------------------------------------- MAKE JSON REQUEST LIST --------------------------------------------------------------------------------------------------


    private void makeJsonGETList() {
        // New lists rather than clear(): lists from an earlier call are dropped, not emptied.
        Product_Id = new ArrayList<>();
        Product_Packing_Id = new ArrayList<>();
        Product_Name = new ArrayList<>();
        Product_Cat_Id = new ArrayList<>();
        Product_discount = new ArrayList<>();
        Product_stock = new ArrayList<>();
        Product_description = new ArrayList<>();
        Product_upc_codes = new ArrayList<>();
        Product_packaging = new ArrayList<>();
        Product_sale_rate = new ArrayList<>();
        Unit_name = new ArrayList<>();
        Unit_id = new ArrayList<>();
        Product_img = new ArrayList<>();
        // The request carries one parameter, the packing id of the cart row being processed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("product_packing_id", pk_name);
        System.out.print("##PKID==" + pk_name);

        // A new queue is built on every call, so one per cart row.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop-api.example/new/store_api/product_details_from_packing.php?", params,
                createRequestSuccessListenerList(), createRequestErrorListenerList());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the lists stay as they were.
                Log.i("##", "##" + error.toString());

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {
                    // Expects an array under "product"; if it is missing, the catch below runs and
                    // nothing is added.
                    JSONArray data1 = response.getJSONArray("product");

                    System.out.print("##DAta==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        // All thirteen fields are read before any add, so a missing key in one
                        // entry stops the loop without leaving the lists of unequal length;
                        // earlier entries stay.
                        String Id1 = jobj.getString("product_id");
                        String Name1 = jobj.getString("product_name");
                        System.out.println("#####Pname=====" + Name1);
                        String product_upc_codes = jobj.getString("product_upc_codes");
                        String sale_product_packing = jobj.getString("sale_product_packing");
                        String product_sale_rate = jobj.getString("product_sale_rate");

                        String unit_names = jobj.getString("unit_names");
                        String fk_unit_id = jobj.getString("fk_unit_id");
                        String product_img = jobj.getString("product_img");
                        String fk_product_category_id = jobj.getString("fk_product_category_id");
                        String product_disscount = jobj.getString("product_disscount");
                        String product_stock = jobj.getString("product_stock");
                        String product_description = jobj.getString("product_description");
                        String product_packing_id = jobj.getString("packing_id");


                        Product_Id.add(Id1);
                        Product_Name.add(Name1);
                        Product_Cat_Id.add(fk_product_category_id);
                        Product_discount.add(product_disscount);
                        Product_stock.add(product_stock);
                        Product_description.add(product_description);
                        Product_upc_codes.add(product_upc_codes);
                        Product_packaging.add(sale_product_packing);
                        Product_sale_rate.add(product_sale_rate);
                        Unit_name.add(unit_names);
                        Unit_id.add(fk_unit_id);
                        Product_img.add(product_img);
                        Product_Packing_Id.add(product_packing_id);


                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }


                // Logged after the try whether parsing succeeded or not.
                Log.i("##", "##" + response.toString());

            }
        };
    }
}
