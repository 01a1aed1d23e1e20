/*
 * Runs the app's home screen. It sets up the footer tabs and the drawer, turns two image banners
 * on timers, and keeps a cart badge that is re-read from the local SQLite store every second. It
 * loads categories, an offer count and account totals from web endpoints through Volley.
 * Registration rows in the local store give the customer id that the offer and account requests
 * send, and they decide whether footer taps lead to registration or to other screens. A search box
 * sends one request per edit and drops stale answers. A contact dialog lets a registered user pick
 * phone contacts, and an AsyncTask then posts their numbers as one comma-joined string.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.Utility;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.solvevia.deals.config.CustomRequest;
import com.solvevia.deals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields shared by onCreate, the listeners and the response callbacks.
 * It implements the slider click and page-change callbacks itself, so it can be passed as their
 * listener.
 */
public  class MainActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener{

    RelativeLayout searchbar,Relative_Cart,Relative_Notification;
    private static final int PENDING_INTENT_REQUEST_CODE = 123;
    ScrollView Scr;
    TextView Txt_Joined_Total,Txt_Wallet_Amount,Txt_paymentcount,Txt_Join_Member;
    TextView texttotalcount,texttotalcount1;
    ViewPager viewPager,viewPager1;
    ListView List_View;
    Button Btn_Ok;
    String Employee_Id,Text;
    EditText Edt_Search,Edt_Search1;
    /**
     * Each of these holds a checkSelfPermission result once requestPermission runs. Before that it
     * is -1, which equals PackageManager.PERMISSION_DENIED; PERMISSION_GRANTED is 0.
     */
    private int READ_PHONE_STATE=-1;
    private int CAMERA=-1;
    private int WRITE_EXTERNAL_STORAGE=-1;
    private int ACCESS_FINE_LOCATION=-1;
    String  Customer_Id;
    private Typeface tf;
    private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
    private static String[] PERMISSION = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    int versionNumber;
    String versionName,IMEI_Number;
    TextView Txt_Home, Txt_Category, Txt_Search, Txt_Offer, Txt_Basket,Txt_Add,Txt_Active_Amount,Txt_Passive_Amount,
            Txt_Active_Amount1,Txt_Passive_Amount1;
    LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Offer, Linear_Basket,Linear_Business_Plan;

    /**
     * There are two handles on the local store. dbhelper serves the contact-selection steps and
     * dbhandle serves registration, cart and badge reads. Every use is wrapped in openToRead and
     * close, and dbhandle is replaced by new instances at several points.
     */
    SQLiteAdapter dbhandle,dbhelper;
    ExpandableHeightGridView gridview,gridview1,gridview2;
    Grid_Adapter1 grid_adapter1;
    Grid_Adapter2 grid_adapter2;
    Grid_Adapter3 grid_adapter3;
    ListView Contact_List,List_View4;
    ProgressDialog pDialog;
    NetworkUtils networkUtils;
    ImageView search,Img_Share,Img_Logo,Img_Business_Plan;
    String versionName1;
    int versionNumber1;
    TextView Txt_Title;
    CategoryAdapter categoryAdapter;
    HashMap<String, String> Hash_file_maps;
    AppNavigationDrawer1 navigationDrawer;
    Toolbar toolbar;
    TableRow tr;
    ImageView menu;
    Dialog dialog;
    /**
     * These are parallel lists for the contact dialog: index i of each list refers to the same
     * phone row. The lists ending in 1 hold the filtered subset in the same aligned order.
     */
    ArrayList<String> Contact_Id_List = new ArrayList<String>();
    ArrayList<String> Contact_Name_List = new ArrayList<String>();
    ArrayList<String> Contact_Number_List = new ArrayList<String>();
    ArrayList<String> Contact_Checkbox_List = new ArrayList<String>();
    ArrayList<String> Contact_Id_List1 = new ArrayList<String>();
    ArrayList<String> Contact_Name_List1 = new ArrayList<String>();
    ArrayList<String> Contact_Number_List1 = new ArrayList<String>();
    ArrayList<String> Contact_Checkbox_List1 = new ArrayList<String>();
    private ArrayList<ContactModel> contactModelArrayList;
    private CustomAdapter customAdapter;
    String Total_Contact_List,Emp_Id,JOINED_TOTAL,ACTIVE_AMOUNT,PASSIVE_AMOUNT;

    ArrayList<String> Offer_Id_List = new ArrayList<String>();
    ArrayList<String> Offer_Image_List = new ArrayList<String>();
    ArrayList<String> Offer_Text_List = new ArrayList<String>();
    ArrayList<String> Offer_Date_List = new ArrayList<String>();
    /**
     * These are the result lists of the current search. makeJsonGETCustomer3 replaces them with
     * new instances for every request, and that object identity is what marks an older answer as
     * stale.
     */
    ArrayList<String> Product_Name_List12= new ArrayList<>();
    ArrayList<String>  Subcategory_Name_List12= new ArrayList<>();
    ArrayList<String>  Subcategory_Id_List12= new ArrayList<>();
    ArrayList<String>  Found_Row_List12= new ArrayList<>();
    ArrayList<String>  Product_Id_List12= new ArrayList<>();




    Search_Adapter search_adapter;
    /**
     * Drawable ids. images and images1 feed the two banners with three pages each, and images2
     * fills the third grid with six local pictures.
     */
    int[] images = { R.drawable.aa, R.drawable.bb, R.drawable.cc };
    int[] images2 = { R.drawable.aaa, R.drawable.bbb, R.drawable.ccc,R.drawable.ddd,R.drawable.eee,R.drawable.fff };
    int[] images1 = { R.drawable.dd, R.drawable.ee, R.drawable.ff };


    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    /**
     * currentPage cycles through 0 to NUM_PAGES-1 for viewPager, and currentPage1 does the same
     * for viewPager1. The DELAY values are the wait before the first turn and the PERIOD values
     * the gap between turns, in milliseconds.
     */
    int currentPage = 0;
    int NUM_PAGES = 3;
    final long DELAY_MS = 500L;
    final long PERIOD_MS = 5000L;

