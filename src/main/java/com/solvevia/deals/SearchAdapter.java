/*
 * Supplies rows for a list of customer names: each row shows one name from the given list in an
 * Arial typeface loaded from the app's assets, with backgrounds alternating light grey and white.
 * Row views are inflated once and then reused, with their child views cached in a ViewHolder kept
 * in the view's tag.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter{

    private Typeface tf;
    String id;

    ArrayList<String> cust_id_list = new ArrayList<String>();
    ArrayList<String> cust_name_list = new ArrayList<String>();

    Activity activity;

    /**
     * Keeps the caller's lists by reference, so later changes by the caller appear once the list
     * view refreshes; only the name list is read, and its size sets the row count.
     */
    public SearchAdapter(Activity activity, ArrayList<String> cust_id_list2, ArrayList<String> cust_name_list2) {
        this.activity = activity;
        this.cust_id_list = cust_id_list2;
        this.cust_name_list = cust_name_list2;

    }


    @Override
    public int getCount() {
        return cust_name_list.size();
    }

    @Override
    public Object getItem(int position) {
        return cust_name_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        tf = Typeface.createFromAsset( activity.getAssets(), "Arial.ttf" );

        // A null convertView means no recycled row is available; otherwise the holder saved in its
        // tag avoids repeated findViewById calls.
        if(convertView==null){

            convertView=inflater.inflate(R.layout.search_item, null);

            holder=new ViewHolder();
            holder.sitem=(TextView) convertView.findViewById(R.id.text_search);
            holder.Linear123=(LinearLayout) convertView.findViewById(R.id.Linear123);

            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder) convertView.getTag();

        }

        // Text and typeface are set on every call, new or recycled, so a reused row never keeps an
        // older name.
        holder.sitem.setText(cust_name_list.get(position));
        holder.sitem.setTypeface(tf);

        // Alternate row background colours
        if(position%2==0){
            // Both branches set a colour because a recycled row still carries the colour of the
            // position it last showed; rows 0, 2, 4 get the grey, rows 1, 3 get white.
            holder.Linear123.setBackgroundColor(Color.parseColor("#F8F8F8"));
        }else{
            holder.Linear123.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }

        return convertView;
    }


    private class ViewHolder{
        TextView sitem;
        LinearLayout Linear123;
    }

}
