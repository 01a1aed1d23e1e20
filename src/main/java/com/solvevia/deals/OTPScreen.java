/*
 * Checks a one-time password. The id comes in the Otp_Id extra, and Submit posts that id with the
 * typed code to the match_otp service through Volley. A result of "match" opens
 * Registration_Activity and closes this screen; any other result shows a toast. Empty input and no
 * connectivity are caught before any request is sent.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.CustomRequest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPScreen extends AppCompatActivity {

    EditText Edt_Otp;
    Button Btn_Submit_Otp;
    String Otp_Id, OTP;
    private Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpscreen);
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

        // Null if the caller left the extra out; it is sent as user_id.
        Otp_Id = getIntent().getStringExtra("Otp_Id");

        Edt_Otp = (EditText) findViewById(R.id.Edt_Otp);
        Edt_Otp.setTypeface(tf);
        Btn_Submit_Otp = (Button) findViewById(R.id.Btn_Submit_Otp);
        Btn_Submit_Otp.setTypeface(tf);
        Btn_Submit_Otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so only a truly empty field is refused and a lone space
                // is sent.
                OTP = Edt_Otp.getText().toString();
                if (OTP.equals("")) {
                    Toast.makeText(OTPScreen.this, "Enter OTP...!!!", Toast.LENGTH_LONG).show();
                } else if (NetworkUtil.getConnectivityStatusString(OTPScreen.this).equals("Not connected to Internet")) {
                    Toast.makeText(OTPScreen.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else {
                    Match_Otp();
                }
            }
        });
    }

    private void Match_Otp() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", Otp_Id);
        params.put("otp", OTP);
        // A new request queue is made for every submit.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The success listener gets the reply parsed as a JSONObject; errors go to the error
        // listener.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/shop_api/match_otp.php?", params, createRequestSuccessListener_Match_Otp(), createRequestErrorListener_Match_Otp());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListener_Match_Otp() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so the user sees no message and can submit again.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Match_Otp() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without a result key throws, is caught below, and leaves the screen
                    // as it is.
                    if (response.getString("result").equals("match")) {
                        // the login panel lives in Registration_Activity
                        Intent i = new Intent(OTPScreen.this, Registration_Activity.class);
                        startActivity(i);
                        // Finishing keeps Back from returning to the code entry.
                        finish();
                    } else {
                        Toast.makeText(OTPScreen.this, "Incorrect OTP entered..!!!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
