/*
 * Adapts the same three parallel category lists into grid cells from the gird_items1 layout. Each
 * cell shows a name that is HTML-decoded twice and an image loaded by Glide. A tap opens
 * New_Activity with that category's id and name, then finishes the host activity.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class Category_Adapter extends  BaseAdapter {

    private Activity activity;
    /**
     * Static, so every instance shares one inflater, and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();

    private ProgressDialog pDialog;
    private Typeface tf;
    TextView textView;
    ImageView imageView;

    /**
     * Stores the caller's lists by reference; the cell count follows Id.
     */
    public Category_Adapter(Activity a, ArrayList<String> Id, ArrayList<String> Cat_Name, ArrayList<String> Cat_Image) {
        activity = a;
        this.Id = Id;
        this.Cat_Name = Cat_Name;
        this.Cat_Image = Cat_Image;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    public int getCount() {
        return Id.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        // A recycled cell is reused, but there is no holder, so the text and image views are
        // looked up again on every call.
        if (convertView == null)
            vi = inflater.inflate(R.layout.gird_items1, null);

        textView=(TextView)vi.findViewById(R.id.textView);
        imageView=(ImageView)vi.findViewById(R.id.imageView);
        // The name is HTML-decoded twice, so encoded entities such as "&amp;lt;" end up as "<".
        textView.setText(Html.fromHtml(String.valueOf(Html.fromHtml(""+ Cat_Name.get(position)))));
        textView.setTypeface(tf);
        // Glide loads a half-resolution thumbnail first, fades in the full image and caches the
        // images on disk.
        Glide.with(activity).load(Cat_Image.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        // The listener is set on every call, so a recycled cell opens the item for its current
        // position.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, New_Activity.class);
                intent.putExtra("Product_Id", Id.get(position));
                // "Product_Id1" is always "0" from this adapter, while "Product_Id" carries the
                // category id.
                intent.putExtra("Product_Id1", "0");
                intent.putExtra("Product_Name1", Cat_Name.get(position));
                activity.startActivity(intent);
                // The host activity is finished, so back from New_Activity does not return to this
                // grid.
                activity.finish();
            }
        });
        return vi;
    }



}
