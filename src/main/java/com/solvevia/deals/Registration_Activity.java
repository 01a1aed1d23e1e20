/*
 * Runs the sign-up, login, forgot-password and coupon screens from one activity, and switches
 * between a registration panel and a login panel in the same layout. Each server call works the
 * same way: a method fills a parameter map from fields and hands it to CustomRequest on a new
 * Volley queue. A paired success or error listener then reads the JSON reply and opens the next
 * dialog or screen. State passes between steps through fields: the pickers fill State_Id, City_Id
 * and Pincode_Id from the list requests, the coupon lookup fills ID1 and VALUE1, and the password
 * reset passes mobile1, OTP and User_Id forward in that order. The pDialog field is reassigned by
 * each request that shows progress, and the next listener that runs dismisses it.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.CustomRequest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens MainActivity and finishes itself when the local store already holds a user row. Otherwise
 * it stays as the entry screen until a login succeeds or the user presses back.
 */
public class Registration_Activity extends AppCompatActivity {

    /**
     * Linear_Registration and Linear_Login are shown one at a time by the two tab texts.
     * Liner_Coupon becomes visible only after a coupon lookup answers "Match".
     */
    LinearLayout Linear_Registration,Linear_Login,Liner_Coupon;
    EditText edt_name,edt_mobile,edt_email,edt_location,edt_password,edt_pincode,Edt_pincode,edt_Referalcode,Edt_Coupon_Code,Edt_Password;
    TextView Txt_pincode,Txt_State,txt_msg,Txt_Heading,Txt_Head,tv_msg;
    TextView Txt_Apply_Couponcode,Txt_Couponname,Txt_Termscondition,Txt_Login,Txt_Signup,Txt_Forgetpassword,Txt_login;
    EditText userid,pass,Edt_Otp;
    Button btn_submit1,Btn_Submit,Btn_Ok,Btn_Cancel,Btn_Close,Btn_Resetpassword;
    /**
     * Otp_Id comes from the registration reply and is passed to OTPScreen. NAME holds the typed
     * coupon code. CODE1, VALUE1 and TERMSCONDITION1 keep the values of the last entry in the
     * coupon reply.
     */
    String Referalcode,Name,Otp_Id,NAME,CODE1,VALUE1,TERMSCONDITION1;
    /**
     * The defaults "2" and "1" match the state id that City_List1 sends at startup and the city id
     * that the first Pincode_List call sends, so the prefilled lists fit these ids until the user
     * picks. Reset holds the new password typed during the reset flow.
     */
    String Mobile_No,Email,Location,Password,State_Id="2",City_Id="1",Reset;
    /**
     * The id and name lists come in pairs: position i of a name list belongs to position i of its
     * id list. The pickers read both lists with the same tapped position, so every fill must
     * append to both in step.
     */
    ArrayList<String> State_Id_List = new ArrayList<String>();
    ArrayList<String> State_Name_List = new ArrayList<String>();
    ArrayList<String> City_Id_List = new ArrayList<String>();
    ArrayList<String> City_Name_List = new ArrayList<String>();
    ArrayList<String> Pincode_Id_List = new ArrayList<String>();
    ArrayList<String> Pincode_Name_List = new ArrayList<String>();
    String Pincode_Id;
    TextView t1,t2,t3,t4,t5,t6,t7,t8,t9,t14;
    /**
     * The u_ fields are overwritten by each entry of the login reply and then written to the local
     * store as one row.
     */
    SQLiteAdapter dbhelper;String u_id,u_name,u_mobileno,u_email,u_state,u_city,u_pincode,u_address,u_city_id,u_pincode_id,u_state_id;
    ProgressDialog pDialog;
    private Typeface tf;EditText edt_buildingname,edt_societyname,edt_roadname,edt_landmark;
    TextView txt_buildingname,txt_flatno,txt_societyname,txt_roadname,txt_landmark;EditText edt_state;
    String state,pincode,flatno,buildingname,societyname,roadname,landmark,Address;EditText edt_Flatno;
    /**
     * Kept as a field rather than a local so that alertMessage11122 can close the coupon dialog
     * after the lookup succeeds.
     */
    Dialog dialog;
    /**
     * User and Pass are the login inputs. User_Id comes from the OTP check and is used by
     * Register3. ID1 is the coupon table id sent with registration. mobile1 and OTP are read in
     * the forgot-password dialogs.
     */
    String Pass,User,User_Id,ID1,mobile1,OTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_);

        // Clearing the translucent flag and asking the window to draw system bar backgrounds lets
        // the colour set on the next line show behind the status bar.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        // Loaded once here and applied to most text views and dialogs below, so every later use
        // depends on this assignment running first.
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        // A stored user means someone is already logged in
        dbhelper = new SQLiteAdapter(getApplicationContext());
        // Opens the store for reading to count stored user rows; a count above zero is taken as an
        // active login.
        dbhelper.openToRead();
        int totaluser = dbhelper.Get_Total_EmployeeData();
        dbhelper.retrieveAllEmployeeData();
        // finish() only schedules the close. The rest of onCreate, including the startup list
        // requests, still runs before the activity goes away.
        if (totaluser > 0) {
            finish();
            Intent i = new Intent(getApplicationContext(),MainActivity.class);
            startActivity(i);
        }
        // Closes the store in both branches, after the count has been read.
        dbhelper.close();


        userid = (EditText) findViewById(R.id.userid);
        userid.setTypeface(tf);
        pass = (EditText) findViewById(R.id.pass);
        pass.setTypeface(tf);
        Linear_Registration = (LinearLayout)findViewById(R.id.Linear_Registration);
        Linear_Login = (LinearLayout)findViewById(R.id.Linear_Login);
        Liner_Coupon = (LinearLayout)findViewById(R.id.Liner_Coupon);

        Txt_Forgetpassword = (TextView)findViewById(R.id.Txt_Forgetpassword);
        Txt_Forgetpassword.setTypeface(tf);
        // The underline span covers the whole text, from 0 to its length, so the label reads as a
        // link.
        SpannableString str1 = new SpannableString("Forget Password?");
        str1.setSpan(new UnderlineSpan(), 0, str1.length(), Spannable.SPAN_PARAGRAPH);
        Txt_Forgetpassword.setText(str1);
        Txt_Forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the forgot-password chain: mobile dialog, OTP dialog, new-password
                // dialog.
                alertMessage3("Please Enter Your Mobile No.");
            }
        });

        Txt_Login = (TextView)findViewById(R.id.Txt_Login);
        Txt_Signup = (TextView)findViewById(R.id.Txt_Signup);
        Txt_pincode = (TextView)findViewById(R.id.Txt_pincode); Txt_pincode.setTypeface(tf);
        Edt_pincode = (EditText) findViewById(R.id.Edt_pincode);
        Edt_pincode.setTypeface(tf);
        // The Login tab takes the highlighted background and colour, clears the Sign-up tab's, and
        // swaps the registration panel for the login panel. The Sign-up listener below does the
        // reverse.
        Txt_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Txt_Login.setBackgroundResource(R.drawable.nwe_back);
                Txt_Login.setTextColor(Color.parseColor("#c98383"));
                Txt_Signup.setTextColor(Color.parseColor("#ffffff"));
                Txt_Signup.setBackgroundResource(android.R.color.transparent);
                Linear_Registration.setVisibility(View.GONE);
                Linear_Login.setVisibility(View.VISIBLE);
            }
        });

        Txt_Apply_Couponcode = (TextView)findViewById(R.id.Txt_Apply_Couponcode);
        Txt_Couponname = (TextView)findViewById(R.id.Txt_Couponname);
        Txt_Termscondition = (TextView)findViewById(R.id.Txt_Termscondition);
        SpannableString str2 = new SpannableString("Terms & Conditions");
        str2.setSpan(new UnderlineSpan(), 0, str2.length(), Spannable.SPAN_PARAGRAPH);
        Txt_Termscondition.setText(str2);
        Txt_Termscondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the terms text from the last coupon lookup; the argument is ignored inside
                // alertLogin.
                alertLogin("");
            }
        });
        Txt_Apply_Couponcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertMessage12("Apply Coupon Code...!!!");
            }
        });

        Txt_Apply_Couponcode.setTypeface(tf);
        Txt_Couponname.setTypeface(tf);
        Txt_Termscondition.setTypeface(tf);
        Txt_Signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Txt_Signup.setBackgroundResource(R.drawable.nwe_back);
                Txt_Signup.setTextColor(Color.parseColor("#c98383"));
                Txt_Login.setTextColor(Color.parseColor("#ffffff"));
                Txt_Login.setBackgroundResource(android.R.color.transparent);
                Linear_Registration.setVisibility(View.VISIBLE);
                Linear_Login.setVisibility(View.GONE);
            }
        });

        Txt_login = (TextView)findViewById(R.id.Txt_login);
        Txt_login.setTypeface(tf);
        // This second, lower-case login text reuses the tab's handler through performClick, so
        // both paths give the same panel switch and styling.
        Txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Txt_Login.performClick();
            }
        });

        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        t4 = (TextView) findViewById(R.id.t4);
        t5 = (TextView) findViewById(R.id.t5);
        t6 = (TextView) findViewById(R.id.t6);
        t7 = (TextView) findViewById(R.id.t7);
        t8 = (TextView) findViewById(R.id.t8);
        t9 = (TextView) findViewById(R.id.t9);
        t14 = (TextView) findViewById(R.id.t14);
        txt_buildingname = (TextView)findViewById(R.id.txt_buildingname);
        txt_flatno = (TextView)findViewById(R.id.txt_flatno);
        txt_societyname = (TextView)findViewById(R.id.txt_societyname);
        txt_roadname = (TextView)findViewById(R.id.txt_roadname);
        txt_landmark = (TextView)findViewById(R.id.txt_landmark);
        txt_buildingname.setTypeface(tf);
        txt_flatno.setTypeface(tf);
        txt_societyname.setTypeface(tf);
        txt_roadname.setTypeface(tf);
        txt_landmark.setTypeface(tf);

        txt_msg = (TextView)findViewById(R.id.txt_msg);
        txt_msg.setTypeface(tf);
        txt_msg.setText("(We Currently Delivered Only To the Available Pincode)");
        Txt_State = (TextView)findViewById(R.id.Txt_State);
        Txt_State.setTypeface(tf);
        t1.setTypeface(tf);
        t2.setTypeface(tf);
        t3.setTypeface(tf);
        t4.setTypeface(tf);
        t5.setTypeface(tf);
        t6.setTypeface(tf);
        t7.setTypeface(tf);
        t8.setTypeface(tf);
        t9.setTypeface(tf);
        t14.setTypeface(tf);
        t9.setText("G Bazzar");
        edt_buildingname = (EditText)findViewById(R.id.edt_buildingname);
        edt_buildingname.setTypeface(tf);
        edt_societyname = (EditText)findViewById(R.id.edt_societyname);
        edt_societyname.setTypeface(tf);
        edt_roadname = (EditText)findViewById(R.id.edt_roadname);
        edt_roadname.setTypeface(tf);
        edt_landmark = (EditText)findViewById(R.id.edt_landmark);
        edt_landmark.setTypeface(tf);
        edt_name = (EditText)findViewById(R.id.edt_name);
        edt_name.setTypeface(tf);
        edt_mobile = (EditText)findViewById(R.id.edt_mobile);
        edt_mobile.setTypeface(tf);
        edt_email = (EditText)findViewById(R.id.edt_email);
        edt_email.setTypeface(tf);
        edt_location = (EditText)findViewById(R.id.edt_location);
        edt_location.setTypeface(tf);
        edt_password = (EditText)findViewById(R.id.edt_password);
        edt_password.setTypeface(tf);
        edt_state = (EditText)findViewById(R.id.edt_state);
        edt_state.setTypeface(tf);
        edt_pincode = (EditText)findViewById(R.id.edt_pincode);
        edt_pincode.setTypeface(tf);
        edt_Flatno = (EditText)findViewById(R.id.edt_Flatno);
        edt_Flatno.setTypeface(tf);
        Btn_Submit = (Button)findViewById(R.id.btn_submit);
        Btn_Submit.setTypeface(tf);

        edt_Referalcode = (EditText)findViewById(R.id.edt_Referalcode);
        edt_Referalcode.setTypeface(tf);

        // Reads every registration field into the shared fields first, because Registration()
        // builds its request from those fields rather than from the views.
        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Referalcode = edt_Referalcode.getText().toString();
                Name = edt_name.getText().toString();
                Mobile_No = edt_mobile.getText().toString();
                Email = edt_email.getText().toString();
                Location = edt_location.getText().toString();
                Password = edt_password.getText().toString();
                state = edt_state.getText().toString();
                pincode = edt_pincode.getText().toString();
                flatno = edt_Flatno.getText().toString();
                buildingname = edt_buildingname.getText().toString();
                societyname = edt_societyname.getText().toString();
                roadname = edt_roadname.getText().toString();
                landmark = edt_landmark.getText().toString();


                // Each check only runs if the one before it passed, so the message names the first
                // empty field in this order: name, mobile, mobile length, email, city, password,
                // state, pincode, flat, building, society, road, landmark.
                if (!Name.equals("")) {
                if (!Mobile_No.equals("")) {
                    // Only the length is checked here, not the characters. For example,
                    // "9876543210" has 10 characters and passes, while a 9-character entry falls
                    // through to "Enter Valid Mobile No".
                    if (Mobile_No.length() == 10 || Mobile_No.length() == 11 || Mobile_No.length() == 12) {
                    if (!Email.equals("")) {
                    if (!Location.equals("")) {
                    if (!Password.equals("")) {
                    if (!state.equals("")) {
                    if (!pincode.equals("")) {
                    if (!flatno.equals("")) {
                    if (!buildingname.equals("")) {
                    if (!societyname.equals("")) {
                    if (!roadname.equals("")) {
                        if (!landmark.equals("")) {
                            // NetworkUtil returns a status string, and only this exact text counts
                            // as offline; any other text lets the request go ahead.
                            if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                                Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                            } else {
                                Registration();
                            }
                        } else {
                            alertMessage("Enter Land Mark...!!!");
                        }
                    } else {
                        alertMessage("Enter Road Name...!!!");
                    }
                    }
                    else
                    {
                        alertMessage("Enter Society Name...!!!");
                    }
                    }
                    else
                    {
                        alertMessage("Enter Building Name...!!!");
                    }
                    }
                    else
                    {
                        alertMessage("Enter Flat No...!!!");
                    }
                    }
                    else
                    {
                        alertMessage("Enter Pincode...!!!");
                    }
                    }
                    else
                    {
                        alertMessage("Enter State...!!!");
                    }
                    }
                    else
                    {
                        alertMessage("Enter Password...!!!");
                    }
                    }
                    else
                    {
                        // edt_location holds the city chosen in the city picker, which is why its
                        // empty case asks for a city.
                        alertMessage("Enter City...!!!");
                    }
                    }
                    else
                    {
                        alertMessage("Enter Email...!!!");
                    }
                    }
                    else
                    {
                        alertMessage("Enter Valid Mobile No...!!!");
                    }
                    }
                    else
                    {
                        alertMessage("Enter Mobile No...!!!");
                    }
                    }
                    else
                    {
                        alertMessage("Enter Name...!!!");
                    }
                    }
        });

        btn_submit1 = (Button)findViewById(R.id.btn_submit1);
        btn_submit1.setTypeface(tf);
        // Login needs both fields to be non-empty and a connection. The user name is sent as the
        // mobile number in Login().
        btn_submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User = userid.getText().toString();
                Pass = pass.getText().toString();
                if (!User.equals("")) {
                    if (!Pass.equals("")) {
                        if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                            Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Login();
                        }
                    } else {
                        alertMessage("Please Enter Password");
                    }
                } else {
                    alertMessage("Please Enter User Name");
                }
            }
        });


        // Acts as a picker, not a typed field. Choosing a state starts a new city fetch for that
        // state.
        edt_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new state makes any earlier city and pincode choice stale, so both texts are
                // cleared before the list opens.
                edt_location.setText("");
                edt_pincode.setText("");


                // Hides the keyboard that focusing the edit text would raise, since the value
                // comes from the dialog.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_state.getWindowToken(), 0);

                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(Registration_Activity.this);
                builderSingle.setTitle("Select State");

                // The adapter wraps State_Name_List as it is at the time of the tap. If the
                // startup fetch has not answered yet, the list is empty and the dialog shows no
                // rows.
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Registration_Activity.this, R.layout.dorpdowntext, State_Name_List);
                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String strName = State_Name_List.get(which);
                        edt_state.setText(strName);
                        // The tapped position indexes the id list too, which relies on the two
                        // lists being filled in step.
                        State_Id = State_Id_List.get(which);
                        if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                            Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            // City_List clears both city lists before fetching, so the city picker
                            // shows only the new state's cities once the reply lands.
                            City_List();
                        }
                        dialog.dismiss();

                    }
                });
                builderSingle.create().show();

            }

        });

        // Shows whatever City_List1 or the last City_List call put in City_Name_List.
        edt_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_location.getWindowToken(), 0);

                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(Registration_Activity.this);
                builderSingle.setTitle("Select City");

                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Registration_Activity.this, R.layout.dorpdowntext, City_Name_List);
                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String strName = City_Name_List.get(which);
                        edt_location.setText(strName);
                        // City_Id feeds both the pincode fetch on the next line and the
                        // registration request.
                        City_Id = City_Id_List.get(which);
                        Pincode_List();
                        dialog.dismiss();
                    }
                });
                builderSingle.create().show();

            }

        });

        // Opens the pincode list only after a city text is present. Pincode_Name_List is the one
        // fetched for the last City_Id.
        edt_pincode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String City = edt_location.getText().toString();
                if (City.equals("")) {
                    alertMessage("First Select City");
                } else {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edt_pincode.getWindowToken(), 0);

                    final AlertDialog.Builder builderSingle = new AlertDialog.Builder(Registration_Activity.this);
                    builderSingle.setTitle("Select Pincode");

                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Registration_Activity.this, R.layout.dorpdowntext, Pincode_Name_List);
                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            String strName = Pincode_Name_List.get(which);
                            edt_pincode.setText(strName);
                            // Pincode_Id, not the visible pincode text, is what Registration()
                            // sends as fk_area_pincode.
                            Pincode_Id = Pincode_Id_List.get(which);
                            dialog.dismiss();
                        }
                    });
                    builderSingle.create().show();

                }

            }

        });

        // Prefills all three pickers at startup: every state, the cities of state "2", and the
        // pincodes of City_Id's default "1". The three requests are queued separately and may
        // answer in any order.
        if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
            Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            State_List();
            City_List1();
            Pincode_List();
        }



    }

    /**
     * Shows a non-cancelable progress dialog, sends the registration form, and on success moves to
     * OTPScreen through alertMessage2.
     */
    private void Registration() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        // Joins the five address parts with " , ". For example, flat "12", building "Rose Apt",
        // society "Green", road "MG Road" and landmark "Park" become "12 , Rose Apt , Green , MG
        // Road , Park".
        Address = flatno+" , "+buildingname+" , "+societyname+" , "+roadname+" , "+landmark;



        Map<String, String> params = new HashMap<String, String>();
        params.put("user_name", Name);
        params.put("user_mobile_no",Mobile_No);
        params.put("user_email_id",Email);
        // City_Id and State_Id hold either the picker choices or the field defaults "2" and "1" if
        // no picker was used.
        params.put("fk_city_id",City_Id);
        params.put("fk_state_id",State_Id);
        params.put("fk_area_pincode",Pincode_Id);
        params.put("user_address",Address);
        params.put("user_password",Password);
        params.put("Referral_Code",Referalcode);
        // A coupon id is sent only when a lookup has stored one. A null, empty or literal "null"
        // value sends "0" instead.
        if(ID1!=null&&!ID1.isEmpty()&&!ID1.equals("null")) {
            params.put("cc_tbl_id", ID1);
        }
        else
        {
            params.put("cc_tbl_id", "0");
        }

        // A new request queue is created for each call, here and in every other request method.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/new/shop_api/register_user.php?", params, createRequestSuccessListener_pay_by_cash(), createRequestErrorListener_pay_by_cash());
        requestQueue.add(jsObjRequest);

    }

    /**
     * Logs the error and closes the progress dialog; the user sees no message for a failed
     * registration.
     */
    private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                    pDialog.dismiss();

            }
        };
    }

    /**
     * Parses the registration reply and chooses the popup from the exact result text.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    // Both keys are read before any branch. If either one is absent, a
                    // JSONException skips every popup and only the stack trace is printed.
                    String result = response.getString("Sucess");
                    Otp_Id = response.getString("user_id");

                    // Both the new-record text and the already-present text lead to alertMessage2
                    // and so to the OTP screen. Any other text shows a plain retry alert and stays
                    // here.
                    if (result.equals("One Record sucessfully insereted.")) {
                        alertMessage2("Registration Successfully!");
                    } else if (result.equals("Record Allready Present")) {
                        alertMessage2("Record Allready Present!");
                    } else {
                        alertMessage("Registration Failed,Try again!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        };
    }


    /**
     * Message popup with its second button hidden, so OK is the only way to close it because it
     * cannot be cancelled.
     */
    void alertMessage1(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.Btn_Ok);
        final Button dialogButton1 = (Button) dialog.findViewById(R.id.cancel);
        dialogButton1.setVisibility(View.GONE);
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
     * Same popup as alertMessage1, but OK opens OTPScreen with Otp_Id as an extra and finishes
     * this activity.
     */
    void alertMessage2(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button Btn_Ok = (Button) dialog.findViewById(R.id.Btn_Ok);
        final Button dialogButton1 = (Button) dialog.findViewById(R.id.cancel);
        dialogButton1.setVisibility(View.GONE);
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Registration_Activity.this,OTPScreen.class);
                i.putExtra("Otp_Id",Otp_Id);
                startActivity(i);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Simple alert whose OK only closes it, because AlertDialog buttons dismiss the dialog by
     * default.
     */
    void alertMessage(String msg) {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {



                    }
                });
        myAlertDialog.show();
    }

    /**
     * Fetches every state with an empty parameter map. It shows no progress dialog, so its
     * listeners leave pDialog alone.
     */
    private void State_List() {

        // The reply handler only appends, so the lists are cleared before each fetch to avoid
        // duplicate entries.
        State_Id_List.clear();
        State_Name_List.clear();

        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/shop_api/stateList.php", params, createRequestSuccessListenerTaluka_List(), createRequestErrorListenerTaluka_List());
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListenerTaluka_List() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {


                Log.i("##", "##" + error.toString());


            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerTaluka_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // States are read from the array under "state". If the key is missing, the
                    // catch logs it and both lists stay empty.
                    JSONArray data1 = response.getJSONArray("state");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Id = jobj.getString("state_id");
                        String Name = jobj.getString("state_name");

                        State_Id_List.add(Id);
                        State_Name_List.add(Name);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

            }


        };
    }

    /**
     * Fetches the cities of the chosen State_Id and shows a progress dialog that its listeners
     * dismiss.
     */
    private void City_List() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        City_Id_List.clear();
        City_Name_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_state_id",State_Id);

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/shop_api/city_list.php", params, createRequestSuccessListenerCity_List(), createRequestErrorListenerCity_List());
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListenerCity_List() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + error.toString());


            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCity_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    // The city reply is also read from a "state" array, but each entry supplies
                    // city_id and city_name.
                    JSONArray data1 = response.getJSONArray("state");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Id = jobj.getString("city_id");
                        String Name = jobj.getString("city_name");

                        City_Id_List.add(Id);
                        City_Name_List.add(Name);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

            }
        };
    }

    /**
     * Startup city fetch with the state id fixed to "2". It has no progress dialog, and its error
     * listener does nothing.
     */
    private void City_List1() {

        City_Id_List.clear();
        City_Name_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        // The same "2" as the State_Id default, so the prefilled cities belong to the default
        // state.
        params.put("fk_state_id","2");

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/shop_api/city_list.php", params, createRequestSuccessListenerCity_List1(), createRequestErrorListenerCity_List1());
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListenerCity_List1() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCity_List1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray data1 = response.getJSONArray("state");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Id = jobj.getString("city_id");
                        String Name = jobj.getString("city_name");

                        City_Id_List.add(Id);
                        City_Name_List.add(Name);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

            }
        };
    }

    /**
     * Clears and refills the pincode lists for the current City_Id. It runs at startup with the
     * default "1" and again after each city pick.
     */
    private void Pincode_List() {

        Pincode_Id_List.clear();
        Pincode_Name_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_city_id",City_Id);
        System.out.println("#######City_Id======="+City_Id);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/shop_api/area_pincode.php?", params, createRequestSuccessListenerPincode_List(), createRequestErrorListenerPincode_List());
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListenerPincode_List() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {


                Log.i("##", "##" + error.toString());


            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerPincode_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // Each entry of the "state" array gives an area_id, kept as the id, and an
                    // area_pin_code, shown in the picker.
                    JSONArray data1 = response.getJSONArray("state");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Id = jobj.getString("area_id");
                        String Name = jobj.getString("area_pin_code");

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
     * Returns false with no alert for input made only of letters. Otherwise it returns false and
     * shows "Not Valid Number" when the length is outside 6 to 13, and true when it is inside. For
     * example, "abc" gives false silently, "12345" gives false with the alert, and "98765abc"
     * gives true because only its length of 8 is checked.
     */
    private boolean isValidMobile(String phone)
    {
        boolean check;
        if (Pattern.matches("[a-zA-Z]+", phone)) {
            check = false;
        }
        else{
            if (phone.length() < 6 || phone.length() > 13) {
                check = false;
                alertMessage("Not Valid Number");
            }
            else{
                check = true;
            }
        }
        return check;
    }

    /**
     * Back opens MainActivity and finishes this screen instead of returning to whatever was below
     * it in the stack.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Forgot-password step one: a dialog that reads a mobile number. Its close button submits and
     * its cancel button only dismisses.
     */
    void alertMessage3(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setTypeface(tf);
        final EditText mobile = (EditText)dialog.findViewById(R.id.mobile);mobile.setTypeface(tf);
        text.setText("" + msg);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);cancel.setTypeface(tf);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialogButton = (Button) dialog.findViewById(R.id.close);dialogButton.setTypeface(tf);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in mobile1 because Register() and Register1() both send it.
                mobile1 = mobile.getText().toString();
                if (!mobile1.equals("")){
                    if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                        Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Register();
                    }
                // The dialog closes once a number was entered, whether or not the request was
                // sent; an empty entry leaves it open with a toast.
                dialog.dismiss();
                }else{
                    Toast.makeText(Registration_Activity.this, "First Enter Your Mobile No...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();

    }

    /**
     * Sends mobile1 to ask the server for a reset OTP. A reply of "Send Sucessfully" opens the OTP
     * dialog.
     */
    private void Register() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile1);
        System.out.print("##au_mobile_no=="+mobile1);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/shop_api/forget_pass.php?", params, createRequestSuccessListener_Register(), createRequestErrorListener_Register());
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListener_Register() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                    pDialog.dismiss();

            }
        };
    }


    /**
     * Any result text other than "Send Sucessfully" shows a retry alert, and a missing "result"
     * key only prints the exception.
     */
    private Response.Listener<JSONObject> createRequestSuccessListener_Register() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + response.toString());

                try {


                        String result = response.getString("result");

                    System.out.print("##DATA==" + response.toString());
                    if (result.equals("Send Sucessfully")) {
                        alertMessage5("Enter Your OTP");
                    }else{
                        alertMessage("Please Try Again..!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        };
    }

    /**
     * Forgot-password step two. It stores its views in fields and reads the typed code into OTP
     * before calling Register1().
     */
    void alertMessage5(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.otp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Txt_Head = (TextView) dialog.findViewById(R.id.Txt_Head);
        Txt_Head.setText("" + msg);
        Txt_Head.setTypeface(tf);
        Edt_Otp = (EditText) dialog.findViewById(R.id.Edt_Otp);Edt_Otp.setTypeface(tf);
        Btn_Close = (Button) dialog.findViewById(R.id.Btn_Close);Btn_Close.setTypeface(tf);
        Btn_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTP = Edt_Otp.getText().toString();
                if (!Edt_Otp.getText().toString().equals("")) {
                    if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                        Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Register1();
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(Registration_Activity.this, "Enter OTP...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends mobile1 and the typed OTP for checking. A "match" reply leads to the new-password
     * dialog.
     */
    private void Register1() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_mobile", mobile1);
        params.put("otp", OTP);
        System.out.println("#####mobile1====="+mobile1);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/new/shop_api/match_otp_for_reset_password.php?", params, createRequestSuccessListener_Register1(), createRequestErrorListener_Register1());
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListener_Register1() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                    pDialog.dismiss();

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Register1() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + response.toString());

                try {

                    String result = response.getString("result");
                    // user_id is read before the result is checked, so a reply without it throws
                    // and shows neither the reset dialog nor the wrong-OTP popup.
                    User_Id = response.getString("user_id");
                    // Only the exact text "match" continues the reset; any other result shows the
                    // incorrect-OTP popup.
                    if (result.equals("match")) {
                        alertMessage8("Reset Password");
                    } else {
                        alertMessage9("Incorrect OTP entered..!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        };
    }

    /**
     * Forgot-password step three: reads the new password into Reset, and Register3() sends it
     * together with User_Id.
     */
    void alertMessage8(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reset);
        Edt_Password = (EditText) dialog.findViewById(R.id.Edt_Password);Edt_Password.setTypeface(tf);
        TextView Txt_Head1 = (TextView) dialog.findViewById(R.id.Txt_Head1);Txt_Head1.setTypeface(tf);
        Txt_Head1.setText("" + msg);
        Btn_Resetpassword = (Button) dialog.findViewById(R.id.Btn_Resetpassword);Btn_Resetpassword.setTypeface(tf);
        Btn_Resetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reset = Edt_Password.getText().toString();
                if (!Reset.equals("")) {
                    if (NetworkUtil.getConnectivityStatusString(Registration_Activity.this).equals("Not connected to Internet")) {
                        Toast.makeText(Registration_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Register3();
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(Registration_Activity.this, "First Enter Password...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }


    /**
     * Single-button popup used for the wrong-OTP message; its second button is hidden and the
     * dialog cannot be cancelled.
     */
    void alertMessage9(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.Btn_Ok);
        final Button dialogButton1 = (Button) dialog.findViewById(R.id.cancel);
        dialogButton1.setVisibility(View.GONE);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends User_Id from the OTP check with the new password. The outcome is shown only as a
     * toast, and this screen stays open.
     */
    private void Register3() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", User_Id);
        params.put("password", Reset);
        System.out.print("##au_mobile_no=="+mobile1);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/new/shop_api/reset_password.php?", params, createRequestSuccessListener_Register3(), createRequestErrorListener_Register3());
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListener_Register3() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                    pDialog.dismiss();

            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListener_Register3() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + response.toString());

                try {

                    // Success depends on the exact text "Reset successfully" under the "success"
                    // key; anything else shows the failure toast.
                    String result = response.getString("success");
                    System.out.print("##DATA==" + response.toString());
                    if (result.equals("Reset successfully")) {
                        Toast.makeText(Registration_Activity.this, "Your Password Reset Sucessfully...!!!", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(Registration_Activity.this, "Faild ...!!! Please try again...!!!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        };
    }

    /**
     * Posts the entered user name as user_mobile_no together with the password. The reply decides
     * whether the stored user row is replaced and MainActivity opens.
     */
    private void Login() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_mobile_no", User);
        params.put("user_password", Pass);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/new/shop_api/login.php?", params, createRequestSuccessListener_Login(), createRequestErrorListener_Login());
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListener_Login() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                    pDialog.dismiss();

            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListener_Login() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + response.toString());

                try {

                    // The "data" array is read before the result. If a reply lacks it, a
                    // JSONException skips the retry alert. If the array has several entries, the
                    // u_ fields keep the last one.
                    JSONArray data1 = response.getJSONArray("data");
                    System.out.print("##CAtegory==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        u_id = jobj.getString("user_id");
                        u_name = jobj.getString("user_name");
                        u_email = jobj.getString("user_email_id");
                        u_mobileno = jobj.getString("user_mobile_no");
                        u_state = jobj.getString("state_name");
                        u_city = jobj.getString("city_name");
                        // u_pincode and u_pincode_id both come from fk_area_pincode, so the store
                        // gets the same value in both columns.
                        u_pincode = jobj.getString("fk_area_pincode");

                        u_state_id = jobj.getString("state_id");
                        u_city_id = jobj.getString("city_id");
                        u_pincode_id = jobj.getString("fk_area_pincode");
                        u_address = jobj.getString("user_address");

                    }

                    String result = response.getString("result");

                    // Only the exact text "Sucessfull" logs the user in; any other result shows a
                    // retry alert.
                    if (result.equals("Sucessfull")) {

                        // Existing rows are deleted before the insert, so the store keeps only one
                        // user. The startup check in onCreate relies on that count.
                        dbhelper.openToRead();
                        dbhelper.deleteEmployeeData();
                        dbhelper.close();

                        dbhelper.openToWrite();
                        // the device keeps no password: the server checks it at each login
                        dbhelper.insertEmployeeData(u_id, u_name, u_mobileno, u_email,u_state,u_city,u_pincode,u_state_id,u_city_id,u_pincode_id,u_address,null);
                        dbhelper.close();

                        // The new activity starts before this one finishes, so the user lands on
                        // MainActivity.
                        Intent i = new Intent(Registration_Activity.this,MainActivity.class);
                        startActivity(i);

                        finish();

                    }else{
                        alertMessage("Please Try Again..!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        };
    }

    /**
     * Coupon entry dialog. Its OK button starts the lookup but leaves the dialog open;
     * alertMessage11122 closes it through the dialog field on a match.
     */
    void alertMessage12(String msg) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.send_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Edt_Coupon_Code = (EditText) dialog.findViewById(R.id.Edt_Coupon_Code);
        Txt_Heading = (TextView) dialog.findViewById(R.id.Txt_Heading);Txt_Heading.setTypeface(tf);
        Edt_Coupon_Code.setTypeface(tf);
        Btn_Cancel = (Button) dialog.findViewById(R.id.Btn_Cancel);Btn_Cancel.setTypeface(tf);
        Btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Btn_Ok = (Button) dialog.findViewById(R.id.Btn_Ok);Btn_Ok.setTypeface(tf);
        Btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NAME = Edt_Coupon_Code.getText().toString();
                if (!NAME.equals("")) {
                    Register123();
                } else {
                    Toast.makeText(Registration_Activity.this, "Enter Coupon Code...!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Looks up the typed coupon code. No connectivity check is made before sending.
     */
    private void Register123() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("cc_code", NAME);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/shop_api/check_coupan_code.php?", params, createRequestSuccessListener_Register5(), createRequestErrorListener_Register5());
        requestQueue.add(jsObjRequest);

    }

    private Response.ErrorListener createRequestErrorListener_Register5() {
        return new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
                if (pDialog.isShowing())
                    pDialog.dismiss();

            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Register5() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + response.toString());

                try {

                    // Reads the result from the "massage" key, as the reply spells it.
                    String result = response.getString("massage");

                    JSONArray data1 = response.getJSONArray("cdata");
                    System.out.print("##CAtegory==" + data1);
                    // The loop runs before the result check, so ID1, CODE1, VALUE1 and
                    // TERMSCONDITION1 take the last entry's values whatever the result says.
                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);

                        ID1 = jobj.getString("cc_tbl_id");
                        CODE1 = jobj.getString("cc_code");
                        VALUE1 = jobj.getString("cc_value");
                        TERMSCONDITION1 = jobj.getString("cc_term_condition");

                    }

                    // On "Match" the coupon panel appears and a confirmation alert follows.
                    // Otherwise the panel is hidden and the entry dialog stays open.
                    if (result.equals("Match")) {
                        alertMessage11122("Coupon Code Apply Successfully...!!!");
                        Liner_Coupon.setVisibility(View.VISIBLE);

                    }else{
                        Liner_Coupon.setVisibility(View.GONE);
                        alertMessage("Coupon Code Not Applied..!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        };
    }

    /**
     * Confirmation alert for a matched coupon. Its OK closes the coupon entry dialog held in the
     * dialog field and writes the coupon summary.
     */
    void alertMessage11122(String msg) {

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        dialog.dismiss();
                        // For example, code "SAVE50" with value "50" gives "SAVE50 Applied with
                        // value 50 Rs.".
                        Txt_Couponname.setText(NAME+" Applied with value "+VALUE1+" Rs.");

                    }
                });
        myAlertDialog.show();
    }

    /**
     * Terms dialog. The msg argument is not used; the body comes from TERMSCONDITION1.
     */
    void alertLogin(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.terms);
        TextView t1 = (TextView) dialog.findViewById(R.id.t1);
        t1.setText("Terms & Conditions");
        tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        // TERMSCONDITION1 is null until a coupon lookup fills it, and "" + null shows the text
        // "null".
        tv_msg.setText("" + TERMSCONDITION1);
        t1.setTypeface(tf);
        tv_msg.setTypeface(tf);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);dialogButton.setTypeface(tf);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
