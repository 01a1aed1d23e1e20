/*
 * Shows a list of FAQ question-and-answer pairs that it fetches from a server. onCreate tints the
 * status bar, hides the search bar, menu and cart in the shared header, and wires the back arrow
 * to finish the screen. It checks connectivity before calling makeJsonGETList. That method shows a
 * blocking progress dialog, empties the two lists and sends a POST request with no parameters. The
 * success listener fills the parallel heading and description lists from the response and hands
 * them to Faq_Adapter on the ListView, while the error listener only closes the dialog and logs.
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

public class Faq_Activity extends AppCompatActivity {


	RelativeLayout Relative_Cart;
	TextView Txt_Title;

	ImageView back, menu;
	ProgressDialog pDialog;

	RelativeLayout searchbar;

	//ArrayList Declaration
	ArrayList<String> Heading_List = new ArrayList<>();
	/**
	 * Together with Heading_List this forms a pair of parallel lists: index i in both comes from
	 * the same response element, and the adapter reads both at the same position.
	 */
	ArrayList<String> Description_List = new ArrayList<>();

	private Typeface tf;

	//Listview Here
	ListView Terms_List;

	//Class Object Decleration
	Faq_Adapter termsConditionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq_);

		Window window = getWindow();
		// setStatusBarColor only takes effect when the translucent-status flag is cleared and the
		// window is allowed to draw system bar backgrounds, so these two flags must be set first.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.footer_color));   //Here you can set any color
		tf= Typeface.createFromAsset(this.getAssets(), "Arial.ttf");


		searchbar = (RelativeLayout)findViewById(R.id.searchbar);
		searchbar.setVisibility(View.GONE);

		menu = (ImageView)findViewById(R.id.menu);
		back = (ImageView)findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		Txt_Title=(TextView)findViewById(R.id.Txt_Title);
		Txt_Title.setText("FAQ");
		Txt_Title.setTypeface(tf);

		menu.setVisibility(View.GONE);

		Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
		Relative_Cart.setVisibility(View.GONE);


		Terms_List=(ListView)findViewById(R.id.Terms_List);

		// Offline is detected by an exact match on NetworkUtil's status text; in that case only a
		// toast is shown, no request is made and the list stays empty.
		if (NetworkUtil.getConnectivityStatusString(Faq_Activity.this).equals("Not connected to Internet")) {
			Toast.makeText(Faq_Activity.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
		}else {
			makeJsonGETList();

		}

	}



	private void makeJsonGETList() {
		pDialog = new ProgressDialog(Faq_Activity.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		// Clearing first means a repeated call rebuilds the lists instead of appending a second
		// copy of every entry.
		Heading_List.clear();
		Description_List.clear();

		// The map is left empty, so the server receives a POST with no form fields.
		Map<String, String> params = new HashMap();


		RequestQueue requestQueue = Volley.newRequestQueue(Faq_Activity.this);

		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/deal_api/faq_list.php", params, createRequestSuccessListenerList(),
				createRequestErrorListenerList());
		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerList() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The dialog is closed on failure too, but the user gets no message and the list
				// stays empty.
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
					// Reads the "state" array; for example
					// {"state":[{"faq_que":"A","faq_ans":"B"}]} yields Heading_List ["A"] and
					// Description_List ["B"].
					JSONArray data = response.getJSONArray("state");
					System.out.print("##DAta=="+data);
					for (int i = 0; i < data.length(); i++) {
						JSONObject jobj = data.getJSONObject(i);
						String Heading = jobj.getString("faq_que");
						String Description = jobj.getString("faq_ans");

						Heading_List.add(Heading);
						Description_List.add(Description);

					}

				} catch (Exception e) {
					// A missing key or malformed element stops the loop here, but entries already
					// added stay, so if the third element lacks faq_ans the first two are still
					// shown.
					System.out.println("Error in http connection " + e.toString());

				}
				// The adapter receives these same list objects, and it runs even when parsing
				// failed, possibly with empty lists.
				termsConditionAdapter = new Faq_Adapter(Faq_Activity.this, Heading_List, Description_List);
				Terms_List.setAdapter(termsConditionAdapter);

			}
		};
	}

}
