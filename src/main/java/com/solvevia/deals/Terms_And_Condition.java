/*
 * Shows a list of terms-and-conditions entries fetched from the server. onCreate styles the window
 * and shared header, and hides the search bar, menu and cart. Unless the connectivity check
 * reports no connection, it then calls makeJsonGETList. That method shows a blocking progress
 * dialog and posts a request whose listeners, built by the two factory methods, both dismiss the
 * dialog. On success the listener fills the two parallel string lists and binds them through
 * Terms_Condition_Adapter to the list view; on error nothing is bound and the list stays empty.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Terms_And_Condition extends AppCompatActivity {

    RelativeLayout searchbar;
    ImageView menu, back;
    TextView Txt_Title;
    RelativeLayout Relative_Cart;
    private Typeface tf;
    ListView Terms_List;
    /**
     * Parallel lists: index i of each holds the heading and description from the same JSON entry,
     * and the adapter reads both at one position.
     */
    ArrayList<String> Heading_List = new ArrayList<>();
    ArrayList<String> Description_List = new ArrayList<>();
    Terms_Condition_Adapter termsConditionAdapter;
    /**
     * Assigned in makeJsonGETList before the request is queued, so it already exists when either
     * listener reads it.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms__and__condition);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.footer_color));
        tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");
        searchbar = (RelativeLayout) findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);
        menu = (ImageView) findViewById(R.id.menu);
        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Txt_Title = (TextView) findViewById(R.id.Txt_Title);
        Txt_Title.setText("Terms & Condition");
        Txt_Title.setTypeface(tf);
        menu.setVisibility(View.GONE);
        Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
        Relative_Cart.setVisibility(View.GONE);

        Terms_List = (ListView) findViewById(R.id.Terms_List);
        String temp = NetworkUtil.getConnectivityStatusString(this);

        // Compares against this exact status text; any other value counts as connected and starts
        // the request. With no connection only a toast is shown and the list view never gets an
        // adapter.
        if (temp.equals("Not connected to Internet")) {
            Toast.makeText(Terms_And_Condition.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            makeJsonGETList();
        }
    }

    //----------------------------------------------------------------------------------- MAKE JSON REQUEST LIST --------------------------------------------------------------------------------------------------

    private void makeJsonGETList() {

        pDialog = new ProgressDialog(Terms_And_Condition.this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the dialog stays up until one of the two listeners dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        // Clearing first keeps a repeated call from appending to earlier results, since these same
        // lists are handed to the adapter.
        Heading_List.clear();
        Description_List.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "term");

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop-api.example/new/store_api/term_condition.php?", params,
                createRequestSuccessListenerList(), createRequestErrorListenerList());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerList() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses only if still shown; the error is just logged, so the user sees an
                // empty list with no message.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerList() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                try {
                    // Expects an array under "state"; if it is missing, the catch below runs and
                    // the adapter is still set over whatever the lists hold, here empty.
                    JSONArray data1 = response.getJSONArray("state");
                    System.out.print("##DAta==" + data1);
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        // Both strings are read before either add, so a missing key stops the loop
                        // with the two lists still of equal length; entries parsed before it are
                        // kept.
                        String Heading = jobj.getString("term_condition_heading");
                        String Description = jobj.getString("term_condition_desc");

                        Heading_List.add(Heading);
                        Description_List.add(Description);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Runs after the try, so even a partial or failed parse replaces any earlier
                // adapter with one over the current lists.
                termsConditionAdapter = new Terms_Condition_Adapter(Terms_And_Condition.this, Heading_List, Description_List);
                Terms_List.setAdapter(termsConditionAdapter);

            }
        };
    }
}
