/*
 * Binds each product row to its name, image, packing, prices and the quantity held in a local cart
 * store, and lets the user pick a packing and change the quantity. getView fills a row from the
 * product lists, or from the stored cart entry when one exists, then wires three handlers. Tapping
 * the packing field posts the product id to a packing-list endpoint, and the response opens a
 * picker whose choice is written to that row's views and list entries. The plus and minus buttons
 * change the shown quantity and insert, update or delete the cart entry, all sharing RATE,
 * PACKING_ID and prce across rows.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.solvevia.deals.config.CustomRequest;
import com.solvevia.deals.config.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row count is the size of Product_Id_List, and every product list passed in is read at the same
 * row position.
 */
public class New_Activity_Adapter1 extends BaseAdapter {

	private Activity activity;
	/**
	 * Static, so one inflater is shared by all instances and each construction replaces it.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Filled in parallel from one packing-list response and cleared before each request, so index
	 * i in each list describes the same packing.
	 */
	ArrayList<String> Packing_Catid_List1 = new ArrayList<String>();
	ArrayList<String> Packing_Id_List1 = new ArrayList<String>();
	ArrayList<String> Packing_Name_List1 = new ArrayList<String>();
	ArrayList<String> Packing_Mrp_List1 = new ArrayList<String>();
	ArrayList<String> Packing_Discount_List1 = new ArrayList<String>();
	/**
	 * Holds one label per packing in the form "name - MRP  Rs.x - Sale Rate  Rs.y"; the picker
	 * shows these, and its chosen index reads the lists above.
	 */
	ArrayList<String> All_List = new ArrayList<String>();
	
	ArrayList<String> Name_List = new ArrayList<String>();
	ArrayList<String> Product_Statusvalue_List = new ArrayList<String>();
	
