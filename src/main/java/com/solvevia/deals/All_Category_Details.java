/*
 * Shows the products of one sub-category. onCreate reads the "ID" extra, builds the screen and
 * calls makeJsonGETCustomer3, which posts that ID with Volley. The reply's "product" array is
 * split into eleven parallel string lists, which are then bound to List1 through
 * New_Activity_Adapter. Two background threads wake once a second and post a cart count read from
 * SQLiteAdapter to the UI handler, one for each badge. The footer buttons open other screens: cart
 * and basket choose order confirmation or the empty-cart screen by that count, and search chooses
 * registration or profile by whether a user row is stored.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.CustomRequest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.solvevia.deals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class All_Category_Details extends AppCompatActivity {
    ListView List1;
  /**
   * Replaced by a new adapter on every successful response and never updated in place.
   */
  New_Activity_Adapter allCategoryAwards;
    /**
     * Sub-category id taken from the launching Intent in onCreate, before makeJsonGETCustomer3
     * reads it into the request parameters.
     */
    String ID;

    LinearLayout Linear_Home, Linear_Basket, Linear_Business_Plan, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Filter;

    TextView Txt_Title;
    RelativeLayout Relative_Cart;
    TextView texttotalcount, texttotalcount1;
    private Typeface tf;
    /**
     * Created while the activity is constructed on the main thread, so the runnables the polling
     * threads post to it run on the UI thread and may touch views and the database helper there.
     */
    Handler mHandler = new Handler();
    /**
     * Each use opens it with openToRead (or openToWrite), does one query and closes it again, so
     * no connection stays open between calls.
     */
    SQLiteAdapter dbhandle;
    /**
     * Shown when the request starts and dismissed by whichever Volley listener runs first.
     */
    ProgressDialog pDialog;
    /**
     * One entry per product at the same index in all eleven lists. The success listener adds to
     * all of them together, so their lengths stay equal.
     */
    ArrayList<String> Product_Id_List3 = new ArrayList<String>();
    ArrayList<String> Product_Name_List3 = new ArrayList<String>();
    ArrayList<String> Product_Image_List3 = new ArrayList<String>();
    ArrayList<String> Product_Packing_List3 = new ArrayList<String>();
    ArrayList<String> Product_Mrp_List3 = new ArrayList<String>();
    ArrayList<String> Product_Firstpacking_Id_List3 = new ArrayList<String>();
    ArrayList<String> Product_Firstpackingname_List3 = new ArrayList<String>();
    ArrayList<String> Product_Purchaserate_List3 = new ArrayList<String>();
    ArrayList<String> Product_Salerate_List3 = new ArrayList<String>();
    ArrayList<String> Product_Statusvalue_List3 = new ArrayList<String>();
    ArrayList<String> Product_Outofstock_List3 = new ArrayList<String>();


    ImageView back, menu;
    RelativeLayout searchbar;

    NetworkUtils networkUtils;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__category__details);

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        // Must exist before the polling threads and click listeners below run, because each of
        // them reads the cart or user count through it.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        networkUtils = new NetworkUtils();
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        // The shared toolbar layout is reduced to a back arrow: the search bar and menu icon are
        // hidden on this screen.
        searchbar.setVisibility(View.GONE);

        menu = (ImageView) findViewById(R.id.menu);
        menu.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, returning to whatever started it.
                finish();
            }
        });
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        ID = getIntent().getStringExtra("ID");
        // List1 is assigned before the request starts because the success listener sets its
        // adapter. Volley delivers replies on the main thread only after onCreate returns, so the
        // lookups below are also in place by then.
        List1 = (ListView) findViewById(R.id.List1);
        makeJsonGETCustomer3();


               Linear_Filter=(LinearLayout)findViewById(R.id.Linear_Filter) ;


        Linear_Business_Plan=(LinearLayout)findViewById(R.id.Linear_Business_Plan);
        Linear_Home=(LinearLayout)findViewById(R.id.Linear_Home);
        Linear_Categoary=(LinearLayout)findViewById(R.id.Linear_Categoary);
        Linear_Search=(LinearLayout)findViewById(R.id.Linear_Search);
        Linear_Offer=(LinearLayout)findViewById(R.id.Linear_Offer);
        Linear_Basket=(LinearLayout)findViewById(R.id.Linear_Basket);

        texttotalcount1 = (TextView) findViewById(R.id.texttotalcount1);
        // refresh the cart count once a second
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    // Any exception from sleep or post is caught and ignored, so the loop keeps
                    // running and ends only through the isDestroyed check.
                    try {
                        // Sleeping comes first, so the badge shows the layout's default text for
                        // the first second.
                        Thread.sleep(1000);
                        if (isDestroyed()) return; // the screen is gone: its refresh ends with it
                        mHandler.post(new Runnable() {

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {

                                // The query runs inside the posted runnable, so the database is
                                // read on the main thread, not on this worker thread.
                                dbhandle.openToRead();
                                int a =dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                // Concatenating with "" turns the int into text. Passing the int
                                // straight to setText would be taken as a string resource id.
                                texttotalcount1.setText(""+a);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
        texttotalcount1.setTypeface(tf);
        texttotalcount = (TextView) findViewById(R.id.texttotalcount);

        // A second poller doing the same database read for the other cart badge, so the cart is
        // counted twice per second.
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        if (isDestroyed()) return; // the screen is gone: its refresh ends with it
                        mHandler.post(new Runnable() {

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {

                                dbhandle.openToRead();
                                int a = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                // Identical to the first poller, except it writes the count to
                                // texttotalcount instead of texttotalcount1.
                                texttotalcount.setText(""+a);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
        texttotalcount.setTypeface(tf);

        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The count is read again at click time, not taken from the badge. For example, 3
                // items opens Activity_ConfirmOrder and 0 opens Empty_Cart. Both branches finish
                // this screen, so Back does not return here.
                dbhandle.openToRead();
                int a = dbhandle.Get_Total_Cart();
                dbhandle.close();
              if (a>0){
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
                else
                {
                    Intent i = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(i);
                    finish();
                }
            }
        });

        Linear_Home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Home, business plan and category each finish this screen after starting the next
                // one.
                Intent intent = new Intent(All_Category_Details.this,MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i2 =new Intent(getApplicationContext(),Business_Plan.class);
                startActivity(i2);
                finish();


            }
        });
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent(All_Category_Details.this,Category.class);
                startActivity(intent);
                finish();


            }
        });
        Linear_Search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                // A count of 0 means no registered user is stored on the device, and the user is
                // sent to registration.
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser);

                if (totaluser == 0) {
                    Intent i = new Intent(All_Category_Details.this, Registration_Activity.class);
                    // CLEAR_TOP together with finish() drops this screen so registration is
                    // reached without it on the back stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(All_Category_Details.this, MyProfile.class);
                    // This branch does not call finish(), so Back from the profile returns to this
                    // list.
                    startActivity(i);
                }

            }
        });

        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int a =dbhandle.Get_Total_Cart();
                dbhandle.close();
                // Same routing rule as the Relative_Cart badge: more than zero cart rows goes to
                // order confirmation, zero goes to Empty_Cart.
                if (a>0){
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
                else
                {
                    Intent i = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(i);
                    finish();
                }

            }
        });

        Linear_Filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(All_Category_Details.this,Search_Filter.class);
                // The filter screen opens on top of this one without finishing it.
                startActivity(intent1);
            }
        });




    }

    /**
     * Shows a non-cancelable progress dialog, starts with fresh product lists and posts sub_cat_id
     * to the product-list endpoint. The method returns at once; the result arrives later on the
     * main thread in one of the two listeners created below.
     */
    private void makeJsonGETCustomer3() {

        pDialog = new ProgressDialog(All_Category_Details.this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Fresh list objects on each call, so an adapter built from an earlier response keeps its
        // own lists and this response starts from empty.
        Product_Id_List3 = new ArrayList<String>();
        Product_Name_List3 = new ArrayList<String>();
        Product_Image_List3 = new ArrayList<String>();
        Product_Packing_List3 = new ArrayList<String>();
        Product_Mrp_List3 = new ArrayList<String>();
        Product_Firstpacking_Id_List3 = new ArrayList<String>();
        Product_Firstpackingname_List3 = new ArrayList<String>();
        Product_Purchaserate_List3 = new ArrayList<String>();
        Product_Salerate_List3 = new ArrayList<String>();
        Product_Statusvalue_List3 = new ArrayList<String>();
        Product_Outofstock_List3 = new ArrayList<String>();

        Product_Id_List3.clear();
        Product_Name_List3.clear();
        Product_Image_List3.clear();
        Product_Packing_List3.clear();
        Product_Mrp_List3.clear();
        Product_Firstpacking_Id_List3.clear();
        Product_Firstpackingname_List3.clear();
        Product_Purchaserate_List3.clear();
        Product_Salerate_List3.clear();
        Product_Statusvalue_List3.clear();
        Product_Outofstock_List3.clear();



        Map<String, String> params = new HashMap<String, String>();
        params.put("sub_cat_id",ID);
        System.out.println("#####333333Product_Id======="+ID);
        // A new RequestQueue is created for each call rather than being shared across calls.
        RequestQueue requestQueue = Volley.newRequestQueue(All_Category_Details.this);

        // POST request whose parsed reply is handed to the listeners as a JSONObject, or as a
        // VolleyError on failure.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://store.example/new/shop_api/new_product_list.php?", params
                ,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        requestQueue.add(jsObjRequest);
    }

    /**
     * On failure the dialog is dismissed and the error is logged. No adapter is set, so the list
     * stays as it was, empty on first load.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // isShowing guards the dismiss so a dialog that is already gone is not dismissed
                // again.
                if(pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());

            }
        };
    }

    /**
     * Parses the reply into the lists. Every field of a product is read before anything is added,
     * so a product missing a key throws before any add and the lists stay equal in length. For
     * example, if the third product lacks "product_stock", the first two are kept and the loop
     * stops there.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {



                try {

                    // A reply without a "product" array throws here, which leaves all lists empty.
                    JSONArray data1 = response.getJSONArray("product");

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        jobj.getString("product_id");

                            String Id=jobj.getString("product_id");
                            String Name=jobj.getString("product_name");
                            String Image=jobj.getString("product_img");
                            String Packing=jobj.getString("purchase_product_packing");
                            String Mrp=jobj.getString("product_sale_rate");
                            String Firstpacking_Id=jobj.getString("first_packing_id");
                            String Firstpackingname=jobj.getString("first_packing_name");
                            String Purchaserate=jobj.getString("product_mrp");
                            String Salerate=jobj.getString("product_sale_rate");
                        String Outofstock=jobj.getString("product_stock");

                            Product_Id_List3.add(Id);
                            Product_Name_List3.add(Name);
                            Product_Image_List3.add(Image);
                            Product_Packing_List3.add(Packing);
                            Product_Mrp_List3.add(Mrp);
                            Product_Firstpacking_Id_List3.add(Firstpacking_Id);
                            Product_Firstpackingname_List3.add(Firstpackingname);
                            Product_Purchaserate_List3.add(Purchaserate);
                            Product_Salerate_List3.add(Salerate);
                            // Every product starts with status "0". No other value is set here.
                            Product_Statusvalue_List3.add("0");
                            Product_Outofstock_List3.add(Outofstock);

                    }

                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());
                }

              // Runs after the try block even when parsing failed, so the list shows however many
              // products were parsed, possibly none, and the dialog is still dismissed.
              allCategoryAwards = new New_Activity_Adapter(All_Category_Details.this, Product_Id_List3, Product_Name_List3, Product_Image_List3,Product_Packing_List3,Product_Mrp_List3,Product_Firstpacking_Id_List3,Product_Firstpackingname_List3, Product_Purchaserate_List3,Product_Salerate_List3, Product_Statusvalue_List3, Product_Outofstock_List3);
                List1.setAdapter(allCategoryAwards);


                if (pDialog.isShowing())
                    pDialog.dismiss();

            }
        };
    }



}
