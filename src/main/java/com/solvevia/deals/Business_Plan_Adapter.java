/*
 * Renders one image row for each entry of the id list and loads the path at the same position of
 * the name list with Glide. getCount uses the id list's size while getView reads the name list, so
 * the name list must be at least as long as the id list.
 */
package com.solvevia.deals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class Business_Plan_Adapter extends BaseAdapter {


	private Activity activity;
	/**
	 * Static, so every instance shares it, and each constructor call replaces it.
	 */
	private static LayoutInflater inflater=null;

	ImageView Image;
	private ProgressDialog pDialog;
	private Typeface tf;
	ArrayList<String> Image_Id_List;
	ArrayList<String> Image_name_list;

	public Business_Plan_Adapter(Activity activity,ArrayList<String> Image_Id_List,ArrayList<String> Image_name_list)
	{
		this.activity = activity;
		this.Image_Id_List = Image_Id_List;
		this.Image_name_list = Image_name_list;

		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		return Image_Id_List.size();
	}


	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
		// Only inflation depends on convertView; a recycled row is reused as it is, and the lookup
		// and image load run on every call.
		if (convertView == null)
			vi = inflater.inflate(R.layout.business, null);

			Image = (ImageView) vi.findViewById(R.id.Image);
			System.out.println("#####Glide_Path======="+ Image_name_list.get(position));
			// Loads a half-size thumbnail first, caches both the source and the resized image on
			// disk, and ties the load to the activity's lifecycle.
			Glide.with(activity).load(Image_name_list.get(position))
					.thumbnail(0.5f)
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(Image);




			return vi;
		}
	}
