/*
 * Shows a list of products, each with a name, price, description and image, and lets the user pick
 * a packing and a quantity per product and save them to a local SQLite cart. getView fills each
 * row and reads any matching cart entry back into it. The packing selector opens a dialog whose
 * list comes from a POST request to the packing-list endpoint, parsed by the success listener into
 * parallel lists. Picking a packing sets the shared fields Packing_Id, Type, packagingName and
 * prce. The quantity dialog and the add button then read these to insert or update a cart row. All
 * rows share these fields, so the add button uses whichever packing and rate any row chose most
 * recently.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.solvevia.deals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Productdetails_Adaptor extends ArrayAdapter {

	/**
	 * Holds this adapter's own copy of the items; getCount and getItem read only from here, so
	 * items must go through the add and remove overloads below to be counted.
	 */
	private List noticeList = new ArrayList();
	ListView lv;
	EditText edtsearch;
	/**
	 * pk_id1 and the pk_*1/type1 strings end up holding the last cart row in getView that matched
	 * the product being drawn.
	 */
	int pk_id,pk_id1;
	String pk_name1, pk_price1,pk_qty1, type1;
	SearchAdapter adapter12;
	ProgressDialog progressDialog;
	Dialog dialog;

	/**
	 * Packing_Id holds the packing chosen most recently in any row; the Flag fields hold the
	 * string "1" when that packing is already in the cart and "0" otherwise.
	 */
	String ID,Flag="0",Flag1="0",Flag2="0",Packing_Id,packing_id,packing_id1,packing_id2,PRICE,PACKING,pk_qty,product_name,Type,which1,packagingName;
	/**
	 * These eight lists run in parallel: index i in each one describes the same packing entry from
	 * the response. They are cleared each time the selector opens and are filled again by the
	 * success listener.
	 */
	ArrayList <String>product_packing_id = new ArrayList<String>();
	ArrayList <String>test_packing = new ArrayList<String>();
	ArrayList<String>fk_product_id = new ArrayList<String>();
	ArrayList<String>sale_product_packing = new ArrayList<String>();
	ArrayList <String>purchase_product_packing = new ArrayList<String>();
	ArrayList<String>product_sale_rate = new ArrayList<String>();
	ArrayList<String> product_purchase_rate= new ArrayList<String>();
	ArrayList <String>product_packing_desc= new ArrayList<String>();
	
	/**
	 * Every use of the database handler is wrapped in openToRead/openToWrite and close.
	 */
	SQLiteAdapter dbhandler;
	private Typeface tf;
	/**
	 * prce is the whole-number rate of the selected packing; cart totals are prce times quantity,
	 * so rate 40 and quantity 3 store the total "120".
	 */
	int	P_id,prce;
	
	public Productdetails_Adaptor(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		dbhandler= new SQLiteAdapter(context);
	}

	/**
	 * Adds to both lists so the count and the base adapter's storage stay in step.
	 */
	public void add(productdetails object) {
		noticeList.add(object);
		super.add(object);
	}

	public void remove(productdetails object) {
		noticeList.remove(object);
		super.remove(object);
	}

	public int getCount() {
		return this.noticeList.size();
	}
	@Override
	public productdetails getItem(int index) {
		return (productdetails) this.noticeList.get(index);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// The typeface is loaded from assets again on every getView call and is shared with the
		// dialogs built later.
		tf = Typeface.createFromAsset(this.getContext().getAssets(),
				"Arial.ttf");

		MessageViewHolder viewmyHolder;
		// A new row view is inflated only when there is none to recycle; recycled rows get their
		// cached view lookups back from the tag.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.viewalllistitem, parent, false);

			viewmyHolder = new MessageViewHolder(row);
			viewmyHolder.name = (TextView) row.findViewById(R.id.name);
			viewmyHolder.name.setTypeface(tf);
			viewmyHolder.viewall = (TextView) row.findViewById(R.id.viewall);

			viewmyHolder.price = (TextView) row.findViewById(R.id.price);
			viewmyHolder.price.setTypeface(tf);

			viewmyHolder.desc = (TextView) row.findViewById(R.id.desc);
			viewmyHolder.desc.setTypeface(tf);
			
			viewmyHolder.img = (ImageView) row.findViewById(R.id.img);

			viewmyHolder.edt_select = (TextView) row.findViewById(R.id.edt_select);
			viewmyHolder.edt_select.setTypeface(tf);

			viewmyHolder.Edt_Qty = (EditText) row.findViewById(R.id.Edt_Qty);
			viewmyHolder.Edt_Qty.setTypeface(tf);
			viewmyHolder.add = (TextView) row.findViewById(R.id.add);

			viewmyHolder.Layout1 = (LinearLayout) row.findViewById(R.id.Layout1);

			row.setTag(viewmyHolder);

		} else {
			viewmyHolder = (MessageViewHolder) row.getTag();
		}
		final productdetails notification = getItem(position);
		// Overwritten with each drawn row's name, so it holds the last product rendered.
		product_name = notification.getname();
		viewmyHolder.price.setText(notification.getprice());
		viewmyHolder.name.setText(notification.getname());
		viewmyHolder.desc.setText(notification.getdescription());
		Glide.with(this.getContext()).load(notification.getimge()).into(viewmyHolder.img);

		// Restore packing and quantity from the cart table
		dbhandler.openToRead();
		// A result of "-1" is treated as meaning this product has no cart entry.
		String result =  dbhandler.qty_From_Cart(String.valueOf(notification.getId()));
		System.out.println("#######Result========="+ result);
		System.out.println("#######Result1========="+ notification.getId());
		dbhandler.close();
		if(!result.equals("-1"))	{
			dbhandler.openToWrite();
			ArrayList<Cart> cartlist = dbhandler.retrieveAllCart();
			// All cart rows are scanned; if several share this product id, the last one decides
			// what the row shows.
			for (int i = 0; i < cartlist.size(); i++) {
				System.out.println("####Position1======="+notification.getId());
				System.out.println("####Position2======="+cartlist.get(i).getp_id());
				if (String.valueOf(notification.getId()).equals(cartlist.get(i).getp_id())) {
					pk_id1 = Integer.parseInt(cartlist.get(i).getp_id());
					pk_name1 = cartlist.get(i).getpacking_id();
					pk_price1 = cartlist.get(i).getpacking_rate();
					pk_qty1 = cartlist.get(i).getpacking_qty();
					type1 = cartlist.get(i).getpacking_name();
					
					viewmyHolder.Edt_Qty.setText(pk_qty1);
					viewmyHolder.edt_select.setText(type1);
					// The add view's text stores the packing id; the quantity dialog reads it back
					// as Packing_Id.
					viewmyHolder.add.setText(pk_name1);
				}
			}
			dbhandler.close();

		} else {
			System.out.println("####echo======="+result);
			// Recycled rows may still show another product's values, so a product with no cart
			// entry is reset to quantity "0" and no packing.
			viewmyHolder.Edt_Qty.setText("0");
			viewmyHolder.edt_select.setText("");
		}
		final MessageViewHolder holder = viewmyHolder;
		//====================Qty Part========================
		viewmyHolder.Edt_Qty.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// An empty packing label means no packing has been chosen for this row, so the
				// quantity dialog is not opened.
				if (holder.edt_select.getText().toString().equals("")) {
					alertMessage("First Select Product Packing...!!!");
				} else {
					Packing_Id = holder.add.getText().toString();
					final Dialog dialog = new Dialog(getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.otp_layout);
					TextView Txt_Pname = (TextView) dialog.findViewById(R.id.Txt_Pname);
					Txt_Pname.setTypeface(tf);
					Txt_Pname.setText(notification.getname());
					
					TextView Pack_name = (TextView) dialog.findViewById(R.id.TextView011);
					Pack_name.setTypeface(tf);
					
					final EditText Qty = (EditText) dialog.findViewById(R.id.editTextotp);
					Qty.setTypeface(tf);
					Pack_name.setText(packagingName);
					dbhandler.openToWrite();
					ArrayList<Cart> cartlist1 = dbhandler.retrieveAllCart();
					// Each pass overwrites Flag1, so after the loop it reflects only the last cart
					// row. For example, with cart packings A then B and Packing_Id A, Flag1 ends
					// as "0".
					for (int i = 0; i < cartlist1.size(); i++) {
						if (Packing_Id.equals(cartlist1.get(i).getpacking_id())) {
							Flag1 = "1";
							
						}
						else{
							Flag1 = "0";
							
						}
					}
					dbhandler.close();
					// If the flag is "1", the dialog starts from the row's current quantity;
					// otherwise it looks the packing up, and "-1" becomes 0.
					if(Flag1.equals("1")){
						Qty.setText(holder.Edt_Qty.getText().toString());
					}else{
						dbhandler.openToRead();
						String result =  dbhandler.qty_From_Cart1(String.valueOf(Packing_Id));
						System.out.println("#######Result1212========="+ result);
						dbhandler.close();
						if(result.equals("-1"))	{
							Qty.setText("0");
						}
						else{
							Qty.setText(result);
						}
					}

					final Button dialogButton1 = (Button) dialog.findViewById(R.id.btn11);
					Button dialogButton2 = (Button) dialog.findViewById(R.id.btn111);

					// The second button only closes the dialog without saving.
					dialogButton2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							
						}
					});

					dialogButton1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							String strotpcode = Qty.getText().toString();
							Flag="0";
							if (!strotpcode.equals("")) {
								
							dbhandler.openToWrite();
							ArrayList<Cart> cartlist1 = dbhandler.retrieveAllCart();
							// The loop stops at the first cart row with this packing and takes its
							// stored rate, truncating it to a whole number: "45.50" gives prce 45.
							for (int i = 0; i < cartlist1.size(); i++) {
								System.out.println("#####Packing_Id=="+Packing_Id);
								System.out.println("#####Packing_Id=="+cartlist1.get(i).getpacking_id());
								if (Packing_Id.equals(cartlist1.get(i).getpacking_id())) {
									Flag = "1";
									prce = (int) Double.parseDouble(cartlist1.get(i).getpacking_rate());
									break;
								}else{
									Flag = "0";
								}
							}
							
							dbhandler.close();
							// If the packing is not in the cart, a new row is inserted using the
							// prce from the last selection; otherwise only the quantity and total
							// are updated. Integer.parseInt throws NumberFormatException if the
							// quantity text is not a whole number.
							if(Flag.equals("0")){
								System.out.println("#######prce1========"+prce);
								dbhandler.openToWrite();
								dbhandler.insertCart(String.valueOf(notification.getId()),Packing_Id, String.valueOf(prce), strotpcode,String.valueOf(prce*Integer.parseInt(strotpcode)), Type,"", "");
								dbhandler.close();
							}else{
								System.out.println("#######prce========"+prce);
								dbhandler.openToWrite();
								dbhandler.UpdateCart(Packing_Id, strotpcode,String.valueOf(prce*Integer.parseInt(strotpcode)));
								dbhandler.close();
							}
						
							}else{
								alertMessage("Please Enter Quantity.");
							}
							// The dialog closes whether or not anything was saved.
							dialog.dismiss();

						}
					});

					dialog.show();

				}
			}
		});

		//============Select Packing  Button Click =======================

		viewmyHolder.edt_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The lists are cleared before the new request so that list positions line up with
				// the fresh response.
				Packing_Id="";
				product_packing_id.clear();
				fk_product_id.clear();
				sale_product_packing.clear();
				purchase_product_packing.clear();
				product_sale_rate.clear();
				product_purchase_rate.clear();
				product_packing_desc.clear();
				test_packing.clear();
				
				//=================Search Option===========================

				ID=String.valueOf(notification.getId());
				// Kept in a field so the item-click listener can dismiss it.
				dialog = new Dialog(getContext());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.search_cust_name);

				TextView textView3 = (TextView) dialog
						.findViewById(R.id.textView3);
				textView3.setTypeface(tf);

				edtsearch = (EditText) dialog.findViewById(R.id.edtsearch);

				lv = (ListView) dialog.findViewById(R.id.lv_customerlist);

				// The request is asynchronous; the list stays empty until the response arrives.
				makeJsonGETCustomer3();

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int pos, long id) {
						holder.edt_select.setText(parent.getItemAtPosition(pos).toString());
						// pos indexes the parallel lists, so the id, label and rate all come from
						// the same response entry.
						Packing_Id=product_packing_id.get(pos);
						holder.add.setText(Packing_Id);
						Type=test_packing.get(pos);
						

						System.out.println("####Packing_Id====="+Packing_Id);

						packagingName=parent.getItemAtPosition(pos).toString();
						// Integer.parseInt needs a whole-number rate string here; any other text
						// throws NumberFormatException.
						prce = Integer.parseInt(product_sale_rate.get(pos));
						dbhandler.openToRead();
						String result =  dbhandler.qty_From_Cart1(String.valueOf(Packing_Id));
						System.out.println("#######Result1212========="+ result);
						dbhandler.close();
						// Shows the quantity already in the cart for this packing, or 0 when the
						// lookup returns "-1".
						if(result.equals("-1"))	{
							holder.Edt_Qty.setText("0");
						}
						else{
							holder.Edt_Qty.setText(result);
						}
						
						dialog.dismiss();
					}
				});
				

				dialog.show();

			}
		});
