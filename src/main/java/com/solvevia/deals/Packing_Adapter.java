/*
 * BaseAdapter that renders one row per packing option from five parallel lists indexed by
 * position. Each row shows the name followed by "MRP Rs.", the MRP struck through, the discounted
 * price and the saving, which is MRP minus discount formatted to at most two decimals. getView
 * reuses a given convertView but looks up and fills every view on each call.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvevia.deals.config.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Packing_Adapter extends BaseAdapter {
	private ProgressDialog pDialog;
	private Activity activity;
	/**
	 * Hold the views of the row bound most recently; every getView call overwrites them.
	 */
	TextView Packing_Mrp,Packing_Discount,Packing_Name,save1;
	NetworkUtils networkUtils;
	/**
	 * Static, so each constructor call replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater=null;
	private ArrayList<String> Packing_Catid_List1,Packing_Id_List1,Packing_Name_List1,Packing_Mrp_List1,
	Packing_Discount_List1;
	
	private Typeface tf;
	
	public Packing_Adapter(Activity activity,
			ArrayList<String> Packing_Catid_List1,
			ArrayList<String> Packing_Id_List1,
			ArrayList<String> Packing_Name_List1,
			ArrayList<String> Packing_Mrp_List1,
			ArrayList<String> Packing_Discount_List1)
	{
		this.activity = activity;
		this.Packing_Catid_List1=Packing_Catid_List1;
		this.Packing_Id_List1=Packing_Id_List1;
		this.Packing_Name_List1=Packing_Name_List1;
		this.Packing_Mrp_List1=Packing_Mrp_List1;
		this.Packing_Discount_List1=Packing_Discount_List1;
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * The count comes from the category id list alone; the name, MRP and discount lists must be at
	 * least as long, or get throws IndexOutOfBoundsException.
	 */
	public int getCount() {
		return Packing_Catid_List1.size();
	}
  
	/**
	 * Returns the position itself rather than a list entry.
	 */
	public Object getItem(int position) {
		return position;
	}
  
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View vi=convertView;
		networkUtils = new NetworkUtils();
		if(convertView==null)
			vi = inflater.inflate(R.layout.packing, null);
		
			// The typeface is loaded from assets on every getView call.
			tf = Typeface.createFromAsset(activity.getAssets(),"Arial.ttf");
			Packing_Name=(TextView)vi.findViewById(R.id.Packing_Name);
			Packing_Name.setText(Packing_Name_List1.get(position)+" - MRP Rs.");
			Packing_Name.setTypeface(tf);
			Packing_Mrp=(TextView)vi.findViewById(R.id.Packing_Mrp);
			Packing_Mrp.setText(Packing_Mrp_List1.get(position));
			Packing_Mrp.setTypeface(tf);
			Packing_Mrp.setPaintFlags(Packing_Mrp.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
			
			Packing_Discount=(TextView)vi.findViewById(R.id.Packing_Discount);
			Packing_Discount.setText(" - Rs."+Packing_Discount_List1.get(position));
			Packing_Discount.setTypeface(tf);
			
			// Both texts must be numeric or NumberFormatException is thrown. Example: MRP "120"
			// and discount "99.5" give 20.5, shown as "Save Rs 20.5"; "100" and "90" give 10.0,
			// shown as "Save Rs 10".
			Double save =Double.parseDouble(Packing_Mrp_List1.get(position))-Double.parseDouble(Packing_Discount_List1.get(position));
			DecimalFormat df2 = new DecimalFormat("#.##");
			
			save1=(TextView)vi.findViewById(R.id.save);
			save1.setText(" - Save Rs "+df2.format(save));
			save1.setTypeface(tf);
			
			return vi;
	}

}