	TextView Txt_Name,Txt_Price,Txt_Mrp,Txt_Price1,Txt_CropName;
	ImageView Product_Image,Img_Minus,Img_Plus;
	EditText Edt_Packing,Edt_Qty;
	private Typeface tf;	
	String Emp_Id;
    ArrayList<String> Product_Id_List,Product_Name_List,Product_Image_List,Product_Packing_List,Product_Mrp_List;
    ArrayList<String> Product_Firstpacking_Id_List,Product_Firstpackingname_List,Product_Purchaserate_List,Product_Salerate_List;
    SQLiteAdapter dbhandler;
    private ArrayList<String> crop_id_list ;
    /**
     * Shared by every row's handlers. RATE, PACKING_ID, PACKING_NAME, PURCHASE and SELL carry the
     * packing for the next cart write, and PRODUCT_ID and Product_Name name the product whose
     * packings are requested.
     */
    String PRODUCT_ID,ID,Product_Name,PACKING_ID,RATE,PACKING_NAME,PURCHASE,SELL;
    private ArrayList<String> crop_name_list ;
    /**
     * Position of the row whose packing picker was last opened; the dialog writes its choice into
     * the product lists at this index.
     */
    int Pos;
    NetworkUtils networkUtils;
    /**
     * Numeric form of RATE, multiplied by the quantity to give the amount stored in the cart.
     */
    Double prce;
    private ProgressDialog pDialog; 
    String sale,purchase,QUANTITY;
    
    
	/**
	 * Keeps the given lists themselves, so the set calls made from the picker also change the
	 * caller's lists.
	 */
	public New_Activity_Adapter1(Activity a,ArrayList<String> Product_Id_List2, ArrayList<String> Product_Name_List2,
			ArrayList<String> Product_Image_List2, ArrayList<String> Product_Packing_List2,
			ArrayList<String> Product_Mrp_List2,ArrayList<String> Product_Firstpacking_Id_List2,
			ArrayList<String> Product_Firstpackingname_List2,ArrayList<String> Product_Purchaserate_List2,
			ArrayList<String> Product_Salerate_List2,ArrayList<String> Product_Statusvalue_List2) 
	{
		activity = a;
		Product_Id_List=Product_Id_List2;
		Product_Name_List=Product_Name_List2;
		Product_Image_List=Product_Image_List2;
		Product_Packing_List=Product_Packing_List2;
		Product_Mrp_List=Product_Mrp_List2;
		Product_Firstpacking_Id_List=Product_Firstpacking_Id_List2;
		Product_Firstpackingname_List=Product_Firstpackingname_List2;
		Product_Purchaserate_List=Product_Purchaserate_List2;
		Product_Salerate_List=Product_Salerate_List2;
		Product_Statusvalue_List=Product_Statusvalue_List2;
		inflater = (LayoutInflater) activity
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() 
	{
		return Product_Id_List.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not a product entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View vi;
		vi = convertView;
		// Each call to getView creates these helpers, reloads the typeface from assets and opens
		// the local store.
		networkUtils = new NetworkUtils();	
		tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
		dbhandler = new SQLiteAdapter(activity);
		dbhandler.openToRead();
		ArrayList<Registration> userdata = dbhandler.retrieveAllEmployeeData();
		// Emp_Id ends as the name of the last stored record; with no records it keeps its earlier
		// value.
		for (int i = 0; i < userdata.size(); i++) 
		{
			Emp_Id=userdata.get(i).getName();
			System.out.println("Status=="+Emp_Id);	
		}
				
		// A recycled row view is reused, and a new one is inflated only when none is offered.
		if (convertView == null)
			vi = inflater.inflate(R.layout.view_all_items1, null);
		
		Txt_Name=(TextView)vi.findViewById(R.id.Txt_Name);
		Txt_Mrp=(TextView)vi.findViewById(R.id.Txt_Mrp);
		Product_Image=(ImageView)vi.findViewById(R.id.Product_Image);	
		// this row's own views: its handlers below must not reach the last bound row's
		final EditText Edt_Qty=(EditText)vi.findViewById(R.id.Edt_Qty);
		Img_Plus=(ImageView)vi.findViewById(R.id.Img_Plus);
		Img_Minus=(ImageView)vi.findViewById(R.id.Img_Minus);
		Txt_Name.setText(Html.fromHtml(Product_Name_List.get(position)));
		
		final EditText Edt_Packing=(EditText)vi.findViewById(R.id.Edt_Packing);
		final TextView Txt_Price=(TextView)vi.findViewById(R.id.Txt_Price);
		final TextView Txt_Price1=(TextView)vi.findViewById(R.id.Txt_Price1);
		Txt_Name.setTypeface(tf);
		Glide.with(activity).load(Product_Image_List.get(position)).into(Product_Image);
		Edt_Qty.setTypeface(tf);
	
		dbhandler.openToRead();
		// A result of "-1" is treated as no cart quantity for this product, and the field shows
		// "0".
		String result = dbhandler.qty_From_Cart(Product_Id_List.get(position));
		dbhandler.close();
		System.out.println("######Result======"+result);
		System.out.println("######Result======"+Product_Id_List.get(position));
		if(!result.equals("-1"))
		{	
			Edt_Qty.setText(result);
		}
		else
		{
			System.out.println("####echo======="+result);
			Edt_Qty.setText("0");
		}
		dbhandler.openToRead();
		// When the cart holds a packing for this product, that packing and its prices are shown
		// instead of the product's first packing.
		String result3 = dbhandler.qty_From_Cart4(Product_Id_List.get(position));
		dbhandler.close();
		System.out.println("######Result3======"+result3);
		System.out.println("######Result======"+Product_Id_List.get(position));
		if(!result3.equals("-1"))
		{
			Edt_Packing.setText(Html.fromHtml(result3));
			dbhandler.openToWrite();
			ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(Product_Id_List.get(position));
			// With several cart rows for the product, the last row's purchase and sale values are
			// the ones shown.
			for (int i = 0; i < cartlist.size(); i++) 
			{
				purchase=cartlist.get(i).getpurchase();
				System.out.println("#####Packing_Id1234====="+PACKING_ID);
				sale=cartlist.get(i).getsell();
			}
			dbhandler.close();
			
			 Txt_Price.setText(Html.fromHtml(""+purchase));
			 Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			 Txt_Price1.setText(Html.fromHtml(""+sale));
		}
		else
		{
			Edt_Packing.setText(Html.fromHtml(Product_Firstpackingname_List.get(position)));
			Txt_Price.setText(Html.fromHtml(""+Product_Purchaserate_List.get(position)));
			Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			Txt_Price1.setText(Html.fromHtml(""+Product_Salerate_List.get(position)));
		}		
		Edt_Packing.setOnClickListener(new View.OnClickListener() 
		    {
        		public void onClick(View v) 
        		{
        			// Stores this row's position and views in the fields, because the picker opens
        			// later from a network callback that has no access to the row.
        			Pos=position;
        			// the picker's answer shows in this row's views
        			New_Activity_Adapter1.this.Edt_Packing=Edt_Packing;
        			New_Activity_Adapter1.this.Txt_Price=Txt_Price;
        			New_Activity_Adapter1.this.Txt_Price1=Txt_Price1;
        			// Cleared so the response does not append to the packings of the product
        			// picked before.
        			Packing_Catid_List1.clear();
    		    	Packing_Id_List1.clear();
    		    	Packing_Name_List1.clear();
    		    	Packing_Mrp_List1.clear();
    		    	Packing_Discount_List1.clear();
    		    	All_List.clear();
    		    	PRODUCT_ID=Product_Id_List.get(position);
    				Product_Name=Product_Name_List.get(position);
        			makeJsonGETCustomer1();
        		}
        	});
		
		 Img_Minus.setOnClickListener(new View.OnClickListener() 
		    {
  	        	public void onClick(View v) 
  	        	{
  	        		ID=Product_Id_List.get(position);
  	        		// The minus button does nothing but warn while the packing field is empty.
  	        		if(Edt_Packing.getText().toString().equals(""))
  				{
  	        			Toast.makeText(activity, "First Select Product Packing!", Toast.LENGTH_LONG).show();
  				}
  	        	else
  	        	{

  	        		// Falls back to 2 when RATE is unset or the text "null". The RATE tested here
  	        		// is whatever the last handler in any row left, and it is read again from the
  	        		// cart below.
  	        		if (RATE == null || RATE.isEmpty() || RATE.equals("null")) 
  				    	{
 		                 RATE = "2";
 		                 prce= Double.parseDouble("2");
  				     	}
  	        		else
  	        		{
  				    		RATE = RATE;
  				    		prce= Double.parseDouble(RATE);
  				    	}
  	        		
  				    	String total = Edt_Qty.getText().toString();
  	        		// The field can be edited directly; emptied, it counts as 0. For example,
  	        		// "0" becomes -1.
  	        		int a = (total.matches("\\d+") ? Integer.parseInt(total) : 0) - 1;
  	        		String strI = a + "";
  	        		
  	        		// When the field was "0", empty or not all digits, a is -1, and neither the
  	        		// field nor the cart changes.
  	        		if(!strI.equals("-1"))
  	        		{
  	        			
  	        			Edt_Qty.setText("" + a);
  	        			dbhandler.openToWrite();
  	        			ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(ID);
  	        			// Row 0 always sets PACKING_ID and RATE, and a later row replaces them
  	        			// only when its packing id matches. With no cart rows, both keep their
  	        			// earlier values.
  	        			for (int i = 0; i < cartlist.size(); i++) 
  	        			{
  	        				// the cart row of this row's packing; without one, the product's first
  	        				if (i > 0 && !cartlist.get(i).getpacking_id().equals(Product_Firstpacking_Id_List.get(position))) continue;
  	        				PACKING_ID= cartlist.get(i).getpacking_id();
  	        				System.out.println("#####Packing_Id1234====="+PACKING_ID);
  	        				RATE=cartlist.get(i).getpacking_rate();
  	        			}
  	        			if (RATE == null || RATE.isEmpty() || RATE.equals("null")) 
  	        			{
 		                  RATE = "2";
 		                  prce= Double.parseDouble("2");
  	        			}
  	        			else
  	        			{
  	        				RATE = RATE;
  	        				prce= Double.parseDouble(RATE);
  	        			}
  	        			dbhandler.close();
  	        			// Reaching zero deletes the cart entry for PACKING_ID instead of storing a
  	        			// zero quantity.
  	        			if(Edt_Qty.getText().toString().equals("0"))
  	        			{
  	        				dbhandler.openToWrite();
  	        				dbhandler.deleteCart(PACKING_ID);
  	        				dbhandler.close();
  	    	        		
  	        			}
  	        			else
  	        			{
  	        				dbhandler.openToWrite();
  	        				// The lowered quantity is stored with prce times it. With prce 2.0 and
  	        				// total "3", this stores 2 and "4.0".
  	        				dbhandler.UpdateCart(PACKING_ID, "" + a,String.valueOf(prce*a));
  	        				dbhandler.close();
  	        				System.out.println("## Update  ");
  	        			}
  	        		}
  				}
  	        	}
  	        });
  		      
		    Img_Plus.setOnClickListener(new View.OnClickListener() 
  		      {
  	        	public void onClick(View v) 
  	        	{
  	        		// The row's lists hold the product's first packing and its sale rate, or the
  	        		// packing chosen for this row from the dialog.
  	        		PACKING_ID=Product_Firstpacking_Id_List.get(position);
					RATE=Product_Salerate_List.get(position);
					PACKING_NAME=Product_Firstpackingname_List.get(position);
					PURCHASE=Product_Salerate_List.get(position);
					SELL=Product_Salerate_List.get(position);
					System.out.println("#######Product_Firstpacking_Id_List===="+PACKING_ID);
					System.out.println("#######Product_Firstpacking_Id_List===="+RATE);
  	        		
  	        		// The same fallback as in the minus handler: a missing or "null" rate becomes
  	        		// 2.
  	        		if (RATE == null || RATE.isEmpty() || RATE.equals("null")) 
				{
                    RATE = "2";
                    prce= Double.parseDouble("2");
				}
  	        		else
  	        		{
				RATE = RATE;
				prce= Double.parseDouble(RATE);
  	        		}
  	        		
  	        		ID=Product_Id_List.get(position);
  	        		String total = Edt_Qty.getText().toString();
  					// Adds one to the shown quantity; an emptied field counts as 0.
  					int a = (total.matches("\\d+") ? Integer.parseInt(total) : 0) + 1;
  					Edt_Qty.setText("" + a);
  					// The raised quantity as text; it is the quantity stored in the cart and the
  					// factor in the amount.
  					String total2 = Edt_Qty.getText().toString();
  					int total1 = Integer.parseInt(Edt_Qty.getText().toString());
  					// adding to cart
  					if (total1 > 0) 
  					{
  						dbhandler.openToRead();
  						String result = dbhandler.qty_From_Cart(Product_Id_List.get(position));
  						dbhandler.close();
  						System.out.println("##total2===="+total2);
  						// "-1" means the product has no cart entry yet, so one is inserted with
  						// the row's packing, rate, names and prices. With RATE "50" and the field
  						// going from "0" to "1", the stored amount is "50.0".
  						if(result.equals("-1"))
  						{
  							dbhandler.openToWrite();
  							dbhandler.insertCart(ID,PACKING_ID,RATE, total2,String.valueOf(prce*(Integer.parseInt(total2))),PACKING_NAME,PURCHASE,SELL);
  							dbhandler.close();
  						}
  						else
  						{
  							// For an existing entry, the packing and rate are read back from the
  							// cart rows and override the values taken from the row's lists above.
  							dbhandler.openToWrite();
  		        			ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(ID);
  		        			for (int i = 0; i < cartlist.size(); i++) 
  		        			{
  		        				if (i > 0 && !cartlist.get(i).getpacking_id().equals(Product_Firstpacking_Id_List.get(position))) continue;
  		        				PACKING_ID= cartlist.get(i).getpacking_id();
  		        				System.out.println("#####Packing_Id1234====="+PACKING_ID);
  		        				RATE= cartlist.get(i).getpacking_rate();
  		        			}
  		        			if (RATE == null || RATE.isEmpty() || RATE.equals("null")) 
  		        			{
 		                     RATE = "2";
							prce= Double.parseDouble("2");
  		        			}
  		        			else
  		        			{
  		        				RATE = RATE;
  		        				prce= Double.parseDouble(RATE);
  		        			}
  		        			dbhandler.close();
  	        				dbhandler.openToWrite();
  							// The amount multiplies by the raised quantity. With rate 2.0 and total
  							// "1", this stores "4.0" as the quantity becomes 2.
  							dbhandler.UpdateCart(PACKING_ID, total2,String.valueOf(prce*(Double.parseDouble(total2))));
  							dbhandler.close();
  						}
  					} 
  					else 
  					{
  						// Runs only when total1 is not positive: the field is raised by one more,
  						// and the insert takes its amount from the text read before the first
  						// increase.
  						int a1 = total1 + 1;
  						Edt_Qty.setText("" + a1);
  						dbhandler.openToWrite();
  						dbhandler.insertCart(ID,PACKING_ID,RATE, total2,String.valueOf(prce*(Integer.parseInt(total))),PACKING_NAME,PURCHASE,SELL);
  						dbhandler.close();
  					}
  	        }
  	        });
		return vi;
	}
	/**
	 * Needs PRODUCT_ID and Product_Name set first, as the packing click does. It sends a POST with
	 * fk_product_id on a new request queue made for each call, and the success listener builds and
	 * shows the picker.
	 */
	private void makeJsonGETCustomer1() 
	{
		
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("fk_product_id", PRODUCT_ID);
		System.out.println("#####121Product_Id======="+PRODUCT_ID);
		RequestQueue requestQueue = Volley.newRequestQueue(activity);
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
				"https://shop.example/new/store_api/packing_list.php?", params,
				createRequestSuccessListenerCustomer1(),
				createRequestErrorListenerCustomer1());
		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerCustomer1() 
	{
		return new Response.ErrorListener() 
		{
			@Override
			public void onErrorResponse(VolleyError error) {

				// A failed request is only logged, and no picker opens.
				Log.i("##", "##" + error.toString());
			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() 
	{
		return new Response.Listener<JSONObject>() 
		{
			@Override
			public void onResponse(JSONObject response) 
			{
				try 
				{
					// Expects a "product" array. Each entry's five fields are appended to the
					// lists in the same order, which keeps index i aligned across them.
					JSONArray data1 = response.getJSONArray("product");
					for (int i = 0; i < data1.length(); i++) 
					{
						JSONObject jobj = data1.getJSONObject(i);
						
						String Packing_Catid= jobj.getString("fk_product_id");
						String Packing_Id= jobj.getString("product_packing_id");
						String Packing_Name = jobj.getString("sale_product_packing");
						System.out.println("########Product_Packing_Name======"+Packing_Name);
						String Packing_Mrp= jobj.getString("product_mrp");
						String Packing_Discount = jobj.getString("product_sale_rate");
						
						Packing_Catid_List1.add(Packing_Catid);
						Packing_Id_List1.add(Packing_Id);
						Packing_Name_List1.add(Packing_Name);
						Packing_Mrp_List1.add(Packing_Mrp);
						Packing_Discount_List1.add(Packing_Discount);
						
						All_List.add(Packing_Name+ " - MRP  Rs."+Packing_Mrp+" - Sale Rate  Rs."+Packing_Discount);
						

					}
				} catch (Exception e) {
					System.out.println("Error in http connection "
							+ e.toString());
				}
				// Hides the keyboard using the clicked row's packing field, which the click
				// handler stored in Edt_Packing.
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			 	imm.hideSoftInputFromWindow(Edt_Packing.getWindowToken(), 0);
			 	AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
    	        builderSingle.setTitle("Select Packing for - "+Product_Name);
    	        // The picker lists All_List, so the chosen index which reads every parallel
    	        // packing list.
    	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.dorpdowntext,All_List);
    	        builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {

	    	        @Override
	    	        public void onClick(final DialogInterface dialog,final int which) 
	    	        {
	    	        	// RATE, PURCHASE and SELL all take the sale rate of the chosen packing.
	    	        	PACKING_ID=Packing_Id_List1.get(which);
	    	        	PACKING_NAME=All_List.get(which);
	    	        	PURCHASE=Packing_Discount_List1.get(which);
	    	        	SELL=Packing_Discount_List1.get(which);
	    	        	RATE=Packing_Discount_List1.get(which);
	    	        	Edt_Packing.setText(All_List.get(which));
	    	        	System.out.println("#######Settext======"+All_List.get(which));
	    	        	
	    	        	 // Both the struck-through price and the plain price show the chosen
	    	        	 // packing's sale rate.
	    	        	 Txt_Price.setText(Html.fromHtml(""+Packing_Discount_List1.get(which)));
	    				 Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						 Txt_Price1.setText(Html.fromHtml(""+Packing_Discount_List1.get(which)));
	    	        	
	    	        	// Marks the row as having a chosen packing, and keeps the choice in the
	    	        	// row's lists for its plus button.
	    	        	Product_Statusvalue_List.set(Pos, "1");
	    	        	Product_Firstpacking_Id_List.set(Pos, PACKING_ID);
	    	        	Product_Firstpackingname_List.set(Pos, PACKING_NAME);
	    	        	Product_Salerate_List.set(Pos, SELL);
	    	            // Closes the picker once the choice is stored; the cart is changed only by
	    	            // the plus and minus buttons.
	    	            dialog.dismiss();
	    	        }
	    	        });
    	        builderSingle.create().show();
			}
		};
	}
	}
