/*
 * Lists the products of one category, whose id and name arrive as intent extras, and keeps a cart
 * badge in step with a local database. onCreate attaches an empty Productdetails_Adaptor1 to the
 * list and starts a background thread that refreshes the badge each second through mHandler. It
 * then calls makeJsonGETCustomer3, which posts the category id with Volley. The success listener
 * parses each product into parallel string lists and a productdetails object in mixList, then adds
 * every mixList entry to the adapter. Back navigation, by arrow or system key, reopens
 * ViewAllCategories with the same id and name.
 */
package com.solvevia.deals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class Product_Search extends AppCompatActivity {
	ImageView menu, back;
	RelativeLayout searchbar;
	SQLiteAdapter dbhandle;
	private Typeface tf;

	String Categoary_Name;
	TextView Txt_Title;
	EditText Edt_Search,Edt_Search1;
	String Id;
	ProgressDialog pDialog;
	ListView lv;
	ListView list;
	/**
	 * Holds the parsed productdetails objects that are copied into the adapter; the shown code
	 * only appends to it and never clears it.
	 */
	ArrayList<productdetails> mixList = new ArrayList<productdetails>();
	ArrayList<productdetails> mixList1 = new ArrayList<productdetails>();

	/**
	 * Parallel lists: index i of each refers to the same product in the response.
	 * makeJsonGETCustomer3 replaces them all with fresh lists before each request.
	 */
	ArrayList<String> product_id = new ArrayList<String>();
	ArrayList<String> product_name = new ArrayList<String>();
	ArrayList<String> fk_product_category_id = new ArrayList<String>();
	ArrayList<String> product_disscount = new ArrayList<String>();
	ArrayList<String> product_stock = new ArrayList<String>();
	ArrayList<String> product_description = new ArrayList<String>();
	ArrayList<String> product_upc_codes = new ArrayList<String>();
	ArrayList<String> product_img = new ArrayList<String>();
	ArrayList<String> product_packing = new ArrayList<String>();
	ArrayList<String> product_price = new ArrayList<String>();
	ArrayList<String> product_packing_id = new ArrayList<String>();

	SearchAdapter adapter12;

	Handler mHandler = new Handler();
	TextView Txt_Categoary,texttotalcount;
	EditText edtsearch;
	RelativeLayout Relative_Cart;
	Dialog dialog;
	Productdetails_Adaptor1 productdetails_Adaptor;
	String ID, fk_product_category_id1, Packing_Id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product__search);
		Window window = getWindow();
		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// finally change the color
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.footer_color));
		
		tf = Typeface.createFromAsset(getAssets(), "Adobe-Garamond-Pro-Bold_2008.ttf");
		list = (ListView) findViewById(R.id.list);
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the id and name back so ViewAllCategories can show the same category;
				// finish removes this screen from the back stack.
				Intent i=new Intent(Product_Search.this,ViewAllCategories.class);
				i.putExtra("Categoary_Name",Categoary_Name);
				i.putExtra("ID",ID);
				startActivity(i);
				finish();
			}
		});
		Txt_Title= (TextView) findViewById(R.id.Txt_Title);

		Txt_Title.setTypeface(tf);

		// set the custom adapter to the ListView
		productdetails_Adaptor= new Productdetails_Adaptor1(this, R.layout.notification_row);
		list.setAdapter(productdetails_Adaptor);
		productdetails_Adaptor.setNotifyOnChange(true);
		productdetails_Adaptor.notifyDataSetChanged();
		menu = (ImageView)findViewById(R.id.menu);
		Edt_Search = (EditText) findViewById(R.id.Edt_Search);
		Edt_Search.setTypeface(tf);

		Txt_Categoary = (TextView) findViewById(R.id.Txt_Categoary);

		dbhandle = new SQLiteAdapter(getApplicationContext());

		menu.setVisibility(View.GONE);

		searchbar = (RelativeLayout)findViewById(R.id.searchbar);
		searchbar.setVisibility(View.GONE);


		// read the category passed in the intent
		Intent i=getIntent();
		// Either extra may be missing, giving null. The id is sent as the request parameter and
		// the name becomes the title.
		ID=i.getStringExtra("ID");
		Categoary_Name=i.getStringExtra("Categoary_Name");
		System.out.println("#####ID1======" + ID);
		System.out.println("#####ID1======" + Categoary_Name);
		Txt_Title.setText(Categoary_Name);

		Relative_Cart= (RelativeLayout) findViewById(R.id.Relative_Cart);
		Relative_Cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The database is opened only for the count and closed right away, the same
				// pattern the badge thread uses.
				dbhandle.openToRead();
				int cartCount=dbhandle.Get_Total_Cart();
				dbhandle.close();
				// With at least one cart item, the order confirmation screen replaces this one;
				// with zero, the empty-cart dialog appears instead.
				if(cartCount>0){
					Intent i=new Intent(getApplicationContext(), Activity_ConfirmOrder.class);
					startActivity(i);
					finish();
				}else{
					alert();
				}
			}
		});
		texttotalcount= (TextView) findViewById(R.id.texttotalcount);
		// Each second the worker posts the count query to the main thread via mHandler, because
		// texttotalcount may only be touched there. The empty catch swallows any exception,
		// including interruption, and the loop goes on.
		Thread update=new Thread(new Runnable() {
			@Override
			public void run() {
				while (true)
					try {
						Thread.sleep(1000);
						if (isDestroyed()) return; // the screen is gone: its refresh ends with it
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								dbhandle.openToRead();
								int cartCount=dbhandle.Get_Total_Cart();
								dbhandle.close();
								texttotalcount.setText(""+cartCount);
							}
						});
					}catch(Exception e){}
			}
		});
		update.start();
		// Shown until the badge thread's first tick, about a second later, replaces it with the
		// stored count.
		texttotalcount.setText("0");
		makeJsonGETCustomer3();
		texttotalcount.setTypeface(tf);
	}

	private void makeJsonGETCustomer3() {
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		product_id = new ArrayList<String>();
		product_name = new ArrayList<String>();
		fk_product_category_id = new ArrayList<String>();
		product_disscount = new ArrayList<String>();
		product_stock = new ArrayList<String>();
		product_description = new ArrayList<String>();
		product_upc_codes = new ArrayList<String>();
		product_img = new ArrayList<String>();
		product_packing = new ArrayList<String>();
		product_price = new ArrayList<String>();
		product_packing_id = new ArrayList<String>();

		RequestQueue requestQueue;
		CustomRequest jsObjRequest;
		Map<String, String> params = new HashMap<String, String>();
		// ID comes straight from the intent extra and is the only parameter sent.
		params.put("product_category_id", ID);
		System.out.println("######product_category_id====="+ID);



		requestQueue = Volley.newRequestQueue(this);
		jsObjRequest = new CustomRequest(Request.Method.POST,"http://shop-api.example/new/shop_api/product_list.php?", params,
				createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerCustomer3() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the dialog is dismissed and the error logged; the list keeps whatever
				// rows the adapter already had.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}

				Log.i("##", "##" + error.toString());

			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse( JSONObject response) {

				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}

				try {
					// Expects a top-level array named product. Each element must hold every key
					// read below, or getString throws and the loop stops.
					JSONArray data1 = response.getJSONArray("product");
					System.out.println("########catArray=="+data1);
					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj=data1.getJSONObject(i);
						Id = jobj.getString("product_id");
						String Name = jobj.getString("product_name");
						String Image = jobj.getString("product_img");

						fk_product_category_id1 = jobj.getString("fk_product_category_id");
						String product_disscount1 = jobj.getString("product_disscount");
						String product_stock1 = jobj.getString("product_stock");
						String product_description1 = jobj.getString("product_name");
						String product_upc_codes1 = jobj.getString("product_upc_codes");

						String packing = jobj.getString("first_packing_name");
						String price = jobj.getString("first_packing_rate");
						String Packing_id = jobj.getString("first_packing_id");

						product_id.add(Id);
						product_name.add(Name);
						product_img.add(Image);
						fk_product_category_id.add(fk_product_category_id1);
						product_disscount.add(product_disscount1);
						product_stock.add(product_stock1);
						product_description.add(product_description1);
						product_upc_codes.add(product_upc_codes1);
						product_packing.add(packing);
						product_price.add(price);
						product_packing_id.add(Packing_id);

						// Integer.parseInt throws for a non-numeric product_id, and the catch
						// below ends the loop. With ids 4, 9 and x, the parallel lists get all
						// three entries, since their adds come first. mixList, however, gets only
						// the first two.
						mixList.add(new productdetails(Integer.parseInt(Id),Name, fk_product_category_id1, product_disscount1, product_stock1, product_description1, product_upc_codes1,Image, packing, price, Packing_id));

					}

				} catch (Exception e) {
					System.out.println("Error in http connection " + e.toString());
				}
				Log.i("##", "##" + response.toString());
				// Runs after the catch, so products parsed before a failure are still shown. Each
				// mixList entry is handed to the adapter in response order.
				for (int j = 0; j < mixList.size(); j++) {
					addToMix(mixList.get(j));
				}
			}
		};
	}

	private void addToMix(productdetails Packages1) {
		productdetails_Adaptor.add(Packages1);
	}

	private void addToMix1(productdetails Packages1) {
		productdetails_Adaptor.add(Packages1);
	}
	/**
	 * The button's handler is empty, so tapping it only closes the dialog and the user stays on
	 * this screen.
	 */
	private void alert(){
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setMessage("Oop's... your cart is empty");
		myAlertDialog.setPositiveButton("Start New Order", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		myAlertDialog.show();
	}
	/**
	 * Matches the back arrow: it reopens the category screen with the same extras instead of just
	 * popping this activity.
	 */
	@Override
	public void onBackPressed() {
		Intent i=new Intent(this,ViewAllCategories.class);
		i.putExtra("Categoary_Name",Categoary_Name);
		i.putExtra("ID",ID);
		startActivity(i);
		finish();
	}

}
