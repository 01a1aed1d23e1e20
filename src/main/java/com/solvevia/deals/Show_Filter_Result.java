/*
 * Shows the products that match a chosen filter in a grid, and offers checkout and bottom-bar
 * navigation around that grid. onCreate clears any stored vouchers and reads the filter id from
 * the launching intent. It wires the buttons and starts a background thread that refreshes the
 * cart badges every second; if the device is online it then runs LoginTask. LoginTask resets the
 * ten parallel product lists, posts the filter id to the server, fills the lists from the JSON
 * "product" array, and finally binds a Show_Filter_Result_Adapter over them. Each database read
 * opens the shared SQLiteAdapter, queries, then closes it.
 */
package com.solvevia.deals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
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
 * The ten Product_* lists are parallel: index i in every list describes the same product, so they
 * must always be appended to together and handed to the adapter together.
 */
public class Show_Filter_Result extends AppCompatActivity {

    LinearLayout Linear_Filter, Linear_Home,Linear_Categoary, Linear_Search, Linear_Offer, Linear_Basket,Linearw;
    TextView Txt_Title, Txt_Home, Txt_Category, Txt_Count, Txt_Search, Txt_Offer, Txt_Basket, texttotalcount, texttotalcount1,Txt_Shop_More,Txt_Check_Out;
    RelativeLayout Relative_Cart;
    SQLiteAdapter dbhandle;
    ImageView menu,back;
    EditText edtsearch, Edt_Search, Edt_Search1;
    RelativeLayout searchbar;
    TextView Txt_Categoary;
    ListView lv;
    Dialog dialog;
    String PACKING_NAME, PRODUCT_ID, Product_Name, Product_Id, ID, Packing_Id, Description, Image_Path, Product_Id1, Product_Name1, fk_product_category_id1, Categoary_Name, Status, Category_Result,Main_Category_Result, temp, Id;
    ProgressDialog pDialog;
    GridView gridview;
    private Typeface tf;
    NetworkUtils networkUtils;
    Productdetails_Adaptor1 productdetails_Adaptor;

