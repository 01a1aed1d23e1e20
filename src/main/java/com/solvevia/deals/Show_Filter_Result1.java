/*
 * Shows the products the server returns for an id passed in the launching intent, with a
 * cart-count badge and a bottom tab bar. onCreate clears any stored vouchers and wires every
 * navigation listener. It also starts a background loop that refreshes the cart badges once a
 * second and, when the device reports a connection, posts the id to the server. The success
 * listener fills eleven parallel lists, one entry per product, and hands them to the list adapter.
 * Cart, user and voucher counts all come from a SQLiteAdapter that is opened just before each
 * query and closed just after it.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.CustomRequest;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each listener and callback below reads and writes these fields directly, so the views must be
 * bound in onCreate before any of them can run.
 */
public class Show_Filter_Result1 extends AppCompatActivity {
    SQLiteAdapter dbhandle;
    EditText Edt_Search,Edt_Search1;
    TextView Txt_Title,Txt_Categoary,texttotalcount,texttotalcount1,Txt_Count;
    String Categoary_Name,ID;
    ImageView back;
    String Image_Path;
    RelativeLayout Relative_Cart;
    LinearLayout Linearw,Linear_Categoary,Linear_Search,Linear_Offer,Linear_Basket,Linear_Filter;
    LinearLayout Linear_Home;
    String fk_product_category_id1,Category_Result;
    String Main_Category_Result;
    String PACKING_NAME;
    String PRODUCT_ID;

    Dialog dialog;
    ProgressDialog pDialog;
    EditText edtsearch;
    private Typeface tf;
    GridView gridview;
    Productdetails_Adaptor1 productdetails_Adaptor;
    New_Activity_Adapter2 allCategoryAwards;
    ListView lv,List;
    String Product_Id,Status,Id,Product_Id1,Product_Name1,Product_Name;
    String temp,Description,Packing_Id;
    TextView Txt_Check_Out,Txt_Shop_More;
    SearchAdapter adapter12;
    ImageView menu;
    RelativeLayout searchbar;
    /**
     * Built while the activity is constructed on the main thread, so anything posted to it runs on
     * the UI thread, where touching the badge views is allowed.
     */
    Handler mHandler = new Handler();

    TextView Txt_Home,Txt_Category,Txt_Search,Txt_Offer,Txt_Basket;

    ArrayList<productdetails> mixList = new ArrayList<productdetails>();
    ArrayList<productdetails> mixList1 = new ArrayList<productdetails>();

    /**
     * These lists run in parallel: index i of every one of them describes the same product, and
     * the adapter relies on them all having equal length.
     */
    ArrayList<String> Product_Id_List = new ArrayList<>();
    ArrayList<String> Product_Name_List = new ArrayList<>();
    ArrayList<String> Product_Image_List = new ArrayList<>();
    ArrayList<String> Product_Packing_List = new ArrayList<>();
    ArrayList<String> Product_Mrp_List = new ArrayList<>();
    ArrayList<String> Product_Firstpacking_Id_List = new ArrayList<>();
    ArrayList<String> Product_Firstpackingname_List = new ArrayList<>();
    ArrayList<String> Product_Purchaserate_List = new ArrayList<>();
    ArrayList<String> Product_Salerate_List = new ArrayList<>();
    ArrayList<String> Product_Statusvalue_List = new ArrayList<>();
    ArrayList<String> Product_Stock_Status_List = new ArrayList<>();

