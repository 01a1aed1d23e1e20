/*
 * Fragment that shows one order's summary and lets the user ask to return it. onCreateView reads
 * the order fields from the host activity's Intent, computes the total from subtotal, delivery
 * charge and optional Emcharge, copies the last locally stored user record, then posts the order
 * id to the backend; the success listener fills the text views from the reply. When the order is
 * delivered and returnable, the return link opens a confirmation dialog whose Yes posts a return
 * request, and a successful reply leads to Your_Orders. Both requests share the pDialog field,
 * each replacing it before its listeners dismiss it.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_Summary extends Fragment {
	
	/**
	 * Shared by both network requests; each request creates a new dialog, and the listeners
	 * dismiss whichever one was created last.
	 */
	ProgressDialog pDialog;
	private Typeface tf;
	LinearLayout Linear_Click_Here_Return;
	TextView Txt_Subamount,Txt_Delivercharge,Txt_Date,Txt_Status,Txt_Order_No,Txt_Items_No,Txt_Total,Txt_Invoice,
	Txt_Time,Txt_Delivery_Date,Txt_Delivery_Time,Txt_address,Txt_phone,Txt_Name,Txt_Subamount1,Txt_Delivercharge1,
	Txt1,Txt2,Txt3,Txt4,Txt6,Txt5,Txt_Net_Amt,Txt_Discount_Amt,Txt_Click_Here_Return,Txt_Ord,Txt_Delivery_datetime,Txt_Payment,
	Txt_Emcharge,Txt_Emcharge1,Txt_Address;
	
	/**
	 * sub, charg and tot are set once in onCreateView from the Intent extras and later shown by
	 * the order summary listener.
	 */
	Double sub;
	Double charg;
	Double tot;
	/**
	 * Values taken from the Intent extras in onCreateView.
	 */
	String Order_Id,Date,Order_No,Total_Amount,Status,Subtotal,Charges,Return_Flag,Dtime,Emcharge;
	/**
	 * Values taken from the order summary reply; with several entries in "product" the last
	 * entry's values remain.
	 */
	String Order_id,Order_No1,Order_Total,Order_Date,Order_Time,Total_Items,User_Name,Mobile_No,State_Name,Order_Status,Ddate,Delivery_Date,Delivery_Time;
	String City1;
	String User_Address;
	String coupan_amount;
	SQLiteAdapter dbhelper;
	/**
	 * Filled from the local user table; Pincode is later overwritten by the server's
	 * "area_pin_code".
	 */
	String Name,Email,Phoneno,City,Pincode,Address;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		
		View v = inflater.inflate(R.layout.order_summary, container, false);
		
		// Loaded once per view creation and applied to every text view below.
		tf = Typeface.createFromAsset(getActivity().getAssets(),"Arial.ttf");
		
		Txt_Subamount=(TextView)v.findViewById(R.id.Txt_Subamount); 
		Txt_Subamount.setTypeface(tf);
		
		Txt_Delivery_datetime=(TextView)v.findViewById(R.id.Txt_Delivery_datetime); 
		Txt_Delivery_datetime.setTypeface(tf);
		
		Txt_Delivery_Date=(TextView)v.findViewById(R.id.Txt_Delivery_Date); 
		Txt_Delivery_Date.setTypeface(tf);
		
		Txt_Delivery_Time=(TextView)v.findViewById(R.id.Txt_Delivery_Time); 
		Txt_Delivery_Time.setTypeface(tf);
		
		Txt_Subamount1=(TextView)v.findViewById(R.id.Txt_Subamount1); 
		Txt_Subamount1.setTypeface(tf);
		
		Txt_Delivercharge=(TextView)v.findViewById(R.id.Txt_Delivercharge); 
		Txt_Delivercharge.setTypeface(tf);
		
		Txt_Delivercharge1=(TextView)v.findViewById(R.id.Txt_Delivercharge1); 
		Txt_Delivercharge1.setTypeface(tf);
		
		Txt_Emcharge=(TextView)v.findViewById(R.id.Txt_Emcharge); 
		Txt_Emcharge.setTypeface(tf);
		
		Txt_Emcharge1=(TextView)v.findViewById(R.id.Txt_Emcharge1); 
		Txt_Emcharge1.setTypeface(tf);
		
		Txt1=(TextView)v.findViewById(R.id.Txt1); 
		Txt2=(TextView)v.findViewById(R.id.Txt2); 
		Txt3=(TextView)v.findViewById(R.id.Txt3); 
		Txt4=(TextView)v.findViewById(R.id.Txt4); 
		Txt1.setTypeface(tf);
		Txt2.setTypeface(tf);
		Txt3.setTypeface(tf);
		Txt4.setTypeface(tf);
		
		Txt5=(TextView)v.findViewById(R.id.Txt5); 
		Txt5.setTypeface(tf);
		
		Txt_Discount_Amt=(TextView)v.findViewById(R.id.Txt_Discount_Amt); 
		Txt_Discount_Amt.setTypeface(tf);
		
		Txt6=(TextView)v.findViewById(R.id.Txt6); 
		Txt6.setTypeface(tf);
		
		Txt_Net_Amt=(TextView)v.findViewById(R.id.Txt_Net_Amt); 
		Txt_Net_Amt.setTypeface(tf);
		
		Txt_Ord=(TextView)v.findViewById(R.id.Txt_Ord); 
		Txt_Ord.setTypeface(tf);
		
		Txt_Address=(TextView)v.findViewById(R.id.Txt_Address); 
		Txt_Address.setTypeface(tf);
		
		Txt_Payment=(TextView)v.findViewById(R.id.Txt_Payment); 
		Txt_Payment.setTypeface(tf);
		
		// Each loop pass overwrites the same fields, so only the last stored record's values
		// remain; an empty table leaves them null.
		dbhelper = new SQLiteAdapter(getActivity());
		dbhelper.openToRead();
		ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();
		
		for (int i = 0; i < userdata.size(); i++) {
			Name = userdata.get(i).getName();
			System.out.println("Status==" + Name);
			Email = userdata.get(i).getEmail();
			Phoneno = userdata.get(i).getMobileno();
			City = userdata.get(i).getCity();
			Address = userdata.get(i).getAddress();
		}
		
		dbhelper.close();
		
		Linear_Click_Here_Return=(LinearLayout)v.findViewById(R.id.Linear_Click_Here_Return);
		Txt_Click_Here_Return=(TextView)v.findViewById(R.id.Txt_Click_Here_Return);
		Txt_Click_Here_Return.setTypeface(tf);
		
		Txt_Name=(TextView)v.findViewById(R.id.Txt_Name); 
		Txt_Name.setTypeface(tf);
		
		Txt_address=(TextView)v.findViewById(R.id.Txt_address); 
		Txt_address.setTypeface(tf);
		
		Txt_phone=(TextView)v.findViewById(R.id.Txt_phone); 
		Txt_phone.setTypeface(tf);
		
		// Every extra is read as a string; a missing extra gives null.
		Intent intent=getActivity().getIntent();
		Return_Flag=intent.getStringExtra("Return_Flag");
		Order_Id=intent.getStringExtra("Order_Id");
		Date=intent.getStringExtra("Date");
		Order_No=intent.getStringExtra("Order_No");
		Total_Amount=intent.getStringExtra("Total_Amount");
		Status=intent.getStringExtra("Status");
		Subtotal=intent.getStringExtra("Subtotal");
		Charges=intent.getStringExtra("Charges");
		Ddate=intent.getStringExtra("Ddate");
		Dtime=intent.getStringExtra("Dtime");
		Emcharge=intent.getStringExtra("Emcharge");
		
		// Subtotal and Charges must be numeric text: null throws NullPointerException and other
		// text NumberFormatException, neither caught here.
		sub=Double.parseDouble(Subtotal);
		charg=Double.parseDouble(Charges);
		System.out.println("#######TTTTTTT======="+sub);
		System.out.println("#######TTTTTTT======="+charg);
		

		// Emcharge is added only when present and not the text "null". Example: sub 200.0, charg
		// 30.0 and Emcharge "20" give tot 250.0; a null Emcharge gives 230.0.
		if (Emcharge!=null && !Emcharge.isEmpty() && !Emcharge.equals("null"))
		{
			
			tot=sub+charg+Double.parseDouble(Emcharge);
		}
		else
		{
			tot=sub+charg+00.00;
		}
		
		Txt_Date=(TextView)v.findViewById(R.id.Txt_Date); 
		Txt_Date.setTypeface(tf);
		
		Txt_Status=(TextView)v.findViewById(R.id.Txt_Status); 
		Txt_Status.setTypeface(tf);
		
		Txt_Order_No=(TextView)v.findViewById(R.id.Txt_Order_No); 
		Txt_Order_No.setTypeface(tf);
		
		Txt_Items_No=(TextView)v.findViewById(R.id.Txt_Items_No); 
		Txt_Items_No.setTypeface(tf);
		
		Txt_Total=(TextView)v.findViewById(R.id.Txt_Total); 
		Txt_Total.setTypeface(tf);
		
		Txt_Invoice=(TextView)v.findViewById(R.id.Txt_Invoice); 
		Txt_Invoice.setTypeface(tf);
		
		Txt_Time=(TextView)v.findViewById(R.id.Txt_Time); 
		Txt_Time.setTypeface(tf);
			
		// Only a delivered order that may be returned shows the return link. Status and Return_Flag
		// must be non-null, or equals throws here.
		if((Status.equals("Delivered")) && (Return_Flag.equals("1")))
		{
			Linear_Click_Here_Return.setVisibility(View.VISIBLE);
		}
		else
		{
			Linear_Click_Here_Return.setVisibility(View.GONE);
		}
		
		// Set whatever the visibility; while the link is GONE it cannot be clicked.
		Linear_Click_Here_Return.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				Return_Order("Are You Sure To Return This Order..?");
			}
		});
		
		// When the helper reports no connection, only a toast appears and no request is sent, so
		// the views keep their layout defaults.
		if (NetworkUtil.getConnectivityStatusString(getActivity()).equals("Not connected to Internet")) 
		{
			Toast.makeText(getActivity(), "Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
		} 
		else 
		{
			makeJsonGETList();
		}
		
		return v;
	}
	
	/**
	 * Shows a non-cancelable progress dialog and posts the order id; the reply is handled by the
	 * two listeners below.
	 */
	private void makeJsonGETList() 
	{
		pDialog = new ProgressDialog(getActivity());

		pDialog.setMessage("Please wait...");

		pDialog.setCancelable(false);

		pDialog.show();
		
		ArrayList<String> FUser_list = new ArrayList<String>();

		ArrayList<String> Catid_list = new ArrayList<String>();
		ArrayList<String> Proid_list = new ArrayList<String>();
		ArrayList<String> Protype_list = new ArrayList<String>();
		ArrayList<String> Proname_list= new ArrayList<String>();

		final ArrayList<String> pk_id_list = new ArrayList<String>();
		final ArrayList<String> pk_name_list = new ArrayList<String>();

		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", Order_Id);
		System.out.println("#########Order_Id======"+Order_Id);
		// A new request queue is created on each call.
		RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

		CustomRequest jsObjRequest = new CustomRequest(

				Request.Method.POST,
				// Url for json parsing
				"https://shop-backend.example/new/store_api/order_summery.php?", params,
				createRequestSuccessListenerList(),
				createRequestErrorListenerList());

		requestQueue.add(jsObjRequest);

	}

	/**
	 * On failure the dialog is closed and the error logged; no order details are shown.
	 */
	private Response.ErrorListener createRequestErrorListenerList() {

		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing())
					pDialog.dismiss();

				Log.i("##", "##" + error.toString());
			}
		};
	}

	
	/**
	 * The dialog is dismissed before parsing. Any getString on a missing key throws JSONException,
	 * caught at the end, so the views set after that point keep their old text.
	 */
	private Response.Listener<JSONObject> createRequestSuccessListenerList() {

		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				if (pDialog.isShowing())
					pDialog.dismiss();

				try {

					JSONArray data1 = response.getJSONArray("product");

					System.out.print("##DAta==" + data1);

					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);
						Order_id = jobj.getString("order_id");
						Order_No1=jobj.getString("order_no");
						Order_Total=jobj.getString("order_total");
						Order_Date=jobj.getString("order_date");
						Order_Time=jobj.getString("order_time");
						Total_Items=jobj.getString("Total_item");
						User_Name=jobj.getString("user_name");
						Mobile_No=jobj.getString("user_mobile_no");
						State_Name=jobj.getString("state_name");
						City1=jobj.getString("city_name");
						Pincode=jobj.getString("area_pin_code");
						User_Address=jobj.getString("user_address");
						Order_Status=jobj.getString("order_status");
						Delivery_Date=jobj.getString("ord_deliver_date");
						Delivery_Time=jobj.getString("ord_deliver_time");
						coupan_amount=jobj.getString("coupan_amount"); 
						// like Emcharge, an empty coupon or the text "null" counts as none
						if (coupan_amount.isEmpty() || coupan_amount.equals("null")) coupan_amount="0";
					}

					// dates arrive as year-month-day and are shown as day-month-year
					String inputString=Order_Date;
					String Year,Month, Day;
					// Expects exactly year-month-day, for example "2019-03-07" shown as
					// "07-03-2019". A null Order_Date (an empty "product" array), or text with
					// fewer than two dashes, throws and is caught below with the parsing errors.
					String[] separated = inputString.split("-");
					      
					Year = separated[0];
					Month = separated[1];
					Day = separated[2];

					Txt_Date.setText(Day+"-"+Month+"-"+Year);
					Txt_Time.setText(Order_Time);
					Txt_Status.setText("Order status : "+Order_Status);
					Txt_Name.setText(User_Name);
					Txt_phone.setText(Mobile_No);
					Txt_Order_No.setText(Order_No1);
					Txt_Items_No.setText(Total_Items);
					// Subtotal prints the parsed double, e.g. "Rs 200.0", while Charges is the raw
					// text with ".0" appended, so "30" shows as "Rs 30.0".
					Txt_Subamount1.setText("Rs "+sub); 
					Txt_Delivercharge1.setText("Rs "+Charges+".0");
					// The total shown is tot from the Intent values, not the server's
					// "order_total".
					Txt_Total.setText("Rs "+tot+"");
					Txt_Invoice.setText(Order_No1);
					Txt_address.setText(User_Address+" , "+Pincode+","+City1+","+State_Name);
					
					Txt_Delivery_Time.setText(Delivery_Time);
					
					String inputString1=Delivery_Date;
					String Year1,Month1, Day1;
					// The delivery date must also be year-month-day, split the same way as the
					// order date.
					String[] separated1 = inputString1.split("-");
					      
					Year1 = separated1[0];
					Month1 = separated1[1];
					Day1 = separated1[2];

					Txt_Delivery_Date.setText(Day1+"-"+Month1+"-"+Year1);
					// Emcharge is shown as received from the Intent, without the check used when
					// computing tot.
					Txt_Emcharge1.setText("Rs "+Emcharge);
					Txt_Discount_Amt.setText("Rs "+coupan_amount);
					
					// Net amount is tot minus the coupon. Example: tot 250.0, coupan_amount "50"
					// gives "Rs 200.0". An empty or "null" coupon was read as "0" above.
					Txt_Net_Amt.setText("Rs "+(tot-Double.parseDouble(coupan_amount)+""));
					
				} catch (Exception e) {
					System.out.println("Error in http connection "+e.toString());

				}

			}
		};
	}
	
	/**
	 * Confirmation dialog; Yes calls the no-argument overload to send the return request, No only
	 * closes the dialog.
	 */
	void Return_Order(String msg)
	{
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());

		myAlertDialog.setMessage("" + msg);

		myAlertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface arg0, int arg1) 
			{
				Return_Order();
			}
		});

		myAlertDialog.setNegativeButton("No",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface arg0, int arg1) 
			{
			}
		});
		myAlertDialog.show();
		
	}
	
	/**
	 * Replaces pDialog with a new progress dialog and posts the order id; the reply goes to the
	 * listeners below.
	 */
	private void Return_Order() {
		pDialog = new ProgressDialog(getActivity());
		// Showing progress dialog before making http request
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		Map<String, String> params = new HashMap<String, String>();

		
		params.put("order_id", Order_Id);
		
		RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

		CustomRequest jsObjRequest = new CustomRequest(

				Request.Method.POST,
				// Url for json parsing
				"https://shop-backend.example/new/store_api/click_to_return_order.php?", params,
				createRequestSuccessListener_Register(),
				createRequestErrorListener_Register());

		requestQueue.add(jsObjRequest);

	}

	/**
	 * On failure the error is logged and the dialog closed; no message is shown to the user.
	 */
	private Response.ErrorListener createRequestErrorListener_Register() {
		return new Response.ErrorListener()

		{
			@Override
			public void onErrorResponse(VolleyError error) {

				Log.i("##", "##" + error.toString());

				if (pDialog.isShowing())
					pDialog.dismiss();

			}
		};

	}

	/**
	 * Success requires the "Sucess" field to equal the exact text below; any other text shows the
	 * retry alert, and a missing field only prints the JSONException, with no dialog.
	 */
	private Response.Listener<JSONObject> createRequestSuccessListener_Register() {
		return new Response.Listener<JSONObject>()

		{
			@Override
			public void onResponse(JSONObject response) {

				// Hide the progress dialog
				if (pDialog.isShowing())
					pDialog.dismiss();

				Log.i("##", "##" + response.toString());
				try {
					JSONObject obj = new JSONObject(response.toString());

					String sucess = obj.getString("Sucess");

					if (sucess.equals("One Record sucessfully updated.")) {
						alertMessage1("Order Return Successfully....!!!");
					} else {
						alertMessage("Order Is Not Return..! Please Try Again..!!!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}

	/**
	 * Information alert whose Ok only closes the dialog.
	 */
	void alertMessage(String msg) {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());

		myAlertDialog.setMessage("" + msg);

		myAlertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

					}

				});
		myAlertDialog.show();
	}

	/**
	 * Ok opens Your_Orders and finishes the host activity, so Back does not return to this
	 * summary.
	 */
	void alertMessage1(String msg) {

		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());

		myAlertDialog.setMessage("" + msg);

		myAlertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

						Intent intent = new Intent(getActivity(), Your_Orders.class);
						startActivity(intent);
						getActivity().finish();
						
					}
				});
		myAlertDialog.show();
	}
}