    SearchAdapter adapter12;
    Show_Filter_Result_Adapter allCategoryAwards;
    Handler mHandler = new Handler();
    ArrayList<productdetails> mixList = new ArrayList<productdetails>();
    ArrayList<productdetails> mixList1 = new ArrayList<productdetails>();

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
    ArrayList<String> Packing_Catid_List = new ArrayList<String>();
    ArrayList<String> Packing_Id_List = new ArrayList<String>();
    ArrayList<String> Packing_Name_List = new ArrayList<String>();
    ArrayList<String> Packing_Mrp_List = new ArrayList<String>();
    ArrayList<String> Packing_Discount_List = new ArrayList<String>();
    ArrayList<String> Name_List = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__filter__result);


        // setStatusBarColor only takes effect when the translucent-status flag is cleared and the
        // window is allowed to draw system bar backgrounds, so the two flag changes must come
        // first.
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));

        networkUtils = new NetworkUtils();
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        // The voucher count is read first so the delete runs only when at least one voucher is
        // stored; each call is wrapped in its own open/close pair.
        int Total_Coupon = dbhandle.Get_Total_Vaucher();
        dbhandle.close();

        if (Total_Coupon > 0) {
            dbhandle.openToRead();
            dbhandle.deleteVaucher();
            dbhandle.close();
        }
        gridview = (GridView) findViewById(R.id.gridview);
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        Intent intent = getIntent();
        // Category_Result is the value later sent as brand_tbl_id to the filter endpoint by
        // LoginTask and makeJsonGETCustomer3; it is null if the launching intent did not supply
        // it.
        Category_Result = intent.getStringExtra("Category_Result");
        Main_Category_Result = intent.getStringExtra("Main_Category_Result");

        System.out.println("########Category_Result========" + Category_Result);
        System.out.println("########Category_Result========" + Main_Category_Result);


        back = (ImageView) findViewById(R.id.back);
        Linearw = (LinearLayout) findViewById(R.id.Linearw);
        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Count = (TextView) findViewById(R.id.Txt_Count);
        Txt_Count.setTypeface(tf);
        Txt_Shop_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        Txt_Shop_More.setTypeface(tf);
        Txt_Check_Out = (TextView) findViewById(R.id.Txt_Check_Out);
        Txt_Check_Out.setTypeface(tf);
        // Checkout needs a registered user: when Get_Total_EmployeeData returns 0 the user is sent
        // to registration, otherwise to order confirmation, and this screen finishes in both
        // cases.
        Txt_Check_Out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();

                System.out.println("######Totaluser======" + Totaluser);

                if (Totaluser == 0) {

                    Intent i = new Intent(getApplicationContext(), Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    //Finish current activity
                    finish();

                } else {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);


                    //Finish current activity
                    finish();
                }


            }
        });


        // The back arrow opens MainActivity instead of returning to the previous screen, matching
        // onBackPressed.
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Show_Filter_Result.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
        Linear_Filter = (LinearLayout) findViewById(R.id.Linear_Filter);
        Linear_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Show_Filter_Result.this, Filter.class);
                startActivity(intent);
                finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);

        // This placeholder adapter is only shown until a request finishes and calls setAdapter
        // with a Show_Filter_Result_Adapter.
        productdetails_Adaptor = new Productdetails_Adaptor1(this, R.layout.notification_row);
        gridview.setAdapter(productdetails_Adaptor);
        productdetails_Adaptor.setNotifyOnChange(true);
        productdetails_Adaptor.notifyDataSetChanged();

        menu = (ImageView) findViewById(R.id.menu);
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        Txt_Categoary = (TextView) findViewById(R.id.Txt_Categoary);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        menu.setVisibility(View.GONE);
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        Intent i = getIntent();
        ID = i.getStringExtra("Product_Id");
        System.out.println("######Product_Id==========" + Product_Id);
        Product_Id1 = i.getStringExtra("Product_Id1");
        Product_Name1 = i.getStringExtra("Product_Name1");
        Txt_Title.setText(Categoary_Name);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        // The cart bar starts hidden, so its click handler only matters if something makes it
        // visible. When the cart is empty the click does nothing and the screen stays.
        Relative_Cart.setVisibility(View.GONE);
        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbhandle.openToRead();
                int cart_Id = dbhandle.Get_Total_Cart();
                dbhandle.close();


                if (cart_Id > 0) {
                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);


                    //Finish current activity
                    finish();
                }


            }
        });


        texttotalcount = (TextView) findViewById(R.id.texttotalcount);

        texttotalcount1 = (TextView) findViewById(R.id.texttotalcount1);

        // Refresh the cart count shown in the badges every second
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        if (isDestroyed()) return; // the screen is gone: its refresh ends with it
                        mHandler.post(new Runnable() {
                            public void run() {


                                dbhandle.openToRead();
                                int cart_Id = dbhandle.Get_Total_Cart();
                                dbhandle.close();


                                texttotalcount.setText(""+cart_Id);
                                texttotalcount1.setText(""+cart_Id);


                            }
                        });
                    } catch (Exception e) {
                    }
                }


            }
        }).start();

        // Both badges show 0 until the first tick of the refresh thread, about one second later.
        texttotalcount.setText("0");

        texttotalcount1.setText("0");


        // Only this exact status string counts as offline; any other result from NetworkUtil
        // starts the request.
        if (NetworkUtil.getConnectivityStatusString(Show_Filter_Result.this).equals("Not connected to Internet")) {
            Toast.makeText(this,"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
        } else {
            new LoginTask().execute();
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
        Linear_Categoary= (LinearLayout) findViewById(R.id.Linear_Categoary);
        Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
        Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
        Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);



        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Show_Filter_Result.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Show_Filter_Result.this, Category.class);
                startActivity(intent);
                finish();
            }
        });

        // The search tab leads to registration when no user is stored, otherwise to MyProfile. In
        // the profile branch this screen is not finished, so Back returns here.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();

                System.out.println("######Totaluser======" + Totaluser);

                if (Totaluser == 0) {

                    Intent i = new Intent(Show_Filter_Result.this, Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    //Finish current activity
                    finish();

                } else {
                    Intent i = new Intent(Show_Filter_Result.this, MyProfile.class);
                    startActivity(i);
                }
            }
        });

        // The offer tab only recolors the tab labels to mark itself as selected; it does not
        // navigate.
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

        // The basket tab marks itself selected, then routes on cart size: with one or more items
        // it opens order confirmation, with zero it opens Empty_Cart; this screen finishes either
        // way.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Txt_Home.setTextColor(Color.parseColor("#808080"));
                Txt_Category.setTextColor(Color.parseColor("#808080"));
                Txt_Search.setTextColor(Color.parseColor("#808080"));
                Txt_Offer.setTextColor(Color.parseColor("#808080"));
                Txt_Basket.setTextColor(Color.parseColor("#ff0000"));

                dbhandle.openToRead();
                int cart_Id = dbhandle.Get_Total_Cart();
                dbhandle.close();


                if (cart_Id > 0) {

                    Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
                    startActivity(i);


                    //Finish current activity
                    finish();

                } else {
                    Intent i = new Intent(getApplicationContext(), Empty_Cart.class);
                    startActivity(i);

                    //Finish current activity
                    finish();

                }


            }
        });


    }

    /**
     * Volley form of the same filter request as LoginTask. It builds a new RequestQueue on each
     * call and appends to the current lists without clearing them, so a repeated call adds the
     * same products again.
     */
    private void makeJsonGETCustomer3() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("brand_tbl_id", Category_Result);
        System.out.println("#######Category_Result123=======" + Category_Result);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/deal_api/filterProductList.php?", params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        requestQueue.add(jsObjRequest);

    }

    /**
     * On failure only the error is logged; the lists, the count text and the grid stay unchanged.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            // Volley delivers this callback on the main thread, so it can update Txt_Count and the
            // grid directly after parsing.
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray data1 = response.getJSONArray("product");

                    for (int i = 0; i < data1.length(); i++) {

                        // Every getString runs before any add. A missing key therefore throws
                        // before that product touches the lists, which keeps them the same length.
                        // Products parsed earlier stay, and the loop stops at the bad entry.
                        JSONObject jobj = data1.getJSONObject(i);

                        PRODUCT_ID = jobj.getString("product_id");
                        String Id = jobj.getString("product_id");
                        String Name = jobj.getString("product_name");
                        String Image = jobj.getString("product_img");
                        String Packing = jobj.getString("purchase_product_packing");
                        // Mrp and Salerate are both filled from product_sale_rate, while
                        // Purchaserate is filled from product_mrp.
                        String Mrp = jobj.getString("product_sale_rate");
                        String Firstpacking_Id = jobj.getString("first_packing_id");
                        String Firstpackingname = jobj.getString("first_packing_name");
                        String Purchaserate = jobj.getString("product_mrp");
                        String Salerate = jobj.getString("product_sale_rate");

                        Product_Id_List.add(Id);
                        Product_Name_List.add(Name);
                        Product_Image_List.add(Image);
                        Product_Packing_List.add(Packing);
                        Product_Mrp_List.add(Mrp);
                        Product_Firstpacking_Id_List.add(Firstpacking_Id);
                        Product_Firstpackingname_List.add(Firstpackingname);
                        Product_Purchaserate_List.add(Purchaserate);
                        Product_Salerate_List.add(Salerate);
                        Product_Statusvalue_List.add("0");


                    }


                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());

                }


                // The count is the list size after parsing. For example, three parsed products
                // give "3  Items Avaliable", and a failed parse before the first product gives 0.
                Txt_Count.setText(Product_Name_List.size() + "  Items Avaliable");

                System.out.println("#########Packing_Discount_List====" + Packing_Discount_List.size());

                allCategoryAwards = new Show_Filter_Result_Adapter(Show_Filter_Result.this, Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List, Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Purchaserate_List, Product_Salerate_List, Product_Statusvalue_List);
                gridview.setAdapter(allCategoryAwards);
            }


        };

    }

    /**
     * Runs the filter request off the main thread. onPreExecute shows a blocking progress dialog
     * and resets the lists on the main thread; doInBackground fills them; onPostExecute, run by
     * AsyncTask after doInBackground returns, dismisses the dialog and binds the grid. The lists
     * are reassigned rather than shared with the worker while it runs, so that order matters.
     */
    public class LoginTask extends AsyncTask<String, Void, Void> {
        String success = "";
        String studId = "";
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Show_Filter_Result.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

            // New list objects are created, not cleared, so an adapter built by an earlier run
            // keeps its old lists while this run fills fresh ones.
            Product_Id_List = new ArrayList<String>();
            Product_Name_List = new ArrayList<String>();
            Product_Image_List = new ArrayList<String>();
            Product_Packing_List = new ArrayList<String>();
            Product_Mrp_List = new ArrayList<String>();
            Product_Firstpacking_Id_List = new ArrayList<String>();
            Product_Firstpackingname_List = new ArrayList<String>();
            Product_Purchaserate_List = new ArrayList<String>();
            Product_Salerate_List = new ArrayList<String>();
            Product_Statusvalue_List = new ArrayList<String>();


        }


        /**
         * data holds the parsed server response; sendData is declared alongside it.
         */
        JSONObject data, sendData;

        @Override
        protected Void doInBackground(String... params) {
            // The request carries a single parameter, brand_tbl_id, set to the Category_Result
            // extra.
            List<NameValuePair> nameValuePair = new ArrayList<>();
            try {
                //Populating request parameters
                nameValuePair.add(new BasicNameValuePair("brand_tbl_id", Category_Result));
                System.out.println("#######Category_Result=====" + Category_Result);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                Log.i("", "##" + nameValuePair.toString());


                // The blocking network call is allowed here because doInBackground runs on a
                // worker thread. Any failure in the call or the parse lands in the catch below,
                // which leaves the lists as filled so far.
                String strResponse = networkUtils.getNormalResponce("http://shop.example/new/deal_api/filterProductList.php?", nameValuePair);

                Log.i("##", "##" + strResponse);
                data = new JSONObject(strResponse);


                JSONArray data1 = data.getJSONArray("product");


                // Each product adds exactly one entry to each of the ten lists, with status "0",
                // keeping every index aligned across them.
                for (int i = 0; i < data1.length(); i++) {

                    JSONObject jobj = data1.getJSONObject(i);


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

                    Product_Id_List.add(Id);
                    Product_Name_List.add(Name);
                    Product_Image_List.add(Image);
                    Product_Packing_List.add(Packing);
                    Product_Mrp_List.add(Mrp);
                    Product_Firstpacking_Id_List.add(Firstpacking_Id);
                    Product_Firstpackingname_List.add(Firstpackingname);
                    Product_Purchaserate_List.add(Purchaserate);
                    Product_Salerate_List.add(Salerate);
                    Product_Statusvalue_List.add("0");


                }

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());

            }

            return (null);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // isShowing is checked so that dismiss is only called on a dialog that is still
            // visible.
            if (pDialog.isShowing())
                pDialog.dismiss();


            // With an empty or failed response the lists are empty, so the text shows 0 items and
            // the grid is bound to an empty adapter.
            Txt_Count.setText(Product_Name_List.size() + "  Items Avaliable");

            System.out.println("#########Packing_Discount_List====" + Packing_Discount_List.size());

            // Argument order must match Show_Filter_Result_Adapter's constructor, since the lists
            // are all of type String and a swap would not be caught at compile time.
            allCategoryAwards = new Show_Filter_Result_Adapter(Show_Filter_Result.this, Product_Id_List, Product_Name_List, Product_Image_List, Product_Packing_List, Product_Mrp_List, Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Purchaserate_List, Product_Salerate_List, Product_Statusvalue_List);
            gridview.setAdapter(allCategoryAwards);


        }


    }


    /**
     * Back always opens MainActivity and finishes this screen, whatever screen launched it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Show_Filter_Result.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


}
