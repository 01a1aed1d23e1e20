/*
 * Lists brands, each with a name and a checkbox, and keeps the checked state as "1"/"0" strings in
 * Brand_Checkbox_List. Each bind sets the box from its list entry. A click flips that entry, so
 * the list stays the record of which brands the user picked, for whoever holds the same list.
 * Every position gets its own view type, so a row view is only ever reused for the position it was
 * built for.
 */
package com.solvevia.deals;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class Filter_Adapter6 extends BaseAdapter {

    SQLiteAdapter adapter;

    private Context context;

    private Typeface tf;

    private ArrayList<String> Brand_Id_List;
    private ArrayList<String> Brand_Name_List;
    private ArrayList<String> Brand_Checkbox_List;

    String Id,Name,Status,Number;

    String result;

    public Filter_Adapter6(Context context, ArrayList<String> Brand_Id_List, ArrayList<String> Brand_Name_List,ArrayList<String> Brand_Checkbox_List) {

        this.context=context;

        this.Brand_Id_List=Brand_Id_List;
        this.Brand_Name_List=Brand_Name_List;
        this.Brand_Checkbox_List=Brand_Checkbox_List;
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, which the ListView needs even for an empty list.
        return Math.max(1, getCount());
    }

    /**
     * The view type equals the position. With 5 brands, types run from 0 to 4, so a recycled view
     * arrives only for the row it already shows.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public int getCount() {
        return Brand_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the brand id at that position.
        return Brand_Id_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports an item id of 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new SQLiteAdapter is created on each bind.
        adapter=new SQLiteAdapter(context);

        tf=Typeface.createFromAsset(context.getAssets(), "Arial.ttf");

        View row=view;

        ViewHolder holder;

        if(row==null)
        {

            holder=new ViewHolder();

            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With a null root, the attach flag has no effect and the inflated layout's root view
            // is returned.
            row = inflater.inflate(R.layout.brand, null,true);

            holder.tvname=(TextView)row.findViewById(R.id.name);

            holder.Check_Box=(CheckBox)row.findViewById(R.id.Check_Box);

            row.setTag(holder);


        }

        else
        {
            holder=(ViewHolder)row.getTag();

        }

        holder.tvname.setText(Brand_Name_List.get(position));

        holder.tvname.setTypeface(tf);

        // The checkbox shows the stored flag, and a click flips both together.
        holder.Check_Box.setChecked(Brand_Checkbox_List.get(position).equals("1"));
        holder.Check_Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An entry of "0" becomes "1", and any other value becomes "0". The CheckBox
                // changes its own checked state on click.
                if (Brand_Checkbox_List.get(position).equals("0"))
                {

                    Brand_Checkbox_List.set(position, "1");

                }
                else
                {

                    Brand_Checkbox_List.set(position, "0");
                }

            }
        });

        return row;
    }
    private class ViewHolder
    {
        protected TextView tvname;

        CheckBox Check_Box;
    }

}
