/*
 * Shows the items of one order and lets the user return it. onCreateView reads the order's fields
 * from the host activity's intent and fills the header views. If the device is online, it then
 * posts the order id to the order-details endpoint. The success listener parses the rounded final
 * total and one entry per item into parallel lists, then binds them to an Order_Details_Adapter on
 * the ListView. A separate path runs Return_Order(String), then Return_Order(), then its listener,
 * which shows one of two alerts. Both request paths share the single pDialog field.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.CustomRequest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_Items extends Fragment
{
	ListView Order_List;
	TextView name, Txt_amt1, Txt_status1, Txt_status, Txt_amt, Txt_confirm, Txt_Ordno1, Txt_Ordno, Txt_Orddate, Txt_Orddate1, Txt_Title;
	ImageView back, menu;
	RelativeLayout searchbar;
	RelativeLayout Relative_Cart;
	private Typeface tf;
	String Total_Amount, Status, Order_Id, Order_No, Date, Day, Month, Year, Ddate, Dtime;
	Order_Details_Adapter order_history_adapter;
	/**
	 * Parallel lists: index i in every one of these lists describes the same order item, so they
	 * must always be appended together and in the same order.
	 */
	ArrayList<String>			   Discount_List				 = new ArrayList<String>();
	ArrayList<String> Order_Details_Id_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Name_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Packing_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Rate_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Quantity_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Image_List = new ArrayList<String>();
	ArrayList<String> Order_Product_Unit_List = new ArrayList<String>();
	ArrayList<String> Coupon_Amount_List = new ArrayList<String>();
	String Subtotal, Charges, Customer_Id, Emcharge, Total;
	/**
	 * Shared by both network calls; each call replaces it with a new dialog, and the matching
	 * listener dismisses whichever dialog is current.
	 */
	ProgressDialog pDialog;
	SQLiteAdapter dbhelper;
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.order_items, container, false);
		SpannableString spanString = new SpannableString("Return This Order");
		tf = Typeface.createFromAsset(getActivity().getAssets(), "Arial.ttf");

		Intent intent = getActivity().getIntent();
		Order_Id = intent.getStringExtra("Order_Id");
		Date = intent.getStringExtra("Date");
		Emcharge = intent.getStringExtra("Emcharge");
		// Date must be non-null and hold at least two hyphens, or this throws before the view is
		// returned. For example "a1-b2-c3" gives Year a1, Month b2 and Day c3.
		String[] separated = Date.split("-");
		Year = separated[0];
		Month = separated[1];
		Day = separated[2];
		Order_No = intent.getStringExtra("Order_No");
		Total_Amount = intent.getStringExtra("Total_Amount");
		Status = intent.getStringExtra("Status");
		Subtotal = intent.getStringExtra("Subtotal");
		Charges = intent.getStringExtra("Charges");
		Ddate = intent.getStringExtra("Ddate");
		Dtime = intent.getStringExtra("Dtime");

		Txt_Ordno = (TextView)v.findViewById(R.id.txt_ordno);
		Txt_Ordno1 = (TextView)v.findViewById(R.id.txt_ordno1);
		Txt_Orddate = (TextView)v.findViewById(R.id.txt_orddate);
		Txt_Orddate1 = (TextView)v.findViewById(R.id.txt_orddate1);
		Txt_amt = (TextView)v.findViewById(R.id.txt_amt);
		Txt_amt1 = (TextView)v.findViewById(R.id.txt_amt1);
		Txt_status = (TextView)v.findViewById(R.id.txt_status);
		Txt_status1 = (TextView)v.findViewById(R.id.txt_status1);

		Txt_status1.setText(Status);
		Txt_amt1.setText(Total_Amount + "" + "  Rs.");
		// Reverses the parts to day-month-year, so "a1-b2-c3" is shown as "c3-b2-a1".
		Txt_Orddate1.setText(Day + "-" + Month + "-" + Year);
		Txt_Ordno1.setText(Order_No);
		System.out.println("######Order_Id===" + Order_Id);
		searchbar = (RelativeLayout)v.findViewById(R.id.searchbar);
		Order_List = (ListView)v.findViewById(R.id.Order_List);
		Txt_confirm = (TextView)v.findViewById(R.id.Txt_confirm);

		dbhelper = new SQLiteAdapter(getActivity());
		dbhelper.openToRead();
		int Get_Data = dbhelper.Get_Total_EmployeeData();

		ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();

		// Each pass overwrites Customer_Id, so only the last stored row's id is kept. With no
		// rows, it stays null.
		for( int i1 = 0 ; i1 < userdata.size() ; i1++ )
		{
			Customer_Id = userdata.get(i1).getUserId();

			System.out.println("#####Customer_Id===" + Customer_Id);
		}
		// Closed right after reading, so the adapter is not held open while the fragment lives.
		dbhelper.close();

		// Matches the exact text that NetworkUtil returns when offline. In that case no request is
		// made and the list stays empty.
		if( NetworkUtil.getConnectivityStatusString(getActivity()).equals("Not connected to Internet") )
		{
			Toast.makeText(getActivity(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			makeJsonGETList();
		}

		return v;
	}

	private void makeJsonGETList()
	{
		// Non-cancelable, so the user cannot dismiss it. It stays up until one of the two
		// listeners below dismisses it.
		pDialog = new ProgressDialog(getActivity());
		// Showing progress dialog before making http request
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		// Fresh lists on every call, so repeating the request does not append items onto the
		// previous result.
		Order_Details_Id_List = new ArrayList<String>();
		Order_Product_Name_List = new ArrayList<String>();
		Order_Product_Packing_List = new ArrayList<String>();
		Order_Product_Quantity_List = new ArrayList<String>();
		Order_Product_Image_List = new ArrayList<String>();
		Order_Product_Rate_List = new ArrayList<String>();
		Order_Product_Unit_List = new ArrayList<String>();
		Discount_List = new ArrayList<String>();
		Coupon_Amount_List = new ArrayList<String>();

		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", Order_Id);
		System.out.println("######Order_Id=======" + Order_Id);
		RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
		// The params map is sent as the POST body. Volley then calls exactly one of the two
		// listeners on the main thread.
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/api/order_details.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());

		// Adding request to request queue
		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerList()
	{
		return new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse( VolleyError error )
			{
				// Dismisses the dialog before logging, so a failed request does not leave the
				// screen blocked.
				if( pDialog.isShowing() )
					pDialog.dismiss();

				Log.i("##", "##" + error.toString());
			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListenerList()
	{
		return new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse( JSONObject response )
			{
				if( pDialog.isShowing() )
					pDialog.dismiss();
				try
				{
					// Math.round on a double yields a long, so 249.5 becomes "250" and 249.49
					// becomes "249". If the key is missing, the exception skips all item parsing.
					Double finalTotal = response.getDouble("final_total");
					Total = String.valueOf(Math.round(finalTotal));

					JSONArray data1 = response.getJSONArray("order_details");

					System.out.print("##DAta==" + data1);
					for( int i = 0 ; i < data1.length() ; i++ )
					{
						// getString throws on any absent key. That ends the loop, keeping only the
						// items already added and leaving the lists aligned, because adds happen
						// after all reads.
						JSONObject jobj = data1.getJSONObject(i);
						String Details_Id = jobj.getString("order_detail_id");
						String Product_Name = jobj.getString("product_name");
						String Product_Packing = jobj.getString("sale_product_packing");
						String Product_Quantity = jobj.getString("order_qty");
						String Product_Image = jobj.getString("product_img");
						String Product_Rate = jobj.getString("fk_product_packing_rate");
						String Product_Unit = jobj.getString("unit_names");
						String discount=jobj.getString("disscount");
						String coupan_amount=jobj.getString("coupan_amount");
						// an empty coupon or the text "null" counts as none
						if (coupan_amount.isEmpty() || coupan_amount.equals("null")) coupan_amount="0";

						// Everything is read first and appended afterwards, so a failure partway
						// through one item never adds a partial row.
						Order_Details_Id_List.add(Details_Id);
						Order_Product_Name_List.add(Product_Name);
						Order_Product_Packing_List.add(Product_Packing);
						Order_Product_Quantity_List.add(Product_Quantity);
						Order_Product_Image_List.add(Product_Image);
						Order_Product_Rate_List.add(Product_Rate);
						Order_Product_Unit_List.add(Product_Unit);
						Discount_List.add(discount);
						Coupon_Amount_List.add(coupan_amount);
					}
				}
				catch( Exception e )
				{
					// Errors are only printed. Execution falls through, so the adapter below is
					// still built from whatever was parsed.
					System.out.println("Error in http connection " + e.toString());
				}

				Log.i("##", "##" + response.toString());
				
				// Built outside the try block, so the list is always rebound after a response,
				// even one that failed to parse. The Charges and Emcharge values are taken from
				// the intent, not the response.
				order_history_adapter = new Order_Details_Adapter(getActivity(), Order_Details_Id_List, Order_Product_Name_List, Order_Product_Packing_List, Order_Product_Quantity_List,
						Order_Product_Image_List, Order_Product_Rate_List, Order_Product_Unit_List, Total, Charges,Discount_List,Emcharge,Coupon_Amount_List);
				Order_List.setAdapter(order_history_adapter);

				Txt_confirm.setText("Total Amount: " + Total + " Rs");
			}
		};
	}

	/**
	 * Sends the return request for the current Order_Id. It is reached from the Yes button of the
	 * Return_Order(String) dialog.
	 */
	private void Return_Order()
	{
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", Order_Id);
		RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
		// Each call creates its own RequestQueue, as makeJsonGETList does.
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "http://shop.example/api/click_to_return_order.php?", params, createRequestSuccessListener_Register(), createRequestErrorListener_Register());
		requestQueue.add(jsObjRequest);

	}

	private Response.ErrorListener createRequestErrorListener_Register()
	{
		return new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse( VolleyError error )
			{
				Log.i("##", "##" + error.toString());
				// Dismisses the progress dialog so the user regains control. No alert is shown on
				// a network error.
				if( pDialog.isShowing() )
					pDialog.dismiss();
			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListener_Register()
	{
		return new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse( JSONObject response )
			{
				if( pDialog.isShowing() )
					pDialog.dismiss();
				Log.i("##", "##" + response.toString());
				try
				{
					// Success is decided only by an exact match of this text under the "Sucess"
					// key. Any other value shows the retry alert. If the key is absent, getString
					// throws, the exception is printed, and no alert appears.
					if( response.getString("Sucess").equals("One Record sucessfully updated.") )
					{
						alertMessage1("Order Return Successfully....!!!");
					}
					else
					{
						alertMessage("Order Is Not Return..! Please Try Again..!!!");
					}
				}
				catch( JSONException e )
				{
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Informational alert whose Ok button only closes it, leaving the user on this screen.
	 */
	void alertMessage( String msg )
	{
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
		myAlertDialog.setMessage("" + msg);
		myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface arg0, int arg1 )
			{
			}
		});
		myAlertDialog.show();
	}

	// Shows the message and goes back to the order list when confirmed
	void alertMessage1( String msg )
	{
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
		myAlertDialog.setMessage("" + msg);
		myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface arg0, int arg1 )
			{
				// Opens the order list and then finishes the host activity, so pressing back does
				// not return to the order that was just returned.
				Intent intent = new Intent(getActivity(), Your_Orders.class);
				startActivity(intent);
				getActivity().finish();
			}
		});
		myAlertDialog.show();
	}

	// Asks for confirmation before sending the return request
	void Return_Order( String msg )
	{

		// The Yes button runs the return request. No just closes the dialog without sending
		// anything.
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
		myAlertDialog.setMessage("" + msg);
		myAlertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface arg0, int arg1 )
			{
				Return_Order();
			}
		});
		myAlertDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface arg0, int arg1 )
			{

			}
		});
		myAlertDialog.show();
	}
}