    int currentPage1 = 0;
    int NUM_PAGES1 = 3;
    final long DELAY_MS1 = 300L;
    final long PERIOD_MS1 = 3000L;


    MyCustomPagerAdapter myCustomPagerAdapter;
    MyCustomPagerAdapter1 myCustomPagerAdapter1;
    Timer timer,timer1;
    /**
     * Created on the first search and reused for every later one; onDestroy stops it if it exists.
     */
    RequestQueue searchQueue;

    String image1,P_ID;
    ArrayList<String> image = new ArrayList<String>();
    ArrayList<String> image_id = new ArrayList<String>();

    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();

    /**
     * Aligned product lists filled by makeJsonGETList1, with one entry per product at the same
     * index in every list.
     */
    ArrayList<String>  Product_Id_List = new ArrayList<String>();
    ArrayList<String>  Product_Name_List = new ArrayList<String>();
    ArrayList<String>  Product_Outofstock_List = new ArrayList<String>();
    ArrayList<String>  Product_Image_List = new ArrayList<String>();
    ArrayList<String>  Product_Packing_Id_List = new ArrayList<String>();

    ArrayList<String>  Product_Packing_List = new ArrayList<String>();
    ArrayList<String>  Product_Packing_Purchase_List = new ArrayList<String>();
    ArrayList<String>  Product_Packing_Sale_List = new ArrayList<String>();

