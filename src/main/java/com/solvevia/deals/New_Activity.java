/*
 * Shows the products of one sub-category, whose id comes in the launching Intent, by fetching them
 * from a backend with a Volley POST and binding them to a ListView. The rows are held as eleven
 * parallel string lists, where index i in every list describes the same product. On creation the
 * screen removes any stored voucher from the local SQLite store and wires the checkout, filter,
 * category and basket controls. It also starts a background thread that re-reads the cart count
 * from the database every second and posts it to the UI thread through a shared Handler. Each
 * database access is wrapped in an openToRead and close pair on the shared adapter.
 */
package com.solvevia.deals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.solvevia.deals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Product list screen reached with the extras "Product_Id", "Product_Id1" and "Product_Name1".
 * Back navigation always starts MainActivity and never returns to the caller.
 */
public class New_Activity extends AppCompatActivity {

    ImageView menu, back;
    ProgressDialog pDialog;
    TextView Txt_Count, Txt_Shop_More, Txt_Categoary;
    LinearLayout Linearw, Linear_Filter;
    private Typeface tf;
    ListView List;
    EditText Edt_Search;
    /**
     * This Handler is created during field initialisation on the main thread, so it is bound to
     * the main Looper. Runnables posted to it from the refresh thread run on the UI thread, where
     * views may be touched.
     */
    Handler mHandler = new Handler();

    TextView Txt_Title, Txt_Category;
    TextView Txt_Home, Txt_Search, Txt_Offer, Txt_Basket;
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Basket;
    RelativeLayout searchbar;
    RelativeLayout Relative_Cart;
    TextView Txt_Check_Out;
    TextView texttotalcount, texttotalcount1;

    String ID;
    String Product_Id, Product_Name;
    String Packing_Id;
    ArrayList<productdetails> mixList = new ArrayList<productdetails>();
    ArrayList<productdetails> mixList1 = new ArrayList<productdetails>();
    /**
     * Parallel product lists filled by the product response; an entry is added to all eleven in
     * the same loop pass, so their sizes stay equal and the adapter can read them by a shared
     * index.
     */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_List = new ArrayList<String>();
    ArrayList<String> Product_Mrp_List = new ArrayList<String>();
    ArrayList<String> Product_Firstpacking_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Firstpackingname_List = new ArrayList<String>();
    ArrayList<String> Product_Purchaserate_List = new ArrayList<String>();
    ArrayList<String> Product_Salerate_List = new ArrayList<String>();
    ArrayList<String> Product_Statusvalue_List = new ArrayList<String>();
    ArrayList<String> Product_Outofstock_List = new ArrayList<String>();

    /**
     * Parallel packing lists filled by the packing response, one entry per packing option, at the
     * same index in each list.
     */
    ArrayList<String> Packing_Catid_List = new ArrayList<String>();
    ArrayList<String> Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Packing_Name_List = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List = new ArrayList<String>();
    ArrayList<String> Name_List = new ArrayList<String>();
    String Id, Product_Name1, Product_Id1;
    New_Activity_Adapter allCategoryAwards;

    SQLiteAdapter dbhandle;
    SearchAdapter adapter12;
    String Categoary_Name;
    String temp;
    Dialog dialog;
    String PACKING_NAME, Status;
    String Image_Path, Description, fk_product_category_id1;
    EditText edtsearch;
    Productdetails_Adaptor1 productdetails_Adaptor;
    /**
     * Overwritten for every product in the response loop, so after parsing it holds the id of the
     * last product. The packing request sends it as fk_product_id; it is null until a product
     * response has arrived.
     */
    String PRODUCT_ID;

