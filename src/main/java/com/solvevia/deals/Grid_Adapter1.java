/*
 * Shows main categories in a grid, one cell per id with a decoded name and a Glide-loaded image.
 * Each bind rebinds the recycled cell and attaches a click listener for that position. A tap on
 * the whole cell opens Sub_Category with the category id and name, leaving this activity open.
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

public class Grid_Adapter1 extends BaseAdapter
{
    private Activity activity;

    /**
     * This is shared by all instances and set again by each constructor.
     */
    private static LayoutInflater inflater=null;

    /**
     * The lists are parallel by position. getCount uses Id, so Cat_Name and Cat_Image must be at
     * least as long.
     */
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();

    private ProgressDialog pDialog;

    TextView textView;
    ImageView imageView;

    private Typeface tf;

    public Grid_Adapter1(Activity activity, ArrayList<String> Id, ArrayList<String> Cat_Name, ArrayList<String>Cat_Image)
    {
        this.activity = activity;

        this.Id=Id;
        this.Cat_Name=Cat_Name;
        this.Cat_Image=Cat_Image;

        inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
    public int getCount() {
        return Id.size();
    }

    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi=convertView;

        tf=Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        // A view is inflated only when none is recycled. The views are looked up on every bind.
        if(convertView==null)

            vi = inflater.inflate(R.layout.gid, null);

        textView = (TextView) vi.findViewById(R.id.textView);
        imageView = (ImageView)vi.findViewById(R.id.imageView);

        // Decoding twice turns doubly escaped entities such as "&amp;amp;" into "&".
        textView.setText(Html.fromHtml(String.valueOf(Html.fromHtml(""+Cat_Name.get(position)))));

        textView.setTypeface(tf);

        // A half-size thumbnail shows first, and both the source and the resized image are cached
        // on disk.
        Glide.with(activity).load(Cat_Image.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);



        // The listener covers the whole cell and is replaced on each bind, so a recycled cell
        // opens its current row.
        vi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, Sub_Category.class);

                // The id and the undecoded category name are sent as extras.
                intent.putExtra("Main_Category_Id", Id.get(position));
                intent.putExtra("Product_Name", Cat_Name.get(position));


                // This activity is not finished, so back returns to the grid.
                activity.startActivity(intent);

            }
        });



        return vi;
    }
}