    ArrayList<String>  Product_Mrp_List = new ArrayList<String>();
    String  Product_Id;
    /**
     * This handler is created on the main thread while the activity is constructed, so it is bound
     * to the main looper. The badge thread posts its view updates through it.
     */
    Handler mHandler = new Handler();
    /**
     * Builds the screen in one pass: window colours, version info, device and customer ids, footer
     * and toolbar listeners, the search watcher, the banners and their timers, and the badge
     * thread. The network loads come last and run only when a connection is reported.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbhelper = new SQLiteAdapter(getApplicationContext());

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));


        networkUtils = new NetworkUtils();


        Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        // Looks up this app's own package to read its versionCode and versionName. The name is
        // what Check_Version compares against the server value.
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dbhandle=new SQLiteAdapter(getApplicationContext());
        versionNumber = pinfo.versionCode;
        versionName = pinfo.versionName;
        System.out.println("########versionNumber===="+versionNumber);
        System.out.println("########versionName===="+versionName);


        searchbar=(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        // Below API 23 (Android 6.0), permissions are granted at install, so the device id is read
        // at once. From API 23 on, requestPermission either asks at run time or, when all four
        // permissions are already granted, runs this same block.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE);
            IMEI_Number = telephonyManager.getDeviceId();
            System.out.println("IMEI_Number"+IMEI_Number);
            if (NetworkUtil.getConnectivityStatusString(MainActivity.this).equals("Not connected to Internet")) {
                Toast.makeText(MainActivity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            } else {
                dbhandle.openToRead();
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser);
                // Rows exist only after registration. The loop keeps the id of the last row
                // returned, so with rows for ids 7 and 9, Customer_Id ends as 9.
                if (totaluser > 0) {
                    dbhandle = new SQLiteAdapter(getApplicationContext());
                    dbhandle.openToRead();
                    dbhandle.Get_Total_EmployeeData();
                    ArrayList<Registration> userdata = dbhandle.retrieveAllEmployeeData();
                    for (int p = 0; p < userdata.size(); p++) {
                        Customer_Id = userdata.get(p).getUserId();
                    }

                    dbhandle.close();
                }

            }
        }else {
            requestPermission();
        }

        Relative_Notification= (RelativeLayout)findViewById(R.id.Relative_Notification);
        Relative_Notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Offer.class);
                startActivity(intent);
            }
        });


        // NetworkUtil's status text is compared with a fixed message. onCreate repeats this check
        // several times, and when offline each failing check shows its own toast.
        if (NetworkUtil.getConnectivityStatusString(MainActivity.this).equals("Not connected to Internet")) {
            Toast.makeText(MainActivity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }



        Txt_Join_Member = (TextView)findViewById(R.id.Txt_Join_Member);
        Txt_Wallet_Amount = (TextView)findViewById(R.id.Txt_Wallet_Amount);
        Txt_Active_Amount = (TextView)findViewById(R.id.Txt_Active_Amount);
        Txt_Passive_Amount = (TextView)findViewById(R.id.Txt_Passive_Amount);
        Txt_Active_Amount1 = (TextView)findViewById(R.id.Txt_Active_Amount1);
        Txt_Passive_Amount1 = (TextView)findViewById(R.id.Txt_Passive_Amount1);
        Txt_Joined_Total = (TextView)findViewById(R.id.Txt_Joined_Total);
        Txt_Add = (TextView)findViewById(R.id.Txt_Add);
        Txt_Add.setTypeface(tf);

        Txt_Active_Amount.setTypeface(tf);
        Txt_Passive_Amount.setTypeface(tf);

        dbhandle.openToRead();
        int totaluser1 = dbhandle.Get_Total_EmployeeData();
        dbhandle.close();
        System.out.println("######Totaluser======" + totaluser1);
        // With no registered user the account figures show zero here. With one, Offer_List3
        // replaces them when its response arrives.
        if (totaluser1 == 0) {
            Txt_Joined_Total.setText("0");

            Txt_Active_Amount1.setText(" 0 Rs.");
            Txt_Passive_Amount1.setText(" 0 Rs.");

        }

        String udata = "JOINED:370";
        SpannableString content = new SpannableString(udata);
        content.setSpan(new UnderlineSpan(), 0, udata.length(), 0);

        Txt_paymentcount = (TextView)findViewById(R.id.Txt_paymentcount);
        // Entry point for sending contacts. An unregistered user is sent to registration. A
        // registered user gets a fresh snapshot of the phone's contacts in the selection dialog.
        Txt_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhandle.openToRead();
                int totaluser1 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser1);
                if (totaluser1 == 0) {
                    Intent i = new Intent(MainActivity.this, Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }else {


                    dbhelper.openToRead();
                    dbhelper.deleteStates();
                    dbhelper.close();

                    // New list instances replace those of a previous opening, so the dialog always
                    // starts from an empty set. The clear calls that follow act on these new,
                    // empty lists.
                    Contact_Id_List = new ArrayList<String>();
                    Contact_Name_List = new ArrayList<String>();
                    Contact_Number_List = new ArrayList<String>();
                    Contact_Checkbox_List = new ArrayList<String>();
                    Contact_Name_List.clear();
                    Contact_Number_List.clear();
                    Contact_Checkbox_List.clear();
                    Contact_Id_List.clear();


                    // Queries every phone-number row, sorted by display name. A contact with two
                    // numbers yields two rows with distinct data _IDs, so that contact appears
                    // twice in the lists.
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name ASC");
                    while (phones.moveToNext()) {
                        String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                        Contact_Id_List.add(id);
                        Contact_Name_List.add(name);
                        Contact_Number_List.add(phoneNumber);
                        // Every row starts unticked as the string "0", and the four lists grow in
                        // step with one entry per row.
                        Contact_Checkbox_List.add("0");
                    }
                    phones.close();

                    alertMessage12("Contact List...!!!");
                }
            }
        });



        List_View = (ListView) findViewById(R.id.List_View);
        Scr = (ScrollView)findViewById(R.id.Scr);

        // Views styled after this point get the Arial font loaded from the assets folder.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        Edt_Search = (EditText)findViewById(R.id.Edt_Search);
        Edt_Search.setTypeface(tf);

        Txt_Title= (TextView) findViewById(R.id.Txt_Title);
        Img_Logo = (ImageView) findViewById(R.id.Img_Logo);
        Img_Share = (ImageView) findViewById(R.id.Img_Share);
        Img_Share.setVisibility(View.VISIBLE);

        // Opens the system share chooser with a plain-text recommendation that holds the store
        // listing address. Any exception is swallowed, so a failed share leaves the screen
        // unchanged.
        Img_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "GBazzar");
                    String shareMessage="\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.solvevia.deals"+"\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch(Exception e) {

                }



            }
        });

        Txt_Title.setTypeface(Txt_Title.getTypeface(), Typeface.BOLD);

        dbhandle = new SQLiteAdapter(getApplication());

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
        Linear_Business_Plan = (LinearLayout) findViewById(R.id.Linear_Business_Plan);

        // Starts a new home screen and finishes this one, which reruns onCreate and all of its
        // loads.
        Linear_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                finish();


            }
        });

        // Opens the category screen and closes this one.
        Linear_Categoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Category.class);
                startActivity(intent);
                finish();
            }
        });

        // Whatever its id, this tab leads to the profile screen for a registered user. With no
        // registration row it opens registration with CLEAR_TOP and finishes this screen.
        Linear_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                dbhandle.openToRead();
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser);
                if (totaluser == 0) {
                    Intent i = new Intent(MainActivity.this, Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }else {


                    Intent i = new Intent(MainActivity.this, MyProfile.class);
                    startActivity(i);
                }
            }
        });


        Linear_Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens the business plan screen and closes this one.
        Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Business_Plan.class);
                startActivity(i);
                finish();
            }
        });

        // Routes by cart size. A count above 0 opens order confirmation and 0 opens the empty-cart
        // screen; either way this screen finishes. The search icon's listener below does exactly
        // the same.
        Linear_Basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dbhandle.openToRead();
                int a=dbhandle.Get_Total_Cart();
                dbhandle.close();

                if(a>0)
                {
                    Intent i = new Intent(getApplicationContext(),Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
                else
                {
                    Intent i = new Intent(getApplicationContext(),Empty_Cart.class);
                    startActivity(i);
                    finish();
                }
            }
        });


        List_View4 = (ListView)findViewById(R.id.List_View4);
        // Drives the live search: every edit hides the suggestion list first, then shows it again
        // and queries only if text remains.
        Edt_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before the new text is in place, so the list is hidden on every keystroke,
                // including deletions.
                List_View4.setVisibility(View.GONE);


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An emptied box keeps the list hidden and sends no request. Any other text is
                // copied into Text, which makeJsonGETCustomer3 reads as the search term, so each
                // edit sends exactly one request.
                if (Edt_Search.getText().toString().equals("")) {
                    List_View4.setVisibility(View.GONE);
                } else {
                    List_View4.setVisibility(View.VISIBLE);
                    Text = Edt_Search.getText().toString();

                    makeJsonGETCustomer3();
                    System.out.println("###############Text===================" + Text);

                }

            }




        });

        // Employee_Id ends as the id of the last registration row; it stays null when no row
        // exists.
        dbhandle.openToRead();
        ArrayList<Registration> userdata = dbhandle.retrieveAllEmployeeData();
        for (int i = 0; i < userdata.size(); i++) {
            Employee_Id = userdata.get(i).getUserId();}
        dbhandle.close();



        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The drawer fragment must exist in activity_main. setUp ties it to the drawer layout and
        // the toolbar before the menu icon can open it.
        navigationDrawer = (AppNavigationDrawer1)getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        navigationDrawer.setUp(R.id.drawer_fragment,(DrawerLayout)findViewById(R.id.drawer_layout),toolbar);

        menu=(ImageView)findViewById(R.id.menu);
        // Opens the drawer from the left edge through the fragment set up above.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationDrawer.openDrawer(Gravity.LEFT);

            }
        });
        // Despite its id, this icon routes by cart size exactly as the basket tab does.
        search=(ImageView)findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dbhandle.openToRead();
                int a=dbhandle.Get_Total_Cart();
                dbhandle.close();

                if(a>0)
                {
                    Intent i = new Intent(getApplicationContext(),Activity_ConfirmOrder.class);
                    startActivity(i);
                    finish();
                }
                else
                {
                    Intent i = new Intent(getApplicationContext(),Empty_Cart.class);
                    startActivity(i);
                    finish();
                }

            }
        });

        searchbar=(RelativeLayout)findViewById(R.id.searchbar);



        if (NetworkUtil.getConnectivityStatusString(MainActivity.this).equals("Not connected to Internet")) {
            Toast.makeText(MainActivity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }

        // Slider Image


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager1 = (ViewPager) findViewById(R.id.viewPager1);


        // Each banner adapter gets three drawables, which matches NUM_PAGES and NUM_PAGES1, so the
        // wrap in the update tasks lands on a valid page.
        myCustomPagerAdapter = new MyCustomPagerAdapter(MainActivity.this, images);
        viewPager.setAdapter(myCustomPagerAdapter);
        myCustomPagerAdapter1 = new MyCustomPagerAdapter1(MainActivity.this, images1);
        viewPager1.setAdapter(myCustomPagerAdapter1);


        //After setting the adapter use the timer
        final Handler handler = new Handler();
        // Runs on the main thread through handler. The index wraps before use: after pages 0, 1
        // and 2 the counter reads 3, is reset to 0, and the pager scrolls back to page 0 with the
        // counter left at 1.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // The Timer fires on its own background thread, so it only posts Update to handler instead
        // of touching the pager. The first turn comes after 500 ms, then one every 5000 ms.
        timer = new Timer(); // This will create a new Thread
        timer .schedule(new TimerTask() { // task to be scheduled
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);


        //After setting the adapter use the timer
        final Handler handler1 = new Handler();
        // The second banner uses the same wrap rule with its own counter. timer1 posts it after
        // 300 ms and then every 3000 ms, so the two banners turn independently.
        final Runnable Update1 = new Runnable() {
            public void run() {
                if (currentPage1 == NUM_PAGES1) {
                    currentPage1 = 0;
                }
                viewPager1.setCurrentItem(currentPage1++, true);
            }
        };

        timer1 = new Timer(); // This will create a new Thread
        timer1 .schedule(new TimerTask() { // task to be scheduled
            public void run() {
                handler1.post(Update1);
            }
        }, DELAY_MS1, PERIOD_MS1);


        // The badge views must be found before the thread below starts, since its posted task
        // writes to them.
        texttotalcount=(TextView)findViewById(R.id.texttotalcount);
        texttotalcount1=(TextView)findViewById(R.id.texttotalcount1);
        // Refresh the cart count badges once a second
        new Thread(new Runnable() {
            // The loop wakes every 1000 ms and hands the work to the main thread, because views
            // may only be changed there. Exceptions, including an interrupted sleep, are ignored
            // and the loop continues.
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        if (isDestroyed()) return; // the screen is gone: its refresh ends with it
                        // The cart read and both setText calls run on the main thread. The int is
                        // turned into text with ""+ because setText(int) would treat it as a
                        // string resource id.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dbhandle.openToRead();
                                int a = dbhandle.Get_Total_Cart();
                                dbhandle.close();
                                texttotalcount.setText(""+a);
                                texttotalcount1.setText(""+a);


                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

        texttotalcount1.setTypeface(tf);

        gridview = (ExpandableHeightGridView)findViewById(R.id.gridview);
        gridview1 = (ExpandableHeightGridView)findViewById(R.id.gridview1);
        gridview2 = (ExpandableHeightGridView)findViewById(R.id.gridview2);



        // Loads from the network only when a connection is reported. Categories are always
        // fetched; the offer count and account totals are fetched only for a registered user,
        // whose id is read first so Offer_List and Offer_List3 can send it.
        if (NetworkUtil.getConnectivityStatusString(MainActivity.this).equals("Not connected to Internet")) {
            Toast.makeText(MainActivity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
                makeJsonGETList();
                dbhandle.openToRead();
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser);
                if (totaluser > 0) {
                    dbhandle = new SQLiteAdapter(getApplicationContext());
                    dbhandle.openToRead();
                    dbhandle.Get_Total_EmployeeData();
                    ArrayList<Registration> userdata1 = dbhandle.retrieveAllEmployeeData();
                    for (int p = 0; p < userdata1.size(); p++) {
                        Customer_Id = userdata1.get(p).getUserId();
                    }
                    dbhandle.close();
                    Offer_List();
                    Offer_List3();
                }
            }



        // The third grid uses local drawables only, so it fills even when offline.
        grid_adapter3 = new Grid_Adapter3(this,images2);
        gridview2.setAdapter(grid_adapter3);


    }
    /**
     * Shows the "extra" value from the slider's bundle as a toast. Concatenating with "" turns a
     * null into the text "null" instead of failing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Toast.makeText(this, slider.getBundle().get("extra") + "", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only logs the new page position; the other two page callbacks do nothing.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Posts empty parameters to the gallery endpoint on a new queue. Fresh image lists are made
     * first, so a response only fills the current ones.
     */
    private void makeJsonGETCustomer1() {

        image_id = new ArrayList<String>();
        image = new ArrayList<String>();
        image_id.clear();
        image.clear();
        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://shop.example/new/api/select_gallery.php", params,
                createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());
        // Each attempt may wait 50000 ms before timing out, with Volley's default retry count and
        // backoff multiplier. The other requests in this class use the same policy.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    /**
     * Failures of the gallery request are silently ignored.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }


    /**
     * Appends each row's g_img_app value to image. A parse failure midway keeps the entries
     * already added.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray data1 = response.getJSONArray("gallery_table");
                    System.out.print("DATA==="+data1);

                    for(int i=0;i<data1.length();i++) {
                        JSONObject Obj = data1.getJSONObject(i);

                        image1 = Obj.getString("g_img_app");
                        image.add(image1);
                        System.out.println("bt_name##" +  image);
                    }





                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());


                }
            }
        };
    }
    /**
     * Shows a progress dialog that cannot be cancelled. Both the success and the error listener
     * dismiss it, so it closes whichever way the request ends.
     */
    private void makeJsonGETList() {

        pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://shop.example/new/api/product_main_category.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    /**
     * Dismisses the progress dialog and logs the error; the category grid stays empty.
     */
    private Response.ErrorListener createRequestErrorListenerList() {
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
     * The dialog is dismissed before parsing, so it closes even when the JSON is malformed.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    JSONArray data1 = response.getJSONArray("product_category");
                    System.out.print("##DAta==" + data1);

                    // Appends to Id, Cat_Name and Cat_Image without resetting them. They start
                    // empty when the activity is built, and this request runs once per onCreate,
                    // so the three lists stay aligned.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject Obj = data1.getJSONObject(i);
                        P_ID = Obj.getString("main_category_id");
                        String Name=Obj.getString("main_category_name");
                        String Image=Obj.getString("cat_img");
                        Id.add(P_ID);
                        Cat_Name.add(Name);
                        Cat_Image.add(Image);
                    }


                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());
                }

                // The adapter is built even after a parse failure, so the grid shows whatever rows
                // were read before it, possibly none.
                grid_adapter1 = new Grid_Adapter1(MainActivity.this, Id, Cat_Name, Cat_Image);
                gridview.setAdapter(grid_adapter1);

                // Scrolls back to the top after the grid's content changes.
                Scr.scrollTo(0, 0);


            }
        };
    }

    /**
     * Replaces every product list with a new instance so that this response fills empty lists,
     * then posts empty parameters.
     */
    private void makeJsonGETList1() {
        Product_Id_List = new ArrayList<String>();
        Product_Name_List = new ArrayList<String>();

        Product_Image_List = new ArrayList<String>();

        Product_Packing_List = new ArrayList<String>();
        Product_Packing_Id_List = new ArrayList<String>();
        Product_Mrp_List = new ArrayList<String>();
        Product_Packing_Purchase_List = new ArrayList<String>();
        Product_Packing_Sale_List = new ArrayList<String>();
        Product_Outofstock_List = new ArrayList<String>();
        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://shop.example/new/api/first_10_productList.php?", params, createRequestSuccessListenerList1(), createRequestErrorListenerList1());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Reads nine fields per product into the aligned lists. A missing key throws, which ends
     * parsing at that row while keeping earlier rows.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray data1 = response.getJSONArray("product");
                    System.out.print("##DAta==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject Obj = data1.getJSONObject(i);
                        String P_Id = Obj.getString("product_id");
                        String P_Name = Obj.getString("product_name");
                        String P_Image = Obj.getString("product_img");
                        String P_Packing = Obj.getString("first_packing_name");
                        String P_Mrp = Obj.getString("product_mrp");
                        String Packing_id = Obj.getString("first_packing_id");
                        String Purchase = Obj.getString("first_packing_rate");
                        String Sale = Obj.getString("first_packing_id");
                        String out_of_stock = Obj.getString("product_stock");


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
                // The adapter receives the lists in a fixed order, so the argument order here must
                // match Grid_Adapter2's constructor.
                grid_adapter2 = new Grid_Adapter2(MainActivity.this, Product_Id_List, Product_Name_List, Product_Image_List,
                        Product_Packing_List, Product_Mrp_List, Product_Packing_Id_List,
                        Product_Packing_Purchase_List, Product_Packing_Sale_List,Product_Outofstock_List);
                List_View.setAdapter(grid_adapter2);
                Utility.setListViewHeightBasedOnChildren(List_View);

                Scr.scrollTo(0, 0);
            }
        };
    }

    private void alert(){
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder( MainActivity.this);
        myAlertDialog.setMessage("Oop's... your cart is empty");
        // set listeners
        myAlertDialog.setPositiveButton("Start New Order", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface arg0, int arg1)
            {

            }
        });
        myAlertDialog.show();
    }
    /**
     * Back does not close the screen directly; it asks for confirmation through backButtonHandler.
     */
    public void onBackPressed() {

        backButtonHandler();

    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. No dismisses it and leaves
     * the screen open.
     */
    public void backButtonHandler() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage("Are you sure, You want to leave the application?");
        b.setCancelable(false);
        b.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        b.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog,final int id) {

                // Yes ends the whole app process with System.exit(0).
                System.exit(0);
                moveTaskToBack(true);
                MainActivity.this.finish();
            }
        });

        AlertDialog a = b.create();
        a.show();

        // getButton returns the buttons only after show() has created them, which is why the black
        // text colour is applied after a.show().
        Button bq = a.getButton(a.BUTTON_NEGATIVE);
        bq.setTextColor(Color.BLACK);
        Button bq1 = a.getButton(a.BUTTON_POSITIVE);
        bq1.setTextColor(Color.BLACK);

    }

    /**
     * Shows an update prompt that cannot be cancelled. Ok first tries the Play Store app through a
     * market URI; if no app handles it, ActivityNotFoundException leads to the store's web page.
     * The screen then finishes and the process exits.
     */
    void alertMessage(String msg) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder( MainActivity.this);
        myAlertDialog.setCancelable(false);
        myAlertDialog.setMessage(""+msg);
        // set listeners
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface arg0, int arg1)
            {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                finish();
                System.exit(0);

            }
        });
        myAlertDialog.show();
    }
    /**
     * Fetches the server's version name off the main thread, then compares it with the installed
     * versionName on the main thread in onPostExecute.
     */
    public class Check_Version extends AsyncTask<String, Void, Void> {
        String success;
        JSONObject data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

            try {
                // This call runs on the AsyncTask's worker thread and sends an empty parameter
                // list.
                String strResponse = networkUtils.getNormalResponce("http://shop.example/new/api/get_current_version.php?", nameValuePair);
                Log.i("##", "#" + "strResponse: " + strResponse);

                data = new JSONObject(strResponse);
                JSONArray data1 = data.getJSONArray("mobile_version");




                // With several rows, versionName1 ends as the last row's mv_value.
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject Obj = data1.getJSONObject(i);
                    versionName1 = Obj.getString("mv_value");
                    System.out.println("#####versionNumber===="+versionNumber);



                }
            } catch (Exception e) {

                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Any difference, not only an older installed version, triggers the prompt. If the
            // fetch failed, versionName1 is still null, equals returns false, and the prompt shows
            // as well.
            if (!versionName.equals(versionName1)) {
                alertMessage("Please,update it to the latest version");


            }
        }
    }
    /**
     * Sends the device token with the device id and customer id. A null token shows a toast and
     * sends nothing.
     */
    private void sendTokenToServer() {





        final String token = SharedPrefManager.getInstance(this).getDeviceToken();
        if (token == null) {
            Toast.makeText(this, "Token not generated", Toast.LENGTH_LONG).show();
            return;

        }
        // The server's reply is parsed only for its message field, and request errors are ignored.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://shop.example/new/api/API/RegisterDevice.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);

                            String message = obj.getString("message");




                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            // Volley calls getParams when it builds the body, so IMEI_Number and Customer_Id are
            // read at send time, not when the request is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();



                params.put("imei_no", IMEI_Number);
                System.out.println("###IMEI_Number=="+IMEI_Number);
                params.put("token", token);
                params.put("cust_id", Customer_Id);

                return params;
            }

        };

        //adding the request to volley
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(stringRequest);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the banners stop turning, and the search queue's threads end, with the screen
        timer.cancel();
        timer1.cancel();
        if (searchQueue != null) {
            searchQueue.stop();
        }
    }

    /**
     * Checks four permissions and collects those not yet granted.
     */
    private void requestPermission() {
        CAMERA = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

        ArrayList<String> permissionList = new ArrayList<>();

        // Only missing permissions are requested. When all four are granted, no dialog appears and
        // the else branch reads the device and customer ids straight away.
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
            String request[] = new String[permissionList.size()];
            request = permissionList.toArray(request);
            // Request code 100 ties the system's answer to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(MainActivity.this, request, MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);
        } else {

            // Same work as the pre-API-23 path in onCreate: read the device id, then, if online
            // and registered, take the last registration row's user id.
            TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE);
            IMEI_Number = telephonyManager.getDeviceId();
            System.out.println("IMEI_Number"+IMEI_Number);
            if (NetworkUtil.getConnectivityStatusString(MainActivity.this).equals("Not connected to Internet")) {
                Toast.makeText(MainActivity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            } else {
                dbhandle.openToRead();
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser);
                if (totaluser > 0) {
                    dbhandle = new SQLiteAdapter(getApplicationContext());
                    dbhandle.openToRead();
                    dbhandle.Get_Total_EmployeeData();
                    ArrayList<Registration> userdata = dbhandle.retrieveAllEmployeeData();
                    for (int p = 0; p < userdata.size(); p++) {
                        Customer_Id = userdata.get(p).getUserId();
                    }

                    dbhandle.close();
                }

            }
        }



    }

    /**
     * Acts only on request code 100. allPermissionGranted turns false if any entry of grantResults
     * is not granted, and then nothing further runs here. The try catches exceptions from the
     * device-id read or the store.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean allPermissionGranted = true;
        switch (requestCode) {
            case MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE:
                try {
                    for (int i = 0; i < permissions.length; i++) {
                        int permission = grantResults[i];
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            allPermissionGranted = false;
                        }
                    }

                    if (allPermissionGranted) {
                        TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE);
                        IMEI_Number = telephonyManager.getDeviceId();
                        System.out.println("IMEI_Number"+IMEI_Number);
                        if (NetworkUtil.getConnectivityStatusString(MainActivity.this).equals("Not connected to Internet")) {
                            Toast.makeText(MainActivity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {

                            dbhandle.openToRead();
                            int totaluser = dbhandle.Get_Total_EmployeeData();
                            dbhandle.close();
                            System.out.println("######Totaluser======" + totaluser);
                            if (totaluser > 0) {
                                dbhandle = new SQLiteAdapter(getApplicationContext());
                                dbhandle.openToRead();
                                dbhandle.Get_Total_EmployeeData();
                                ArrayList<Registration> userdata = dbhandle.retrieveAllEmployeeData();
                                for (int p = 0; p < userdata.size(); p++) {
                                    Customer_Id = userdata.get(p).getUserId();
                                }

                                dbhandle.close();
                            }

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    //Search


    private void makeJsonGETCustomer3() {
        // Each search gets new list instances, which makes them the marker that
        // createRequestSuccessListenerCustomer3 captures. The clear calls below act on these empty
        // lists.
        Product_Name_List12= new ArrayList<String>();
        Subcategory_Name_List12= new ArrayList<String>();
        Subcategory_Id_List12= new ArrayList<String>();
        Found_Row_List12= new ArrayList<String>();
        Product_Id_List12= new ArrayList<String>();


        // Clears the visible suggestions while the new request is pending.
        List_View4.setAdapter(null);

        Product_Name_List12.clear();
        Subcategory_Name_List12.clear();
        Subcategory_Id_List12.clear();
        Found_Row_List12.clear();
        Product_Id_List12.clear();


        // searchTerm carries Text as afterTextChanged last set it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("searchTerm", Text);
        System.out.print("#####Sub_Categoary_Id==" + Text);

        // one queue serves every search, however many keys are typed
        if (searchQueue == null) {
            searchQueue = Volley.newRequestQueue(MainActivity.this);
        }

        // The success listener is created here, after the lists were replaced, so it captures this
        // request's own list.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://shop.example/new/api/search_product_and_subcategory_list.php?", params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        searchQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Must be called after makeJsonGETCustomer3 has replaced Product_Name_List12, because the
     * captured instance identifies this request.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
        // the list made for this search: once a later search has made its own, this answer is dropped
        final ArrayList<String> Search_List = Product_Name_List12;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Example: typing "ri" then "ric" sends two requests whose lists are L1 and L2. If
                // the "ri" answer arrives after L2 exists, L1 != L2 and that answer is ignored, so
                // only the latest term fills the list. The check compares references, not
                // contents.
                if (Search_List != Product_Name_List12) {
                    return;
                }

                try {

                    // Reads five aligned fields from each row of "sub_cat". A missing key ends
                    // parsing at that row while keeping earlier rows.
                    JSONArray data1 = response.getJSONArray("sub_cat");
                    System.out.print("##Produt==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject Obj = data1.getJSONObject(i);

                        String Product_Name = Obj.getString("product_name");
                        String Subcategory_Name = Obj.getString("sub_cat_name");
                        String Subcategory_Id = Obj.getString("sub_cat_id");
                        String Found_Row = Obj.getString("found_rows");
                        String Product_Id = Obj.getString("product_id");
                        Product_Name_List12.add(Product_Name);
                        Subcategory_Name_List12.add(Subcategory_Name);
                        Subcategory_Id_List12.add(Subcategory_Id);
                        Found_Row_List12.add(Found_Row);
                        Product_Id_List12.add(Product_Id);
                    }

                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());

                }
                // The adapter is built even when parsing failed, and then it shows only the rows
                // read before the failure.
                search_adapter = new Search_Adapter(MainActivity.this, Product_Name_List12, Subcategory_Name_List12,
                        Subcategory_Id_List12, Found_Row_List12, Product_Id_List12);
                List_View4.setAdapter(search_adapter);
                Utility.setListViewHeightBasedOnChildren(List_View4);

            }
        };
    }
    //// CONTACT LIST


    void alertMessage12(String msg) {
        // Builds a titleless dialog with a transparent window so that the contact_list layout
        // supplies the whole look. It opens with the full contact list.
        dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.contact_list);
        // Set transparent background
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        Edt_Search1=(EditText)dialog.findViewById(R.id.Edt_Search1);
        Contact_List = (ListView)dialog.findViewById(R.id.Contact_List);
        Btn_Ok=(Button)dialog.findViewById(R.id.Btn_Ok);

        Edt_Search1.setTypeface(tf);
        Btn_Ok.setTypeface(tf);


        TextView Txt_Heading = (TextView)dialog.findViewById(R.id.Txt_Heading);
        Txt_Heading.setTypeface(tf);
        customAdapter = new CustomAdapter(MainActivity.this,Contact_Id_List,Contact_Name_List, Contact_Number_List,Contact_Checkbox_List);
        Contact_List.setAdapter(customAdapter);

        // Filters the contact list as the user types. The same filter runs in beforeTextChanged on
        // the old text and in onTextChanged on the new text; the second call comes later, so its
        // adapter is the one left showing.
        Edt_Search1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

                // The match is a case-insensitive substring test on names. For example, "an"
                // matches "Ana" and "Dan" but not "Bob".
                String ss = arg0 + "";

                Contact_Id_List1 = new ArrayList<String>();
                Contact_Name_List1 = new ArrayList<String>();
                Contact_Number_List1 = new ArrayList<String>();
                Contact_Checkbox_List1 = new ArrayList<String>();

                // For non-empty text, each match copies all four aligned values, including its
                // checkbox entry, into the lists ending in 1.
                if (!ss.equals("")) {


                    for (int i = 0; i < Contact_Name_List.size(); i++) {
                        boolean b = Contact_Name_List.get(i).toLowerCase().contains(ss.toLowerCase());
                        if (b == true) {
                            Contact_Id_List1.add(Contact_Id_List.get(i));
                            Contact_Name_List1.add(Contact_Name_List.get(i));
                            Contact_Number_List1.add(Contact_Number_List.get(i));
                            Contact_Checkbox_List1.add(Contact_Checkbox_List.get(i));


                        }else
                        {
                             // The adapter set after the loop replaces this one, so the filtered
                             // list is what stays on screen.
                             customAdapter = new CustomAdapter(MainActivity.this,Contact_Id_List,Contact_Name_List, Contact_Number_List,Contact_Checkbox_List);
                             Contact_List.setAdapter(customAdapter);
                        }

                    }
                     customAdapter = new CustomAdapter(MainActivity.this,Contact_Id_List1,Contact_Name_List1, Contact_Number_List1,Contact_Checkbox_List1);
                    Contact_List.setAdapter(customAdapter);

                }
                else
                {
                     // Empty text restores the full list.
                     customAdapter = new CustomAdapter(MainActivity.this,Contact_Id_List,Contact_Name_List, Contact_Number_List,Contact_Checkbox_List);
                    Contact_List.setAdapter(customAdapter);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

                // Sees the text as it was before the edit, so its result is temporary and
                // onTextChanged replaces it right after.
                String ss = arg0 + "";

                Contact_Id_List1 = new ArrayList<String>();
                Contact_Name_List1 = new ArrayList<String>();
                Contact_Number_List1 = new ArrayList<String>();
                Contact_Checkbox_List1 = new ArrayList<String>();

                if (!ss.equals("")) {


                    for (int i = 0; i < Contact_Name_List.size(); i++) {
                        boolean b = Contact_Name_List.get(i).toLowerCase().contains(ss.toLowerCase());
                        if (b == true) {
                            Contact_Id_List1.add(Contact_Id_List.get(i));
                            Contact_Name_List1.add(Contact_Name_List.get(i));
                            Contact_Number_List1.add(Contact_Number_List.get(i));
                            Contact_Checkbox_List1.add(Contact_Checkbox_List.get(i));


                        }else
                        {
                            customAdapter = new CustomAdapter(MainActivity.this,Contact_Id_List,Contact_Name_List, Contact_Number_List,Contact_Checkbox_List);
                            Contact_List.setAdapter(customAdapter);
                        }

                    }
                    customAdapter = new CustomAdapter(MainActivity.this,Contact_Id_List1,Contact_Name_List1, Contact_Number_List1,Contact_Checkbox_List1);
                    Contact_List.setAdapter(customAdapter);

                }
                else
                {
                    customAdapter = new CustomAdapter(MainActivity.this,Contact_Id_List,Contact_Name_List, Contact_Number_List,Contact_Checkbox_List);
                    Contact_List.setAdapter(customAdapter);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Sends the picked contacts. It reads the user id, collects the picked numbers, and starts
        // LoginTask only if at least one contact was picked.
        Btn_Ok.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {

                // Emp_Id ends as the last registration row's user id, which LoginTask sends as
                // fk_user_id.
                dbhelper=new SQLiteAdapter(getApplicationContext());
                dbhelper.openToRead();
                dbhelper.Get_Total_EmployeeData();
                ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();
                for (int i = 0; i < userdata.size(); i++) {
                    Emp_Id = userdata.get(i).getUserId();

                    System.out.println("#####Customer_Id==="+Emp_Id);
                }
                dbhelper.close();

                StringBuffer sb = new StringBuffer("");
                String Flag = "0";
                // Walks the full contact list, not the filtered one, and asks the store about each
                // contact id. Any result other than "-1" counts as picked, so picks made under any
                // filter are included.
                for(int k=0;k<Contact_Name_List.size();k++)
                {
                    dbhelper.openToRead();
                    String Result=dbhelper.Entry_From_States(Contact_Id_List.get(k));
                    dbhelper.close();
                    System.out.println("##REsult======"+Result);
                    // Each picked number is followed by a comma, so picks 111 and 222 give
                    // "111,222,".
                    if(!(Result.equals("-1")))
                    {
                        sb.append(Contact_Number_List.get(k)+",");
                        Flag = "1";
                    }


                }



                Total_Contact_List = sb.toString();

                // Flag becomes "1" as soon as one contact is picked. The dialog closes only on
                // that path; otherwise a toast asks for a pick and the dialog stays open.
                if(Flag.equals("1"))
                {
                    new LoginTask().execute();
                    dialog.dismiss();

                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Select Atleast One Contact...!!!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.show();
    }


/**
 * Posts the joined numbers with the user id. onPreExecute and onPostExecute run on the main thread
 * around the blocking network call in doInBackground.
 */
