/*
 * A list adapter that shows one text row per entry, drawing names from Filter_Name_List while its
 * row count follows Filter_Id_List; each row's item and id are just its position.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Filter_Adapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	ArrayList<String> Filter_Id_List = new ArrayList<String>();
	ArrayList<String> Filter_Name_List = new ArrayList<String>();
	Activity activity;
	private Typeface tf;

	public Filter_Adapter(Activity activity,ArrayList<String> Filter_Id_List,ArrayList<String> Filter_Name_List) {

		this.activity = activity;
		// The lists are held by reference, not copied, so later changes to the caller's lists
		// reach this adapter.
		this.Filter_Id_List=Filter_Id_List;
		this.Filter_Name_List=Filter_Name_List;		
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Caches the row's views once per inflation; reused rows look them up through the view's tag.
	 */
	static class ViewHolderItem {
		TextView Txt_Heading;
		CircleImageView profile;
	}

	@Override
	public int getCount() {
		// The row count follows the id list, so the name list must be at least as long, or get()
		// in getView throws.
		return Filter_Id_List.size();

	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		// The font is loaded from assets again on every getView call.
		tf= Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

		if (convertView == null)
		{
			ViewHolderItem viewHolder = new ViewHolderItem();

			// With a null parent, the layout_ attributes on row_filter's root view are ignored.
			vi = layoutInflater.inflate(R.layout.row_filter, null);

			viewHolder.Txt_Heading = (TextView) vi.findViewById(R.id.Txt_Heading);
			viewHolder.profile = (CircleImageView) vi.findViewById(R.id.profile);

			vi.setTag(viewHolder);
		}

		// A recycled convertView already carries the holder set when it was first inflated.
		ViewHolderItem hi = (ViewHolderItem) vi.getTag();

		hi.Txt_Heading.setText(""+Filter_Name_List.get(position));
		hi.Txt_Heading.setTypeface(tf);
		
		return vi;
	}
}
