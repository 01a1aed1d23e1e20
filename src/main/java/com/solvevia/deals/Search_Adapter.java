/*
 * Supplies rows for a product search result list: each row shows one product name and, when
 * tapped, opens Show_Filter_Result1 with that row's product id and then closes the current screen.
 * Five parallel lists come in and are indexed by the same row position; the name list sets the row
 * count, the product id list feeds the extras, and the subcategory id list is only logged. Rows
 * reuse a ViewHolder stored in the view's tag.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Search_Adapter extends BaseAdapter{

    private Typeface tf;
    String id,Product_Name,Product_Id;

    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Subcategory_Name_List = new ArrayList<String>();
    ArrayList<String> Subcategory_Id_List = new ArrayList<String>();
    ArrayList<String> Found_Row_List = new ArrayList<String>();
    ArrayList<String> Product_Id_List = new ArrayList<String>();

    Activity activity;

    /**
     * Stores the caller's lists by reference; the product and subcategory id lists must be at
     * least as long as the name list, since a tap reads both at the same position.
     */
    public Search_Adapter(Activity activity, ArrayList<String> Product_Name_List2,
                          ArrayList<String> Subcategory_Name_List2, ArrayList<String> Subcategory_Id_List2,
                          ArrayList<String> Found_Row_List2, ArrayList<String> Product_Id_List2) {
        this.activity = activity;
        this.Product_Name_List = Product_Name_List2;
        this.Subcategory_Name_List = Subcategory_Name_List2;
        this.Subcategory_Id_List = Subcategory_Id_List2;
        this.Found_Row_List = Found_Row_List2;
        this.Product_Id_List = Product_Id_List2;

    }


    @Override
    public int getCount() {
        return Product_Name_List.size();
    }

    @Override
    public Object getItem(int position) {
        return Product_Name_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click listener below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        tf = Typeface.createFromAsset( activity.getAssets(), "Arial.ttf" );

        if(convertView==null){

            convertView=inflater.inflate(R.layout.search, null);

            holder=new ViewHolder();
            holder.sitem=(TextView) convertView.findViewById(R.id.text_search);
            holder.Linear123=(LinearLayout) convertView.findViewById(R.id.Linear123);

            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder) convertView.getTag();

        }

        holder.sitem.setText(Product_Name_List.get(position));
        holder.sitem.setTypeface(tf);

        // A fresh listener is set on every call so a recycled row opens the product for its
        // current position, not the one it was first built for.
        holder.Linear123.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both extras carry the same product id; calling finish() after startActivity
                // removes this screen from the back stack, so Back from the results skips it.
                Intent in = new Intent(activity,Show_Filter_Result1.class);
                in.putExtra("Category_Result", Product_Id_List.get(position));
                in.putExtra("Main_Category_Result",Product_Id_List.get(position));
                System.out.println("#############cat_id======"+Subcategory_Id_List.get(position));
                activity.startActivity(in);
                activity.finish();
            }
        });
        return convertView;
    }


    private class ViewHolder{
        TextView sitem;
        LinearLayout Linear123;
    }

}
