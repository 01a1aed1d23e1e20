/*
 * Collects a shipping address through a form and posts it with the stored user's id. On start it
 * reads the local user records, binds the views and requests the state list. Choosing a state
 * clears the city and pincode boxes and requests cities for that state, and choosing a city
 * requests its pincodes, so the three pickers must be used in that order. Each picker fills a pair
 * of parallel id and name lists that the dialogs read by row index. Submit checks every field,
 * joins the address text and sends it, and on the expected reply moves to
 * Shipping_Address_Activity.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.CustomRequest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose form state lives in fields: the selected ids and entered text are written by the
 * dialog and button listeners and read later by Registration, so they must outlive any single
 * listener call.
 */
public class Check_Out_Address extends AppCompatActivity
{
    RelativeLayout searchbar,Relative_Cart;
    TextView Txt_Title,txt_flatno,txt_buildingname,txt_societyname,txt_roadname,txt_landmark,
            txt_msg1,t1,t2,t3,t4,t11;
    ImageView back,menu;
    LinearLayout request;
    EditText Edt_State,Edt_City,Edt_Pincode,Edt_pass;
    Button Btn_Submit;
    EditText edt_Flatno,edt_buildingname,edt_societyname,edt_roadname,edt_landmark;

    private Typeface tf;
    SQLiteAdapter dbhelper;
    /**
     * Each id list is kept index-aligned with its name list: the response parsers add one id and
     * one name per JSON item, and the picker dialogs use the tapped row number to read both.
     * Example: a state reply whose item 0 carries state_id "5" makes row 0 of the state dialog set
     * State_Id to "5".
     */
    ArrayList<String> State_Id_List = new ArrayList<String>();
    ArrayList<String> State_Name_List = new ArrayList<String>();
    ArrayList<String> City_Id_List = new ArrayList<String>();
    ArrayList<String> City_Name_List = new ArrayList<String>();
    ArrayList<String> Pincode_Id_List = new ArrayList<String>();
    ArrayList<String> Pincode_Name_List = new ArrayList<String>();

    /**
     * State_Id, City_Id and Pincode_Id stay null until a picker row is tapped. The five address
     * parts are copied from the text boxes on each Submit tap and joined into Location by
     * Registration.
     */
    String Address,Uaddress,city,State_Id,City_Id,Pincode_Id,Location,flatno,buildingname,societyname,roadname,landmark,Uname,Uemail,Umobile;

    NetworkUtils networkUtils;
    /**
     * Uid is taken from the stored user records in onCreate and sent as fk_user_id when the
     * address is submitted.
     */
    String Str_Name,Str_Address,Str_Email,Str_Mobileno,Str_Password,pass,Uid;
    /**
     * One progress dialog field is shared by the city, pincode and submit requests. Each request
     * assigns a new dialog here, and each response or error listener dismisses whichever dialog
     * the field holds at that moment, and only if it is still showing.
     */
    ProgressDialog pDialog;





