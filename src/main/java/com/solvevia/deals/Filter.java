/*
 * A filter and search screen for the shop's catalogue, with a bottom bar that moves to other
 * screens. The left list has two rows. Row 0 fetches main categories into List_View2. Row 1 takes
 * the last main category id stored in the local time table and fetches that category's
 * subcategories into List_View3. The Filter label joins the ticked subcategory ids and the stored
 * main category id and hands both to Show_Filter_Result. Typing in the search box posts the text
 * and shows matches in List_View4. Panels L1, L2 and L3 are switched so that one is visible at a
 * time.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class Filter extends AppCompatActivity{
	
	Typeface tf;
	EditText Edt_Search;
	LinearLayout Linear_Home,Linear_Categoary,Linear_Search,Linear_Offer,Linear_Basket,L1,L2,L3;
	TextView Txt_Home,Txt_Category,Txt_Search,Txt_Offer,Txt_Basket,Txt_Filter;
	ProgressDialog pDialog;
	/**
	 * Locality holds the subcategory rows built by the Category() response and handed to
	 * Filter_Adapter2; the Filter label later reads each row's getImage() flag back from these
	 * same objects.
	 */
	ArrayList<DataModel1> Availability,Locality,Features;
	ListView List_View1,List_View2,List_View3,List_View4;
	Filter_Adapter filter_adapter;
	Filter_Adapter1 filter_adapter1;
	Filter_Adapter2 filter_adapter2;
	Search_Adapter search_adapter;
	/**
	 * Made on the first search and reused for every later one, then stopped in onDestroy.
	 */
	RequestQueue searchQueue;
	/**
	 * "0" is the value sent when no selection exists for that part of the filter.
	 */
	String Category_Result="0",Main_Category_Result="0";
	ArrayList<String> Filter_Name_List = new ArrayList<String>();
	ArrayList<String> Filter_Id_List = new ArrayList<String>();
	ArrayList<String> Category_Id_List = new ArrayList<String>();
	ArrayList<String> Product_Name_List = new ArrayList<String>();		
	ArrayList<String> Subcategory_Name_List = new ArrayList<String>();
	ArrayList<String> Subcategory_Id_List = new ArrayList<String>();
	ArrayList<String> Found_Row_List = new ArrayList<String>();
	ArrayList<String> Product_Id_List = new ArrayList<String>();
	ArrayList<String> Main_Category_Id_List = new ArrayList<String>();
	ArrayList<String> Main_Category_Name_List = new ArrayList<String>();
	ArrayList<String> Main_Category_Image_List = new ArrayList<String>();
	ArrayList<String> Main_Category_Status_List = new ArrayList<String>();
	/**
	 * Main_Category_Id is written in three places: by a List_View2 tap, and from the last stored
	 * time row when the sub category row is opened or the Filter label is tapped.
	 */
	String Text,Main_Category_Id,Status;
	SQLiteAdapter adapter;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);

		Window window = getWindow();

		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// finally change the color
		window.setStatusBarColor(getResources().getColor(R.color.footer_color));
		
		// Clears the stored time data each time the screen starts, so a main category id stored on
		// an earlier visit is not reused; unless rows are written again, Cp_Count is zero and "0"
		// is sent.
		adapter = new SQLiteAdapter(getApplication());
		adapter.openToRead();
		adapter.deleteTimeData();
		adapter.close();

		tf= Typeface.createFromAsset(getAssets(), "Arial.ttf");
		Edt_Search=(EditText)findViewById(R.id.Edt_Search);
		Edt_Search.setTypeface(tf);
		Txt_Home = (TextView)findViewById(R.id.Txt_Home);
		Txt_Category= (TextView)findViewById(R.id.Txt_Category);
		Txt_Search = (TextView)findViewById(R.id.Txt_Search);
		Txt_Offer = (TextView)findViewById(R.id.Txt_Offer);
		Txt_Basket = (TextView)findViewById(R.id.Txt_Basket);
		Txt_Home.setTypeface(tf);
		Txt_Category.setTypeface(tf);
		Txt_Search.setTypeface(tf);
		Txt_Offer.setTypeface(tf);
		Txt_Basket.setTypeface(tf);

		Linear_Home=(LinearLayout)findViewById(R.id.Linear_Home);
		Linear_Categoary=(LinearLayout)findViewById(R.id.Linear_Categoary);
		Linear_Search=(LinearLayout)findViewById(R.id.Linear_Search);
		Linear_Offer=(LinearLayout)findViewById(R.id.Linear_Offer);
		Linear_Basket=(LinearLayout)findViewById(R.id.Linear_Basket);

		Linear_Home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each bar link starts its target and finishes this activity, so filter screens do
				// not pile up on the back stack.
				Intent intent = new Intent(Filter.this,MainActivity.class);
				startActivity(intent);
				finish();
			}
		});

		Linear_Categoary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Filter.this,Category.class);
				startActivity(intent);
				finish();
			}
		});

		Linear_Search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Search restarts this same screen, which also clears the time data again in
				// onCreate.
				Intent intent = new Intent(Filter.this,Filter.class);
				startActivity(intent);
				finish();
			}
		});

		Linear_Offer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offer only recolours the labels and does not leave the screen.
				Txt_Home.setTextColor(Color.parseColor("#808080"));
				Txt_Category.setTextColor(Color.parseColor("#808080"));
				Txt_Search.setTextColor(Color.parseColor("#808080"));
				Txt_Offer.setTextColor(Color.parseColor("#ff0000"));
				Txt_Basket.setTextColor(Color.parseColor("#808080"));
			}
		});

		Linear_Basket.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Txt_Home.setTextColor(Color.parseColor("#808080"));
				Txt_Category.setTextColor(Color.parseColor("#808080"));
				Txt_Search.setTextColor(Color.parseColor("#808080"));
				Txt_Offer.setTextColor(Color.parseColor("#808080"));
				Txt_Basket.setTextColor(Color.parseColor("#ff0000"));

				// The cart count comes from SQLite, with the database opened and closed around the
				// single query.
				adapter.openToRead();
				int Total = adapter.Get_Total_Cart();
				adapter.close();

			    // A count above zero opens the order confirmation; zero or less opens the empty
			    // cart screen.
			    if(Total>0)
			    {
					Intent i = new Intent(getApplicationContext(),Activity_ConfirmOrder.class);
					startActivity(i);
					finish();
			    }
			    else
			    {
					Intent i = new Intent(getApplicationContext(),Empty_Cart.class);
					startActivity(i);
					finish();
			    }
			}
		});


		Availability = new ArrayList<DataModel1>();
		Locality = new ArrayList<DataModel1>();
		Features = new ArrayList<DataModel1>();

		List_View1=(ListView)findViewById(R.id.List_View1);
		List_View2=(ListView)findViewById(R.id.List_View2);
		List_View3=(ListView)findViewById(R.id.List_View3);
		List_View4=(ListView)findViewById(R.id.List_View4);
		Txt_Filter = (TextView)findViewById(R.id.Txt_Filter);
		L1=(LinearLayout)findViewById(R.id.L1);
		L2=(LinearLayout)findViewById(R.id.L2);
		L3=(LinearLayout)findViewById(R.id.L3);
		// Only the main category panel is shown at first.
		L2.setVisibility(View.GONE);
		L3.setVisibility(View.GONE);

		Filter_Name_List.add("Main Category");
		Filter_Name_List.add("Sub Category");
		
		// Both ids are "0"; taps are handled by position, not by these ids.
		Filter_Id_List.add("0");
		Filter_Id_List.add("0");
		
		filter_adapter = new Filter_Adapter(Filter.this, Filter_Id_List,Filter_Name_List);
		List_View1.setAdapter(filter_adapter);


		List_View1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				System.out.println("#####Position======="+position);
				if(position==0)
				{
					// Status is read when the main category response arrives and is passed to
					// Filter_Adapter1.
					Status="0";
					L1.setVisibility(View.VISIBLE);
					L2.setVisibility(View.GONE);
					L3.setVisibility(View.GONE);
					Main_Category();
				}
				else if(position==1)
				{
                  // The loop keeps only the last row's value; with no rows, Main_Category_Id keeps
                  // what a List_View2 tap set, or stays null, and is sent as it is.
                  adapter.openToRead();
				  ArrayList<Time> userdata = adapter.retrieveAllTimedata();
					for (int k= 0; k< userdata.size(); k++)
					{
						Main_Category_Id = userdata.get(k).gettime();
					}
					adapter.close();
					
					L2.setVisibility(View.VISIBLE);
					L1.setVisibility(View.GONE);
					L3.setVisibility(View.GONE);
					Locality.clear();
					Category();
				}
				else if(position==2)
				{
					Status="0";
					L2.setVisibility(View.GONE);
					L1.setVisibility(View.GONE);
					L3.setVisibility(View.VISIBLE);
				}

			}
		});

		List_View2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// The index matches because List_View2's rows and Main_Category_Id_List are built
				// from the same response.
				Main_Category_Id =Main_Category_Id_List.get(position);
				System.out.println("#####Position======="+Main_Category_Id);
			}
		});


		Txt_Filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// count is only used for logging.
				int count=0;
				   // If the sub category panel was never loaded, Locality is empty and "0" is
				   // sent.
				   if(Locality.size()==0)
				   {
				   Category_Result="0";
				   }
				   else
				   {
					// Example: rows with ids 4, 7 and 9 flagged "1", "0", "1" give "4,9,", with
					// the trailing comma kept; if none is flagged the result is "" rather than
					// "0".
					StringBuffer sb = new StringBuffer("");
			        Category_Result="";
			  		for(int i=0;i<Locality.size();i++)
			  		{
				  		 System.out.println("#####Array===="+Locality.get(i).getImage());
                         if(Locality.get(i).getImage().equals("1"))
                         {
                   		 sb.append(Locality.get(i).getId()+",");
                   			count++;
                   			System.out.println("##Categoryid22222======"+count);
                       	}

			  		}
			  		Category_Result=sb.toString();
			  		System.out.println("##Categoryid11111======"+Category_Result);
			     }
				
				   adapter.openToRead();
				  // The main category comes from the stored time rows, not from the List_View2
				  // tap; when there are rows, the last one wins.
				  int Cp_Count = adapter.Get_Total_Time();
					adapter.close();
					
					if(Cp_Count>0)
			        {
			        	adapter.openToRead();
						  ArrayList<Time> userdata = adapter.retrieveAllTimedata();
							for (int k= 0; k< userdata.size(); k++)
							{
								Main_Category_Id = userdata.get(k).gettime();
							}
							adapter.close();
							
							Main_Category_Result=Main_Category_Id;
			        }
			        else
			        {
			        	Main_Category_Result="0";
			        }
				
				
				
				// Show_Filter_Result reads both values under these extra keys.
				Intent intent = new Intent(Filter.this,Show_Filter_Result.class);
				intent.putExtra("Category_Result",Category_Result);
				intent.putExtra("Main_Category_Result",Main_Category_Result);
				startActivity(intent);
				finish();	
			}
		});

		Edt_Search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// This runs before every edit, resetting the panels; afterTextChanged then chooses
				// what to show for the new text.
				List_View4.setVisibility(View.GONE);
				L1.setVisibility(View.VISIBLE);
				L2.setVisibility(View.GONE);
				L3.setVisibility(View.GONE);

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box goes back to the main category panel and sends no request.
				if (Edt_Search.getText().toString().equals("")) {
					List_View4.setVisibility(View.GONE);
					L1.setVisibility(View.VISIBLE);
					L2.setVisibility(View.GONE);
					L3.setVisibility(View.GONE);
				} else {
					L1.setVisibility(View.GONE);
					L2.setVisibility(View.GONE);
					L3.setVisibility(View.VISIBLE);
					List_View4.setVisibility(View.VISIBLE);		
					// The text is stored in the field, and makeJsonGETCustomer3 reads it as the
					// searchTerm parameter.
					Text=Edt_Search.getText().toString();
					makeJsonGETCustomer3();
					System.out.println("###############Text==================="+Text);
				}
			}
		});
	}

	/**
	 * Fetches the subcategories of Main_Category_Id and fills List_View3 through the listeners
	 * below.
	 */
	private void Category() {

		// Each call makes a new dialog and replaces pDialog, so a listener dismisses whichever
		// dialog was made last.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		Locality.clear();
		// Detaching the adapter blanks the list until the response builds a new one.
		List_View3.setAdapter(null);

		final Map<String, String> params = new HashMap<String, String>();
		params.put("main_Category_id",Main_Category_Id);

		System.out.println("#######Category_Id========"+Main_Category_Id);

		// Unlike search, a new request queue is made on each call.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		CustomRequest jsObjRequest = new CustomRequest(
				Request.Method.POST,"http://shop.example/api/subcategory_of_main_category.php?",
				params,createRequestSuccessListenerList(),
				createRequestErrorListenerList()
				);
		requestQueue.add(jsObjRequest);
	}

	/*  Error Listener  */
	private Response.ErrorListener createRequestErrorListenerList() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				
				// On failure the dialog is closed and the error is only logged; List_View3 stays
				// blank.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				
				Log.i("##", "##" + error.toString());
			}
		};
	}

	/*  Success Listener  */
	private Response.Listener<JSONObject> createRequestSuccessListenerList() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}  
				try {
					
					// A missing key or field throws into the catch, which ends the loop; rows
					// added before it are kept.
					JSONArray data1 = response.getJSONArray("product_category");
					System.out.print("##DAta==" + data1);
					
					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);

						String Id = jobj.getString("product_category_id");
						String Name = jobj.getString("product_category_name");
							
						// Every new row starts unticked: the third argument is the tick flag,
						// "1" being the selected mark checked by the Filter button.
						Locality.add(new DataModel1(Id,Name,"0","1"));
						
					}
				} catch (Exception e) {
					System.out.println("Error in http connection " + e.toString());
					
				}
				// The adapter is built after the try block, so the list shows whatever rows were
				// parsed, possibly none.
				filter_adapter2 = new Filter_Adapter2(Locality, Filter.this.getApplicationContext());
				List_View3.setAdapter(filter_adapter2);
			}
		};
	}



	/**************************************** MAIN Category *********************************************/
	private void Main_Category() {
		
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		
		Main_Category_Id_List = new ArrayList<String>();
		Main_Category_Name_List = new ArrayList<String>();	
		Main_Category_Image_List = new ArrayList<String>();
		Main_Category_Status_List = new ArrayList<String>();
		
		Main_Category_Id_List.clear();
		Main_Category_Name_List.clear();
		Main_Category_Image_List.clear();
		Main_Category_Status_List.clear();
		List_View2.setAdapter(null);
		
		final Map<String, String> params = new HashMap<String, String>();
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		CustomRequest jsObjRequest = new CustomRequest(
				Request.Method.POST,"http://shop.example/api/product_main_category.php?",params,
				createRequestSuccessListenerList1(),createRequestErrorListenerList1());
		requestQueue.add(jsObjRequest);
	}

	/* * Error Listener * */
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

	/* * Success Listener * */
	private Response.Listener<JSONObject> createRequestSuccessListenerList1() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}  
				try {
					
					// This endpoint also answers under "product_category", but its rows use
					// main_category_* fields.
					JSONArray data1 = response.getJSONArray("product_category");
					System.out.print("##DAta==" + data1);
					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);

						String Id = jobj.getString("main_category_id");
						String Name = jobj.getString("main_category_name");
						
						// The four lists are appended together, so index i in each one describes
						// the same category; the image is always empty and the status always
						// starts at "0".
						Main_Category_Id_List.add(Id);
						Main_Category_Name_List.add(Name);
						Main_Category_Image_List.add("");
						Main_Category_Status_List.add("0");
					}
				} catch (Exception e) {
					System.out.println("Error in http connection " + e.toString());

				}
				
				// Status was set to "0" by the row 0 tap before this request was made.
				filter_adapter1 = new Filter_Adapter1(Filter.this,Main_Category_Id_List,Main_Category_Name_List,Main_Category_Image_List,Main_Category_Status_List,Status);
				List_View2.setAdapter(filter_adapter1);
				
			}
		};
	}

	/****************************************** product search *********************************************/
	private void makeJsonGETCustomer3() {
		
		// Fresh lists are made on every keystroke; an earlier response that arrives late is dropped,
		// so it neither fills nor replaces the results for newer text.
		Product_Name_List = new ArrayList<String>();
		Subcategory_Name_List = new ArrayList<String>();
		Subcategory_Id_List = new ArrayList<String>();
		Found_Row_List = new ArrayList<String>();
		Product_Id_List = new ArrayList<String>();
		List_View4.setAdapter(null);
		Product_Name_List.clear();
		Subcategory_Name_List.clear();
		Subcategory_Id_List.clear();
		Found_Row_List.clear();
		Product_Id_List.clear();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("searchTerm",Text);
		System.out.print("#####Sub_Categoary_Id=="+Text);
		
		// one queue serves every search, however many keys are typed
		if (searchQueue == null) {
			searchQueue = Volley.newRequestQueue(this);
		}
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/api/search_product_and_subcategory_list.php?",params ,createRequestSuccessListenerCustomer3(), createRequestErrorListenerCustomer3());
		searchQueue.add(jsObjRequest);
	}

	/* * Error Listener * */
	private Response.ErrorListener createRequestErrorListenerCustomer3() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				
				// Search failures are only logged, with no dialog to close; List_View4 stays blank
				// because its adapter was detached.
				Log.i("##", "##" + error.toString());	
			}
		};
	}

	/* * Success Listener * */
	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
		// the list made for this search: once a later search has made its own, this answer is dropped
		final ArrayList<String> Search_List = Product_Name_List;
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Example: typing "a" then "ab" makes list A and then list B; when A's late answer
				// arrives, A is not B, so it returns before adding anything.
				if (Search_List != Product_Name_List) {
					return;
				}
				
				try {

					// All five fields are read before any list is appended, so a row missing a
					// field throws before the lists can get out of step.
					JSONArray data1 = response.getJSONArray("sub_cat");
					System.out.print("##Produt==" + data1);

					for (int i = 0; i < data1.length(); i++) {

						JSONObject jobj = data1.getJSONObject(i);
						
						String Product_Name = jobj.getString("product_name");
						String Subcategory_Name = jobj.getString("sub_cat_name");
						String Subcategory_Id = jobj.getString("sub_cat_id");
						String Found_Row = jobj.getString("found_rows");
						String Product_Id = jobj.getString("product_id");
						
						Product_Name_List.add(Product_Name);
						Subcategory_Name_List.add(Subcategory_Name);
						Subcategory_Id_List.add(Subcategory_Id);
						Found_Row_List.add(Found_Row);
						Product_Id_List.add(Product_Id);
					
					}
				} catch (Exception e) {
					System.out.println("Error in http connection " + e.toString());

				}
				// The adapter is set even after a parse failure, showing the rows read before it.
				search_adapter = new Search_Adapter(Filter.this, Product_Name_List,Subcategory_Name_List,Subcategory_Id_List,Found_Row_List,Product_Id_List);
				List_View4.setAdapter(search_adapter);
				
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the search queue's threads end with the screen
		if (searchQueue != null) {
			searchQueue.stop();
		}
	}

}
