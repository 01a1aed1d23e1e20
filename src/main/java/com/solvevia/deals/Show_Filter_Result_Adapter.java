/*
 * Shows one product per row with its name, image, packing, a struck-through and a sale price, and
 * a quantity field kept in step with the local SQLite cart. The ten lists passed in are parallel
 * and indexed by row; getView asks the cart through SQLiteAdapter whether to show the cart's
 * packing and prices or the list's first packing. Tapping the packing field sends a Volley POST
 * for that product's packings, which fills the shared picker lists, and then opens a dialog; a
 * pick writes back into the row lists at Pos and sets its status to "1". The plus and minus
 * handlers read those lists and the shared fields RATE, PACKING_ID and prce to insert, update or
 * delete cart rows, and each handler overwrites those fields.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.solvevia.deals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Show_Filter_Result_Adapter extends BaseAdapter {
	Activity activity;
	/**
	 * These lists are parallel, so index i of each describes the same product row, and every list
	 * must be at least as long as Product_Id_List, whose size is the row count. The constructor
	 * keeps the caller's list objects, so the set calls in the packing picker change the caller's
	 * lists too.
	 */
	ArrayList<String> Product_Id_List, Product_Name_List, Product_Mrp_List, Product_Image_List, Product_Packing_List, Product_Purchaserate_List, Product_Firstpacking_Id_List, Product_Firstpackingname_List, Product_Statusvalue_List, Product_Salerate_List;
	EditText Edt_Qty;

	/**
	 * Scratch fields shared by all rows and handlers; each click handler writes them before use,
	 * so they hold whatever the last handler left.
	 */
	String ID;
	String PACKING_ID;
	/***** Create Object of SQLite Database Adapter *****/
	SQLiteAdapter dbhandler;
	/**
	 * The product row whose packing field was tapped last, read by the picker's item click.
	 */
	int Pos;
	private LayoutInflater layoutInflater;

	String PACKING_NAME, Categoary_Name, Product_Name;

	/**
	 * Picker lists, parallel by index, filled by the packing response and cleared on each packing
	 * tap.
	 */
	ArrayList<String> Packing_Catid_List1 = new ArrayList<String>();
	ArrayList<String> Packing_Id_List1 = new ArrayList<String>();
	ArrayList<String> Packing_Name_List1 = new ArrayList<String>();
	ArrayList<String> Packing_Mrp_List1 = new ArrayList<String>();
	ArrayList<String> Packing_Discount_List1 = new ArrayList<String>();
	/**
	 * Display labels built from name, MRP and sale rate, at the same index as the other picker
	 * lists.
	 */
	ArrayList<String> All_List = new ArrayList<String>();
	ArrayList<String> Name_List = new ArrayList<String>();


	/**
	 * RATE is a per-unit price as text; blank, empty or "null" falls back to "2" wherever it is
	 * parsed into prce.
	 */
	String RATE, Packing_Id1;
	/**
	 * Parsed RATE, multiplied by the quantity to give the cart row's total.
	 */
	Double prce;
	Packing_Adapter packing_adapter;
	ListView List_View;
	AlertDialog dialog;
	String PURCHASE;
	String SELL;
	String Image_Path;

	public Show_Filter_Result_Adapter(Activity activity, ArrayList<String> Product_Id_List, ArrayList<String> Product_Name_List, ArrayList<String> Product_Image_List, ArrayList<String> Product_Packing_List, ArrayList<String> Product_Mrp_List, ArrayList<String> Product_Firstpacking_Id_List, ArrayList<String> Product_Firstpackingname_List, ArrayList<String> Product_Purchaserate_List, ArrayList<String> Product_Salerate_List, ArrayList<String> Product_Statusvalue_List) {
		super();

		this.activity = activity;
		this.Product_Id_List = Product_Id_List;
		this.Product_Name_List = Product_Name_List;
		this.Product_Image_List = Product_Image_List;
		this.Product_Packing_List = Product_Packing_List;
		this.Product_Mrp_List = Product_Mrp_List;
		this.Product_Firstpacking_Id_List = Product_Firstpacking_Id_List;
		this.Product_Firstpackingname_List = Product_Firstpackingname_List;
		this.Product_Purchaserate_List = Product_Purchaserate_List;
		this.Product_Salerate_List = Product_Salerate_List;
		this.Product_Statusvalue_List = Product_Statusvalue_List;

		// The inflater is fetched once here and reused for every new row view.
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}


	@Override
	public int getCount() {
		// Row count comes from the id list alone, so the other lists must match it in length.
		return Product_Id_List.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a product.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private Typeface tf;
	SpannableString underlinedText;
	String Emp_Id;


	@Override
	public View getView(final int position, View view, ViewGroup parent) {


		// Each call reads the employee records; the loop leaves Emp_Id holding the name of the
		// last record returned.
		dbhandler = new SQLiteAdapter(activity);
		dbhandler.openToRead();
		ArrayList<Registration> userdata = dbhandler.retrieveAllEmployeeData();
		for (int i = 0; i < userdata.size(); i++) {
			Emp_Id = userdata.get(i).getName();
			System.out.println("Status==" + Emp_Id);
		}


		// The typeface is loaded from the assets on every call and shared through the tf field.
		tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
		underlinedText = new SpannableString("About");
		//To underline text:
		underlinedText.setSpan(new UnderlineSpan(), 0, underlinedText.length(), Spanned.SPAN_PARAGRAPH);


		final ViewHolder holder;

		// A new row view gets a ViewHolder stored in its tag; a recycled one reuses it, so child
		// lookups happen once per inflated view.
		if (view == null) {

			view = layoutInflater.inflate(R.layout.show_filter, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}
		holder.Txt_Name.setText(Html.fromHtml(Product_Name_List.get(position)));
		// The price views are looked up on each call and kept final so the click listeners below
		// can update them.
		final TextView Txt_Price = (TextView) view.findViewById(R.id.Txt_Price);
		final TextView Txt_Price1 = (TextView) view.findViewById(R.id.Txt_Price1);
		Txt_Price.setTypeface(tf);
		Txt_Price1.setTypeface(tf);
		holder.Edt_Packing.setTypeface(tf);
		holder.Txt_Name.setTypeface(tf);

		Glide.with(activity).load(Product_Image_List.get(position))
				.into(holder.Product_Image);
		holder.Edt_Qty.setTypeface(tf);

		dbhandler.openToRead();
		// The cart quantity for this product fills the field; the code reads "-1" as no cart
		// quantity, and the field then shows 0.
		final String Result = dbhandler.qty_From_Cart(Product_Id_List.get(position));
		dbhandler.close();
		System.out.println("######Result======" + Result);
		System.out.println("######Result======" + Product_Id_List.get(position));
		if (!Result.equals("-1")) {
			holder.Edt_Qty.setText(Result);
		} else {

			System.out.println("####echo=======" + Result);
			holder.Edt_Qty.setText("0");
		}
		dbhandler.openToRead();
		// If the cart has a packing for this product, the packing text and prices come from the
		// cart; the loop leaves purchase and sale from the last cart row returned, so with two
		// rows the second's prices are shown.
		String Result3 = dbhandler.qty_From_Cart4(Product_Id_List.get(position));
		dbhandler.close();
		System.out.println("######Result3======" + Result3);
		System.out.println("######Result======" + Product_Id_List.get(position));
		if (!Result3.equals("-1")) {
			holder.Edt_Packing.setText(Html.fromHtml(Result3));
			dbhandler.openToWrite();
			ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(Product_Id_List.get(position));
			for (int i = 0; i < cartlist.size(); i++) {
				purchase = cartlist.get(i).getpurchase();
				sale = cartlist.get(i).getsell();
				System.out.println("#####Packing_Id1234=====" + purchase);
				System.out.println("#####Packing_Id1234=====" + sale);
			}
			dbhandler.close();
			Txt_Price.setText(Html.fromHtml("" + purchase));
			// OR-ing the strike-through flag leaves it set on recycled views without toggling it.
			Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			Txt_Price1.setText(Html.fromHtml("" + sale));
		} else {
			// Without a cart packing the row shows its first packing and rates from the row lists.
			holder.Edt_Packing.setText(Html.fromHtml(Product_Firstpackingname_List.get(position)));
			Txt_Price.setText(Html.fromHtml("" + Product_Purchaserate_List.get(position)));
			Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			Txt_Price1.setText(Html.fromHtml("" + Product_Salerate_List.get(position)));
		}

		holder.Edt_Packing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The item click below has its own position parameter, so this row is kept in a
				// field for it.
				Pos = position;

				// Clearing first keeps the new product's packings from being appended after the
				// previous product's.
				Packing_Catid_List1.clear();
				Packing_Id_List1.clear();
				Packing_Name_List1.clear();
				Packing_Mrp_List1.clear();
				Packing_Discount_List1.clear();
				All_List.clear();

				// makeJsonGETCustomer1 sends PRODUCT_ID as its parameter, so it must be set before
				// the call.
				PRODUCT_ID = Product_Id_List.get(position);
				Product_Name = Product_Name_List.get(position);
				makeJsonGETCustomer1();

				// Give the packing list request a moment before showing the picker
				final Handler handler = new Handler();
				// The 500 ms delay is not tied to the packing request finishing; if the response
				// arrives later, the dialog opens with empty lists and fills when it comes.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The runnable runs 500 ms later, when the activity may already be
						// finishing and a dialog could not be shown.
						if (activity != null && !activity.isFinishing()) {
							AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity);
							dialogbuilder.setView(R.layout.popup_daily_report);
							dialog = dialogbuilder.create();
							dialog.show();
							List_View = (ListView) dialog.findViewById(R.id.List_View);

							// The adapter gets the same list objects the response fills, so
							// notifyDataSetChanged there shows later arrivals.
							packing_adapter = new Packing_Adapter(activity, Packing_Catid_List1, Packing_Id_List1, Packing_Name_List1, Packing_Mrp_List1, Packing_Discount_List1);
							List_View.setAdapter(packing_adapter);
							List_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent, View view,
														int position, long id) {

									// Here position is the index within the packing picker, not
									// the product row; Pos holds the product row for the list
									// updates below.
									PACKING_ID = Packing_Id_List1.get(position);
									// The stored packing name is the combined label, for example
									// "1 kg - MRP  Rs.50 - Sale Rate  Rs.45", not the bare name.
									PACKING_NAME = All_List.get(position);
									PURCHASE = Packing_Mrp_List1.get(position);
									SELL = Packing_Discount_List1.get(position);
									// RATE takes the MRP here; the plus handler reads the sale
									// rate from the row lists instead.
									RATE = Packing_Mrp_List1.get(position);
									holder.Edt_Packing.setText(All_List.get(position));
									System.out.println("#######Settext======" + All_List.get(position));
									Txt_Price.setText(Html.fromHtml("" + Packing_Mrp_List1.get(position)));
									Txt_Price.setPaintFlags(Txt_Price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

									Txt_Price1.setText(Html.fromHtml("" + Packing_Discount_List1.get(position)));
									// The pick is written into this cell's lists, so its plus and
									// minus handlers use the packing picked here.
									Product_Firstpacking_Id_List.set(Pos, PACKING_ID);
									Product_Firstpackingname_List.set(Pos, PACKING_NAME);
									Product_Purchaserate_List.set(Pos, PURCHASE);
									Product_Salerate_List.set(Pos, SELL);
									// A status of "1" tells the plus handler that a packing was
									// picked here, so it goes by that packing rather than the
									// product's cart row.
									Product_Statusvalue_List.set(Pos, "1");

									// The lookup is by packing id, so the field shows the quantity
									// of the packing just picked, or 0 when the code reads "-1".
									dbhandler.openToRead();
									final String Result = dbhandler.qty_From_Cart1(PACKING_ID);
									dbhandler.close();

									if (Result.equals("-1")) {
										holder.Edt_Qty.setText("0");

									} else {
										holder.Edt_Qty.setText("" + Result);
									}

									dialog.cancel();
								}
							});

							dialog.show();

						}
					}
				}, 500);
			}
		});


		holder.Img_Minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ID = Product_Id_List.get(position);

				// Changing the quantity needs a packing shown in the field.
				if (holder.Edt_Packing.getText().toString().equals("")) {
					Toast.makeText(activity, "First Select Product Packing!", Toast.LENGTH_LONG).show();

				} else {
					// prce is first set from whatever RATE the last handler left; the cart lookup
					// below may replace it.
					if (RATE != null && (!RATE.isEmpty()) && (!RATE.equals("null"))) {

						RATE = RATE;
						prce = Double.parseDouble(RATE);
					} else {
						RATE = "2";
						prce = Double.parseDouble(RATE);
					}

					String Qty = holder.Edt_Qty.getText().toString();
					// The field can be edited directly; emptied, it counts as 0.
					int qty1 = (Qty.matches("\\d+") ? Integer.parseInt(Qty) : 0) - 1;


					// A qty1 of -1 (field at 0, empty or not digits) skips all changes, so the
					// quantity never goes below 0.
					if (!("" + qty1).equals("-1")) {
						holder.Edt_Qty.setText("" + qty1);
						dbhandler.openToWrite();
						ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(ID);
						// The cart row of this cell's packing is changed; without one, the
						// product's first cart row, whose quantity the cell shows.
						for (int i = 0; i < cartlist.size(); i++) {
							// Row 0 is taken first and a later row replaces it only when it
							// matches this row's packing; with rows for packings A and B and B in
							// the row list, B is used. With no cart rows PACKING_ID and RATE keep
							// their earlier values.
							if (i == 0 || cartlist.get(i).getpacking_id().equals(Product_Firstpacking_Id_List.get(position))) {
								PACKING_ID = cartlist.get(i).getpacking_id();
								System.out.println("#####Packing_Id1234=====" + PACKING_ID);
								RATE = cartlist.get(i).getpacking_rate();
							}
						}
						if (RATE != null && (!RATE.isEmpty()) && (!RATE.equals("null"))) {

							RATE = RATE;
							prce = Double.parseDouble(RATE);
						} else {
							RATE = "2";
							prce = Double.parseDouble(RATE);
						}

						dbhandler.close();
						// At 0 the packing's cart row is deleted; otherwise quantity and total are
						// updated, for example rate 45 and quantity 2 give "90.0".
						if (holder.Edt_Qty.getText().toString().equals("0")) {
							dbhandler.openToWrite();
							dbhandler.deleteCart(PACKING_ID);
							dbhandler.close();
						} else {
							dbhandler.openToWrite();
							dbhandler.UpdateCart(PACKING_ID, "" + qty1, String.valueOf(prce * qty1));
							dbhandler.close();
							System.out.println("## Update  ");
						}
					}
				}
			}

		});
		holder.Img_Plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// The cell's lists hold its first packing, or the one picked in it, with its sale
				// rate.
				PACKING_ID = Product_Firstpacking_Id_List.get(position);
				RATE = Product_Salerate_List.get(position);
				PACKING_NAME = Product_Firstpackingname_List.get(position);
				PURCHASE = Product_Purchaserate_List.get(position);
				SELL = Product_Salerate_List.get(position);


				System.out.println("#######Product_Firstpacking_Id_List====" + PURCHASE);
				System.out.println("#######Product_Firstpacking_Id_List====" + SELL);


				// prce is set from the sale rate, or 2 when the rate is blank or "null".
				if (RATE != null && (!RATE.isEmpty()) && (!RATE.equals("null"))) {

					RATE = RATE;
					prce = Double.parseDouble(RATE);
				} else {
					RATE = "2";
					prce = Double.parseDouble(RATE);
				}


				ID = Product_Id_List.get(position);

				String Qty = holder.Edt_Qty.getText().toString();
				// An empty or non-digit field counts as 0, so the first tap gives 1.
				int qty1 = (Qty.matches("\\d+") ? Integer.parseInt(Qty) : 0) + 1;

				holder.Edt_Qty.setText("" + qty1);

				String Qty_Value = holder.Edt_Qty.getText().toString();

				// exist_value is read back from the field just set, so it equals qty1.
				int exist_value = Integer.parseInt(holder.Edt_Qty.getText().toString());
				if (exist_value > 0) {
					dbhandler.openToRead();
					// Status "0" looks the quantity up by product id; any other value, such as "1"
					// after a pick, by packing id.
					final String Result = Product_Statusvalue_List.get(position).equals("0") ? dbhandler.qty_From_Cart(ID) : dbhandler.qty_From_Cart1(PACKING_ID);
					dbhandler.close();
					System.out.println("##Qty_Value====" + Qty_Value);

					// "-1" means this packing, or with no packing picked this product, has no cart
					// row yet, which decides between insert and update.
					if (Result.equals("-1")) {
						dbhandler.openToWrite();
						// The new cart row stores rate, quantity and total, for example rate "45"
						// and quantity "1" give "45.0", plus packing name and both prices.
						dbhandler.insertCart(ID, PACKING_ID, RATE, Qty_Value, String.valueOf(prce * Integer.parseInt(Qty_Value)), PACKING_NAME, PURCHASE, SELL);
						dbhandler.close();

					} else {
						dbhandler.openToWrite();
						// When the product has several cart rows, the loop leaves PACKING_ID and
						// RATE from the row of this cell's packing, so that row is the one updated.
						ArrayList<Cart> cartlist = dbhandler.Retriew_Singal_Cart(ID);
						for (int i = 0; i < cartlist.size(); i++) {
							if (i == 0 || cartlist.get(i).getpacking_id().equals(Product_Firstpacking_Id_List.get(position))) {
								PACKING_ID = cartlist.get(i).getpacking_id();
								System.out.println("#####Packing_Id1234=====" + PACKING_ID);
								RATE = cartlist.get(i).getpacking_rate();
							}
						}
						if (RATE != null && (!RATE.isEmpty()) && (!RATE.equals("null"))) {

							RATE = RATE;
							prce = Double.parseDouble(RATE);
						} else {
							RATE = "2";
							prce = Double.parseDouble(RATE);
						}

						dbhandler.close();
						dbhandler.openToWrite();
						// The total uses the rate of the cart row found above times the new
						// quantity.
						dbhandler.UpdateCart(PACKING_ID, Qty_Value, String.valueOf(prce * Double.parseDouble(Qty_Value)));
						dbhandler.close();
					}
				} else {
					// Shows exist_value plus one, while the inserted row takes Qty_Value as its
					// quantity and its total from Qty, the text read before the increment.
					int qty = exist_value + 1;

					holder.Edt_Qty.setText("" + qty);
					dbhandler.openToWrite();
					dbhandler.insertCart(ID, PACKING_ID, RATE, Qty_Value, String.valueOf(prce * Integer.parseInt(Qty)), PACKING_NAME, PURCHASE, SELL);
					dbhandler.close();
				}

			}
		});


		return view;
	}

	/**
	 * Prices read from cart rows in getView; shared by all rows and overwritten each time a row
	 * with a cart packing is bound.
	 */
	String purchase, sale;

	/**
	 * Shows msg in a dialog whose single Ok button only closes it.
	 */
	void alertMessage(String msg) {
		android.app.AlertDialog.Builder myAlertDialog = new android.app.AlertDialog.Builder(activity);
		myAlertDialog.setMessage("" + msg);
		myAlertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
		myAlertDialog.show();
	}


	/**
	 * Holds one row's child views so getView does not look them up again on recycled views.
	 */
	public final class ViewHolder {

		TextView Txt_Name;
		TextView Txt_Mrp;
		ImageView Product_Image;
		EditText Edt_Qty, Edt_Packing;
		ImageView Img_Plus, Img_Minus;


		public ViewHolder(View view) {

			Txt_Name = (TextView) view.findViewById(R.id.Txt_Name);
			Txt_Mrp = (TextView) view.findViewById(R.id.Txt_Mrp);

			Product_Image = (ImageView) view.findViewById(R.id.Product_Image);
			Edt_Qty = (EditText) view.findViewById(R.id.Edt_Qty);
			Edt_Packing = (EditText) view.findViewById(R.id.Edt_Packing);
			Img_Plus = (ImageView) view.findViewById(R.id.Img_Plus);
			Img_Minus = (ImageView) view.findViewById(R.id.Img_Minus);


		}

	}

	/*Packing List API...*/
	String PRODUCT_ID;

	/**
	 * Builds a new request queue on each call and posts fk_product_id; the reply arrives later on
	 * the listeners below, not before this method returns.
	 */
	private void makeJsonGETCustomer1() {

		Map<String, String> params = new HashMap<>();
		params.put("fk_product_id", PRODUCT_ID);
		System.out.println("#####121Product_Id=======" + PRODUCT_ID);
		RequestQueue requestQueue = Volley.newRequestQueue(activity);

		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://shop.example/new/api/packing_list.php?", params, createRequestSuccessListenerCustomer1(), createRequestErrorListenerCustomer1());

		requestQueue.add(jsObjRequest);
	}

	/**
	 * Errors are only logged, so the picker lists stay as cleared and the dialog shows no
	 * packings.
	 */
	private Response.ErrorListener createRequestErrorListenerCustomer1() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("##", "##" + error.toString());
			}
		};
	}

	/**
	 * Each element of the "product" array adds one entry to every picker list in the same order,
	 * so the lists stay aligned by index.
	 */
	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer1() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				try {
					JSONArray data1 = response.getJSONArray("product");
					for (int i = 0; i < data1.length(); i++) {
						// All five strings are read before any list is changed, so a missing key
						// leaves the previous elements added and none of this one.
						JSONObject jobj = data1.getJSONObject(i);
						String Packing_Catid = jobj.getString("fk_product_id");
						String Packing_Id = jobj.getString("product_packing_id");
						String Packing_Name = jobj.getString("sale_product_packing");
						System.out.println("########Product_Packing_Name======" + Packing_Name);
						String Packing_Mrp = jobj.getString("product_mrp");
						String Packing_Discount = jobj.getString("product_sale_rate");


						Packing_Catid_List1.add(Packing_Catid);
						Packing_Id_List1.add(Packing_Id);
						Packing_Name_List1.add(Packing_Name);
						Packing_Mrp_List1.add(Packing_Mrp);
						Packing_Discount_List1.add(Packing_Discount);
						// This label is what the picker shows and what a pick stores as the
						// packing name.
						All_List.add(Packing_Name + " - MRP  Rs." + Packing_Mrp + " - Sale Rate  Rs." + Packing_Discount);


					}
					// the picker may have opened before the packings came
					if (packing_adapter != null) {
						packing_adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					System.out.println("Error in http connection " + e.toString());
				}

			}
		};
	}


}
