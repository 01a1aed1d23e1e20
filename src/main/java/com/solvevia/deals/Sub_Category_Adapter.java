/*
 * Supplies grid cells for categories held as three parallel string lists (ids, names, image URLs)
 * that the caller passes in and this adapter keeps by reference. getView reuses or inflates a
 * cell, shows the name decoded as HTML in a font loaded from assets, and loads the image with
 * Glide. Tapping a cell opens New_Activity with that row's id and name.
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

public class Sub_Category_Adapter extends BaseAdapter {

    ImageView imageView;
    TextView textView;
    /**
     * These initial lists are replaced by the constructor's arguments, so later changes made by
     * the caller show up here.
     */
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();
    private Activity activity;
    private static LayoutInflater inflater = null;
    private Typeface tf;
    private ProgressDialog pDialog;

    public Sub_Category_Adapter(Activity a, ArrayList<String> Id, ArrayList<String> Cat_Name, ArrayList<String> Cat_Image) {
        activity = a;
        this.Id = Id;
        this.Cat_Name = Cat_Name;
        this.Cat_Image = Cat_Image;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from Id alone, so Cat_Name and Cat_Image must be at least as long,
        // or get(position) throws.
        return Id.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // The font is read from assets on every bind, not once per adapter.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        if (convertView == null)
            vi = inflater.inflate(R.layout.gird_items1, null);

        textView = (TextView) vi.findViewById(R.id.textView);
        imageView = (ImageView) vi.findViewById(R.id.imageView);

        // The name is decoded twice. The inner fromHtml plus String.valueOf gives plain text, and
        // the outer call decodes it again, so "&amp;amp;" becomes "&amp;" and then "&". The "" +
        // turns a null entry into the text "null".
        textView.setText(Html.fromHtml(String.valueOf(Html.fromHtml("" + Cat_Name.get(position)))));
        textView.setTypeface(tf);
        // The thumbnail at 0.5f shows a half-size version first, and ALL keeps both the source and
        // the resized image in the disk cache.
        Glide.with(activity).load(Cat_Image.get(position)).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        // A new listener is set on each bind so that a recycled cell opens its current position,
        // not the one it first showed.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent inc = new Intent(activity, New_Activity.class);
                inc.putExtra("Product_Id", Id.get(position));
                // Here "0" is sent as the parent category, where Subcategoary_Adapter sends the
                // real parent id.
                inc.putExtra("Product_Id1", "0");
                inc.putExtra("Product_Name1", Cat_Name.get(position));
                activity.startActivity(inc);
            }
        });

        return vi;
    }
}