//=============Add Button =================================
		viewmyHolder.add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String Qty =holder.Edt_Qty.getText().toString();
				String select =holder.edt_select.getText().toString();
				System.out.println("####Quantity==="+select);
				// A quantity of "0" is what rows without a cart entry show, so it is read as no
				// packing chosen yet.
				if(Qty.equals("0")){
					alertMessage("Please Select Packing.");
					
				}else{
				if(!select.equals("")){
					if(!Qty.equals("")){
						System.out.println("######Sale_Price");
						dbhandler.openToWrite();
						// a packing already in the cart gets the quantity instead of a second entry
						if (dbhandler.qty_From_Cart1(Packing_Id).equals("-1")) {
							// The total is prce times quantity; for example, rate 25 and quantity
							// 4 store "100".
							dbhandler.insertCart(String.valueOf(notification.getId()),Packing_Id, String.valueOf(prce), Qty,String.valueOf(prce*Integer.parseInt(Qty)), Type,"", "");
						} else {
							dbhandler.UpdateCart(Packing_Id, Qty, String.valueOf(prce*Integer.parseInt(Qty)));
						}
						dbhandler.close();
					}else{
						alertMessage("Please Enter Quantity");
					}
					
				}
				else{
					alertMessage("Please Select Packaging");
				}
				}
				
				
			}
		});


				//============Alternate Row Background Color Start======
				if (position % 2 == 0) {

					// Even positions get a light grey background and odd ones white, which gives
					// alternating stripes.
					viewmyHolder.Layout1.setBackgroundColor(android.graphics.Color
							.parseColor("#F8F8F8"));

				} else {
					viewmyHolder.Layout1.setBackgroundColor(android.graphics.Color
							.parseColor("#FFFFFF"));

				}
				
				        //============Alternate Row Background Color End======

		return row;
	}

	
	// =================Packing List Data Start===========================

			private void makeJsonGETCustomer3() {
				// Detaches the previous list so the old packings are not shown while the new
				// request runs.
				lv.setAdapter(null);
				Map<String, String> params = new HashMap<String, String>();
				// ID is the product id set by the selector click just before this call.
				params.put("fk_product_id", ID);
				System.out.println("#####121Product_Id======="+ID);
				RequestQueue requestQueue = Volley.newRequestQueue(getContext());
				CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,"http://deals.example/new/deal_api/packing_list.php?",params,createRequestSuccessListenerCustomer3(),createRequestErrorListenerCustomer3());
				requestQueue.add(jsObjRequest);
			}

			/**
			 * Failures are only logged; the packing list stays empty and no message is shown.
			 */
			private Response.ErrorListener createRequestErrorListenerCustomer3() {
				return new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("##", "##" + error.toString());
					}
				};
			}

			private Response.Listener<JSONObject> createRequestSuccessListenerCustomer3() {
				return new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							JSONArray data1 = response.getJSONArray("product");
							
							for (int i = 0; i < data1.length(); i++) {
								JSONObject jobj = data1.getJSONObject(i);
								String Id = jobj.getString("product_packing_id");
								String Name = jobj.getString("fk_product_id");
								String Purchase_Packing = jobj.getString("sale_product_packing");					
								String Sale_Packing = jobj.getString("purchase_product_packing");
								String Sale_Rate = jobj.getString("product_sale_rate");
								System.out.println("#####121Product_Id======="+Sale_Rate);
								String Purchase_Rate = jobj.getString("product_purchase_rate");
								String Desc = jobj.getString("product_packing_desc");	
								String fk_unit_id = jobj.getString("fk_unit_id");
								// Builds the visible label from the packing, the unit id and the
								// rate; packing "1", unit "kg" and rate "40" give "1 /kg - 40 Rs".
								String Text=Sale_Packing+" /"+fk_unit_id+" - "+Sale_Rate+" Rs";								
								
								product_packing_id.add(Id);
								fk_product_id.add(Name);
								sale_product_packing.add(Sale_Packing);
								purchase_product_packing.add(Purchase_Packing);
								product_sale_rate.add(Sale_Rate);
								product_purchase_rate.add(Purchase_Rate);
								product_packing_desc.add(Desc);
								test_packing.add(Text);
							}

						} catch (Exception e) {
							System.out.println("Error in http connection "+ e.toString());

						}

						Log.i("##", "##" + response.toString());
						// Casts the context to Activity, so this adapter must be created with an
						// Activity context.
						adapter12 = new SearchAdapter((Activity) getContext(), product_packing_id,test_packing);
						lv.setAdapter(adapter12);
					}
				};
			}

			// ==============Packing List Data END=============================

	/**
	 * Method to show alert dialog
	 * */
	void alertMessage(String msg) {
		// Shows a plain message with an OK button that only closes the dialog.
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getContext());
		myAlertDialog.setMessage("" + msg);
		myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
		

			}
		});
		myAlertDialog.show();
	}
	
	
	/**
	 * Caches a row's view lookups. The constructor ignores its argument, so getView assigns every
	 * field itself.
	 */
	static class MessageViewHolder {
		
		TextView  name,viewall,edt_select,add,price,desc;
		ImageView img;
		EditText Edt_Qty;
		LinearLayout Layout1;
		
		public MessageViewHolder(View row) {
		}
	}

	protected void showCustomDialog() {
		
	}

}