    EditText Edt_Search1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_);

        // setStatusBarColor only takes effect when the window is not translucent and draws the
        // system bar backgrounds, so both flag changes must come first; this window call needs API
        // level 21 or higher.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        // Counts the stored vouchers; the connection is closed again before the count is used.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        int Total_Coupon = dbhandle.Get_Total_Vaucher();
        dbhandle.close();

        // Opening this screen discards any voucher already held, but the delete only runs when at
        // least one voucher exists.
        if (Total_Coupon > 0) {
            dbhandle.openToRead();
            dbhandle.deleteVaucher();
            dbhandle.close();
        }

        List = (ListView) findViewById(R.id.List);

        // One typeface loaded from the assets folder and shared by every text view styled below.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        back = (ImageView) findViewById(R.id.back);
        Linearw = (LinearLayout) findViewById(R.id.Linearw);
        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Count = (TextView) findViewById(R.id.Txt_Count);
        Txt_Count.setTypeface(tf);

        // Closing this screen returns to whatever activity sits beneath it in the back stack.
        Txt_Shop_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        Txt_Shop_More.setTypeface(tf);

        Txt_Check_Out = (TextView) findViewById(R.id.Txt_Check_Out);
        Txt_Check_Out.setTypeface(tf);

        // Checkout sends users with no stored user record to registration first, and everyone else
        // to order confirmation. CLEAR_TOP removes any activities above an existing instance of
        // the target, and this screen finishes in both cases.
        Txt_Check_Out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser);
                if (totaluser == 0) {
                    Intent i = new Intent(getApplicationContext(), Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        });

        back.setVisibility(View.VISIBLE);
        // Starts a new MainActivity instead of popping the back stack, the same behaviour as
        // onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent1 = new Intent(New_Activity.this, MainActivity.class);
                startActivity(intent1);
                finish();
            }
        });

        Linear_Filter = (LinearLayout) findViewById(R.id.Linear_Filter);
        // Opens the filter screen and finishes this one, so coming back from it does not return
        // here.
        Linear_Filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(New_Activity.this, Filter.class);
                startActivity(intent1);
                finish();

            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);

        menu = (ImageView) findViewById(R.id.menu);
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);

        Txt_Categoary = (TextView) findViewById(R.id.Txt_Categoary);
        // Replaces the adapter created above. The click listeners and the refresh thread read the
        // field when they run, so they use this second instance.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        menu.setVisibility(View.GONE);

        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        Intent i = getIntent();
        // This extra is the sub-category id that makeJsonGETCustomer3 sends as sub_cat_id.
        // getStringExtra returns null when the extra is absent.
        ID = i.getStringExtra("Product_Id");
        System.out.println("######Product_Id==========" + ID);
        Product_Id1 = i.getStringExtra("Product_Id1");
        Product_Name1 = i.getStringExtra("Product_Name1");
        Txt_Title.setText(Product_Name1);

        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        // The cart shortcut is hidden, but its listener stays registered: it opens order
        // confirmation only when the cart holds at least one item and otherwise does nothing.
        Relative_Cart.setVisibility(View.GONE);

        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbhandle.openToRead();
                int a = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (a > 0) {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }

            }
        });

        texttotalcount = (TextView) findViewById(R.id.texttotalcount);
        texttotalcount1 = (TextView) findViewById(R.id.texttotalcount1);

        // Refresh the cart count once per second
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps for one second, then stops once the activity is destroyed. Because the
                // check comes after the sleep, the loop can outlive the screen by up to a second.
                // Exceptions are swallowed, so the loop keeps running after any failure.
                while (true) {
                    try {
                        Thread.sleep(1000);
                        if (isDestroyed()) return; // the screen is gone: its refresh ends with it
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                // This database read runs on the UI thread, because the runnable
                                // was posted to the main-thread Handler.
                                dbhandle.openToRead();
                                int a = dbhandle.Get_Total_Cart();
                                dbhandle.close();

                                // The same count is shown in both badges; the empty-string
                                // concatenation turns the int into text.
                                texttotalcount.setText("" + a);
                                texttotalcount1.setText("" + a);

                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        t.start();

        // Both badges show 0 until the first refresh tick, about a second after the thread starts.
        texttotalcount.setText("0");
        texttotalcount1.setText("0");

        // The status is matched against one exact message string from NetworkUtil. When offline,
        // only a toast is shown and no request is sent, so the list stays empty and the item count
        // is never set.
        String status = NetworkUtil.getConnectivityStatusString(this);
        if (status.equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETCustomer3();
        }

        texttotalcount.setTypeface(tf);
        texttotalcount1.setTypeface(tf);

        Txt_Home = (TextView) findViewById(R.id.Txt_Home);
        Txt_Category = (TextView) findViewById(R.id.Txt_Category);
        Txt_Search = (TextView) findViewById(R.id.Txt_Search);
        Txt_Offer = (TextView) findViewById(R.id.Txt_Offer);
        Txt_Basket = (TextView) findViewById(R.id.Txt_Basket);

        Txt_Home.setTypeface(tf);
        Txt_Category.setTypeface(tf);
        Txt_Search.setTypeface(tf);
        Txt_Offer.setTypeface(tf);
        Txt_Basket.setTypeface(tf);

        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);

        // Each tab listener colours its own label with the highlight colour and the other four
        // grey. Home, search and offer only change the colours and do not navigate.
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Txt_Home.setTextColor(Color.parseColor("#ff0000"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#808080"));
            }
        });

        // Opens the category screen without finishing, so Back returns here.
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Txt_Category.setTextColor(Color.parseColor("#ff0000"));
                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#808080"));
                Intent intent = new Intent(New_Activity.this, Category.class);
                startActivity(intent);

            }
        });

        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#ff0000"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#808080"));

            }
        });

        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#ff0000"));
                Txt_Basket.setTextColor(Color.parseColor("#808080"));

            }
        });

        // With a non-empty cart, order confirmation opens on top of this screen. With an empty
        // cart, the empty-cart screen opens and this screen finishes.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#ff0000"));

                dbhandle.openToRead();
                int a = dbhandle.Get_Total_Cart();
                dbhandle.close();

                if (a > 0) {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(i);
                    finish();
                }
            }
        });

    }

    /**
     * Builds a POST request with the single parameter sub_cat_id = ID. A new RequestQueue is
     * created on every call, and Volley delivers the listener callbacks on the main thread, so
     * they may update views directly.
     */
    private void makeJsonGETCustomer3() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sub_cat_id", ID);
        System.out.println("#####333333Product_Id=======" + ID);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest1 = new CustomRequest(Request.Method.POST,
                "http://shop-backend.example/new/app_api/new_product_list.php?", params,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());

        requestQueue.add(jsObjRequest1);
    }

    /**
     * Failures are only logged. The adapter is never built and Txt_Count keeps its layout text, so
     * the screen shows an empty list.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Reads the "product" array and appends one entry per element to each product list, then
     * rebuilds the adapter.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // getString throws JSONException when a key is missing, which ends the loop in the
                // catch block. Lists are appended only after all eleven reads succeed, so they
                // stay equal in size. Example: if element 2 of 5 lacks product_stock, each list
                // keeps the 2 entries from elements 0 and 1.
                try {
                    JSONArray data1 = response.getJSONArray("product");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        PRODUCT_ID = jobj.getString("product_id");
                        String Id = jobj.getString("product_id");
                        String Name = jobj.getString("product_name");
                        String Image = jobj.getString("product_img");
                        String Packing = jobj.getString("purchase_product_packing");
                        // Key mapping as coded: the Mrp list and the Salerate list both receive
                        // product_sale_rate, while the Purchaserate list receives product_mrp.
                        // Adapter code reads these values by list, not by key.
                        String Mrp = jobj.getString("product_sale_rate");
                        String Firstpacking_Id = jobj.getString("first_packing_id");
                        String Firstpackingname = jobj.getString("first_packing_name");
                        String Purchaserate = jobj.getString("product_mrp");
                        String Salerate = jobj.getString("product_sale_rate");
                        String outofstock = jobj.getString("product_stock");

                        Product_Id_List.add(Id);
                        Product_Name_List.add(Name);
                        Product_Image_List.add(Image);
                        Product_Packing_List.add(Packing);
                        Product_Mrp_List.add(Mrp);
                        Product_Firstpacking_Id_List.add(Firstpacking_Id);
                        Product_Firstpackingname_List.add(Firstpackingname);
                        Product_Purchaserate_List.add(Purchaserate);
                        Product_Salerate_List.add(Salerate);
                        // Every row starts with status "0"; the adapter receives this list
                        // alongside the product data.
                        Product_Statusvalue_List.add("0");
                        Product_Outofstock_List.add(outofstock);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Runs even when parsing failed, so the count matches whatever rows were kept, for
                // example 12 products gives "12  Items Avaliable". The lists are never cleared, so
                // a second response would append to the existing rows before the adapter is
                // rebuilt.
                Txt_Count.setText(Product_Name_List.size() + "  Items Avaliable");
                // Logs the size of the packing discount list, which only the packing response
                // fills.
                System.out.println("#########Packing_Discount_List====" + Packing_Discount_List.size());
                allCategoryAwards = new New_Activity_Adapter(
                        New_Activity.this,
                        Product_Id_List,
                        Product_Name_List,
                        Product_Image_List,
                        Product_Packing_List,
                        Product_Mrp_List,
                        Product_Firstpacking_Id_List,
                        Product_Firstpackingname_List,
                        Product_Purchaserate_List,
                        Product_Salerate_List,
                        Product_Statusvalue_List,
                        Product_Outofstock_List
                );


                List.setAdapter(allCategoryAwards);
            }
        };
    }


    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent(New_Activity.this, MainActivity.class);
        startActivity(intent1);
        finish();
    }

    /**
     * Requests the packing options for PRODUCT_ID, the last product id seen in the product
     * response, sent as fk_product_id.
     */
    private void makeJsonGETCustomer1() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_product_id", PRODUCT_ID);
        System.out.println("#####121Product_Id=======" + PRODUCT_ID);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest1 = new CustomRequest(Request.Method.POST,
                "http://shop-backend.example/new/app_api/packing_list.php?", params,
                createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());

        requestQueue.add(jsObjRequest1);
    }

    /**
     * Packing request failures are only logged, and the packing lists keep their previous
     * contents.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // Packing entries also arrive under the "product" key. Each element adds one
                    // value to each of the five packing lists, and a missing key stops the loop
                    // the same way as in the product parser.
                    JSONArray data1 = response.getJSONArray("product");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Packing_Catid = jobj.getString("fk_product_id");
                        // This local variable hides the Packing_Id field, so the field is left
                        // unchanged by the parse.
                        String Packing_Id = jobj.getString("product_packing_id");
                        String Packing_Name = jobj.getString("sale_product_packing");
                        String Packing_Mrp = jobj.getString("product_purchase_rate");
                        String Packing_Discount = jobj.getString("product_sale_rate");

                        // PACKING_NAME takes the sale_product_packing value of the first element
                        // only. The log line runs before the assignment, so it prints the value
                        // held before this response.
                        if (i == 0) {
                            System.out.println("######PACKING_NAME===========" + PACKING_NAME);
                            PACKING_NAME = jobj.getString("sale_product_packing");

                        }
                        Packing_Catid_List.add(Packing_Catid);
                        Packing_Id_List.add(Packing_Id);
                        Packing_Name_List.add(Packing_Name);
                        Packing_Mrp_List.add(Packing_Mrp);
                        Packing_Discount_List.add(Packing_Discount);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

}
