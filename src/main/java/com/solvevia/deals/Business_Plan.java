/*
 * Shows a list of plan images fetched from a server, with a footer navigation bar and a cart-count
 * badge read from the local SQLite store. onCreate binds the views, starts a background thread
 * that refreshes the badge through mHandler, attaches the footer click handlers, and then calls
 * makeJsonGETCustomer3. That method shows a blocking progress dialog, resets the two image lists
 * and posts the request. The success listener fills both lists from the response and hands them to
 * Business_Plan_Adapter. The error listener only logs and closes the dialog.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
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

public class Business_Plan extends AppCompatActivity{


	RelativeLayout searchbar;
	ImageView back,Image_Add;
	TextView Txt_Title;
	ImageView menu;
	ProgressDialog pDialog;
	ListView List_View;
	Business_Plan_Adapter adapter;
	//Footer menu
	RelativeLayout Relative_Cart;
	LinearLayout Linear_Home,Linear_Categoary,Linear_Search,Linear_Offer,Linear_Basket,Linear_Business_Plan;
	TextView Txt_Home,Txt_Category,Txt_Search,Txt_Offer,Txt_Basket;
	SQLiteAdapter dbhandle;
	String Id,Name;
	private Typeface tf;

	/**
	 * Filled in step by the success listener, so entry i of each list comes from the same JSON
	 * object; the adapter reads both by row position.
	 */
	ArrayList<String> Image_Id_List = new ArrayList<String>();
	ArrayList<String> Image_name_list = new ArrayList<String>();
	private RecyclerView.LayoutManager mLayoutManager;
	TextView texttotalcount1;
	/**
	 * Created during construction on the main thread, so runnables posted by the refresh thread
	 * run where views may be changed.
	 */
	Handler mHandler = new Handler();

	String P_ID,ID,PRODUCT_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business__plan);
		Window window = this.getWindow();

		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// finally change the color
		window.setStatusBarColor(this.getResources().getColor(R.color.footer_color));
		// Every query below opens the store for reading and closes it right after.
		dbhandle = new SQLiteAdapter(getApplicationContext());
		// Loaded once and applied to the title and the cart badge.
		tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

		searchbar = (RelativeLayout) findViewById(R.id.searchbar);
		searchbar.setVisibility(View.GONE);
		menu = (ImageView) findViewById(R.id.menu);
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Txt_Title  = (TextView) findViewById(R.id.Txt_Title);
		List_View = (ListView) findViewById(R.id.List_View);


		Txt_Title.setTypeface(tf);

		menu.setVisibility(View.GONE);


		//Footer Menu
		Relative_Cart = (RelativeLayout) findViewById(R.id.Relative_Cart);
		Relative_Cart.setVisibility(View.GONE);
		Image_Add = (ImageView) findViewById(R.id.Image_Add);
		Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
		Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
		Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
		Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
		Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
		Linear_Business_Plan = (LinearLayout) findViewById(R.id.Linear_Business_Plan);

		texttotalcount1 = (TextView) findViewById(R.id.texttotalcount1);

		// Refreshes the cart count badge once a second
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					try {
						// Sleeping before the first read means the badge first updates about a
						// second after the screen opens.
						Thread.sleep(1000);
						if (isDestroyed()) return; // the screen is gone: its refresh ends with it
						// The query and setText are posted to the main thread because views may
						// only be changed there, so the database read also runs on the main
						// thread.
						mHandler.post(new Runnable() {
							public void run() {
								dbhandle.openToRead();
								int totalcart = dbhandle.Get_Total_Cart();
								dbhandle.close();
								texttotalcount1.setText(totalcart+"");
							}
						});
					} catch (Exception e) {

					}
				}
			}
		});

		t.start();

		texttotalcount1.setTypeface(tf);
		Linear_Home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing here keeps this screen off the back stack once the home screen is
				// open.
				Intent intent = new Intent(Business_Plan.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});

		Linear_Business_Plan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starting a new instance of this screen issues a fresh request for the plan
				// images.
				Intent i = new Intent(getApplicationContext(), Business_Plan.class);
				startActivity(i);
				finish();

			}
		});


		Linear_Categoary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Business_Plan.this, Category.class);
				startActivity(intent);
				finish();
			}
		});


		// Opens registration when no user is stored, otherwise the profile
		Linear_Search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dbhandle.openToRead();
				int totaluser = dbhandle.Get_Total_EmployeeData();
				dbhandle.close();

				System.out.println("######Totaluser======" + totaluser);

				// With zero stored users, registration opens and this screen finishes; otherwise
				// the profile opens on top and this screen stays beneath it.
				if(totaluser == 0)
				{
					Intent i = new Intent(Business_Plan.this, Registration_Activity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}

				else
				{

					Intent i = new Intent(Business_Plan.this,MyProfile.class);
					startActivity(i);
				}

			}
		});

		Linear_Offer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		Linear_Basket.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dbhandle.openToRead();
				int totalcart = dbhandle.Get_Total_Cart();
				dbhandle.close();

				// A count of 1 or more opens order confirmation; 0 opens the empty-cart screen.
				// Both branches finish this screen.
				if(totalcart > 0)
				{
					Intent i = new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
					startActivity(i);
					finish();
				}
				else {
					Intent i = new Intent(getApplicationContext(), Empty_Cart.class);
					startActivity(i);
					finish();

				}

			}
		});
	    // Called last, after List_View has been bound, because the request clears and later fills
	    // that list.
	    makeJsonGETCustomer3();
	}

	/**
	 * Sends a POST with an empty parameter map and keeps the list empty while it waits, because
	 * the adapter is detached first.
	 */
	private void makeJsonGETCustomer3() {

		// Showing progress dialog before making http request
		pDialog = new ProgressDialog(Business_Plan.this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		// New list objects replace the ones an earlier adapter still holds, so entries added by
		// this request never reach that adapter.
		Image_Id_List = new ArrayList<String>();
		Image_name_list = new ArrayList<String>();
		Image_Id_List.clear();
		Image_name_list.clear();
		List_View.setAdapter(null);

		Map<String, String> params = new HashMap<String, String>();

		// Each call builds its own request queue.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/new/api/view_plan_img.php", params, createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
		// Waits 50000 ms per attempt, using Volley's default retry count and backoff multiplier.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		requestQueue.add(jsObjRequest);

	}

	/**
	 * On failure the list stays empty, because the adapter was set to null before the request.
	 */
	private Response.ErrorListener createRequestErrorListenerCustomer3() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				Log.i("##", "##" + error.toString());
				// Hide progress dialog
				if (pDialog.isShowing()) {
					pDialog.dismiss();

				}

			}
		};
	}

	/**
	 * The dialog is dismissed before parsing, so it closes even if parsing fails.
	 */
	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				// Hide pDialog dialog if it's showing

				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}

				// A missing "tbl_plan_img" array or a missing field stops the loop, but the rows
				// already added are still shown. For example, if the second of three entries has
				// no "pi_img", one row appears.
				try {
					JSONArray data1 = response.getJSONArray("tbl_plan_img");
					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);
						// Storing each json item in variable
						Id= jobj.getString("pi_id");
						Name= jobj.getString("pi_img");

						Image_Id_List.add(Id);
						Image_name_list.add(Name);
						System.out.println("######Image_Path=========" + Name);

					}
				} catch (Exception e) {
					System.out.println("Error in http connection " + e.toString());
				}


				// The adapter receives these same list objects, not copies.
				adapter = new Business_Plan_Adapter(Business_Plan.this,Image_Id_List,Image_name_list);
				List_View.setAdapter(adapter);
			}
		};
	}

	/**
	 * Back goes to the main screen with CLEAR_TOP and finishes this one, instead of returning to
	 * whatever screen opened it.
	 */
	@Override
	public void onBackPressed() {
		Intent i =new Intent(Business_Plan.this,MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
}
