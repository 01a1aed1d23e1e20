/*
 * Shows products in a grid. Each cell has a name, an image loaded with Glide, and an out-of-stock
 * label when the row's stock flag is "0". Every bind looks up the cell's views again and rebinds
 * them, so recycled cells show the new row. Tapping the image opens Show_Product_Packing with that
 * row's id, name, image path and description. It also passes the four product id/name values given
 * to the constructor, then finishes the current activity.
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

public class Grid_Adapter extends BaseAdapter
{
    private Activity activity;

    /**
     * The inflater is static, so all instances share it, and each constructor reassigns it.
     */
    private static LayoutInflater inflater=null;

    /**
     * The lists run in parallel by position. getCount uses the id list, so the name, image,
     * description and stock lists must be at least as long.
     */
    ArrayList<String> Crop_Id_List=new ArrayList<String>();
    ArrayList<String> Crop_Name_List=new ArrayList<String>();
    ArrayList<String> Crop_Image_List=new ArrayList<String>();
    ArrayList<String> Product_Description_List=new ArrayList<String>();
    ArrayList<String> Stock_Test_List=new ArrayList<String>();
    private ProgressDialog pDialog;

    TextView textView;
    ImageView imageView;

    /**
     * These two id/name pairs are the same for every cell and are forwarded unchanged on each
     * click.
     */
    String Product_Id,Product_Name,Product_Id1,Product_Name1;

    TextView Txt_Stock_Out1;

    private Typeface tf;

    public Grid_Adapter(Activity activity, ArrayList<String> Crop_Id_List, ArrayList<String> Crop_Name_List, ArrayList<String>Crop_Image_List, ArrayList<String>Product_Description_List,String Product_Id,String Product_Name,String Product_Id1,String Product_Name1, ArrayList<String> Stock_Test_List)
    {
        this.activity = activity;

        this.Crop_Id_List=Crop_Id_List;
        this.Crop_Name_List=Crop_Name_List;
        this.Crop_Image_List=Crop_Image_List;
        this.Product_Description_List=Product_Description_List;

        this.Product_Id=Product_Id;
        this.Product_Name=Product_Name;

        this.Product_Id1=Product_Id1;
        this.Product_Name1=Product_Name1;

        this.Stock_Test_List=Stock_Test_List;

        inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
    public int getCount() {
        return Crop_Id_List.size();
    }

    public Object getItem(int position)
    {
        // Returns the position itself, not a product.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {

        View vi=convertView;

        // A view is inflated only when none is recycled; either way, the lookups below rebind it.
        if(convertView==null)

            vi = inflater.inflate(R.layout.grid_items, null);

        tf=Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");

        // These fields are overwritten on each bind, so they hold the views of the most recently
        // bound cell. The click listener uses the captured position instead.
        textView = (TextView) vi.findViewById(R.id.textView);
        textView.setTypeface(tf);

        Txt_Stock_Out1 = (TextView) vi.findViewById(R.id.Txt_Stock_Out1);

        imageView = (ImageView)vi.findViewById(R.id.imageView);

        // HTML is decoded twice, so doubly escaped names like "&amp;amp;" become "&".
        textView.setText(Html.fromHtml(String.valueOf(Html.fromHtml(""+Crop_Name_List.get(position)))));

        // thumbnail(0.5f) shows a half-size image first, and DiskCacheStrategy.ALL caches both the
        // source and the resized image on disk.
        Glide.with(activity).load(Crop_Image_List.get(position))
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, Show_Product_Packing.class);

                intent.putExtra("ID",Crop_Id_List.get(position));

                // Every grid click sends the fixed Status "2".
                intent.putExtra("Status","2");

                intent.putExtra("Categoary_Name", Crop_Name_List.get(position));

                intent.putExtra("Image_Path",Crop_Image_List.get(position));

                intent.putExtra("Description",Product_Description_List.get(position));

                intent.putExtra("Product_Id", Product_Id);

                intent.putExtra("Product_Name", Product_Name);

                intent.putExtra("Product_Id1", Product_Id1);

                intent.putExtra("Product_Name1", Product_Name1);


                activity.startActivity(intent);

                // Finishing removes this screen from the back stack, so going back from the
                // product screen does not return here.
                activity.finish();

            }
        });

        // The label visibility is set on every bind because cells are recycled. INVISIBLE keeps
        // the label's space, so the cell layout does not shift.
        if (Stock_Test_List.get(position).equals("0"))
        {

            Txt_Stock_Out1.setVisibility(View.VISIBLE);
        }
        else
        {
            Txt_Stock_Out1.setVisibility(View.INVISIBLE);
        }

        return vi;
    }
}