public class LoginTask extends AsyncTask<String, Void, Void> {

    JSONObject data, sendData;

    String studId = "";
    String status = "";
    String success = "";

    /**
     * Reuses the shared pDialog field for its own progress dialog, which onPostExecute dismisses.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Emp_Id and Total_Contact_List must be set before execute(), as Btn_Ok does.
     */
    @Override
    protected Void doInBackground(String... params) {

        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        try {

            nameValuePair.add(new BasicNameValuePair("fk_user_id", Emp_Id));
            nameValuePair.add(new BasicNameValuePair("join_mobile_no_string", Total_Contact_List));

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            Log.i("", "##" + nameValuePair.toString());
            String strResponse = networkUtils.getNormalResponce("https://shop.example/new/api/join_user.php?", nameValuePair);
            Log.i("##", "##" + strResponse);

            data = new JSONObject(strResponse);

            // The key is read exactly as the server spells it. Any exception leaves success as "",
            // its initial value.
            success = data.getString("Sucess");

            Log.i("##", "###" + success);

        } catch (Exception e) {

            System.out.println("Error in http connection " + e.toString());
        }

        return null;
    }

    /**
     * Runs after doInBackground returns, whether the call succeeded or not.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (pDialog.isShowing())
            pDialog.dismiss();
        System.out.println("## status:"+status);





        // Only this exact server string counts as success. Anything else, including "" after a
        // failure, shows the retry message.
        if (success.equals("One Record sucessfully insereted.") ) {

            alertMessage2("Contact List Send Successfully....!!!!");

        }
        else
        {
            alertMessage2("Please try again....!!!!");
        }

    }
}
    /**
     * Plain message dialog whose Ok button only closes it.
     */
    void alertMessage2(String msg) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder( MainActivity.this);
        myAlertDialog.setMessage(""+msg);
        // set listeners
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface arg0, int arg1)
            {

            }
        });
        myAlertDialog.show();
    }

    /**
     * Fetches the offers for Customer_Id into fresh lists, so the count reflects this response
     * alone.
     */
    private void Offer_List() {
        Offer_Id_List = new ArrayList<String>();
        Offer_Image_List = new ArrayList<String>();
        Offer_Text_List = new ArrayList<String>();
        Offer_Date_List = new ArrayList<String>();


        Offer_Id_List.clear();
        Offer_Image_List.clear();
        Offer_Text_List.clear();
        Offer_Date_List.clear();


        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_cust_id", Customer_Id);
        System.out.println("######Customer_Id======" + Customer_Id);

        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://shop.example/new/api/offer_list.php?", params, createRequestSuccessListenerOffer_List(), createRequestErrorListenerOffer_List());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerOffer_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                    System.out.print("##DAta==" + data1);

                    // Reads four fields from each row of "bg_place". A parse failure keeps the
                    // rows added so far.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject Obj = data1.getJSONObject(i);
                        String Offer_Id = Obj.getString("co_id");
                        String Offer_Image = Obj.getString("co_img");


                        String Offer_Text = Obj.getString("co_offer_text");

                        String Offer_Date = Obj.getString("co_date");

                        Offer_Id_List.add(Offer_Id);
                        Offer_Image_List.add(Offer_Image);


                        Offer_Text_List.add(Offer_Text);
                        Offer_Date_List.add(Offer_Date);


                    }

                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());

                }


                // Both branches show the list size, so zero rows print "0".
                if(Offer_Id_List.size()==0)
                {
                    Txt_paymentcount.setText("0");
                }
                else
                {
                    Txt_paymentcount.setText(""+Offer_Id_List.size());
                }
                System.out.println("#######Count======="+Offer_Id_List.size());
            }
        };
    }
    /**
     * Fetches the account totals for Customer_Id.
     */
    private void Offer_List3() {


        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_cust_id", Customer_Id);



        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "http://shop.example/new/api/account_user.php?", params, createRequestSuccessListenerOffer_List3(), createRequestErrorListenerOffer_List3());
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerOffer_List3() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerOffer_List3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray data1 = response.getJSONArray("List");
                    System.out.print("##Produt==" + data1);

                    // With several rows, the last row's values are the ones kept.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject Obj = data1.getJSONObject(i);

                        JOINED_TOTAL = Obj.getString("total_join_menber");
                        ACTIVE_AMOUNT = Obj.getString("active_amt");
                        PASSIVE_AMOUNT = Obj.getString("passive_amt");

                      }

                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());

                }

                // If no row was parsed, the three fields keep their earlier values, so the text
                // views show whatever those held.
                Txt_Joined_Total.setText(""+JOINED_TOTAL);
                Txt_Active_Amount1.setText(ACTIVE_AMOUNT+" "+"Rs.");
                Txt_Passive_Amount1.setText(PASSIVE_AMOUNT+" "+"Rs.");



                System.out.println("#######Count======="+Offer_Id_List.size());
            }
        };
    }



}
