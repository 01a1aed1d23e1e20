/*
 * Shows a list of DataModel1 items whose image flag chooses between two icons. A flag of "1" shows
 * the read icon, and any other value shows the unread icon. Tapping a row swaps the icons and
 * writes the new flag back into the item. The next bind of that position therefore redraws the
 * same state, even after the view has been recycled for other rows. The radio button is hidden in
 * every row.
 */
package com.solvevia.deals;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class Filter_Adapter2 extends ArrayAdapter<DataModel1> {

    private ArrayList<DataModel1> dataSet;

    Context mContext;
    private Typeface tf;

    // View lookup cache
    private static class ViewHolder {

        TextView Txt_Heading;

        RadioButton Radio_Button;

        ImageView Img_Unread;
        ImageView Img_Read;

    }

    /**
     * The same list passed to super is kept in dataSet, and getCount and getItem read it directly.
     */
    public Filter_Adapter2(ArrayList<DataModel1> data, Context context) {
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext=context;

    }
    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public DataModel1 getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        // The typeface is loaded from the assets again on each bind.
        tf=Typeface.createFromAsset(getContext().getAssets(), "Arial.ttf");

        // Get the data item for this position
        final DataModel1 item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Passing the parent with attachToRoot false gives the row its layout params without
            // adding it to the parent.
            convertView = inflater.inflate(R.layout.row_filter2, parent, false);

            viewHolder.Txt_Heading=(TextView)convertView.findViewById(R.id.Txt_Heading);
            viewHolder.Radio_Button=(RadioButton)convertView.findViewById(R.id.Radio_Button);
            viewHolder.Img_Unread=(ImageView)convertView.findViewById(R.id.Img_Unread);
            viewHolder.Img_Read=(ImageView)convertView.findViewById(R.id.Img_Read);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        viewHolder.Txt_Heading.setText(item.name);
        viewHolder.Txt_Heading.setTypeface(tf);

        System.out.println("########Position====="+item.getImage());

        // The flag is compared with equals, so a null image value throws here. For example, "1"
        // gives the read icon, while "0" or "" gives the unread icon.
        if(item.getImage().equals("1"))
        {
            viewHolder.Img_Unread.setVisibility(View.GONE);

            viewHolder.Img_Read.setVisibility(View.VISIBLE);
            viewHolder.Radio_Button.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.Img_Unread.setVisibility(View.VISIBLE);
            viewHolder.Img_Read.setVisibility(View.GONE);
            viewHolder.Radio_Button.setVisibility(View.GONE);
        }

        // Each bind replaces the row's listener with one bound to this binding's holder and item,
        // so a recycled row toggles its current item.
        result.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The toggle follows the visible icon, then stores the result in the item. For
                // example, an item with flag "0" is tapped, the read icon appears, and its flag
                // becomes "1".
                if(viewHolder.Img_Unread.getVisibility()==View.VISIBLE)
                {
                    viewHolder.Img_Unread.setVisibility(View.GONE);
                    viewHolder.Img_Read.setVisibility(View.VISIBLE);

                    item.setImage("1");

                }
                else
                {
                    viewHolder.Img_Read.setVisibility(View.GONE);
                    viewHolder.Img_Unread.setVisibility(View.VISIBLE);

                    item.setImage("0");
                }


            }
        });
        return result;
    }
}
