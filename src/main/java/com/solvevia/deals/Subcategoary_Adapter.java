/*
 * Fills the subcategory grid from four parallel lists kept by reference: id, name, image URL and
 * stock status. Each cell shows the name decoded once as HTML, the image loaded with Glide, and an
 * out-of-stock label when the status is "0". A tap opens New_Activity with the subcategory id plus
 * the parent category id and name, then finishes the hosting activity.
 */
package com.solvevia.deals;

import android.app.Activity;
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

import java.util.ArrayList;

public class Subcategoary_Adapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> Categoary_Id_List;
    private ArrayList<String> Categoary_Name_List;
    private ArrayList<String> Categoary_Image_List;
    private ArrayList<String> Stock_Status_List;
    /**
     * The inflater is static, so all instances share it, and each constructor call overwrites it
     * with the inflater of its own activity.
     */
    private static LayoutInflater inflater = null;
    private Typeface tf;
    String Product_Name, Product_Id;

    TextView name, Txt_Stock_Out;
    ImageView img;

    public Subcategoary_Adapter(Activity a, ArrayList<String> Categoary_Id_List, ArrayList<String> Categoary_Name_List, ArrayList<String> Categoary_Image_List, String Product_Id, String Product_Name, ArrayList<String> Stock_Status_List) {
        activity = a;
        this.Categoary_Id_List = Categoary_Id_List;
        this.Categoary_Name_List = Categoary_Name_List;
        this.Categoary_Image_List = Categoary_Image_List;
        this.Product_Id = Product_Id;
        this.Product_Name = Product_Name;
        this.Stock_Status_List = Stock_Status_List;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The count follows the id list, so the name, image and status lists must be at least as
        // long.
        return Categoary_Id_List.size();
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
        if (convertView == null)
            vi = inflater.inflate(R.layout.subcategoary, null);
        // The font is loaded from assets on every bind.
        tf = Typeface.createFromAsset(activity.getAssets(), "Arial.ttf");
        name = (TextView) vi.findViewById(R.id.name);
        Txt_Stock_Out = (TextView) vi.findViewById(R.id.Txt_Stock_Out);
        // Only the exact string "0" shows the label, and any other value such as "00" or "" hides
        // it. INVISIBLE keeps the label's space, so cells keep the same layout.
        if (Stock_Status_List.get(position).equals("0")) {
            Txt_Stock_Out.setVisibility(View.VISIBLE);
        } else {
            Txt_Stock_Out.setVisibility(View.INVISIBLE);
        }
        img = (ImageView) vi.findViewById(R.id.img);


        name.setText(Html.fromHtml(Categoary_Name_List.get(position)));
        name.setTypeface(tf);

        Glide.with(activity).load(Categoary_Image_List.get(position)).into(img);

        System.out.println("#####Image_Path========" + Categoary_Image_List.get(position));


        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inc = new Intent(activity, New_Activity.class);
                inc.putExtra("Product_Id", Categoary_Id_List.get(position));
                // Product_Id1 and Product_Name1 carry the parent category given to the
                // constructor, the same for every cell.
                inc.putExtra("Product_Id1", Product_Id);
                inc.putExtra("Product_Name1", Product_Name);
                activity.startActivity(inc);
                // Finishing after the start means going back from New_Activity skips this
                // subcategory screen.
                activity.finish();
            }
        });

        return vi;
    }
}
