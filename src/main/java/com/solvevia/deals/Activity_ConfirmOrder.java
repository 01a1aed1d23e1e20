/*
 * Runs the cart confirmation screen. It lists the cart rows kept in the local SQLite adapter and
 * asks the server for product details of each row, to show how much the buyer saves against MRP.
 * It also fetches the delivery charges to work out the subtotal, the delivery fee and the bill,
 * and asks whether the shop is taking orders. The Volley responses fill shared fields that the
 * checkout click reads later (the *1 product lists, Save_Total, Total_Bill, Dc_Limit,
 * Order_Time_Status and MESSAGE), so checkout can only go ahead after those responses have
 * arrived. Checkout checks the open status, a stored user, a location provider, runtime
 * permissions from Android M on, the minimum order and a non-empty cart, in that order, before it
 * opens the shipping address screen. A background thread posts a recomputed saving to the main
 * thread every second, and the nested SubmitOrder task sends the cart lines as one JSON order.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.AsyncTask;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;


public class Activity_ConfirmOrder extends AppCompatActivity {
    /**
     * Order payload pieces: SubmitOrder rebuilds the array on each run and makes a new object for
     * every cart line, so values from an earlier run never leak into the next.
     */
    JSONArray jsonArrayMix = new JSONArray();
    JSONObject jsonObjectMix = new JSONObject();
    TextView Txt_Totalamt, Txt_confirm, Txt_Shop_More, Txt_Subtotal, Txt_Deliverycharges, Txt_Select, Txt_free, Txt_Title, Txt_Remainigtot, Txt_Totalsave;
    TextView Txt_Subtotal1, Txt_Deliverycharges1;
    EditText Edt_Search;
    ImageView Img_Home;
    ImageView menu, back;
    /**
     * Running saving over all product responses. It starts at 0.0 and only call() resets it, so
     * each response in makeJsonGETList adds to whatever is already there.
     */
    Double Save_Total = 0.0;
    String User_Contact, User_Email, User_Name, User_Id, User_Amount;

    /**
     * One Packages1 per cart row, built in onCreate as (packing id, quantity, rate). SubmitOrder
     * turns these into the item_id, qty and rate of each order line.
     */
    ArrayList<Packages1> mixList = new ArrayList<>();

    private static final int PENDING_INTENT_REQUEST_CODE = 123;
    /**
     * Request code for the whole runtime permission request, covering all four permissions and not
     * only storage. onRequestPermissionsResult matches it.
     */
    private static final int MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * Each starts at -1, the value of PackageManager.PERMISSION_DENIED, until requestPermission
     * overwrites it with the result of checkSelfPermission.
     */
    private int READ_PHONE_STATE = -1;
    private int CAMERA = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    private int ACCESS_FINE_LOCATION = -1;
    /**
     * Delivery slot text with non-breaking spaces around the dash. SubmitOrder sends it unchanged
     * as delivery_time.
     */
    String Date = "7.00 am\u00a0-\u00a011.00 am";

    TextView texttotalcount;
    SQLiteAdapter dbhelper;
    /**
     * Local_Quantity holds the quantity of the cart row currently being handled. The listener
     * factories copy it into a final local at creation time, because the loop in onCreate
     * overwrites it for every row.
     */
    String Local_Quantity, Uid, Local_Quantity2;
    SelectedItemsAdapter selectedItemsAdapter;
    ListView mixlistview;
    /**
     * Cart subtotal (rate times quantity, summed). makeJsonGETList1 sets it back to 0.0 before the
     * delivery response adds to it again.
     */
    Double Total = 0.0;
    SQLiteAdapter dbhandle;
    NetworkUtils networkUtils;
    /**
     * Created while the activity is being constructed on the main thread, so every Runnable posted
     * to it by the refresh thread runs on the main thread and may touch views.
     */
    Handler mHandler = new Handler();

    ArrayList<String> Product_Name = new ArrayList<>();
    ArrayList<String> Product_Id = new ArrayList<>();
    ArrayList<String> Product_Packing_Id = new ArrayList<>();
    ArrayList<String> Product_sale_rate = new ArrayList<>();
    ArrayList<String> Product_img = new ArrayList<>();
    ArrayList<String> Product_Packing = new ArrayList<>();
    ArrayList<String> Product_Salerate = new ArrayList<>();
    ArrayList<String> Product_Mrp = new ArrayList<>();

    /**
     * Strings from the delivery response: Sub_Total is the amount for free delivery and Dc_Limit
     * is the minimum order checked at checkout. Both stay null until that response is parsed.
     */
    String Sub_Total, Delivery_Charges, Total_Amount_Bill, Dc_Limit;
    String pk_name, pk_price, pk_qty, type, pk_price_total, pk_id, pk_qty1;
    String pk_id1, pk_gst;
    /**
     * "1" once the subtotal reaches the free delivery amount. SubmitOrder then sends 0 as the
     * delivery charge instead of Delivery_Charges.
     */
    String Flag = "0", MESSAGE;
    ArrayList<Double> Total_Save_List = new ArrayList<>();
    private static String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Order_Time_Status holds the server's openStatus. It stays null until the time response
     * arrives, and the checkout click only goes on when it equals "1".
     */
    String Order_Time_Status, Qty1;
    int Order_Id;

    private Typeface tf;
    RelativeLayout Relative_Cart;
    /**
     * Parallel lists: the same index j in all three refers to one product row, and the refresh
     * thread reads them together to recompute the saving.
     */
    ArrayList<String> Product_Packing_Id1 = new ArrayList<String>();
    ArrayList<String> Product_Salerate1 = new ArrayList<String>();
    ArrayList<String> Product_Mrp1 = new ArrayList<String>();
    ProgressDialog pDialog;

    /**
     * Boxed values that stay null until the delivery response parses. Total_Bill is unboxed in the
     * minimum order comparison at checkout.
     */
    Double SUB_TOTAL, DELIVERY_CHARGES, Total_Bill, REMAINGVALUE, prce;

    /**
     * Wires the views and click handlers, clears stale vouchers, loads the user and cart from
     * SQLite, starts the three kinds of server requests and the one-second saving refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order);
        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        // Text about free delivery
        Txt_Remainigtot = (TextView) findViewById(R.id.Txt_Remainigtot);
        // The font is loaded from assets once and shared by every text view set up below.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        networkUtils = new NetworkUtils();
        Img_Home = (ImageView) findViewById(R.id.Img_Home);

        // Goes back to an existing MainActivity by clearing the activities above it. Unlike the
        // back arrow, it does not call finish() itself.
        Img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_ConfirmOrder.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        Txt_Shop_More = (TextView) findViewById(R.id.Txt_Shop_More);
        Txt_Shop_More.setTypeface(tf);

        Txt_Totalamt = (TextView) findViewById(R.id.Txt_Totalamt);
        Txt_Totalamt.setTypeface(tf);

        Txt_Totalsave = (TextView) findViewById(R.id.Txt_Totalsave);
        Txt_Totalsave.setTypeface(tf);

        Txt_Shop_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent k = new Intent(Activity_ConfirmOrder.this, MainActivity.class);
                k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
            }
        });

        // Removes spaces, non-breaking spaces and '|' characters (all are in the class) for the
        // log line only. For example, "7.00 am - 11.00 am" becomes "7.00am-11.00am". Date itself
        // is not changed.
        String date1 = Date.replaceAll("[\\s|\\u00A0]+", "");
        System.out.println("######date=====" + date1);
        dbhelper = new SQLiteAdapter(getApplicationContext());

        dbhelper.openToRead();
        // Vouchers stored in the database are deleted each time this screen opens. The delete only
        // runs when the count is positive.
        int Total_Coupon = dbhelper.Get_Total_Vaucher();
        dbhelper.close();

        if (Total_Coupon > 0) {
            dbhelper.openToRead();
            dbhelper.deleteVaucher();
            dbhelper.close();
        }

        // Geting user details from local database
        dbhelper.openToRead();
        // When several user rows exist, the last one wins. With none, the four User_ fields stay
        // null.
        ArrayList<Registration> userdata1 = dbhelper.retrieveAllEmployeeData();
        for (int i1 = 0; i1 < userdata1.size(); i1++) {
            User_Id = userdata1.get(i1).getUserId();
            User_Name = userdata1.get(i1).getName();
            User_Email = userdata1.get(i1).getEmail();
            User_Contact = userdata1.get(i1).getMobileno();
        }

        // Same target as the home icon, but this activity also finishes, so it leaves the back
        // stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Activity_ConfirmOrder.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Txt_free = (TextView) findViewById(R.id.Txt_free);
        Txt_free.setTypeface(tf);

        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);

        // text of total items selected
        Txt_Select = (TextView) findViewById(R.id.Txt_Select);
        Txt_Select.setTypeface(tf);

        menu = (ImageView) findViewById(R.id.menu);
        menu.setVisibility(View.GONE);

        Txt_Subtotal = (TextView) findViewById(R.id.Txt_Subtotal);
        Txt_Deliverycharges = (TextView) findViewById(R.id.Txt_Deliverycharges);
        Txt_Deliverycharges.setTypeface(tf);
        Txt_Subtotal.setTypeface(tf);

        Txt_Subtotal1 = (TextView) findViewById(R.id.Txt_Subtotal1);
        Txt_Deliverycharges1 = (TextView) findViewById(R.id.Txt_Deliverycharges1);
        Txt_Deliverycharges1.setTypeface(tf);
        Txt_Subtotal1.setTypeface(tf);
        Txt_Select.setTypeface(tf);

        mixlistview = (ListView) findViewById(R.id.mixlistview);
        // Replaces the list made by the field initialiser, so each onCreate starts with an empty
        // order line list.
        mixList = new ArrayList<Packages1>();

        dbhandle = new SQLiteAdapter(getApplication());
        dbhandle.openToRead();
        // One product request is sent per cart row, each with that row's packing id and quantity.
        // Volley delivers responses on the main thread, and onCreate runs on it too, so no
        // response is handled until every request in this loop has been sent. All responses
        // therefore append to the lists created by the last makeJsonGETList call.
        ArrayList<Cart> cartlist = dbhandle.retrieveAllCart();
        for (int i = 0; i < cartlist.size(); i++) {
            pk_id = cartlist.get(i).getp_id();
            pk_name = cartlist.get(i).getpacking_id();
            System.out.println("#####Packing_Id1234=====" + pk_name);
            pk_price = cartlist.get(i).getpacking_rate();
            pk_qty = cartlist.get(i).getpacking_qty();
            Local_Quantity = cartlist.get(i).getpacking_qty();
            System.out.println("######LOCAL_QUANTITY======" + Local_Quantity);
            type = cartlist.get(i).getpacking_total();
            pk_price_total = cartlist.get(i).getpacking_total();

            // The row's packing id is stored as the Packages1 name, which becomes item_id in the
            // order.
            mixList.add(new Packages1(pk_name, pk_qty, pk_price));

            // Connectivity is checked per row, so with no connection one toast is shown for each
            // cart row and no product request is sent. The check compares against the exact text
            // returned by NetworkUtil.
            if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {
                Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            } else {
                makeJsonGETList();
            }
        }
        dbhandle.close();

        // Without a connection neither the delivery nor the open status request is sent.
        // Order_Time_Status then stays null, and checkout only shows the connection toast.
        if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {
            Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            // Order matters: makeJsonGETList1 creates pDialog, and the open status listener from
            // makeJsonGETList23 calls pDialog.isShowing() without a null check. Whichever of the
            // two responses comes first dismisses the dialog.
            makeJsonGETList1();
            makeJsonGETList23();
        }

        Txt_confirm = (TextView) findViewById(R.id.Txt_confirm);
        Txt_confirm.setTypeface(tf);


        texttotalcount = (TextView) findViewById(R.id.texttotalcount);
        // settext replaces dbhandle with a new adapter before the lines below open it.
        settext();
        dbhandle.openToRead();
        dbhandle.Get_Total_EmployeeData();
        ArrayList<Registration> userdata = dbhandle.retrieveAllEmployeeData();
        // The last user row's id becomes Uid, which SubmitOrder sends as cust_id.
        for (int i = 0; i < userdata.size(); i++) {
            Uid = userdata.get(i).getUserId();
        }

        Txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means the open status response has not been parsed, so no other check is
                // worth running yet.
                if (Order_Time_Status == null) {
                    // the shop hours have not come (offline, or the request failed or is still on its way)
                    Toast.makeText(Activity_ConfirmOrder.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else if (Order_Time_Status.equals("1")) {
                    // Every other openStatus value (including a parse that left the field unset by
                    // a later key) falls to the final else and shows the server's message.
                    dbhandle.openToRead();
                    int totaluser = dbhandle.Get_Total_EmployeeData();
                    dbhandle.close();
                    System.out.println("######Totaluser======" + totaluser);

                    // With no stored user, registration comes first and this screen closes, so the
                    // buyer returns to the cart afterwards.
                    if (totaluser == 0) {
                        Intent i = new Intent(getApplicationContext(), Registration_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } else {
                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        boolean gps_enabled = false;
                        boolean network_enabled = false;
                        // A provider that throws is treated as disabled, because the flag keeps
                        // its false default.
                        try {
                            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } catch (Exception ex) {
                            ;
                        }

                        try {
                            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        } catch (Exception ex) {
                            ;
                        }
                        // Both GPS and network location off: the prompt is shown and checkout
                        // stops here. The buyer has to tap checkout again after returning from
                        // settings.
                        if (!gps_enabled && !network_enabled) {
                            buildAlertMessageNoGps();
                        } else {
                            // Before Android M, permissions are granted at install time, so this
                            // branch runs the minimum order and cart checks directly. From M on,
                            // requestPermission runs the same checks once everything is granted.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                // The order must be strictly above Dc_Limit. For example, with
                                // Dc_Limit "100", a Total_Bill of 100.0 is refused and 100.5
                                // passes. Total_Bill includes the delivery charge when delivery is
                                // not free.
                                double dc = Double.parseDouble(Dc_Limit);
                                System.out.println("######Comparevalue1===" + dc);
                                System.out.println("######Comparevalue===" + Total_Bill);
                                if (dc >= Total_Bill) {
                                    Message("Order should be minimum " + dc + " and above..!!");
                                } else {
                                    dbhandle.openToRead();
                                    int a = dbhandle.Get_Total_Cart();
                                    dbhandle.close();

                                    // A positive cart count is treated as a non-empty cart. Stored
                                    // time and shipping data are deleted before the shipping
                                    // screen opens, so that screen starts with no earlier
                                    // selection.
                                    if (a > 0) {
                                        dbhandle.openToRead();
                                        dbhandle.deleteTimeData();
                                        dbhandle.deleteShippingData();
                                        dbhandle.close();
                                        Intent h = new Intent(Activity_ConfirmOrder.this, Shipping_Address_Activity.class);
                                        startActivity(h);
                                        finish();
                                    } else {
                                        Message("Cart Is Empty");
                                    }
                                }
                            } else {
                                requestPermission();
                            }
                        }
                    }
                } else {
                    // The shop is not taking orders: the server's "massage" text is shown. If that
                    // key was missing, string concatenation in Message123 shows "null".
                    Message123(MESSAGE);
                }
            }
        });
        // Recalculate the total saving every second
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Loops until the activity is destroyed. Each pass waits one second off the main
                // thread and then hands the recomputation to the main thread through mHandler.
                // Exceptions in this thread are swallowed and the loop goes on.
                while (true) {
                    try {
                        Thread.sleep(1000);
                        if (isDestroyed()) return; // the screen is gone: its refresh ends with it

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // For every product j, the matching cart row is found by packing
                                // id and its current quantity is used, so changes made to the cart
                                // elsewhere show up within a second. Each product adds (MRP minus
                                // sale rate) times quantity. For example, MRP 50, sale 45 and
                                // quantity 3 add 15.
                                Double TOT = 0.0;
                                for (int j = 0; j < Product_Packing_Id1.size(); j++) {
                                    // The database is opened and closed once per product, and each
                                    // time the whole cart is read again.
                                    dbhandle.openToWrite();
                                    ArrayList<Cart> cartlist = dbhandle.retrieveAllCart();
                                    for (int i = 0; i < cartlist.size(); i++) {
                                        if (Product_Packing_Id1.get(j).equals(cartlist.get(i).getpacking_id())) {
                                            pk_id1 = cartlist.get(i).getp_id();
                                            pk_qty1 = cartlist.get(i).getpacking_qty();
                                        }
                                    }
                                    dbhandle.close();
                                    TOT = TOT + (Double.valueOf(Product_Mrp1.get(j)) * Double.valueOf(pk_qty1)) - Double.valueOf(Product_Salerate1.get(j)) * Double.valueOf(pk_qty1);
                                    System.out.println("#####Total123=====" + TOT);
                                }
                                // Rounded to the nearest whole rupee, so a saving of 14.5 shows as
                                // 15.
                                Txt_Totalsave.setText("You save Rs. " + Math.round(TOT));
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        t.start();
    }

    /**
     * Opens its own adapter on the application context and stores it in dbhandle, then shows the
     * cart row count. For example, 3 rows show "3 Items" and 0 rows show "No Items".
     */
    public void settext() {
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<Cart> cartlist1 = dbhandle.retrieveAllCart();
        dbhandle.close();
        if (cartlist1.size() > 0) {
            Txt_Select.setText(cartlist1.size() + " Items");
        } else {
            Txt_Select.setText("No Items");
        }
    }

    /**
     * Resets the saving and all product lists, then sends one makeJsonGETList12 request per cart
     * row. Those responses only rebuild the saving figure and the *1 lists; they do not rebuild
     * the list adapter.
     */
    public void call() {
        Save_Total = 0.0;
        Product_Id = new ArrayList<>();
        Product_Packing_Id = new ArrayList<>();
        Product_Name = new ArrayList<>();
        Product_sale_rate = new ArrayList<>();
        Product_img = new ArrayList<>();
        Product_Packing = new ArrayList<>();
        Product_Salerate = new ArrayList<>();
        Product_Mrp = new ArrayList<>();
        Total_Save_List = new ArrayList<>();

        Product_Packing_Id1 = new ArrayList<String>();
        Product_Salerate1 = new ArrayList<String>();
        Product_Mrp1 = new ArrayList<String>();


        Product_Id.clear();
        Product_Packing_Id.clear();
        Product_Name.clear();
        Product_sale_rate.clear();
        Product_img.clear();
        Product_Packing.clear();
        Product_Salerate.clear();
        Product_Mrp.clear();
        Total_Save_List.clear();
        Product_Packing_Id1.clear();
        Product_Salerate1.clear();
        Product_Mrp1.clear();

        dbhandle.openToRead();
        ArrayList<Cart> cartlist = dbhandle.retrieveAllCart();
        for (int i = 0; i < cartlist.size(); i++) {
            pk_id = cartlist.get(i).getp_id();
            pk_name = cartlist.get(i).getpacking_id();
            System.out.println("#####Packing_Id1234=====" + pk_name);
            pk_price = cartlist.get(i).getpacking_rate();
            pk_qty = cartlist.get(i).getpacking_qty();
            Local_Quantity = cartlist.get(i).getpacking_qty();
            System.out.println("######LOCAL_QUANTITY======" + Local_Quantity);
            type = cartlist.get(i).getpacking_total();
            pk_price_total = cartlist.get(i).getpacking_total();

            // Same per-row connectivity check as in onCreate: offline, each row shows its own
            // toast and no request is sent for it.
            if (NetworkUtil.getConnectivityStatusString(this).equals("Not connected to Internet")) {
                Toast.makeText(this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            } else {
                makeJsonGETList12();
            }
        }
        dbhandle.close();
    }

    // Alert Message
    void Message(String msg) {
        // The OK button has an empty listener. AlertDialog buttons dismiss the dialog by
        // themselves, so OK just closes it.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        myAlertDialog.show();
    }

    // Alert Message
    void Message123(String MESSAGE) {
        // Shows the server's closed-shop message with a single OK button that only closes the
        // dialog.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + MESSAGE);
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        myAlertDialog.show();
    }

    // Here we get all the products details from packings
    private void makeJsonGETList() {
        // Every call replaces the product lists with new empty ones. A listener appends to
        // whatever lists the fields point to when its response arrives, not to the lists that
        // existed when its request was sent.
        Product_Id = new ArrayList<>();
        Product_Packing_Id = new ArrayList<>();
        Product_Name = new ArrayList<>();
        Product_sale_rate = new ArrayList<>();
        Product_img = new ArrayList<>();
        Product_Packing = new ArrayList<>();
        Product_Salerate = new ArrayList<>();
        Product_Mrp = new ArrayList<>();
        Total_Save_List = new ArrayList<>();

        Product_Packing_Id1 = new ArrayList<String>();
        Product_Salerate1 = new ArrayList<String>();
        Product_Mrp1 = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        // pk_name holds the cart row's packing id (from getpacking_id), which the server uses to
        // look up the product.
        params.put("product_packing_id", pk_name);
        System.out.println("######Id3=======" + Local_Quantity);
        System.out.print("######Packing_Quantity==" + pk_name);

        // Each call builds its own Volley queue for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/store_api/product_details_from_packing.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());

        requestQueue.add(jsObjRequest);

    }

    /**
     * Only logs the failure: that row then adds nothing to the saving or the list, and no message
     * is shown.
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
        // the quantity of the cart row this request is for, kept before the next row overwrites the field
        final String Local_Quantity = this.Local_Quantity;
        // Adds each product in the "product" array to every display list and to the *1 lists, adds
        // its saving to Save_Total, then shows the saving and rebuilds the adapter. Because this
        // runs once per cart row response, the adapter is replaced with a longer list each time.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("######Local_Quantity123=====" + Local_Quantity);
                try {
                    JSONArray data1 = response.getJSONArray("product");
                    System.out.print("##DAta==" + data1);
                    // If any key is missing, the exception stops the loop, but the text and
                    // adapter below are still updated with the rows added so far.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Id1 = jobj.getString("product_id");
                        System.out.println("#####Id1=====" + Id1);
                        String Name1 = jobj.getString("product_name");
                        String product_sale_rate = jobj.getString("product_sale_rate");
                        String product_img = jobj.getString("product_img");
                        String product_packing_id = jobj.getString("packing_id");
                        String packing = jobj.getString("sale_product_packing");
                        String salerate = jobj.getString("product_sale_rate");
                        String Mrp = jobj.getString("product_mrp");

                        System.out.println("#####TotalSave123112=========" + Save_Total);
                        // The saving for the row is quantity times (MRP minus sale rate). For
                        // example, quantity 2, MRP 60 and sale rate 55 add 10.
                        Save_Total = Save_Total + (Double.valueOf(Local_Quantity) * Double.valueOf(Mrp) - Double.valueOf(Local_Quantity) * Double.valueOf(salerate));
                        System.out.print("######product_packing_id12111==" + Save_Total);


                        System.out.print("######product_packing_id12111==" + Save_Total);
                        Product_Id.add(Id1);
                        Product_Name.add(Name1);
                        Product_sale_rate.add(product_sale_rate);
                        Product_img.add(product_img);
                        Product_Packing_Id.add(product_packing_id);
                        Product_Packing.add(packing);
                        Product_Salerate.add(salerate);
                        // Stores the running total after this row, not the row's own saving. For
                        // example, rows saving 10 and then 5 give [10.0, 15.0].
                        Total_Save_List.add(Save_Total);
                        Product_Mrp.add(Mrp);

                        Product_Packing_Id1.add(product_packing_id);
                        Product_Salerate1.add(salerate);
                        Product_Mrp1.add(Mrp);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Txt_Totalsave.setText("You save Rs. " + Math.round(Save_Total));
                selectedItemsAdapter = new SelectedItemsAdapter(Activity_ConfirmOrder.this, Product_Id, Product_Name, Product_sale_rate, Product_img, Product_Packing_Id, Product_Packing, Product_Salerate, Total_Save_List, Product_Mrp);
                mixlistview.setAdapter(selectedItemsAdapter);
            }
        };
    }

    // Alert message
    void alertMessage(String msg) {
        // Dialog on the popup_window layout that cannot be cancelled with back or an outside
        // touch. The cancel button is hidden, so OK is the only way to close it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        final TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.Btn_Ok);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.cancel);
        dialogButton1.setVisibility(View.GONE);
        // either button closes the dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Alert message
    void alertMessage1(String msg) {
        // Same popup layout and behaviour as alertMessage; SubmitOrder uses this one for a placed
        // order.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        final TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.Btn_Ok);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.cancel);
        dialogButton1.setVisibility(View.GONE);
        // either button closes the dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Back leaves this screen the same way as the back arrow: to MainActivity, clearing the
     * activities above it, and finishing this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    // getting the delivery charges details
    public void makeJsonGETList1() {
        // The subtotal is reset so a repeated call does not add to the previous sum. The progress
        // dialog cannot be cancelled, so it blocks the screen until a response or the delivery
        // error closes it.
        Total = 0.0;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/store_api/delivery_charges.php", params, createRequestSuccessListenerList1(), createRequestErrorListenerList1());

        requestQueue.add(jsObjRequest);

    }

    /**
     * Closes the progress dialog so a failed delivery request does not leave the screen blocked.
     * The delivery fields stay null.
     */
    private Response.ErrorListener createRequestErrorListenerList1() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Reads the delivery settings, then recomputes the subtotal from the local cart rates and sets
     * the free delivery text, the delivery fee, the bill and Flag.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    JSONArray data1 = response.getJSONArray("delivery");
                    System.out.print("##DAta==" + data1);
                    // When the array holds several rows, the last row's values win.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        Sub_Total = jobj.getString("minimum_order_amt");
                        Delivery_Charges = jobj.getString("delivery_charge");
                        Dc_Limit = jobj.getString("dc_limit");
                    }
                    SUB_TOTAL = Double.parseDouble(Sub_Total);
                    DELIVERY_CHARGES = Double.parseDouble(Delivery_Charges);
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                    // A parse failure returns before any view is updated. SUB_TOTAL and
                    // DELIVERY_CHARGES then stay null, and the comparison below is never reached.
                    return;
                }
                Txt_free.setText("Free Delivery Above Rs " + Sub_Total);
                dbhandle.openToRead();
                ArrayList<Cart> cartlist = dbhandle.retrieveAllCart();
                for (int i = 0; i < cartlist.size(); i++) {
                    String rate = cartlist.get(i).getpacking_rate();
                    String quant = cartlist.get(i).getpacking_qty();
                    System.out.println("########Rate1========" + rate);
                    System.out.println("########Rate========" + quant);

                    // The subtotal comes from the rate and quantity stored in the local cart, not
                    // from the server's product prices.
                    double pk_price_total1 = Double.parseDouble(rate) * Double.parseDouble(quant);
                    Total = Total + pk_price_total1;
                    DecimalFormat df2 = new DecimalFormat("#.##");
                    df2.format(Total);

                }
                // Math.ceil returns a double, so the text reads like "123.0  Rs." when Total is
                // 122.4.
                Txt_Subtotal.setText(Math.ceil(Total) + "  Rs.");
                // Delivery is free once the subtotal reaches the threshold. For example, with a
                // threshold of 500, a subtotal of 520.3 shows "Rs. 521.0", Total_Bill becomes
                // 520.3 and Flag becomes "1".
                if (SUB_TOTAL <= Total) {
                    Txt_Remainigtot.setText("Delivery Free");
                    Txt_Remainigtot.setTextColor(Color.parseColor("#FF409B76"));
                    Txt_confirm.setText("CHECKOUT ");
                    Txt_Totalamt.setText("Rs. " + Math.ceil(Total));
                    Total_Bill = Total;
                    Total_Amount_Bill = String.valueOf(Math.ceil(Total));
                    Txt_Deliverycharges.setText("Free");
                    Flag = "1";
                } else {
                    // Below the threshold the fee is added. For example, with a threshold of 500,
                    // a subtotal of 420 and a fee of 30, the text asks for Rs 80 more and
                    // Total_Bill becomes 450.0.
                    REMAINGVALUE = SUB_TOTAL - Total;
                    Txt_Remainigtot.setText("Shop Rs " + Math.round(REMAINGVALUE) + " More To Get Free Delivery");
                    Txt_Deliverycharges.setText(DELIVERY_CHARGES + " Rs.");
                    Double Tot = Total + DELIVERY_CHARGES;
                    Txt_confirm.setText("CHECKOUT");
                    Txt_Totalamt.setText("Rs. " + Math.ceil(Tot));
                    Total_Bill = Tot;
                    Total_Amount_Bill = String.valueOf(Tot);
                }
            }
        };
    }

    /**
     * Checks four permissions and asks for every one not yet granted in a single request. When all
     * are already granted, it runs the same minimum order and cart checks as the pre-M branch of
     * the checkout click.
     */
    private void requestPermission() {
        CAMERA = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        ArrayList<String> permissionList = new ArrayList<>();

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

        // The list is copied into an array because requestPermissions takes a String array. The
        // result comes back to onRequestPermissionsResult under the shared request code.
        if (permissionList.size() > 0) {
            String[] requestPermission = new String[permissionList.size()];
            requestPermission = permissionList.toArray(requestPermission);
            ActivityCompat.requestPermissions(this, requestPermission, MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE);
        } else {
            dbhandle.openToRead();
            dbhandle.Get_Total_Cart();
            dbhandle.close();
            // Same strict rule as at checkout: the bill must be greater than Dc_Limit.
            double dc = Double.parseDouble(Dc_Limit);
            System.out.println("######Comparevalue2===" + dc);
            System.out.println("######Comparevalue===" + Total_Bill);
            if (dc >= Total_Bill) {
                Message("Order should be minimum " + dc + " and above..!!");
            } else {
                dbhandle.openToRead();
                int a = dbhandle.Get_Total_Cart();
                dbhandle.close();

                if (a > 0) {
                    dbhandle.openToRead();
                    dbhandle.deleteTimeData();
                    dbhandle.deleteShippingData();
                    dbhandle.close();
                    Intent k = new Intent(this, Shipping_Address_Activity.class);
                    startActivity(k);
                    finish();
                } else {
                    Message("Cart Is Empty");
                }
            }
        }
    }


    /**
     * Continues checkout only if every permission in the request was granted. Any denial ends
     * checkout silently, and the buyer has to tap checkout again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PREMISSIONS_REQUEST_EXTERNAL_STORAGE:
                // The try also catches a failed parse of Dc_Limit or an unboxing of a null
                // Total_Bill; it only prints the stack trace.
                try {
                    boolean allPermissionGranted = true;
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionGranted = false;
                        }
                    }
                    if (allPermissionGranted) {
                        double dc = Double.parseDouble(Dc_Limit);
                        System.out.println("######Comparevalue1===" + dc);
                        System.out.println("######Comparevalue===" + Total_Bill);
                        if (dc >= Total_Bill) {
                            Message("Order should be minimum " + dc + " and above..!!");
                        } else {
                            dbhandle.openToRead();
                            int a = dbhandle.Get_Total_Cart();
                            dbhandle.close();

                            if (a > 0) {
                                dbhandle.openToRead();
                                dbhandle.deleteTimeData();
                                dbhandle.deleteShippingData();
                                dbhandle.close();
                                Intent h = new Intent(this, Shipping_Address_Activity.class);
                                startActivity(h);
                                finish();
                                finish();
                            } else {
                                Message("Cart Is Empty");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Dialog that cannot be cancelled, offering to open the location source settings. No closes it
     * and leaves checkout stopped.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                // The settings screen opens on top of this activity, so the cart is still shown
                // when the buyer comes back.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * No extra work: totals are not refreshed on resume, apart from the one-second saving thread.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    // Here we get all the product details from packing

    private void makeJsonGETList12() {
        // Like makeJsonGETList but for the saving only: it resets the display lists and the *1
        // lists. Total_Save_List is not replaced here.
        Product_Id = new ArrayList<>();
        Product_Packing_Id = new ArrayList<>();
        Product_Name = new ArrayList<>();
        Product_sale_rate = new ArrayList<>();
        Product_img = new ArrayList<>();
        Product_Packing = new ArrayList<>();
        Product_Salerate = new ArrayList<>();
        Product_Mrp = new ArrayList<>();

        Product_Salerate1 = new ArrayList<String>();
        Product_Mrp1 = new ArrayList<String>();

        Product_Packing_Id1 = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        params.put("product_packing_id", pk_name);
        System.out.println("######Id3=======" + Local_Quantity);
        System.out.print("######Packing_Quantity==" + pk_name);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Same endpoint and parameters as makeJsonGETList; only the listener differs.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/store_api/product_details_from_packing.php?", params, createRequestSuccessListenerList12(), createRequestErrorListenerList12());

        requestQueue.add(jsObjRequest);

    }

    /**
     * Only logs the failure: that row is missing from the saving total.
     */
    private Response.ErrorListener createRequestErrorListenerList12() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Rebuilds only the *1 lists and Save_Total for one cart row, then refreshes the saving text.
     * It does not touch the adapter.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerList12() {
        // the quantity of the cart row this request is for, kept before the next row overwrites the field
        final String Local_Quantity = this.Local_Quantity;
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("######Local_Quantity123=====" + Local_Quantity);
                try {
                    JSONArray data1 = response.getJSONArray("product");
                    System.out.print("##DAta==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Id1 = jobj.getString("product_id");
                        System.out.println("#####Id1=====" + Id1);
                        // The returned values are discarded, but getString still throws when a key
                        // is missing. That stops the loop for this response.
                        jobj.getString("product_name");
                        jobj.getString("product_sale_rate");
                        jobj.getString("product_img");
                        String product_packing_id = jobj.getString("packing_id");
                        jobj.getString("sale_product_packing");
                        String salerate = jobj.getString("product_sale_rate");
                        String Mrp = jobj.getString("product_mrp");

                        Product_Packing_Id1.add(product_packing_id);
                        Product_Salerate1.add(salerate);
                        Product_Mrp1.add(Mrp);
                        // Same formula as the full listener: quantity times (MRP minus sale rate),
                        // added to the running total.
                        Save_Total = Save_Total + (Double.valueOf(Local_Quantity) * Double.valueOf(Mrp) - Double.valueOf(Local_Quantity) * Double.valueOf(salerate));
                        System.out.print("######product_packing_id12111==" + Local_Quantity);
                        System.out.print("######product_packing_id12111==" + salerate);
                        System.out.print("######product_packing_id12111==" + Mrp);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Txt_Totalsave.setText("You save Rs. " + Math.round(Save_Total));
                System.out.println("######Total_Save======" + Math.round(Save_Total));
            }
        };
    }

    // Getting order time details
    private void makeJsonGETList23() {
        // Sends an empty POST. The response tells whether the shop takes orders now and which
        // message to show when it does not.
        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/store_api/get_time_interval.php", params, createRequestSuccessListenerList23(), createRequestErrorListenerList23());

        requestQueue.add(jsObjRequest);

    }

    /**
     * Only logs the failure. Order_Time_Status stays null, so checkout shows the connection toast,
     * and the progress dialog is not closed here.
     */
    private Response.ErrorListener createRequestErrorListenerList23() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList23() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Closes the progress dialog created by makeJsonGETList1, whichever response
                // arrives first.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // openStatus is read before "massage" (the key is spelled this way in the
                    // response). If only the second key is missing, the status is set but MESSAGE
                    // stays null.
                    Order_Time_Status = response.getString("openStatus");
                    MESSAGE = response.getString("massage");
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                System.out.println("####Order_Time_Status======" + Order_Time_Status);
                System.out.println("####Order_Time_Status======" + MESSAGE);
            }
        };
    }


    // Create Order
    public class SubmitOrder extends AsyncTask<String, Void, Void> {
        /**
         * Posts the cart as an order: a progress dialog first, the JSON built and sent off the
         * main thread, then a result dialog on the main thread.
         */
        JSONObject data, sendData;
        /**
         * success starts empty so the equals check in onPostExecute still works when the request
         * or the parsing fails.
         */
        String success = "", studId = "", status = "", statement = "";

        /**
         * Replaces the shared pDialog field, so this dialog is the one onPostExecute dismisses.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_ConfirmOrder.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Builds one order line per mixList entry at index j (item_id = packing id, qty, rate),
         * wraps them with the delivery details and the customer id, and sends everything as one
         * form field.
         */
        @Override
        protected Void doInBackground(String... params) {
            jsonArrayMix = new JSONArray();
            try {
                int mixitem = 0;
                System.out.println("## mix list size:" + mixList.size());
                for (int j = 0; j < mixList.size(); j++) {
                    String areaid = mixList.get(j).getPk_name();
                    String pointid = mixList.get(j).getQty();
                    String work = mixList.get(j).getPk_price();
                    jsonObjectMix = new JSONObject();
                    try {
                        jsonObjectMix.put("item_id", areaid);
                        jsonObjectMix.put("qty", pointid);
                        jsonObjectMix.put("rate", work);
                        // The index grows by one per entry, even when put on the object failed, so
                        // the array positions match the mixList order.
                        jsonArrayMix.put(mixitem, jsonObjectMix);
                    } catch (Exception e) {
                        System.out.println("## ee:" + e);
                    }
                    mixitem = mixitem + 1;
                }
            } catch (Exception e) {
                System.out.println("## e:" + e);
            }

            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                sendData.put("delivery_date", "2018-02-03");
                sendData.put("delivery_time", Date);
                sendData.put("cust_id", Uid);
                // Flag "0" means delivery is not free, so the fee from the delivery response is
                // sent; otherwise "0" is sent as the charge.
                if (Flag.equals("0")) {
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                } else {
                    sendData.put("ord_delivery_charges", "0");
                }
                sendData.put("orderdata", jsonArrayMix);
                System.out.printf("##jsonArrayMix=" + jsonArrayMix);

            } catch (Exception e) {

            }
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {
                // The whole order goes as the JSON text of one "jsondata" form field, not as
                // separate fields.
                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));
                System.out.println("##JSONARRAY++" + jsonArrayMix.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                Log.i("", "##" + nameValuePair.toString());
                // Blocking call, allowed here because doInBackground runs off the main thread. Any
                // failure in the call or in the parsing leaves success empty.
                String strResponse = networkUtils.getNormalResponce("https://shop.example/new/store_api/order_place.php", nameValuePair);
                Log.i("##", "##" + strResponse);
                data = new JSONObject(strResponse);
                // The outcome is read from the "Sucess" key, spelled as the response sends it.
                success = data.getString("Sucess");
                System.out.print("##ResultString==" + success);
                Log.i("##Responce", "The value of success is" + success);
            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        /**
         * Runs on the main thread after the request. Only an exact match with the server's success
         * text counts as placed; anything else, including an empty result, asks the buyer to try
         * again.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            System.out.print("##success=" + success);
            if (success.equals("One Record sucessfully insereted.")) {
                alertMessage1("Order Placed Successfully");
            } else {
                alertMessage("Please Try Again");
            }
        }
    }
}
