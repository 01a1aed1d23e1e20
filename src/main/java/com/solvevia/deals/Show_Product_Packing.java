/*
 * Shows the packing options of one product and routes the user to checkout, the order confirmation
 * screen, or back to where they came from. onCreate wires the views and click handlers, reads the
 * launching Intent's extras into fields, starts a loop that refreshes the cart badge each second,
 * and then sends the packing-list request. The success listener fills the parallel string lists
 * and replaces the list's placeholder adapter with an AllCategoryAwards built from them. Checkout
 * reads the local SQLiteAdapter store: with no saved user it goes to registration; otherwise it
 * checks location and, on Android 6.0 and later, runtime permissions before the cart count chooses
 * between the shipping screen and an "empty" message. Each database read opens the store and
 * closes it right after.
 */
package com.solvevia.deals;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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

public class Show_Product_Packing extends AppCompatActivity
{
    /**
     * Filled from Intent extras in onCreate. ID is sent as fk_product_id, and both
     * Product_Id/Product_Name pairs are handed back when leaving the screen.
     */
    String ID, Categoary_Name, Image_Path, Description, Product_Id, Product_Name, Product_Id1, Product_Name1;
    /**
     * Chooses the back target: "2" returns to Show_All_Porduct, and any other value returns to
     * Subcategoary_Activity.
     */
    String Status;

    EditText Edt_Search1, Edt_Search;
    AllCategoryAwards allCategoryAwards;
    TextView Txt_Categoary,Txt_Shop_More,Txt_Check_Out, Txt_Title, texttotalcount;
    String fk_product_category_id1, Id, Packing_Id;
    ListView lv, list;
    Dialog dialog;

    ImageView back, menu;

    EditText edtsearch;
    SearchAdapter adapter12;
    private Typeface tf;
    /**
     * Placeholder adapter shown until the packing response arrives and list gets its replacement.
     */
    Productdetails_Adaptor1 productdetails_Adaptor;
    SQLiteAdapter dbhandle;
    ProgressDialog pDialog;
    LinearLayout Linearw;
    RelativeLayout searchbar,Relative_Cart;