    ArrayList<String> Packing_Catid_List = new ArrayList<>();
    ArrayList<String> Packing_Id_List = new ArrayList<>();
    ArrayList<String> Packing_Name_List = new ArrayList<>();
    ArrayList<String> Packing_Mrp_List = new ArrayList<>();
    ArrayList<String> Packing_Discount_List = new ArrayList<>();
    ArrayList<String> Name_List = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__filter__result);
        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(this.getResources().getColor(R.color.footer_color));
        // Any stored vouchers are dropped each time this screen opens; the count is read first so
        // the delete only runs when there is at least one.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        int Total_Coupon = dbhandle.Get_Total_Vaucher();
        dbhandle.close();

        if(Total_Coupon > 0){
            dbhandle.openToRead();
            dbhandle.deleteVaucher();
            dbhandle.close();
        }
        gridview = (GridView) findViewById(R.id.gridview);
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");


        Intent intent = getIntent();
        // This extra becomes the product_id parameter of the server request; it is read once here
        // and not refreshed if the activity is reused.
        Category_Result = intent.getStringExtra("Category_Result");
        Main_Category_Result = intent.getStringExtra("Main_Category_Result");
        System.out.println("########Category_Result========" + Category_Result);
        System.out.println("########Category_Result========" + Main_Category_Result);
        List =(ListView)findViewById(R.id.List)  ;
        back = (ImageView) findViewById(R.id.back);
        Linearw = (LinearLayout) findViewById(R.id.Linearw);

        Txt_Shop_More = (TextView)findViewById(R.id.Txt_Shop_More);
        Txt_Count  = (TextView) findViewById(R.id.Txt_Count)  ;
        Txt_Count.setTypeface(tf);
        // "Shop more" just closes this screen, returning to whatever activity is below it on the
        // back stack.
        Txt_Shop_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Txt_Shop_More.setTypeface(tf);
        Txt_Check_Out = (TextView)findViewById(R.id.Txt_Check_Out);
        Txt_Check_Out.setTypeface(tf);
        // Checkout branches on whether a user row exists locally: with none, the user is sent to
        // registration first; otherwise straight to order confirmation. FLAG_ACTIVITY_CLEAR_TOP
        // reuses an existing instance of the target if one is already on the stack.
        Txt_Check_Out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" +Totaluser);
                if (Totaluser ==0){
                    Intent in = new Intent(getApplicationContext(), Registration_Activity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                }else {
                    Intent i=new Intent(getApplicationContext(),Activity_ConfirmOrder.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        });

        back.setVisibility(View.VISIBLE);
        // Back goes explicitly to MainActivity rather than popping the stack, the same as
        // onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Show_Filter_Result1.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Linear_Filter = (LinearLayout) findViewById(R.id.Linear_Filter);
        Linear_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Show_Filter_Result1.this,Filter.class);
                startActivity(intent);
                finish();
            }
        });

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        // The grid gets an empty adapter here; the product rows fetched below go to the ListView,
        // not the grid.
        productdetails_Adaptor = new Productdetails_Adaptor1(this,R.layout.notification_row);
        gridview.setAdapter(productdetails_Adaptor);
        productdetails_Adaptor.setNotifyOnChange(true);
        productdetails_Adaptor.notifyDataSetChanged();
        menu=(ImageView) findViewById(R.id.menu);
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);
        Txt_Categoary = (TextView)findViewById(R.id.Txt_Categoary);
        // The earlier adapter instance is replaced by a fresh one that is not yet open; every
        // later use opens and closes it around a single query.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        menu.setVisibility(View.GONE);
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        Intent i = getIntent();
        ID = i.getStringExtra("Product_Id");
        System.out.println("######Product_Id==========" +Product_Id);
        Product_Id1 = i.getStringExtra("Product_Id1");
        Product_Name1 = i.getStringExtra("Product_Name1");
        Txt_Title.setText(Categoary_Name);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        // The cart area starts hidden; if it is shown and tapped, it does nothing unless the cart
        // holds at least one item.
        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbhandle.openToRead();
                int a = dbhandle.Get_Total_Cart();
                dbhandle.close();


                if(a >0) {
                    Intent i=new Intent(getApplicationContext(),Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        texttotalcount  = (TextView)findViewById(R.id.texttotalcount);
        texttotalcount1  = (TextView)findViewById(R.id.texttotalcount1);
        // Refresh the cart count badges once a second
        new Thread(new Runnable() {
            // The inner loop ticks once every 1000 ms. Any exception falls through the empty catch
            // to the outer loop, which simply starts ticking again, so only the isDestroyed check
            // ends the thread.
            public void run() {
                while (true) {
                    try {
                        while (true) {
                            Thread.sleep(1000);
                            if (isDestroyed()) return; // the screen is gone: its refresh ends with it
                            // The database read and the setText calls are posted to the
                            // main-thread handler, so the sleeping thread never touches views
                            // itself. Example: with 3 rows in the cart, both badges show "3"
                            // within about a second.
                            mHandler.post(new Runnable() {
                                public void run() {
                                    dbhandle.openToRead();
                                    int  a= dbhandle.Get_Total_Cart();
                                    dbhandle.close();
                                    texttotalcount.setText(""+a);
                                    texttotalcount1.setText(""+a);
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        // Both badges read "0" until the first one-second tick replaces them with the real cart
        // count.
        texttotalcount.setText("0");
        texttotalcount1.setText("0");

        // Connectivity is judged by comparing the helper's status text; on any other text the
        // request is sent, and on a match only a toast is shown and the list stays empty.
        if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {
            Toast.makeText(this,"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
        }
        else {
            makeJsonGETCustomer3();
        }
        texttotalcount.setTypeface(tf);
        texttotalcount1.setTypeface(tf);


        Txt_Home = (TextView)findViewById(R.id.Txt_Home);
        Txt_Category = (TextView)findViewById(R.id.Txt_Category);
        Txt_Search = (TextView)findViewById(R.id.Txt_Search);
        Txt_Offer = (TextView)findViewById(R.id.Txt_Offer);
        Txt_Basket = (TextView)findViewById(R.id.Txt_Basket);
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
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Show_Filter_Result1.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Show_Filter_Result1.this,Category.class);
                startActivity(intent);
                finish();
            }
        });
        // Despite the tab's name, this opens the profile when a user row exists and registration
        // when none does; only the registration path closes this screen.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                int Totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" +Totaluser);
                if (Totaluser ==0){
                    Intent i=new Intent(Show_Filter_Result1.this,Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();

                }else {
                    Intent i = new Intent(Show_Filter_Result1.this, MyProfile.class);
                    startActivity(i);
                }

            }
        });
        // The offer tab only recolours the labels, marking itself red and the other four grey; it
        // does not navigate.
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
        // The basket tab recolours the labels, then routes by cart size: one or more items opens
        // order confirmation, zero opens the empty-cart screen.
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


                if(a >0){
                    Intent i = new Intent(getApplicationContext(),Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
                else {
                    Intent i = new Intent(getApplicationContext(),Empty_Cart.class);
                    startActivity(i);
                    finish();
                }
            }
        });


    }


    /**
     * Sends a single POST whose only parameter is product_id, taken from the Category_Result
     * extra; the result arrives asynchronously on the listeners built below, after onCreate has
     * returned.
     */
    private void makeJsonGETCustomer3(){
        Map<String,String> params = new HashMap<String, String>();

        params.put("product_id", Category_Result);

        System.out.println("#######Category_Result123======="+ Category_Result);
        // A new request queue is created for each call; the request runs on Volley's own threads
        // and its callbacks come back on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://shop.example/new/api/newSingleProductView.php?", params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());

        requestQueue.add(jsObjRequest);
    }
    /**
     * A failed request is only logged: the count text and list keep whatever they showed before,
     * which on first load is empty.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error ) {
                Log.i("##","##"+error.toString());
            }
        };
    }


    /**
     * Parses the "product" array and appends one entry per product to each parallel list, then
     * rebuilds the list adapter from them.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray data1 = response.getJSONArray("product");

                    // All eleven reads for a product happen before any list is appended to, so if
                    // one field is missing the exception stops the loop with every list still the
                    // same length; products parsed before it stay in the lists.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);


                        PRODUCT_ID = jobj.getString("product_id");
                        String  Id = jobj.getString("product_id");
                        String   Name         = jobj.getString("product_name");
                        String	    Image	      = jobj.getString("product_img");
                        String	   Packing	  = jobj.getString("purchase_product_packing");
                        String     Mrp        = jobj.getString("product_sale_rate");
                        String     Firstpacking_Id        = jobj.getString("first_packing_id");
                        String     Firstpackingname        = jobj.getString("first_packing_name");
                        String     Purchaserate        = jobj.getString("product_mrp");
                        String     Salerate        = jobj.getString("product_sale_rate");
                        String     Stock_Status        = jobj.getString("product_stock");

                        Product_Id_List.add(Id);
                        Product_Name_List.add(Name);
                        Product_Image_List.add(Image);
                        Product_Packing_List.add(Packing);
                        Product_Mrp_List.add(Mrp);
                        Product_Firstpacking_Id_List.add(Firstpacking_Id);
                        Product_Firstpackingname_List.add(Firstpackingname);
                        Product_Purchaserate_List.add(Purchaserate);
                        Product_Salerate_List.add(Salerate);
                        // Every product starts with status "0"; the adapter receives this list
                        // alongside the others.
                        Product_Statusvalue_List.add("0");
                        Product_Stock_Status_List.add(Stock_Status);
                    }
                } catch(Exception e) {
                    System.out.println("Error in http connection "+e.toString());
                }
                // The count reflects every product appended so far. Example: three products parsed
                // gives "3  Items Avaliable"; an empty array or a failure on the first product
                // gives "0  Items Avaliable".
                Txt_Count.setText(Product_Name_List.size()+"  Items Avaliable");
                System.out.println("#########Packing_Discount_List===="+ Packing_Discount_List.size());

                // The lists are never cleared, so a second response would append to the first; a
                // new adapter is built over the same list objects each time.
                allCategoryAwards = new New_Activity_Adapter2(Show_Filter_Result1.this,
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
                        Product_Stock_Status_List);
                List.setAdapter(allCategoryAwards);
            }
        };
    }
    /**
     * Back from this screen always lands on MainActivity and closes this activity, instead of
     * returning to the previous one.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(Show_Filter_Result1.this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