    /**
     * Sets up the screen, loads the user from the local database, wires the pickers and the Submit
     * button, and requests the state list last. Until that reply arrives, the state dialog has no
     * rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check__out__address);
        Window window = this.getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));


        // Loaded once and applied to each label, box and the button below.
        // Typeface.createFromAsset throws if the font file is not in the assets folder.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        networkUtils = new NetworkUtils();
        dbhelper=new SQLiteAdapter(getApplicationContext());

        txt_msg1=(TextView)findViewById(R.id.txt_msg1);
        txt_msg1.setTypeface(tf);
        txt_msg1.setText("(We Currently Delivered Only To the Available Pincode)");

        // The shared header shows no search bar, cart or menu on this screen; only the back arrow
        // stays visible, and it just closes this screen.
        searchbar=(RelativeLayout)findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        menu=(ImageView) findViewById(R.id.menu);
        back=(ImageView)findViewById(R.id.back);

        t1=(TextView)findViewById(R.id.t1);
        t1.setTypeface(tf);
        t2=(TextView)findViewById(R.id.t2);
        t2.setTypeface(tf);
        t3=(TextView)findViewById(R.id.t3);
        t3.setTypeface(tf);
        t4=(TextView)findViewById(R.id.t4);
        t4.setTypeface(tf);
        t11=(TextView)findViewById(R.id.t11);
        t11.setTypeface(tf);

        Txt_Title=(TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setTypeface(tf);
        back.setVisibility(View.VISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        txt_buildingname=(TextView)findViewById(R.id.txt_buildingname);
        txt_flatno=(TextView)findViewById(R.id.txt_flatno);
        txt_societyname=(TextView)findViewById(R.id.txt_societyname);
        txt_roadname=(TextView)findViewById(R.id.txt_roadname);
        txt_landmark=(TextView)findViewById(R.id.txt_landmark);

        txt_buildingname.setTypeface(tf);
        txt_flatno.setTypeface(tf);
        txt_societyname.setTypeface(tf);
        txt_roadname.setTypeface(tf);
        txt_landmark.setTypeface(tf);

        edt_Flatno = (EditText) findViewById(R.id.edt_Flatno);
        edt_Flatno.setTypeface(tf);
        edt_buildingname = (EditText) findViewById(R.id.edt_buildingname);
        edt_buildingname.setTypeface(tf);
        edt_societyname = (EditText) findViewById(R.id.edt_societyname);
        edt_societyname.setTypeface(tf);
        edt_roadname = (EditText) findViewById(R.id.edt_roadname);
        edt_roadname.setTypeface(tf);
        edt_landmark = (EditText) findViewById(R.id.edt_landmark);
        edt_landmark.setTypeface(tf);

        dbhelper=new SQLiteAdapter(getApplicationContext());
        // The database is opened for reading before retrieveAllEmployeeData is called on it.
        dbhelper.openToRead();
        dbhelper.Get_Total_EmployeeData();
        ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();
        int i=0;
        // Each pass overwrites the user fields, so when several records are stored the last one
        // wins. When there are none, Uname, Uemail, Umobile and Uid stay null and Uid is still
        // null when Registration reads it.
        for (i = 0; i < userdata.size(); i++) {
            Uname= userdata.get(i).getName();
            System.out.println("Status==" + Uname);
            Uemail=userdata.get(i).getEmail();
            Umobile=userdata.get(i).getMobileno();
            Uid=userdata.get(i).getUserId();

        }

        menu.setVisibility(View.GONE);

        Relative_Cart=(RelativeLayout)findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);
        Btn_Submit=(Button)findViewById(R.id.Btn_Submit);
        Btn_Submit.setTypeface(tf);

        Edt_State=(EditText)findViewById(R.id.Edt_State);
        Edt_State.setTypeface(tf);
        Edt_City=(EditText)findViewById(R.id.Edt_City);
        Edt_City.setTypeface(tf);
        Edt_Pincode=(EditText)findViewById(R.id.Edt_Pincode);
        Edt_Pincode.setTypeface(tf);
        Edt_pass=(EditText)findViewById(R.id.Edt_pass);
        Edt_pass.setTypeface(tf);

        Edt_State.setTypeface(tf);
        // City picker: it refuses to open until the state box has text, because the city list is
        // only filled after a state is chosen.
        Edt_City.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(Edt_State.getText().toString().equals(""))
                {
                    alertMessage("First Select State");
                }
                else
                {
                    // Hides the soft keyboard, because this box is used as a tap target that opens
                    // a dialog rather than for typing.
                    InputMethodManager imm = (InputMethodManager) Check_Out_Address.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Edt_City.getWindowToken(),0);

                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(Check_Out_Address.this);
                    builderSingle.setTitle("Select City");

                    // The adapter wraps City_Name_List as it is when the dialog opens. If the city
                    // reply has not arrived yet, the list is still empty after City_List cleared
                    // it, and the dialog shows no rows.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Check_Out_Address.this, R.layout.dorpdowntext, City_Name_List);
                    builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Edt_City.setText(City_Name_List.get(which));
                            // The row index picks the matching id from the aligned list. The
                            // pincode request below reads this field, so it must be set before
                            // Pincode_List runs.
                            City_Id = City_Id_List.get(which);
                            // The connectivity helper's status string is compared with its
                            // not-connected text. When it matches, only a toast is shown and the
                            // pincode lists keep their previous contents.
                            if (NetworkUtil.getConnectivityStatusString(Check_Out_Address.this).equals("Not connected to Internet")) {
                                Toast.makeText(Check_Out_Address.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                            } else {
                                Pincode_List();
                            }
                            dialog.dismiss();

                        }
                    }).create().show();
                }
            }
        });

        // Pincode picker: it opens without checking the city box and shows whatever
        // Pincode_Name_List holds. That list starts empty and is refilled only by a pincode reply.
        Edt_Pincode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                InputMethodManager imm = (InputMethodManager) Check_Out_Address.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Edt_Pincode.getWindowToken(),0);

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(Check_Out_Address.this);
                builderSingle.setTitle("Select Pincode");

                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Check_Out_Address.this, R.layout.dorpdowntext, Pincode_Name_List);
                builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        Edt_Pincode.setText(Pincode_Name_List.get(which));
                        // Stores the id that is sent as fk_area_pin_code_id on submit; the box
                        // text itself is used only for the empty check.
                        Pincode_Id=Pincode_Id_List.get(which);
                        dialog.dismiss();

                    }
                }).create().show();
            }
        });

        // State picker: tapping it clears the city and pincode boxes even if the dialog is then
        // closed without a choice. In that case a later Submit stops at the city check until a
        // city is picked again.
        Edt_State.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Edt_City.setText("");
                Edt_Pincode.setText("");
                InputMethodManager imm = (InputMethodManager) Check_Out_Address.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Edt_State.getWindowToken(),0);

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(Check_Out_Address.this);
                builderSingle.setTitle("Select State");

                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Check_Out_Address.this, R.layout.dorpdowntext, State_Name_List);
                builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        Edt_State.setText(State_Name_List.get(which));
                        // State_Id must be set here before City_List runs, because City_List sends
                        // it as fk_state_id.
                        State_Id = State_Id_List.get(which);

                        // Cleared again after the choice, so the dependent boxes never show a city
                        // or pincode from the previous state.
                        Edt_City.setText("");
                        Edt_Pincode.setText("");
                        if (NetworkUtil.getConnectivityStatusString(Check_Out_Address.this).equals("Not connected to Internet")) {
                            Toast.makeText(Check_Out_Address.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            City_List();
                        }

                        dialog.dismiss();

                    }
                }).create().show();
            }
        });
        // Submit reads the five address parts into fields, then checks them and the three picker
        // boxes in this order: flat number, building, society, road, landmark, state, city,
        // pincode. It shows an alert naming the first empty one, and calls Registration only when
        // all are filled and a connection is reported.
        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                flatno=edt_Flatno.getText().toString();
                buildingname=edt_buildingname.getText().toString();
                societyname=edt_societyname.getText().toString();
                roadname=edt_roadname.getText().toString();
                landmark=edt_landmark.getText().toString();

            // Each check compares only with the empty string, so a value made of spaces passes and
            // is sent as part of Location.
            if(!flatno.equals(""))
            {
                if(!buildingname.equals(""))
                {
                    if(!societyname.equals(""))
                    {
                        if(!roadname.equals(""))
                        {
                            if(!landmark.equals(""))
                            {
                                if(!Edt_State.getText().toString().equals(""))
                                {
                                    if(!Edt_City.getText().toString().equals(""))
                                    {
                                        if(!Edt_Pincode.getText().toString().equals(""))
                                        {
                                            if (NetworkUtil.getConnectivityStatusString(Check_Out_Address.this).equals("Not connected to Internet"))
                                            {
                                                Toast.makeText(Check_Out_Address.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                                            }
                                            else
                                            {
                                                Registration();
                                            }
                                        }
                                        else
                                        {
                                            alertMessage("Select Pincode.");
                                        }
                                    }
                                    else
                                    {
                                        alertMessage("Select City.");
                                    }
                                }
                                else
                                {
                                    alertMessage("Select State.");
                                }
                            }
                            else
                            {
                                alertMessage("Enter Land Mark...!!!");
                            }
                        }
                        else
                        {
                            alertMessage("Enter Road Name...!!!");
                        }
                    }
                    else
                    {
                        alertMessage("Enter Society Name...!!!");;
                    }
                }
                else
                {
                    alertMessage("Enter Building Name...!!!");;
                }
            }
            else
            {
                alertMessage("Enter Flat No...!!!");;
            }
            }
        });

        // The state list is requested only here. If no connection is reported at this point, the
        // state dialog stays empty for the life of this screen, because nothing else calls
        // State_List.
        if (NetworkUtil.getConnectivityStatusString(Check_Out_Address.this).equals("Not connected to Internet")) {
            Toast.makeText(Check_Out_Address.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            State_List();
        }
    }



    /**
     * Shows a one-button alert whose Yes button only closes it; alertMessage does the same with an
     * Ok button.
     */
    void Message(String msg) {
        AlertDialog.Builder myAlertDialog=new AlertDialog.Builder(this);
        myAlertDialog.setMessage(""+msg);
        myAlertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        myAlertDialog.show();
    }
    /**
     * Requests all states with an empty POST body and no progress dialog. Both lists are cleared
     * first so a repeated call cannot append duplicates, and the success listener refills them.
     */
    private void State_List()
    {
        State_Id_List.clear();
        State_Name_List.clear();
        final Map<String, String> params = new HashMap<String, String>();

        // A new Volley queue is created on every call, here and in each of the other request
        // methods.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/api/stateList.php", params, createRequestSuccessListenerTaluka_List(), createRequestErrorListenerTaluka_List());
        requestQueue.add(jsObjRequest);

    }

