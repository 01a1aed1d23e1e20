/*
 * Reads Amount and User_Id from the intent and shows that amount for payment through
 * Gateway_Payment. When the gateway reports success, onPaid posts the user id, the amount and the
 * gateway's txnid to the add_wallet_amount service through Volley. A Sucess value matching the
 * insert message opens Wallet_Amount and closes this screen; any other value shows a retry toast.
 */
package com.solvevia.deals;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.solvevia.deals.config.CustomRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Pays the amount typed in Wallet_Amount through the payment gateway, then credits the wallet.
public class Wallet_Payumoney extends Gateway_Payment {

    String Amount, User_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The string is used unchanged on the screen and in the request, so the amount shown and
        // the amount sent are the same text.
        Amount = getIntent().getStringExtra("Amount");
        User_Id = getIntent().getStringExtra("User_Id");

        showPayment(Amount);
    }

    @Override
    void onPaid() {
        Add_Wallet_Amount();
    }

    private void Add_Wallet_Amount() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_user_id", User_Id);
        params.put("amount", Amount);
        // Inherited from Gateway_Payment: the id built on the Pay tap that this payment came from.
        params.put("txnid", txnid);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/api/add_wallet_amount.php?", params,
                createRequestSuccessListener_Add_Wallet_Amount(), createRequestErrorListener_Add_Wallet_Amount());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListener_Add_Wallet_Amount() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and the screen stays on the payment view.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener_Add_Wallet_Amount() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The key is spelled "Sucess" to match the server's reply, and the message
                    // must match exactly; a missing key throws and is caught below.
                    if (response.getString("Sucess").equals("One Record sucessfully insereted.")) {
                        // Wallet_Amount reads the new balance when it opens
                        Intent i = new Intent(Wallet_Payumoney.this, Wallet_Amount.class);
                        startActivity(i);
                        // Finishing keeps Back from returning to the payment screen.
                        finish();
                    } else {
                        Toast.makeText(Wallet_Payumoney.this, "Please Try Again", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
