/*
 * Shows one main category's sub-categories in a horizontal strip, a product list for the selected
 * sub-category, and a second product list for the whole main category, plus a bottom bar that
 * navigates elsewhere. onCreate reads the category from the intent, wires the views, starts
 * LoginTask to fetch the sub-categories and makeJsonGETList1 to fill List2. LoginTask then picks
 * the first sub-category as ID and calls makeJsonGETCustomer3, which fills List1. Tapping a strip
 * item sets ID and calls makeJsonGETCustomer3 again. The parallel list fields, ID and pDialog are
 * shared between these callbacks, and a background thread keeps the cart counter text current.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.Utility;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose fields carry state between onCreate, the AsyncTask and the Volley callbacks, so
 * each request's results reach the adapters only through these fields.
 */
@SuppressWarnings("ALL")
public class Sub_Category extends AppCompatActivity {
    /**
     * Loaded once from the Arial.ttf asset in onCreate and applied to every text view this screen
     * styles.
     */
    private Typeface tf;
    RelativeLayout Relative_Cart, searchbar;
    /**
     * Opened to read and closed again around each single query, both in the one-second poll and in
     * the click handlers.
     */
    SQLiteAdapter dbhandle;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SubActivityAdapter mAdapter;
    /**
     * Parallel lists: index i in each describes the same sub-category. The strip's adapter is
     * built from them, so a tapped strip position is also the index into Id.
     */
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();
    ListView List1, List2, Terms_List;
    /**
     * Main_Category_Id comes from the intent extra and is sent as main_id and main_category_id. ID
     * is the sub-category whose products List1 shows; LoginTask sets it to the first entry and
     * strip taps overwrite it.
     */
    String Product_Name, Main_Category_Id,  ID;
    String P_ID;
    TextView t23;
    /**
     * Both LoginTask and makeJsonGETCustomer3 create a new dialog and store it here, so each
     * dismiss call acts on whichever dialog was created last.
     */
    ProgressDialog pDialog;
    TextView texttotalcount1,Txt_Home, Txt_Category, Txt_Search, Txt_Basket, Txt_Offer, Txt_Title, Txt_P_Name;
    Sub_Category_Adapter category_adapter;
    New_Activity_Adapter allCategoryAwards;
    Grid_Adapter2 grid_adapter2;
    ScrollView Scr;
    ImageView back,menu;
    NetworkUtils networkUtils;
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Business_Plan, Linear_Basket;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * polling thread run on the main thread, where views may be changed.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub__category);
        Window window = getWindow();
        // Clearing the translucent flag and asking the window to draw system bar backgrounds is
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        dbhandle = new SQLiteAdapter(getApplicationContext());
        networkUtils = new NetworkUtils();
        Intent intent = getIntent();
        // Either extra may be absent; then the field is null and is sent as is with the requests.
        Main_Category_Id = intent.getStringExtra("Main_Category_Id");
        Product_Name = intent.getStringExtra("Product_Name");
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
        t23 = (TextView) findViewById(R.id.t23);
        t23.setTypeface(tf);
        Txt_P_Name = (TextView) findViewById(R.id.Txt_P_Name);
        Txt_P_Name.setTypeface(tf);
        // Concatenating with an empty string means a missing extra shows the text "null" instead
        // of throwing.
        Txt_P_Name.setText("" + Product_Name);
        Txt_Title.setTypeface(tf);

        menu.setVisibility(View.GONE);

        List1 = (ListView) findViewById(R.id.List1);

        List2 = (ListView) findViewById(R.id.List2);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        // Must be assigned before makeJsonGETCustomer3 runs, because that method clears gridview's
        // adapter.
        gridview = (ExpandableHeightGridView) findViewById(R.id.gridview);
        gridview1 = (ExpandableHeightGridView) findViewById(R.id.gridview1);
        Scr = (ScrollView) findViewById(R.id.Scr);

        Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
        Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
        Linear_Business_Plan = (LinearLayout)findViewById(R.id.Linear_Business_Plan);
        texttotalcount1 = (TextView) findViewById(R.id.texttotalcount1);


        // Refresh the cart counter once a second
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The counter is polled once a second for as long as the screen lives. Cart
                // changes made in other screens therefore show up here without any callback.
                while (true) {
                    try {
                        Thread.sleep(1000);
                        if (isDestroyed()) return; // the screen is gone: its refresh ends with it
                        // The counter view belongs to the main thread, so the database read and
                        // setText are posted through mHandler instead of run here.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                dbhandle.openToRead();
                                int tot = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                texttotalcount1.setText("" + tot);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        texttotalcount1.setTypeface(tf);

        // Each bottom-bar target that finishes this screen keeps it from staying on the back stack
        // behind the new one.
        Linear_Home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Sub_Category.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.hrlist_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A tap at position p uses Id.get(p), valid because the strip's adapter was built from
        // this same Id list, and then reloads List1 for that sub-category.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ID = Id.get(position);
                System.out.println("######Sub_Cat_Id========" + ID);
                makeJsonGETCustomer3();
            }
            @Override
            public void onLongClick(View view, int position)
            {
            }
        }));

        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Sub_Category.this, Category.class);
                startActivity(intent);
                finish();
            }
        });


        // A count of 0 from Get_Total_EmployeeData leads to Registration_Activity with CLEAR_TOP
        // and finishes this screen. Any other count opens MyProfile and keeps this screen
        // underneath.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser);
                if (totaluser == 0) {
                    Intent i = new Intent(Sub_Category.this, Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(Sub_Category.this, MyProfile.class);
                    startActivity(i);
                }
            }
        });
        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Business_Plan.class);
                startActivity(i);
                finish();
            }
        });

        // The cart count chooses the target, for example 3 goes to Activity_ConfirmOrder and 0
        // goes to Empty_Cart; both paths finish this screen.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int TotalCart_p = dbhandle.Get_Total_Cart();
                dbhandle.close();
                if (TotalCart_p > 0) {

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

        // Both requests start together and finish in any order. LoginTask later chains the List1
        // request, while makeJsonGETList1 fills List2 on its own.
        new LoginTask().execute();
        makeJsonGETList1();

        // Looked up after the requests start, which is harmless because no callback uses these
        // views.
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
    }


    /**
     * Fetches the sub-category list for Main_Category_Id off the main thread. It shows a blocking
     * dialog first, then builds the strip adapter, and finally chains the product request for the
     * first sub-category.
     */
    public class LoginTask extends AsyncTask<String, Void, Void> {
        JSONObject data, sendData;
        String success = "";
        String studId = "";
        String status = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Sub_Category.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            Id = new ArrayList<String>();
            Cat_Name = new ArrayList<String>();
            Cat_Image = new ArrayList<String>();

        }

        /**
         * Runs off the main thread. It sends main_id through NetworkUtils.getNormalResponce and
         * appends one element to each of the three lists per product_category entry, so the lists
         * stay the same length.
         */
        protected Void doInBackground(String... params) {

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

            try {
                nameValuePair.add(new BasicNameValuePair("main_id", Main_Category_Id));
                System.out.println("######Main_Category_Id=======" + Main_Category_Id);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                Log.i("", "##" + nameValuePair.toString());
                String url = "http://api.example/new/store_api/newProductCategory.php?";
                String strResponse = networkUtils.getNormalResponce(url, nameValuePair);
                Log.i("##", "##" + strResponse);
                data = new JSONObject(strResponse);
                JSONArray data1 = data.getJSONArray("product_category");

                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);

                    P_ID = jobj.getString("product_category_id");
                    String Name1 = jobj.getString("product_category_name");
                    String Image1 = jobj.getString("cat_img");

                    // The first entry becomes the initial selection. With an empty array ID keeps
                    // its earlier value, which is null on first load.
                    if (i == 0) {
                        ID = P_ID;
                    }

                    Id.add(P_ID);
                    Cat_Name.add(Name1);
                    Cat_Image.add(Image1);
                }

            } catch (Exception e) {
                // Any failure, such as a network error, bad JSON or a missing key, ends parsing,
                // but the entries added before it stay. If the third entry lacks cat_img,
                // getString throws before any add, so the first two sub-categories remain.
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        /**
         * Runs on the main thread. It always builds the adapter and chains makeJsonGETCustomer3,
         * even after a failed fetch, so a request for List1 is still sent.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            mAdapter = new SubActivityAdapter(Sub_Category.this, Id, Cat_Name,Cat_Image);
            mRecyclerView.setAdapter(mAdapter);
            // Chained here instead of in onCreate so that ID already holds the first
            // sub-category's id.
            makeJsonGETCustomer3();
        }
    }


    /**
     * Parallel lists feeding Grid_Adapter2 for List2, where index i is one product. The purchase
     * and sale lists are both read from first_packing_rate, so each pair holds the same value.
     */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_Purchase_List = new ArrayList<String>();
    ArrayList<String> Product_Packing_Sale_List = new ArrayList<String>();
    ArrayList<String> Product_Mrp_List = new ArrayList<String>();
    ArrayList<String> Product_Outofstock_List = new ArrayList<String>();

    /**
     * Replaces every list with a new one, so an adapter from a previous call keeps its data. It
     * then POSTs main_category_id; this request shows no progress dialog.
     */
    private void makeJsonGETList1()
    {
        Product_Id_List = new ArrayList<>();
        Product_Name_List = new ArrayList<>();
        Product_Image_List = new ArrayList<>();
        Product_Packing_List = new ArrayList<>();
        Product_Packing_Id_List = new ArrayList<>();
        Product_Mrp_List = new ArrayList<>();
        Product_Packing_Purchase_List = new ArrayList<>();
        Product_Packing_Sale_List = new ArrayList<>();
        Product_Outofstock_List = new ArrayList<>();

        Map<String, String> params = new HashMap<>();
        params.put("main_category_id",Main_Category_Id);

        // Volley.newRequestQueue creates and starts a new queue on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "http://api.example/new/store_api/category_wise_10_product.php?";
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url,params,
                createRequestSuccessListenerList1(), createRequestErrorListenerList1());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Only logs the error, so List2 keeps whatever adapter it had, which is none on first load.
     */
    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##","##"+error.toString());

            }
        };
    }

    ExpandableHeightGridView gridview,gridview1;

    /**
     * Appends one value per key to each of the nine lists for every entry of "product". After a
     * parse exception it still builds the adapter from the entries read so far.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data1 = response.getJSONArray("product");
                    System.out.print("##DAta==" + data1);
                    for (int i = 0; i < data1.length(); i++)
                    {
                        JSONObject jobj = data1.getJSONObject(i);
                        String P_Id = jobj.getString("product_id");
                        String P_Name = jobj.getString("product_name");
                        String P_Image = jobj.getString("product_img");
                        String P_Packing = jobj.getString("first_packing_name");
                        String P_Mrp = jobj.getString("product_mrp");
                        String Packing_id = jobj.getString("first_packing_id");
                        String Purchase = jobj.getString("first_packing_rate");
                        String Sale = jobj.getString("first_packing_rate");
                        String out_of_stock = jobj.getString("product_stock");

                        Product_Id_List.add(P_Id);
                        Product_Name_List.add(P_Name);
                        Product_Image_List.add(P_Image);
                        Product_Packing_List.add(P_Packing);
                        Product_Mrp_List.add(P_Mrp);
                        Product_Packing_Id_List.add(Packing_id);
                        Product_Packing_Purchase_List.add(Purchase);
                        Product_Packing_Sale_List.add(Sale);
                        Product_Outofstock_List.add(out_of_stock);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // The lists are passed by position, so their order here must match Grid_Adapter2's
                // constructor.
                grid_adapter2 = new Grid_Adapter2(Sub_Category.this, Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List, Product_Packing_Id_List,
                        Product_Packing_Purchase_List, Product_Packing_Sale_List, Product_Outofstock_List);
                List2.setAdapter(grid_adapter2);


                // Resizes List2 from the rows the new adapter produces, so it has to follow
                // setAdapter.
                Utility.setListViewHeightBasedOnChildren(List2);
                // Returns the scroll view to the top after List2's height changes.
                Scr.scrollTo(0, 0);
            }
        };
    }

    /**
     * Parallel lists feeding New_Activity_Adapter for List1, with one element per product in each
     * list.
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

    /**
     * Called from LoginTask.onPostExecute and from each strip tap. It shows a new dialog, empties
     * List1 and gridview, starts from fresh lists and POSTs sub_cat_id=ID.
     */
    private void makeJsonGETCustomer3() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Removes the previous sub-category's products at once so they are not shown while the new
        // request is pending.
        List1.setAdapter(null);

        Product_Id_List3 = new ArrayList<>();
        Product_Name_List3 = new ArrayList<>();
        Product_Image_List3 = new ArrayList<>();
        Product_Packing_List3 = new ArrayList<>();
        Product_Mrp_List3 = new ArrayList<>();
        Product_Firstpacking_Id_List3 = new ArrayList<>();
        Product_Firstpackingname_List3 = new ArrayList<>();
        Product_Purchaserate_List3 = new ArrayList<>();
        Product_Salerate_List3 = new ArrayList<>();
        Product_Statusvalue_List3 = new ArrayList<>();
        Product_Outofstock_List3 = new ArrayList<>();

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

        gridview.setAdapter(null);
        
        Map<String, String> params = new HashMap<>();
        params.put("sub_cat_id", ID);
        System.out.println("#####333333Product_Id=======" + ID);
        
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "http://api.example/new/store_api/new_product_list.php?";
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url,params,
                createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Dismisses the dialog so the screen is not left blocked. List1 stays empty because its
     * adapter was removed before the request.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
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
     * Appends one value per key to the eleven lists for each product and then builds List1's
     * adapter, even when parsing stopped early.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data1 = response.getJSONArray("product");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Product_Id = jobj.getString("product_id");
                        // This local Id hides the field of the same name inside the loop, so the
                        // sub-category list is not touched.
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

                        Product_Id_List3.add(Id);
                        Product_Name_List3.add(Name);
                        Product_Image_List3.add(Image);
                        Product_Packing_List3.add(Packing);
                        Product_Mrp_List3.add(Mrp);
                        Product_Firstpacking_Id_List3.add(Firstpacking_Id);
                        Product_Firstpackingname_List3.add(Firstpackingname);
                        Product_Purchaserate_List3.add(Purchaserate);
                        Product_Salerate_List3.add(Salerate);
                        // Every product starts with status "0". One element is added per entry,
                        // which keeps this list the same length as the others.
                        Product_Statusvalue_List3.add("0");
                        Product_Outofstock_List3.add(Outofstock);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // The lists are passed by position, so their order must match
                // New_Activity_Adapter's constructor.
                allCategoryAwards = new New_Activity_Adapter(Sub_Category.this, Product_Id_List3, Product_Name_List3,
                        Product_Image_List3, Product_Packing_List3, Product_Mrp_List3, Product_Firstpacking_Id_List3,
                        Product_Firstpackingname_List3, Product_Purchaserate_List3, Product_Salerate_List3, Product_Statusvalue_List3, Product_Outofstock_List3);
                List1.setAdapter(allCategoryAwards);

                // Resizes List1 from its new rows, then moves the scroll view back to the top both
                // at once and smoothly.
                Utility.setListViewHeightBasedOnChildren(List1);
                Scr.fullScroll(ScrollView.FOCUS_UP);
                Scr.smoothScrollTo(0, 0);

                Handler handler = new Handler();
                // The dialog closes 500 ms after the list is set. The isFinishing check skips the
                // dismiss if the screen is closing, for example after a bottom-bar tap within that
                // half second.
                handler.postDelayed(new Runnable() {

                    public void run() {
                        if (null != Sub_Category.this && !isFinishing())
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                    }
                }, 500);

            }
        };
    }

}