    /**
     * The error listener for the state request only logs, so the state lists stay empty after the
     * clear in State_List.
     */
    private Response.ErrorListener createRequestErrorListenerTaluka_List()
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerTaluka_List()
    {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {

                try {

                    // Expects a JSON object with a "state" array whose items carry state_id and
                    // state_name. A missing key throws, the exception is caught and printed, and
                    // any items added before it stay in the lists.
                    JSONArray data1 = response.getJSONArray("state");
                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);
                        String Id=jobj.getString("state_id");
                        String Name=jobj.getString("state_name");

                        State_Id_List.add(Id);
                        State_Name_List.add(Name);
                    }
                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());

                }
            }
        };
    }
    ///City List
    private void City_List()
    {
        // Shows a non-cancelable progress dialog while the cities for State_Id are fetched; both
        // the success and the error listener dismiss it.
        pDialog = new ProgressDialog(Check_Out_Address.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Cleared before sending, so the city dialog never mixes cities from two states.
        City_Id_List.clear();
        City_Name_List.clear();
        final Map<String, String> params = new HashMap<String, String>();
        // Sent as fk_state_id, using the value the state picker set just before this call.
        params.put("fk_state_id",State_Id);


        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/api/city_list.php",params, createRequestSuccessListenerCity_List(),createRequestErrorListenerCity_List());
        requestQueue.add(jsObjRequest);



    }

    private Response.ErrorListener createRequestErrorListenerCity_List()
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Also dismissed on failure; otherwise the non-cancelable dialog would keep
                // blocking the screen.
                if(pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCity_List()
    {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                if(pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    // The city reply is also read from a "state" array, with city_id and city_name
                    // in each item. A parse failure keeps only the cities added before it.
                    JSONArray data1 = response.getJSONArray("state");
                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);
                        String Id=jobj.getString("city_id");
                        String Name=jobj.getString("city_name");

                        City_Id_List.add(Id);
                        City_Name_List.add(Name);
                    }
                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());

                }
            }
        };
    }
    private void Pincode_List()
    {
        // Follows the same pattern as City_List: a blocking progress dialog, cleared pincode
        // lists, and a POST keyed on the City_Id chosen in the city picker.
        pDialog = new ProgressDialog(Check_Out_Address.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Pincode_Id_List.clear();
        Pincode_Name_List.clear();

        final Map<String, String> params = new HashMap<String, String>();
        params.put("fk_city_id",City_Id);


        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/api/area_pincode.php?",params, createRequestSuccessListenerPincode_List(),createRequestErrorListenerPincode_List());
        requestQueue.add(jsObjRequest);


    }
    private Response.ErrorListener createRequestErrorListenerPincode_List()
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerPincode_List()
    {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                if(pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    // Pincode items also come in the "state" array; area_id becomes the id, and
                    // area_pin_code becomes the text shown in the pincode picker.
                    JSONArray data1 = response.getJSONArray("state");
                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);
                        String Id=jobj.getString("area_id");
                        String Name=jobj.getString("area_pin_code");

                        Pincode_Id_List.add(Id);
                        Pincode_Name_List.add(Name);
                    }
                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());

                }
            }
        };
    }

    /**
     * Used for validation and failure messages; the Ok button only closes the alert and leaves the
     * form as it was filled.
     */
    void alertMessage(String msg)
    {
        AlertDialog.Builder myAlertDialog=new AlertDialog.Builder(this);
        myAlertDialog.setMessage(""+msg);

        myAlertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        myAlertDialog.show();
    }
    /**
     * Sends the address: it joins the five parts with " , " and posts them with the three picker
     * ids and the user id, behind a blocking progress dialog.
     */
    private void Registration()
    {
        pDialog = new ProgressDialog(Check_Out_Address.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        
        // Example: 12, Rose Villa, Green Park, MG Road and Near School give "12 , Rose Villa ,
        // Green Park , MG Road , Near School".
        Location=flatno+" , "+buildingname+" , "+societyname+" , "+roadname+" , "+landmark;
        final Map<String, String> params = new HashMap<String, String>();
        params.put("user_ship_add_location",Location);
        params.put("fk_city_id",City_Id);
        params.put("fk_state_id",State_Id);
        // Pincode_Id, City_Id and State_Id come from the picker taps, not from the box text that
        // Submit checks.
        params.put("fk_area_pin_code_id",Pincode_Id);
        params.put("fk_user_id",Uid);


        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/new/api/add_shipping_address.php?",params, createRequestSuccessListener_pay_by_cash(),createRequestErrorListener_pay_by_cash());
        requestQueue.add(jsObjRequest);


    }

    /**
     * On failure it logs and dismisses the dialog without any alert, so the user is returned to
     * the form with no message.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_cash()
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.i("##", "##" + error.toString());
                if(pDialog.isShowing())
                    pDialog.dismiss();
            }
        };
    }
    /**
     * Dismisses the progress dialog before any parsing, so it closes even when the reply cannot be
     * read.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash()
    {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                if(pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + response.toString());
                try
                {
                    // Success depends on the "Sucess" value exactly equaling the confirmation
                    // text, and any other value shows the retry alert. A reply without that key
                    // throws JSONException, which is only printed, so no alert appears.
                    if(response.getString("Sucess").equals("One Record sucessfully insereted."))
                    {
                        alertMessage2("Submit Address Successfully....!");
                    }
                    else
                    {
                        alertMessage("Address Not Submitted..!!,Try again..!");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Success alert: its Ok button opens Shipping_Address_Activity and finishes this screen, so
     * Back does not return to the filled form.
     */
    void alertMessage2(String msg)
    {
        AlertDialog.Builder myAlertDialog=new AlertDialog.Builder(this);
        myAlertDialog.setMessage(""+msg);

        myAlertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent(Check_Out_Address.this,Shipping_Address_Activity.class);
                startActivity(intent);
                finish();
            }
        });
        myAlertDialog.show();
    }

}
