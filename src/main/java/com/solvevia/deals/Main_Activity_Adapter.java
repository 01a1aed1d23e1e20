/*
 * Adapts the two parallel id and mobile-number lists for a ListView. Each row inflates
 * R.layout.main and fills only its description text, which is rendered as HTML in the Arial asset
 * font.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Main_Activity_Adapter extends BaseAdapter {
	
	TextView Txt_Heading;
	TextView Txt_Descerption;
	private Activity activity;
    private ArrayList<String> Contact_Id_List;
    private ArrayList<String> Contact_Name_List;
    private Typeface tf;

    private static LayoutInflater inflater = null;
   
    /**
     * The two lists are held by reference, not copied; the name list must be at least as long as
     * the id list.
     */
    public Main_Activity_Adapter(Activity a, ArrayList<String> Contact_Id_List, ArrayList<String> Contact_Name_List) {
    	activity = a;
    	this.Contact_Id_List = Contact_Id_List;
    	this.Contact_Name_List = Contact_Name_List;
        // The inflater is static, so each new adapter replaces it for every instance.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

    
	@Override
	public int getCount() {
		// The row count comes from the id list, but getView reads the name list at the same
		// position.
		return Contact_Id_List.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row's data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
    	// Recycled rows are reused as they are; only a missing view is inflated.
    	if(convertView == null)
	        vi = inflater.inflate(R.layout.main, null);

		tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

		Txt_Descerption=(TextView)vi.findViewById(R.id.Txt_Descerption);
		// Html.fromHtml turns markup in the text into styled text, so tags never show as literal
		// characters.
		Txt_Descerption.setText(Html.fromHtml(Contact_Name_List.get(position)));
		Txt_Descerption.setTypeface(tf);



		return vi;
	}

}
