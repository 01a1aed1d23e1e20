/*
 * Loads product categories from a server into a ListView and can swap that list for the products
 * of one category. onCreate wires the header, the footer navigation and a RecyclerView whose taps
 * set the ID field and call makeJsonGETCustomer3. makeJsonGETList fills the parallel Id, Cat_Name
 * and Cat_Image lists and binds them through CategoryAdapter. The product request clears eleven
 * parallel product lists, refills them from the reply and rebinds the same ListView with
 * New_Activity_Adapter2. A background thread wakes every second and posts to mHandler, which reads
 * the cart total from SQLiteAdapter and writes it into texttotalcount1.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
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

public class Category extends AppCompatActivity {

    ImageView menu, back;
    TextView Txt_Title;
    RelativeLayout Relative_Cart, searchbar;

    ListView List;
    /**
     * The Product_* lists run in parallel: index i in each one describes the same product from the
     * latest product reply, and they are cleared and refilled together.
     */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_List = new ArrayList<String>();
    ArrayList<String> Product_Mrp_List = new ArrayList<String>();
    ArrayList<String> Product_Outofstock_Status_List = new ArrayList<String>();
    ArrayList<String> Product_Firstpacking_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Firstpackingname_List = new ArrayList<String>();
    ArrayList<String> Product_Purchaserate_List = new ArrayList<String>();
    ArrayList<String> Product_Salerate_List = new ArrayList<String>();
    ArrayList<String> Product_Statusvalue_List = new ArrayList<String>();
    ArrayList<String> Packing_Catid_List = new ArrayList<String>();
    ArrayList<String> Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Packing_Name_List = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List = new ArrayList<String>();
    /**
     * Category lists in reply order, kept in step by index; CategoryAdapter receives these same
     * list objects.
     */
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();
    CategoryAdapter adapter;

    /**
     * Built during field initialisation on the main thread, so Runnables posted to it run on the
     * UI thread.
     */
    Handler mHandler = new Handler();
    SQLiteAdapter dbhandle;


    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * ID is the category id sent as sub_cat_id; the first category sets it on load, and each
     * recycler tap replaces it.
     */
    String PRODUCT_ID, ID;
    String P_ID;
    TextView texttotalcount1;
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Basket, Linear_Business_Plan;
    private Typeface tf;
    GridView gridview;
    Category_Adapter category_adapter;
    ListView Terms_List;
    New_Activity_Adapter2 allCategoryAwards;
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // setStatusBarColor only takes effect once translucent status is cleared and system bar
        // backgrounds are drawn, so the two flag changes come first.
        Window window = Category.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        dbhandle = new SQLiteAdapter(getApplicationContext());

        // Loaded once here and shared by the title and the cart counter.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);


        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);

        menu.setVisibility(View.GONE);

        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        gridview = (GridView) findViewById(R.id.gridview);
        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
        Linear_Business_Plan = (LinearLayout) findViewById(R.id.Linear_Business_Plan);

        texttotalcount1 = (TextView) findViewById(R.id.texttotalcount1);
        // Refreshes the cart counter once a second
        Thread histThread =new Thread( new Runnable() {
            public void run() {
                // The loop sleeps before each refresh, so the first count shows about a second
                // after the screen opens.
                while(true)
                {
                    // Any exception, InterruptedException included, is swallowed, so the loop
                    // carries on with the next pass.
                    try  {
                        Thread.sleep(1000);
                        if (isDestroyed()) return; // the screen is gone: its refresh ends with it
                        // The database read and setText run inside the posted Runnable, on the
                        // main thread, because views may only be touched from that thread.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                dbhandle.openToRead();
                                int totalCart = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                texttotalcount1.setText(""+totalCart);

                            }
                        });
                    }catch (Exception e) { }
                }
            }
        });
        histThread.start();
        texttotalcount1.setTypeface(tf);

        // This one ListView shows the categories first; a product load then replaces its adapter.
        List = (ListView) findViewById(R.id.List);

        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Category.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Starts a new instance of this screen and finishes the current one, so the category
        // request runs again with empty lists.
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Category.this, Category.class);
                startActivity(intent);
                finish();
            }
        });
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored employee count of zero sends the user to registration and clears the
                // activities above it; otherwise the profile opens on top of this screen.
                dbhandle.openToRead();
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();

                System.out.println("######Totaluser======" + totaluser);

                if (totaluser == 0) {
                    Intent i = new Intent(Category.this, Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(Category.this, MyProfile.class);
                    startActivity(i);
                }

            }
        });
        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A cart with at least one item opens order confirmation; an empty cart opens
                // Empty_Cart. Both paths finish this screen.
                dbhandle.openToRead();
                int totalCart = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (totalCart > 0) {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Business_Plan.class);
                startActivity(i);
                finish();
            }
        });

        // Vertical list whose row positions are also indexes into the category Id list.
        mRecyclerView = (RecyclerView) findViewById(R.id.hrlist_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(Category.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(Category.this, mRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Example: a tap on row 2 sets ID = Id.get(2), and the product request then posts
                // that value as sub_cat_id.
                ID = Id.get(position);
                makeJsonGETCustomer3();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Called once from onCreate, so the category lists start out empty.
        makeJsonGETList();
    }

    /**
     * Posts an empty parameter map and builds a new RequestQueue on every call; the reply goes to
     * the listener from createRequestSuccessListenerList.
     */
    private void makeJsonGETList() {
        Map<String, String> jsonParams = new HashMap<>();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/api/product_category.php",
                jsonParams, createRequestSuccessListenerList(), createRequestErrorListenerList());
        // Each attempt may wait up to 50000 ms; the retry count and backoff are Volley's defaults.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    /**
     * Only logs the error; no adapter is set, so the list stays blank.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Parsing json object response
                    // response will be a json object
                    JSONArray data1 = response.getJSONArray("product_category");
                    System.out.print("##DAta==" + data1);
                    // Each entry needs product_category_id, product_category_name and cat_img; a
                    // missing key throws and stops the loop.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        // P_ID is a field, so after the loop it holds the last category's id.
                        P_ID = jobj.getString("product_category_id");
                        String Name1 = jobj.getString("product_category_name");
                        String Image1 = jobj.getString("cat_img");


                        // The first category becomes the default ID. Example: ids "7" then "9"
                        // give ID = "7" and Id = ["7","9"].
                        if (i == 0) {
                            ID = P_ID;
                        }
                        // All three getString calls finish before any add, so a failing row adds
                        // nothing and the lists keep equal lengths.
                        Id.add(P_ID);
                        Cat_Name.add(Name1);
                        Cat_Image.add(Image1);
                    }
                } catch (Exception e) {
                    // Rows parsed before the failure are kept. If the second of four entries lacks
                    // cat_img, each list holds one entry.
                    System.out.println("Error in http connection " + e.toString());
                }

                // The adapter is built even after a parse error or an empty array, so the list
                // shows whatever rows were parsed, possibly none.
                adapter = new CategoryAdapter(Category.this, Id, Cat_Name, Cat_Image);

                List.setAdapter(adapter);
            }
        };
    }

    /**
     * Loads the products for the current ID and rebinds the shared ListView. A modal dialog covers
     * the wait, and the lists are emptied first, so a new reply replaces the old rows rather than
     * adding to them.
     */
    private void makeJsonGETCustomer3() {
        // The dialog cannot be cancelled by the user; only the success or error listener dismisses
        // it.
        pDialog = new ProgressDialog(Category.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Product_Id_List.clear();
        Product_Name_List.clear();
        Product_Image_List.clear();
        Product_Packing_List.clear();
        Product_Mrp_List.clear();
        Product_Firstpacking_Id_List.clear();
        Product_Firstpackingname_List.clear();
        Product_Purchaserate_List.clear();
        Product_Salerate_List.clear();
        Product_Statusvalue_List.clear();
        Product_Outofstock_Status_List.clear();

        // The ListView is detached before the lists change, so the cleared lists are never drawn
        // while the request is pending.
        List.setAdapter(null);
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("sub_cat_id", ID);
        System.out.println("#####333333Product_Id=======" + ID);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/api/new_product_list.php?",
                jsonParams, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    /**
     * Closes the dialog after logging; the adapter stays null, so the list stays empty.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so it closes even if parsing throws.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                try {

                    JSONArray data1 = response.getJSONArray("product");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        // PRODUCT_ID is a field and ends up holding the last product's id.
                        PRODUCT_ID = jobj.getString("product_id");
                        String Id = jobj.getString("product_id");
                        String Name = jobj.getString("product_name");
                        String Image = jobj.getString("product_img");
                        String Packing = jobj.getString("purchase_product_packing");
                        String Mrp = jobj.getString("product_sale_rate");

                        String Firstpacking_Id = jobj.getString("first_packing_id");
                        String Firstpackingname = jobj.getString("first_packing_name");
                        String Purchaserate = jobj.getString("product_mrp");
                        String Salerate = jobj.getString("product_sale_rate");
                        String Outofstock = jobj.getString("product_stock");

                        // As in the category parse, every getString runs before the adds, so a
                        // failing row leaves all eleven lists the same length.
                        Product_Id_List.add(Id);
                        Product_Name_List.add(Name);
                        Product_Image_List.add(Image);
                        Product_Packing_List.add(Packing);
                        Product_Mrp_List.add(Mrp);
                        Product_Firstpacking_Id_List.add(Firstpacking_Id);
                        Product_Firstpackingname_List.add(Firstpackingname);
                        Product_Purchaserate_List.add(Purchaserate);
                        Product_Salerate_List.add(Salerate);
                        // Each product row starts with the status value "0".
                        Product_Statusvalue_List.add("0");
                        Product_Outofstock_Status_List.add(Outofstock);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                System.out.println("#########Packing_Discount_List====" + Packing_Discount_List.size());
                // The adapter gets the eleven lists in this order and reads them by matching
                // index.
                allCategoryAwards = new New_Activity_Adapter2(Category.this, Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List,
                        Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Purchaserate_List, Product_Salerate_List, Product_Statusvalue_List, Product_Outofstock_Status_List);

                List.setAdapter(allCategoryAwards);
            }
        };
    }

    /**
     * Back goes to MainActivity with CLEAR_TOP, dropping the activities above it, and finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Category.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
