/*
 * Shows past orders as list rows built from parallel string lists, works out each row's totals,
 * and lets the user open an order's details or cancel a pending or processing order. getView reads
 * every list at the same position, so each list must hold at least as many entries as
 * Order_Id_List. Cancelling goes: the cancel link's click stores the row's id in Order_Id,
 * Cancel_Order(String) asks for confirmation, Cancel_Order() posts that id, and the success
 * listener picks alertMessage1, which reopens Your_Orders, or alertMessage. Cancel_Order() creates
 * pDialog, and both Volley listeners dismiss it.
 */
package com.solvevia.deals;

import com.solvevia.deals.config.CustomRequest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_History_Adapter extends BaseAdapter 
	{
	
	/**
	 * Parallel lists: index i in each list describes the same order. getCount sizes the adapter by
	 * Order_Id_List alone.
	 */
	private ArrayList<String> Order_Id_List,Order_No_List,Order_Date_List,Order_Amount_List,
	                          Order_Status_List,Order_Items_List,Order_Time_List,Order_Returnflag_List,
	                          Order_Deliverycharges_List,Order_D_Date_List,Order_D_Time_List,Order_Emstatus_List,
	                          Order_Emcharges_List,Coupon_Amount_List;
	/**
	 * Recomputed on each getView call and shared by all rows, so after binding they hold only the
	 * last bound row's values.
	 */
	Double Subtotal,Charges,Total;
	String Emcharge;
	private Activity activity;
	/**
	 * Static and reassigned by every constructor call, so all instances share the latest inflater.
	 */
	private static LayoutInflater inflater=null;
	/**
	 * Order_Id is written by a cancel click and read later by Cancel_Order(); Year, Month and Day
	 * hold the parts of the last bound row's date.
	 */
	String Year,Month,Day,Order_Id,Date;
	/**
	 * These fields point at the views of the most recently bound row only; the click listeners
	 * don't read them, so a later getView can't redirect an earlier row's clicks.
	 */
	TextView Txt_status,Txt_Items,Txt_Date,
	         Txt_Time,Txt_Ordno,Txt_amt,Txt_Orddate,
		     Txt_Ordno1,Txt_status1,Txt_amt1,Txt_Orddate1,Txt_Deliverycharges,Txt_Deliverycharges1,Txt_Total_Amount,
		     Txt_Total_Amount1,Txt_Subtotal,Txt_Subtotal1,Txt_Emcharges,Txt_Emcharges1,
		     Txt_Net_Amt,Txt_Net_Amt1,Txt_Discount_Amt,Txt_Discount_Amt1,Txt_Ordtime,Txt_Ordtime1,
		     Txt_Click_Here;
	LinearLayout Linear_Show_Order,Linear121,Linear_Click_Here;
	private ProgressDialog pDialog; 
	private Typeface tf;
	/**
	 * Keeps references to the caller's lists, so later changes to those lists show up after the
	 * next redraw.
	 */
	public Order_History_Adapter(Activity a, ArrayList<String> Order_Id_List1,ArrayList<String> Order_No_List1,
		ArrayList<String> Order_Date_List1,ArrayList<String> Order_Amount_List1,ArrayList<String> Order_Status_List1,
		ArrayList<String> Order_Items_List1,ArrayList<String> Order_Time_List1,ArrayList<String> Order_Returnflag_List1,
		ArrayList<String> Order_Deliverycharges_List1,ArrayList<String> Order_D_Date_List1,ArrayList<String> Order_D_Time_List1,
		ArrayList<String> Order_Emstatus_List1,ArrayList<String> Order_Emcharges_List1,ArrayList<String> Coupon_Amount_List1) 
	{
		activity=a;
		Order_Deliverycharges_List=Order_Deliverycharges_List1;
		Order_Id_List=Order_Id_List1;
		Order_No_List=Order_No_List1;
		Order_Date_List=Order_Date_List1;
		Order_Amount_List=Order_Amount_List1;
		Order_Status_List=Order_Status_List1;
		Order_Items_List=Order_Items_List1;
		Order_Time_List=Order_Time_List1;
		Order_Returnflag_List=Order_Returnflag_List1;
		Order_D_Date_List=Order_D_Date_List1;
		Order_D_Time_List=Order_D_Time_List1;
		Order_Emstatus_List=Order_Emstatus_List1;
		Order_Emcharges_List=Order_Emcharges_List1;
		Coupon_Amount_List=Coupon_Amount_List1;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() 
	{
		return Order_Id_List.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself rather than order data.
		return position;
	}
	
	
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		
		View vi=convertView; 
		// A recycled row is reused as is, so every field set below must be set in both branches of
		// each condition.
		if(convertView==null)
			vi = inflater.inflate(R.layout.history, null);
		
		Date=Order_Date_List.get(position);
		// The font is loaded from assets again on every getView call.
		tf= Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
		// The date must have at least three dash-separated parts, year first, as in yyyy-MM-dd;
		// fewer parts throw ArrayIndexOutOfBoundsException.
		String[]separated=Date.split("-");
		Year=separated[0];
		Month=separated[1];
		Day=separated[2];
		Linear_Show_Order=(LinearLayout) vi.findViewById(R.id.Linear_Show_Order);
		Linear_Click_Here=(LinearLayout) vi.findViewById(R.id.Linear_Click_Here);
		Txt_Click_Here=(TextView) vi.findViewById(R.id.Txt_Click_Here);
		Txt_Click_Here.setTypeface(tf);
		Txt_Emcharges=(TextView) vi.findViewById(R.id.Txt_Emcharges);
		Txt_Emcharges.setTypeface(tf);
		Txt_Emcharges1=(TextView) vi.findViewById(R.id.Txt_Emcharges1);
		Txt_Emcharges1.setTypeface(tf);
		SpannableString content = new SpannableString("Cancel This Order");
		content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_PARAGRAPH);
		Txt_Ordtime1=(TextView) vi.findViewById(R.id.Txt_Ordtime1);
		Txt_Ordtime=(TextView) vi.findViewById(R.id.Txt_Ordtime);
		Linear121=(LinearLayout) vi.findViewById(R.id.Linear121);
		Txt_Deliverycharges=(TextView) vi.findViewById(R.id.Txt_Deliverycharges);
		Txt_Deliverycharges.setTypeface(tf);
		Txt_Deliverycharges1=(TextView) vi.findViewById(R.id.Txt_Deliverycharges1);
		Txt_Deliverycharges1.setTypeface(tf);
		Txt_Subtotal=(TextView) vi.findViewById(R.id.Txt_Subtotal);
		Txt_Subtotal.setTypeface(tf);
		Txt_Subtotal1=(TextView) vi.findViewById(R.id.Txt_Subtotal1);
		Txt_Subtotal1.setTypeface(tf);
		Txt_Total_Amount=(TextView) vi.findViewById(R.id.Txt_Total_Amount);
		Txt_Total_Amount.setTypeface(tf);
		Txt_Total_Amount1=(TextView) vi.findViewById(R.id.Txt_Total_Amount1);
		Txt_Total_Amount1.setTypeface(tf);
		Txt_Date=(TextView) vi.findViewById(R.id.Txt_Date);
		Txt_Date.setTypeface(tf);
		Txt_Items=(TextView) vi.findViewById(R.id.Txt_Items);
		Txt_Items.setTypeface(tf);
		Txt_Items.setText(Order_Items_List.get(position)+" Items");
		Txt_Time=(TextView) vi.findViewById(R.id.Txt_Time);
		Txt_Time.setTypeface(tf);
	    Txt_Ordno=(TextView) vi.findViewById(R.id.Txt_Ordno);
		Txt_Ordno.setTypeface(tf);
		Txt_Ordno1=(TextView) vi.findViewById(R.id.Txt_Ordno1);
		Txt_Ordno1.setTypeface(tf);
		Txt_Orddate=(TextView) vi.findViewById(R.id.Txt_Orddate);
		Txt_Orddate.setTypeface(tf);
		Txt_Orddate1=(TextView) vi.findViewById(R.id.Txt_Orddate1);
		Txt_Orddate1.setTypeface(tf);
		Txt_amt1=(TextView) vi.findViewById(R.id.Txt_amt1);
		Txt_amt1.setTypeface(tf);
	    Txt_status=(TextView) vi.findViewById(R.id.Txt_status);
		Txt_status.setTypeface(tf);
		Txt_status1=(TextView) vi.findViewById(R.id.Txt_status1);
		Txt_status1.setTypeface(tf);
		Txt_Net_Amt=(TextView) vi.findViewById(R.id.Txt_Net_Amt);
		Txt_Net_Amt.setTypeface(tf);
		Txt_Net_Amt1=(TextView) vi.findViewById(R.id.Txt_Net_Amt1);
		Txt_Net_Amt1.setTypeface(tf);
		Txt_Discount_Amt=(TextView) vi.findViewById(R.id.Txt_Discount_Amt);
		Txt_Discount_Amt.setTypeface(tf);
		Txt_Discount_Amt1=(TextView) vi.findViewById(R.id.Txt_Discount_Amt1);
		Txt_Discount_Amt1.setTypeface(tf);
		
		Txt_Ordno1.setText(Order_No_List.get(position));
		Txt_Date.setText(Order_D_Date_List.get(position));
		Txt_Time.setText(Order_D_Time_List.get(position));
		// Rebuilds the date as day-month-year, then two spaces and the order time.
		Txt_Orddate1.setText(Day+"-"+Month+"-"+Year+"  "+Order_Time_List.get(position));
		Txt_amt1.setText("Rs "+Order_Amount_List.get(position));
		// ".00" is appended to the raw string, so an amount of "250" shows "  Rs.250.00", while
		// "250.5" would show "  Rs.250.5.00".
		Txt_Subtotal1.setText("  Rs."+Order_Amount_List.get(position)+".00");
		Txt_Deliverycharges1.setText("  Rs."+Order_Deliverycharges_List.get(position)+".00");
		Txt_status1.setText("Order : "+Order_Status_List.get(position));
		Txt_Discount_Amt1.setText("  Rs."+Coupon_Amount_List.get(position)+".00");
		Txt_Ordtime1.setText(Order_Time_List.get(position));
		
		// parseDouble throws NumberFormatException on empty or non-numeric strings. Example:
		// amount "250" and delivery "30" give Total 280.0.
		Subtotal=Double.parseDouble(Order_Amount_List.get(position));
		Charges=Double.parseDouble(Order_Deliverycharges_List.get(position));
		Total=Subtotal+Charges;
		
		// Emstatus "0" means no extra charge. Otherwise the charge is added: 280.0 plus "20" gives
		// 300.0, shown "  Rs.300.0", and a coupon of "50" gives a net of "  Rs.250.0".
		if(Order_Emstatus_List.get(position).equals("0"))
		 {
			Txt_Total_Amount.setText(String.valueOf("  Rs."+Total));
			Txt_Net_Amt1.setText("  Rs."+(Total-Double.parseDouble(Coupon_Amount_List.get(position))));
		 }
		else
		 {
		    String E_Charges=Order_Emcharges_List.get(position);
		    Total=Total+Double.parseDouble(E_Charges);
		    Txt_Total_Amount.setText(String.valueOf("  Rs."+Total));
		    Txt_Net_Amt1.setText("  Rs."+(Total-Double.parseDouble(Coupon_Amount_List.get(position))));
		 }
		
		// Tapping the row opens My_Order_Details with that order's values. Order_Amount_List feeds
		// both Total_Amount and Subtotal, and this activity is finished afterwards.
		Linear121.setOnClickListener(new View.OnClickListener() 
		{  
		   public void onClick(View v) 
		   {
			    Intent intent=new Intent(activity, My_Order_Details.class);
			    intent.putExtra("Order_Id",Order_Id_List.get(position));
				intent.putExtra("Date",Order_Date_List.get(position));
				intent.putExtra("Order_No",Order_No_List.get(position));
				intent.putExtra("Total_Amount",Order_Amount_List.get(position));
				intent.putExtra("Status",Order_Status_List.get(position));
				intent.putExtra("Return_Flag",Order_Returnflag_List.get(position));
				intent.putExtra("Subtotal",Order_Amount_List.get(position));
				intent.putExtra("Charges",Order_Deliverycharges_List.get(position));
				intent.putExtra("Ddate",Order_D_Date_List.get(position));
				intent.putExtra("Dtime",Order_D_Time_List.get(position));
				intent.putExtra("Emcharge",Order_Emcharges_List.get(position));
				activity.startActivity(intent);
				activity.finish();
		   }
		});
		
		// The match is exact and case-sensitive; any other status hides the cancel link. It is
		// reset in both branches because rows are recycled.
		if(Order_Status_List.get(position).equals("Pending") || Order_Status_List.get(position).equals("Processing"))
		  {
			 Linear_Click_Here.setVisibility(LinearLayout.VISIBLE);
		   }
		else
		  {
			 Linear_Click_Here.setVisibility(LinearLayout.GONE);
		   }
	
		Txt_Click_Here.setOnClickListener(new View.OnClickListener()
		 {  
		   public void onClick(View v) 	
		   {
			  // Captured before the dialog opens, since Cancel_Order() reads the shared field
			  // rather than taking the id as an argument.
			  Order_Id=Order_Id_List.get(position);
			  Cancel_Order("Are You Sure To Cancel This Order..?");
		   }
		 });
		
		// The delivery date and time are shown only for exactly "Delivered".
		if(Order_Status_List.get(position).equals("Delivered"))
		 {
		    Txt_Date.setVisibility(LinearLayout.VISIBLE);
		    Txt_Time.setVisibility(LinearLayout.VISIBLE);
		 }
		else
		 {
		    Txt_Date.setVisibility(LinearLayout.GONE);
		    Txt_Time.setVisibility(LinearLayout.GONE);
		 }
		
		// Shows the extra charge as its raw string, or a fixed "  Rs.0.0" when Emstatus is "0",
		// matching the branch used for the totals.
		if(Order_Emstatus_List.get(position).equals("0"))
		 {
			 Txt_Emcharges1.setText("  Rs.0.0");
		 }
		else
	     {
		    Txt_Emcharges1.setText("  Rs."+Order_Emcharges_List.get(position));
		 }
		return vi;
	}
		 
	/**
	 * Shows a confirmation with the given text. "Yes" calls the no-argument overload, which does
	 * the request, and "No" only closes the dialog.
	 */
	void Cancel_Order(String msg)
		{
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
		 	myAlertDialog.setMessage(""+msg);
		 	myAlertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
		 	{
				public void onClick(DialogInterface dialog, int which) 
				{
					Cancel_Order();
				 }
			});
			
			myAlertDialog.setNegativeButton("No",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
				}
			});
			myAlertDialog.show();
		}
    
	/**
	 * Shows a progress dialog that can't be dismissed by the user, then posts order_id as a form
	 * parameter. A new Volley queue is made on each call, and the response arrives later on the
	 * listeners below.
	 */
	private void Cancel_Order()
		{
			 pDialog = new ProgressDialog(activity);
			 pDialog.setMessage("Please wait...");
			 pDialog.setCancelable(false);
			 pDialog.show();
		
			 Map<String, String> params = new HashMap<String,String>();
			 params.put("order_id", Order_Id);
			 RequestQueue requestQueue = Volley.newRequestQueue(activity);
			 CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
					"https://shop.example/new/api/click_to_cancel_order.php?", params,
					createRequestSuccessListener_Register(),
					createRequestErrorListener_Register());
			 requestQueue.add(jsObjRequest);     // Adding request to volley request queue
		}
		     
	/**
	 * Logs the error and closes the progress dialog; the user sees no message, so the list stays
	 * as it was.
	 */
	private Response.ErrorListener createRequestErrorListener_Register()
		{
	         return new Response.ErrorListener()
		       {
	        	   @Override
			       public void onErrorResponse(VolleyError error) 
			       {
	        	      Log.i("##", "##" + error.toString());
				      if (pDialog.isShowing()) 
				       {
				         pDialog.dismiss();
				       }
   		          }
		        };
	    }
		 
	/**
	 * Closes the progress dialog, then treats the cancel as done only when the "Sucess" field
	 * equals the exact server text. Any other value shows the retry alert, and a missing field
	 * throws JSONException, which is printed with no alert shown.
	 */
	private Response.Listener<JSONObject> createRequestSuccessListener_Register()
		{
	        return new Response.Listener<JSONObject>() 
		      {
		        @Override
				public void onResponse(JSONObject response)
				{
			      if (pDialog.isShowing()) 
				   {
					 pDialog.dismiss();
				   } 
			      Log.i("##", "##" + response.toString());
			
                  try 
				   {
					if (response.getString("Sucess").equals("One Record sucessfully updated."))
	     	        {
						alertMessage1("Order Cancel Successfully....!!!");
					} 
	     	        else 
	     	        {
	     	        	alertMessage("Order Is Not Canceled..! Please Try Again..!!!");
					  }
			        } 
	     	        catch (JSONException e) 
	     	          {
					    e.printStackTrace();
			          }
		       }
		   };
		 }
		
		/**
		 * Plain notice: "Ok" just closes it and leaves the current screen in place.
		 */
		void  alertMessage(String msg)
		{
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
		 	myAlertDialog.setMessage(""+msg);
		 	myAlertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
		 	{
				public void onClick(DialogInterface dialog, int which) 
				{
					
				}
			});
			myAlertDialog.show();
		}
		
		/**
		 * On "Ok", starts Your_Orders and finishes the current activity, so the list is rebuilt
		 * with the cancelled order's new status.
		 */
		void  alertMessage1(String msg)
		{
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
		 	myAlertDialog.setMessage(""+msg);
		 	myAlertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
		 	{
				public void onClick(DialogInterface dialog, int which) 
				{
					 Intent intent=new Intent(activity, Your_Orders.class);
					 activity.startActivity(intent);
					 activity.finish();
				}
			});
			myAlertDialog.show();
		}
    }