    private static String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so the two
     * must stay equal.
     */
    private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
    private static final int PENDING_INTENT_REQUEST_CODE = 123;
    /**
     * These hold checkSelfPermission results. The starting value -1 equals
     * PackageManager.PERMISSION_DENIED, so an unchecked permission reads as denied.
     */
    private int READ_PHONE_STATE = -1;
    private int CAMERA = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    private int ACCESS_FINE_LOCATION = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__product__packing);

        // clear FLAG_TRANSLUCENT_STATUS flag:
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        dbhandle = new SQLiteAdapter(getApplicationContext());

        // One typeface loaded from assets and reused for the title, buttons, search field and cart
        // badge.
        tf = Typeface.createFromAsset(getAssets(), "Adobe-Garamond-Pro-Bold_2008.ttf");

        list = (ListView) findViewById(R.id.list);
        back = (ImageView)findViewById(R.id.back);
        Linearw=(LinearLayout)findViewById(R.id.Linearw);
        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        // Shop More only finishes this screen, returning to whatever activity lies below it in the
        // back stack.
        Txt_Shop_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Txt_Shop_More.setTypeface(tf);
        Txt_Check_Out = (TextView) findViewById(R.id.Txt_Check_Out);
        Txt_Check_Out.setTypeface(tf);
        Txt_Check_Out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbhandle.openToRead();
                // A count of zero saved user rows means no registration yet, so checkout detours
                // to Registration_Activity and closes this screen.
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser);
                if (totaluser == 0) {
                    Intent i = new Intent(getApplicationContext(), Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
                else {
                    Boolean isGPSEnabled = false;
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // With GPS on, the flow skips the dialog and goes on to the permission and
                    // cart checks.
                    isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!isGPSEnabled) {
                        boolean gps_enabled = false;
                        boolean network_enabled = false;
                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        // Inside this branch GPS is already off, so this condition holds and the
                        // dialog is shown.
                        if (!gps_enabled || !network_enabled) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Show_Product_Packing.this);
                            builder.setTitle("Enable Location");
                            builder.setMessage("Enable location to automatically find the devivery area..!!!");
                            // OK only opens the system location settings. Checkout does not resume
                            // by itself, so the user has to tap Check Out again afterwards.
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            Dialog alertDialog = builder.create();
                            // The dialog can't be dismissed by touching outside it. Cancel just
                            // closes it and leaves the cart untouched.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                        }
                    } else {


                        // Below Android 6.0, permissions are granted at install time, so the cart
                        // check runs directly without a runtime request.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            dbhandle.openToRead();
                            int a=  dbhandle.Get_Total_Cart();
                            dbhandle.close();
                            // A non-empty cart first runs deleteTimeData and deleteShippingData on
                            // the store, then opens the shipping address screen and closes this
                            // one.
                            if(a>0)
                            {
                                dbhandle.openToRead();
                                dbhandle.deleteTimeData();
                                dbhandle.deleteShippingData();
                                dbhandle.close();
                                Intent i1 = new Intent(Show_Product_Packing.this, Shipping_Address_Activity.class);
                                startActivity(i1);
                                finish();
                            }
                            else {
                                Message("Cart Is Empty");
                            }
                        } else {
                            // requestPermission either asks for the missing permissions or, when
                            // none are missing, runs the same cart check itself.
                            requestPermission();
                        }

                    }
                }
            }

        });
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Status.equals("2"))
                {
                    Intent intent1 = new Intent(Show_Product_Packing.this, Show_All_Porduct.class);
                    // The Show_All_Porduct branch passes both id/name pairs under their own keys.
                    intent1.putExtra("Product_Id", Product_Id);
                    intent1.putExtra("Product_Name", Product_Name);
                    intent1.putExtra("Product_Id1", Product_Id1);
                    intent1.putExtra("Product_Name1", Product_Name1);
                    startActivity(intent1);
                    finish();
                }
                else
                {
                    Intent intent1 = new Intent(Show_Product_Packing.this, Subcategoary_Activity.class);
                    // The Subcategoary branch passes only the second pair, stored under the plain
                    // Product_Id and Product_Name keys.
                    intent1.putExtra("Product_Id", Product_Id1);
                    intent1.putExtra("Product_Name", Product_Name1);
                    startActivity(intent1);
                    finish();
                }
            }
        });

        Txt_Title  = (TextView)findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);

        productdetails_Adaptor = new Productdetails_Adaptor1(this, R.layout.notification_row);
        list.setAdapter(productdetails_Adaptor);
        productdetails_Adaptor.setNotifyOnChange(true);
        productdetails_Adaptor.notifyDataSetChanged();
        menu = (ImageView) findViewById(R.id.menu);

        Edt_Search = (EditText)findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);

        Txt_Categoary = (TextView)findViewById(R.id.Txt_Categoary);

        dbhandle = new SQLiteAdapter(getApplicationContext());

        // The menu icon and the search bar stay hidden on this screen.
        menu.setVisibility(View.GONE);

        searchbar = (RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        // Any extra the caller did not put in comes back as null.
        Intent i =getIntent();
        ID              = i.getStringExtra("ID");
        Categoary_Name         = i.getStringExtra("Categoary_Name");
        Image_Path          = i.getStringExtra("Image_Path");
        Description          = i.getStringExtra("Description");
        Product_Id              = i.getStringExtra("Product_Id");
        Product_Name             = i.getStringExtra("Product_Name");
        Product_Id1              = i.getStringExtra("Product_Id1");
        Product_Name1             = i.getStringExtra("Product_Name1");
        Status                  = i.getStringExtra("Status");


        Txt_Title.setText(Categoary_Name);
        Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
        // The cart tap opens order confirmation only when the cart has at least one row. With an
        // empty cart the tap does nothing.
        Relative_Cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dbhandle.openToRead();
                int a=  dbhandle.Get_Total_Cart();
                dbhandle.close();
                if(a>0)
                {
                    Intent i=new Intent(getApplicationContext(),Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        texttotalcount=(TextView)findViewById(R.id.texttotalcount);
        // refresh the cart count every second
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        if (isDestroyed()) return; // the screen is gone: its refresh ends with it
                        // The database read and the TextView update run on the thread mHandler is
                        // bound to, not on this worker thread.
                        mHandler.post(new Runnable() {
                            public void run() {
                                dbhandle.openToRead();
                                int a=dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                texttotalcount.setText(""+a);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        // The badge reads 0 until the ticker's first refresh about a second later.
        texttotalcount.setText("0");
        makeJsonGETCustomer3();
        texttotalcount.setTypeface(tf);
    }



    /**
     * Created while the activity is constructed, so it is bound to that thread's Looper and posted
     * work runs there.
     */
    Handler mHandler = new Handler();


    /**
     * Sends a POST with the single form field fk_product_id set to ID. A new Volley queue is
     * created for each call, and the reply reaches one of the two listeners below.
     */
    private void makeJsonGETCustomer3()
    {

        final Map<String, String> params = new HashMap<String, String>();
        params.put("fk_product_id", ID);

        System.out.println("#####121Product_Id=======" + ID);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://api.example/new/store_api/packing_list.php?", params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Failures are only logged, so the list keeps showing the empty placeholder adapter.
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
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Expects a "product" array. getString throws on any missing key, and the
                    // catch below stops the loop there while keeping the rows already added. For
                    // example, if the third element lacks a key, two rows are shown.
                    JSONArray Category = response.getJSONArray("product");
                    for (int i = 0; i < Category.length(); i++)
                    {
                        JSONObject jobj = Category.getJSONObject(i);
                        String Id     = jobj.getString("product_packing_id");
                        String Name     = jobj.getString("fk_product_id");
                        String Purchase_Packing  = jobj.getString("sale_product_packing");
                        String Sale_Packing     = jobj.getString("purchase_product_packing");
                        String Sale_Rate  = jobj.getString("product_sale_rate");
                        String Purchase_Rate     = jobj.getString("product_purchase_rate");
                        String Desc= jobj.getString("product_packing_desc");
                        String fk_unit_id  = jobj.getString("fk_unit_id");
                        String no  = jobj.getString("product_pices");
                        String product_stock_status  = jobj.getString("product_stock_status");
                        String discount  = jobj.getString("product_disscount");
                        // All eleven appends run only after all eleven reads succeed, so the lists
                        // stay the same length and index i in each refers to the same packing. The
                        // lists are not cleared first.
                        Packing_Id_List.add(Id);
                        Name_List.add(Name);
                        Purchase_Packing_List.add(Purchase_Packing);
                        Sale_Packing_List.add(Sale_Packing);
                        Sale_Rate_List.add(Sale_Rate);
                        Purchase_Rate_List.add(Purchase_Rate);
                        Desc_List.add(Desc);
                        Fk_Unitid_List.add(fk_unit_id);
                        Nos_List.add(no);
                        product_stock_status_list.add(product_stock_status);
                        Discount_List.add(discount);


                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }


                // Built even when parsing failed or the array was empty, so the list always gets
                // this adapter after a successful response. The Intent values are passed along
                // with the lists.
                allCategoryAwards = new AllCategoryAwards(Show_Product_Packing.this, Packing_Id_List,Name_List,Purchase_Packing_List,Sale_Packing_List,Sale_Rate_List,Purchase_Rate_List,Desc_List,Fk_Unitid_List,Image_Path,Categoary_Name,ID,Description,Nos_List,product_stock_status_list,Product_Id,Product_Name,Product_Id1,Product_Name1,Discount_List);
                list.setAdapter(allCategoryAwards);
            }
        };
    }

    /**
     * Mirrors the back icon: Status picks the previous screen and the same extras are passed.
     */
    @Override
    public void onBackPressed()
    {
        if (Status.equals("2"))
        {
            Intent intent1 = new Intent(Show_Product_Packing.this, Show_All_Porduct.class);
            intent1.putExtra("Product_Id", Product_Id);
            intent1.putExtra("Product_Name", Product_Name);
            intent1.putExtra("Product_Id1", Product_Id1);
            intent1.putExtra("Product_Name1", Product_Name1);
            startActivity(intent1);
            finish();
        }
        else
        {
            Intent intent1 = new Intent(Show_Product_Packing.this, Subcategoary_Activity.class);
            intent1.putExtra("Product_Id", Product_Id1);
            intent1.putExtra("Product_Name", Product_Name1);
            startActivity(intent1);
            finish();
        }
    }
    /**
     * Shows a simple alert whose only button, Yes, just closes it.
     */
    void Message(String msg)
    {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage(""+msg);
        myAlertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        myAlertDialog.show();
    }
    /**
     * Checks camera, phone state, storage write and fine location, and requests only those not yet
     * granted. For example, with only camera granted, three are requested. With all four granted,
     * it goes straight to the cart check.
     */
    private void requestPermission() {
        CAMERA = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(this,  android.Manifest.permission.ACCESS_FINE_LOCATION);

        ArrayList<String> permissionList = new ArrayList<String>();

        if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (CAMERA != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permissionList.size() > 0) {
            String[] requestPermission = new String[permissionList.size()];
            requestPermission = permissionList.toArray(requestPermission);

            // The user's answer arrives in onRequestPermissionsResult with this request code.
            ActivityCompat.requestPermissions(this, requestPermission, MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);

        } else {
            dbhandle.openToRead();
            int a=  dbhandle.Get_Total_Cart();
            dbhandle.close();
            if(a>0)
            {
                dbhandle.openToRead();
                dbhandle.deleteTimeData();
                dbhandle.deleteShippingData();
                dbhandle.close();
                Intent i1 = new Intent(Show_Product_Packing.this, Shipping_Address_Activity.class);
                startActivity(i1);
                finish();
            }
            else {
                Message("Cart Is Empty");
            }        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE:
                try {
                    boolean allPermissionGranted = true;
                    // A single refusal clears the flag. If the request was interrupted and both
                    // arrays are empty, the loop never runs, the flag stays true and the cart
                    // check proceeds.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionGranted = false;
                        }
                    }
                    // Checkout continues only when all permissions were granted.
                    if (allPermissionGranted) {
                        dbhandle.openToRead();
                        int a=  dbhandle.Get_Total_Cart();
                        dbhandle.close();
                        if(a>0)
                        {
                            dbhandle.openToRead();
                            dbhandle.deleteTimeData();
                            dbhandle.deleteShippingData();
                            dbhandle.close();
                            Intent i1 = new Intent(Show_Product_Packing.this, Shipping_Address_Activity.class);
                            startActivity(i1);
                            finish();
                        }
                        else {
                            Message("Cart Is Empty");
                        }
                    }
                    // Reached on every path through the try block, so the screen closes after the
                    // permission result whether or not the permissions were granted.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    ArrayList<productdetails> mixList = new ArrayList<productdetails>();
    ArrayList<productdetails> mixList1 = new ArrayList<productdetails>();


    /**
     * Parallel lists filled by the success listener, one entry per packing in response order, and
     * handed together to AllCategoryAwards.
     */
    ArrayList<String> Packing_Id_List = new ArrayList<>();
    ArrayList<String> Name_List = new ArrayList<>();
    ArrayList<String> Id_List = new ArrayList<>();
    ArrayList<String> Purchase_Packing_List= new ArrayList<>();
    ArrayList<String> Sale_Packing_List= new ArrayList<>();
    ArrayList<String> Sale_Rate_List= new ArrayList<>();
    ArrayList<String> Purchase_Rate_List= new ArrayList<>();
    ArrayList<String> Desc_List= new ArrayList<>();
    ArrayList<String> Fk_Unitid_List= new ArrayList<>();
    ArrayList<String> Nos_List= new ArrayList<>();
    ArrayList<String> Discount_List= new ArrayList<>();
    ArrayList<String> product_stock_status_list= new ArrayList<>();
}
