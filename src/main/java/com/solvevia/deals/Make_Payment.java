/*
 * Takes the order details from its intent in onCreate, loads the cart and a position from the
 * local SQLite store, and shows the amount through Gateway_Payment. Once the gateway reports
 * success, onPaid starts SubmitOrder. SubmitOrder posts the cart lines and order fields as one
 * JSON string in the jsondata form field. A reply whose Sucess value matches the insert message
 * clears the local cart and voucher and opens Your_Orders. Any other reply or failure keeps them
 * and asks the user to try again.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.solvevia.deals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

// Pays Step4's amount through the payment gateway, then places the order as Step4 does.
public class Make_Payment extends Gateway_Payment {

    ProgressDialog pDialog;
    SQLiteAdapter dbhelper;
    NetworkUtils networkUtils;
    double Amount, Wallet_Amount;
    String User_Id, Flag, V_Id, V_Amt, Shipping_Id, Delivery_Charges, Delivery_Date, Delivery_Date1, express_delivery_status, express_delivery_chages;
    String latitude, longitude;
    ArrayList<Cart> cartlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkUtils = new NetworkUtils();

        Intent intent = getIntent();
        // A missing amount extra reads as 0.
        Amount = intent.getDoubleExtra("key", 0);
        Wallet_Amount = intent.getDoubleExtra("key1", 0);
        User_Id = intent.getStringExtra("User_Id");
        Flag = intent.getStringExtra("Flag");
        V_Id = intent.getStringExtra("V_Id");
        V_Amt = intent.getStringExtra("V_Amt");
        Shipping_Id = intent.getStringExtra("Shipping_Id");
        Delivery_Charges = intent.getStringExtra("Delivery_Charges");
        Delivery_Date = intent.getStringExtra("Delivery_Date");
        // Removes whitespace, non-breaking spaces and '|' characters, since the class includes a
        // literal '|'. For example, "10:00 AM" becomes "10:00AM".
        Delivery_Date1 = intent.getStringExtra("Delivery_Time").replaceAll("[\\s|\\u00A0]+", "");
        express_delivery_status = intent.getStringExtra("express_delivery_status");
        express_delivery_chages = intent.getStringExtra("express_delivery_chages");

        dbhelper = new SQLiteAdapter(getApplicationContext());
        // All reads happen while the store is open for reading; it is closed before anything else
        // is used.
        dbhelper.openToRead();
        cartlist = dbhelper.retrieveAllCart();
        ArrayList<Lat_Long> latlong = dbhelper.retrieveAllLatlong();
        dbhelper.close();
        // The last stored row wins. With none stored, the device's last known position is used,
        // which can leave both values null.
        if (latlong.size() > 0) {
            latitude = latlong.get(latlong.size() - 1).getLatitude();
            longitude = latlong.get(latlong.size() - 1).getLogitude();
        } else {
            GetCurrentLocation currentLoc = new GetCurrentLocation(this);
            latitude = currentLoc.latitude;
            longitude = currentLoc.longitude;
        }

        // Concatenation formats the double, so an amount of 250 shows as "Rs. 250.0".
        showPayment("" + Amount);
    }

    @Override
    void onPaid() {
        // The order is placed only from here, that is, after the gateway has confirmed the
        // payment.
        new SubmitOrder().execute();
    }

    // Step4's order_place post, with the online payment's mode, amounts and transaction id
    public class SubmitOrder extends AsyncTask<String, Void, Void> {
        /**
         * Starts empty, so when the request fails the reply check below falls through to the retry
         * toast.
         */
        String success = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity's field so that onPostExecute can dismiss it.
            pDialog = new ProgressDialog(Make_Payment.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONArray orderdata = new JSONArray();
                // One object per cart line, holding its packing id, quantity and rate.
                for (int j = 0; j < cartlist.size(); j++) {
                    JSONObject item = new JSONObject();
                    item.put("item_id", cartlist.get(j).getpacking_id());
                    item.put("qty", cartlist.get(j).getpacking_qty());
                    item.put("rate", cartlist.get(j).getpacking_rate());
                    orderdata.put(item);
                }

                JSONObject sendData = new JSONObject();
                sendData.put("result", "success");
                sendData.put("cust_id", User_Id);
                sendData.put("delivery_date", Delivery_Date);
                sendData.put("delivery_time", Delivery_Date1);
                sendData.put("ord_lat_point", latitude);
                sendData.put("ord_long_point", longitude);
                sendData.put("payment_mode", "instant payment");
                sendData.put("payu_amout", "" + Amount);
                sendData.put("wallet_amount", "" + Wallet_Amount);
                sendData.put("coupan_amount", V_Amt);
                sendData.put("coupan_id", V_Id);
                // The id built on the Pay tap that led to this payment.
                sendData.put("txnid", txnid);
                sendData.put("user_ship_add_id", Shipping_Id);
                sendData.put("express_delivery_status", express_delivery_status);
                sendData.put("express_delivery_chages", express_delivery_chages);
                // Flag "0" sends the real delivery charges; any other flag sends "0".
                if (Flag.equals("0")) {
                    sendData.put("ord_delivery_charges", Delivery_Charges);
                } else {
                    sendData.put("ord_delivery_charges", "0");
                }
                sendData.put("orderdata", orderdata);

                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));
                String strResponse = networkUtils.getNormalResponce("https://backend.example/new/shop_api/order_place.php", nameValuePair);
                // The server's key is spelled "Sucess", and the code reads it exactly that way.
                success = new JSONObject(strResponse).getString("Sucess");
            } catch (Exception e) {
                // Any failure here, whether network, JSON or a missing key, leaves success empty.
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Must match the server's message character for character.
            if (success.equals("One Record sucessfully insereted.")) {
                // The cart and voucher are cleared only once the server confirms the order.
                dbhelper.openToWrite();
                dbhelper.deleteCart();
                dbhelper.deleteVaucher();
                dbhelper.close();

                Intent intent = new Intent(Make_Payment.this, Your_Orders.class);
                startActivity(intent);
                // Finishing keeps Back from returning to the payment screen.
                finish();
            } else {
                Toast.makeText(Make_Payment.this, "Please Try Again", Toast.LENGTH_LONG).show();
            }
        }
    }
}
